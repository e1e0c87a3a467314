/*
 * A remote-controlled player screen for live channels, fixed-length channel streams (the "dianbo"
 * state) and catch-up ("review") programmes. onCreate loads the channel categories, finds the
 * requested channel and its review dates, then asks programAuthenticationBig for a playable URL.
 * Each later switch makes the same request: code 0 hands the returned URL to playVideo, while any
 * other code opens a QR login panel (polled through mHandler) or an invitation panel. Key handlers
 * share index/trueIndex, programIndex, reviewTrueIndex/reviewProgramIndex, trueState and
 * mTempPosition. Up and down change channel or programme, short left and right presses move
 * between the list panes, and held left and right seek the stream or a two-hour live timeshift
 * window that mHandlerHost completes.
 */
package com.dralador.kdds.ui.activity.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.open.leanback.widget.VerticalGridView;
import com.dralador.common.dao.AsyncDataLoadListener;
import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.TrackerLoader;
import com.dralador.kdds.data.bean.CreateCodeBean;
import com.dralador.kdds.data.bean.LiveBeanNew;
import com.dralador.kdds.data.bean.NoticeBean;
import com.dralador.kdds.data.bean.UserBean;
import com.dralador.kdds.data.bean.VipInfoBean;
import com.dralador.kdds.data.model.BaseGRRequest;
import com.dralador.kdds.data.model.MessageEvent;
import com.dralador.kdds.data.model.ProgramAuthenticationBigBean;
import com.dralador.kdds.data.model.live.LiveBean;
import com.dralador.kdds.data.model.live.Phychannel;
import com.dralador.kdds.data.model.live.ReviewBean;
import com.dralador.kdds.data.model.live.ReviewDateBean;
import com.dralador.kdds.data.model.live.ReviewItem;
import com.dralador.kdds.ui.activity.OrderActivity2;
import com.dralador.kdds.ui.activity.user.WeChatLoginActivity;
import com.dralador.kdds.ui.adapter.DateAdapter;
import com.dralador.kdds.ui.adapter.DateReviewAdapter;
import com.dralador.kdds.ui.adapter.ProgramAdapter;
import com.dralador.kdds.ui.adapter.ProgramReviewAdapter;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.BitmapUtil;
import com.dralador.kdds.util.GlideUtils;
import com.dralador.kdds.util.IpUtil;
import com.dralador.kdds.util.LogUtil;
import com.dralador.kdds.util.MediaPlayerFactory2;
import com.dralador.kdds.util.NetSpeed;
import com.dralador.kdds.util.NetSpeedTimer;
import com.dralador.kdds.util.NdkTest;
import com.dralador.kdds.util.SharedPreferencesUtils;
import com.dralador.kdds.util.SystemUtils;
import com.dralador.kdds.util.TimeUtils;
import com.dralador.tracker.QNMediaPlayer;
import com.dralador.tracker.entity.VideoInfo;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own player listener for prepare, error, completion, buffering and size
 * changes. It is also the Handler.Callback that receives NetSpeedTimer's speed text in
 * handleMessage.
 */
