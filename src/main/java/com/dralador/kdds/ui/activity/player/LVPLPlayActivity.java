package com.dralador.kdds.ui.activity.player;

import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import butterknife.BindView;
import com.gcssloop.widget.RCRelativeLayout;
import com.open.leanback.widget.VerticalGridView;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.bean.LiveBeanNew;
import com.dralador.kdds.data.model.live.ReviewItem;
import com.dralador.kdds.ui.adapter.ChannelProgramReviewAdapter;
import com.dralador.kdds.ui.adapter.DateReviewAdapterNew;
import com.dralador.kdds.ui.adapter.LiveOneAdapter;
import com.dralador.kdds.ui.adapter.LiveThreeAdapter;
import com.dralador.kdds.ui.adapter.LiveTwoAdapter;
import com.dralador.kdds.ui.adapter.LiveTwoChannelAdapter;
import com.dralador.kdds.ui.adapter.OrderListAdapterNew;
import com.dralador.kdds.ui.adapter.ProductAdapter;
import com.dralador.kdds.ui.adapter.ProductAdapterHalf;
import com.dralador.kdds.ui.adapter.ProductAdapterVip;
import com.dralador.kdds.ui.adapter.ProgramReviewAdapterNew;
import com.dralador.kdds.util.NetSpeedTimer;
import com.dralador.kdds.util.SeekBarControl;
import com.dralador.kdds.view.ClickRelativeLayout;
import com.dralador.kdds.view.WheelView;
import com.dralador.player.OTVPlayer;
import com.dralador.tracker.OTVMediaPlayer3;
import io.reactivex.disposables.CompositeDisposable;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import pl.droidsonroids.gif.GifImageView;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.widget.ScrollView;
import com.dralador.kdds.data.bean.ChargeCreateHandleBean;
import com.dralador.kdds.data.bean.UpdateBeanNew;
import com.dralador.kdds.data.model.ProgramAuthenticationBigBean;
import com.dralador.kdds.data.model.live.ReviewDateBean;
import com.dralador.kdds.data.model.order.Order;
import com.dralador.kdds.service.ScreenService;
import com.dralador.kdds.util.LogUtil;
import com.dralador.kdds.view.TvRecyclerView;
import java.util.ArrayList;
import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import com.dralador.kdds.App;
import com.dralador.kdds.data.bean.SKLogPlayExitBean;
import com.dralador.kdds.data.bean.VipInfoBean;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.JsonUtils;
import com.dralador.kdds.util.MacKeeper;
import com.dralador.kdds.util.NdkTest;
import com.dralador.kdds.util.SKLogUtils;
import com.dralador.kdds.util.TimeUtils;
import com.dralador.kdds.util.ToastUtils;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;
import butterknife.ButterKnife;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dralador.kdds.data.TrackerLoader;
import com.dralador.kdds.data.bean.ADBean;
import com.dralador.kdds.data.bean.KeyValueBean;
import com.dralador.kdds.data.bean.SKLogLoginBean;
import com.dralador.kdds.ui.activity.download.ForceUpdateActivityNew;
import com.dralador.kdds.util.ActivityStackManager;
import com.dralador.kdds.util.ApkUtil;
import com.dralador.kdds.util.ChannelIdKeeper;
import com.dralador.kdds.util.IpUtil;
import com.dralador.kdds.util.MainLogoKeeper;
import com.dralador.kdds.util.ModeKeeper;
import com.dralador.kdds.util.NetSpeed;
import com.dralador.kdds.util.SettingKeeper;
import com.dralador.kdds.util.SystemUtils;
import com.dralador.kdds.util.ThreadUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.TimeUnit;
import com.dralador.kdds.data.bean.GetFavoritesBean;
import android.text.Spanned;
import android.view.ViewGroup;
import com.dralador.kdds.data.bean.FavoritesByTypebean;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import com.dralador.kdds.MainActivity;
import com.dralador.kdds.data.bean.AppAuthBean;
import com.dralador.kdds.data.bean.SaveFavoriteBean;
import com.dralador.kdds.data.bean.UserBean;
import com.dralador.kdds.data.model.BaseGRRequest;
import com.dralador.kdds.data.model.MessageEvent;
import com.dralador.kdds.util.SharedPreferencesUtils;
import com.dralador.kdds.util.TokenKeeper;
import com.dralador.kdds.util.TrackFirstKeeper;
import com.xys.libzxing.zxing.encoding.EncodingUtils;
import org.greenrobot.eventbus.EventBus;
import com.dralador.kdds.util.DecodingKeeper;
import com.dralador.kdds.util.MediaPlayerFactory3;
import com.dralador.tracker.entity.VideoInfo;
import com.umeng.analytics.AnalyticsConfig;
import io.reactivex.disposables.Disposable;
import java.util.TimerTask;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import android.view.KeyEvent;
import com.dralador.kdds.util.ActivityIntentUtil;
import com.dralador.kdds.util.AppKeyBoardMgr;
import com.dralador.kdds.util.VideoKeeper;
import android.widget.FrameLayout;
import android.animation.ObjectAnimator;
import com.dralador.kdds.data.model.live.ReviewBean;
import java.util.Iterator;
import com.dralador.kdds.util.GlideUtils;
import android.text.TextUtils;
import com.dralador.kdds.util.ClickUtils1;
import com.dralador.kdds.data.bean.NoticeBean;
import com.dralador.kdds.data.bean.SKLogOrderBean;
import com.dralador.kdds.util.SignalSourceKeeper;
import com.umeng.analytics.MobclickAgent;
import java.io.IOException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.aliyun.sls.android.sdk.utils.IPService;
import com.dralador.kdds.data.bean.SKLogPlayStartBean;
import com.dralador.kdds.util.UploadKeeper;
import com.dralador.kdds.data.bean.ProductBean;
import com.dralador.kdds.data.model.TicketOrderBean;
import com.google.gson.Gson;
import com.dralador.kdds.data.bean.CreateOrderBean;
import com.dralador.kdds.data.bean.PayOrderBean;
import com.dralador.kdds.data.model.OrderQueryBean;
import butterknife.OnFocusChange;
import com.dralador.kdds.util.ViewUtils;
import butterknife.OnClick;
import com.dralador.kdds.data.bean.ShareCodeBean;
import com.dralador.kdds.util.ClickUtils;
import com.dralador.kdds.util.FileUtils;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import android.content.SharedPreferences;
import java.util.HashMap;
import app.text.YbkSDK;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dralador.kdds.data.bean.AllProductBean;
import com.dralador.kdds.data.bean.CheckUpdateBean;
import com.dralador.kdds.data.bean.CreateCodeBean;
import com.dralador.kdds.data.bean.OrderListBean;
import android.os.CountDownTimer;

/**
 * Player screen that handles its own Handler messages, surface lifecycle and OTVPlayer events.
 * handleMessage must return true for any message it fully handles, or the Handler passes it on to
 * its own handleMessage.
 */
public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {

    /**
     * If these codes share one Handler's what field, they must stay distinct. They currently sit
     * in two ranges, 1001–1009 and 3000–3005, with no overlap.
     */
    private static final int MEDIA_NONE = 1002;
    private static final int PLAYBACK_UPDATE = 1003;

    /**
     * This value lies in the same 3000 range as the polling codes below, so it must not be reused
     * by a new polling message.
     */
    private static final int CHANGE_DRAG = 3005;
    private static final int SEEK_END = 1001;
    private static final int SEEK_TIME_END = 1005;
    private static final int WATCH_RECORD_TIME = 1004;
    private static final int PLAY_UPDATE = 1009;
    private static final int SEEK_TIME5_END = 1007;
    private static final int DELAY_SEEK_DISMISS = 1008;
    /**
     * State values 0–6 are plain ints, so a new state must not reuse one of them. STATE_SEEK and
     * STATE_SEEK_MESC lie outside that range.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_PAUSE = 1;
    private static final int STATE_REPLAY = 2;
    private static final int STATE_SEEK_RIGHT = 3;
    private static final int STATE_SEEK_LEFT = 4;
    private static final int STATE_SEEK_MESC = 10000;
    private static final int STATE_SEEK_TIME_RIGHT = 5;
    private static final int STATE_SEEK_TIME_LEFT = 6;
    /**
     * Two hours in milliseconds: 2 × 3600 s × 1000 = 7200000. It is an int, so it must stay below
     * Integer.MAX_VALUE, about 24.8 days in ms.
     */
    private static final int twoHours = 7200000;
    private static final int STATE_DELAYED_TIME_1 = 2000;
    private static final int STATE_DELAYED_TIME_4 = 4000;
    private static final int STATE_SEEK = 72;


    /**
     * The polling codes run 3000–3004 and are followed by CHANGE_DRAG at 3005. A new code in this
     * group must not take 3005.
     */
    private static final int POLLING = 3000;
    private static final int POLLINGUSER = 3001;
    private static final int POLLINGADD = 3002;
    private static final int POLLINGVIP = 3003;
    private static final int POLLINGFAVORITES = 3004;

    /**
     * ButterKnife assigns these fields directly from its generated binder, so they must not be
     * private or static. They stay null until the layout is bound, so views must not be touched
     * before binding.
     */
    @BindView(R.id.pause_image)
    ImageView mPauseImage;
    @BindView(R.id.record_time)
    TextView mRecordTimeView;
    @BindView(R.id.quit_view)
    LinearLayout mQuitView;
    @BindView(R.id.ll_playing_circle2)
    LinearLayout llPlayingCircle2;
    @BindView(R.id.current_position_time)
    TextView mCurrentPositionTime;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.duration_time)
    TextView mDurationTime;
    @BindView(R.id.watch_record_container)
    RelativeLayout mWatchRecordContainer;
    @BindView(R.id.iv_add_program)
    ImageView ivAddProgram;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.ll_vip)
    LinearLayout llVip;
    @BindView(R.id.seek_view)
    RelativeLayout mSeekView;
    @BindView(R.id.video_view)
    SurfaceView mMediaSurfaceView;
    @BindView(R.id.ll_add_circle)
    LinearLayout mAddCircleLinearLayout;
    @BindView(R.id.ll_add_program)
    LinearLayout mAddProgramLinearLayout;

    @BindView(R.id.rl_add_program)
    LinearLayout mAddProgramRelative;
    @BindView(R.id.tv_add_program)
    TextView mAddProgramText;
    @BindView(R.id.iv2_activity)
    ImageView iv2Activity;
    @BindView(R.id.tv_activity)
    TextView mActivityText;
    @BindView(R.id.rl_activity)
    RelativeLayout mActivityRelative;
    @BindView(R.id.play_one)
    RelativeLayout mPlayOne;
    @BindView(R.id.play_two)
    RelativeLayout mPlayTwo;
    @BindView(R.id.ll_add_program_name)
    LinearLayout mAddProgramNameLinearLayout;

    @BindView(R.id.ll_add_time)
    LinearLayout mAddTimeLinearLayout;
    @BindView(R.id.ll_playing_circle)
    LinearLayout mPlayingCircleLinearLayout;
    @BindView(R.id.iv_activity)
    ImageView ivActivity;
    @BindView(R.id.iv_no_activity)
    ImageView iv_no_activity;
    @BindView(R.id.review_recycler_channel)
    VerticalGridView reviewRecyclerChannel;
    @BindView(R.id.review_recycler_date)
    VerticalGridView reviewRecyclerDate;
    @BindView(R.id.tv_look_back)
    TextView mLookBackText;
    @BindView(R.id.play_three)
    RelativeLayout mPlayThree;
    @BindView(R.id.ivBuyCode)
    ImageView ivBuyCode;

    @BindView(R.id.ll_seek_time2)
    LinearLayout llSeekTime2;
    @BindView(R.id.ll_seek_time)
    LinearLayout mSeekTimeLinearLayout;
    @BindView(R.id.rl_add_noprogram)
    LinearLayout rlAddNoprogram;
    @BindView(R.id.seek_bottom_panel)
    RelativeLayout mSeekBottomPanel;
    @BindView(R.id.intenert_speed)
    TextView intenertSpeed;
    @BindView(R.id.imgIcon)
    ImageView imgIcon;
    @BindView(R.id.llIcon)
    LinearLayout llIcon;
    @BindView(R.id.header_name)
    TextView headerName;
    @BindView(R.id.ll_activity)
    LinearLayout mActivityLinearLayout;
    @BindView(R.id.iv_gif_activity)
    GifImageView mGifImageView;
    @BindView(R.id.progressBarLog)
    ProgressBar progressBar;
    @BindView(R.id.rl_progress_loading)
    RelativeLayout rlProgressLoading;


    @BindView(R.id.iv_big_img)
    ImageView ivBigImg;

    /*mine  left*/
    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.rcHeader)
    RCRelativeLayout rcHeader;

    @BindView(R.id.llSetting)
    LinearLayout llSetting;
    @BindView(R.id.llUpdateLogResult)
    RelativeLayout llUpdateLogResult;
    @BindView(R.id.ivSignal)
    ImageView ivSignal;
    @BindView(R.id.changeSignalSource)
    LinearLayout changeSignalSource;
    @BindView(R.id.feedBackRv)
    WheelView feedBackRv;
    @BindView(R.id.ivFeedBack)
    ImageView ivFeedBack;
    @BindView(R.id.ivIconUser)
    ImageView ivIconUser;
    @BindView(R.id.ivIconSetting)
    ImageView ivIconSetting;
    private boolean isThree;
    private boolean isShortThree;

    @BindView(R.id.btnLive)
    LinearLayout btnLive;

    @BindView(R.id.btnUser)
    LinearLayout btnUser;
    @BindView(R.id.btnSetting)
    LinearLayout btnSetting;
    @BindView(R.id.rlContact)
    RelativeLayout rlContact;
    @BindView(R.id.btnContact)
    LinearLayout btnContact;
    @BindView(R.id.llLive)
    LinearLayout llLive;
    @BindView(R.id.imgVip)
    ImageView imgVip;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.imgDot)
    ImageView imgDot;
    @BindView(R.id.channel_name)
    TextView channelName;
    @BindView(R.id.rlChannelTips)
    RelativeLayout rlChannelTips;

    @BindView(R.id.rlExchange)
    RelativeLayout rlExchange;
    @BindView(R.id.ivLoginSuccess)
    ImageView ivLoginSuccess;
    @BindView(R.id.ivUserLoginSuccess)
    ImageView ivUserLoginSuccess;
    @BindView(R.id.rlLoginHalfLive)
    RelativeLayout rlLoginHalfLive;
    @BindView(R.id.ivLoginSuccessHalf)
    ImageView ivLoginSuccessHalf;
    @BindView(R.id.rlLoginHalfReview)
    RelativeLayout rlLoginHalfReview;
    @BindView(R.id.ivLoginSuccessHalfReview)
    ImageView ivLoginSuccessHalfReview;
    @BindView(R.id.ivIconLive)
    ImageView ivIconLive;
    @BindView(R.id.recyclerOne)
    VerticalGridView recyclerOne;
    @BindView(R.id.recyclerTwo)
    VerticalGridView recyclerTwo;
    @BindView(R.id.recyclerTwoChannel)
    VerticalGridView recyclerTwoChannel;
    @BindView(R.id.recyclerThree)
    VerticalGridView recyclerThree;
    @BindView(R.id.playerRv)
    WheelView playerRv;
    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.halfLiveLine)
    View halfLiveLine;
    @BindView(R.id.llLiveMore)
    LinearLayout llLiveMore;
    @BindView(R.id.loginOutSure)
    TextView loginOutSure;
    @BindView(R.id.loginOutCancel)
    TextView loginOutCancel;
    @BindView(R.id.rlLoginOut)
    RelativeLayout rlLoginOut;
    @BindView(R.id.rlFailed)
    RelativeLayout rlFailed;
    @BindView(R.id.etExchange)
    EditText etExchange;
    @BindView(R.id.ed_num1)
    EditText edNum1;
    @BindView(R.id.ed_num2)
    EditText edNum2;
    @BindView(R.id.ed_num3)
    EditText edNum3;
    @BindView(R.id.ed_num4)
    EditText edNum4;
    @BindView(R.id.ed_num5)
    EditText edNum5;
    @BindView(R.id.ed_num6)
    EditText edNum6;
    @BindView(R.id.rlSuccess)
    RelativeLayout rlSuccess;
    @BindView(R.id.ivBuySuccess)
    ImageView ivBuySuccess;
    //弹窗
    @BindView(R.id.rlBuyCode)
    RelativeLayout rlBuyCode;
    @BindView(R.id.llLiveOne)
    LinearLayout llLiveOne;
    @BindView(R.id.llLiveTwo)
    LinearLayout llLiveTwo;
    @BindView(R.id.llFavorites)
    LinearLayout llFavorites;
    @BindView(R.id.ivFavorite)
    ImageView ivFavorite;
    @BindView(R.id.ivIsFavorite)
    ImageView ivIsFavorite;
    //直播引导
    @BindView(R.id.rlGuide)
    ClickRelativeLayout rlGuide;
    @BindView(R.id.rlGuideLayout)
    RelativeLayout rlGuideLayout;
    @BindView(R.id.rlExchangeHalfLive)
    RelativeLayout rlExchangeHalfLive;
    @BindView(R.id.etExchangeHalfLive)
    EditText etExchangeHalfLive;
    @BindView(R.id.ivBuyCodeHalfLive)
    ImageView ivBuyCodeHalfLive;
    @BindView(R.id.codeImageHalf)
    ImageView codeImageHalf;
    @BindView(R.id.ivBuySuccessHalfLive)
    ImageView ivBuySuccessHalfLive;
    @BindView(R.id.rlBuyCodeHalfLive)
    RelativeLayout rlBuyCodeHalfLive;
    @BindView(R.id.rlExchangeHalfReview)
    RelativeLayout rlExchangeHalfReview;
    @BindView(R.id.etExchangeHalfReview)
    EditText etExchangeHalfReview;
    @BindView(R.id.ivBuyCodeHalfReview)
    ImageView ivBuyCodeHalfReview;
    @BindView(R.id.ivBuySuccessHalfReview)
    ImageView ivBuySuccessHalfReview;
    @BindView(R.id.rlBuyCodeHalfReview)
    RelativeLayout rlBuyCodeHalfReview;
    @BindView(R.id.codeImageHalfReview)
    ImageView codeImageHalfReview;
    @BindView(R.id.ivAd)
    ImageView ivAd;
    //复制吐司
    @BindView(R.id.rlSequence)
    ClickRelativeLayout rlSequence;
    //观看按钮隐藏
    @BindView(R.id.rlNoReview)
    RelativeLayout rlNoReview;
    @BindView(R.id.llNoOrder)
    LinearLayout llNoOrder;
    @BindView(R.id.order_list)
    VerticalGridView orderList;
    @BindView(R.id.llRenewDatail)
    LinearLayout llRenewDatail;
    @BindView(R.id.llGoLive)
    LinearLayout llGoLive;
    @BindView(R.id.llTwoGoReview)
    LinearLayout llTwoGoReview;
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;
    @BindView(R.id.order_container)
    LinearLayout orderContainer;
    @BindView(R.id.ivOrder)
    ImageView ivOrder;
    @BindView(R.id.ivPlayer)
    ImageView ivPlayer;
    @BindView(R.id.code_image)
    ImageView codeImage;
    @BindView(R.id.codeUserImage)
    ImageView codeUserImage;
    @BindView(R.id.llCodeExpire)
    LinearLayout llCodeExpireFullScreen;
    @BindView(R.id.llCodeExpireHalf)
    LinearLayout llCodeExpireHalfLive;
    @BindView(R.id.llCodeUserExpire)
    LinearLayout llCodeExpireUser;
    @BindView(R.id.llCodeExpireHalfReview)
    LinearLayout llCodeExpireHalfReview;
    @BindView(R.id.llBuyProductCodeExpireFullScreen)
    LinearLayout llBuyProductCodeExpireFullScreen;
    @BindView(R.id.llBuyProductCodeExpireHalfLive)
    LinearLayout llBuyProductCodeExpireHalfLive;
    @BindView(R.id.llBuyProductCodeExpireHalfReview)
    LinearLayout llBuyProductCodeExpireHalfReview;
    @BindView(R.id.llIncludeVipBuyProductCodeExpire)
    LinearLayout llIncludeVipBuyProductCodeExpire;

    /**
     * 填写兑换码
     */

    @BindView(R.id.etIncludeVipExchange)
    EditText etIncludeVipExchange;
    /**
     * 填写兑换码的确定按钮
     */
    @BindView(R.id.ivIncludeVipBuyProductCode)
    ImageView ivIncludeVipBuyProductCode;
    /**
     * 包含会员点播弹出层
     */
    @BindView(R.id.rlIncludeVipBuyProductVg)
    RelativeLayout rlIncludeVipBuyProductVg;
    /**
     * 点击更多，弹出包含会员全屏播放的层
     */
    @BindView(R.id.rlIncludeBuyProduct1)
    RelativeLayout rlIncludeBuyProduct;
    /**
     * 点击更多，弹出包含会员半屏播放的层
     */
    @BindView(R.id.rlIncludeBuyProductHalfLive)
    RelativeLayout rlIncludeBuyProductHalfLive;
    /**
     * 包含会员点播弹出层
     */
    @BindView(R.id.rlIncludeBuyProductHalfReview)
    RelativeLayout rlIncludeBuyProductHalfReview;
    /**
     * 包含会员点播弹出layout
     */
    @BindView(R.id.rlIncludeVipBuyProduct)
    RelativeLayout rlIncludeVipBuyProduct;

    /**
     * 二维码布局
     */
    @BindView(R.id.rlIncludeVipBuyProductBuyCode)
    RelativeLayout rlIncludeVipBuyProductBuyCode;

    @BindView(R.id.ivIncludeVipBuyProductTitle)
    ImageView ivIncludeVipBuyProductTitle;
    /**
     * 购买成功
     */
    @BindView(R.id.ivIncludeVipBuyProductSuccess)
    ImageView ivIncludeVipBuyProductSuccess;
    /**
     * 包含会员点播-点击更多-兑换码
     */
    @BindView(R.id.rlIncludeVipExchangeProduct)
    RelativeLayout rlIncludeVipExchangeProduct;
    @BindView(R.id.ivIncludeVipAd)
    ImageView ivIncludeVipAd;

    /**
     * Set while a seek is loading.
     */
    private boolean isSeekLoading;

    /**
     * The adapters are kept as fields so the same instances can be updated in place instead of
     * being rebuilt for each data change.
     */
    private DateReviewAdapterNew mReviewAdapter;
    private ChannelProgramReviewAdapter mReviewAdapter0;
    private ProgramReviewAdapterNew mReviewAdapter2;
    private LiveOneAdapter liveOneAdapter;
    private LiveTwoAdapter liveTwoAdapter;
    private LiveTwoChannelAdapter liveTwoChannelAdapter;
    private LiveThreeAdapter liveThreeAdapter;
    private OrderListAdapterNew orderListAdapter;

    //我的
    private ProductAdapter productAdapter;
    private ProductAdapterHalf productAdapterHalf;
    //包含会员
    private ProductAdapterVip productIncludeVipAdapter;

    @BindView(R.id.review_recyclerProgram)
    VerticalGridView reviewRecyclerProgram;

    /**
     * This is the activity's own context, so it is valid only while the activity lives.
     */
    private Context mContext;

    private DataLoader loader;

    private NetSpeedTimer mNetSpeedTimer;
    /**
     * This map is public, so code outside this class can replace or change it. Reads must allow
     * for a key with no entry, where get returns null.
     */
    public Map<String, List<LiveBeanNew.ProgramTips>> adChannel;
    private SeekBarControl mSeekBarControl;

    /**
     * get returns null for a key that has no entry, not an empty list. Callers must check before
     * iterating.
     */
    private Map<String, List<ReviewItem.ObjBean>> reviewMap;


    private OTVMediaPlayer3 mMediaPlayer;

    private String mStartDateTime;
    private String mStartDateTime2;

    private int llReviewWidth;
    private int oneWidth;
    private float playingX;
    private float playSeekTimeX;

    /**
     * The holder's surface can only be drawn to between surfaceCreated and surfaceDestroyed. The
     * player must not be given the display outside that window.
     */
    private SurfaceHolder mHolder;
    /**
     * java.util.Timer runs its tasks on its own background thread, so view updates from a task
     * must be posted back to the main thread. Once cancelled, a Timer rejects new tasks with
     * IllegalStateException, so a fresh one is needed for each new schedule.
     */
    private Timer mTimerSeek;
    private long duration;
    /**
     * Each group of subscriptions has its own container so one group can be dropped without
     * affecting the others. clear() disposes the current items and keeps the container usable.
     * After dispose(), anything added is disposed at once, so dispose() only belongs where no more
     * subscriptions will be added.
     */
    private CompositeDisposable programDisposable;
    /**
     * These subscriptions are kept apart from program loading so they can be cleared
     * independently.
     */
    private CompositeDisposable buyProductExpireDisposable;
    /**
     * Login-expiry subscriptions have their own container for the same reason.
     */
    private CompositeDisposable loginExpireDisposable;



    public Map<String, List<LiveBeanNew.Program>> schedule;
    private UpdateBeanNew updateBean;
    private ProgramAuthenticationBigBean urlBean;
    /**
     * Index into dateList that message 1234 reads. It starts at 1, so dateList needs at least two
     * entries before that message is handled.
     */
    private int oneIndex = 1;
    private int oneFocusIndex = 1;
    private int twoIndex = 0;
    private int twoFocusIndex = 0;
    private int threeIndex = 0;
    private int threeFocusIndex = 0;
    private int oneIndexRember = 0;
    private int twoIndexRember = 0;
    private int threeIndexRember = 0;
    private int reviewIndex = 0;
    private int reviewTrueIndex = 0;
    public boolean isAsyncGetIp = false;
    /**
     * Filled in by message 1530101 and stays empty until that message is handled.
     */
    public String source_ip = "";
    long defaultLongValue = 1;
    List<Order> loadedOrders = new ArrayList<>();
    private List<String> lvnum = new ArrayList<>();
    private String mVideoUrl = "";
    private String mVideoUrl2 = "";
    private String trueState = "live";
    private String playStateTemp = "live";
    private CompositeDisposable jumpDisposable = new CompositeDisposable();
    /**
     * Each CompositeDisposable groups the subscriptions of one feature, so each feature can be
     * cleared without touching the others.
     */
    private CompositeDisposable orderDisposable = new CompositeDisposable();
    private CompositeDisposable stayDisposable = new CompositeDisposable();
    private CompositeDisposable timeShiftDisposable = new CompositeDisposable();
    private CompositeDisposable tvShowDisposable = new CompositeDisposable();
    private CompositeDisposable channelTipsDisposable = new CompositeDisposable();
    private CompositeDisposable settingDisposable = new CompositeDisposable();
    private CompositeDisposable logDisposable = new CompositeDisposable();
    private long exitTime = 0L;
    private boolean isShiYi = false;
    private long longTime = 0L;
    private long stayTime = 0;
    private String nowDate = "";
    private String backDate = "";
    private List<ReviewDateBean> reviewDateBeanList = new ArrayList<>();
    private List<ReviewItem.ObjBean> reviewProgramList = new ArrayList<>();
    private String programId = "1";
    private int reviewProgramIndex = 0;
    private boolean isCompletion = false;
    /**
     * mState starts at 0 and is compared as a plain int, so any new state value must stay distinct
     * from 0.
     */
    private int mState = 0;
    private int mTempPosition = 0;
    private boolean isFirstSeek = true;
    private boolean isSeek = true;
    private boolean isSeektime = true;
    private boolean isLiveBackSeek = true;
    private List<LiveBeanNew.Data> dateList = new ArrayList<>();
    private String originalUrl = "";
    private String originalUrl2 = "";
    private String videoId = "";
    private String channelId = "";
    private String shortChannelId = "";
    private String channelType = "Live";
    private String videoName = "";
    private String videoShortName = "";
    private boolean isRecomend = false;
    private boolean isPause = false;
    private long backSpTime = 0L;
    private boolean isFirst = true;
    private boolean isFirstRecommend = true;
    /**
     * programIndex and programShortIndex start at 1, while addProgramShortIndex and
     * addProgramIndex start at 0.
     */
    private int programIndex = 1;
    private int programShortIndex = 1;
    private int addProgramShortIndex = 0;
    private boolean isHome = true;
    /**
     * Boxed Boolean, so the field can hold null besides true and false. Unboxing a null value
     * throws NullPointerException.
     */
    private Boolean is_fullScreen = false;
    private String lastPlayingId = "";
    private long startTime = 0L;
    private List<LiveBeanNew.Contents> phychannelList = new ArrayList<>();
    private boolean isLiveOneRight = true;
    private boolean isShowReview = true;
    private int mEventId = 0;
    private AnimatorSet set = new AnimatorSet();
    private AnimatorSet set2 = new AnimatorSet();
    private int requestUrl = 0;
    private boolean isSuccess = true;
    private int productsize = 0;
    private boolean getListFinished = false;
    private boolean isPlayFirst = true;
    private int recordProgram = 0;
    private boolean isStopGetReview = false;
    private int isSign = 0;
    private String sequence = "asc";
    private String source = "push-button";
    private String shortSource = "push-button";
    private String channel_title = "";
    private String short_channel_title = "";
    private String programName = "";
    private boolean isPlaying = false;
    private boolean canRight = true;
    private int mPage = 1;
    private int mPageSize = 10;
    /**
     * Boxed like is_fullScreen, with the same unboxing rule.
     */
    private Boolean update = false;
    private int pos = 0;
    private boolean refreshOrder = true;
    private String jumpNumber = "";
    private List<String> signalList = new ArrayList<>();
    private List<String> playerList = new ArrayList<>();
    private List<String> feedBackList = new ArrayList<>();
    private int mSeletion = 0;
    private int mSeletion2 = 0;
    private int mSeletion3 = 0;
    private String errorCode = "";
    private List<LiveBeanNew.Contents> favoritesLists = new ArrayList<>();
    private List<LiveBeanNew.Contents> addLists = new ArrayList<>();
    private boolean oneIsFavorites = false;
    private boolean isAddProgram = false;
    private boolean isPlayFavorite = false;
    private int favoritesProgramIndex = 0;
    private int favoritesProgramIndexShort = 0;
    private int doReset = 0;
    private boolean isChangeAddProgram = false;
    private boolean isSeekTimePlaying = true;
    private boolean iaPlayingVideo = true;
    private boolean isFristShowPlayCircle = true;
    private int addProgramIndex = 0;
    private boolean isFristSeek = true;
    private long trackActivityStartTime = 0L;
    private long trackVipStartTime = 0L;
    private long trackVipExchangeStartTime = 0L;
    private long trackRenewTipStartTime = 0L;
    private long trackSeekTimeShiftStartTime = 0L;
    private long trackReviewStartTime = 0L;
    private boolean isNormalPlay = false;
    private boolean isSeekDrag = false;
    private boolean isCanChangeChannel = true;
    private boolean isFavoritesLogin = false;
    private String expireId = "";
    private boolean canGetTimeShiftProgram = true;


    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvUser)
    TextView tvUser;

    @BindView(R.id.rlUser)
    RelativeLayout rlUser;

    @BindView(R.id.rlUserLogin)
    RelativeLayout rlUserLogin;

    @BindView(R.id.rlUserOrder)
    RelativeLayout rlUserOrder;

    @BindView(R.id.tv_num0)
    TextView tvNum0;
    @BindView(R.id.tv_num1)
    TextView tvNum1;
    @BindView(R.id.tv_num2)
    TextView tvNum2;
    @BindView(R.id.tv_num3)
    TextView tvNum3;
    @BindView(R.id.tv_num4)
    TextView tvNum4;
    @BindView(R.id.tv_num5)
    TextView tvNum5;
    @BindView(R.id.tv_num6)
    TextView tvNum6;
    @BindView(R.id.tv_num7)
    TextView tvNum7;
    @BindView(R.id.tv_num8)
    TextView tvNum8;
    @BindView(R.id.tv_num9)
    TextView tvNum9;


    @BindView(R.id.tvLive)
    TextView tvLive;
    @BindView(R.id.tvSetting)
    TextView tvSetting;
    @BindView(R.id.tvLoginOut)
    TextView tvLoginOut;
    @BindView(R.id.tvContact)
    TextView tvContact;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tvVipDate)
    TextView tvVipDate;
    @BindView(R.id.viewFour)
    View viewFour;


    @BindView(R.id.tvTimeShift)
    TextView tvTimeShift;


    @BindView(R.id.tvFavorite)
    TextView tvFavorite;

    @BindView(R.id.tvNowProgram)
    TextView tvNowProgram;
    @BindView(R.id.tvNextProgram)
    TextView tvNextProgram;


    @BindView(R.id.vgIncludeVipBuyProduct)
    TvRecyclerView vgIncludeVipBuyProduct;


    @BindView(R.id.tvIncludeVipBuyProductGoExchange)
    TextView tvIncludeVipBuyProductGoExchange;

    @BindView(R.id.tvIncludeVipExchange)
    TextView tvIncludeVipExchange;

    @BindView(R.id.tvIncludeVipSureExchange)
    TextView tvIncludeVipSureExchange;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tvIncludeVipBuyProductRule)
    TextView tvIncludeVipBuyProductRule;

    @BindView(R.id.view_vip)
    View viewVip;

    @BindView(R.id.vgProduct)
    TvRecyclerView vgProduct;

    @BindView(R.id.tvExchange)
    TextView tvExchange;

    @BindView(R.id.tvSureExchange)
    TextView tvSureExchange;

    @BindView(R.id.tvRenewTip)
    TextView tvRenewTip;

    @BindView(R.id.viewOne)
    View viewOne;
    @BindView(R.id.viewThree)
    View viewThree;

    @BindView(R.id.viewTwo)
    View viewTwo;

    @BindView(R.id.view_activity)
    View viewActivity;

    @BindView(R.id.tvSureFailed)
    TextView tvSureFailed;
    @BindView(R.id.tvSureSuccess)
    TextView tvSureSuccess;

    @BindView(R.id.fullScreenWechatLogin)
    RelativeLayout rlfullScreenWechatLogin;

    @BindView(R.id.tvCode1)
    TextView tvCode1;
    @BindView(R.id.tvCode2)
    TextView tvCode2;
    @BindView(R.id.tvCode3)
    TextView tvCode3;
    @BindView(R.id.tvCode4)
    TextView tvCode4;


    @BindView(R.id.tv_vip)
    TextView tvVip;


    @BindView(R.id.vgProductHalfLive)
    RecyclerView vgProductHalfLive;
    @BindView(R.id.vgProductHalfReview)
    RecyclerView vgProductHalfReview;
    @BindView(R.id.tvTitleHalfReview)
    TextView tvTitleHalfReview;
    @BindView(R.id.tvRenewTipHalfReview)
    TextView tvRenewTipHalfReview;
    @BindView(R.id.tvTitleHalfLive)
    TextView tvTitleHalfLive;
    @BindView(R.id.tvRenewTipHalfLive)
    TextView tvRenewTipHalfLive;
    @BindView(R.id.tvExchangeHalfReview)
    TextView tvExchangeHalfReview;
    @BindView(R.id.tvSureExchangeHalfReview)
    TextView tvSureExchangeHalfReview;
    @BindView(R.id.tvExchangeHalfLive)
    TextView tvExchangeHalfLive;
    @BindView(R.id.tvSureExchangeHalfLive)
    TextView tvSureExchangeHalfLive;
    @BindView(R.id.tvSequence)
    TextView tvSequence;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.tvSeekTime)
    TextView tvSeekTime;
    @BindView(R.id.tvSeekTime2)
    TextView tvSeekTime2;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.tvSubmitCode)
    TextView tvSubmitCode;

    @BindView(R.id.signalRv)
    WheelView signalRv;//信号列表

    @BindView(R.id.tvChannelId)
    TextView tvChannelId;

    @BindView(R.id.tvChannelName)
    TextView tvChannelName;

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tv_mac)
    TextView tvMac;

    @BindView(R.id.rlUpdate)
    ClickRelativeLayout rlUpdate;
    @BindView(R.id.tv_add_programtext)
    TextView tvAddProgramtext;

    @BindView(R.id.view_add_program)
    View viewAddProgram;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.time_seek_bottom_panel)
    RelativeLayout timeSeekBottomPanel;
    @BindView(R.id.time_current_position_time)
    TextView timeCurrentPositionTime;
    @BindView(R.id.time_duration_time)
    TextView timeDurationTime;
    @BindView(R.id.time_seek_bar)
    SeekBar timeSeekBar;
    public Timer timer;
    private TimeCount timeCount;
    private int screenWidth,totalRow,timeShiftStartPosition,timeShiftPosition,x86,x10,x150,x169,x21,x40,x269,scrollY;
    private long startTimePlay,trackerPlayTime,trackerMenuTime,startTimeShiyi;


    // Main-thread handler for review loading, log upload results, ordering and screen service messages
    Handler messageHandler = new Handler() {
        // A Handler built without a Looper binds to the thread that creates it, here the thread
        // that constructs the activity, so these cases update views directly. Codes not listed
        // reach default and are ignored.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Codes 3000 to 3004 map to getOpenId(what - 3000), for example 3002 gives
                // getOpenId(2). A new code needs its own case here.
                case 3000: {
                    getOpenId(0);
                    break;
                }
                case 3001: {
                    getOpenId(1);
                    break;
                }
                case 3002: {
                    getOpenId(2);
                    break;
                }
                case 3003: {
                    getOpenId(3);
                    break;
                }
                case 3004: {
                    getOpenId(4);
                    break;
                }
                case 1235: {
                    progressBar.setVisibility(View.GONE);
                    llUpdateLogResult.setVisibility(View.VISIBLE);
                    rlFailed.setVisibility(View.VISIBLE);
                    rlSuccess.setVisibility(View.GONE);
                    // Focus goes to the confirm button of the panel just shown, so the remote's OK
                    // key lands on it.
                    tvSureFailed.requestFocus();

                    // Focus is cleared from the hidden panel's button so a hidden view never keeps
                    // focus.
                    tvSureSuccess.clearFocus();
                    break;
                }

                case 1236: {
                    progressBar.setVisibility(View.GONE);
                    llUpdateLogResult.setVisibility(View.VISIBLE);
                    rlSuccess.setVisibility(View.VISIBLE);
                    rlFailed.setVisibility(View.GONE);
                    // errorCode is shown as it stands when 1236 is handled, so it must be set
                    // before that message is sent.
                    tvSubmitCode.setText("错误编号为：" + errorCode);
                    tvSureFailed.clearFocus();
                    tvSureSuccess.requestFocus();
                    break;
                }


                case 1234: {

                    // Both branches read dateList.get(oneIndex), so dateList must already hold an
                    // entry at oneIndex when 1234 arrives, or the handler throws. Types 2 and 4 go
                    // to getThreeReview and every other type to getReview.
                    if (dateList.get(oneIndex).caterender_type == 2||dateList.get(oneIndex).caterender_type == 4) {
                        getThreeReview();
                    } else {
                        getReview();
                    }

                    break;
                }
                case 501: {
                    // msg.obj must be a ChargeCreateHandleBean for message 501, or the cast throws
                    // ClassCastException.
                    ChargeCreateHandleBean chargeCreateHandleBean=(ChargeCreateHandleBean)msg.obj;
                    chargeCreateSub(chargeCreateHandleBean.getId(),chargeCreateHandleBean.getType());
                    // expireId changes only after chargeCreateSub has been called, so any read of
                    // expireId inside that call still sees the previous id.
                    expireId=chargeCreateHandleBean.getId();
                    break;
                }
                case 500: {
                    // Message 500 sets isCanChangeChannel back to true. Channel switching stays
                    // blocked until it is handled.
                    isCanChangeChannel = true;
                    break;
                }
                case 3005: {
                    // Message 3005 clears isSeekDrag. It has no other effect.
                    isSeekDrag=false;
                    break;
                }
                case 10086: {
                    Intent i = new Intent(mContext, ScreenService.class);
                    i.putExtra("type", 1);
                    i.putExtra("time", 0);
                    // From Android O onward a background start must go through
                    // startForegroundService, which obliges ScreenService to call startForeground
                    // soon after it starts. Older releases use plain startService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(i);
                    } else {
                        startService(i);
                    }
                    break;
                }
                case 72: {
                    // Message 72 only writes a log line and changes no state.
                    LogUtil.w(" mSeekBar.setProgress(1000);------");
                    break;
                }
                case 1530101: {
                    // msg.obj must be a String or null. A null obj replaces source_ip with null
                    // rather than leaving the previous value.
                    source_ip = (String) msg.obj;
                    break;
                }
                default:
                    break;
            }
        }
    };



    /**
     * All player UI timers go through this handler. It is built with no Looper, so it binds to the
     * thread that constructs the activity (the main thread) and may touch views directly. Most
     * delayed messages are removed before being re-sent, so repeats do not pile up.
     */
    private Handler mHandlerHost = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 1001: move the player to mTempPosition, only while it is playing. The
                // seek-complete listener is set after seekTo. When it fires, play resumes, and one
                // second later the progress tick (1003) restarts and the seek-loading state ends
                // (1009).
                case 1001: {
                    LogUtil.w("isSeek------" + isSeek);
                    if (mMediaPlayer != null) {
                        if (mMediaPlayer.isPlaying()) {
                            Log.e("11110", "getPositionInfo: " + mTempPosition + "," + getPositionInfo() + "," + mMediaPlayer.getDuration());
                            mMediaPlayer.seekTo(mTempPosition);
                            Log.e("11111", "getPositionInfo: " + mTempPosition + "," + getPositionInfo() + "," + mMediaPlayer.getDuration());

                            mMediaPlayer.setOnSeekCompleteListener(new OTVPlayer.OnSeekCompleteListener() {
                                @Override
                                public void onSeekComplete(OTVPlayer mp) {
                                    isSeekTimePlaying = true;
                                    mp.start();
                                    Log.e("11112", "getPositionInfo: " + mTempPosition + "," + getPositionInfo() + "," + mMediaPlayer.getDuration());
                                    removeMessages(1003);
                                    sendEmptyMessageDelayed(1003, 1000);
                                    removeMessages(1009);
                                    sendEmptyMessageDelayed(1009, 1000);

                                }
                            });
                        }
                    } else if (mMediaPlayer != null) {
                        mMediaPlayer.setOnSeekCompleteListener(new OTVPlayer.OnSeekCompleteListener() {
                            @Override
                            public void onSeekComplete(OTVPlayer mp) {
                                mp.seekTo(mTempPosition);
                                removeMessages(1003);
                                sendEmptyMessageDelayed(1003, 1000);
                            }
                        });
                    }
                    // Runs whether or not a seek was issued: panel auto-hide is pushed back to 4 s
                    // from now.
                    isFirstSeek = true;
                    removeMessages(1002);
                    sendEmptyMessageDelayed(1002, 4000);
                    sendEmptyMessageDelayed(3005, 2000);
                }
                break;
                // 1002: panel timeout. Each seek removes and re-sends it, so switchPanel(0) runs
                // only 4 s after the last one.
                case 1002:
                    switchPanel(0);
                    break;

                // 1003: progress tick, re-armed every second while mMediaPlayer is non-null. Views
                // are updated only while playing and not paused.
                case 1003:
                    LogUtil.w("PLAYBACK_UPDATE-------" + "000");
                    if (mMediaPlayer != null) {
                        LogUtil.w("PLAYBACK_UPDATE-------" + "00000" + mMediaPlayer.isPlaying() + "---" + isPause);
                        if (mMediaPlayer.isPlaying() && !isPause) {
                            LogUtil.w("PLAYBACK_UPDATE-------" + "111");
                            if (trueState.equals("review")) {
                                mCurrentPositionTime.setText(mStartDateTime2);
                                // The review position is startTimeShiyi plus the playback offset;
                                // e.g. 36,000,000 + 90,000 = 36,090,000 is handed to setTime2.
                                long playTime = startTimeShiyi + mMediaPlayer.getCurrentPosition();
                                LogUtil.w("PLAYBACK_UPDATE-------" + "2222");
                                // While a seek is loading, the tick leaves the bar and
                                // mTempPosition alone, so a pending target is not overwritten.
                                // 1009 lifts this.
                                if (!isSeekLoading) {
                                    LogUtil.w("PLAYBACK_UPDATE-------" + "3333");
                                    mSeekBar.setProgress(mMediaPlayer.getCurrentPosition());
                                    tvSeekTime2.setText(TimeUtils.setTime2(playTime));
                                    mTempPosition = getPositionInfo();
                                }
                            }

                            // dianbo counts from 00:00:00 and formats the raw playback offset,
                            // with no start time added.
                            if (trueState.equals("dianbo")) {
                                mCurrentPositionTime.setText("00:00:00");
                                if (!isSeekLoading) {
                                    mSeekBar.setProgress(mMediaPlayer.getCurrentPosition());
                                    tvSeekTime2.setText(getPlayTime(mMediaPlayer.getCurrentPosition()));
                                    mTempPosition = getPositionInfo();
                                }

                            }


                        }
                        // Re-armed inside the null check. Once mMediaPlayer is null the tick loop
                        // ends and only a new 1003 restarts it.
                        removeMessages(1003);
                        sendEmptyMessageDelayed(1003, 1000);
                    }
                    break;
                case 1004:
                    mWatchRecordContainer.setVisibility(View.GONE);
                    break;
                // 1005: end of a user seek. The listener set first decides what happens when the
                // player finishes seeking: play resumes unless paused, and the tick restarts after
                // 1.5 s.
                case 1005:
                    LogUtil.w("SEEK_TIME_END-------" + "11111");
                    if (mMediaPlayer != null) {
                        mMediaPlayer.setOnSeekCompleteListener(new OTVPlayer.OnSeekCompleteListener() {
                            @Override
                            public void onSeekComplete(OTVPlayer mp) {

                                if (!isPause) {
                                    mp.start();
                                } else {
                                    mp.pause();
                                }
                                removeMessages(1003);
                                sendEmptyMessageDelayed(1003, 1500);
                            }
                        });
                        LogUtil.w("isSeek-------" + isSeek + "---------" + mMediaPlayer.isPlaying());
                        if (isSeek) {
                            // A pending hide (1007) is cancelled and the seek panels are hidden at
                            // once.
                            mHandlerHost.removeMessages(1007);
                            mPauseImage.setVisibility(View.GONE);
                            // isLiveBackSeek becomes true once mTempPosition reaches 7,200,000. It
                            // is computed here, before the live-edge branch can reset
                            // mTempPosition to 0.
                            isLiveBackSeek = mTempPosition >= 7200000;
                            mSeekBottomPanel.setVisibility(View.GONE);
                            timeSeekBottomPanel.setVisibility(View.GONE);
                            LogUtil.w(timeShiftStartPosition + "SEEK_TIME_END-------" + "222222" + timeShiftPosition);
                            // The live-edge test runs first, so it wins when both tests would
                            // hold. timeShiftStartPosition + mTempPosition is the chosen point, in
                            // the same units as mTempPosition.
                            if (timeShiftStartPosition + mTempPosition >= timeShiftPosition) {
                                // Seek reached the live edge: authenticate again and return to the live stream

                                LogUtil.w("SEEK_TIME_END-------" + "222222");

                                // When paused, no stream is requested. Only the cleanup after this
                                // block runs.
                                if (!isPause) {
                                    // Authentication channel type: "live" and "dianbo" pass
                                    // channelType through, "review" always sends "Review", and any
                                    // other state falls back to "Live".
                                    String channelTypeQuQuan = "";
                                    if (trueState.equals("live") || trueState.equals("dianbo")) {
                                        channelTypeQuQuan = channelType;
                                    } else if (trueState.equals("review")) {
                                        channelTypeQuQuan = "Review";
                                    } else {
                                        channelTypeQuQuan = "Live";
                                    }
                                    LogUtil.w("SEEK_TIME_END-------" + "isPause" + isPause);
                                    // An empty open id is sent as "0". The reply is handled in the
                                    // callback; the statements after this call in the branch run
                                    // first.
                                    loader.programAuthenticationBig(channelId, AcKeeper.getOpenId(LVPLPlayActivity.this).isEmpty() ? "0" : AcKeeper.getOpenId(LVPLPlayActivity.this), channelTypeQuQuan, "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                                        @Override
                                        public void onDataLoaded(ProgramAuthenticationBigBean obj, String msg) {
                                            String activity_url = "";
                                            // A missing data object only shows a short toast;
                                            // playback and overlays are left as they are.
                                            if (obj.data != null) {
                                                // code 0 grants playback. Every login, purchase and
                                                // exchange overlay is reset, and its countdown,
                                                // subscriptions and pending messages are cancelled,
                                                // before the new stream starts.
                                                if (obj.data.code == 0) {
                                                    rlLoginHalfLive.setVisibility(View.GONE);
                                                    rlLoginHalfReview.setVisibility(View.GONE);
                                                    rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                                                    if (timeCount != null) {
                                                        timeCount.cancel();
                                                    }
                                                    disposeComposite1(orderDisposable);
                                                    disposeComposite1(buyProductExpireDisposable);
                                                    // The exchange inputs go back to their initial
                                                    // state: hint colour restored, field shown and
                                                    // emptied, result label hidden.
                                                    etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                                    etExchangeHalfLive.setVisibility(View.VISIBLE);
                                                    etExchangeHalfLive.getText().clear();
                                                    tvExchangeHalfLive.setVisibility(View.GONE);
                                                    rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                                                    etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                                    etExchangeHalfReview.setVisibility(View.VISIBLE);
                                                    etExchangeHalfReview.getText().clear();
                                                    tvExchangeHalfReview.setVisibility(View.GONE);
                                                    llGoLive.setVisibility(View.VISIBLE);
                                                    llGoReview.setVisibility(View.VISIBLE);
                                                    llTwoGoReview.setVisibility(View.VISIBLE);
                                                    // Pending 3000-3004 on messageHandler are dropped so
                                                    // none of them fires after access was granted.
                                                    if (messageHandler != null) {
                                                        messageHandler.removeMessages(3000);
                                                        messageHandler.removeMessages(3001);
                                                        messageHandler.removeMessages(3002);
                                                        messageHandler.removeMessages(3003);
                                                        messageHandler.removeMessages(3004);
                                                    }
                                                    disposeComposite1(loginExpireDisposable);
                                                    // The URL is decrypted only when present. Otherwise
                                                    // activity_url stays "", and that is what gets
                                                    // played.
                                                    if (obj.data.url != null && !obj.data.url.isEmpty()) {
                                                        activity_url = NdkTest.decrypt(obj.data.url);
                                                    }

                                                    // Watch time in whole seconds since startTimePlay;
                                                    // e.g. 95,400 ms gives 95, because integer division
                                                    // drops the remainder.
                                                    duration = ((System.currentTimeMillis() - startTimePlay) / 1000);
                                                    // The exit event is reported only when isShiYun is
                                                    // set, and only after getAuthData answers.
                                                    if (App.getInstance().isShiYun) {
                                                        App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                                                            @Override
                                                            public void onDataLoaded(String obj, String msg) {

                                                                // The report goes out on a new thread. trueState,
                                                                // isShiYi and duration are read when it runs, not
                                                                // when it is queued, and isShiYi is reassigned just
                                                                // after this block.
                                                                new Thread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        String eventPlayType = "dralador_live_play_exit";
                                                                        if (trueState.equals("review") || isShiYi) {
                                                                            eventPlayType = "dralador_lookback_exit";
                                                                        } else {
                                                                            eventPlayType = "dralador_live_play_exit";
                                                                        }
                                                                        // The payload is concatenated as
                                                                        // {"event":...,"properties":<bean JSON>}. The last
                                                                        // bean field is the current epoch time in seconds,
                                                                        // cast to int. This path reports "push-button"; the
                                                                        // time-shift paths report "seek_Lookback".
                                                                        SKLogUtils.LogSender("{\"event\":\"" + eventPlayType + "\"," +
                                                                                "\"properties\":" + JsonUtils.toJson(new SKLogPlayExitBean(App.getInstance().sn,
                                                                                App.getInstance().modelName,
                                                                                channelId,
                                                                                channel_title,
                                                                                programName,
                                                                                "push-button",
                                                                                duration,
                                                                                App.getInstance().ip,
                                                                                MacKeeper.getMac(),
                                                                                (int) (System.currentTimeMillis() / 1000))) + "}");

                                                                    }
                                                                }).start();
                                                            }
                                                        });
                                                    }
                                                    // At the live edge the decrypted URL is played
                                                    // unchanged and isShiYi is cleared. sendTrack(4) is
                                                    // sent only on this path.
                                                    playVideo(activity_url, videoId, videoName);
                                                    isShiYi = false;
                                                    sendTrack(4);
                                                    isPlayFirst = true;
                                                } else {
                                                    // Any non-zero code clears isHome. The user is then
                                                    // sent to login or purchase on whichever half-screen
                                                    // panel is visible: live (llRv) or review
                                                    // (llRvReview). With neither visible, nothing is
                                                    // shown.
                                                    isHome = false;
                                                    if (!AcKeeper.isLogin(mContext)) {
                                                        if (llRv.getVisibility() == View.VISIBLE) {
                                                            showLoginLive();
                                                        } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                                            showLoginReview();
                                                        }
                                                    } else {
                                                        // Logged in: VIP flags are refreshed first, then the
                                                        // product list is shown.
                                                        loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                                            @Override
                                                            public void onDataLoaded(VipInfoBean bean, String msg) {
                                                                // Stored user info is rewritten only when both isVip
                                                                // and isFree came back. The other fields are read
                                                                // back and written unchanged.
                                                                if (bean != null && bean.data != null && bean.data.isVip != null && bean.data.isFree != null) {
                                                                    AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance())
                                                                            , AcKeeper.getUserName(App.getInstance())
                                                                            , AcKeeper.getHeadImg(App.getInstance())
                                                                            , AcKeeper.getTel(App.getInstance())
                                                                            , AcKeeper.getOpenId(App.getInstance())
                                                                            , bean.data.isVip
                                                                            , bean.data.isFree);
                                                                }

                                                                // Flattens the obj.data.productlist groups into one
                                                                // list, in order. obj is the authentication reply
                                                                // from the outer callback. The list is built even
                                                                // when the VIP lookup returned nothing.
                                                                List productList = new ArrayList<>();
                                                                for (int i = 0; i < obj.data.productlist.size(); i++) {
                                                                    for (int j = 0; j < obj.data.productlist.get(i).list.size(); j++) {
                                                                        productList.add(obj.data.productlist.get(i).list.get(j));
                                                                    }
                                                                }
                                                                if (llRv.getVisibility() == View.VISIBLE) {
                                                                    setProductHalfScreenLive(productList, videoName);
                                                                } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                                                    setProductHalfScreenReview(productList, videoName);
                                                                }

                                                            }
                                                        });
                                                    }
                                                }
                                            } else {
                                                ToastUtils.shortShow("该频道正在开小差，请切换频道重试");
                                            }
                                        }
                                    });
                                }
                                LogUtil.w("SEEK_TIME_END-------" + "22" + "isPause" + isPause);
                                // Leaving time-shift: the time-shift subscription is stopped and,
                                // unlike in the other two branches, not restarted.
                                disposeComposite(timeShiftDisposable);
                                // This reset runs whether or not the player is paused, and before
                                // the authentication reply arrives. Later ticks and seeks
                                // therefore start from offset 0.
                                mTempPosition = 0;
                            } else if (timeShiftStartPosition + mTempPosition <= timeShiftStartPosition) {
                                // Seek at or before the start of the time-shift window

                                LogUtil.w("SEEK_TIME_END-------" + "3333333");

                                if (!isPause) {
                                    String channelTypeQuQuan = "";
                                    if (trueState.equals("live") || trueState.equals("dianbo")) {
                                        channelTypeQuQuan = channelType;
                                    } else if (trueState.equals("review")) {
                                        channelTypeQuQuan = "Review";
                                    } else {
                                        channelTypeQuQuan = "Live";
                                    }

                                    loader.programAuthenticationBig(channelId, AcKeeper.getOpenId(LVPLPlayActivity.this).isEmpty() ? "0" : AcKeeper.getOpenId(LVPLPlayActivity.this), channelTypeQuQuan, "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                                        @Override
                                        public void onDataLoaded(ProgramAuthenticationBigBean obj, String msg) {
                                            String activity_url = "";
                                            if (obj.data != null) {
                                                // Same access handling as the live-edge reply; only
                                                // the URL, the reported reason and isShiYi differ.
                                                if (obj.data.code == 0) {
                                                    rlLoginHalfLive.setVisibility(View.GONE);
                                                    rlLoginHalfReview.setVisibility(View.GONE);
                                                    rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                                                    if (timeCount != null) {
                                                        timeCount.cancel();
                                                    }
                                                    disposeComposite1(orderDisposable);
                                                    disposeComposite1(buyProductExpireDisposable);
                                                    etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                                    etExchangeHalfLive.setVisibility(View.VISIBLE);
                                                    etExchangeHalfLive.getText().clear();
                                                    tvExchangeHalfLive.setVisibility(View.GONE);
                                                    rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                                                    etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                                    etExchangeHalfReview.setVisibility(View.VISIBLE);
                                                    etExchangeHalfReview.getText().clear();
                                                    tvExchangeHalfReview.setVisibility(View.GONE);
                                                    llGoLive.setVisibility(View.VISIBLE);
                                                    llGoReview.setVisibility(View.VISIBLE);
                                                    llTwoGoReview.setVisibility(View.VISIBLE);
                                                    if (messageHandler != null) {
                                                        messageHandler.removeMessages(3000);
                                                        messageHandler.removeMessages(3001);
                                                        messageHandler.removeMessages(3002);
                                                        messageHandler.removeMessages(3003);
                                                        messageHandler.removeMessages(3004);
                                                    }
                                                    disposeComposite1(loginExpireDisposable);
                                                    if (obj.data.url != null && !obj.data.url.isEmpty()) {
                                                        activity_url = NdkTest.decrypt(obj.data.url);
                                                    }
                                                    // Window-start seek: the date is taken from the
                                                    // instant 7,200,000 ms (two hours) before now, and
                                                    // the time part from backSpTime +
                                                    // timeShiftStartPosition, so playback starts at the
                                                    // first point of the window. Every "/live/" segment
                                                    // becomes "/timeshift/". If the URL was empty, the
                                                    // result is only the "&starttime=..." suffix.
                                                    activity_url = activity_url.replace("/live/", "/timeshift/") + "&starttime=" + TimeUtils.setNowDate((System.currentTimeMillis() - 7200000L)) + "T" + TimeUtils.formatTime(backSpTime + timeShiftStartPosition);

                                                    duration = ((System.currentTimeMillis() - startTimePlay) / 1000);
                                                    if (App.getInstance().isShiYun) {
                                                        App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                                                            @Override
                                                            public void onDataLoaded(String obj, String msg) {

                                                                new Thread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        String eventPlayType = "dralador_live_play_exit";
                                                                        if (trueState.equals("review") || isShiYi) {
                                                                            eventPlayType = "dralador_lookback_exit";
                                                                        } else {
                                                                            eventPlayType = "dralador_live_play_exit";
                                                                        }
                                                                        SKLogUtils.LogSender("{\"event\":\"" + eventPlayType + "\"," +
                                                                                "\"properties\":" + JsonUtils.toJson(new SKLogPlayExitBean(App.getInstance().sn,
                                                                                App.getInstance().modelName,
                                                                                channelId,
                                                                                channel_title,
                                                                                programName,
                                                                                "seek_Lookback",
                                                                                duration,
                                                                                App.getInstance().ip,
                                                                                MacKeeper.getMac(),
                                                                                (int) (System.currentTimeMillis() / 1000))) + "}");

                                                                    }
                                                                }).start();
                                                            }
                                                        });
                                                    }
                                                    playVideo(activity_url, videoId, videoName);
                                                    // Time-shift playback sets isShiYi, so the next exit
                                                    // report uses the look-back event. No sendTrack call
                                                    // is made here.
                                                    isShiYi = true;
                                                    isPlayFirst = true;
                                                } else {
                                                    isHome = false;
                                                    if (!AcKeeper.isLogin(mContext)) {
                                                        if (llRv.getVisibility() == View.VISIBLE) {
                                                            showLoginLive();
                                                        } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                                            showLoginReview();
                                                        }
                                                    } else {
                                                        loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                                            @Override
                                                            public void onDataLoaded(VipInfoBean bean, String msg) {
                                                                if (bean != null && bean.data != null && bean.data.isVip != null && bean.data.isFree != null) {
                                                                    AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance())
                                                                            , AcKeeper.getUserName(App.getInstance())
                                                                            , AcKeeper.getHeadImg(App.getInstance())
                                                                            , AcKeeper.getTel(App.getInstance())
                                                                            , AcKeeper.getOpenId(App.getInstance())
                                                                            , bean.data.isVip
                                                                            , bean.data.isFree);
                                                                }

                                                                List productList = new ArrayList<>();
                                                                for (int i = 0; i < obj.data.productlist.size(); i++) {
                                                                    for (int j = 0; j < obj.data.productlist.get(i).list.size(); j++) {
                                                                        productList.add(obj.data.productlist.get(i).list.get(j));
                                                                    }
                                                                }
                                                                if (llRv.getVisibility() == View.VISIBLE) {
                                                                    setProductHalfScreenLive(productList, videoName);
                                                                } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                                                    setProductHalfScreenReview(productList, videoName);
                                                                }

                                                            }
                                                        });
                                                    }
                                                }
                                            } else {
                                                ToastUtils.shortShow("该频道正在开小差，请切换频道重试");
                                            }
                                        }
                                    });
                                }
                                // The running time-shift subscription is disposed before a new one
                                // is added, so a repeat seek does not stack them. This also
                                // happens when paused and no new stream was requested.
                                timeShiftDisposable.clear();
                                timeShiftDisposable = new CompositeDisposable();
                                timeShiftDisposable.add(getTimeShiftDisposable());
                            } else {

                                // Remaining case: mTempPosition is above 0 and the target is short
                                // of timeShiftPosition, so it lies inside the window.
                                LogUtil.w("SEEK_TIME_END-------" + "4444444");

                                if (!isPause) {
                                    String channelTypeQuQuan = "";
                                    if (trueState.equals("live") || trueState.equals("dianbo")) {
                                        channelTypeQuQuan = channelType;
                                    } else if (trueState.equals("review")) {
                                        channelTypeQuQuan = "Review";
                                    } else {
                                        channelTypeQuQuan = "Live";
                                    }

                                    loader.programAuthenticationBig(channelId, AcKeeper.getOpenId(LVPLPlayActivity.this).isEmpty() ? "0" : AcKeeper.getOpenId(LVPLPlayActivity.this), channelTypeQuQuan, "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                                        @Override
                                        public void onDataLoaded(ProgramAuthenticationBigBean obj, String msg) {
                                            String activity_url = "";
                                            // Same access handling as the other two branches, with
                                            // the mid-window start time.
                                            if (obj.data != null) {
                                                if (obj.data.code == 0) {
                                                    rlLoginHalfLive.setVisibility(View.GONE);
                                                    rlLoginHalfReview.setVisibility(View.GONE);
                                                    rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                                                    if (timeCount != null) {
                                                        timeCount.cancel();
                                                    }
                                                    disposeComposite1(orderDisposable);
                                                    disposeComposite1(buyProductExpireDisposable);
                                                    etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                                    etExchangeHalfLive.setVisibility(View.VISIBLE);
                                                    etExchangeHalfLive.getText().clear();
                                                    tvExchangeHalfLive.setVisibility(View.GONE);
                                                    rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                                                    etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                                    etExchangeHalfReview.setVisibility(View.VISIBLE);
                                                    etExchangeHalfReview.getText().clear();
                                                    tvExchangeHalfReview.setVisibility(View.GONE);
                                                    llGoLive.setVisibility(View.VISIBLE);
                                                    llGoReview.setVisibility(View.VISIBLE);
                                                    llTwoGoReview.setVisibility(View.VISIBLE);
                                                    if (messageHandler != null) {
                                                        messageHandler.removeMessages(3000);
                                                        messageHandler.removeMessages(3001);
                                                        messageHandler.removeMessages(3002);
                                                        messageHandler.removeMessages(3003);
                                                        messageHandler.removeMessages(3004);
                                                    }
                                                    disposeComposite1(loginExpireDisposable);
                                                    if (obj.data.url != null && !obj.data.url.isEmpty()) {
                                                        activity_url = NdkTest.decrypt(obj.data.url);
                                                    }
                                                    activity_url = activity_url.replace("/live/", "/timeshift/");
                                                    // Mid-window seek: the start instant is now minus
                                                    // the part of the 7,200,000 ms window still ahead of
                                                    // mTempPosition. With mTempPosition at 1,800,000 the
                                                    // date is taken from now minus 5,400,000 ms (ninety
                                                    // minutes back), and the time part from backSpTime +
                                                    // 1,800,000. The date part comes from that instant,
                                                    // not from the current time.
                                                    activity_url = activity_url + "&starttime=" + TimeUtils.setNowDate((System.currentTimeMillis() - (7200000 - mTempPosition))) + "T" + TimeUtils.formatTime(backSpTime + mTempPosition);
                                                    duration = ((System.currentTimeMillis() - startTimePlay) / 1000);
                                                    if (App.getInstance().isShiYun) {
                                                        App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                                                            @Override
                                                            public void onDataLoaded(String obj, String msg) {

                                                                new Thread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        String eventPlayType = "dralador_live_play_exit";
                                                                        if (trueState.equals("review") || isShiYi) {
                                                                            eventPlayType = "dralador_lookback_exit";
                                                                        } else {
                                                                            eventPlayType = "dralador_live_play_exit";
                                                                        }
                                                                        SKLogUtils.LogSender("{\"event\":\"" + eventPlayType + "\"," +
                                                                                "\"properties\":" + JsonUtils.toJson(new SKLogPlayExitBean(App.getInstance().sn,
                                                                                App.getInstance().modelName,
                                                                                channelId,
                                                                                channel_title,
                                                                                programName,
                                                                                "seek_Lookback",
                                                                                duration,
                                                                                App.getInstance().ip,
                                                                                MacKeeper.getMac(),
                                                                                (int) (System.currentTimeMillis() / 1000))) + "}");
                                                                    }
                                                                }).start();
                                                            }
                                                        });
                                                    }
                                                    playVideo(activity_url, videoId, videoName);
                                                    isShiYi = true;
                                                    isPlayFirst = true;
                                                } else {
                                                    isHome = false;
                                                    if (!AcKeeper.isLogin(mContext)) {
                                                        if (llRv.getVisibility() == View.VISIBLE) {
                                                            showLoginLive();
                                                        } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                                            showLoginReview();
                                                        }
                                                    } else {
                                                        loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                                            @Override
                                                            public void onDataLoaded(VipInfoBean bean, String msg) {
                                                                if (bean != null && bean.data != null && bean.data.isVip != null && bean.data.isFree != null) {
                                                                    AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance())
                                                                            , AcKeeper.getUserName(App.getInstance())
                                                                            , AcKeeper.getHeadImg(App.getInstance())
                                                                            , AcKeeper.getTel(App.getInstance())
                                                                            , AcKeeper.getOpenId(App.getInstance())
                                                                            , bean.data.isVip
                                                                            , bean.data.isFree);
                                                                }

                                                                List productList = new ArrayList<>();
                                                                for (int i = 0; i < obj.data.productlist.size(); i++) {
                                                                    for (int j = 0; j < obj.data.productlist.get(i).list.size(); j++) {
                                                                        productList.add(obj.data.productlist.get(i).list.get(j));
                                                                    }
                                                                }
                                                                if (llRv.getVisibility() == View.VISIBLE) {
                                                                    setProductHalfScreenLive(productList, videoName);
                                                                } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                                                    setProductHalfScreenReview(productList, videoName);
                                                                }

                                                            }
                                                        });
                                                    }
                                                }
                                            } else {
                                                ToastUtils.shortShow("该频道正在开小差，请切换频道重试");
                                            }
                                        }
                                    });
                                }
                                // Same replacement as in the window-start branch: dispose the old
                                // time-shift subscription, then add one new one.
                                timeShiftDisposable.clear();
                                timeShiftDisposable = new CompositeDisposable();
                                timeShiftDisposable.add(getTimeShiftDisposable());
                            }
                        } else {
                            // isSeek false: no stream switch. If playing, the seek UI hides after
                            // 5 s via 1007. The break skips the 1002 and 3005 sends at the end.
                            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                                mHandlerHost.sendEmptyMessageDelayed(1007, 5000);
                            }
                            break;
                        }
                    }
                    // The auto-hide (1002) is re-armed here only when not paused.
                    if (!isPause) {
                        removeMessages(1002);
                        sendEmptyMessageDelayed(1002, 4000);
                    }

                    sendEmptyMessageDelayed(3005, 2000);
                    break;
                // 1009: seek settled, so progress updates resume. The playing marker moves to
                // playingX plus a third of x21, only when playingX is positive. Integer division
                // applies: x21 = 100 adds 33.
                case 1009:
                    isSeekLoading = false;
                    if (playingX > 0) {
                        llPlayingCircle2.setX(playingX + x21 / 3);
                    }
                    // The log concatenates rather than adds: playingX 50.0 and x21 100 print as
                    // "50.033".
                    LogUtil.w("changeUrl222" + "---------------" + playingX + x21 / 3);
                    break;

                case 1007:
                    mSeekView.setVisibility(View.GONE);
                    mSeekBottomPanel.setVisibility(View.GONE);
                    timeSeekBottomPanel.setVisibility(View.GONE);
                    break;
                // 1008 also hides the time-shift label but leaves the bottom panels as they are.
                case 1008:
                    mSeekView.setVisibility(View.GONE);
                    tvTimeShift.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * True when the activity is null, finishing, or (on API 17+) destroyed. isDestroyed() exists
     * only from API 17; && binds tighter than ||, so the version check guards only that call.
     */
    public static boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || Build.VERSION.SDK_INT >= 17 && activity.isDestroyed();
    }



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



    /**
     * Fetches the "live" block list for the current open id and rebuilds all channel state from
     * it. Blocks are dateList entries. Types 2 and 4 hold groups that contain channels, and other
     * types hold channels directly. Nothing changes when the result, its data or the list is
     * empty.
     */
    private void gethome() {
        loader.blocksVodsTvNew("live", AcKeeper.getOpenId(getApplicationContext()), new AsyncDataLoadListener<LiveBeanNew>() {
            @Override public void onDataLoaded(LiveBeanNew result, String attachment) {
                if (result != null && result.data != null) {
                    dateList = result.data;
                    if (dateList.size() == 0) {
                        return;
                    }
                    (dateList.get(0)).caterender_type = 1;
                    favoritesLists = (dateList.get(0)).contents;
                    schedule = result.schedule;
                    adChannel = result.adChannel;
                    // Starts at 1, so the favourites block is neither numbered nor added to
                    // phychannelList. Its entries get their numbers later, by matching element_id
                    // against this flat list.
                    for (int i = 1; i < dateList.size(); i++) {
                        if (dateList.get(i).contents != null && dateList.get(i).contents.size() > 0) {
                            for (int j = 0; j < dateList.get(i).contents.size(); j++) {
                                if (dateList.get(i).caterender_type == 2 || dateList.get(i).caterender_type == 4) {
                                    if (dateList.get(i).contents.get(j).contents != null
                                            && dateList.get(i).contents.get(j).contents.size() > 0) {
                                        for (int k = 0; k < dateList.get(i).contents.get(j).contents.size(); k++) {
                                            // Numbering is 1-based and runs across blocks, groups
                                            // and channels in order. It continues from the current
                                            // recordProgram value, which is 0 on the first load.
                                            // For example, a flat block of 3 channels followed by
                                            // a type 2 block with groups of 2 and 4 channels gives
                                            // 1-3, then 4-5 and 6-9.
                                            recordProgram = recordProgram + 1;
                                            dateList.get(i).contents.get(j).contents.get(k).oneIndex = i;
                                            dateList.get(i).contents.get(j).contents.get(k).programIndex = recordProgram;
                                            dateList.get(i).contents.get(j).contents.get(k).twoIndex = j;
                                            dateList.get(i).contents.get(j).contents.get(k).threeIndex = k;
                                            // Channels inside groups are marked type 2, and
                                            // channels listed directly in a block are marked type
                                            // 1.
                                            dateList.get(i).contents.get(j).contents.get(k).caterender_type = 2;
                                            // Only the first schedule entry for a channel's
                                            // element_id is used as its program name. Channels
                                            // with no schedule entry keep their current
                                            // program_name.
                                            if (schedule != null
                                                    && schedule.size() > 0
                                                    && dateList.get(i).contents.get(j).contents != null
                                                    && dateList.get(i).contents.get(j).contents.size() > 0
                                                    && dateList.get(i).contents.get(j).contents.get(k).element_id != null
                                                    && schedule.get(dateList.get(i).contents.get(j).contents.get(k).element_id) != null
                                                    && schedule.get(dateList.get(i).contents.get(j).contents.get(k).element_id)
                                                               .size() > 0
                                                    && schedule.get(dateList.get(i).contents.get(j).contents.get(k).element_id)
                                                               .get(0) != null) {
                                                dateList.get(i).contents.get(j).contents.get(k).program_name = schedule.get(
                                                        dateList.get(i).contents.get(j).contents.get(k).element_id).get(0).program_name;
                                            }
                                            // programTipsList becomes null for a channel that has
                                            // no entry in adChannel.
                                            if (adChannel != null && adChannel.size() > 0) {
                                                dateList.get(i)
                                                        .contents.
                                                        get(j)
                                                        .contents.get(k).programTipsList = adChannel.get(
                                                        dateList.get(i).contents.get(j).contents.get(k).element_id);
                                            }
                                            // phychannelList is filled in the same order as
                                            // recordProgram grows. On a first load the entry at
                                            // position n - 1 therefore has programIndex n, which
                                            // the lookup below relies on.
                                            phychannelList.add(dateList.get(i).contents.get(j).contents.get(k));
                                        }
                                    }
                                } else {
                                    recordProgram = recordProgram + 1;
                                    dateList.get(i).contents.get(j).programIndex = recordProgram;
                                    dateList.get(i).contents.get(j).oneIndex = i;
                                    dateList.get(i).contents.get(j).twoIndex = j;
                                    dateList.get(i).contents.get(j).caterender_type = 1;
                                    if (adChannel != null && adChannel.size() > 0) {
                                        dateList.get(i)
                                                .contents.
                                                get(j).programTipsList = adChannel.get(
                                                dateList.get(i).contents.get(j).element_id);
                                    }
                                    if (schedule != null
                                            && schedule.size() > 0
                                            && dateList.get(i).contents != null
                                            && dateList.get(i).contents.size() > 0
                                            && dateList.get(i).contents.get(j).element_id != null
                                            && schedule.get(dateList.get(i).contents.get(j).element_id) != null
                                            && schedule.get(dateList.get(i).contents.get(j).element_id).size() > 0
                                            && schedule.get(dateList.get(i).contents.get(j).element_id).get(0) != null) {
                                        dateList.get(i).contents.get(j).program_name = schedule.get(
                                                dateList.get(i).contents.get(j).element_id).get(0).program_name;
                                    }

                                    phychannelList.add(dateList.get(i).contents.get(j));
                                }
                            }
                        }
                    }
                    boolean isChild = false;

                    // Looks for channelId from block 0 onward, so a channel that is also in the
                    // favourites block is selected there first. Only the first match sets the
                    // indices, check flags and the video id, name and type.
                    for (int i = 0; i < dateList.size(); i++) {
                        if (dateList.get(i).contents != null && dateList.get(i).contents.size() > 0) {
                            for (int j = 0; j < dateList.get(i).contents.size(); j++) {
                                // This test is not the same as the one in the numbering pass. Here
                                // every type other than 1 and 3 is searched one level deeper.
                                if (dateList.get(i).caterender_type != 1 && dateList.get(i).caterender_type != 3) {
                                    if (dateList.get(i).contents.size() > 0
                                            && dateList.get(i).contents.get(j).contents != null
                                            && dateList.get(i).contents.get(j).contents.size() > 0) {
                                        for (int k = 0; k < dateList.get(i).contents.get(j).contents.size(); k++) {
                                            if (channelId.equals(dateList.get(i).contents.get(j).contents.get(k).element_id)) {
                                                isThree = true;
                                                oneIndex = i;
                                                oneFocusIndex = oneIndex;
                                                dateList.get(i).isCheck = true;
                                                dateList.get(i).isFocuseCheck = true;
                                                twoIndex = j;
                                                dateList.get(oneIndex).contents.get(j).isCheck = true;
                                                dateList.get(oneIndex).contents.get(j).focusCheck = true;
                                                threeIndex = k;
                                                dateList.get(oneIndex).contents.get(j).contents.get(k).isCheck = true;
                                                dateList.get(oneIndex).contents.get(j).contents.get(k).focusCheck = true;
                                                channelId =
                                                        dateList.get(oneIndex)
                                                                .contents.
                                                                get(twoIndex)
                                                                .contents
                                                                .
                                                                        get(
                                                                        threeIndex).element_id;
                                                videoId =
                                                        dateList.get(oneIndex)
                                                                .contents.
                                                                get(twoIndex)
                                                                .contents
                                                                .
                                                                        get(
                                                                        threeIndex).element_id;
                                                videoName =
                                                        dateList.get(oneIndex)
                                                                .contents
                                                                .
                                                                        get(
                                                                        twoIndex)
                                                                .contents.
                                                                get(threeIndex)
                                                                .element_name;
                                                programId =
                                                        dateList.get(oneIndex)
                                                                .contents.
                                                                get(twoIndex)
                                                                .contents.get(
                                                                threeIndex).element_id;
                                                channelType =
                                                        dateList.get(oneIndex)
                                                                .contents.get(
                                                                twoIndex)
                                                                .contents.
                                                                get(threeIndex)
                                                                .element_type;
                                                isChild = true;
                                                break;
                                            }
                                            // once a match was found, later groups are only checked at their first entry
                                            if (isChild) break;
                                        }
                                    }
                                } else {
                                    if (channelId.equals(dateList.get(i).contents.get(j).element_id)) {
                                        isThree = false;
                                        oneIndex = i;
                                        oneFocusIndex = oneIndex;
                                        dateList.get(i).isCheck = true;
                                        dateList.get(i).isFocuseCheck = true;
                                        twoIndex = j;
                                        dateList.get(oneIndex).isCheck = true;
                                        dateList.get(oneIndex).isFocuseCheck = true;
                                        dateList.get(oneIndex).contents.get(j).isCheck = true;
                                        dateList.get(oneIndex).contents.get(j).focusCheck = true;
                                        channelId =
                                                dateList.get(oneIndex).contents.
                                                        get(twoIndex).element_id;
                                        videoId =
                                                dateList.get(oneIndex).contents.
                                                        get(twoIndex).element_id;
                                        videoName =
                                                dateList.get(oneIndex).contents.
                                                        get(twoIndex)
                                                        .element_name;
                                        programId =
                                                dateList.get(oneIndex).contents
                                                        .
                                                                get(twoIndex)
                                                        .element_id;
                                        channelType =
                                                dateList.get(oneIndex).contents.
                                                        get(twoIndex)
                                                        .element_type;
                                        isChild = true;
                                        break;
                                    }
                                    if (isChild) break;
                                }
                            }
                        }
                        if (isChild) break;
                    }
                    // programIndex is the 1-based position of channelId in phychannelList. If the
                    // id is not there, programIndex and channel_title keep their earlier values.
                    if (isChild) {
                        for (int i = 0; i < phychannelList.size(); i++) {
                            if (channelId.equals(phychannelList.get(i).element_id)) {
                                programIndex = i + 1;
                                channel_title = phychannelList.get(programIndex - 1).element_name;
                                break;
                            }
                        }
                    } else {
                        // With no match, oneIndex and twoIndex keep their field values (1 and 0 at
                        // first). The lists below then show block 1 and its first entry, which
                        // needs at least two blocks.
                        programIndex = 1;
                    }
                    // Only applies when block 0 carries the favourites title. Each favourite
                    // copies the number of the channel with the same element_id, so it opens as
                    // the same channel. A favourite with no match keeps its current programIndex.
                    if (dateList.get(0).block_name != null && (dateList.get(0).block_name).equals("我的收藏") && favoritesLists.size() > 0) {
                        for (int i = 0; i < favoritesLists.size(); i++) {
                            for (int j = 0; j < phychannelList.size(); j++) {
                                if (phychannelList.get(j).element_id != null && phychannelList.get(j).element_id.equals(favoritesLists.get(i).element_id)) {
                                    favoritesLists.get(i).programIndex = phychannelList.get(j).programIndex;
                                    break;
                                }
                            }
                        }
                    }
                    // The short index starts out equal to the resolved channel number.
                    programShortIndex = programIndex;
                    liveOneAdapter.setData(dateList);
                    liveOneAdapter.notifyDataSetChanged();
                    // The second list is left as it was when the selected block has no entries.
                    if (dateList.get(oneIndex).contents != null && dateList.get(oneIndex).contents.size() > 0) {
                        liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                        liveTwoAdapter.notifyDataSetChanged();
                    }
                    // isThree and isLiveOneRight are set again from the block type, not from where
                    // the match was found. The third list needs the group at twoIndex to exist in
                    // this block.
                    if (dateList.get(oneIndex).caterender_type == 2 || dateList.get(oneIndex).caterender_type == 4) {
                        isThree = true;
                        isLiveOneRight = false;
                        liveTwoChannelAdapter.setData(dateList.get(oneIndex).contents);
                        liveTwoChannelAdapter.notifyDataSetChanged();
                        liveThreeAdapter.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                        liveThreeAdapter.notifyDataSetChanged();
                        // Only scrolls to a found channel. Without a match the list keeps its
                        // position.
                        if (isChild) {
                            recyclerThree.scrollToPosition(threeIndex);
                        }
                    } else {
                        isThree = false;
                        isLiveOneRight = true;
                        if (isChild) {
                            recyclerTwo.scrollToPosition(twoIndex);
                        }
                    }
                    // The review list shows the list the selected entry sits in: the channels of
                    // the chosen group in nested blocks, or the block's own entries otherwise.
                    mReviewAdapter0.setData(
                            isThree ? dateList.get(oneIndex).contents.get(twoIndex).contents : dateList.get(oneIndex).contents);
                    mReviewAdapter0.notifyDataSetChanged();
                    // Set only after a complete load. A null result or an empty block list leaves
                    // it false.
                    getListFinished = true;
                }
            }
        });
    }

         //播放直播前是否是播放的是收藏列表

    private void getFavorites() {
        loader.getFavorites(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<GetFavoritesBean>() {
            @Override
            public void onDataLoaded(GetFavoritesBean bean, String errorMsg) {
                // The result is used only while the first tab (oneIndex 0) is selected and the
                // first block is the favorites block; otherwise the response is dropped and the
                // views stay as they are.
                if (oneIndex == 0 && dateList.size() > 0 && dateList.get(0).block_name != null && dateList.get(0).block_name.equals("我的收藏") ) {
                    if (dateList.size() > 0 && dateList.get(0).block_name != null && dateList.get(0).block_name.equals("我的收藏") && bean != null && bean.data != null && bean.data.size() > 0) {
                        // Only the first favorite whose element_id matches the playing channelId
                        // is marked checked.
                        if (isPlayFavorite) {
                            //判断是否播放收藏列表的节目，如果播放的收藏列表的节目，选中播放的频道
                            for (int i = 0; i < bean.data.size() ; i++) {
                                if (bean.data.get(i).element_id.equals(channelId)) {
                                    bean.data.get(i).isCheck = true;
                                    break;
                                }
                            }
                        }

                        // Positions are 1-based, e.g. the third favorite gets programIndex 3.
                        for (int i = 0; i < bean.data.size(); i++) {
                            bean.data.get(i).programIndex = i + 1;
                        }

                        favoritesLists = bean.data;

                        recyclerTwo.setVisibility(View.VISIBLE);
                        llGoReview.setVisibility(View.VISIBLE);
                        llFavorites.setVisibility(View.GONE);

                        // The block and favoritesLists now hold the same list, so the tips and
                        // names filled in below also reach the adapter.
                        dateList.get(0).contents = favoritesLists;
                        for (int i = 0; i < bean.data.size(); i++) {
                            // A channel with no ad entry gets a null programTipsList.
                            if (adChannel != null && adChannel.size() > 0)
                                dateList.get(0).contents.get(i).programTipsList = adChannel.get(dateList.get(0).contents.get(i).element_id);
                            // The name shown is the first schedule entry for the channel; without
                            // one, program_name is left unchanged.
                            if (schedule != null && schedule.size() > 0 && dateList.get(0).contents != null && dateList.get(0).contents.size() > 0 && dateList.get(0).contents.get(i).element_id != null && schedule.get(dateList.get(0).contents.get(i).element_id) != null && schedule.get(dateList.get(0).contents.get(i).element_id).size() > 0 && schedule.get(dateList.get(0).contents.get(i).element_id).get(0) != null)
                                dateList.get(0).contents.get(i).program_name = schedule.get(dateList.get(0).contents.get(i).element_id).get(0).program_name;
                        }
                        liveTwoAdapter.setData(favoritesLists);
                        liveTwoAdapter.notifyDataSetChanged();
                    } else {
                        // A null response or an empty favorites list shows the empty-favorites
                        // view instead of the grid.
                        recyclerTwo.setVisibility(View.GONE);
                        llGoReview.setVisibility(View.GONE);
                        llFavorites.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
    }


    /**
     * Reloads the user's favorites of type "Classify" and rebuilds the last top-level block from
     * them, keeping the channel checked before and the running programIndex numbering.
     */
    private void getProgramByShare() {
        loader.getFavoritesByType(AcKeeper.getOpenId(mContext), "Classify", new AsyncDataLoadListener<FavoritesByTypebean>() {

            @Override
            public void onDataLoaded(FavoritesByTypebean bean, String msgError) {
                // The response is only applied while the last top-level block is the selected one.
                if (oneIndex == dateList.size() - 1) {//共享频道
                    // It is also only applied when that block carries the name tested here.
                    // Otherwise the loaded data is dropped.
                    if (dateList.get(dateList.size() - 1).block_name != null && dateList.get(dateList.size() - 1).block_name.equals("自建频道")) {
                        // The old contents are kept before the block is replaced, because their
                        // isCheck flags are needed to mark the fresh data.
                        addLists = dateList.get(dateList.size() - 1).contents;
                        isChangeAddProgram =false;
                        // An empty or failed result falls through to the empty hint below. Any
                        // result used here has at least one group, which the get(0) calls further
                        // down rely on.
                        if (bean != null && bean.data != null && bean.data.contents != null && bean
                                .data.contents.size() > 0 && dateList.get(dateList.size() - 1).block_name != null &&
                                dateList.get(dateList.size() - 1).block_name.equals("自建频道")) {
                            addProgramShortIndex=0;
                            if (addLists!=null&&addLists.size()>0){
                                // Counts every channel of the old block in addProgramShortIndex,
                                // matched or not, so the trim below removes all of them.
                                for (int i=0;i<addLists.size();i++){
                                    if (addLists.get(i).contents!=null&&addLists.get(i).contents.size()>0){
                                        for (int addii=0;addii<addLists.get(i).contents.size();addii++){
                                            for (int j=0;j<bean.data.contents.size();j++) {
                                                if (bean.data.contents.get(j).contents != null && bean.data.contents.get(j).contents.size() > 0) {
                                                    for (int k = 0; k < bean.data.contents.get(j).contents
                                                            .size(); k++) {
                                                        // A channel chosen earlier is matched on both its
                                                        // group element_id and its own element_id. Its check
                                                        // state is copied onto the fresh data so the choice
                                                        // survives the reload.
                                                        if (addLists.get(i).contents.get(addii).isCheck&&addLists.get(i)
                                                                .element_id.equals(bean
                                                                .data
                                                                .contents.get(j).element_id)&&addLists.get(i).contents.get(addii).element_id.equals(bean
                                                                .data
                                                                .contents.get(j).contents.get(k).element_id)) {
                                                            bean.data.contents.get(j).isCheck = true;
                                                            bean.data.contents.get(j).contents.get(k).isCheck=true;
                                                            isChangeAddProgram = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                                // Once one match is found, the scan over the fresh
                                                // groups stops, both here and for every later old
                                                // channel.
                                                if (isChangeAddProgram) {
                                                    break;
                                                }
                                            }
                                            addProgramShortIndex++;
                                        }
                                    }
                                }
                            }
                            if (addProgramShortIndex!=0) {
                                // The tail of phychannelList is taken to hold exactly the old
                                // block's channels, one per counted entry, so they are cut off
                                // before the fresh ones are appended. For example, 20 entries with
                                // 5 old ones keeps the first 15.
                                phychannelList = phychannelList.subList(0, phychannelList.size() - addProgramShortIndex);
                                // Numbering then resumes from the programIndex of the last kept
                                // channel, so the new channels continue the same running count.
                                addProgramShortIndex= phychannelList.get(phychannelList.size() - 1).programIndex;
                                addProgramIndex= addProgramShortIndex;
                            }
                            // The fresh block takes the place of the old last block, so dateList
                            // keeps its size and oneIndex still points at it.
                            dateList.remove(dateList.size() - 1);
                            dateList.add(bean.data);
                            if (oneIndex == dateList.size() - 1) {
                                dateList.get(dateList.size() - 1).isFocuseCheck = true;
                            }
                            if (dateList.get(dateList.size() - 1) != null && dateList.get(dateList.size() - 1).contents != null && dateList.get
                                    (dateList.size() - 1).contents.size() > 0) {
                                for (int i = 0; i < dateList.get(dateList.size() - 1).contents.size(); i++) {
                                    if (dateList.get(dateList.size() - 1).contents.get(i).contents != null && dateList.get(dateList.size() - 1).contents.get
                                            (i).contents.size() > 0) {
                                        for (int j = 0; j < dateList.get(dateList.size() - 1).contents.get(i).contents.size(); j++) {
                                            // Each channel records its block, group and item
                                            // position so a selection can be traced back through
                                            // the three lists.
                                            dateList.get(dateList.size() - 1).contents.get(i).contents.get(j).oneIndex = dateList.size() - 1;
                                            dateList.get(dateList.size() - 1).contents.get(i).contents.get(j).twoIndex = i;
                                            dateList.get(dateList.size() - 1).contents.get(i).contents.get(j).threeIndex = j;
                                            addProgramShortIndex++;
                                            // programIndex keeps counting across blocks. If the
                                            // last kept channel had 15, the first channel here
                                            // gets 16, the next 17, and so on.
                                            dateList.get(dateList.size() - 1).contents.get(i).contents.get(j).programIndex = addProgramShortIndex;
                                            //有广告数据时，按频道id赋值
                                            if(adChannel!=null&&adChannel.size()>0) {
                                                // Channels without an entry in adChannel get null
                                                // tips.
                                                dateList.get(dateList.size() - 1).contents.get(i).contents.get(j).programTipsList = adChannel.get
                                                        (dateList.get(dateList.size() - 1).contents.get(i).contents.get(j).element_id);
                                            }
                                            //如果短频道存在，找到短频道赋值，否则不进行赋值
                                            if (schedule != null && schedule.size() > 0 && dateList.get(dateList.size() - 1).contents.get(i).contents !=
                                                    null && dateList.get(dateList.size() - 1).contents.get(i).contents.size() >
                                                    0 && dateList.get(dateList.size() - 1).contents.get(i).contents.get(j).element_id != null && schedule
                                                    .get(dateList.get(dateList.size() - 1).contents.get(i).contents.get(j).element_id) != null &&
                                                    schedule
                                                            .get(dateList.get(dateList.size() - 1).contents.get(i).contents.get(j).element_id)
                                                            .size() > 0
                                                    && schedule
                                                    .get(dateList.get(dateList.size() - 1).contents.get(i).contents.get(j).element_id).get
                                                            (0) != null) {
                                                // Only the first scheduled program's name is shown,
                                                // and only when one exists.
                                                dateList.get(dateList.size() - 1).contents.get(i).contents.get(j).program_name =
                                                        schedule
                                                                .get
                                                                        (dateList
                                                                                .get(dateList.size() - 1).contents.get(i)
                                                                                .contents.get(j).element_id).get(0)
                                                                .program_name;
                                            }
                                            // These channels are appended at the tail again, so a
                                            // later reload can trim them by count in the same way.
                                            phychannelList.add(dateList.get(dateList.size() - 1).contents.get(i).contents.get(j));
                                            if (isChangeAddProgram&& dateList.get(dateList.size() - 1).contents.get
                                                    (i).contents.get(j).isCheck){
                                                dateList.get(dateList.size() - 1).isCheck =true;
                                                // If several fresh channels are checked, the last
                                                // one visited sets programIndex.
                                                programIndex=addProgramShortIndex;
                                            }
                                        }
                                    }
                                }
                            }
                            recyclerTwo.setVisibility(View.VISIBLE);
                            llGoReview.setVisibility(View.VISIBLE);
                            llFavorites.setVisibility(View.GONE);
                            rlAddNoprogram.setVisibility(View.GONE);
                            LinearLayout.LayoutParams twolp = (LinearLayout.LayoutParams)
                                    recyclerTwo.getLayoutParams();
                            // When a channel chosen earlier was found, the fresh block is shown in
                            // the narrow layout without the program column.
                            if (isChangeAddProgram){
                                liveTwoAdapter.setData(dateList.get(dateList.size() - 1).contents);
                                liveTwoChannelAdapter.setData(dateList.get(dateList.size() - 1).contents);
                                liveThreeAdapter.setData(dateList.get(dateList.size() - 1).contents.get(0).contents);
                            twolp.width = getResources().getDimensionPixelSize(R.dimen.x270);
                                liveTwoAdapter.setHasProgram(false);
                            }else {
                                // Render types 2 and 4 use the narrow layout without programs.
                                // Every other type gets the wider layout with the program column.
                                if (dateList.get(oneIndex == dateList.size() - 1 ? oneIndex : findOneIndex(programIndex)).caterender_type == 2) {
                                    liveTwoAdapter.setHasProgram(false);
                                    twolp.width = getResources().getDimensionPixelSize(R.dimen.x270);
                                } else if (dateList.get(oneIndex == dateList.size() - 1 ? oneIndex : findOneIndex(programIndex)).caterender_type == 4) {
                                    liveTwoAdapter.setHasProgram(false);
                                    twolp.width = getResources().getDimensionPixelSize(R.dimen.x270);
                                } else {
                                    liveTwoAdapter.setHasProgram(true);
                                    twolp.width = getResources().getDimensionPixelSize(R.dimen.x453);
                                }
                                liveTwoAdapter.setData(dateList.get(oneIndex == dateList.size() - 1 ? oneIndex : findOneIndex(programIndex)).contents);
                                liveTwoChannelAdapter.setData(dateList.get(oneIndex == dateList.size() - 1 ? oneIndex : findOneIndex(programIndex)).contents);
                                liveThreeAdapter.setData(dateList.get(oneIndex == dateList.size() - 1 ? oneIndex : findOneIndex(programIndex)).contents.get(0).contents);
                            }
                            twolp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            // Width and height changes only take effect once the params are set
                            // back on the view.
                            recyclerTwo.setLayoutParams(twolp);
                            liveTwoAdapter.notifyDataSetChanged();
                            liveTwoChannelAdapter.notifyDataSetChanged();
                            liveThreeAdapter.notifyDataSetChanged();
                        } else {
                            // With no favorites, the list is hidden and the hint with the icon
                            // takes its place.
                            recyclerTwo.setVisibility(View.GONE);
                            //添加频道没有节目
                            ImageSpan src = new ImageSpan(getApplicationContext(), R.drawable.pd_addbtm);
                            SpannableString ss = new SpannableString("进入左侧侧添加页面即可添加哦～");
                            // The span covers only the character at index 4 (end exclusive), which
                            // is drawn as the add icon.
                            ss.setSpan(src, 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvAddProgramtext.setText(ss);
                            rlAddNoprogram.setVisibility(View.VISIBLE);
                            llGoReview.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }


  /**
   * Polls the login state for this device's MAC. loginType picks which panel started the login: 0
   * is the half or full screen player panel, 1 to 3 are the user panel, 4 is the full screen
   * favorite login. An islogin of "0" counts as logged in, "2" means the QR code expired, and
   * anything else (or a null bean) schedules another poll.
   */
  private void getOpenId(final int loginType) {
    loader.querylogin(MacKeeper.getMac(), new AsyncDataLoadListener<UserBean>() {
      @Override
      public void onDataLoaded(UserBean bean, String message) {
        if (bean != null && bean.data != null && bean.data.islogin != null && bean.data.islogin.equals("0")) {
          if (App.getInstance().isShiYun) {
            App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
              @Override
              public void onDataLoaded(String s, String messaget) {
                // The log is sent on a plain background thread, not on the main thread.
                new Thread(new Runnable() {
                  @Override
                  public void run() {
                    // 获取手机时间戳
                    long timestampSlong = System.currentTimeMillis();

                    // Seconds since the epoch, cut to an int for the log bean.
                    Integer timeStamp = (int) (timestampSlong / 1000);
                    SKLogLoginBean skLogPageViewBean = new SKLogLoginBean(App.getInstance().sn, App.getInstance().modelName, App.getInstance().accessToken, shortChannelId, short_channel_title, "channel", MacKeeper.getMac(), timeStamp);
                    SKLogUtils.LogSender("{\"event\":\"otvcloud_logon_success\",\"properties\":" + JsonUtils.toJson(skLogPageViewBean) + "}");
                  }
                }).start();
              }
            });
          }
          // Drop every pending poll message (3000 to 3004, one per loginType) so no further poll
          // fires after a successful login.
          messageHandler.removeMessages(3000);
          messageHandler.removeMessages(3001);
          messageHandler.removeMessages(3002);
          messageHandler.removeMessages(3003);
          messageHandler.removeMessages(3004);
          disposeComposite1(loginExpireDisposable);
          SharedPreferencesUtils.setParam(LVPLPlayActivity.this, "is_login", "0");
          if (bean.data.user.open_id != null) {
            loader.getVipInfo(bean.data.user.open_id, new AsyncDataLoadListener<VipInfoBean>() {
              @Override
              public void onDataLoaded(VipInfoBean vipInfoBean, String message) {
                if (vipInfoBean != null && vipInfoBean.data != null && vipInfoBean.data.isVip != null && vipInfoBean.data.isFree != null) {
                  if (bean == null || bean.data == null || bean.data.user == null) {
                    ToastUtils.shortShow("登录超时，请重新登录");
                    return;
                  }
                  AcKeeper.setUserInfo(App.getInstance(), bean.data.user.id, bean.data.user.nick_name, bean.data.user.avatar == null ? " " : bean.data.user.avatar, bean.data.user.tele_phone, bean.data.user.open_id, vipInfoBean.data.isVip, vipInfoBean.data.isFree);
                  EventBus.getDefault().post(new MessageEvent(173));
                } else {
                  ToastUtils.shortShow("登录超时，请重新登录");
                }
              }
            });
          }
          if (loginType == 4) {
            ivLoginSuccess.setVisibility(View.VISIBLE);
          } else if (loginType == 1||loginType==2||loginType==3) {
            ivUserLoginSuccess.setVisibility(View.VISIBLE);
          } else {
            if (is_fullScreen) {
              ivLoginSuccess.setVisibility(View.VISIBLE);
              ivLoginSuccessHalf.setVisibility(View.GONE);
              ivLoginSuccessHalfReview.setVisibility(View.GONE);
            } else {
              ivLoginSuccess.setVisibility(View.GONE);
              // Only the half screen success icon for the visible list is shown. If neither list
              // is visible, no icon appears.
              if (llRv.getVisibility() == View.VISIBLE) {
                ivLoginSuccessHalf.setVisibility(View.VISIBLE);
              } else if (llRvReview.getVisibility() == View.VISIBLE) {
                ivLoginSuccessHalfReview.setVisibility(View.VISIBLE);
              }
            }
          }
          // A null channelId is passed on as "0".
          String cId = bean.data.user.channelId == null ? "0" : bean.data.user.channelId;
          // When this returns false, the channel is unchanged and the activity resumes in place.
          // Otherwise the app re-authorizes and restarts from the home page.
          boolean changeChannel = ChannelIdKeeper.changeChannelId(cId);
          if (!changeChannel) {
            // The 2 second delay keeps the success icon on screen before the login panel is
            // hidden.
            Observable.timer(2, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                  @Override
                  public void accept(Long aLong) throws Exception {
                    Log.e("11111112", "onDataLoaded: " + loginType);
                    if (loginType == 1) {
                      ivUserLoginSuccess.setVisibility(View.GONE);
                      rlUserLogin.setVisibility(View.GONE);
                      rlUser.setVisibility(View.VISIBLE);
                      refreshUserInfo();
                    } else if(loginType==2){
                      ivUserLoginSuccess.setVisibility(View.GONE);
                      rlUserLogin.setVisibility(View.GONE);
                      mAddProgramRelative.setVisibility(View.VISIBLE);
                    }else if(loginType==3){
                      ivUserLoginSuccess.setVisibility(View.GONE);
                      rlUserLogin.setVisibility(View.GONE);
                      getOrderList();
                    } else if (loginType == 4) {
                      ivLoginSuccess.setVisibility(View.GONE);
                      rlfullScreenWechatLogin.setVisibility(View.GONE);
                      // The favorite action is tracked only the first time, and the flag keeps it
                      // from being sent again.
                      if (!TrackFirstKeeper.getIsUploadClickFavorite()) {
                        TrackerLoader.userAction("收藏功能");
                        TrackFirstKeeper.setIsUploadClickFavorite(true);
                      }
                      loader.isFavorite(AcKeeper.getOpenId(mContext), channelId, new AsyncDataLoadListener<SaveFavoriteBean>() {
                        @Override
                        public void onDataLoaded(SaveFavoriteBean bean, String message) {
                          // A failed favorite query does nothing, with no toast and no menu.
                          if (bean == null || bean.data == null || bean.data.isFavorite == null) {
                          } else {
                            // "0" means the channel is not yet a favorite, so it is saved. Any
                            // other value goes straight to the menu.
                            if (bean.data.isFavorite.equals("0")) {
                              loader.saveFavorite(AcKeeper.getOpenId(mContext), channelId, "channel", videoName, new AsyncDataLoadListener<SaveFavoriteBean>() {
                                @Override
                                public void onDataLoaded(SaveFavoriteBean bean, String message) {
                                  if (bean == null || bean.data == null || bean.data.isFavorite == null) {
                                    ToastUtils.shortShow("收藏操作失败～～");
                                  } else {
                                    if (bean.data.isFavorite.equals("1")) {
                                      ToastUtils.shortShow("添加成功～～");
                                      callKeycodeMenu();
                                    }
                                  }
                                }
                              });
                            } else {
                              callKeycodeMenu();
                            }
                          }
                        }
                      });
                    } else {
                      if (is_fullScreen) {
                        rlfullScreenWechatLogin.setVisibility(View.GONE);
                      } else {
                        if (oneIsFavorites) {
                          recyclerTwo.setVisibility(View.VISIBLE);
                        }
                        rlLoginHalfLive.setVisibility(View.GONE);
                        rlLoginHalfReview.setVisibility(View.GONE);
                        llGoReview.setVisibility(View.VISIBLE);
                        llTwoGoReview.setVisibility(View.VISIBLE);
                        llGoLive.setVisibility(View.VISIBLE);
                      }
                      // Resume order after login: the added program first, then favorites, then
                      // the loaded list, and the trailer only if the list never finished loading.
                      if(isAddProgram){
                        // The old subscription is cleared before the new one is made, so only one
                        // program poll stays active.
                        programDisposable.clear();
                        programDisposable = new CompositeDisposable();
                        programDisposable.add(getProgramDisposable());
                        getProgramByShare();
                      }else if (oneIsFavorites) {
                        programDisposable.clear();
                        programDisposable = new CompositeDisposable();
                        programDisposable.add(getProgramDisposable());
                        getFavorites();
                      } else if (getListFinished) {
                        if (llRvReview.getVisibility() == View.VISIBLE || playStateTemp.equals("review")) {
                          // reviewTrueIndex picks the day in reviewDateBeanList, and that day's
                          // name keys reviewMap.
                          setReviewVideoUrl(reviewProgramIndex, reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));
                        } else {
                          // programShortIndex is 1-based, so index 1 is the first element of
                          // phychannelList.
                          setVideoUrl(isShortThree, phychannelList.get(programShortIndex - 1), shortSource);
                        }
                      } else {
                        playTrailor();
                      }
                    }
                  }
                });
          } else {
            loader.appAuth(false, MacKeeper.getMac(), "" + System.currentTimeMillis(), new AsyncDataLoadListener<AppAuthBean>() {
              @Override
              public void onDataLoaded(final AppAuthBean appAuthBean, String message) {
                Observable.timer(2, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                      @Override
                      public void accept(Long aLong) throws Exception {
                        if (appAuthBean != null && appAuthBean.data != null && appAuthBean.data.token != null) {
                          ChannelIdKeeper.setShortChannelId(appAuthBean.data.channelId);
                          TokenKeeper.setToken(appAuthBean.data.token, appAuthBean.data.refreshToken);
                          // 渠道变更后重新进入首页
                          new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                              Intent intent = new Intent(mContext, MainActivity.class);
                              // CLEAR_TASK with NEW_TASK drops this activity and the rest of the
                              // back stack, so MainActivity starts fresh under the new channel.
                              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                              startActivity(intent);
                            }
                          }, 1000);
                        } else {
                          // If re-authorization gave no token, the whole app is restarted instead
                          // of only the home page.
                          ApkUtil.relaunchApp();
                        }
                      }
                    });
              }
            });
          }
        } else if (bean != null && bean.data != null && bean.data.islogin != null && bean.data.islogin.equals("2")) {
          ToastUtils.shortShow("二维码已更新，请重新扫码！");
          loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
            @Override
            public void onDataLoaded(BaseGRRequest<String> s, String message) {
              // The new login URL in s.data is drawn as a QR code sized by the x400 and y400
              // dimensions. It goes to the image that matches loginType and the current screen
              // mode.
              Bitmap bitmap = EncodingUtils.create2DCode(s.data, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
              if (loginType == 4) {
                codeImage.setImageBitmap(bitmap);
              } else if (loginType == 1||loginType==2||loginType==3) {
                codeUserImage.setImageBitmap(bitmap);
              } else {
                if (is_fullScreen) {
                  codeImage.setImageBitmap(bitmap);
                } else {
                  if (llRv.getVisibility() == View.VISIBLE) {
                    codeImageHalf.setImageBitmap(bitmap);
                  } else if (llRvReview.getVisibility() == View.VISIBLE) {
                    codeImageHalfReview.setImageBitmap(bitmap);
                  }
                }
              }
              // After the code refresh, polling restarts in 3 seconds on the message for this
              // loginType. Other loginType values stop polling.
              if (loginType == 0) {
                messageHandler.sendEmptyMessageDelayed(3000, 3000);
              } else if (loginType == 1) {
                messageHandler.sendEmptyMessageDelayed(3001, 3000);
              } else if(loginType==2){
                messageHandler.sendEmptyMessageDelayed(3002, 3000);
              }else if(loginType==3){
                messageHandler.sendEmptyMessageDelayed(3003, 3000);
              }else if (loginType == 4) {
                messageHandler.sendEmptyMessageDelayed(3004, 3000);
              }
            }
          });
        } else {
          Log.e("11111111", "onDataLoaded: "+loginType );
          // Not logged in yet, so poll again in 3 seconds. Message id is 3000 plus loginType.
          if (loginType == 0) {
            messageHandler.sendEmptyMessageDelayed(3000, 3000);
          } else if (loginType == 1) {
            messageHandler.sendEmptyMessageDelayed(3001, 3000);
          }else if(loginType==2){
            messageHandler.sendEmptyMessageDelayed(3002, 3000);
          }else if(loginType==3){
            messageHandler.sendEmptyMessageDelayed(3003, 3000);
          }else if (loginType == 4) {
            messageHandler.sendEmptyMessageDelayed(3004, 3000);
          }
        }
      }
    });
    // This runs right away, before the login query returns.
    btnLive.clearFocus();
  }

  /**
   * 初始化控件
   */
  private void initView() {
    // Creates the product adapters and binds each to a vertical list.
    productAdapter = new ProductAdapter(R.layout.item_product);
    productAdapterHalf = new ProductAdapterHalf(R.layout.item_product_half);
    productIncludeVipAdapter = new ProductAdapterVip(R.layout.item_product_include_vip_lvpl);
    vgProduct.setLayoutManager(new LinearLayoutManager(mContext));
    vgProduct.setAdapter(productAdapter);
    vgProductHalfLive.setLayoutManager(new LinearLayoutManager(mContext));
    vgProductHalfLive.setAdapter(productAdapterHalf);
    vgProductHalfReview.setLayoutManager(new LinearLayoutManager(mContext));
    // The half screen live and review lists share one adapter instance, so changing its data
    // changes both lists.
    vgProductHalfReview.setAdapter(productAdapterHalf);
    vgIncludeVipBuyProduct.setLayoutManager(new LinearLayoutManager(mContext));
    vgIncludeVipBuyProduct.setAdapter(productIncludeVipAdapter);
  }




    // 每秒推进时移进度并刷新时移时间显示
    private Disposable getTimeShiftDisposable() {
        // First tick after 12 s, then one per second; each tick adds 1000 ms to the offset while
        // playing.
        return Observable.interval(12, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                LogUtil.w("------------------zzzzzzzzz");
                // While paused, stopped or without a player, the shown time is refreshed but the
                // offset does not advance.
                if (mMediaPlayer == null || isPause || !mMediaPlayer.isPlaying()) {
                    tvSeekTime.setText(TimeUtils.formatSpTime(mTempPosition + backSpTime));
                    tvSeekTime2.setText(TimeUtils.formatSpTime(mTempPosition + backSpTime));
                } else {
                    // The offset stops growing once it passes 7,200,000 ms; the last step can take
                    // it to 7,201,000 ms.
                    if (mTempPosition <= 7200000) {
                        mTempPosition += 1000;
                        if (timeSeekBottomPanel.getVisibility() == View.VISIBLE) {
                            timeSeekBar.setProgress(mTempPosition);
                            tvSeekTime.setText(TimeUtils.formatSpTime(mTempPosition + backSpTime));
                            tvSeekTime2.setText(TimeUtils.formatSpTime(mTempPosition + backSpTime));
                        }
                    }

                }
            }
        });
    }

    // 没有弹窗显示时，定时收起节目列表等面板
    private Disposable getProgramDisposable() {
        // First tick after 12 s, then every 5 s.
        return Observable.interval(12, 5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // Panels collapse only when no login, purchase, VIP, user-login, add-program or
                // activity overlay is showing; the half-screen login and purchase panels must be
                // GONE, so INVISIBLE ones also block it.
                if (rlIncludeBuyProductHalfLive.getVisibility() == View.GONE && rlIncludeBuyProductHalfReview.getVisibility() == View.GONE
                        && rlLoginHalfLive.getVisibility() == View.GONE && rlLoginHalfReview.getVisibility() == View.GONE &&
                        rlIncludeVipBuyProduct.getVisibility() != View.VISIBLE && rlIncludeVipExchangeProduct.getVisibility() != View.VISIBLE
                        && rlUserLogin.getVisibility() != View.VISIBLE && mAddProgramRelative.getVisibility() != View.VISIBLE && mActivityRelative.getVisibility() != View.VISIBLE) {
                    disposeComposite(programDisposable);
                    reviewRecyclerDate.clearFocus();
                    reviewRecyclerProgram.clearFocus();
                    // The live column slides back only in three-column mode while the list and
                    // live column are both showing, and this must happen before llRv is hidden.
                    if (llRv.getVisibility() == View.VISIBLE && isThree) {
                        if (llLiveOne.getVisibility() == View.VISIBLE) {
                            moveLeft(500);
                        }
                    }
                    llRv.setVisibility(View.GONE);
                    llRvReview.setVisibility(View.GONE);
                    rlContact.setVisibility(View.GONE);
                    llSetting.setVisibility(View.GONE);
                    mAddProgramRelative.setVisibility(View.GONE);
                    rlUser.setVisibility(View.GONE);
                    rlIncludeVipBuyProduct.setVisibility(View.GONE);
                    sendTrack(1);
                    rlIncludeVipExchangeProduct.setVisibility(View.GONE);
                    sendTrack(2);
                    mActivityRelative.setVisibility(View.GONE);
                    sendTrack(0);
                    resetIconIcon(1);
                }
            }
        });
    }


    private void clearCheck() {
        for (int i = 0; i < dateList.size(); i++) {
            dateList.get(i).isCheck = false;
            dateList.get(i).isFocuseCheck = false;
            for (int j = 0; j < dateList.get(i).contents.size(); j++) {
                dateList.get(i).contents.get(j).isCheck = false;
                dateList.get(i).contents.get(j).focusCheck = false;
                // Only category types 2 and 4 carry a third level of contents, and that level may
                // be null.
                if (dateList.get(i).caterender_type == 2 || dateList.get(i).caterender_type == 4) {
                    if (dateList.get(i).contents.get(j).contents != null) {
                        for (int k = 0; k < dateList.get(i).contents.get(j).contents.size(); k++) {
                            dateList.get(i).contents.get(j).contents.get(k).isCheck = false;
                            dateList.get(i).contents.get(j).contents.get(k).focusCheck = false;
                        }
                    }
                }
            }
        }
        if (reviewMap != null && reviewMap.size() > 0) {
            if (reviewDateBeanList != null) {
                for (int i = 0; i < reviewDateBeanList.size(); i++) {
                    // Every name in reviewDateBeanList is expected to be a key of reviewMap, since
                    // the list from get() is used without a null check.
                    for (int j = 0; j < reviewMap.get(reviewDateBeanList.get(i).name).size(); j++) {
                        reviewMap.get(reviewDateBeanList.get(i).name).get(j).isCheck = false;
                    }
                }
            }
        }
    }

    //播放视频
    private void playVideo(String url, String playId, String programName) {
        Log.e("bbbbbb_开始重设播放器", "" + System.currentTimeMillis());
        // Software decoding must be forced before playVideoSub, which reads isUseSoftware() to
        // report decoder 2 (software) or 1; it is only ever switched on here.
        if (DecodingKeeper.getDecoding() == 1) {
            OTVPlayer.forceUseSoftware(true);
        }
        iaPlayingVideo = true;
        // lastPlayingId starts as "", so the first play only records the id and start time.
        if (lastPlayingId == null || lastPlayingId.isEmpty()) {
            lastPlayingId = playId;
            startTime = System.currentTimeMillis();
        } else {
            // The span for the old id is reported before lastPlayingId and startTime move to the
            // new one, so watch time is never credited to the wrong program.
            if (!playId.equals(lastPlayingId)) {
                long now = System.currentTimeMillis();
                long timeSpan = (now - startTime) / 1000;
                fireUserEvent(now, lastPlayingId, timeSpan);
                lastPlayingId = playId;
                startTime = now;
                // Cancelling drops the old periodic report so it cannot fire with the new id and a
                // reset start time.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        }
        if (timer == null) {
            timer = new Timer();
        }
        // 每5分钟上报一次观看时长
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                long timeSpan = (now - startTime) / 1000;
                if (timeSpan > 1) {
                    fireUserEvent(now, lastPlayingId, timeSpan);
                    startTime = now;
                }
            }
        }, 100, 1000 * 60 * 5);

        LogUtil.e("" + url);
        isPause = false;
        mHolder = mMediaSurfaceView.getHolder();
        mHolder.addCallback(this);

        playVideoSub(url, playId, programName);
    }

    private void resetTracker(String url, String title, String name, int isFree) {
        Log.e("bbbbbb_开始重设大数据探针", "" + System.currentTimeMillis());
        // A null url is reported as "".
        if (null == url) {
            url = "";
        }
        VideoInfo videoInfo = null;
        try {
            // Any failure building or resetting tracker info is ignored so playback continues.
            videoInfo = MediaPlayerFactory3.getVideoInfo(title, name, name, url, getPlayState(trueState), OTVPlayer.isUseSoftware() ? 2 : 1, isFree,
                    10, ModeKeeper.getMode().equals("1") ? 1 : 0, SettingKeeper.getSequence().equals("desc") ? 1 : 0, ChannelIdKeeper.getShortChannelId(),
                    AnalyticsConfig.getChannel(App.getInstance()) == null ? "YUN_DIAN_SHI" : AnalyticsConfig.getChannel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()), ApkUtil.getAPPVersionName(App.getInstance()));
            if (mMediaPlayer != null) {
                // The tracker tag is "lvpl" for live playback and "vopl" for any other state.
                mMediaPlayer.resetVideoTracker(this, trueState.equals("live") ? "lvpl" : "vopl", videoInfo);
            }
        } catch (Exception e) {
        }
        Log.e("bbbbbb_大数据探针设置完毕", "" + System.currentTimeMillis());
    }

    private void playVideoSub(final String url, final String title, final String name) {
        try {
            VideoInfo videoInfo;
            videoInfo = MediaPlayerFactory3.getVideoInfo(title, name, name, url == null ? "" : url, getPlayState(trueState), OTVPlayer.isUseSoftware() ? 2 : 1, Integer.parseInt(AcKeeper.getIsFree(App.getInstance())), 10, ModeKeeper.getMode().equals("1") ? 1 : 0, SettingKeeper.getSequence().equals("desc") ? 1 : 0, ChannelIdKeeper.getShortChannelId(),
                    AnalyticsConfig.getChannel(App.getInstance()) == null ? "YUN_DIAN_SHI" : AnalyticsConfig.getChannel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()), ApkUtil.getAPPVersionName(App.getInstance()));
            // The first play builds the player with its tracker; later plays reset the existing
            // player instead.
            if (mMediaPlayer == null) {
                mMediaPlayer = MediaPlayerFactory3.getInstance(getApplicationContext(), MediaPlayerFactory3.getTrackerInfo(getApplicationContext(), videoInfo, trueState.equals("live") ? "lvpl" : "vopl"));
            } else {
                // When logged in, the tracker is reset only after the VIP lookup returns, so it
                // can finish after prepareAsync has started; isFree comes from the response when
                // all its fields are present, otherwise from the cached value.
                if (AcKeeper.isLogin(mContext)) {
                    loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                        @Override
                        public void onDataLoaded(VipInfoBean data, String desc) {
                            if (data != null && data.data != null && data.data.isVip != null && data.data.isFree != null) {
                                AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()),
                                        AcKeeper.getHeadImg(App.getInstance()), AcKeeper.getTel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()), data.data.isVip, data.data.isFree);
                                resetTracker(url, title, name, Integer.parseInt(data.data.isFree));
                            }else {
                                resetTracker(url, title, name, Integer.parseInt(AcKeeper.getIsFree(App.getInstance())));
                            }
                        }
                    });
                } else {
                    // Logged-out playback always reports isFree as 0.
                    resetTracker(url, title, name, 0);
                }
                mMediaPlayer.reset();
            }
            Log.e("bbbbbb_播放器reset完毕", "" + System.currentTimeMillis());
            // The prepare event is opened before prepareAsync so preparation time is measured from
            // here.
            mEventId = mMediaPlayer.beginEvent("prepare");
            mMediaPlayer.startSend();
            duration = 0;
            isPlaying = false;
            startTimePlay = System.currentTimeMillis();
            // The loading overlay stays hidden while the channel number is shown, so the two do
            // not overlap.
            if (tvNumber.getVisibility() != View.VISIBLE) {
                rlProgressLoading.setVisibility(View.VISIBLE);
            }
            mMediaPlayer.setDataSource(url == null ? "" : url, 0);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnInfoListener(this);
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.setOnPreparedListener(this);
            // Hiding then showing the surface makes it be recreated, and surfaceCreated then hands
            // the new holder to the player; the flag is cleared so this happens once per request.
            if (doReset == 1) {
                mMediaSurfaceView.setVisibility(View.GONE);
                mMediaSurfaceView.setVisibility(View.VISIBLE);
                doReset = 0;

            }
            mMediaPlayer.setDisplay(mMediaSurfaceView.getHolder());
            mMediaPlayer.prepareAsync();
            // Progress and time labels restart at zero for every new source.
            mSeekBar.setMax(0);
            mSeekBar.setProgress(0);
            mCurrentPositionTime.setText("00:00:00");
            tvSeekTime2.setText("00:00:00");
            mDurationTime.setText("00:00:00");
            channelName.setText(name);
            mSeekView.setVisibility(View.GONE);
            isFirst = false;
            rlfullScreenWechatLogin.setVisibility(View.GONE);
            rlLoginHalfLive.setVisibility(View.GONE);
            rlLoginHalfReview.setVisibility(View.GONE);
            llGoLive.setVisibility(View.VISIBLE);
            llGoReview.setVisibility(View.VISIBLE);
            llTwoGoReview.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInfo(OTVPlayer mp, int what, int extra) {
        switch (what) {
            // 701 shows the loading overlay; the switch-source hint is skipped for the first such
            // event and while the seek bar is being dragged.
            case 701:
                channelName.setText(videoName == null ? "" : videoName);
                if (tvNumber.getVisibility() != View.VISIBLE) {
                    rlProgressLoading.setVisibility(View.VISIBLE);
                }
                if (false == isPlayFirst) {
                    if (!isSeekDrag) {
                        ToastUtils.shortShow("如频道卡顿，按菜单键可换源");
                    }
                } else {
                    isPlayFirst = false;
                }

                break;
            // 702 and 3 both hide the loading overlay.
            case 702:
                if (mp != null) {
                    Log.e("OTVPlayeronInfo", "onInfo: " + mp.isPlaying());
                }
                rlProgressLoading.setVisibility(View.GONE);
                break;
            case 3:
                rlProgressLoading.setVisibility(View.GONE);
                break;

            default:
                break;
        }
        // Returning false leaves the event to any other handling.
        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The player can be null if the surface appears before the first play; it is attached
        // later in playVideoSub.
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }


    /**
     * The argument is used as the playback position in milliseconds. Nothing runs once
     * mMediaPlayer has been cleared in onDestroy.
     */
    private void refreshSeekBar(int duration) {

        if (mMediaPlayer != null) {

            mSeekBar.setProgress(duration);
            mSeekBar.setMax(mMediaPlayer.getDuration());
            mCurrentPositionTime.setText(getPlayTime(duration));
            mDurationTime.setText(getPlayTime(mMediaPlayer.getDuration()));
            tvSeekTime2.setText(getPlayTime(duration));
            // In "review" mode the labels show wall-clock times instead of elapsed times. The end
            // label is startTimeShiyi plus the media duration, keeping only the time part after
            // the space.
            if (trueState.equals("review")) {
                mCurrentPositionTime.setText(mStartDateTime2);
                String dateToString = TimeUtils.getDateToString(startTimeShiyi + mMediaPlayer.getDuration(), "yyyy-MM-dd HH:mm:ss");
                String[] splits = dateToString.split(" ");
                if (splits.length > 1) {
                    mDurationTime.setText(splits[1]);
                }

                // The position is added to the start timestamp as a long, so the seek label shows
                // the wall-clock moment being played.
                long l = duration + startTimeShiyi;
                tvSeekTime2.setText(TimeUtils.setTime2(l));

            }
            // In "dianbo" mode this overrides the position label set above with a fixed zero.
            if (trueState.equals("dianbo")) {
                mCurrentPositionTime.setText("00:00:00");
            }


        }
    }


    private String getPlayTime(int duration) {
        Date date = new Date(duration);
        DateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        // GMT stops the local offset from shifting a millisecond count formatted as a clock. For
        // example, 3725000 ms gives "01:02:05", and anything past 24 hours wraps, so 90000000 ms
        // gives "01:00:00".
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return simpleDateFormat.format(date);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();


        if (messageHandler != null) {
            messageHandler.removeMessages(3000);
            messageHandler.removeMessages(3001);
            messageHandler.removeMessages(3002);
            messageHandler.removeMessages(3003);
            messageHandler.removeMessages(3004);
            messageHandler.removeMessages(10086);
            messageHandler.removeMessages(1236);
            messageHandler.removeMessages(1235);
            messageHandler.removeMessages(501);
            // The null token drops every pending message and runnable, including codes not listed
            // above, so no callback fires after destruction.
            messageHandler.removeCallbacksAndMessages(null);
        }


        ActivityStackManager.getInstance().popOneActivity(this);

        if (mMediaPlayer != null) {
            // The event is ended before the player is released, while the player still exists.
            mMediaPlayer.endEvent(mEventId);

            MediaPlayerFactory3.release();

            mMediaPlayer = null;
        }

        mHandlerHost.removeMessages(1001);
        mHandlerHost.removeMessages(1002);
        mHandlerHost.removeMessages(1003);
        mHandlerHost.removeMessages(1004);

        disposeComposite(logDisposable);
        disposeComposite(programDisposable);
        disposeComposite(jumpDisposable);
        disposeComposite1(orderDisposable);
        disposeComposite(stayDisposable);
        disposeComposite(timeShiftDisposable);
        disposeComposite(tvShowDisposable);
        disposeComposite(settingDisposable);
        disposeComposite1(loginExpireDisposable);
        disposeComposite1(buyProductExpireDisposable);

        if (mNetSpeedTimer != null) {
            mNetSpeedTimer.stopSpeedTimer();
        }


        long endTime = System.currentTimeMillis();

        // Report how long the current video was watched before leaving
        if (startTime != 0) {
            // Integer division reports whole seconds, so 90500 ms becomes 90.
            fireUserEvent(endTime, lastPlayingId, (endTime - startTime) / 1000);
        }

        // Cleared so a later call cannot report the same viewing again.
        startTime = 0;
        lastPlayingId = "";

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }


    
    /**
     * Returning true consumes the key. Up and down return false after their bookkeeping, so the
     * default focus move still happens. Keys not matched below go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the update-log result is shown it swallows every key. Only center, enter or back
        // hide it, and the hiding key is not handled any further.
        if (llUpdateLogResult.getVisibility() == View.VISIBLE) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_BACK) {
                llUpdateLogResult.setVisibility(View.GONE);
            }
            return true;
        }
        switch (keyCode) {
            // Number keys jump straight to a program
            case KeyEvent.KEYCODE_0:
                jumpProgram(0);
                return true;
            case KeyEvent.KEYCODE_1:
                jumpProgram(1);
                return true;
            case KeyEvent.KEYCODE_2:
                jumpProgram(2);
                return true;
            case KeyEvent.KEYCODE_3:
                jumpProgram(3);
                return true;
            case KeyEvent.KEYCODE_4:
                jumpProgram(4);
                return true;
            case KeyEvent.KEYCODE_5:
                jumpProgram(5);
                return true;
            case KeyEvent.KEYCODE_6:
                jumpProgram(6);
                return true;
            case KeyEvent.KEYCODE_7:
                jumpProgram(7);
                return true;
            case KeyEvent.KEYCODE_8:
                jumpProgram(8);
                return true;
            case KeyEvent.KEYCODE_9:
                jumpProgram(9);
                return true;

            // Left and right are always consumed, so focus never moves sideways by default. In the
            // logout dialog they only move between sure and cancel and stop at either end.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (llRenewDatail.getVisibility() == View.VISIBLE) {
                    return true;
                }
                if (loginOutCancel.hasFocus()) {
                    loginOutSure.requestFocus();
                    return true;
                }
                if (loginOutSure.hasFocus()) {
                    return true;
                }
                // Only the first press of a held key has repeat count 0. longTime therefore marks
                // when the hold began, and repeats leave it unchanged.
                if (event.getRepeatCount() == 0) {
                    longTime = System.currentTimeMillis();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (llRenewDatail.getVisibility() == View.VISIBLE) {
                    return true;
                }
                if (loginOutSure.hasFocus()) {
                    loginOutCancel.requestFocus();
                    return true;
                }
                if (loginOutCancel.hasFocus()) {
                    return true;
                }
                if (event.getRepeatCount() == 0) {
                    longTime = System.currentTimeMillis();
                }
                return true;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // With no list, panel or menu showing, center opens the menu instead of touching
                // playback. mSeekView must be GONE; INVISIBLE counts as showing here.
                if (llRv.getVisibility() != View.VISIBLE
                        && llRvReview.getVisibility() != View.VISIBLE
                        && llSetting.getVisibility() != View.VISIBLE
                        && mAddProgramRelative.getVisibility() != View.VISIBLE
                        && rlContact.getVisibility() != View.VISIBLE
                        && rlUser.getVisibility() != View.VISIBLE
                        && changeSignalSource.getVisibility() != View.VISIBLE
                        && rlIncludeBuyProduct.getVisibility() != View.VISIBLE
                        && mSeekView.getVisibility() == View.GONE) {
                    callMenu();
                    return true;
                }
                // With a panel open, center shows panel 1 while playing. If paused, or if there is
                // no player, it calls playStart.
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    switchPanel(1);
                } else {
                    playStart();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                // While the logout dialog is visible, up is swallowed so focus cannot leave its
                // two buttons.
                if (loginOutSure.hasFocus() || loginOutCancel.hasFocus()) {
                    if (rlLoginOut.getVisibility() == View.VISIBLE) {
                        return true;
                    }
                }
                // From the first order row, up goes to the logout entry instead of leaving the
                // list.
                if ((orderList.hasFocus() && orderListAdapter.getFocus() == 0)) {
                    tvLoginOut.requestFocus();
                    return true;
                }
                // The logout entry, the sequence view and an open renew detail are top edges, so
                // up does nothing there.
                if (tvLoginOut.hasFocus() || rlSequence.hasFocus() || llRenewDatail.getVisibility() == View.VISIBLE) {
                    return true;
                }
                // The renew tip gives up focus before its exchange input takes it. The same
                // pairing repeats for the half-live and half-review panels.
                if (tvRenewTip.hasFocus()) {
                    tvRenewTip.clearFocus();
                    etExchange.requestFocus();
                    return true;
                }
                if (tvRenewTipHalfLive.hasFocus()) {
                    tvRenewTipHalfLive.clearFocus();
                    etExchangeHalfLive.requestFocus();
                    return true;
                }
                if (tvRenewTipHalfReview.hasFocus()) {
                    tvRenewTipHalfReview.clearFocus();
                    etExchangeHalfReview.requestFocus();
                    return true;
                }
                if (etExchangeHalfLive.hasFocus() || tvSureExchangeHalfLive.hasFocus()) {
                    vgProductHalfLive.requestFocus();
                    return true;
                }
                // At the first VIP product (lastone 0) up is swallowed.
                if (vgIncludeVipBuyProduct.hasFocus() && productIncludeVipAdapter.lastone == 0) {
                    return true;
                }
                // List moves happen only while the signal-source panel is GONE and neither
                // half-screen purchase panel holds focus.
                if (changeSignalSource.getVisibility() == View.GONE) {
                    if (!rlIncludeBuyProductHalfLive.hasFocus() && !rlIncludeBuyProductHalfReview.hasFocus()) {
                        if (llRv.getVisibility() == View.VISIBLE) {
                            // Any up in the live list drops the full-screen login overlay first.
                            is_fullScreen = false;
                            rlfullScreenWechatLogin.setVisibility(View.GONE);
                            // At the top of the second column, up crosses into the previous
                            // first-level group. c is seeded from oneIndex and copied back only
                            // when passUpThree returns true, then reset to 0.
                            if (liveTwoAdapter.getFocPos() == 0 && recyclerTwo.hasFocus()) {
                                c = oneIndex;
                                if (passUpThree()) {
                                    oneIndex = c;
                                    c = 0;
                                    liveOneAdapter.setFocus(oneIndex);
                                    // Exactly one first-level entry keeps isFocuseCheck, so every
                                    // flag is cleared before the new group is marked.
                                    for (int i = 0; i < dateList.size(); i++) {
                                        dateList.get(i).isFocuseCheck = false;
                                    }
                                    dateList.get(oneIndex).isFocuseCheck = true;
                                    liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                                    // Moving up enters the new group from its bottom. For a group
                                    // of 5 items, focus lands on position 4.
                                    liveTwoAdapter.setFocPos(dateList.get(oneIndex).contents.size() - 1);
                                    mReviewAdapter0.setData(dateList.get(oneIndex).contents);
                                    mReviewAdapter0.setFocPos(liveTwoAdapter.getFocPos());
                                    // The refresh is posted 10 ms later on a Handler of this
                                    // thread. It therefore runs after this key event has returned
                                    // and after all adapter data and focus positions above are
                                    // set.
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            liveOneAdapter.notifyDataSetChanged();
                                            liveTwoAdapter.notifyDataSetChanged();
                                            mReviewAdapter0.notifyDataSetChanged();
                                            recyclerTwo.setSelectedPosition(liveTwoAdapter.getItemCount());
                                        }
                                    }, 10);
                                }
                            } else if (liveThreeAdapter.getFocPos() == 0 && recyclerThree.hasFocus()) {
                                // If an earlier second-level item exists in this group, step back
                                // to it and focus its last third-level item. For example, twoIndex
                                // 2 becomes 1, and focus goes to that item's size minus 1.
                                if (twoIndex > 0) {
                                    twoIndex--;
                                    for (int i = 0; i < dateList.get(oneIndex).contents.size(); i++) {
                                        dateList.get(oneIndex).contents.get(i).focusCheck = false;
                                    }
                                    dateList.get(oneIndex).contents.get(twoIndex).focusCheck = true;
                                    liveThreeAdapter.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                    liveThreeAdapter.setFocPos(dateList.get(oneIndex).contents.get(twoIndex).contents.size() - 1);
                                    mReviewAdapter0.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                    mReviewAdapter0.setFocPos(liveThreeAdapter.getFocPos());
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            liveTwoChannelAdapter.notifyDataSetChanged();
                                            recyclerTwoChannel.setSelectedPosition(twoIndex);
                                            liveThreeAdapter.notifyDataSetChanged();
                                            mReviewAdapter0.notifyDataSetChanged();
                                            recyclerThree.setSelectedPosition(liveThreeAdapter.getItemCount());
                                        }
                                    }, 10);
                                } else {
                                    // At the first second-level item, twoSearchIndex is seeded
                                    // from oneIndex for passUpTwo. The move happens only if the
                                    // group it picks has a non-empty contents list.
                                    twoSearchIndex = oneIndex;
                                    if (passUpTwo() && dateList.get(twoSearchIndex).contents != null && dateList.get(twoSearchIndex).contents.size() > 0) {
                                        oneIndex = twoSearchIndex;
                                        twoSearchIndex = 0;
                                        liveOneAdapter.setFocus(oneIndex);
                                        // Flags are cleared on both levels across every group, so
                                        // only the newly entered group and item stay marked.
                                        for (int i = 0; i < dateList.size(); i++) {
                                            dateList.get(i).isFocuseCheck = false;
                                            for (int j = 0; j < dateList.get(i).contents.size(); j++) {
                                                dateList.get(i).contents.get(j).focusCheck = false;
                                            }
                                        }
                                        // Entering a group from below lands on its last
                                        // second-level item and on the last third-level item under
                                        // it.
                                        twoIndex = dateList.get(oneIndex).contents.size() - 1;
                                        dateList.get(oneIndex).isFocuseCheck = true;
                                        dateList.get(oneIndex).contents.get(twoIndex).focusCheck = true;
                                        twoIndex = dateList.get(oneIndex).contents.size() - 1;
                                        liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                                        liveTwoAdapter.setFocPos(dateList.get(oneIndex).contents.size() - 1);
                                        liveTwoChannelAdapter.setData(dateList.get(oneIndex).contents);
                                        liveThreeAdapter.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                        liveThreeAdapter.setFocPos(dateList.get(oneIndex).contents.get(twoIndex).contents.size() - 1);
                                        mReviewAdapter0.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                        mReviewAdapter0.setFocPos(liveThreeAdapter.getFocPos());
                                        // The channel column is selected right away here. Only the
                                        // notifies and the third-column selection wait 10 ms.
                                        recyclerTwoChannel.setSelectedPosition(twoIndex);
                                        Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                liveOneAdapter.notifyDataSetChanged();
                                                liveTwoAdapter.notifyDataSetChanged();
                                                liveTwoChannelAdapter.notifyDataSetChanged();
                                                liveThreeAdapter.notifyDataSetChanged();
                                                mReviewAdapter0.notifyDataSetChanged();
                                                recyclerThree.setSelectedPosition(liveThreeAdapter.getItemCount());
                                            }
                                        }, 10);
                                    }
                                }
                            }
                            // Any up in the live list restarts the program fetch. clear() disposes
                            // the pending one, and a fresh container holds the new one.
                            programDisposable.clear();
                            programDisposable = new CompositeDisposable();
                            programDisposable.add(getProgramDisposable());
                        } else if (llRvReview.getVisibility() == View.VISIBLE) {
                            // In the review list, up from the exchange input or its confirm button
                            // returns to the half-screen product grid.
                            if (etExchangeHalfReview.hasFocus() || tvSureExchangeHalfReview.hasFocus()) {
                                vgProductHalfReview.requestFocus();
                                return true;
                            }
                            is_fullScreen = false;
                            rlfullScreenWechatLogin.setVisibility(View.GONE);
                            programDisposable.clear();
                            programDisposable = new CompositeDisposable();
                            programDisposable.add(getProgramDisposable());
                        }
                    }
                }
                // false lets the default focus search still move focus up after the indices above
                // are updated.
                return false;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // While the logout dialog is visible, down is swallowed as well.
                if (loginOutSure.hasFocus() || loginOutCancel.hasFocus()) {
                    if (rlLoginOut.getVisibility() == View.VISIBLE) {
                        return true;
                    }
                }
                // The guide, an open renew detail, and the logout entry when no orders are loaded
                // (an empty loadedOrders) are bottom edges.
                if (rlGuide.hasFocus() || llRenewDatail.getVisibility() == View.VISIBLE
                        || (tvLoginOut.hasFocus() && loadedOrders.size() <= 0)) {
                    return true;
                }
                if (tvIncludeVipBuyProductGoExchange.hasFocus() || tvIncludeVipBuyProductRule.hasFocus()) {
                    return true;
                }
                // From the last VIP product, down moves to the go-exchange button. The grid gives
                // up focus after the button takes it.
                if (vgIncludeVipBuyProduct.hasFocus() && productIncludeVipAdapter.lastone == productIncludeVipAdapter.getItemCount() - 1) {
                    tvIncludeVipBuyProductGoExchange.requestFocus();
                    vgIncludeVipBuyProduct.clearFocus();
                    return true;
                }
                if (changeSignalSource.getVisibility() == View.GONE) {
                    if (llRv.getVisibility() == View.VISIBLE) {
                        // From the last half-screen product (lastone equals productsize minus 1),
                        // down goes to the exchange input. From the input or its confirm, it goes
                        // on to the renew tip.
                        if (vgProductHalfLive.hasFocus() && productAdapterHalf.lastone == productsize - 1) {
                            etExchangeHalfLive.requestFocus();
                            return true;
                        }
                        if (etExchangeHalfLive.hasFocus() || tvSureExchangeHalfLive.hasFocus()) {
                            tvRenewTipHalfLive.requestFocus();
                            return true;
                        }
                        is_fullScreen = false;
                        rlfullScreenWechatLogin.setVisibility(View.GONE);
                        // oneIndex is checked against dateList's size before it is used to index
                        // it.
                        if (oneIndex < dateList.size()) {
                            // At the bottom of the second column, down crosses into the next
                            // first-level group. threeSearchIndex is used as c is in the up case,
                            // and focus lands on position 0.
                            if (liveTwoAdapter.getFocPos() == dateList.get(oneIndex).contents.size() - 1 && recyclerTwo.hasFocus()) {
                                threeSearchIndex = oneIndex;
                                if (passDownThree()) {
                                    oneIndex = threeSearchIndex;
                                    threeSearchIndex = 0;
                                    liveOneAdapter.setFocus(oneIndex);
                                    for (int i = 0; i < dateList.size(); i++) {
                                        dateList.get(i).isFocuseCheck = false;
                                    }
                                    dateList.get(oneIndex).isFocuseCheck = true;
                                    liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                                    mReviewAdapter0.setFocPos(liveTwoAdapter.getFocPos());
                                    mReviewAdapter0.setData(dateList.get(oneIndex).contents);
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            liveOneAdapter.notifyDataSetChanged();
                                            liveTwoAdapter.notifyDataSetChanged();
                                            mReviewAdapter0.notifyDataSetChanged();
                                            recyclerTwo.setSelectedPosition(0);
                                        }
                                    }, 10);
                                }
                            } else if (recyclerThree.hasFocus() && liveThreeAdapter.getFocPos() == dateList.get(oneIndex).contents.get(twoIndex).contents.size() - 1 && dateList.get(oneIndex).contents.get(twoIndex).contents != null) {
                                // If a later second-level item exists, step to it and focus its
                                // first third-level item. For example, twoIndex 1 becomes 2, and
                                // focus goes to 0.
                                if (twoIndex < dateList.get(oneIndex).contents.size() - 1) {
                                    twoIndex++;
                                    for (int i = 0; i < dateList.get(oneIndex).contents.size(); i++) {
                                        dateList.get(oneIndex).contents.get(i).focusCheck = false;
                                    }
                                    dateList.get(oneIndex).contents.get(twoIndex).focusCheck = true;
                                    liveThreeAdapter.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                    liveThreeAdapter.setFocPos(0);
                                    mReviewAdapter0.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                    mReviewAdapter0.setFocPos(liveThreeAdapter.getFocPos());
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            liveThreeAdapter.notifyDataSetChanged();
                                            liveTwoChannelAdapter.notifyDataSetChanged();
                                            recyclerTwoChannel.setSelectedPosition(twoIndex);
                                            mReviewAdapter0.notifyDataSetChanged();
                                            recyclerThree.setSelectedPosition(0);
                                        }
                                    }, 10);
                                } else {
                                    // At the last second-level item, passDownTwo picks the next
                                    // group through twoSearchIndex. The move happens only if that
                                    // group has contents, and it lands on item 0 at both levels.
                                    twoSearchIndex = oneIndex;
                                    if (passDownTwo() && dateList.get(twoSearchIndex).contents != null && dateList.get(twoSearchIndex).contents.size() > 0) {
                                        oneIndex = twoSearchIndex;
                                        twoSearchIndex = 0;
                                        liveOneAdapter.setFocus(oneIndex);
                                        for (int i = 0; i < dateList.size(); i++) {
                                            dateList.get(i).isFocuseCheck = false;
                                            for (int j = 0; j < dateList.get(i).contents.size(); j++) {
                                                dateList.get(i).contents.get(j).focusCheck = false;
                                            }
                                        }
                                        twoIndex = 0;
                                        dateList.get(oneIndex).isFocuseCheck = true;
                                        dateList.get(oneIndex).contents.get(twoIndex).focusCheck = true;
                                        liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                                        liveTwoAdapter.setFocPos(0);
                                        liveTwoChannelAdapter.setData(dateList.get(oneIndex).contents);
                                        liveThreeAdapter.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                        liveThreeAdapter.setFocPos(0);
                                        mReviewAdapter0.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                        mReviewAdapter0.setFocPos(liveThreeAdapter.getFocPos());
                                        // Here the notifies run at once; only the third-column
                                        // selection waits 10 ms.
                                        liveOneAdapter.notifyDataSetChanged();
                                        liveTwoAdapter.notifyDataSetChanged();
                                        liveTwoChannelAdapter.notifyDataSetChanged();
                                        recyclerTwoChannel.setSelectedPosition(twoIndex);
                                        liveThreeAdapter.notifyDataSetChanged();
                                        mReviewAdapter0.notifyDataSetChanged();
                                        Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                recyclerThree.setSelectedPosition(0);
                                            }
                                        }, 10);
                                    }
                                }
                            }
                        }
                        // Any down in the live list restarts the program fetch, as up does.
                        programDisposable.clear();
                        programDisposable = new CompositeDisposable();
                        programDisposable.add(getProgramDisposable());
                    } else if (llRvReview.getVisibility() == View.VISIBLE) {
                        // Review-list counterpart of the half-screen product and exchange-input
                        // moves above.
                        if (vgProductHalfReview.hasFocus() && productAdapterHalf.lastone == productsize - 1) {
                            etExchangeHalfReview.requestFocus();
                            return true;
                        }
                        if (etExchangeHalfReview.hasFocus() || tvSureExchangeHalfReview.hasFocus()) {
                            tvRenewTipHalfReview.requestFocus();
                            return true;
                        }
                        is_fullScreen = false;
                        rlfullScreenWechatLogin.setVisibility(View.GONE);
                        programDisposable.clear();
                        programDisposable = new CompositeDisposable();
                        programDisposable.add(getProgramDisposable());
                    }
                }
                // false lets the default focus search still move focus down.
                return false;
            case KeyEvent.KEYCODE_BACK:
                // With isShiYi set and no list open, back leaves that mode before anything else.
                // It hides the seek UI, resets the bar to 7200000, and removes pending 1002 and
                // 1005 messages so they cannot fire afterwards.
                if (llRv.getVisibility() != View.VISIBLE && llRvReview.getVisibility() != View.VISIBLE && isShiYi) {
                    mSeekView.setVisibility(View.GONE);
                    mSeekBottomPanel.setVisibility(View.GONE);
                    timeSeekBottomPanel.setVisibility(View.GONE);
                    mTempPosition = 7200000;
                    refreshTimeSeekBar(mTempPosition);
                    mHandlerHost.removeMessages(1002);
                    mHandlerHost.removeMessages(1005);
                    ToastUtils.shortShow("您已退出时移，正在进入直播");
                    // isShiYi is cleared before doShiyi runs, so doShiyi already sees the flag
                    // off.
                    isShiYi = false;
                    sendTrack(4);
                    doShiyi();
                    return true;
                }
                // Each back press closes only the first visible overlay in this order. A deeper
                // overlay needs another press.
                if (llUpdateLogResult.getVisibility() == View.VISIBLE) {
                    llUpdateLogResult.setVisibility(View.GONE);
                } else if (rlGuideLayout.getVisibility() == View.VISIBLE) {
                    rlGuideLayout.setVisibility(View.GONE);
                } else if (rlfullScreenWechatLogin.getVisibility() == View.VISIBLE) {
                    rlfullScreenWechatLogin.setVisibility(View.GONE);
                    rlChannelTips.setVisibility(View.GONE);
                    if (messageHandler != null) {
                        messageHandler.removeMessages(3000);
                        messageHandler.removeMessages(3001);
                        messageHandler.removeMessages(3002);
                        messageHandler.removeMessages(3003);
                        messageHandler.removeMessages(3004);
                    }
                    disposeComposite1(loginExpireDisposable);
                    if (isRecomend) {
                        // trueState must not be null here, because equals is called on it.
                        if (trueState.equals("review")) {
                            sendTrack(5);
                        }
                        finish();
                    }
                } else if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                    // In the purchase panel an open renew detail closes first, and focus returns
                    // to the renew tip. Only the next press closes or leaves the panel.
                    if (llRenewDatail.getVisibility() == View.VISIBLE) {
                        llRenewDatail.setVisibility(View.GONE);
                        sendTrack(3);
                        setViewFocusable(true);
                        tvRenewTip.requestFocus();
                    } else {
                        if (isRecomend) {
                            if (trueState.equals("review")) {
                                sendTrack(5);
                            }
                            finish();
                        } else {
                            // Closing the panel stops the countdown and the order and expiry work.
                            // It also resets the exchange input: hint colour, visible, empty text,
                            // and tvExchange hidden.
                            etExchange.setFocusable(false);
                            AppKeyBoardMgr.hideInputMethod(this);
                            rlIncludeBuyProduct.setVisibility(View.GONE);
                            rlChannelTips.setVisibility(View.GONE);
                            if (timeCount != null) {
                                timeCount.cancel();
                            }
                            disposeComposite1(orderDisposable);
                            disposeComposite1(buyProductExpireDisposable);
                            etExchange.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                            etExchange.setVisibility(View.VISIBLE);
                            etExchange.getText().clear();
                            tvExchange.setVisibility(View.GONE);
                        }
                    }
                } else if (rlLoginHalfLive.getVisibility() == View.VISIBLE) {
                    // Closing the half-screen live login brings back the second column and the
                    // go-live and go-review buttons, and drops its pending messages.
                    recyclerTwo.setVisibility(View.VISIBLE);
                    rlLoginHalfLive.setVisibility(View.GONE);
                    llGoReview.setVisibility(View.VISIBLE);
                    llTwoGoReview.setVisibility(View.VISIBLE);
                    llGoLive.setVisibility(View.VISIBLE);
                    if (messageHandler != null) {
                        messageHandler.removeMessages(3000);
                        messageHandler.removeMessages(3001);
                        messageHandler.removeMessages(3002);
                        messageHandler.removeMessages(3003);
                        messageHandler.removeMessages(3004);
                    }
                    disposeComposite1(loginExpireDisposable);
                } else if (rlLoginHalfReview.getVisibility() == View.VISIBLE) {
                    rlLoginHalfReview.setVisibility(View.GONE);
                    llGoReview.setVisibility(View.VISIBLE);
                    llTwoGoReview.setVisibility(View.VISIBLE);
                    llGoLive.setVisibility(View.VISIBLE);
                    if (messageHandler != null) {
                        messageHandler.removeMessages(3000);
                        messageHandler.removeMessages(3001);
                        messageHandler.removeMessages(3002);
                        messageHandler.removeMessages(3003);
                        messageHandler.removeMessages(3004);
                    }
                    disposeComposite1(loginExpireDisposable);
                } else if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE) {
                    if (llRenewDatail.getVisibility() == View.VISIBLE) {
                        llRenewDatail.setVisibility(View.GONE);
                        sendTrack(3);
                        setViewFocusable(true);
                        tvRenewTipHalfLive.requestFocus();
                    } else {
                        rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                        if (timeCount != null) {
                            timeCount.cancel();
                        }
                        disposeComposite1(orderDisposable);
                        disposeComposite1(buyProductExpireDisposable);
                        etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                        etExchangeHalfLive.setVisibility(View.VISIBLE);
                        etExchangeHalfLive.getText().clear();
                        tvExchangeHalfLive.setVisibility(View.GONE);
                        llGoReview.setVisibility(View.VISIBLE);
                        llTwoGoReview.setVisibility(View.VISIBLE);
                        llGoLive.setVisibility(View.VISIBLE);
                        // Focus goes back to the column that was behind the panel. Both checks
                        // run, so if both layouts were visible the third column ends with focus.
                        if (llLiveOne.getVisibility() == View.VISIBLE) {
                            recyclerTwo.requestFocus();
                        }
                        if (llLiveTwo.getVisibility() == View.VISIBLE) {
                            recyclerThree.requestFocus();
                        }
                    }
                } else if (rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                    if (llRenewDatail.getVisibility() == View.VISIBLE) {
                        llRenewDatail.setVisibility(View.GONE);
                        sendTrack(3);
                        setViewFocusable(true);
                        tvRenewTipHalfReview.requestFocus();
                    } else {
                        rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                        if (timeCount != null) {
                            timeCount.cancel();
                        }
                        disposeComposite1(orderDisposable);
                        disposeComposite1(buyProductExpireDisposable);
                        etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                        etExchangeHalfReview.setVisibility(View.VISIBLE);
                        etExchangeHalfReview.getText().clear();
                        tvExchangeHalfReview.setVisibility(View.GONE);
                        llGoReview.setVisibility(View.VISIBLE);
                        llTwoGoReview.setVisibility(View.VISIBLE);
                        llGoLive.setVisibility(View.VISIBLE);
                        reviewRecyclerProgram.requestFocus();
                    }
                } else if (rlIncludeVipExchangeProduct.getVisibility() == View.VISIBLE) {
                    // Back from VIP exchange returns to VIP buy and restarts trackVipStartTime for
                    // that panel.
                    rlIncludeVipExchangeProduct.setVisibility(View.GONE);
                    sendTrack(2);
                    rlIncludeVipBuyProduct.setVisibility(View.VISIBLE);
                    trackVipStartTime = System.currentTimeMillis();
                    etIncludeVipExchange.clearFocus();
                    tvIncludeVipSureExchange.clearFocus();
                    tvIncludeVipBuyProductGoExchange.requestFocus();
                    vgIncludeVipBuyProduct.setFocusable(true);
                } else if (llRenewDatail.getVisibility() == View.VISIBLE) {
                    llRenewDatail.setVisibility(View.GONE);
                    sendTrack(3);
                    if (rlIncludeVipBuyProduct.getVisibility() == View.VISIBLE) {
                        tvIncludeVipBuyProductRule.requestFocus();
                    }
                } else if (llRv.getVisibility() == View.GONE && llRvReview.getVisibility() == View.GONE && changeSignalSource.getVisibility() == View.GONE && mSeekView.getVisibility() == View.GONE) {
                    // A second back press within two seconds leaves the player
                    if (System.currentTimeMillis() - exitTime > 2000) {
                        ToastUtils.shortShow("再按一次返回首页");
                        exitTime = System.currentTimeMillis();
                    } else {
                        // In review state the saved video comes from the remembered indices.
                        // caterender_type 1 or 3 reads the element at the second level; any other
                        // type reads it at the third.
                        if (trueState.equals("review")) {
                            if (dateList.get(oneIndexRember).caterender_type == 1 || dateList.get(oneIndexRember).caterender_type == 3) {
                                videoId = dateList.get(oneIndexRember).contents.get(twoIndexRember).element_id;
                                channelId = dateList.get(oneIndexRember).contents.get(twoIndexRember).element_id;
                                channelType = dateList.get(oneIndexRember).contents.get(twoIndexRember).element_type;
                                videoName = dateList.get(oneIndexRember).contents.get(twoIndexRember).element_name;

                            } else {
                                videoId = dateList.get(oneIndexRember).contents.get(twoIndexRember).contents.get(threeIndexRember).element_id;
                                channelId = dateList.get(oneIndexRember).contents.get(twoIndexRember).contents.get(threeIndexRember).element_id;
                                channelType = dateList.get(oneIndexRember).contents.get(twoIndexRember).contents.get(threeIndexRember).element_type;
                                videoName = dateList.get(oneIndexRember).contents.get(twoIndexRember).contents.get(threeIndexRember).element_name;

                            }
                            VideoKeeper.setVideoInfo(videoId, videoName, channelId);
                        } else {
                            VideoKeeper.setVideoInfo(videoId, videoName, channelId);
                        }
                        messageHandler.removeMessages(3000);
                        messageHandler.removeMessages(3001);
                        messageHandler.removeMessages(3002);
                        messageHandler.removeMessages(3003);
                        messageHandler.removeMessages(3004);
                        disposeComposite1(loginExpireDisposable);
                        // The end event is sent before the shared player is released. The field is
                        // then nulled so later checks skip it.
                        if (mMediaPlayer != null) {
                            mMediaPlayer.endEvent(mEventId);
                            MediaPlayerFactory3.release();
                            mMediaPlayer = null;
                        }
                        // A missing extra defaults to true, so the main activity is started only
                        // when the intent explicitly says it is absent.
                        if (!getIntent().getBooleanExtra("mainactivity_exist", true)) {
                            ActivityIntentUtil.getInstance().startMainActivity(LVPLPlayActivity.this, false);
                        }
                        if (trueState.equals("review")) {
                            sendTrack(5);
                        }
                        finish();
                    }
                } else if (mSeekView.getVisibility() == View.VISIBLE) {
                    mSeekView.setVisibility(View.GONE);
                    mSeekBottomPanel.setVisibility(View.GONE);
                    timeSeekBottomPanel.setVisibility(View.GONE);
                    // Closing the seek view resumes playback only if it had been paused.
                    if (isPause) {
                        playStart();
                    }
                } else {
                    if (changeSignalSource.getVisibility() == View.VISIBLE) {
                        changeSignalSource.setVisibility(View.GONE);
                    }
                    // From here to the end of this branch the program fetch is rebuilt. The new
                    // fetch is added after all panel handling, even when back is ignored while the
                    // animation runs.
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    if (llRv.getVisibility() == View.VISIBLE) {
                        if (llLiveTwo.getVisibility() == View.VISIBLE) {
                            // While the slide animation is running, back does not collapse the
                            // list.
                            if (!set.isRunning()) {
                                moveRight(500);
                                for (int i = 0; i < dateList.size(); i++) {
                                    for (int j = 0; j < dateList.get(i).contents.size(); j++) {
                                        dateList.get(i).contents.get(j).isCheck = false;
                                        dateList.get(i).contents.get(j).focusCheck = false;
                                    }
                                }
                                // The playing item is re-marked: for a favourite, group 0 at
                                // favoritesProgramIndex; otherwise the phychannelList entry for
                                // programIndex, which is 1-based. For example, programIndex 3
                                // reads phychannelList.get(2).
                                dateList.get(isPlayFavorite ? 0 : phychannelList.get(programIndex - 1).oneIndex).contents.get(isPlayFavorite ? favoritesProgramIndex : phychannelList.get(programIndex - 1).twoIndex).isCheck = true;
                                dateList.get(isPlayFavorite ? 0 : phychannelList.get(programIndex - 1).oneIndex).contents.get(isPlayFavorite ? favoritesProgramIndex : phychannelList.get(programIndex - 1).twoIndex).focusCheck = true;
                                liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                                liveTwoAdapter.notifyDataSetChanged();
                                recyclerOne.setVisibility(View.VISIBLE);
                                recyclerOne.requestFocus();
                                recyclerOne.scrollToPosition(oneIndex);
                                rlLoginHalfLive.setVisibility(View.GONE);
                                rlLoginHalfReview.setVisibility(View.GONE);
                                rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                                if (timeCount != null) {
                                    timeCount.cancel();
                                }
                                disposeComposite1(orderDisposable);
                                disposeComposite1(buyProductExpireDisposable);
                                etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                etExchangeHalfLive.setVisibility(View.VISIBLE);
                                etExchangeHalfLive.getText().clear();
                                tvExchangeHalfLive.setVisibility(View.GONE);
                                rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                                etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                etExchangeHalfReview.setVisibility(View.VISIBLE);
                                etExchangeHalfReview.getText().clear();
                                tvExchangeHalfReview.setVisibility(View.GONE);
                                llGoLive.setVisibility(View.VISIBLE);
                                llGoReview.setVisibility(View.VISIBLE);
                                llTwoGoReview.setVisibility(View.VISIBLE);
                                resetIconIcon(1);
                                if (messageHandler != null) {
                                    messageHandler.removeMessages(3000);
                                    messageHandler.removeMessages(3001);
                                    messageHandler.removeMessages(3002);
                                    messageHandler.removeMessages(3003);
                                    messageHandler.removeMessages(3004);
                                    // Besides 3000 to 3004, message 501 is dropped too when the
                                    // live list collapses.
                                    messageHandler.removeMessages(501);
                                }
                                disposeComposite1(loginExpireDisposable);
                            }
                        } else {
                            // An open logout dialog closes first, and focus goes back to the
                            // logout entry.
                            if (rlLoginOut.getVisibility() == View.VISIBLE) {
                                rlLoginOut.setVisibility(View.GONE);
                                btnUser.requestFocus();
                                tvLoginOut.requestFocus();
                                return true;
                            }
                            if (isThree) {
                                if (llLiveOne.getVisibility() == View.VISIBLE) {
                                    moveLeft(500);
                                }
                            }
                            // Leaving the live list re-enables review fetching. Closing the review
                            // list sets isStopGetReview to true.
                            isStopGetReview = false;
                            llRv.setVisibility(View.GONE);
                            btnLive.clearFocus();
                            rlContact.setVisibility(View.GONE);
                            llSetting.setVisibility(View.GONE);
                            mAddProgramRelative.setVisibility(View.GONE);
                            rlIncludeVipExchangeProduct.setVisibility(View.GONE);
                            sendTrack(2);
                            rlIncludeVipBuyProduct.setVisibility(View.GONE);
                            sendTrack(1);
                            mActivityRelative.setVisibility(View.GONE);
                            sendTrack(0);
                            rlUser.setVisibility(View.GONE);
                            rlUserLogin.setVisibility(View.GONE);
                            orderList.clearFocus();
                            if (messageHandler != null) {
                                messageHandler.removeMessages(3000);
                                messageHandler.removeMessages(3001);
                                messageHandler.removeMessages(3002);
                                messageHandler.removeMessages(3003);
                                messageHandler.removeMessages(3004);
                                messageHandler.removeMessages(501);
                            }
                            disposeComposite1(loginExpireDisposable);
                            disposeComposite1(orderDisposable);
                            disposeComposite1(buyProductExpireDisposable);
                        }
                    } else {
                        if (llRvReview.getVisibility() == View.VISIBLE) {
                            isStopGetReview = true;
                            levelReview(500);
                            if (llLiveOne.getVisibility() == View.VISIBLE) {
                                for (int i = 0; i < dateList.size(); i++) {
                                    dateList.get(i).isFocuseCheck = false;
                                }
                                // Focus flags are restored from oneFocusIndex, twoFocusIndex and
                                // threeFocusIndex rather than from the current indices.
                                dateList.get(oneFocusIndex).isFocuseCheck = true;
                                liveOneAdapter.setData(dateList);
                                liveTwoAdapter.setData(dateList.get(oneFocusIndex).contents);
                                liveOneAdapter.notifyDataSetChanged();
                                liveTwoAdapter.notifyDataSetChanged();
                                recyclerTwo.requestFocus();
                                recyclerTwo.scrollToPosition(twoFocusIndex);
                            } else {
                                if (recyclerTwoChannel.getVisibility() == View.VISIBLE) {
                                    liveTwoChannelAdapter.setData(dateList.get(oneFocusIndex).contents);
                                    liveThreeAdapter.setData(dateList.get(oneFocusIndex).contents.get(twoFocusIndex).contents);
                                    liveTwoChannelAdapter.notifyDataSetChanged();
                                    liveThreeAdapter.notifyDataSetChanged();
                                    recyclerThree.requestFocus();
                                    recyclerThree.scrollToPosition(threeFocusIndex);
                                }
                            }
                        }
                    }

                    programDisposable.add(getProgramDisposable());
                }
                // Back is always consumed here, so super never handles it. The activity closes
                // only through the explicit finish calls above.
                return true;
        }
        return super.onKeyDown(keyCode, event);

    }



    // Number-key channel jump: collects typed digits, shows them and restarts the delayed switch.
    private void jumpProgram(int code) {

        // The user action is reported only the first time a number key is used.
        if (!TrackFirstKeeper.getNumberChangeChannelChannel()) {
            TrackerLoader.userAction("数字换台");
            TrackFirstKeeper.setNumberChangeChannelChannel(true);
        }

        tvNumber.setVisibility(View.VISIBLE);
        // Digits accumulate: typing 1 then 2 shows and looks up "12".
        jumpNumber = jumpNumber + code;
        tvNumber.setText(jumpNumber);

        // Clearing disposes the pending switch, so only the latest typed number is acted on.
        jumpDisposable.clear();
        jumpDisposable = new CompositeDisposable();
        jumpDisposable.add(getJumpDisposable(jumpNumber));

    }

    // After the delay, switches to the channel with the typed id or shows an error toast.
    private Disposable getJumpDisposable(final String channelId) {
        // The first tick comes 2 seconds after the last digit, because each new digit cancels the
        // previous timer.
        return Observable.interval(2, 5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // Reset first so the next key press starts a new number.
                        jumpNumber = "";
                        tvNumber.setText(jumpNumber);
                        disposeComposite(jumpDisposable);

                        // This call also sets programShortIndex, which the next line reads.
                        if (channelIdInProgram(channelId)) {
                            is_fullScreen = true;
                            tvNumber.setVisibility(View.GONE);
                            setVideoUrl(phychannelList.get(programShortIndex - 1).caterender_type == 2||phychannelList.get(programShortIndex - 1).caterender_type == 4, phychannelList.get(programShortIndex - 1), shortSource);
                        } else {
                            ToastUtils.shortShow("无此频道编号，请重新输入");
                            tvNumber.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private boolean channelIdInProgram(String elementId) {
        for (int i = 0; i < phychannelList.size(); i++) {
            // Ids are compared as strings, so a typed "07" does not match "7". Entries with a null
            // id are skipped.
            if (phychannelList.get(i).element_id != null && elementId != null && phychannelList.get(i).element_id.equals(elementId)) {
                // Stored 1-based and read back with "- 1", so a match at i = 0 gives 1 and list
                // item 0.
                this.programShortIndex = i+1;
                return true;
            }
        }
        return false;
    }



    // Walks backwards through the category list (wrapping around) until it finds a non-empty accordion category
    private boolean passUpThree() {
        // When the position drops below 0 it jumps to dateList.size() and the next call looks at
        // size - 1. At least one category must have contents and caterender_type 1 or 3; the
        // category the caller seeds c from is one. The recursion only stops on such a match, so
        // this never returns false.
        this.c--;
        int c = this.c;
        if (c >= 0) {
            if (dateList.get(c).contents.size() > 0 && (dateList.get(this.c).caterender_type == 1 ||
                    dateList.get(this.c).caterender_type == 3)) {

                return true;
            } else {
                return passUpThree();
            }
        } else {
            this.c = dateList.size();
            return passUpThree();
        }
    }

    /**
     * Category position shared with passUpThree, which decrements it before each check.
     */
    int c = 0;

    private void callMenu() {
        rlAddNoprogram.setVisibility(View.GONE);
        mSeekView.setVisibility(View.GONE);
        // Pending program subscriptions are disposed and a fresh container is made.
        // programDisposable must already be set before the first call.
        programDisposable.clear();
        programDisposable = new CompositeDisposable();
        // The menu only opens when the signal-source, login and purchase overlays are all hidden.
        if (changeSignalSource.getVisibility() == View.GONE
                && rlfullScreenWechatLogin.getVisibility() == View.GONE
                && rlIncludeBuyProduct.getVisibility() == View.GONE) {
            // The menu also needs the category list loaded, at least one channel, and the menu not
            // already open.
            if (dateList == null || dateList.size() <= 0 || !getListFinished ||
                    phychannelList.size() <= 0 || llRv.getVisibility() != View.GONE
                    || rlIncludeBuyProduct.getVisibility() != View.GONE) {
                //什么都不用做，当前没有频道
            } else {
                // The Handler posts to the calling thread's looper, so the panels are updated
                // there 500 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Timing starts inside the runnable, so the reported duration leaves out
                        // the 500 ms delay.
                        trackerMenuTime = System.currentTimeMillis();

                        is_fullScreen = false;
                        if (trueState.equals("live") || trueState.equals("dianbo")) { //普通直播
                            if (llRvReview.getVisibility() == View.GONE) {
                                llLive.setVisibility(View.VISIBLE);
                                llRv.setVisibility(View.VISIBLE);
                                llLiveOne.setVisibility(View.VISIBLE);
                                recyclerTwo.setVisibility(View.VISIBLE);
                                rlChannelTips.setVisibility(View.GONE);
                                llFavorites.setVisibility(View.GONE);
                                oneIndex = oneFocusIndex;
                                btnLive.clearFocus();
                                // A playing favorite always opens category 0. Otherwise the
                                // category is looked up from the current channel.
                                oneIndex = isPlayFavorite ? 0 : findOneIndex(programIndex);
                                oneFocusIndex = oneIndex;
                                // A negative lookup result is clamped to 0 for the focused
                                // category.
                                oneFocusIndex = oneFocusIndex < 0 ? 0 : oneFocusIndex;
                                twoIndex = findTwoIndex(programIndex);
                                // Types 1 and 3 use the two-column accordion layout; every other
                                // type uses the three-column layout with a program list.
                                if (dateList.get(oneIndex).caterender_type == 1 ||
                                        dateList.get(oneIndex).caterender_type == 3) { //手风琴
                                    isThree = false;
                                } else {
                                    threeIndex = findThreeIndex(programIndex);
                                    isThree = true;
                                }

                                if (isThree) {
                                    // All category and channel flags are cleared first, so only
                                    // the current path stays highlighted.
                                    for (int i = 0; i < dateList.size(); i++) {
                                        dateList.get(i).isCheck = false;
                                        dateList.get(i).isFocuseCheck = false;
                                        for (int j = 0; j < dateList.get(i).contents.size(); j++) {
                                            dateList.get(i).contents.get(j).isCheck = false;
                                            dateList.get(i).contents.get(j).focusCheck = false;
                                        }
                                    }
                                    dateList.get(oneFocusIndex).isCheck = true;
                                    dateList.get(oneFocusIndex).isFocuseCheck = true;
                                    liveOneAdapter.setData(dateList);
                                    liveOneAdapter.notifyDataSetChanged();
                                    liveTwoChannelAdapter.setData(dateList.get(oneFocusIndex).contents);
                                    // The channel's stored twoIndex must fall inside the focused
                                    // category, and that channel must have program entries.
                                    // Otherwise the third column keeps its previous data.
                                    if (oneFocusIndex < dateList.size()
                                            && programIndex - 1 < phychannelList.size()
                                            && phychannelList.get(programIndex - 1).twoIndex < dateList.get(oneFocusIndex).contents.size()
                                            && dateList.get(oneFocusIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).contents != null
                                            && dateList.get(oneFocusIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).contents.size() > 0) {
                                        dateList.get(oneFocusIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).isCheck = true;
                                        dateList.get(oneFocusIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).focusCheck = true;
                                        twoFocusIndex = phychannelList.get(programIndex - 1).twoIndex;
                                        dateList.get(oneFocusIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).contents.get(threeIndex).isCheck = true;
                                        liveThreeAdapter.setData(dateList.get(oneFocusIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).contents);
                                    }
                                    liveThreeAdapter.notifyDataSetChanged();
                                    liveTwoChannelAdapter.notifyDataSetChanged();
                                    // Three-column layout: the category column is hidden and the
                                    // channel column narrowed to x270.
                                    llLiveOne.setVisibility(View.GONE);
                                    llLiveTwo.setVisibility(View.VISIBLE);
                                    recyclerThree.requestFocus();
                                    recyclerThree.scrollToPosition(threeIndex);
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerTwo.getLayoutParams();
                                    params.width = getResources().getDimensionPixelSize(R.dimen.x270);
                                    params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                                    recyclerTwo.setLayoutParams(params);
                                } else {
                                    // If the first column was shifted away, it is moved back
                                    // before showing the accordion.
                                    if (!isLiveOneRight)
                                        moveRight(0);
                                    // Duration 0 makes the width jump from x269 to x169 at once.
                                    // The end listener then fixes the final width from the x169
                                    // dimension resource.
                                    ValueAnimator mValueAnimator = ValueAnimator.ofInt(x269, x169).setDuration(0);
                                    mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            //更新参数
                                            llIcon.getLayoutParams().width = (int) animation.getAnimatedValue();
                                            llIcon.requestLayout();
                                        }
                                    });
                                    mValueAnimator.addListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llIcon.getLayoutParams();
                                            params.width = getResources().getDimensionPixelSize(R.dimen.x169);
                                            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                                            llIcon.setLayoutParams(params);
                                        }
                                    });
                                    mValueAnimator.start();
                                    resetView(false);
                                    // Category flags are cleared so only the focused category
                                    // shows as selected.
                                    for (int i = 0; i < dateList.size(); i++) {
                                        dateList.get(i).isCheck = false;
                                        dateList.get(i).isFocuseCheck = false;
                                    }
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerTwo.getLayoutParams();
                                    // In the accordion layout the channel column is widened to
                                    // x453.
                                    params.width = getResources().getDimensionPixelSize(R.dimen.x453);
                                    params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                                    recyclerTwo.setLayoutParams(params);
                                    dateList.get(oneFocusIndex).isCheck = true;
                                    dateList.get(oneFocusIndex).isFocuseCheck = true;
                                    liveOneAdapter.setData(dateList);
                                    liveOneAdapter.notifyDataSetChanged();
                                    liveTwoAdapter.setHasProgram(true);
                                    liveTwoAdapter.notifyDataSetChanged();
                                    recyclerTwo.requestFocus();
                                    // For a favorite, no channel is marked checked and the list
                                    // scrolls to favoritesProgramIndex. Otherwise the current
                                    // channel, at its twoIndex, is marked and scrolled to.
                                    if (isPlayFavorite) {
                                        liveTwoAdapter.setData(dateList.get(oneFocusIndex).contents);
                                        recyclerTwo.scrollToPosition(favoritesProgramIndex);

                                    } else {
                                        dateList.get(oneFocusIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).isCheck = true;
                                        liveTwoAdapter.setData(dateList.get(oneFocusIndex).contents);
                                        recyclerTwo.scrollToPosition(phychannelList.get(programIndex - 1).twoIndex);

                                    }
                                    llLiveOne.setVisibility(View.VISIBLE);
                                    llLiveTwo.setVisibility(View.GONE);

                                }
                            }
                        } else { //回看直播
                            if (llRvReview.getVisibility() == View.GONE) {
                                // If the review panel was shifted away, it is moved back first.
                                if (!isShowReview)
                                    moveReview(0);

                                llLive.setVisibility(View.VISIBLE);
                                llRvReview.setVisibility(View.VISIBLE);
                                oneIndex = oneFocusIndex;
                                rlChannelTips.setVisibility(View.GONE);

                                // Accordion categories also shift the first column in review mode.
                                if (dateList.get(oneIndex).caterender_type == 1 ||
                                        dateList.get(oneIndex).caterender_type == 3) { //手风琴
                                    moveRight(0);
                                }

                                // The review panel is only filled once dates have been loaded.
                                if (reviewDateBeanList != null && reviewDateBeanList.size() > 0) {
                                    reviewIndex = reviewTrueIndex;
                                    for (int i = 0; i < reviewDateBeanList.size(); i++) {
                                        reviewDateBeanList.get(i).isCheck = false;
                                        reviewDateBeanList.get(i).isFocuseCheck = false;
                                    }
                                    //都没有选择的
                                    if (reviewTrueIndex == 0) {
                                        // reviewMap needs an entry for every date name. The
                                        // program list for the chosen date is looked up by that
                                        // name.
                                        for (int i = 0; i < reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size(); i++) {
                                            if (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).get(i).isCheck) {
                                                reviewDateBeanList.get(reviewTrueIndex).isCheck = true;
                                                break;
                                            }
                                        }
                                    } else {
                                        reviewDateBeanList.get(reviewTrueIndex).isCheck = true;
                                    }
                                    // Focus always goes to the stored date, whether or not it is
                                    // highlighted.
                                    reviewDateBeanList.get(reviewTrueIndex).isFocuseCheck = true;
                                    mReviewAdapter.setData(reviewDateBeanList);
                                    mReviewAdapter.notifyDataSetChanged();
                                    mReviewAdapter2.setData(reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));
                                    mReviewAdapter2.notifyDataSetChanged();
                                    reviewRecyclerProgram.scrollToPosition(reviewProgramIndex);
                                    reviewRecyclerProgram.requestFocus();
                                }
                            }
                        }

                        // Runs for both menu kinds, even when the panel was already visible and
                        // nothing was rebuilt.
                        resetIconFocusable(false);
                        resetIconIcon(1);
                        TrackerLoader.loadingTime(System.currentTimeMillis() - trackerMenuTime, "菜单响应时长");
                    }
                }, 500);
            }
        }
        // A program subscription is added on every call, whether or not the menu opens.
        programDisposable.add(getProgramDisposable());

    }


    // cursors used by the cyclic searches over dateList
    int threeSearchIndex = 0;
    int twoSearchIndex = 0;

    /**
     * Cyclically steps upwards to the previous category of type 2 or 4.
     */
    private boolean passUpTwo() {
        // The cursor moves before it is tested, so the entry it starts on is never returned and
        // each call advances at least one step.
        twoSearchIndex--;
        if (twoSearchIndex >= 0) {
            // Entries of any other type are skipped by recursing, one stack frame per skipped
            // entry. A result is returned only once a type 2 or 4 entry is reached, and that
            // result is always true.
            if (dateList.get(twoSearchIndex).caterender_type != 2 && dateList.get(twoSearchIndex).caterender_type != 4) {
                return passUpTwo();
            }
            return true;
        }
        // Setting the cursor to size lets the recursive decrement land on the last index. With 5
        // entries it continues from index 4.
        twoSearchIndex = dateList.size();
        return passUpTwo();
    }

    /**
     * Cyclically steps downwards to the next non-empty category of type 1 or 3.
     */
    private boolean passDownThree() {
        threeSearchIndex++;
        if (threeSearchIndex <= dateList.size() - 1) {
            // Only entries with a non-empty contents list count, so contents must be non-null for
            // every entry examined.
            if (dateList.get(threeSearchIndex).contents.size() > 0
                    && (dateList.get(threeSearchIndex).caterender_type == 1 || dateList.get(threeSearchIndex).caterender_type == 3)) {
                return true;
            }
            return passDownThree();
        }
        threeSearchIndex = -1;
        return passDownThree();
    }

    /**
     * Cyclically steps downwards to the next category of type 2 or 4.
     */
    private boolean passDownTwo() {
        twoSearchIndex++;
        if (twoSearchIndex <= dateList.size() - 1) {
            // Any type other than 2 or 4 is skipped by recursion. Like passUpTwo, this only ever
            // returns true.
            if (dateList.get(twoSearchIndex).caterender_type != 2 && dateList.get(twoSearchIndex).caterender_type != 4) {
                return passDownTwo();
            }
            return true;
        }
        // -1 makes the recursive increment restart the search at index 0.
        twoSearchIndex = -1;
        return passDownTwo();
    }

    /**
     * Slides llLiveOne left by its own width. Only when the animation ends are llLiveOne hidden
     * and llLiveTwo shown, so llLiveOne stays visible while it slides.
     */
    public void moveLeft(int duration) {
        isLiveOneRight = false;
        ObjectAnimator animator = ObjectAnimator.ofFloat(llLiveOne, "translationX", 0.0F, -oneWidth);
        // set is a single field reused for every left slide, and each call adds its animator and
        // end listener to it.
        set.playTogether(animator);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                llLiveOne.setVisibility(View.GONE);
                llLiveTwo.setVisibility(View.VISIBLE);
            }
        });
        set.setDuration(duration);
        set.start();
        canRight = true;
    }

    /**
     * Both panels slide from -oneWidth back to 0. When the animation ends, llLiveOne is shown and
     * llLiveTwo hidden.
     */
    public void moveRight(int duration) {
        isLiveOneRight = true;
        ObjectAnimator animator = ObjectAnimator.ofFloat(llLiveOne, "translationX", -oneWidth, 0.0F);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(llLiveTwo, "translationX", -oneWidth, 0.0F);
        set2.playTogether(animator, animator1);
        set2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                llLiveOne.setVisibility(View.VISIBLE);
                llLiveTwo.setVisibility(View.GONE);
            }
        });
        set2.setDuration(duration);
        set2.start();
        canRight = true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // While the update-log result is shown, every key-up is swallowed. Only center, enter and
        // back close it, and none of them reaches the panels below.
        if (llUpdateLogResult.getVisibility() == View.VISIBLE) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_BACK:
                    llUpdateLogResult.setVisibility(View.GONE);
                    break;
            }
            return true;
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Left is acted on only when less than 500 ms have passed since longTime.
                // Otherwise the key falls through to super.onKeyUp.
                if (System.currentTimeMillis() - longTime < 500) {
                    // Any pending program subscription is disposed and a fresh container is used.
                    // The one subscription for this key is added just before returning.
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    if (llRv.getVisibility() == View.VISIBLE) {
                        if (recyclerThree.hasFocus()) {
                            recyclerTwoChannel.requestFocus();
                            recyclerTwoChannel.scrollToPosition(liveThreeAdapter.getTwoIndex());
                            rlLoginHalfLive.setVisibility(View.GONE);
                            rlLoginHalfReview.setVisibility(View.GONE);
                            rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                            if (timeCount != null) {
                                timeCount.cancel();
                            }
                            // Leaving this panel closes both half-screen login and purchase
                            // overlays and stops their countdown and subscriptions. It also
                            // empties both exchange-code fields so the next overlay opens blank.
                            // The same reset recurs in the other branches that leave a list.
                            disposeComposite1(orderDisposable);
                            disposeComposite1(buyProductExpireDisposable);
                            // The hint color is restored together with visibility and an empty
                            // text, so the field shows its normal hint again.
                            etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                            etExchangeHalfLive.setVisibility(View.VISIBLE);
                            etExchangeHalfLive.getText().clear();
                            tvExchangeHalfLive.setVisibility(View.GONE);

                            rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                            etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));

                            etExchangeHalfReview.setVisibility(View.VISIBLE);
                            etExchangeHalfReview.getText().clear();
                            tvExchangeHalfReview.setVisibility(View.GONE);
                            llGoLive.setVisibility(View.VISIBLE);
                            llGoReview.setVisibility(View.VISIBLE);
                            llTwoGoReview.setVisibility(View.VISIBLE);
                            // messageHandler may be null here. Pending messages 3000–3004 are
                            // removed with the other overlay state.
                            if (messageHandler != null) {
                                messageHandler.removeMessages(3000);
                                messageHandler.removeMessages(3001);
                                messageHandler.removeMessages(3002);
                                messageHandler.removeMessages(3003);
                                messageHandler.removeMessages(3004);
                            }
                            disposeComposite1(loginExpireDisposable);
                        } else if (recyclerTwoChannel.hasFocus()) {
                            // A right-slide is not started while the left-slide set is still
                            // running, so the two translations never overlap on llLiveOne.
                            if (!set.isRunning()) {
                                moveRight(500);
                                // When favorites are playing, the check flags are left as they are
                                // and only the adapters are refreshed.
                                if (!isPlayFavorite) {
                                    for (int i = 0; i < dateList.get(oneIndex).contents.size(); i++) {
                                        dateList.get(oneIndex).contents.get(i).isCheck = false;
                                        dateList.get(oneIndex).contents.get(i).focusCheck = false;
                                    }
                                    // programIndex is 1-based into phychannelList: programIndex 1
                                    // reads entry 0, so it must be at least 1. Only category
                                    // oneIndex had its flags cleared above. The flags set here go
                                    // to the category and position stored in that phychannelList
                                    // entry.
                                    dateList.get(phychannelList.get(programIndex - 1).oneIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).isCheck = true;
                                    dateList.get(phychannelList.get(programIndex - 1).oneIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).focusCheck = true;
                                }
                                liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                                liveTwoAdapter.notifyDataSetChanged();
                                liveTwoChannelAdapter.setData(dateList.get(oneIndex).contents);
                                liveTwoChannelAdapter.notifyDataSetChanged();
                                recyclerOne.setVisibility(View.VISIBLE);
                                recyclerOne.requestFocus();
                                recyclerOne.scrollToPosition(oneIndex);
                                rlLoginHalfLive.setVisibility(View.GONE);
                                rlLoginHalfReview.setVisibility(View.GONE);
                                rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                                if (timeCount != null) {
                                    timeCount.cancel();
                                }
                                disposeComposite1(orderDisposable);
                                disposeComposite1(buyProductExpireDisposable);
                                etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));

                                etExchangeHalfLive.setVisibility(View.VISIBLE);
                                etExchangeHalfLive.getText().clear();
                                tvExchangeHalfLive.setVisibility(View.GONE);

                                rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                                etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));

                                etExchangeHalfReview.setVisibility(View.VISIBLE);
                                etExchangeHalfReview.getText().clear();
                                tvExchangeHalfReview.setVisibility(View.GONE);
                                llGoLive.setVisibility(View.VISIBLE);
                                llGoReview.setVisibility(View.VISIBLE);
                                llTwoGoReview.setVisibility(View.VISIBLE);
                                if (messageHandler != null) {
                                    messageHandler.removeMessages(3000);
                                    messageHandler.removeMessages(3001);
                                    messageHandler.removeMessages(3002);
                                    messageHandler.removeMessages(3003);
                                    messageHandler.removeMessages(3004);
                                }
                                disposeComposite1(loginExpireDisposable);
                            }
                        } else if (recyclerTwo.hasFocus()) {
                            recyclerOne.setVisibility(View.VISIBLE);
                            recyclerOne.requestFocus();
                            recyclerOne.scrollToPosition(oneIndex);
                            rlLoginHalfLive.setVisibility(View.GONE);
                            rlLoginHalfReview.setVisibility(View.GONE);
                            if (messageHandler != null) {
                                messageHandler.removeMessages(3000);
                                messageHandler.removeMessages(3001);
                                messageHandler.removeMessages(3002);
                                messageHandler.removeMessages(3003);
                                messageHandler.removeMessages(3004);
                            }
                            disposeComposite1(loginExpireDisposable);
                            rlIncludeBuyProductHalfLive.setVisibility(View.GONE);

                            if (timeCount != null) {
                                timeCount.cancel();
                            }
                            disposeComposite1(orderDisposable);
                            disposeComposite1(buyProductExpireDisposable);
                            etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));

                            etExchangeHalfLive.setVisibility(View.VISIBLE);
                            etExchangeHalfLive.getText().clear();
                            tvExchangeHalfLive.setVisibility(View.GONE);

                            rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                            etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));

                            etExchangeHalfReview.setVisibility(View.VISIBLE);
                            etExchangeHalfReview.getText().clear();
                            tvExchangeHalfReview.setVisibility(View.GONE);
                            llGoLive.setVisibility(View.VISIBLE);
                            llGoReview.setVisibility(View.VISIBLE);
                            llTwoGoReview.setVisibility(View.VISIBLE);

                        } else if (recyclerOne.hasFocus()) {
                            // Widens llIcon from x169 to x269 over 500 ms. At the end the width is
                            // re-read from R.dimen.x269, so the final size follows the resource
                            // rather than the last animated frame.
                            ValueAnimator animator = ValueAnimator.ofInt(x169, x269).setDuration(500);
                            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    llIcon.getLayoutParams().width = (Integer) animation.getAnimatedValue();
                                    llIcon.requestLayout();
                                }
                            });
                            animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The cast needs llIcon's parent to be a LinearLayout.
                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llIcon.getLayoutParams();
                                    layoutParams.width = getResources().getDimensionPixelSize(R.dimen.x269);
                                    layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                                    llIcon.setLayoutParams(layoutParams);
                                }
                            });
                            animator.start();
                            resetView(true);
                            resetIconIcon(0);
                            resetIconFocusable(true);
                            btnLive.requestFocus();
                        } else if (rlSequence.hasFocus() || rlUpdate.hasFocus() || rlGuide.hasFocus()) {
                            btnSetting.requestFocus();
                            resetIconIcon(0);
                        } else if (vgIncludeVipBuyProduct.hasFocus() || tvIncludeVipBuyProductGoExchange.hasFocus() || etIncludeVipExchange.hasFocus()) {
                            resetIconFocusable(true);
                            llVip.requestFocus();
                            resetIconIcon(0);
                        } else if (tvNum1.hasFocus()) {
                            resetIconFocusable(true);
                            mAddProgramLinearLayout.requestFocus();
                        } else if (tvNum4.hasFocus()) {
                            resetIconFocusable(true);
                            mAddProgramLinearLayout.requestFocus();
                        } else if (tvNum7.hasFocus()) {
                            resetIconFocusable(true);
                            mAddProgramLinearLayout.requestFocus();
                        } else if (tvCancel.hasFocus()) {
                            resetIconFocusable(true);
                            mAddProgramLinearLayout.requestFocus();
                        } else if (tvNum2.hasFocus()) {
                            tvNum1.setFocusable(true);
                            tvNum1.setFocusableInTouchMode(true);
                            tvNum1.requestFocus();
                        } else if (tvNum5.hasFocus()) {
                            tvNum4.setFocusable(true);
                            tvNum4.setFocusableInTouchMode(true);
                            tvNum4.requestFocus();
                        } else if (tvNum8.hasFocus()) {
                            tvNum7.setFocusable(true);
                            tvNum7.setFocusableInTouchMode(true);
                            tvNum7.requestFocus();
                            resetIconIcon(3);

                        } else if (tvNum0.hasFocus()) {
                            tvCancel.setFocusable(true);
                            tvCancel.setFocusableInTouchMode(true);
                            tvCancel.requestFocus();

                        } else if (tvNum3.hasFocus()) {
                            tvNum2.setFocusable(true);
                            tvNum2.setFocusableInTouchMode(true);
                            tvNum2.requestFocus();
                        } else if (tvNum6.hasFocus()) {
                            tvNum5.setFocusable(true);
                            tvNum5.setFocusableInTouchMode(true);
                            tvNum5.requestFocus();
                        } else if (tvNum9.hasFocus()) {
                            tvNum8.setFocusable(true);
                            tvNum8.setFocusableInTouchMode(true);
                            tvNum8.requestFocus();
                        } else if (tvCommit.hasFocus()) {
                            tvNum0.setFocusable(true);
                            tvNum0.setFocusableInTouchMode(true);
                            tvNum0.requestFocus();
                        } else if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE) {
                            if ((rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE)
                                    && tvSureExchangeHalfLive.hasFocus()) {
                                tvSureExchangeHalfLive.clearFocus();
                                etExchangeHalfLive.requestFocus();
                            } else if (llLiveOne.getVisibility() == View.VISIBLE) {
                                recyclerTwo.requestFocus();
                            } else if (llLiveTwo.getVisibility() == View.VISIBLE) {
                                recyclerThree.requestFocus();
                            }
                            llGoLive.setVisibility(View.GONE);
                            llGoReview.setVisibility(View.GONE);
                            llTwoGoReview.setVisibility(View.GONE);
                        } else if (tvLoginOut.hasFocus() || orderList.hasFocus()) {
                            resetIconFocusable(true);
                            // orderList is made unfocusable again when leaving. The right-key path
                            // makes it focusable before moving into the order panel.
                            orderList.setFocusable(false);
                            refreshOrder = false;
                            btnUser.requestFocus();
                            resetIconIcon(0);
                        } else if (tvIncludeVipBuyProductRule.hasFocus()) {
                            tvIncludeVipBuyProductGoExchange.requestFocus();
                            tvIncludeVipBuyProductRule.clearFocus();
                        } else if (tvIncludeVipSureExchange.hasFocus()) {
                            tvIncludeVipSureExchange.clearFocus();
                            etIncludeVipExchange.requestFocus();
                        }
                    } else if (llRvReview.getVisibility() == View.VISIBLE) {
                        if (reviewRecyclerProgram.hasFocus()) {

                            rlLoginHalfLive.setVisibility(View.GONE);
                            rlLoginHalfReview.setVisibility(View.GONE);
                            llCodeExpireHalfReview.setVisibility(View.GONE);
                            if (messageHandler != null) {
                                messageHandler.removeMessages(3000);
                                messageHandler.removeMessages(3001);
                                messageHandler.removeMessages(3002);
                                messageHandler.removeMessages(3003);
                                messageHandler.removeMessages(3004);
                            }
                            disposeComposite1(loginExpireDisposable);
                            disposeComposite1(orderDisposable);
                            disposeComposite1(buyProductExpireDisposable);
                            rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                            rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                            llGoReview.setVisibility(View.VISIBLE);
                            llTwoGoReview.setVisibility(View.VISIBLE);
                            llGoLive.setVisibility(View.VISIBLE);
                            reviewRecyclerDate.requestFocus();
                            reviewRecyclerDate.scrollToPosition(reviewIndex);
                        } else if (reviewRecyclerDate.hasFocus()) {
                            reviewRecyclerChannel.requestFocus();
                            // Type 2 restores the channel list to the third-level index, other
                            // types to the second-level index.
                            if (dateList.get(oneFocusIndex).caterender_type == 2) {
                                reviewRecyclerChannel.scrollToPosition(threeFocusIndex);
                            } else {
                                reviewRecyclerChannel.scrollToPosition(twoFocusIndex);
                            }
                        } else if (reviewRecyclerChannel.hasFocus()) {
                            // Leaving review for the live lists. isStopGetReview is set before
                            // levelReview runs.
                            resetIconIcon(1);
                            isStopGetReview = true;
                            levelReview(500);
                            liveOneAdapter.notifyDataSetChanged();
                            liveTwoAdapter.notifyDataSetChanged();
                            liveThreeAdapter.notifyDataSetChanged();
                            LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) recyclerTwo.getLayoutParams());
                            // Types other than 1 and 3 use the three-level layout: recyclerTwo at
                            // x270 and focus in recyclerThree. Types 1 and 3 widen recyclerTwo to
                            // x453 and focus it.
                            if (dateList.get(oneFocusIndex).caterender_type != 1 && dateList.get(oneFocusIndex).caterender_type != 3) {
                                liveTwoAdapter.setHasProgram(false);
                                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.x270);

                                liveTwoChannelAdapter.setData(dateList.get(oneFocusIndex).contents);
                                liveThreeAdapter.setData(dateList.get(oneFocusIndex).contents.get(twoFocusIndex).contents);
                                liveTwoChannelAdapter.notifyDataSetChanged();
                                liveThreeAdapter.notifyDataSetChanged();
                                recyclerThree.requestFocus();
                                recyclerThree.scrollToPosition(threeFocusIndex);
                            } else {
                                liveTwoAdapter.setHasProgram(true);
                                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.x453);
                                // Exactly one category keeps isFocuseCheck set, the one at
                                // oneFocusIndex.
                                for (int i = 0; i < dateList.size(); i++) {
                                    dateList.get(i).isFocuseCheck = false;
                                }
                                dateList.get(oneFocusIndex).isFocuseCheck = true;
                                liveOneAdapter.setData(dateList);
                                liveTwoAdapter.setData(dateList.get(oneFocusIndex).contents);
                                liveOneAdapter.notifyDataSetChanged();
                                liveTwoAdapter.notifyDataSetChanged();
                                recyclerTwo.requestFocus();
                                recyclerTwo.scrollToPosition(twoFocusIndex);
                            }
                            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                            recyclerTwo.setLayoutParams(layoutParams);
                        } else if (rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                            if ((rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE)
                                    && tvSureExchangeHalfReview.hasFocus()) {
                                tvSureExchangeHalfReview.clearFocus();
                                etExchangeHalfReview.requestFocus();
                            } else {
                                reviewRecyclerProgram.requestFocus();
                                llGoLive.setVisibility(View.GONE);
                                llGoReview.setVisibility(View.GONE);
                                llTwoGoReview.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                            if (tvSureExchange.hasFocus()) {
                                tvSureExchange.clearFocus();
                                etExchange.requestFocus();
                            }
                        }
                    }

                    // Left and right drive timeshift seeking only when no list, review panel,
                    // signal-source panel or loading view is showing.
                    if (llRv.getVisibility() == View.GONE &&
                            llRvReview.getVisibility() == View.GONE &&
                            changeSignalSource.getVisibility() == View.GONE && rlProgressLoading.getVisibility() == View.GONE &&
                            changeSignalSource.getVisibility() == View.GONE) {
                        rlChannelTips.setVisibility(View.GONE);
                        if (mSeekView.getVisibility() == View.VISIBLE) {
                            if (trueState.equals("live")) {
                                // isSeek records whether the seek view was already open when the
                                // key arrived.
                                isSeek = true;
                                if (isLiveBackSeek) {
                                    nowDate = TimeUtils.getNowSpTime();
                                    backDate = TimeUtils.getBackTime();
                                    String[] backDateArray = backDate.split(":");
                                    // backDate is read as "HH:mm:ss" and turned into milliseconds.
                                    // For example, "01:02:03" gives (3600 + 120 + 3) * 1000 =
                                    // 3,723,000. It must have three colon-separated integer
                                    // fields, otherwise parsing throws. Int arithmetic holds any
                                    // time of day, since 23:59:59 gives 86,399,000, far below the
                                    // int limit.
                                    backSpTime = (Integer.parseInt(backDateArray[0]) * 60 * 60 + Integer.parseInt(backDateArray[1]) * 60 + Integer.parseInt(backDateArray[2])) * 1000;
                                    // The timeshift window is fixed at 2 h = 7,200,000 ms.
                                    // Position starts at the end of that window, so
                                    // timeShiftStartPosition below always comes out as 0.
                                    mTempPosition = 2 * 60 * 60 * 1000;
                                    timeShiftPosition = mTempPosition;
                                    timeShiftStartPosition = timeShiftPosition - (2 * 60 * 60 * 1000);
                                    // Clearing the flag makes this setup run once. Later left
                                    // presses keep the current position until something sets
                                    // isLiveBackSeek again.
                                    isLiveBackSeek = false;
                                }
                                switchPanel(6);
                            }
                        } else if (trueState.equals("live")) {
                            isSeek = false;
                            if (isLiveBackSeek) {
                                nowDate = TimeUtils.getNowSpTime();
                                backDate = TimeUtils.getBackTime();
                                String[] backDateArray = backDate.split(":");
                                // Same "HH:mm:ss" to milliseconds conversion as the seek-view
                                // branch, with the same need for three integer fields.
                                backSpTime = (Integer.parseInt(backDateArray[0]) * 60 * 60 + Integer.parseInt(backDateArray[1]) * 60 + Integer.parseInt(backDateArray[2])) * 1000;
                                mTempPosition = 2 * 60 * 60 * 1000;
                                timeShiftPosition = mTempPosition;
                                timeShiftStartPosition = timeShiftPosition -
                                        (2 * 60 * 60 * 1000);
                                isLiveBackSeek = false;
                            }
                            switchPanel(6);
                        }
                    }
                    // The key is consumed and a new program subscription replaces the one disposed
                    // at the start.
                    programDisposable.add(getProgramDisposable());
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Same 500 ms window against longTime as for the left key. Outside it the key goes
                // to super.onKeyUp.
                if (System.currentTimeMillis() - longTime < 500) {
                    // With an empty dateList the right key is not consumed here and reaches
                    // super.onKeyUp.
                    if (dateList != null && dateList.size() > 0) {
                        programDisposable.clear();
                        programDisposable = new CompositeDisposable();
                        if (changeSignalSource.getVisibility() == View.GONE && rlfullScreenWechatLogin.getVisibility() == View.GONE
                                && getListFinished) {
                            if (llRv.getVisibility() == View.GONE) {
                                if (rlIncludeBuyProduct.getVisibility() == View.GONE) {
                                    // The delayed block checks focus when it runs, 500 ms after
                                    // the key, not at key time. It always clears is_fullScreen.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            is_fullScreen = false;
                                            // Outside "live" and "dianbo" the program list returns
                                            // to reviewProgramIndex. In those two states it
                                            // returns to position 0. The other moves are the same
                                            // in both branches.
                                            if (!trueState.equals("live") && !trueState.equals("dianbo")) {
                                                if (llRvReview.getVisibility() != View.GONE) {
                                                    if (reviewRecyclerChannel.hasFocus()) {
                                                        reviewRecyclerDate.requestFocus();
                                                        reviewRecyclerDate.scrollToPosition(0);
                                                    } else if (reviewRecyclerDate.hasFocus()) {
                                                        // With rlNoReview showing there is no program list
                                                        // to focus, so focus stays on the date list.
                                                        if (rlNoReview.getVisibility() == View.GONE) {
                                                            reviewRecyclerProgram.requestFocus();
                                                            reviewRecyclerProgram.scrollToPosition(reviewProgramIndex);
                                                        }
                                                    } else if (reviewRecyclerProgram.hasFocus()
                                                            && rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                                                        rlIncludeBuyProductHalfReview.requestFocus();
                                                    } else if (etExchangeHalfReview.hasFocus()) {
                                                        tvSureExchangeHalfReview.requestFocus();
                                                    }
                                                }
                                            } else if (llRvReview.getVisibility() != View.GONE) {
                                                if (reviewRecyclerChannel.hasFocus()) {
                                                    reviewRecyclerDate.requestFocus();
                                                    reviewRecyclerDate.scrollToPosition(0);
                                                } else if (reviewRecyclerDate.hasFocus()) {
                                                    if (rlNoReview.getVisibility() == View.GONE) {
                                                        reviewRecyclerProgram.requestFocus();
                                                        reviewRecyclerProgram.scrollToPosition(0);
                                                    }
                                                } else if (reviewRecyclerProgram.hasFocus()
                                                        && rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                                                    rlIncludeBuyProductHalfReview.requestFocus();
                                                } else if (etExchangeHalfReview.hasFocus()) {
                                                    tvSureExchangeHalfReview.requestFocus();
                                                }
                                            }
                                        }
                                    }, 500);
                                } else if (etExchange.hasFocus()) {
                                    tvSureExchange.requestFocus();
                                }
                            } else if (reviewRecyclerChannel.hasFocus()) {
                                recyclerOne.requestFocus();
                                // Focus returns to the live category list, and the review date
                                // list is reset to its first entry for the next visit.
                                reviewRecyclerDate.scrollToPosition(0);
                                rlLoginHalfLive.setVisibility(View.GONE);
                                rlLoginHalfReview.setVisibility(View.GONE);
                                rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                                if (timeCount != null) {
                                    timeCount.cancel();
                                }
                                disposeComposite1(orderDisposable);
                                disposeComposite1(buyProductExpireDisposable);
                                etExchangeHalfLive.setVisibility(View.VISIBLE);
                                etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                etExchangeHalfLive.getText().clear();
                                tvExchangeHalfLive.setVisibility(View.GONE);
                                rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                                etExchangeHalfReview.setVisibility(View.VISIBLE);
                                etExchangeHalfReview.getText().clear();
                                etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                tvExchangeHalfReview.setVisibility(View.GONE);
                                llGoLive.setVisibility(View.VISIBLE);
                                llGoReview.setVisibility(View.VISIBLE);
                                llTwoGoReview.setVisibility(View.VISIBLE);
                                if (messageHandler != null) {
                                    messageHandler.removeMessages(3000);
                                    messageHandler.removeMessages(3001);
                                    messageHandler.removeMessages(3002);
                                    messageHandler.removeMessages(3003);
                                    messageHandler.removeMessages(3004);
                                }
                                disposeComposite1(loginExpireDisposable);
                            } else if (recyclerOne.hasFocus()) {
                                // Right is consumed but ignored while favorites are shown or
                                // recyclerTwo is gone. The early return skips adding a program
                                // subscription.
                                if (llFavorites.getVisibility() == View.VISIBLE) {
                                    return true;
                                }
                                if (recyclerTwo.getVisibility() == View.GONE) {
                                    return true;
                                }
                                if (dateList != null && dateList.size() > 0) {
                                    if (dateList.get(oneIndex).contents != null && dateList.get(oneIndex).contents.size() > 0) {
                                        // Categories of type 2 or 4 open the channel sub-panel
                                        // (recyclerTwoChannel, then recyclerThree). All other
                                        // types go straight to recyclerTwo.
                                        if (dateList.get(oneIndex).caterender_type != 2 && dateList.get(oneIndex).caterender_type != 4) {
                                            recyclerTwo.requestFocus();
                                            recyclerTwo.scrollToPosition(0);
                                        } else {
                                            // The mirror guard: no left-slide while the
                                            // right-slide set is running.
                                            if (!set2.isRunning()) {
                                                moveLeft(500);
                                                recyclerTwoChannel.requestFocus();
                                                recyclerTwoChannel.scrollToPosition(0);
                                            }
                                        }
                                        rlLoginHalfLive.setVisibility(View.GONE);
                                        rlLoginHalfReview.setVisibility(View.GONE);
                                        rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                                        if (timeCount != null) {
                                            timeCount.cancel();
                                        }
                                        disposeComposite1(orderDisposable);
                                        disposeComposite1(buyProductExpireDisposable);
                                        etExchangeHalfLive.setVisibility(View.VISIBLE);
                                        etExchangeHalfLive.getText().clear();
                                        etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                        tvExchangeHalfLive.setVisibility(View.GONE);
                                        rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                                        etExchangeHalfReview.setVisibility(View.VISIBLE);
                                        etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                        etExchangeHalfReview.getText().clear();
                                        tvExchangeHalfReview.setVisibility(View.GONE);
                                        llGoLive.setVisibility(View.VISIBLE);
                                        llGoReview.setVisibility(View.VISIBLE);
                                        llTwoGoReview.setVisibility(View.VISIBLE);
                                        if (messageHandler != null) {
                                            messageHandler.removeMessages(3000);
                                            messageHandler.removeMessages(3001);
                                            messageHandler.removeMessages(3002);
                                            messageHandler.removeMessages(3003);
                                            messageHandler.removeMessages(3004);
                                        }
                                        disposeComposite1(loginExpireDisposable);
                                    }
                                }


                            } else if ((recyclerTwo.hasFocus() && liveTwoAdapter.getUpPos() != -1)) {
                                if (dateList.get(oneIndex).caterender_type != 2 && dateList.get(oneIndex).caterender_type != 4) {
                                    // Selection starts only when the half-screen purchase overlay
                                    // is closed and canRight is set. Otherwise right moves focus
                                    // into that overlay.
                                    if (rlIncludeBuyProductHalfLive.getVisibility() == View.GONE && canRight) {
                                        // 设置bean选中状态
                                        for (int i = 0; i < dateList.get(oneIndex).contents.size(); i++) {
                                            dateList.get(oneIndex).contents.get(i).focusCheck = false;
                                        }
                                        dateList.get(oneIndex).contents.get(liveTwoAdapter.getFocPos()).focusCheck = true;
                                        twoFocusIndex = liveTwoAdapter.getFocPos();
                                        oneIndex = liveTwoAdapter.getOneIndex();
                                        isStopGetReview = false;
                                        short_channel_title = dateList.get(oneIndex).contents.get(liveTwoAdapter.getFocPos()).element_name;
                                        programShortIndex = dateList.get(oneIndex).contents.get(liveTwoAdapter.getFocPos()).programIndex;
                                        // isPlayFavorite is true only when the first category is
                                        // selected and its block_name is "我的收藏". block_name is
                                        // null-checked before the comparison.
                                        boolean isPlay = (oneIndex == 0 && dateList.get(0).block_name != null && dateList.get(0).block_name.equals("我的收藏"));
                                        isPlayFavorite = isPlay;
                                        getReview();
                                    } else if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE) {
                                        rlIncludeBuyProductHalfLive.requestFocus();
                                    } else if (etExchangeHalfLive.hasFocus()) {
                                        tvSureExchangeHalfLive.requestFocus();
                                    }


                                } else {
                                    recyclerOne.setVisibility(View.GONE);
                                    recyclerTwoChannel.requestFocus();
                                    recyclerTwoChannel.scrollToPosition(0);
                                }
                            } else if (recyclerTwoChannel.hasFocus()) {
                                if (llLiveTwo.getVisibility() == View.VISIBLE) {
                                    if (dateList.get(oneIndex).contents != null && dateList.get(oneIndex).contents.size() > 0) {
                                        for (int i = 0; i < dateList.get(oneIndex).contents.size(); i++) {
                                            // 设置bean选中状态
                                            dateList.get(oneIndex).contents.get(i).focusCheck = false;
                                        }
                                        // The selected position of recyclerTwoChannel must lie
                                        // inside the current category's contents.
                                        dateList.get(oneIndex).contents.get(recyclerTwoChannel.getSelectedPosition()).focusCheck = true;
                                        recyclerThree.requestFocus();
                                        recyclerThree.scrollToPosition(0);
                                        rlLoginHalfLive.setVisibility(View.GONE);
                                        rlLoginHalfReview.setVisibility(View.GONE);
                                        rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                                        if (timeCount != null) {
                                            timeCount.cancel();
                                        }
                                        disposeComposite1(orderDisposable);
                                        disposeComposite1(buyProductExpireDisposable);
                                        etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                        etExchangeHalfLive.setVisibility(View.VISIBLE);
                                        etExchangeHalfLive.getText().clear();
                                        tvExchangeHalfLive.setVisibility(View.GONE);
                                        rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                                        etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                        etExchangeHalfReview.setVisibility(View.VISIBLE);
                                        etExchangeHalfReview.getText().clear();
                                        tvExchangeHalfReview.setVisibility(View.GONE);
                                        llGoLive.setVisibility(View.VISIBLE);
                                        llGoReview.setVisibility(View.VISIBLE);
                                        llTwoGoReview.setVisibility(View.VISIBLE);
                                        liveTwoChannelAdapter.notifyDataSetChanged();
                                        if (messageHandler != null) {
                                            messageHandler.removeMessages(3000);
                                            messageHandler.removeMessages(3001);
                                            messageHandler.removeMessages(3002);
                                            messageHandler.removeMessages(3003);
                                            messageHandler.removeMessages(3004);
                                        }
                                        disposeComposite1(loginExpireDisposable);
                                    }
                                }
                            } else if (recyclerThree.hasFocus() && liveThreeAdapter.getUpPos() != -1) {
                                if (rlIncludeBuyProductHalfLive.getVisibility() == View.GONE && canRight) {
                                    isStopGetReview = false;
                                    threeFocusIndex = liveThreeAdapter.getFocPos();
                                    twoFocusIndex = liveThreeAdapter.getTwoIndex();
                                    oneIndex = liveThreeAdapter.getOneIndex();
                                    // All three indices come from the adapter and must address an
                                    // existing program in dateList.
                                    short_channel_title = dateList.get(oneIndex).contents.get(twoFocusIndex).contents.get(threeFocusIndex).element_name;
                                    programShortIndex = dateList.get(oneIndex).contents.get(twoFocusIndex).contents.get(threeFocusIndex).programIndex;

                                    getThreeReview();

                                } else if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE) {
                                    rlIncludeBuyProductHalfLive.requestFocus();
                                }
                            } else if (etExchangeHalfLive.hasFocus()) {
                                tvSureExchangeHalfLive.requestFocus();
                            } else if (btnLive.hasFocus()) {
                                // Reverse of the left-key animation: llIcon narrows from x269 to
                                // x169 and ends on the R.dimen.x169 value.
                                ValueAnimator animator = ValueAnimator.ofInt(x269, x169).setDuration(500);
                                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        llIcon.getLayoutParams().width = (Integer) animation.getAnimatedValue();
                                        llIcon.requestLayout();
                                    }
                                });
                                animator.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llIcon.getLayoutParams();
                                        layoutParams.width = getResources().getDimensionPixelSize(R.dimen.x169);
                                        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                                        llIcon.setLayoutParams(layoutParams);
                                    }
                                });
                                animator.start();
                                resetView(false);
                                recyclerOne.requestFocus();
                                recyclerOne.scrollToPosition(oneIndex);
                                resetIconFocusable(false);
                                resetIconIcon(1);
                            } else if (btnUser.hasFocus() && rlUserOrder.getVisibility() == View.VISIBLE) {
                                // orderList must be focusable before focus can move into the order
                                // panel.
                                orderList.setFocusable(true);
                                refreshOrder = true;
                                tvLoginOut.requestFocus();
                                resetIconIcon(2);
                                resetIconFocusable(false);
                            } else if (btnSetting.hasFocus()) {
                                rlSequence.requestFocus();
                                resetIconIcon(5);
                            } else if (mAddProgramLinearLayout.hasFocus() && rlUserLogin.getVisibility() == View.GONE) {
                                tvNum1.requestFocus();
                                resetIconIcon(3);
                                resetIconFocusable(false);
                            } else if (tvNum1.hasFocus()) {
                                tvNum2.setFocusable(true);
                                tvNum2.setFocusableInTouchMode(true);
                                tvNum2.requestFocus();
                            } else if (tvNum4.hasFocus()) {
                                tvNum5.setFocusable(true);
                                tvNum5.setFocusableInTouchMode(true);
                                tvNum5.requestFocus();
                            } else if (tvNum7.hasFocus()) {
                                tvNum8.setFocusable(true);
                                tvNum8.setFocusableInTouchMode(true);
                                tvNum8.requestFocus();
                            } else if (tvCancel.hasFocus()) {
                                tvNum0.setFocusable(true);
                                tvNum0.setFocusableInTouchMode(true);
                                tvNum0.requestFocus();
                            } else if (tvNum2.hasFocus()) {
                                tvNum3.setFocusable(true);
                                tvNum3.setFocusableInTouchMode(true);
                                tvNum3.requestFocus();
                            } else if (tvNum5.hasFocus()) {
                                tvNum6.setFocusable(true);
                                tvNum6.setFocusableInTouchMode(true);
                                tvNum6.requestFocus();
                            } else if (tvNum8.hasFocus()) {
                                tvNum9.setFocusable(true);
                                tvNum9.setFocusableInTouchMode(true);
                                tvNum9.requestFocus();
                            } else if (tvNum0.hasFocus()) {
                                tvCommit.setFocusable(true);
                                tvCommit.setFocusableInTouchMode(true);
                                tvCommit.requestFocus();
                            } else if (tvNum1.hasFocus()) {
                                tvNum2.setFocusable(true);
                                tvNum2.setFocusableInTouchMode(true);
                                tvNum2.requestFocus();
                            } else if (tvNum4.hasFocus()) {
                                tvNum5.setFocusable(true);
                                tvNum5.setFocusableInTouchMode(true);
                                tvNum5.requestFocus();
                            } else if (tvNum7.hasFocus()) {
                                tvNum8.setFocusable(true);
                                tvNum8.setFocusableInTouchMode(true);
                                tvNum8.requestFocus();
                            } else if (tvCancel.hasFocus()) {
                                tvNum0.setFocusable(true);
                                tvNum0.setFocusableInTouchMode(true);
                                tvNum0.requestFocus();
                            } else if (llVip.hasFocus() && rlUserLogin.getVisibility() == View.GONE) {
                                resetIconFocusable(false);
                                if (rlIncludeVipExchangeProduct.getVisibility() == View.VISIBLE) {
                                    etIncludeVipExchange.requestFocus();
                                } else {
                                    vgIncludeVipBuyProduct.requestFocus();
                                    vgIncludeVipBuyProduct.scrollToPosition(0);
                                }
                                resetIconIcon(4);
                            } else if (tvIncludeVipBuyProductGoExchange.hasFocus()) {
                                tvIncludeVipBuyProductRule.requestFocus();
                                tvIncludeVipBuyProductGoExchange.clearFocus();
                            } else if (etIncludeVipExchange.hasFocus()) {
                                etIncludeVipExchange.clearFocus();
                                // The soft keyboard is hidden before focus leaves the
                                // exchange-code field.
                                AppKeyBoardMgr.hideInputMethod(LVPLPlayActivity.this);
                                tvIncludeVipSureExchange.requestFocus();
                            }
                        }
                        if (llRv.getVisibility() == View.GONE && llRvReview.getVisibility() == View.GONE &&
                                changeSignalSource.getVisibility() == View.GONE && rlProgressLoading.getVisibility() == View.GONE &&
                                changeSignalSource.getVisibility() == View.GONE) {
                            rlChannelTips.setVisibility(View.GONE);
                            LogUtil.w("mSeekView.getVisibility2()======" + mSeekView.getVisibility());
                            if (mSeekView.getVisibility() == View.VISIBLE) {
                                if (trueState.equals("live")) {
                                    isSeek = true;
                                    // Right opens panel 5 only when the live back-seek setup has
                                    // already run. It then returns at once, without adding a
                                    // program subscription.
                                    if (!isLiveBackSeek) {
                                        switchPanel(5);
                                        return true;
                                    }
                                }

                            } else if (trueState.equals("live")) {
                                isSeek = false;
                                if (!isLiveBackSeek) {
                                    switchPanel(5);
                                    return true;
                                }
                            }
                        }
                        programDisposable.add(getProgramDisposable());
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }





    /**
     * Picks the program whose replays are fetched. Categories with caterender_type 1 or 3 hold
     * programs directly under the top-level entry. Any other type nests them one level deeper,
     * indexed by twoIndex while the review panel is shown and by twoFocusIndex while it is hidden.
     */
    private void getThreeReview() {
        String programid="";
        String typeId="";
        if(llRvReview.getVisibility()==View.VISIBLE){
            if((dateList.get(oneIndex).caterender_type!=1)&&dateList.get(oneIndex).caterender_type!=3){
                int focPos = mReviewAdapter0.getFocPos();
                programid=dateList.get(oneIndex).contents.get(twoIndex).contents.get(focPos).element_id;
                typeId=dateList.get(oneIndex).contents.get(twoIndex).contents.get(focPos).element_type;
            }else{
                int focPos = mReviewAdapter0.getFocPos();
                programid=dateList.get(oneIndex).contents.get(focPos).element_id;
                typeId=dateList.get(oneIndex).contents.get(focPos).element_type;
            }
        }else{
            if((dateList.get(oneIndex).caterender_type==1)||dateList.get(oneIndex).caterender_type==3){
                int focPos = liveTwoAdapter.getFocPos();
                // With the panel hidden, -1 means no item has focus, so no request is made.
                if(focPos==-1){
                    return;
                }
                programid=dateList.get(oneIndex).contents.get(focPos).element_id;
                typeId=dateList.get(oneIndex).contents.get(focPos).element_type;
            }else{
                int focPos = liveThreeAdapter.getFocPos();
                if(focPos==-1){
                    return;
                }
                programid=dateList.get(oneIndex).contents.get(twoFocusIndex).contents.get(focPos).element_id;
                typeId=dateList.get(oneIndex).contents.get(twoFocusIndex).contents.get(focPos).element_type;
            }
        }
       loader.getReview(programid, new AsyncDataLoadListener<ReviewBean>() {
           @Override
           public void onDataLoaded(ReviewBean reviewBean, String message) {
               // A response that arrives while isStopGetReview is set is dropped and the flag is
               // cleared, so only that one pending result is discarded and the next one is
               // handled.
               if(isStopGetReview){
                   isStopGetReview=false;
                   return;
               }
               if(reviewBean.data!=null){
                   isThree=true;
                   oneFocusIndex=oneIndex;

                   // Clears every focusCheck flag, then sets the one at threeFocusIndex, so
                   // exactly one channel entry is marked.
                   for(int i=0;i<dateList.get(oneIndex).contents.get(twoFocusIndex).contents.size();i++){
                       dateList.get(oneIndex).contents.get(twoFocusIndex).contents.get(i).focusCheck=false;
                   }
                   dateList.get(oneIndex).contents.get(twoFocusIndex).contents.get(threeFocusIndex).focusCheck=true;
                   mReviewAdapter0.setData(dateList.get(oneIndex).contents.get(twoFocusIndex).contents);
                   mReviewAdapter0.notifyDataSetChanged();
                   reviewRecyclerChannel.scrollToPosition(threeFocusIndex);

                   reviewRecyclerDate.clearFocus();
                   reviewRecyclerProgram.clearFocus();
                   reviewMap = reviewBean.data;
                   // The date, program and true indices all go back to 0. This keeps them from
                   // pointing past the end of a shorter list from this response.
                   reviewDateBeanList.clear();
                   reviewIndex=0;
                   reviewProgramIndex=0;
                   reviewTrueIndex=0;
                   // Date entries follow the key iteration order of the returned map. The first of
                   // them becomes the focused date.
                   for (String s :reviewMap.keySet()) {
                       reviewDateBeanList.add(new ReviewDateBean(s));
                   }

                   for(int i=0;i<reviewDateBeanList.size();i++){
                       reviewDateBeanList.get(i).isCheck=false;
                       reviewDateBeanList.get(i).isFocuseCheck=false;
                   }
                   if(reviewDateBeanList.size()>0){
                       reviewIndex=0;
                       reviewDateBeanList.get(0).isFocuseCheck=true;
                       mReviewAdapter.setFoucus(0);
                       mReviewAdapter.setData(reviewDateBeanList);
                       mReviewAdapter.notifyDataSetChanged();
                   }


                   // The empty-state view stays visible unless the first date has a non-empty list
                   // whose first element is not null.
                   if(reviewDateBeanList.size()>0){
                       //设置显示内容
                       rlNoReview.setVisibility((reviewMap.get(reviewDateBeanList.get(0).name)!=null&&reviewMap.get(reviewDateBeanList.get(0)
                               .name).size()>0&&reviewMap.get(reviewDateBeanList.get(0).name).get(0)!=null)?View.GONE:View.VISIBLE);
                       reviewProgramList = reviewMap.get(reviewDateBeanList.get(0).name);
                       reviewProgramIndex=0;


                       mReviewAdapter2.setData(reviewProgramList);
                       reviewRecyclerProgram.scrollToPosition(0);
                       mReviewAdapter2.notifyDataSetChanged();
                   }

                   // This reads the visibility before it is switched on below. Focus therefore
                   // moves to the program list only on the response that opens the panel.
                   if(llRvReview.getVisibility()==View.GONE){
                       reviewRecyclerProgram.requestFocus();
                   }


                   llGoLive.setVisibility(View.VISIBLE);
                   llGoReview.setVisibility(View.VISIBLE);
                   llTwoGoReview.setVisibility(View.VISIBLE);
                   // Runs only when the panel goes from hidden to visible. It closes the login and
                   // purchase overlays, stops the countdown and order subscriptions, and empties
                   // both exchange fields. It also removes queued handler messages 3000 to 3004 so
                   // none of them fire against the closed overlays.
                   if(llRvReview.getVisibility()!=View.VISIBLE){
                       oneFocusIndex=oneIndex;
                       llRvReview.setVisibility(View.VISIBLE);
                       rlLoginHalfLive.setVisibility(View.GONE);
                       rlLoginHalfReview.setVisibility(View.GONE);
                       rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                       if(timeCount!=null)timeCount.cancel();
                       disposeComposite1(orderDisposable);
                       disposeComposite1(buyProductExpireDisposable);

                       etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                       etExchangeHalfLive.setVisibility(View.VISIBLE);
                       etExchangeHalfLive.getText().clear();
                       tvExchangeHalfLive.setVisibility(View.GONE);

                       rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                       etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                       etExchangeHalfReview.setVisibility(View.VISIBLE);
                       etExchangeHalfReview.getText().clear();
                       tvExchangeHalfReview.setVisibility(View.GONE);
                       if(messageHandler!=null){
                           messageHandler.removeMessages(3000);
                           messageHandler.removeMessages(3001);
                           messageHandler.removeMessages(3002);
                           messageHandler.removeMessages(3003);
                           messageHandler.removeMessages(3004);
                       }
                       disposeComposite1(loginExpireDisposable);
                       moveReview(500);
                   }
               }else{
                   // With null data, the program list is emptied and the stored map cleared, so
                   // neither keeps entries from an earlier response.
                   ToastUtils.shortShow("当前无回看");
                   rlNoReview.setVisibility(View.VISIBLE);
                   mReviewAdapter2.setData(null);
                   mReviewAdapter2.notifyDataSetChanged();
                   if(reviewMap!=null&&reviewMap.size()>0)reviewMap.clear();
               }
           }
       });
    }



    /**
     * Toggles all seven side-navigation entries together, so they always share one focusable
     * state.
     */
    private void resetIconFocusable(boolean b) {
        btnLive.setFocusable(b);
        btnSetting.setFocusable(b);
        btnUser.setFocusable(b);
        mAddProgramLinearLayout.setFocusable(b);
        mActivityLinearLayout.setFocusable(b);
        btnContact.setFocusable(b);
        llVip.setFocusable(b);

    }

    /**
     * type 1 to 5 selects which icon shows its focused image. Any other value, such as 0, shows
     * all five in their normal state. btnContact and the activity entry have no icon here.
     */
    private void resetIconIcon(int type) {
        ivIconLive.setImageResource(type==1?R.drawable.icon_live_focus:R.drawable.icon_live_normal);//直播
        ivIconUser.setImageResource(type==2?R.drawable.icon_user_focus:R.drawable.icon_user_normal);//我的
        ivAddProgram.setImageResource(type==3?R.drawable.yf_ivpdao:R.drawable.icon_add_program_uncheck);//清单
        ivVip.setImageResource(type==4?R.drawable.icon_vip_checked:R.drawable.icon_vip_uncheck);//vip
        ivIconSetting.setImageResource(type==5?R.drawable.icon_setting_focus:R.drawable.icon_setting_normal);//设置
    }

    /**
     * Sets the same width on all seven spacer views: x180 when isZero, x140 otherwise. Each view's
     * layout params must be LinearLayout.LayoutParams, or the cast throws ClassCastException.
     * setLayoutParams is called so the changed width is laid out again.
     */
    private void resetView(boolean isZero) {
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) viewOne.getLayoutParams();
        layoutParams1.width = getResources().getDimensionPixelSize(isZero?R.dimen.x180:R.dimen.x140);
        viewOne.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) viewTwo.getLayoutParams();
        layoutParams2.width = getResources().getDimensionPixelSize(isZero?R.dimen.x180:R.dimen.x140);
        viewTwo.setLayoutParams(layoutParams2);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) viewThree.getLayoutParams();
        layoutParams3.width = getResources().getDimensionPixelSize(isZero?R.dimen.x180:R.dimen.x140);
        viewThree.setLayoutParams(layoutParams3);

        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) viewFour.getLayoutParams();
        layoutParams4.width = getResources().getDimensionPixelSize(isZero?R.dimen.x180:R.dimen.x140);
        viewFour.setLayoutParams(layoutParams4);

        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) viewActivity.getLayoutParams();
        layoutParams5.width = getResources().getDimensionPixelSize(isZero?R.dimen.x180:R.dimen.x140);
        viewActivity.setLayoutParams(layoutParams5);

        LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) viewVip.getLayoutParams();
        layoutParams6.width = getResources().getDimensionPixelSize(isZero?R.dimen.x180:R.dimen.x140);
        viewVip.setLayoutParams(layoutParams6);

        LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) viewAddProgram.getLayoutParams();
        layoutParams7.width = isZero? getResources().getDimensionPixelSize(R.dimen.x180):getResources().getDimensionPixelSize(R.dimen.x140);
        viewAddProgram.setLayoutParams(layoutParams7);



    }


    /**
     * Loads the replay schedule for one channel. If the review panel is visible, the channel comes
     * from the review channel list's focus. Otherwise it comes from the live list's focus. It
     * returns without a request when the live list has no focus (-1).
     */
    private void getReview() {
        String element_id;
        if (llRvReview.getVisibility() == View.VISIBLE) {
            // Types 1 and 3 hold channels directly in contents; any other type nests channels one
            // level deeper, so the group index is needed as well.
            if (dateList.get(oneIndex).caterender_type == 1 || dateList.get(oneIndex).caterender_type==3) {
                int focPos = mReviewAdapter0.getFocPos();
                element_id = dateList.get(oneIndex).contents.get(focPos).element_id;
            } else {
                int towIndex = mReviewAdapter0.getFocPos();
                element_id = dateList.get(oneIndex).contents.get(twoIndex).contents.get(towIndex).element_id;
            }
        } else {
            if (dateList.get(oneIndex).caterender_type == 1 || dateList.get(oneIndex).caterender_type==3) {
                int focPos = liveTwoAdapter.getFocPos();
                if (focPos == -1) {
                    return;
                }
                element_id = dateList.get(oneIndex).contents.get(focPos).element_id;
                // Records that the channel came from the two-column live layout.
                isThree = false;
            } else {
                int towIndex = liveThreeAdapter.getFocPos();
                if (towIndex == -1) {
                    return;
                }
                // falls back to the first channel when no channel matches the focused one
                int channelIndex = 0;
                for (int i = 0; i < phychannelList.size(); i++) {
                    if (phychannelList.get(i).element_id.equals(liveThreeAdapter.getFocusPos())) {
                        channelIndex = i;
                        break;
                    }
                }
                // The group index comes from the matched physical channel rather than from
                // twoIndex, because the three-column live list can show channels from several
                // groups.
                element_id = dateList.get(oneIndex).contents.get(phychannelList.get(channelIndex).twoIndex).contents.get(towIndex).element_id;
                // Records that the channel came from the three-column live layout.
                isThree = true;
            }
        }

        loader.getReview(element_id, new AsyncDataLoadListener<ReviewBean>() {
            @Override
            public void onDataLoaded(ReviewBean reviewBean, String msg) {
                // The stop flag is one-shot: it discards exactly the next response that arrives
                // and then resets itself, so setting it again is needed to drop a later one.
                if(isStopGetReview){
                    isStopGetReview=false;
                    return;
                }
                if (reviewBean.data != null) {
                    for (int j = 0; j < dateList.get(oneIndex).contents.size(); j++) {
                        dateList.get(oneIndex).contents.get(j).focusCheck = false;
                    }
                    // twoFocusIndex must index into this channel list, or this throws.
                    dateList.get(oneIndex).contents.get(twoFocusIndex).focusCheck = true;
                    mReviewAdapter0.setData(dateList.get(oneIndex).contents);
                    mReviewAdapter0.notifyDataSetChanged();
                    reviewRecyclerChannel.scrollToPosition(twoFocusIndex);

                    oneFocusIndex = oneIndex;
                    reviewRecyclerDate.clearFocus();
                    reviewRecyclerProgram.clearFocus();

                    reviewMap = reviewBean.data;
                    reviewDateBeanList.clear();
                    reviewIndex = 0;
                    reviewProgramIndex = 0;
                    // Date order follows the map's key iteration order, so the first date shown
                    // depends on the map type the response carries.
                    Iterator<String> keys = reviewMap.keySet().iterator();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        reviewDateBeanList.add(new ReviewDateBean(key));
                    }
                    //重置日期的选中和焦点状态
                    for (int i = 0; i < reviewDateBeanList.size(); i++) {
                        reviewDateBeanList.get(i).isCheck = false;
                        reviewDateBeanList.get(i).isFocuseCheck = false;
                    }
                    if (reviewDateBeanList.size() > 0) {
                        reviewIndex = 0;
                        reviewDateBeanList.get(reviewIndex).isFocuseCheck = true;
                        mReviewAdapter.setFoucus(reviewIndex);
                        mReviewAdapter.setData(reviewDateBeanList);
                        mReviewAdapter.notifyDataSetChanged();
                    }


                    if (reviewDateBeanList.size() > 0) {
                        // The "no replay" view is hidden only when the first date has a non-null
                        // list whose first element is non-null.
                        rlNoReview.setVisibility(reviewMap.get(reviewDateBeanList.get(reviewIndex).name) != null && reviewMap.get(reviewDateBeanList.get(reviewIndex).name).size() > 0 && reviewMap.get(reviewDateBeanList.get(reviewIndex).name).get(0) != null ? View.GONE : View.VISIBLE);
                        // This may be null when the map has no list for the date, and it is passed
                        // to the adapter unchanged.
                        reviewProgramList = reviewMap.get(reviewDateBeanList.get(reviewIndex).name);
                        reviewProgramIndex = 0;
                        reviewTrueIndex = 0;
                        mReviewAdapter2.setData(reviewProgramList);
                        reviewRecyclerProgram.scrollToPosition(0);
                        mReviewAdapter2.notifyDataSetChanged();
                    }
                    //直播显示的时候，需要焦点给program
                    if (llRvReview.getVisibility() == View.GONE) {
                        reviewRecyclerProgram.requestFocus();
                    }
                    llGoLive.setVisibility(View.VISIBLE);
                    llGoReview.setVisibility(View.VISIBLE);
                    llTwoGoReview.setVisibility(View.VISIBLE);

                    // Only on the switch from live to review: the countdown, order and expiry
                    // subscriptions, pending messages 3000 to 3004, and both exchange inputs are
                    // reset before the panel slides in.
                    if (llRvReview.getVisibility() != View.VISIBLE) {
                        oneFocusIndex = oneIndex;
                        llRvReview.setVisibility(View.VISIBLE);
                        rlLoginHalfLive.setVisibility(View.GONE);
                        rlLoginHalfReview.setVisibility(View.GONE);
                        rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                        if (timeCount != null) {
                            timeCount.cancel();
                        }
                        disposeComposite1(orderDisposable);
                        disposeComposite1(buyProductExpireDisposable);
                        etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));////直播倒计时输入框颜色
                        etExchangeHalfLive.setVisibility(View.VISIBLE);
                        etExchangeHalfLive.getText().clear();
                        tvExchangeHalfLive.setVisibility(View.GONE);
                        rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                        etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));////回看倒计时输入框颜色
                        etExchangeHalfReview.setVisibility(View.VISIBLE);
                        etExchangeHalfReview.getText().clear();
                        tvExchangeHalfReview.setVisibility(View.GONE);
                        if (messageHandler != null) {
                            messageHandler.removeMessages(3000);
                            messageHandler.removeMessages(3001);
                            messageHandler.removeMessages(3002);
                            messageHandler.removeMessages(3003);
                            messageHandler.removeMessages(3004);
                        }
                        disposeComposite1(loginExpireDisposable);////登录过期订阅时间取消
                        moveReview(500);
                    }
                } else {
                    ToastUtils.shortShow("当前无回看");
                    rlNoReview.setVisibility(View.VISIBLE);
                    mReviewAdapter2.setData(null);
                    mReviewAdapter2.notifyDataSetChanged();
                    // Empties the previous schedule so no stale dates remain when a channel has no
                    // replay.
                    if (reviewMap != null && reviewMap.size() > 0) {
                        reviewMap.clear();
                    }
                }

            }
        });

    }////登录过期订阅时间

    /**
     * Width scales linearly with progress, multiplied before dividing so integer division keeps
     * precision. For example, progress 284 of max 568 with a full width of 646 gives 284 * 646 /
     * 568 = 323. Zero or negative progress or max leaves the width unchanged.
     */
    private void setViewLLRv(int progress, int max, int x646) {
        if (progress > 0 && max > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llRvReview.getLayoutParams();
            params.width = progress * x646 / max;
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            llRvReview.setLayoutParams(params);
        }
    }

    private void setViewRv(int progress, int max, int x646) {
        if (progress > 0 && max > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llRv.getLayoutParams();
            params.width = progress * x646 / max;
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            llRv.setLayoutParams(params);
        }
    }

    /**
     * Slides the live list back in from -x269 to 0 and hides the review panel straight away. Its
     * width grows as the offset shrinks toward 0.
     */
    public void levelReview(int duration) {
        isShowReview = false;
        llRv.setVisibility(View.VISIBLE);
        final int progressTemp = getResources().getDimensionPixelSize(R.dimen.x269);
        llRvReview.setVisibility(View.GONE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(llRv, "translationX", new float[]{-progressTemp, 0F});
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) ((float) animation.getAnimatedValue());
                // At the start the offset is -x269, which gives progress 0; that frame is skipped,
                // so the width stays as it was until the first later frame.
                setViewRv(progressTemp - Math.abs(progress), progressTemp, llReviewWidth);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                llRvReview.setVisibility(View.GONE);
                llLive.setVisibility(View.VISIBLE);
                llRv.setVisibility(View.VISIBLE);
            }
        });
        // The way back to live runs three times as long as the given duration, while moveReview
        // uses it unscaled.
        animatorSet.setDuration(duration * 3);
        animatorSet.start();
    }

    /**
     * Slides the review panel in from +x568 to 0 while its width grows from nothing to
     * llReviewWidth, in step with the offset.
     */
    public void moveReview(int duration) {
        isShowReview = true;
        final int progressTemp = getResources().getDimensionPixelSize(R.dimen.x568);
        ObjectAnimator animator = ObjectAnimator.ofFloat(llRvReview, "translationX", new float[]{progressTemp, 0F});
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) ((float) animation.getAnimatedValue());
                // Distance travelled so far: 0 on the first frame, which setViewLLRv skips, and
                // x568 on the last frame, which gives the full width.
                setViewLLRv(Math.abs(progressTemp - progress), progressTemp, llReviewWidth);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs after a cancel, so this forces the full width even if
                // the slide stopped part-way.
                super.onAnimationEnd(animation);
                llRv.setVisibility(View.GONE);
                setViewLLRv(llReviewWidth, llReviewWidth, llReviewWidth);
            }
        });
        animatorSet.setDuration(duration);
        animatorSet.start();
    }



    //下一频道
    public void asc() {
        // Channel keys act only when the signal-source panel, both list panels and the buy-product
        // panel are all hidden. Otherwise the key is ignored.
        if (changeSignalSource.getVisibility() == View.GONE&&llRv.getVisibility() == View.GONE
                && llRvReview.getVisibility() == View.GONE&&rlIncludeBuyProduct.getVisibility() == View.GONE) {
            //正在加载频点列表
            if (!getListFinished || phychannelList.size() <= 0) {
                return;
            }
            is_fullScreen = true;

            // Without a network connection the key does nothing and no message is shown.
            if (SystemUtils.isNetworkConnected()) {
                // "live" and "dianbo" step through channels. Any other state steps through the
                // review programmes of the day selected by reviewTrueIndex.
                if(trueState.equals("live")||trueState.equals("dianbo")) {
                    if (!isPlayFavorite) {
                        // programShortIndex is 1-based and is rebuilt from programIndex, not
                        // stepped from its own last value. At or past the end of the list it
                        // restarts: with size 5 and programIndex 5 it becomes 0, then 1 after the
                        // increment, so element 0 plays.
                        if (programIndex >= phychannelList.size()) {
                            programShortIndex = 0;
                        } else {
                            // When programIndex is 0 or negative, programShortIndex keeps its
                            // previous value and is still stepped by one below.
                            if (programIndex > 0) {
                                programShortIndex = programIndex;
                            }
                        }
                        programShortIndex++;
                        // isThree uses the same caterender_type test that is passed as the first
                        // argument to setVideoUrl.
                        isThree = phychannelList.get(programShortIndex - 1).caterender_type == 2 || phychannelList.get(programShortIndex - 1).caterender_type == 4;
                        oneIndex = phychannelList.get(programShortIndex - 1).oneIndex;
                        twoIndex = phychannelList.get(programShortIndex - 1).twoIndex;
                        threeIndex = phychannelList.get(programShortIndex - 1).threeIndex;
                        tvChannelName.setText(phychannelList.get(programShortIndex - 1).element_name);
                        tvChannelId.setText(phychannelList.get(programShortIndex - 1).element_id);
                        shortSource = "push-button";
                        setVideoUrl(phychannelList.get(programShortIndex - 1).caterender_type == 2 || phychannelList.get(programShortIndex - 1).caterender_type == 4, phychannelList.get(programShortIndex - 1), shortSource);
                        //当前频道tips
                        if (!MainLogoKeeper.getData().isEmpty()) {
                            if (JsonUtils.IsJSONObject(MainLogoKeeper.getData())) {
                                KeyValueBean keyValueBean = JsonUtils.fromJson(MainLogoKeeper.getData(), KeyValueBean.class);
                                if (keyValueBean != null) {
                                    if (keyValueBean.data != null) {
                                        if (!isDestroy(this)) {
                                            // A null keyValue is passed on as an empty string
                                            // rather than null.
                                            GlideUtils.loadImage(keyValueBean.data.keyValue == null ? "" : keyValueBean.data.keyValue, mContext, imgIcon, R.drawable.ic_launcher);
                                            if (keyValueBean.data.remark == null) {
                                                tvName.setText("");
                                            } else {
                                                // The ASCII parenthesis is checked before the
                                                // full-width one, and only the text before the first
                                                // one found is kept, so "Name(HD)" shows "Name". A
                                                // remark that starts with a bracket shows as empty.
                                                if (keyValueBean.data.remark.contains("(")) {
                                                    tvName.setText(keyValueBean.data.remark.substring(0, keyValueBean.data.remark.indexOf("(")));
                                                } else if (keyValueBean.data.remark.contains("（")) {
                                                    tvName.setText(keyValueBean.data.remark.substring(0, keyValueBean.data.remark.indexOf("（")));
                                                }else{
                                                    tvName.setText(keyValueBean.data.remark);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        disposeComposite1(channelTipsDisposable);
                        // A disposed CompositeDisposable disposes anything added to it later, so a
                        // fresh one is needed before the new timer. Disposing the old one first
                        // restarts the 10-second countdown on every key press.
                        channelTipsDisposable = new CompositeDisposable();
                        channelTipsDisposable.add(Observable.timer(10,
                                TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) {
                                        rlChannelTips.setVisibility(View.GONE);
                                        // The timer hides the tips panel once and then releases
                                        // its own container.
                                        disposeComposite1(channelTipsDisposable);
                                    }
                                }));
                    } else {
                        // favoritesProgramIndex is a 0-based index into the contents of the first
                        // dateList entry and wraps to 0 past the end. dateList must have at least
                        // one entry here.
                        favoritesProgramIndexShort = favoritesProgramIndex + 1;
                        if (favoritesProgramIndexShort >= dateList.get(0).contents.size()) {
                            favoritesProgramIndexShort = 0;
                        }
                        shortSource = "push-button";
                        setVideoUrl(false, dateList.get(0).contents.get(favoritesProgramIndexShort), shortSource);
                    }

                }else{
                    if (reviewDateBeanList != null) {
                        if (reviewDateBeanList.size() > 0) {
                            // The index is advanced before the bounds check and stepped back in
                            // the else branch. At the last programme of the day it ends up
                            // unchanged and only the toast shows.
                            reviewProgramIndex = reviewProgramIndex + 1;
                            if (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size() > 0) {
                                if (reviewProgramIndex < reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size()) {
                                    // Playback starts after a one-second delay. The callback reads
                                    // reviewProgramIndex and reviewMap only when it fires, so
                                    // several presses within that second all play the latest
                                    // index. This timer is not held in any disposable.
                                    Observable.timer(1,
                                            TimeUnit.SECONDS)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) throws Exception {
                                                    // The day's list is looked up again when the timer
                                                    // fires, so it is checked for null and empty once
                                                    // more here.
                                                    if (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name) != null && reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size() > 0) {
                                                        shortSource = "push-button";
                                                        setReviewVideoUrl(reviewProgramIndex, reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));

                                                    } else {
                                                        ToastUtils.shortShow("当前无该回放");
                                                    }
                                                }
                                            });
                                } else {
                                    reviewProgramIndex = reviewProgramIndex - 1;
                                    ToastUtils.shortShow("当前已是这天最后一个回看");
                                }
                            }
                        }
                    }

                }
            }
        }
    }


    public void desc() {
        //正在加载频点列表
        if (changeSignalSource.getVisibility() == View.GONE&&llRv.getVisibility() == View.GONE
                && llRvReview.getVisibility() == View.GONE&&rlIncludeBuyProduct.getVisibility() == View.GONE) {
            if (!getListFinished || phychannelList.size() <= 0) {
                return;
            }
            is_fullScreen = true;
            if (SystemUtils.isNetworkConnected()) {
                if(trueState.equals("live")||trueState.equals("dianbo")) {
                    if (!isPlayFavorite) {
                        // This mirrors asc but wraps at the front. With size 5, programIndex 3
                        // gives 2 (element 1), while a programIndex of 1 or less jumps to 5, the
                        // last element.
                        if (programIndex > 1) {
                            programShortIndex = programIndex;
                            programShortIndex--;
                        } else if (programIndex <= 1) {
                            programShortIndex = phychannelList.size();
                        }
                        isThree = phychannelList.get(programShortIndex - 1).caterender_type == 2 || phychannelList.get(programShortIndex - 1).caterender_type == 4;
                        oneIndex = phychannelList.get(programShortIndex - 1).oneIndex;
                        twoIndex = phychannelList.get(programShortIndex - 1).twoIndex;
                        threeIndex = phychannelList.get(programShortIndex - 1).threeIndex;
                        tvChannelName.setText(phychannelList.get(programShortIndex - 1).element_name);
                        tvChannelId.setText(phychannelList.get(programShortIndex - 1).element_id);
                        shortSource = "push-button";
                        setVideoUrl(phychannelList.get(programShortIndex - 1).caterender_type == 2 || phychannelList.get(programShortIndex - 1).caterender_type == 4, phychannelList.get(programShortIndex - 1), shortSource);
                        //当前频道tips
                        if (!MainLogoKeeper.getData().isEmpty()) {
                            if (JsonUtils.IsJSONObject(MainLogoKeeper.getData())) {
                                KeyValueBean keyValueBean = JsonUtils.fromJson(MainLogoKeeper.getData(), KeyValueBean.class);
                                if (keyValueBean != null) {
                                    if (keyValueBean.data != null) {
                                        if (!isDestroy(this)) {
                                            GlideUtils.loadImage(keyValueBean.data.keyValue == null ? "" : keyValueBean.data.keyValue, mContext, imgIcon, R.drawable.ic_launcher);
                                            if (keyValueBean.data.remark == null) {
                                                tvName.setText("");
                                            } else {
                                                if (keyValueBean.data.remark.contains("(")) {
                                                    tvName.setText(keyValueBean.data.remark.substring(0, keyValueBean.data.remark.indexOf("(")));
                                                } else if (keyValueBean.data.remark.contains("（")) {
                                                    tvName.setText(keyValueBean.data.remark.substring(0, keyValueBean.data.remark.indexOf("（")));
                                                }else{
                                                    tvName.setText(keyValueBean.data.remark);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        disposeComposite1(channelTipsDisposable);
                        // A new container is needed for the same reason as in asc, and each press
                        // restarts the 10-second countdown.
                        channelTipsDisposable = new CompositeDisposable();
                        channelTipsDisposable.add(Observable.timer(10,
                                TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) {
                                        rlChannelTips.setVisibility(View.GONE);
                                        disposeComposite1(channelTipsDisposable);
                                    }
                                }));
                    } else {
                        // Stepping back from index 0 wraps to the last favourite.
                        favoritesProgramIndexShort = favoritesProgramIndex - 1;
                        if (favoritesProgramIndexShort < 0) {
                            favoritesProgramIndexShort = dateList.get(0).contents.size() - 1;
                        }
                        shortSource = "push-button";
                        setVideoUrl(false, dateList.get(0).contents.get(favoritesProgramIndexShort), shortSource);
                    }
                }else{

                    if (reviewDateBeanList != null) {
                        if (reviewDateBeanList.size() > 0) {
                            // Going back works the same way. Below 0 the index is restored to 0
                            // and the toast shows.
                            reviewProgramIndex = reviewProgramIndex - 1;
                            if (reviewProgramIndex >= 0) {
                                Observable.timer(1,
                                        TimeUnit.SECONDS)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) throws Exception {
                                                if (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name) != null && reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size() > 0) {
                                                    shortSource = "push-button";
                                                    setReviewVideoUrl(reviewProgramIndex, reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));

                                                } else {
                                                    ToastUtils.shortShow("当前无该回放");
                                                }
                                            }
                                        });
                            } else {
                                reviewProgramIndex = reviewProgramIndex + 1;
                                ToastUtils.shortShow("当前已是这天第一个回看");
                            }
                        }
                    }
                }
            }

        }
    }



    /**
     * Only key-down events drive the player. Key-up and the other actions fall through to the
     * default dispatch, except that nothing gets through while the update log is showing.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        // The update log result view is modal: every key is consumed while it is visible, and only
        // Center, Enter or Back close it.
        if (llUpdateLogResult.getVisibility() == View.VISIBLE) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_BACK) {
                llUpdateLogResult.setVisibility(View.GONE);
            }
            return true;
        }
        if (action == KeyEvent.ACTION_DOWN) {
            // Removing before re-posting keeps at most one 10086 pending, so it fires 1 second
            // after the last key press rather than once per press.
            messageHandler.removeMessages(10086);
            messageHandler.sendEmptyMessageDelayed(10086, 1000);
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Up switches channels only when no login, buy or renew panel covers the
                    // player, and only when ClickUtils1.isFastClick() does not report true.
                    if (rlfullScreenWechatLogin.getVisibility() == View.GONE && rlIncludeBuyProduct.getVisibility() == View.GONE && llRenewDatail.getVisibility() == View.GONE && llUpdateLogResult.getVisibility() != View.VISIBLE) {
                        if (!ClickUtils1.isFastClick()) {
                            Log.e("bbbbbb_开始上下键切台", String.valueOf(System.currentTimeMillis()));
                            // The channel order decides the direction: with "asc" Up calls asc(),
                            // with "desc" it calls desc(). Down does the reverse.
                            if (sequence.equals("asc")) {
                                asc();
                            } else if (sequence.equals("desc")) {
                                if (llRenewDatail.getVisibility() == View.VISIBLE) {
                                    if (scrollY < 5) {
                                        return true;
                                    } else {
                                        desc();
                                    }
                                } else {
                                    desc();
                                }
                            }
                        }
                    }
                    // The same key also steps the selection in whichever wheel holds focus. Moving
                    // up stops at index 0.
                    if (signalRv.hasFocus()
                            ) {
                        if (mSeletion > 0) {
                            mSeletion--;
                            signalRv.setSelectedItemPosition(mSeletion);
                        } else {
                            mSeletion = 0;
                        }
                    } else if (playerRv.hasFocus()) {
                        if (mSeletion2 > 0) {
                            mSeletion2--;
                            playerRv.setSelectedItemPosition(mSeletion2);
                        } else {
                            mSeletion2 = 0;
                        }
                    } else if (feedBackRv.hasFocus()) {
                        if (mSeletion3 > 0) {
                            mSeletion3--;
                            feedBackRv.setSelectedItemPosition(mSeletion3);
                        } else {
                            mSeletion3 = 0;
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (rlfullScreenWechatLogin.getVisibility() == View.GONE && rlIncludeBuyProduct.getVisibility() == View.GONE && llRenewDatail.getVisibility() == View.GONE && llUpdateLogResult.getVisibility() != View.VISIBLE) {
                        if (!ClickUtils1.isFastClick()) {
                            Log.e("bbbbbb_开始上下键切台", String.valueOf(System.currentTimeMillis()));
                            if (sequence.equals("asc")) {
                                if (llRenewDatail.getVisibility() == View.VISIBLE) {
                                    if (scrollY < 5) {
                                        return true;
                                    } else {
                                        desc();
                                    }
                                } else {
                                    desc();
                                }
                            } else if (sequence.equals("desc")) {
                                asc();
                            }
                        }
                    }
                    if (signalRv.hasFocus()
                            ) {
                        if (mSeletion <= signalList.size() - 1) {
                            mSeletion++;
                            signalRv.setSelectedItemPosition(mSeletion);
                        } else {
                            mSeletion = signalList.size() - 1;
                        }

                    } else if (playerRv.hasFocus()) {
                        if (mSeletion2 <= playerList.size() - 1) {
                            mSeletion2++;
                            playerRv.setSelectedItemPosition(mSeletion2);
                        } else {
                            mSeletion2 = playerList.size() - 1;
                        }
                    } else if (feedBackRv.hasFocus()) {
                        if (mSeletion3 < feedBackList.size() - 1) {
                            mSeletion3++;
                            feedBackRv.setSelectedItemPosition(mSeletion3);
                        } else {
                            mSeletion3 = feedBackList.size() - 1;
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // The guide pages run from pos 0 to 3. Left steps back one page and does
                    // nothing on page 0, but the key is consumed either way.
                    if (rlGuideLayout.getVisibility() == View.VISIBLE) {
                        if (pos == 1) {
                            pos = 0;
                            ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide1));
                        } else if (pos == 2) {
                            pos = 1;
                            ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide2));
                        } else if (pos == 3) {
                            pos = 2;
                            ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide3));
                            tvMac.setVisibility(View.GONE);
                        }
                        return true;
                    }
                    // Seeking with Left is allowed only when no channel list, loading view or
                    // signal-source panel is showing.
                    if (llRv.getVisibility() == View.GONE
                            && llRvReview.getVisibility() == View.GONE
                            && rlProgressLoading.getVisibility() == View.GONE
                            && changeSignalSource.getVisibility() == View.GONE
                            ) {
                        // Pending 1007 and 1009 messages are dropped before the seek starts.
                        mHandlerHost.removeMessages(1007);
                        mHandlerHost.removeMessages(1009);
                        isSeek = true;
                        // isSeektime records whether the seek view was already on screen when the
                        // key went down.
                        if (mSeekView.getVisibility() == View.VISIBLE) {
                            isSeektime = true;
                            LogUtil.i("--------------------------------------!55isSeektime:" + isSeektime);
                        } else {
                            isSeektime = false;
                            LogUtil.i("--------------------------------------!55isSeektime:" + isSeektime);
                        }
                        // Only a held key (repeat count above 0) on a live stream with no positive
                        // duration starts a time-shift. A single press falls through to focus
                        // moves.
                        if (event.getRepeatCount() > 0 && trueState.equals("live")) {
                            if (mMediaPlayer != null && mMediaPlayer.getDuration() <= 0) {
                                // isLiveBackSeek makes the time-shift window get set up only once,
                                // on the first repeat; it is cleared at the end of this block.
                                if (isLiveBackSeek) {
                                    nowDate = TimeUtils.getNowSpTime();
                                    backDate = TimeUtils.getBackTime();
                                    // getBackTime() must give three colon-separated integers,
                                    // since parseInt or the index into the split array throws
                                    // otherwise.
                                    String[] backTimeFormat = backDate.split(":");
                                    // This converts HH:mm:ss to milliseconds, e.g. "01:02:03"
                                    // becomes (3600 + 120 + 3) * 1000 = 3723000.
                                    backSpTime = ((Integer.parseInt(backTimeFormat[0]) * 60 * 60) + (Integer.parseInt(backTimeFormat[1]) * 60) + Integer.parseInt(backTimeFormat[2])) * 1000;
                                    // The window is 2 hours: 2 * 60 * 60 * 1000 = 7200000 ms, and
                                    // the position starts at its end.
                                    mTempPosition = (int) ((2 * 60 * 60 * 1000));
                                    LogUtil.w("isSeektime312111-" + mTempPosition);
                                    timeShiftPosition = (int) mTempPosition;
                                    // With the position at 7200000, the window start comes out as
                                    // 0.
                                    timeShiftStartPosition = timeShiftPosition - (2 * 60 * 60 * 1000);
                                    isLiveBackSeek = false;
                                }
                                switchPanel(6);

                                return true;

                            }

                        }


                        // On-demand content with a known duration opens the seek panel with
                        // switchPanel(4) instead of moving focus.
                        if (!trueState.equals("live") && mMediaPlayer != null && mMediaPlayer.getDuration() > 0) {
                            switchPanel(4);
                            return true;
                        }

                    }

                    // The settings focus chain runs tvFavorite, signalRv, playerRv, feedBackRv.
                    // Left moves one step back along it, and each move restarts the hide timer.
                    if (signalRv.hasFocus()) {
                        tvFavorite.requestFocus();
                        resetSettingShowTime();
                        break;
                    }
                    if (feedBackRv.hasFocus()) {
                        playerRv.requestFocus();
                        resetSettingShowTime();
                        break;
                    }
                    if (playerRv.hasFocus()) {
                        signalRv.requestFocus();
                        resetSettingShowTime();
                        break;
                    }

                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    // Each login panel acts on Enter only while its code-expired view is visible.
                    // The full-screen login passes 1 when it was opened for favorites and 0
                    // otherwise.
                    if (rlfullScreenWechatLogin.getVisibility() == View.VISIBLE && llCodeExpireFullScreen.getVisibility() == View.VISIBLE) {
                        if (isFavoritesLogin) {
                            showLoginFull(1);
                        } else {
                            showLoginFull(0);
                        }
                    } else if (rlLoginHalfLive.getVisibility() == View.VISIBLE && llCodeExpireHalfLive.getVisibility() == View.VISIBLE) {
                        showLoginLive();
                    } else if (rlLoginHalfReview.getVisibility() == View.VISIBLE && llCodeExpireHalfReview.getVisibility() == View.VISIBLE) {
                        showLoginReview();
                    } else if (rlUserLogin.getVisibility() == View.VISIBLE && llCodeExpireUser.getVisibility() == View.VISIBLE) {
                        if (btnUser.hasFocus()) {
                            loginUser(3);
                        } else if (mAddProgramLinearLayout.hasFocus()) {
                            loginUser(4);
                        } else if (llVip.hasFocus()) {
                            loginUser(5);
                        }
                    } else if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE && llBuyProductCodeExpireFullScreen.getVisibility() == View.VISIBLE && vgProduct.hasFocus()) {
                        // The second argument of chargeCreate tells the panels apart: 0 for full
                        // screen, 1 for half live, 2 for half review and 3 for the VIP buy panel.
                        chargeCreate(expireId, 0);
                    } else if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE && llBuyProductCodeExpireHalfLive.getVisibility() == View.VISIBLE && vgProductHalfLive.hasFocus()) {
                        chargeCreate(expireId, 1);
                    } else if (rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE && llBuyProductCodeExpireHalfReview.getVisibility() == View.VISIBLE && vgProductHalfReview.hasFocus()) {
                        chargeCreate(expireId, 2);
                    } else if (rlIncludeVipBuyProduct.getVisibility() == View.VISIBLE && llIncludeVipBuyProductCodeExpire.getVisibility() == View.VISIBLE && vgIncludeVipBuyProduct.hasFocus()) {
                        chargeCreate(expireId, 3);
                    }
                    // a typed channel number jumps to that channel
                    if (tvNumber.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(tvNumber.getText().toString())) {
                        // Pending work in jumpDisposable is dropped before jumping by hand.
                        disposeComposite(jumpDisposable);
                        boolean inList = channelIdInProgram(jumpNumber);

                        if (inList) {
                            is_fullScreen = true;
                            tvNumber.setVisibility(View.GONE);
                            // programShortIndex is used as a 1-based index into phychannelList.
                            // Channels with caterender_type 2 or 4 pass true as the first
                            // argument.
                            setVideoUrl(phychannelList.get(programShortIndex - 1).caterender_type == 2 ||phychannelList.get(programShortIndex - 1).caterender_type==4 ? true : false, phychannelList.get(programShortIndex - 1), shortSource);
                        } else {
                            ToastUtils.shortShow("无此频道编号，请重新输入");
                            tvNumber.setVisibility(View.GONE);

                        }
                        // The typed number is cleared whether or not the jump succeeded. Returning
                        // true keeps this Enter from also opening the menu.
                        jumpNumber = "";
                        tvNumber.setText(jumpNumber);
                        return true;
                    }
                    // The menu opens only when no panel is showing. An INVISIBLE seek view counts
                    // as showing too, because the check is against GONE.
                    if (llRv.getVisibility() == View.VISIBLE
                            || llRvReview.getVisibility() == View.VISIBLE
                            || llSetting.getVisibility() == View.VISIBLE
                            || mAddProgramRelative.getVisibility() == View.VISIBLE
                            || rlContact.getVisibility() == View.VISIBLE
                            || rlUser.getVisibility() == View.VISIBLE
                            || changeSignalSource.getVisibility() == View.VISIBLE
                            || rlIncludeBuyProduct.getVisibility() == View.VISIBLE
                            || mSeekView.getVisibility() != View.GONE
                            || rlIncludeVipExchangeProduct.getVisibility() == View.VISIBLE
                            || rlIncludeVipBuyProduct.getVisibility() == View.VISIBLE
                            ) {
                    } else {
                        callMenu();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Right steps forward through the guide pages and hides tvMac on every step.
                    // Right on the last page closes the guide.
                    if (rlGuideLayout.getVisibility() == View.VISIBLE) {
                        if (pos == 0) {
                            pos = 1;
                            ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide2));
                            tvMac.setVisibility(View.GONE);
                        } else if (pos == 1) {
                            pos = 2;
                            ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide3));
                            tvMac.setVisibility(View.GONE);
                        } else if (pos == 2) {
                            pos = 3;
                            ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide4));
                            tvMac.setVisibility(View.GONE);
                        } else if (pos == 3) {
                            rlGuideLayout.setVisibility(View.GONE);
                        }
                        return true;
                    }
                    if (mMediaPlayer != null
                            && llRv.getVisibility() == View.GONE
                            && llRvReview.getVisibility() == View.GONE
                            && rlProgressLoading.getVisibility() == View.GONE
                            && changeSignalSource.getVisibility() == View.GONE) {
                        mHandlerHost.removeMessages(1007);
                        mHandlerHost.removeMessages(1009);
                        isSeek = true;
                        if (mSeekView.getVisibility() == View.VISIBLE) {
                            isSeektime = true;
                            LogUtil.i("--------------------------------------!44isSeektime:" + isSeektime);
                        } else {
                            isSeektime = false;
                            LogUtil.i("--------------------------------------!44isSeektime:" + isSeektime);
                        }
                        // A held Right on live opens switchPanel(5) only once isLiveBackSeek has
                        // been cleared, which the held-Left branch does after setting up the
                        // time-shift window.
                        if (event.getRepeatCount() > 0 && trueState.equals("live")) {
                            if (mMediaPlayer != null && mMediaPlayer.getDuration() <= 0) {
                                if (!isLiveBackSeek) {
                                    switchPanel(5);
                                    return true;
                                }
                            }
                        }
                        // On-demand content with a known duration opens the seek panel with
                        // switchPanel(3).
                        if (!trueState.equals("live") && mMediaPlayer != null && mMediaPlayer.getDuration() > 0) {
                            switchPanel(3);
                            return true;
                        }

                    }

                    // Right moves one step forward along the focus chain tvFavorite, signalRv,
                    // playerRv, feedBackRv, and each move restarts the hide timer.
                    if (tvFavorite.hasFocus()) {
                        signalRv.requestFocus();
                        resetSettingShowTime();
                        break;
                    }
                    if (signalRv.hasFocus()) {
                        playerRv.requestFocus();
                        resetSettingShowTime();
                        break;
                    }

                    if (playerRv.hasFocus()) {
                        feedBackRv.requestFocus();
                        resetSettingShowTime();
                        break;
                    }
                    break;
                // Menu is always consumed here, so the default dispatch never sees it.
                case KeyEvent.KEYCODE_MENU:
                    callKeycodeMenu();
                    return true;
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The label shows the action the button will take: "取消收藏" when the channel is already a
     * favorite, "添加收藏" when it is not.
     */
    private void setIsFavorite(boolean isFavorite) {
        if (isFavorite) {
            tvFavorite.setText("取消收藏");
            // The icon load is skipped once isDestroy(this) reports true.
            if (!isDestroy(this)) {
                GlideUtils.loadLocalImage(R.drawable.ic_cancel_collection, mContext, ivIsFavorite);
            }
        } else {
            tvFavorite.setText("添加收藏");
            if (!isDestroy(this))
                GlideUtils.loadLocalImage(R.drawable.ic_add_collection, mContext, ivIsFavorite);
        }
    }

    // hides the signal source panel after 5 seconds without focus changes
    private void resetSettingShowTime() {
        // The previous countdown is cleared and a new container is made, so each call restarts the
        // full 5 seconds instead of adding a second timer.
        settingDisposable.clear();
        settingDisposable = new CompositeDisposable();
        // The interval first ticks after 5 seconds. Its later one-second ticks never arrive,
        // because the first tick disposes the subscription. The tick is observed on the main
        // thread, because it changes a view.
        settingDisposable.add(Observable.interval(5, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        changeSignalSource.setVisibility(View.GONE);
                        disposeComposite(settingDisposable);
                    }
                }));
    }



    // Checks playback rights for the chosen channel, then either plays it and refreshes
    // the lists and program guide, or shows the login or purchase panels.
    private void setVideoUrl(boolean isThreeLevel, LiveBeanNew.Contents contents, String title_name) {
        // Reset before each request; only the callback sets canRight back to true, and only on the
        // failure and no-rights paths.
        playStateTemp="live";canRight=false;
        if (llRvReview.getVisibility() == View.VISIBLE) {
            llRvReview.setVisibility(View.GONE);
            llRv.setVisibility(View.VISIBLE);
        }

        // contents.programIndex is 1-based, so the lookup below subtracts one; a value of 0 would
        // throw.
        programShortIndex = contents.programIndex;

        if (isPlayFavorite) {
            // Favourites sit in entry 0 of dateList, so their indexes come from
            // favoritesProgramIndexShort, not from the channel number.
            videoShortName = dateList.get(0).contents.get(favoritesProgramIndexShort).element_name;
            oneIndex = dateList.get(0).contents.get(favoritesProgramIndexShort).oneIndex;
            twoIndex = dateList.get(0).contents.get(favoritesProgramIndexShort).twoIndex;
            threeIndex = dateList.get(0).contents.get(favoritesProgramIndexShort).threeIndex;
        } else {
            videoShortName = phychannelList.get(programShortIndex - 1).element_name;
            oneIndex = phychannelList.get(programShortIndex - 1).oneIndex;
            twoIndex = phychannelList.get(programShortIndex - 1).twoIndex;
            threeIndex = phychannelList.get(programShortIndex - 1).threeIndex;
        }

        // Counted on every call, even when the guard below sends no request.
        requestUrl++;

        isShortThree = isThreeLevel;
        // The request is sent only when oneIndex points at a non-empty group; otherwise nothing
        // changes and canRight stays false.
        if (dateList != null && dateList.size() > 0
                   && oneIndex < dateList.size() && dateList.get(oneIndex).contents != null
                   && dateList.get(oneIndex).contents.size() > 0) {
                       programId = contents.element_id;
                       channelType=contents.element_type;

            Log.e("bbbbbb_开始访问鉴权接口",System.currentTimeMillis()+"");
            // An empty open id is sent as "0".
            loader.programAuthenticationBig(programId, AcKeeper.getOpenId(this).isEmpty() ? "0" : AcKeeper.getOpenId(this),"Live","0",new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                @Override
                public void onDataLoaded(final ProgramAuthenticationBigBean urlBean, String extra) {

                    // With no data, a toast is shown. Code 0 means the channel may play. Any other
                    // code leads to the login or purchase panels.
                    if (urlBean.data != null) {
                        Log.e("bbbbbb_鉴权接口访问成功",System.currentTimeMillis()+"");
                        if (urlBean.data.code == 0) {

                            if (isPlayFavorite) {
                                favoritesProgramIndex = favoritesProgramIndexShort;
                            }
                            // Leaving on-demand or review playback marks the next seek as the
                            // first one.
                            if (trueState.equals("dianbo")||trueState.equals("review")) {
                                isFirstSeek = true;
                                if (playingX>0)
                                llPlayingCircle2.setX(x21 / 3 + 11.0F);
                            }
                            source = shortSource;
                            isNormalPlay = true;
                            trackerPlayTime = System.currentTimeMillis();
                            // Computed before the exit log is sent, so the log carries the time
                            // spent on the channel being left.
                            duration = (System.currentTimeMillis() - startTimePlay) / 1000;
                            if (App.getInstance().isShiYun&&isPlaying) {
                                App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                                    @Override
                                    public void onDataLoaded(String res, String extra) {
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Runs on its own thread once auth data returns. The
                                                // event name is the lookback exit when the state was
                                                // review or time shift, else the live exit. The
                                                // timestamp is in whole seconds.
                                                SKLogUtils.LogSender("{\"event\":\"" + (trueState.equals("review") || isShiYi ? "dralador_lookback_exit" : "dralador_live_play_exit") + "\",\"properties\":" + JsonUtils.toJson(new SKLogPlayExitBean(App.getInstance().sn, App.getInstance().modelName, channelId, channel_title, programName, source, duration, App.getInstance().ip, MacKeeper.getMac(), (int) (System.currentTimeMillis() / 1000))) + "}");
                                            }
                                        }).start();
                                    }
                                });
                            }
                            programIndex=programShortIndex;
                            oneFocusIndex=isPlayFavorite?0:phychannelList.get(programIndex - 1).oneIndex;
                            rlLoginHalfLive.setVisibility(View.GONE);
                            rlLoginHalfReview.setVisibility(View.GONE);
                            rlfullScreenWechatLogin.setVisibility(View.GONE);

                            rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                            rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                            rlIncludeBuyProduct.setVisibility(View.GONE);
                            // Stops the countdown and the order and purchase expiry streams so
                            // none of them acts on the new channel.
                            if (timeCount != null) {
                                timeCount.cancel();
                            }
                            disposeComposite1(orderDisposable);
                            disposeComposite1(buyProductExpireDisposable);
                            // Clears both exchange-code inputs and restores their hint colour, so
                            // codes typed for the old channel do not carry over.
                            etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                            etExchangeHalfLive.setVisibility(View.VISIBLE);
                            etExchangeHalfLive.getText().clear();
                            tvExchangeHalfLive.setVisibility(View.GONE);
                            rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                            etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                            etExchangeHalfReview.setVisibility(View.VISIBLE);
                            etExchangeHalfReview.getText().clear();
                            tvExchangeHalfReview.setVisibility(View.GONE);

                            llGoLive.setVisibility(View.VISIBLE);
                            llGoReview.setVisibility(View.VISIBLE);
                            llTwoGoReview.setVisibility(View.VISIBLE);

                            // Drops messages 3000 to 3004 still queued from before the switch.
                            if (messageHandler != null) {
                                messageHandler.removeMessages(3000);
                                messageHandler.removeMessages(3001);
                                messageHandler.removeMessages(3002);
                                messageHandler.removeMessages(3003);
                                messageHandler.removeMessages(3004);
                            }
                            disposeComposite1(loginExpireDisposable);
                            isThree = isThreeLevel;
                            oneFocusIndex = oneIndex;
                            if (isThreeLevel) {
                                threeIndex = contents.threeIndex;
                                threeFocusIndex = contents.threeIndex;
                            } else {
                                twoIndex = contents.twoIndex;
                                twoFocusIndex = contents.twoIndex;

                                // In the two-level case, otherPos is reset to -1 on both the
                                // granted and the refused path.
                                liveTwoChannelAdapter.otherPos = -1;
                            }
                            isLiveBackSeek=true;
                            // The selection is cleared first and then set, so only the new group
                            // and channel stay marked. Reversing the order would unmark them.
                            clearCheck();
                            dateList.get(oneIndex).isCheck = true;
                            dateList.get(oneIndex).isFocuseCheck = true;
                            contents.isCheck = true;
                            contents.focusCheck = true;
                            videoId = contents.element_id;
                            channelId = contents.element_id;
                            channelType=contents.element_type;
                            videoName = contents.element_name;
                            channel_title = contents.element_name;

                            // An empty url leaves mVideoUrl at its previous value, and originalUrl
                            // copies whatever it holds.
                            if (urlBean.data.url != null && !urlBean.data.url.isEmpty()) {
                                mVideoUrl = NdkTest.decrypt(urlBean.data.url);
                            }
                            originalUrl = mVideoUrl;
                            if (urlBean.data.sourceurl != null && !urlBean.data.sourceurl.isEmpty()) {
                                mVideoUrl2 = NdkTest.decrypt(urlBean.data.sourceurl);
                            } else {
                                mVideoUrl2 = "";
                            }
                            // Rebuilt on every switch with one label per non-empty url, in url
                            // order, so the list holds 0, 1 or 2 entries.
                            signalList.clear();
                            if (mVideoUrl!=null&&!mVideoUrl.isEmpty()) {
                                signalList.add("信号源1");
                            }
                            if (mVideoUrl2!=null&&!mVideoUrl2.isEmpty()) {
                                signalList.add("信号源2");
                            }
                            signalRv.setData(signalList);
                            originalUrl2 = mVideoUrl2;
            // isLiveBackSeek was set just above, so this always runs. 2*60*60*1000 is 7 200 000
            // ms, two hours.
            if (isLiveBackSeek){
                mTempPosition = 2*60*60*1000;
            }
                            // From here the screen counts as live playback, not time shift.
                            trueState="live";
                            isShiYi=false;

                            isPlayFirst=true;

                            liveOneAdapter.setData(dateList);
                            liveOneAdapter.notifyDataSetChanged();


                            // For two-level channels both lists show the group's channels. For
                            // three-level ones they show the children of the entry at twoIndex.
                            if (!isThree) {
                                liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                                mReviewAdapter0.setData(dateList.get(oneIndex).contents);

                                liveTwoAdapter.setFocPos(contents.twoIndex);
                                liveTwoAdapter.notifyDataSetChanged();
                                liveTwoChannelAdapter.notifyDataSetChanged();
                            } else {
                                // Clears every flag in the group, then marks the entry that
                                // phychannelList records for this channel.
                                for (int i=0;i<dateList.get(oneIndex).contents.size();i++) {
                                    dateList.get(oneIndex).contents.get(i).isCheck = false;
                                    dateList.get(oneIndex).contents.get(i).focusCheck = false;
                                }
                                dateList.get(oneIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).isCheck = true;
                                dateList.get(oneIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).focusCheck = true;
                                liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                                liveTwoChannelAdapter.setData(dateList.get(oneIndex).contents);
                                liveTwoChannelAdapter.notifyDataSetChanged();
                                // twoIndex here is the value looked up at the top of the method;
                                // only the two-level branch replaces it with contents.twoIndex.
                                liveThreeAdapter.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                mReviewAdapter0.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                liveThreeAdapter.notifyDataSetChanged();
                            }
                            mReviewAdapter0.notifyDataSetChanged();

                            // Three-level channels move the list left and two-level ones move it
                            // right, with argument 0 in both cases.
                            if (isThreeLevel) {
                                moveLeft(0);
                            } else {
                                moveRight(0);
                            }
                            // When the channel list is showing, it is hidden together with the
                            // user, settings, contact and activity panels. A track is sent for
                            // each of codes 0, 2 and 1.
                            if (llRv.getVisibility() == View.VISIBLE) {
                                llRv.setVisibility(View.GONE);
                                rlContact.setVisibility(View.GONE);
                                llSetting.setVisibility(View.GONE);
                                rlUser.setVisibility(View.GONE);
                                rlUserLogin.setVisibility(View.GONE);
                                mAddProgramRelative.setVisibility(View.GONE);
                                rlAddNoprogram.setVisibility(View.GONE);
                                mActivityRelative.setVisibility(View.GONE);
                                sendTrack(0);

                                rlIncludeVipExchangeProduct.setVisibility(View.GONE);
                                sendTrack(2);
                                rlIncludeVipBuyProduct.setVisibility(View.GONE);
                                sendTrack(1);

                            } else {
                                if (llRvReview.getVisibility() == View.VISIBLE) {
                                    llRvReview.setVisibility(View.GONE);
                                }
                            }

                            // Signal source 1 plays the second url when one exists and falls back
                            // to the first. check and isSign record which url was used: 2 or 0.
                            if (SignalSourceKeeper.getSignalSource()==1){
                                if (mVideoUrl2!=null&&!mVideoUrl2.isEmpty()) {
                                    urlBean.data.check="2";
                                    playVideo(mVideoUrl2, videoId, videoName);
                                    isSign=2;
                                } else {
                                    urlBean.data.check="0";
                                    playVideo(mVideoUrl, videoId, videoName);
                                    isSign=0;
                                }
                            } else {
                                urlBean.data.check="0";
                                playVideo(mVideoUrl, videoId, videoName);
                                isSign=0;
                            }

                            // Kept only when playback was granted; the refused paths leave the
                            // stored urlBean alone.
                            LVPLPlayActivity.this.urlBean = urlBean;
                            // The time-shift list is requested before canGetTimeShiftProgram is
                            // set to true.
                            getShiyiProgramList(channelId);
                            canGetTimeShiftProgram = true;

                            Log.e("bbbbbb_开始访问节目预告接口",System.currentTimeMillis()+"");
                            loader.getnotice(channelId, new AsyncDataLoadListener<NoticeBean>() {
                                @Override
                                public void onDataLoaded(final NoticeBean noticeBean, String extra) {

                                        Log.e("bbbbbb_节目预告接口访问完毕",System.currentTimeMillis()+"");
                                    // A guide that arrives after the user has moved to another
                                    // channel is ignored, so it cannot overwrite the new channel's
                                    // tips.
                                    if (channelId.equals(noticeBean.channel_id)) {
                                        tvChannelName.setText(videoName);
                                        tvChannelId.setText(channelId);

                                        if (!MainLogoKeeper.getData().isEmpty() && JsonUtils.IsJSONObject(MainLogoKeeper.getData())) {
                                            KeyValueBean keyValueBean = JsonUtils.fromJson(MainLogoKeeper.getData(), KeyValueBean.class);
                                            // Skipped once the activity is destroyed, so Glide
                                            // gets no dead context.
                                            if (keyValueBean!=null&&keyValueBean.data!=null&&(!isDestroy(LVPLPlayActivity.this))) {
                                                GlideUtils.loadImage(keyValueBean.data.keyValue==null ? "" : keyValueBean.data.keyValue, mContext, imgIcon, R.drawable.ic_launcher);
                                                if (keyValueBean.data.remark==null) {
                                                    tvName.setText("");
                                                } else {
                                                    // The name is cut at the first ASCII or full-width
                                                    // opening bracket; "Name(HD)" and "Name（HD）" both
                                                    // give "Name". Without a bracket, the whole remark
                                                    // is kept.
                                                    tvName.setText(keyValueBean.data.remark.contains("(") ? keyValueBean.data.remark.substring(0, keyValueBean.data.remark.indexOf("(")) : keyValueBean.data.remark.contains("（") ? keyValueBean.data.remark.substring(0, keyValueBean.data.remark.indexOf("（")) : keyValueBean.data.remark);
                                                }
                                            }
                                        }

                                        rlChannelTips.setVisibility(View.VISIBLE);
                                        // Status "1" fills the now label and "2" fills the next
                                        // label. Only the first two entries are read.
                                        if (noticeBean.data != null&&noticeBean.data.size() > 0) {
                                            programName = noticeBean.data.get(0).program_name;
                                            // With two entries whose statuses do not match these
                                            // cases, one or both labels keep their earlier text.
                                            if (noticeBean.data.size() > 1) {
                                                if (noticeBean.data.get(0).status.equals("1")) {
                                                    tvNowProgram.setText(noticeBean.data.get(0).program_name);
                                                    if (noticeBean.data.get(1).status.equals("2")) {
                                                        tvNextProgram.setText(noticeBean.data.get(1).program_name);
                                                    }

                                                } else if (noticeBean.data.get(0).status.equals("2")) {
                                                    tvNextProgram.setText(noticeBean.data.get(0).program_name);
                                                    if (noticeBean.data.get(1).status.equals("1")) {
                                                        tvNowProgram.setText(noticeBean.data.get(1).program_name);
                                                    }
                                                }
                                            } else if (noticeBean.data.size() == 1) {
                                                if (noticeBean.data.get(0).status.equals("1")) {
                                                    tvNowProgram.setText(noticeBean.data.get(0).program_name);
                                                    tvNextProgram.setText("暂无节目信息");
                                                } else if (noticeBean.data.get(0).status.equals("2")) {
                                                    tvNowProgram.setText("暂无节目信息");
                                                    tvNextProgram.setText(noticeBean.data.get(0).program_name);
                                                }
                                            }
                                        } else {
                                            programName = "";
                                            tvNowProgram.setText("暂无节目信息");
                                            tvNextProgram.setText("暂无节目信息");
                                        }

                                        loader.getAdvertisementsTv(channelId, "1", new AsyncDataLoadListener<ADBean>() {
                                            @Override
                                            public void onDataLoaded(ADBean data, String extra) {
                                                // Any missing level of the ad response loads an
                                                // empty path, which clears the image instead of
                                                // leaving the last channel's ad.
                                                if (data==null||data.statusCode==null||data.data==null||data.data.size()<=0||data.data.get(0).adList==null||data.data.get(0).adList.size()<=0) {
                                                    if (!isDestroy(LVPLPlayActivity.this)) {
                                                        GlideUtils.loadCornerImage("", LVPLPlayActivity.this, ivAd, 29, false, true, false, true);
                                                    }
                                                } else {
                                                    if (!isDestroy(LVPLPlayActivity.this)) {
                                                        GlideUtils.loadCornerImage(data.data.get(0).adList.get(0).image, LVPLPlayActivity.this, ivAd, 29, false, true, false, true);
                                                    }
                                                }
                                            }
                                        });

                                        // The previous timer is disposed first, so only the latest
                                        // one fires; each switch restarts the 10 second countdown.
                                        disposeComposite1(channelTipsDisposable);
                                        channelTipsDisposable = new CompositeDisposable();
                                        channelTipsDisposable.add(Observable.timer(10, TimeUnit.SECONDS)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Consumer<Long>() {
                                                    @Override
                                                    public void accept(Long aLong) {
                                                        // Hides the tips on the main thread after 10 s and
                                                        // then releases its own disposable.
                                                        rlChannelTips.setVisibility(View.GONE);
                                                        disposeComposite1(channelTipsDisposable);
                                                    }
                                                }));
                                    }
                                }
                            });
                        } else {
                            // Not allowed to play. The requested channel is kept in the short
                            // fields, while the playing channel's fields stay as they were.
                            isNormalPlay = false;

                            short_channel_title = contents.element_name;
                            shortChannelId = contents.element_id;

                            if (!isThreeLevel) {
                                liveTwoChannelAdapter.otherPos = -1;
                            }
                            liveOneAdapter.setData(dateList);
                            liveOneAdapter.notifyDataSetChanged();
                            // caterender_type 1 or 3 refreshes the two-level list; any other value
                            // refreshes the three-level list under twoIndex.
                            if (contents.caterender_type == 1 || contents.caterender_type == 3) {
                                liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                                liveTwoAdapter.notifyDataSetChanged();
                            } else {
                                liveThreeAdapter.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                liveThreeAdapter.notifyDataSetChanged();
                            }
                            if (isThreeLevel) moveLeft(0);
                            else moveRight(0);
                            canRight = true;
                            liveTwoChannelAdapter.setData(dateList.get(oneIndex).contents);
                            liveTwoChannelAdapter.notifyDataSetChanged();
                            isHome = false;

                            // A logged-out user gets the login panel: half screen in windowed
                            // mode, full screen otherwise.
                            if (!AcKeeper.isLogin(mContext)) {
                                if (App.getInstance().isShiYun) {
                                    App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                                        @Override
                                        public void onDataLoaded(String res, String extra) {
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    SKLogUtils.LogSender("{\"event\":\"otvcloud_logon_in\",\"properties\":" + JsonUtils.toJson(new SKLogLoginBean(App.getInstance().sn, App.getInstance().modelName, App.getInstance().accessToken, contents.element_id, short_channel_title, "channel", MacKeeper.getMac(), (int) (System.currentTimeMillis() / 1000))) + "}");
                                                }
                                            }).start();
                                        }
                                    });
                                }
                                if (!is_fullScreen) {
                                    // With zero duration, the update runs straight away with the
                                    // end value. The end listener then sets the width to the
                                    // R.dimen.x169 size and the height to match parent.
                                    ValueAnimator animator = ValueAnimator.ofInt(x269, x169);
                                    animator.setDuration(0);
                                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {//数值监听
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            llIcon.getLayoutParams().width = (int) animation.getAnimatedValue();
                                            llIcon.requestLayout();
                                        }
                                    });
                                    animator.addListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llIcon.getLayoutParams();
                                            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.x169);
                                            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                                            llIcon.setLayoutParams(layoutParams);
                                        }
                                    });
                                    animator.start();
                                    // The view reset runs before the half-screen login is shown.
                                    resetView(false);
                                    showLoginLive();//显示半屏登陆页面

                                } else {
                                    showLoginFull(0);
                                    isFavoritesLogin = false;
                                }

                            } else {
                                // A logged-in user sees products only when the response lists
                                // some; with an empty list, no panel is shown.
                                if (urlBean.data != null && urlBean.data.productlist != null && urlBean.data.productlist.size() > 0) {
                                    if (App.getInstance().isShiYun) {
                                        App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                                            @Override
                                            public void onDataLoaded(String res, String extra) {
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        SKLogUtils.LogSender("{\"event\":\"otvcloud_expense_click\",\"properties\":" + JsonUtils.toJson(new SKLogOrderBean(App.getInstance().sn, App.getInstance().modelName, shortChannelId, short_channel_title, "channel", App.getInstance().ip, MacKeeper.getMac(), (int) (System.currentTimeMillis() / 1000))) + "}");
                                                    }
                                                }).start();
                                            }
                                        });
                                    }
                                    loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                        @Override
                                        public void onDataLoaded(VipInfoBean vipInfoBean, String call) {
                                            // VIP state is saved only when both flags are present;
                                            // the other user fields are written back unchanged.
                                            if (vipInfoBean != null && vipInfoBean.data != null && vipInfoBean.data.isVip != null && vipInfoBean.data.isFree != null) {
                                                AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()), AcKeeper.getHeadImg(App.getInstance()), AcKeeper.getTel(App.getInstance())
                                                        , AcKeeper.getOpenId(App.getInstance()), vipInfoBean.data.isVip, vipInfoBean.data.isFree);
                                            }
                                            // Product groups are flattened in order; groups of 2
                                            // and 3 items give a list of 5.
                                            List saveBeanList = new ArrayList<>();
                                            for (int x = 0; x < urlBean.data.productlist.size(); x++) {
                                                for (int y = 0; y < urlBean.data.productlist.get(x).list.size(); y++) {
                                                    saveBeanList.add(urlBean.data.productlist.get(x).list.get(y));
                                                }
                                            }
                                            // Windowed mode narrows the icon column and shows the
                                            // half-screen purchase panel; full screen shows the
                                            // full-screen panel.
                                            if (!is_fullScreen) {
                                                ValueAnimator animator = ValueAnimator.ofInt(x269, x169);
                                                animator.setDuration(0);
                                                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {//数值监听
                                                    @Override
                                                    public void onAnimationUpdate(ValueAnimator animation) {
                                                        llIcon.getLayoutParams().width = (int) animation.getAnimatedValue();
                                                        llIcon.requestLayout();
                                                    }
                                                });
                                                animator.addListener(new AnimatorListenerAdapter() {
                                                    @Override
                                                    public void onAnimationEnd(Animator animation) {
                                                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llIcon.getLayoutParams();
                                                        layoutParams.width = getResources().getDimensionPixelSize(R.dimen.x169);
                                                        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                                                        llIcon.setLayoutParams(layoutParams);
                                                    }
                                                });
                                                animator.start();
                                                resetView(false);
                                                setProductHalfScreenLive(saveBeanList, short_channel_title);

                                            } else {
                                                setProductFullScreen(saveBeanList, short_channel_title);
                                            }
                                        }
                                    });
                                }
                            }
                        }

                    } else {
                        canRight = true;
                        ToastUtils.shortShow("该频道正在开小差，请切换频道重试");
                    }

                    // Runs 500 ms after every response, granted or not. It clears focus from all
                    // four lists when the channel list is hidden.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (llRv.getVisibility() != View.VISIBLE) {
                                recyclerOne.clearFocus();
                                recyclerTwo.clearFocus();
                                recyclerTwoChannel.clearFocus();
                                recyclerThree.clearFocus();
                            }
                        }
                    }, 500);
                }
            });
        }
    }



    /**
     * Authenticates the review program at reviewProgramIndex. On code 0 it commits focus and
     * selection and plays the returned URL. On any other code it shows the login prompt or the
     * product list. A null data field only shows a toast.
     */
    private void setReviewVideoUrl(final int reviewProgramIndex, final List<ReviewItem.ObjBean> reviewList) {
        // These two steps run even when the guard below returns, so a bad index still marks the
        // pending state as review and stops time-shift work.
        playStateTemp = "review";
        disposeComposite(timeShiftDisposable);
        // An empty list or an index past the end returns without a request. Otherwise the index is
        // used unchecked in every lookup below.
        if (reviewList.size() <= 0 || reviewProgramIndex >= reviewList.size()) {
            return;
        }
        videoShortName = reviewList.get(reviewProgramIndex).program_name;
        mStartDateTime = reviewList.get(reviewProgramIndex).start_date_time;

        startTimeShiyi = TimeUtils.date2TimeStamp(mStartDateTime,"yyy-MM-dd HH:mm:ss" );
        // Keeps only the part after the first space, so a value of the form "<date> 12:30:00"
        // gives "12:30:00". With no space, mStartDateTime2 keeps its previous value.
        String[] split = mStartDateTime.split(" ");
        if (split.length > 1) {
            mStartDateTime2 = split[1];
        }
        // An empty open id is sent as "0". The request is for the review type with "0" as the last
        // parameter.
        loader.programAuthenticationBig(reviewList.get(reviewProgramIndex).id, AcKeeper.getOpenId(this).isEmpty() ? "0" : AcKeeper.getOpenId(this),
                "Review",
                "0",
                new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                    @Override
                    public void onDataLoaded(ProgramAuthenticationBigBean urlBeanResult, String errMsg) {
                        if (urlBeanResult.data != null) {
                            if (urlBeanResult.data.code == 0) {
                                // The pending source, channel index and title become the current
                                // ones only after authentication succeeds.
                                source = shortSource;
                                isNormalPlay = true;
                                // Start of the new play, taken before the previous duration is
                                // computed.
                                trackerPlayTime = System.currentTimeMillis();

                                // Seconds the previous program played, computed before any field
                                // is switched to the new program. Integer division truncates: a
                                // start 90,500 ms earlier gives 90.
                                duration = (System.currentTimeMillis() - startTimePlay)/(1000L);

                                // Events are sent only when isShiYun is set, after getAuthData
                                // answers, on a new thread.
                                if (App.getInstance().isShiYun){
                                    App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                                        @Override
                                        public void onDataLoaded(String response, String errMsg) {
                                            // The exit event reads trueState, isShiYi, source and
                                            // the channel and program fields when this thread
                                            // runs, not when the callback is queued, so it reports
                                            // whatever values those fields hold at that moment.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    StringBuilder builder = new StringBuilder();
                                                    // The event is a lookback exit when the state being
                                                    // left was review or time-shift, otherwise a live
                                                    // exit. The timestamp is in whole seconds, cast to
                                                    // int.
                                                    builder.append("{\"event\":\"").append((trueState.equals("review") || isShiYi) ? "dralador_lookback_exit" : "dralador_live_play_exit").append("\",");
                                                    builder.append("\"properties\":");
                                                    builder.append(JsonUtils.toJson(new SKLogPlayExitBean(App.getInstance().sn, App.getInstance().modelName,channelId,channel_title,programName,
                                                            (trueState.equals("review") && source.equals("menu")) ? "menu_Lookback" : source,duration,App.getInstance().ip,MacKeeper.getMac(),(int)(System.currentTimeMillis()/1000L))));
                                                    builder.append("}");
                                                    SKLogUtils.LogSender(builder.toString());
                                                }
                                            }).start();
                                        }
                                    });
                                }


                                channelId = reviewList.get(reviewProgramIndex).channel_id;

                                // Copies the pending index and title into the current ones.
                                programIndex = programShortIndex;
                                channel_title = short_channel_title;

                                //焦点位置记住
                                twoIndex = twoFocusIndex;
                                threeIndex = threeFocusIndex;
                                // Levels two and three take the focused index as the selection,
                                // but level one goes the other way: its selection becomes its
                                // focus.
                                oneFocusIndex = oneIndex;

                                // The remembered copies are taken after the assignments above, so
                                // they hold the committed indexes.
                                oneIndexRember = oneIndex;
                                threeIndexRember = threeIndex;
                                twoIndexRember = twoIndex;
                                rlLoginHalfLive.setVisibility(View.GONE);
                                rlLoginHalfReview.setVisibility(View.GONE);
                                rlfullScreenWechatLogin.setVisibility(View.GONE);
                                rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                                rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                                rlIncludeBuyProduct.setVisibility(View.GONE);
                                // The countdown and the order and purchase subscriptions belong to
                                // the prompts hidden above, so they are stopped together with
                                // them.
                                if (timeCount != null) {
                                    timeCount.cancel();
                                }
                                disposeComposite1(orderDisposable);
                                disposeComposite1(buyProductExpireDisposable);

                                // Resets the exchange input to empty with its hint colour and
                                // hides the text view shown in its place.
                                etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                etExchangeHalfReview.setVisibility(View.VISIBLE);
                                etExchangeHalfReview.getText().clear();
                                tvExchangeHalfReview.setVisibility(View.GONE);

                                // Pending messages with these codes are dropped so that none of
                                // them fire after the switch to the new program.
                                if (messageHandler != null) {
                                    messageHandler.removeMessages(3000);
                                    messageHandler.removeMessages(3001);
                                    messageHandler.removeMessages(3002);
                                    messageHandler.removeMessages(3003);
                                    messageHandler.removeMessages(3004);
                                }
                                disposeComposite1(loginExpireDisposable);
                                programId = reviewList.get(reviewProgramIndex).channel_id;
                                channelType = "Review";
                                // The qualified name is needed because the parameter shadows the
                                // field.
                                LVPLPlayActivity.this.reviewProgramIndex = reviewProgramIndex;
                                isPause = false;
                                reviewTrueIndex = reviewIndex;
                                isLiveBackSeek = true;
                                // Every check flag is cleared first, and then only the committed
                                // path is marked. The marking relies on oneIndex, twoIndex and
                                // threeIndex being valid for dateList.
                                clearCheck();

                                // Type 2 categories have three levels and hand their contents to
                                // the channel adapter. Other types have two levels and only
                                // refresh the two-level adapter.
                                if (dateList.get(oneIndex).caterender_type == 2) {

                                    dateList.get(oneIndex).isCheck = true;
                                    dateList.get(oneIndex).isFocuseCheck = true;

                                    dateList.get(oneIndex).contents.get(twoIndex).isCheck = true;
                                    dateList.get(oneIndex).contents.get(twoIndex).focusCheck = true;

                                    liveTwoChannelAdapter.setData(dateList.get(oneIndex).contents);
                                    liveTwoChannelAdapter.notifyDataSetChanged();

                                    dateList.get(oneIndex).contents.get(twoIndex).contents.get(threeIndex).isCheck = true;
                                    dateList.get(oneIndex).contents.get(twoIndex).contents.get(threeIndex).focusCheck = true;

                                    liveThreeAdapter.notifyDataSetChanged();

                                } else {
                                    dateList.get(oneIndex).contents.get(twoIndex).isCheck = true;
                                    dateList.get(oneIndex).contents.get(twoIndex).focusCheck = true;
                                    dateList.get(oneIndex).isCheck = true;
                                    dateList.get(oneIndex).isFocuseCheck = true;
                                    liveTwoAdapter.notifyDataSetChanged();
                                }

                                // reviewTrueIndex was just copied from reviewIndex and must be a
                                // valid position in reviewDateBeanList.
                                reviewDateBeanList.get(reviewTrueIndex).isCheck = true;
                                reviewDateBeanList.get(reviewTrueIndex).isFocuseCheck = true;

                                reviewList.get(reviewProgramIndex).isCheck = true;

                                mReviewAdapter2.setData(reviewList);

                                // With no url in the response, mVideoUrl keeps the value from the
                                // previous play. A missing sourceurl instead resets mVideoUrl2 to
                                // empty.
                                if (urlBeanResult.data.url != null && !urlBeanResult.data.url.isEmpty()) {
                                    mVideoUrl = NdkTest.decrypt(urlBeanResult.data.url);
                                }
                                if (urlBeanResult.data.sourceurl != null && !urlBeanResult.data.sourceurl.isEmpty()) {
                                    mVideoUrl2 = NdkTest.decrypt(urlBeanResult.data.sourceurl);
                                } else {
                                    mVideoUrl2 = "";
                                }
                                originalUrl = mVideoUrl;
                                videoId = reviewList.get(reviewProgramIndex).id;
                                channelId = reviewList.get(reviewProgramIndex).channel_id;
                                channelType = "Review";
                                videoName = reviewList.get(reviewProgramIndex).program_name;
                                programName = reviewList.get(reviewProgramIndex).program_name;
                                trueState = "review";

                                // Labels are added only for non-empty URLs, so the list has zero,
                                // one or two entries. If only the second URL exists, its label
                                // sits alone at position 0.
                                signalList.clear();
                                if (mVideoUrl != null && !mVideoUrl.isEmpty()) {
                                    signalList.add("信号源1");
                                }
                                if (mVideoUrl2 != null && !mVideoUrl2.isEmpty()) {
                                    signalList.add("信号源2");
                                }
                                signalRv.setData(signalList);
                                isShiYi = false;

                                // A stored preference of 1 picks the second source only when it
                                // exists; otherwise the first URL plays. The choice is written
                                // into check before the bean is kept in urlBean.
                                if (SignalSourceKeeper.getSignalSource() == 1 && mVideoUrl2 != null && !mVideoUrl2.isEmpty()) {
                                    urlBeanResult.data.check = "2";

                                    playVideo(mVideoUrl2, videoId, videoName);
                                } else {
                                    urlBeanResult.data.check = "0";
                                    playVideo(mVideoUrl, videoId, videoName);
                                }
                                urlBean = urlBeanResult;

                                // Only one overlay is closed. The channel list with all its side
                                // panels is checked first, and sendTrack fires once for each panel
                                // hidden here, in the order 0, 2, 1.
                                if (llRv.getVisibility() == View.VISIBLE) {
                                    llRv.setVisibility(View.GONE);;
                                    rlContact.setVisibility(View.GONE);
                                    llSetting.setVisibility(View.GONE);
                                    rlUser.setVisibility(View.GONE);
                                    rlUserLogin.setVisibility(View.GONE);
                                    mAddProgramRelative.setVisibility(View.GONE);
                                    rlAddNoprogram.setVisibility(View.GONE);
                                    mActivityRelative.setVisibility(View.GONE);
                                    sendTrack(0);
                                    rlIncludeVipExchangeProduct.setVisibility(View.GONE);
                                    sendTrack(2);
                                    rlIncludeVipBuyProduct.setVisibility(View.GONE);
                                    sendTrack(1);

                                } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                    llRvReview.setVisibility(View.GONE);;
                                }

                                // Resets isPlayFirst so that the next play of this program counts
                                // as its first.
                                isPlayFirst = true;
                                mReviewAdapter0.notifyDataSetChanged();
                                mReviewAdapter2.notifyDataSetChanged();


                            } else {
                                // On a failed authentication every review item on every date is
                                // unchecked. reviewMap must hold an entry for each date name, or
                                // get returns null here.
                                isNormalPlay = false;
                                if (reviewDateBeanList != null) {
                                    for (int i = 0; i < reviewDateBeanList.size(); i++) {
                                        for (int j = 0; j < reviewMap.get(reviewDateBeanList.get(i).name).size(); j++) {
                                            reviewMap.get(reviewDateBeanList.get(i).name).get(j).isCheck = false;
                                        }
                                    }
                                }
                                mReviewAdapter2.notifyDataSetChanged();
                                // The channel is kept in shortChannelId so that the login and
                                // purchase events below can report it.
                                shortChannelId = reviewList.get(reviewProgramIndex).channel_id;
                                isHome = false;
                                // A user who is not logged in gets a login event and a login
                                // prompt: half-screen when not full screen, otherwise full-screen
                                // with isFavoritesLogin cleared.
                                if (!AcKeeper.isLogin(mContext)){
                                    if (App.getInstance().isShiYun){
                                        App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                                            @Override
                                            public void onDataLoaded(String response, String errMsg) {
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        SKLogUtils.LogSender("{" + "\"event\":\"" + "dralador_logon_in" + "\"," +
                                                                "\"properties\":" +
                                                                JsonUtils.toJson(new SKLogLoginBean(App.getInstance().sn,App.getInstance().modelName,
                                                                        App.getInstance().accessToken,shortChannelId,short_channel_title,
                                                                        "channel",MacKeeper.getMac(),(int)(System.currentTimeMillis()/1000L)))
                                                                + "}");
                                                    }
                                                }).start();
                                            }
                                        });
                                    }

                                    //登录
                                    if (!is_fullScreen){
                                        showLoginReview();
                                    }else {
                                        showLoginFull(0);
                                        isFavoritesLogin = false;
                                    }
                                }else {
                                    // A logged-in user gets a purchase-click event and a VIP
                                    // lookup, and then the product list is shown.
                                    if (App.getInstance().isShiYun) {
                                        App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                                            @Override
                                            public void onDataLoaded(String response, String errMsg) {
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        SKLogUtils.LogSender("{" + "\"event\":\"" + "dralador_expense_click" + "\"," +
                                                                "\"properties\":" +
                                                                JsonUtils.toJson(new SKLogOrderBean(App.getInstance().sn,App.getInstance().modelName,
                                                                        shortChannelId,short_channel_title,
                                                                        "channel",App.getInstance().ip,MacKeeper.getMac(),(int)(System.currentTimeMillis()/1000L)))
                                                                + "}");
                                                    }
                                                }).start();
                                            }
                                        });
                                    }

                                    loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                        @Override
                                        public void onDataLoaded(VipInfoBean vipInfoBean, String errMsg) {
                                            if (vipInfoBean != null) {
                                                if (vipInfoBean.data != null) {
                                                    // Stored user info is refreshed only when both flags
                                                    // are present. The product list is shown even when
                                                    // the lookup returns nothing.
                                                    if (vipInfoBean.data.isVip != null && vipInfoBean.data.isFree != null) {
                                                        AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()),
                                                                AcKeeper.getHeadImg(App.getInstance()),AcKeeper.getTel(App.getInstance()),AcKeeper.getOpenId(App.getInstance()),
                                                                vipInfoBean.data.isVip, vipInfoBean.data.isFree);
                                                    }
                                                }
                                            }
                                            // Flattens the product groups in order: groups of 2
                                            // and 3 items give a list of 5.
                                            List mProductList = new ArrayList<>();
                                            for (int i = 0; i < urlBeanResult.data.productlist.size(); i++) {
                                                for (int j = 0; j < urlBeanResult.data.productlist.get(i).list.size(); j++) {
                                                    mProductList.add(urlBeanResult.data.productlist.get(i).list.get(j));
                                                }
                                            }
                                            if (!is_fullScreen){
                                                setProductHalfScreenReview(mProductList, short_channel_title);
                                            }else {
                                                setProductFullScreen(mProductList, short_channel_title);
                                            }
                                        }
                                    });

                                }
                            }
                        } else {
                            ToastUtils.shortShow("该频道正在开小差，请切换频道重试");
                        }
                    }
                });
    }



  /**
   * Does nothing until a player exists. The state is stored before the switch, so an unknown value
   * is still recorded even though no case handles it.
   */
  private void switchPanel(int mState) {
    if (mMediaPlayer == null) return;
    this.mState = mState;
    switch (mState) {
      case 0:
        mHandlerHost.removeMessages(1002);
        mHandlerHost.removeMessages(1001);
        mHandlerHost.removeMessages(1003);
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
          mMediaPlayer.start();
        }
        break;
      case 1:
        // Pausing is refused during time-shift, live playback, while llRv is shown, or while a
        // seek is still loading (isSeekLoading is set by playSeek).
        if (isShiYi || trueState.equals("live") || llRv.getVisibility() == View.VISIBLE || isSeekLoading) {
          LogUtil.i("-----\u65f6\u79fb\u548c\u76f4\u64ad\u3001llrv\u53ef\u89c1\u65f6\u3001loadding\u8fc7\u7a0b\u4e2d\u65e0\u6682\u505c\u529f\u80fd");
          break;
        }
        mSeekView.setVisibility(View.VISIBLE);
        rlProgressLoading.setVisibility(View.GONE);
        mPauseImage.setVisibility(View.VISIBLE);
        mPauseImage.setImageResource(R.drawable.stopbtm);
        mQuitView.setVisibility(View.GONE);
        mHandlerHost.removeMessages(1003);
        mHandlerHost.removeMessages(1002);
        mHandlerHost.removeMessages(1001);
        mHandlerHost.removeMessages(1007);
        mHandlerHost.removeMessages(1008);
        playPause();
        break;
      case 2:
        // Without a network the panel stays as it is and only a toast is shown.
        if (!SystemUtils.isNetworkConnected()) {
          ToastUtils.shortShow("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
          break;
        }
        mSeekView.setVisibility(View.GONE);
        isPause = false;
        // Otherwise playback restarts from a time-shift URL. String.replace swaps every "/live/"
        // segment, and the start time is today's date plus backSpTime + mTempPosition.
        if (isLiveBackSeek) {
          playStart();
        } else {
          String timeUrl = originalUrl.replace("/live/", "/timeshift/") + "&starttime=" + TimeUtils.getNowDate() + "T" +
            TimeUtils.formatTime(backSpTime + mTempPosition);
          playVideo(timeUrl, videoId, videoName);
        }
        break;
      case 3:
        mHandlerHost.removeMessages(1008);
        changeSignalSource.setVisibility(View.GONE);
        timeSeekBar.setVisibility(View.VISIBLE);
        mPauseImage.setVisibility(View.VISIBLE);
        mPauseImage.setImageResource(R.drawable.rightbtm);
        mSeekBottomPanel.setVisibility(View.VISIBLE);
        mQuitView.setVisibility(View.GONE);
        llRv.setVisibility(View.GONE);
        llRvReview.setVisibility(View.GONE);
        rlChannelTips.setVisibility(View.GONE);
        // On-demand ("dianbo") content hides the seek bar and time labels but still seeks.
        if (trueState.equals("dianbo")) {
          timeSeekBar.setVisibility(View.GONE);
          mPlayingCircleLinearLayout.setVisibility(View.GONE);
          mSeekTimeLinearLayout.setVisibility(View.GONE);
          mLookBackText.setVisibility(View.GONE);
        } else {
          mLookBackText.setVisibility(View.VISIBLE);
        }
        playSeek(true, false);
        break;
      case 4:
        mHandlerHost.removeMessages(1008);
        changeSignalSource.setVisibility(View.GONE);
        mPauseImage.setVisibility(View.VISIBLE);
        mPauseImage.setImageResource(R.drawable.leftbtm);
        mSeekBottomPanel.setVisibility(View.VISIBLE);
        mQuitView.setVisibility(View.GONE);
        llRv.setVisibility(View.GONE);
        llRvReview.setVisibility(View.GONE);
        rlChannelTips.setVisibility(View.GONE);
        if (trueState.equals("dianbo")) {
          timeSeekBar.setVisibility(View.GONE);
          mPlayingCircleLinearLayout.setVisibility(View.GONE);
          mSeekTimeLinearLayout.setVisibility(View.GONE);
          mLookBackText.setVisibility(View.GONE);
        } else {
          mLookBackText.setVisibility(View.VISIBLE);
        }
        playSeek(false, false);
        break;
      case 5:
        changeSignalSource.setVisibility(View.GONE);
        tvTimeShift.setVisibility(View.VISIBLE);
        timeSeekBar.setVisibility(View.VISIBLE);
        mPauseImage.setVisibility(View.VISIBLE);
        mPauseImage.setImageResource(R.drawable.rightbtm);
        mSeekBottomPanel.setVisibility(View.GONE);
        // The program list is requested at most once. The flag is cleared whether or not the
        // request ran.
        if (canGetTimeShiftProgram)
          getShiyiProgramList(channelId);
        canGetTimeShiftProgram = false;
        timeSeekBottomPanel.setVisibility(View.VISIBLE);
        mQuitView.setVisibility(View.GONE);
        llRv.setVisibility(View.GONE);
        llRvReview.setVisibility(View.GONE);
        rlChannelTips.setVisibility(View.GONE);

        timeSeekBar.setVisibility(View.VISIBLE);
        mPlayingCircleLinearLayout.setVisibility(View.VISIBLE);
        mSeekTimeLinearLayout.setVisibility(View.VISIBLE);
        playSeek(true, true);
        break;
      case 6:
        changeSignalSource.setVisibility(View.GONE);
        tvTimeShift.setVisibility(View.VISIBLE);
        mPauseImage.setVisibility(View.VISIBLE);
        timeSeekBar.setVisibility(View.VISIBLE);
        mPauseImage.setImageResource(R.drawable.leftbtm);
        mSeekBottomPanel.setVisibility(View.GONE);
        if (canGetTimeShiftProgram)
          getShiyiProgramList(channelId);
        canGetTimeShiftProgram = false;
        timeSeekBottomPanel.setVisibility(View.VISIBLE);
        mQuitView.setVisibility(View.GONE);
        llRv.setVisibility(View.GONE);
        llRvReview.setVisibility(View.GONE);
        rlChannelTips.setVisibility(View.GONE);
        timeSeekBar.setVisibility(View.VISIBLE);
        mPlayingCircleLinearLayout.setVisibility(View.VISIBLE);
        mSeekTimeLinearLayout.setVisibility(View.VISIBLE);
        playSeek(false, true);
        break;
      default:
        break;
    }
  }

  /**
   * Moves mTempPosition in 10000 steps, forward or back, and marks a seek as loading and dragging.
   * Only the time-shift path is bounded to 0..7200000.
   */
  private void playSeek(boolean isAdd, boolean isTimeShift) {
    isSeekLoading = true;
    isSeekDrag = true;
    messageHandler.removeMessages(3005);
    if (!isTimeShift) {
      LogUtil.i("--------------------------------------!isTimeShift");
      mHandlerHost.removeMessages(1008);
      // This is re-armed on every press, so it fires 10000 ms after the last seek, not the first.
      mHandlerHost.sendEmptyMessageDelayed(1008, 10000);
      // After completion the position is left unchanged, but the timer above has already been
      // re-armed.
      if (isCompletion) return;
      if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
        mMediaPlayer.start();
      }
      // The player position is read only on the first seek. Later presses build on mTempPosition,
      // so repeated presses add up without waiting for the player.
      if (isFirstSeek) {
        isFirstSeek = false;
        mTempPosition = getPositionInfo();
      }

      // The compound assignment already updates the field, so the net change is exactly ±10000.
      // For example, 50000 becomes 60000.
      mTempPosition = isAdd ? (mTempPosition += 10000) : (mTempPosition -= 10000);
      // At or past the end, the position is pulled 3000 before the duration, e.g. a duration of
      // 600000 gives 597000. At or below zero it becomes 1.
      if (mTempPosition >= mMediaPlayer.getDuration()) {
        mTempPosition = mMediaPlayer.getDuration() - 3000;
      } else if (mTempPosition <= 0) {
        mTempPosition = 1;
      }
      if (isSeektime) {
        refreshSeekBar(mTempPosition);
      }
      // The first press shows the seek view and schedules 1003 and 1009 after 1000 ms. Later
      // presses only re-arm 1001 at 2000 ms, so a run of quick presses leaves one pending message.
      if (mSeekView.getVisibility() == View.GONE) {
        mSeekView.setVisibility(View.VISIBLE);
        tvTimeShift.setVisibility(View.GONE);
        mHandlerHost.removeMessages(1003);
        mHandlerHost.sendEmptyMessageDelayed(1003, 1000);
        mHandlerHost.removeMessages(1009);
        mHandlerHost.sendEmptyMessageDelayed(1009, 1000);
      } else {
        mHandlerHost.removeMessages(1002);
        mHandlerHost.removeMessages(1001);
        mHandlerHost.sendEmptyMessageDelayed(1001, 2000);
      }
    } else {
      mTempPosition = isAdd ? (mTempPosition += 10000) : (mTempPosition -= 10000);
      // The range 0..7200000 matches the max set on timeSeekBar in refreshTimeSeekBar.
      if (mTempPosition <= 0l) {
        mTempPosition = 0;
      } else if (mTempPosition >= 7200000) {
        mTempPosition = 7200000;
      }
      refreshTimeSeekBar(mTempPosition);
      mHandlerHost.removeMessages(1002);
      mHandlerHost.removeMessages(1005);
      mHandlerHost.sendEmptyMessageDelayed(1005, 2000);
    }
    mSeekView.setVisibility(View.VISIBLE);
  }

  /**
   * The labels show backDate and nowDate rather than the time passed in. Nothing is updated while
   * there is no player.
   */
  private void refreshTimeSeekBar(int time) {
    if (mMediaPlayer != null) {
      timeSeekBar.setProgress(time);
      timeSeekBar.setMax((int) 7200000);
      timeCurrentPositionTime.setText(backDate);
      timeDurationTime.setText(nowDate);
    }
  }



    /**
     * Ends a time-shift or seek operation. It hides the seek panels and, unless paused,
     * re-authorises the channel and restarts playback from the returned URL.
     */
    public void doShiyi(){

        if (mMediaPlayer != null) {
            // Each seek keeps the state the user chose: it resumes unless paused, then re-arms
            // message 1003 for 1500 ms later.
            mMediaPlayer.setOnSeekCompleteListener(new OTVPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(OTVPlayer otvPlayer) {

                    if (!isPause) {
                        otvPlayer.start();
                    } else {
                        otvPlayer.pause();
                    }

                    mHandlerHost.removeMessages(1003);
                    mHandlerHost.sendEmptyMessageDelayed(1003, 1500);
                }
            });


            LogUtil.w("isSeek-------"+isSeek+"---------"+mMediaPlayer.isPlaying());

            if ( !isSeek){
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()){
                    mHandlerHost.sendEmptyMessageDelayed(1007, 5000);
                }
            }

            mHandlerHost.removeMessages(1007);
            mPauseImage.setVisibility(View.GONE);


            // isLiveBackSeek is true only when mTempPosition is at least 7200000. playPause uses
            // it to choose between the seek bar and the time-shift panel, so this must be set
            // before mTempPosition is reset to 0 below.
            isLiveBackSeek = mTempPosition >= 7200000;

            mSeekBottomPanel.setVisibility(View.GONE);
            timeSeekBottomPanel.setVisibility(View.GONE);

            LogUtil.w(timeShiftStartPosition + "SEEK_TIME_END-------222222" + timeShiftPosition);

            // While paused, no re-authorisation or replay happens; only the panels are hidden and
            // time-shift state is reset.
            if (!isPause) {
                String requestType = "Live";
                // live and dianbo use the stored channelType, review uses "Review", and any other
                // state falls back to "Live".
                if (trueState.equals("live") || trueState.equals("dianbo")) {
                    requestType = channelType;
                } else if (trueState.equals("review")) {
                    requestType = "Review";
                }

                LogUtil.w("SEEK_TIME_END-------isPause" + isPause);

                // An empty open id is sent as "0".
                loader.programAuthenticationBig(channelId,
                        AcKeeper.getOpenId(LVPLPlayActivity.this).isEmpty() ? "0" : AcKeeper.getOpenId(LVPLPlayActivity.this),
                        requestType, "0",
                        new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                            /**
                             * 节目鉴权数据接口(包括鉴权 直播/直播回看/点播 和付费产品数据)
                             */
                            @Override
                            public void onDataLoaded(ProgramAuthenticationBigBean response, String errMssage) {
                                String url ="";
                                // A reply without data gets only a toast. The current playback and
                                // overlays are left as they are.
                                if (response.data != null) {
                                    // Code 0 means playback is allowed. Every login and purchase
                                    // overlay is hidden, countdowns and order/expiry subscriptions
                                    // are cancelled, and pending messages 3000 to 3004 are dropped
                                    // before replay.
                                    if (response.data.code == 0) {

                                        rlLoginHalfLive.setVisibility(View.GONE);
                                        rlLoginHalfReview.setVisibility(View.GONE);
                                        //正常情况，播放视频
                                        rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                                        if (null != timeCount) {
                                            timeCount.cancel();
                                        }
                                        disposeComposite1(orderDisposable);
                                        disposeComposite1(buyProductExpireDisposable);

                                        etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                        etExchangeHalfLive.setVisibility(View.VISIBLE);
                                        etExchangeHalfLive.getText().clear();
                                        tvExchangeHalfLive.setVisibility(View.GONE);

                                        rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                                        etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                        etExchangeHalfReview.setVisibility(View.VISIBLE);
                                        etExchangeHalfReview.getText().clear();
                                        tvExchangeHalfReview.setVisibility(View.GONE);

                                        llGoLive.setVisibility(View.VISIBLE);
                                        llGoReview.setVisibility(View.VISIBLE);
                                        llTwoGoReview.setVisibility(View.VISIBLE);

                                        if (messageHandler != null) {
                                            messageHandler.removeMessages(3000);
                                            messageHandler.removeMessages(3001);
                                            messageHandler.removeMessages(3002);
                                            messageHandler.removeMessages(3003);
                                            messageHandler.removeMessages(3004);
                                        }
                                        disposeComposite1(loginExpireDisposable);

                                        // The URL is only decrypted when present. Otherwise
                                        // playVideo receives an empty string.
                                        if (response.data.url != null && !response.data.url.isEmpty()) {
                                            url = NdkTest.decrypt(response.data.url);
                                        }
                                        // Elapsed play time in whole seconds since startTimePlay,
                                        // e.g. 95500 ms elapsed gives 95.
                                        duration  = (System.currentTimeMillis() - startTimePlay)/1000;
                                        if(App.getInstance().isShiYun){
                                            App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                                                @Override
                                                public void onDataLoaded(String t, String message) {
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // trueState, isShiYi and duration are fields read
                                                            // when this background thread runs, not when
                                                            // playback was authorised. Reviews and time-shifted
                                                            // viewing are logged as lookback exits, everything
                                                            // else as live exits.
                                                            SKLogUtils.LogSender(new StringBuilder()
                                                                    .append("{\"event\":\"").append(trueState.equals("review")||isShiYi ? "dralador_lookback_exit" : "dralador_live_play_exit").append("\",")
                                                                    .append("\"properties\":").append(JsonUtils.toJson(new SKLogPlayExitBean(App.getInstance().sn,
                                                                    App.getInstance().modelName,
                                                                    channelId,channel_title, programName, "push-button",
                                                                    duration,App.getInstance().ip,
                                                                    MacKeeper.getMac(), (int) (System.currentTimeMillis() / 1000)))).append("}").toString());
                                                        }
                                                    }).start();
                                                }
                                            });
                                        }

                                        playVideo(url, videoId, videoName);
                                        // These resets happen after playVideo. The next pause may
                                        // fetch the time-shift program list again.
                                        isShiYi = false;

                                        isPlayFirst = true;
                                        canGetTimeShiftProgram = true;
                                    }else{
                                        // Clearing isHome keeps onPause from stopping and
                                        // releasing the player while the login or purchase overlay
                                        // is shown.
                                        isHome = false;
                                        if(!AcKeeper.isLogin(mContext)){
                                            // The visible half-screen panel decides which prompt
                                            // is shown, live or review. If neither is visible,
                                            // nothing is shown.
                                            if(llRv.getVisibility() == View.VISIBLE){
                                                showLoginLive();
                                            }else if(llRvReview.getVisibility() == View.VISIBLE){
                                                showLoginReview();
                                            }
                                        }else{
                                            loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                                /**
                                                 * 个人中心的vip信息
                                                 * 可能 会员 非会员 和普通 免费会员
                                                 * 包括免费接口
                                                 */
                                                @Override
                                                public void onDataLoaded(VipInfoBean t, String errMssage) {
                                                    // Cached user info is only updated when both isVip
                                                    // and isFree are present. Products are shown either
                                                    // way.
                                                    if(t!=null&&t.data!=null&&t.data.isVip!=null&&t.data.isFree!=null){
                                                        AcKeeper.setUserInfo(
                                                                App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()),
                                                                AcKeeper.getHeadImg(App.getInstance()), AcKeeper.getTel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()),
                                                                t.data.isVip, t.data.isFree);
                                                    }


                                                    //开始显示商品
                                                    List productlist = new ArrayList<>();

                                                    // Flattens the product groups into one list. Empty
                                                    // groups add nothing.
                                                    for(int i = 0; i < response.data.productlist.size();i++){
                                                        for(int j = 0;  j <response.data.productlist.get(i).list.size(); j++){
                                                            productlist.add(response.data.productlist.get(i).list.get(j));
                                                        }
                                                    }

                                                    if(llRv.getVisibility() == View.VISIBLE){
                                                        setProductHalfScreenLive(productlist, videoName);
                                                    }else if(llRvReview.getVisibility() == View.VISIBLE){
                                                        setProductHalfScreenReview(productlist, videoName);
                                                    }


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

            LogUtil.w("SEEK_TIME_END-------22isPause" + isPause);

            // Dropping the time-shift subscriptions and zeroing mTempPosition makes the next
            // operation start from a clean position.
            disposeComposite(timeShiftDisposable);

            mTempPosition = 0;
        }
        // This runs even when mMediaPlayer is null. Message 1002 is pushed back to 4000 ms after
        // each call while not paused.
        if (!isPause) {
            mHandlerHost.removeMessages(1002);
            mHandlerHost.sendEmptyMessageDelayed(1002, 4000);
        }
    }

    /**
     * isPause is set even if the player is not playing. The panels only change when it was
     * actually playing.
     */
    public void playPause(){
        isPause = true;
        if( mMediaPlayer != null && mMediaPlayer.isPlaying()){
            mMediaPlayer.pause();
            // Non-live content always gets the normal seek bar. Live content gets it only after a
            // long back-seek; otherwise it gets the time-shift panel.
            if (!trueState.equals("live")) {
                mSeekBottomPanel.setVisibility(View.VISIBLE);

                timeSeekBottomPanel.setVisibility(View.GONE);
            } else {
                if (isLiveBackSeek) {

                    mSeekBottomPanel.setVisibility(View.VISIBLE);

                    timeSeekBottomPanel.setVisibility(View.GONE);

                    mDurationTime.setText(getPlayTime(mMediaPlayer.getDuration()));

                    if (trueState.equals("review")) {
                        mCurrentPositionTime.setText(mStartDateTime2);
                        // The end time is startTimeShiyi plus the stream duration, formatted as
                        // "yyyy-MM-dd HH:mm:ss". Only the part after the space ("HH:mm:ss") is
                        // shown.
                        String time1 = TimeUtils.getDateToString(startTimeShiyi + mMediaPlayer.getDuration(), "yyyy-MM-dd HH:mm:ss");

                        String[] arrTime1 = time1.split(" ");
                        if (arrTime1.length > 1) {
                            mDurationTime.setText(arrTime1[1]);
                        }
                        long restoreTime2 = startTimeShiyi + mMediaPlayer.getDuration();
                        tvSeekTime2.setText(TimeUtils.setTime2(restoreTime2));
                    }

                    if (trueState.equals("dianbo")) {
                        mCurrentPositionTime.setText("00:00:00");
                    }

                } else {

                    mSeekBottomPanel.setVisibility(View.GONE);

                    // The time-shift program list is requested once. The flag is only re-armed
                    // after a successful re-authorisation in doShiyi.
                    if(canGetTimeShiftProgram) {
                        getShiyiProgramList(channelId);
                        canGetTimeShiftProgram = false;
                    }

                    timeSeekBottomPanel.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Only acts when the player exists and is not already playing. It clears isPause, shows the
     * start icon, then schedules 1003 at 1000 ms and 1007 at 2000 ms.
     */
    public void playStart(){

        LogUtil.i("--------------------playStart");

        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            isPause = false;
            mPauseImage.setVisibility(View.VISIBLE);
            mPauseImage.setImageResource(R.drawable.startbtm);
            mHandlerHost.sendEmptyMessageDelayed(1007, 2000);
            mHandlerHost.sendEmptyMessageDelayed(1003, 1000);
            mMediaPlayer.start();
        }


    }
    /**
     * Needs a live player; onPause sets mMediaPlayer to null when isHome is true.
     */
    public int getPositionInfo(){
        return  mMediaPlayer.getCurrentPosition();
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);

        // The player is only torn down when isHome is set. The authorisation-failure path clears
        // it so the player survives while the overlays are up.
        if (mMediaPlayer != null && isHome) {
            mMediaPlayer.stop();
            MediaPlayerFactory3.release();
            mMediaPlayer = null;
        }

        if(App.getInstance().isShiYun){
            duration = (System.currentTimeMillis() - startTimePlay)/1000;
            // An exit event is only sent if isPlaying is set. duration is recomputed above, so it
            // covers the whole session up to this pause.
            if(isPlaying) {
                App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                    @Override
                    public void onDataLoaded(String t, String message) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                SKLogUtils.LogSender(new StringBuilder()
                                        .append("{\"event\":\"").append(trueState.equals("review")||isShiYi ? "dralador_lookback_exit" : "dralador_live_play_exit").append("\",")
                                        .append("\"properties\":").append(JsonUtils.toJson(new SKLogPlayExitBean(App.getInstance().sn,
                                        App.getInstance().modelName,
                                        channelId,channel_title, programName, "EXIT",
                                        duration,App.getInstance().ip,
                                        MacKeeper.getMac(), (int)(System.currentTimeMillis() / 1000)))).append("}").toString());
                            }
                        }).start();
                    }
                });
            }
        }


    }


    /**
     * Re-authenticates and restarts playback on every resume after the first, provided a URL was
     * already playing. On success the purchase, login and exchange prompts are reset. On failure
     * the login or product panel is shown instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        isHome = true;
        // The first resume is skipped because isFirst is still true.
        if (!isFirst) {
            if (!mVideoUrl.equals("")) {
                String playType = "Live";
                // Live and on-demand use the program's channelType; only the review state forces
                // "Review".
                if (trueState.equals("live") || trueState.equals("dianbo")) {
                    playType = channelType;
                } else if (trueState.equals("review")) {
                    playType = "Review";
                }
                // An empty open id is sent as "0".
                loader.programAuthenticationBig(programId, AcKeeper.getOpenId(this).isEmpty() ? "0" : AcKeeper.getOpenId(this), playType, "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                    @Override
                    public void onDataLoaded(ProgramAuthenticationBigBean bean, String msg) {
                        if (bean.data != null) {
                            if (bean.data.code == 0) {
                                rlLoginHalfLive.setVisibility(View.GONE);
                                rlLoginHalfReview.setVisibility(View.GONE);
                                rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                                if (timeCount != null) {
                                    timeCount.cancel();
                                }
                                // Countdowns and pending order work are cancelled before playback
                                // restarts, so they cannot fire once access is granted.
                                disposeComposite1(orderDisposable);
                                disposeComposite1(buyProductExpireDisposable);
                                etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                etExchangeHalfLive.setVisibility(View.VISIBLE);
                                etExchangeHalfLive.getText().clear();
                                tvExchangeHalfLive.setVisibility(View.GONE);

                                rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                                etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                etExchangeHalfReview.setVisibility(View.VISIBLE);
                                etExchangeHalfReview.getText().clear();
                                tvExchangeHalfReview.setVisibility(View.GONE);
                                llGoLive.setVisibility(View.VISIBLE);
                                llGoReview.setVisibility(View.VISIBLE);
                                llTwoGoReview.setVisibility(View.VISIBLE);
                                // Queued messages 3000 to 3004 are removed together with the login
                                // countdown below.
                                if (messageHandler != null) {
                                    messageHandler.removeMessages(3000);
                                    messageHandler.removeMessages(3001);
                                    messageHandler.removeMessages(3002);
                                    messageHandler.removeMessages(3003);
                                    messageHandler.removeMessages(3004);
                                }
                                disposeComposite1(loginExpireDisposable);
                                //播放第一个地址
                                if (bean.data.url != null && !bean.data.url.isEmpty()) {
                                    // If the response has no URL, mVideoUrl keeps its previous
                                    // value and is still copied to originalUrl.
                                    mVideoUrl = NdkTest.decrypt(bean.data.url);
                                }
                                originalUrl = mVideoUrl;
                                //第二个地址
                                if (bean.data.sourceurl != null && !bean.data.sourceurl.isEmpty()) {
                                    mVideoUrl2 = NdkTest.decrypt(bean.data.sourceurl);
                                } else {
                                    mVideoUrl2 = "";
                                }
                                // The list is rebuilt in a fixed order, source 1 then source 2,
                                // skipping empty URLs. If only source 2 exists, its label sits at
                                // index 0.
                                signalList.clear();
                                if (mVideoUrl != null && !mVideoUrl.isEmpty()) {
                                    signalList.add("信号源1");
                                }
                                if (mVideoUrl2 != null && !mVideoUrl2.isEmpty()) {
                                    signalList.add("信号源2");
                                }
                                signalRv.setData(signalList);
                                originalUrl2 = mVideoUrl2;
                                if (!isLiveBackSeek && !isPause) {//是回看就去拼接时间
                                    // For a time-shifted position, the live path segment of the
                                    // chosen source becomes "/timeshift/", and a start time is
                                    // appended: today's date, "T", then the formatted sum of
                                    // backSpTime and mTempPosition. With isSign 2 this uses
                                    // originalUrl2, even when it is empty.
                                    mVideoUrl = (isSign == 0 ? originalUrl.replace("/live/", "/timeshift/") : originalUrl2.replace("/live/", "/timeshift/")) +
                                            "&starttime=" + TimeUtils.getNowDate() + "T" + TimeUtils.formatTime(backSpTime + mTempPosition);
                                }
                                // check is "2" only when source 2 is selected and has a URL.
                                // Otherwise it is "0", so an empty source 2 falls back to source
                                // 1.
                                if (isSign == 2 && mVideoUrl2 != null && !mVideoUrl2.isEmpty()) {
                                    bean.data.check = "2";
                                } else {
                                    bean.data.check = "0";
                                }
                                urlBean = bean;
                                playVideo(mVideoUrl, videoId, videoName);
                                // Marks the restarted stream as a fresh first play.
                                isPlayFirst = true;
                            } else {

                                // Authentication failed, so the next resume is not treated as
                                // returning from the home key.
                                isHome = false;
                                if (!AcKeeper.isLogin(mContext)) {
                                    // The prompt follows whichever panel is visible. If neither
                                    // is, nothing is shown.
                                    if (llRv.getVisibility() == View.VISIBLE) {
                                        showLoginLive();
                                    } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                        showLoginReview();
                                    }
                                } else {
                                    loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                        @Override
                                        public void onDataLoaded(VipInfoBean vipInfoBean, String msg) {
                                            if (vipInfoBean != null && vipInfoBean.data != null) {
                                                // The stored user info is updated only when both
                                                // flags are present; otherwise the old values stay.
                                                if (vipInfoBean.data.isVip != null && vipInfoBean.data.isFree != null) {
                                                    AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()), AcKeeper.getHeadImg(App.getInstance()), AcKeeper.getTel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()), vipInfoBean.data.isVip, vipInfoBean.data.isFree);
                                                }
                                            }
                                            // Products from every group are flattened into one
                                            // list, keeping group order.
                                            List productBeans = new ArrayList<>();
                                            for (int i = 0; i < bean.data.productlist.size(); i++) {
                                                for (int j = 0; j < bean.data.productlist.get(i).list.size(); j++) {
                                                    productBeans.add(bean.data.productlist.get(i).list.get(j));
                                                }
                                            }
                                            if (llRv.getVisibility() == View.VISIBLE) {
                                                setProductHalfScreenLive(productBeans, videoName);
                                            } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                                setProductHalfScreenReview(productBeans, videoName);
                                            }
                                        }
                                    });
                                }


                            }
                        } else {
                            // A response without data only shows a toast; playback state is left
                            // unchanged.
                            ToastUtils.shortShow("该频道正在开小差，请切换频道重试");
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with onStop. Registering the same subscriber twice makes EventBus
        // throw, so the two must stay in matching lifecycle callbacks.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Network lost: pause playback and mark isPause. Only non-live playback saves its
        // position, so a live stream never resumes from a stale offset.
        if (event.type == 5) { //网络断开时记录时间点
            isPause = true;
            if (mMediaPlayer != null) {
                mMediaPlayer.pause();
                if (!trueState.equals("live")) {
                    defaultLongValue = mMediaPlayer.getCurrentPosition();
                }
            }
            ToastUtils.shortShow("网络连接失败，请检查网络");
        } else if (event.type == 6) {
            // Network back for on-demand or review: reload mVideoUrl and let onPrepared seek back
            // to defaultLongValue.
            if (!trueState.equals("live")) { //点播回看断开的时候,如果没有播完，就接着断开时间点接着播
                try {
                    mMediaPlayer.setDataSource(mVideoUrl, 0);
                    // 设置播放器监听事件
                    mMediaPlayer.setOnCompletionListener(this);
                    mMediaPlayer.setOnErrorListener(this);
                    mMediaPlayer.setOnInfoListener(this);
                    mMediaPlayer.setLooping(false);
                    mMediaPlayer.setScreenOnWhilePlaying(true);
                    mMediaPlayer.setOnPreparedListener(new OTVPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(OTVPlayer player) {
                            player.start();
                            // Seeks only after start(), back to the position saved when the
                            // network dropped. The saved long is narrowed to int for seekTo.
                            player.seekTo((int) defaultLongValue);
                            // Each start time is recorded only once, while it is still zero.
                            // Non-review playback sends track event 5 on every prepare.
                            if (trueState.equals("review") && trackReviewStartTime == 0) {
                                trackReviewStartTime = System.currentTimeMillis();
                            }
                            if (!trueState.equals("review")) {
                                sendTrack(5);
                            }
                            if (isShiYi && trackSeekTimeShiftStartTime == 0) {
                                trackSeekTimeShiftStartTime = System.currentTimeMillis();
                            }
                        }
                    });
                    // The visibility toggle runs once per reset request and clears the flag so
                    // later reloads skip it.
                    if (doReset == 1) {
                        mMediaSurfaceView.setVisibility(View.GONE);
                        mMediaSurfaceView.setVisibility(View.VISIBLE);
                        doReset = 0;
                    }
                    mMediaPlayer.setDisplay(mMediaSurfaceView.getHolder());
                    mMediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // Live re-authenticates only when it is neither seeking back nor paused. Otherwise
                // it just switches the panel, which needs a player.
                if (!isLiveBackSeek && !isPause) {
                    String type = null;
                    // Live and on-demand authenticate with the channel's own type. Review uses
                    // "Review", and any other state falls back to "Live".
                    if (trueState.equals("live") || trueState.equals("dianbo")) {
                        type = channelType;
                    } else if (trueState.equals("review")) {
                        type = "Review";
                    } else {
                        type = "Live";
                    }

                    // An empty open id is sent as "0".
                    loader.programAuthenticationBig(programId, AcKeeper.getOpenId(LVPLPlayActivity.this).isEmpty() ? "0" : AcKeeper.getOpenId(LVPLPlayActivity.this), type, "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                        @Override
                        public void onDataLoaded(ProgramAuthenticationBigBean s, String errMsg) {
                            // A response without data shows a toast and leaves the current
                            // playback untouched.
                            if (s.data != null) {
                                // Code 0 clears every login and purchase panel, countdown and
                                // pending subscription before playing. Any other code leads to the
                                // login or product branch.
                                if (s.data.code == 0) {
                                    rlLoginHalfLive.setVisibility(View.GONE);
                                    rlLoginHalfReview.setVisibility(View.GONE);
                                    rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                                    if (timeCount != null) {
                                        timeCount.cancel();
                                    }
                                    disposeComposite1(orderDisposable);
                                    disposeComposite1(buyProductExpireDisposable);

                                    //直播半屏状态
                                    etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                    etExchangeHalfLive.setVisibility(View.VISIBLE);
                                    etExchangeHalfLive.getText().clear();
                                    tvExchangeHalfLive.setVisibility(View.GONE);

                                    //回看半屏状态
                                    rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                                    etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                    etExchangeHalfReview.setVisibility(View.VISIBLE);
                                    etExchangeHalfReview.getText().clear();
                                    tvExchangeHalfReview.setVisibility(View.GONE);
                                    llGoLive.setVisibility(View.VISIBLE);
                                    llGoReview.setVisibility(View.VISIBLE);
                                    llTwoGoReview.setVisibility(View.VISIBLE);
                                    // Drops every pending 3000–3004 message so nothing queued
                                    // before authorization fires afterwards.
                                    if (messageHandler != null) {
                                        messageHandler.removeMessages(3000);
                                        messageHandler.removeMessages(3001);
                                        messageHandler.removeMessages(3002);
                                        messageHandler.removeMessages(3003);
                                        messageHandler.removeMessages(3004);
                                    }
                                    disposeComposite1(loginExpireDisposable);

                                    // An empty url keeps the previous mVideoUrl, but originalUrl
                                    // is still copied from it.
                                    if (s.data.url != null && !s.data.url.isEmpty()) {
                                        mVideoUrl = NdkTest.decrypt(s.data.url);
                                    }
                                    originalUrl = mVideoUrl;
                                    if (s.data.sourceurl != null && !s.data.sourceurl.isEmpty()) {
                                        mVideoUrl2 = NdkTest.decrypt(s.data.sourceurl);
                                    } else {
                                        mVideoUrl2 = "";
                                    }
                                    // The signal list is rebuilt on every success and gets one
                                    // entry per non-empty source URL, so it may hold zero, one or
                                    // two items.
                                    signalList.clear();
                                    if (mVideoUrl != null && !mVideoUrl.isEmpty()) {
                                        signalList.add("信号源1");
                                    }
                                    if (mVideoUrl2 != null && !mVideoUrl2.isEmpty()) {
                                        signalList.add("信号源2");
                                    }
                                    signalRv.setData(signalList);
                                    originalUrl2 = mVideoUrl2;
                                    // Picks source 1 or 2 by isSign, swaps "/live/" for
                                    // "/timeshift/" and appends a starttime of today's date, "T",
                                    // then backSpTime + mTempPosition formatted. For example, a
                                    // URL with "/live/" becomes one with "/timeshift/" plus
                                    // "&starttime=<date>T<time>". Because it appends with "&", the
                                    // base URL is expected to already carry a query string.
                                    mVideoUrl = (isSign == 0 ? originalUrl : originalUrl2).replace("/live/", "/timeshift/") + "&starttime=" + TimeUtils.getNowDate() + "T" + TimeUtils.formatTime(backSpTime + mTempPosition);
                                    // check becomes "2" only when source 2 is selected and
                                    // actually present. In every other case it is "0".
                                    if (isSign == 2 && mVideoUrl2 != null && !mVideoUrl2.isEmpty()) {
                                        s.data.check = "2";
                                    } else {
                                        s.data.check = "0";
                                    }
                                    // Stored after check is overwritten, so later readers see the
                                    // adjusted value.
                                    urlBean = s;
                                    playVideo(mVideoUrl, videoId, videoName);
                                    isPlayFirst = true;
                                } else {
                                    // Not logged in shows a login panel. Logged in refreshes VIP
                                    // state first, then shows products. The panel follows
                                    // whichever list, live or review, is visible; if neither is
                                    // visible, nothing is shown.
                                    isHome = false;
                                    if (!AcKeeper.isLogin(mContext)) {
                                        if (llRv.getVisibility() == View.VISIBLE) {
                                            showLoginLive();
                                        } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                            showLoginReview();
                                        }
                                    } else {
                                        //重新获取VIP状态
                                        loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                            @Override
                                            public void onDataLoaded(VipInfoBean vipInfoBean, String msg) {
                                                // Stored user info is updated only when all four VIP
                                                // fields are present, but the product panel is shown
                                                // either way.
                                                if (vipInfoBean != null && vipInfoBean.data != null && vipInfoBean.data.isVip != null && vipInfoBean.data.isFree != null) {
                                                    AcKeeper.setUserInfo(App.getInstance(),
                                                            AcKeeper.getUserId(App.getInstance()),
                                                            AcKeeper.getUserName(App.getInstance()),
                                                            AcKeeper.getHeadImg(App.getInstance()),
                                                            AcKeeper.getTel(App.getInstance()),
                                                            AcKeeper.getOpenId(App.getInstance()),
                                                            vipInfoBean.data.isVip,
                                                            vipInfoBean.data.isFree
                                                    );
                                                }

                                                // Flattens every group's product list into one list,
                                                // keeping group order then item order.
                                                List productBeanList = new ArrayList<>();
                                                for (int j = 0; j < s.data.productlist.size(); j++) {
                                                    for (int k = 0; k < s.data.productlist.get(j).list.size(); k++) {
                                                        productBeanList.add(s.data.productlist.get(j).list.get(k));
                                                    }
                                                }
                                                if (llRv.getVisibility() == View.VISIBLE) {
                                                    setProductHalfScreenLive(productBeanList, videoName);
                                                } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                                    setProductHalfScreenReview(productBeanList, videoName);
                                                }
                                            }
                                        });
                                    }
                                }
                            } else {
                                ToastUtils.shortShow("该频道正在开小差，请切换频道重试");
                            }
                        }
                    });
                } else {
                    if (mMediaPlayer != null) {
                        switchPanel(2);
                    }
                }
            }
        } else if (event.type == 7) {
            // 节目单更新以后重新设置一次URL
            if (trueState.equals("live")) {
                // programIndex is 1-based, so the channel at programIndex 1 is element 0.
                setVideoUrl(phychannelList.get(programIndex - 1).caterender_type == 2 || phychannelList.get(programIndex - 1).caterender_type == 4, phychannelList.get(programIndex - 1), shortSource);
            } else {
                setReviewVideoUrl(reviewProgramIndex, reviewProgramList);
            }
        } else if (event.type == 1000) { // voice: previous channel
            desc();
        } else if (event.type == 1001) { // voice: next channel
            asc();
        } else if (event.type == 1002) { // voice: play channel number path, as the digit keys do
            jumpDisposable.clear();
            jumpDisposable = new CompositeDisposable();
            jumpDisposable.add(getJumpDisposable(event.path));
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // Message 101010 carries the network speed text as its obj.
        if (message.what == 101010) {
            String speed = (String) message.obj;
            intenertSpeed.setText(speed);
            // true为已经处理完这个消息，不再进行传递; 返回false则继续传递
            return false;
        }
        return false;
    }

    @Override
    public void onCompletion(OTVPlayer player) {
        // Ends the tracking event for the finished item before choosing the next one.
        if (mMediaPlayer instanceof OTVMediaPlayer3) {
            ((OTVMediaPlayer3) mMediaPlayer).endEvent(mEventId);
        }
        if (oneIndex >= 0) {
            // Live and on-demand hand off to asc(). Review moves to the next program of the same
            // day.
            if (trueState.equals("live") || trueState.equals("dianbo")) {
                asc();
            } else if (reviewDateBeanList != null && reviewDateBeanList.size() > 0) {
                // If the index runs past the day's last program, it is stepped back so it stays on
                // the last valid item, and playback stops there.
                reviewProgramIndex++;
                if (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size() > 0) {
                    if (reviewProgramIndex < reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size()) {
                        // Waits one second on an io timer and then loads the next program on the
                        // main thread.
                        Observable.timer(1, TimeUnit.SECONDS)//延迟一秒播放
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        // The day's list is looked up again after the delay,
                                        // because it may have changed or emptied while waiting.
                                        if (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name) != null && reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size() > 0) {
                                            setReviewVideoUrl(reviewProgramIndex, reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));
                                        } else {
                                            ToastUtils.shortShow("当前无该回放");
                                        }
                                    }
                                });
                    } else {
                        reviewProgramIndex = reviewProgramIndex - 1;
                        ToastUtils.shortShow("当前已是这天最后一个回看");
                    }
                }
            }
        }
    }




    @Override
    public boolean onError(OTVPlayer mp, int arg1, int arg2, String errorMsg) {
        // This is set before any branch, so it is true after every error, including the ignored
        // codes.
        isPlaying = true;
        // -38 and 9999/9999 are not treated as playback failures
        if (arg1 == -38 || (arg1 == 9999 && arg2 == 9999)) {

        } else {
            rlProgressLoading.setVisibility(View.GONE);
            ToastUtils.shortShow("播放错误，自动跳转至下一节目");
            // Recovery to the next item only happens while oneIndex is non-negative.
            if(oneIndex>=0){
                if(trueState.equals("live") || trueState.equals("dianbo")){
                    //调下一节目
                    asc();
                }else{
                    //调下一视屏
                    if(reviewDateBeanList!=null && reviewDateBeanList.size()>0){
                        reviewProgramIndex++;
                        // reviewMap is keyed by the name of the selected ReviewDateBean, and
                        // reviewProgramIndex points into that day's list, so both must refer to
                        // the same day.
                        if(reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size()>0){
                            if(reviewProgramIndex<reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size()){
                                Observable.timer(1, TimeUnit.SECONDS)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long along) throws Exception {
                                        // The map is read again when the timer fires, one second
                                        // later. reviewTrueIndex and reviewMap are read at that
                                        // point, not when the timer was scheduled.
                                        if (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name) != null && reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size() > 0) {
                                            setReviewVideoUrl(reviewProgramIndex, reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));
                                        } else {
                                            ToastUtils.shortShow("当前无该回放");
                                        }
                                    }
                                });
                            }else{
                                // This undoes the increment above when it would run past the day's
                                // last item, so the index stays on the last valid entry. For
                                // example, with 5 items, index 4 becomes 5 and goes back to 4.
                                reviewProgramIndex--;
                                ToastUtils.shortShow("当前已是这天最后一个回看");
                            }
                        }
                    }
                }
            }

        }
        // This task runs for every error, including the ignored codes, so those are still uploaded
        // and can still trigger the IP lookup.
        ThreadUtils.executeByFixed(3, new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                if (LVPLPlayActivity.this.isAsyncGetIp) {
                    try {
                        IPService.getInstance().asyncGetIp(System.getProperty("kdds.ipify.url", "https://api.ipify.org?format=text"), messageHandler);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Both keys must be non-null and non-empty, or the error is not uploaded at all.
                // setupSLSClient runs again on every error before the upload.
                if (UploadKeeper.getAk() != null && !UploadKeeper.getAk().isEmpty()
                        && UploadKeeper.getSk() != null && !UploadKeeper.getSk().isEmpty()) {
                    App.getInstance().setupSLSClient(UploadKeeper.getAk(), UploadKeeper.getSk());
                    App.getInstance().asyncUploadLog(source_ip, "player-error-0 openid = " + AcKeeper.getOpenId(App.getInstance()) + ",mac = " + MacKeeper.getMac() + ",ip = " + IpUtil.GetNetIp() + ",msg = " + errorMsg, false);
                }
                return null;
            }

            @Override
            public void onSuccess(Void response) {
            }
        });
        return true;
    }


    @Override
    public void onPrepared(OTVPlayer player) {
        Log.e("bbbbbb_播放器开始播放", System.currentTimeMillis() + "");
        // This is whole seconds from startTimePlay to preparation, truncated. For example,
        // starting at 10000 ms and preparing at 13500 ms gives 3.
        duration = (System.currentTimeMillis() - startTimePlay) / 1000;
        isPlaying = true;
        if (App.getInstance().isShiYun) {
            App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                @Override
                public void onDataLoaded(String result, String message) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append("{" + "\"event\":" + "\"");
                            // Review playback and time-shift both report the lookback start event.
                            // Anything else reports a live start.
                            stringBuilder.append(trueState.equals("review") || isShiYi ? "dralador_lookback_start" : "dralador_live_play_start");
                            stringBuilder.append("\"" + ",\"properties\":");
                            SKLogPlayStartBean skLogPlayStartBean = new SKLogPlayStartBean(App.getInstance().sn, App.getInstance().modelName,
                                    channelId, channel_title, programName, isShiYi ? "seek_Lookback" : source, duration, App.getInstance().ip, MacKeeper.getMac(),
                                    (int) (System.currentTimeMillis() / 1000));
                            stringBuilder.append(JsonUtils.toJson(skLogPlayStartBean));
                            stringBuilder.append("}");
                            SKLogUtils.LogSender(stringBuilder.toString());
                        }
                    }).start();
                }
            });
        }

        // The next measurement starts from here, since startTimePlay is restamped on the next
        // line.
        duration = 0;
        startTimePlay = System.currentTimeMillis();
        rlProgressLoading.setVisibility(View.GONE);
        // A stream that finishes preparing while the activity is paused stays paused instead of
        // starting.
        if (isPause) {
            player.pause();

        } else {
            player.start();
            if (trueState.equals("live")) {
                // Only the "live" state is reclassified here. A positive duration turns it into
                // "dianbo", and a review state is never changed.
                if(mMediaPlayer.getDuration() > 0){
                    trueState = "dianbo";
                }else{
                    trueState = "live";
                }
            }

            refreshSeekBar(mMediaPlayer.getCurrentPosition());
            // Click-to-play load time is tracked only for normal play, and not during time-shift.
            if (isNormalPlay) {
                if (!isShiYi)
                    TrackerLoader.loadingTime(System.currentTimeMillis() - trackerPlayTime, "点击播放时长");
            }
            // Review and time-shift start times are taken only while they are still 0, so a later
            // prepare does not move them.
            if (trueState.equals("review") && trackReviewStartTime == 0) {
                trackReviewStartTime = System.currentTimeMillis();
            }
            // sendTrack(5) is skipped for review playback.
            if (!trueState.equals("review"))
                sendTrack(5);
            if (isShiYi && trackSeekTimeShiftStartTime == 0) {
                trackSeekTimeShiftStartTime = System.currentTimeMillis();
            }
        }

    }


    private void showLoginLive() {
        rlChannelTips.setVisibility(View.GONE);
        rlLoginHalfLive.setVisibility(View.VISIBLE);
        if (isLiveOneRight) {
            // With zero duration this is a jump rather than an animation: the panel lands at
            // offset 0 immediately.
            ObjectAnimator.ofFloat(rlLoginHalfLive, "translationX", -oneWidth, 0f).setDuration(0).start();
        }
        ivLoginSuccessHalf.setVisibility(View.GONE);
        llCodeExpireHalfLive.setVisibility(View.GONE);
        // The field is read once into a local so the login callback below uses the same handler.
        Handler messageHandler = this.messageHandler;
        if (messageHandler != null) {
            // All of messages 3000 to 3004 are cleared so that only one is pending. Then 3000 is
            // queued to arrive after 3 seconds.
            messageHandler.removeMessages(3000);
            messageHandler.removeMessages(3001);
            messageHandler.removeMessages(3002);
            messageHandler.removeMessages(3003);
            messageHandler.removeMessages(3004);
            this.messageHandler.sendEmptyMessageDelayed(3000, 3000);
        }
        llGoLive.setVisibility(View.GONE);
        llGoReview.setVisibility(View.GONE);
        llTwoGoReview.setVisibility(View.GONE);
        rlfullScreenWechatLogin.setVisibility(View.GONE);
        rlIncludeBuyProduct.setVisibility(View.GONE);
        if (timeCount != null) {
            timeCount.cancel();
        }
        // Order, purchase-expiry and login-expiry subscriptions left from other panels are dropped
        // before a new login starts.
        disposeComposite1(orderDisposable);
        disposeComposite1(buyProductExpireDisposable);
        disposeComposite1(loginExpireDisposable);
        etExchange.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
        etExchange.setVisibility(View.VISIBLE);
        etExchange.getText().clear();
        tvExchange.setVisibility(View.GONE);

        loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
            @Override
            public void onDataLoaded(BaseGRRequest<String> str, String msg) {
                llCodeExpireHalfLive.setVisibility(View.GONE);
                // The QR code encodes str.data from the MAC login and is sized by the x400 and
                // y400 dimensions.
                Bitmap qrcode = EncodingUtils.create2DCode(str.data,
                        getResources().getDimensionPixelOffset(R.dimen.x400),
                        getResources().getDimensionPixelOffset(R.dimen.y400));
                codeImageHalf.setImageBitmap(qrcode);
                if (messageHandler != null) {
                    messageHandler.removeMessages(3000);
                    messageHandler.removeMessages(3001);
                    messageHandler.removeMessages(3002);
                    messageHandler.removeMessages(3003);
                    messageHandler.removeMessages(3004);
                    // Queued again after the code is drawn, so the 3-second delay counts from when
                    // the QR code appears.
                    messageHandler.sendEmptyMessageDelayed(3000, 3000);
                }
                disposeComposite1(loginExpireDisposable);
                // A fresh composite is needed because RxJava disposes anything added to an already
                // disposed CompositeDisposable at once.
                loginExpireDisposable=new CompositeDisposable();
                // Expiry type 1 is used for the live half panel, 2 for the review half panel, and
                // 0 or 6 for full screen.
                loginExpireDisposable.add( getLoginExpireDisposable(1));
            }
        });
    }

    /**
     * Unlike showLoginLive, this does not queue a message before the login response and does not
     * cancel timeCount.
     */
    private void showLoginReview() {
        rlChannelTips.setVisibility(View.GONE);
        rlLoginHalfReview.setVisibility(View.VISIBLE);
        llGoLive.setVisibility(View.GONE);
        llGoReview.setVisibility(View.GONE);
        llTwoGoReview.setVisibility(View.GONE);
        rlfullScreenWechatLogin.setVisibility(View.GONE);
        rlIncludeBuyProduct.setVisibility(View.GONE);
        Handler messageHandler = this.messageHandler;
        if (messageHandler != null) {
            messageHandler.removeMessages(3000);
            messageHandler.removeMessages(3001);
            messageHandler.removeMessages(3002);
            messageHandler.removeMessages(3003);
            messageHandler.removeMessages(3004);
        }
        disposeComposite1(orderDisposable);
        disposeComposite1(buyProductExpireDisposable);
        etExchange.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
        etExchange.setVisibility(View.VISIBLE);
        etExchange.getText().clear();
        tvExchange.setVisibility(View.GONE);
        disposeComposite1(loginExpireDisposable);

        loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
            @Override
            public void onDataLoaded(BaseGRRequest<String> str, String msg) {
                llCodeExpireHalfReview.setVisibility(View.GONE);
                Bitmap qrcode = EncodingUtils.create2DCode(str.data,
                        getResources().getDimensionPixelOffset(R.dimen.x400),
                        getResources().getDimensionPixelOffset(R.dimen.y400));
                codeImageHalfReview.setImageBitmap(qrcode);
                if (messageHandler != null) {
                    messageHandler.removeMessages(3000);
                    messageHandler.removeMessages(3001);
                    messageHandler.removeMessages(3002);
                    messageHandler.removeMessages(3003);
                    messageHandler.removeMessages(3004);
                }
                messageHandler.sendEmptyMessageDelayed(3000, 3000);
                disposeComposite1(loginExpireDisposable);
                loginExpireDisposable=new CompositeDisposable();
                loginExpireDisposable.add( getLoginExpireDisposable(2));

            }
        });
    }

    /**
     * loginType 0 queues message 3000 with expiry type 0. Any other value queues 3004 with expiry
     * type 6.
     */
    private void showLoginFull(final int loginType) {
        rlChannelTips.setVisibility(View.GONE);
        rlLoginHalfLive.setVisibility(View.GONE);
        rlLoginHalfReview.setVisibility(View.GONE);
        rlfullScreenWechatLogin.setVisibility(View.VISIBLE);
        rlIncludeBuyProduct.setVisibility(View.GONE);
        if (timeCount != null) {
            timeCount.cancel();
        }
        disposeComposite1(orderDisposable);
        disposeComposite1(buyProductExpireDisposable);
        etExchange.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
        etExchange.setVisibility(View.VISIBLE);
        etExchange.getText().clear();
        tvExchange.setVisibility(View.GONE);
        // Full screen also hides and clears the purchase panels of both half-screen layouts.
        rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
        etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
        etExchangeHalfLive.setVisibility(View.VISIBLE);
        etExchangeHalfLive.getText().clear();
        tvExchangeHalfLive.setVisibility(View.GONE);
        rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
        etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
        etExchangeHalfReview.setVisibility(View.VISIBLE);
        etExchangeHalfReview.getText().clear();
        tvExchangeHalfReview.setVisibility(View.GONE);
        disposeComposite1(loginExpireDisposable);

        loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
            @Override
            public void onDataLoaded(BaseGRRequest<String> str, String msg) {
                llCodeExpireFullScreen.setVisibility(View.GONE);
                Bitmap qrcode = EncodingUtils.create2DCode(str.data,
                        getResources().getDimensionPixelOffset(R.dimen.x400),
                        getResources().getDimensionPixelOffset(R.dimen.y400));
                codeImage.setImageBitmap(qrcode);
                if (messageHandler != null) {
                    messageHandler.removeMessages(3000);
                    messageHandler.removeMessages(3001);
                    messageHandler.removeMessages(3002);
                    messageHandler.removeMessages(3003);
                    messageHandler.removeMessages(3004);
                }
                if(loginType == 0){
                    messageHandler.sendEmptyMessageDelayed(3000, 3000);
                    disposeComposite1(loginExpireDisposable);
                    loginExpireDisposable=new CompositeDisposable();
                    loginExpireDisposable.add( getLoginExpireDisposable(0));
                }else{
                    messageHandler.sendEmptyMessageDelayed(3004, 3000);
                    disposeComposite1(loginExpireDisposable);
                    loginExpireDisposable=new CompositeDisposable();
                    loginExpireDisposable.add( getLoginExpireDisposable(6));
                }
            }
        });

    }



    //-----------------------------------------半屏加载产品列表 start------------------------------------------------

    /**
     * 半屏直播加载产品列表
     *
     * @param list   产品列表
     * @param tname1 产品所在tab的名字
     */
    private void setProductHalfScreenLive(final List<ProductBean> list, String tname1) {


        rlChannelTips.setVisibility(View.GONE);

        llRv.setVisibility(View.VISIBLE);

        tvTitleHalfLive.setText("微信扫码解锁" + tname1);

        rlIncludeBuyProductHalfLive.setVisibility(View.VISIBLE);
        etExchangeHalfLive.setVisibility(View.VISIBLE);
        etExchangeHalfLive.getText().clear();
        tvExchangeHalfLive.setVisibility(View.GONE);
        llGoLive.setVisibility(View.GONE);
        llGoReview.setVisibility(View.GONE);
        llTwoGoReview.setVisibility(View.GONE);


        if (isLiveOneRight) {
            // A zero-duration animation that snaps the half-screen panel from -oneWidth to 0 right
            // away. It runs only while isLiveOneRight is set.
            ObjectAnimator.ofFloat(rlIncludeBuyProductHalfLive, "translationX", -oneWidth, 0).setDuration(0).start();
        }


        // Takes focus away from whichever channel list is showing, the two-column one first.
        // Focusability is restored further down, after the adapter data is replaced.
        if (llLiveTwo.getVisibility() == View.VISIBLE) {
            recyclerTwoChannel.clearFocus();
            recyclerTwoChannel.setFocusable(false);
        } else if (llLiveOne.getVisibility() == View.VISIBLE) {
            recyclerOne.clearFocus();
            recyclerOne.setFocusable(false);
        }

        // Records the product count even when it is zero.
        productsize = list.size();

        productAdapterHalf.setNewData(list);

        // With an empty list, no charge is created and focus is not moved. The adapter is still
        // cleared by setNewData.
        if (list.size() > 0) {
            chargeCreate(list.get(0).id, 1);
            // Waits 1200 ms before moving focus to the product list. Focus is requested only if
            // the panel is still visible then, so a panel closed in the meantime does not steal
            // focus.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE) {
                        vgProductHalfLive.requestFocus();
                    }
                }
            }, 1200);
        }

        if (llLiveTwo.getVisibility() == View.VISIBLE) {
            recyclerTwoChannel.setFocusable(true);
        } else if (llLiveOne.getVisibility() == View.VISIBLE) {
            recyclerOne.setFocusable(true);
        }


        // Replaces the previous callback on each call. Choosing a product re-enables the visible
        // channel list, resets the hint colour and creates a charge on tab 1.
        productAdapterHalf.setProductAdapterCallback(new ProductAdapterHalf.ProductCallback() {
            @Override
            public void refresh(String id, String code) {
                if (llLiveTwo.getVisibility() == View.VISIBLE) {
                    recyclerTwoChannel.setFocusable(true);
                } else if (llLiveOne.getVisibility() == View.VISIBLE) {
                    recyclerOne.setFocusable(true);
                }
                etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                chargeCreate(id, 1);
            }
        });
    }


    //-----------------------------------------半屏加载产品列表 end------------------------------------------------

    //-----------------------------------------显示用户授权二维码 start------------------------------------------------


    /**
     * 显示用户授权二维码
     *
     * @param loginType 登录类型，决定随后发送的消息
     */
    public void loginUser(int loginType) {

        // Drops pending 3000–3004 messages before the login request. 501 is also dropped, but only
        // for loginType 4.
        if (messageHandler != null) {
            messageHandler.removeMessages(3000);
            messageHandler.removeMessages(3001);
            messageHandler.removeMessages(3002);
            messageHandler.removeMessages(3003);
            messageHandler.removeMessages(3004);
            if (loginType == 4) {
                messageHandler.removeMessages(501);
            }
        }

        disposeComposite1(loginExpireDisposable);

        loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
            @Override
            public void onDataLoaded(BaseGRRequest<String> data, String target) {
                llCodeExpireUser.setVisibility(View.GONE);
                // The QR bitmap is built from the returned string, sized by the x400 and y400
                // dimensions.
                Bitmap qcode = EncodingUtils.create2DCode(data.data, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
                codeUserImage.setImageBitmap(qcode);

                // Cleared again once the response arrives, because new messages may have been
                // queued while the request was in flight.
                if (messageHandler != null) {
                    messageHandler.removeMessages(3000);
                    messageHandler.removeMessages(3001);
                    messageHandler.removeMessages(3002);
                    messageHandler.removeMessages(3003);
                    messageHandler.removeMessages(3004);
                    if (loginType == 4) {
                        messageHandler.removeMessages(501);
                    }
                }

                // Each login type schedules its own follow-up after 3 s: 3 sends 3001, 4 sends
                // 3002, 5 sends 3003. Any other type schedules nothing.
                if (loginType == 3) {
                    messageHandler.sendEmptyMessageDelayed(3001, 3000);
                } else if (loginType == 4) {
                    messageHandler.sendEmptyMessageDelayed(3002, 3000);
                } else if (loginType == 5) {
                    messageHandler.sendEmptyMessageDelayed(3003, 3000);
                }

                // Disposes the old expiry subscription before creating a new one, so only one
                // expiry timer is active.
                disposeComposite1(loginExpireDisposable);
                loginExpireDisposable = new CompositeDisposable();
                loginExpireDisposable.add(getLoginExpireDisposable(loginType));
            }
        });
    }

    //-----------------------------------------显示用户授权二维码 end------------------------------------------------

    //-----------------------------------------回看半屏加载产品列表 start------------------------------------------------

    /**
     * 回看半屏加载产品列表
     *
     * @param list   产品列表
     * @param tname1 产品所在tab的名字
     **/
    private void setProductHalfScreenReview(final List<ProductBean> list, String tname1) {

        rlChannelTips.setVisibility(View.GONE);
        llRvReview.setVisibility(View.VISIBLE);
        tvTitleHalfReview.setText("微信扫码解锁" + tname1);

        rlIncludeBuyProductHalfReview.setVisibility(View.VISIBLE);
        etExchangeHalfReview.setVisibility(View.VISIBLE);
        etExchangeHalfReview.getText().clear();
        tvExchangeHalfReview.setVisibility(View.GONE);
        llGoLive.setVisibility(View.GONE);
        llGoReview.setVisibility(View.GONE);
        llTwoGoReview.setVisibility(View.GONE);

        productsize = list.size();

        productAdapterHalf.setNewData(list);
        // Creates a charge for the first product on tab 2 when there is one, as the live variant
        // does.
        if (list.size() > 0) {
            chargeCreate(list.get(0).id, 2);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                    vgProductHalfReview.requestFocus();
                }
            }
        }, 1200);

        reviewRecyclerChannel.setFocusable(true);

        // Choosing a product re-enables the review channel list and creates a charge on tab 2.
        productAdapterHalf.setProductAdapterCallback(new ProductAdapterHalf.ProductCallback() {
            @Override
            public void refresh(String id, String code) {
                reviewRecyclerChannel.setFocusable(true);
                etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                chargeCreate(id, 2);
            }
        });
    }


    //-----------------------------------------回看半屏加载产品列表 end------------------------------------------------

    //-----------------------------------------全屏加载产品列表 start------------------------------------------------


    /**
     * 全屏加载产品列表
     *
     * @param list 加载产品列表
     */
    private void setProductFullScreen(List<ProductBean> list, String tname1) {
        rlChannelTips.setVisibility(View.GONE);

        tvTitle.setText("微信扫码解锁" + tname1);
        rlIncludeBuyProduct.setVisibility(View.VISIBLE);
        etExchange.setVisibility(View.VISIBLE);
        etExchange.getText().clear();
        tvExchange.setVisibility(View.GONE);
        etExchange.setFocusable(true);

        if (rlChannelTips.getVisibility() == View.VISIBLE) {
            rlChannelTips.setVisibility(View.GONE);
        }

        // A null or empty list leaves productsize and the adapter contents unchanged. The callback
        // below is still installed.
        if (list != null && list.size() > 0) {
            productsize = list.size();
            productAdapter.setNewData(list);
            vgProduct.scrollToPosition(0);
            chargeCreate(list.get(0).id, 0);
        }

        productAdapter.setProductAdapterCallback(new ProductAdapter.ProductCallback() {
            @Override
            public void refresh(String id, String code) {
                // While isFirstRecommend is set, product selections in full screen create no
                // charge.
                if (isFirstRecommend) {
                    return;
                }
                etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                chargeCreate(id, 0);
            }
        });
    }

    //-----------------------------------------全屏加载产品列表 end------------------------------------------------


    //-----------------------------------------创建兑换码 start------------------------------------------------


    public void createTicketOrder(final int target) {
        // target chooses the input field: 0 full screen, 1 half-screen live, 2 half-screen review,
        // 3 VIP. Any other value sends an empty code.
        String ticketcode = "";

        if (target == 0) {
            ticketcode = etExchange.getText().toString();
        } else if (target == 1) {
            ticketcode = etExchangeHalfLive.getText().toString();
        } else if (target == 2) {
            ticketcode = etExchangeHalfReview.getText().toString();
        } else if (target == 3) {
            ticketcode = etIncludeVipExchange.getText().toString();
        }


        // Nothing happens when the user is not logged in. No request is made and the UI stays as
        // it is.
        if (AcKeeper.isLogin(this)) {
            AcKeeper.getUserId(App.getInstance());

            loader.createTicketOrder(ticketcode, new AsyncDataLoadListener<TicketOrderBean>() {
                @Override
                public void onDataLoaded(TicketOrderBean data, String result) {

                    // An incomplete response returns before any view changes, so the input field
                    // stays visible.
                    if (data == null || data.statusCode == null || data.msg == null) {
                        return;
                    }


                    // Swaps the input field for the result text of the same target before the
                    // outcome is written.
                    if (target == 0) {
                        etExchange.setVisibility(View.GONE);
                        tvExchange.setVisibility(View.VISIBLE);
                    } else if (target == 1) {
                        etExchangeHalfLive.setVisibility(View.GONE);
                        tvExchangeHalfLive.setVisibility(View.VISIBLE);
                    } else if (target == 2) {
                        etExchangeHalfReview.setVisibility(View.GONE);
                        tvExchangeHalfReview.setVisibility(View.VISIBLE);
                    } else if (target == 3) {
                        etIncludeVipExchange.setVisibility(View.GONE);
                        tvIncludeVipExchange.setVisibility(View.VISIBLE);
                    }


                    // A data value of "1" means the exchange succeeded. Any other value is shown
                    // as a failure.
                    if (data.data.equals("1")) {//兑换成功
                        if (target == 0) {
                            tvExchange.setText("兑换成功");
                        } else if (target == 1) {
                            tvExchangeHalfLive.setText("兑换成功");
                        } else if (target == 2) {
                            tvExchangeHalfReview.setText("兑换成功");
                        } else if (target == 3) {
                            tvIncludeVipExchange.setText("兑换成功");
                        }

                        // isSuccess records the outcome for use after the countdown.
                        isSuccess = true;

                        // Success counts down for 3 s in 1 s ticks. The failure branch uses 5 s.
                        timeCount = new TimeCount(3000, 1000);
                    } else {//兑换失败
                        if (target == 0) {
                            tvExchange.setText("兑换失败");
                        } else if (target == 1) {
                            tvExchangeHalfLive.setText("兑换失败");
                        } else if (target == 2) {
                            tvExchangeHalfReview.setText("兑换失败");
                        } else if (target == 3) {
                            tvIncludeVipExchange.setText("兑换失败");
                        }

                        isSuccess = false;

                        timeCount = new TimeCount(5000, 1000);
                    }

                    timeCount.start();
                }
            });
        }
    }

    //-----------------------------------------创建兑换码 end------------------------------------------------


    /**
     * 每产品记录计时创建
     */

    public void chargeCreate(String targetProductid, int targetTab) {
        // Cancels any pending 501 before posting a new one, so only the last product chosen within
        // 500 ms is acted on. Example: focus passes over three products 200 ms apart, and one
        // message goes out, for the third, 500 ms after it was selected.
        messageHandler.removeMessages(501);
        ChargeCreateHandleBean bean = new ChargeCreateHandleBean();
        bean.setId(targetProductid);
        bean.setType(targetTab);

        // The message carries the product id and the tab type: 0 for full screen, 1 for
        // half-screen live, 2 for half-screen review.
        Message m = messageHandler.obtainMessage(501, bean);
        messageHandler.sendMessageDelayed(m, 500);
    }

//直播节目名称

    /**
     * 推荐列表的购买码订单接口
     *
     * @param feetype_id 计费类型。用于生成购买码的订单接口参数。
     * @param payPosition 二维码显示位置：0 全屏，1 半屏直播，2 半屏回看，3 VIP
     */
    public void chargeCreateSub(String feetype_id, final int payPosition) {
        // Creates a WX_NATIVE order for the current user, passing the VIP flag with it.
        String user_id = AcKeeper.getOpenId(App.getInstance());
        String is_vip = AcKeeper.getIsVip(App.getInstance());
        loader.createOrder(feetype_id, user_id, "WX_NATIVE", is_vip, new AsyncDataLoadListener<CreateOrderBean>() {
            @Override
            public void onDataLoaded(CreateOrderBean data, String message) {
                // A null response or payload only shows a toast and reports an error; any poll
                // already running is left as it was.
                if (data != null && data.data != null) {
                    // All four expired notices are hidden whatever the position, so a fresh code
                    // never sits under an old expiry message.
                    llBuyProductCodeExpireFullScreen.setVisibility(View.GONE);
                    llBuyProductCodeExpireHalfLive.setVisibility(View.GONE);
                    llBuyProductCodeExpireHalfReview.setVisibility(View.GONE);
                    llIncludeVipBuyProductCodeExpire.setVisibility(View.GONE);
                    // The payload is a JSON string; codeUrl is drawn as a QR bitmap sized by the
                    // x400 and y400 dimensions.
                    final PayOrderBean payOrderBean = new Gson().fromJson(data.data, PayOrderBean.class);
                    Bitmap qrCode = EncodingUtils.create2DCode(payOrderBean.codeUrl,
                            getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
                    // A payPosition outside 0 to 3 still starts polling and the expiry timer, but
                    // no code is shown and no success screen follows.
                    if (payPosition == 0) {
                        rlBuyCode.setVisibility(View.VISIBLE);
                        ivBuyCode.setImageBitmap(qrCode);
                    } else if (payPosition == 1) {
                        rlBuyCodeHalfLive.setVisibility(View.VISIBLE);
                        ivBuyCodeHalfLive.setImageBitmap(qrCode);
                    } else if (payPosition == 2) {
                        rlBuyCodeHalfReview.setVisibility(View.VISIBLE);
                        ivBuyCodeHalfReview.setImageBitmap(qrCode);
                    } else if (payPosition == 3) {
                        ivIncludeVipBuyProductSuccess.setVisibility(View.GONE);
                        rlIncludeVipBuyProductBuyCode.setVisibility(View.VISIBLE);
                        ivIncludeVipBuyProductCode.setImageBitmap(qrCode);
                    }
                    // Earlier polls and timers are stopped before new ones start, so only the
                    // newest order is ever polled.
                    disposeComposite1(orderDisposable);
                    disposeComposite1(buyProductExpireDisposable);
                    disposeComposite1(buyProductExpireDisposable);
                    // Focus jumps to the product list only for the first code shown in this
                    // activity, and never for the VIP panel.
                    if (isFirstRecommend && payPosition != 3) {
                        vgProduct.requestFocus();
                        isFirstRecommend = false;
                    }
                    orderDisposable = new CompositeDisposable();
                    // The first query fires 5 seconds after the code appears, not at once; results
                    // are delivered on the main thread.
                    orderDisposable.add(Observable.interval(5, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) {
                                    // Each tick queries the same order id until it is paid or the
                                    // poll is disposed.
                                    String orderId = payOrderBean.payOrderId;
                                    loader.orderQuery(orderId, new AsyncDataLoadListener<OrderQueryBean.Data>() {
                                        @Override
                                        public void onDataLoaded(final OrderQueryBean.Data data, String message) {
                                            // Only status 2 counts as paid; any other status, or
                                            // null data, simply waits for the next tick.
                                            if (data != null && data.status == 2) {

                                                final Order order = data.userorder;
                                                if (order != null) {
                                                    String name = order.category_name + "/" + order.product_name;
                                                    String amount = order.sale_price + "";
                                                    int day = 0;
                                                    // Unit 1 counts months at 30 days each, so
                                                    // month_number 3 gives 90; unit 2 is already days;
                                                    // any other unit reports 0.
                                                    if (data.unit == 1) {
                                                        day = data.month_number * 30;
                                                    } else if (data.unit == 2) {
                                                        day = data.month_number;
                                                    }
                                                    // The short program name is reported once the
                                                    // channel list has loaded, the long name before
                                                    // that.
                                                    TrackerLoader.orderDataInfo1(order.order_no, order.open_id, name, order.fee_type_name, amount, TimeUtils.resetTimeStyle(order.subscribe_time), data.channelName,
                                                            getListFinished ? videoShortName : videoName, day + "", MacKeeper.getMac());
                                                }
                                                // The expense log is sent only after auth data
                                                // returns, and on its own thread rather than in the
                                                // callback; its timestamp is Unix seconds cast to
                                                // int.
                                                if (App.getInstance().isShiYun) {
                                                    App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                                                        @Override
                                                        public void onDataLoaded(String data1, String message) {
                                                            new Thread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    SKLogUtils.LogSender("{" + "\"event\":" + "\"dralador_expense_success\","
                                                                            + "\"properties\":" + JsonUtils.toJson(new SKLogOrderBean(App.getInstance().sn,
                                                                            App.getInstance().modelName, shortChannelId, short_channel_title, "channel", App.getInstance().ip, "weixin", data.deal_price + "", MacKeeper.getMac(), (int) (System.currentTimeMillis() / 1000)
                                                                    )) + "}");
                                                                }
                                                            }).start();
                                                        }
                                                    });
                                                }

                                                // Polling and the expiry timer stop as soon as
                                                // payment is seen, so one success is not handled
                                                // twice.
                                                disposeComposite1(orderDisposable);
                                                disposeComposite1(buyProductExpireDisposable);
                                                if (payPosition == 0) {
                                                    rlBuyCode.setVisibility(View.GONE);
                                                    ivBuySuccess.setVisibility(View.VISIBLE);
                                                } else if (payPosition == 1) {
                                                    rlBuyCodeHalfLive.setVisibility(View.GONE);
                                                    ivBuySuccessHalfLive.setVisibility(View.VISIBLE);
                                                } else if (payPosition == 2) {
                                                    rlBuyCodeHalfReview.setVisibility(View.GONE);
                                                    ivBuySuccessHalfReview.setVisibility(View.VISIBLE);
                                                } else if (payPosition == 3) {
                                                    rlIncludeVipBuyProductBuyCode.setVisibility(View.GONE);
                                                    ivIncludeVipBuyProductSuccess.setVisibility(View.VISIBLE);
                                                }
                                                // 购买成功提示显示 2 秒后恢复界面并重新播放
                                                new Handler().postDelayed(new Runnable() {
                                                    public void run() {
                                                        if (payPosition == 0) {
                                                            rlIncludeBuyProduct.setVisibility(View.GONE);
                                                            if (timeCount != null) {
                                                                timeCount.cancel();
                                                            }
                                                            // The exchange field goes back to its empty, hinted
                                                            // state for the next purchase.
                                                            etExchange.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                                            etExchange.setVisibility(View.VISIBLE);
                                                            etExchange.getText().clear();

                                                            tvExchange.setVisibility(View.GONE);
                                                            ivBuySuccess.setVisibility(View.GONE);
                                                            llGoLive.setVisibility(View.VISIBLE);
                                                            llGoReview.setVisibility(View.VISIBLE);
                                                            llTwoGoReview.setVisibility(View.VISIBLE);
                                                            // With the channel list loaded, playback resumes in
                                                            // the mode recorded in playStateTemp; otherwise the
                                                            // trailer plays again.
                                                            if (getListFinished) {
                                                                if (playStateTemp.equals("live")) {
                                                                    // The first argument is true only for
                                                                    // caterender_type 2 or 4 of the current channel.
                                                                    setVideoUrl(phychannelList.get(programShortIndex - 1).caterender_type == 2 || phychannelList.get(programShortIndex - 1).caterender_type == 4, phychannelList.get(programShortIndex - 1), shortSource);
                                                                } else {
                                                                    setReviewVideoUrl(reviewProgramIndex, reviewProgramList);
                                                                }
                                                            } else {
                                                                playTrailor();
                                                            }


                                                        } else if (payPosition == 1) {
                                                            rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                                                            if (timeCount != null) {
                                                                timeCount.cancel();
                                                            }
                                                            etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                                            etExchangeHalfLive.setVisibility(View.VISIBLE);
                                                            etExchangeHalfLive.getText().clear();
                                                            tvExchangeHalfLive.setVisibility(View.GONE);
                                                            ivBuySuccessHalfLive.setVisibility(View.GONE);
                                                            llGoLive.setVisibility(View.VISIBLE);
                                                            llGoReview.setVisibility(View.VISIBLE);
                                                            llTwoGoReview.setVisibility(View.VISIBLE);
                                                            // Half-screen live takes the flag from whether
                                                            // llLiveTwo is showing, not from the channel type,
                                                            // and does not check getListFinished first.
                                                            if (llLiveTwo.getVisibility() == View.VISIBLE) {
                                                                setVideoUrl(true, phychannelList.get(programShortIndex - 1), shortSource);
                                                            } else {
                                                                setVideoUrl(false, phychannelList.get(programShortIndex - 1), shortSource);
                                                            }

                                                        } else if (payPosition == 2) {
                                                            rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                                                            if (timeCount != null) {
                                                                timeCount.cancel();
                                                            }
                                                            etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                                            etExchangeHalfReview.setVisibility(View.VISIBLE);
                                                            etExchangeHalfReview.getText().clear();
                                                            tvExchangeHalfReview.setVisibility(View.GONE);
                                                            ivBuySuccessHalfReview.setVisibility(View.GONE);
                                                            llGoLive.setVisibility(View.VISIBLE);
                                                            llGoReview.setVisibility(View.VISIBLE);
                                                            llTwoGoReview.setVisibility(View.VISIBLE);

                                                            // Review playback restarts at the program that was
                                                            // selected when the code was shown.
                                                            setReviewVideoUrl(reviewProgramIndex, reviewProgramList);
                                                        } else if (payPosition == 3) {
                                                            if (timeCount != null) {
                                                                timeCount.cancel();
                                                            }
                                                        }

                                                    }
                                                }, 2000);
                                            }

                                        }
                                    });
                                }
                            }));
                    // The expiry timer starts after the poll, and is one of the two things cleared
                    // on payment or on the next code.
                    buyProductExpireDisposable = new CompositeDisposable();
                    buyProductExpireDisposable.add(getBuyProductExpireDisposable());
                } else {
                    ToastUtils.shortShow("付费二维码获取失败，请切换频道重试");
                    // The same message plus the server message is reported under service-error-1
                    // for tracking.
                    TrackerLoader.appInterface("service-error-1", "0", "付费二维码获取失败，请切换频道重试" + "+" + message);
                }
            }


        });
    }



    // 监听设置控件的焦点变化
    @OnFocusChange({R.id.tvFavorite, R.id.signalRv, R.id.playerRv, R.id.feedBackRv, R.id.tvRenewTip, R.id.tvRenewTipHalfLive, R.id.tvRenewTipHalfReview, R.id.etExchange, R.id.tvSureExchange, R.id.etExchangeHalfLive, R.id.tvSureExchangeHalfLive, R.id.etExchangeHalfReview, R.id.tvSureExchangeHalfReview, R.id.btnLive, R.id.btnUser, R.id.btnSetting, R.id.btnContact, R.id.rlSequence, R.id.rlUpdate, R.id.rlGuide, R.id.tvLoginOut, R.id.loginOutSure, R.id.loginOutCancel, R.id.ll_add_program, R.id.ll_activity, R.id.ll_vip, R.id.tvIncludeVipBuyProductRule, R.id.tvIncludeVipBuyProductGoExchange, R.id.etIncludeVipExchange, R.id.tvIncludeVipSureExchange})
    public void onFocusChange(View v) {
        // Butter Knife calls this both when a listed view gains focus and when it loses it. Each
        // case reads hasFocus() to tell the two apart, so a case without that check runs its work
        // on both edges.
        switch (v.getId()) {
            case R.id.btnUser:
                // Focus gained on the user tab. Program loading stops, the digit entry is cleared,
                // and every other panel is hidden before the user panels are shown.
                if (btnUser.hasFocus()) {
                    rlLoginHalfLive.setVisibility(View.GONE);
                    mPage=1;
                    disposeComposite(programDisposable);
                    clardata();
                    resetIconIcon(0);
                    llLive.setVisibility(View.GONE);
                    llLiveTwo.setVisibility(View.GONE);
                    llRvReview.setVisibility(View.GONE);
                    llSetting.setVisibility(View.GONE);
                    mAddProgramRelative.setVisibility(View.GONE);
                    rlIncludeVipBuyProduct.setVisibility(View.GONE);
                    // Each time rlIncludeVipBuyProduct is hidden it is followed by sendTrack(1),
                    // and rlIncludeVipExchangeProduct by sendTrack(2). Elsewhere mActivityRelative
                    // is followed by sendTrack(0). Keep these pairings when adding a new place
                    // that hides one of these panels.
                    sendTrack(1);
                    rlIncludeVipExchangeProduct.setVisibility(View.GONE);
                    sendTrack(2);
                    tvUser.setVisibility(View.VISIBLE);
                    ivUserLoginSuccess.setVisibility(View.GONE);

                    // User info is refreshed only when refreshOrder is set. btnLive and
                    // ll_add_program set it to true; btnContact, btnSetting, ll_vip and
                    // ll_activity set it to false.
                    if (AcKeeper.isLogin(mContext)) {
                        rlUser.setVisibility(View.VISIBLE);
                        rlUserOrder.setVisibility(View.VISIBLE);

                        if(refreshOrder){
                            refreshUserInfo();
                        }
                    } else {
                        // Not logged in. Pending messages 3000–3004 and any earlier login poll are
                        // cancelled before a new code is requested, so only one login cycle is
                        // pending at a time.
                        if (messageHandler != null) {
                            messageHandler.removeMessages(3000);
                            messageHandler.removeMessages(3001);
                            messageHandler.removeMessages(3002);
                            messageHandler.removeMessages(3003);
                            messageHandler.removeMessages(3004);
                        }
                        disposeComposite1(loginExpireDisposable);
                        rlUserLogin.setVisibility(View.VISIBLE);
                        // Login is requested with the device MAC. The callback draws the returned
                        // string as a QR code sized by the x400 and y400 dimensions.
                        loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
                            @Override
                            public void onDataLoaded(BaseGRRequest<String> request, String cacheKey) {
                                llCodeExpireUser.setVisibility(View.GONE);
                                //code内容  接口   生成二维码
                                Bitmap bitmap = EncodingUtils.create2DCode(request.data, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
                                codeUserImage.setImageBitmap(bitmap);
                                if (messageHandler != null) {
                                    messageHandler.removeMessages(3000);
                                    messageHandler.removeMessages(3001);
                                    messageHandler.removeMessages(3002);
                                    messageHandler.removeMessages(3003);
                                    messageHandler.removeMessages(3004);
                                }
                                // Each login entry point uses its own message code and poll
                                // argument: the user tab uses 3001 and 3, ll_add_program uses 3002
                                // and 4, and ll_vip uses 3003 and 5. The delay is in milliseconds,
                                // so the message fires after 3 seconds.
                                messageHandler.sendEmptyMessageDelayed(3001, 3000);
                                //轮询登录
                                disposeComposite1(loginExpireDisposable);
                                loginExpireDisposable = new CompositeDisposable();
                                loginExpireDisposable.add(getLoginExpireDisposable(3));
                            }
                        });
                    }
                } else {
                    // Losing focus only hides the tab label. The panels stay up until another tab
                    // gains focus and hides them.
                    tvUser.setVisibility(View.GONE);
                }
                break;
            case R.id.btnContact:
                if (v.hasFocus()) {
                    // Cleared so that a later visit to the user tab shows the panel without
                    // calling refreshUserInfo().
                    refreshOrder = false;
                    mPage=1;
                    disposeComposite(programDisposable);
                    llLive.setVisibility(View.GONE);
                    llLiveTwo.setVisibility(View.GONE);
                    rlUser.setVisibility(View.GONE);
                    rlUserLogin.setVisibility(View.GONE);
                    llRvReview.setVisibility(View.GONE);
                    llSetting.setVisibility(View.GONE);
                    mAddProgramRelative.setVisibility(View.GONE);
                    rlIncludeVipBuyProduct.setVisibility(View.GONE);
                    sendTrack(1);
                    rlIncludeVipExchangeProduct.setVisibility(View.GONE);
                    sendTrack(2);
                    rlContact.setVisibility(View.VISIBLE);
                    tvContact.setVisibility(View.VISIBLE);
                } else {
                    rlContact.setVisibility(View.GONE);
                    tvContact.setVisibility(View.GONE);
                }
                break;
            case R.id.btnSetting:
                if(v.hasFocus()) {
                    refreshOrder = false;
                    mPage=1;
                    disposeComposite(programDisposable);
                    resetIconIcon(0);
                    llLive.setVisibility(View.GONE);
                    rlUser.setVisibility(View.GONE);
                    rlUserLogin.setVisibility(View.GONE);
                    llLiveTwo.setVisibility(View.GONE);
                    llRvReview.setVisibility(View.GONE);
                    mAddProgramRelative.setVisibility(View.GONE);
                    rlIncludeVipBuyProduct.setVisibility(View.GONE);
                    sendTrack(1);
                    rlIncludeVipExchangeProduct.setVisibility(View.GONE);
                    sendTrack(2);
                    mActivityRelative.setVisibility(View.GONE);
                    sendTrack(0);
                    llSetting.setVisibility(View.VISIBLE);
                    tvSetting.setVisibility(View.VISIBLE);
                }else {
                    tvSetting.setVisibility(View.GONE);
                }
                break;
            case R.id.btnLive:
                if (btnLive.hasFocus()) {
                    // Entering the live tab sets refreshOrder, so the next focus on the user tab
                    // refreshes user info. It also cancels any login cycle that is still running.
                    oneIsFavorites = false;
                    refreshOrder = true;
                    mPage=1;
                    if (messageHandler != null) {
                        messageHandler.removeMessages(3000);
                        messageHandler.removeMessages(3001);
                        messageHandler.removeMessages(3002);
                        messageHandler.removeMessages(3003);
                        messageHandler.removeMessages(3004);
                    }
                    disposeComposite1(loginExpireDisposable);
                    resetIconIcon(0);
                    if(llLive.getVisibility() != View.VISIBLE) {
                        llLive.setVisibility(View.VISIBLE);
                    }
                    rlUser.setVisibility(View.GONE);
                    rlUserLogin.setVisibility(View.GONE);
                    llSetting.setVisibility(View.GONE);
                    mAddProgramRelative.setVisibility(View.GONE);
                    rlIncludeVipBuyProduct.setVisibility(View.GONE);
                    sendTrack(1);
                    rlIncludeVipExchangeProduct.setVisibility(View.GONE);
                    sendTrack(2);
                    tvLive.setVisibility(View.VISIBLE);
                    // Favorite playback starts from the first entry. Otherwise the position is
                    // looked up from programIndex.
                    if(isPlayFavorite){
                        oneIndex = 0;
                    }else {
                        oneIndex = findOneIndex(programIndex);
                    }
                    programDisposable.add(getProgramDisposable());
                } else {
                    tvLive.setVisibility(View.GONE);
                }
                break;
            // These login-out buttons only stop program loading; their look does not change on
            // focus.
            case R.id.tvLoginOut:
            case R.id.loginOutCancel:
            case R.id.loginOutSure:
                disposeComposite(programDisposable);
                break;
            case R.id.rlGuide:
                disposeComposite(programDisposable);
                // rlGuide, rlSequence and rlUpdate show bg_live_icon while focused and are
                // transparent otherwise.
                rlGuide.setBackgroundResource(rlGuide.hasFocus()?R.drawable.bg_live_icon:R.color.transparent);
                break;
            case R.id.rlSequence:
                disposeComposite(programDisposable);
                rlSequence.setBackgroundResource(rlSequence.hasFocus()?R.drawable.bg_live_icon:R.color.transparent);
                break;
            case R.id.rlUpdate:
                disposeComposite(programDisposable);
                rlUpdate.setBackgroundResource(rlUpdate.hasFocus()?R.drawable.bg_live_icon:R.color.transparent);
                break;
            case R.id.signalRv:
                // The icon next to each focused row switches between bg_live_icon when focused and
                // white_20 when not.
                ivSignal.setBackgroundDrawable(ContextCompat.getDrawable(mContext,v.hasFocus()?R.drawable.bg_live_icon:R.color.white_20));
                break;
            case R.id.tvFavorite:
                ivFavorite.setBackgroundDrawable(ContextCompat.getDrawable(mContext,v.hasFocus()?R.drawable.bg_live_icon:R.color.white_20));
                break;
            case R.id.feedBackRv:
                ivFeedBack.setBackgroundDrawable(ContextCompat.getDrawable(mContext,v.hasFocus()?R.drawable.bg_live_icon:R.color.white_20));
                break;
            case R.id.playerRv:
                ivPlayer.setBackgroundDrawable(ContextCompat.getDrawable(mContext,v.hasFocus()?R.drawable.bg_live_icon:R.color.white_20));
                break;
            // The field and its confirm button act as one unit. The box stays white and shows the
            // "enter code" hint while either of them has focus. Typed text is cleared only when
            // neither has focus, so moving from the field to tvSureExchange keeps the code.
            case R.id.etExchange:
                rlExchange.setBackgroundDrawable(ContextCompat.getDrawable(mContext,(v.hasFocus()||tvSureExchange.hasFocus())?R.color.white:R.color.color_805B5E6B));
                etExchange.setHintTextColor(ContextCompat.getColor(mContext,(v.hasFocus()||tvSureExchange.hasFocus())?R.color.color_333333:R.color.white_41));
                etExchange.setHint((v.hasFocus()||tvSureExchange.hasFocus())?"输入兑换码":"兑换码兑换");
                if(!v.hasFocus()&&!tvSureExchange.hasFocus()){
                    etExchange.getText().clear();
                }
                tvSureExchange.setVisibility((v.hasFocus()||tvSureExchange.hasFocus())?View.VISIBLE:View.GONE);
                break;
            case R.id.tvSureExchange:
                rlExchange.setBackgroundDrawable(ContextCompat.getDrawable(mContext,(v.hasFocus()||etExchange.hasFocus())?R.color.white:R.color.color_805B5E6B));
                etExchange.setHintTextColor(ContextCompat.getColor(mContext,(v.hasFocus()||etExchange.hasFocus())?R.color.color_333333:R.color.white_41));
                etExchange.setHint((v.hasFocus()||etExchange.hasFocus())?"输入兑换码":"兑换码兑换");
                if(!v.hasFocus()&&!etExchange.hasFocus()){
                    etExchange.getText().clear();
                }
                // The confirm button's own background follows only its own focus, not the field's.
                tvSureExchange.setBackgroundDrawable(ContextCompat.getDrawable(mContext,v.hasFocus()?R.drawable.bg_tv_sure_exchange_focus:R.drawable.bg_tv_sure_exchange_normal));
                tvSureExchange.setVisibility((v.hasFocus()||tvSureExchange.hasFocus())?View.VISIBLE:View.GONE);
                break;
            // Same paired behavior as etExchange/tvSureExchange, for the half-screen live layout.
            case R.id.etExchangeHalfLive:
                rlExchangeHalfLive.setBackgroundDrawable(ContextCompat.getDrawable(mContext,(v.hasFocus()||tvSureExchangeHalfLive.hasFocus())?R.color.white:R.color.color_805B5E6B));
                etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext,(v.hasFocus()||tvSureExchangeHalfLive.hasFocus())?R.color.color_333333:R.color.white_41));
                etExchangeHalfLive.setHint((v.hasFocus()||tvSureExchangeHalfLive.hasFocus())?"输入兑换码":"兑换码兑换");
                if(!v.hasFocus()&&!tvSureExchangeHalfLive.hasFocus()){
                    etExchangeHalfLive.getText().clear();
                }
                tvSureExchangeHalfLive.setVisibility((v.hasFocus()||tvSureExchangeHalfLive.hasFocus())?View.VISIBLE:View.GONE);
                break;
            case R.id.tvSureExchangeHalfLive:
                rlExchangeHalfLive.setBackgroundDrawable(ContextCompat.getDrawable(mContext,(v.hasFocus()||etExchangeHalfLive.hasFocus())?R.color.white:R.color.color_805B5E6B));
                etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext,(v.hasFocus()||etExchangeHalfLive.hasFocus())?R.color.color_333333:R.color.white_41));
                etExchangeHalfLive.setHint((v.hasFocus()||etExchangeHalfLive.hasFocus())?"输入兑换码":"兑换码兑换");
                if(!v.hasFocus()&&!etExchangeHalfLive.hasFocus()){
                    etExchangeHalfLive.getText().clear();
                }
                tvSureExchangeHalfLive.setBackgroundDrawable(ContextCompat.getDrawable(mContext,v.hasFocus()?R.drawable.bg_tv_sure_exchange_focus:R.drawable.bg_tv_sure_exchange_normal));
                tvSureExchangeHalfLive.setVisibility((v.hasFocus()||tvSureExchangeHalfLive.hasFocus())?View.VISIBLE:View.GONE);
                break;
            // Same paired behavior again, for the half-screen review layout.
            case R.id.etExchangeHalfReview:
                rlExchangeHalfReview.setBackgroundDrawable(ContextCompat.getDrawable(mContext,(v.hasFocus()||tvSureExchangeHalfReview.hasFocus())?R.color.white:R.color.color_805B5E6B));
                etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext,(v.hasFocus()||tvSureExchangeHalfReview.hasFocus())?R.color.color_333333:R.color.white_41));
                etExchangeHalfReview.setHint((v.hasFocus()||tvSureExchangeHalfReview.hasFocus())?"输入兑换码":"兑换码兑换");
                if(!v.hasFocus()&&!tvSureExchangeHalfReview.hasFocus()){
                    etExchangeHalfReview.getText().clear();
                }
                tvSureExchangeHalfReview.setVisibility((v.hasFocus()||tvSureExchangeHalfReview.hasFocus())?View.VISIBLE:View.GONE);
                break;
            case R.id.tvSureExchangeHalfReview:
                rlExchangeHalfReview.setBackgroundDrawable(ContextCompat.getDrawable(mContext,(v.hasFocus()||etExchangeHalfReview.hasFocus())?R.color.white:R.color.color_805B5E6B));
                etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext,(v.hasFocus()||etExchangeHalfReview.hasFocus())?R.color.color_333333:R.color.white_41));
                etExchangeHalfReview.setHint((v.hasFocus()||etExchangeHalfReview.hasFocus())?"输入兑换码":"兑换码兑换");
                if(!v.hasFocus()&&!etExchangeHalfReview.hasFocus()){
                    etExchangeHalfReview.getText().clear();
                }
                tvSureExchangeHalfReview.setBackgroundDrawable(ContextCompat.getDrawable(mContext,v.hasFocus()?R.drawable.bg_tv_sure_exchange_focus:R.drawable.bg_tv_sure_exchange_normal));
                tvSureExchangeHalfReview.setVisibility((v.hasFocus()||tvSureExchangeHalfReview.hasFocus())?View.VISIBLE:View.GONE);
                break;
            // The VIP exchange field only switches its hint. Its text is kept whatever the focus.
            case R.id.etIncludeVipExchange:
                etIncludeVipExchange.setHint((v.hasFocus()||tvIncludeVipSureExchange.hasFocus())?"输入兑换码":"兑换码兑换");
                break;
            case R.id.tvIncludeVipSureExchange:
                etIncludeVipExchange.setHint((v.hasFocus()||etIncludeVipExchange.hasFocus())?"输入兑换码":"兑换码兑换");
                tvIncludeVipSureExchange.setBackgroundDrawable(ContextCompat.getDrawable(mContext,v.hasFocus()?R.drawable.bg_include_vip_exchange_btn_focus:R.drawable.bg_include_vip_exchange_btn_normal));
                tvIncludeVipSureExchange.setTextColor(ContextCompat.getColor(mContext,v.hasFocus()?R.color.color_5C400C:R.color.white));
                break;
            // Both buy-product buttons grow to 1.02 and take the gold colors on focus, then return
            // to normal size and colors on loss.
            case R.id.tvIncludeVipBuyProductGoExchange:
                tvIncludeVipBuyProductGoExchange.setTextColor(ContextCompat.getColor(mContext,v.hasFocus()?R.color.color_5C400C:R.color.white));
                tvIncludeVipBuyProductGoExchange.setBackgroundColor(ContextCompat.getColor(mContext,v.hasFocus()?R.color.color_E9C164:R.color.color_80393B46));
                if(v.hasFocus()){
                    ViewUtils.scaleView(v, 1.02f, true);
                }else {
                    ViewUtils.scaleView(v, false);
                }
                break;
            case R.id.tvIncludeVipBuyProductRule:
                tvIncludeVipBuyProductRule.setTextColor(ContextCompat.getColor(mContext,v.hasFocus()?R.color.color_5C400C:R.color.white));
                tvIncludeVipBuyProductRule.setBackgroundColor(ContextCompat.getColor(mContext,v.hasFocus()?R.color.color_E9C164:R.color.color_80393B46));
                if(v.hasFocus()){
                    ViewUtils.scaleView(v, 1.02f, true);
                }else {
                    ViewUtils.scaleView(v, false);
                }
                break;
            // Renew tips only change text color, to E9C164 while focused.
            case R.id.tvRenewTip:
                tvRenewTip.setTextColor(ContextCompat.getColor(mContext,v.hasFocus()?R.color.color_E9C164:R.color.white));
                break;
            case R.id.tvRenewTipHalfLive:
                tvRenewTipHalfLive.setTextColor(ContextCompat.getColor(mContext,v.hasFocus()?R.color.color_E9C164:R.color.white));
                break;
            case R.id.tvRenewTipHalfReview:
                tvRenewTipHalfReview.setTextColor(ContextCompat.getColor(mContext,v.hasFocus()?R.color.color_E9C164:R.color.white));
                break;
            // When logged in, showFocusView shows the add-program panel and hides rlUser and
            // rlIncludeVipBuyProduct. When not logged in, a login QR code is shown instead.
            case R.id.ll_add_program:
                if(v.hasFocus()){
                    mActivityRelative.setVisibility(View.GONE);
                    disposeComposite(programDisposable);
                    refreshOrder = true;
                    if(AcKeeper.isLogin(mContext)){
                        showFocusView(mAddProgramLinearLayout, mAddProgramRelative, mAddProgramText,  rlUser,rlIncludeVipBuyProduct);
                        rlIncludeVipExchangeProduct.setVisibility(View.GONE);
                        sendTrack(2);
                    }else {
                        if (messageHandler != null) {
                            messageHandler.removeMessages(3000);
                            messageHandler.removeMessages(3001);
                            messageHandler.removeMessages(3002);
                            messageHandler.removeMessages(3003);
                            messageHandler.removeMessages(3004);
                            // Unlike the user tab, this path also cancels message 501, and it
                            // stops order and product-expiry polling before login.
                            messageHandler.removeMessages(501);
                        }
                        disposeComposite1(loginExpireDisposable);
                        disposeComposite1(orderDisposable);
                        disposeComposite1(buyProductExpireDisposable);

                        rlUserLogin.setVisibility(View.VISIBLE);
                        loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
                            @Override
                            public void onDataLoaded(BaseGRRequest<String> request, String cacheKey) {
                                llCodeExpireUser.setVisibility(View.GONE);
                                //code内容  接口   生成二维码
                                Bitmap bitmap = EncodingUtils.create2DCode(request.data, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
                                codeUserImage.setImageBitmap(bitmap);
                                if (messageHandler != null) {
                                    messageHandler.removeMessages(3000);
                                    messageHandler.removeMessages(3001);
                                    messageHandler.removeMessages(3002);
                                    messageHandler.removeMessages(3003);
                                    messageHandler.removeMessages(3004);
                                    messageHandler.removeMessages(501);

                                    // Here the schedule and the new login poll sit inside the null
                                    // check on messageHandler.
                                    messageHandler.sendEmptyMessageDelayed(3002, 3000);
                                    //轮询登录
                                    disposeComposite1(loginExpireDisposable);
                                    loginExpireDisposable = new CompositeDisposable();
                                    loginExpireDisposable.add(getLoginExpireDisposable(4));
                                }
                            }
                        });
                        // Shown at once, before the asynchronous login call returns.
                        mAddProgramText.setVisibility(View.VISIBLE);
                    }
                    // Order and product-expiry polling are stopped in both branches, logged in or
                    // not.
                    disposeComposite1(orderDisposable);
                    disposeComposite1(buyProductExpireDisposable);
                }else {
                    mAddProgramText.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_vip:
                if(v.hasFocus()){
                    disposeComposite(programDisposable);
                    refreshOrder = false;
                    clardata();
                    resetIconIcon(0);
                    llLive.setVisibility(View.GONE);
                    llLiveTwo.setVisibility(View.GONE);
                    llRvReview.setVisibility(View.GONE);
                    mAddProgramRelative.setVisibility(View.GONE);
                    mActivityRelative.setVisibility(View.GONE);
                    sendTrack(0);
                    // Orders are loaded, or a login is started, only when the exchange panel is
                    // not already visible, so refocusing ll_vip with that panel open does neither.
                    if(rlIncludeVipExchangeProduct.getVisibility() != View.VISIBLE){
                        if(AcKeeper.isLogin(mContext)){
                            getOrderList();
                            // Only when isShiYun is set is the expense-click event logged, once
                            // auth data has arrived. It is sent from a new thread rather than on
                            // the callback thread.
                            if(App.getInstance().isShiYun){
                                App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                                    @Override
                                    public void onDataLoaded(final String response, String cacheKey) {
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The timestamp is in seconds. For example,
                                                // 1,700,000,000,000 ms becomes 1,700,000,000, which
                                                // fits an int up to 2,147,483,647.
                                                SKLogUtils.LogSender("{\"event\":\"otvcloud_expense_click\",\"properties\":" + JsonUtils.toJson(new SKLogOrderBean(App.getInstance().sn, App.getInstance().modelName, "", "", "VIP", App.getInstance().ip, MacKeeper.getMac(),(int) (System.currentTimeMillis()/1000))) + "}");
                                            }
                                        }).start();
                                    }
                                });
                            }
                        }else {
                            if (messageHandler != null) {
                                messageHandler.removeMessages(3000);
                                messageHandler.removeMessages(3001);
                                messageHandler.removeMessages(3002);
                                messageHandler.removeMessages(3003);
                                messageHandler.removeMessages(3004);
                            }
                            disposeComposite1(loginExpireDisposable);
                            rlUserLogin.setVisibility(View.VISIBLE);
                            loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
                                @Override
                                public void onDataLoaded(BaseGRRequest<String> request, String cacheKey) {
                                    llCodeExpireUser.setVisibility(View.GONE);
                                    //code内容  接口   生成二维码
                                    Bitmap bitmap = EncodingUtils.create2DCode(request.data, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
                                    codeUserImage.setImageBitmap(bitmap);
                                    if (messageHandler != null) {
                                        messageHandler.removeMessages(3000);
                                        messageHandler.removeMessages(3001);
                                        messageHandler.removeMessages(3002);
                                        messageHandler.removeMessages(3003);
                                        messageHandler.removeMessages(3004);
                                    }
                                    // Together with getLoginExpireDisposable(5), this marks the
                                    // login as started from ll_vip.
                                    messageHandler.sendEmptyMessageDelayed(3003, 3000);
                                    //轮询登录
                                    disposeComposite1(loginExpireDisposable);
                                    loginExpireDisposable = new CompositeDisposable();
                                    loginExpireDisposable.add(getLoginExpireDisposable(5));
                                }
                            });
                        }
                    }
                    tvVip.setVisibility(View.VISIBLE);
                }else {
                    tvVip.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_activity:
                // The activity panel stops every poll: login, order, product expiry and message
                // 501. It also hides the login, order and logout views before showing itself.
                if(v.hasFocus()){
                    refreshOrder = false;
                    disposeComposite(programDisposable);
                    if (messageHandler != null) {
                        messageHandler.removeMessages(3000);
                        messageHandler.removeMessages(3001);
                        messageHandler.removeMessages(3002);
                        messageHandler.removeMessages(3003);
                        messageHandler.removeMessages(3004);
                        messageHandler.removeMessages(501);
                    }
                    disposeComposite1(loginExpireDisposable);
                    disposeComposite1(orderDisposable);
                    disposeComposite1(buyProductExpireDisposable);
                    mAddProgramRelative.setVisibility(View.GONE);
                    mAddProgramText.setVisibility(View.GONE);
                    rlUserOrder.setVisibility(View.GONE);
                    rlUserLogin.setVisibility(View.GONE);
                    rlLoginOut.setVisibility(View.GONE);
                    mActivityRelative.setVisibility(View.VISIBLE);
                    // Epoch milliseconds at the moment the activity panel becomes visible.
                    trackActivityStartTime = System.currentTimeMillis();
                    mActivityText.setVisibility(View.VISIBLE);
                    rlIncludeVipBuyProduct.setVisibility(View.GONE);
                    sendTrack(1);
                    rlIncludeVipExchangeProduct.setVisibility(View.GONE);
                    sendTrack(2);
                    llSetting.setVisibility(View.GONE);
                }else {
                    mActivityText.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Null-safe. After dispose() the composite stays disposed, so anything added later is disposed
     * at once. A caller that needs to track new work must create a new CompositeDisposable.
     */
    private void disposeComposite(CompositeDisposable disposable) {
        if (disposable != null) {
            disposable.dispose();
            disposable.clear();
        }
    }

    /**
     * Behaves exactly like disposeComposite; it is used for the login, order and product-expiry
     * composites.
     */
    private void disposeComposite1(CompositeDisposable disposable) {
        if (disposable != null) {
            disposable.dispose();
            disposable.clear();
        }
    }

    /**
     * Empties all six digit fields and lvnum together.
     */
    public void clardata(){
        edNum1.setText("");
        edNum2.setText("");
        edNum3.setText("");
        edNum4.setText("");
        edNum5.setText("");
        edNum6.setText("");
        lvnum.clear();
    }

    /**
     * Always resets the add-program icon to unchecked and hides vgInclude and vgProduct. vgAdd and
     * vgText are shown only while focusView has focus.
     */
    private void showFocusView(View focusView, View vgAdd, View vgText, View vgInclude, View vgProduct){
        ivAddProgram.setImageResource(R.drawable.icon_add_program_uncheck);
        if(focusView.hasFocus()){
            vgAdd.setVisibility(View.VISIBLE);
            vgText.setVisibility(View.VISIBLE);
        }else {
            vgAdd.setVisibility(View.GONE);
            vgText.setVisibility(View.GONE);
        }
        vgInclude.setVisibility(View.GONE);
        vgProduct.setVisibility(View.GONE);
    }



    @OnClick({R.id.tvFavorite, R.id.signalRv, R.id.playerRv, R.id.feedBackRv, R.id.tvSureSuccess, R.id.tvSureFailed,
            R.id.tvRenewTip, R.id.tvRenewTipHalfLive, R.id.tvRenewTipHalfReview, R.id.tvSureExchange, R.id.tvSureExchangeHalfLive, R.id.tvSureExchangeHalfReview,
            R.id.tvLoginOut, R.id.loginOutSure, R.id.loginOutCancel, R.id.tv_num0, R.id.tv_commit, R.id.tv_cancel,
            R.id.tv_num1, R.id.tv_num2, R.id.tv_num3, R.id.tv_num4, R.id.tv_num5, R.id.tv_num6, R.id.tv_num7, R.id.tv_num8, R.id.tv_num9,
            R.id.tvIncludeVipBuyProductRule, R.id.tvIncludeVipBuyProductGoExchange, R.id.tvIncludeVipSureExchange})
    public void OnClick(View view) {
        // Each case is keyed by the clicked view's id.
        switch (view.getId()) {
            // All three renew tips record when the detail was opened and show it. They also turn
            // off focus on the other views so focus stays in the detail's scroll view.
            case R.id.tvRenewTipHalfLive:
                trackRenewTipStartTime = System.currentTimeMillis();
                llRenewDatail.setVisibility(View.VISIBLE);
                setViewFocusable(false);
                scrollView.requestFocus();
                break;
            case R.id.tvRenewTipHalfReview:
                trackRenewTipStartTime = System.currentTimeMillis();
                llRenewDatail.setVisibility(View.VISIBLE);
                setViewFocusable(false);
                scrollView.requestFocus();
                break;
            case R.id.tvRenewTip:
                trackRenewTipStartTime = System.currentTimeMillis();
                llRenewDatail.setVisibility(View.VISIBLE);
                setViewFocusable(false);
                scrollView.requestFocus();
                break;
            case R.id.tv_cancel:
                //退格
                if (lvnum.size() > 0) {
                    // Only the last digit is removed, and an empty list is left as it is. The
                    // boxes are redrawn below.
                    lvnum.remove(lvnum.size() - 1);
                    StringBuilder builder = new StringBuilder();
                    for (String digit : lvnum) {
                        if (builder.length() > 0) {
                            builder.append(",");
                        }
                        builder.append(digit);
                    }
                }
                // Each of the six boxes shows the digit at its index or stays blank, so after a
                // backspace the boxes always match the list.
                if (lvnum.size() > 0) {
                    edNum1.setText(lvnum.get(0));
                } else {
                    edNum1.setText("");
                }

                if (lvnum.size() > 1) {
                    edNum2.setText(lvnum.get(1));
                } else {
                    edNum2.setText("");
                }
                if (lvnum.size() > 2) {
                    edNum3.setText(lvnum.get(2));
                } else {
                    edNum3.setText("");
                }
                if (lvnum.size() > 3) {
                    edNum4.setText(lvnum.get(3));
                } else {
                    edNum4.setText("");
                }
                if (lvnum.size() > 4) {
                    edNum5.setText(lvnum.get(4));
                } else {
                    edNum5.setText("");
                }
                if (lvnum.size() > 5) {
                    edNum6.setText(lvnum.get(5));
                } else {
                    edNum6.setText("");
                }
                break;
            case R.id.tv_commit:
                //分享码分享
                StringBuilder builder = new StringBuilder();
                for (String digit : lvnum) {
                    builder.append(digit);
                }
                // At least six digits are needed. The digits are joined with no separator, so
                // 1,2,3,4,5,6 is sent as "123456".
                if (lvnum.size() > 5) {
                    // The user action is reported only the first time; the stored flag stops later
                    // reports.
                    if (!TrackFirstKeeper.getIsUploadAddChannel()) {
                        TrackerLoader.userAction("添加功能");
                        TrackFirstKeeper.setIsUploadAddChannel(true);
                    }
                    loader.getAuthenticateShareCode(AcKeeper.getOpenId(getApplicationContext()), builder.toString(), new AsyncDataLoadListener<ShareCodeBean>() {
                        @Override
                        public void onDataLoaded(ShareCodeBean data, String msg) {
                            if (data != null) {
                                // The boxes and the digit list are cleared only when data is 1. On
                                // any other answer the entered code stays for editing, and a null
                                // response shows nothing.
                                if (data.data == 1) {
                                    edNum1.setText("");
                                    edNum2.setText("");
                                    edNum3.setText("");
                                    edNum4.setText("");
                                    edNum5.setText("");
                                    edNum6.setText("");
                                    lvnum.clear();
                                    ToastUtils.shortShow("添加成功，可在频道菜单中观看～");
                                    getProgramByShare();
                                } else {
                                    ToastUtils.shortShow("功能暂未开放，敬请期待");
                                }
                            }
                        }
                    });
                } else {
                    ToastUtils.shortShow("请输入六位数分享码～");
                }
                break;
            case R.id.tv_num0:
                // The number-key action is reported from the 0 key, once, guarded by its own
                // stored flag.
                if (!TrackFirstKeeper.getNumberChangeChannelChannel()) {
                    TrackerLoader.userAction("数字换台");
                    TrackFirstKeeper.setNumberChangeChannelChannel(true);
                }
                num("0");
                break;
            case R.id.tv_num1:
                num("1");
                break;
            case R.id.tv_num2:
                num("2");
                break;
            case R.id.tv_num3:
                num("3");
                break;
            case R.id.tv_num4:
                num("4");
                break;
            case R.id.tv_num5:
                num("5");
                break;
            case R.id.tv_num6:
                num("6");
                break;
            case R.id.tv_num7:
                num("7");
                break;
            case R.id.tv_num8:
                num("8");
                break;
            case R.id.tv_num9:
                num("9");
                break;
            case R.id.feedBackRv:
                // The upload only starts when ClickUtils.isFastClick() returns true. The progress
                // bar is shown before the work moves to a fixed pool of three threads.
                if (ClickUtils.isFastClick()) {
                    progressBar.setVisibility(View.VISIBLE);
                    ThreadUtils.executeByFixed(3, new ThreadUtils.SimpleTask<Void>() {
                        @Override
                        public Void doInBackground() throws Throwable {
                            String readString = "";
                            try {
                                String logFile = FileUtils.getLogDir(LVPLPlayActivity.this) + "logcat-yxds.log";
                                File file = new File(logFile);
                                String line;
                                StringBuilder sb = new StringBuilder();
                                BufferedReader br = new BufferedReader(new FileReader(file));
                                while ((line = br.readLine()) != null) {
                                    // Each line is trimmed and ends with "\n", so blank lines
                                    // remain as empty lines in the upload.
                                    sb.append(line.trim());
                                    sb.append("\n");
                                }
                                br.close();
                                readString = sb.toString();
                            } catch (IOException e) {
                                // the upload goes on with an empty log
                            }
                            //异步获取get请求的结果
                            if (isAsyncGetIp) {
                                try {
                                    IPService.getInstance().asyncGetIp(System.getProperty("kdds.ipify.url", "https://api.ipify.org?format=text"), messageHandler);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The log is read even when a key is null or empty, but it is uploaded
                            // only when both keys are set.
                            if (UploadKeeper.getAk() != null && !UploadKeeper.getAk().isEmpty() && UploadKeeper.getSk() != null && !UploadKeeper.getSk().isEmpty()) {
                                KeyValueBean keyValueBean = null;
                                // The remark falls back to "有线电视" when the stored logo data is
                                // empty, is not a JSON object, or has no data or remark.
                                if (!MainLogoKeeper.getData().isEmpty()) {
                                    if (JsonUtils.IsJSONObject(MainLogoKeeper.getData())) {
                                        keyValueBean = JsonUtils.fromJson(MainLogoKeeper.getData(), KeyValueBean.class);
                                    }
                                }
                                App.getInstance().setupSLSClient(UploadKeeper.getAk(), UploadKeeper.getSk());
                                App.getInstance().asyncUploadLog(source_ip,
                                        readString,
                                        channelId,
                                        videoName,
                                        keyValueBean == null || keyValueBean.data == null || keyValueBean.data.remark == null ? "有线电视" : keyValueBean.data.remark,
                                        feedBackRv.getSelectedItemData() + "");
                            }
                            return null;
                        }

                        @Override
                        public void onSuccess(Void result) {

                        }
                    });
                }
                // The settings panel is hidden and its disposable released even when the click
                // check turns the upload away.
                changeSignalSource.setVisibility(View.GONE);
                disposeComposite(settingDisposable);
                break;
            case R.id.tvIncludeVipBuyProductRule:
                // Unlike the renew tips, this keeps the other views focusable but hides the
                // add-program panel.
                trackRenewTipStartTime = System.currentTimeMillis();
                tvIncludeVipBuyProductRule.clearFocus();
                llRenewDatail.setVisibility(View.VISIBLE);
                scrollView.requestFocus();
                mAddProgramRelative.setVisibility(View.GONE);
                break;
            case R.id.tvIncludeVipBuyProductGoExchange:
                //兑换码
                loader.getAdvertisementsTv("-1", "8", new AsyncDataLoadListener<ADBean>() {
                    @Override
                    public void onDataLoaded(ADBean bean, String msg) {
                        if (bean != null && bean.statusCode != null && bean.data != null && bean.data.size() > 0) {
                            if (bean.data.get(0).adList != null && bean.data.get(0).adList.size() > 0) {
                                if (bean.data.get(0).adList.get(0).image != null) {
                                    // The ad answer can arrive after the activity is gone, so the
                                    // image is loaded only while it is not destroyed. Only the
                                    // first ad of the first entry is used.
                                    if (!isDestroy(LVPLPlayActivity.this))
                                        GlideUtils.loadImageNoBg(bean.data.get(0).adList.get(0).image, mContext, ivIncludeVipAd);
                                }
                            }
                        }
                    }
                });
                // The exchange panel replaces the buy panel, and the live, second live and review
                // rows are hidden while it is open. The open time is kept for tracking.
                resetIconFocusable(false);
                rlIncludeVipExchangeProduct.setVisibility(View.VISIBLE);
                trackVipExchangeStartTime = System.currentTimeMillis();
                etIncludeVipExchange.requestFocus();
                rlIncludeVipBuyProduct.setVisibility(View.GONE);
                sendTrack(1);
                llLive.setVisibility(View.GONE);
                llLiveTwo.setVisibility(View.GONE);
                llRvReview.setVisibility(View.GONE);
                ivVip.setImageResource(R.drawable.icon_vip_checked);
                break;
            case R.id.tvFavorite:
                //收藏或者取消
                if (ClickUtils.isFastClick()) {
                    // Without a login the panel closes and the login screen opens.
                    // isFavoritesLogin marks that the login screen was opened from the favorite
                    // button.
                    if (AcKeeper.isLogin(mContext)) {
                        if (!TrackFirstKeeper.getIsUploadClickFavorite()) {
                            TrackerLoader.userAction("收藏功能");
                            TrackFirstKeeper.setIsUploadClickFavorite(true);
                        }
                        loader.saveFavorite(AcKeeper.getOpenId(mContext), channelId, "channel", channel_title, new AsyncDataLoadListener<SaveFavoriteBean>() {
                            @Override
                            public void onDataLoaded(SaveFavoriteBean data, String msg) {
                                if (data == null || data.data == null || data.data.isFavorite == null) {
                                    ToastUtils.shortShow("收藏操作失败～～");
                                    return;
                                }
                                setIsFavorite(data.data.isFavorite.equals("1"));

                                // Only "0" resets the favorite-playback state. Any value other
                                // than "1" still clears the favorite mark through setIsFavorite
                                // above.
                                if (data.data.isFavorite.equals("0")) {
                                    isPlayFavorite = false;
                                    for (int i = 0; i < phychannelList.size(); i++) {
                                        // programIndex is 1-based. A match at list index 4 gives
                                        // programIndex 5, and the title is read back from index
                                        // programIndex - 1, which is the same entry. If no entry
                                        // matches, both keep their old values.
                                        if (channelId.equals(((LiveBeanNew.Contents) phychannelList.get(i)).element_id)) {
                                            programIndex = i + 1;
                                            channel_title = ((LiveBeanNew.Contents) phychannelList.get(programIndex - 1)).element_name;
                                            break;
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        changeSignalSource.setVisibility(View.GONE);
                        showLoginFull(1);
                        isFavoritesLogin = true;
                    }
                }
                break;
            case R.id.playerRv:
                DecodingKeeper.setDecoding(playerRv.getSelectedItemPosition());
                // Position 0 selects hardware decoding and any other position selects software.
                // doReset is set only on the hardware path. The choice is stored before the stream
                // restarts.
                if (playerRv.getSelectedItemPosition() == 0) { //硬解
                    OTVPlayer.forceUseSoftware(false);
                    doReset = 1;
                } else { //软解
                    OTVPlayer.forceUseSoftware(true);
                }
                if (urlBean != null) {
                    if (urlBean.data != null) {
                        if (urlBean.data.check != null) {
                            // Only check values "0" and "2" restart playback. Any other value
                            // applies the decoder choice without replaying.
                            if (urlBean.data.check.equals("0")) { //信号源1
                                playVideo(mVideoUrl, videoId, videoName);
                            } else if (urlBean.data.check.equals("2")) { //信号源2
                                playVideo(mVideoUrl2, videoId, videoName);
                            }
                        }
                    }
                }
                // The server copy of the setting is saved only for a logged-in user, and its
                // response is ignored.
                if (AcKeeper.isLogin(getApplicationContext())) {
                    loader.saveDecoding(AcKeeper.getOpenId(getApplicationContext()), playerRv.getSelectedItemPosition() + "", new AsyncDataLoadListener<BaseGRRequest>() {
                        @Override
                        public void onDataLoaded(BaseGRRequest data, String msg) {

                        }
                    });
                }

                playerRv.setCheckRectColor(playerRv.getSelectedItemPosition(), true);
                changeSignalSource.setVisibility(View.GONE);
                disposeComposite(settingDisposable);
                break;
            case R.id.signalRv:
                SignalSourceKeeper.setSignalSource(signalRv.getSelectedItemPosition());
                if (urlBean != null) {
                    if (urlBean.data != null) {
                        // Everything below runs only when a url bean with a non-null check is
                        // present. Otherwise only the local preference stored on the line above is
                        // kept.
                        if (urlBean.data.check != null) {
                            // Position 0 maps to check "0" and position 1 to check "2". The
                            // playerRv case reads the same two values to pick mVideoUrl or
                            // mVideoUrl2.
                            if (signalRv.getSelectedItemPosition() == 0) { //信号源1
                                urlBean.data.check = "0";
                                isSign = 0;
                                playVideo(mVideoUrl, videoId, videoName);
                            } else if (signalRv.getSelectedItemPosition() == 1) { //信号源2
                                urlBean.data.check = "2";
                                isSign = 2;
                                playVideo(mVideoUrl2, videoId, videoName);
                            }
                            if (AcKeeper.isLogin(getApplicationContext())) {
                                loader.saveSingalSource(AcKeeper.getOpenId(getApplicationContext()), signalRv.getSelectedItemPosition() + "", new AsyncDataLoadListener<BaseGRRequest>() {
                                    @Override
                                    public void onDataLoaded(BaseGRRequest data, String msg) {

                                    }
                                });
                            }

                            signalRv.setCheckRectColor(signalRv.getSelectedItemPosition(), true);
                            // Setting progress equal to max puts the time bar at its right end,
                            // and both time labels show nowDate. The bar therefore starts at the
                            // present after a source switch, and mTempPosition mirrors that end
                            // value.
                            timeSeekBar.setProgress(7200000);
                            timeSeekBar.setMax(7200000);
                            mTempPosition = 7200000;
                            timeCurrentPositionTime.setText(nowDate);
                            timeDurationTime.setText(nowDate);

                            // The ordinary seek bar and its labels are zeroed and isPlayFirst is
                            // set, so the new stream starts from a fresh position.
                            mSeekBar.setMax(0);
                            mSeekBar.setProgress(0);
                            mCurrentPositionTime.setText("00:00:00");
                            tvSeekTime2.setText("00:00:00");
                            mDurationTime.setText("00:00:00");
                            isPlayFirst = true;
                            changeSignalSource.setVisibility(View.GONE);
                            disposeComposite(settingDisposable);
                        }
                    }
                }
                break;
            // Both result buttons just close the upload result box and drop focus from its
            // buttons.
            case R.id.tvSureFailed:
                llUpdateLogResult.setVisibility(View.GONE);
                tvSureSuccess.clearFocus();
                tvSureFailed.clearFocus();
                break;
            case R.id.tvSureSuccess:
                llUpdateLogResult.setVisibility(View.GONE);
                tvSureSuccess.clearFocus();
                tvSureFailed.clearFocus();
                break;
            case R.id.tvSureExchange:
                if (ClickUtils.isFastClick()) {
                    // An empty code is refused with a toast before any order is made. The index
                    // tells createTicketOrder which field the code came from: 0 etExchange, 1
                    // etExchangeHalfLive, 2 etExchangeHalfReview, 3 etIncludeVipExchange.
                    if (etExchange.getText().toString().length() > 0) {
                        createTicketOrder(0);
                    } else {
                        ToastUtils.shortShow("请输入兑换码");
                    }
                }
                break;
            case R.id.tvSureExchangeHalfLive:
                if (ClickUtils.isFastClick()) {
                    if (etExchangeHalfLive.getText().toString().length() > 0) {
                        createTicketOrder(1);
                    } else {
                        ToastUtils.shortShow("请输入兑换码");
                    }
                }
                break;
            case R.id.tvSureExchangeHalfReview:
                if (ClickUtils.isFastClick()) {
                    if (etExchangeHalfReview.getText().toString().length() > 0) {
                        createTicketOrder(2);
                    } else {
                        ToastUtils.shortShow("请输入兑换码");
                    }
                }
                break;
            case R.id.tvIncludeVipSureExchange:
                if (ClickUtils.isFastClick()) {
                    if (etIncludeVipExchange.getText().toString().length() > 0) {
                        createTicketOrder(3);
                    } else {
                        ToastUtils.shortShow("请输入兑换码");
                    }
                }
                break;
            case R.id.tvLoginOut:
                rlLoginOut.setVisibility(View.VISIBLE);
                loginOutSure.requestFocus();
                break;
            case R.id.loginOutSure:
                AcKeeper.clear(mContext);
                // The main activity is started only when the caller passed mainactivity_exist as
                // false. A missing extra counts as true.
                if (getIntent().getBooleanExtra("mainactivity_exist", true) == false) {
                    ActivityIntentUtil.getInstance().startMainActivity(this, false);
                }
                // A review session sends track 5 before the activity finishes.
                if (trueState.equals("review")) {
                    sendTrack(5);
                }
                finish();
                break;
            case R.id.loginOutCancel:
                rlLoginOut.setVisibility(View.GONE);
                // Both views are asked for focus in turn. When tvLoginOut can take focus, the
                // second request decides where focus lands.
                btnUser.requestFocus();
                tvLoginOut.requestFocus();
                break;
        }
    }



    int d = 0;

    public void num(String num) {

        // Holds at most six entries, one per box. Input after the sixth is dropped, so a seventh
        // call changes nothing.
        if (lvnum.size() < 6) {
            lvnum.add(num);

            // Every call rewrites all filled boxes from the list, not just the new one. After
            // three calls, boxes 1 to 3 show entries 0 to 2 and boxes 4 to 6 are left as they are.
            if (lvnum.size() > 0) {
                edNum1.setText(lvnum.get(0));
            }
            if (lvnum.size() > 1) {
                edNum2.setText(lvnum.get(1));
            }
            if (lvnum.size() > 2) {
                edNum3.setText(lvnum.get(2));
            }
            if (lvnum.size() > 3) {
                edNum4.setText(lvnum.get(3));
            }
            if (lvnum.size() > 4) {
                edNum5.setText(lvnum.get(4));
            }
            if (lvnum.size() > 5) {
                edNum6.setText(lvnum.get(5));
            }

        }


    }


    /**
     * Turns focus on or off for every list, input field and button together, so that no single
     * view can still take D-pad focus while the others are disabled.
     */
    public void setViewFocusable(boolean flag) {
        recyclerOne.setFocusable(flag);
        recyclerTwo.setFocusable(flag);
        recyclerTwoChannel.setFocusable(flag);
        recyclerThree.setFocusable(flag);
        reviewRecyclerChannel.setFocusable(flag);
        reviewRecyclerDate.setFocusable(flag);
        reviewRecyclerProgram.setFocusable(flag);
        vgProduct.setFocusable(flag);
        vgProductHalfLive.setFocusable(flag);
        vgProductHalfReview.setFocusable(flag);

        etExchange.setFocusable(flag);
        etExchangeHalfLive.setFocusable(flag);
        etExchangeHalfReview.setFocusable(flag);

        tvSureExchange.setFocusable(flag);
        tvSureExchangeHalfLive.setFocusable(flag);
        tvSureExchangeHalfReview.setFocusable(flag);

        tvRenewTip.setFocusable(flag);
        tvRenewTipHalfLive.setFocusable(flag);
        tvRenewTipHalfReview.setFocusable(flag);
    }

    /**
     * 在后台线程中通过YbkSDK发起用户事件，金额最多按300计
     */
    public void fireUserEvent(long duration, String goodsId, long money) {
        // duration must be nonzero but may be negative. A null goodsId throws here, before any
        // task is queued.
        if (duration != 0 && !goodsId.isEmpty() && money > 0) {
            ThreadUtils.executeByFixed(3, new ThreadUtils.SimpleTask<Void>() {
                @Override
                public Void doInBackground() throws Throwable {
                    Map result = new HashMap<>();
                    YbkSDK ybkSDK = new YbkSDK();
                    // The mac argument is the value stored under "address" in the private "BKL"
                    // preferences, with "0x" put in front of it.
                    SharedPreferences preferences = getSharedPreferences("BKL", MODE_PRIVATE);
                    String mac = "0x" + preferences.getString("address", "");
                    // goodsId must parse as a decimal int, or parseInt throws inside the
                    // background task and no event is sent. Only the cast int value is compared to
                    // 300, so 120 goes through as 120 and 450 goes through as 300.
                    result = ybkSDK.fireUserEvent(mac, 3, "0x0000000000000000000000000000000000000000",
                            Integer.parseInt(goodsId), (int) money > 300 ? 300 : (int) money);
                    Log.d("bkl", "fireUserEvent: " + money + "," + goodsId);
                    Log.d("bkl", "fireUserEvent: " + result);
                    return null;
                }

                @Override
                public void onSuccess(Void result) {
                }
            });
        }

    }



    /**
     * Asks the server to authenticate channelId for playback. An empty open id is sent as "0".
     * Only a response with data.code == 0 starts playback. Any other code shows the login screen
     * or the product screen. A response without data only shows a toast.
     */
    public void playTrailor() {
        loader.programAuthenticationBig(channelId, AcKeeper.getOpenId(LVPLPlayActivity.this).isEmpty() ? "0" : AcKeeper.getOpenId(LVPLPlayActivity.this), channelType, "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
            @Override
            public void onDataLoaded(ProgramAuthenticationBigBean programBean, String msg) {
                if (programBean.data!=null)
                {
                    // Code 0 is the only value that leads to playback. Every other code goes to
                    // the login and purchase branch below.
                    if (programBean.data.code == 0) {
                        rlfullScreenWechatLogin.setVisibility(View.GONE);
                        rlLoginHalfLive.setVisibility(View.GONE);
                        // The overlays are hidden before playback so the player surface is
                        // uncovered. The go-live and review entries are shown instead.
                        llRv.setVisibility(View.GONE);
                        rlUser.setVisibility(View.GONE);
                        rlUserLogin.setVisibility(View.GONE);
                        llSetting.setVisibility(View.GONE);
                        mAddProgramRelative.setVisibility(View.GONE);
                        rlContact.setVisibility(View.GONE);
                        rlIncludeVipExchangeProduct.setVisibility(View.GONE);
                        sendTrack(2);
                        rlIncludeVipBuyProduct.setVisibility(View.GONE);
                        sendTrack(1);
                        llRvReview.setVisibility(View.GONE);
                        llGoLive.setVisibility(View.VISIBLE);
                        llGoReview.setVisibility(View.VISIBLE);
                        llTwoGoReview.setVisibility(View.VISIBLE);
                        // Still-queued messages 3000 to 3004 are dropped from messageHandler
                        // before the new playback is set up. Otherwise they could run against the
                        // new state.
                        if (messageHandler != null) {
                            messageHandler.removeMessages(3000);
                            messageHandler.removeMessages(3001);
                            messageHandler.removeMessages(3002);
                            messageHandler.removeMessages(3003);
                            messageHandler.removeMessages(3004);
                        }
                        // Whatever loginExpireDisposable holds is passed to disposeComposite1
                        // before playback, in the same way as the channel tips timer.
                        disposeComposite1(loginExpireDisposable);
                        // mVideoUrl keeps its previous value when url is null or empty. mVideoUrl2
                        // is reset to "" instead, so a missing sourceurl never leaves an older
                        // second source selectable.
                        if (programBean.data.url != null && !programBean.data.url.isEmpty()) {
                            mVideoUrl = NdkTest.decrypt(programBean.data.url);
                        }
                        if (programBean.data.sourceurl != null && !programBean.data.sourceurl.isEmpty()) {
                            mVideoUrl2 = NdkTest.decrypt(programBean.data.sourceurl);
                        } else {
                            mVideoUrl2 = "";
                        }
                        //热切换信号源
                        signalList.clear();
                        if (mVideoUrl!=null&&!mVideoUrl.isEmpty())
                        {

                            signalList.add("信号源1");
                        }
                        if (mVideoUrl2!=null&&!mVideoUrl2.isEmpty())
                        {
                            signalList.add("信号源2");
                        }
                        signalRv.setData(signalList);
                        //节目
                        loader.getnotice(channelId, new AsyncDataLoadListener<NoticeBean>() {
                            @Override
                            public void onDataLoaded(NoticeBean bean, String msg) {
                                tvChannelName.setText(videoName);

                                tvChannelId.setText(channelId);
                                //频道图标
                                if (!MainLogoKeeper.getData().isEmpty()) {
                                    // The stored logo data is parsed only when it is a JSON
                                    // object. Empty or non-object data leaves the icon and name
                                    // unchanged.
                                    if (JsonUtils.IsJSONObject(MainLogoKeeper.getData())) {
                                        KeyValueBean bean1 = JsonUtils.fromJson(MainLogoKeeper.getData(), KeyValueBean.class);
                                        if (bean1 != null && bean1.data != null) {
                                            // This callback can arrive after the activity is
                                            // finished. isDestroy gates the image load so Glide is
                                            // not given a finished activity's view.
                                            if (!isDestroy(LVPLPlayActivity.this)) {
                                                GlideUtils.loadImage(bean1.data.keyValue == null ? "" : bean1.data.keyValue, mContext, imgIcon, R.drawable.ic_launcher);
                                                if (bean1.data.remark == null) {
                                                    tvName.setText("");
                                                } else {
                                                    // The remark is cut at the first ASCII "(", and only
                                                    // otherwise at the first full-width "（". For
                                                    // example, "ABC(HD)" shows as "ABC". A remark
                                                    // starting with "(" shows as empty.
                                                    if (bean1.data.remark.contains("(")) {
                                                        tvName.setText(bean1.data.remark.substring(0, bean1.data.remark.indexOf("(")));
                                                    } else if (bean1.data.remark.contains("（")) {
                                                        tvName.setText(bean1.data.remark.substring(0, bean1.data.remark.indexOf("（")));
                                                    } else {
                                                        tvName.setText(bean1.data.remark);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Time-shift program fetching is allowed again for the new
                                // channel. The flag is set to true after the list request is
                                // issued.
                                getShiyiProgramList(channelId);
                                canGetTimeShiftProgram = true;
                                rlChannelTips.setVisibility(View.VISIBLE);
                                if (llRv.getVisibility() == View.VISIBLE) {
                                    llRv.setVisibility(View.GONE);
                                } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                    llRvReview.setVisibility(View.GONE);
                                }
                                // Only the first two entries are read. A status of "1" fills the
                                // current-program text and "2" fills the next-program text.
                                // Combinations outside these pairings leave the text views as they
                                // were. programName is always taken from entry 0, whatever its
                                // status.
                                if (bean.data != null && bean.data.size() > 0) {
                                    programName = bean.data.get(0).program_name;
                                    if (bean.data.size() > 1) {
                                        if (bean.data.get(0).status.equals("1")) {
                                            tvNowProgram.setText(bean.data.get(0).program_name);
                                            if (bean.data.get(1).status.equals("2")) {
                                                tvNextProgram.setText(bean.data.get(1).program_name);
                                            }
                                        } else if (bean.data.get(0).status.equals("2")) {
                                            tvNextProgram.setText(bean.data.get(0).program_name);
                                            if (bean.data.get(1).status.equals("1")) {
                                                tvNowProgram.setText(bean.data.get(1).program_name);
                                            }
                                        }
                                    } else if (bean.data.size() == 1) {
                                        if (bean.data.get(0).status.equals("1")) {
                                            tvNowProgram.setText(bean.data.get(0).program_name);
                                            tvNextProgram.setText("暂无节目信息");
                                        } else if (bean.data.get(0).status.equals("2")) {
                                            tvNowProgram.setText("暂无节目信息");
                                            tvNextProgram.setText(bean.data.get(0).program_name);
                                        }
                                    }
                                } else {
                                    //没有数据
                                    programName = "";
                                    tvNowProgram.setText("暂无节目信息");
                                    tvNextProgram.setText("暂无节目信息");
                                }

                                //播放第一个地址，信号源
                                if (SignalSourceKeeper.getSignalSource() == 1) {
                                    if (mVideoUrl2 != null && !mVideoUrl2.isEmpty()) {
                                        programBean.data.check = "2";
                                        playVideo(mVideoUrl2, videoId, videoName);
                                    } else {
                                        programBean.data.check = "0";
                                        playVideo(mVideoUrl, videoId, videoName);
                                    }
                                } else {
                                    programBean.data.check = "0";
                                    playVideo(mVideoUrl, videoId, videoName);
                                }

                                //保存播放地址
                                urlBean = programBean;

                                isPlayFirst = true;

                                loader.getAdvertisementsTv(channelId, "1", new AsyncDataLoadListener<ADBean>() {
                                    @Override
                                    public void onDataLoaded(ADBean t, String msg) {
                                        // The whole chain is checked for null or empty before
                                        // indexing. Only the first ad of the first group is shown.
                                        // With no ad, an empty path is loaded so ivAd does not
                                        // keep an earlier channel's image.
                                        if (t != null && t.statusCode != null && t.data != null && t.data.size() > 0 && t.data.get(0).adList != null && t.data.get(0).adList.size() > 0) {
                                            if (!isDestroy(LVPLPlayActivity.this)) {
                                                GlideUtils.loadCornerImage(t.data.get(0).adList.get(0).image, LVPLPlayActivity.this, ivAd, 29f, false, true, false, true);
                                            }
                                        } else {
                                            if (!isDestroy(LVPLPlayActivity.this)) {
                                                GlideUtils.loadCornerImage("", LVPLPlayActivity.this, ivAd, 29f, false, true, false, true);
                                            }
                                        }
                                    }
                                });
                                // Any earlier hide timer is disposed and replaced. Without this,
                                // opening a channel twice within 10 seconds would let the older
                                // timer hide the new channel's tips early.
                                disposeComposite1(channelTipsDisposable);
                                channelTipsDisposable = new CompositeDisposable();
                                // hide the channel tips after 10 seconds
                                channelTipsDisposable.add(Observable.timer(10, TimeUnit.SECONDS)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) throws Exception {
                                                rlChannelTips.setVisibility(View.GONE);
                                                // The timer fires once, so its composite is released
                                                // right after hiding the tips.
                                                disposeComposite1(channelTipsDisposable);
                                            }

                                        }));
                            }
                        });
                    } else {
                        // Both values of getListFinished mark the activity as no longer on home. A
                        // user who is not logged in gets the full-screen login. A logged-in user
                        // gets the product screen once the VIP info request returns.
                        if (getListFinished) {
                            isHome = false;
                            if (!AcKeeper.isLogin(mContext)) {
                                // The logon event is sent only when isShiYun is set. It is sent
                                // after getAuthData returns, so the token and serial number read
                                // from App come after that call.
                                if (App.getInstance().isShiYun) {
                                    App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                                        @Override
                                        public void onDataLoaded(String t, String msg) {
                                            // Each event is sent from its own new Thread, so
                                            // LogSender does not run on the callback's thread. The
                                            // timestamp is in whole seconds, truncated:
                                            // 1,700,000,000,123 ms becomes 1,700,000,000.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    SKLogUtils.LogSender("{\"event\":\"otvcloud_logon_in\",\"properties\":" + JsonUtils.toJson(new SKLogLoginBean(
                                                            App.getInstance().sn//String sn, 设备序列号
                                                            , App.getInstance().modelName//String STBmodel, 设备型号
                                                            , App.getInstance().accessToken//String token, 机顶盒注册的凭证
                                                            , channelId//String channelID, 频道号
                                                            , videoName//String channelName, 频道名称
                                                            , "channel"//String contentType, 内容类型
                                                            , MacKeeper.getMac()//String macAddress, 机顶盒mac地址
                                                            , (int) (System.currentTimeMillis() / 1000))) + "}");
                                                }
                                            }).start();
                                        }
                                    });
                                }


                                // is_fullScreen is set before showLoginFull(0). isFavoritesLogin
                                // is cleared so this login is not treated as one started from
                                // favorites.
                                is_fullScreen = true;
                                showLoginFull(0);
                                isFavoritesLogin = false;
                            } else {
                                // A logged-in user who still failed authentication produces the
                                // expense-click event rather than the logon event.
                                if (App.getInstance().isShiYun) {
                                    App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                                        @Override
                                        public void onDataLoaded(String t, String msg) {
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    SKLogUtils.LogSender("{\"event\":\"otvcloud_expense_click\",\"properties\":" +
                                                            JsonUtils.toJson(new SKLogOrderBean(
                                                                    App.getInstance().sn//String sn, 设备序列号
                                                                    , App.getInstance().modelName//String STBmodel, 设备型号
                                                                    , channelId//String channelID, 频道或者点播的ID
                                                                    , videoName//String channelName, 频道或者点播的名称
                                                                    , "channel"//String contentType, 内容类型
                                                                    , App.getInstance().ip//String localIP, 用户本地的ip地址
                                                                    , MacKeeper.getMac()//String macAddress, 机顶盒的mac地址
                                                                    , (int) (System.currentTimeMillis() / 1000))) + "}");

                                                }
                                            }).start();
                                        }
                                    });
                                }

                                loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                    @Override
                                    public void onDataLoaded(VipInfoBean vipBean, String msg) {
                                        // User info is rewritten only when both isVip and isFree
                                        // are present. The other fields are read back from
                                        // AcKeeper unchanged, so only the two VIP flags are
                                        // updated.
                                        if (vipBean != null && vipBean.data != null && vipBean.data.isVip != null && vipBean.data.isFree != null) {
                                            AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()), AcKeeper.getHeadImg(App.getInstance()), AcKeeper.getTel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()), vipBean.data.isVip, vipBean.data.isFree);
                                        }
                                        // The product screen is shown even when the VIP response
                                        // is null or incomplete. In that case, only the stored VIP
                                        // flags are left as they were.
                                        is_fullScreen = true;
                                        // The nested product lists are flattened in order into one
                                        // list. For example, two packages holding 2 and 3 products
                                        // give 5 entries. With no productlist, the screen gets an
                                        // empty list.
                                        List productBeanList = new ArrayList<>();
                                        if (programBean != null && programBean.data != null) {
                                            //线包产品
                                            if (programBean.data.productlist != null && programBean.data.productlist.size() > 0) {
                                                for (int i = 0; i < programBean.data.productlist.size(); i++) {
                                                    for (int j = 0; j < programBean.data.productlist.get(i).list.size(); j++) {
                                                        productBeanList.add(programBean.data.productlist.get(i).list.get(j));
                                                    }
                                                }
                                            }
                                        }
                                        setProductFullScreen(productBeanList, videoName);
                                    }
                                });

                            }
                        } else {
                            isHome = false;
                            if (!AcKeeper.isLogin(mContext)) {
                                if (App.getInstance().isShiYun) {
                                    App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                                        @Override
                                        public void onDataLoaded(String t, String msg) {
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    SKLogUtils.LogSender("{\"event\":\"otvcloud_logon_in\",\"properties\":" + JsonUtils.toJson(new SKLogLoginBean(
                                                            App.getInstance().sn//String sn, 设备序列号
                                                            , App.getInstance().modelName//String STBmodel, 设备型号
                                                            , App.getInstance().accessToken//String token, 机顶盒注册的凭证
                                                            , channelId//String channelID, 频道号
                                                            , videoName//String channelName, 频道名称
                                                            , "channel"//String contentType, 内容类型
                                                            , MacKeeper.getMac()//String macAddress, 机顶盒mac地址
                                                            , (int) (System.currentTimeMillis() / 1000))) + "}");
                                                }
                                            }).start();
                                        }
                                    });
                                }

                                is_fullScreen = true;
                                showLoginFull(0);
                                isFavoritesLogin = false;
                            } else {
                                if (App.getInstance().isShiYun) {
                                    App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                                        @Override
                                        public void onDataLoaded(String t, String msg) {
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    SKLogUtils.LogSender("{\"event\":\"otvcloud_expense_click\",\"properties\":" +
                                                            JsonUtils.toJson(new SKLogOrderBean(
                                                                    App.getInstance().sn//String sn, 设备序列号
                                                                    , App.getInstance().modelName//String STBmodel, 设备型号
                                                                    , channelId//String channelID, 频道或者点播的ID
                                                                    , videoName//String channelName, 频道或者点播的名称
                                                                    , "channel"//String contentType, 内容类型
                                                                    , App.getInstance().ip//String localIP, 用户本地的ip地址
                                                                    , MacKeeper.getMac()//String macAddress, 机顶盒的mac地址
                                                                    , (int) (System.currentTimeMillis() / 1000))) + "}");

                                                }
                                            }).start();
                                        }
                                    });
                                }

                                loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                    @Override
                                    public void onDataLoaded(VipInfoBean vipBean, String msg) {
                                        if (vipBean != null && vipBean.data != null && vipBean.data.isVip != null && vipBean.data.isFree != null) {
                                            AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()), AcKeeper.getHeadImg(App.getInstance()), AcKeeper.getTel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()), vipBean.data.isVip, vipBean.data.isFree);
                                        }

                                        is_fullScreen = true;
                                        List productBeanList = new ArrayList<>();
                                        // This uses the same flattening as the other branch.
                                        // programBean is the authentication response captured by
                                        // the outer callback.
                                        if (programBean != null && programBean.data != null) {
                                            //线包产品
                                            if (programBean.data.productlist != null && programBean.data.productlist.size() > 0) {
                                                for (int i = 0; i < programBean.data.productlist.size(); i++) {
                                                    for (int j = 0; j < programBean.data.productlist.get(i).list.size(); j++) {
                                                        productBeanList.add(programBean.data.productlist.get(i).list.get(j));
                                                    }
                                                }
                                            }
                                        }

                                        setProductFullScreen(productBeanList, videoName);
                                    }
                                });
                            }
                        }
                    }

                }
                else
                {
                    // Without data, only this toast appears. Current playback, signal sources and
                    // urlBean are left untouched.
                    ToastUtils.shortShow("该频道正在开小差，请切换频道重试");
                }

            }
        });
    }


    /**
     * Returns the argument itself when some entry in phychannelList has that programIndex,
     * otherwise 0. A match on index 0 and no match both return 0.
     */
    private int findProgramIndex(int one) {
        int result = 0;
        for (int i = 0; i < phychannelList.size(); i++) {
            if (phychannelList.get(i).programIndex == one) {
                result = one;
                break;
            }
        }
        return result;
    }

    /**
     * Gives oneIndex of the first entry whose programIndex equals the argument. Returns 0 when the
     * list is empty or nothing matches, and the two sibling lookups below do the same for twoIndex
     * and threeIndex.
     */
    private int findOneIndex(int one) {
        int result = 0;
        for (int i = 0; i < phychannelList.size(); i++) {
            if (phychannelList.get(i).programIndex == one) {
                result = phychannelList.get(i).oneIndex;
                break;
            }
        }
        return result;
    }

    private int findTwoIndex(int one) {
        int result = 0;
        for (int i = 0; i < phychannelList.size(); i++) {
            if (phychannelList.get(i).programIndex == one) {
                result = phychannelList.get(i).twoIndex;
                break;
            }
        }
        return result;
    }

    private int findThreeIndex(int one) {
        int result = 0;
        for (int i = 0; i < phychannelList.size(); i++) {
            if (phychannelList.get(i).programIndex == one) {
                result = phychannelList.get(i).threeIndex;
                break;
            }
        }
        return result;
    }


    /**
     * @param type live 直播、dianbo 点播、review 回看
     * @return 播放状态标识 lvpl、svpl 或 bvpl，未知类型返回空串
     */
    private String getPlayState(String type) {
        // An unknown type yields the empty string. A null type throws, because equals is called on
        // it.
        String playState = "";
        if (type.equals("live")) {
            // 直播/可回看直播
            playState = isLiveBackSeek ? "lvpl" : "svpl";
        } else if (type.equals("dianbo")) {
            playState = "lvpl";
        } else if (type.equals("review")) {
            playState = "bvpl";
        }
        return playState;
    }

    private void getOrderInfo() {

        // mPage and mPageSize go to the loader as strings, so page 1 with size 10 is sent as "1"
        // and "10".
        loader.orderList(String.valueOf(mPage), String.valueOf(mPageSize), new AsyncDataLoadListener<OrderListBean>() {
            @Override
            public void onDataLoaded(OrderListBean orderListBean, String statusCode) {


                // An empty page hides the list and shows the no-order view only when it is the
                // first page. An empty later page leaves the orders already shown untouched.
                if (orderListBean.data == null || orderListBean.data.list == null || orderListBean.data.list.list == null || orderListBean.data.list.list.size() <= 0) {//没有订单显示无订单，不加载
                    if (mPage == 1) {
                        orderList.setVisibility(View.GONE);
                        llNoOrder.setVisibility(View.VISIBLE);
                    }
                } else {
                    loadedOrders.addAll(orderListBean.data.list.list);
                    // Holds the page count reported by the server, not a row count.
                    totalRow = orderListBean.data.list.totalPage;
                    if (mPage == 1) {
                        orderList.setVisibility(View.VISIBLE);
                        llNoOrder.setVisibility(View.GONE);
                        // Only the first page calls notifyDataSetChanged here. Later pages pass
                        // the grown list to setData alone.
                        orderListAdapter.setData(loadedOrders);
                        orderListAdapter.notifyDataSetChanged();

                    } else {
                        orderListAdapter.setData(loadedOrders);
                    }
                }
                // Cleared after every response, whether it was empty or not.
                refreshOrder = false;

            }
        });
    }
    private void refreshUserInfo() {
        loadedOrders.clear();

        rlUserLogin.setVisibility(View.GONE);
        rlUserOrder.setVisibility(View.VISIBLE);
        totalRow = 0;
        // Paging is reset so the next response is handled as page 1, which is the only case that
        // switches between the list and the no-order view.
        mPage = 1;

        loader.invitationSave(new AsyncDataLoadListener<CreateCodeBean>() {
            @Override
            public void onDataLoaded(CreateCodeBean response, String json) {
                // The code is split across four single-character cells, so only a code of exactly
                // four characters is shown. Otherwise the cells keep their previous text.
                if (response != null && response.data != null && response.data.code != null && !response.data.code.isEmpty() && response.data.code.length() == 4) {
                    tvCode1.setText(response.data.code.charAt(0) + "");
                    tvCode2.setText(response.data.code.charAt(1) + "");
                    tvCode3.setText(response.data.code.charAt(2) + "");
                    tvCode4.setText(response.data.code.charAt(3) + "");
                }
            }

        });


        loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
            @Override
            public void onDataLoaded(VipInfoBean vipInfoBean, String json) {
                if (vipInfoBean != null && vipInfoBean.data != null
                        && vipInfoBean.data.isVip != null && vipInfoBean.data.isFree != null) {
                    // Rewrites the stored user info with the existing fields unchanged, updating
                    // only the isVip and isFree values from this response.
                    AcKeeper.setUserInfo(App.getInstance(),
                            AcKeeper.getUserId(App.getInstance()),
                            AcKeeper.getUserName(App.getInstance()),
                            AcKeeper.getHeadImg(App.getInstance()),
                            AcKeeper.getTel(App.getInstance()),
                            AcKeeper.getOpenId(App.getInstance()),
                            vipInfoBean.data.isVip,
                            vipInfoBean.data.isFree);

                    // Only the exact string "1" counts as VIP. Any other value hides the badge.
                    boolean isVip = vipInfoBean.data.isVip.equals("1");
                    imgVip.setVisibility(isVip ? View.VISIBLE : View.GONE);
                    if (vipInfoBean.data.isVip.equals("1") && vipInfoBean.data.list != null && vipInfoBean.data.list.size() > 0) {

                        for (int i = 0; i < vipInfoBean.data.list.size(); i++) {
                            // Uses the first type 1 entry whose expire_time has at least ten
                            // characters. Those ten characters are shown with dashes turned into
                            // slashes, so "yyyy-MM-dd…" becomes "yyyy/MM/dd".
                            if (vipInfoBean.data.list.get(i).type == 1 && vipInfoBean.data.list.get(i).expire_time.length() >= 10) {
                                tvVipDate.setText(vipInfoBean.data.list.get(i).expire_time.substring(0, 10).replace("-", "/") + "  到期  丨 支持同时登录2台设备");
                                break;

                            }
                        }

                    }

                }
                // The name and avatar are refreshed from stored values even when the VIP response
                // fails the checks above.
                headerName.setText(AcKeeper.getUserName(mContext));
                if (!isDestroy(LVPLPlayActivity.this)) {
                    GlideUtils.loadImage(AcKeeper.getHeadImg(mContext), mContext, ivHeader, R.drawable.icon_ours);
                }
            }

        });
        // Cleared again right before fetching, so addAll for page 1 starts from an empty list.
        loadedOrders.clear();
        getOrderInfo();


    }

    private void checkVersion2() {
        loader.getAutonomyUpdateKeyValue("tv_apkUpdate_manual", new AsyncDataLoadListener<KeyValueBean>() {
            @Override
            public void onDataLoaded(KeyValueBean keyValueBean, String json) {
                if (keyValueBean != null && keyValueBean.data != null && keyValueBean.data.keyValue != null && !keyValueBean.data.keyValue.isEmpty()
                        && JsonUtils.IsJSONObject(keyValueBean.data.keyValue)) {
                    Gson mGson = new Gson();
                    // Kept in a field, together with the update flag below, for use outside this
                    // callback.
                    updateBean = mGson.fromJson(keyValueBean.data.keyValue, UpdateBeanNew.class);
                    // versionCode must parse as an int, otherwise parseInt throws. The dot and
                    // flag are set only when it is strictly greater than the installed version
                    // code.
                    if (updateBean.versionCode != null && Integer.parseInt(updateBean.versionCode) > ApkUtil.getAPPVersionCodeFromAPP(mContext)) {
                        imgDot.setVisibility(View.VISIBLE);
                        tvVersion.setText("[ 新版本上线 ]   版本  " + ApkUtil.getAPPVersionName(mContext));
                        update = true;
                    } else {
                        imgDot.setVisibility(View.GONE);
                        tvVersion.setText("版本  " + ApkUtil.getAPPVersionName(mContext));
                        update = false;
                    }
                }
            }
        });
    }

    /**
     * Unlike checkVersion2, this requires statusCode "200" and opens ForceUpdateActivityNew
     * whenever the remote versionCode is newer. Nothing happens when it is equal or older.
     */
    private void checkVersion() {

        loader.getUPdateKeyValue(App.getInstance().getPackageName(), new AsyncDataLoadListener<CheckUpdateBean>() {
            @Override
            public void onDataLoaded(CheckUpdateBean checkUpdateBean, String json) {

                if (checkUpdateBean != null && checkUpdateBean.statusCode != null && checkUpdateBean.statusCode.equals("200") && checkUpdateBean.data != null
                        && checkUpdateBean.data.keyValue != null && !checkUpdateBean.data.keyValue.isEmpty()
                        && JsonUtils.IsJSONObject(checkUpdateBean.data.keyValue)) {
                    Gson mGson = new Gson();
                    UpdateBeanNew ubn = mGson.fromJson(checkUpdateBean.data.keyValue, UpdateBeanNew.class);
                    if (ubn.versionCode != null && Integer.parseInt(ubn.versionCode) > ApkUtil.getAPPVersionCodeFromAPP(mContext)) {

                        Intent intent = new Intent(mContext, ForceUpdateActivityNew.class);
                        intent.putExtra("downloadUrl", ubn.apkUrl);
                        intent.putExtra("forceUpgrade", ubn.type);
                        intent.putExtra("description", ubn.des);
                        intent.putExtra("code", ubn.versionCode);
                        intent.putExtra("number", ubn.versionNumber);
                        startActivity(intent);


                    }
                }
            }
        });
    }

    private void getOrderList() {
        rlIncludeVipBuyProduct.setVisibility(View.VISIBLE);
        // Records when the purchase panel was shown. The panel is made visible before the product
        // request returns.
        trackVipStartTime = System.currentTimeMillis();
            loader.getAllProduct(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<AllProductBean>() {
                @Override
                public void onDataLoaded(AllProductBean productBean, String json) {

                    if (productBean != null && productBean.data != null && productBean.data.product != null) {
                        List<ProductBean> productList = new ArrayList<>();
                        for (int i = 0; i < productBean.data.product.size(); i++) {
                            if (productBean.data.product.get(i).productlist != null && productBean.data.product.get(i).productlist.size() > 0) {
                                for (int j = 0; j < productBean.data.product.get(i).productlist.size(); j++) {
                                    // Each product is tagged with its category's sp_code and name
                                    // while the nested lists are flattened. A product group with a
                                    // non-empty productlist must have a non-null category.
                                    productBean.data.product.get(i).productlist.get(j).category_spcode = productBean.data.product.get(i).category.sp_code;
                                    productBean.data.product.get(i).productlist.get(j).category_name = productBean.data.product.get(i).category.category_name;
                                    productList.add(productBean.data.product.get(i).productlist.get(j));

                                }
                            }
                        }

                        // If flattening yields no products, nothing below runs and the panel stays
                        // visible with its previous content.
                        if (productList.size() > 0) {
                            ivUserLoginSuccess.setVisibility(View.GONE);

                            rlUserLogin.setVisibility(View.GONE);

                            loader.getAdvertisementsTv("-1", "9", new AsyncDataLoadListener<ADBean>() {
                                @Override
                                public void onDataLoaded(ADBean adBean, String json) {
                                    // The first image of the first ad group becomes the panel
                                    // background and the title image is hidden. Any missing piece,
                                    // or a destroyed activity, falls back to the solid color with
                                    // the title shown.
                                    if (adBean != null && adBean.statusCode != null && adBean.data != null && adBean.data.size() > 0
                                            && adBean.data.get(0).adList != null && adBean.data.get(0).adList.size() > 0 && adBean.data.get(0).adList.get(0).image != null && !isDestroy(LVPLPlayActivity.this)) {
                                        Glide.with(mContext)
                                                .load(adBean.data.get(0).adList.get(0).image).into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                                rlIncludeVipBuyProduct.setBackgroundDrawable(resource);
                                            }
                                        });

                                        ivIncludeVipBuyProductTitle.setVisibility(View.GONE);

                                    } else {
                                        rlIncludeVipBuyProduct.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_900D1124));
                                        ivIncludeVipBuyProductTitle.setVisibility(View.VISIBLE);
                                    }


                                }
                            });

                            productIncludeVipAdapter.setNewData(productList);


                            // The first product in the flattened list is the one passed to
                            // chargeCreate.
                            chargeCreate(productList.get(0).id, 3);

                            vgIncludeVipBuyProduct.scrollToPosition(0);
                        }
                    }
                }

            });

        }


    /**
     * 获取实时直播的节目单信息
     */
    private void getShiyiProgramList(String channelId) {
        //清空数据
        LogUtil.w("channelId------" + channelId);
        // All three timeline rows are emptied before the new program list is requested, so entries
        // from the previous channel do not stay on screen.
        mAddCircleLinearLayout.removeAllViews();
        mAddTimeLinearLayout.removeAllViews();
        mAddProgramNameLinearLayout.removeAllViews();
        if (loader != null) {
            LogUtil.w("channelId------请求节目单");
        }
        //请求
            mSeekBarControl.getProgramList(channelId, loader);
    }




    /**
     * Opens the settings menu only when the WeChat login, buy-product and log-upload-result
     * overlays are all hidden. Every call rebuilds the three wheel lists from scratch.
     */
    private void callKeycodeMenu() {
        if (rlfullScreenWechatLogin.getVisibility() == View.GONE
                && rlIncludeBuyProduct.getVisibility() == View.GONE
                && llUpdateLogResult.getVisibility() == View.GONE) {
            // 没显示才显示
            timeSeekBottomPanel.setVisibility(View.GONE);
            mSeekBottomPanel.setVisibility(View.GONE);
            // Drops any queued messages with codes 3000 to 3004 before the menu appears. The null
            // check covers a handler that does not exist yet.
            if (messageHandler != null) {
                messageHandler.removeMessages(3000);
                messageHandler.removeMessages(3001);
                messageHandler.removeMessages(3002);
                messageHandler.removeMessages(3003);
                messageHandler.removeMessages(3004);
            }
            //关闭播放限制弹窗
            disposeComposite1(loginExpireDisposable);
            // The lists are cleared before refilling because this runs on every menu press.
            // Without clearing, each press would append duplicate entries.
            signalList.clear();
            playerList.clear();
            feedBackList.clear();

            signalList.add("信号源1");
            // The second signal source is listed only when mVideoUrl2 is non-null and non-empty,
            // so this wheel holds one or two entries.
            if(mVideoUrl2!=null && !mVideoUrl2.isEmpty()){
                signalList.add("信号源2");
            }

            if (AcKeeper.isLogin(mContext)) {
                //收藏
                loader.isFavorite(AcKeeper.getOpenId(mContext), channelId, new AsyncDataLoadListener<SaveFavoriteBean>() {
                    @Override
                    public void onDataLoaded(SaveFavoriteBean data, String dataVersion) {

                        // Only the string "1" counts as favorite. A null bean, null data, null
                        // field or any other value shows as not favorite.
                        if (data != null && data.data != null && data.data.isFavorite != null) {
                            setIsFavorite(data.data.isFavorite.equals("1"));
                        } else {
                            setIsFavorite(false);
                        }

                    }
                });
            } else {
                setIsFavorite(false);
            }

            signalRv.setTextSize(getResources().getDimensionPixelSize(R.dimen.x40));
            signalRv.setData(signalList);
            signalRv.setCyclic(false);
            signalRv.setShowDivider(false);
            // -1 is the ARGB int for opaque white.
            signalRv.setNormalItemTextColor(-1);
            signalRv.setSelectedItemTextColor(-1);
            signalRv.setLineSpacing(getResources().getDimensionPixelSize(R.dimen.y58));

            // Maps check to the signal wheel: null and "0" select index 0, and "2" selects index
            // 1. Any other value leaves the wheel and mSeletion as they were.
            if(urlBean != null && urlBean.data != null) {
                if (urlBean.data.check == null) {
                    // A null check is written back as "0", so later reads of urlBean see "0"
                    // rather than null.
                    urlBean.data.check = "0";
                    signalRv.setSelectedItemPosition(0);
                    signalRv.setCheckRectColor(0,true);
                    mSeletion =0;
                }
                else if (urlBean.data.check.equals("0")) {
                    signalRv.setSelectedItemPosition(0);
                    signalRv.setCheckRectColor(0,true);
                    mSeletion =0;
                }
                else if(urlBean.data.check.equals("2")){
                    signalRv.setSelectedItemPosition(1);
                    signalRv.setCheckRectColor(1,true);
                    mSeletion =1;
                }
            }

            playerList.add("智能解码");
            playerList.add("软解码");

            playerRv.setTextSize(getResources().getDimensionPixelSize(R.dimen.x40));
            playerRv.setData(playerList);
            playerRv.setCyclic(false);
            playerRv.setShowDivider(false);
            playerRv.setNormalItemTextColor(-1);
            playerRv.setSelectedItemTextColor(-1);
            playerRv.setLineSpacing(getResources().getDimensionPixelSize(R.dimen.y58));

            // Decoding value 1 selects the second entry; any other value selects the first.
            if(1 == DecodingKeeper.getDecoding()){
                playerRv.setSelectedItemPosition(1);
                playerRv.setCheckRectColor(1,true);
                mSeletion2 =1;
            }
            else{
                playerRv.setSelectedItemPosition(0);
                playerRv.setCheckRectColor(0,true);
                mSeletion2 =0;
            }

            //操作反馈
            feedBackList.add("换台较慢");
            feedBackList.add("操作卡顿");
            feedBackList.add("播放卡顿");
            feedBackList.add("音画异步");
            feedBackList.add("有声音无图像");
            feedBackList.add("操作闪退");

            feedBackRv.setTextSize(getResources().getDimensionPixelSize(R.dimen.x40));
            feedBackRv.setData(feedBackList);
            feedBackRv.setCyclic(false);
            feedBackRv.setShowDivider(false);
            feedBackRv.setNormalItemTextColor(-1);
            feedBackRv.setSelectedItemTextColor(-1);
            feedBackRv.setLineSpacing(getResources().getDimensionPixelSize(R.dimen.y58));

            // The feedback wheel always restarts at its first item, shows three rows, and is not
            // marked as checked, unlike the signal and player wheels.
            feedBackRv.setCurved(false);
            feedBackRv.setVisibleItems(3);
            mSeletion3 = 0;
            feedBackRv.setSelectedItemPosition(0);
            feedBackRv.setCheckRectColor(0,false);

            // Focus starts on the favorite button so remote-key navigation begins there.
            tvFavorite.requestFocus();

            // Scrolling any wheel resets the menu's display time, just as opening the menu does at
            // the end.
            signalRv.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelView wheelView, Object o, int position) {
                    resetSettingShowTime();
                }
            });

            playerRv.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelView wheelView, Object o, int position) {
                    resetSettingShowTime();
                }
            });

            feedBackRv.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelView wheelView, Object o, int position) {
                    resetSettingShowTime();
                }
            });

            llRv.setVisibility(View.GONE);
            rlContact.setVisibility(View.GONE);
            llSetting.setVisibility(View.GONE);
            mAddProgramRelative.setVisibility(View.GONE);
            rlIncludeVipExchangeProduct.setVisibility(View.GONE);
            // Each close is followed by a report of the time spent on that page; sendTrack does
            // nothing if the page was not being timed.
            sendTrack(2);
            rlIncludeVipBuyProduct.setVisibility(View.GONE);
            sendTrack(1);
            rlUser.setVisibility(View.GONE);
            rlUserLogin.setVisibility(View.GONE);
            llRvReview.setVisibility(View.GONE);
            rlChannelTips.setVisibility(View.GONE);

            //刷新更换信号源菜单
            changeSignalSource.setVisibility(View.VISIBLE);

            // 重置显示时间
            resetSettingShowTime();
        }
    }

    /**
     * Reports the elapsed time for page type 0 to 5, then zeroes the start time so a second call
     * reports nothing. Unknown types do nothing. For example, a start at 10,000 ms and a call at
     * 25,000 ms reports 15,000 ms.
     */
    private void sendTrack(int type) {
        if (type == 0) {
            if (trackActivityStartTime != 0) {
                TrackerLoader.userPageAction("活动页", System.currentTimeMillis() - trackActivityStartTime);
                trackActivityStartTime = 0;
            }
        } else if (type == 1) {
            if (trackVipStartTime != 0) {
                TrackerLoader.userPageAction("VIP页", System.currentTimeMillis() - trackVipStartTime);
                trackVipStartTime = 0;
            }
        } else if (type == 2) {
            if (trackVipExchangeStartTime != 0) {
                TrackerLoader.userPageAction("兑换中心页", System.currentTimeMillis() - trackVipExchangeStartTime);
                trackVipExchangeStartTime = 0;
            }
        } else if (type == 3) {
            if (trackRenewTipStartTime != 0) {
                TrackerLoader.userPageAction("服务协议页", System.currentTimeMillis() - trackRenewTipStartTime);
                trackRenewTipStartTime = 0;
            }
        } else if (type == 4) {
            if (trackSeekTimeShiftStartTime != 0) {
                TrackerLoader.userPageAction("观看时移", System.currentTimeMillis() - trackSeekTimeShiftStartTime);
                trackSeekTimeShiftStartTime = 0;
            }
        } else if (type == 5) {
            if (trackReviewStartTime != 0) {
                TrackerLoader.userPageAction("观看回看", System.currentTimeMillis() - trackReviewStartTime);
                trackReviewStartTime = 0;
            }
        }
    }


    /**
     * Observable.interval emits its first item only after 60 seconds, so the expiry overlay
     * appears a minute after subscribing. The ticks are observed on the main thread because they
     * change view visibility.
     */
    private Disposable getLoginExpireDisposable(final int type) {
        return Observable.interval(60, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Types 0 and 6 use the full-screen overlay, 1 the half live one, 2 the
                        // half review one, and 3 to 5 the user one. Other types show nothing but
                        // still run the cleanup below.
                        if (type == 0 || type == 6) {
                            llCodeExpireFullScreen.setVisibility(View.VISIBLE);
                        } else if (type == 1) {
                            llCodeExpireHalfLive.setVisibility(View.VISIBLE);
                        } else if (type == 2) {
                            llCodeExpireHalfReview.setVisibility(View.VISIBLE);
                        } else if (type == 3 || type == 4 || type == 5) {
                            llCodeExpireUser.setVisibility(View.VISIBLE);
                        }
                        // These lines assume messageHandler is non-null, unlike the guarded
                        // removal in callKeycodeMenu.
                        messageHandler.removeMessages(3000);
                        messageHandler.removeMessages(3001);
                        messageHandler.removeMessages(3002);
                        messageHandler.removeMessages(3003);
                        messageHandler.removeMessages(3004);
                        //关闭播放限制弹窗
                        disposeComposite1(loginExpireDisposable);
                    }
                });
    }

    /**
     * After 60 seconds, shows the code-expired overlay for the first visible buy panel, checked in
     * this order, then disposes both the order and the expiry composites.
     */
    private Disposable getBuyProductExpireDisposable() {
        return Observable.interval(60, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                            llBuyProductCodeExpireFullScreen.setVisibility(View.VISIBLE);
                        } else if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE) {
                            llBuyProductCodeExpireHalfLive.setVisibility(View.VISIBLE);
                        } else if (rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                            llBuyProductCodeExpireHalfReview.setVisibility(View.VISIBLE);
                        } else if (rlIncludeVipBuyProduct.getVisibility() == View.VISIBLE) {
                            llIncludeVipBuyProductCodeExpire.setVisibility(View.VISIBLE);
                        }
                        disposeComposite1(orderDisposable);
                        disposeComposite1(buyProductExpireDisposable);
                    }
                });
    }

    /**
     * Countdown shown after an exchange attempt. onTick shows the result with the remaining
     * seconds, and onFinish restores the code input.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }


        @Override
        public void onFinish() {
            // Only the first visible panel in this order is reset. Its input is cleared and
            // focused again, and the result text is hidden.
            if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                etExchange.setVisibility(View.VISIBLE);
                etExchange.getText().clear();
                etExchange.requestFocus();
                tvExchange.setVisibility(View.GONE);
            } else if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE) {
                etExchangeHalfLive.setVisibility(View.VISIBLE);
                etExchangeHalfLive.getText().clear();
                etExchangeHalfLive.requestFocus();
                tvExchangeHalfLive.setVisibility(View.GONE);
            } else if (rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                etExchangeHalfReview.setVisibility(View.VISIBLE);
                etExchangeHalfReview.getText().clear();
                etExchangeHalfReview.requestFocus();
                tvExchangeHalfReview.setVisibility(View.GONE);
            } else if (rlIncludeVipExchangeProduct.getVisibility() == View.VISIBLE) {
                etIncludeVipExchange.setVisibility(View.VISIBLE);
                etIncludeVipExchange.getText().clear();
                etIncludeVipExchange.requestFocus();
                tvIncludeVipExchange.setVisibility(View.GONE);
            }
            // After a successful exchange outside the VIP exchange panel, the keyboard is hidden
            // and playback restarts. It uses the review URL when the review list is visible,
            // otherwise the current live channel.
            if (isSuccess) {
                if (rlIncludeVipExchangeProduct.getVisibility() != View.VISIBLE) {
                    AppKeyBoardMgr.hideInputMethod(LVPLPlayActivity.this);
                    if (llRvReview.getVisibility() == View.VISIBLE) {
                        setReviewVideoUrl(reviewProgramIndex, reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));
                    } else {
                        // programShortIndex counts from 1, so the channel list is read at
                        // programShortIndex - 1. The first argument is true only when
                        // caterender_type is 2 or 4.
                        setVideoUrl(phychannelList.get(programShortIndex - 1).caterender_type == 2 || phychannelList.get(programShortIndex - 1).caterender_type == 4, phychannelList.get(programShortIndex - 1), shortSource);
                    }
                }
            }
        }


        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining time is truncated to whole seconds; 2,900 ms shows as "2".
            String time = String.valueOf(((int) (millisUntilFinished / 1000)));
            // The success text has no countdown, while the failure text includes the remaining
            // seconds in brackets.
            if (isSuccess) {
                if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                    tvExchange.setText("兑换成功");
                } else if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE) {
                    tvExchangeHalfLive.setText("兑换成功");
                } else if (rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                    tvExchangeHalfReview.setText("兑换成功");
                } else if (rlIncludeVipExchangeProduct.getVisibility() == View.VISIBLE) {
                    tvIncludeVipExchange.setText("兑换成功");
                }
            } else {
                if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                    tvExchange.setText("兑换失败[" + time + "]");
                } else if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE) {
                    tvExchangeHalfLive.setText("兑换失败[" + time + "]");
                } else if (rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                    tvExchangeHalfReview.setText("兑换失败[" + time + "]");
                } else if (rlIncludeVipExchangeProduct.getVisibility() == View.VISIBLE) {
                    tvIncludeVipExchange.setText("兑换失败[" + time + "]");
                }
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onVideoSizeChanged(OTVPlayer mp, int width, int height) {

    }

    @Override
    public void onBufferingUpdate(OTVPlayer mp, int percent) {

    }

}
