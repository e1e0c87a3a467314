/*
 * Asks the user whether to install an update, then downloads and installs it, using the download
 * URL, description and forceUpgrade flag from the starting intent. OK, by D-pad click or touch,
 * swaps the prompt for a progress view and starts a background thread that deletes any earlier
 * package, downloads the new one while writing the percentage to a label, and posts success or
 * failure to mHandler. On the main thread the handler installs the file or simply closes. Cancel
 * and back both go through upgradeState, which ends the whole app when the upgrade is forced and
 * only this screen otherwise; back is ignored while a download runs.
 */
package com.dralador.kdds.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralador.common.dao.AsyncDataLoadListener;
import com.dralador.common.ui.focus.DelegatedFocusGroup;
import com.dralador.common.ui.focus.Dir;
import com.dralador.common.ui.focus.Focusable;
import com.dralador.common.ui.focus.SimpleFocusGroup;
import com.dralador.kdds.R;
import com.dralador.kdds.util.ActivityStackManager;
import com.dralador.kdds.util.ApkUtil;
import com.dralador.kdds.util.DownLoadManager;
import com.dralador.kdds.view.MyProgressBar;

import java.io.File;

public class DialogUpdateActivity extends BaseActivity {
    @BindView(R.id.update_ok)
    TextView mOk;
    @BindView(R.id.pb_progressbar)
    MyProgressBar mProgressBar;
    @BindView(R.id.update_cancel)
    TextView mCancel;
    /**
     * Each wraps one button so the root group can move focus between the two.
     */
    private DelegatedFocusGroup mOkGroup;
    private DelegatedFocusGroup mCancelGroup;
    @BindView(R.id.rl_update_title)
    RelativeLayout mUpdateTitleCtrl;
    @BindView(R.id.rl_update_progress)
    RelativeLayout mUpdateProgressCtrl;
    @BindView(R.id.ll_update_select)
    RelativeLayout mUpdateSelectCtrl;
    @BindView(R.id.progressbar_title)
    TextView mProgressBarTitle;
    private String mDownloadPath;

