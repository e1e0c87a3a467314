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

}
