package com.dralador.kdds.ui.activity.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.open.leanback.widget.VerticalGridView;
import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.TrackerLoader;
import com.dralador.kdds.data.bean.ADBean;
import com.dralador.kdds.data.bean.KeyValueBean;
import com.dralador.kdds.data.bean.SKLogLoginBean;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.live.ReviewItem;
import com.dralador.kdds.service.ScreenService;
import com.dralador.kdds.ui.activity.download.ForceUpdateActivityNew;
import com.dralador.kdds.ui.adapter.ChannelProgramReviewAdapter;
import com.dralador.kdds.ui.adapter.DateReviewAdapterNew;
import com.dralador.kdds.ui.adapter.LiveOneAdapter;
import com.dralador.kdds.ui.adapter.LiveThreeAdapter;
import com.dralador.kdds.ui.adapter.LiveTwoAdapter;
import com.dralador.kdds.ui.adapter.LiveTwoChannelAdapter;
import com.dralador.kdds.ui.adapter.OrderListAdapterNew;
import com.dralador.kdds.ui.adapter.ProductAdapterVip;
import com.dralador.kdds.ui.adapter.ProgramReviewAdapterNew;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.ActivityStackManager;
import com.dralador.kdds.util.ApkUtil;
import com.dralador.kdds.util.ChannelIdKeeper;
import com.dralador.kdds.util.IpUtil;
import com.dralador.kdds.util.JsonUtils;
import com.dralador.kdds.util.LogUtil;
import com.dralador.kdds.util.MacKeeper;
import com.dralador.kdds.util.MainLogoKeeper;
import com.dralador.kdds.util.ModeKeeper;
import com.dralador.kdds.util.NetSpeed;
import com.dralador.kdds.util.NetSpeedTimer;
import com.dralador.kdds.util.SKLogUtils;
import com.dralador.kdds.util.SeekBarControl;
import com.dralador.kdds.util.SettingKeeper;
import com.dralador.kdds.util.SystemUtils;
import com.dralador.kdds.util.ThreadUtils;
import com.dralador.kdds.util.TimeUtils;
import com.dralador.kdds.util.ToastUtils;
import com.dralador.kdds.view.ClickRelativeLayout;
import com.dralador.player.OTVPlayer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifImageView;

/**
 * Player screen with the live channel menus, the dated review menu, order and VIP lists and
 * setting rows. It handles its own player and surface callbacks.
 */
