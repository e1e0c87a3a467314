/*
 * Handles uncaught exceptions by logging the stack trace, briefly showing a toast, scheduling
 * MainActivity to relaunch and killing the current process. init must run before any crash reaches
 * uncaughtException. It supplies the context used to build the restart intent and captures the
 * previous default handler.
 */
package com.dralador.kdds.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.dralador.kdds.MainActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

public class MyCrashHandler1 implements Thread.UncaughtExceptionHandler {

    private Context context;
    private static MyCrashHandler1 INSTANCE;
    //系统默认的UncaughtException
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private MyCrashHandler1(){
    }

    public static synchronized MyCrashHandler1 getInstance(){
        if (INSTANCE == null) {
            INSTANCE = new MyCrashHandler1();
        }
        return INSTANCE;
    }

    public void init(Context context){
        this.context = context;
        // This stores whichever handler is the default when init runs. It is only used for null
        // throwables.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        // handleException returns false only for a null throwable. Only then, and only if a
        // previous handler exists, is the crash passed on; every other case takes the restart path
        // below.
        if (!handleException(e) && mDefaultHandler!=null) {
            mDefaultHandler.uncaughtException(thread,e);
        }else{
            try {
                Thread.sleep(2000);
            }catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            // A toast needs a Looper, so a fresh thread prepares one and loops to show the message
            // while the crashing thread sleeps.
            new Thread(){
                @Override
                public void run() {
                Looper.prepare();
                ToastUtils.shortShow("系统异常！");
                Looper.loop();
                }
            }.start();
            try{
                Thread.sleep(3000);
                //一秒后重启应用并结束当前进程
                Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
                PendingIntent restartIntent = PendingIntent.getActivity(context.getApplicationContext(),0,intent,Intent.FLAG_ACTIVITY_NEW_TASK);
                AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // The RTC alarm fires by wall-clock time, about one second after the process is
                // killed on the next line, and launches MainActivity in a new process.
                mgr.set(AlarmManager.RTC,System.currentTimeMillis() + 1000,restartIntent);
                Process.killProcess(Process.myPid());
            }catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }
    }

    private boolean handleException(Throwable e) {
        if (e == null) {
            return false;
        }
        String errorMsg = getErrorInfo(e);

        LogUtil.d("handleException-------------" + "errorMsg=" + errorMsg);

        return true;
    }

    /**
     * printStackTrace writes the full trace, including causes, into the StringWriter. Closing the
     * PrintWriter flushes it before the text is read.
     */
    private String getErrorInfo(Throwable e) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        printWriter.close();
        return writer.toString();
    }

}
