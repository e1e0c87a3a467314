package com.dralador.kdds.ui.activity.player;

import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.open.leanback.widget.VerticalGridView;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader2;
import com.dralador.kdds.data.model.live.LiveBean;
import com.dralador.kdds.data.model.live.ReviewDateBean;
import com.dralador.kdds.data.model.live.ReviewItem;
import com.dralador.kdds.ui.adapter.ChannelProgramReviewAdapter;
import com.dralador.kdds.ui.adapter.DateAdapter;
import com.dralador.kdds.ui.adapter.DateReviewAdapter;
import com.dralador.kdds.ui.adapter.ProductAdapter;
import com.dralador.kdds.ui.adapter.ProgramAdapter;
import com.dralador.kdds.ui.adapter.ProgramReviewAdapter;
import com.dralador.kdds.util.NetSpeedTimer;
import com.dralador.player.OTVPlayer;
import com.tencent.mmkv.MMKV;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Fields holding the playback state, the views bound to the layout, the adapters
 * and the disposables used for live and review playback.
 */
public class LVPLPlayActivityNew extends AppCompatActivity implements OTVPlayer.OnPreparedListener,
        OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnCompletionListener,
        SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnVideoSizeChangedListener, Handler.Callback {

    public String focusUncheck;
    /**
     * These codes and WATCH_RECORD_TIME (1004) and MEDIA_PAUSE (2001) all differ, so a new code
     * should not reuse any of these values.
     */
    private static final int PLAYBACK_UPDATE = 1003;
    private static final int MEDIA_NONE = 1002;
    private static final int SEEK_END = 1001;
    private static final int SEEK_TIME_END = 1005;
    /**
     * The STATE_ values 0 to 6 are all different, and mState starts at STATE_NONE.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_PAUSE = 1;
    private static final int STATE_REPLAY = 2;
    private static final int STATE_SEEK_RIGHT = 3;
    private static final int STATE_SEEK_LEFT = 4;
    private static final int STATE_SEEK_TIME_RIGHT = 5;
    private static final int STATE_SEEK_TIME_LEFT = 6;
    /**
     * Seek step in milliseconds: 15000 is 15 s per step.
     */
    private static final int STATE_SEEK_MESC = 15000;
    private Context mContext;
    private int timeShiftPosition;
    private OTVPlayer mMediaPlayer;
    private String mUuid;
    private SurfaceHolder mHolder;
    private static final int WATCH_RECORD_TIME = 1004;
    private static final int MEDIA_PAUSE = 2001;
    private static final int POLLING = 3000;
    /**
     * 300000 ms is 5 × 60 × 1000, so this and the other durations here are in milliseconds.
     */
    private static final int RETRY_TIME = 300000;// 五分钟
    /**
     * 7200000 ms is 2 × 3600 × 1000.
     */
    private static final int twoHours = 7200000;// 两个小时
    @BindView(R.id.seek_bottom_panel)
    LinearLayout mSeekBottomPanel;
    @BindView(R.id.seek_bar_panel)
    LinearLayout mSeekBarPanel;
    @BindView(R.id.current_position_time)
    TextView mCurrentPositionTime;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.duration_time)
    TextView mDurationTime;
    @BindView(R.id.pause_image)
    ImageView mPauseImage;
    @BindView(R.id.quit_view)
    LinearLayout mQuitView;
    @BindView(R.id.record_time)
    TextView mRecordTimeView;
    @BindView(R.id.watch_record_container)
    RelativeLayout mWatchRecordContainer;
    @BindView(R.id.video_view)
    SurfaceView mMediaSurfaceView;
    @BindView(R.id.intenert_speed)
    TextView intenertSpeed;
    private long backSpTime;
    private String videoId;
    private String videoName;
    /**
     * Unlike the disposables below, this one starts null and must be created before anything is
     * added to it.
     */
    private CompositeDisposable programDisposable;
    private String channelId;
    /**
     * This starts as an empty string rather than null, so string calls on it work before a URL is
     * set. The same holds for originalUrl, nowDate, backDate, jumpNumber and lastPlayingId.
     */
    private String mVideoUrl = "";
    /**
     * Delays in milliseconds. The suffix is the number of seconds, so _10 is 10000 ms.
     */
    private static final int STATE_DELAYED_TIME_1 = 1000;
    private static final int STATE_DELAYED_TIME_2 = 2000;
    private static final int STATE_DELAYED_TIME_3 = 3000;
    private static final int STATE_DELAYED_TIME_4 = 4000;
    private static final int STATE_DELAYED_TIME_5 = 5000;
    private static final int STATE_DELAYED_TIME_10 = 10000;
    private static final int STATE_DELAYED_TIME_20 = 20000;
    /**
     * These are created with the activity, so add() works on them before playback starts.
     */
    private CompositeDisposable tipsDisposable = new CompositeDisposable();
    private CompositeDisposable jumpDisposable = new CompositeDisposable();
    private CompositeDisposable orderDisposable = new CompositeDisposable();
    private CompositeDisposable stayDisposable = new CompositeDisposable();
    private CompositeDisposable timeShiftDisposable = new CompositeDisposable();
    private CompositeDisposable tvShowDisposable = new CompositeDisposable();
    private CompositeDisposable channelTipsDisposable = new CompositeDisposable();
    private int index = 0;
    private int indexRember = 0;
    private int reviewIndex = 0;
    private NetSpeedTimer mNetSpeedTimer;
    private int trueIndex = 0;
    private int reviewTrueIndex = 0;
    private long exitTime = 0;
    private int foucusIndex = 0;
    private int foucusIndexRemember = 0;
    /**
     * Starts true until a payment check sets it otherwise.
     */
    private boolean isPay = true;
    /**
     * Starts as "live", so the activity opens in the live state until this is changed.
     */
    private String trueState = "live";
    private long longTime = 0;
    private long stayTime = 0;
    private String nowDate = "";
    private String backDate = "";
    private boolean isDown = false;
    private boolean isjump = true;
    /**
     * The date and program lists start empty rather than null, so size() and iteration are fine
     * before any data arrives.
     */
    private List<ReviewDateBean> reviewDateBeanList = new ArrayList<>();

    private List<ReviewItem.ObjBean> reviewProgramList = new ArrayList<>();
    private ProductAdapter productAdapter;
    private String phy_id;

    private int guideCode;


    private DateAdapter mAdapter;
    private ProgramAdapter mAdapter2;


    /**
     * Null until a review map is assigned, unlike the lists above.
     */
    private Map<String, List<ReviewItem.ObjBean>> reviewMap;

    private DateReviewAdapter mReviewAdapter;
    public Timer timer;
    private ProgramReviewAdapter mReviewAdapter2;
    private ChannelProgramReviewAdapter mReviewAdapter0;
    private String jumpNumber = "";
    /**
     * The program id starts as "1" instead of empty.
     */
    private String programId = "1";
    private int reviewProgramIndex = 0;
    private boolean isCompletion = false;
    private int mState = STATE_NONE;
    private int mTempPosition = 0;
    private boolean isFirstSeek = true;
    private int timeShiftStartPosition;
    private boolean isLiveBackSeek = true;
    private DataLoader2 loader;
    private List<LiveBean.phychannelList> dateList = new ArrayList<>();
    private MMKV kv;
    private String originalUrl = "";
    private boolean isRecomend = false;
    private boolean isPause = false;
    private boolean isFirst = true;
    private int totalProgram = 0;
    private boolean isExit = false;
    /**
     * This field is package-private and starts at 1, not 0.
     */
    long current = 1;
    private int programIndex = 1;
    private int temporaryPos = 1;
    @BindView(R.id.play_one)
    RelativeLayout mPlayOne;
    @BindView(R.id.play_two)
    RelativeLayout mPlayTwo;
    @BindView(R.id.play_three)
    RelativeLayout mPlayThree;
    @BindView(R.id.time_current_position_time)
    TextView timeCurrentPositionTime;
    @BindView(R.id.time_seek_bar)
    SeekBar timeSeekBar;
    @BindView(R.id.time_duration_time)
    TextView timeDurationTime;
    @BindView(R.id.time_seek_bar_panel)
    LinearLayout timeSeekBarPanel;
    @BindView(R.id.time_seek_bottom_panel)
    LinearLayout timeSeekBottomPanel;
    @BindView(R.id.seek_view)
    RelativeLayout mSeekView;
    @BindView(R.id.seek_state)
    ImageView mSeekState;
    @BindView(R.id.rl_invitation)
    RelativeLayout rlInvitation;
    @BindView(R.id.rl_progress_loading)
    RelativeLayout rlProgressLoading;
    @BindView(R.id.tvRenewTip1)
    TextView tvRenewTip1;
    @BindView(R.id.tvRenewTip2)
    TextView tvRenewTip2;
    @BindView(R.id.llRenewDatail)
    LinearLayout llRenewDatail;
    @BindView(R.id.ivOrder)
    ImageView ivOrder;
    @BindView(R.id.vgProduct)
    RecyclerView vgProduct;
    @BindView(R.id.llGoLive)
    LinearLayout llGoLive;
    @BindView(R.id.ivAd)
    ImageView ivAd;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.recycler_date)
    VerticalGridView recyclerDate;
    @BindView(R.id.recyclerProgram)
    VerticalGridView recyclerProgram;
    @BindView(R.id.code_image)
    ImageView codeImage;
    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.rlChannelTips)
    RelativeLayout rlChannelTips;
    @BindView(R.id.tvNowProgram)
    TextView tvNowProgram;
    @BindView(R.id.tvNextProgram)
    TextView tvNextProgram;
    @BindView(R.id.rlIncludeBuyProduct)
    RelativeLayout rlIncludeBuyProduct;
    @BindView(R.id.tvSubTitle)
    TextView tvSubTitle;
    @BindView(R.id.tvGoBack)
    TextView tvGoBack;
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.ivBuyCode)
    ImageView ivBuyCode;
    @BindView(R.id.ivBuySuccess)
    ImageView ivBuySuccess;
    @BindView(R.id.rlLoginHalfLive)
    RelativeLayout rlLoginHalfLive;
    @BindView(R.id.tvRenewTip1HalfLive)
    TextView tvRenewTip1HalfLive;
    @BindView(R.id.tvRenewTip2HalfLive)
    TextView tvRenewTip2HalfLive;
    @BindView(R.id.llRenewDatailHalfLive)
    LinearLayout llRenewDatailHalfLive;
    @BindView(R.id.ivLoginSuccessHalf)
    ImageView ivLoginSuccessHalf;
    @BindView(R.id.rlIncludeBuyProductHalfLive)
    RelativeLayout rlIncludeBuyProductHalfLive;
    @BindView(R.id.tvSubTitleHalfLive)
    TextView tvSubTitleHalfLive;
    @BindView(R.id.tvGoBackHalfLive)
    TextView tvGoBackHalfLive;
    @BindView(R.id.codeImageHalf)
    ImageView codeImageHalf;
    @BindView(R.id.ivBuyCodeHalfLive)
    ImageView ivBuyCodeHalfLive;
    @BindView(R.id.ivBuySuccessHalfLive)
    ImageView ivBuySuccessHalfLive;
    @BindView(R.id.review_recycler_channel)
    VerticalGridView reviewRecyclerChannel;
    @BindView(R.id.review_recycler_date)
    VerticalGridView reviewRecyclerDate;
    @BindView(R.id.review_recyclerProgram)
    VerticalGridView reviewRecyclerProgram;
    @BindView(R.id.channel_name)
    TextView channelName;
    @BindView(R.id.tvChannelName)
    TextView tvChannelName;
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;
    @BindView(R.id.rlLoginHalfReview)
    RelativeLayout rlLoginHalfReview;
    @BindView(R.id.tvRenewTip1HalfReview)
    TextView tvRenewTip1HalfReview;
    @BindView(R.id.tvRenewTip2HalfReview)
    TextView tvRenewTip2HalfReview;
    @BindView(R.id.llRenewDatailHalfReview)
    LinearLayout llRenewDatailHalfReview;
    @BindView(R.id.ivLoginSuccessHalfReview)
    ImageView ivLoginSuccessHalfReview;
    @BindView(R.id.rlIncludeBuyProductHalfReview)
    RelativeLayout rlIncludeBuyProductHalfReview;
    @BindView(R.id.tvSubTitleHalfReview)
    TextView tvSubTitleHalfReview;
    @BindView(R.id.tvGoBackHalfReview)
    TextView tvGoBackHalfReview;
    @BindView(R.id.codeImageHalfReview)
    ImageView codeImageHalfReview;
    @BindView(R.id.ivBuyCodeHalfReview)
    ImageView ivBuyCodeHalfReview;
    @BindView(R.id.ivBuySuccessHalfReview)
    ImageView ivBuySuccessHalfReview;
    @BindView(R.id.vgProductHalfReview)
    RecyclerView vgProductHalfReview;
    @BindView(R.id.vgProductHalfLive)
    RecyclerView vgProductHalfLive;
    @BindView(R.id.ivTips)
    ImageView ivTips;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.fullScreenWechatLogin)
    RelativeLayout rlfullScreenWechatLogin;
    @BindView(R.id.ivLoginSuccess)
    ImageView ivLoginSuccess;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tvTimeShift)
    TextView tvTimeShift;
    @BindView(R.id.tvSeekTime)
    TextView tvSeekTime;
    private boolean isHome = true;

    /**
     * This is a boxed Boolean. It starts as false, so unboxing only fails if null is assigned
     * later.
     */
    private Boolean is_fullScreen = false;
    private String lastPlayingId = "";
    private long startTime = 0;
    private boolean isRight = false;
}
