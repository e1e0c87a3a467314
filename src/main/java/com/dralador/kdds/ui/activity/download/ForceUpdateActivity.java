/*
 * Shows an update prompt built from Intent extras and, once the user accepts, downloads the APK
 * with FileDownloader, moving a percentage label along a seek bar as bytes arrive and handing the
 * finished file to ApkUtil for installation. The forceUpgrade extra chooses between a single
 * confirm button and an update/cancel pair. In forced mode, leaving with Back closes every
 * activity in ActivityStackManager; otherwise only this screen closes and a MessageEvent(13) is
 * posted on EventBus. isDowloadOver is shared by the download listener and dispatchKeyEvent so
 * that Back is ignored while a transfer runs. Every key press also restarts a one-second timer
 * that starts ScreenService.
 */
package com.dralador.kdds.ui.activity.download;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.dralador.kdds.R;
import com.dralador.kdds.data.model.MessageEvent;
import com.dralador.kdds.service.ScreenService;
import com.dralador.kdds.util.ActivityStackManager;
import com.dralador.kdds.util.ApkUtil;
import com.dralador.kdds.util.DownLoadManager;
import com.dralador.kdds.util.SystemUtils;
import com.dralador.kdds.util.ToastUtils;
import com.dralador.kdds.util.UpdateKeeper;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class ForceUpdateActivity extends AppCompatActivity {

    private Context mContext;
    /**
     * True when no download is running. It starts true, dowloadApk sets it false before starting
     * the task, and completed or error set it back to true. dispatchKeyEvent reads it to decide
     * whether Back may leave.
     */
    private boolean isDowloadOver = true;
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.tv_update_message)
    TextView tvUpdateMessage;
    @BindView(R.id.update_force_ok)
    Button updateForceOk;
    @BindView(R.id.rlTips)
    RelativeLayout rlTips;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.tv_seek_progress)
    TextView tvSeekProgress;
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;
    @BindView(R.id.rlDownload)
    RelativeLayout rlDownload;
    @BindView(R.id.btnUpdate)
    Button btnUpdate;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.llNoForce)
    LinearLayout llNoForce;


    private String versionNumber;
    private String mDownloadPath;
    private String mDescription;
    /**
     * 1 means a forced update and is also the default when the extra is absent. Any other value
     * shows the optional update/cancel buttons instead.
     */
    private int forceUpgrade = 1;


    private String TAG = "yxds_ForceUpdateActivity";

    /**
     * Created without an explicit Looper during construction, so it posts to the main thread. Only
     * message 10086 is handled, and dispatchKeyEvent reschedules it on every key press.
     */
    Handler serviceHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 10086){
                Intent screenService = new Intent(mContext,ScreenService.class);
                screenService.putExtra("type",0);
                screenService.putExtra("time",0);
                // Android O and later require startForegroundService for this start. Older
                // versions use plain startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(screenService);
                }else {
                    startService(screenService);
                }
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_update);
        ButterKnife.bind(this);
        mContext = this;

        // Keeps the display awake while this window is shown, so the screen does not sleep during
        // a long download.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registers with ActivityStackManager so that finishAllActivity also closes this screen.
        // onDestroy pops it again.
        ActivityStackManager.getInstance().pushOneActivity(this);
        onWindowFocusChanged(true);

        Intent intent = getIntent();
        mDownloadPath = intent.getStringExtra("downloadUrl");
        versionNumber = intent.getStringExtra("number");
        // A missing version extra becomes an empty string, so setText never receives null.
        if(versionNumber==null){
            versionNumber="";
        }
        tvCode.setText(versionNumber);
        mDescription = intent.getStringExtra("description");
        if (mDescription != null) {
            // The pipe is escaped because replaceAll takes a regex. For example, "item a|item b"
            // is shown as two lines.
            tvUpdateMessage.setText(mDescription.replaceAll("\\|", "\n"));
        }
        forceUpgrade=intent.getIntExtra("forceUpgrade",1);
        // Forced mode offers only the confirm button. Otherwise the row holding update and cancel
        // is shown instead.
        if(forceUpgrade == 1){
            updateForceOk.setVisibility(View.VISIBLE);
            llNoForce.setVisibility(View.GONE);
        }else{
            updateForceOk.setVisibility(View.GONE);
            llNoForce.setVisibility(View.VISIBLE);
        }

        // Keeps the rlProgress label centred over the thumb whenever progress changes, including
        // the setProgress calls made by the download listener.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

                float progressWidth = rlProgress.getWidth();

                float seekbarLeftEdge = seekBar.getLeft();

                float max = Math.abs(seekBar.getMax());

                // The 15 dp value is used as the inset on each side of the track the thumb
                // travels, and is subtracted twice from the bar width below.
                float seekbarPadding = SystemUtils.dp2px(ForceUpdateActivity.this, 15.0f);

                float movingWidth = seekBar.getWidth() - (seekbarPadding*2);

                // Starts at the bar's left edge, backs up half the label width to centre the
                // label, skips the inset, then adds the covered fraction of the track. With left
                // 100, label width 80, inset 15 px, bar width 630 (track 600), max 1000 and
                // progress 250, the label goes to 100 - 40 + 15 + 150 = 225.
                float moveToX = seekbarLeftEdge - progressWidth / 2 + seekbarPadding + movingWidth / max * progress;

                rlProgress.setX(moveToX);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }



    /**
     * Starts the download of mDownloadPath into the file path chosen by DownLoadManager. A null or
     * empty URL shows the failure toast and closes the screen without starting a task. After that,
     * only the listener callbacks drive the UI until completed or error.
     */
    private void dowloadApk(){
        if (mDownloadPath == null||mDownloadPath.equals("")) {
            ToastUtils.shortShow("\u4e0b\u8f7d\u5931\u8d25");
            finish();
            return;
        }
        // Set before start so that a Back press during the transfer is swallowed by
        // dispatchKeyEvent.
        isDowloadOver = false;
        DownLoadManager downLoadManager = new DownLoadManager(ForceUpdateActivity.this);
        String apkPath = downLoadManager.getApkPath(mDownloadPath,true);
        Log.e(TAG,apkPath);
        Log.e(TAG,mDownloadPath+"");
        FileDownloader.getImpl().create(mDownloadPath)
                .setPath(apkPath)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // A non-positive total means the size is not known yet. Returning here
                        // avoids setting max to zero and dividing by it.
                        if (totalBytes <= 0) {
                            return;
                        }
                        seekBar.setMax(totalBytes);
                        seekBar.setProgress(soFarBytes);
                        float percentDone = (float)soFarBytes/(float)totalBytes;
                        // The cast truncates toward zero, so 999 of 1000 bytes shows 99%. A full
                        // 100% is written only by completed.
                        int percentInInt = (int) (percentDone *100);
                        tvSeekProgress.setText(percentInInt+"%");
                    }
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        isDowloadOver = true;
                        ToastUtils.shortShow("\u4e0b\u8f7d\u6210\u529f");
                        tvSeekProgress.setText("100%");
                        FileDownloader.getImpl().clearAllTaskData();
                        // apkPath is the local captured from dowloadApk, so the installer receives
                        // the same file the task wrote. After that, every stacked activity is
                        // closed.
                        ApkUtil.installAPK(ForceUpdateActivity.this,new File(apkPath));
                        ActivityStackManager.getInstance().finishAllActivity();
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Log.e(TAG,e.toString());
                        // Restores Back handling, although the screen is closed right after the
                        // failure toast and MessageEvent(13) is posted, the same event that Cancel
                        // and the optional Back path send.
                        isDowloadOver = true;
                        ToastUtils.shortShow("\u4e0b\u8f7d\u5931\u8d25");
                        finish();
                        EventBus.getDefault().post(new MessageEvent(13));
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();






    }

    /**
     * Back-key exit. A forced update closes every activity in the stack, while an optional one
     * closes only this screen and posts MessageEvent(13).
     */
    private void upgradeState(){
        if(forceUpgrade == 1){
            ActivityStackManager.getInstance().finishAllActivity();
            return;
        }
        finish();
        EventBus.getDefault().post(new MessageEvent(13));
    }


    /**
     * Both accept buttons hide the tips panel, show the download panel and start the download.
     * Cancel records the update code and leaves.
     */
    @OnClick({R.id.update_force_ok, R.id.btnUpdate, R.id.btnCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.update_force_ok:
                rlTips.setVisibility(View.GONE);
                rlDownload.setVisibility(View.VISIBLE);
                dowloadApk();
                break;

            case R.id.btnUpdate:
                rlTips.setVisibility(View.GONE);
                rlDownload.setVisibility(View.VISIBLE);
                dowloadApk();
                break;

            case R.id.btnCancel:
                String updateCode = getIntent().getStringExtra("code");
                // Stores the "code" extra in UpdateKeeper unless it already equals the stored
                // value. A missing extra leaves the stored value untouched.
                if(updateCode!=null&&(!UpdateKeeper.getUpdate().equals(updateCode))){
                    UpdateKeeper.setUpdate(updateCode);
                }
                finish();
                EventBus.getDefault().post(new MessageEvent(13));
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        int keyCode = event.getKeyCode();
        boolean downloadRet = false;
        // Only key-down events restart the timer and are checked for Back. Key-up events fall
        // through to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Removing before re-posting keeps at most one message pending, so ScreenService
            // starts one second after the last key press rather than once per press.
            serviceHandler.removeMessages(10086);
            serviceHandler.sendEmptyMessageDelayed(10086,1000);

            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if(isDowloadOver){
                        upgradeState();
                    }
                    // Back key-down is always consumed, so the default handling never sees it.
                    // While a download is active, the press does nothing at all.
                    downloadRet = true;

                    break;
                default:
                    break;
            }
        }

        if(downloadRet) return downloadRet;
        else return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending messages stops the delayed service start from firing after the screen
        // is gone. The second call clears anything else still queued.
        if(serviceHandler != null){
            serviceHandler.removeMessages(10086);
            serviceHandler.removeCallbacksAndMessages(null);
        }
        // Pairs with pushOneActivity in onCreate.
        ActivityStackManager.getInstance().popOneActivity(this);
    }
}
