/*
 * Plays one live channel full screen and handles the sign-in and purchase screens that can block
 * it. On create it reads the channel id, video id and name from the intent and asks
 * programAuthenticationBig for the channel. A zero code gives a URL that is decrypted and played
 * through an OTVMediaPlayer3 drawn on the SurfaceView. Any other code shows either a login QR
 * code, polled through pollHandler, or a product list whose selected item gets a payment QR code,
 * polled every five seconds. Remote keys drive pause, resume and 15-second seeks through
 * switchPanel and messages on mHandlerHost, while a Timer reports watch time every five minutes.
 * After a login, purchase or redeemed code the same authentication call runs again, and onDestroy
 * stops the handlers, the timer and the Rx subscriptions.
 */
package com.dralador.kdds.ui.activity.player;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.google.gson.Gson;
import com.dralador.kdds.App;
import com.dralador.kdds.MainActivity;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.TrackerLoader;
import com.dralador.kdds.data.bean.AppAuthBean;
import com.dralador.kdds.data.bean.CreateOrderBean;
import com.dralador.kdds.data.bean.PayOrderBean;
import com.dralador.kdds.data.bean.ProductBean;
import com.dralador.kdds.data.bean.UserBean;
import com.dralador.kdds.data.bean.VipInfoBean;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.BaseGRRequest;
import com.dralador.kdds.data.model.MessageEvent;
import com.dralador.kdds.data.model.OrderQueryBean;
import com.dralador.kdds.data.model.ProgramAuthenticationBigBean;
import com.dralador.kdds.data.model.TicketOrderBean;
import com.dralador.kdds.data.model.order.Order;
import com.dralador.kdds.service.ScreenService;
import com.dralador.kdds.ui.adapter.ProductAdapter;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.ActivityStackManager;
import com.dralador.kdds.util.ApkUtil;
import com.dralador.kdds.util.AppKeyBoardMgr;
import com.dralador.kdds.util.BitmapUtil;
import com.dralador.kdds.util.ChannelIdKeeper;
import com.dralador.kdds.util.DecodingKeeper;
import com.dralador.kdds.util.IpUtil;
import com.dralador.kdds.util.LogUtil;
import com.dralador.kdds.util.MacKeeper;
import com.dralador.kdds.util.MediaPlayerFactory3;
import com.dralador.kdds.util.ModeKeeper;
import com.dralador.kdds.util.NdkTest;
import com.dralador.kdds.util.SettingKeeper;
import com.dralador.kdds.util.SharedPreferencesUtils;
import com.dralador.kdds.util.SystemUtils;
import com.dralador.kdds.util.ThreadUtils;
import com.dralador.kdds.util.TimeUtils;
import com.dralador.kdds.util.ToastUtils;
import com.dralador.kdds.util.TokenKeeper;
import com.dralador.kdds.util.UploadKeeper;
import com.dralador.player.OTVPlayer;
import com.dralador.tracker.OTVMediaPlayer3;
import com.dralador.tracker.entity.VideoInfo;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import app.text.YbkSDK;

/**
 * The activity is its own surface callback and player listener. playVideoSub registers this one
 * instance as the completion, error, info and prepared listener on each new or reset player, and
 * surfaceCreated hands a new surface to whatever player already exists.
 */
