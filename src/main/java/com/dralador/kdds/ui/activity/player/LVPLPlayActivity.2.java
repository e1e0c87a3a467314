package com.dralador.kdds.ui.activity.player;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.dralador.kdds.R;
import com.dralador.kdds.data.bean.ChargeCreateHandleBean;
import com.dralador.kdds.data.bean.LiveBeanNew;
import com.dralador.kdds.data.bean.UpdateBeanNew;
import com.dralador.kdds.data.model.ProgramAuthenticationBigBean;
import com.dralador.kdds.data.model.live.ReviewDateBean;
import com.dralador.kdds.data.model.live.ReviewItem;
import com.dralador.kdds.data.model.order.Order;
import com.dralador.kdds.service.ScreenService;
import com.dralador.kdds.util.LogUtil;
import com.dralador.kdds.view.ClickRelativeLayout;
import com.dralador.kdds.view.TvRecyclerView;
import com.dralador.kdds.view.WheelView;
import com.dralador.player.OTVPlayer;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * The activity acts as its own OTVPlayer listener for prepare, size change, buffering, completion,
 * error and info events, and as the SurfaceHolder callback, so these events all run against the
 * fields below.
 */
public class LVPLPlayActivity extends AppCompatActivity implements OTVPlayer.OnPreparedListener, Handler.Callback, SurfaceHolder.Callback, OTVPlayer.OnVideoSizeChangedListener, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener {

    private Context mContext;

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
    int currentIndex = 0;
    int counter = 0;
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


    @BindView(R.id.rlFailed)
    RelativeLayout rlFailed;
    @BindView(R.id.rlSuccess)
    RelativeLayout rlSuccess;

    @BindView(R.id.llUpdateLogResult)
    RelativeLayout llUpdateLogResult;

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

    @BindView(R.id.progressBarLog)
    ProgressBar progressBar;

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
    Handler mHandler = new Handler() {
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

}
