/*
 * Plays live channels, time-shifted live streams and review programmes in a TV-style activity
 * driven by D-pad keys. Each play first goes through a server authentication call, and a failed
 * check falls back to a QR login panel or a product purchase panel. Channel groups from
 * blocksVodsTvNew fill the group and channel lists, and setVideoUrl and setReviewVideoUrl
 * authenticate the chosen item and hand the decrypted URL to playVideo, which reuses one
 * OTVPlayer. Key handlers, the two Handlers and several Rx timers share state through fields such
 * as index, trueIndex, programIndex, trueState, mTempPosition and isPause, mostly on the main
 * thread. Time shift rewrites the live URL's /live/ segment to /timeshift/ with a starttime query
 * and advances an offset once a second. Login is polled through message 3000 on mHandler, payment
 * through orderDisposable, and watch time is reported through fireUserEvent.
 */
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
import com.dralador.kdds.data.DataLoader;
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
import android.os.Message;
import android.view.View;
import com.dralador.kdds.data.model.ProgramAuthenticationBigBean;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.NdkTest;
import com.dralador.kdds.util.TimeUtils;
import java.util.UUID;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;
import butterknife.ButterKnife;
import com.dralador.common.dao.AsyncDataLoadListener;
import com.dralador.kdds.App;
import com.dralador.kdds.data.TrackerLoader;
import com.dralador.kdds.data.bean.NoticeBean;
import com.dralador.kdds.util.NetSpeed;
import com.dralador.kdds.util.SystemUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.TimeUnit;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import com.dralador.kdds.data.model.MessageEvent;
import com.dralador.kdds.util.BitmapUtil;
import com.dralador.kdds.util.LogUtil;
import io.reactivex.disposables.Disposable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.TimerTask;
import org.greenrobot.eventbus.EventBus;
import android.util.Log;
import android.view.KeyEvent;
import com.dralador.kdds.util.VideoKeeper;
import com.dralador.kdds.data.model.live.ReviewBean;
import com.dralador.kdds.data.model.live.Phychannel;
import com.dralador.kdds.data.bean.VipInfoBean;
import com.umeng.analytics.MobclickAgent;
import java.io.IOException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import com.dralador.kdds.data.model.BaseGRRequest;
import com.dralador.kdds.data.bean.CreateCodeBean;
import com.dralador.kdds.data.bean.UserBean;
import com.dralador.kdds.util.IpUtil;
import com.dralador.kdds.util.SharedPreferencesUtils;
import com.xys.libzxing.zxing.encoding.EncodingUtils;
import android.support.v4.content.ContextCompat;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import com.dralador.kdds.data.bean.CreateOrderBean;
import com.dralador.kdds.data.bean.PayOrderBean;
import com.google.gson.Gson;
import com.dralador.kdds.data.model.OrderQueryBean;
import com.dralador.kdds.data.bean.AllProductBean;
import com.dralador.kdds.data.bean.LiveBeanNew;
import com.dralador.kdds.data.bean.ProductBean;
import java.util.HashMap;
import app.text.YbkSDK;

/**
 * Fields holding the playback state, the views bound to the layout, the adapters
 * and the disposables used for live and review playback.
 */
