/*
 * Exit screen that also shows advertisements and can download and install an APK that one of them
 * points to. onCreate binds views, registers with the activity stack and calls initData, whose
 * async ad response chooses between a single large image and a three-column grid. Clicking a grid
 * item with an .apk path calls downloadApk, which drives the seek bar and percentage label and
 * installs the file once the download is done. Quit may send an exit log event, releases the
 * player and kills the process, while cancel only closes the screen. Each key press restarts a
 * one-second timer that starts ScreenService, and a visible download panel swallows Back.
 */
package com.dralador.kdds.ui.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.open.leanback.widget.VerticalGridView;
import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.bean.ADBean;
import com.dralador.kdds.data.bean.SKLogAppBean;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.service.ScreenService;
import com.dralador.kdds.ui.adapter.LoginOutADAdapter;
import com.dralador.kdds.util.ActivityStackManager;
import com.dralador.kdds.util.ApkUtil;
import com.dralador.kdds.util.DownLoadManager;
import com.dralador.kdds.util.GlideUtils;
import com.dralador.kdds.util.IpUtil;
import com.dralador.kdds.util.JsonUtils;
import com.dralador.kdds.util.LogUtil;
import com.dralador.kdds.util.MacKeeper;
import com.dralador.kdds.util.MediaPlayerFactory3;
import com.dralador.kdds.util.SKLogUtils;
import com.dralador.kdds.util.SystemUtils;
import com.dralador.kdds.util.ToastUtils;
import com.dralador.kdds.util.TypeKeeper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;

public class LoginOutActivityNew extends Activity {