public class VODPlayActivity extends AppCompatActivity implements PLOnPreparedListener, PLOnErrorListener, PLOnCompletionListener,
        SurfaceHolder.Callback, PLOnBufferingUpdateListener,
        PLOnVideoSizeChangedListener, Handler.Callback {

    /**
     * Panel states passed to switchPanel and kept in mState. The two TIME variants move through
     * the live timeshift window, and the plain seek variants move inside a stream that reports a
     * duration.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_PAUSE = 1;
    private static final int STATE_REPLAY = 2;
    private static final int STATE_SEEK_RIGHT = 3;
    private static final int STATE_SEEK_LEFT = 4;
    private static final int STATE_SEEK_TIME_RIGHT = 5;
    private static final int STATE_SEEK_TIME_LEFT = 6;

    /**
     * Size of one seek step in milliseconds. Each key repeat of a held left or right moves
     * mTempPosition by 15000 ms in playSeek.
     */
    private static final int STATE_SEEK_MESC = 15000;
    /**
     * Millisecond delays used by the seek logic. The 1 s delay ends a seek after the last key
     * repeat, the 3 s delay is kept back from the end when a seek passes the duration, and the 4 s
     * delay hides the seek overlay.
     */
    private static final int STATE_DELAYED_TIME_5 = 5 * 1000;
    private static final int STATE_DELAYED_TIME_4 = 4 * 1000;
    private static final int STATE_DELAYED_TIME_3 = 3 * 1000;
    private static final int STATE_DELAYED_TIME_2 = 2 * 1000;
    private static final int STATE_DELAYED_TIME_1 = 1 * 1000;
    private static final int STATE_DELAYED_TIME_10 = 10 * 1000;
    private static final int STATE_DELAYED_TIME_20 = 20 * 1000;

    /**
     * Message codes for mHandlerHost. SEEK_END and SEEK_TIME_END arrive 1 s after the last seek
     * step, MEDIA_NONE hides the overlay, PLAYBACK_UPDATE refreshes the position label each
     * second, and WATCH_RECORD_TIME hides the watch-record box.
     */
    private static final int SEEK_END = 1001;
    private static final int MEDIA_NONE = 1002;
    private static final int PLAYBACK_UPDATE = 1003;
    private static final int WATCH_RECORD_TIME = 1004;
    private static final int SEEK_TIME_END = 1005;//进入seek end 状态
    private static final int MEDIA_PAUSE = 2001;
    private static final int POLLING = 3000;
    private static final int RETRY_TIME = 300000;
    /**
     * 7,200,000 ms. This is the width of the timeshift window and the max of timeSeekBar, and an
     * mTempPosition equal to it stands for the live edge.
     */
    private static final int twoHours = 1000 * 60 * 60 * 2;

    /**
     * The URL last given to playVideo. onResume replays it, and an empty value there means nothing
     * has been played yet.
     */
    private String mVideoUrl = "";

    @BindView(R.id.video_view)
    SurfaceView mMediaSurfaceView;
    @BindView(R.id.rl_progress_loading)
    RelativeLayout rlProgressLoading;

    @BindView(R.id.seek_state)
    ImageView mSeekState;
    @BindView(R.id.seek_view)
    RelativeLayout mSeekView;

    @BindView(R.id.pause_image)
    ImageView mPauseImage;
    @BindView(R.id.current_position_time)
    TextView mCurrentPositionTime;
    @BindView(R.id.duration_time)
    TextView mDurationTime;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.seek_bar_panel)
    LinearLayout mSeekBarPanel;
    @BindView(R.id.quit_view)
    LinearLayout mQuitView;
    @BindView(R.id.record_time)
    TextView mRecordTimeView;
    @BindView(R.id.watch_record_container)
    RelativeLayout mWatchRecordContainer;
    @BindView(R.id.play_one)
    RelativeLayout mPlayOne;
    @BindView(R.id.play_two)
    RelativeLayout mPlayTwo;
    @BindView(R.id.play_three)
    RelativeLayout mPlayThree;
    @BindView(R.id.recycler_date)
    VerticalGridView recyclerDate;
    @BindView(R.id.recyclerProgram)
    VerticalGridView recyclerProgram;
    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.review_recyclerProgram)
    VerticalGridView reviewRecyclerProgram;
    @BindView(R.id.review_recycler_date)
    VerticalGridView reviewRecyclerDate;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.ivOrder)
    ImageView ivOrder;

    @BindView(R.id.rlChannelTips)
    RelativeLayout rlChannelTips;
    @BindView(R.id.tvChannelName)
    TextView tvChannelName;
    @BindView(R.id.tvNowProgram)
    TextView tvNowProgram;
    @BindView(R.id.tvNextProgram)
    TextView tvNextProgram;

    @BindView(R.id.intenert_speed)
    TextView intenertSpeed;
    @BindView(R.id.ivLoginSuccessHalf)
    ImageView ivLoginSuccessHalf;

    @BindView(R.id.channel_name)
    TextView channelName;
    @BindView(R.id.rlLoginHalfLive)
    RelativeLayout rlLoginHalfLive;
    @BindView(R.id.rlLoginHalfReview)
    RelativeLayout rlLoginHalfReview;
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.codeImageHalf)
    ImageView codeImageHalf;
    @BindView(R.id.ivLoginSuccess)
    ImageView ivLoginSuccess;
    @BindView(R.id.fullScreenWechatLogin)
    RelativeLayout rlfullScreenWechatLogin;
    @BindView(R.id.rl_invitation)
    RelativeLayout rlInvitation;
    @BindView(R.id.code_image)
    ImageView codeImage;
    @BindView(R.id.tvTimeShift)
    TextView tvTimeShift;

    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ivTips)
    ImageView ivTips;
    @BindView(R.id.tvSeekTime)
    TextView tvSeekTime;

    @BindView(R.id.time_seek_bar)
    SeekBar timeSeekBar;
    @BindView(R.id.time_current_position_time)
    TextView timeCurrentPositionTime;
    @BindView(R.id.time_duration_time)
    TextView timeDurationTime;
    @BindView(R.id.time_seek_bar_panel)
    LinearLayout timeSeekBarPanel;
    @BindView(R.id.time_seek_bottom_panel)
    LinearLayout timeSeekBottomPanel;
    @BindView(R.id.seek_bottom_panel)
    LinearLayout mSeekBottomPanel;


    /**
     * Created by the first playVideo call through MediaPlayerFactory2 and reused after that. It is
     * null before the first authorized URL and after the release in onDestroy or the double-back
     * exit.
     */
    private QNMediaPlayer mMediaPlayer;

    /**
     * Measures network speed once a second after a 1 s delay and posts the text to handleMessage;
     * onDestroy stops it.
     */
    private NetSpeedTimer mNetSpeedTimer;

    private DataLoader loader;

    /**
     * Each composite holds one timer family so that it can be cancelled on its own. onDestroy
     * disposes them.
     */
    private CompositeDisposable tipsDisposable = new CompositeDisposable();
    /**
     * Holds the auto-hide timer of the list panes. Key handlers clear it, replace it and add a
     * fresh timer, which restarts the countdown on every navigation key.
     */
    private CompositeDisposable programDisposable;
    private CompositeDisposable jumpDisposable = new CompositeDisposable();
    private CompositeDisposable orderDisposable = new CompositeDisposable();
    private CompositeDisposable stayDisposable = new CompositeDisposable();
    private CompositeDisposable timeShiftDisposable = new CompositeDisposable();
    private CompositeDisposable tvShowDisposable = new CompositeDisposable();

    private CompositeDisposable channelTipsDisposable = new CompositeDisposable();

    private Context mContext;

    private String parentId;//分类id
    /**
     * Intent id compared with the ids of review programmes to preselect a catch-up entry when the
     * screen opens.
     */
    private String phy_id;
    private String channelId;
    private String videoId;
    /**
     * The channel_id sent to live authorization on resume, timeshift and the first play. It
     * defaults to "1" until a channel is matched or played.
     */
    private String programId = "1";
    private String videoName;
    private String liveId;

    /**
     * Read from the MMKV key "first". A value of 0 shows the guide image once, and onCreate then
     * stores 1.
     */
    private int guideCode;
    /**
     * index is the category row in dateList, and trueIndex is the channel row inside it.
     * reviewIndex is the review date being browsed, while reviewTrueIndex is the date whose
     * programme is playing.
     */
    private int index = 0;
    private int reviewIndex = 0;
    private int trueIndex = 0;
    private int reviewTrueIndex = 0;

    /**
     * Channel row that gets focus again when the review pane goes back to the channel pane.
     */
    private int foucusIndex = 0;

    /**
     * Time of the back press that showed the exit toast. A second press within 2000 ms leaves the
     * screen.
     */
    private long exitTime = 0;

    /**
     * Gates up/down switching and STATE_REPLAY. List picks set it to true, and STATE_REPLAY
     * reloads it from VIP info when it is false.
     */
    private boolean isPay = true;

    /**
     * One of "live", "dianbo" or "review". setVideoUrl sets live, onPrepared turns live into
     * dianbo when the stream reports a positive duration, and setReviewVideoUrl sets review.
     */
    private String trueState = "live";

    private long longTime = 0;//长按时间

    /**
     * Seconds spent on the screen, counted by stayDisposable.
     */
    private long stayTime = 0;

    private DateAdapter mAdapter;
    private ProgramAdapter mAdapter2;

    private DateReviewAdapter mReviewAdapter;
    private ProgramReviewAdapter mReviewAdapter2;

    /**
     * Start of the timeshift window in milliseconds of the day, parsed in dispatchKeyEvent.
     * nowDate and backDate are the texts at the two ends of the time bar.
     */
    private long backSpTime;
    private String nowDate = "";
    private String backDate = "";

    /**
     * Set to twoHours and 0 when a window opens, so the bounds checks against them reduce to
     * mTempPosition >= twoHours and mTempPosition <= 0.
     */
    private int timeShiftPosition;
    private int timeShiftStartPosition;

    /**
     * One row per key of reviewMap, in the map's iteration order. The isCheck flags mark the
     * playing or browsed date.
     */
    private List<ReviewDateBean> reviewDateBeanList = new ArrayList<>();
    private List<ReviewItem.ObjBean> reviewProgramList = new ArrayList<>();

    private String jumpNumber = "";
    /**
     * 1-based position of the playing channel when the channels of all categories are counted in
     * order. For example, categories of 5 and 8 channels put the 2nd channel of the second
     * category at 7.
     */
    private int programIndex = 1;
    private int reviewProgramIndex = 0;

    private String uuid;

    private boolean isCompletion = false;
    /**
     * The last state passed to switchPanel.
     */
    private int mState = STATE_NONE;
    /**
     * Position in milliseconds that seeking works on. For a stream seek it is the position inside
     * the stream; in timeshift it is the offset from the window start, where twoHours means live.
     */
    private int mTempPosition = 0;
    /**
     * When true, the next stream seek step reads the real player position first. SEEK_END sets it
     * back to true after each hold.
     */
    private boolean isFirstSeek = true;
    /**
     * True while playing at the live edge with no timeshift. A held left key opens a new window
     * only in this state, and the timeshift ticker and SEEK_TIME_END set it back once
     * mTempPosition reaches twoHours.
     */
    private boolean isLiveBackSeek = true;
    /**
     * Channel categories from the server. Each entry has a phychannel list and an isCheck flag for
     * the category of the playing channel.
     */
    private List<LiveBean.phychannelList> dateList = new ArrayList<>();
    /**
     * The plain channel URL (play_uri) or the last review URL. Timeshift URLs are built from it by
     * replacing "/live/" with "/timeshift/" and appending a starttime query.
     */
    private String originalUrl = "";

    private boolean isRecomend = false;
    /**
     * Pause flag set by the pause panel and by network loss. onPrepared pauses instead of starting
     * while it is set, and the timeshift code skips its requests.
     */
    private boolean isPause = false;
    /**
     * True until playVideo first runs; onResume does nothing before that.
     */
    private boolean isFirst = true;

    /**
     * Largest channel_id parsed as an int. It is the upper bound for stepping up through channels.
     */
    private int totalProgram = 0;

    private MMKV kv;

    private SurfaceHolder mHolder;

    private boolean isExit = false;
    /**
     * Playback position saved on network loss, used by the type-6 resume to seek back.
     */
    long current = 1;

    /**
     * Maps a date name to that date's catch-up programmes. It is replaced by each successful
     * review load.
     */
    private Map<String, List<ReviewItem.ObjBean>> reviewMap;
    /**
     * onPause stops the player only while this is true. Failed authorization sets it to false
     * before showing login, order or invitation screens, and onResume sets it to true again.
     */
    private boolean isHome = true;
    /**
     * Row whose authorization failed. It is retried after a login poll succeeds or on a type-7
     * event.
     */
    private int temporaryPos = 1;
    /**
     * Main-thread handler for login polling. Message 3000 (the same value as POLLING) runs
     * getOpenId, which posts it again after 1 s until login succeeds. Closing a login panel
     * removes the pending message to stop the loop.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3000) {
                getOpenId();
            }
        }
    };
    /**
     * Set to true by up/down in full screen. It decides whether a failed authorization opens the
     * full-screen or the half login panel, and which success image getOpenId shows.
     */
    private Boolean is_fullScreen = false;
    /**
     * Set to false when a center press enlarges the half login panel to full screen. Back then
     * returns to the half panel instead of finishing.
     */
    private Boolean backFinish=true;

    /**
     * Result of the initial search for phy_id among the review programmes. When true, the review
     * pane is shown instead of the channel list.
     */
    private boolean isInReview = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live_play);
        ButterKnife.bind(this);
        mContext = this;

        // Keeps the display on for as long as this window is shown, not only while the video
        // plays.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        loader = new DataLoader();
        kv = MMKV.defaultMMKV();

        // The handler uses this activity as its callback, so NetSpeedTimer's messages land in
        // handleMessage.
        Handler handler = new Handler(this);
        mNetSpeedTimer = new NetSpeedTimer(this, new NetSpeed(), handler)
                .setDelayTime(1000)
                .setPeriodTime(1000);

        mNetSpeedTimer.startSpeedTimer();

        // Extras from the launcher: the review programme id, the stream URL, and the category and
        // channel ids used to preselect a row. parentId and liveId are read with equals later, so
        // they must be present.
        phy_id = getIntent().getStringExtra("program_element_id");
        mVideoUrl = getIntent().getStringExtra("program_element_url");
        parentId = getIntent().getStringExtra("program_element_parent_id");
        liveId = getIntent().getStringExtra("program_element_live_id");

        // Serves as the base for timeshift URLs until a channel is authorized and setVideoUrl
        // replaces it.
        originalUrl = mVideoUrl;

        guideCode = kv.decodeInt("first", 0);

        // Registers for surface events so that surfaceCreated can bind a player that already
        // exists.
        mHolder = mMediaSurfaceView.getHolder();
        mHolder.addCallback(this);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        initView();

        programDisposable = new CompositeDisposable();

        mAdapter = new DateAdapter(mContext);
        recyclerDate.setAdapter(mAdapter);
        mAdapter2 = new ProgramAdapter(mContext);
        recyclerProgram.setAdapter(mAdapter2);

        mReviewAdapter = new DateReviewAdapter(mContext);
        reviewRecyclerDate.setAdapter(mReviewAdapter);
        mReviewAdapter2 = new ProgramReviewAdapter(mContext);
        reviewRecyclerProgram.setAdapter(mReviewAdapter2);

        // Focusing a category row makes it the only checked one and swaps the channel column to
        // that category's list. Both adapters are notified 500 ms later.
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
                    @Override
                    public void run() {
                        mAdapter.notifyDataSetChanged();
                        mAdapter2.notifyDataSetChanged();
                    }
                }, 500);
            }
        });

        // Focusing a review date shows that date's programmes. reviewMap must already hold a map
        // loaded by getReview or onCreate, because the name lookup goes through it.
        mReviewAdapter.setDateCallback(new DateReviewAdapter.DateCallback() {
            @Override
            public void refreshRight(int pos) {
                reviewIndex = pos;
                mReviewAdapter2.setData(reviewMap.get(reviewDateBeanList.get(pos).name));
                for (int i = 0; i < reviewDateBeanList.size(); i++) {
                    reviewDateBeanList.get(i).isCheck = false;
                }
                reviewDateBeanList.get(reviewIndex).isCheck = true;
                mReviewAdapter.setData(reviewDateBeanList);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mReviewAdapter.notifyDataSetChanged();
                        mReviewAdapter2.notifyDataSetChanged();
                    }
                }, 500);
            }
        });

        // pos is the row in the channel column, which shows the focused category, so index is
        // taken from the date adapter's focus before playing. Negative rows and offline clicks do
        // not play.
        mAdapter2.setProgramCallback(new ProgramAdapter.DateCallback() {
            @Override
            public void changeUrl(int pos) {
                if (pos >= 0) {
                    if (!SystemUtils.isNetworkConnected()) {
                        Toast.makeText(App.getInstance(), "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                    } else {
                        isPay = true;
                        if (timeShiftDisposable != null) timeShiftDisposable.dispose();
                        // Any running timeshift ticker was disposed just above, so the new channel
                        // starts at the live edge.
                        index = mAdapter.getFocPos();
                        mSeekView.setVisibility(View.GONE);
                        mSeekBottomPanel.setVisibility(View.VISIBLE);
                        timeSeekBottomPanel.setVisibility(View.GONE);
                        setVideoUrl(pos, dateList.get(index).phychannel, "1");
                    }
                }
            }

            @Override
            public void showInvitation() {
                showInvition();
            }
        });

        mReviewAdapter2.setProgramCallback(new ProgramReviewAdapter.DateCallback() {
            @Override
            public void changeUrl(int pos) {
                // setReviewVideoUrl reads the entry at pos - 1, so the 0-based row is turned into
                // a 1-based position. For example, row 0 becomes 1 and plays entry 0.
                int finalPos = pos + 1;
                if (SystemUtils.isNetworkConnected()) {
                    // The guard checks the date that is playing (reviewTrueIndex), not the browsed
                    // one, and returns silently when it has no programmes.
                    if (reviewDateBeanList == null || reviewDateBeanList.size() <= 0 || reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name) == null || reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size() <= 0) {
                        return;
                    }
                    if (pos >= 0) {
                        isPay = true;
                        if (timeShiftDisposable != null) timeShiftDisposable.dispose();
                        reviewIndex = mReviewAdapter.getFocPos();
                        mSeekBottomPanel.setVisibility(View.VISIBLE);
                        timeSeekBottomPanel.setVisibility(View.GONE);
                        // The browsed date's list replaces reviewProgramList; the 1 s timer reads
                        // this list.
                        reviewProgramList = reviewMap.get(reviewDateBeanList.get(reviewIndex).name);
                        // Playback is requested 1 s after the click, from the list of the browsed
                        // date.
                        Observable.timer(1, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        setReviewVideoUrl(finalPos, reviewProgramList);
                                    }
                                });
                    }
                } else {
                    Toast.makeText(App.getInstance(), "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void showInvitation() {
                showInvition();
            }
        });

        // Starts the auto-hide countdown of the list panes.
        programDisposable.add(getProgramDisposable());

        // Counts one second per tick into stayTime until onDestroy disposes it.
        stayDisposable.add(Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        stayTime = stayTime + 1;
                    }
                })
        );

        // Loads the live categories for the current open id and converts them to LiveBean. One
        // pass then finds the requested channel, its review list and the largest channel id, and
        // the URL request follows.
        loader.blocksVodsTvNew("live", AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<LiveBeanNew>() {
            @Override
            public void onDataLoaded(LiveBeanNew liveNew) {
                LiveBean live = LiveBean.from(liveNew);
                if (live != null && live.data != null) {
                    // First run only, which MMKV key "first" records. The guide image is shown,
                    // and a 5 s interval hides it on its first tick by disposing its own
                    // composite.
                    if (guideCode == 0) {
                        if (live.data.operation != null) {
                            ivTips.setVisibility(View.VISIBLE);
                            GlideUtils.loadImage(live.data.operation, mContext, ivTips, R.drawable.bg_loading_type_two);
                        }
                        tipsDisposable.add(Observable.interval(5, 5, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) {
                                        tipsDisposable.dispose();
                                        ivTips.setVisibility(View.GONE);
                                    }
                                })
                        );
                        kv.encode("first", 1);
                    }
                    dateList = live.data.phychannelList;
                    for (int i = 0; i < dateList.size(); i++) {
                        for (int j = 0; j < dateList.get(i).phychannel.size(); j++) {
                            // Tracks the largest channel_id as an int. For example, ids "3", "12"
                            // and "7" leave totalProgram at 12. Each id must parse as an integer.
                            if (dateList.get(i).phychannel != null && dateList.get(i).phychannel.size() > 0
                                    && Integer.parseInt(dateList.get(i).phychannel.get(j).channel_id) > totalProgram) {
                                totalProgram = Integer.parseInt(dateList.get(i).phychannel.get(j).channel_id);
                            }

                            // Matching both the category id and the channel id fixes index,
                            // trueIndex and programId, checks the row and shows that category in
                            // the channel column.
                            if (parentId.equals(dateList.get(i).id)
                                    && liveId.equals(dateList.get(i).phychannel.get(j).id)) {
                                index = i;
                                dateList.get(i).isCheck = true;
                                trueIndex = j;
                                programId = dateList.get(index).phychannel.get(j).channel_id;
                                dateList.get(index).phychannel.get(j).isCheck = true;
                                mAdapter.setData(dateList);
                                mAdapter.notifyDataSetChanged();
                                mAdapter2.setData(dateList.get(index).phychannel);
                                mAdapter2.notifyDataSetChanged();
                                // Loads the catch-up list of the matched channel. A non-empty
                                // response rebuilds the date rows, shows the first date, then
                                // searches every date for phy_id to open the review pane at that
                                // programme.
                                loader.getReview(dateList.get(index).phychannel.get(j).channel_id, new AsyncDataLoadListener<ReviewBean>() {
                                    @Override
                                    public void onDataLoaded(ReviewBean reviewBean) {
                                        if ((reviewBean.data == null) || reviewBean.data.size() <= 0) {
                                            return;
                                        } else {
                                            reviewIndex = 0;
                                            reviewProgramIndex = 0;
                                            reviewRecyclerDate.clearFocus();
                                            reviewRecyclerProgram.clearFocus();
                                            foucusIndex = trueIndex;
                                            reviewMap = reviewBean.data;
                                            reviewDateBeanList.clear();
                                            reviewTrueIndex = reviewIndex;
                                            // Date rows follow the key order of the returned map,
                                            // and all of them start unchecked.
                                            for (String key : reviewMap.keySet()) {
                                                reviewDateBeanList.add(new ReviewDateBean(key));
                                            }
                                            for (int i = 0; i < reviewDateBeanList.size(); i++) {
                                                reviewDateBeanList.get(i).isCheck = false;
                                            }
                                            mReviewAdapter.setData(reviewDateBeanList);
                                            mReviewAdapter.notifyDataSetChanged();

                                            if (reviewDateBeanList.size() > 0) {
                                                reviewProgramList = reviewMap.get(reviewDateBeanList.get(0).name);

                                                mReviewAdapter2.setData(reviewProgramList);
                                                mReviewAdapter2.notifyDataSetChanged();

                                                // find the date and program matching the requested id
                                                for (int i = 0; i < reviewDateBeanList.size(); i++) {
                                                    // The inner loop walks one date's programmes. The
                                                    // break leaves only this loop, so later dates are
                                                    // still scanned.
                                                    for (int k = 0; k < reviewMap.get(reviewDateBeanList.get(i).name).size(); k++) {
                                                        if (reviewMap.get(reviewDateBeanList.get(i).name).get(k).id.equals(phy_id)) {
                                                            reviewIndex = i;
                                                            reviewDateBeanList.get(reviewIndex).isCheck = true;
                                                            mReviewAdapter.setFoucus(reviewIndex);
                                                            mReviewAdapter.setData(reviewDateBeanList);
                                                            mReviewAdapter.notifyDataSetChanged();
                                                            reviewProgramList = reviewMap.get(reviewDateBeanList.get(i).name);
                                                            reviewTrueIndex = i;
                                                            reviewProgramIndex = k;
                                                            videoId = reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).get(reviewProgramIndex).id;
                                                            reviewProgramList.get(k).isCheck = true;
                                                            mReviewAdapter2.setData(reviewProgramList);
                                                            mReviewAdapter2.notifyDataSetChanged();
                                                            isInReview = true;
                                                            llRv.setVisibility(View.GONE);
                                                            llRvReview.setVisibility(View.VISIBLE);
                                                            reviewRecyclerProgram.requestFocus();
                                                            reviewRecyclerProgram.scrollToPosition(reviewProgramIndex);
                                                            break;
                                                        } else {
                                                            isInReview = false;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                    // Chooses the pane from isInReview as it stands when this line runs. The
                    // review callback above also switches the panes itself when it finds phy_id.
                    if (isInReview) {
                        llRv.setVisibility(View.GONE);
                        llRvReview.setVisibility(View.VISIBLE);
                        reviewRecyclerProgram.requestFocus();
                        reviewRecyclerProgram.scrollToPosition(reviewTrueIndex);
                    } else {
                        llRv.setVisibility(View.VISIBLE);
                        recyclerProgram.requestFocus();
                        recyclerProgram.scrollToPosition(trueIndex + 1);
                    }

                    // First playback asks for programId's live rights. code == 0 means
                    // playback is allowed, and url carries the encrypted real URL.
                    loader.programAuthenticationBig(programId, AcKeeper.getOpenId(mContext).isEmpty() ? "0" : AcKeeper.getOpenId(mContext), "Live", "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                        @Override
                        public void onDataLoaded(ProgramAuthenticationBigBean urlBean) {
                            if (urlBean.data.code == 0) {
                                mVideoUrl = NdkTest.decrypt(urlBean.data.url);
                                playVideo(mVideoUrl, videoId, videoName);
                            } else {
                                // When playback is refused, the login screen opens for result
                                // 10000 if no user is logged in, and otherwise the order screen
                                // opens with type "1". isHome is set to false first, so onPause
                                // does not stop the player.
                                isHome = false;
                                if (!AcKeeper.isLogin(mContext)) {
                                    startActivityForResult(new Intent(mContext, WeChatLoginActivity.class), 10000);
                                } else {
                                    Intent intent = new Intent(mContext, OrderActivity2.class);
                                    intent.putExtra("type", "1");
                                    startActivity(intent);
                                }
                            }
                        }
                    });

                }
            }
        });

        // Reports a page visit tagged "HOME" to the tracker.
        TrackerLoader.userPageAccess(this,"HOME");

        timeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label shows clock time, the window start backSpTime plus the bar's progress,
                // both in milliseconds.
                tvSeekTime.setText(TimeUtils.formatSpTime(progress + backSpTime));
                // keep the time label centred above the thumb
                float left = tvSeekTime.getWidth();
                float position = seekBar.getLeft();
                float maxPro = Math.abs(seekBar.getMax());
                float px2 = SystemUtils.dp2px(VODPlayActivity.this, 15);
                // Places the label over the thumb. With a label width of 100, a bar left of 40,
                // px2 of 15, a bar width of 1000, a max of 7,200,000 and a progress of 3,600,000,
                // the result is 40 - 50 + 15 + 970 / 7,200,000 × 3,600,000 = 490.
                float tvPos = position - left / 2 + px2 + (seekBar.getWidth() - 2 * px2) / maxPro * progress;
                tvSeekTime.setX(tvPos);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void initView() {
        // Scales the progress_button drawable to the x73 by y73 dimensions and uses it as the
        // stream seek bar's thumb.
        BitmapDrawable bitmapDrawable = BitmapUtil.getSeekThumbDrawable(this, R.drawable.progress_button, getResources().getDimensionPixelOffset(R.dimen.x73), getResources().getDimensionPixelOffset(R.dimen.y73));
        mSeekBar.setThumb(bitmapDrawable);
    }

    /**
     * Runs each second during timeshift. While playing, it moves mTempPosition forward by 1000 ms
     * so that it tracks the position inside the window; while paused or stopped, it only refreshes
     * the label.
     */
    private Disposable getTimeShiftDisposable() {
        return Observable.interval(1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // Returning here leaves mTempPosition unchanged, so a pause keeps the
                        // window offset where it was.
                        if (mMediaPlayer == null || isPause || !mMediaPlayer.isPlaying()) {
                            tvSeekTime.setText(TimeUtils.formatSpTime(mTempPosition + backSpTime));
                            return;
                        }
                        mTempPosition = mTempPosition + 1000;
                        if (timeSeekBottomPanel.getVisibility() == View.VISIBLE) {
                            timeSeekBar.setProgress(mTempPosition);
                            tvSeekTime.setText(TimeUtils.formatSpTime(mTempPosition + backSpTime));
                        }
                        // isLiveBackSeek becomes true once the offset reaches twoHours, so the
                        // next held left key opens a new window.
                        isLiveBackSeek = mTempPosition < twoHours ? false : true;
                        // With a start of 0 and an end of twoHours, this fires when playback
                        // catches up with live. The plain live URL for programId is then
                        // authorized and played, and the ticker stops itself.
                        if ((timeShiftStartPosition + mTempPosition) >= timeShiftPosition) {
                            mVideoUrl = originalUrl;
                            mSeekBottomPanel.setVisibility(View.VISIBLE);
                            timeSeekBottomPanel.setVisibility(View.GONE);
                            loader.programAuthenticationBig(programId, AcKeeper.getOpenId(mContext).isEmpty() ? "0" : AcKeeper.getOpenId(mContext), "Live", "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                                @Override
                                public void onDataLoaded(ProgramAuthenticationBigBean urlBean) {
                                    if (urlBean.data.code == 0) {
                                        rlLoginHalfLive.setVisibility(View.GONE);
                                        rlInvitation.setVisibility(View.GONE);
                                        if (mHandler != null)
                                            mHandler.removeMessages(3000);
                                        mVideoUrl = NdkTest.decrypt(urlBean.data.url);
                                        playVideo(mVideoUrl, videoId, videoName);
                                    } else {
                                        isHome = false;
                                        if (!AcKeeper.isLogin(mContext)) {
                                            showLogin();
                                        } else {
                                            showInvition();
                                        }
                                    }
                                }
                            });
                            // A disposed composite disposes anything added later, which is why
                            // SEEK_TIME_END creates a new one before adding a ticker.
                            timeShiftDisposable.dispose();
                            timeShiftDisposable.clear();
                            isLiveBackSeek = true;
                        }
                    }
                });
    }

    /**
     * First tick after 12 s, then every 5 s. A tick with neither the invitation panel nor the half
     * login panel visible hides both list panes, clears their focus and disposes the current
     * programDisposable, which stops the timer. While one of those panels is shown it keeps
     * ticking.
     */
    private Disposable getProgramDisposable() {
        return Observable.interval(12, 5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // The field is read at tick time, so after a key handler replaces the
                        // composite, this timer still disposes the composite that holds it.
                        if (rlInvitation.getVisibility() == View.GONE && rlLoginHalfLive.getVisibility() == View.GONE) {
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
     * Clears isCheck on every category, channel and review programme so that the caller can mark
     * exactly the one that plays. With an empty date list the review part does nothing. Otherwise
     * reviewMap must hold every name in reviewDateBeanList.
     */
    private void clearCheck() {
        for (int i = 0; i < dateList.size(); i++) {
            dateList.get(i).isCheck = false;
            for (int j = 0; j < dateList.get(i).phychannel.size(); j++) {
                dateList.get(i).phychannel.get(j).isCheck = false;
            }
        }
        if (reviewDateBeanList != null) {
            for (int l = 0; l < reviewDateBeanList.size(); l++) {
                for (int m = 0; m < reviewMap.get(reviewDateBeanList.get(l).name).size(); m++) {
                    reviewMap.get(reviewDateBeanList.get(l).name).get(m).isCheck = false;
                }
            }
        }
    }


    /**
     * Creates the player on the first call through MediaPlayerFactory2, with a tracker tagged
     * "lvpl" for live and "vopl" otherwise. Later calls reset the tracker on the same instance.
     * Listeners and the surface are then bound and an async prepare starts, and onPrepared starts
     * playback. Exceptions are only printed.
     */
    private void playVideo(String videoUrl, String videoId, String name) {
        LogUtil.e(videoUrl + "");
        isPause = false;
        mHolder = mMediaSurfaceView.getHolder();
        mHolder.addCallback(this);
        // A null URL becomes an empty string before it reaches the tracker info or setDataSource.
        videoUrl = videoUrl == null ? "" : videoUrl;
        try {
            VideoInfo videoInfo = MediaPlayerFactory2.getVideoInfo(videoId,name,name,videoUrl);
            if (mMediaPlayer == null) {
                mMediaPlayer = MediaPlayerFactory2.getInstance(this, MediaPlayerFactory2.getTrackerInfo(this,videoInfo,trueState.equals("live")? "lvpl":"vopl"));
            } else {
                VideoInfo videoInfo1 = MediaPlayerFactory2.getVideoInfo(videoId,name,name,videoUrl==null?"":videoUrl);
                mMediaPlayer.resetVideoTracker(this,trueState.equals("live")? "lvpl":"vopl",videoInfo1);
            }
            mMediaPlayer.setDataSource(videoUrl == null ? "" : videoUrl);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnInfoListener(onInfoToPlayStateListener);
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setDisplay(mMediaSurfaceView.getHolder());
            // Preparation finishes asynchronously, and onPrepared starts or pauses playback and
            // fills the seek bar.
            mMediaPlayer.prepareAsync();
            // Until onPrepared reports the duration, the bar and the labels show zero.
            mSeekBar.setMax(0);
            mSeekBar.setProgress(0);
            mCurrentPositionTime.setText("00:00:00");
            mDurationTime.setText("00:00:00");
            channelName.setText(name);
            rlProgressLoading.setVisibility(View.VISIBLE);
            mSeekView.setVisibility(View.GONE);
            // After this, onResume may replay mVideoUrl.
            isFirst = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBufferingUpdate(int percentage) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Rebinds the display when the surface is recreated. Before the first playVideo the player
        // is null, and playVideo binds the surface itself.
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(surfaceHolder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }

    @Override
    protected void onDestroy() {
        // Posts a type-1 MessageEvent on the EventBus before teardown, then stops login polling.
        EventBus.getDefault().post(new MessageEvent(1));
        mHandler.removeMessages(3000);
        super.onDestroy();
        if (mMediaPlayer != null) {
            // Release goes through the factory, and the field is cleared so that later callbacks
            // see no player.
            MediaPlayerFactory2.release();
            mMediaPlayer = null;
        }
        mHandlerHost.removeMessages(SEEK_END);
        mHandlerHost.removeMessages(MEDIA_NONE);
        mHandlerHost.removeMessages(PLAYBACK_UPDATE);
        mHandlerHost.removeMessages(WATCH_RECORD_TIME);
        if (tipsDisposable != null) tipsDisposable.dispose();
        if (programDisposable != null) programDisposable.dispose();
        if (jumpDisposable != null) jumpDisposable.dispose();
        if (orderDisposable != null) orderDisposable.dispose();
        if (stayDisposable != null) stayDisposable.dispose();
        if (timeShiftDisposable != null) timeShiftDisposable.dispose();
        if (tvShowDisposable != null) tvShowDisposable.dispose();
        if (mNetSpeedTimer != null) {
            mNetSpeedTimer.stopSpeedTimer();
        }
    }

    /**
     * Auto-advance. The review state takes the review branch: the next programme of the playing
     * date, 1 s later. Live and dianbo move to the next channel.
     */
    @Override
    public void onCompletion() {
        // In review state, the next programme of the playing date plays after 1 s. An empty date
        // list ends the completion here.
        if (trueState.equals("review")) {
            if (reviewDateBeanList == null || reviewDateBeanList.size() <= 0) {
                return;
            }
            // The index moves first; setReviewVideoUrl gets it plus 1 because it reads pos - 1.
            // For example, finishing entry 3 of 10 moves the index to 4, calls with 5 and plays
            // entry 4.
            reviewProgramIndex++;
            // With a non-empty list, the next entry plays only while the index is inside the list.
            // The else branch runs when the list is empty: it steps the index back and authorizes
            // programId as Review for another play.
            if (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size() > 0) {
                if (reviewProgramIndex < reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size()) {
                    Observable.timer(1, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    if ((reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name) == null) || reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size() <= 0) {
                                        Toast.makeText(mContext, "当前无该回放", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    setReviewVideoUrl(reviewProgramIndex + 1, reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));
                                }
                            });
                }
            } else {
                reviewProgramIndex--;

                loader.programAuthenticationBig(programId, AcKeeper.getOpenId(mContext).isEmpty() ? "0" : AcKeeper.getOpenId(mContext), trueState.equals("live") ? "Live" : "Review", "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                    @Override
                    public void onDataLoaded(ProgramAuthenticationBigBean urlBean) {
                        if (urlBean.data.code == 0) {
                            rlLoginHalfLive.setVisibility(View.GONE);
                            rlInvitation.setVisibility(View.GONE);
                            if (mHandler != null)
                                mHandler.removeMessages(3000);
                            mVideoUrl = NdkTest.decrypt(urlBean.data.url);
                            playVideo(mVideoUrl, videoId, videoName);
                        } else {
                            isHome = false;
                            if (!AcKeeper.isLogin(mContext)) {
                                showLogin();
                            } else {
                                showInvition();
                            }
                        }
                    }
                });
            }
            return;
        }
        // Live and dianbo advance programIndex and map it back to a category and row. With
        // categories of 5 and 8 channels, programIndex 6 finds that the first category holds 5 <
        // 6, then at i = 1 the total 13 >= 6 gives index 1 and trueIndex 6 - 5 - 1 = 0.
        if (trueState.equals("live") || trueState.equals("dianbo")) {
            programIndex++;
            // Inside the channel count, the next channel plays after 1 s; setVideoUrl recomputes
            // programIndex from index and pos when it succeeds.
            if (programIndex >= 0 && programIndex <= channelCount()) {
                int totals = dateList.get(0).phychannel.size();
                if (totals < programIndex) {
                    trueIndex = programIndex - totals;
                    // The loop adds each category's size to totals until it covers programIndex.
                    // With sizes 5, 8 and 4 and programIndex 15: at i = 1 the total 13 < 15, so
                    // totals becomes 13; at i = 2 the total 17 >= 15 gives index 2 and trueIndex
                    // 15 - 13 - 1 = 1.
                    for (int i = 1; i < dateList.size(); i++) {
                        int temp = totals + dateList.get(i).phychannel.size();
                        if (temp >= programIndex) {
                            index = i;
                            trueIndex = programIndex - totals - 1;
                            Observable.timer(1, TimeUnit.SECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            setVideoUrl(trueIndex, dateList.get(index).phychannel, "1");
                                        }
                                    });
                            return;
                        } else {
                            index = i;
                            totals = totals + dateList.get(i).phychannel.size();
                            trueIndex = programIndex - totals;
                        }
                    }
                    return;
                } else {
                    // The position is still in the first category: programIndex 3 gives row 2.
                    index = 0;
                    trueIndex = programIndex - 1;
                    Observable.timer(1, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    setVideoUrl(trueIndex, dateList.get(index).phychannel, "1");
                                }
                            });
                }
            } else {
                // Past the channel count, playback wraps to the first channel of the first
                // category.
                if (dateList != null && dateList.size() > 0) {
                    // Wrapping to row 0 does not reset programIndex here. setVideoUrl sets it to 1
                    // on success.
                    index = 0;
                    setVideoUrl(0, dateList.get(index).phychannel, "1");
                }
            }
        }

    }

    @Override
    public boolean onError(int what) {
        // Any error hides the loading view, and only what == -1 shows a toast. True is returned
        // for every code.
        rlProgressLoading.setVisibility(View.GONE);
        if (what == -1) {
            Toast.makeText(App.getInstance().getApplicationContext(), "播放错误", Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    @Override
    public void onPrepared(int what) {
        // If isPause was set while preparing, the player is held paused. Otherwise playback
        // starts, and the seek bar is filled from the current position and duration.
        rlProgressLoading.setVisibility(View.GONE);
        if (isPause) {
            mMediaPlayer.pause();
        } else {
            mMediaPlayer.start();
            // Only a live state is reclassified. A positive duration turns it into dianbo, so held
            // left and right then seek inside the stream instead of opening timeshift.
            if (trueState.equals("live")) {
                if ((int) mMediaPlayer.getDuration() > 0) {
                    trueState = "dianbo";
                } else {
                    trueState = "live";
                }
            }
            refreshSeekBar((int) mMediaPlayer.getCurrentPosition());
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // net speed update from NetSpeedTimer
        if (msg.what == 101010) {
            // msg.obj carries the formatted speed text from NetSpeedTimer.
            String netSpeedText = (String) msg.obj;
            intenertSpeed.setText(netSpeedText);
        }
        // Returning false lets the Handler's own handleMessage run too, which for a plain Handler
        // does nothing.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in steps that run one after another, so one press can close a panel and
        // also reach the exit step. The steps are: the full-screen login, the half login or
        // invitation panel, then either the exit toast or closing a list pane.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // After a center press enlarged the login, back returns to the half panel and restarts
            // its QR request. Otherwise back finishes the screen.
            if(rlfullScreenWechatLogin.getVisibility()==View.VISIBLE){
                if (backFinish){
                    finish();
                }else {
                    backFinish=true;
                    showLogin();
                }
            }
            if (rlLoginHalfLive.getVisibility() == View.VISIBLE) {
                rlLoginHalfLive.setVisibility(View.GONE);
                if (mHandler != null)
                    mHandler.removeMessages(3000);
            } else if (rlInvitation.getVisibility() == View.VISIBLE) {
                rlInvitation.setVisibility(View.GONE);
            }
            // With no list pane showing, a first press shows a toast. A second press within 2000
            // ms stops polling, releases the player and finishes. Presses at t and t+1500 exit;
            // presses at t and t+2500 show the toast again.
            if (llRv.getVisibility() == View.GONE && llRvReview.getVisibility() == View.GONE) {
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    Toast.makeText(mContext, "再按一次返回首页", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    if (mHandler != null)
                        mHandler.removeMessages(3000);
                    MediaPlayerFactory2.release();
                    mMediaPlayer = null;
                    isExit = true;
                    finish();
                }
            } else {
                // With a pane showing, the review pane steps back to the channel pane and the
                // channel pane closes. The auto-hide countdown restarts.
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
            }

            return true;
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // In the channel pane, down on the last row of a category moves to the next
                // category and scrolls to its top. On the last category nothing changes here. Each
                // down restarts the auto-hide countdown.
                if (llRv.getVisibility() == View.VISIBLE) {
                    // The channel column must be showing dateList at index for this size check to
                    // find the last row.
                    if ((mAdapter2.getFocPos() == dateList.get(index).phychannel.size() - 1)
                            && (mAdapter.getFocPos() < dateList.size() - 1)) {
                        index = mAdapter.getFocPos() + 1;
                        mAdapter.setFocus(index);
                        for (int i = 0; i < dateList.size(); i++) {
                            dateList.get(i).isCheck = false;
                        }
                        dateList.get(index).isCheck = true;
                        mAdapter2.setData(dateList.get(index).phychannel);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.notifyDataSetChanged();
                                mAdapter2.notifyDataSetChanged();
                            }
                        }, 100);
                        // Scrolls the new category's channel list back to its first row.
                        recyclerProgram.scrollToPosition(0);
                    }
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    programDisposable.add(getProgramDisposable());
                } else if (llRvReview.getVisibility() == View.VISIBLE) {
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    programDisposable.add(getProgramDisposable());
                } else {
                    // In full screen, down plays the next channel (live or dianbo) or the next
                    // catch-up programme. It needs a network and isPay; offline it does nothing
                    // here.
                    is_fullScreen = true;
                    if (SystemUtils.isNetworkConnected()) {
                        if (isPay) {
                            if (index >= 0) {
                                // This uses the same programIndex arithmetic as onCompletion, and
                                // returns false after scheduling the play.
                                if (trueState.equals("live") || trueState.equals("dianbo")) {
                                    programIndex++;
                                    if (programIndex >= 0 && programIndex <= channelCount()) {
                                        int totals = dateList.get(0).phychannel.size();
                                        if (totals < programIndex) {
                                            trueIndex = programIndex - totals;
                                            for (int i = 1; i < dateList.size(); i++) {
                                                int temp = totals + dateList.get(i).phychannel.size();
                                                if (temp >= programIndex) {
                                                    index = i;
                                                    trueIndex = programIndex - totals - 1;
                                                    Observable.timer(1, TimeUnit.SECONDS)
                                                            .subscribeOn(Schedulers.io())
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe(new Consumer<Long>() {
                                                                @Override
                                                                public void accept(Long aLong) throws Exception {
                                                                    setVideoUrl(trueIndex, dateList.get(index).phychannel, "1");
                                                                }
                                                            });
                                                    return false;
                                                } else {
                                                    index = i;
                                                    totals = totals + dateList.get(i).phychannel.size();
                                                    trueIndex = programIndex - totals;
                                                }
                                            }
                                            return false;
                                        } else {
                                            index = 0;
                                            trueIndex = programIndex - 1;
                                            Observable.timer(1, TimeUnit.SECONDS)
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Consumer<Long>() {
                                                        @Override
                                                        public void accept(Long aLong) throws Exception {
                                                            setVideoUrl(trueIndex, dateList.get(index).phychannel, "1");
                                                        }
                                                    });
                                        }
                                    } else {
                                        if (dateList == null || dateList.size() <= 0) {
                                            return false;
                                        }
                                        index = 0;
                                        setVideoUrl(0, dateList.get(index).phychannel, "1");
                                    }
                                }
                            } else {
                                // In review, the next programme of the playing date plays after 1
                                // s. On the last programme, the index is stepped back and a toast
                                // is shown.
                                if (reviewDateBeanList == null || reviewDateBeanList.size() <= 0) {
                                    return false;
                                }
                                reviewProgramIndex++;
                                if (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size() > 0) {
                                    if (reviewProgramIndex < reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size()) {
                                        Observable.timer(1, TimeUnit.SECONDS)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Consumer<Long>() {
                                                    @Override
                                                    public void accept(Long aLong) throws Exception {
                                                        if ((reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name) == null) || reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size() <= 0) {
                                                            Toast.makeText(mContext, "当前无该回放", Toast.LENGTH_SHORT).show();
                                                            return;
                                                        }
                                                        setReviewVideoUrl(reviewProgramIndex + 1, reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));
                                                    }
                                                });

                                    } else {
                                        reviewProgramIndex--;
                                        Toast.makeText(mContext, "当前已是这天最后一个回看", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    reviewProgramIndex--;
                                    Toast.makeText(mContext, "当前已是这天最后一个回看", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(mContext, "请购买套餐包", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                return false;

            case KeyEvent.KEYCODE_DPAD_UP:
                if (llRv.getVisibility() == View.VISIBLE) {
                    // Moving up from a row whose channel-adapter view type is 0, when an earlier
                    // category exists, switches to that category. After 100 ms the channel column
                    // scrolls to its end.
                    if ((mAdapter2.getItemViewType(mAdapter2.getFocPos()) == 0) && (mAdapter.getFocPos() > 0)) {
                        index = mAdapter.getFocPos() - 1;
                        mAdapter.setFocus(index);
                        for (int i = 0; i < dateList.size(); i++) {
                            dateList.get(i).isCheck = false;
                        }
                        dateList.get(index).isCheck = true;
                        mAdapter2.setData(dateList.get(index).phychannel);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.notifyDataSetChanged();
                                mAdapter2.notifyDataSetChanged();
                                recyclerProgram.scrollToPosition(dateList.get(index).phychannel.size());
                            }
                        }, 100);

                    }
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    programDisposable.add(getProgramDisposable());
                } else if (llRvReview.getVisibility() == View.VISIBLE) {
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    programDisposable.add(getProgramDisposable());
                } else {
                    is_fullScreen = true;
                    if (SystemUtils.isNetworkConnected()) {
                        if (isPay) {
                            // Up plays the previous channel. The loop finds the first category
                            // whose running count reaches programIndex, and trueIndex = |temp -
                            // programIndex + 1|.
                            if (trueState.equals("live") || trueState.equals("dianbo")) {
                                programIndex--;
                                // The step is taken only while 1 <= programIndex < totalProgram.
                                // With categories of 5 and 8, programIndex 7 gives i = 1 (since 5
                                // + 8 >= 7), index 1 and trueIndex |5 - 7 + 1| = 1. programIndex 3
                                // gives index 0 and trueIndex 2.
                                if (programIndex > 0 && (programIndex) < totalProgram) {
                                    int temp = 0;
                                    for (int i = 0; i < dateList.size(); i++) {
                                        if (temp + dateList.get(i).phychannel.size() >= programIndex) {
                                            index = i;
                                            trueIndex = Math.abs((temp - programIndex + 1));
                                            Observable.timer(1, TimeUnit.SECONDS)
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Consumer<Long>() {
                                                        @Override
                                                        public void accept(Long aLong) throws Exception {
                                                            setVideoUrl(trueIndex, dateList.get(index).phychannel, "1");
                                                        }
                                                    });
                                            return false;
                                        }
                                        temp = temp + dateList.get(i).phychannel.size();
                                    }
                                    return false;
                                } else {
                                    // Out of range, the decrement is undone, so the channel stays
                                    // as it is.
                                    programIndex++;
                                }
                            } else {
                                if (reviewDateBeanList == null || reviewDateBeanList.size() <= 0) {
                                    return false;
                                }
                                // In review, the previous programme of the playing date plays
                                // after 1 s. Below the first entry, the index is restored and a
                                // toast is shown.
                                reviewProgramIndex--;
                                if (reviewProgramIndex >= 0) {
                                    Observable.timer(1, TimeUnit.SECONDS)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) throws Exception {
                                                    if ((reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name) == null) || reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size() <= 0) {
                                                        Toast.makeText(mContext, "当前无该回放", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }
                                                    setReviewVideoUrl(reviewProgramIndex + 1, reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));
                                                }
                                            });
                                } else {
                                    reviewProgramIndex++;
                                    Toast.makeText(mContext, "当前已是这天第一个回看", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(mContext, "请购买套餐包", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                return false;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Records when the press began, on the first event only. onKeyUp uses it to tell a
                // short press from a hold, and repeats that dispatchKeyEvent consumes for seeking
                // do not reach here.
                if (event.getRepeatCount() == 0) {
                    longTime = System.currentTimeMillis();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (event.getRepeatCount() == 0) {
                    longTime = System.currentTimeMillis();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                Log.d("KEYCODE_DPAD_CENTER", "onKeyDown:KEYCODE_DPAD_CENTER ");
                // Center on the half login panel enlarges it to full screen and sets backFinish to
                // false, so back returns to the half panel.
                if (rlLoginHalfLive.getVisibility() == View.VISIBLE){
                    backFinish=false;
                    showLoginFull();
                }
                // The auto-hide countdown is replaced and restarted at the end of this branch.
                programDisposable.clear();
                programDisposable = new CompositeDisposable();
                // With no channel pane, center opens the channel pane in live or dianbo, or opens
                // the review pane at the playing date and programme in review. With a review pane
                // open, it moves focus from the date column to the programmes.
                if (llRv.getVisibility() == View.GONE) {
                    if (trueState.equals("live") || trueState.equals("dianbo")) {
                        if (llRvReview.getVisibility() == View.GONE) {
                            llRv.setVisibility(View.VISIBLE);
                            mAdapter.notifyDataSetChanged();
                            mAdapter2.notifyDataSetChanged();
                            if (recyclerProgram != null)
                                recyclerProgram.requestFocus();
                        } else {
                            if (reviewRecyclerDate.hasFocus()) {
                                reviewRecyclerProgram.requestFocus();
                                reviewRecyclerProgram.scrollToPosition(0);
                            }
                        }
                    } else {
                        if (llRvReview.getVisibility() == View.GONE) {
                            llRvReview.setVisibility(View.VISIBLE);
                            if (reviewDateBeanList != null && reviewDateBeanList.size() > 0) {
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
                            if (reviewRecyclerDate.hasFocus()) {
                                reviewRecyclerProgram.requestFocus();
                                reviewRecyclerProgram.scrollToPosition(reviewProgramIndex);
                            }
                        }
                    }
                } else {
                    // In the channel pane, center moves focus from the category column to the
                    // first channel and closes login and invitation panels. On a channel, it loads
                    // that channel's catch-up list.
                    if (recyclerDate.hasFocus()) {
                        recyclerProgram.requestFocus();
                        recyclerProgram.scrollToPosition(0);
                        rlLoginHalfLive.setVisibility(View.GONE);
                        rlInvitation.setVisibility(View.GONE);
                        if (mHandler != null)
                            mHandler.removeMessages(3000);
                    } else if (recyclerProgram.hasFocus()) {
                        getReview();
                    }
                }
                programDisposable.add(getProgramDisposable());
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // short press only
                if ((System.currentTimeMillis() - longTime) < 500) {
                    // A release within 500 ms of the first down counts as a short press. Longer
                    // holds fall through to super, so only the seeking in dispatchKeyEvent
                    // happens.
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    // A short left press moves back one column: from channels to categories
                    // (closing login and invitation panels), from categories to closing the pane,
                    // and from review programmes to review dates.
                    if (llRv.getVisibility() == View.VISIBLE) {
                        if (recyclerProgram.hasFocus()) {
                            recyclerDate.requestFocus();
                            recyclerDate.scrollToPosition(index);
                            rlLoginHalfLive.setVisibility(View.GONE);
                            rlInvitation.setVisibility(View.GONE);
                            if (mHandler != null)
                                mHandler.removeMessages(3000);
                        } else if (recyclerDate.hasFocus()) {
                            llRv.setVisibility(View.GONE);
                        }
                    } else if (llRvReview.getVisibility() == View.VISIBLE) {
                        if (reviewRecyclerProgram.hasFocus()) {
                            reviewRecyclerDate.requestFocus();
                            reviewRecyclerDate.scrollToPosition(reviewIndex);
                        } else if (reviewRecyclerDate.hasFocus()) {
                            llRvReview.setVisibility(View.GONE);
                            llRv.setVisibility(View.VISIBLE);
                            mAdapter.notifyDataSetChanged();
                            mAdapter2.notifyDataSetChanged();
                            recyclerProgram.requestFocus();
                            // Leaving the review dates returns to the channel pane at the channel
                            // whose catch-up list was opened.
                            recyclerProgram.scrollToPosition(foucusIndex);
                        }
                    }
                    programDisposable.add(getProgramDisposable());
                    return false;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // A short right press does the same as center does in onKeyDown, without the login
                // enlargement, and returns true.
                if ((System.currentTimeMillis() - longTime) < 500) {
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    if (llRv.getVisibility() == View.GONE) {
                        if (trueState.equals("live") || trueState.equals("dianbo")) {
                            if (llRvReview.getVisibility() == View.GONE) {
                                llRv.setVisibility(View.VISIBLE);
                                mAdapter.notifyDataSetChanged();
                                mAdapter2.notifyDataSetChanged();
                                if (recyclerProgram != null)
                                    recyclerProgram.requestFocus();
                            } else {
                                if (reviewRecyclerDate.hasFocus()) {
                                    reviewRecyclerProgram.requestFocus();
                                    reviewRecyclerProgram.scrollToPosition(0);
                                }
                            }
                        } else {
                            if (llRvReview.getVisibility() == View.GONE) {
                                llRvReview.setVisibility(View.VISIBLE);
                                if (reviewDateBeanList != null && reviewDateBeanList.size() > 0) {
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
                                if (reviewRecyclerDate.hasFocus()) {
                                    reviewRecyclerProgram.requestFocus();
                                    reviewRecyclerProgram.scrollToPosition(reviewProgramIndex);
                                }
                            }
                        }
                    } else {
                        if (recyclerDate.hasFocus()) {
                            recyclerProgram.requestFocus();
                            recyclerProgram.scrollToPosition(0);
                            rlLoginHalfLive.setVisibility(View.GONE);
                            rlInvitation.setVisibility(View.GONE);
                            if (mHandler != null)
                                mHandler.removeMessages(3000);
                        } else if (recyclerProgram.hasFocus()) {
                            getReview();
                        }

                    }
                    programDisposable.add(getProgramDisposable());
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Loads the catch-up list for the channel focused in the channel column of category index.
     * Date rows are rebuilt in key order with the first one checked, that date's programmes are
     * shown, and the review pane is opened. Empty data only shows a toast.
     */
    private void getReview() {
        loader.getReview(dateList.get(index).phychannel.get(mAdapter2.getFocPos()).channel_id, new AsyncDataLoadListener<ReviewBean>() {
            @Override
            public void onDataLoaded(ReviewBean reviewBean) {
                if ((reviewBean.data == null) || reviewBean.data.size() <= 0) {
                    Toast.makeText(App.getInstance(), "当前无回看", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ((reviewBean.data == null) && reviewBean.data.size() <= 0) {
                    Toast.makeText(mContext, "当前无回看", Toast.LENGTH_SHORT).show();
                } else {
                    // reviewTrueIndex stays unchanged here; it follows the browsed date only when
                    // setReviewVideoUrl succeeds.
                    reviewRecyclerDate.clearFocus();
                    reviewRecyclerProgram.clearFocus();
                    foucusIndex = mAdapter2.getFocPos();
                    reviewMap = reviewBean.data;
                    reviewDateBeanList.clear();
                    reviewIndex = 0;
                    reviewProgramIndex = 0;
                    // Resetting reviewIndex and reviewProgramIndex to 0 puts browsing at the first
                    // programme of the first date.
                    for (String key : reviewMap.keySet()) {
                        reviewDateBeanList.add(new ReviewDateBean(key));
                    }
                    for (int i = 0; i < reviewDateBeanList.size(); i++) {
                        reviewDateBeanList.get(i).isCheck = false;
                    }
                    if (reviewDateBeanList.size() > 0) {
                        reviewIndex = 0;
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
                    reviewRecyclerProgram.requestFocus();
                    llRv.setVisibility(View.GONE);
                    llRvReview.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only key-down events are checked, so holds are caught before onKeyDown and consumed by
        // returning true.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // A held left key (repeatCount above 0) on a stream with no duration enters
                    // timeshift. Only the first repeat opens the window; later repeats just step
                    // the offset. Nothing happens here before a player exists.
                    if (event.getRepeatCount() > 0 && trueState.equals("live") && mMediaPlayer != null && mMediaPlayer.getDuration() <= 0) {
                        //记录直播起始点
                        if (isLiveBackSeek) {
                            nowDate = TimeUtils.getNowSpTime();
                            backDate = TimeUtils.getBackTime();
                            String[] times = backDate.split(":");
                            // HH:mm:ss of the window start in milliseconds. For example, 10:30:15
                            // gives (36,000 + 1,800 + 15) × 1000 = 37,815,000.
                            backSpTime = (Integer.parseInt(times[0]) * 60 * 60 + Integer.parseInt(times[1]) * 60 + Integer.parseInt(times[2])) * 1000;
                            // The cursor starts at twoHours, the live edge, and each repeat then
                            // steps back 15 s from there.
                            mTempPosition = twoHours;
                            timeShiftPosition = mTempPosition;
                            timeShiftStartPosition = (timeShiftPosition - twoHours);
                            isLiveBackSeek = false;
                        }
                        switchPanel(STATE_SEEK_TIME_LEFT);
                        return true;
                    }
                    // A held left key on a stream with a duration, in dianbo or review, seeks
                    // inside the stream.
                    if (event.getRepeatCount() > 0 && !trueState.equals("live") && mMediaPlayer != null && mMediaPlayer.getDuration() > 0) {
                        switchPanel(STATE_SEEK_LEFT);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Right acts only while playing. In live, it steps only inside an open window
                    // (isLiveBackSeek false), so holding right at the live edge falls through.
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        if (event.getRepeatCount() > 0 && trueState.equals("live") && mMediaPlayer.getDuration() <= 0) {
                            if (!isLiveBackSeek) {
                                switchPanel(STATE_SEEK_TIME_RIGHT);
                                return true;
                            }
                        } else if (event.getRepeatCount() > 0 && !trueState.equals("live") && mMediaPlayer.getDuration() > 0) {
                            switchPanel(STATE_SEEK_RIGHT);
                            return true;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    // 播放指定位置视频
    private void setVideoUrl(int pos, List<Phychannel> phychannel, String isLive) {
        // pos is 0-based in phychannel. phychannel must be the list of category index, because the
        // request takes channel_id from dateList at index. Nothing changes until the URL request
        // returns code == 0. Otherwise a login or invitation panel appears and pos is kept for
        // replay.
        if (llRvReview.getVisibility() == View.VISIBLE) {
            // Returns from the review pane to the channel pane before playing a channel.
            llRvReview.setVisibility(View.GONE);
            llRv.setVisibility(View.VISIBLE);
        }
        // The channel id comes from dateList at index, and the type is "Live" only when isLive is
        // "1".
        loader.programAuthenticationBig(dateList.get(index).phychannel.get(pos).channel_id, AcKeeper.getOpenId(mContext).isEmpty() ? "0" : AcKeeper.getOpenId(mContext), "1".equals(isLive) ? "Live" : "Review", "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
            @Override
            public void onDataLoaded(ProgramAuthenticationBigBean urlBean) {
                if (urlBean.data.code == 0) {
                    rlLoginHalfLive.setVisibility(View.GONE);
                    rlInvitation.setVisibility(View.GONE);
                    if (mHandler != null)
                        mHandler.removeMessages(3000);
                    // Rebuilds the 1-based overall position. With a first category of 5 channels,
                    // index 1 and pos 2 give 5 + 2 + 1 = 8.
                    programIndex = 0;
                    for (int i = 0; i < index; i++) {
                        programIndex = programIndex + dateList.get(i).phychannel.size();
                    }
                    programIndex = programIndex + pos + 1;
                    // A new channel starts at the live edge in live state. onPrepared may still
                    // turn it into dianbo.
                    isLiveBackSeek = true;
                    programId = dateList.get(index).phychannel.get(pos).channel_id;
                    trueState = "live";
                    // Clears every check mark, then marks the category and the channel that plays.
                    clearCheck();
                    dateList.get(index).isCheck = true;
                    trueIndex = pos;
                    phychannel.get(trueIndex).isCheck = true;
                    mVideoUrl = phychannel.get(trueIndex).play_uri;
                    videoId = phychannel.get(trueIndex).id;
                    channelId = phychannel.get(trueIndex).channel_id;
                    videoName = phychannel.get(trueIndex).name;
                    // play_uri is kept as the base for timeshift, while the authorized URL is what
                    // plays.
                    originalUrl = phychannel.get(trueIndex).play_uri;
                    mVideoUrl = NdkTest.decrypt(urlBean.data.url);
                    playVideo(mVideoUrl, videoId, videoName);
                    mAdapter.setData(dateList);
                    mAdapter.notifyDataSetChanged();
                    mAdapter2.setData(phychannel);
                    mAdapter2.notifyDataSetChanged();
                    // Shows the channel name with the first two programme names from the notice
                    // list, or placeholder text when the list is empty, and hides the box 6 s
                    // later.
                    loader.getnotice(channelId, new AsyncDataLoadListener<NoticeBean>() {
                        @Override
                        public void onDataLoaded(NoticeBean channelProgramBean) {
                            tvChannelName.setText(videoName);
                            rlChannelTips.setVisibility(View.VISIBLE);
                            if (channelProgramBean.data != null && channelProgramBean.data.size() > 0) {
                                tvNowProgram.setText(channelProgramBean.data.get(0).program_name);
                                if (channelProgramBean.data.size() > 1) {
                                    tvNextProgram.setText(channelProgramBean.data.get(1).program_name);
                                }
                            } else {
                                tvNowProgram.setText("暂无节目信息");
                                tvNextProgram.setText("暂无节目信息");
                            }

                            // Replacing the composite cancels the timer of an earlier switch, so
                            // quick switches do not hide the new box early.
                            channelTipsDisposable.clear();
                            channelTipsDisposable = new CompositeDisposable();
                            channelTipsDisposable.add(Observable.timer(6, TimeUnit.SECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) {
                                            rlChannelTips.setVisibility(View.GONE);
                                            channelTipsDisposable.dispose();
                                        }
                                    }));
                        }
                    });
                } else {
                    // The row is kept so that a successful login poll can retry it.
                    temporaryPos = pos;
                    isHome = false;
                    if (!AcKeeper.isLogin(mContext)) {
                        if (!is_fullScreen) {
                            showLogin();
                        } else {
                            showLoginFull();
                        }
                    } else {
                        showInvition();
                    }
                }
            }
        });
    }

    // 播放指定位置视频
    private void setReviewVideoUrl(int pos, List<ReviewItem.ObjBean> phychannel) {
        // pos is 1-based into phychannel. A running timeshift ticker stops before the catch-up
        // item is authorized as "Review".
        if (timeShiftDisposable != null) timeShiftDisposable.dispose();
        loader.programAuthenticationBig(phychannel.get(pos - 1).id, AcKeeper.getOpenId(mContext).isEmpty() ? "0" : AcKeeper.getOpenId(mContext), "Review", "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
            @Override
            public void onDataLoaded(ProgramAuthenticationBigBean urlBean) {
                if (urlBean.data.code == 0) {
                    rlLoginHalfLive.setVisibility(View.GONE);
                    rlInvitation.setVisibility(View.GONE);
                    if (mHandler != null)
                        mHandler.removeMessages(3000);
                    // programId takes the programme's channel_id, which later re-authorizations
                    // send.
                    programId = phychannel.get(pos - 1).channel_id;
                    trueState = "review";
                    reviewProgramIndex = pos - 1;
                    isPause = false;
                    // The browsed date becomes the playing date, so up, down and completion step
                    // through its list.
                    reviewTrueIndex = reviewIndex;
                    isLiveBackSeek = true;
                    clearCheck();
                    reviewDateBeanList.get(reviewTrueIndex).isCheck = true;
                    phychannel.get(pos - 1).isCheck = true;
                    mReviewAdapter2.setData(phychannel);
                    mVideoUrl = NdkTest.decrypt(urlBean.data.url);
                    originalUrl = NdkTest.decrypt(urlBean.data.url);
                    videoId = phychannel.get(pos - 1).id;
                    channelId = phychannel.get(pos - 1).channel_id;
                    videoName = phychannel.get(pos - 1).program_name;
                    mVideoUrl = NdkTest.decrypt(urlBean.data.url);
                    playVideo(mVideoUrl, videoId, videoName);
                    mReviewAdapter2.notifyDataSetChanged();
                } else {
                    // On refusal, every catch-up check mark is cleared before the login or
                    // invitation panel opens.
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
                            showLogin();
                        } else {
                            showLoginFull();
                        }
                    } else {
                        showInvition();
                    }
                }
            }
        });
    }

    /**
     * Number of channels across all categories. For example, sizes 5, 8 and 4 give 17.
     */
    private int channelCount() {
        int count = 0;
        for (int i = 0; i < dateList.size(); i++) {
            count += dateList.get(i).phychannel.size();
        }
        return count;
    }

    /**
     * Drives the seek overlay. STATE_NONE hides it and resumes playback, STATE_PAUSE shows the
     * pause image and pauses, STATE_REPLAY restarts, and the four seek states show the bars and
     * step mTempPosition through playSeek. Without a player it returns before recording the state.
     */
    private void switchPanel(int state) {
        if (mMediaPlayer == null) {
            return;
        }
        mState = state;
        switch (state) {
            // Pending overlay messages are removed first so that a late SEEK_END or
            // PLAYBACK_UPDATE does not reopen the overlay.
            case STATE_NONE:
                mHandlerHost.removeMessages(MEDIA_NONE);
                mHandlerHost.removeMessages(SEEK_END);
                mHandlerHost.removeMessages(PLAYBACK_UPDATE);
                mSeekView.setVisibility(View.GONE);
                tvTimeShift.setVisibility(View.GONE);
                if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                    mMediaPlayer.start();
                }
                break;
            case STATE_PAUSE:
                mSeekView.setVisibility(View.VISIBLE);
                rlProgressLoading.setVisibility(View.GONE);
                mPauseImage.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                mHandlerHost.removeMessages(PLAYBACK_UPDATE);
                mHandlerHost.removeMessages(MEDIA_NONE);
                mHandlerHost.removeMessages(SEEK_END);
                mSeekState.setImageResource(R.drawable.btn_pause);
                playPause();
                break;

            case STATE_REPLAY:
                // Needs a network and isPay. Inside a window, it plays the timeshift URL at
                // backSpTime + mTempPosition; at the live edge it only resumes the player.
                if (SystemUtils.isNetworkConnected()) {
                    if (isPay) {
                        mSeekView.setVisibility(View.GONE);
                        isPause = false;
                        if (!isLiveBackSeek) {
                            mVideoUrl = originalUrl.replace("/live/", "/timeshift/") + "?starttime=" + TimeUtils.getNowDate() + "T" + TimeUtils.formatTime(backSpTime + mTempPosition);
                            playVideo(mVideoUrl, videoId, videoName);
                        } else {
                            playStart();
                        }
                    } else {
                        // When not paid, isPay is reloaded from VIP info ("1" means paid). Replay
                        // has to be requested again afterwards.
                        loader.getVipInfo(AcKeeper.getOpenId(App.getInstance()), new AsyncDataLoadListener<VipInfoBean>() {
                            @Override
                            public void onDataLoaded(VipInfoBean bean) {
                                isPay = bean.data.isVip.equals("1");
                            }
                        });
                    }
                } else {
                    Toast.makeText(App.getInstance(), "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                }
                break;
            // Shows the stream seek overlay and steps forward 15 s.
            case STATE_SEEK_RIGHT:
                mSeekView.setVisibility(View.VISIBLE);
                timeSeekBar.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.GONE);
                mSeekBottomPanel.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                playSeek(true, false);
                break;
            case STATE_SEEK_LEFT:
                mSeekView.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.GONE);
                mSeekBottomPanel.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                mSeekState.setImageResource(R.drawable.seek_left);
                playSeek(false, false);
                break;
            case STATE_SEEK_TIME_RIGHT:
                tvTimeShift.setVisibility(View.VISIBLE);
                timeSeekBar.setVisibility(View.VISIBLE);
                mSeekView.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.GONE);
                mSeekBottomPanel.setVisibility(View.GONE);
                timeSeekBottomPanel.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                playSeek(true, true);
                break;
            case STATE_SEEK_TIME_LEFT:
                tvTimeShift.setVisibility(View.VISIBLE);
                mSeekView.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.GONE);
                mSeekBottomPanel.setVisibility(View.GONE);
                timeSeekBottomPanel.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                playSeek(false, true);
                break;
            default:
                break;
        }
    }

    /**
     * switchPanel's null check covers the player calls here. A stream seek moves mTempPosition and
     * schedules SEEK_END; a timeshift seek moves the offset and schedules SEEK_TIME_END.
     */
    private void playSeek(boolean play, boolean isTimeShift) {
        if (!isTimeShift) {
            if (isCompletion) {
                return;
            }
            // The player is started before each step, so SEEK_END finds it playing and applies the
            // seek.
            if (!mMediaPlayer.isPlaying()) {
                mMediaPlayer.start();
            }
            // The first step of a hold starts from the real position, and later steps build on
            // mTempPosition.
            if (isFirstSeek) {
                isFirstSeek = false;
                mTempPosition = getPositionInfo();
            }
            mTempPosition = play ? mTempPosition + STATE_SEEK_MESC : mTempPosition - STATE_SEEK_MESC;
            // Clamped to [1, duration - 3000]. For example, from 60,000, two right steps give
            // 75,000 and then 90,000; with a duration of 100,000, a step to 105,000 becomes
            // 97,000.
            if (mTempPosition >= mMediaPlayer.getDuration()) {
                mTempPosition = (int) mMediaPlayer.getDuration() - STATE_DELAYED_TIME_3;
            } else if (mTempPosition <= 0) {
                mTempPosition = 1;
            }
            refreshSeekBar(mTempPosition);
            mHandlerHost.removeMessages(MEDIA_NONE);
            mHandlerHost.removeMessages(SEEK_END);
            // Rescheduled on every step, so seekTo runs once, 1 s after the last repeat.
            mHandlerHost.sendEmptyMessageDelayed(SEEK_END, STATE_DELAYED_TIME_1);
        } else {
            // The timeshift offset is clamped at 0. For example, from 7,200,000 one left step
            // gives 7,185,000, 15 s behind live.
            mTempPosition = play ? mTempPosition + STATE_SEEK_MESC : mTempPosition - STATE_SEEK_MESC;
            if (mTempPosition <= 0) {
                mTempPosition = 0;
            } else if (mTempPosition >= twoHours) {
                mSeekBottomPanel.setVisibility(View.VISIBLE);
                timeSeekBottomPanel.setVisibility(View.GONE);
                tvTimeShift.setVisibility(View.GONE);
            }
            refreshTimeSeekBar(mTempPosition);
            mHandlerHost.removeMessages(MEDIA_NONE);
            mHandlerHost.removeMessages(SEEK_TIME_END);
            // The window seek is applied once, 1 s after the last repeat.
            mHandlerHost.sendEmptyMessageDelayed(SEEK_TIME_END, STATE_DELAYED_TIME_1);
        }
    }

    /**
     * The time bar spans twoHours, with the window start and end clock texts at its ends.
     */
    private void refreshTimeSeekBar(int position) {
        if (null != mMediaPlayer) {
            timeSeekBar.setProgress(position);
            timeSeekBar.setMax(twoHours);
            timeCurrentPositionTime.setText(backDate);
            timeDurationTime.setText(nowDate);
        }
    }

    /**
     * Fills the stream bar and the labels from the given position and the player's duration.
     */
    private void refreshSeekBar(int position) {
        if (null != mMediaPlayer) {
            mSeekBar.setProgress(position);
            mSeekBar.setMax((int) mMediaPlayer.getDuration());
            mCurrentPositionTime.setText(getPlayTime(position));
            mDurationTime.setText(getPlayTime((int) mMediaPlayer.getDuration()));
        }
    }

    /**
     * Formats milliseconds as HH:mm:ss in GMT so that the value reads as a duration, not a local
     * clock time. For example, 3,725,000 gives 01:02:05. Values of 24 h or more wrap around.
     */
    private String getPlayTime(int time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(date);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

        // Stops playback when leaving, unless a login, order or invitation flow set isHome to
        // false.
        if (mMediaPlayer!=null&&isHome){
            mMediaPlayer.stop();
        }

        if (!isExit) {
            if (null != mMediaPlayer) {
                mMediaPlayer.isPlaying();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        isHome=true;
        // Does nothing before the first playback. Coming back inside a window re-authorizes
        // programId and plays the timeshift URL at backSpTime + mTempPosition; otherwise mVideoUrl
        // is replayed when a player exists.
        if (isFirst || mVideoUrl.equals("")) {
            return;
        }
        // The authorized URL gets "/live/" replaced by "/timeshift/" plus the same starttime
        // query.
        if (!isLiveBackSeek && !isPause) {
            final String startTimeQuery = "?starttime=" + TimeUtils.getNowDate() + "T" + TimeUtils.formatTime(backSpTime + mTempPosition);
            mVideoUrl = originalUrl.replace("/live/", "/timeshift/") + startTimeQuery;
            loader.programAuthenticationBig(programId, AcKeeper.getOpenId(mContext).isEmpty() ? "0" : AcKeeper.getOpenId(mContext), "Live", "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                @Override
                public void onDataLoaded(ProgramAuthenticationBigBean urlBean) {
                    if (urlBean.data.code == 0) {
                        rlLoginHalfLive.setVisibility(View.GONE);
                        rlInvitation.setVisibility(View.GONE);
                        if (mHandler != null)
                            mHandler.removeMessages(3000);
                        mVideoUrl = NdkTest.decrypt(urlBean.data.url).replace("/live/", "/timeshift/") + startTimeQuery;
                        playVideo(mVideoUrl, videoId, videoName);
                    } else {
                        isHome = false;
                        if (!AcKeeper.isLogin(mContext)) {
                            showLogin();
                        } else {
                            showInvition();
                        }
                    }
                }
            });
            return;
        }
        if (null == mMediaPlayer) {
            return;
        }
        // Replays through playVideo, so the player prepares again.
        playVideo(mVideoUrl, videoId, videoName);
    }

    @Override
    protected void onStart() {
        // Registers for EventBus while started; onStop unregisters.
        super.onStart();
        //注册
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        Log.d("onStop", "onStop:ewterwewerw ");
        //注销
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Types 5 and 6 report network loss and return. On loss, non-live playback saves its
        // position. On return, non-live reloads mVideoUrl and seeks back, while live resumes
        // timeshift or replays. Type 7 replays temporaryPos. mMediaPlayer must exist for non-live
        // type 6.
        if (event.type == 5) {
            //无网络
            isPause = true;
            if (mMediaPlayer != null) mMediaPlayer.pause();
            if (mMediaPlayer != null && !trueState.equals("live")) {
                // Only non-live playback keeps a position to seek back to.
                current = mMediaPlayer.getCurrentPosition();
            }
            Toast.makeText(App.getInstance(), "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
        } else if (event.type == 6) {
            if (!trueState.equals("live")) {
                try {
                    // Type 6 outside live reuses mMediaPlayer, which must exist. This prepared
                    // listener starts and seeks to current, and it replaces onPrepared until the
                    // next playVideo sets this activity again.
                    mMediaPlayer.setDataSource(mVideoUrl);
                    mMediaPlayer.setOnCompletionListener(this);
                    mMediaPlayer.setOnErrorListener(this);
                    mMediaPlayer.setOnInfoListener(onInfoToPlayStateListener);
                    mMediaPlayer.setOnVideoSizeChangedListener(this);
                    mMediaPlayer.setOnBufferingUpdateListener(this);
                    mMediaPlayer.setLooping(false);
                    mMediaPlayer.setScreenOnWhilePlaying(true);
                    mMediaPlayer.setOnPreparedListener(new PLOnPreparedListener() {
                        @Override
                        public void onPrepared(int i) {
                            mMediaPlayer.start();
                            mMediaPlayer.seekTo(current);
                        }
                    });
                    mMediaPlayer.setDisplay(mMediaSurfaceView.getHolder());
                    mMediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                //直播重新播放
                if (!isLiveBackSeek && !isPause) {
                    // Inside a window, the timeshift URL is rebuilt at the same offset and
                    // re-authorized. At the live edge, STATE_REPLAY restarts playback.
                    final String startTimeQuery = "?starttime=" + TimeUtils.getNowDate() + "T" + TimeUtils.formatTime(backSpTime + mTempPosition);
                    mVideoUrl = originalUrl.replace("/live/", "/timeshift/") + startTimeQuery;
                    loader.programAuthenticationBig(programId, AcKeeper.getOpenId(mContext).isEmpty() ? "0" : AcKeeper.getOpenId(mContext), "Live", "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                        @Override
                        public void onDataLoaded(ProgramAuthenticationBigBean urlBean) {
                            if (urlBean.data.code == 0) {
                                rlLoginHalfLive.setVisibility(View.GONE);
                                rlInvitation.setVisibility(View.GONE);
                                if (mHandler != null)
                                    mHandler.removeMessages(3000);
                                mVideoUrl = NdkTest.decrypt(urlBean.data.url).replace("/live/", "/timeshift/") + startTimeQuery;
                                playVideo(mVideoUrl, videoId, videoName);
                            } else {
                                isHome = false;
                                if (!AcKeeper.isLogin(mContext)) {
                                    showLogin();
                                } else {
                                    showInvition();
                                }
                            }
                        }
                    });
                    return;
                }

                if (null == mMediaPlayer) {
                    return;
                }
                switchPanel(STATE_REPLAY);
            }
        } else if (event.type == 7) {
            // Type 7 replays temporaryPos with the channel or review path, chosen by the current
            // state.
            if (trueState.equals("live")) {
                setVideoUrl(temporaryPos, dateList.get(index).phychannel, "1");
            } else {
                setReviewVideoUrl(temporaryPos, reviewProgramList);
            }
        }
    }

    public void playPause() {
        // isPause is set even when no player is playing, so a later onPrepared holds the frame
        // paused.
        isPause = true;
        if (null != mMediaPlayer && mMediaPlayer.isPlaying()) {
            mMediaPlayer.onStateChanged("paused");
            mMediaPlayer.pause();
            // Outside live, the stream bar shows the pause position. At the live edge, both labels
            // show the duration, and inside a window the time bar stays up.
            if (!trueState.equals("live")) {
                mSeekBottomPanel.setVisibility(View.VISIBLE);
                timeSeekBottomPanel.setVisibility(View.GONE);
                refreshSeekBar((int) mMediaPlayer.getCurrentPosition());
            } else {
                if (isLiveBackSeek) {
                    mSeekBottomPanel.setVisibility(View.VISIBLE);
                    timeSeekBottomPanel.setVisibility(View.GONE);
                    mCurrentPositionTime.setText(getPlayTime((int) mMediaPlayer.getDuration()));
                    mDurationTime.setText(getPlayTime((int) mMediaPlayer.getDuration()));
                } else {
                    mSeekBottomPanel.setVisibility(View.GONE);
                    timeSeekBottomPanel.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void playStart() {
        // Starts playback only when a player exists and is not playing.
        if (null != mMediaPlayer && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
    }

    public int getPositionInfo() {
        // Needs a non-null player.
        return (int) mMediaPlayer.getCurrentPosition();
    }

    //缓冲监听
    final PLOnInfoListener onInfoToPlayStateListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            switch (what) {
                // Buffering start shows the loading view with the channel name. Buffering end
                // hides it only while playing, and the first rendered frame hides it.
                case PLOnInfoListener.MEDIA_INFO_BUFFERING_START:
                    Log.d("videoName", "onInfo: " + videoName);
                    channelName.setText(videoName);
                    rlProgressLoading.setVisibility(View.VISIBLE);
                    break;

                case PLOnInfoListener.MEDIA_INFO_BUFFERING_END:
                    if (mMediaPlayer.isPlaying()) {
                        rlProgressLoading.setVisibility(View.GONE);
                    }
                    break;
                case PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START:
                    rlProgressLoading.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Main-thread handler for the seek and overlay timers. Each case removes its own pending
     * message before posting again, so at most one of each waits.
     */
    private Handler mHandlerHost = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Reposts itself every 1 s while a player exists, and updates the label only while
                // playing and not paused. With no player the loop stops.
                case PLAYBACK_UPDATE:
                    if (mMediaPlayer != null) {
                        if (mMediaPlayer.isPlaying() && !isPause) {
                            mCurrentPositionTime.setText(getPlayTime((int) mMediaPlayer.getCurrentPosition()));
                        }
                        mHandlerHost.removeMessages(PLAYBACK_UPDATE);
                        mHandlerHost.sendEmptyMessageDelayed(PLAYBACK_UPDATE, 1000);
                    }
                    break;
                case MEDIA_NONE:
                    switchPanel(STATE_NONE);
                    break;
                // Applies a stream seek: seeks to mTempPosition and, once the seek completes,
                // resumes and restarts position updates after 1 s.
                case SEEK_END:
                    if (mMediaPlayer != null) {
                        if (mMediaPlayer.isPlaying()) {
                            mMediaPlayer.seekTo(mTempPosition);
                            mMediaPlayer.setOnSeekCompleteListener(new PLOnSeekCompleteListener() {
                                @Override
                                public void onSeekComplete() {
                                    if (mMediaPlayer != null) {
                                        mMediaPlayer.start();
                                    }
                                    mHandlerHost.removeMessages(PLAYBACK_UPDATE);
                                    mHandlerHost.sendEmptyMessageDelayed(PLAYBACK_UPDATE, STATE_DELAYED_TIME_1);

                                }
                            });
                        }
                    } else if (mMediaPlayer != null) {
                        mMediaPlayer.setOnSeekCompleteListener(new PLOnSeekCompleteListener() {
                            @Override
                            public void onSeekComplete() {
                                if (mMediaPlayer != null) {
                                    mMediaPlayer.seekTo(mTempPosition);
                                }
                                mHandlerHost.removeMessages(PLAYBACK_UPDATE);
                                mHandlerHost.sendEmptyMessageDelayed(PLAYBACK_UPDATE, STATE_DELAYED_TIME_1);
                            }
                        });
                    }
                    // The next hold reads the real position again.
                    isFirstSeek = true;

                    mHandlerHost.removeMessages(MEDIA_NONE);
                    // The overlay hides 4 s later through MEDIA_NONE and STATE_NONE, which also
                    // resumes playback.
                    mHandlerHost.sendEmptyMessageDelayed(MEDIA_NONE, STATE_DELAYED_TIME_4);
                    break;
                // Applies a timeshift hold in one of three ways. An offset at or past twoHours
                // returns to plain live, stops the ticker and resets mTempPosition to 0. An offset
                // of 0 or less plays from the window start. Any other offset plays from backSpTime
                // + mTempPosition and restarts the 1 s ticker. While paused, the URL is built but
                // not requested.
                case SEEK_TIME_END:
                    if (mMediaPlayer != null) {
                        // When a seek completes, playback resumes or stays paused according to
                        // isPause, and position updates restart after 1500 ms.
                        mMediaPlayer.setOnSeekCompleteListener(new PLOnSeekCompleteListener() {
                            @Override
                            public void onSeekComplete() {
                                if (mMediaPlayer != null) {
                                    if (!isPause) {
                                        mMediaPlayer.start();
                                    } else {
                                        mMediaPlayer.pause();
                                    }
                                }
                                mHandlerHost.removeMessages(PLAYBACK_UPDATE);
                                mHandlerHost.sendEmptyMessageDelayed(PLAYBACK_UPDATE, 1500);
                            }
                        });
                        // At twoHours or beyond, the state returns to live, and the next held left
                        // key opens a new window.
                        isLiveBackSeek = mTempPosition < twoHours ? false : true;
                        mSeekBottomPanel.setVisibility(View.GONE);
                        timeSeekBottomPanel.setVisibility(View.GONE);
                        // timeShiftStartPosition is 0 and timeShiftPosition is twoHours, so this
                        // compares mTempPosition with twoHours.
                        if ((timeShiftStartPosition + mTempPosition) >= timeShiftPosition) {
                            mVideoUrl = originalUrl;
                            if (!isPause) {
                                loader.programAuthenticationBig(programId, AcKeeper.getOpenId(mContext).isEmpty() ? "0" : AcKeeper.getOpenId(mContext), "Live", "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                                    @Override
                                    public void onDataLoaded(ProgramAuthenticationBigBean urlBean) {
                                        if (urlBean.data.code == 0) {
                                            rlLoginHalfLive.setVisibility(View.GONE);
                                            rlInvitation.setVisibility(View.GONE);
                                            if (mHandler != null)
                                                mHandler.removeMessages(3000);
                                            mVideoUrl = NdkTest.decrypt(urlBean.data.url);
                                            playVideo(mVideoUrl, videoId, videoName);
                                        } else {
                                            isHome = false;
                                            if (!AcKeeper.isLogin(mContext)) {
                                                showLogin();
                                            } else {
                                                showInvition();
                                            }
                                        }
                                    }
                                });
                            }
                            timeShiftDisposable.dispose();
                            timeShiftDisposable.clear();
                            mTempPosition = 0;
                        } else if ((timeShiftStartPosition + mTempPosition) <= timeShiftStartPosition) {
                            final String startTimeQuery = "?starttime=" + TimeUtils.getNowDate() + "T" + TimeUtils.formatTime(backSpTime + timeShiftStartPosition);
                            mVideoUrl = originalUrl.replace("/live/", "/timeshift/") + startTimeQuery;
                            if (!isPause) {
                                loader.programAuthenticationBig(programId, AcKeeper.getOpenId(mContext).isEmpty() ? "0" : AcKeeper.getOpenId(mContext), "Live", "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                                    @Override
                                    public void onDataLoaded(ProgramAuthenticationBigBean urlBean) {
                                        if (urlBean.data.code == 0) {
                                            rlLoginHalfLive.setVisibility(View.GONE);
                                            rlInvitation.setVisibility(View.GONE);
                                            if (mHandler != null)
                                                mHandler.removeMessages(3000);
                                            mVideoUrl = NdkTest.decrypt(urlBean.data.url).replace("/live/", "/timeshift/") + startTimeQuery;
                                            playVideo(mVideoUrl, videoId, videoName);
                                        } else {
                                            isHome = false;
                                            if (!AcKeeper.isLogin(mContext)) {
                                                showLogin();
                                            } else {
                                                showInvition();
                                            }
                                        }
                                    }
                                });
                            }
                            timeShiftDisposable.clear();
                            timeShiftDisposable = new CompositeDisposable();
                            timeShiftDisposable.add(getTimeShiftDisposable());
                        } else {
                            // The common case: play from the chosen offset inside the window.
                            final String startTimeQuery = "?starttime=" + TimeUtils.getNowDate() + "T" + TimeUtils.formatTime(backSpTime + mTempPosition);
                            mVideoUrl = originalUrl.replace("/live/", "/timeshift/") + startTimeQuery;
                            if (!isPause) {
                                loader.programAuthenticationBig(programId, AcKeeper.getOpenId(mContext).isEmpty() ? "0" : AcKeeper.getOpenId(mContext), "Live", "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                                    @Override
                                    public void onDataLoaded(ProgramAuthenticationBigBean urlBean) {
                                        if (urlBean.data.code == 0) {
                                            rlLoginHalfLive.setVisibility(View.GONE);
                                            rlInvitation.setVisibility(View.GONE);
                                            if (mHandler != null)
                                                mHandler.removeMessages(3000);
                                            mVideoUrl = NdkTest.decrypt(urlBean.data.url).replace("/live/", "/timeshift/") + startTimeQuery;
                                            playVideo(mVideoUrl, videoId, videoName);
                                        } else {
                                            isHome = false;
                                            if (!AcKeeper.isLogin(mContext)) {
                                                showLogin();
                                            } else {
                                                showInvition();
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
                    // While paused, the overlay stays visible; otherwise it hides after 4 s.
                    if (!isPause) {
                        mHandlerHost.removeMessages(MEDIA_NONE);
                        mHandlerHost.sendEmptyMessageDelayed(MEDIA_NONE, STATE_DELAYED_TIME_4);
                    }
                    break;
                // Hides the watch-record box.
                case WATCH_RECORD_TIME:
                    mWatchRecordContainer.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

        }

    };

    /**
     * Shows the half-panel QR code for this device's MAC, which getOpenId then polls with.
     * Polling starts 3 s after the code is shown.
     */
    private void showLogin() {
        rlLoginHalfLive.setVisibility(View.VISIBLE);
        rlfullScreenWechatLogin.setVisibility(View.GONE);
        rlInvitation.setVisibility(View.GONE);
        uuid = UUID.randomUUID().toString();
        // Requests a login code for this device's MAC, draws bean.data as a QR image in the x400
        // by y400 dimensions and starts polling.
        loader.macLogin(IpUtil.getIptvMacString(this), new AsyncDataLoadListener<BaseGRRequest<String>>() {
            @Override
            public void onDataLoaded(BaseGRRequest<String> bean) {
                Bitmap qrcodeBitmap = EncodingUtils.create2DCode(bean.data, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
                codeImageHalf.setImageBitmap(qrcodeBitmap);
                // Polling begins 3 s after the code is shown.
                mHandler.sendEmptyMessageDelayed(3000, 3000);
            }
        });
    }
    /**
     * Works like showLogin but uses the full-screen panel and its image.
     */
    private void showLoginFull() {
        rlLoginHalfLive.setVisibility(View.GONE);
        rlfullScreenWechatLogin.setVisibility(View.VISIBLE);
        rlInvitation.setVisibility(View.GONE);
        uuid = UUID.randomUUID().toString();
        loader.macLogin(IpUtil.getIptvMacString(this), new AsyncDataLoadListener<BaseGRRequest<String>>() {
            @Override
            public void onDataLoaded(BaseGRRequest<String> bean) {
                Bitmap qrcodeBitmap = EncodingUtils.create2DCode(bean.data, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
                codeImage.setImageBitmap(qrcodeBitmap);
                mHandler.sendEmptyMessageDelayed(3000, 3000);
            }
        });
    }

    /**
     * Stops login polling and shows the invitation panel. The code text uses the impact font from
     * assets, and a new code is requested and shown when the response carries one.
     */
    private void showInvition() {
        rlInvitation.setVisibility(View.VISIBLE);
        rlLoginHalfLive.setVisibility(View.GONE);
        if (mHandler != null)
            mHandler.removeMessages(3000);
        Typeface mFace = Typeface.createFromAsset(getAssets(), "fonts/impact.ttf");
        tvCode.setTypeface(mFace);

        loader.invitationSave(new AsyncDataLoadListener<CreateCodeBean>() {
            @Override
            public void onDataLoaded(CreateCodeBean baseGRRequest) {
                if (baseGRRequest != null && baseGRRequest.data != null) {
                    String code = baseGRRequest.data.code;
                    tvCode.setText(code);
                }
            }
        });
    }

    /**
     * Polls the login state for this device's MAC. When islogin equals "0", the poll is treated as
     * complete: polling stops, is_login "0" and the user fields are stored, and the success image
     * is shown. Any other value polls again after 1 s.
     */
    private void getOpenId() {
        loader.querylogin(IpUtil.getIptvMacString(this), new AsyncDataLoadListener<UserBean>() {
            @Override
            public void onDataLoaded(UserBean bean) {
                if (bean.data.islogin.equals("0")) {
                    mHandler.removeMessages(3000);
                    SharedPreferencesUtils.setParam(VODPlayActivity.this, "is_login", "0");
                    // An empty avatar is stored as a single space. The VIP and free flags keep
                    // their stored values.
                    AcKeeper.setUserInfo(App.getInstance(), bean.data.user.id, bean.data.user.nick_name, bean.data.user.avatar.equals("") ? " " : bean.data.user.avatar, bean.data.user.tele_phone,
                            bean.data.user.open_id, AcKeeper.getIsVip(App.getInstance()), AcKeeper.getIsFree(App.getInstance()));
                    Log.d("is_fullScreen", "onDataLoaded: "+String.valueOf(is_fullScreen));
                    if (is_fullScreen) {
                        ivLoginSuccess.setVisibility(View.VISIBLE);
                        ivLoginSuccessHalf.setVisibility(View.GONE);
                    } else {
                        ivLoginSuccess.setVisibility(View.GONE);
                        ivLoginSuccessHalf.setVisibility(View.VISIBLE);
                    }
                    // After 2 s the login panel that was shown closes and temporaryPos is played
                    // again as a live channel.
                    Observable.timer(2, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    if (is_fullScreen){
                                        rlfullScreenWechatLogin.setVisibility(View.GONE);
                                    }else {
                                        rlLoginHalfLive.setVisibility(View.GONE);
                                    }
                                    setVideoUrl(temporaryPos, dateList.get(index).phychannel, "1");
                                }
                            });
                } else {
                    // Polls again after 1 s until login succeeds or a panel close removes message
                    // 3000.
                    mHandler.sendEmptyMessageDelayed(3000, 1000);
                }
            }
        });
    }
}