    /**
     * Written by the download thread just before it posts DOWNLOAD_SUCCESS, then read by the
     * handler to install.
     */
    private File mSdkPath;
    /**
     * True when no download is running; false from the start of a download until the handler
     * receives its result, and while false dispatchKeyEvent ignores back.
     */
    private boolean isDowloadOver = true;
    private static final int DOWNLOAD_SUCCESS = 1;//下载成功
    private static final int DOWNLOAD_FAILE = 2;//下载失败
    /**
     * Built during construction on the main thread, so results posted from the download thread are
     * handled on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_SUCCESS://下载成功
                    isDowloadOver = true;
                    Toast.makeText(DialogUpdateActivity.this, "下载成功", Toast.LENGTH_SHORT).show();
                    // Installs the downloaded package, then closes this dialog.
                    ApkUtil.installAPK(DialogUpdateActivity.this, mSdkPath);
                    finish();
                    break;
                case DOWNLOAD_FAILE://下载失败
                    isDowloadOver = true;
                    Toast.makeText(DialogUpdateActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }
        }
    };
    @BindView(R.id.tv_update_message)
    TextView mTvUpdateMessage;
    private String mDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity wraps the layout with its overlays; binding comes after so the views exist
        // in the window.
        setContentView(R.layout.activity_dialog_update_new);
        ButterKnife.bind(this);
        // Must run before the setText below, which reads mDescription.
        initData();

        // The screen starts on the prompt, with the progress area hidden.
        mUpdateTitleCtrl.setVisibility(View.VISIBLE);
        mUpdateSelectCtrl.setVisibility(View.VISIBLE);
        mUpdateProgressCtrl.setVisibility(View.GONE);

        mOkGroup = new DelegatedFocusGroup(new TextView[][]{{mOk}}) {

            @Override
            protected void onChildFocusEnter(View child, Dir direction) {
                TextView btn_ok = (TextView) child;
                btn_ok.getPaint().setFakeBoldText(true);
                btn_ok.setBackgroundResource(R.drawable.confirm_focus);
            }


            @Override
            protected void onChildFocusLost(View child, Dir direction) {
                TextView btn_ok = (TextView) child;
                btn_ok.getPaint().setFakeBoldText(false);
                btn_ok.setBackgroundResource(R.drawable.confirm_normal);
            }


            @Override
            protected void onChildFocusClicked(View child) {
                mUpdateTitleCtrl.setVisibility(View.GONE);
                mUpdateSelectCtrl.setVisibility(View.GONE);
                mUpdateProgressCtrl.setVisibility(View.VISIBLE);
                // With no root focus group, BaseActivity passes keys to the default dispatch, so
                // D-pad clicks cannot start a second download; back is still handled by this
                // class's override.
                setRootFocusGroup(null);
                dowloadApk();
            }
        };

        mCancelGroup = new DelegatedFocusGroup(new View[][]{{mCancel}}) {

            @Override
            protected void onChildFocusEnter(View child, Dir direction) {
                TextView btn_cancel = (TextView) child;
                btn_cancel.getPaint().setFakeBoldText(true);
                btn_cancel.setBackgroundResource(R.drawable.confirm_focus);
            }


            @Override
            protected void onChildFocusLost(View child, Dir direction) {
                TextView btn_cancel = (TextView) child;
                btn_cancel.getPaint().setFakeBoldText(false);
                btn_cancel.setBackgroundResource(R.drawable.confirm_normal);
            }

            @Override
            protected void onChildFocusClicked(View child) {
                upgradeState();
            }

        };

        mTvUpdateMessage.setText(mDescription);

        // One row holding OK then cancel; the initial east move gives one of the buttons focus.
        setRootFocusGroup(new SimpleFocusGroup(new Focusable[][]{{mOkGroup, mCancelGroup}}));
        getRootFocusGroup().onFocusChange(Dir.E);

        mProgressBar.setBarBgColor(getResources().getColor(R.color.color_b7eaff));
        mProgressBar.setBarSeekColor(getResources().getColor(R.color.white));

        initClick();
    }

    private void initClick() {
        // The touch path shows the same progress view as the focus click but leaves the root focus
        // group in place.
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

    /**
     * The download blocks, so it runs on a new thread and reports back only through mHandler.
     */
    private void dowloadApk() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    isDowloadOver = false;
                    DownLoadManager downLoadManager = new DownLoadManager(DialogUpdateActivity.this);
                    // 下载前删除之前的安装包
                    final File file = downLoadManager.getAPPApkPath(mDownloadPath);
                    downLoadManager.deleteApk(file.getPath());
                    // 开始下载
                    File sdkPath = downLoadManager.getFileFromServer(mDownloadPath, mProgressBar, new AsyncDataLoadListener<Integer>() {
                        @Override
                        public void onDataLoaded(final Integer data) {
                            if (DialogUpdateActivity.this != null) {
                                // The label update is posted to the UI thread, whichever thread
                                // delivers the progress.
                                DialogUpdateActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mProgressBarTitle.setText(String.valueOf(data) + "%");
                                    }
                                });
                            }
                        }
                    });

                    // A null result is treated like a thrown exception: both post DOWNLOAD_FAILE.
                    if (sdkPath == null) {
                        mHandler.sendEmptyMessage(DOWNLOAD_FAILE);
                    } else {
                        mSdkPath = sdkPath;
                        mHandler.sendEmptyMessage(DOWNLOAD_SUCCESS);
                    }

                } catch (Exception e) {
                    mHandler.sendEmptyMessage(DOWNLOAD_FAILE);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void initData() {
        Intent intent = getIntent();
        mDownloadPath = intent.getStringExtra("downloadUrl");
        mDescription = intent.getStringExtra(("description"));
        // Semicolons become line breaks, so "a;b" shows as two lines.
        if (mDescription != null && !mDescription.equals("")) {
            mDescription = mDescription.replace(";", "\n");
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        final int keyCode = keyEvent.getKeyCode();
        // Only back key-downs are handled here; all other keys go to BaseActivity.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            if (!isDowloadOver) {
                return true;
            }
            upgradeState();
            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    private void upgradeState() {
        // A missing extra defaults to 0, meaning not forced.
        int forceUpgrade = getIntent().getIntExtra("forceUpgrade", 0);//0:不需要强制升级 1:需要强制升级
        if (forceUpgrade == 1) {
            // Declining a forced upgrade closes every activity on the stack, not just this dialog.
            ActivityStackManager.getInstance().finishAllActivity();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops results that are queued but not yet handled, so they are not processed after
        // destroy.
        mHandler.removeMessages(DOWNLOAD_FAILE);
        mHandler.removeMessages(DOWNLOAD_SUCCESS);
    }
}