    @BindView(R.id.btnQuite)
    Button btnQuite;
    @BindView(R.id.gvAd)
    VerticalGridView gvAd;
    @BindView(R.id.bigImg)
    ImageView bigImg;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.tv_seek_progress)
    TextView tvSeekProgress;
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;
    @BindView(R.id.rlDownload)
    RelativeLayout rlDownload;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    private LoginOutADAdapter loginOutGridADAdapter;
    private DataLoader loader;
    /**
     * Set in pending and cleared on completion or error; while it is non-null and still in use,
     * another ad click cannot start a second download.
     */
    private BaseDownloadTask baseDownloadTask;
    /**
     * Kept for LogUtil.CHLOG_END when quitting.
     */
    private Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_out_new);
        ButterKnife.bind(this);
        mContext = this;
        ActivityStackManager.getInstance().pushOneActivity(this);
        //保持屏幕常亮
        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Quit starts with focus, so directional-key navigation begins there.
        btnQuite.requestFocus();
        loader = new DataLoader();
        loginOutGridADAdapter = new LoginOutADAdapter(R.layout.item_login_out_ad);
        // Three columns for the small-image ad grid.
        gvAd.setNumColumns(3);
        gvAd.setAdapter(loginOutGridADAdapter);
        // The MAC is looked up only when none is cached; it is later sent in the exit log event.
        if(MacKeeper.getMac().equals("")){
            MacKeeper.setMac(IpUtil.getIptvMacString(this));
        }

        // Keeps the percentage bubble rlProgress centred over the thumb. The track excludes 15dp
        // of padding on each side. For example, if 15dp is 30px, a 630px bar has 570px of track,
        // and progress 50 of 100 puts the thumb 285px in, so desX = left - bubbleWidth/2 + 30 +
        // 285.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int rlWidth = rlProgress.getWidth();
                int seekBarLeft = seekBar.getLeft();
                float progressMax = Math.abs(seekBar.getMax());
                float padd = SystemUtils.dp2px(LoginOutActivityNew.this,15);
                float proWidth = (seekBar.getWidth()-padd*2) / progressMax * progress;
                float desX = seekBarLeft - rlWidth / 2f + padd + proWidth;
                rlProgress.setX(desX);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        initData();
    }

    private void initData() {
        loader.getAdvertisementsTv("-1", "3", new AsyncDataLoadListener<ADBean>() {
            @Override
            public void onDataLoaded(ADBean object, String msg) {
                // Any missing or empty level of the response aborts with no view changes, so below
                // only the first data entry is used.
                if(object == null ||object.statusCode == null || object.data == null || object.data.size() <= 0
                || object.data.get(0).adList == null || object.data.get(0).adList.size() <= 0){
                    return;
                }
                // The first ad's type decides the layout for the whole list: type 2 shows only
                // that ad's image full size, and type 3 puts every ad in the grid. Any other type
                // changes nothing.
                if(object.data.get(0).adList.get(0).ad_type == 2){
                    //单张大图
                    bigImg.setVisibility(View.VISIBLE);
                    gvAd.setVisibility(View.GONE);
                    // Glide rejects loads for a destroyed activity, so the image is skipped when
                    // the response arrives after the screen has closed.
                    if(!isDestroy(LoginOutActivityNew.this)){
                        GlideUtils.loadImageNoBg(object.data.get(0).adList.get(0).image,LoginOutActivityNew.this,bigImg);
                    }
                }else if(object.data.get(0).adList.get(0).ad_type == 3){
                    //多张小图
                    bigImg.setVisibility(View.GONE);
                    gvAd.setVisibility(View.VISIBLE);
                    loginOutGridADAdapter.setNewData(object.data.get(0).adList);
                    loginOutGridADAdapter.setCallback(new LoginOutADAdapter.Callback() {
                        @Override
                        public void showDownApk(String path) {
                            // Only paths containing ".apk" start a download; other clicks do
                            // nothing here.
                            if (path != null && path.contains(".apk")) {
                                // One download at a time: while the earlier task is still in use,
                                // a toast is shown instead.
                                if (baseDownloadTask != null && baseDownloadTask.isUsing()){
                                    ToastUtils.shortShow("正在下载中");
                                    return;
                                }
                                // The bar is reset to 0 of 100 before the panel appears;
                                // progress() later replaces the max with the byte total.
                                seekBar.setMax(100);
                                seekBar.setProgress(0);
                                rlDownload.setVisibility(View.VISIBLE);
                                downloadApk(true, path);
                            }
                        }
                    });
                }
            }
        });
    }

    @OnClick({R.id.btnQuite, R.id.btnCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnQuite:
                // The exit event is built only when this flag is set, after getAuthData calls
                // back, and it is posted from a new thread.
                if (App.getInstance().isShiYun) {
                    App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                        @Override
                        public void onDataLoaded(String object, String msg) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    StringBuilder sb = new StringBuilder();
                                    // The serialized bean is wrapped as the "properties" value of
                                    // an object whose "event" is otvcloud_app_exit.
                                    sb.append("{\"event\":\"otvcloud_app_exit\",\"properties\":");
                                    // Type "1" maps to "ismartv" and anything else maps to
                                    // "my_app". Duration is the number of seconds since
                                    // TypeKeeper's stored time, or 0 when none is stored; for
                                    // example, stored 1,000,000 ms and now 1,090,000 ms gives 90.
                                    // The last field is the current time in seconds.
                                    SKLogAppBean ab = new SKLogAppBean(
                                            App.getInstance().sn,
                                            App.getInstance().modelName,
                                            App.getInstance().accessToken,
                                            TypeKeeper.getType().equals("1") ? "ismartv" : "my_app",
                                            MacKeeper.getMac(),
                                            TypeKeeper.getTime() == 0 ? 0 : (int) ((System.currentTimeMillis() - TypeKeeper.getTime())/1000),
                                            (int)(System.currentTimeMillis()/1000));
                                    sb.append(JsonUtils.toJson(ab));
                                    sb.append("}");
                                    SKLogUtils.LogSender(sb.toString());
                                }
                            }).start();
                        }
                    });
                }
                // Cleanup runs before the activities are finished and the process ends.
                LogUtil.CHLOG_END(mContext);
                MediaPlayerFactory3.release();
                // finishAffinity needs API 16 (Jelly Bean); older systems fall back to the stack
                // manager.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    finishAffinity();
                } else {
                    ActivityStackManager.getInstance().finishAllActivity();
                }
                // Ends the process itself, not just the screens.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                break;
            case R.id.btnCancel:
                finish();
                break;
            default:
                break;
        }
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
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keycode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Each key press restarts a one-second countdown. Any pending message 10086 is dropped
            // and a new one is queued, so ScreenService starts only after one second with no key
            // presses.
            serviceHandler.removeMessages(10086);
            serviceHandler.sendEmptyMessageDelayed(10086, 1000);

            // Back is consumed while the download panel is visible, so it cannot close the screen
            // mid-download; otherwise it is passed on.
            if (keycode == KeyEvent.KEYCODE_BACK) {
                if (rlDownload.getVisibility() == View.VISIBLE) {
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * True when the activity is null, finishing, or destroyed; the destroyed check runs only on
     * API 17 and up, where isDestroyed exists.
     */
    public static boolean isDestroy(Activity activity) {
        if (activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Created during construction on the UI thread, so it runs there. Message 10086 starts
     * ScreenService with type 0 and time 0.
     */
    Handler serviceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10086) {
                Intent serviceIntent = new Intent(LoginOutActivityNew.this, ScreenService.class);
                serviceIntent.putExtra("type", 0);
                serviceIntent.putExtra("time", 0);
                // From API 26, startForegroundService is used instead of startService.
                if (Build.VERSION.SDK_INT >= 26) {
                    startForegroundService(serviceIntent);
                } else {
                    startService(serviceIntent);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued message 10086, so ScreenService is not started by this screen after it
        // is gone.
        if (serviceHandler != null) {
            serviceHandler.removeMessages(10086);
            serviceHandler.removeCallbacksAndMessages(null);
        }
        ActivityStackManager.getInstance().popOneActivity(this);
    }

    private void downloadApk(Boolean show_loading, String url) {
        DownLoadManager downLoadManager = new DownLoadManager(this);
        // The same flag that controls the retry in error() is also passed to getApkPath.
        final String apkPath = downLoadManager.getApkPath(url, show_loading);
        FileDownloader.getImpl().create(url)
                .setPath(apkPath)
                .setListener(new FileDownloadListener() {
                    // Byte total from the last progress callback, so completed can fill the bar to
                    // its max.
                    int totalSize = 0;

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        baseDownloadTask = task;
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // A total of 0 or less leaves the bar and label unchanged.
                        if (totalBytes <= 0) {
                            return;
                        }
                        // Max becomes the byte count, and the label shows the whole percent; for
                        // example, 3,500,000 of 7,000,000 bytes gives 50%.
                        seekBar.setMax(totalBytes);
                        seekBar.setProgress(soFarBytes);
                        int progress = (int) (soFarBytes * 1.0f / totalBytes * 100);
                        tvSeekProgress.setText(progress + "%");

                        totalSize = totalBytes;
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        seekBar.setProgress(totalSize);
                        tvSeekProgress.setText("100%");

                        // Shows 100% for 800 ms before hiding the panel and installing.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rlDownload.setVisibility(View.GONE);
                                tvSeekProgress.setText("0%");
                                // Clearing the task lets a later ad click start another download.
                                baseDownloadTask = null;
                                FileDownloader.getImpl().clearAllTaskData();
                                File file = new File(apkPath);
                                try {
                                    // Sets the folder to 755 and the file to 644 so other
                                    // processes can read the APK. A failing chmod is only logged,
                                    // and the install is still tried.
                                    String command = "chmod 755 " + file.getParent();
                                    Runtime runtime = Runtime.getRuntime();
                                    Process process = runtime.exec(command);
                                    process.waitFor();
                                    process.destroy();
                                    String command2 = "chmod 644 " + file.getAbsolutePath();
                                    Runtime runtime2 = Runtime.getRuntime();
                                    Process process2 = runtime2.exec(command2);
                                    process2.waitFor();
                                    process2.destroy();
                                } catch (IOException | InterruptedException e) {
                                    e.printStackTrace();
                                }
                                ApkUtil.installAPK(LoginOutActivityNew.this, file);
                            }
                        }, 800);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // On failure the panel is hidden. The first attempt (show_loading true)
                        // retries once with false, and a second failure shows a toast, so each
                        // click makes at most two attempts.
                        baseDownloadTask = null;
                        rlDownload.setVisibility(View.GONE);

                        if (show_loading) {
                            downloadApk(false, url);
                        } else {
                            ToastUtils.shortShow("下载失败");
                        }
                    }
                }).start();

    }
}
