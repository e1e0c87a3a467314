/*
 * Downloads an APK from the URL in the launching intent as soon as the screen opens, shows
 * percentage progress, and then starts installation and closes. The work runs on a plain
 * background thread. That thread uses DownLoadManager to delete any earlier file at the derived
 * path, fetches the new one, and posts progress text back through runOnUiThread. The thread
 * reports its result only as a message to mHandler. The handler resets isDowloadOver, shows a
 * toast, installs on success and always finishes the activity.
 */
package com.dralador.kdds.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralador.kdds.R;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.util.ApkUtil;
import com.dralador.kdds.util.DownLoadManager;
import com.dralador.kdds.util.ToastUtils;
import com.dralador.kdds.view.MyProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class DialogDownloadActivity extends AppCompatActivity {

    @BindView(R.id.pb_progressbar)
    MyProgressBar mProgressBar;
    @BindView(R.id.progressbar_title)
    TextView mProgressBarTitle;
    /**
     * msg.what codes passed from the worker thread to mHandler; onDestroy removes pending messages
     * of both codes.
     */
    private static final int DOWNLOAD_SUCCESS = 0x01;
    private static final int DOWNLOAD_FAILE = 0x02;
    private String mDownloadPath;
    /**
     * True while no download is running; the worker sets it false and the handler sets it back to
     * true.
     */
    private boolean isDowloadOver = true;
    /**
     * Written by the worker just before it sends DOWNLOAD_SUCCESS, and read by the handler when it
     * installs the file.
     */
    private File mSdkPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_download);
        ButterKnife.bind(this);
        // Must run before dowloadApk because it sets mDownloadPath; if the intent has no
        // "downloadUrl" extra, the path stays null.
        initData();
        mProgressBar.setBarBgColor(getResources().getColor(R.color.color_b7eaff));
        mProgressBar.setBarSeekColor(getResources().getColor(R.color.white));
        // Colors are set before the thread starts, because the worker hands mProgressBar to
        // DownLoadManager for updates.
        dowloadApk();
    }

    private void dowloadApk() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    isDowloadOver = false;
                    DownLoadManager manager = new DownLoadManager(DialogDownloadActivity.this);
                    // Removes any file at the path DownLoadManager derives from the URL before the
                    // fetch begins.
                    manager.deleteApk(manager.getAPPApkPath(mDownloadPath).getPath());
                    // Runs on this worker thread; a null result is treated as failure below. The
                    // progress callback only posts text to the UI thread, because views may only
                    // be changed there.
                    File file = manager.getFileFromServer(mDownloadPath, mProgressBar, new AsyncDataLoadListener<Integer>() {
                        @Override
                        public void onDataLoaded(Integer progress, String url) {
                            if (DialogDownloadActivity.this != null) {
                                DialogDownloadActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A progress value of 42 is shown as "42%".
                                        mProgressBarTitle.setText(progress+"%");
                                    }
                                });
                            }
                        }
                    });
                    // A null file and any exception both lead to DOWNLOAD_FAILE, so every path
                    // ends in exactly one message.
                    if (file == null) {
                        mHandler.sendEmptyMessage(DOWNLOAD_FAILE);
                    } else {
                        mSdkPath = file;
                        mHandler.sendEmptyMessage(DOWNLOAD_SUCCESS);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(DOWNLOAD_FAILE);
                    e.printStackTrace();
                }

            }
        }).start();
    }


    /**
     * A Handler built without a Looper binds to the constructing thread's looper. As a field
     * initializer it is created with the activity on the main thread, so handleMessage may touch
     * views and call finish.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_SUCCESS:
                    isDowloadOver = true;
                    ToastUtils.shortShow("下载成功");
                    // Uses mSdkPath, which the worker assigned before it sent this message.
                    ApkUtil.installAPK(DialogDownloadActivity.this, mSdkPath);
                    finish();
                    break;
                case DOWNLOAD_FAILE:
                    isDowloadOver = true;
                    ToastUtils.shortShow("下载失败");
                    finish();
                    break;
                default:
                    break;
            }
        }
    };


    private void initData() {
        Intent mIntent = getIntent();
        mDownloadPath = mIntent.getStringExtra("downloadUrl");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only the ACTION_DOWN of the back key is intercepted, and both branches return true, so
        // the press is consumed whether or not a download is running. ACTION_UP and all other keys
        // go to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            if (!isDowloadOver) {
                return true;
            }
            return true;

        }
        return super.dispatchKeyEvent(event);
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                finish();
                return true;
            }

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops result messages still queued, so no toast, install or finish runs from a message
        // that arrives after destruction is already queued.
        mHandler.removeMessages(DOWNLOAD_FAILE);
        mHandler.removeMessages(DOWNLOAD_SUCCESS);
    }
}
