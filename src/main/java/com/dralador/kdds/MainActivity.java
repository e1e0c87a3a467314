/*
 * Runs the home screen of a TV app: it previews a live channel in a header, shows two promotional
 * tiles above a list of recommendation rows, and routes remote-control keys, focus and clicks to
 * other screens. initData loads the user state, logos, upload keys and the home block list through
 * DataLoader. The block list chooses the channel to preview: a channel remembered in VideoKeeper
 * first, else the first item of the "live" block. That channel passes through
 * programAuthenticationBig, NdkTest.decrypt, playVideo and playVideoSub to an OTVMediaPlayer3
 * drawn on the header's SurfaceView, which is released on scroll-away, pause or Back and rebuilt
 * on scroll-back, resume or completion. Once the home data arrives, initPression runs
 * checkVersion, which opens the update screen or falls through to getAd, while EventBus messages
 * drive APK downloads and login refreshes.
 */
package com.dralador.kdds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.gcssloop.widget.RCRelativeLayout;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.TrackerLoader;
import com.dralador.kdds.data.bean.ADBean;
import com.dralador.kdds.data.bean.AdListBean;
import com.dralador.kdds.data.bean.CheckUpdateBean;
import com.dralador.kdds.data.bean.KeyValueBean;
import com.dralador.kdds.data.bean.NoticeBean;
import com.dralador.kdds.data.bean.SKLogPlayExitBean;
import com.dralador.kdds.data.bean.SKLogPlayStartBean;
import com.dralador.kdds.data.bean.UpdateBeanNew;
import com.dralador.kdds.data.bean.VipInfoBean;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.BaseGRRequest;
import com.dralador.kdds.data.model.MessageEvent;
import com.dralador.kdds.data.model.ProgramAuthenticationBigBean;
import com.dralador.kdds.data.model.RecommendClassifyBean;
import com.dralador.kdds.data.model.UploadAKSKBean;
import com.dralador.kdds.service.ScreenService;
import com.dralador.kdds.ui.activity.ChangeModeActivity;
import com.dralador.kdds.ui.activity.DiagnosticInformationActivity;
import com.dralador.kdds.ui.activity.OrderAllActivity;
import com.dralador.kdds.ui.activity.download.ForceUpdateActivityNew;
import com.dralador.kdds.ui.activity.user.LoginOutActivityNew;
import com.dralador.kdds.ui.activity.user.UserActivityNew;
import com.dralador.kdds.ui.activity.user.WeChatLoginActivity;
import com.dralador.kdds.ui.adapter.MainVgAdapter;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.ActivityIntentUtil;
import com.dralador.kdds.util.ActivityStackManager;
import com.dralador.kdds.util.AdListKeeper;
import com.dralador.kdds.util.ApkUtil;
import com.dralador.kdds.util.ChannelIdKeeper;
import com.dralador.kdds.util.ClickUtils;
import com.dralador.kdds.util.DateTimeUtil;
import com.dralador.kdds.util.DecodingKeeper;
import com.dralador.kdds.util.DownLoadManager;
import com.dralador.kdds.util.GlideUtils;
import com.dralador.kdds.util.IpKeeper;
import com.dralador.kdds.util.IpUtil;
import com.dralador.kdds.util.JsonUtils;
import com.dralador.kdds.util.LogUtil;
import com.dralador.kdds.util.MacKeeper;
import com.dralador.kdds.util.MainLogoKeeper;
import com.dralador.kdds.util.MainLogoNewKeeper;
import com.dralador.kdds.util.MainRecommendKeeper;
import com.dralador.kdds.util.MediaPlayerFactory3;
import com.dralador.kdds.util.ModeKeeper;
import com.dralador.kdds.util.NdkTest;
import com.dralador.kdds.util.SKLogUtils;
import com.dralador.kdds.util.SettingKeeper;
import com.dralador.kdds.util.SystemUtils;
import com.dralador.kdds.util.ThreadUtils;
import com.dralador.kdds.util.TimeUtils;
import com.dralador.kdds.util.ToastUtils;
import com.dralador.kdds.util.TrackFirstKeeper;
import com.dralador.kdds.util.TypeKeeper;
import com.dralador.kdds.util.UploadKeeper;
import com.dralador.kdds.util.VideoKeeper;
import com.dralador.player.OTVPlayer;
import com.dralador.tracker.OTVMediaPlayer3;
import com.dralador.tracker.entity.VideoInfo;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.text.YbkSDK;

/**
 * Acts as its own SurfaceHolder callback and as the player's prepared, info, error and completion
 * listener, so each player built in playVideoSub reports back into this activity.
 */
