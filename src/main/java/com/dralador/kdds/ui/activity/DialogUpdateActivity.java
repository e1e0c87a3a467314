/*
 * Shows an update prompt with the description from the launching intent. If the user accepts, it
 * downloads the APK through FileDownloader, shows byte-based progress, then starts installation.
 * OK switches the layout from the title and select panels to the progress panel. Cancel, or back
 * while no download runs, goes to upgradeState: with forceUpgrade 1 it closes every activity
 * tracked by ActivityStackManager, otherwise it closes this screen and posts MessageEvent code 13.
 * The activity registers with ActivityStackManager in onCreate and removes itself in onDestroy.
 */
package com.dralador.kdds.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.dralador.kdds.R;
import com.dralador.kdds.data.model.MessageEvent;
import com.dralador.kdds.util.ActivityStackManager;
import com.dralador.kdds.util.ApkUtil;
import com.dralador.kdds.util.DownLoadManager;
import com.dralador.kdds.util.ToastUtils;
import com.dralador.kdds.view.MyProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class DialogUpdateActivity extends AppCompatActivity {
    @BindView(R.id.update_ok)
    TextView mOk;
    @BindView(R.id.update_cancel)
    TextView mCancel;
    @BindView(R.id.pb_progressbar)
    MyProgressBar mProgressBar;
    @BindView(R.id.rl_update_title)
    RelativeLayout mUpdateTitleCtrl;
    @BindView(R.id.rl_update_progress)
    RelativeLayout mUpdateProgressCtrl;
    @BindView(R.id.ll_update_select)
    RelativeLayout mUpdateSelectCtrl;
    @BindView(R.id.progressbar_title)
    TextView mProgressBarTitle;
    @BindView(R.id.tv_update_message)
    TextView mTvUpdateMessage;
    private static final int DOWNLOAD_SUCCESS = 0x01;
    private static final int DOWNLOAD_FAILE = 0x02;
    private String mDownloadPath;
    private boolean isDowloadOver = true;
    private String mDescription;

    /**
     * Makes both buttons focusable on every focus change, ignoring hasFocus; onCreate also calls
     * it directly so they are focusable before any focus event.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        mOk.setFocusable(true);
        mCancel.setFocusable(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_update_new);
        ButterKnife.bind(this);
        // Must come before setText below because it fills mDescription.
        initData();
        // Paired with popOneActivity in onDestroy; finishAllActivity in upgradeState acts on the
        // activities registered here.
        ActivityStackManager.getInstance().pushOneActivity(this);
        onWindowFocusChanged(true);
        // Starting state: the prompt and choice panels are shown and the progress panel is hidden
        // until OK is pressed.
        mUpdateTitleCtrl.setVisibility(View.VISIBLE);
        mUpdateSelectCtrl.setVisibility(View.VISIBLE);
        mUpdateProgressCtrl.setVisibility(View.GONE);
        mTvUpdateMessage.setText(mDescription);
        mProgressBar.setBarBgColor(getResources().getColor(R.color.color_b7eaff));
        mProgressBar.setBarSeekColor(getResources().getColor(R.color.white));
        initClick();
    }

    private void initClick() {
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mUpdateTitleCtrl.setVisibility(View.GONE);
                mUpdateSelectCtrl.setVisibility(View.GONE);
                mUpdateProgressCtrl.setVisibility(View.VISIBLE);
                dowloadApk();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upgradeState();
            }
        });
    }

    private void dowloadApk() {
        isDowloadOver = false;
        DownLoadManager manager = new DownLoadManager(this);
        // The target file path comes from DownLoadManager. It is final so the completion callback
        // can open the same file for installation.
        final String apkPath = manager.getApkPath(mDownloadPath,true);
        FileDownloader.getImpl().create(mDownloadPath).setPath(apkPath).setListener(new FileDownloadListener() {
            @Override
            protected void completed(BaseDownloadTask task) {//下载完成
                isDowloadOver = true;
                ToastUtils.shortShow("下载成功");
                mProgressBarTitle.setText("100%");
                // Clears FileDownloader's stored task data. Unlike error, completion does not
                // finish the activity, so the screen stays open while the installer starts.
                FileDownloader.getImpl().clearAllTaskData();
                ApkUtil.installAPK(DialogUpdateActivity.this, new File(apkPath));
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable throwable) {
                isDowloadOver = true;
                ToastUtils.shortShow("下载失败");
                finish();

            }

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // An unknown or zero total is skipped, which avoids dividing by zero below.
                if (totalBytes <= 0) {
                    return;
                }
                mProgressBar.setMax(totalBytes);
                mProgressBar.setProgress(soFarBytes);
                // Float division gives the percentage. For example, 3000 of 12000 bytes is 0.25 *
                // 100 = 25, shown as "25%". Integer division would show 0 until the download
                // finished.
                int value = (int) (((float) soFarBytes / (float) totalBytes) * 100);
                mProgressBarTitle.setText(value+"%");
            }


            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }
        }).start();
    }


    private void initData() {
        Intent mIntent = getIntent();
        mDownloadPath = mIntent.getStringExtra("downloadUrl");
        mDescription = mIntent.getStringExtra("description");
        // Semicolons become line breaks, so "A;B" shows as two lines; a null or empty description
        // is left unchanged.
        if (mDescription != null && !mDescription.equals("")) {
            mDescription = mDescription.replace(";", "\n");
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Back key down is swallowed while a download runs; otherwise it acts like Cancel. Either
        // way the event is consumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            if (!isDowloadOver) {
                return true;
            }
            upgradeState();
            return true;

        }
        return super.dispatchKeyEvent(event);
    }

    private void upgradeState() {
        // A missing extra defaults to 0 and takes the non-forced branch; only the value 1 closes
        // all activities.
        int isForceUpgrade = getIntent().getIntExtra("forceUpgrade", 0);//1:强制升级
        if (isForceUpgrade == 1) {
            ActivityStackManager.getInstance().finishAllActivity();
        } else {
            finish();
            // Posted on the default EventBus after finish, for any subscriber listening for code
            // 13.
            EventBus.getDefault().post(new MessageEvent(13));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager.getInstance().popOneActivity(this);
    }
}