public class PlayerActivity extends AppCompatActivity implements SurfaceHolder.Callback, OTVPlayer.OnCompletionListener
        , OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener{
    /**
     * Overlay shown during pause and seeking. The MEDIA_NONE message and STATE_NONE hide it again.
     */
    @BindView(R.id.seek_view) RelativeLayout mSeekView;
    @BindView(R.id.current_position_time) TextView mCurrentPositionTime;
    @BindView(R.id.duration_time) TextView mDurationTime;
    @BindView(R.id.record_time) TextView mRecordTimeView;
    @BindView(R.id.seek_bar) SeekBar mSeekBar;
    @BindView(R.id.video_view) SurfaceView mMediaSurfaceView;
    @BindView(R.id.progress_loading) ProgressBar mProgressBar;
    @BindView(R.id.seek_state) ImageView mSeekState;
    @BindView(R.id.pause_image) ImageView mPauseImage;
    @BindView(R.id.seek_bar_panel) LinearLayout mSeekBarPanel;
    @BindView(R.id.seek_bottom_panel) LinearLayout mSeekBottomPanel;
    @BindView(R.id.watch_record_container) RelativeLayout mWatchRecordContainer;
    /**
     * Expiry overlay on the login QR code. getLoginExpireDisposable shows it after 60 seconds.
     * While it and the login panel are both visible, center or enter asks for a fresh login code.
     */
    @BindView(R.id.llCodeExpire) LinearLayout mCodeExpire;

    /**
     * Login panel holding the QR code. showLogin makes it visible and hides the purchase panel;
     * the success path in getOpenId hides it after two seconds.
     */
    @BindView(R.id.WechatLogin) RelativeLayout rlfullScreenWechatLogin;
    @BindView(R.id.code_image) ImageView codeImage;
    @BindView(R.id.ivLoginSuccess) ImageView ivLoginSuccess;


    /**
     * Purchase panel. setProduct shows it, and a paid order or a redeemed code hides it.
     */
    @BindView(R.id.rlIncludeBuyProduct1) RelativeLayout rlIncludeBuyProduct;


    /**
     * Expiry overlay on the payment QR code. getBuyProductExpireDisposable shows it; chargeCreate
     * hides it when a new code arrives.
     */
    @BindView(R.id.llBuyProductCodeExpireFullScreen) LinearLayout llBuyProductCodeExpire;
    @BindView(R.id.ivBuyCode) ImageView ivBuyCode;
    @BindView(R.id.ivBuySuccess) ImageView ivBuySuccess;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.tvSubTitle) TextView tvSubTitle;
    @BindView(R.id.scrollView) ScrollView scrollView;
    @BindView(R.id.tvRenewTip) TextView tvRenewTip;
    @BindView(R.id.llRenewDatail) LinearLayout llRenewDatail;
    /**
     * Product list. setProduct sets it up with a vertical LinearLayoutManager and a
     * ProductAdapter, and its callback creates an order for whichever item the user picks.
     */
    @BindView(R.id.vgProduct) RecyclerView vgProduct;
    @BindView(R.id.etExchange) EditText etExchange;
    @BindView(R.id.tvExchange) TextView tvExchange;
    @BindView(R.id.rlExchange) RelativeLayout rlExchange;
    @BindView(R.id.tvSureExchange) TextView tvSureExchange;

    @BindView(R.id.rlMiddle) RelativeLayout rlMiddle;

    /**
     * Start in milliseconds of the watch time not yet reported. The timer task moves it forward
     * after each report, and onDestroy sends a last report only when it is non-zero, which means
     * playVideo has run.
     */
    private long startTime = 0L;

    /**
     * what-code for the 1-second label refresh on mHandlerHost. Once posted, the message reposts
     * itself for as long as a player exists.
     */
    private static final int PLAYBACK_UPDATE = 1003;

    /**
     * 观看记录
     */
    private static final int WATCH_RECORD_TIME = 1004;

    /**
     * 无事件状态
     */
    private static final int STATE_NONE = 0x000;
    /**
     * 暂停
     */
    private static final int STATE_PAUSE = 0x001;
    /**
     * 继续播放
     */
    private static final int STATE_REPLAY = 0x002;
    /**
     * 快进
     */
    private static final int STATE_SEEK_RIGHT = 0x003;
    /**
     * 快退
     */
    private static final int STATE_SEEK_LEFT = 0x004;
    /**
     * 延后1秒
     */
    private static final int STATE_DELAYED_TIME_1 = 1000;
    /**
     * 延后4秒
     */
    private static final int STATE_DELAYED_TIME_4 = 4000;
    /**
     * 快进快退15秒
     */
    private static final int STATE_SEEK_MESC = 15000;
    /**
     * SEEK_END is posted one second after the latest seek step, so holding a key builds up
     * mTempPosition and triggers a single seekTo. MEDIA_NONE hides the control overlay four
     * seconds after a seek is applied.
     */
    private static final int SEEK_END = 1001;
    private static final int MEDIA_NONE = 1002;
    /**
     * Created lazily in playVideoSub through MediaPlayerFactory3 and reused with reset on later
     * calls. It is set to null after MediaPlayerFactory3.release on a double back press or in
     * onDestroy; switchPanel returns at once while it is null.
     */
    private OTVMediaPlayer3 mMediaPlayer;
    private SurfaceHolder mHolder;
    /**
     * Id returned by beginEvent("prepare"). onCompletion, the back-key exit and onDestroy each
     * pass it to endEvent.
     */
    private int mEventId = 0;
    private int productsize = 0;


    /**
     * Holds the five-second order-status poll for the current payment code. chargeCreate disposes
     * it and sets it to null before starting a new poll, and so do the payment-code expiry and
     * onDestroy.
     */
    private CompositeDisposable orderDisposable = new CompositeDisposable();
    /**
     * Result of the latest redemption. The TimeCount ticks read it to pick the label, and onFinish
     * reads it to decide whether to close the panels and retry playback.
     */
    private boolean isSuccess = true;


    /**
     * Decrypted stream URL, never null because playVideo turns null into "". onResume only runs
     * authentication again when it is non-empty.
     */
    private String mVideoUrl = "";
    /**
     * Time of the first back press. A second press within 2000 ms ends the activity.
     */
    private long exitTime = 0;

    /**
     * When true, playSeek ignores seek steps.
     */
    private boolean isCompletion = false;

    /**
     * Last state passed to switchPanel. Center and enter resume when it is STATE_PAUSE and pause
     * in every other state.
     */
    private int mState = STATE_NONE;
    /**
     * Target of the seek being built up, in milliseconds. playSeek moves it in 15000 ms steps, and
     * the SEEK_END message applies it and sets it back to 0.
     */
    private int mTempPosition = 0;
    /**
     * True when the next seek step should start from the player's real position instead of the
     * target already built up. The SEEK_END message sets it back to true.
     */
    private boolean isFirstSeek = true;
    private String videoId = "";
    private String videoName = "";
    private String channelId = "";

    private Context mContext;

    /**
     * Pause chosen by the user. playPause sets it and playStart and playVideo clear it. onPrepared
     * keeps a newly prepared stream paused while it is set, and onResume skips authentication
     * while it is set.
     */
    private boolean isPause = false;

    /**
     * Stays true until playVideoSub finishes its setup once. This keeps the first onResume, which
     * comes straight after onCreate, from starting a second authentication request alongside the
     * one onCreate sends.
     */
    private boolean isFirst = true;

    /**
     * Timer for the five-minute watch-time reports. playVideo cancels and replaces it, and
     * onDestroy cancels it.
     */
    public Timer timer;

    /**
     * what-code for the login-state poll. pollHandler answers it by calling getOpenId, and each
     * poll that does not end the login posts it again three seconds later.
     */
    private static final int POLLING = 3000;
    private DataLoader loader;
    private int isPayUser = 0;

    /**
     * Holds the 60-second expiry of the login QR code. It is disposed and set to null when login
     * succeeds, when the code expires, or in onDestroy.
     */
    private CompositeDisposable loginExpireDisposable;

    private ProductAdapter productAdapter;

    /**
     * Id of the product whose payment code is on screen. Center or enter on an expired code
     * creates a new order for this id.
     */
    private String expireId = "";
    /**
     * Countdown that follows a redemption attempt. createTicketOrder creates a new one for each
     * answer it gets.
     */
    private TimeCount timeCount;
    /**
     * Holds the 60-second expiry of the payment QR code. chargeCreate disposes it and starts it
     * again each time a new code is shown.
     */
    private CompositeDisposable buyProductExpireDisposable;
    /**
     * Binds the views, keeps the screen on, reads the intent extras and reports the time taken to
     * get here. It then starts ScreenService after 1.5 s, sets up the product list and asks for
     * authentication of the channel. Everything else, whether playback, login or purchase, follows
     * from that first answer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        ButterKnife.bind(this);
        mContext = this;

        /* 设置屏幕不锁屏 */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        loader = new DataLoader();
        mHolder = mMediaSurfaceView.getHolder();
        // Registering the callback lets surfaceCreated attach the display, because the player can
        // be created before the surface exists.
        mHolder.addCallback(this);
        videoId = getIntent().getStringExtra("play_id");
        channelId = getIntent().getStringExtra("play_channelId");
        videoName = getIntent().getStringExtra("play_name");
        long nowTime = System.currentTimeMillis();
        // With no tracker_time extra the default is one second before now, so the reported load
        // time comes out as 1000 ms.
        long time = getIntent().getLongExtra(
                "tracker_time", nowTime - 1000);
        long totalTime = nowTime-time;
        TrackerLoader.loadingTime(totalTime,"进入直播时长");
        // The MAC is read from the device only while the cached value is empty. Later screens
        // reuse the stored one for login and order tracking.
        if(MacKeeper.getMac().equals("")){
            MacKeeper.setMac(IpUtil.getIptvMacString(mContext));
        }
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        Display mDisplay = getWindowManager().getDefaultDisplay();
        mDisplay.getMetrics(mDisplayMetrics);

        // initView only replaces the seek bar thumb with a scaled drawable.
        initView();
        // Pushed onto the shared activity stack here and popped in onDestroy.
        ActivityStackManager.getInstance().pushOneActivity(this);

        //延迟启动屏幕服务
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Type 1 and time 0 are the same extras that the 10086 message in pollHandler
                // sends, so both paths start ScreenService the same way.
                Intent intent = new Intent(mContext, ScreenService.class);
                intent.putExtra("type",1);
                intent.putExtra("time",0);
                // From Android 8.0 on, a service started from the background must use
                // startForegroundService, so the API level decides which call is made.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    startForegroundService(intent);
                }else{
                    startService(intent);
                }
            }
        }, 1500);
        // The adapter starts empty. setProduct fills it later, only when authentication refuses
        // playback for a logged-in user.
        productAdapter = new ProductAdapter(R.layout.item_product);
        vgProduct.setLayoutManager(new LinearLayoutManager(mContext)); //设置显示方式
        vgProduct.setAdapter(productAdapter);
        TrackerLoader.userPageAccess(this,"HOME");
        // A blank open id is sent as "0". A response code of 0 means the URL can be played. Any
        // other code sends a logged-out user to showLogin, or refreshes a logged-in user's VIP
        // data and shows the purchase products. onResume, the login success path, a paid order and
        // a redeemed code repeat this same branching.
        loader.programAuthenticationBig(channelId, AcKeeper.getOpenId(this).isEmpty() ? "0" : AcKeeper.getOpenId(this),"program","0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
            @Override
            public void onDataLoaded(ProgramAuthenticationBigBean response, String msg) {
                // A response with null data gives only a toast. No login or purchase screen is
                // shown.
                if(response.data != null){
                    if(response.data.code == 0){
                        //解密
                        mVideoUrl = NdkTest.decrypt(response.data.url);
                        // playVideo also sets mVideoUrl again, turning null into "".
                        playVideo(mVideoUrl,videoId,videoName);
                    }else{
                        //登录失败或者未开通次服务，需要重新登录才能播放
                        if(!AcKeeper.isLogin(mContext)){
                            //未登录
                            showLogin();
                        }else{
                            //查询用户信息与VIP包
                            loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                @Override
                                public void onDataLoaded(VipInfoBean bean, String msg) {
                                    // VIP and free flags are stored only when all of them are
                                    // present. The product list is built and shown either way.
                                    if(bean != null && bean.data != null && bean.data.isVip != null
                                            && bean.data.isFree != null){
                                        AcKeeper.setUserInfo(App.getInstance(),AcKeeper.getUserId(App.getInstance()),
                                                AcKeeper.getUserName(App.getInstance()), AcKeeper.getHeadImg(App.getInstance()),
                                                AcKeeper.getTel(App.getInstance()),AcKeeper.getOpenId(App.getInstance()),bean.data.isVip,bean.data.isFree);
                                    }

                                    List<ProductBean> productBeans = new ArrayList<>(); //待显示数组

                                    // Flattens the grouped product lists in order. For example,
                                    // groups [a, b] and [c] become [a, b, c], and setProduct then
                                    // preselects a.
                                    for (int j = 0;j < response.data.productlist.size();j++){
                                        for (int i = 0; i < response.data.productlist.get(j).list.size(); i++) {
                                            productBeans.add(response.data.productlist.get(j).list.get(i));
                                        }
                                    }

                                    setProduct(productBeans);

                                }
                            });
                        }
                    }
                }else{
                    ToastUtils.shortShow("该频道正在开小差，请切换频道重试");
                }
            }
        });

    }

    /**
     * 初始化view
     */
    private void initView() {
        // The thumb is scaled to the x73 by y73 dimensions so it matches the layout's
        // density-specific sizes.
        BitmapDrawable mThumb = BitmapUtil.getSeekThumbDrawable(this,
                R.drawable.progress_button,
                getResources().getDimensionPixelOffset(R.dimen.x73),
                getResources().getDimensionPixelOffset(R.dimen.y73));
        mSeekBar.setThumb(mThumb);
    }

    /**
     * Starts playback for a URL. It restarts the five-minute reporting timer, works out whether
     * the user is free (from a fresh VIP query when logged in, stored data if that query returns
     * nothing, or 0 when logged out), and then hands off to playVideoSub.
     */
    private void playVideo(String url,String id,String name) {
        //按设置强制使用软解
        if (DecodingKeeper.getDecoding() == 1) {
            // Software decoding is only ever switched on here, never off. playVideoSub reads the
            // same flag to pick decoder value 2 or 1.
            OTVPlayer.forceUseSoftware(true);
        }
        //每五分钟上报一次观看时长
        startTime = System.currentTimeMillis();
        // The old timer is cancelled first so that switching streams does not leave two timers
        // both reporting the same minutes.
        if(timer != null){
            timer.cancel();
        }
        timer = new Timer();
        // The first run comes 100 ms in, when diff is 0 and nothing is sent. Later runs come every
        // 300000 ms, each sending about 300 seconds and moving startTime forward. For example, a
        // run at startTime + 300400 ms sends 300 seconds.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                long diff = (now - startTime)/1000L;
                if(diff > 1){
                    fireUserEvent(now,id,(now - startTime)/1000L);
                    startTime = now;
                }

            }
        },100,300000);
        mVideoUrl = url == null ? "" : url;
        isPause = false;
        LogUtil.e("" + url);
        if(AcKeeper.isLogin(mContext)){
            loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                @Override
                public void onDataLoaded(VipInfoBean bean, String msg) {
                    // Any missing field makes the call fall back to the isFree value stored
                    // earlier in AcKeeper.
                    boolean dataIsNull = (bean == null) || (bean.data == null) || (bean.data.isVip == null)
                            || (bean.data.isFree == null);
                    if (!dataIsNull) {
                        AcKeeper.setUserInfo(App.getInstance(),AcKeeper.getUserId(App.getInstance()),
                                AcKeeper.getUserName(App.getInstance()), AcKeeper.getHeadImg(App.getInstance()),
                                AcKeeper.getTel(App.getInstance()),AcKeeper.getOpenId(App.getInstance()),bean.data.isVip,bean.data.isFree);

                        playVideoSub(url,id,name,Integer.parseInt(bean.data.isFree));
                    }else{
                        playVideoSub(url,id,name,Integer.parseInt(AcKeeper.getIsFree(App.getInstance())));

                    }

                }
            });
        }else{
            // A logged-out user is passed to the player as isFree 0.
            playVideoSub(url,id,name,0);
        }
    }

    /**
     * Builds the tracking VideoInfo, creates or resets the player, starts a "prepare" tracking
     * event, sets the data source and listeners, and calls prepareAsync. Playback itself begins in
     * onPrepared. Any exception in here is only printed, so a failed setup leaves the spinner and
     * isFirst as they were.
     */
    private void playVideoSub(String url,String id,String name,int isFree){
        try {
            // Flags are mapped to ints: software decoding 2 or hardware 1, mode "1" to 1, sequence
            // "desc" to 1. The analytics channel falls back to the fixed name when AnalyticsConfig
            // returns null.
            VideoInfo videoInfo = MediaPlayerFactory3.getVideoInfo(id,name,name,url == null ? "":url,"vopl",OTVPlayer.isUseSoftware() ? 2:1,isFree,10,ModeKeeper.getMode().equals("1") ? 1:0,
                    SettingKeeper.getSequence().equals("desc") ? 1:0,ChannelIdKeeper.getShortChannelId(),AnalyticsConfig.getChannel(App.getInstance()) == null ? "YUN_DIAN_SHI":AnalyticsConfig.getChannel(App.getInstance()),
                    AcKeeper.getOpenId(App.getInstance()),ApkUtil.getAPPVersionName(App.getInstance()));
            // The first call builds the player together with its tracker. Later calls swap in
            // fresh VideoInfo and reset the player, so that the new setDataSource and prepareAsync
            // start from a clean state.
            if (mMediaPlayer == null) {
                //火鸟打点API的调用
                mMediaPlayer = MediaPlayerFactory3.getInstance(getApplicationContext(),
                        MediaPlayerFactory3.getTrackerInfo(getApplicationContext(),videoInfo, "vopl"));
            } else {
                VideoInfo videoInfo1 = MediaPlayerFactory3.getVideoInfo(id,name,name,url == null ? "":url,"vopl",OTVPlayer.isUseSoftware() ? 2:1,isFree,10,ModeKeeper.getMode().equals("1") ? 1:0,
                        SettingKeeper.getSequence().equals("desc") ? 1:0,ChannelIdKeeper.getShortChannelId(),AnalyticsConfig.getChannel(App.getInstance()) == null ? "YUN_DIAN_SHI":AnalyticsConfig.getChannel(App.getInstance()),
                        AcKeeper.getOpenId(App.getInstance()),ApkUtil.getAPPVersionName(App.getInstance()));
                mMediaPlayer.resetVideoTracker(this, "vopl", videoInfo1);
                mMediaPlayer.reset();
            }
            //火鸟打点API的调用
            mEventId = mMediaPlayer.beginEvent("prepare");
            mMediaPlayer.startSend();
            //播放视频
            mMediaPlayer.setDataSource((url == null ? "" : url), 0);
            // Listeners are set again on every call, so a reset player still reports to this
            // activity.
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnInfoListener(this);
            mMediaPlayer.setLooping(false);
            // 保证画面一直亮着
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setDisplay(mMediaSurfaceView.getHolder());
            // Preparation runs asynchronously. onPrepared hides the spinner and starts or holds
            // playback according to isPause.
            mMediaPlayer.prepareAsync();
            //重置视频进度
            mSeekBar.setMax(0);
            mSeekBar.setProgress(0);

            // Labels and seek bar are cleared to zero until refreshSeekBar fills them from the new
            // stream.
            mCurrentPositionTime.setText("00:00:00");
            mDurationTime.setText("00:00:00");
            mProgressBar.setVisibility(View.VISIBLE);
            mSeekView.setVisibility(View.GONE);

            // Set only when setup gets this far. After this, onResume is allowed to run
            // authentication again.
            isFirst = false;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * When the surface comes back, for example after returning to the activity, the current player
     * draws on the new holder.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * 进度条控制
     */
    private void refreshSeekBar(int position) {
        // Position and duration are both in milliseconds, so the seek bar's maximum is the stream
        // duration in ms.
        if (mMediaPlayer != null) {
            mSeekBar.setProgress(position);
            mSeekBar.setMax(mMediaPlayer.getDuration());
            mCurrentPositionTime.setText(getPlayTime(position));
            mDurationTime.setText(getPlayTime(mMediaPlayer.getDuration()));
        }
    }

    /**
     * Formats a millisecond count as hours, minutes and seconds. The GMT zone keeps the local
     * offset out of the result, so 3725000 ms shows as 01:02:05. Counts of 24 hours or more wrap
     * around: 90000000 ms shows as 01:00:00.
     */
    private String getPlayTime(int millis) {
        Date date = new Date(millis);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        //强制时区
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return simpleDateFormat.format(date);
    }

    /**
     * Created on the UI thread in the field initializer, so every message below updates views on
     * the main looper.
     */
    private Handler mHandlerHost = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The built-up target is applied only while the player is playing. Once the seek
                // completes, playback starts and the one-second label refresh is scheduled.
                case SEEK_END:
                    if (mMediaPlayer != null) {
                        if(mMediaPlayer.isPlaying()){
                            mMediaPlayer.seekTo(mTempPosition);
                            mMediaPlayer.setOnSeekCompleteListener(new OTVPlayer.OnSeekCompleteListener() {
                                @Override
                                public void onSeekComplete(OTVPlayer mp) {
                                    mp.start();
                                    mHandlerHost.removeMessages(PLAYBACK_UPDATE);
                                    mHandlerHost.sendEmptyMessageDelayed(PLAYBACK_UPDATE, 1000);
                                }
                            });
                        }
                    }else if (mMediaPlayer != null) {
                        mMediaPlayer.setOnSeekCompleteListener(new OTVPlayer.OnSeekCompleteListener() {
                            @Override
                            public void onSeekComplete(OTVPlayer mp) {
                                mp.seekTo(mTempPosition);
                                mHandlerHost.removeMessages(PLAYBACK_UPDATE);
                                mHandlerHost.sendEmptyMessageDelayed(PLAYBACK_UPDATE, 1000);
                            }
                        });
                    }


                    // Seek state is cleared so the next key series starts from the real position,
                    // and the overlay is set to hide four seconds later.
                    isFirstSeek = true;
                    mTempPosition = 0;
                    mHandlerHost.removeMessages(MEDIA_NONE);
                    mHandlerHost.sendEmptyMessageDelayed(MEDIA_NONE, STATE_DELAYED_TIME_4);
                    break;
                case MEDIA_NONE:
                    switchPanel(STATE_NONE);
                    break;
                // The label only changes while the player is playing and not paused by the user.
                // The message still reposts itself every second, so the refresh comes back after a
                // pause ends.
                case PLAYBACK_UPDATE:
                    if (mMediaPlayer != null) {
                        if(mMediaPlayer.isPlaying() && !isPause){
                            mCurrentPositionTime.setText(getPlayTime(mMediaPlayer.getCurrentPosition()));
                        }

                        mHandlerHost.removeMessages(PLAYBACK_UPDATE);
                        mHandlerHost.sendEmptyMessageDelayed(PLAYBACK_UPDATE, 1000);
                    }
                    break;
                // Hides the watch-record box. No code in this class posts this message.
                case WATCH_RECORD_TIME:
                    mWatchRecordContainer.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Posts MessageEvent(1) for other listeners, then pops the activity, ends the tracking event
     * and releases the factory player. After that it removes every pending handler message, sends
     * the last watch-time report, cancels the timer and disposes the login, payment-expiry and
     * order-poll subscriptions.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().post(new MessageEvent(1));
        super.onDestroy();
        ActivityStackManager.getInstance().popOneActivity(this);
        if (mMediaPlayer != null) {
            mMediaPlayer.endEvent(mEventId);
            MediaPlayerFactory3.release();
            mMediaPlayer = null;
        }
        mHandlerHost.removeMessages(SEEK_END);
        mHandlerHost.removeMessages(MEDIA_NONE);
        mHandlerHost.removeMessages(PLAYBACK_UPDATE);
        mHandlerHost.removeMessages(WATCH_RECORD_TIME);
        // Passing null removes every callback and message on the handler. This covers anything the
        // four removals above missed.
        mHandlerHost.removeCallbacksAndMessages(null);
        if(pollHandler != null){
            // The pending 10086 message would otherwise start ScreenService after the activity is
            // gone.
            pollHandler.removeMessages(10086);
            pollHandler.removeCallbacksAndMessages(null);
        }

        long now = System.currentTimeMillis();
        // A non-zero startTime means playVideo ran, so the seconds since the last timer report are
        // sent.
        if(startTime != 0){
            //销毁打点数据
            fireUserEvent(now,videoId,(now - startTime)/1000L);
        }

        if(timer != null){
            timer.cancel();
            timer = null;
        }
        if(loginExpireDisposable != null){
            loginExpireDisposable.dispose();
            loginExpireDisposable.clear();
            loginExpireDisposable = null;
        }
        if(buyProductExpireDisposable != null){
            buyProductExpireDisposable.dispose();
            buyProductExpireDisposable.clear();
            buyProductExpireDisposable = null;
        }
        // chargeCreate and the payment-code expiry also set this field to null, so it may already
        // be null here.
        if(orderDisposable != null){
            orderDisposable.dispose();
            orderDisposable.clear();
            orderDisposable = null;
        }

    }

    /**
     * Center and enter behave the same, and back uses a double-press exit. Every case returns
     * true, so the activity's default key handling never sees these three keys.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // An expired login code comes first and gets a fresh code. An expired payment code
                // is next and gets a new order for expireId after 500 ms. Only when neither is
                // showing does the key toggle pause and resume.
                if (rlfullScreenWechatLogin.getVisibility() == View.VISIBLE
                        && mCodeExpire.getVisibility() == View.VISIBLE) {
                    showLogin();
                } else if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE
                        && llBuyProductCodeExpire.getVisibility() == View.VISIBLE) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            chargeCreate(expireId);
                        }
                    },500);
                }else{
                    // mState decides the toggle. STATE_PAUSE resumes playback (if the network is
                    // up), and any other state pauses.
                    if (mState == STATE_PAUSE) {
                        switchPanel(STATE_REPLAY);
                    } else {
                        switchPanel(STATE_PAUSE);
                    }
                }
                return true;
            case KeyEvent.KEYCODE_ENTER:
                if (rlfullScreenWechatLogin.getVisibility() == View.VISIBLE
                        && mCodeExpire.getVisibility() == View.VISIBLE) {
                    showLogin();
                } else if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE
                        && llBuyProductCodeExpire.getVisibility() == View.VISIBLE) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            chargeCreate(expireId);
                        }
                    }, 500);
                } else {
                    if (mState == STATE_PAUSE) {
                        switchPanel(STATE_REPLAY);
                    } else {
                        switchPanel(STATE_PAUSE);
                    }
                }
                return true;
            case KeyEvent.KEYCODE_BACK:
                // An open renewal detail is closed first and focus goes back to tvRenewTip, so
                // that back press does not count toward leaving.
                if (llRenewDatail.getVisibility() == View.VISIBLE) {
                    llRenewDatail.setVisibility(View.GONE);
                    tvRenewTip.requestFocus();
                } else {
                    long timeoutMillis = 2000;
                    // exitTime starts at 0, so the first press always shows the toast. For
                    // example, a first press at time T and a second at T + 1500 ms finishes the
                    // activity, while a second press at T + 2500 ms only shows the toast again.
                    if ((System.currentTimeMillis() - exitTime) > timeoutMillis) {
                        ToastUtils.shortShow("再按一次返回首页");
                        exitTime = System.currentTimeMillis();
                    } else {
                        // The player is released here, before finish, so the same block in
                        // onDestroy finds it null and does nothing.
                        if (mMediaPlayer != null) {
                            mMediaPlayer.endEvent(mEventId);
                            MediaPlayerFactory3.release();
                            mMediaPlayer = null;
                        }
                        finish();
                    }
                }
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            pollHandler.removeMessages(10086);
            pollHandler.sendEmptyMessageDelayed(10086,1000);
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Seeking forward also needs the player to be playing. Seeking back does not,
                    // and playSeek starts a paused player first.
                    if (mMediaPlayer != null &&
                            mMediaPlayer.isPlaying()) {
                        if ((event.getRepeatCount() > 0) && (mMediaPlayer.getDuration() > 0)) {
                            switchPanel(STATE_SEEK_RIGHT);
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (mMediaPlayer != null && (event.getRepeatCount() > 0) && (mMediaPlayer.getDuration() > 0)) {
                        switchPanel(STATE_SEEK_LEFT);
                    }
                    break;
                default:
                    break;
            }
        }


        // Events are always passed on, so onKeyDown still handles center, enter and back.
        return super.dispatchKeyEvent(event);
    }

    /**
     * 设置播放器控制状态UI
     */
    private void switchPanel(int params) {
        if (mMediaPlayer == null) {
            return;
        }
        mState = params;
        switch (params) {
            // 隐藏控制面板并恢复播放
            case STATE_NONE:
                // Pending hide, seek and refresh messages are removed before the overlay hides. A
                // player that is not playing is started again, but isPause is left as it is.
                mHandlerHost.removeMessages(MEDIA_NONE);
                mHandlerHost.removeMessages(SEEK_END);
                mHandlerHost.removeMessages(PLAYBACK_UPDATE);
                mSeekView.setVisibility(View.GONE);

                if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                    mMediaPlayer.start();
                }

                break;
            // 播放暂停
            case STATE_PAUSE:
                // Pause shows the overlay with the pause icon and drops pending refresh, hide and
                // seek messages so they cannot resume or hide anything while paused.
                mSeekView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                mPauseImage.setVisibility(View.VISIBLE);
                mHandlerHost.removeMessages(PLAYBACK_UPDATE);
                mHandlerHost.removeMessages(MEDIA_NONE);
                mHandlerHost.removeMessages(SEEK_END);

                mSeekState.setImageResource(R.drawable.btn_pause);
                playPause();

                break;
            // 播放重新开始
            case STATE_REPLAY:
                // Resuming needs a network connection. Without one, a toast appears and the
                // overlay stays as it is.
                if(SystemUtils.isNetworkConnected()){
                    mSeekView.setVisibility(View.GONE);
                    playStart();
                }else{
                    ToastUtils.shortShow("网络连接失败，请检查网络");
                }

                break;
            // 快进
            case STATE_SEEK_RIGHT:
                mSeekView.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.GONE);
                mSeekBottomPanel.setVisibility(View.VISIBLE);
                playSeek(true);

                break;
            // 快退
            case STATE_SEEK_LEFT:
                mSeekView.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.GONE);
                mSeekBottomPanel.setVisibility(View.VISIBLE);
                mSeekState.setImageResource(R.drawable.seek_left);
                playSeek(false);

                break;
            default:
                break;
        }
    }

    /**
     * Moves the seek target one 15000 ms step and shows it on the bar. The first step of a series
     * starts from the player's real position. For example, from 60000 ms two right steps give
     * 75000 and then 90000. The target is kept inside the stream: with a 100000 ms duration,
     * 105000 becomes 97000, and anything at or below 0 becomes 1.
     */
    private void playSeek(boolean state) {
        if (isCompletion) {
            return;
        }
        // A paused player is started before seeking. playStart also clears isPause.
        if(!mMediaPlayer.isPlaying()){
            playStart();
        }
        if (isFirstSeek) {
            isFirstSeek = false;
            mTempPosition = getPositionInfo();
        }
        if (state) {
            mTempPosition = mTempPosition + STATE_SEEK_MESC;
        } else {
            mTempPosition = mTempPosition - STATE_SEEK_MESC;
        }
        if (mTempPosition >= mMediaPlayer.getDuration()) {
            mTempPosition = mMediaPlayer.getDuration() - 3000;
        } else if (mTempPosition <= 0) {
            mTempPosition = 1;
        }
        refreshSeekBar(mTempPosition);
        //移除快进缓存msg
        mHandlerHost.removeMessages(MEDIA_NONE);
        // Removing and re-posting SEEK_END makes the delay restart with each step, so the seek is
        // applied one second after the last step.
        mHandlerHost.removeMessages(SEEK_END);
        mHandlerHost.sendEmptyMessageDelayed(SEEK_END, STATE_DELAYED_TIME_1);
    }

    /**
     * 暂停
     */
    public void playPause() {
        // The flag is set even when nothing is playing yet. That way, a stream still being
        // prepared stays paused when onPrepared runs.
        isPause = true;
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mSeekBottomPanel.setVisibility(View.VISIBLE);
            refreshSeekBar(mMediaPlayer.getCurrentPosition());
        }
    }

    /**
     * 开始播放
     */
    public void playStart() {
        // Clears the user pause so the label refresh and onResume re-authentication work again.
        isPause = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    /**
     * 返回当前进度
     */
    public int getPositionInfo() {
        // Needs a player that is not null. Its only caller, playSeek, runs after switchPanel has
        // checked that.
        return mMediaPlayer.getCurrentPosition();
    }

    /**
     * Resumes the analytics session. Once the first stream has been set up, the player exists, the
     * URL is non-empty and the user has not paused, it asks for authentication again and handles
     * the answer the same way onCreate does.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if(!isFirst && !mVideoUrl.equals("") && mMediaPlayer != null && !isPause){
            loader.programAuthenticationBig(channelId, AcKeeper.getOpenId(this).isEmpty() ? "0" : AcKeeper.getOpenId(this),"program","0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                @Override
                public void onDataLoaded(ProgramAuthenticationBigBean response, String msg) {
                    if(response.data != null){
                        if(response.data.code == 0){
                            //解密
                            mVideoUrl = NdkTest.decrypt(response.data.url);
                            playVideo(mVideoUrl,videoId,videoName);
                        }else{
                            //登录失败或者未开通次服务，需要重新登录才能播放
                            if(!AcKeeper.isLogin(mContext)){
                                //未登录
                                showLogin();
                            }else{
                                //查询用户信息与VIP包
                                loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                    @Override
                                    public void onDataLoaded(VipInfoBean bean, String msg) {
                                        if(bean != null && bean.data != null && bean.data.isVip != null
                                                && bean.data.isFree != null){
                                            AcKeeper.setUserInfo(App.getInstance(),AcKeeper.getUserId(App.getInstance()),
                                                    AcKeeper.getUserName(App.getInstance()), AcKeeper.getHeadImg(App.getInstance()),
                                                    AcKeeper.getTel(App.getInstance()),AcKeeper.getOpenId(App.getInstance()),bean.data.isVip,bean.data.isFree);
                                        }

                                        List<ProductBean> productBeans = new ArrayList<>(); //待显示数组

                                        for (int j = 0;j < response.data.productlist.size();j++){
                                            for (int i = 0; i < response.data.productlist.get(j).list.size(); i++) {
                                                productBeans.add(response.data.productlist.get(j).list.get(i));
                                            }
                                        }

                                        setProduct(productBeans);

                                    }
                                });
                            }
                        }
                    }else{
                        ToastUtils.shortShow("该频道正在开小差，请切换频道重试");
                    }
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics session that onResume opened.
        MobclickAgent.onPause(this);
    }

    /**
     * Hides the spinner. If the user paused while the stream was preparing, playback stays paused;
     * otherwise it starts and the seek bar is filled from the new position and duration.
     */
    @Override
    public void onPrepared(OTVPlayer mp) {
        mProgressBar.setVisibility(View.GONE);
        if(isPause){
            mp.pause();
        }else{
            mp.start();
            refreshSeekBar(mMediaPlayer.getCurrentPosition());
        }


    }

    /**
     * Returning true marks each error as handled by the activity. When both upload keys in
     * UploadKeeper are non-empty, the log client is set up and a line with the open id, MAC, IP
     * and player message is uploaded from a ThreadUtils fixed pool.
     */
    @Override
    public boolean onError(OTVPlayer mp, int what, int extra, String msg) {
        // Errors where what is -38, or where what and extra are both 9999, produce no toast or
        // spinner change. They are still uploaded.
        if(what != -38 && !(what == 9999 && extra == 9999)){
            mProgressBar.setVisibility(View.GONE);
            ToastUtils.shortShow("播放错误");
        }

        ThreadUtils.executeByFixed(3, new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                if(UploadKeeper.getAk() != null && !UploadKeeper.getAk().isEmpty()){
                    if(UploadKeeper.getSk() != null && !UploadKeeper.getSk().isEmpty()){
                        App.getInstance().setupSLSClient(UploadKeeper.getAk(),UploadKeeper.getSk());
                        App.getInstance().asyncUploadLog("","player-error-0 openid = " + AcKeeper.getOpenId(App.getInstance()) +",mac = " + MacKeeper.getMac()
                                +"," + "ip = " + IpUtil.GetNetIp() + ",msg = " + msg,false);
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(Void result) {

            }
        });


        return true;
    }

    /**
     * The check passes whenever the player is not null, so a finished stream closes its tracking
     * event.
     */
    @Override
    public void onCompletion(OTVPlayer mp) {
        if (mMediaPlayer instanceof OTVMediaPlayer3) {
            mMediaPlayer.endEvent(mEventId);
        }
    }

    /**
     * Returning false leaves these events open to other handling. Buffering start shows the
     * spinner, and buffering end hides it only while playing.
     */
    @Override
    public boolean onInfo(OTVPlayer mp, int what, int extra) {
        switch (what) {
            case 701: // 开始缓冲
                mProgressBar.setVisibility(View.VISIBLE);
                break;
            case 702: // 缓冲结束
                if (mMediaPlayer.isPlaying()) {
                    mProgressBar.setVisibility(View.GONE);
                }
                break;
            case 3: // 开始渲染画面
                mProgressBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        return false;
    }

    /*
        上报观看时长，单次最多300秒
     */
    public void fireUserEvent(long now,String id,long subDiff){
        if (now == 0 || id.isEmpty()|| subDiff <= 0) return;
        ThreadUtils.executeByFixed(3, new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                Map result = new HashMap();
                YbkSDK sdk = new YbkSDK();
                SharedPreferences sp =  getSharedPreferences("BKL", MODE_PRIVATE);
                // The stored address gets a "0x" prefix before it is passed to the SDK.
                String address = "0x" + sp.getString("address","") ;
                String fromAddress = "0x0000000000000000000000000000000000000000";
                int nodeID = Integer.parseInt(id);
                // A single report never sends more than 300 seconds. For example, a gap of 420 s
                // sends 300 and a gap of 120 s sends 120.
                int sec = (int)subDiff > 300 ? 300:(int)subDiff;
                result = sdk.fireUserEvent(address, 3, fromAddress, nodeID,sec);
                Log.d("bkl", "fireUserEvent: "+subDiff+","+id);
                Log.d("bkl", "fireUserEvent: "+result);
                return null;
            }

            @Override
            public void onSuccess(Void result) {

            }
        });
    }

    /*
    显示登录二维码
     */
    private void showLogin(){
        rlfullScreenWechatLogin.setVisibility(View.VISIBLE);
        rlIncludeBuyProduct.setVisibility(View.GONE);

        loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
            @Override
            public void onDataLoaded(BaseGRRequest<String> request, String msg) {
                mCodeExpire.setVisibility(View.GONE);
                int width = getResources().getDimensionPixelOffset(R.dimen.x400);
                int height = getResources().getDimensionPixelOffset(R.dimen.y400);
                Bitmap mBitmap = EncodingUtils.create2DCode(request.data, width, height);
                codeImage.setImageBitmap(mBitmap);
                pollHandler.sendEmptyMessageDelayed(POLLING, 3000);
                loginExpireDisposable = new CompositeDisposable();
                loginExpireDisposable.add(getLoginExpireDisposable());
            }
        });
    }

    /**
     * Created on the UI thread. It handles two message codes: 10086 starts ScreenService again,
     * and POLLING (3000) runs one login-state query through getOpenId.
     */
    Handler pollHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 10086:
                    Intent intent = new Intent(mContext, ScreenService.class);
                    intent.putExtra("type",1);
                    intent.putExtra("time",0);
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                        startForegroundService(intent);
                    }else{
                        startService(intent);
                    }
                    break;
                case 3000:
                    getOpenId();
                    break;
            }
        }
    };

    /**
     * 查询终端是否已登录
     */
    private void getOpenId() {
        loader.querylogin(MacKeeper.getMac(), new AsyncDataLoadListener<UserBean>() {
            @Override
            public void onDataLoaded(UserBean userBean, String msg) {
                if (userBean.data.islogin.equals("0")) {
                    pollHandler.removeMessages(POLLING);
                    if (loginExpireDisposable != null) {
                        loginExpireDisposable.dispose();
                        loginExpireDisposable.clear();
                        loginExpireDisposable = null;
                    }
                    // Stores is_login as "0", the same value that marks a finished login in the
                    // query response.
                    SharedPreferencesUtils.setParam(PlayerActivity.this, "is_login", "0");
                    if(userBean.data.user.open_id != null) {
                        loader.getVipInfo(userBean.data.user.open_id, new AsyncDataLoadListener<VipInfoBean>() {
                            @Override
                            public void onDataLoaded(VipInfoBean bean, String msg) {
                                // The profile is stored only when both the user record and the VIP
                                // flags are complete; a null avatar is saved as a single space.
                                // After storing, MessageEvent(173) is posted. If anything is
                                // missing, the user is asked to log in again.
                                if(userBean != null && userBean.data != null && userBean.data.user != null && bean != null && bean.data != null && bean.data.isVip != null && bean.data.isFree != null){
                                    AcKeeper.setUserInfo(App.getInstance(),userBean.data.user.id,userBean.data.user.nick_name,userBean.data.user.avatar == null ? " ":userBean.data.user.avatar,
                                            userBean.data.user.tele_phone,userBean.data.user.open_id,bean.data.isVip,bean.data.isFree);
                                    EventBus.getDefault().post(new MessageEvent(173));
                                }else{
                                    ToastUtils.shortShow("登录超时，请重新登录");
                                }

                            }
                        });
                    }

                    ivLoginSuccess.setVisibility(View.VISIBLE);
                    // A null channel id on the user counts as "0". When changeChannelId returns
                    // true, the app authenticates again for a new token and short channel id and
                    // then restarts MainActivity in a cleared task one second later. If that
                    // authentication fails, the whole app is relaunched.
                    if(ChannelIdKeeper.changeChannelId(userBean.data.user.channelId == null ? "0":userBean.data.user.channelId)){
                        loader.appAuth(false, MacKeeper.getMac(),System.currentTimeMillis() +"", new AsyncDataLoadListener<AppAuthBean>() {
                            @Override
                            public void onDataLoaded(AppAuthBean authBean, String msg) {
                                if(authBean != null && authBean.data != null && authBean.data.token != null){
                                    ChannelIdKeeper.setShortChannelId(authBean.data.channelId);
                                    TokenKeeper.setToken(authBean.data.token,authBean.data.refreshToken);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent intent = new Intent(mContext, MainActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                        }
                                    },1000);

                                }else{
                                    ApkUtil.relaunchApp();
                                }
                            }
                        });
                    }else{
                        // If the channel is unchanged, the app waits two seconds so the success
                        // check mark can be seen, then closes the login panel and asks for
                        // authentication again with the new open id.
                        Observable.timer(2,TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        rlfullScreenWechatLogin.setVisibility(View.GONE);
                                        loader.programAuthenticationBig(channelId, AcKeeper.getOpenId(PlayerActivity.this).isEmpty() ? "0" : AcKeeper.getOpenId(PlayerActivity.this),"program","0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                                            @Override
                                            public void onDataLoaded(ProgramAuthenticationBigBean response, String msg) {
                                                if(response.data != null){
                                                    if(response.data.code == 0){
                                                        //解密
                                                        mVideoUrl = NdkTest.decrypt(response.data.url);
                                                        playVideo(mVideoUrl,videoId,videoName);
                                                    }else{
                                                        //登录失败或者未开通次服务，需要重新登录才能播放
                                                        if(!AcKeeper.isLogin(mContext)){
                                                            //未登录
                                                            showLogin();
                                                        }else{
                                                            //查询用户信息与VIP包
                                                            loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                                                @Override
                                                                public void onDataLoaded(VipInfoBean bean, String msg) {
                                                                    if(bean != null && bean.data != null && bean.data.isVip != null
                                                                            && bean.data.isFree != null){
                                                                        AcKeeper.setUserInfo(App.getInstance(),AcKeeper.getUserId(App.getInstance()),
                                                                                AcKeeper.getUserName(App.getInstance()), AcKeeper.getHeadImg(App.getInstance()),
                                                                                AcKeeper.getTel(App.getInstance()),AcKeeper.getOpenId(App.getInstance()),bean.data.isVip,bean.data.isFree);
                                                                    }

                                                                    List<ProductBean> productBeans = new ArrayList<>(); //待显示数组

                                                                    for (int j = 0;j < response.data.productlist.size();j++){
                                                                        for (int i = 0; i < response.data.productlist.get(j).list.size(); i++) {
                                                                            productBeans.add(response.data.productlist.get(j).list.get(i));
                                                                        }
                                                                    }

                                                                    setProduct(productBeans);

                                                                }
                                                            });
                                                        }
                                                    }
                                                }else{
                                                    ToastUtils.shortShow("该频道正在开小差，请切换频道重试");
                                                }
                                            }
                                        });
                                    }
                                });
                    }
                } else if (userBean.data.islogin.equals("2")) {
                    // A replaced code is fetched and drawn again and polling goes on. The
                    // 60-second expiry already running is left as it is.
                    ToastUtils.shortShow("二维码已更新，请重新扫码！");
                    loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
                        @Override
                        public void onDataLoaded(BaseGRRequest<String> request, String msg) {
                            int width = getResources().getDimensionPixelOffset(R.dimen.x400);
                            int height = getResources().getDimensionPixelOffset(R.dimen.y400);
                            Bitmap mBitmap = EncodingUtils.create2DCode(request.data, width, height);
                            codeImage.setImageBitmap(mBitmap);
                            pollHandler.sendEmptyMessageDelayed(POLLING, 3000);
                        }
                    });
                } else {
                    // Not logged in yet, so the poll runs again in three seconds.
                    pollHandler.sendEmptyMessageDelayed(POLLING, 3000);
                }
            }
        });
    }

    /**
     * Shows the purchase panel even when the list is null or empty. A non-empty list replaces the
     * adapter data, shows the first product's category code as the subtitle and, after 500 ms,
     * creates an order for the first product. Choosing another product later does the same for
     * that product after 500 ms.
     */
    private void setProduct(List<ProductBean> products) {
        rlIncludeBuyProduct.setVisibility(View.VISIBLE);
        vgProduct.requestFocus();
        if (products != null) {
            if (products.size() > 0) {
                productsize = products.size();
                productAdapter.setNewData(products);
                tvSubTitle.setText(products.get(0).category_spcode);
                vgProduct.requestFocus();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        chargeCreate(products.get(0).id);
                        expireId = products.get(0).id;
                        vgProduct.scrollToPosition(0);
                    }
                },500);
            }
        }
        // The selection callback is replaced each time setProduct runs. It records the chosen id
        // in expireId so that a later code expiry can create a new order for the same product.
        productAdapter.setProductAdapterCallback(new ProductAdapter.ProductCallback() {
            @Override
            public void refresh(String productId,String productName) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        chargeCreate(productId);
                        expireId = productId;
                        tvSubTitle.setText(productName);
                    }
                },500);
            }
        });

    }

    /**
     * Creates a payment order for the product with the user's open id and VIP flag. bean.data is a
     * JSON string that Gson turns into a PayOrderBean, and its codeUrl is drawn as the QR code.
     * Any earlier poll and expiry are stopped, the order status is then polled every five seconds,
     * and a new 60-second expiry starts.
     */
    public void chargeCreate(String productId) {
        //创建订单
        loader.createOrder(productId, AcKeeper.getOpenId(App.getInstance()),
                "WX_NATIVE", AcKeeper.getIsVip(App.getInstance()), new AsyncDataLoadListener<CreateOrderBean>() {
                    @Override
                    public void onDataLoaded(CreateOrderBean bean, String msg) {
                        if (bean != null) {
                            if (bean.data != null) {
                                llBuyProductCodeExpire.setVisibility(View.GONE);
                                Gson gson = new Gson();
                                PayOrderBean payOrderBean = gson.fromJson(bean.data, PayOrderBean.class);
                                int width = getResources().getDimensionPixelOffset(R.dimen.x400); //绘制二维码的宽
                                int height = getResources().getDimensionPixelOffset(R.dimen.y400); //绘制二维码的高
                                Bitmap mBitmap = EncodingUtils.create2DCode(payOrderBean.codeUrl, width, height);
                                ivBuyCode.setVisibility(View.VISIBLE);
                                ivBuyCode.setImageBitmap(mBitmap);
                                if (orderDisposable != null) {
                                    orderDisposable.dispose();
                                    orderDisposable.clear();
                                    orderDisposable = null;
                                }
                                if (buyProductExpireDisposable != null) {
                                    buyProductExpireDisposable.dispose();
                                    buyProductExpireDisposable.clear();
                                    buyProductExpireDisposable = null;
                                }
                                // The subscription is kept in a final local as well as the field.
                                // The paid branch disposes this exact subscription even if
                                // orderDisposable has since been replaced or set to null.
                                final CompositeDisposable pollDisposable = new CompositeDisposable();
                                orderDisposable = pollDisposable;
                                orderDisposable.add(Observable.interval(5, TimeUnit.SECONDS)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) {
                                                // Each five-second tick sends one status query for
                                                // this order's payOrderId, and only status 2 leads
                                                // on to the paid flow.
                                                loader.orderQuery(payOrderBean.payOrderId, new AsyncDataLoadListener<OrderQueryBean.Data>() {
                                                    @Override
                                                    public void onDataLoaded(OrderQueryBean.Data bean, String msg) {
                                                        if (bean != null && bean.status == 2) {
                                                            Order userorder = bean.userorder;
                                                            if (userorder != null) {
                                                                // Validity in days for tracking. Unit 1 counts
                                                                // months of 30 days, unit 2 takes month_number as
                                                                // days, and any other unit reports 0. For example,
                                                                // unit 1 with month_number 3 gives 90.
                                                                int days = 0; //识别有效期
                                                                if (bean.unit == 1) {
                                                                    days = bean.month_number * 30;
                                                                } else if (bean.unit == 2) {
                                                                    days = bean.month_number;
                                                                }
                                                                TrackerLoader.orderDataInfo1(userorder.order_no, userorder.open_id,
                                                                        userorder.category_name + "/" + userorder.product_name,
                                                                        userorder.fee_type_name, userorder.sale_price + "",
                                                                        TimeUtils.resetTimeStyle(userorder.subscribe_time),
                                                                        bean.channelName, videoName, days + "", MacKeeper.getMac());
                                                            }

                                                            // Polling stops and the success image replaces the
                                                            // code. Two seconds later the panel closes and
                                                            // authentication runs again, so the new purchase can
                                                            // start playback.
                                                            pollDisposable.dispose();
                                                            ivBuyCode.setVisibility(View.GONE);
                                                            ivBuySuccess.setVisibility(View.VISIBLE);
                                                            new Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    rlIncludeBuyProduct.setVisibility(View.GONE);
                                                                    ivBuySuccess.setVisibility(View.GONE);
                                                                    loader.programAuthenticationBig(channelId, AcKeeper.getOpenId(PlayerActivity.this).isEmpty() ? "0" : AcKeeper.getOpenId(PlayerActivity.this),"program","0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                                                                        @Override
                                                                        public void onDataLoaded(ProgramAuthenticationBigBean response, String msg) {
                                                                            if(response.data != null){
                                                                                if(response.data.code == 0){
                                                                                    //解密
                                                                                    if(response.data.url == null){
                                                                                        mVideoUrl = "";
                                                                                    }else{
                                                                                        mVideoUrl = NdkTest.decrypt(response.data.url);
                                                                                    }

                                                                                    playVideo(mVideoUrl,videoId,videoName);
                                                                                }else{
                                                                                    //登录失败或者未开通次服务，需要重新登录才能播放
                                                                                    if(!AcKeeper.isLogin(mContext)){
                                                                                        //未登录
                                                                                        showLogin();
                                                                                    }else{
                                                                                        //查询用户信息与VIP包
                                                                                        loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                                                                            @Override
                                                                                            public void onDataLoaded(VipInfoBean bean, String msg) {
                                                                                                if(bean != null && bean.data != null && bean.data.isVip != null
                                                                                                        && bean.data.isFree != null){
                                                                                                    AcKeeper.setUserInfo(App.getInstance(),AcKeeper.getUserId(App.getInstance()),
                                                                                                            AcKeeper.getUserName(App.getInstance()), AcKeeper.getHeadImg(App.getInstance()),
                                                                                                            AcKeeper.getTel(App.getInstance()),AcKeeper.getOpenId(App.getInstance()),bean.data.isVip,bean.data.isFree);
                                                                                                }

                                                                                                List<ProductBean> productBeans = new ArrayList<>(); //待显示数组

                                                                                                for (int j = 0;j < response.data.productlist.size();j++){
                                                                                                    for (int i = 0; i < response.data.productlist.get(j).list.size(); i++) {
                                                                                                        productBeans.add(response.data.productlist.get(j).list.get(i));
                                                                                                    }
                                                                                                }

                                                                                                setProduct(productBeans);

                                                                                            }
                                                                                        });
                                                                                    }
                                                                                }
                                                                            }else{
                                                                                ToastUtils.shortShow("该频道正在开小差，请切换频道重试");
                                                                            }
                                                                        }
                                                                    });
                                                                }
                                                            }, 2000);
                                                        }
                                                    }
                                                });
                                            }
                                        }));
                                // The expiry starts only after the new poll is in place. When it
                                // fires, it stops that poll and shows the expiry overlay.
                                buyProductExpireDisposable = new CompositeDisposable();
                                buyProductExpireDisposable.add(getBuyProductExpireDisposable());
                            } else {
                                // Both failure branches, no response and no data, show the same
                                // toast and send the same tracker message with the loader's msg.
                                ToastUtils.shortShow("付费二维码获取失败，请切换频道重试");
                                TrackerLoader.appInterface("service-error-1", "0", "付费二维码获取失败，请切换频道重试+" + msg);
                            }
                        } else {
                            ToastUtils.shortShow("付费二维码获取失败，请切换频道重试");
                            TrackerLoader.appInterface("service-error-1", "0", "付费二维码获取失败，请切换频道重试+" + msg);
                        }
                    }
                });

    }

    /**
     * Fires 60 seconds after the login code is shown. It shows the expiry overlay, stops login
     * polling and disposes its own composite, so it fires only once per code.
     */
    private Disposable getLoginExpireDisposable() {

        return Observable.interval(60, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        mCodeExpire.setVisibility(View.VISIBLE);
                        pollHandler.removeMessages(POLLING);
                        if (loginExpireDisposable != null) {
                            loginExpireDisposable.dispose();
                            loginExpireDisposable.clear();
                            loginExpireDisposable = null;
                        }
                    }
                });
    }

    /**
     * Sends the entered code only when the user is logged in. An answer with both statusCode and
     * msg set swaps the input for a result label. data "1" counts as success and starts a 3-second
     * countdown; any other value counts as failure and starts a 5-second one.
     */
    public void createTicketOrder() {
        String tickName = etExchange.getText().toString();
        if (AcKeeper.isLogin(this)) {
            String userId = AcKeeper.getUserId(App.getInstance());
            loader.createTicketOrder(tickName,
                    new AsyncDataLoadListener<TicketOrderBean>() {
                        @Override
                        public void onDataLoaded(TicketOrderBean bean, String msg) {
                            if (bean != null) {
                                if (bean.statusCode != null && bean.msg != null) {
                                    etExchange.setVisibility(View.GONE);
                                    tvExchange.setVisibility(View.VISIBLE);
                                    if (bean.data.equals("1")) {
                                        tvExchange.setText("兑换成功");
                                        isSuccess = true;
                                        timeCount = new TimeCount(3000, 1000);
                                    } else {
                                        tvExchange.setText("兑换失败");
                                        isSuccess = false;
                                        timeCount = new TimeCount(5000, 1000);
                                    }
                                    timeCount.start();

                                }
                            }
                        }
                    });
        }
    }

    /**
     * Countdown after a redemption attempt. Each tick refreshes the result label. When it ends, it
     * brings back an empty input if the purchase panel is still open, and on success it also
     * closes the panels, hides the keyboard and asks for authentication again.
     */
    class TimeCount extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                etExchange.setVisibility(View.VISIBLE);
                etExchange.setText("");
                etExchange.requestFocus();
                tvExchange.setVisibility(View.GONE);
            }
            // Only a successful redemption closes the login and purchase panels and retries
            // playback. After a failure the user stays on the purchase panel and can enter another
            // code.
            if (isSuccess) {
                rlfullScreenWechatLogin.setVisibility(View.GONE);
                rlIncludeBuyProduct.setVisibility(View.GONE);
                AppKeyBoardMgr.hideInputMethod(PlayerActivity.this);
                loader.programAuthenticationBig(channelId, AcKeeper.getOpenId(PlayerActivity.this).isEmpty() ? "0" : AcKeeper.getOpenId(PlayerActivity.this),"program","0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                    @Override
                    public void onDataLoaded(ProgramAuthenticationBigBean response, String msg) {
                        if(response.data != null){
                            if(response.data.code == 0){
                                //解密
                                mVideoUrl = NdkTest.decrypt(response.data.url);
                                playVideo(mVideoUrl,videoId,videoName);
                            }else{
                                //登录失败或者未开通次服务，需要重新登录才能播放
                                if(!AcKeeper.isLogin(mContext)){
                                    //未登录
                                    showLogin();
                                }else{
                                    //查询用户信息与VIP包
                                    loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                        @Override
                                        public void onDataLoaded(VipInfoBean bean, String msg) {
                                            if(bean != null && bean.data != null && bean.data.isVip != null
                                                    && bean.data.isFree != null){
                                                AcKeeper.setUserInfo(App.getInstance(),AcKeeper.getUserId(App.getInstance()),
                                                        AcKeeper.getUserName(App.getInstance()), AcKeeper.getHeadImg(App.getInstance()),
                                                        AcKeeper.getTel(App.getInstance()),AcKeeper.getOpenId(App.getInstance()),bean.data.isVip,bean.data.isFree);
                                            }

                                            List<ProductBean> productBeans = new ArrayList<>(); //待显示数组

                                            for (int j = 0;j < response.data.productlist.size();j++){
                                                for (int i = 0; i < response.data.productlist.get(j).list.size(); i++) {
                                                    productBeans.add(response.data.productlist.get(j).list.get(i));
                                                }
                                            }

                                            setProduct(productBeans);

                                        }
                                    });
                                }
                            }
                        }else{
                            ToastUtils.shortShow("该频道正在开小差，请切换频道重试");
                        }
                    }
                });
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String msec = String.valueOf((int) (millisUntilFinished / 1000L));
            if (isSuccess) {
                if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                    tvExchange.setText("兑换成功");
                }
            } else {
                if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                    tvExchange.setText("兑换失败[" + msec + "]");
                }
            }
        }
    }


    /**
     * The code input and its confirm button act as one group. While either has focus, the box
     * takes the focused background, the hint asks for a code and the confirm button is shown. When
     * focus leaves both, the background and hint go back to normal, the typed text is cleared and
     * the button is hidden.
     */
    @OnFocusChange({R.id.tvRenewTip, R.id.etExchange, R.id.tvSureExchange})
    public void onFocusChange(View v) {
        switch (v.getId()) {
            case R.id.tvRenewTip:
                tvRenewTip.setTextColor(ContextCompat.getColor(mContext, v.hasFocus() ?
                        R.color.color_FBD779 : R.color.white));
                break;

            case R.id.etExchange:
                rlExchange.setBackgroundDrawable(ContextCompat.
                        getDrawable(mContext, v.hasFocus() ||
                                tvSureExchange.hasFocus() ? R.drawable.bg_jbs_product : R.color.white_30));
                etExchange.setHintTextColor(ContextCompat.getColor(mContext, v.hasFocus() ||
                        tvSureExchange.hasFocus() ? R.color.color_704E0C : R.color.white));
                etExchange.setHint(v.hasFocus() || tvSureExchange.hasFocus() ? "输入兑换码" : "兑换码兑换");
                if (!v.hasFocus() && !tvSureExchange.hasFocus()) {
                    etExchange.setText("");
                }
                tvSureExchange.setVisibility(v.hasFocus() ||
                        tvSureExchange.hasFocus() ? View.VISIBLE : View.GONE);
                break;

            case R.id.tvSureExchange:
                rlExchange.setBackgroundDrawable(ContextCompat.
                        getDrawable(mContext, v.hasFocus() ||
                                etExchange.hasFocus() ? R.drawable.bg_jbs_product : R.color.white_30));
                etExchange.setHintTextColor(ContextCompat.getColor(mContext, v.hasFocus() || etExchange.hasFocus() ?
                        R.color.color_704E0C : R.color.white));
                etExchange.setHint(v.hasFocus() || etExchange.hasFocus() ? "输入兑换码" : "兑换码兑换");
                if (!v.hasFocus() && !etExchange.hasFocus()) {
                    etExchange.setText("");
                }
                // Only the confirm button's own focus changes its text color and background. Focus
                // on the input alone leaves the button in its normal style.
                tvSureExchange.setTextColor(ContextCompat.getColor(mContext, v.hasFocus() ?
                        R.color.white : R.color.color_704E0C));
                tvSureExchange.setBackgroundDrawable(ContextCompat.
                        getDrawable(mContext, v.hasFocus() ? R.drawable.bg_tv_sure_exchange_focus :
                                R.drawable.bg_tv_sure_exchange_normal));
                tvSureExchange.setVisibility(v.hasFocus() || etExchange.hasFocus() ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /**
     * Fires every 60 seconds after a payment code is shown. It shows the expiry overlay and stops
     * the order poll. It does not dispose itself; chargeCreate or onDestroy disposes it.
     */
    private Disposable getBuyProductExpireDisposable() {
        return Observable.interval(60, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        llBuyProductCodeExpire.setVisibility(View.VISIBLE);
                        if (orderDisposable != null) {
                            orderDisposable.dispose();
                            orderDisposable.clear();
                            orderDisposable = null;
                        }
                    }
                });
    }

    /**
     * The renewal tip opens the details and moves focus into its scroll view, and back closes them
     * again. The confirm button sends a non-empty code through createTicketOrder, and with an
     * empty input it shows a toast instead.
     */
    @OnClick({R.id.tvRenewTip, R.id.tvSureExchange})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tvRenewTip:
                llRenewDatail.setVisibility(View.VISIBLE);
                scrollView.requestFocus();
                break;
            case R.id.tvSureExchange:

                if (etExchange.getText().toString().length() > 0) {
                    createTicketOrder();
                } else {
                    ToastUtils.shortShow("请输入兑换码");
                }
                break;
            default:
                break;
        }
    }

}