public class MainActivity extends AppCompatActivity implements SurfaceHolder.Callback, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener {
    /**
     * Message code posted once a second by the executor started in onResume; mHandler turns it
     * into a clock refresh through timeShow.
     */
    private static final int TIMER_TIME = 100;
    /**
     * Periodic watch-time reporter created by playVideoSub and cancelled in onPause or before the
     * next playVideoSub, so at most one runs at a time.
     */
    public Timer timer;
    @BindView(R.id.system_time)
    TextView mSystemTime;
    @BindView(R.id.vgMain)
    RecyclerView vgMain;
    @BindView(R.id.btnQuite)
    TextView btnQuite;
    @BindView(R.id.tvUserCenter)
    TextView tvUserCenter;
    @BindView(R.id.rlUserCenter)
    RelativeLayout rlUserCenter;
    @BindView(R.id.btnLogin)
    TextView btnLogin;
    @BindView(R.id.rlMain)
    RelativeLayout rlMain;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.icon_img)
    ImageView iconImg;
    @BindView(R.id.app_name)
    TextView mAppName;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.rlTip)
    RelativeLayout rlTip;
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;
    @BindView(R.id.rlDownload)
    RelativeLayout rlDownload;
    @BindView(R.id.rlAd)
    RelativeLayout rlAd;
    @BindView(R.id.ivAd)
    ImageView ivAd;
    @BindView(R.id.tvAd)
    TextView tvAd;
    @BindView(R.id.tv_seek_progress)
    TextView tvSeekProgress;
    @BindView(R.id.tvOperationDescription)
    TextView tvOperationDescription;
    @BindView(R.id.tvDiagnosticInformation)
    TextView tvDiagnosticInformation;
    @BindView(R.id.tvShow)
    TextView tvShow;
    @BindView(R.id.tvOrder)
    TextView tvOrder;
    @BindView(R.id.ivDownloadTip)
    ImageView ivDownloadTip;
    private Context mContext;
    /**
     * Milliseconds in one day, 60*60*24*1000 = 86,400,000, used in getAd to turn an ad's show_type
     * day count into its next allowed display time.
     */
    private static final long oneDayTime = 60 * 60 * 24 * 1000;
    private MainVgAdapter mainVgAdapter;
    private SurfaceHolder mCreateHolder;
    private String mPlayUrl = "";
    private OTVMediaPlayer3 mMediaPlayer;
    private SurfaceView mSurfaceView;
    private ProgressBar mProgressBar;
    private RelativeLayout media_container;
    private ScheduledExecutorService mScheduledExecutorService;
    private String videoName = "";
    public String videoId;
    public String programId;
    private String channelId = "";
    private boolean isFirstPlayVideo = true;
    private View bgView;
    private View viewOne;
    private View viewTwo;
    private TextView tvProgramOne;
    private TextView tvProgramTwo;
    private ImageView ivOne;
    private ImageView ivTwo;
    private RCRelativeLayout rlOne;
    private RCRelativeLayout rlTwo;
    private DataLoader loader;
    private RecommendClassifyBean.Contents contentsBean;
    /**
     * Runs on the main thread: TIMER_TIME redraws the clock, and 10086 starts ScreenService with
     * time and type 0, using startForegroundService on API 26+ where background services may not
     * be started directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TIMER_TIME) {
                timeShow();
            } else if (msg.what == 10086) {
                Intent intent = new Intent(mContext, ScreenService.class);
                //给这个任务设置标记
                intent.putExtra("time", 0);
                intent.putExtra("type", 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
            }
        }
    };

    private ImageView ivTagOne;
    private ImageView ivTagTwo;
    private boolean isUp = false;
    private long trackerStartTime;
    private long startTime = 0;
    private int mEventId = 0;
    /**
     * Positions in the home block list of the blocks whose block_code is "live", "roll" and
     * "roll2"; -1 means that block was not found, which hides the tiles and skips the live
     * preview.
     */
    private int liveIndex = -1;
    private int roll1Index = -1;
    private int roll2Index = -1;
    private List<RecommendClassifyBean.Data> recommendList = new ArrayList<>();
    /**
     * 1 when the preview plays the channel remembered in VideoKeeper, 2 when it plays the default
     * live block item; fallback to playOriginalTrailor only happens at 1, and that method sets 2,
     * so a failing default channel cannot loop.
     */
    private int playRemenber = 0;
    private BaseDownloadTask baseDownloadTask;
    private long startTimePlay;
    private long duration = 0;
    private String programName = "";
    private String source = "my_app";

    /**
     * Set only in onPrepared when isShiYun is on, and cleared at each playVideoSub, so onPause
     * sends the exit log only for a stream that actually started.
     */
    private boolean isPlaying = false;
    private int renewIndex = -1;
    private int vipIndex = -1;
    private int playIndex = -1;
    /**
     * Action chosen by getAd for the startup ad overlay (5 renew, 6 order, 7 open channel
     * intentId/intentName), read by dispatchKeyEvent when Center or Enter is pressed on the ad; -1
     * means no action.
     */
    private int intent = -1;
    private String intentId = "";
    private String intentName = "";
    private int clickId = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops saved fragment state under both framework keys so a recreated activity does not
        // try to restore fragments from the previous instance.
        if (savedInstanceState != null) {
            String FRAGMENTS_TAG = "android:support:fragments";
            savedInstanceState.remove(FRAGMENTS_TAG);
            savedInstanceState.remove("android:fragments");
        }
        setContentView(R.layout.activity_main2);
        mContext = this;
        ButterKnife.bind(this);
        ActivityStackManager.getInstance().pushOneActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registration must stay paired with the unregister in onDestroy, otherwise the bus keeps
        // a reference to a dead activity and still delivers onMessageEvent to it.
        EventBus.getDefault().register(this);
        // Start point for the first-load timing sent in onPrepared, measured from creation to the
        // first prepared stream.
        trackerStartTime = System.currentTimeMillis();
        // The MAC is read from the device only while MacKeeper holds an empty string, so later
        // launches reuse the stored value.
        if (MacKeeper.getMac().equals("")) {
            MacKeeper.setMac(IpUtil.getIptvMacString(this));
        }
        rlMain.setVisibility(View.VISIBLE);
        initData();


        // Off the main thread, registers an account for this MAC once: only while the "BKL"
        // preferences hold no "address", and only a result of 1 saves the returned address, which
        // fireUserEvent later sends with a "0x" prefix.
        ThreadUtils.executeByFixed(3, new ThreadUtils.SimpleTask<Void>() {
            @Nullable
            @Override
            public Void doInBackground() throws Throwable {
                SharedPreferences preferences = getSharedPreferences("BKL", Context.MODE_PRIVATE);
                if (preferences.getString("address", "").isEmpty()) {
                    Map parm = new HashMap();
                    YbkSDK ybkSDK = new YbkSDK();
                    Map result = ybkSDK.accountRegister(MacKeeper.getMac(), "", "");
                    Log.d("bkl", "onCreate: " + result.toString());
                    if ((int) result.get("result") == 1) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("address", (String) result.get("address"));
                        editor.commit();
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(Void result) {

            }
        });


        // Clears the stored account and then reruns the same login check as initData, so the user
        // center or the login button is shown according to whatever AcKeeper reports after
        // clearing.
        btnQuite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AcKeeper.clear(mContext);
                if (AcKeeper.isLogin(mContext)) {
                    rlUserCenter.setVisibility(View.VISIBLE);
                    btnLogin.setVisibility(View.GONE);
                    if (!isDestroy(MainActivity.this)) {
                        GlideUtils.loadImage(AcKeeper.getHeadImg(mContext), mContext, ivHeader, R.drawable.icon_ours);
                    }
                } else {
                    rlUserCenter.setVisibility(View.GONE);
                    btnLogin.setVisibility(View.VISIBLE);
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Centres the percentage label over the thumb. Example: seekBar left 100, width
                // 530, 15dp = 15px, label width 60, max 100, progress 50 gives 100 - 30 + 15 +
                // (500/100)*50 = 335, so the label's centre lands at 365, 15px inset plus half the
                // track.
                float f = (float) rlProgress.getWidth();
                // 让进度提示跟随滑块位置移动
                float left = (float) seekBar.getLeft() - f / 2 + SystemUtils.dp2px(MainActivity.this, 15)
                        + (((float) seekBar.getWidth() - SystemUtils.dp2px(MainActivity.this, 15) * 2) / Math.abs(seekBar.getMax())) * (float)progress;
                rlProgress.setX(left);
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
     * 初始化首页数据
     */
    private void initData() {
        tvVersion.setText("v" + ApkUtil.getAPPVersionName(this));
        loader = new DataLoader();


        // Only when logged in, checks the stored openId on the server; a null reply or any status
        // other than "200" logs the user out and swaps the user center for the login button.
        if (AcKeeper.isLogin(App.getInstance())) {
            loader.getUserByOpenId(new AsyncDataLoadListener<BaseGRRequest>() {
                @Override
                public void onDataLoaded(BaseGRRequest data, String msg) {
                    if (data == null || data.data == null || data.statusCode == null || !data.statusCode.equals("200")) {
                        AcKeeper.clear(App.getInstance());
                        rlUserCenter.setVisibility(View.GONE);
                        btnLogin.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Refreshes the stored VIP and free flags while keeping the other stored user fields;
            // an incomplete reply leaves the stored values as they were.
            loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                @Override
                public void onDataLoaded(VipInfoBean resultBean, String msg) {
                    if (resultBean == null || resultBean.data == null || resultBean.data.isVip == null || resultBean.data.isFree == null) {

                    } else {
                        AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()),
                                AcKeeper.getHeadImg(App.getInstance()), AcKeeper.getTel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()),
                                resultBean.data.isVip, resultBean.data.isFree);
                    }
                }
            });
        }

        // Sets the header from the locally stored login state right away; the asynchronous checks
        // above may change it later when their replies arrive.
        if (AcKeeper.isLogin(mContext)) {
            rlUserCenter.setVisibility(View.VISIBLE);
            btnLogin.setVisibility(View.GONE);
            if (!isDestroy(this)) {
                GlideUtils.loadImage(AcKeeper.getHeadImg(mContext), mContext, ivHeader, R.drawable.icon_ours);
            }
        } else {
            rlUserCenter.setVisibility(View.GONE);
            btnLogin.setVisibility(View.VISIBLE);
        }

        // Falls back to the cached JSON in MainLogoKeeper when the server gives nothing; any
        // usable result, live or cached, is written back and reported as "1", otherwise "0" with
        // the message.
        loader.getKeyValue("tv_icon", new AsyncDataLoadListener<KeyValueBean>() {
            @Override
            public void onDataLoaded(KeyValueBean noticeBean, String msg) {
                if ((noticeBean == null || noticeBean.data == null) && !MainLogoKeeper.getData().isEmpty() && JsonUtils.IsJSONObject(MainLogoKeeper.getData())) {
                    noticeBean = JsonUtils.fromJson(MainLogoKeeper.getData(), KeyValueBean.class);
                }

                if (noticeBean != null && noticeBean.data != null) {
                    MainLogoKeeper.setData(JsonUtils.toJson(noticeBean));
                    TrackerLoader.appInterface("service-error-4", "1", "");
                } else {
                    TrackerLoader.appInterface("service-error-4", "0", "tv_icon" + "地区信息获取失败，请退出重新打开应用+" + msg);
                }
            }
        });

        // Same live-then-cache fallback as tv_icon, but the result also sets the top-left logo,
        // and a null keyValue loads an empty URL so GlideUtils shows the default logo instead.
        loader.getKeyValue("tv_icon_new", new AsyncDataLoadListener<KeyValueBean>() {
            @Override
            public void onDataLoaded(KeyValueBean noticeBean, String msg) {
                if ((noticeBean == null || noticeBean.data == null) && !MainLogoNewKeeper.getData().isEmpty() && JsonUtils.IsJSONObject(MainLogoNewKeeper.getData())) {
                    noticeBean = JsonUtils.fromJson(MainLogoNewKeeper.getData(), KeyValueBean.class);
                }

                if (noticeBean != null && noticeBean.data != null) {
                    MainLogoNewKeeper.setData(JsonUtils.toJson(noticeBean));
                    if (!isDestroy(MainActivity.this)) {
                        GlideUtils.loadImage(noticeBean.data.keyValue == null ? "" : noticeBean.data.keyValue, mContext, iconImg, R.drawable.icon_logo_default);
                    }
                    TrackerLoader.appInterface("service-error-4", "1", "");
                } else {
                    if (!isDestroy(MainActivity.this)) {
                        iconImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_logo_default));
                    }
                    TrackerLoader.appInterface("service-error-4", "0", "tv_icon_new" + "地区信息获取失败，请退出重新打开应用+" + msg);
                }
            }
        });

        // Stores upload keys used later by onError; without them the error-log upload there is
        // skipped.
        loader.getUploadAKSK(new AsyncDataLoadListener<UploadAKSKBean>() {
            @Override
            public void onDataLoaded(UploadAKSKBean uploadAKSKBean, String msg) {
                if (uploadAKSKBean != null && uploadAKSKBean.data != null) {
                    UploadKeeper.setAKSK(uploadAKSKBean.data.AK, uploadAKSKBean.data.SK);
                }
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        vgMain.setLayoutManager(manager);
        // The header built by getHeader holds the player and the two tiles, so the adapter's
        // position 0 is the preview area and the rows from recommendList follow it.
        mainVgAdapter = new MainVgAdapter(R.layout.item_main_vg);
        View header = getHeader();
        mainVgAdapter.addHeaderView(header);
        vgMain.setAdapter(mainVgAdapter);

        // Acts only when scrolling stops: whether the header's SurfaceView is still shown decides
        // if the preview keeps or rebuilds a player, or releases it.
        vgMain.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mSurfaceView.isShown()) {
                        mSurfaceViewIsShown = true;
                        // After the header comes back with an Up key and none of the top buttons
                        // has focus, the tiles become focusable again 50 ms later, once the scroll
                        // has settled.
                        if (isUp && !tvUserCenter.isFocused() && !btnLogin.isFocused() && !btnQuite.isFocused()) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    rlOne.setFocusable(true);
                                    rlTwo.setFocusable(true);
                                }
                            }, 50);
                        }
                        // The player was released when the header scrolled away, so it is rebuilt
                        // here: from the VideoKeeper channel through a fresh authorization when
                        // all three stored values are non-empty, else from the last decrypted
                        // mPlayUrl.
                        if (mMediaPlayer == null) {
                            Log.e("2222222222222223", "onKeyDown: " + VideoKeeper.getChannelId() + "," + VideoKeeper.getVideoId() + "," + VideoKeeper.getVideoName());
                            if (!VideoKeeper.getVideoId().isEmpty() && !VideoKeeper.getVideoName().isEmpty() && !VideoKeeper.getChannelId().isEmpty()) {
                                videoId = VideoKeeper.getVideoId();
                                videoName = VideoKeeper.getVideoName();
                                channelId = VideoKeeper.getChannelId();
                                programId = channelId;
                                playRemenber = 1;
                                loader.programAuthenticationBig(String.valueOf(channelId), AcKeeper.getOpenId(MainActivity.this).isEmpty() ? "0" : AcKeeper.getOpenId(MainActivity.this), "Live", AcKeeper.getIsVip(MainActivity.this).isEmpty() ? "0" : AcKeeper.getIsVip(MainActivity.this),
                                        new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                                            @Override
                                            public void onDataLoaded(ProgramAuthenticationBigBean urlBean, String msg) {
                                                if (urlBean.data != null && urlBean.data.code == 0 && urlBean.data.url != null && !urlBean.data.url.isEmpty()) {
                                                    mPlayUrl = NdkTest.decrypt(urlBean.data.url);
                                                    playVideo(mPlayUrl);
                                                } else if (playRemenber == 1) {
                                                    playOriginalTrailor();
                                                }
                                            }
                                        });
                            } else if (!TextUtils.isEmpty(mPlayUrl)) {
                                playVideo(mPlayUrl);
                            }
                        }
                    } else {
                        // Leaving the header stops and releases the player and makes the tiles
                        // unfocusable so Down/Up navigation skips views that are off screen.
                        mSurfaceViewIsShown = false;
                        rlOne.setFocusable(false);
                        rlTwo.setFocusable(false);
                        if (mMediaPlayer != null) {
                            mMediaPlayer.endEvent(mEventId);
                            MediaPlayerFactory3.release();
                            mMediaPlayer = null;
                        }
                    }
                }
            }
        });

        // track records the first downward scroll; intent is called before the adapter opens
        // another screen so the home dwell time is reported.
        mainVgAdapter.setScrollCallback(new MainVgAdapter.ScrollCallback() {
            @Override
            public void track() {
                TrackerLoader.userAction("首页下翻");
                TrackFirstKeeper.setIsUploadMainScroll(true);
            }

            @Override
            public void intent() {
                sendTrack();
            }

        });

        // Loads the home layout with the same live-then-cache fallback as the logos; the result is
        // kept in data0 because the tile click handlers read from it later.
        loader.blocksVodsIndexTv("index", new AsyncDataLoadListener<RecommendClassifyBean>() {
            @Override
            public void onDataLoaded(RecommendClassifyBean bean, String msg) {
                if ((bean == null || bean.data == null) && !MainRecommendKeeper.getData().isEmpty() && JsonUtils.IsJSONObject(MainRecommendKeeper.getData())) {
                    bean = JsonUtils.fromJson(MainRecommendKeeper.getData(), RecommendClassifyBean.class);
                }
                data0 = bean;
                if (bean != null && bean.data != null && bean.data.size() > 0) {
                    MainRecommendKeeper.setData(JsonUtils.toJson(bean));
                    // Each block is matched on block_code; a later block with the same code
                    // overwrites the stored index, while every "recommend" block is appended to
                    // recommendList.
                    for (int i = 0; i < bean.data.size(); i++) {
                        if (bean.data.get(i).block_code != null && !bean.data.get(i).block_code.isEmpty() && bean.data.get(i).block_code.equals("live")) {
                            liveIndex = i;
                        } else if (bean.data.get(i).block_code != null && !bean.data.get(i).block_code.isEmpty() && bean.data.get(i).block_code.equals("roll")) {
                            roll1Index = i;
                        } else if (bean.data.get(i).block_code != null && !bean.data.get(i).block_code.isEmpty() && bean.data.get(i).block_code.equals("roll2")) {
                            roll2Index = i;
                        } else if (bean.data.get(i).block_code != null && !bean.data.get(i).block_code.isEmpty() && bean.data.get(i).block_code.equals("recommend")) {
                            recommendList.add(bean.data.get(i));
                        }
                    }

                    // The first item of the live block is kept in contentsBean as the default
                    // channel; a channel remembered in VideoKeeper wins over it when all three
                    // stored values are non-empty.
                    if (liveIndex > -1 && bean.data.get(liveIndex) != null && bean.data.get(liveIndex).contents != null && bean.data.get(liveIndex).contents.size() > 0) {
                        contentsBean = bean.data.get(liveIndex).contents.get(0);
                        if (!VideoKeeper.getVideoId().isEmpty() && !VideoKeeper.getVideoName().isEmpty() && !VideoKeeper.getChannelId().isEmpty()) {
                            videoId = VideoKeeper.getVideoId();
                            videoName = VideoKeeper.getVideoName();
                            channelId = VideoKeeper.getChannelId();
                            programId = channelId;
                            playRemenber = 1;
                        } else {
                            videoId = contentsBean.element_id == null ? " " : contentsBean.element_id;
                            videoName = contentsBean.element_name == null ? " " : contentsBean.element_name;
                            channelId = contentsBean.element_id == null ? " " : contentsBean.element_id;
                            programId = channelId;
                            playRemenber = 2;
                        }

                        // Asks the server for a play URL with the openId and VIP flag, sending "0"
                        // for each when empty; only code 0 with a non-empty URL plays, while a
                        // failure on a remembered channel falls back to the default one.
                        loader.programAuthenticationBig(String.valueOf(channelId), AcKeeper.getOpenId(MainActivity.this).isEmpty() ? "0" : AcKeeper.getOpenId(MainActivity.this), "Live", AcKeeper.getIsVip(MainActivity.this).isEmpty() ? "0" : AcKeeper.getIsVip(MainActivity.this),
                                new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                                    @Override
                                    public void onDataLoaded(ProgramAuthenticationBigBean programAuthenticationBigBean, String msg) {
                                        if (programAuthenticationBigBean.data != null && programAuthenticationBigBean.data.code == 0 && programAuthenticationBigBean.data.url != null && !programAuthenticationBigBean.data.url.isEmpty()) {
                                            mPlayUrl = NdkTest.decrypt(programAuthenticationBigBean.data.url);
                                            // The program name from the notice is kept for the
                                            // play start and exit logs; playback starts whether or
                                            // not the notice reply has data.
                                            loader.getnotice(channelId, new AsyncDataLoadListener<NoticeBean>() {
                                                @Override
                                                public void onDataLoaded(NoticeBean noticeBean, String msg) {
                                                    if (noticeBean != null && noticeBean.data != null && noticeBean.data.size() > 0) {
                                                        programName = noticeBean.data.get(0).program_name;
                                                    }
                                                    playVideo(mPlayUrl);
                                                }
                                            });
                                        } else if (playRemenber == 1) {
                                            playOriginalTrailor();
                                        }
                                    }
                                });
                    }


                    // Tile one shows the first item of the "roll" block with a tag chosen by
                    // element_type; tile two is only filled inside this branch, so without a roll
                    // block both tiles are hidden.
                    if (roll1Index > -1 && bean.data.get(roll1Index).contents.size() > 0) {
                        rlOne.setVisibility(View.VISIBLE);
                        if (!isDestroy(MainActivity.this)) {
                            GlideUtils.loadImage(bean.data.get(roll1Index).contents.get(0).element_img, mContext, ivOne);
                            tvProgramOne.setText(bean.data.get(roll1Index).contents.get(0).element_name == null ? "" : bean.data.get(roll1Index).contents.get(0).element_name);
                            if (bean.data.get(roll1Index).contents.get(0).element_type.equals("trailer")) {
                                ivTagOne.setVisibility(View.VISIBLE);
                                ivTagOne.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_tag_herald));
                            } else if (bean.data.get(roll1Index).contents.get(0).element_type.equals("review")) {
                                ivTagOne.setVisibility(View.VISIBLE);
                                ivTagOne.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_tag_review));
                            } else if (bean.data.get(roll1Index).contents.get(0).element_type.equals("picture2")) {
                                ivTagOne.setVisibility(View.VISIBLE);
                                ivTagOne.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_tag_activity));
                            } else if (bean.data.get(roll1Index).contents.get(0).element_type.equals("apk")) {
                                ivTagOne.setVisibility(View.VISIBLE);
                                ivTagOne.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_tag_apk));
                            } else {
                                ivTagOne.setVisibility(View.GONE);
                            }

                            // Tile two mirrors tile one using the "roll2" block; element_type
                            // values other than the four tagged ones hide the tag.
                            if (roll2Index > -1 && bean.data.get(roll2Index).contents.size() > 0) {
                                rlTwo.setVisibility(View.VISIBLE);
                                if (!isDestroy(MainActivity.this)) {
                                    GlideUtils.loadImage(bean.data.get(roll2Index).contents.get(0).element_img, mContext, ivTwo);
                                }
                                tvProgramTwo.setText(bean.data.get(roll2Index).contents.get(0).element_name == null ? "" : bean.data.get(roll2Index).contents.get(0).element_name);
                                if (bean.data.get(roll2Index).contents.get(0).element_type.equals("trailer")) {
                                    ivTagTwo.setVisibility(View.VISIBLE);
                                    ivTagTwo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_tag_herald));
                                } else if (bean.data.get(roll2Index).contents.get(0).element_type.equals("review")) {
                                    ivTagTwo.setVisibility(View.VISIBLE);
                                    ivTagTwo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_tag_review));
                                } else if (bean.data.get(roll2Index).contents.get(0).element_type.equals("picture2")) {
                                    ivTagTwo.setVisibility(View.VISIBLE);
                                    ivTagTwo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_tag_activity));
                                } else if (bean.data.get(roll2Index).contents.get(0).element_type.equals("apk")) {
                                    ivTagTwo.setVisibility(View.VISIBLE);
                                    ivTagTwo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_tag_apk));
                                } else {
                                    ivTagTwo.setVisibility(View.GONE);
                                }
                            } else {
                                rlTwo.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        rlOne.setVisibility(View.GONE);
                        rlTwo.setVisibility(View.GONE);
                    }

                    // Rows are replaced only when at least one recommend block exists, so an empty
                    // list keeps the adapter's current rows.
                    if (recommendList != null && recommendList.size() > 0) {
                        mainVgAdapter.setNewData(recommendList);
                    }

                    // The top-bar buttons are made unfocusable while the player header takes
                    // focus, then restored after 50 ms, so initial focus lands on the preview
                    // rather than the top bar; the version check also starts here.
                    rlUserCenter.setFocusable(false);
                    btnLogin.setFocusable(false);
                    tvOrder.setFocusable(false);
                    tvOperationDescription.setFocusable(false);
                    tvDiagnosticInformation.setFocusable(false);
                    media_container.requestFocus();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rlUserCenter.setFocusable(true);
                            btnLogin.setFocusable(true);
                            tvOrder.setFocusable(true);
                            tvOperationDescription.setFocusable(true);
                            tvDiagnosticInformation.setFocusable(true);
                            initPression();
                            media_container.requestFocus();
                        }
                    }, 50);
                } else {
                    // With no usable home data, the remembered channel is still played if
                    // VideoKeeper holds one, but there is no default-channel fallback because
                    // contentsBean was never set.
                    if (!VideoKeeper.getVideoId().isEmpty() && !VideoKeeper.getVideoName().isEmpty() && !VideoKeeper.getChannelId().isEmpty()) {
                        videoId = VideoKeeper.getVideoId();
                        videoName = VideoKeeper.getVideoName();
                        channelId = VideoKeeper.getChannelId();
                        programId = channelId;
                        playRemenber = 1;

                        loader.programAuthenticationBig(String.valueOf(channelId), AcKeeper.getOpenId(MainActivity.this).isEmpty() ? "0" : AcKeeper.getOpenId(MainActivity.this), "Live", AcKeeper.getIsVip(MainActivity.this).isEmpty() ? "0" : AcKeeper.getIsVip(MainActivity.this),
                                new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                                    @Override
                                    public void onDataLoaded(ProgramAuthenticationBigBean urlBean, String msg) {
                                        if (urlBean.data != null && urlBean.data.code == 0 && urlBean.data.url != null && !urlBean.data.url.isEmpty()) {
                                            mPlayUrl = NdkTest.decrypt(urlBean.data.url);
                                            playVideo(mPlayUrl);
                                        }
                                    }
                                });
                    }

                    rlOne.setVisibility(View.GONE);
                    rlTwo.setVisibility(View.GONE);

                    rlUserCenter.setFocusable(false);
                    btnLogin.setFocusable(false);
                    tvOrder.setFocusable(false);
                    tvOperationDescription.setFocusable(false);
                    tvDiagnosticInformation.setFocusable(false);
                    media_container.requestFocus();
                    // When the token equals this fixed value, the top-bar buttons stay unfocusable
                    // and initPression is not called from here.
                    if (!IpKeeper.getToken().equals("gateway.example")) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rlUserCenter.setFocusable(true);
                                btnLogin.setFocusable(true);
                                tvOrder.setFocusable(true);
                                tvOperationDescription.setFocusable(true);
                                tvDiagnosticInformation.setFocusable(true);
                                initPression();
                                media_container.requestFocus();
                            }
                        }, 50);
                    }
                }
            }
        });

        media_container.requestFocus();
    }

    /**
     * Last home layout reply, possibly from cache; tile clicks index it with roll1Index and
     * roll2Index.
     */
    private RecommendClassifyBean data0;

    /**
     * 获取头部
     */
    private View getHeader() {
        // Inflates the preview header and keeps references to its views in fields, because
        // initData, the scroll listener and the player code all update them later.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_header2, null, false);

        mSurfaceView = view.findViewById(R.id.surface);
        mProgressBar = view.findViewById(R.id.progressBar);
        media_container = view.findViewById(R.id.media_container);
        bgView = view.findViewById(R.id.bgView);
        ivOne = view.findViewById(R.id.ivOne);
        ivTwo = view.findViewById(R.id.ivTwo);
        rlOne = view.findViewById(R.id.rlOne);
        rlTwo = view.findViewById(R.id.rlTwo);
        viewOne = view.findViewById(R.id.viewOne);
        viewTwo = view.findViewById(R.id.viewTwo);
        tvProgramOne = view.findViewById(R.id.tvProgramOne);
        tvProgramTwo = view.findViewById(R.id.tvProgramTwo);
        ivTagOne = view.findViewById(R.id.ivTagOne);
        ivTagTwo = view.findViewById(R.id.ivTagTwo);

        // Registering this activity lets surfaceCreated attach an existing player to the new
        // surface.
        mCreateHolder = mSurfaceView.getHolder();
        mCreateHolder.addCallback(this);
        media_container.requestFocus();

        // Focus on the preview shows its highlight, makes both tiles reachable and scrolls the
        // list to the top so the header is fully visible.
        media_container.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                bgView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                if (hasFocus) {
                    if (!rlOne.isFocusable()) {
                        rlOne.setFocusable(true);
                    }
                    if (!rlTwo.isFocusable()) {
                        rlTwo.setFocusable(true);
                    }
                    vgMain.scrollToPosition(0);
                }
            }
        });

        // Opens the full-screen player for the channel currently in the preview, after reporting
        // home dwell time.
        media_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTrack();
                ActivityIntentUtil.getInstance().startLVPLActivity(mContext, videoId, videoName, channelId, false, false, true);
            }
        });

        rlOne.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                viewOne.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                tvProgramOne.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                if (hasFocus) {
                    vgMain.smoothScrollToPosition(0);
                }
            }
        });

        rlTwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                viewTwo.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                tvProgramTwo.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                if (hasFocus) {
                    vgMain.smoothScrollToPosition(0);
                }
            }
        });

        // Runs only when ClickUtils.isFastClick returns true, then dispatches on the tile's
        // element_type: live, trailer or review open the live player, video the player, picture2 a
        // big image, apk an install or launch, specialPrice the order page.
        rlOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    if (data0 != null && data0.data != null && data0.data.size() > 0) {
                        // Logs the tile's item id and its position as row-column text; this tile
                        // is "1-1".
                        MobclickAgent.onEvent(mContext, "ad_number", "" + data0.data.get(roll1Index).contents.get(0).id);
                        MobclickAgent.onEvent(mContext, "click_pos", "1-1");//被点击的本地坑位 格式：行-列
                        if ((data0.data.get(roll1Index).contents.get(0).element_type.equals("live") ||
                                data0.data.get(roll1Index).contents.get(0).element_type.equals("trailer") ||
                                data0.data.get(roll1Index).contents.get(0).element_type.equals("review")) && mContext != null) {
                            sendTrack();
                            ActivityIntentUtil.getInstance().startLVPLActivity(mContext, data0.data.get(roll1Index).contents.get(0) == null || data0.data.get(roll1Index).contents.get(0).id == null ?
                                            "0" : data0.data.get(roll1Index).contents.get(0).id,
                                    data0.data.get(roll1Index).contents.get(0).element_name,
                                    data0.data.get(roll1Index).contents.get(0).element_id, true, false, true);
                        } else if (data0.data.get(roll1Index).contents.get(0).element_type.equals("video")) {
                            sendTrack();
                            ActivityIntentUtil.getInstance().startPlayerActivity(mContext,
                                    data0.data.get(roll1Index).contents.get(0) == null || data0.data.get(roll1Index).contents.get(0).id == null ?
                                            "0" : data0.data.get(roll1Index).contents.get(0).id,
                                    data0.data.get(roll1Index).contents.get(0).element_name,
                                    data0.data.get(roll1Index).contents.get(0).element_id);
                        } else if (data0.data.get(roll1Index).contents.get(0).element_type.equals("picture2")) {
                            sendTrack();
                            ActivityIntentUtil.getInstance().startBigImgActivity(mContext, data0.data.get(roll1Index).contents.get(0).element_big_img);
                        } else if (data0.data.get(roll1Index).contents.get(0).element_type.equals("apk")) {
                            // versionname is passed to checkAppInstalled and startAPP; when the
                            // app is already installed it is launched instead of downloaded.
                            if (!ApkUtil.checkAppInstalled(mContext, data0.data.get(roll1Index).contents.get(0).versionname == null ? "" : data0.data.get(roll1Index).contents.get(0).versionname)) {
                                // A download is requested when versioncode is empty or differs
                                // from this app's own version code; the event is handled by
                                // onMessageEvent type 10, which only accepts paths containing
                                // ".apk".
                                if (data0.data.get(roll1Index).contents.get(0).versioncode == null || data0.data.get(roll1Index).contents.get(0).versioncode.isEmpty() ||
                                        (Integer.parseInt(data0.data.get(roll1Index).contents.get(0).versioncode) != ApkUtil.getAPPVersionCodeFromAPP(App.getInstance().getApplicationContext()))) {
                                    EventBus.getDefault().post(new MessageEvent(10, data0.data.get(roll1Index).contents.get(0).url));
                                }
                            } else {
                                sendTrack();
                                ApkUtil.startAPP(mContext, data0.data.get(roll1Index).contents.get(0).versionname == null ? "" : data0.data.get(roll1Index).contents.get(0).versionname);
                            }
                        } else if (data0.data.get(roll1Index).contents.get(0).element_type.equals("specialPrice")) {
                            sendTrack();
                            Intent intent = new Intent(mContext, OrderAllActivity.class);
                            intent.putExtra("name", data0.data.get(roll1Index).contents.get(0).element_name);
                            startActivity(intent);
                        }
                    }
                }
            }
        });

        // Same dispatch as tile one but for the "roll2" block, logged as position "1-2".
        rlTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    if (data0 != null && data0.data != null && data0.data.size() > 0) {
                        MobclickAgent.onEvent(mContext, "ad_number", "" + data0.data.get(roll2Index).contents.get(0).id);
                        MobclickAgent.onEvent(mContext, "click_pos", "1-2");//被点击的本地坑位 格式：行-列
                        if ((data0.data.get(roll2Index).contents.get(0).element_type.equals("live") ||
                                data0.data.get(roll2Index).contents.get(0).element_type.equals("trailer") ||
                                data0.data.get(roll2Index).contents.get(0).element_type.equals("review")) && mContext != null) {
                            sendTrack();
                            ActivityIntentUtil.getInstance().startLVPLActivity(mContext, data0.data.get(roll2Index).contents.get(0) == null || data0.data.get(roll2Index).contents.get(0).id == null ?
                                            "0" : data0.data.get(roll2Index).contents.get(0).id,
                                    data0.data.get(roll2Index).contents.get(0).element_name,
                                    data0.data.get(roll2Index).contents.get(0).element_id, true, false, true);
                        } else if (data0.data.get(roll2Index).contents.get(0).element_type.equals("video")) {
                            sendTrack();
                            ActivityIntentUtil.getInstance().startPlayerActivity(mContext,
                                    data0.data.get(roll2Index).contents.get(0) == null || data0.data.get(roll2Index).contents.get(0).id == null ?
                                            "0" : data0.data.get(roll2Index).contents.get(0).id,
                                    data0.data.get(roll2Index).contents.get(0).element_name,
                                    data0.data.get(roll2Index).contents.get(0).element_id);
                        } else if (data0.data.get(roll2Index).contents.get(0).element_type.equals("picture2")) {
                            sendTrack();
                            ActivityIntentUtil.getInstance().startBigImgActivity(mContext, data0.data.get(roll2Index).contents.get(0).element_big_img);
                        } else if (data0.data.get(roll2Index).contents.get(0).element_type.equals("apk")) {
                            if (!ApkUtil.checkAppInstalled(mContext, data0.data.get(roll2Index).contents.get(0).versionname == null ? "" : data0.data.get(roll2Index).contents.get(0).versionname)) {
                                if (data0.data.get(roll2Index).contents.get(0).versioncode == null || data0.data.get(roll2Index).contents.get(0).versioncode.isEmpty() ||
                                        (Integer.parseInt(data0.data.get(roll2Index).contents.get(0).versioncode) != ApkUtil.getAPPVersionCodeFromAPP(App.getInstance().getApplicationContext()))) {
                                    EventBus.getDefault().post(new MessageEvent(10, data0.data.get(roll2Index).contents.get(0).url));
                                }
                            } else {
                                sendTrack();
                                ApkUtil.startAPP(mContext, data0.data.get(roll2Index).contents.get(0).versionname == null ? "" : data0.data.get(roll2Index).contents.get(0).versionname);
                            }
                        } else if (data0.data.get(roll2Index).contents.get(0).element_type.equals("specialPrice")) {
                            sendTrack();
                            Intent intent = new Intent(mContext, OrderAllActivity.class);
                            intent.putExtra("name", data0.data.get(roll2Index).contents.get(0).element_name);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        return view;
    }

    /**
     * Restarts the work that onPause stopped: the dwell-time clock, ScreenService, the preview
     * stream, the focus setup and the one-second clock executor.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Start of the home dwell time; sendTrack reports it and zeroes it, and this line starts a
        // new measurement each time the screen returns.
        trackStartTime = System.currentTimeMillis();

        Intent intent = new Intent(mContext, ScreenService.class);
        //给这个任务设置标记
        intent.putExtra("time", 0);
        intent.putExtra("type", 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        // isFirstPlayVideo is cleared by playVideo, so the first resume after creation does not
        // play here and leaves that to initData; later resumes rebuild the player that onPause
        // released, only if the header is on screen.
        if (!isFirstPlayVideo && mSurfaceViewIsShown) {
            Log.e("2222222222222223", "onKeyDown: " + VideoKeeper.getChannelId() + "," + VideoKeeper.getVideoId() + "," + VideoKeeper.getVideoName());
            if (!VideoKeeper.getVideoId().isEmpty() && !VideoKeeper.getVideoName().isEmpty() && !VideoKeeper.getChannelId().isEmpty()) {
                videoId = VideoKeeper.getVideoId();
                videoName = VideoKeeper.getVideoName();
                channelId = VideoKeeper.getChannelId();
                programId = channelId;
                playRemenber = 1;
                loader.programAuthenticationBig(String.valueOf(channelId), AcKeeper.getOpenId(MainActivity.this).isEmpty() ? "0" : AcKeeper.getOpenId(MainActivity.this), "Live", AcKeeper.getIsVip(MainActivity.this).isEmpty() ? "0" : AcKeeper.getIsVip(MainActivity.this),
                        new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                            @Override
                            public void onDataLoaded(ProgramAuthenticationBigBean urlBean, String msg) {
                                if (urlBean.data != null && urlBean.data.code == 0 && urlBean.data.url != null && !urlBean.data.url.isEmpty()) {
                                    mPlayUrl = NdkTest.decrypt(urlBean.data.url);
                                    playVideo(mPlayUrl);
                                } else if (playRemenber == 1) {
                                    playOriginalTrailor();
                                }
                            }
                        });
            } else if (!TextUtils.isEmpty(mPlayUrl)) {
                // The last URL is replayed after one second rather than at once, giving the
                // surface time to be ready again after the activity returns.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playVideo(mPlayUrl);
                    }
                }, 1000);
            }
        }

        // The order button is hidden whenever ChannelIdKeeper reports the channel as free.
        tvOrder.setVisibility(ChannelIdKeeper.getIsFree() ? View.GONE : View.VISIBLE);

        // Same focus guard as in initData, here with a 500 ms delay: top-bar buttons are disabled,
        // the preview takes focus if shown, then the buttons are re-enabled.
        rlUserCenter.setFocusable(false);
        btnLogin.setFocusable(false);
        tvOperationDescription.setFocusable(false);
        tvDiagnosticInformation.setFocusable(false);
        tvOrder.setFocusable(false);
        if (AcKeeper.isLogin(mContext)) {
            rlUserCenter.setVisibility(View.VISIBLE);
            if (!isDestroy(this)) {
                GlideUtils.loadImage(AcKeeper.getHeadImg(mContext), mContext, ivHeader, R.drawable.icon_ours);
            }
            btnLogin.setVisibility(View.GONE);
        } else {
            rlUserCenter.setVisibility(View.GONE);
            btnLogin.setVisibility(View.VISIBLE);
        }


        if (mSurfaceViewIsShown) {
            media_container.requestFocus();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rlUserCenter.setFocusable(true);
                btnLogin.setFocusable(true);
                tvOperationDescription.setFocusable(true);
                tvDiagnosticInformation.setFocusable(true);
                tvOrder.setFocusable(true);
                if (mSurfaceViewIsShown) {
                    media_container.requestFocus();
                }
            }
        }, 500);
        // A new single-thread executor is built on every resume because onPause shuts the previous
        // one down; it fires at once and then every second.
        mScheduledExecutorService = new ScheduledThreadPoolExecutor(1);
        mScheduledExecutorService.scheduleAtFixedRate(
                new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(TIMER_TIME);
                    }
                },
                0,
                1,
                TimeUnit.SECONDS);
    }

    /**
     * Ends the current session: sends the exit log, releases the player, stops the clock, reports
     * the remaining watch time and cancels the periodic reporter.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Seconds since onPrepared reset startTimePlay, or since playVideoSub set it if the stream
        // never prepared.
        duration = (System.currentTimeMillis() - startTimePlay) / 1000;
        // The exit log is built on a new thread inside the getAuthData callback, so its fields are
        // read after this method returns and may reflect later changes.
        if (App.getInstance().isShiYun && isPlaying) {
            App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                @Override
                public void onDataLoaded(String data, String msg) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            SKLogPlayExitBean sklog = new SKLogPlayExitBean(App.getInstance().sn, App.getInstance().modelName, channelId,
                                    videoName, programName, source, duration, App.getInstance().ip, MacKeeper.getMac(),
                                    (int) (System.currentTimeMillis() / 1000));
                            String SKLogJson = "{\"event\":\"otvcloud_live_play_exit\",\"properties\":" + JsonUtils.toJson(sklog) + "}";
                            SKLogUtils.LogSender(SKLogJson);
                        }
                    }).start();

                }
            });
        }

        MobclickAgent.onPause(this);

        // mEventId is the "prepare" event from playVideoSub; it is closed before the player is
        // released.
        if (null != mMediaPlayer) {
            mMediaPlayer.endEvent(mEventId);
            // 释放通过 MediaPlayerFactory3 初始化的播放器
            MediaPlayerFactory3.release();
            mMediaPlayer = null;
        }
        // Stops the clock ticks; onResume creates a new executor, so this must stay paired with
        // that creation.
        mScheduledExecutorService.shutdownNow();
        mScheduledExecutorService = null;

        long endTime = System.currentTimeMillis();
        // startTime is 0 until the first playVideoSub; afterwards it holds the end of the last
        // reported slice, so only the unreported seconds are sent.
        if (startTime != 0)
            fireUserEvent(endTime, videoId, (endTime - startTime) / 1000);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 时间控制
     */
    private void timeShow() {
        // Called once a second through mHandler; loads the font from assets and shows the current
        // time as HH:mm.
        long nowTime = System.currentTimeMillis();
        Typeface mTypeFace = Typeface.createFromAsset(getAssets(), "fonts/FuturaStd-CondensedLight.otf");
        mSystemTime.setTypeface(mTypeFace);
        mSystemTime.setText(DateTimeUtil.toTime(nowTime, "HH:mm"));
    }

    /**
     * 播放视频
     */
    public void playVideo(final String path) {
        // A stored decoding setting of 1 switches the player to software decoding before the next
        // stream is built.
        if (DecodingKeeper.getDecoding() == 1) {
            OTVPlayer.forceUseSoftware(true);
        }
        isFirstPlayVideo = false;
        mProgressBar.setVisibility(View.VISIBLE);

        LogUtil.e("" + path);
        // An empty path stops here with a toast and leaves the current player untouched; playback
        // only goes on with a URL.
        if (path == null || "".equals(path)) {
            mProgressBar.setVisibility(View.GONE);
            ToastUtils.shortShow(App.getInstance().getString(R.string.play_no_url));
            return;
        }

        // For logged-in users the VIP and free flags are refreshed before playing, and the free
        // flag passed on comes from the server or else from the stored value; logged-out users
        // always pass 0.
        if (AcKeeper.isLogin(mContext)) {
            loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                @Override
                public void onDataLoaded(VipInfoBean resultBean, String msg) {
                    if (resultBean == null || resultBean.data == null || resultBean.data.isVip == null || resultBean.data.isFree == null) {
                        playVideoSub(path, Integer.parseInt(AcKeeper.getIsFree(App.getInstance())));
                    } else {
                        AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()),
                                AcKeeper.getHeadImg(App.getInstance()), AcKeeper.getTel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()),
                                resultBean.data.isVip, resultBean.data.isFree);
                        playVideoSub(path, Integer.parseInt(resultBean.data.isFree));
                    }
                }
            });
        } else {
            playVideoSub(path, 0);
        }
    }

    /**
     * Builds or reuses the player for path, resets the session counters, starts asynchronous
     * preparation and restarts the watch-time timer; any exception hides the spinner and shows a
     * play error toast.
     */
    private void playVideoSub(String path, int isFree) {
        try {
            // Flags are mapped to ints here: software decoding 2 else 1, mode "1" to 1, sequence
            // "desc" to 1, and a null analytics channel becomes "YUN_DIAN_SHI".
            VideoInfo videoInfo = MediaPlayerFactory3.getVideoInfo(channelId, videoName, videoName,
                    path == null ? "" : path, "lvpl",
                    OTVPlayer.isUseSoftware() ? 2 : 1, isFree, 10, ModeKeeper.getMode().equals("1") ? 1 : 0,
                    SettingKeeper.getSequence().equals("desc") ? 1 : 0, ChannelIdKeeper.getShortChannelId(),
                    AnalyticsConfig.getChannel(App.getInstance()) == null ? "YUN_DIAN_SHI" : AnalyticsConfig.getChannel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()),
                    ApkUtil.getAPPVersionName(App.getInstance()));

            // A new player is built only when none exists; an existing one gets a new tracker
            // VideoInfo and reset so it can take a new data source.
            if (mMediaPlayer == null) {
                Log.e("qwert", "playVideoSub: mMediaPlayer is null ");
                mMediaPlayer = MediaPlayerFactory3.getInstance(getApplicationContext(), MediaPlayerFactory3.getTrackerInfo(getApplicationContext(), videoInfo, "lvpl"));
            } else {
                Log.e("qwert", "playVideoSub: mMediaPlayer is not null ");
                VideoInfo videoInfo1 = MediaPlayerFactory3.getVideoInfo(channelId, videoName, videoName,
                        path == null ? "" : path, "lvpl",
                        OTVPlayer.isUseSoftware() ? 2 : 1, isFree, 10, ModeKeeper.getMode().equals("1") ? 1 : 0,
                        SettingKeeper.getSequence().equals("desc") ? 1 : 0, ChannelIdKeeper.getShortChannelId(),
                        AnalyticsConfig.getChannel(App.getInstance()) == null ? "YUN_DIAN_SHI" : AnalyticsConfig.getChannel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()),
                        ApkUtil.getAPPVersionName(App.getInstance()));

                mMediaPlayer.resetVideoTracker(this, "lvpl", videoInfo1);
                mMediaPlayer.reset();
            }
            // isPlaying stays false until onPrepared; duration and both start times restart so
            // logs and watch time count only this stream.
            isPlaying = false;
            startTime = System.currentTimeMillis();
            duration = 0;
            source = TypeKeeper.getType().equals("0") ? "my_app" : "ismartv";
            startTimePlay = System.currentTimeMillis();
            // The event id is kept in mEventId so onPause, onCompletion, the scroll listener and
            // Back can close the same event.
            mEventId = mMediaPlayer.beginEvent("prepare");
            //开启数据发送
            mMediaPlayer.startSend();
            // The callback is added again on each play so a newly created surface is passed to
            // this player through surfaceCreated.
            mCreateHolder = mSurfaceView.getHolder();
            mCreateHolder.addCallback(this);
            mMediaPlayer.setDataSource(path, 0);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnInfoListener(this);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setDisplay(mSurfaceView.getHolder());
            mMediaPlayer.prepareAsync();
            // The old timer is cancelled before a new one is made, so only one reporter runs per
            // stream.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    long endTime = System.currentTimeMillis();
                    // Runs after 100 ms and then every 300,000 ms; a slice is reported only when
                    // more than one whole second passed, so the first run (0 s) sends nothing and
                    // each later run sends about 300 s and moves startTime forward.
                    if ((endTime - startTime) / 1000 > 1) {
                        fireUserEvent(endTime, videoId, (endTime - startTime) / 1000);
                        startTime = endTime;
                    }
                }
            }, 100, 5 * 60 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
            mProgressBar.setVisibility(View.GONE);
            ToastUtils.shortShow(App.getInstance().getString(R.string.play_error));
        }
    }

    /**
     * Only toggles the buffering spinner for the three listed codes and returns false for all of
     * them.
     */
    @Override
    public boolean onInfo(OTVPlayer mp, int what, int extra) {
        switch (what) {
            // 开始缓冲
            case 701:
                mProgressBar.setVisibility(View.VISIBLE);
                break;
            // 缓冲完成，继续播放
            case 702:
                mProgressBar.setVisibility(View.GONE);
                break;
            // 开始渲染画面
            case 3:
                mProgressBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width,
                               int height) {
    }

    /**
     * Attaches the display only when a player already exists; a player built later gets the holder
     * in playVideoSub instead.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (mMediaPlayer != null && surfaceHolder != null) {
            mMediaPlayer.setDisplay(surfaceHolder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }


    /**
     * Removes both pending message types and all other callbacks so no clock tick or ScreenService
     * start reaches a destroyed activity, then drops the adapter references and unregisters from
     * the bus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        FileDownloader.getImpl().clearAllTaskData();
        mHandler.removeMessages(TIMER_TIME); // 清除Handler的消息
        mHandler.removeMessages(10086); // 清除Handler的消息
        mHandler.removeCallbacksAndMessages(null); // 移除回调和消息
        if (vgMain != null) {
            vgMain = null;
        }
        if (mainVgAdapter != null) {
            mainVgAdapter = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Remembers the last vertical direction; the scroll listener only restores tile focus after an
     * Up press.
     */
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                isUp = true;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                isUp = false;
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Whether the preview header was visible when scrolling last stopped; it gates replay in
     * onResume, focus requests and error toasts.
     */
    private boolean mSurfaceViewIsShown = true;

    /**
     * Handles every key-down before the views see it: it delays the ScreenService start, walks
     * Back through the overlays, routes Center or Enter to the ad, and swallows other keys while
     * the ad is shown.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        final int keyCode = keyEvent.getKeyCode();
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            // Each key press cancels and re-posts message 10086, so ScreenService starts one
            // second after the last key press, not once per key.
            mHandler.removeMessages(10086); // 清除Handler的消息
            mHandler.sendEmptyMessageDelayed(10086, 1000); // 延迟1s==1*1000
            // Back closes the download overlay first, then the ad overlay, and only then stops
            // playback and opens the exit screen; it is always consumed.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (rlDownload.getVisibility() == View.VISIBLE) {
                    rlDownload.setVisibility(View.GONE);
                } else if (rlAd.getVisibility() == View.VISIBLE) {
                    rlAd.setVisibility(View.GONE);
                    media_container.setClickable(true);
                } else {
                    // Marks the session source as an exit; the player is released only if it is
                    // playing at that moment.
                    source = "EXIT";
                    if (null != mMediaPlayer && mMediaPlayer.isPlaying()) {
                        mMediaPlayer.endEvent(mEventId);
                        // 释放通过 MediaPlayerFactory3 初始化的播放器
                        MediaPlayerFactory3.release();
                        mMediaPlayer = null;
                    }
                    sendTrack();
                    startActivity(new Intent(this, LoginOutActivityNew.class));
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                // While the ad is shown, the preview is made non-clickable so the same Enter press
                // does not also open it; the press is consumed unless ClickUtils.isFastClick
                // returns true.
                if (rlAd.getVisibility() == View.VISIBLE) {
                    media_container.setClickable(false);
                    if (!ClickUtils.isFastClick()) {
                        return true;
                    }
                    // Inside these blocks the local Intent shadows the int field intent; the
                    // condition itself reads the field set by getAd.
                    if (intent == 5) {
                        MobclickAgent.onEvent(mContext, "ad_number", "" + clickId);
                        MobclickAgent.onEvent(mContext, "click_pos", "0-1");//被点击的本地坑位
                        sendTrack();
                        Intent intent = new Intent(mContext, OrderAllActivity.class);
                        intent.putExtra("name", "启动推荐位");
                        startActivity(intent);
                        rlAd.setVisibility(View.GONE);
                        media_container.setClickable(true);
                    } else if (intent == 6) {
                        MobclickAgent.onEvent(mContext, "ad_number", "" + clickId);
                        MobclickAgent.onEvent(mContext, "click_pos", "0-2");//被点击的本地坑位
                        sendTrack();
                        Intent intent = new Intent(mContext, OrderAllActivity.class);
                        intent.putExtra("name", "启动推荐位");
                        startActivity(intent);
                        rlAd.setVisibility(View.GONE);
                        media_container.setClickable(true);
                    } else if (intent == 7) {
                        MobclickAgent.onEvent(mContext, "ad_number", "" + clickId);
                        MobclickAgent.onEvent(mContext, "click_pos", "0-3");//被点击的本地坑位
                        sendTrack();
                        ActivityIntentUtil.getInstance().startLVPLActivity(mContext, intentId, intentName, intentId, true, false, true);
                        rlAd.setVisibility(View.GONE);
                        media_container.setClickable(true);
                    }
                    return true;
                }
            } else {
                // Any other key is swallowed while the ad is visible, so focus cannot move behind
                // the overlay.
                if (rlAd.getVisibility() == View.VISIBLE) {
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    /**
     * 需要时检测版本更新
     */
    private void initPression() {
        // The launching intent can turn off the version check and ads with show_ad=false; the
        // default is true.
        boolean showAd = getIntent().getBooleanExtra("show_ad", true);
        if (showAd) {
            checkVersion();
        }
    }

    /**
     * 检测版本更新
     */
    private void checkVersion() {
        // Any bad status or a keyValue that is not a JSON object skips the update and goes to
        // getAd, so the ad is shown only when no update is needed.
        loader.getUPdateKeyValue(App.getInstance().getPackageName(), new AsyncDataLoadListener<CheckUpdateBean>() {
            @Override
            public void onDataLoaded(CheckUpdateBean result, String msg) {
                if (result == null || result.statusCode == null || !result.statusCode.equals("200")) {
                    getAd();
                    return;
                }
                if (result.data == null || result.data.keyValue == null || result.data.keyValue.isEmpty() || !JsonUtils.IsJSONObject(result.data.keyValue)) {
                    getAd();
                    return;
                }
                // The update description is parsed from the keyValue JSON string; versionCode must
                // be a decimal integer for the comparison below.
                UpdateBeanNew ubn = new Gson().fromJson(result.data.keyValue, UpdateBeanNew.class);
                // An update opens only when the remote code is greater than the installed one;
                // equal or lower codes go to getAd.
                if (ubn.versionCode != null && Integer.parseInt(ubn.versionCode) > ApkUtil.getAPPVersionCodeFromAPP(mContext)) {
                    // Called directly with false before leaving for the update screen;
                    // onMessageEvent type 13 calls it with true again.
                    onWindowFocusChanged(false);
                    sendTrack();
                    Intent intent = new Intent(mContext, ForceUpdateActivityNew.class);
                    intent.putExtra("downloadUrl", ubn.apkUrl);
                    intent.putExtra("forceUpgrade", ubn.type);
                    intent.putExtra("description", ubn.des);
                    intent.putExtra("code", ubn.versionCode);
                    intent.putExtra("number", ubn.versionNumber);
                    startActivity(intent);
                } else {
                    getAd();
                }
            }
        });
    }

    private static final int REQUEST_PERMISSION_CODE = 1;

    /**
     * A grant for request code 1 reruns the version check under the same show_ad rule; a denial
     * only shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    boolean showAd = getIntent().getBooleanExtra("show_ad", true);
                    if (showAd) {
                        checkVersion();
                    }
                } else {
                    ToastUtils.shortShow("请开启读写权限！");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Each destination first calls sendTrack so the home dwell time is reported before leaving.
     */
    @OnClick({R.id.btnLogin, R.id.tvOperationDescription, R.id.tvOrder, R.id.rlUserCenter, R.id.tvDiagnosticInformation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnLogin://登录
                sendTrack();
                // Login opens for a result with request code 10000; onActivityResult only acts on
                // 996, and it always returns focus to the preview.
                startActivityForResult(new Intent(mContext, WeChatLoginActivity.class), 10000);
                break;
            case R.id.rlUserCenter:
                sendTrack();
                Intent intent123 = new Intent(mContext, UserActivityNew.class);
                intent123.putExtra("NUM", 0);
                startActivity(intent123);
                break;
            case R.id.tvOperationDescription://操作说明
                sendTrack();
                Intent intent1 = new Intent(mContext, ChangeModeActivity.class);
                intent1.putExtra("program_element_id", videoId);
                intent1.putExtra("program_element_name", videoName);
                intent1.putExtra("program_element_channel_id", channelId);
                // Passes the current preview channel; a RESULT_OK reply for code 996 shows the
                // normal-mode toast in onActivityResult.
                startActivityForResult(intent1, 996);
                break;
            case R.id.tvOrder:
                sendTrack();
                Intent intent = new Intent(mContext, OrderAllActivity.class);
                // The order page name depends on the stored VIP flag: "1" means renewal, anything
                // else a new order.
                intent.putExtra("name", AcKeeper.getIsVip(mContext).equals("1") ? "首页续费VIP" : "首页订购VIP");
                startActivity(intent);
                break;
            case R.id.tvDiagnosticInformation://诊断信息
                sendTrack();
                startActivity(new Intent(mContext, DiagnosticInformationActivity.class));
                break;
        }
    }

    @OnFocusChange(R.id.rlUserCenter)
    public void onFocusChange(View view) {
        switch (view.getId()) {
            case R.id.rlUserCenter:
                // The user center's text turns dark while focused and white otherwise, to contrast
                // with its focus background.
                tvUserCenter.setTextColor(ContextCompat.getColor(mContext, view.hasFocus() ? R.color.color_383637 : R.color.white));
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * isFirstTracker lets only the first prepared stream report load time; trackStartTime is the
     * dwell-time start used by sendTrack, where 0 means already reported.
     */
    private boolean isFirstTracker = true;
    private long trackStartTime = 0;

    /**
     * Runs on the main thread. Type 13 restores window focus and shows the ad, 10 starts an APK
     * download, 20 refreshes the login header and focus, and 7001 redraws the preview surface.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // The ad is shown here under the same show_ad rule as initPression, without a new version
        // check.
        if (event.type == 13) {
            onWindowFocusChanged(true);
            boolean showAd = getIntent().getBooleanExtra("show_ad", true);
            if (showAd) {
                getAd();
            }

        } else if (event.type == 10 && event.path != null && event.path.contains(".apk")) {
            // The task saved in pending tells whether a download is still running; a second
            // request then only shows a toast.
            if (baseDownloadTask != null && baseDownloadTask.isUsing()) {
                ToastUtils.shortShow("正在下载中");
            } else {
                seekBar.setMax(100);
                seekBar.setProgress(0);
                rlDownload.setVisibility(View.VISIBLE);
                downloadApk(true, event.path);
            }
        } else if (event.type == 20) {
            // Same focus guard as onResume: disable the top bar, scroll to the top, refresh login
            // views, then re-enable after 500 ms.
            rlUserCenter.setFocusable(false);
            btnLogin.setFocusable(false);
            tvOperationDescription.setFocusable(false);
            tvDiagnosticInformation.setFocusable(false);
            tvOrder.setFocusable(false);
            vgMain.scrollToPosition(0);
            if (AcKeeper.isLogin(mContext)) {
                rlUserCenter.setVisibility(View.VISIBLE);
                if (!isDestroy(this)) {
                    GlideUtils.loadImage(AcKeeper.getHeadImg(mContext), mContext, ivHeader, R.drawable.icon_ours);
                }
                btnLogin.setVisibility(View.GONE);
            } else {
                rlUserCenter.setVisibility(View.GONE);
                btnLogin.setVisibility(View.VISIBLE);
            }

            media_container.requestFocus();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rlUserCenter.setFocusable(true);
                    btnLogin.setFocusable(true);
                    tvOperationDescription.setFocusable(true);
                    tvDiagnosticInformation.setFocusable(true);
                    tvOrder.setFocusable(true);
                    media_container.requestFocus();
                }
            }, 500);
        } else if (event.type != 173 && event.type == 7001) {
            // 刷新播放画面
            mSurfaceView.setVisibility(View.GONE);
            // Hiding and showing the SurfaceView again makes the surface be recreated, so
            // surfaceCreated hands it to the current player.
            mSurfaceView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onPrepared(OTVPlayer mp) {
        // Here duration is the prepare time in seconds, sent in the start log; it is then reset so
        // onPause measures watching time from this point.
        duration = (System.currentTimeMillis() - startTimePlay) / 1000;

        if (App.getInstance().isShiYun) {
            // Set before the log is sent, so a pause even before the log goes out still sends an
            // exit log.
            isPlaying = true; //只有prepared回调过了，才将全局isPlaying置为true
            App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                @Override
                public void onDataLoaded(String data, String msg) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //sn, model, content_id, content_name, program_name, entry_src, duration, ip, mac, uts
                            SKLogPlayStartBean sklog = new SKLogPlayStartBean(App.getInstance().sn, App.getInstance().modelName, channelId,
                                    videoName, programName, source, duration, App.getInstance().ip, MacKeeper.getMac(),
                                    (int) (System.currentTimeMillis() / 1000));
                            String SKLogJson = "{\"event\":\"otvcloud_live_play_start\",\"properties\":" + JsonUtils.toJson(sklog) + "}";
                            SKLogUtils.LogSender(SKLogJson);
                        }
                    }).start();

                }
            });
        }
        // Resetting after the log call is safe because the log thread reads duration later; note
        // it may then read 0 rather than the prepare time.
        duration = 0;//重置
        startTimePlay = System.currentTimeMillis();
        mp.start();
        mProgressBar.setVisibility(View.GONE);
        // Sends the time from onCreate to the first prepared stream once per activity instance.
        if (isFirstTracker) {
            isFirstTracker = false;
            TrackerLoader.loadingTime(System.currentTimeMillis() - trackerStartTime, "首页加载时长");
        }

    }

    /**
     * Code -38 and 9999/9999 are silent, and errors while the header is off screen show nothing;
     * otherwise the spinner hides, a toast shows and a remembered channel falls back to the
     * default one.
     */
    @Override
    public boolean onError(OTVPlayer mp, int what, int extra, String msg) {

        // 错误码 -38（0xFFFFFFDA）与 9999/9999 不提示
        if (what != -38 && !(what == 9999 && extra == 9999) && mSurfaceViewIsShown) {
            mProgressBar.setVisibility(View.GONE);
            ToastUtils.shortShow(App.getInstance().getString(R.string.play_error));
            if (playRemenber == 1) {
                playOriginalTrailor();
            }
        }
        // The error message is uploaded on a background thread only when both upload keys from
        // initData are non-empty.
        ThreadUtils.executeByFixed(3, new ThreadUtils.SimpleTask<Void>() {
            @Nullable
            @Override
            public Void doInBackground() throws Throwable {
                if (UploadKeeper.getAk() == null || UploadKeeper.getAk().isEmpty() || UploadKeeper.getSk() == null || UploadKeeper.getSk().isEmpty()) {
                    return null;
                }
                App.getInstance().setupSLSClient(UploadKeeper.getAk(), UploadKeeper.getSk());
                App.getInstance().asyncUploadLog("", "player-error-0 openid = " + AcKeeper.getOpenId(App.getInstance()) + ",mac = " + MacKeeper.getMac() + ",ip = " + IpUtil.GetNetIp() + ",msg = " + msg, false);
                return null;
            }

            @Override
            public void onSuccess(Void result) {

            }
        });
        // Returns true for every error, including the silent ones.
        return true;
    }

    @Override
    public void onCompletion(OTVPlayer mp) {
        // Closes the prepare event and replays the same URL, so a finished stream restarts.
        if (mMediaPlayer instanceof OTVMediaPlayer3) {
            mMediaPlayer.endEvent(mEventId);
        }
        if (!TextUtils.isEmpty(mPlayUrl)) {
            playVideo(mPlayUrl);
        }
    }

    /**
     * Treats null, finishing, or on API 17+ destroyed activities as gone; callers skip image loads
     * in those cases.
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    //用户观看时长上报
    public void fireUserEvent(long endTime, String video_id, long duration) {
        // Nothing is sent for a zero end time, an empty id or a non-positive duration; video_id is
        // passed through Integer.parseInt, so it must be a decimal integer string.
        if (endTime == 0 || video_id == null || video_id.isEmpty() || duration <= 0) {
            return;
        }
        ThreadUtils.executeByFixed(3, new ThreadUtils.SimpleTask<Void>() {
            @Nullable
            @Override
            public Void doInBackground() throws Throwable {
                Map result = new HashMap();
                YbkSDK ybkSDK = new YbkSDK();
                SharedPreferences preferences = App.getInstance().getApplicationContext().getSharedPreferences("BKL", Context.MODE_PRIVATE);
                Log.d("bkl", "fireUserEvent: " + duration + "," + video_id);
                // Uses the address saved by the registration in onCreate and caps each slice at
                // 300 seconds, so 420 becomes 300 while 120 stays 120.
                result = ybkSDK.fireUserEvent("0x" + preferences.getString("address", ""),
                        3,
                        "0x0000000000000000000000000000000000000000",
                        Integer.parseInt(video_id),
                        (int) duration > 300 ? 300 : (int) duration);
                Log.d("bkl", "fireUserEvent: " + result);
                return null;
            }

            @Override
            public void onSuccess(Void result) {

            }
        });
    }

    /**
     * 播放原始宣传片
     */
    public void playOriginalTrailor() {
        // Switches the preview to the default live-block item found in initData; without it
        // nothing happens.
        if (contentsBean != null) {
            videoId = contentsBean.element_id == null ? " " : contentsBean.element_id;
            videoName = contentsBean.element_name == null ? " " : contentsBean.element_name;
            channelId = contentsBean.element_id == null ? " " : contentsBean.element_id;
            programId = channelId;
            // Setting 2 here means a later failure will not call this method again.
            playRemenber = 2;
            loader.programAuthenticationBig(channelId, AcKeeper.getOpenId(this).isEmpty() ? "0" : AcKeeper.getOpenId(this), "Live", AcKeeper.getIsVip(this).isEmpty() ? "0" : AcKeeper.getIsVip(this),
                    new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                        @Override
                        public void onDataLoaded(ProgramAuthenticationBigBean urlBean, String msg) {
                            if (urlBean.data != null && urlBean.data.code == 0 && urlBean.data.url != null && !urlBean.data.url.isEmpty()) {
                                mPlayUrl = NdkTest.decrypt(urlBean.data.url);
                                playVideo(mPlayUrl);
                            }
                        }
                    });
        }
    }

    /**
     * Downloads an APK to the path from DownLoadManager, shows progress on the seek bar, then
     * installs; retry true allows one more attempt with retry false.
     */
    private void downloadApk(Boolean retry, final String url) {
        DownLoadManager dm = new DownLoadManager(MainActivity.this);
        final String path = dm.getApkPath(url, retry);
        FileDownloader.getImpl().create(url)
                .setPath(path)
                .setListener(new FileDownloadListener() {
                    int totalSize = 0;

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Saving the task here lets onMessageEvent reject a second download while
                        // this one is in use.
                        baseDownloadTask = task;
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Progress with an unknown total is ignored, so the bar keeps its previous
                        // state.
                        if (totalBytes <= 0) {
                            return;
                        }
                        seekBar.setMax(totalBytes);
                        seekBar.setProgress(soFarBytes);
                        // Percent truncates toward zero: 512 of 2048 bytes gives 0.25 * 100 = 25,
                        // shown as "25%".
                        tvSeekProgress.setText(((int) (((float) soFarBytes / (float) totalBytes) * 100)) + "%");
                        totalSize = totalBytes;
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        seekBar.setProgress(totalSize);
                        tvSeekProgress.setText("100%");
                        // After 800 ms the overlay closes, the task records are cleared, the
                        // folder and file permissions are set so another process can read the APK,
                        // and the install starts.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rlDownload.setVisibility(View.GONE);
                                tvSeekProgress.setText("0%");
                                baseDownloadTask = null;
                                FileDownloader.getImpl().clearAllTaskData();
                                File file = new File(path);
                                try {
                                    // 755 on the folder and 644 on the file give other users read
                                    // access; a failure here is only printed and the install is
                                    // still attempted.
                                    String command = "chmod 755 " + file.getParent();
                                    Process process = Runtime.getRuntime().exec(command);
                                    process.waitFor();
                                    process.destroy();
                                    command = "chmod 644 " + file.getAbsolutePath();
                                    process = Runtime.getRuntime().exec(command);
                                    process.waitFor();
                                    process.destroy();
                                } catch (IOException | InterruptedException e) {
                                    e.printStackTrace();
                                }
                                ApkUtil.installAPK(MainActivity.this, file);
                            }
                        }, 800);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        baseDownloadTask = null;
                        rlDownload.setVisibility(View.GONE);
                        // The first failure retries once with retry false; the second only shows a
                        // toast.
                        if (retry) {
                            downloadApk(false, url);
                        } else {
                            ToastUtils.shortShow("下载失败");
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }

    /**
     * Fetches the startup ads and shows at most one: the renewal ad when the VIP expires within
     * three days, else the first ordinary ad whose waiting period has passed.
     */
    private void getAd() {

        loader.getAdvertisementsTv("-1", "5", new AsyncDataLoadListener<ADBean>() {
            @Override
            public void onDataLoaded(ADBean adBean, String msg) {
                // Any missing part or non-"200" status ends quietly with no overlay.
                if (adBean == null || adBean.statusCode == null || adBean.data == null || adBean.data.size() <= 0 || adBean.data.get(0).adList == null || adBean.data.get(0).adList.size() <= 0 || !adBean.statusCode.equals("200")) {
                    return;
                }

                ADBean.Data adData = adBean.data.get(0);
                List<ADBean.AdList> adList = adBean.data.get(0).adList;
                List<ADBean.AdList> showList = new ArrayList<>();
                Set<Integer> showListId = new HashSet<>();
                long time = System.currentTimeMillis();
                // 判断是否存在广告列表
                if (AdListKeeper.getAdList().equals("")) {
                    // On first use the fetched list is saved as the local list, so the merge below
                    // starts from it.
                    AdListKeeper.setAdList("{\"adList\":" + JsonUtils.toJson(adList) + "}");
                }
                if (!AdListKeeper.getAdList().equals("") && JsonUtils.IsJSONObject(AdListKeeper.getAdList())) {
                    showList = JsonUtils.fromJson(AdListKeeper.getAdList(), AdListBean.class).adList;
                }
                // 用本地保存的同 id 广告替换，保留其展示完成时间
                renewIndex = -1;
                // A fetched ad with the same id as a saved one is replaced by the saved copy so
                // its end_time carries over; the last ad_type 5 found becomes renewIndex.
                for (int i = 0; i < adList.size(); i++) {
                    if (showList != null && showList.size() > 0) {
                        for (int j = 0; j < showList.size(); j++) {
                            if (adList.get(i).id == showList.get(j).id) {
                                adList.set(i, showList.get(j));
                                break;
                            }
                        }
                    }
                    // ad_type 5 is the renewal ad, excluded from the ordinary loop below.
                    if (adList.get(i).ad_type == 5) {
                        renewIndex = i;
                    }
                }

                // 会员三天内到期时展示续费广告
                if (renewIndex == -1 || adData.isVip == null || !adData.isVip.equals("1") || adData.vip_expire_time == null
                        || TimeUtils.date2TimeStamp(adData.vip_expire_time, "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis() <= 0 ||
                        TimeUtils.date2TimeStamp(adData.vip_expire_time, "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis() >= 259200000L
                        || adList.get(renewIndex).image == null || adList.get(renewIndex).image.isEmpty()) {
                    // Orders ads by show_type from largest to smallest; when either is null the
                    // comparator returns -1.
                    Collections.sort(adList, new Comparator<ADBean.AdList>() {
                        @Override
                        public int compare(ADBean.AdList s1, ADBean.AdList s2) {
                            if (s1.show_type != null && s2.show_type != null) {
                                return Integer.compare(Integer.parseInt(s2.show_type), Integer.parseInt(s1.show_type)); // 降序
                            } else {
                                return -1;
                            }
                        }
                    });
                    // Takes the first ad that is not type 5, has an image and whose end_time has
                    // passed, then pushes its end_time forward by show_type days; show_type "2"
                    // adds 2 * 86,400,000 = 172,800,000 ms, while null adds 0 so it can show again
                    // next time.
                    for (int i = 0; i < adList.size(); i++) {
                        if (adList.get(i).ad_type == 5 || time < adList.get(i).end_time || adList.get(i).image == null || adList.get(i).image.isEmpty()) {
                            continue;
                        }
                        //更新广告展示完成时间
                        adList.get(i).end_time = time + (adList.get(i).show_type == null ? 0 : Integer.parseInt(adList.get(i).show_type)) * oneDayTime;
                        rlAd.setVisibility(View.VISIBLE);
                        if (!isDestroy(MainActivity.this)) {
                            GlideUtils.loadImageNoBg(adList.get(i).image, mContext, ivAd);
                        }
                        // The hint text and click action are set only when the ad has a link; type
                        // 6 opens ordering and type 7 a channel, any other type leaves intent
                        // unchanged.
                        if (adList.get(i).link != null && !adList.get(i).link.isEmpty()) {
                            tvAd.setVisibility(View.VISIBLE);
                            if (adList.get(i).ad_type == 6) {
                                intent = 6;
                                clickId = adList.get(i).id;
                            } else if (adList.get(i).ad_type == 7) {
                                intent = 7;
                                clickId = adList.get(i).id;
                                intentId = adList.get(i).channel_id;
                                intentName = adList.get(i).channel_name;
                            }
                        } else {
                            tvAd.setVisibility(View.GONE);
                        }
                        break;
                    }

                    // The updated end times are saved so the next launch can skip ads still
                    // waiting.
                    AdListKeeper.setAdList("{\"adList\":" + JsonUtils.toJson(adList) + "}");
                    return;
                } else {
                    // Reached when the VIP flag is "1" and the expiry is between now and
                    // 259,200,000 ms (3 * 86,400,000) ahead; an expiry 2 days out (172,800,000 ms)
                    // shows the renewal ad.
                    rlAd.setVisibility(View.VISIBLE);
                    if (!isDestroy(MainActivity.this)) {
                        GlideUtils.loadImageNoBg(adList.get(renewIndex).image, mContext, ivAd);
                    }
                    if (adList.get(renewIndex).link != null && !adList.get(renewIndex).link.isEmpty()) {
                        intent = 5;
                        clickId = adList.get(renewIndex).id;
                        tvAd.setVisibility(View.VISIBLE);
                    } else {
                        tvAd.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Only request code 996 with RESULT_OK shows a toast; focus always goes back to the preview.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 996:
                if (resultCode == RESULT_OK) {
                    ToastUtils.shortShow("已切换至普通模式");
                }
                break;
        }
        media_container.requestFocus();
    }

    /**
     * Sends the home dwell time once and zeroes the start, so several navigations before the next
     * onResume report only one value.
     */
    private void sendTrack() {
        if (trackStartTime != 0) {
            TrackerLoader.userPageAction("首页", System.currentTimeMillis() - trackStartTime);
            trackStartTime = 0;
        }
    }

}