public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback,
        SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener,
        OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener,
        OTVPlayer.OnVideoSizeChangedListener {

    @BindView(R.id.video_view)
    SurfaceView mMediaSurfaceView;
    @BindView(R.id.recyclerOne)
    VerticalGridView recyclerOne;
    @BindView(R.id.recyclerTwo)
    VerticalGridView recyclerTwo;
    @BindView(R.id.recyclerTwoChannel)
    VerticalGridView recyclerTwoChannel;
    @BindView(R.id.recyclerThree)
    VerticalGridView recyclerThree;
    @BindView(R.id.llIcon)
    LinearLayout llIcon;
    @BindView(R.id.llFavorites)
    LinearLayout llFavorites;
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;
    @BindView(R.id.llLiveTwo)
    LinearLayout llLiveTwo;
    @BindView(R.id.order_list)
    VerticalGridView orderList;
    @BindView(R.id.ll_vip)
    LinearLayout llVip;
    @BindView(R.id.halfLiveLine)
    View halfLiveLine;
    @BindView(R.id.rl_add_noprogram)
    LinearLayout rlAddNoprogram;

    @BindView(R.id.iv_activity)
    ImageView ivActivity;
    @BindView(R.id.iv2_activity)
    ImageView iv2Activity;
    @BindView(R.id.iv_no_activity)
    ImageView iv_no_activity;
    @BindView(R.id.iv_gif_activity)
    GifImageView mGifImageView;

    @BindView(R.id.review_recycler_channel)
    VerticalGridView reviewRecyclerChannel;
    @BindView(R.id.review_recycler_date)
    VerticalGridView reviewRecyclerDate;
    @BindView(R.id.review_recyclerProgram)
    VerticalGridView reviewRecyclerProgram;
    @BindView(R.id.llRv)
    LinearLayout llRv;
    private int llReviewWidth;

    @BindView(R.id.ll_add_time)
    LinearLayout mAddTimeLinearLayout;

    // 播放的时间
    @BindView(R.id.ll_seek_time)
    LinearLayout mSeekTimeLinearLayout;

    // 播放是时间下面的那个
    @BindView(R.id.ll_playing_circle)
    LinearLayout mPlayingCircleLinearLayout;

    // 左下分屏时间和圆点以及进度条
    @BindView(R.id.ll_seek_time2)
    LinearLayout llSeekTime2;
    @BindView(R.id.ll_playing_circle2)
    LinearLayout llPlayingCircle2;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;

    // 添加频道
    @BindView(R.id.ll_add_program_name)
    LinearLayout mAddProgramNameLinearLayout;

    // 回看的节目（圆点）
    @BindView(R.id.ll_add_circle)
    LinearLayout mAddCircleLinearLayout;

    @BindView(R.id.seek_view)
    RelativeLayout mSeekView;

    @BindView(R.id.seek_bottom_panel)
    RelativeLayout mSeekBottomPanel;

    private NetSpeedTimer mNetSpeedTimer;

    private SurfaceHolder mHolder;
    private SeekBarControl mSeekBarControl;

    @BindView(R.id.channel_name)
    TextView channelName;

    private Context mContext;
    private DataLoader loader;

    private LiveOneAdapter liveOneAdapter;
    private LiveTwoAdapter liveTwoAdapter;
    private LiveTwoChannelAdapter liveTwoChannelAdapter;
    private LiveThreeAdapter liveThreeAdapter;
    private OrderListAdapterNew orderListAdapter;
    private ProductAdapterVip productIncludeVipAdapter;

    private ChannelProgramReviewAdapter mReviewAdapter0;
    private DateReviewAdapterNew mReviewAdapter;
    private ProgramReviewAdapterNew mReviewAdapter2;
    private Map<String, List<ReviewItem.ObjBean>> reviewMap;

    private CompositeDisposable programDisposable;

    private int screenWidth;
    private int scrollY;
    private int totalRow;
    private int oneWidth;
    private float playSeekTimeX;
    private float playingX;

    private int x10;
    private CompositeDisposable loginExpireDisposable;

    @BindView(R.id.iv_big_img)
    ImageView ivBigImg;

    /**
     * Sets up views, adapters and menu callbacks, starts the speed timer and stay counter, and
     * starts the first loads. Many later steps read fields filled in here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
            savedInstanceState.remove("android:fragments");
        }
        setContentView(R.layout.activity_live_play_new2);
        ButterKnife.bind(this);
        mContext = this;

        //保持屏幕常亮
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        loader = new DataLoader();
        x21 = getResources().getDimensionPixelSize(R.dimen.x21);
        x40 = getResources().getDimensionPixelSize(R.dimen.x40);
        x10 = getResources().getDimensionPixelSize(R.dimen.x15);
        x86 = getResources().getDimensionPixelSize(R.dimen.x86);
        x150 = getResources().getDimensionPixelSize(R.dimen.x150);
        x169 = getResources().getDimensionPixelSize(R.dimen.x169);
        x269 = getResources().getDimensionPixelSize(R.dimen.x269);
        oneWidth = getResources().getDimensionPixelSize(R.dimen.x313);
        llReviewWidth = getResources().getDimensionPixelSize(R.dimen.x1920);

        // A stored sequence replaces the field only when it is non-empty. An empty stored value
        // keeps the field's initial value.
        if (!SettingKeeper.getSequence().isEmpty()) {
            sequence = SettingKeeper.getSequence();
        }
        // The device MAC is read only while the stored value is the empty string. After the first
        // launch the stored value is reused.
        if (MacKeeper.getMac().equals("")) {
            MacKeeper.setMac(IpUtil.getIptvMacString(mContext));
        }
        Handler uiHandler = new Handler(this);
        //1、初始化，参数：Context，NetSpeed，handler（这个handler是用来更新UI的，避免在子线程做UI更新）
        mNetSpeedTimer = new NetSpeedTimer(this, new NetSpeed(), uiHandler)
                .setDelayTime(1000)
                .setPeriodTime(1000);
        //2、开始执行
        mNetSpeedTimer.startSpeedTimer();

        if (getIntent().getBooleanExtra("show_toast", false)) {
            ToastUtils.shortShow("已切换至长辈模式");
        }
        if (ModeKeeper.getMode().equals("1")) {
            loader.getKeyValue("tv_icon", new AsyncDataLoadListener<KeyValueBean>() {
                @Override
                public void onDataLoaded(KeyValueBean data, String msg) {
                    if (data == null || data.data == null) {
                        TrackerLoader.appInterface("service-error-4", "0", "tv_icon地区信息获取失败，请退出重新打开应用+" + msg);
                    } else {
                        MainLogoKeeper.setData(JsonUtils.toJson(data));
                        TrackerLoader.appInterface("service-error-4", "1", "");
                    }
                }
            });
        }
        // The first version check runs only when the caller explicitly passes mainactivity_exist
        // as false. A missing extra defaults to true and skips it. checkVersion2 always runs.
        if (!getIntent().getBooleanExtra("mainactivity_exist", true)) {
            checkVersion();
        }
        checkVersion2();

        DisplayMetrics dm;
        videoId = getIntent().getStringExtra("program_element_id");
        channelId = getIntent().getStringExtra("program_element_channel_id");
        // channelId and channel_title are defaulted to an empty string when missing. videoName and
        // videoShortName may still be null.
        if (channelId == null) {
            channelId = "";
        }
        //直播名称
        videoName = getIntent().getStringExtra("program_element_name");


        isRecomend = getIntent().getBooleanExtra("is_recommend", false);
        videoShortName = videoName;
        channel_title = videoName;

        if (channel_title == null) {
            channel_title = "";
        }
        Long t = System.currentTimeMillis();

        // When the caller sends no tracker_time, the default is one second before now. The
        // reported entry time is then exactly 1000 ms.
        long trackerTime = getIntent().getLongExtra("tracker_time", t - 1000);

        TrackerLoader.loadingTime(t - trackerTime, "进入直播时长");
        rlProgressLoading.setVisibility(View.VISIBLE);
        channelName.setText(videoName);
        // 获取 SurfaceHolder
        mHolder = mMediaSurfaceView.getHolder();
        // 设置 SurfaceHolder.Callback
        mHolder.addCallback(this);

        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        initView();
        // screenWidth must be read from the display metrics before SeekBarControl is built,
        // because it is passed in.
        mSeekBarControl = new SeekBarControl(this, screenWidth, mAddCircleLinearLayout,
                mAddTimeLinearLayout, mAddProgramNameLinearLayout);
        timeSeekBar.setProgress(7200000);
        timeSeekBar.setMax(7200000);

        ActivityStackManager.getInstance().pushOneActivity(this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent serviceIntent = new Intent(mContext, ScreenService.class);
                serviceIntent.putExtra("type", 1);
                serviceIntent.putExtra("time", 0);
                // From Android O on, the service is started with startForegroundService. The
                // service must then call startForeground within the platform's time limit, or the
                // system stops the app. The start itself waits 1500 ms after onCreate.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(serviceIntent);
                } else {
                    startService(serviceIntent);
                }
            }
        }, 1500);
        programDisposable = new CompositeDisposable();

        if (!SettingKeeper.getSequence().isEmpty()) {
            sequence = SettingKeeper.getSequence();
        }
        // Only asc and desc set the label. Any other stored value leaves tvSequence unchanged here
        // and in the right-key toggle.
        if (sequence.equals("asc")) {
            tvSequence.setText("正向");
        } else if (sequence.equals("desc")) {
            tvSequence.setText("反向");
        }
        tvVersion.setText("版本  " + ApkUtil.getAPPVersionName(this));

        rlSequence.setOnRigthActionListener(new ClickRelativeLayout.OnRigthActionListener() {
            @Override
            public void OnRigth() {
                // Right key toggles asc and desc, but only while rlSequence has focus. The new
                // value is saved at the same time.
                if (rlSequence.hasFocus()) {
                    if (!SettingKeeper.getSequence().isEmpty()) {
                        sequence = SettingKeeper.getSequence();
                    }
                    if (sequence.equals("asc")) {
                        sequence = "desc";
                        SettingKeeper.setSequence("desc");
                        tvSequence.setText("反向");
                    } else if (sequence.equals("desc")) {
                        sequence = "asc";
                        SettingKeeper.setSequence("asc");
                        tvSequence.setText("正向");
                    }
                }

            }
        });
        rlUpdate.setOnCenterActionListener(new ClickRelativeLayout.OnCenterActionListener() {
            @Override
            public void onCenter() {
                // updateBean is read whenever update is true, so it must be set by then.
                // forceUpgrade 0 opens the update screen as optional.
                if (update) {
                    Intent intent = new Intent(mContext, ForceUpdateActivityNew.class);
                    intent.putExtra("downloadUrl", updateBean.apkUrl);
                    intent.putExtra("forceUpgrade", 0);
                    intent.putExtra("description", updateBean.des);
                    intent.putExtra("code", updateBean.versionCode);
                    intent.putExtra("pac", updateBean.packageName);
                    intent.putExtra("number", updateBean.versionNumber);
                    startActivity(intent);
                } else {
                    ToastUtils.shortShow("当前已是最新版本");
                }

            }
        });


        ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide1));
        tvMac.setText("Mac地址：" + MacKeeper.getMac());

        rlGuide.setOnCenterActionListener(new ClickRelativeLayout.OnCenterActionListener() {
            @Override
            public void onCenter() {

                rlGuideLayout.setVisibility(View.VISIBLE);
            }
        });

        llVip.setVisibility(ChannelIdKeeper.getIsFree() ? View.GONE : View.VISIBLE);

        liveOneAdapter = new LiveOneAdapter(mContext, this);
        recyclerOne.setAdapter(liveOneAdapter);





        liveTwoAdapter = new LiveTwoAdapter(mContext);
        recyclerTwo.setAdapter(liveTwoAdapter);


        liveTwoChannelAdapter = new LiveTwoChannelAdapter(mContext, this);
        recyclerTwoChannel.setAdapter(liveTwoChannelAdapter);


        liveThreeAdapter = new LiveThreeAdapter(mContext);
        recyclerThree.setAdapter(liveThreeAdapter);

        // Focus may leave the order list at its front and end, but not out of its sides.
        orderList.getBaseGridViewLayoutManager().setFocusOutAllowed(true, true);
        orderList.getBaseGridViewLayoutManager().setFocusOutSideAllowed(false, false);

        orderListAdapter = new OrderListAdapterNew(mContext, mPage, mPageSize);
        orderList.setAdapter(orderListAdapter);

        orderListAdapter.setPageCallback(new OrderListAdapterNew.PageCallback() {

            @Override
            public void showProduct(String productId) {
            }

            @Override
            public void nextPage() {
                // mPage is increased before the check, so the request is for the next page. Once
                // mPage passes totalRow nothing loads, but mPage keeps growing on each call.
                mPage++;
                if (mPage <= totalRow) {
                    getOrderInfo();
                }
            }

        });
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.
                OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                scrollY = scrollView.getScrollY();//滚动的Y轴
            }
        });


        mReviewAdapter0 = new ChannelProgramReviewAdapter(mContext);
        reviewRecyclerChannel.setAdapter(mReviewAdapter0);


        mReviewAdapter = new DateReviewAdapterNew(mContext);
        reviewRecyclerDate.setAdapter(mReviewAdapter);


        mReviewAdapter2 = new ProgramReviewAdapterNew(mContext);
        reviewRecyclerProgram.setAdapter(mReviewAdapter2);

        liveOneAdapter.setOneCallback(new LiveOneAdapter.OneCallback() {
            @Override
            public void refresh(int position) {
                oneIndex = position;
                for (int i = 0; i < dateList.size(); i++) {
                    dateList.get(i).isFocuseCheck = false;
                }
                rlAddNoprogram.setVisibility(View.GONE);
                dateList.get(oneIndex).isFocuseCheck = true;
                liveOneAdapter.setData(dateList);
                // The login branch applies only to the favourites block at position 0, or a block
                // named 自建频道 that is the last entry. Every other block takes the plain channel
                // path below.
                if ((position == 0 && dateList.get(position).block_name != null && dateList.get(position).block_name.equals("我的收藏")) || ((dateList.size() - 1 == oneIndex) && (dateList.get(position).block_name != null && dateList.get(position).block_name.equals("自建频道")))) {


                    // 加层判断，如果没有登陆，则进入登陆界面
                    if (AcKeeper.isLogin(mContext)) {

                        halfLiveLine.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerTwo.getLayoutParams();

                        // Block types 2 and 4 get the narrow x270 list without programs. All other
                        // types get the wide x453 list with programs. The same rule is repeated in
                        // the plain channel path.
                        if (dateList.get(oneIndex).caterender_type == 2 || dateList.get(oneIndex).caterender_type == 4) {
                            liveTwoAdapter.setHasProgram(false);
                            params.width = getResources().getDimensionPixelSize(R.dimen.x270);
                        } else {
                            liveTwoAdapter.setHasProgram(true);
                            params.width = getResources().getDimensionPixelSize(R.dimen.x453);
                        }
                        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                        recyclerTwo.setLayoutParams(params);
                        if (position == 0) {
                            // 收藏节目列表
                            recyclerTwo.setVisibility(View.GONE);
                            llGoReview.setVisibility(View.GONE);
                            llFavorites.setVisibility(View.VISIBLE);
                            getFavorites();
                        } else {
                            recyclerTwo.setVisibility(View.GONE);

                            SpannableString spannableString;
                            ImageSpan imageSpan = new ImageSpan(getApplicationContext(), R.drawable.pd_addbtm);
                            String text = "进入左侧侧添加页面即可添加哦～";
                            spannableString = new SpannableString(text);

                            // The image span covers offsets 4 to 5, so the fifth character of the
                            // text is drawn as the add-button icon instead. If the wording
                            // changes, these offsets must move with it.
                            spannableString.setSpan(imageSpan, 4, 4 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvAddProgramtext.setText(spannableString);

                            rlAddNoprogram.setVisibility(View.VISIBLE);
                            llGoReview.setVisibility(View.GONE);

                            getProgramByShare();

                        }

                    } else {
                        halfLiveLine.setVisibility(View.GONE);
                        // Without login, position 0 marks favourites and any other position marks
                        // the add-program block, so the login screen knows which list to show
                        // afterwards.
                        oneIsFavorites = position == 0 ? true : false;
                        isAddProgram = position == 0 ? false : true;
                        if (App.getInstance().isShiYun) {
                            App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                                @Override
                                public void onDataLoaded(String data, String msg) {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // programShortIndex is 1-based, so it must be at least
                                            // 1 before this thread runs. The timestamp is in whole
                                            // seconds: currentTimeMillis / 1000, cast to int.
                                            SKLogUtils.LogSender("{\"event\":\"otvcloud_logon_in\",\"properties\":" + JsonUtils.toJson(new SKLogLoginBean(App.getInstance().sn, App.getInstance().modelName, App.getInstance().accessToken,
                                                    phychannelList.get(programShortIndex - 1).element_id, short_channel_title, "channel", MacKeeper.getMac(), (int) (System.currentTimeMillis() / 1000))) + "}");
                                        }
                                    }).start();

                                }
                            });
                        }

                        // The duration is 0, so the width jumps from x269 to x169. The end
                        // listener then sets the final x169 width and MATCH_PARENT height
                        // directly, so the result does not depend on update frames.
                        ValueAnimator iconAnim = ValueAnimator.ofInt(x269, x169).setDuration(0);
                        iconAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int w = (Integer) animation.getAnimatedValue();
                                llIcon.getLayoutParams().width = w;
                                llIcon.requestLayout();
                            }
                        });

                        iconAnim.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llIcon.getLayoutParams();
                                params.width = getResources().getDimensionPixelSize(R.dimen.x169);
                                params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                                llIcon.setLayoutParams(params);

                            }
                        });

                        iconAnim.start();

                        resetView(false);

                        recyclerTwo.setVisibility(View.GONE);
                        llGoReview.setVisibility(View.GONE);
                        showLoginLive();

                    }

                } else {
                    halfLiveLine.setVisibility(View.VISIBLE);
                    isAddProgram = false;
                    oneIsFavorites = false;
                    // The pending 3000 to 3004 messages belong to the login panel. They are
                    // removed, and the login-expire subscription disposed, before that panel is
                    // hidden. Otherwise a queued message could act on a panel that is no longer
                    // shown.
                    if (messageHandler != null) {
                        messageHandler.removeMessages(3000);
                        messageHandler.removeMessages(3001);
                        messageHandler.removeMessages(3002);
                        messageHandler.removeMessages(3003);
                        messageHandler.removeMessages(3004);
                    }

                    disposeComposite1(loginExpireDisposable);

                    rlLoginHalfLive.setVisibility(View.GONE);

                    recyclerTwo.setVisibility(View.VISIBLE);
                    llGoReview.setVisibility(View.VISIBLE);
                    llFavorites.setVisibility(View.GONE);
                    // otherPos is reset to -1 before the channel list data is replaced.
                    liveTwoChannelAdapter.otherPos = -1;

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerTwo.getLayoutParams();

                    if (dateList.get(oneIndex).caterender_type == 2 || dateList.get(oneIndex).caterender_type == 4) {
                        liveTwoChannelAdapter.setData(dateList.get(oneIndex).contents);
                        liveTwoAdapter.setHasProgram(false);
                        params.width = getResources().getDimensionPixelSize(R.dimen.x270);
                    } else {
                        liveTwoAdapter.setHasProgram(true);
                        params.width = getResources().getDimensionPixelSize(R.dimen.x453);
                    }
                    params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                    recyclerTwo.setLayoutParams(params);
                    liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                    recyclerTwo.scrollToPosition(0);

                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        liveOneAdapter.notifyDataSetChanged();
                        liveTwoAdapter.notifyDataSetChanged();
                        liveTwoChannelAdapter.notifyDataSetChanged();
                    }
                }, 100);


            }
        });

        liveTwoAdapter.setProgramCallback((position, programPosition, childPosition) -> {

            Log.e("hhhhh", "changeUrl: " + position + "," + programPosition + "," + childPosition + "," + oneIndex + "," + twoIndex);

            if (position < 0) {
                return;
            }
            if (!SystemUtils.isNetworkConnected()) {
                ToastUtils.shortShow("网络连接失败，请检查网络");
                return;
            }
            if (dateList == null || dateList.size() <= 0) {
                return;
            }
            disposeComposite(timeShiftDisposable);
            mSeekView.setVisibility(View.GONE);
            mSeekBottomPanel.setVisibility(View.GONE);
            timeSeekBottomPanel.setVisibility(View.GONE);

            isLiveOneRight = true;
            shortSource = "menu";

            // A favourite plays only when childPosition is 0, the first block is 我的收藏 and it has
            // contents. Every other case resolves through phychannelList.
            if (childPosition == 0 && dateList.get(0).block_name != null && dateList.get(0).block_name.equals("我的收藏") && dateList.get(0).contents != null && dateList.get(0).contents.size() > 0) {

                isPlayFavorite = true;
                favoritesProgramIndexShort = position;

                setVideoUrl(false, dateList.get(0).contents.get(position), shortSource);


            } else {
                isPlayFavorite = false;
                favoritesProgramIndex = 0;
                // programPosition is treated as 1-based and clamped at 0. Positions 0 and 1 both
                // play phychannelList index 0, and 5 plays index 4.
                int index = programPosition - 1 < 0 ? 0 : programPosition - 1;
                setVideoUrl(false, phychannelList.get(index), shortSource);
            }


        });

        liveTwoChannelAdapter.setOneCallback(new LiveTwoChannelAdapter.OneCallback() {
            @Override
            public void refresh(int position) {
                twoIndex = position;
                if (twoIndex >= 0 && dateList.get(oneIndex).contents != null && dateList.get(oneIndex).contents.size() > 0) {
                    // twoIndex is clamped to the last channel. With 3 channels, a position of 7
                    // becomes 2. A negative position, or a block with no contents, stores twoIndex
                    // and changes nothing else.
                    if (twoIndex > dateList.get(oneIndex).contents.size() - 1) {
                        twoIndex = dateList.get(oneIndex).contents.size() - 1;
                    }
                    liveTwoChannelAdapter.setData(dateList.get(oneIndex).contents);

                    for (int i = 0; i < dateList.get(oneIndex).contents.size(); i++) {
                        dateList.get(oneIndex).contents.get(i).focusCheck = false;
                    }
                    dateList.get(oneIndex).contents.get(twoIndex).focusCheck = true;

                    liveThreeAdapter.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            liveOneAdapter.notifyDataSetChanged();
                            liveTwoAdapter.notifyDataSetChanged();
                            liveTwoChannelAdapter.notifyDataSetChanged();
                            liveThreeAdapter.notifyDataSetChanged();
                        }
                    }, 100);


                }
            }
        });


        liveThreeAdapter.setProgramCallback(new LiveThreeAdapter.DateCallback() {
            @Override
            public void changeUrl(int programPosition, int childPosition) {


                if (programPosition < 0) {
                    return;
                }
                if (!SystemUtils.isNetworkConnected()) {
                    ToastUtils.shortShow("网络连接失败，请检查网络");
                    return;
                }
                if (dateList == null || dateList.size() <= 0) {
                    return;
                }

                isPlayFavorite = false;
                disposeComposite(timeShiftDisposable);
                mSeekView.setVisibility(View.GONE);
                mSeekBottomPanel.setVisibility(View.GONE);
                timeSeekBottomPanel.setVisibility(View.GONE);

                if (twoIndex < dateList.get(oneIndex).contents.size()) {
                    isLiveOneRight = false;
                    shortSource = "menu";
                    // childPosition is 1-based here, so index childPosition - 1 is played. A
                    // childPosition of 0 gives index -1.
                    setVideoUrl(true, phychannelList.get(childPosition - 1), shortSource);

                }
            }


        });


        mReviewAdapter0.setChannelCallback(new ChannelProgramReviewAdapter.ChannelCallback() {
            @Override
            public void refreshRight(int position, int channelPosition) {

                // Types 1 and 3 keep their channels in the second level; other types nest them in
                // a third level. Focus marks are cleared at the matching depth, then set on the
                // chosen item.
                for (int i = 0; i < dateList.get(oneIndex).contents.size(); i++) {
                    if (dateList.get(oneIndex).caterender_type == 1 || dateList.get(oneIndex).caterender_type == 3) {
                        dateList.get(oneIndex).contents.get(i).focusCheck = false;
                    } else {
                        if (dateList.get(oneIndex).contents.get(i).contents != null) {
                            for (int j = 0; j < dateList.get(oneIndex).contents.get(i).contents.size(); j++) {
                                dateList.get(oneIndex).contents.get(i).contents.get(j).focusCheck = false;
                            }
                        }
                    }

                }
                if (dateList.get(oneIndex).caterender_type == 1 || dateList.get(oneIndex).caterender_type == 3) {
                    dateList.get(oneIndex).contents.get(position).focusCheck = true;
                    twoFocusIndex = position;
                    short_channel_title = dateList.get(oneIndex).contents.get(position).element_name;
                    programShortIndex = dateList.get(oneIndex).contents.get(position).programIndex;
                } else {
                    threeFocusIndex = position;
                    twoFocusIndex = channelPosition;
                    dateList.get(oneIndex).contents.get(twoFocusIndex).contents.get(position).focusCheck = true;
                    short_channel_title = dateList.get(oneIndex).contents.get(twoFocusIndex).contents.get(position).element_name;
                    programShortIndex = dateList.get(oneIndex).contents.get(twoFocusIndex).contents.get(position).programIndex;


                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mReviewAdapter0.notifyDataSetChanged();
                        mReviewAdapter.notifyDataSetChanged();
                        mReviewAdapter2.notifyDataSetChanged();
                    }
                }, 100);
                // Any pending 1234 message is removed before a new one is queued 400 ms out. Fast
                // focus moves across the review channel list therefore trigger only one 1234
                // message, for the last position.
                messageHandler.removeMessages(1234);
                messageHandler.sendEmptyMessageDelayed(1234, 400);

            }

            @Override
            public void playLive(int position, int childPosition, int programIndex) {


                if (!SystemUtils.isNetworkConnected()) {
                    ToastUtils.shortShow("网络连接失败，请检查网络");
                    return;
                }
                canRight = false;
                isStopGetReview = true;
                levelReview(0);
                llRv.setVisibility(View.VISIBLE);


                liveOneAdapter.notifyDataSetChanged();
                liveTwoAdapter.notifyDataSetChanged();
                liveThreeAdapter.notifyDataSetChanged();

                if (llLiveTwo.getVisibility() == View.VISIBLE) {
                    recyclerThree.requestFocus();
                    recyclerThree.scrollToPosition(threeFocusIndex);
                } else {

                    if (dateList.get(oneFocusIndex).caterender_type == 1 || dateList.get(oneFocusIndex).caterender_type == 3) {

                        for (int i = 0; i < dateList.size(); i++) {
                            dateList.get(i).isCheck = false;
                            dateList.get(i).isFocuseCheck = false;
                        }
                        dateList.get(oneFocusIndex).isCheck = true;
                        dateList.get(oneFocusIndex).isFocuseCheck = true;
                        liveOneAdapter.setData(dateList);
                        liveTwoAdapter.setData(dateList.get(oneFocusIndex).contents);
                        liveOneAdapter.notifyDataSetChanged();
                        liveTwoAdapter.notifyDataSetChanged();
                        recyclerTwo.requestFocus();
                        recyclerTwo.scrollToPosition(twoFocusIndex);

                    } else {

                        liveTwoChannelAdapter.setData(dateList.get(oneFocusIndex).contents);
                        recyclerOne.requestFocus();
                        recyclerOne.scrollToPosition(oneFocusIndex);

                    }
                }

                if (dateList.get(oneIndex).caterender_type == 2 || dateList.get(oneIndex).caterender_type == 4) {
                    if (dateList == null || dateList.size() <= 0) {
                        return;
                    }
                    disposeComposite(timeShiftDisposable);
                    mSeekView.setVisibility(View.GONE);
                    mSeekBottomPanel.setVisibility(View.GONE);
                    timeSeekBottomPanel.setVisibility(View.GONE);

                    if (childPosition < dateList.get(oneIndex).contents.size()) {
                        isLiveOneRight = false;
                        shortSource = "menu";
                        // findProgramIndex returns a 1-based position, and phychannelList is
                        // indexed one lower. Type 2 and 4 blocks pass true to setVideoUrl; the
                        // else branch passes false.
                        setVideoUrl(true, phychannelList.get(findProgramIndex(programIndex) - 1), shortSource);
                    }

                } else {
                    if (dateList == null || dateList.size() <= 0) {
                        return;
                    }
                    disposeComposite(timeShiftDisposable);
                    mSeekView.setVisibility(View.GONE);
                    mSeekBottomPanel.setVisibility(View.GONE);
                    timeSeekBottomPanel.setVisibility(View.GONE);

                    isLiveOneRight = true;
                    shortSource = "menu";
                    setVideoUrl(false, phychannelList.get(findProgramIndex(programIndex) - 1), shortSource);
                }
            }


        });


        mReviewAdapter.setDateCallback(new DateReviewAdapterNew.DateCallback() {
            @Override
            public void refreshRight(int position) {
                reviewIndex = position;

                // Review programs are looked up by the date entry's name, so a date with no map
                // entry gives the adapter null.
                mReviewAdapter2.setData(reviewMap.get(reviewDateBeanList.get(position).name));

                for (int i = 0; i < reviewDateBeanList.size(); i++) {
                    reviewDateBeanList.get(i).isFocuseCheck = false;
                }
                reviewDateBeanList.get(reviewIndex).isFocuseCheck = true;
                mReviewAdapter.setData(reviewDateBeanList);
                // The no-review panel is hidden at once when a first program exists. The delayed
                // check below decides the final visibility for both cases.
                if (reviewMap.get(reviewDateBeanList.get(position).name) != null && reviewMap.get(reviewDateBeanList.get(position).name).size() > 0 &&
                        reviewMap.get(reviewDateBeanList.get(position).name).get(0) != null) {
                    rlNoReview.setVisibility(View.GONE);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mReviewAdapter.notifyDataSetChanged();
                        rlNoReview.setVisibility(reviewMap.get(reviewDateBeanList.get(position).name) != null && reviewMap.get(reviewDateBeanList.get(position).name).size() > 0 &&
                                reviewMap.get(reviewDateBeanList.get(position).name).get(0) != null ? View.GONE : View.VISIBLE);

                        mReviewAdapter2.notifyDataSetChanged();

                    }
                }, 100);


            }
        });


        mReviewAdapter2.setProgramCallback(new ProgramReviewAdapterNew.DateCallback() {
            @Override
            public void changeUrl(int programIndex) {
                if (!SystemUtils.isNetworkConnected()) {
                    ToastUtils.shortShow("网络连接失败，请检查网络");
                    return;
                }
                if (playingX > 0) {
                    // x21 / 3 is integer division. For example, x21 = 32 gives 10, and the circle
                    // is placed at 10 + 11 = 21.
                    llPlayingCircle2.setX(x21 / 3 + 11);
                }
                LogUtil.w("changeUrl---------------11.0" + x21 / 3);

                if (reviewDateBeanList == null || reviewDateBeanList.size() <= 0) {
                    return;
                }
                // The checks run in this order so that reviewIndex is only used on a non-empty
                // date list, and programIndex only on a non-empty program list.
                if (reviewMap.get(reviewDateBeanList.get(reviewIndex).name) == null || reviewMap.get(reviewDateBeanList.get(reviewIndex).name).size() <= 0) {

                    return;
                }
                if (programIndex < 0) {
                    return;
                }
                disposeComposite(timeShiftDisposable);
                mSeekBottomPanel.setVisibility(View.GONE);
                timeSeekBottomPanel.setVisibility(View.GONE);
                reviewProgramList = reviewMap.get(reviewDateBeanList.get(reviewIndex).name);
                reviewProgramIndex = programIndex;
                shortSource = "menu";
                setReviewVideoUrl(programIndex, reviewProgramList);

            }
        });

        productIncludeVipAdapter.setProductAdapterCallback(new ProductAdapterVip.ProductCallback() {
            @Override
            public void refresh(String productId, String fromClick) {
                chargeCreate(productId, 3);

            }
        });

        programDisposable.add(getProgramDisposable());

        // stayTime counts seconds. It is incremented only on the main thread because of observeOn.
        stayDisposable.add(Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        stayTime++;
                    }
                }));


        playTrailor();

        loader.getAdvertisementsTv("-1", "7", new AsyncDataLoadListener<ADBean>() {
            @Override
            public void onDataLoaded(ADBean data, String msg) {

                // A non-empty ad response shows the animated icon first. The check below falls
                // back to the static icon when there is nothing to load.
                if (data != null && data.data != null && data.data.size() > 0) {
                    ivActivity.setVisibility(View.GONE);

                    mGifImageView.setImageResource(R.drawable.icon_activity);

                    mGifImageView.setVisibility(View.VISIBLE);
                    iv2Activity.setVisibility(View.VISIBLE);
                    iv_no_activity.setVisibility(View.GONE);
                    // The destroyed-activity check runs before any Glide call, because Glide
                    // refuses to start a load for a destroyed activity. An empty first adList
                    // takes the same path and restores the static icon.
                    if (data.data.get(0).adList.size() == 0 || isDestroy(LVPLPlayActivity.this)) {

                        ivActivity.setVisibility(View.VISIBLE);
                        mGifImageView.setVisibility(View.GONE);
                        iv2Activity.setVisibility(View.GONE);
                        iv_no_activity.setVisibility(View.VISIBLE);

                        iv2Activity.setImageResource(0);
                    } else {
                        RequestOptions options = new RequestOptions();
                        Glide.with(LVPLPlayActivity.this).load(data.data.get(0).adList.get(0).image).apply(options).into(iv2Activity);

                    }


                } else {

                    ivActivity.setVisibility(View.VISIBLE);
                    mGifImageView.setVisibility(View.GONE);
                    iv2Activity.setVisibility(View.GONE);
                    iv_no_activity.setVisibility(View.VISIBLE);

                    iv2Activity.setImageResource(0);
                }
            }
        });

        gethome();
        TrackerLoader.userPageAccess(this, "HOME");


        timeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvSeekTime.setText(TimeUtils.formatSpTime(progress + backSpTime));

                float maxV = Math.abs(seekBar.getMax());
                SystemUtils.dp2px(LVPLPlayActivity.this, 24);
                // The thumb offset scales progress to the bar width. Example: width 1000, max
                // 7200000, progress 3600000 gives moveX 500. timeLinearX is then x86 - x150 / 2 +
                // 500, where x150 / 2 uses integer division.
                float moveX = ((float) seekBar.getWidth()) / maxV * progress;
                float timeLinearX = x86 - x150 / 2 + moveX;
                mSeekTimeLinearLayout.setX(timeLinearX);

                playSeekTimeX = timeLinearX;

                LogUtil.w("------mPlayingCircleLinearLayout00000++++++" + timeLinearX);
                // iaPlayingVideo is a one-shot flag. The first positive position after it is set
                // places the playing circle and clears it. After that, the circle follows the
                // thumb only while isSeek is false.
                if (iaPlayingVideo && timeLinearX > 0) {
                    float circleX = timeLinearX + x21 / 3;
                    LogUtil.w("------mPlayingCircleLinearLayout11111++++++" + circleX);
                    mPlayingCircleLinearLayout.setX(circleX);
                    iaPlayingVideo = false;
                    isFristShowPlayCircle = false;
                } else {
                    if (!isSeek) {
                        float circleX = timeLinearX + x21 / 3;
                        mPlayingCircleLinearLayout.setX(circleX);
                    }
                }


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                float leftW = tvSeekTime2.getWidth();
                float maxV = Math.abs(seekBar.getMax());
                float seekLeft = seekBar.getLeft();
                float moveX = ((float) seekBar.getWidth()) / maxV * progress;

                // This centres the time label on the thumb. Example: seekLeft 100, label width 80
                // and moveX 250 give 100 - 40 + 250 = 310.
                float timeLinearX = seekLeft - (leftW / 2) + moveX;
                llSeekTime2.setX(timeLinearX);
                LogUtil.w("------mPlayingCircleLinearLayout111++++++" + timeLinearX);

                // playingX is recorded only for positive positions. The review program callback
                // reads it to decide whether to reset llPlayingCircle2.
                if (timeLinearX > 0) {
                    playingX = timeLinearX;
                    if (isSeekTimePlaying) {
                        if (timeLinearX > 0) {
                            LogUtil.w("------mPlayingCircleLinearLayout22++++++" + timeLinearX);
                        } else {
                            if (!isFristSeek) {
                                LogUtil.w("------mPlayingCircleLinearLayout23++++++" + timeLinearX);
                            }
                            // llPlayingCircle2 is moved to x21 only in this branch, and
                            // isFristSeek is cleared there too.
                            llPlayingCircle2.setX(x21);
                            isFristSeek = false;
                        }

                        isSeekTimePlaying = false;
                    }
                } else {
                    LogUtil.w("------mPlayingCircleLinearLayout00++++++" + timeLinearX);
                }


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        App.getInstance().getUploadResult(new App.UploadResult() {
            @Override
            public void getResult(boolean isSuccess, String code) {
                if (isSuccess) {
                    // The background step does nothing. onSuccess is used to post the message from
                    // the task's completion callback.
                    ThreadUtils.executeByFixed(3, new ThreadUtils.SimpleTask<Void>() {
                        @Override
                        public Void doInBackground() {
                            return null;
                        }

                        @Override
                        public void onSuccess(Void result) {
                            // errorCode is assigned before message 1236 is queued, so the handler
                            // sees the new code. Removing the pending message first keeps at most
                            // one 1236 queued, 400 ms out.
                            errorCode = code;
                            messageHandler.removeMessages(1236);
                            messageHandler.sendEmptyMessageDelayed(1236, 400);

                        }
                    });


                } else {
                    ThreadUtils.executeByFixed(3, new ThreadUtils.SimpleTask<Void>() {
                        @Override
                        public Void doInBackground() {
                            return null;
                        }

                        @Override
                        public void onSuccess(Void result) {
                            // Failure queues 1235 instead of 1236, with the same 400 ms delay and
                            // the same single-pending rule.
                            messageHandler.removeMessages(1235);
                            messageHandler.sendEmptyMessageDelayed(1235, 400);
                        }
                    });

                }
            }
        });

    }

}