public class LVPLPlayActivityNew extends AppCompatActivity implements OTVPlayer.OnPreparedListener,
        OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnCompletionListener,
        SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnVideoSizeChangedListener, Handler.Callback {


    public String focusUncheck;
    /**
     * The message codes here equal the literal what values handled by mHandlerHost. 1001
     * (SEEK_END) applies a VOD seek, 1002 (MEDIA_NONE) hides the seek overlay, 1003
     * (PLAYBACK_UPDATE) refreshes the position text, 1004 hides the watch-record box and 1005
     * (SEEK_TIME_END) applies a time-shift seek.
     */
    private static final int PLAYBACK_UPDATE = 1003;
    private static final int MEDIA_NONE = 1002;
    private static final int SEEK_END = 1001;
    private static final int SEEK_TIME_END = 1005;
    /**
     * The STATE_ values mirror the numbers passed to switchPanel. 0 hides the overlay, 1 pauses, 2
     * resumes, 3 and 4 step a stream that has a duration right or left, and 5 and 6 step the
     * time-shift window right or left.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_PAUSE = 1;
    private static final int STATE_REPLAY = 2;
    private static final int STATE_SEEK_RIGHT = 3;
    private static final int STATE_SEEK_LEFT = 4;
    private static final int STATE_SEEK_TIME_RIGHT = 5;
    private static final int STATE_SEEK_TIME_LEFT = 6;
    /**
     * Equals the 15000 ms step that playSeek adds or subtracts on each repeated left or right key.
     */
    private static final int STATE_SEEK_MESC = 15000;
    private Context mContext;
    /**
     * End of the time-shift window in ms, set to 7200000 when time shift is entered. Playback goes
     * back to the live URL once timeShiftStartPosition plus mTempPosition reaches it.
     */
    private int timeShiftPosition;
    /**
     * The single player instance. playVideo creates it once and resets it for later URLs, while
     * onDestroy and the exiting back key release it and set it to null.
     */
    private OTVPlayer mMediaPlayer;
    private String mUuid;
    private SurfaceHolder mHolder;
    private static final int WATCH_RECORD_TIME = 1004;
    private static final int MEDIA_PAUSE = 2001;
    /**
     * Same value as the what code that mHandler turns into a getOpenId login poll.
     */
    private static final int POLLING = 3000;
    private static final int RETRY_TIME = 300000;// 五分钟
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
    /**
     * Millisecond offset into the day of the clock time from TimeUtils.getBackTime, parsed in
     * dispatchKeyEvent. Adding mTempPosition to it gives the clock time written into the starttime
     * query.
     */
    private long backSpTime;
    private String videoId;
    private String videoName;
    private CompositeDisposable programDisposable;
    private String channelId;
    /**
     * URL last handed to the player. onResume replays it only when it is not empty.
     */
    private String mVideoUrl = "";
    private static final int STATE_DELAYED_TIME_1 = 1000;
    private static final int STATE_DELAYED_TIME_2 = 2000;
    private static final int STATE_DELAYED_TIME_3 = 3000;
    private static final int STATE_DELAYED_TIME_4 = 4000;
    private static final int STATE_DELAYED_TIME_5 = 5000;
    private static final int STATE_DELAYED_TIME_10 = 10000;
    private static final int STATE_DELAYED_TIME_20 = 20000;
    /**
     * Each CompositeDisposable groups one kind of timer so it can be stopped on its own. Once
     * disposed, a composite also disposes whatever is added to it later, which is why several
     * places replace it with a new instance before adding.
     */
    private CompositeDisposable tipsDisposable = new CompositeDisposable();
    private CompositeDisposable jumpDisposable = new CompositeDisposable();
    private CompositeDisposable orderDisposable = new CompositeDisposable();
    private CompositeDisposable stayDisposable = new CompositeDisposable();
    private CompositeDisposable timeShiftDisposable = new CompositeDisposable();
    private CompositeDisposable tvShowDisposable = new CompositeDisposable();
    private CompositeDisposable channelTipsDisposable = new CompositeDisposable();
    /**
     * Position of the selected channel group in dateList. setVideoUrl, the up and down keys and
     * onCompletion all read it as the group of the channel to play.
     */
    private int index = 0;
    /**
     * Group and focus positions saved when a review starts, so the exiting back key can record the
     * live channel the review came from.
     */
    private int indexRember = 0;
    private int reviewIndex = 0;
    private NetSpeedTimer mNetSpeedTimer;
    /**
     * Position of the playing channel inside the group at index.
     */
    private int trueIndex = 0;
    /**
     * Date position, in reviewDateBeanList, of the review programme that is playing. reviewIndex
     * is the date shown in the list, which may differ.
     */
    private int reviewTrueIndex = 0;
    /**
     * Time of the last lone back press. A second press within 2000 ms leaves the activity.
     */
    private long exitTime = 0;
    /**
     * Channel position marked as focused in the review channel column. It becomes trueIndex when a
     * review plays.
     */
    private int foucusIndex = 0;
    private int foucusIndexRemember = 0;
    /**
     * Checked by the full-screen up and down keys and by switchPanel(2). Selecting a channel or
     * review sets it true, and switchPanel(2) refreshes it from getVipInfo when it is false.
     */
    private boolean isPay = true;
    /**
     * Playback mode. It is "live" after setVideoUrl, "review" after setReviewVideoUrl, and
     * "dianbo" when onPrepared finds that a live URL reports a positive duration.
     */
    private String trueState = "live";
    /**
     * Time of the first down event of a left or right press. onKeyUp treats a release within 500
     * ms of it as a tap rather than a hold.
     */
    private long longTime = 0;
    /**
     * Counts seconds since onCreate, one per stayDisposable tick.
     */
    private long stayTime = 0;
    /**
     * Clock labels for the two ends of the time-shift bar, filled when time shift is entered.
     */
    private String nowDate = "";
    private String backDate = "";
    /**
     * Set when a channel switch came from the down key. If authentication then fails, setVideoUrl
     * moves index back by one, and the login and payment success paths move it forward again
     * before retrying.
     */
    private boolean isDown = false;
    private boolean isjump = true;
    /**
     * Dates of the review channel, built from reviewMap's keys by getReview. Each entry's name is
     * the key into reviewMap.
     */
    private List<ReviewDateBean> reviewDateBeanList = new ArrayList<>();

    private List<ReviewItem.ObjBean> reviewProgramList = new ArrayList<>();
    /**
     * One adapter is shared by the full-screen and both half-screen product lists, so whichever
     * product panel was opened last owns its callback.
     */
    private ProductAdapter productAdapter;
    private String phy_id;

    /**
     * Read from the MMKV key "first". A value of 0 means the guide tip has not been shown yet.
     */
    private int guideCode;


    /**
     * Live list adapters: mAdapter holds the groups and mAdapter2 holds the channels of the
     * selected group.
     */
    private DateAdapter mAdapter;
    private ProgramAdapter mAdapter2;


    /**
     * Review programmes per date name for the channel last loaded by getReview. The whole map is
     * replaced on each successful load.
     */
    private Map<String, List<ReviewItem.ObjBean>> reviewMap;

    /**
     * Review list adapters: mReviewAdapter0 holds channels, mReviewAdapter holds dates and
     * mReviewAdapter2 holds the programmes of one date.
     */
    private DateReviewAdapter mReviewAdapter;
    /**
     * Repeating watch-time reporter. playVideo starts it, and it is cancelled on a channel change
     * and in onDestroy.
     */
    public Timer timer;
    private ProgramReviewAdapter mReviewAdapter2;
    private ChannelProgramReviewAdapter mReviewAdapter0;
    private String jumpNumber = "";
    /**
     * Channel id sent to programAuthenticationBig when the current stream is checked again. It
     * holds "1" until a channel or review is chosen.
     */
    private String programId = "1";
    /**
     * Position of the playing programme within its date's list. The up and down keys and
     * onCompletion step it by one.
     */
    private int reviewProgramIndex = 0;
    /**
     * playSeek ignores non-time-shift seeks while this is true.
     */
    private boolean isCompletion = false;
    /**
     * Last state passed to switchPanel.
     */
    private int mState = STATE_NONE;
    /**
     * Seek target in ms. For VOD seeks it is a position in the stream; during time shift it is an
     * offset from the start of the two-hour window.
     */
    private int mTempPosition = 0;
    /**
     * True until the first step of a seek burst, which then starts from the player's real
     * position. Message 1001 sets it back to true.
     */
    private boolean isFirstSeek = true;
    /**
     * Start of the time-shift window. Entering time shift sets it to timeShiftPosition minus
     * 7200000, which is 0.
     */
    private int timeShiftStartPosition;
    /**
     * True while playing at the live edge. Entering time shift sets it false, and it turns true
     * again when the offset reaches two hours or a new channel or review is chosen.
     */
    private boolean isLiveBackSeek = true;
    private DataLoader loader;
    /**
     * Channel groups from blocksVodsTvNew. Each group's phychannel list holds its channels in
     * display order.
     */
    private List<LiveBean.phychannelList> dateList = new ArrayList<>();
    private MMKV kv;
    /**
     * Base URL for time-shift rewrites. It holds the channel's play_uri in live mode and the
     * decrypted URL in review mode.
     */
    private String originalUrl = "";
    /**
     * Comes from the intent extra "is_recommend". When true, the live list stays hidden and
     * authentication failures open the full-screen panels.
     */
    private boolean isRecomend = false;
    /**
     * Set by playPause and by the type 5 event, and cleared by playVideo and switchPanel(2). The
     * ticker, the time-shift counter and onPrepared read it.
     */
    private boolean isPause = false;
    /**
     * True until playVideo has run once, so onResume does not replay anything before the first
     * stream.
     */
    private boolean isFirst = true;
    /**
     * Largest numeric channel_id seen in dateList. The full-screen up key will not step to a
     * programIndex at or above it.
     */
    private int totalProgram = 0;
    /**
     * Set just before finish on the exiting back key. onPause reads it.
     */
    private boolean isExit = false;
    /**
     * Position in ms saved before a non-live stream stops, then sought to after the stream is
     * prepared again.
     */
    long current = 1;
    /**
     * 1-based position of the playing channel, counted across all groups in order. Example: groups
     * of 5 and 3 channels, with index 1 and trueIndex 2, give 5 + 2 + 1 = 8.
     */
    private int programIndex = 1;
    /**
     * Item position retried after login or payment succeeds, or by the type 7 event.
     */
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
     * Chooses between the full-screen and half-screen login and product panels. Channel keys in
     * full screen set it true, and list selections set it false.
     */
    private Boolean is_fullScreen = false;
    /**
     * Watch-time accounting: the id being timed and when timing started. playVideo and onDestroy
     * report the elapsed seconds.
     */
    private String lastPlayingId = "";
    private long startTime = 0;
    /**
     * Set by the right key before getReview, so its result is applied even while the live list is
     * visible.
     */
    private boolean isRight = false;



    /**
     * Drives the seek overlay. Its messages apply VOD and time-shift seeks, tick the position text
     * each second, and hide the panels after 4 s.
     */
    private Handler mHandlerHost = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Applies the VOD seek target collected by playSeek.
                case 1001:
                    if (mMediaPlayer != null)
                    {
                        if (mMediaPlayer.isPlaying())
                        {
                            // While playing, the seek is issued first and the listener is set
                            // after it. On completion, playback restarts and the once-a-second
                            // ticker is rescheduled.
                            mMediaPlayer.seekTo(mTempPosition);
                            if (mMediaPlayer != null)
                            {
                                mMediaPlayer.setOnSeekCompleteListener(new OTVPlayer.OnSeekCompleteListener()
                                {
                                    @Override
                                    public void onSeekComplete(OTVPlayer otvPlayer)
                                    {
                                        mMediaPlayer.start();
                                        removeMessages(1003);
                                        sendEmptyMessageDelayed(1003, 1000);
                                    }
                                });
                            }
                        }
                        else
                        {
                            // When not playing, the seek is issued here too, and the ticker
                            // restarts once it completes.
                            if (mMediaPlayer != null)
                            {
                                mMediaPlayer.setOnSeekCompleteListener(new OTVPlayer.OnSeekCompleteListener()
                                {
                                    @Override
                                    public void onSeekComplete(OTVPlayer otvPlayer)
                                    {
                                        removeMessages(1003);
                                        sendEmptyMessageDelayed(1003, 1000);
                                    }
                                });
                                mMediaPlayer.seekTo(mTempPosition);
                            }

                        }
                    }
                    // Resetting isFirstSeek makes the next burst of keys start from the real
                    // position. The overlay hides 4 s after the seek unless another key postpones
                    // it.
                    isFirstSeek = true;
                    removeMessages(1002);
                    sendEmptyMessageDelayed(1002, 4000);
                    break;
                case 1002:
                    switchPanel(0);
                    break;
                // Reschedules itself every second while a player exists, but only writes the time
                // while playing and not paused.
                case 1003:
                    if (mMediaPlayer != null)
                    {
                        if (mMediaPlayer.isPlaying() && !isPause)
                        {
                            mCurrentPositionTime.setText(getPlayTime(mMediaPlayer.getCurrentPosition()));
                        }
                        removeMessages(1003);
                        sendEmptyMessageDelayed(1003, 1000);
                    }
                    break;
                case 1004://隐藏收藏观看时间信息
                    mWatchRecordContainer.setVisibility(View.GONE);
                    break;
                // Applies a time-shift seek. It chooses live, the window start or an offset inside
                // the window, depending on where timeShiftStartPosition plus mTempPosition falls.
                case 1005:
                    if (mMediaPlayer != null)
                    {
                        // After the seek the player follows isPause, and the ticker resumes 1.5 s
                        // later.
                        mMediaPlayer.setOnSeekCompleteListener(new OTVPlayer.OnSeekCompleteListener()
                        {
                            @Override
                            public void onSeekComplete(OTVPlayer otvPlayer)
                            {
                                if (!isPause)
                                {
                                    mMediaPlayer.start();
                                }
                                else
                                {
                                    mMediaPlayer.pause();
                                }
                                removeMessages(1003);
                                sendEmptyMessageDelayed(1003, 1500);
                            }
                        });

                        // An offset of two hours or more is the live edge, so time shift is
                        // treated as left.
                        isLiveBackSeek = mTempPosition >= 2 * 3600 * 1000;
                        mSeekBottomPanel.setVisibility(View.GONE);
                        timeSeekBottomPanel.setVisibility(View.GONE);

                        // Example with start 0 and timeShiftPosition 7200000: an offset of 7200000
                        // returns to live, 0 plays from the window start, and 3600000 plays one
                        // hour into the window.
                        if (timeShiftStartPosition + mTempPosition >= timeShiftPosition)
                        {
                            // The live URL is restored even when paused. Authentication and
                            // playback happen only when not paused.
                            mVideoUrl = originalUrl;
                            if (!isPause)
                            {
                                loader.programAuthenticationBig(programId, AcKeeper.getOpenId(mContext).isEmpty() ? "0" : AcKeeper.getOpenId(mContext), "Live", "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>()
                                {
                                    @Override
                                    public void onDataLoaded(ProgramAuthenticationBigBean urlBean)
                                    {
                                        // code == 0 allows playback: overlays are cleared, the
                                        // pending 3000 message is cancelled so getOpenId does not
                                        // run, and the decrypted url becomes the play URL.
                                        if (urlBean.data.code == 0)
                                        {
                                            rlLoginHalfLive.setVisibility(View.GONE);
                                            rlLoginHalfReview.setVisibility(View.GONE);
                                            rlInvitation.setVisibility(View.GONE);
                                            llGoLive.setVisibility(View.VISIBLE);
                                            llGoReview.setVisibility(View.VISIBLE);
                                            if (mHandler != null) {
                                                mHandler.removeMessages(3000);
                                            }
                                            mVideoUrl = NdkTest.decrypt(urlBean.data.url);

                                            playVideo(mVideoUrl, videoId, videoName);
                                        }
                                        else
                                        {
                                            isHome = false;
                                            if (!AcKeeper.isLogin(mContext))
                                            {
                                                if (llRv.getVisibility() == View.VISIBLE)
                                                {
                                                    showLoginLive();
                                                }
                                                else if (llRvReview.getVisibility() == View.VISIBLE)
                                                {
                                                    showLoginReview();
                                                }
                                            }
                                            else
                                            {
                                                if (llRv.getVisibility() == View.VISIBLE)
                                                {
                                                    setProductHalfScreenLive(programId);
                                                }
                                                else if (llRvReview.getVisibility() == View.VISIBLE)
                                                {
                                                    setProductHalfScreenReview(programId);
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                            // Stopping the per-second counter and zeroing the offset ends time
                            // shift.
                            timeShiftDisposable.dispose();
                            timeShiftDisposable.clear();
                            mTempPosition = 0;//回到直播后将mTempPosition值进行恢复
                        }
                        else if (timeShiftStartPosition + mTempPosition <= timeShiftStartPosition)
                        {
                            // Window-start case: the starttime is built from backSpTime plus
                            // timeShiftStartPosition, so mTempPosition does not take part.
                            final String startTimeQuery = "?starttime=" + TimeUtils.getNowDate()
                                    + "T" + TimeUtils.formatTime(backSpTime + timeShiftStartPosition );
                            // The stream URL is the live one with its /live/ segment replaced by
                            // /timeshift/ and the start time appended as a query.
                            mVideoUrl = originalUrl.replace("/live/", "/timeshift/") + startTimeQuery;
                            if (!isPause)
                            {
                                loader.programAuthenticationBig(programId, AcKeeper.getOpenId(mContext).isEmpty() ? "0" : AcKeeper.getOpenId(mContext), "Live", "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>()
                                {
                                    @Override
                                    public void onDataLoaded(ProgramAuthenticationBigBean urlBean)
                                    {
                                        if (urlBean.data.code == 0)
                                        {
                                            rlLoginHalfLive.setVisibility(View.GONE);
                                            rlLoginHalfReview.setVisibility(View.GONE);
                                            rlInvitation.setVisibility(View.GONE);
                                            llGoLive.setVisibility(View.VISIBLE);
                                            llGoReview.setVisibility(View.VISIBLE);
                                            if (mHandler != null) {
                                                mHandler.removeMessages(3000);
                                            }
                                            // The decrypted URL gets the same rewrite and query as
                                            // originalUrl above.
                                            mVideoUrl = NdkTest.decrypt(urlBean.data.url).replace("/live/", "/timeshift/") + startTimeQuery;

                                            playVideo(mVideoUrl, videoId, videoName);
                                        }
                                        else
                                        {
                                            isHome = false;
                                            if (!AcKeeper.isLogin(mContext))
                                            {
                                                if (llRv.getVisibility() == View.VISIBLE)
                                                {
                                                    showLoginLive();
                                                }
                                                else if (llRvReview.getVisibility() == View.VISIBLE)
                                                {
                                                    showLoginReview();
                                                }
                                            }
                                            else
                                            {
                                                if (llRv.getVisibility() == View.VISIBLE)
                                                {
                                                    setProductHalfScreenLive(programId);
                                                }
                                                else if (llRvReview.getVisibility() == View.VISIBLE)
                                                {
                                                    setProductHalfScreenReview(programId);
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                            // A fresh composite is needed because the earlier one may be disposed,
                            // and adding to a disposed composite would dispose the new counter at
                            // once.
                            timeShiftDisposable.clear();
                            timeShiftDisposable = new CompositeDisposable();
                            timeShiftDisposable.add(getTimeShiftDisposable());
                        }
                        else
                        {
                            // Example: backSpTime 63000000 and mTempPosition 1800000 pass 64800000
                            // to TimeUtils.formatTime for the starttime.
                            final String startTimeQuery = "?starttime=" + TimeUtils.getNowDate() + "T" + TimeUtils.formatTime(backSpTime + mTempPosition );
                            mVideoUrl = originalUrl.replace("/live/", "/timeshift/") + startTimeQuery;
                            if (!isPause)
                            {
                                loader.programAuthenticationBig(programId, AcKeeper.getOpenId(mContext).isEmpty() ? "0" : AcKeeper.getOpenId(mContext), "Live", "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>()
                                {
                                    @Override
                                    public void onDataLoaded(ProgramAuthenticationBigBean urlBean)
                                    {
                                        if (urlBean.data.code == 0)
                                        {
                                            rlLoginHalfLive.setVisibility(View.GONE);
                                            rlLoginHalfReview.setVisibility(View.GONE);
                                            rlInvitation.setVisibility(View.GONE);
                                            llGoLive.setVisibility(View.VISIBLE);
                                            llGoReview.setVisibility(View.VISIBLE);

                                            if (mHandler != null) {
                                                mHandler.removeMessages(3000);
                                            }
                                            mVideoUrl = NdkTest.decrypt(urlBean.data.url).replace("/live/", "/timeshift/") + startTimeQuery;

                                            playVideo(mVideoUrl, videoId, videoName);
                                        }
                                        else
                                        {
                                            isHome = false;
                                            if (!AcKeeper.isLogin(mContext))
                                            {
                                                if (llRv.getVisibility() == View.VISIBLE)
                                                {
                                                    showLoginLive();
                                                }
                                                else if (llRvReview.getVisibility() == View.VISIBLE)
                                                {
                                                    showLoginReview();
                                                }
                                            }
                                            else
                                            {
                                                if (llRv.getVisibility() == View.VISIBLE)
                                                {
                                                    setProductHalfScreenLive(programId);
                                                }
                                                else if (llRvReview.getVisibility() == View.VISIBLE)
                                                {

                                                    setProductHalfScreenReview(programId);
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                            timeShiftDisposable.clear();
                            timeShiftDisposable = new CompositeDisposable();
                            timeShiftDisposable.add(getTimeShiftDisposable());
                        }

                    }
                    // While paused the overlay stays, so the paused position remains visible.
                    if (!isPause)
                    {
                        removeMessages(1002);
                        sendEmptyMessageDelayed(1002, 4000);
                    }
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * Login polling: message 3000 runs getOpenId, which reposts 3000 after 1 s until login is
     * seen. The show-login methods post the first one 3 s after the QR code appears, and the paths
     * that close a login panel remove it.
     */
    Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == 3000)
            {
                getOpenId();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_play_new);
        // Views must be bound before initView and the adapters below touch them.
        ButterKnife.bind(this);
        mContext = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        loader = new DataLoader();
        kv = MMKV.defaultMMKV();
        // This handler routes NetSpeedTimer's messages to this activity's handleMessage(Message),
        // which shows the speed each second.
        Handler handler = new Handler(this);
        mNetSpeedTimer = new NetSpeedTimer(this, new NetSpeed(), handler).setDelayTime(1000).setPeriodTime(1000);
        mNetSpeedTimer.startSpeedTimer();
        // Intent extras pick the starting channel. A missing channel id becomes an empty string,
        // so the equals checks below do not receive null.
        phy_id = getIntent().getStringExtra("program_element_id");
        channelId = getIntent().getStringExtra("program_element_channel_id");
        if (channelId == null) {
            channelId = "";
        }
        mVideoUrl = getIntent().getStringExtra("program_element_url");
        videoName = getIntent().getStringExtra("program_element_name");
        isRecomend = getIntent().getBooleanExtra("is_recommend", false);
        // The intent URL is the fallback base when the channel id is not found in the loaded list.
        originalUrl = mVideoUrl;
        guideCode = kv.decodeInt("first", 0);

        // surfaceCreated attaches the display to a player that already exists.
        mHolder = mMediaSurfaceView.getHolder();
        mHolder.addCallback(this);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        initView();
        programDisposable = new CompositeDisposable();

        // Each list gets its adapter here. Their callbacks below update the shared indexes and
        // flags before notifying.
        mAdapter = new DateAdapter(mContext);
        recyclerDate.setAdapter(mAdapter);
        mAdapter2 = new ProgramAdapter(mContext);
        recyclerProgram.setAdapter(mAdapter2);

        mReviewAdapter0 = new ChannelProgramReviewAdapter(mContext);
        reviewRecyclerChannel.setAdapter(mReviewAdapter0);
        mReviewAdapter = new DateReviewAdapter(mContext);
        reviewRecyclerDate.setAdapter(mReviewAdapter);
        mReviewAdapter2 = new ProgramReviewAdapter(mContext);
        reviewRecyclerProgram.setAdapter(mReviewAdapter2);

        // Marking a review channel clears focusCheck across group index, marks pos, and loads that
        // channel's review dates.
        mReviewAdapter0.setChannelCallback(new ChannelProgramReviewAdapter.ChannelCallback() {
            @Override
            public void refreshRight(int pos, int twoIndex) {
                foucusIndex = pos;
                for (int j = 0; j < dateList.get(index).phychannel.size(); j++) {
                    dateList.get(index).phychannel.get(j).focusCheck = false;
                }
                dateList.get(index).phychannel.get(pos).focusCheck = true;
                getReview();
                // The adapters are notified 100 ms later rather than during the callback that
                // reported the change.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mReviewAdapter0.notifyDataSetChanged();
                        mReviewAdapter.notifyDataSetChanged();
                        mReviewAdapter2.notifyDataSetChanged();
                    }
                }, 100);
            }

            @Override
            public void playLive(int firstIndex, int lastPosition, int position) {
            }
        });

        // Choosing a group checks only that group and shows its channels in the program column.
        mAdapter.setDateCallback(new DateAdapter.DateCallback() {
            @Override
            public void refreshRight(int pos) {
                index = pos;
                for (int i = 0; i < dateList.size(); i++) {
                    dateList.get(i).isCheck = false;
                }
                dateList.get(pos).isCheck = true;
                mAdapter2.setData(dateList.get(pos).phychannel);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mAdapter.notifyDataSetChanged();
                        mAdapter2.notifyDataSetChanged();
                    }
                }, 100);
            }
        });

        // Choosing a date shows its programmes by looking up the date name in reviewMap.
        mReviewAdapter.setDateCallback(new DateReviewAdapter.DateCallback() {
            @Override
            public void refreshRight(int pos) {
                reviewIndex = pos;
                for (int i = 0; i < reviewDateBeanList.size(); i++) {
                    reviewDateBeanList.get(i).isCheck = false;
                }
                reviewDateBeanList.get(reviewIndex).isCheck = true;
                mReviewAdapter.setData(reviewDateBeanList);
                mReviewAdapter2.setData(reviewMap.get(reviewDateBeanList.get(pos).name));
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mReviewAdapter.notifyDataSetChanged();
                        mReviewAdapter2.notifyDataSetChanged();
                    }
                }, 100);
            }
        });


        // Selecting a channel in the live list plays it after authentication.
        mAdapter2.setProgramCallback(new ProgramAdapter.DateCallback() {
            @Override
            public void changeUrl(int pos) {
                is_fullScreen = false;
                if (pos < 0) {
                    return;
                }
                if (!SystemUtils.isNetworkConnected()) {
                    Toast.makeText(App.getInstance().getApplicationContext(), "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                // This runs only with a loaded list. The time-shift counter stops, and index is
                // re-read from the group column's focus before playing.
                if (dateList != null && dateList.size() > 0) {
                    isPay = true;
                    isDown = false;
                    if (timeShiftDisposable != null) {
                        timeShiftDisposable.dispose();
                    }
                    index = mAdapter.getFocPos();
                    mSeekView.setVisibility(View.GONE);
                    mSeekBottomPanel.setVisibility(View.GONE);
                    timeSeekBottomPanel.setVisibility(View.GONE);
                    // The argument "1" makes setVideoUrl authenticate for Live.
                    setVideoUrl(pos, dateList.get(index).phychannel, "1");
                }
            }

            @Override
            public void showInvitation() {
                showInvition();
            }
        });

        // Selecting a review programme checks that the shown date has programmes and that pos is
        // valid, then plays it 1 s later.
        mReviewAdapter2.setProgramCallback(new ProgramReviewAdapter.DateCallback() {
            @Override
            public void changeUrl(int pos) {
                is_fullScreen = false;
                if (!SystemUtils.isNetworkConnected()) {
                    Toast.makeText(App.getInstance().getApplicationContext(), "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (reviewDateBeanList != null && reviewDateBeanList.size() > 0&& reviewMap.get(reviewDateBeanList.get(reviewIndex).name)!=null && reviewMap.get(reviewDateBeanList.get(reviewIndex).name).size() > 0 && pos >= 0) {
                    isPay = true;
                    if (timeShiftDisposable != null) {
                        timeShiftDisposable.dispose();
                    }
                    mSeekBottomPanel.setVisibility(View.GONE);
                    timeSeekBottomPanel.setVisibility(View.GONE);
                    // reviewProgramList keeps the list being played, so the type 7 event and
                    // payment success can retry from it.
                    reviewProgramList = reviewMap.get(reviewDateBeanList.get(reviewIndex).name);
                    Observable.timer(1, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    setReviewVideoUrl(pos, reviewProgramList);
                                }
                            });
                }
            }

            @Override
            public void showInvitation() {
                showInvition();
            }
        });

        //观影时长记录
        programDisposable.add(getProgramDisposable());
        // Counts seconds from subscription, one per second, on the main thread.
        stayDisposable.add(Observable.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                stayTime++;
            }
        }));
        // Loads the channel groups, picks the starting channel and authenticates it. Everything
        // below runs when the list arrives.
        loader.blocksVodsTvNew("live", AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<LiveBeanNew>() {
            @Override
            public void onDataLoaded(LiveBeanNew live) {
                LiveBean liveBean = LiveBean.from(live);
                if (liveBean == null || liveBean.data == null) {
                    return;
                }
                // The guide tip shows only while the stored flag is 0 and the response has an
                // operation entry. The flag is then written as 1 so later starts skip it.
                if (guideCode == 0) {
                    if (liveBean.data.operation != null) {
                        ivTips.setVisibility(View.VISIBLE);
                    }
                    // The first emission after 5 s disposes the interval and hides the tip, so it
                    // fires once.
                    tipsDisposable.add(Observable.interval(5, 5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            tipsDisposable.dispose();
                            ivTips.setVisibility(View.GONE);
                        }
                    }));
                    kv.encode("first", 1);
                }
                dateList = liveBean.data.phychannelList;
                // Any channel_id that is not a decimal integer makes parseInt throw here.
                for (int i = 0; i < dateList.size(); i++) {
                    for (int p = 0; p < dateList.get(i).phychannel.size(); p++) {
                        if (dateList.get(i).phychannel != null && dateList.get(i).phychannel.size() > 0 && dateList.get(i).phychannel.get(p).channel_id != null) {
                            if (Integer.parseInt(dateList.get(i).phychannel.get(p).channel_id) > totalProgram) {
                                totalProgram = Integer.parseInt(dateList.get(i).phychannel.get(p).channel_id);
                            }
                        }
                    }
                }
                // Finds the group and position of the intent channel id. The first match wins and
                // both loops stop.
                boolean BreakFlag = false;
                for (int i = 0; i < dateList.size(); i++) {
                    for (int p = 0; p < dateList.get(i).phychannel.size(); p++) {
                        if (channelId.equals(dateList.get(i).phychannel.get(p).channel_id)) {
                            index = i;
                            dateList.get(i).isCheck = true;
                            trueIndex = p;
                            dateList.get(index).isCheck = true;
                            dateList.get(index).phychannel.get(p).isCheck = true;
                            mVideoUrl = dateList.get(index).phychannel.get(trueIndex).play_uri;
                            channelId = dateList.get(index).phychannel.get(trueIndex).channel_id;
                            originalUrl = dateList.get(index).phychannel.get(trueIndex).play_uri;
                            videoId = dateList.get(index).phychannel.get(trueIndex).id;
                            videoName = dateList.get(index).phychannel.get(trueIndex).name;
                            programId = dateList.get(index).phychannel.get(trueIndex).channel_id;
                            BreakFlag = true;
                            // programIndex starts at 1, so adding the earlier groups' sizes and p
                            // gives the 1-based flat position. Example: sizes 4 and 6 with a match
                            // at p = 2 of group 1 give 1 + 4 + 2 = 7.
                            for (int j = 0; j < index; j++) {
                                programIndex = programIndex + dateList.get(j).phychannel.size();
                            }
                            programIndex = p + programIndex;
                            break;
                        }
                    }
                    if (BreakFlag) {
                        break;
                    }
                }
                // With no match, index and trueIndex keep their earlier values (0 on a fresh
                // start), so the list opens on those positions and authentication runs with an
                // empty channel id.
                if (!BreakFlag) {
                    videoId = "";
                    channelId = "";
                    originalUrl = mVideoUrl;
                }
                // The lists show the found group with the channel focused.
                mAdapter.setFocus(index);
                mAdapter.setData(dateList);
                mAdapter.notifyDataSetChanged();
                mAdapter2.setData(dateList.get(index).phychannel);
                mAdapter2.setFocPos(trueIndex);
                mAdapter2.notifyDataSetChanged();

                // The review channel column is filled from the same group so that a later right
                // key can load reviews.
                mReviewAdapter0.setData(toContents(dateList.get(index).phychannel));

                for (int j = 0; j < dateList.get(index).phychannel.size(); j++) {
                    dateList.get(index).phychannel.get(j).focusCheck = false;
                }
                dateList.get(index).phychannel.get(mAdapter2.getFocPos()).focusCheck = true;
                foucusIndex = mAdapter2.getFocPos();

                mReviewAdapter0.notifyDataSetChanged();
                // A recommended start keeps the list hidden so the stream fills the screen.
                if (isRecomend) {
                    llRv.setVisibility(View.GONE);
                } else {
                    llRv.setVisibility(View.VISIBLE);
                }
                recyclerProgram.requestFocus();
                recyclerProgram.scrollToPosition(trueIndex);
                // An empty open id is sent as "0". The result decides between playing and showing
                // a login or product panel.
                loader.programAuthenticationBig(channelId, AcKeeper.getOpenId(mContext).isEmpty() ? "0" : AcKeeper.getOpenId(mContext), "Live", "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                    @Override
                    public void onDataLoaded(ProgramAuthenticationBigBean urlBean) {
                        if (urlBean.data.code == 0) {
                            // 鉴权成功，隐藏登录及购买等组件
                            rlfullScreenWechatLogin.setVisibility(View.GONE);
                            rlLoginHalfLive.setVisibility(View.GONE);
                            rlInvitation.setVisibility(View.GONE);
                            rlIncludeBuyProduct.setVisibility(View.GONE);
                            rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                            rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                            llGoLive.setVisibility(View.VISIBLE);
                            llGoReview.setVisibility(View.VISIBLE);
                            if (mHandler != null) {
                                mHandler.removeMessages(3000);
                            }
                            // The playable address comes from decrypting the response url, and it
                            // replaces the list URL in mVideoUrl.
                            mVideoUrl = NdkTest.decrypt(urlBean.data.url);
                            // The now/next banner comes from getnotice. When it arrives, the lists
                            // hide and the banner stays for 6 s.
                            loader.getnotice(channelId, new AsyncDataLoadListener<NoticeBean>() {
                                @Override
                                public void onDataLoaded(NoticeBean channelProgramBean) {
                                    tvChannelName.setText(videoName);
                                    rlChannelTips.setVisibility(View.VISIBLE);
                                    if (llRv.getVisibility() == View.VISIBLE) {
                                        llRv.setVisibility(View.GONE);
                                    } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                        llRvReview.setVisibility(View.GONE);
                                    }
                                    if (channelProgramBean.data != null && channelProgramBean.data.size() > 0) {
                                        tvNowProgram.setText(channelProgramBean.data.get(0).program_name);
                                        if (channelProgramBean.data.size() > 1) {
                                            tvNextProgram.setText(channelProgramBean.data.get(1).program_name);
                                        }
                                    } else {
                                        tvNowProgram.setText("暂无节目信息");
                                        tvNextProgram.setText("暂无节目信息");
                                    }
                                    // Replacing the composite drops an earlier banner timer, so
                                    // that timer cannot hide this newer banner early.
                                    channelTipsDisposable.clear();
                                    channelTipsDisposable = new CompositeDisposable();
                                    channelTipsDisposable.add(Observable.timer(6, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong){
                                                    rlChannelTips.setVisibility(View.GONE);
                                                    channelTipsDisposable.dispose();

                                                }
                                            }));
                                }
                            });
                            playVideo(mVideoUrl, videoId, videoName);
                        } else {
                            // The failed position is kept so that a login or payment success can
                            // retry it.
                            temporaryPos = trueIndex;
                            isHome = false;
                            if (AcKeeper.isLogin(mContext)) {
                                if (isRecomend) {
                                    //全屏属性设为true
                                    is_fullScreen = true;
                                    setProductFullScreen(programId);
                                } else {
                                    setProductHalfScreenLive(programId);
                                }
                            } else {
                                if (isRecomend) {
                                    is_fullScreen = true;
                                    showLoginFull();
                                } else {
                                    showLoginLive();
                                }
                            }
                        }
                    }
                });
            }
        });
        //跟踪日志
        TrackerLoader.userPageAccess(this, "HOME");
        // Keeps the time label over the thumb. Example: width 1000 px, 15 dp = 30 px and max
        // 7200000 give offsetRate 940 / 7200000. Progress 3600000 then gives offsetF 470, and a
        // 100 px label sits at left - 50 + 30 + 470 = left + 450.
        timeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvSeekTime.setText(TimeUtils.formatSpTime(progress + backSpTime));
                float offsetRate = (seekBar.getWidth() - 2 * SystemUtils.dp2px(LVPLPlayActivityNew.this, 15)) * 1.0f / Math.abs(seekBar.getMax());
                float offsetF = (offsetRate * progress);
                float offsetWidth = tvSeekTime.getWidth() / 2.0f;
                float superX = seekBar.getLeft() - offsetWidth + SystemUtils.dp2px(LVPLPlayActivityNew.this, 15);
                float pos = superX + offsetF;
                tvSeekTime.setX(pos);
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
     * 初始化 View
     */
    private void initView() {
        int dimension;
        int dimension1;
        // The thumb is drawn at the x73 by y73 dimens.
        dimension = getResources().getDimensionPixelOffset(R.dimen.x73);
        dimension1 = getResources().getDimensionPixelOffset(R.dimen.y73);
        BitmapDrawable thumbDrawable = BitmapUtil.getSeekThumbDrawable(this, R.drawable.progress_button, dimension, dimension1);
        mSeekBar.setThumb(thumbDrawable);

        // The product adapter is shared by all three product lists, each with its own vertical
        // layout manager.
        productAdapter = new ProductAdapter(R.layout.item_product);
        vgProduct.setLayoutManager(new LinearLayoutManager(mContext));
        vgProduct.setAdapter(productAdapter);
        vgProductHalfLive.setLayoutManager(new LinearLayoutManager(mContext));
        vgProductHalfLive.setAdapter(productAdapter);
        vgProductHalfReview.setLayoutManager(new LinearLayoutManager(mContext));
        vgProductHalfReview.setAdapter(productAdapter);
    }

    /**
     * 时移的定时器
     */
    private Disposable getTimeShiftDisposable() {
        // Advances the time-shift offset by 1000 ms each second while playing and not paused.
        // Example: from offset 0, 90 ticks give 90000. When start plus offset reaches
        // timeShiftPosition, the live URL is re-authenticated and the counter stops itself.
        return Observable.interval(1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long s) {
                        if (null != mMediaPlayer && !isPause && mMediaPlayer.isPlaying()) {
                            mTempPosition = mTempPosition + 1000;
                            if (timeSeekBottomPanel.getVisibility() == View.VISIBLE) {
                                timeSeekBar.setProgress(mTempPosition);
                                tvSeekTime.setText(TimeUtils.formatSpTime(mTempPosition + backSpTime));
                            }
                            // The flag follows the offset on each tick and turns true at 7200000.
                            isLiveBackSeek = mTempPosition >= 2 * 60 * 60 * 1000;
                            //如果seekbar到达时移的最大值
                            if ((timeShiftStartPosition + mTempPosition) >= timeShiftPosition) {
                                // Returning to live restores the normal seek panel and hides the
                                // time-shift bar.
                                mVideoUrl = originalUrl;
                                mSeekBottomPanel.setVisibility(View.VISIBLE);
                                timeSeekBottomPanel.setVisibility(View.GONE);
                                //重新获取href
                                loader.programAuthenticationBig(programId, AcKeeper.getOpenId(mContext).isEmpty() ? "0" : AcKeeper.getOpenId(mContext), "Live", "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                                    @Override
                                    public void onDataLoaded(ProgramAuthenticationBigBean data) {
                                        // A code value of 0 lets playback start. Any other value
                                        // leaves the player as it is and shows either the login
                                        // panel or the product panel, depending on login state.
                                        if (data.data.code == 0) {
                                            rlLoginHalfLive.setVisibility(View.GONE);
                                            rlLoginHalfReview.setVisibility(View.GONE);
                                            rlInvitation.setVisibility(View.GONE);
                                            rlIncludeBuyProduct.setVisibility(View.GONE);
                                            rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                                            rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                                            llGoLive.setVisibility(View.VISIBLE);
                                            llGoReview.setVisibility(View.VISIBLE);
                                            if (mHandler != null) {
                                                mHandler.removeMessages(3000);
                                            }
                                            mVideoUrl = NdkTest.decrypt(data.data.url);
                                            playVideo(mVideoUrl, videoId, videoName);
                                        } else {
                                            isHome = false;
                                            if (!AcKeeper.isLogin(mContext)) {
                                                showLoginLive();
                                            } else {
                                                setProductHalfScreenLive(programId);
                                            }
                                        }
                                    }
                                });
                                // The counter disposes its own composite, so a later time shift
                                // must create a new one.
                                timeShiftDisposable.dispose();
                                timeShiftDisposable.clear();
                                isLiveBackSeek = true;
                            }
                        } else {
                            // When paused or not playing, the offset stays the same and only the
                            // label is refreshed.
                            tvSeekTime.setText(TimeUtils.formatSpTime(mTempPosition + backSpTime));
                        }
                    }
                });
    }

    /**
     * Hides the lists when idle: the first check runs 12 s after subscribing, then every 5 s. Once
     * no login, invitation or half-screen product panel is visible, it clears focus, hides both
     * lists and disposes programDisposable, so key handlers replace the composite before adding a
     * new one.
     */
    private Disposable getProgramDisposable() {
        return Observable.interval(12, 5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long s) {
                        if (rlInvitation.getVisibility() == View.GONE
                                && rlLoginHalfLive.getVisibility() == View.GONE
                                && rlLoginHalfReview.getVisibility() == View.GONE
                                && rlIncludeBuyProductHalfLive.getVisibility() == View.GONE
                                && rlIncludeBuyProductHalfReview.getVisibility() == View.GONE) {
                            programDisposable.dispose();
                            recyclerDate.clearFocus();
                            recyclerProgram.clearFocus();
                            reviewRecyclerDate.clearFocus();
                            reviewRecyclerProgram.clearFocus();
                            llRv.setVisibility(View.GONE);
                            llRvReview.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Clears isCheck on every channel and every review programme before a new item is marked.
     * reviewDateBeanList only gets names from reviewMap's keys in getReview, so every name has a
     * map entry when the loop runs.
     */
    private void clearCheck() {
        for (int i = 0; i < dateList.size(); i++) {
            dateList.get(i).isCheck = false;
            for (int j = 0; j < dateList.get(i).phychannel.size(); j++) {
                dateList.get(i).phychannel.get(j).isCheck = false;
            }
        }
        if (reviewDateBeanList != null) {
            for (int i = 0; i < reviewDateBeanList.size(); i++) {
                for (int j = 0; j < reviewMap.get(reviewDateBeanList.get(i).name).size(); j++) {
                    reviewMap.get(reviewDateBeanList.get(i).name).get(j).isCheck = false;
                }
            }
        }
    }

    /**
     * 播放视频
     */
    private void playVideo(String url, String playingId, String channelName) {
        // The first play starts timing. A play with a different id reports the previous id's
        // seconds and restarts timing. Example: a switch 200 s after timing began reports 200 for
        // the old id.
        if (lastPlayingId.equals("")) {
            lastPlayingId = playingId;
            startTime = System.currentTimeMillis();
        } else {
            if (!playingId.equals(lastPlayingId)) {
                long endTime = System.currentTimeMillis();
                fireUserEvent(endTime, lastPlayingId, (endTime - startTime) / 1000);

                lastPlayingId = playingId;
                startTime = endTime;

                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        }

        //埋点
        if (timer != null) {
            // The reporter first runs after 100 ms, then every 5 minutes on the Timer thread. Each
            // run reports elapsed seconds above 1 and restarts timing.
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                long endTime = System.currentTimeMillis();
                if ((endTime - startTime) / 1000 > 1) {
                    fireUserEvent(endTime, lastPlayingId, (endTime - startTime) / 1000);
                    startTime = endTime;
                }
            }
        }, 100, 1000 * 60 * 5);
        //打印点播链接
        LogUtil.e(url + "");
        // Any new stream starts unpaused.
        isPause = false;
        mHolder = mMediaSurfaceView.getHolder();
        mHolder.addCallback(this);
        try {
            // An existing player is reset rather than recreated, then gets the same listeners
            // again before preparing.
            if (mMediaPlayer == null) {
                mMediaPlayer = new OTVPlayer();
            } else {
                mMediaPlayer.reset();
            }
            // A null URL is passed as an empty string.
            mMediaPlayer.setDataSource(url == null ? "" : url);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnInfoListener(this);
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setDisplay(mMediaSurfaceView.getHolder());
            // Preparation is asynchronous. onPrepared starts or pauses playback.
            mMediaPlayer.prepareAsync();
            // The VOD seek bar and times are zeroed until onPrepared refreshes them.
            mSeekBar.setMax(0);
            mSeekBar.setProgress(0);
            mCurrentPositionTime.setText("00:00:00");
            mDurationTime.setText("00:00:00");
            this.channelName.setText(channelName);
            rlProgressLoading.setVisibility(View.VISIBLE);
            mSeekView.setVisibility(View.GONE);
            // From here on, onResume is allowed to replay mVideoUrl.
            isFirst = false;
            // Starting playback closes every login and product panel and shows the go buttons
            // again.
            rlfullScreenWechatLogin.setVisibility(View.GONE);
            rlIncludeBuyProduct.setVisibility(View.GONE);
            rlLoginHalfLive.setVisibility(View.GONE);
            rlLoginHalfReview.setVisibility(View.GONE);
            rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
            rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
            llGoLive.setVisibility(View.VISIBLE);
            llGoReview.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            rlProgressLoading.setVisibility(View.GONE);
            Toast.makeText(App.getInstance().getApplicationContext(), "播放错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A player created before the surface existed gets its display once the surface is ready.
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    /**
     * 刷新进度
     */
    private void refreshSeekBar(int position) {
        // Sets progress before max, both in ms, and shows both values as HH:mm:ss.
        if (null != mMediaPlayer) {
            mSeekBar.setProgress(position);
            mSeekBar.setMax((int) mMediaPlayer.getDuration());
            mCurrentPositionTime.setText(getPlayTime(position));
            mDurationTime.setText(getPlayTime((int) mMediaPlayer.getDuration()));
        }
    }

    /**
     * Formats a millisecond count as HH:mm:ss in GMT, so no local offset is added. Example:
     * 3725000 gives 01:02:05. A new formatter is made on each call.
     */
    private String getPlayTime(int time) {
        String TimeShow;
        Date date = new Date(time);
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        TimeShow = formatter.format(date);
        return TimeShow;
    }

    @Override
    protected void onDestroy() {
        // Posts MessageEvent(1) on EventBus before teardown, then stops login polling.
        EventBus.getDefault().post(new MessageEvent(1));
        mHandler.removeMessages(3000);
        super.onDestroy();
        // The player is stopped, released and cleared. Then the 1001 to 1004 overlay messages are
        // removed and the Rx timers disposed.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mHandlerHost.removeMessages(1001);
        mHandlerHost.removeMessages(1002);
        mHandlerHost.removeMessages(1003);
        mHandlerHost.removeMessages(1004);
        if (tipsDisposable != null) {
            tipsDisposable.dispose();
        }
        if (programDisposable != null) {
            programDisposable.dispose();
        }
        if (jumpDisposable != null) {
            jumpDisposable.dispose();
        }
        if (orderDisposable != null) {
            orderDisposable.dispose();
        }
        if (stayDisposable != null) {
            stayDisposable.dispose();
        }
        if (timeShiftDisposable != null) {
            timeShiftDisposable.dispose();
        }
        if (tvShowDisposable != null) {
            tvShowDisposable.dispose();
        }
        if (mNetSpeedTimer != null) {
            mNetSpeedTimer.stopSpeedTimer();
        }

        //埋点
        long endTime = System.currentTimeMillis();
        // A final report covers the time since the last report. A startTime of 0 means nothing is
        // being timed.
        if (startTime != 0) {
            fireUserEvent(endTime, lastPlayingId, (endTime - startTime) / 1000);
        }
        startTime = 0;
        lastPlayingId = "";
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the topmost overlay in a fixed order. The order is: full-screen login;
        // full-screen products, renew details first; half-screen login, live then review;
        // invitation; half-screen products, live then review. With no list shown, back asks for a
        // second press to leave; otherwise it steps the lists back.
        if(KeyEvent.KEYCODE_BACK == keyCode){
            if (rlfullScreenWechatLogin.getVisibility() == View.VISIBLE){
                rlfullScreenWechatLogin.setVisibility(View.GONE);
                return true;
            }else if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE){
                // Closing only the renew details leaves the outer if chain and reaches the final
                // return true.
                if (llRenewDatail.getVisibility() == View.VISIBLE){
                    llRenewDatail.setVisibility(View.GONE);
                    tvRenewTip2.requestFocus();
                }else {
                    rlIncludeBuyProduct.setVisibility(View.GONE);
                    return true;
                }
            }else if (rlLoginHalfLive.getVisibility() == View.VISIBLE){
                rlLoginHalfLive.setVisibility(View.GONE);
                llGoReview.setVisibility(View.VISIBLE);
                llGoLive.setVisibility(View.VISIBLE);
                // Closing a half-screen login stops login polling.
                if (mHandler != null) {
                    mHandler.removeMessages(3000);
                }
                return true;
            }else if (rlLoginHalfReview.getVisibility() == View.VISIBLE){
                rlLoginHalfReview.setVisibility(View.GONE);
                llGoReview.setVisibility(View.VISIBLE);
                llGoLive.setVisibility(View.VISIBLE);
                if (mHandler != null) {
                    mHandler.removeMessages(3000);
                }
                return true;
            }else if (rlInvitation.getVisibility() == View.VISIBLE){
                rlInvitation.setVisibility(View.GONE);
                llGoReview.setVisibility(View.VISIBLE);
                llGoLive.setVisibility(View.VISIBLE);
                return true;
            }else if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE){
                if (llRenewDatailHalfLive.getVisibility() == View.VISIBLE){
                    llRenewDatailHalfLive.setVisibility(View.GONE);
                    tvRenewTip2HalfLive.requestFocus();
                }else {
                    rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                    llGoReview.setVisibility(View.VISIBLE);
                    llGoLive.setVisibility(View.VISIBLE);
                    return true;
                }
            }else if (rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE){
                if (llRenewDatailHalfReview.getVisibility() == View.VISIBLE){
                    llRenewDatailHalfReview.setVisibility(View.GONE);
                    tvRenewTip2HalfReview.requestFocus();
                }else {
                    rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                    llGoReview.setVisibility(View.VISIBLE);
                    llGoLive.setVisibility(View.VISIBLE);
                    return true;
                }
            }else if (llRv.getVisibility() == View.GONE && llRvReview.getVisibility() == View.GONE){
                // A second back press within 2000 ms records the channel for VideoKeeper, releases
                // the player and finishes.
                if (System.currentTimeMillis() - exitTime > 2000) {
                    Toast.makeText(App.getInstance().getApplicationContext(), "再按一次返回首页", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    // After a review, the live channel saved when the review started is restored,
                    // so VideoKeeper gets a live channel rather than the review item.
                    if (trueState.equals("review")){
                        videoId = dateList.get(indexRember).phychannel.get(foucusIndexRemember).id;
                        channelId = dateList.get(indexRember).phychannel.get(foucusIndexRemember).channel_id;
                        videoName = dateList.get(indexRember).phychannel.get(foucusIndexRemember).name;
                        originalUrl = dateList.get(indexRember).phychannel.get(foucusIndexRemember).play_uri;
                        VideoKeeper.setVideoInfo(videoId, videoName, channelId);
                    }else {
                        VideoKeeper.setVideoInfo(videoId, videoName, channelId);
                    }
                    mHandler.removeMessages(3000);
                    if (mMediaPlayer != null) {
                        mMediaPlayer.stop();
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                    }
                    isExit=true;
                    finish();
                }
                return true;
            } else{
                // A list is visible. The review list steps back to the live list, the live list
                // hides, and the idle timer restarts.
                programDisposable.clear();
                programDisposable = new CompositeDisposable();
                if (llRv.getVisibility() == View.VISIBLE) {
                    llRv.setVisibility(View.GONE);
                } else if (llRvReview.getVisibility() == View.VISIBLE) {
                    llRvReview.setVisibility(View.GONE);
                    llRv.setVisibility(View.VISIBLE);
                    recyclerProgram.requestFocus();
                }
                programDisposable.add(getProgramDisposable());
                return true;
            }
        }else if(KeyEvent.KEYCODE_DPAD_LEFT == keyCode){
            // Left, right, up and down do nothing while renew details are open.
            if (llRenewDatail.getVisibility() == View.VISIBLE || llRenewDatailHalfLive.getVisibility() == View.VISIBLE || llRenewDatailHalfReview.getVisibility() == View.VISIBLE)
                return true;
            if (rlLoginHalfLive.getVisibility() == View.VISIBLE || rlLoginHalfReview.getVisibility() == View.VISIBLE) {
                llGoReview.setVisibility(View.VISIBLE);
                llGoLive.setVisibility(View.VISIBLE);
            }
            // Only the first down event of a press sets longTime, so a held key keeps its start
            // time for onKeyUp.
            if (event.getRepeatCount() == 0) {
                longTime = System.currentTimeMillis();
            }
            return true;
        }else if(KeyEvent.KEYCODE_DPAD_RIGHT == keyCode){
            if (llRenewDatail.getVisibility() == View.VISIBLE || llRenewDatailHalfLive.getVisibility() == View.VISIBLE || llRenewDatailHalfReview.getVisibility() == View.VISIBLE)
                return true;
            if (event.getRepeatCount() == 0) {
                longTime = System.currentTimeMillis();
            }
            return true;
        }else if(KeyEvent.KEYCODE_DPAD_UP == keyCode){
            if (llRenewDatail.getVisibility() == View.VISIBLE || llRenewDatailHalfLive.getVisibility() == View.VISIBLE || llRenewDatailHalfReview.getVisibility() == View.VISIBLE)
                return true;
            //up
            if (llRv.getVisibility() == View.VISIBLE) {
                // At the top of a group's channels, up moves to the previous group, keeps the
                // program column's focused position for the review column, and scrolls the program
                // list to its end.
                if (!rlIncludeBuyProductHalfLive.hasFocus() && !rlIncludeBuyProductHalfReview.hasFocus()) {
                    if (mAdapter2.getFocPos() == 0) {
                        if (mAdapter.getFocPos() > 0) {
                            index = mAdapter.getFocPos() - 1;
                            mAdapter.setFocus(index);
                            for (int i = 0; i < dateList.size(); i++) {
                                dateList.get(i).isCheck = false;
                            }
                            dateList.get(index).isCheck = true;
                            mAdapter2.setData(dateList.get(index).phychannel);
                            mReviewAdapter0.setData(toContents(dateList.get(index).phychannel));
                            mReviewAdapter0.setFocPos(mAdapter2.getFocPos());
                            foucusIndex = mAdapter2.getFocPos();
                            for (int i = 0; i < dateList.get(index).phychannel.size(); i++) {
                                dateList.get(index).phychannel.get(i).focusCheck = false;
                            }
                            dateList.get(index).phychannel.get(mAdapter2.getFocPos()).focusCheck = true;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mAdapter.notifyDataSetChanged();
                                    mAdapter2.notifyDataSetChanged();
                                    mReviewAdapter0.notifyDataSetChanged();
                                    recyclerProgram.scrollToPosition(dateList.get(index).phychannel.size());
                                }
                            }, 100);
                        }
                    }
                }
                // Any up key with a list open restarts the idle timer.
                programDisposable.clear();
                programDisposable = new CompositeDisposable();
                programDisposable.add(getProgramDisposable());
            }else if (llRvReview.getVisibility() == View.VISIBLE){
                programDisposable.clear();
                programDisposable = new CompositeDisposable();
                programDisposable.add(getProgramDisposable());
            }else {
                // With no list and no full-screen product panel, up switches to the previous
                // channel, or to the previous programme in review, after 1 s.
                if (rlIncludeBuyProduct.getVisibility() == View.GONE){
                    is_fullScreen=true;
                    if (SystemUtils.isNetworkConnected()) {
                        if (isPay) {
                            if (trueState.equals("live") || trueState.equals("dianbo")) {
                                // programIndex moves down one. At 0 or below, or at or above
                                // totalProgram, the step is undone and nothing plays.
                                programIndex--;
                                if (programIndex <= 0) {
                                    programIndex++;
                                } else {
                                    if (programIndex >= totalProgram) {
                                        programIndex++;
                                    } else {
                                        // Walks the groups, summing sizes until the sum reaches
                                        // programIndex. Example: sizes 4 and 6 with programIndex
                                        // 6: group 0 sums to 4 and group 1 to 10, so index is 1
                                        // and trueIndex is |4 - 6 + 1| = 1.
                                        int number = 0;
                                        for (int i = 0; i < dateList.size(); i++) {
                                            if ((number + dateList.get(i).phychannel.size()) >= programIndex) {
                                                index = i;
                                                trueIndex = Math.abs(number - programIndex + 1);
                                                Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).
                                                        observeOn(AndroidSchedulers.mainThread()).
                                                        subscribe(new Consumer<Long>() {
                                                            @Override
                                                            public void accept(Long aLong) throws Exception {
                                                                if (timeShiftDisposable != null) {
                                                                    timeShiftDisposable.dispose();
                                                                }
                                                                setVideoUrl(trueIndex, dateList.get(index).phychannel, "1");
                                                            }
                                                        });
                                                break;
                                            } else {
                                                number += dateList.get(i).phychannel.size();
                                            }
                                        }
                                    }
                                }
                            } else {
                                // In review, up plays the previous programme of the playing date.
                                // At position 0 the step is undone and a toast says this is the
                                // day's first.
                                List<ReviewDateBean> reviewDateBeans = reviewDateBeanList;
                                if (reviewDateBeans != null && reviewDateBeans.size() > 0) {
                                    reviewProgramIndex--;
                                    if (reviewProgramIndex >= 0) {
                                        Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).
                                                observeOn(AndroidSchedulers.mainThread()).
                                                subscribe(new Consumer<Long>() {
                                                    @Override
                                                    public void accept(Long aLong) throws Exception {
                                                        if (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name) != null && reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size() > 0) {
                                                            setReviewVideoUrl(reviewProgramIndex, reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));
                                                        } else {
                                                            Toast.makeText(App.getInstance().getApplicationContext(), "当前无该回放", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                });
                                    }else {
                                        reviewProgramIndex++;
                                        Toast.makeText(App.getInstance().getApplicationContext(), "当前已是这天第一个回看", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(App.getInstance().getApplicationContext(), "请购买套餐包", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
            // Returning false lets the framework still handle the up key.
            return false;
        }else if(KeyEvent.KEYCODE_DPAD_DOWN == keyCode){
            if (llRenewDatail.getVisibility() == View.VISIBLE || llRenewDatailHalfLive.getVisibility() == View.VISIBLE || llRenewDatailHalfReview.getVisibility() == View.VISIBLE)
                return true;
            //down
            if (llRv.getVisibility() == View.VISIBLE) {
                // At the last channel of a group, down moves to the next group and scrolls to its
                // top.
                if (index < dateList.size() && mAdapter2.getFocPos() == dateList.get(index).phychannel.size() - 1) {
                    if (mAdapter.getFocPos() < dateList.size() - 1) {
                        index = mAdapter.getFocPos() + 1;
                        mAdapter.setFocus(index);
                        for (int i = 0; i < dateList.size(); i++) {
                            dateList.get(i).isCheck = false;
                        }
                        dateList.get(index).isCheck = true;
                        mAdapter2.setData(dateList.get(index).phychannel);
                        mReviewAdapter0.setFocPos(mAdapter2.getFocPos());
                        foucusIndex = mAdapter2.getFocPos();
                        mReviewAdapter0.setData(toContents(dateList.get(index).phychannel));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.notifyDataSetChanged();
                                mAdapter2.notifyDataSetChanged();
                                mReviewAdapter0.notifyDataSetChanged();
                                recyclerProgram.scrollToPosition(0);
                            }
                        }, 100);

                    }
                }
                programDisposable.clear();
                programDisposable = new CompositeDisposable();
                programDisposable.add(getProgramDisposable());
            }else if (llRvReview.getVisibility() == View.VISIBLE){
                programDisposable.clear();
                programDisposable = new CompositeDisposable();
                programDisposable.add(getProgramDisposable());
            }else {
                // With no list and no full-screen product panel, down switches to the next
                // channel, or to the next programme in review.
                if (rlIncludeBuyProduct.getVisibility() == View.GONE){
                    is_fullScreen=true;
                    if (SystemUtils.isNetworkConnected()) {
                        if (isPay) {
                            if (index >= 0) {
                                if (trueState.equals("live") || trueState.equals("dianbo")) {
                                    isDown = false;
                                    programIndex++;
                                    // The switch happens only while programIndex stays within the
                                    // channel count of all groups. Otherwise playback
                                    // restarts at once at the first channel of the first group.
                                    if (programIndex > 0 && programIndex <= channelCount()) {

                                        // In the first group, trueIndex is programIndex - 1.
                                        // Otherwise the loop adds group sizes. Example with sizes
                                        // 4 and 6 and programIndex 7: 4 + 6 = 10 reaches 7 at
                                        // group 1, so trueIndex is 7 - 4 - 1 = 2.
                                        int number = dateList.get(0).phychannel.size();
                                        if (number >= programIndex) {
                                            index = 0;
                                            trueIndex = programIndex - 1;
                                            Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).
                                                    observeOn(AndroidSchedulers.mainThread()).
                                                    subscribe(new Consumer<Long>() {
                                                        @Override
                                                        public void accept(Long aLong) throws Exception {
                                                            if (timeShiftDisposable != null) {
                                                                timeShiftDisposable.dispose();
                                                            }
                                                            // isDown is set only when the delayed switch runs,
                                                            // so a failed authentication steps index back one.
                                                            isDown = true;
                                                            Log.d("test", "accept: " + trueIndex + "," + index + "," + dateList.size());
                                                            setVideoUrl(trueIndex, dateList.get(index).phychannel, "1");
                                                        }
                                                    });
                                        } else {
                                            trueIndex = programIndex - number;
                                            for (int i = 1; i < dateList.size(); i++) {
                                                if ((number + dateList.get(i).phychannel.size()) >= programIndex) {
                                                    index = i;
                                                    trueIndex = programIndex - number - 1;
                                                    Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).
                                                            observeOn(AndroidSchedulers.mainThread()).
                                                            subscribe(new Consumer<Long>() {
                                                                @Override
                                                                public void accept(Long aLong) throws Exception {
                                                                    isDown = true;
                                                                    Log.d("test1", "accept1: " + trueIndex + "," + index + "," + dateList.size());
                                                                    setVideoUrl(trueIndex, dateList.get(index).phychannel, "1");
                                                                }
                                                            });
                                                    break;
                                                } else {
                                                    // A group that does not reach programIndex adds its
                                                    // size, and the walk continues.
                                                    index = i;
                                                    number += dateList.get(i).phychannel.size();
                                                    trueIndex = programIndex - number;
                                                }
                                            }
                                        }
                                    } else {
                                        // Past the last channel, the first channel of the first
                                        // group plays at once, without the 1 s delay.
                                        if (dateList != null && dateList.size() > 0) {
                                            index = 0;
                                            setVideoUrl(0, dateList.get(index).phychannel, "1");
                                        }
                                    }
                                } else {
                                    List<ReviewDateBean> reviewDateBeans = reviewDateBeanList;
                                    if (reviewDateBeans != null && reviewDateBeans.size() > 0) {
                                        // Down plays the next programme of the playing date. At
                                        // the end of the list the step is undone and a toast says
                                        // this is the day's last.
                                        reviewProgramIndex++;
                                        if (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size() > 0) {
                                            if (reviewProgramIndex < reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size()) {

                                                Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).
                                                        observeOn(AndroidSchedulers.mainThread()).
                                                        subscribe(new Consumer<Long>() {
                                                            @Override
                                                            public void accept(Long aLong) throws Exception {
                                                                if (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name) != null && reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size() > 0) {
                                                                    setReviewVideoUrl(reviewProgramIndex, reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));
                                                                } else {
                                                                    Toast.makeText(App.getInstance().getApplicationContext(), "当前无该回放", Toast.LENGTH_SHORT).show();
                                                                }
                                                            }
                                                        });
                                            }else {
                                                reviewProgramIndex--;
                                                Toast.makeText(App.getInstance().getApplicationContext(), "当前已是这天最后一个回看", Toast.LENGTH_SHORT).show();

                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(App.getInstance().getApplicationContext(), "请购买套餐包", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
            // Returning false lets the framework still handle the down key.
            return false;
        }else if(KeyEvent.KEYCODE_DPAD_CENTER == keyCode){
            // Center stops the idle timer at the start of this branch and restarts it at the end.
            programDisposable.clear();
            programDisposable = new CompositeDisposable();
            //center
            if (llRv.getVisibility() == View.GONE) {
                // When not in live or dianbo, center opens the review list on the playing date and
                // programme and closes any full-screen panel. With the review list already open,
                // focus moves one column right.
                if (!trueState.equals("live") && !trueState.equals("dianbo")) {
                    if (llRvReview.getVisibility() == View.GONE) {
                        llRvReview.setVisibility(View.VISIBLE);
                        rlChannelTips.setVisibility(View.GONE);
                        if (rlfullScreenWechatLogin.getVisibility() == View.VISIBLE){
                            rlfullScreenWechatLogin.setVisibility(View.GONE);
                            llGoLive.setVisibility(View.VISIBLE);
                            llGoReview.setVisibility(View.VISIBLE);
                        }
                        if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE){
                            rlIncludeBuyProduct.setVisibility(View.GONE);
                            llGoLive.setVisibility(View.VISIBLE);
                            llGoReview.setVisibility(View.VISIBLE);
                        }
                        List<ReviewDateBean> reviewDateBeans = reviewDateBeanList;
                        if (reviewDateBeans != null && reviewDateBeans.size() > 0) {
                            reviewIndex = reviewTrueIndex;
                            for (int i = 0; i < reviewDateBeanList.size(); i++) {
                                reviewDateBeanList.get(i).isCheck = false;
                            }
                            reviewDateBeanList.get(reviewTrueIndex).isCheck = true;
                            mReviewAdapter.setData(reviewDateBeanList);
                            mReviewAdapter.notifyDataSetChanged();
                            reviewRecyclerProgram.requestFocus();
                            mReviewAdapter2.setData(reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));
                            mReviewAdapter2.notifyDataSetChanged();
                            reviewRecyclerProgram.scrollToPosition(reviewProgramIndex);
                        }
                    } else {

                        if (reviewRecyclerChannel.hasFocus()) {
                            reviewRecyclerDate.requestFocus();
                            reviewRecyclerDate.scrollToPosition(reviewIndex);
                        } else if (reviewRecyclerDate.hasFocus()) {
                            reviewRecyclerProgram.requestFocus();
                            reviewRecyclerProgram.scrollToPosition(reviewProgramIndex);
                        }
                    }
                } else {
                    // In live or dianbo, center opens the live list focused on the program column.
                    // With the review list open, focus moves one column right and scrolls to the
                    // top.
                    if (llRvReview.getVisibility() == View.GONE) {
                        llRv.setVisibility(View.VISIBLE);
                        rlChannelTips.setVisibility(View.GONE);
                        if (rlfullScreenWechatLogin.getVisibility() == View.VISIBLE){
                            rlfullScreenWechatLogin.setVisibility(View.GONE);
                            llGoLive.setVisibility(View.VISIBLE);
                            llGoReview.setVisibility(View.VISIBLE);
                        }
                        if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE){
                            rlIncludeBuyProduct.setVisibility(View.GONE);
                            llGoLive.setVisibility(View.VISIBLE);
                            llGoReview.setVisibility(View.VISIBLE);
                        }
                        mAdapter.notifyDataSetChanged();
                        mAdapter2.notifyDataSetChanged();
                        if (recyclerProgram != null) {
                            recyclerProgram.requestFocus();
                        }
                    } else {
                        if (reviewRecyclerChannel.hasFocus()) {
                            reviewRecyclerDate.requestFocus();
                            reviewRecyclerDate.scrollToPosition(0);
                        } else if (reviewRecyclerDate.hasFocus()) {
                            reviewRecyclerProgram.requestFocus();
                            reviewRecyclerProgram.scrollToPosition(0);
                        }
                    }
                }
            } else {

                //频道列表还是节目列表
                if (recyclerDate.hasFocus()) {
                    // In the live list, center on the group column moves to the program column and
                    // closes the half-screen login and invitation. On the program column it marks
                    // the focused channel in the review column and loads its reviews.
                    recyclerProgram.requestFocus();
                    recyclerProgram.scrollToPosition(0);
                    rlLoginHalfLive.setVisibility(View.GONE);
                    rlLoginHalfReview.setVisibility(View.GONE);
                    rlInvitation.setVisibility(View.GONE);
                    llGoLive.setVisibility(View.VISIBLE);
                    llGoReview.setVisibility(View.VISIBLE);
                    if (mHandler != null) {
                        mHandler.removeMessages(3000);
                    }
                } else if (recyclerProgram.hasFocus()) {
                    mReviewAdapter0.setData(toContents(dateList.get(index).phychannel));
                    mReviewAdapter0.setFocPos(mAdapter2.getFocPos());
                    for (int i = 0; i < dateList.get(index).phychannel.size(); i++) {
                        dateList.get(index).phychannel.get(i).focusCheck = false;
                    }
                    dateList.get(index).phychannel.get(mAdapter2.getFocPos()).focusCheck = true;
                    foucusIndex = mAdapter2.getFocPos();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mReviewAdapter0.notifyDataSetChanged();
                        }
                    }, 100);
                    getReview();
                }
            }
            programDisposable.add(getProgramDisposable());
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }



    /**
     * A left or right release within 500 ms of its first down event counts as a tap and moves
     * focus between columns. A longer hold is handled by dispatchKeyEvent and falls through to the
     * default.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                if (System.currentTimeMillis() - longTime < 500) {
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    // A left tap in the live list moves the program column to the group column,
                    // closing half-screen panels. On the group column it hides the list, and on
                    // the product panel it returns to the program column.
                    if (llRv.getVisibility() == View.VISIBLE) {
                        if (recyclerProgram.hasFocus()) {

                            //滚动到焦点位置
                            recyclerDate.requestFocus();
                            recyclerDate.scrollToPosition(index);
                            rlLoginHalfLive.setVisibility(View.GONE);
                            rlInvitation.setVisibility(View.GONE);
                            rlIncludeBuyProductHalfLive.setVisibility(View.GONE);

                            llGoLive.setVisibility(View.VISIBLE);
                            llGoReview.setVisibility(View.VISIBLE);

                            if (mHandler != null) {
                                mHandler.removeMessages(3000);
                            }

                        } else if (recyclerDate.hasFocus()) {
                            llRv.setVisibility(View.GONE);
                        } else if (rlIncludeBuyProductHalfLive.hasFocus()) {
                            recyclerProgram.requestFocus();
                        }
                    } else if (llRvReview.getVisibility() == View.VISIBLE) {
                        // A left tap in the review list moves programmes to dates and dates to
                        // channels. From channels it returns to the live list focused on
                        // foucusIndex, and from the product panel it returns to programmes.
                        if (reviewRecyclerProgram.hasFocus()) {
                            reviewRecyclerDate.requestFocus();
                            reviewRecyclerDate.scrollToPosition(reviewIndex);
                        } else if (reviewRecyclerDate.hasFocus()) {
                            reviewRecyclerChannel.requestFocus();
                            reviewRecyclerChannel.scrollToPosition(foucusIndex);
                        } else if (reviewRecyclerChannel.hasFocus()) {
                            llRvReview.setVisibility(View.GONE);
                            llRv.setVisibility(View.VISIBLE);
                            mAdapter.notifyDataSetChanged();
                            mAdapter2.notifyDataSetChanged();
                            recyclerProgram.requestFocus();
                            recyclerProgram.scrollToPosition(foucusIndex);
                        } else if (rlIncludeBuyProductHalfReview.hasFocus() && rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                            reviewRecyclerProgram.requestFocus();
                        }
                    }
                    programDisposable.add(getProgramDisposable());
                    // Returning false lets the framework still handle the left key release.
                    return false;
                }

            }
            break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                if (System.currentTimeMillis() - longTime < 500) {
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    // A right tap with the live list hidden opens the list that matches trueState,
                    // or moves focus right inside an open review list.
                    if (llRv.getVisibility() == View.GONE) {
                        if (!trueState.equals("live") && !trueState.equals("dianbo")) {

                            //切换列表刷新页面
                            if (llRvReview.getVisibility() == View.GONE) {
                                llRvReview.setVisibility(View.VISIBLE);
                                rlChannelTips.setVisibility(View.GONE);
                                if (rlfullScreenWechatLogin.getVisibility() == View.VISIBLE) {
                                    rlfullScreenWechatLogin.setVisibility(View.GONE);
                                    llGoLive.setVisibility(View.VISIBLE);
                                    llGoReview.setVisibility(View.VISIBLE);
                                }
                                if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                                    rlIncludeBuyProduct.setVisibility(View.GONE);
                                    llGoLive.setVisibility(View.VISIBLE);
                                    llGoReview.setVisibility(View.VISIBLE);
                                }

                                //刷新回看数据

                                if (reviewDateBeanList != null && reviewDateBeanList.size() > 0) {
                                    // The review list reopens on the playing date and programme,
                                    // with the channel column rebuilt from group index.
                                    reviewIndex = reviewTrueIndex;
                                    for (int i = 0; i < reviewDateBeanList.size(); i++) {
                                        reviewDateBeanList.get(i).isCheck = false;
                                    }
                                    reviewDateBeanList.get(reviewTrueIndex).isCheck = true;
                                    mReviewAdapter0.setData(toContents(dateList.get(index).phychannel));
                                    mReviewAdapter0.notifyDataSetChanged();
                                    mReviewAdapter.setData(reviewDateBeanList);
                                    mReviewAdapter.notifyDataSetChanged();
                                    reviewRecyclerProgram.requestFocus();

                                    mReviewAdapter2.setData(reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));
                                    mReviewAdapter2.notifyDataSetChanged();
                                    reviewRecyclerProgram.scrollToPosition(reviewProgramIndex);

                                }
                            } else if (reviewRecyclerChannel.hasFocus()) {
                                reviewRecyclerDate.requestFocus();
                                reviewRecyclerDate.scrollToPosition(reviewTrueIndex);
                            } else if (reviewRecyclerDate.hasFocus()) {
                                reviewRecyclerProgram.requestFocus();
                                reviewRecyclerProgram.scrollToPosition(reviewProgramIndex);
                            } else if (reviewRecyclerProgram.hasFocus() && rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                                rlIncludeBuyProductHalfReview.requestFocus();
                            }
                        } else {

                            if (llRvReview.getVisibility() == View.GONE) {
                                llRv.setVisibility(View.VISIBLE);
                                rlChannelTips.setVisibility(View.GONE);

                                if (rlfullScreenWechatLogin.getVisibility() == View.VISIBLE) {
                                    rlfullScreenWechatLogin.setVisibility(View.GONE);
                                    llGoLive.setVisibility(View.VISIBLE);
                                    llGoReview.setVisibility(View.VISIBLE);
                                }
                                if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                                    rlIncludeBuyProduct.setVisibility(View.GONE);
                                    llGoLive.setVisibility(View.VISIBLE);
                                    llGoReview.setVisibility(View.VISIBLE);
                                }
                                // index follows the group column's focus before the live list
                                // reopens.
                                index = mAdapter.getFocPos();
                                mAdapter.notifyDataSetChanged();
                                mAdapter2.notifyDataSetChanged();
                                if (recyclerProgram != null) {
                                    recyclerProgram.requestFocus();
                                }
                            } else if (reviewRecyclerChannel.hasFocus()) {
                                reviewRecyclerDate.requestFocus();
                                reviewRecyclerDate.scrollToPosition(0);
                            } else if (reviewRecyclerDate.hasFocus()) {
                                reviewRecyclerProgram.requestFocus();
                                reviewRecyclerProgram.scrollToPosition(0);
                            } else if (reviewRecyclerProgram.hasFocus() && rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                                rlIncludeBuyProductHalfReview.requestFocus();
                            }
                        }
                    } else if (recyclerDate.hasFocus()) {
                        // A right tap on the group column moves to the program column and closes
                        // the half-screen login, the invitation and the review product panel.
                        recyclerProgram.requestFocus();
                        recyclerProgram.scrollToPosition(0);
                        rlLoginHalfLive.setVisibility(View.GONE);
                        rlLoginHalfReview.setVisibility(View.GONE);
                        rlInvitation.setVisibility(View.GONE);
                        rlIncludeBuyProductHalfReview.setVisibility(View.GONE);

                        llGoLive.setVisibility(View.VISIBLE);
                        llGoReview.setVisibility(View.VISIBLE);
                        if (mHandler != null) {
                            mHandler.removeMessages(3000);
                        }

                    } else if (recyclerProgram.hasFocus() && mAdapter2.getFocPos() >= 0 && rlIncludeBuyProductHalfLive.getVisibility() == View.GONE) {
                        //处理回看页面问题
                        mReviewAdapter0.setData(toContents(dateList.get(index).phychannel));
                        // A right tap on a channel marks it in the review column and loads its
                        // reviews. isRight lets the result show even though the live list is
                        // visible.
                        mReviewAdapter0.setFocPos(mAdapter2.getFocPos());


                        mReviewAdapter0.setData(toContents(dateList.get(index).phychannel));
                        mReviewAdapter0.setFocPos(mAdapter2.getFocPos());

                        for (int i = 0; i < dateList.get(index).phychannel.size(); i++) {
                            dateList.get(index).phychannel.get(i).focusCheck = false;
                        }

                        dateList.get(index).phychannel.get(mAdapter2.getFocPos()).focusCheck = true;
                        foucusIndex = mAdapter2.getFocPos();


                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mReviewAdapter0.notifyDataSetChanged();
                            }
                        }, 100);
                        isRight = true;
                        getReview();

                    } else if (recyclerProgram.hasFocus() && rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE) {
                        // When the half-screen live product panel is open, right moves focus into
                        // it.
                        rlIncludeBuyProductHalfLive.requestFocus();
                    }
                    programDisposable.add(getProgramDisposable());
                    return true;
                }
            }
            break;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Loads review dates and programmes for the channel focused in the review channel column. It
     * runs only when index, the focus position and the group are in range and mAdapter2.getUpPos()
     * is not -1.
     */
    private void getReview() {

        if (index >= 0 && mAdapter2.getUpPos() != -1 && dateList.size() > 0 && index < dateList.size() && dateList.get(index).phychannel.size() > 0 && mReviewAdapter0.getFocPos() < dateList.get(index).phychannel.size()) {

            loader.getReview(dateList.get(index).phychannel.get(mReviewAdapter0.getFocPos()).channel_id, new AsyncDataLoadListener<ReviewBean>() {
                @Override
                public void onDataLoaded(ReviewBean o) {
                    // A result arriving while the live list is open is dropped unless the right
                    // key asked for it.
                    if (llRv.getVisibility() == View.VISIBLE && isRight == false) {
                        return;
                    }
                    isRight = false;
                    // An empty result shows a toast. If the review list is open, its date and
                    // programme columns are emptied.
                    if (o.data == null || o.data.size() <= 0) {
                        Toast.makeText(App.getInstance().getApplicationContext(), "当前无回看", Toast.LENGTH_SHORT).show();

                        if (llRvReview.getVisibility() == View.VISIBLE) {
                            mReviewAdapter.setData(null);
                            mReviewAdapter2.setData(null);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mReviewAdapter.notifyDataSetChanged();
                                    mReviewAdapter2.notifyDataSetChanged();
                                }
                            }, 100);
                        }


                    }
                    if (o.data != null && o.data.size() > 0) {

                        if (o.data != null && o.data.size() > 0) {
                            reviewRecyclerDate.clearFocus();
                            reviewRecyclerProgram.clearFocus();

                            // The map becomes the review source, and all review positions return
                            // to 0. Dates are listed in reviewMap.keySet() iteration order, which
                            // depends on the map type the loader returns.
                            reviewMap = o.data;
                            //只要切换频道到别的频道把时间索引回归到0
                            reviewDateBeanList.clear();
                            reviewIndex = 0;
                            reviewTrueIndex = 0;
                            reviewProgramIndex = 0;
                            mReviewAdapter.setFoucus(0);
                            for (String item : reviewMap.keySet()) {
                                reviewDateBeanList.add(new ReviewDateBean(item));
                            }
                            for (int i = 0; i < reviewDateBeanList.size(); i++) {
                                reviewDateBeanList.get(i).isCheck = false;
                            }

                            if (reviewDateBeanList.size() > 0) {
                                reviewIndex = 0;
                                reviewTrueIndex = 0;
                                reviewDateBeanList.get(0).isCheck = true;
                                mReviewAdapter.setData(reviewDateBeanList);
                                mReviewAdapter.notifyDataSetChanged();
                            }
                            if (reviewDateBeanList.size() > 0) {
                                reviewProgramList = reviewMap.get(reviewDateBeanList.get(0).name);
                                reviewProgramIndex = 0;
                                mReviewAdapter2.setData(reviewProgramList);
                                mReviewAdapter2.notifyDataSetChanged();
                            }

                            // Focus goes to the programme column only when the review list was
                            // hidden. Then the live list hides and the review list shows.
                            if (llRvReview.getVisibility() == View.GONE) {
                                reviewRecyclerProgram.requestFocus();
                            }

                            llRv.setVisibility(View.GONE);
                            llRvReview.setVisibility(View.VISIBLE);

                        } else {
                            Toast.makeText(App.getInstance().getApplicationContext(), "当前无回看", Toast.LENGTH_SHORT).show();
                        }
                    }


                }
            });
        }
    }

    /**
     * Held left and right keys (repeat count above 0) are handled here before onKeyDown. Live
     * streams enter or move the time shift, and streams with a duration seek by 15 s.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    // For a live stream with no duration, the first repeat enters time shift at
                    // the live edge, and every repeat steps back 15 s.
                    if (event.getRepeatCount() > 0 && trueState.equals("live")) {
                        if (mMediaPlayer != null && mMediaPlayer.getDuration() <= 0) {
                            if (isLiveBackSeek) {
                                nowDate = TimeUtils.getNowSpTime();
                                backDate = TimeUtils.getBackTime();
                                String[] ss = backDate.split(":");
                                // Example: backDate "17:30:15" gives (61200 + 1800 + 15) * 1000 =
                                // 63015000 ms. Offset 7200000 is the live edge of a window
                                // starting at 0.
                                backSpTime = (60 * 60 * Integer.parseInt(ss[0]) + 60 * Integer.parseInt(ss[1]) + Integer.parseInt(ss[2])) * 1000;
                                mTempPosition = 7200000;

                                timeShiftPosition = mTempPosition;
                                timeShiftStartPosition = (int) (timeShiftPosition - 7200000);
                                isLiveBackSeek = false;
                            }
                            switchPanel(6);
                            return true;
                        }
                    }
                    // A non-live stream with a duration steps back 15 s per repeat.
                    if (event.getRepeatCount() > 0 && !trueState.equals("live") && mMediaPlayer.getDuration() > 0) {
                        switchPanel(4);
                        return true;
                    }
                }
                break;
                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    //右快进
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        //判断是直播流还是点播流来执行快进
                        if (event.getRepeatCount() > 0 && trueState.equals("live") && mMediaPlayer.getDuration() <= 0) {
                            // Forward time shift is allowed only once time shift has been entered.
                            // At the live edge, a held right key falls to the default handling.
                            if (!isLiveBackSeek) {
                                switchPanel(5);  //直播流快进
                                return true;
                            }
                        }

                        if (event.getRepeatCount() > 0 && !trueState.equals("live") && mMediaPlayer.getDuration() > 0) {
                            switchPanel(3);//点播流快进
                            return true;
                        }
                    }
                }
            }
        }
        // Everything else, including the first down event of each press, goes to onKeyDown.
        return super.dispatchKeyEvent(event);
    }




    /**
     * Authenticates the channel at pos of group index and plays it. Callers pass
     * dateList.get(index).phychannel as phychannelList, so both refer to the same group. An index
     * or pos out of range returns without any request.
     */
    private void setVideoUrl(final int pos, final List<Phychannel> phychannelList, String PsiTableIndex) {
        // An open review list is swapped for the live list before authentication.
        if (llRvReview.getVisibility() == View.VISIBLE) {
            llRvReview.setVisibility(View.GONE);
            llRv.setVisibility(View.VISIBLE);
        }

        if (dateList != null && dateList.size() > 0) {
            if (index < dateList.size()) {
                if (dateList.get(index).phychannel != null && dateList.get(index).phychannel.size() > 0) {
                    if (pos < dateList.get(index).phychannel.size()) {
                        // PsiTableIndex "1" sends Live; anything else sends Review.
                        loader.programAuthenticationBig(dateList.get(index).phychannel.get(pos).channel_id, AcKeeper.getOpenId(mContext).isEmpty() ? "0" : AcKeeper.getOpenId(mContext), "1".equals(PsiTableIndex) ? "Live" : "Review", "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                            @Override
                            public void onDataLoaded(ProgramAuthenticationBigBean urlBean) {
                                // code == 0 means the channel can be played now. Any other value
                                // goes to login or product selection.
                                if (urlBean.data.code == 0) {
                                    if (mHandler != null) {
                                        mHandler.removeMessages(3000);
                                    }
                                    // programIndex is rebuilt as a 1-based value: the earlier
                                    // groups' sizes plus pos + 1.
                                    programIndex = 0;
                                    for (int i = 0; i < index; i++) {
                                        programIndex += dateList.get(i).phychannel.size();
                                    }
                                    programIndex += pos + 1;
                                    mAdapter.setFocus(index);

                                    // A new channel leaves time shift, and trueState stays live
                                    // until onPrepared sees a duration.
                                    isLiveBackSeek = true;
                                    programId = dateList.get(index).phychannel.get(pos).channel_id;
                                    trueState = "live";

                                    // Old checks are cleared before the new group and channel are
                                    // marked.
                                    clearCheck();
                                    dateList.get(index).isCheck = true;
                                    trueIndex = pos;
                                    phychannelList.get(trueIndex).isCheck = true;

                                    videoId = phychannelList.get(trueIndex).id;
                                    channelId = phychannelList.get(trueIndex).channel_id;
                                    videoName = phychannelList.get(trueIndex).name;
                                    originalUrl = phychannelList.get(trueIndex).play_uri;
                                    // The playable address is the decrypted url, not play_uri.
                                    // play_uri is kept in originalUrl.
                                    mVideoUrl = NdkTest.decrypt(urlBean.data.url);
                                    // Playback starts before the lists refresh and before the
                                    // notice is requested.
                                    playVideo(mVideoUrl, videoId, videoName);
                                    mAdapter.setData(dateList);
                                    mAdapter.notifyDataSetChanged();
                                    mAdapter2.setData(phychannelList);
                                    mAdapter2.setFocPos(trueIndex);
                                    mAdapter2.notifyDataSetChanged();
                                    loader.getnotice(channelId, new AsyncDataLoadListener<NoticeBean>() {
                                        @Override
                                        public void onDataLoaded(NoticeBean channelProgramBean) {
                                            tvChannelName.setText(videoName);
                                            rlChannelTips.setVisibility(View.VISIBLE);
                                            if (llRv.getVisibility() == View.VISIBLE) {
                                                llRv.setVisibility(View.GONE);
                                            } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                                llRvReview.setVisibility(View.GONE);
                                            }
                                            if (channelProgramBean.data != null && channelProgramBean.data.size() > 0) {
                                                tvNowProgram.setText(channelProgramBean.data.get(0).program_name);
                                                if (channelProgramBean.data.size() > 1) {
                                                    tvNextProgram.setText(channelProgramBean.data.get(1).program_name);
                                                }
                                            } else {
                                                tvNowProgram.setText("暂无节目信息");
                                                tvNextProgram.setText("暂无节目信息");
                                            }

                                            channelTipsDisposable.clear();
                                            channelTipsDisposable = new CompositeDisposable();
                                            channelTipsDisposable.add(Observable.timer(6, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) throws Exception {
                                                    rlChannelTips.setVisibility(View.GONE);
                                                    channelTipsDisposable.dispose();
                                                }
                                            }));

                                        }
                                    });

                                } else {
                                    //判断是否需要鉴权
                                    temporaryPos = pos;
                                    // Undoes the down key's group step so the retry uses the
                                    // original group. The login and payment success paths add the
                                    // step back.
                                    if (isDown) {
                                        index = index - 1;
                                    }
                                    isHome = false;
                                    if (!AcKeeper.isLogin(mContext)) {
                                        // The full-screen flag picks the full-screen or
                                        // half-screen login or product panel.
                                        if (!is_fullScreen) {
                                            showLoginLive();
                                        } else {
                                            showLoginFull();
                                        }
                                    } else {
                                        if (!is_fullScreen) {
                                            setProductHalfScreenLive(phychannelList.get(pos).channel_id);
                                        } else {
                                            setProductFullScreen(phychannelList.get(pos).channel_id);
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Authenticates the review programme at pos by its own id as Review and plays it. It records
     * which date, channel and programme are playing.
     */
    private void setReviewVideoUrl(final int pos, final List<ReviewItem.ObjBean> phychannelList) {
        if (timeShiftDisposable != null) {
            timeShiftDisposable.dispose();
        }
        loader.programAuthenticationBig(phychannelList.get(pos).id, AcKeeper.getOpenId(mContext).isEmpty() ? "0" : AcKeeper.getOpenId(mContext), "Review", "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
            @Override
            public void onDataLoaded(ProgramAuthenticationBigBean urlBean) {
                if (urlBean.data.code == 0) {
                    // The live group and channel focus are saved for the exiting back key.
                    indexRember = index;
                    foucusIndexRemember = foucusIndex;
                    if (mHandler != null) {
                        mHandler.removeMessages(3000);
                    }
                    programId = phychannelList.get(pos).channel_id;
                    trueState = "review";
                    reviewProgramIndex = pos;
                    isPause = false;

                    // The shown date becomes the playing date.
                    reviewTrueIndex = reviewIndex;
                    isLiveBackSeek = true;
                    clearCheck();
                    // The channel focused in the review column is marked as the playing channel of
                    // group index.
                    trueIndex = foucusIndex;
                    dateList.get(index).isCheck = true;
                    dateList.get(index).phychannel.get(trueIndex).isCheck = true;

                    reviewDateBeanList.get(reviewTrueIndex).isCheck = true;
                    phychannelList.get(pos).isCheck = true;
                    mReviewAdapter2.setData(phychannelList);

                    mVideoUrl = NdkTest.decrypt(urlBean.data.url);
                    // originalUrl also gets the decrypted review URL, so it is the base for any
                    // later rewrite.
                    originalUrl = NdkTest.decrypt(urlBean.data.url);
                    videoId = phychannelList.get(pos).id;
                    channelId = phychannelList.get(pos).channel_id;
                    videoName = phychannelList.get(pos).program_name;
                    playVideo(mVideoUrl, videoId, videoName);
                    mReviewAdapter2.notifyDataSetChanged();

                } else {
                    // A failure clears every programme's check and opens login or products. The
                    // half-screen product panel is opened with programId, and the full-screen one
                    // with the programme's channel_id.
                    if (reviewDateBeanList != null) {
                        for (int i = 0; i < reviewDateBeanList.size(); i++) {
                            for (int j = 0; j < reviewMap.get(reviewDateBeanList.get(i).name).size(); j++) {
                                reviewMap.get(reviewDateBeanList.get(i).name).get(j).isCheck = false;
                            }
                        }

                    }
                    mReviewAdapter2.notifyDataSetChanged();
                    isHome = false;
                    if (!AcKeeper.isLogin(mContext)) {
                        if (!is_fullScreen) {
                            showLoginReview();
                        } else {
                            showLoginFull();
                        }

                    } else {
                        if (!is_fullScreen) {
                            setProductHalfScreenReview(programId);
                        } else {
                            setProductFullScreen(phychannelList.get(pos).channel_id);

                        }
                    }
                }

            }
        });
    }



    /**
     * Type 5 pauses and saves the position, type 6 resumes, and type 7 retries temporaryPos in the
     * current mode. Events arrive only between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.type == 5) {//该暂停视频
            isPause = true;
            if (mMediaPlayer != null) {
                mMediaPlayer.pause();
            }

            // Only non-live streams keep a position to return to.
            if (!trueState.equals("live") && mMediaPlayer != null) {
                current = mMediaPlayer.getCurrentPosition();
            }
            Toast.makeText(App.getInstance().getApplicationContext(), "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
        } else if (event.type == 6) {//该播放视频
            // For non-live streams, the same player gets mVideoUrl again and, once prepared,
            // starts and seeks to the saved position.
            if (!trueState.equals("live")) {
                try {
                    mMediaPlayer.setDataSource(mVideoUrl);
                    mMediaPlayer.setOnCompletionListener(this);
                    mMediaPlayer.setOnErrorListener(this);
                    mMediaPlayer.setOnInfoListener(this);
                    mMediaPlayer.setOnVideoSizeChangedListener(this);
                    mMediaPlayer.setOnBufferingUpdateListener(this);
                    mMediaPlayer.setLooping(false);
                    mMediaPlayer.setScreenOnWhilePlaying(true);
                    mMediaPlayer.setOnPreparedListener(new OTVPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(OTVPlayer mediaPlayer) {
                            mMediaPlayer.start();
                            mMediaPlayer.seekTo((int) current);
                        }
                    });
                    mMediaPlayer.setDisplay(mMediaSurfaceView.getHolder());
                    mMediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {//直播点播的url是和时间绑定在一起的,所以不能让其直接continue,(继续播放)
                if (!isLiveBackSeek && !isPause) {//试看播放返回后,继续播放,请求分流接口查看是否还是试看
                    final String startTimeQuery = "?starttime=" + TimeUtils.getNowDate() + "T"
                            + TimeUtils.formatTime(backSpTime + mTempPosition);
                    mVideoUrl = originalUrl.replace("/live/", "/timeshift/") + startTimeQuery;
                    // code == 0 means the stream may play: the overlays are hidden and the real
                    // URL is decrypted from url. Any other value shows the login panel or the
                    // product panel, depending on which list is visible.
                    loader.programAuthenticationBig(programId, AcKeeper.getOpenId(mContext).isEmpty() ? "0" : AcKeeper.getOpenId(mContext), "Live", "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                        @Override
                        public void onDataLoaded(ProgramAuthenticationBigBean data) {
                            if (data.data.code == 0) {
                                rlLoginHalfLive.setVisibility(View.GONE);
                                rlLoginHalfReview.setVisibility(View.GONE);
                                rlInvitation.setVisibility(View.GONE);
                                llGoLive.setVisibility(View.VISIBLE);
                                llGoReview.setVisibility(View.VISIBLE);
                                if (mHandler != null) {
                                    mHandler.removeMessages(3000);
                                }
                                mVideoUrl = NdkTest.decrypt(data.data.url).replace("/live/", "/timeshift/") + startTimeQuery;
                                playVideo(mVideoUrl, videoId, videoName);
                            } else {
                                isHome = false;
                                if (!AcKeeper.isLogin(mContext)) {
                                    if (llRv.getVisibility() == View.VISIBLE) {
                                        showLoginLive();
                                    } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                        showLoginReview();
                                    }
                                } else {
                                    if (llRv.getVisibility() == View.VISIBLE) {
                                        setProductHalfScreenLive(programId);
                                    } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                        setProductHalfScreenReview(programId);
                                    }
                                }
                            }
                        }
                    });

                } else {
                    // At the live edge or when paused, switchPanel(2) resumes or replays.
                    if (mMediaPlayer != null) {
                        switchPanel(2);
                    }
                }
            }
        } else if (event.type == 7) {//重新设置播放地址
            // Live retries the group at index; review retries reviewProgramList.
            if (trueState.equals("live")) {
                setVideoUrl(temporaryPos, dateList.get(index).phychannel, "1");
            } else {
                setReviewVideoUrl(temporaryPos, reviewProgramList);
            }
        }
    }

    /**
     * Shows the overlay for a state and starts its action. Nothing happens without a player.
     */
    private void switchPanel(int state) {
        if (mMediaPlayer == null) {
            return;
        }
        mState = state;
        switch (state) {
            case 0:
                // State 0 cancels pending seeks and the ticker, hides the overlay and resumes a
                // stopped player.
                mHandlerHost.removeMessages(1002);
                mHandlerHost.removeMessages(1001);
                mHandlerHost.removeMessages(1003);
                mSeekView.setVisibility(View.GONE);
                tvTimeShift.setVisibility(View.GONE);

                if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                    mMediaPlayer.start();
                }
                break;

            case 1:
                // 播放暂停
                mSeekView.setVisibility(View.VISIBLE);
                // State 1 shows the pause icon, cancels pending seeks and the ticker, and pauses.
                rlProgressLoading.setVisibility(View.GONE);
                mPauseImage.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                mHandlerHost.removeMessages(1003);
                mHandlerHost.removeMessages(1002);
                mHandlerHost.removeMessages(1001);
                mSeekState.setImageResource(R.drawable.btn_pause);
                playPause();
                break;

            case 2:
                // Resumes only with a network connection; otherwise a toast is shown.
                if (SystemUtils.isNetworkConnected()) {
                    // When isPay is false this call only refreshes isPay from getVipInfo and does
                    // not start playback. The next state 2 call uses the new value.
                    if (isPay) {
                        mSeekView.setVisibility(View.GONE);
                        isPause = false;//播放时恢复状态
                        // In time shift, the URL is rebuilt for the saved offset and replayed,
                        // since the time-shift URL carries its start time. At the live edge the
                        // player is simply started.
                        if (!isLiveBackSeek) {
                            mVideoUrl = originalUrl.replace("/live/", "/timeshift/") + "?starttime=" + TimeUtils.getNowDate() + "T" + TimeUtils.formatTime(backSpTime + mTempPosition);//返回时重新拼装指定时间的url
                            playVideo(mVideoUrl, videoId, videoName);
                        } else {
                            playStart();
                        }
                    } else {
                        // isPay becomes true only when isVip is "1".
                        loader.getVipInfo(AcKeeper.getOpenId(App.getInstance()), new AsyncDataLoadListener<VipInfoBean>() {
                            @Override
                            public void onDataLoaded(VipInfoBean data) {
                                isPay = data.data.isVip.equals("1");
                            }
                        });
                    }
                } else {
                    Toast.makeText(App.getInstance().getApplicationContext(), "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                }
                break;
            // States 3 and 4 show the VOD seek bar and step right or left.
            case 3:
                mSeekView.setVisibility(View.VISIBLE);
                timeSeekBar.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.GONE);
                mSeekBottomPanel.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                playSeek(true, false);
                break;
            case 4:
                mSeekView.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.GONE);
                mSeekBottomPanel.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                mSeekState.setImageResource(R.drawable.seek_left);
                playSeek(false, false);
                break;

            case 5:
                // 进入时移
                tvTimeShift.setVisibility(View.VISIBLE);
                // States 5 and 6 show the time-shift bar and step the offset right or left.
                timeSeekBar.setVisibility(View.VISIBLE);
                mSeekView.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.GONE);
                mSeekBottomPanel.setVisibility(View.GONE);
                timeSeekBottomPanel.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                playSeek(true, true);
                break;
            case 6:
                // 进入时移
                tvTimeShift.setVisibility(View.VISIBLE);
                mSeekView.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.GONE);
                mSeekBottomPanel.setVisibility(View.GONE);
                timeSeekBottomPanel.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                playSeek(false, true);
                break;
        }
    }


    /**
     * Steps the seek target by 15 s and applies it 1 s after the last step, using message 1001 for
     * VOD and 1005 for time shift. Each step removes the pending message first, so a burst of
     * repeats seeks only once.
     */
    private void playSeek(boolean isRight, boolean isTimeShift) {

        if (!isTimeShift) {
            if (isCompletion) {
                return;
            }
            // A stopped VOD stream is started before seeking.
            if (!mMediaPlayer.isPlaying()) {
                mMediaPlayer.start();
            }
            if (isFirstSeek) {
                isFirstSeek = false;
                mTempPosition = getPositionInfo();
            }
            mTempPosition = isRight ? mTempPosition + 15000 : mTempPosition - 15000;

            // Clamps the target. Example: duration 600000 and position 590000: right gives 605000,
            // clamped to 597000. Left from 10000 gives -5000, clamped to 1.
            if (mTempPosition >= mMediaPlayer.getDuration()) {
                mTempPosition = (mMediaPlayer.getDuration() - 3000);
            } else if (mTempPosition <= 0) {
                mTempPosition = 1;
            }

            refreshSeekBar(mTempPosition);
            mHandlerHost.removeMessages(1002);
            mHandlerHost.removeMessages(1001);
            mHandlerHost.sendEmptyMessageDelayed(1001, 1000);

        } else {
            mTempPosition = isRight ? mTempPosition + 15000 : mTempPosition - 15000;

            // The time-shift offset is floored at 0 but not capped. Reaching 7200000 only swaps
            // back to the normal panel, and message 1005 then returns to live.
            if (mTempPosition <= 0) {
                mTempPosition = 0;
            } else if (mTempPosition >= 7200000) {
                // 向右边啦2小时回到直播状态
                mSeekBottomPanel.setVisibility(View.VISIBLE);
                timeSeekBottomPanel.setVisibility(View.GONE);
                tvTimeShift.setVisibility(View.GONE);
            }

            refreshTimeSeekBar(mTempPosition);
            mHandlerHost.removeMessages(1002);
            mHandlerHost.removeMessages(1005);
            mHandlerHost.sendEmptyMessageDelayed(1005, 1000);
        }
    }


    /**
     * The time-shift bar spans 7200000 ms. Its end labels are the clock times saved when time
     * shift was entered.
     */
    private void refreshTimeSeekBar(int currentPos) {
        if (mMediaPlayer != null) {
            //设置进度
            timeSeekBar.setProgress(currentPos);
            //时移范围为2小时
            timeSeekBar.setMax(7200000);
            //设置显示时间
            timeCurrentPositionTime.setText(backDate);
            timeDurationTime.setText(nowDate);
        }
    }

    @Override
    protected void onPause() {

        // The player is stopped rather than paused, after saving the position for non-live
        // streams. onResume rebuilds the stream.
        super.onPause();
        MobclickAgent.onPause(this);
        if (mMediaPlayer != null) {
            if (!trueState.equals("live")) {
                current = mMediaPlayer.getCurrentPosition();
            }
            mMediaPlayer.stop();
        }
        if (!isExit) {
            if (mMediaPlayer != null) {
                mMediaPlayer.isPlaying();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        isHome = true;
        // Replays only after the first play and only with a URL. In time shift, the URL is rebuilt
        // for the offset and re-authenticated; otherwise mVideoUrl replays.
        if (!isFirst && !mVideoUrl.equals("")) {//若隐藏时为网络错误,让其播放刚才的位置,之后动态改变videoURL
            if (!isLiveBackSeek && !isPause) {//试看播放返回后,继续播放,请求分流接口查看是否还是试看
                final String startTimeQuery = "?starttime=" + TimeUtils.getNowDate() + "T" + TimeUtils.formatTime(backSpTime + mTempPosition);//返回时重新拼装指定时间的url
                mVideoUrl = originalUrl.replace("/live/", "/timeshift/") + startTimeQuery;
                loader.programAuthenticationBig(programId, AcKeeper.getOpenId(mContext).isEmpty() ? "0" : AcKeeper.getOpenId(mContext), "Live", "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                    @Override
                    public void onDataLoaded(ProgramAuthenticationBigBean data) {
                        if (data.data.code == 0) {
                            rlLoginHalfLive.setVisibility(View.GONE);
                            rlLoginHalfReview.setVisibility(View.GONE);
                            rlInvitation.setVisibility(View.GONE);
                            llGoLive.setVisibility(View.VISIBLE);
                            llGoReview.setVisibility(View.VISIBLE);
                            if (mHandler != null) {
                                mHandler.removeMessages(3000);
                            }
                            mVideoUrl = NdkTest.decrypt(data.data.url).replace("/live/", "/timeshift/") + startTimeQuery;
                            playVideo(mVideoUrl, videoId, videoName);
                        } else {
                            isHome = false;
                            if (!AcKeeper.isLogin(mContext)) {
                                if (llRv.getVisibility() == View.VISIBLE) {
                                    showLoginLive();
                                } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                    showLoginReview();
                                }
                            } else {
                                if (llRv.getVisibility() == View.VISIBLE) {
                                    setProductHalfScreenLive(programId);
                                } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                    setProductHalfScreenReview(programId);
                                }
                            }
                        }
                    }
                });

            } else {
                if (mMediaPlayer != null) {
                    playVideo(mVideoUrl, videoId, videoName);
                    // For non-live streams, the prepared callback is wrapped once to seek to the
                    // saved position, and then the activity becomes the listener again.
                    if (!trueState.equals("live") && mMediaPlayer != null) {
                        mMediaPlayer.setOnPreparedListener(new OTVPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(OTVPlayer mediaPlayer) {
                                LVPLPlayActivityNew.this.onPrepared(mediaPlayer);
                                mMediaPlayer.seekTo((int) current);
                                mMediaPlayer.setOnPreparedListener(LVPLPlayActivityNew.this);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Marks the activity paused even when nothing is playing. A playing stream pauses and shows
     * the matching panel: the VOD bar at the current position, the live bar at the live edge, or
     * the time-shift bar.
     */
    public void playPause() {
        isPause = true;
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            //是点播模式
            if (!trueState.equals("live")) {
                //Seek显示
                mSeekBottomPanel.setVisibility(View.VISIBLE);
                timeSeekBottomPanel.setVisibility(View.GONE);
                refreshSeekBar(mMediaPlayer.getCurrentPosition());
            } else {//是直播模式
                if (isLiveBackSeek) {
                    mSeekBottomPanel.setVisibility(View.VISIBLE);
                    timeSeekBottomPanel.setVisibility(View.GONE);
                    mCurrentPositionTime.setText(getPlayTime(mMediaPlayer.getDuration()));
                    mDurationTime.setText(getPlayTime(mMediaPlayer.getDuration()));
                } else {
                    mSeekBottomPanel.setVisibility(View.GONE);
                    timeSeekBottomPanel.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Reads the player directly, so a player must exist.
     */
    public int getPositionInfo() {
        return mMediaPlayer.getCurrentPosition();
    }

    public void playStart() {
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
    }

    /**
     * EventBus registration lasts from onStart to onStop, so events posted while the activity is
     * stopped are not received here.
     */
    @Override
    protected void onStart() {
        super.onStart();

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }



	/**
	 * When a stream ends, live and dianbo advance to the next channel after 1 s, wrapping to the
	 * first. Review plays the next programme of the date, or re-authenticates programId when the
	 * date has no programmes.
	 */
	@Override
	public void onCompletion(OTVPlayer mp) {
		if (index >= 0) {
			if (trueState.equals("live") || trueState.equals("dianbo")) {
				programIndex += 1;
				// Past the channel count, playback wraps to the first item of the first group.
				if (programIndex >= 0 && programIndex <= channelCount()) {
					// Example: sizes 4 and 6 with a new programIndex of 7: 4 < 7 and group 1
					// reaches 10, so index is 1 and trueIndex is 7 - 4 - 1 = 2. A programIndex of
					// 3 stays in group 0 with trueIndex 2.
					int size = dateList.get(0).phychannel.size();
					if (size < programIndex) {
						trueIndex = programIndex - size;
						for (int i = 1; i < dateList.size(); i++) {
							int i1 = dateList.get(i).phychannel.size() + size;
							if (i1 >= programIndex) {   //此时轮播

								trueIndex = programIndex - size - 1;
								index = i;
								Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
										.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
									@Override
									public void accept(Long aLong) throws Exception {
										setVideoUrl(trueIndex, dateList.get(index).phychannel, "1");
									}
								});
								return;
							} else {
								index = i;
								size = size + dateList.get(i).phychannel.size();
								trueIndex = programIndex - size;
							}
						}
					} else {
						index = 0;//此时轮播
						trueIndex = programIndex - 1;
						Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
							@Override
							public void accept(Long aLong) throws Exception {

								setVideoUrl(trueIndex, dateList.get(index).phychannel, "1");
							}
						});
					}
				} else if (dateList != null && dateList.size() > 0) {//重新来过
					// Past the channel count, the first channel of the first group plays at once.
					index = 0;
					setVideoUrl(0, dateList.get(index).phychannel, "1");
				}
			} else if (reviewDateBeanList != null && reviewDateBeanList.size() > 0) {
				// At the end of the date's list, no next programme is scheduled.
				reviewProgramIndex += 1;
				List<ReviewItem.ObjBean> objBeans = reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name);
				if (objBeans.size()>0) {
					if (reviewProgramIndex < reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size()) {
						Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
							@Override
							public void accept(Long aLong) throws Exception {
								if (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name) != null && reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size() > 0) {
									setReviewVideoUrl(reviewProgramIndex, reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));
								} else {
									Toast.makeText(App.getInstance().getApplicationContext(), "当前无该回放", Toast.LENGTH_SHORT).show();
								}
							}
						});
					}
				}else {
					// An empty date list undoes the step and re-authenticates the current channel
					// to replay it.
					reviewProgramIndex-=1;
					loader.programAuthenticationBig(programId, AcKeeper.getOpenId(mContext).isEmpty() ? "0" : AcKeeper.getOpenId(mContext), trueState.equals("live") ? "Live" : "Review", "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
						@Override
						public void onDataLoaded(ProgramAuthenticationBigBean dataBean) {
							// code == 0 is treated as playable. It closes every panel, stops login
							// polling and plays the decrypted url. Any other value opens the
							// purchase panel or the login panel for whichever list is visible.
							if (dataBean.data.code == 0) {
								rlLoginHalfLive.setVisibility(View.GONE);
								rlLoginHalfReview.setVisibility(View.GONE);
								rlInvitation.setVisibility(View.GONE);
								llGoLive.setVisibility(View.VISIBLE);
								llGoReview.setVisibility(View.VISIBLE);
								if (mHandler != null) {
									mHandler.removeMessages(3000);
								}
								mVideoUrl = NdkTest.decrypt(dataBean.data.url);
								playVideo(mVideoUrl, videoId, videoName);
							} else {
								isHome=false;
								if (AcKeeper.isLogin(mContext)) {
									if (llRv.getVisibility()==View.VISIBLE) {
										setProductHalfScreenLive(programId);
									} else if (llRvReview.getVisibility()==View.VISIBLE) {
										setProductHalfScreenReview(programId);
									}
								} else {
									if (llRv.getVisibility()==View.VISIBLE) {
										showLoginLive();
									} else if (llRvReview.getVisibility()==View.VISIBLE) {
										showLoginReview();
									}
								}
							}
						}
					});
				}
			}
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		// Messages with what 101010 carry the speed text in obj. Returning false leaves any other
		// handling unchanged.
		if (msg.what == 101010) {
			String obj = (String) msg.obj;
			intenertSpeed.setText(obj);
		}
		return false;
	}

	/**
	 * The review channel column's items for a group's channels.
	 */
	private List<LiveBeanNew.Contents> toContents(List<Phychannel> phychannels) {
		// Copies each channel's id, name and flags into a new Contents, so later flag changes need
		// another call to show.
		List<LiveBeanNew.Contents> list = new ArrayList<>();
		for (Phychannel phychannel : phychannels) {
			LiveBeanNew.Contents contents = new LiveBeanNew.Contents();
			contents.element_id = phychannel.channel_id;
			contents.element_name = phychannel.name;
			contents.isCheck = phychannel.isCheck;
			contents.focusCheck = phychannel.focusCheck;
			list.add(contents);
		}
		return list;
	}

	/**
	 * Total channels across all groups. Example: sizes 4, 6 and 3 give 13.
	 */
	private int channelCount() {
		int count = 0;
		for (int i = 0; i < dateList.size(); i++) {
			count += dateList.get(i).phychannel.size();
		}
		return count;
	}

	/**
	 * Opens the live list with the half-screen login panel, hides the go buttons and other panels,
	 * and requests the QR content for this device.
	 */
	private void showLoginLive() {
		llRv.setVisibility(View.VISIBLE);
        rlLoginHalfLive.setVisibility(View.VISIBLE);
		llGoLive.setVisibility(View.GONE);
		llGoReview.setVisibility(View.GONE);
		rlfullScreenWechatLogin.setVisibility(View.GONE);
		rlInvitation.setVisibility(View.GONE);
		// The QR code is tied to this device's MAC, which getOpenId then polls with.
		mUuid = UUID.randomUUID().toString();
		loader.macLogin(IpUtil.getIptvMacString(LVPLPlayActivityNew.this), new AsyncDataLoadListener<BaseGRRequest<String>>() {
			@Override
			public void onDataLoaded(BaseGRRequest<String> dataBean) {
				// The returned string is drawn as an x400 by y400 QR code, and polling begins 3 s
				// later.
				Bitmap qr = EncodingUtils.create2DCode(dataBean.data, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
				codeImageHalf.setImageBitmap(qr);
				mHandler.sendEmptyMessageDelayed(3000, 3000);
			}
		});
	}

	/**
	 * Same as showLoginLive, but inside the review list.
	 */
	private void showLoginReview() {
		llRvReview.setVisibility(View.VISIBLE);
		rlLoginHalfReview.setVisibility(View.VISIBLE);
		llGoLive.setVisibility(View.GONE);
		llGoReview.setVisibility(View.GONE);
		rlfullScreenWechatLogin.setVisibility(View.GONE);
		rlInvitation.setVisibility(View.GONE);
		mUuid = UUID.randomUUID().toString();
		loader.macLogin(IpUtil.getIptvMacString(LVPLPlayActivityNew.this), new AsyncDataLoadListener<BaseGRRequest<String>>() {
			@Override
			public void onDataLoaded(BaseGRRequest<String> dataBean) {
				Bitmap qr = EncodingUtils.create2DCode(dataBean.data, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
				codeImageHalfReview.setImageBitmap(qr);
				mHandler.sendEmptyMessageDelayed(3000, 3000);
			}
		});
	}

	/**
	 * Full-screen variant, whose QR code goes to codeImage.
	 */
	private void showLoginFull() {
		rlLoginHalfLive.setVisibility(View.GONE);
		rlLoginHalfReview.setVisibility(View.GONE);
		rlfullScreenWechatLogin.setVisibility(View.VISIBLE);
		rlInvitation.setVisibility(View.GONE);
		mUuid = UUID.randomUUID().toString();
		loader.macLogin(IpUtil.getIptvMacString(LVPLPlayActivityNew.this), new AsyncDataLoadListener<BaseGRRequest<String>>() {
			@Override
			public void onDataLoaded(BaseGRRequest<String> dataBean) {
				Bitmap qr = EncodingUtils.create2DCode(dataBean.data, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
				codeImage.setImageBitmap(qr);
				mHandler.sendEmptyMessageDelayed(3000, 3000);
			}
		});
	}

	/**
	 * Shows the invitation panel with its code, closing the login panels and stopping login
	 * polling.
	 */
	private void showInvition() {
		rlInvitation.setVisibility(View.VISIBLE);
		rlLoginHalfLive.setVisibility(View.GONE);
		rlLoginHalfReview.setVisibility(View.GONE);
		llGoLive.setVisibility(View.GONE);
		llGoReview.setVisibility(View.GONE);
		if (mHandler != null) {
			mHandler.removeMessages(3000);
		}
		// The code text uses the impact font from assets.
		Typeface fontType = Typeface.createFromAsset(getAssets(), "fonts/impact.ttf");
		tvCode.setTypeface(fontType);
		loader.invitationSave(new AsyncDataLoadListener<CreateCodeBean>() {
			@Override
			public void onDataLoaded(CreateCodeBean res) {
				if (res != null && res.data != null) {
					tvCode.setText(res.data.code);
				}
			}
		});
	}

	/**
	 * Asks whether this device has logged in. islogin "0" counts as logged in: the user is stored,
	 * a success icon shows, and 2 s later the panel closes and the held item is retried. Any other
	 * value polls again after 1 s.
	 */
	private void getOpenId() {
		loader.querylogin(IpUtil.getIptvMacString(LVPLPlayActivityNew.this), new AsyncDataLoadListener<UserBean>() {
			@Override
			public void onDataLoaded(UserBean dataBean) {
				if (dataBean.data.islogin.equals("0")) {
					mHandler.removeMessages(3000);
					SharedPreferencesUtils.setParam(LVPLPlayActivityNew.this, "is_login", "0");
					// An empty avatar is stored as a single space.
					AcKeeper.setUserInfo(App.getInstance(), dataBean.data.user.id, dataBean.data.user.nick_name, dataBean.data.user.avatar.equals("") ? " " : dataBean.data.user.avatar, dataBean.data.user.tele_phone,
							dataBean.data.user.open_id, AcKeeper.getIsVip(App.getInstance()), AcKeeper.getIsFree(App.getInstance()));
					if (is_fullScreen) {
						ivLoginSuccess.setVisibility(View.VISIBLE);
						ivLoginSuccessHalf.setVisibility(View.GONE);
						ivLoginSuccessHalfReview.setVisibility(View.GONE);
					} else {
						ivLoginSuccess.setVisibility(View.GONE);
						if (llRv.getVisibility()==View.VISIBLE) {
							ivLoginSuccessHalf.setVisibility(View.VISIBLE);
						}else if (llRvReview.getVisibility()==View.VISIBLE) {
							ivLoginSuccessHalfReview.setVisibility(View.VISIBLE);
						}
					}
					Observable.timer(2, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
						@Override
						public void accept(Long aLong) throws Exception {
							if (is_fullScreen) {
								rlfullScreenWechatLogin.setVisibility(View.GONE);
							} else {
								rlLoginHalfLive.setVisibility(View.GONE);
								rlLoginHalfReview.setVisibility(View.GONE);
								llGoReview.setVisibility(View.VISIBLE);
								llGoLive.setVisibility(View.VISIBLE);
							}
							// An open review list retries the review at temporaryPos. Otherwise
							// the live channel is retried, with the down key's group step added
							// back.
							if (llRvReview.getVisibility()==View.VISIBLE) {
                                setReviewVideoUrl(temporaryPos, reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));
                            }else {
                                if (isDown) {
                                    index += 1;
                                }
                                setVideoUrl(temporaryPos, dateList.get(index).phychannel, "1");
                            }

						}
					});
				} else {
					mHandler.sendEmptyMessageDelayed(3000, 1000);
				}
			}
		});

	}



    /**
     * 会员商品 半屏（直播）
     */
    private void setProductHalfScreenLive(String vCode) {
        // Opens the live list with its half-screen product panel and loads the catalogue. The
        // first product's payment code is requested.
        llRv.setVisibility(View.VISIBLE);
        rlIncludeBuyProductHalfLive.setVisibility(View.VISIBLE);
        llGoLive.setVisibility(View.GONE);
        llGoReview.setVisibility(View.GONE);
        loader.getAllProduct(AcKeeper.getOpenId(App.getInstance()), new AsyncDataLoadListener<AllProductBean>() {
            @Override
            public void onDataLoaded(AllProductBean all) {
                List<ProductBean> products = toProducts(all);
                recyclerDate.clearFocus();
                // The group column cannot take focus while the catalogue loads.
                recyclerDate.setFocusable(false);
                // An empty catalogue clears the adapter and requests no code.
                if (products.size() > 0) {
                    productAdapter.setNewData(products);
                    //请求第一个商品二维码
                    chargeCreate(products.get(0).id, 1);
                    recyclerDate.setFocusable(true);
                    tvSubTitleHalfLive.setText(products.get(0).description);
                } else {
                    productAdapter.setNewData(null);
                    recyclerDate.setFocusable(true);
                }
            }
        });

        // Picking another product requests its code for the half-screen live panel. This callback
        // replaces any earlier one on the shared adapter.
        productAdapter.setProductAdapterCallback(new ProductAdapter.ProductCallback() {
            @Override
            public void refresh(String id, String description) {
                recyclerDate.setFocusable(true);
                chargeCreate(id, 1);
                tvSubTitleHalfLive.setText(description);
            }
        });
    }

    /**
     * 会员商品 半屏（回看）
     */
    private void setProductHalfScreenReview(String vCode) {
        // Review counterpart: the channel column is locked while loading, and codes go to the
        // review panel.
        llRvReview.setVisibility(View.VISIBLE);
        rlIncludeBuyProductHalfReview.setVisibility(View.VISIBLE);
        llGoLive.setVisibility(View.GONE);
        llGoReview.setVisibility(View.GONE);
        loader.getAllProduct(AcKeeper.getOpenId(App.getInstance()), new AsyncDataLoadListener<AllProductBean>() {
            @Override
            public void onDataLoaded(AllProductBean all) {
                List<ProductBean> products = toProducts(all);
                reviewRecyclerChannel.clearFocus();
                reviewRecyclerChannel.setFocusable(false);
                if (products.size() > 0) {
                    productAdapter.setNewData(products);
                    //请求第一个商品二维码
                    chargeCreate(products.get(0).id, 2);
                    reviewRecyclerChannel.setFocusable(true);
                    tvSubTitleHalfReview.setText(products.get(0).description);
                } else {
                    productAdapter.setNewData(null);
                    reviewRecyclerChannel.setFocusable(true);
                }
            }
        });

        productAdapter.setProductAdapterCallback(new ProductAdapter.ProductCallback() {
            @Override
            public void refresh(String id, String description) {
                reviewRecyclerChannel.setFocusable(true);
                chargeCreate(id, 2);
                tvSubTitleHalfReview.setText(description);
            }
        });

    }

    /**
     * 会员商品 全屏
     */
    private void setProductFullScreen(String codeS) {
        // Unlike the half-screen panels, the full-screen panel requests no code until a product is
        // picked.
        rlIncludeBuyProduct.setVisibility(View.VISIBLE);
        vgProduct.requestFocus();
        loader.getAllProduct(AcKeeper.getOpenId(App.getInstance()), new AsyncDataLoadListener<AllProductBean>() {
            @Override
            public void onDataLoaded(AllProductBean all) {
                List<ProductBean> products = toProducts(all);

                if (products.size() > 0) {
                    productAdapter.setNewData(products);
                    tvSubTitle.setText(products.get(0).description);
                } else {
                    productAdapter.setNewData(null);
                }
            }
        });


        productAdapter.setProductAdapterCallback(new ProductAdapter.ProductCallback() {
            @Override
            public void refresh(String id, String description) {
                chargeCreate(id, 0);
                tvSubTitle.setText(description);
            }
        });
    }

    /**
     * The products on offer: every product of the catalogue, group by group.
     */
    private List<ProductBean> toProducts(AllProductBean all) {
        List<ProductBean> products = new ArrayList<>();
        // A null data gives an empty list, which callers treat as an empty catalogue.
        if (all.data != null) {
            for (AllProductBean.Product group : all.data.product) {
                products.addAll(group.productlist);
            }
        }
        return products;
    }

    /**
     * 商品支付二维码 type: 0 全屏 1 半屏直播 2 半屏回看
     */
    public void chargeCreate(String goodId, int type) {
        // Creates a WX_NATIVE order for the product and shows its codeUrl as a QR code in the
        // panel chosen by type.
        loader.createOrder(goodId, AcKeeper.getOpenId(App.getInstance()), "WX_NATIVE", AcKeeper.getIsVip(App.getInstance()), new AsyncDataLoadListener<CreateOrderBean>() {
            @Override
            public void onDataLoaded(CreateOrderBean order) {
                // order.data is a JSON string parsed into PayOrderBean.
                PayOrderBean data = new Gson().fromJson(order.data, PayOrderBean.class);
                Bitmap bitmap = EncodingUtils.create2DCode(data.codeUrl,
                        getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
                if (type == 0) {
                    ivBuyCode.setVisibility(View.VISIBLE);
                    ivBuyCode.setImageBitmap(bitmap);
                } else if (type == 1) {
                    ivBuyCodeHalfLive.setVisibility(View.VISIBLE);
                    ivBuyCodeHalfLive.setImageBitmap(bitmap);

                } else if (type == 2) {
                    ivBuyCodeHalfReview.setVisibility(View.VISIBLE);
                    ivBuyCodeHalfReview.setImageBitmap(bitmap);
                }


                // 每5秒轮询一次订单支付状态
                orderDisposable.dispose();
                // The previous poll is disposed first, so only the latest order is polled, every 5
                // s.
                orderDisposable = new CompositeDisposable();
                orderDisposable.add(Observable.interval(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) {
                                loader.orderQuery(data.payOrderId, new AsyncDataLoadListener<OrderQueryBean.Data>() {
                                    @Override
                                    public void onDataLoaded(OrderQueryBean.Data data) {
                                        if (data != null && data.status == 2) { //支付成功
                                            // Polling stops, and the success image replaces the
                                            // code. 2 s later the panel closes and the held item
                                            // is retried.
                                            orderDisposable.dispose();
                                            if (type == 0) {
                                                ivBuyCode.setVisibility(View.GONE);
                                                ivBuySuccess.setVisibility(View.VISIBLE);
                                            } else if (type == 1) {
                                                ivBuyCodeHalfLive.setVisibility(View.GONE);
                                                ivBuySuccessHalfLive.setVisibility(View.VISIBLE);
                                            } else if (type == 2) {
                                                ivBuyCodeHalfReview.setVisibility(View.GONE);
                                                ivBuySuccessHalfReview.setVisibility(View.VISIBLE);
                                            }

                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (type == 0) {
                                                        rlIncludeBuyProduct.setVisibility(View.GONE);
                                                        ivBuySuccess.setVisibility(View.GONE);
                                                        llGoLive.setVisibility(View.VISIBLE);
                                                        llGoReview.setVisibility(View.VISIBLE);
                                                        // The full-screen panel retries according to
                                                        // trueState, and the live retry adds back the down
                                                        // key's group step.
                                                        if (trueState.equals("live")) {
                                                            if (isDown) {
                                                                index = index + 1;
                                                            }
                                                            setVideoUrl(temporaryPos, dateList.get(index).phychannel, "1");
                                                        } else {
                                                            setReviewVideoUrl(temporaryPos, reviewProgramList);
                                                        }
                                                    } else if (type == 1) {
                                                        rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                                                        ivBuySuccessHalfLive.setVisibility(View.GONE);
                                                        llGoLive.setVisibility(View.VISIBLE);
                                                        llGoReview.setVisibility(View.VISIBLE);
                                                        setVideoUrl(temporaryPos, dateList.get(index).phychannel, "1");
                                                    } else if (type == 2) {
                                                        rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                                                        ivBuySuccessHalfReview.setVisibility(View.GONE);
                                                        llGoLive.setVisibility(View.VISIBLE);
                                                        llGoReview.setVisibility(View.VISIBLE);
                                                        setReviewVideoUrl(temporaryPos, reviewProgramList);
                                                    }
                                                }
                                            }, 2000);
                                        }
                                    }
                                });
                            }
                        }));

            }
        });
    }

    @Override
    public void onPrepared(OTVPlayer player) {
        // Hides the loading view. A paused activity keeps the prepared stream paused, and a live
        // stream reporting a positive duration switches trueState to dianbo.
        rlProgressLoading.setVisibility(View.GONE);
        if (isPause) {
            mMediaPlayer.pause();
        } else {
            mMediaPlayer.start();
            if (trueState.equals("live")) {
                trueState = mMediaPlayer.getDuration() > 0 ? "dianbo" : "live";
            }
            refreshSeekBar(mMediaPlayer.getCurrentPosition());
        }
    }

    @Override
    public boolean onError(OTVPlayer player, int what, int extra, String message) {
        rlProgressLoading.setVisibility(View.GONE);
        // Only what -38 shows a toast. Returning true marks every error as handled.
        if (what == -38) {
            Toast.makeText(App.getInstance().getApplicationContext(), "播放错误", Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    @Override
    public boolean onInfo(OTVPlayer player, int what, int extra) {
        // 701 shows the loading overlay, 702 hides it only while playing, and 3 hides it.
        switch (what) {
            case 701:
                Log.d("videoName", "onInfo: " + videoName);
                channelName.setText(videoName);
                rlProgressLoading.setVisibility(View.VISIBLE);
                break;
            case 702:
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    rlProgressLoading.setVisibility(View.GONE);
                }
                break;
            case 3:
                rlProgressLoading.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onVideoSizeChanged(OTVPlayer player, int width, int height) {
    }

    @Override
    public void onBufferingUpdate(OTVPlayer player, int percent) {
    }


    @OnClick({R.id.tvGoBack, R.id.tvGoBackHalfLive, R.id.tvGoBackHalfReview, R.id.tvRenewTip2, R.id.tvRenewTip2HalfLive, R.id.tvRenewTip2HalfReview})
    public void onViewClicked(View view) {
        // The renew-details buttons open and close the details and move focus to the matching
        // button, so the D-pad stays inside the panel.
        switch (view.getId()) {

            case R.id.tvGoBack:
                llRenewDatail.setVisibility(View.GONE);
                tvRenewTip2.requestFocus();
                break;
            case R.id.tvGoBackHalfLive:
                llRenewDatailHalfLive.setVisibility(View.GONE);
                tvRenewTip2HalfLive.requestFocus();
                break;
            case R.id.tvGoBackHalfReview:
                llRenewDatailHalfReview.setVisibility(View.GONE);
                tvRenewTip2HalfReview.requestFocus();
                break;
            case R.id.tvRenewTip2:
                llRenewDatail.setVisibility(View.VISIBLE);
                tvGoBack.requestFocus();
                break;
            case R.id.tvRenewTip2HalfLive:
                llRenewDatailHalfLive.setVisibility(View.VISIBLE);
                tvGoBackHalfLive.requestFocus();
                break;
            case R.id.tvRenewTip2HalfReview:
                llRenewDatailHalfReview.setVisibility(View.VISIBLE);
                tvGoBackHalfReview.requestFocus();
                break;
            default:
                break;
        }
    }

    @OnFocusChange({R.id.tvRenewTip2, R.id.tvRenewTip2HalfLive, R.id.tvRenewTip2HalfReview, R.id.tvGoBack})
    public void onFocusChange(View view) {
        // Focused renew buttons take color_E1C5AC and unfocused ones white. tvGoBack is bound here
        // but has no case.
        switch (view.getId()) {
            case R.id.tvRenewTip2:
                tvRenewTip2.setTextColor(ContextCompat.getColor(mContext, view.hasFocus() ? R.color.color_E1C5AC : R.color.white));
                break;
            case R.id.tvRenewTip2HalfLive:
                tvRenewTip2HalfLive.setTextColor(ContextCompat.getColor(mContext, view.hasFocus() ? R.color.color_E1C5AC : R.color.white));
                break;
            case R.id.tvRenewTip2HalfReview:
                tvRenewTip2HalfReview.setTextColor(ContextCompat.getColor(mContext, view.hasFocus() ? R.color.color_E1C5AC : R.color.white));
                break;
            default:
                break;
        }
    }

    /**
     * 上报用户观看事件，时长最多按300计
     */
    public void fireUserEvent(final long videoId, final String videoid1, final long duration) {
        // Skips a zero first argument, an empty id or a zero duration. Callers pass the end time
        // as the first argument.
        if (videoId == 0 || videoid1.isEmpty() || duration == 0) {
            return;
        }
        // Reporting runs on a new thread, so the SDK call stays off the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map stringObjectMap = new HashMap<>();
                YbkSDK ybkSDK = new YbkSDK();
                // The address comes from the "BKL" preferences with "0x" prepended.
                String address = "0x" + getSharedPreferences("BKL", Context.MODE_PRIVATE).getString("address", "");
                // videoid1 must parse as an int, and the duration is capped at 300.
                stringObjectMap = ybkSDK.fireUserEvent(address, 3, "0x0000000000000000000000000000000000000000", Integer.parseInt(videoid1), (int) duration > 300 ? 300 : (int) duration);
                Log.d("bkl", "fireUserEvent: " + duration + "," + videoid1);

                Log.d("bkl", "fireUserEvent: " + stringObjectMap);
            }
        }).start();

    }

}
