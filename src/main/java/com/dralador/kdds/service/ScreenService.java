/*
 * Runs a per-minute idle counter that opens ScreenImgActivity as a screen saver. Each start passes
 * type and time extras to onStartCommand, which overwrites the counter. The interval, created once
 * in onCreate, adds one per minute. It opens the saver at 480 ticks when type is 1 and at 120
 * otherwise, unless ScreenImgActivity already tops ActivityStackManager's stack. Pages such as
 * BigImageActivity start it again after key presses so the count restarts. onDestroy disposes the
 * interval.
 */
package com.dralador.kdds.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.dralador.kdds.ui.activity.ScreenImgActivity;
import com.dralador.kdds.util.ActivityStackManager;
import com.dralador.kdds.util.ApkUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 管理屏保显示的服务
 */

public class ScreenService extends Service {

    private CompositeDisposable timeDisposable = new CompositeDisposable();
    /**
     * Minutes counted since the last reset. Written only on the main thread, by onStartCommand and
     * by the timer through observeOn.
     */
    private int time = 0;
    /**
     * 1 selects the 480-minute threshold; any other value, including the default 0, selects 120
     * minutes.
     */
    private int type = 0;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A null intent leaves type and time as they were.
            type = intent.getIntExtra("type", 0);
            time = intent.getIntExtra("time", 0);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On Android 8.0 and later the service goes foreground with an id from the clock, in the
        // range 1 to 10000: a reading ending in 9999 gives 10000, one ending in 0000 gives 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //foregroundservice  注意，这里的id不能传0
            int notifactionId = (int) (System.currentTimeMillis() % 10000) + 1;
            NotificationChannel notificationChannel = new NotificationChannel("yxds", "yxds", android.app.NotificationManager.IMPORTANCE_HIGH);
            NotificationManager manager = (NotificationManager) getSystemService(
                    NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);

            startForeground(notifactionId, new Notification
                    .Builder(getApplicationContext(), "yxds").build());
        }

        // Subscribed once per service instance, because later starts only reach onStartCommand.
        // The first tick comes one minute after subscription.
        timeDisposable.add(Observable.interval(1, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        time += 1;
                        // With an empty or missing activity stack, the tick still counts but
                        // nothing is checked.
                        if (ActivityStackManager.getInstance().activityStack != null && ActivityStackManager.getInstance().activityStack.size() > 0) {
                            // While the screen saver is on top, the counter is held at zero, so
                            // counting starts over once the saver closes.
                            if (ActivityStackManager.getInstance().getLastActivity().getClass() == ScreenImgActivity.class) {
                                time = 0;
                                return;
                            }
                            if (type == 1) {
                                // 480 分钟后冻屏
                                if (time == 8 * 60) {
                                    time = 0;
                                    // The counter resets even when the app is in the background,
                                    // so the next attempt comes a full interval later.
                                    if (ApkUtil.isAppForeground()) {
                                        Intent intent = new Intent(ScreenService.this, ScreenImgActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }

                                }
                            } else {
                                // 120 分钟后冻屏
                                if (time == 2 * 60) {
                                    time = 0;
                                    if (ApkUtil.isAppForeground()) {
                                        Intent intent = new Intent(ScreenService.this, ScreenImgActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }

                                }
                            }
                        }
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops the interval, so no tick can open the saver after the service is gone.
        if (timeDisposable != null)
            timeDisposable.dispose();
    }
}
