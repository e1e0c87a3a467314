/*
 * Plays live TV channels and their catch-up (review) programmes on a D-pad device through a
 * QNMediaPlayer. onCreate loads the channel groups, selects the channel named by the intent extras
 * and loads its review schedule, then resolves a playable URL with getRealUrl and passes it to
 * playVideo. setVideoUrl and setReviewVideoUrl repeat that resolution when the user picks from the
 * side lists or steps with UP and DOWN; when the server refuses a stream, the code opens login or
 * a purchase panel that polls the order and replays the pending item once paid. Holding LEFT on a
 * live channel opens a two-hour time-shift window: mTempPosition moves in 15-second steps, and a
 * Handler message rebuilds a timeshift URL from originalUrl. The fields trueState, index,
 * trueIndex, reviewTrueIndex, reviewProgramIndex and isPause tie these paths together, and viewing
 * time is reported on background threads through fireUserEvent.
 */
package com.dralador.kdds.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.open.leanback.widget.VerticalGridView;
import com.dralador.common.dao.AsyncDataLoadListener;
import com.dralador.common.util.BitmapUtil;
import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader2;
import com.dralador.kdds.data.TrackerLoader;
import com.dralador.kdds.data.model.ChargeCreateBean;
import com.dralador.kdds.data.model.CheckPowerBean;
import com.dralador.kdds.data.model.MessageEvent;
import com.dralador.kdds.data.model.OrderQueryBean;
import com.dralador.kdds.data.model.ProductsBean;
import com.dralador.kdds.data.model.UrlBean;
import com.dralador.kdds.data.model.live.LiveBean;
import com.dralador.kdds.data.model.live.Phychannel;
import com.dralador.kdds.data.model.live.ReviewBean;
import com.dralador.kdds.data.model.live.ReviewDateBean;
import com.dralador.kdds.data.model.live.ReviewItem;
import com.dralador.kdds.ui.adapter.DateAdapter;
import com.dralador.kdds.ui.adapter.DateReviewAdapter;
import com.dralador.kdds.ui.adapter.ProgramAdapter;
import com.dralador.kdds.ui.adapter.ProgramReviewAdapter;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.GlideUtils;
import com.dralador.kdds.util.MediaPlayerFactory2;
import com.dralador.kdds.util.RsaKit;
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
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import yfy.ybk.YbkSDK;

/**
 * Implements the player's prepared, error, completion, buffering and size listeners and the
 * surface callback itself, so playVideo can register this activity as each of them; the info
 * listener is the separate onInfoToPlayStateListener field.
 */
public class VODPlayActivity
        extends AppCompatActivity
        implements PLOnPreparedListener, PLOnErrorListener, PLOnCompletionListener, SurfaceHolder.Callback, PLOnBufferingUpdateListener, PLOnVideoSizeChangedListener {
    /**
     * 60 * 1000 * 60 * 2 = 7,200,000 ms. This is the length of the time-shift window, the max of
     * timeSeekBar and the value of mTempPosition at the live edge.
     */
    private static final int twoHours = 60 * 1000 * 60 * 2;
    @BindView(R.id.video_view)
    SurfaceView mMediaSurfaceView;
    @BindView(R.id.progress_loading)
    ProgressBar mProgressBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.seek_view)
    RelativeLayout mSeekView;
    @BindView(R.id.seek_state)
    ImageView mSeekState;
    @BindView(R.id.quit_view)
    LinearLayout mQuitView;
    @BindView(R.id.pause_image)
    ImageView mPauseImage;
    @BindView(R.id.seek_bar_panel)
    LinearLayout mSeekBarPanel;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.current_position_time)
    TextView mCurrentPositionTime;
    @BindView(R.id.duration_time)
    TextView mDurationTime;
    @BindView(R.id.ivCode)
    ImageView ivCode;
    @BindView(R.id.ivTips)
    ImageView ivTips;
    @BindView(R.id.tvOriginPrice)
    TextView tvOriginPrice;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    /**
     * Bottom bar with mSeekBar, used for review playback and for live at the newest point; the
     * switchPanel and playPause code toggles it against timeSeekBottomPanel.
     */
    @BindView(R.id.seek_bottom_panel)
    LinearLayout mSeekBottomPanel;
    /**
     * Bottom bar used only while time-shifting a live channel; timeSeekBar spans the two-hour
     * window instead of a stream duration.
     */
    @BindView(R.id.time_seek_bottom_panel)
    LinearLayout timeSeekBottomPanel;
    @BindView(R.id.time_seek_bar_panel)
    LinearLayout timeSeekBarPanel;
    @BindView(R.id.time_seek_bar)
    SeekBar timeSeekBar;
    @BindView(R.id.time_current_position_time)
    TextView timeCurrentPositionTime;
    @BindView(R.id.time_duration_time)
    TextView timeDurationTime;
    /**
     * Purchase panel. setProduct shows it with prices and a payment QR code, and the order poll
     * hides it once the order reports paid.
     */
    @BindView(R.id.rlOrder)
    RelativeLayout rlOrder;
    @BindView(R.id.recycler_date)
    VerticalGridView recyclerDate;
    @BindView(R.id.recyclerProgram)
    VerticalGridView recyclerProgram;
    @BindView(R.id.review_recycler_date)
    VerticalGridView reviewRecyclerDate;
    @BindView(R.id.review_recyclerProgram)
    VerticalGridView reviewRecyclerProgram;
    /**
     * Live lists: channel groups on the left (recyclerDate) and the channels of the focused group
     * on the right (recyclerProgram). The key handlers test its visibility to decide whether UP
     * and DOWN switch channels or only keep the list open.
     */
    @BindView(R.id.llRv)
    LinearLayout llRv;
    /**
     * Review lists: dates on the left and that date's programmes on the right. At most one of llRv
     * and llRvReview is made visible by the handlers that show them.
     */
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    /**
     * Clock-time label that the timeSeekBar listener moves horizontally so that it sits above the
     * thumb.
     */
    @BindView(R.id.tvSeekTime)
    TextView tvSeekTime;
    @BindView(R.id.tvTimeShift)
    TextView tvTimeShift;
    @BindView(R.id.rlTips)
    RelativeLayout rlTips;
    @BindView(R.id.play_one)
    RelativeLayout mPlayOne;
    @BindView(R.id.play_two)
    RelativeLayout mPlayTwo;
    @BindView(R.id.play_three)
    RelativeLayout mPlayThree;
    @BindView(R.id.watch_record_container)
    RelativeLayout mWatchRecordContainer;
    @BindView(R.id.record_time)
    TextView mRecordTimeView;
    /**
     * Created on the first playVideo call through MediaPlayerFactory2, then reused with a reset
     * tracker. It is set back to null after MediaPlayerFactory2.release() on BACK-exit, in
     * onDestroy and in setProduct, so most callers check it for null.
     */
    private QNMediaPlayer mMediaPlayer;
    private SurfaceHolder mHolder;
    /**
     * Starts as the raw intent URL and later holds the decrypted playable URL returned by
     * getRealUrl, or a built timeshift URL. onResume does nothing while it is empty.
     */
    private String mVideoUrl = "";
    private Context mContext;
    private DataLoader2 loader;
    private DateAdapter mAdapter;
    private ProgramAdapter mAdapter2;
    /**
     * Id and name of the item playing now. They feed the tracker VideoInfo, and fireUserEvent
     * parses the id as an int.
     */
    private String videoId, videoName;
    /**
     * Start of the time-shift window as milliseconds since midnight, parsed from the HH:mm:ss
     * string of TimeUtils.getBackTime. Adding mTempPosition gives the clock time sent as
     * starttime.
     */
    private long backSpTime;
    /**
     * timeShiftPosition is the live edge of the window (twoHours), and timeShiftStartPosition is
     * its start (timeShiftPosition - twoHours = 0). mTempPosition + timeShiftStartPosition >=
     * timeShiftPosition means playback has reached the live edge again.
     */
    private int timeShiftPosition;
    private int timeShiftStartPosition;
    /**
     * Each composite owns one timer. In RxJava a disposed CompositeDisposable disposes anything
     * added later at once, so any composite that a timer disposes must be replaced with a new
     * instance before it is used again.
     */
    private CompositeDisposable tipsDisposable = new CompositeDisposable(), jumpDisposable = new CompositeDisposable(), orderDisposable = new CompositeDisposable(), stayDisposable = new CompositeDisposable(),
            timeShiftDisposable = new CompositeDisposable();
    /**
     * Holds the five-second auto-hide of the side lists. The timer disposes this composite when it
     * fires, which is why every restart clears it, creates a new one and adds a fresh
     * getProgramDisposable.
     */
    private CompositeDisposable programDisposable;
    /**
     * index is the focused or playing group in dateList, and trueIndex is the playing channel's
     * position in that group. reviewIndex is the date shown in the review list, and
     * reviewTrueIndex is the date of the review programme playing.
     */
    private int index = 0, reviewIndex = 0, trueIndex = 0, reviewTrueIndex = 0;
    private String phy_id, liveId;
    private long exitTime = 0;
    /**
     * foucusIndex is the channel position whose review schedule was loaded; LEFT from the review
     * dates scrolls back to it, and a review start copies it into trueIndex. guideCode is the MMKV
     * "first" flag, which stays 0 until the first-run tip has been shown.
     */
    private int foucusIndex = 0, guideCode;
    private boolean isPay = true;//是否有该频道观看权限
    /**
     * Either "live" or "review". It picks the branch taken by UP, DOWN, CENTER, replay and
     * completion, and the tracker tag playVideo passes to the factory.
     */
    private String trueState = "review";
    /**
     * longTime is the time of the first key-down of LEFT or RIGHT; onKeyUp treats a release within
     * 500 ms of it as a short press. stayTime counts the seconds since onCreate.
     */
    private long longTime = 0, stayTime = 0;
    /**
     * Clock strings from TimeUtils shown at the two ends of timeSeekBar; they are set when a
     * time-shift window is opened.
     */
    private String nowDate = "", backDate = "";
    private DateReviewAdapter mReviewAdapter;
    private ProgramReviewAdapter mReviewAdapter2;
    private List<ReviewDateBean> reviewDateBeanList = new ArrayList<>();
    private List<ReviewItem.ObjBean> reviewProgramList = new ArrayList<>();
    /**
     * Date name mapped to that date's programmes, as returned by getReview. Its keys, in keySet
     * order, become reviewDateBeanList, and every lookup by a date name assumes the map was filled
     * first.
     */
    private Map<String, List<ReviewItem.ObjBean>> reviewMap;
    private String jumpNumber = "", programId = "1";
    /**
     * Zero-based position of the playing review programme within the date reviewTrueIndex. UP and
     * DOWN step it, and setReviewVideoUrl receives it plus one.
     */
    private int reviewProgramIndex = 0;
    private boolean isCompletion = false;
    /**
     * The last state passed to switchPanel.
     */
    private int mState = 0;
    /**
     * In time-shift mode this is the offset in ms from the window start, meant to lie between 0
     * and twoHours. In review mode it is the target player position in ms built up by repeated
     * seek steps.
     */
    private int mTempPosition = 0;//当前快进到的位置
    /**
     * Makes playSeek read the player's real position on the first step of a held-key burst;
     * SEEK_END sets it back to true once the seek is applied.
     */
    private boolean isFirstSeek = true;
    /**
     * True while a live channel plays at its newest point, false while a timeshift URL plays.
     * LEFT-repeat initialises a new window only while it is true, and RIGHT-repeat time-seeks only
     * while it is false.
     */
    private boolean isLiveBackSeek = true;
    /**
     * Channel groups from getLive. Each entry has a phychannel list, and its isCheck flag marks
     * the group that holds the playing channel.
     */
    private List<LiveBean.phychannelList> dateList = new ArrayList<>();
    /**
     * Screen size in pixels, used as the bounding box in onVideoSizeChanged.
     */
    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;
    /**
     * The plain play URI of the current item, kept apart from the decrypted mVideoUrl. Timeshift
     * URLs are built from it by replacing "/live/" with "/timeshift/", and returning to live or
     * replaying after completion resolves it again through getRealUrl.
     */
    private String originalUrl = "";
    /**
     * Set by playPause and by a network-loss event. While it is true, onPrepared and the
     * time-shift seek leave the player paused, the per-second ticker stops advancing, and
     * time-shift URLs are computed but not loaded.
     */
    private boolean isPause = false;
    /**
     * Cleared once playVideo reaches player setup. Until then onResume returns without touching
     * playback.
     */
    private boolean isFirst = true;
    /**
     * The largest channel_id found in dateList, parsed as an int. UP and DOWN use it as the upper
     * bound when they step programIndex.
     */
    private int totalProgram = 0;
    /**
     * Whether the intent's item (phy_id) was found in the review schedule. onCreate shows the
     * review list with focus when it is true and the live list otherwise.
     */
    private boolean isInReview = true;
    /**
     * Set just before finish() on a double BACK press; onPause checks it.
     */
    private boolean isExit = false;

    /**
     * Panel states passed to switchPanel, which stores the last one in mState.
     */
    private static final int STATE_NONE = 0; //缺省状态
    private static final int STATE_PAUSE = 1; //暂停状态
    private static final int STATE_REPLAY = 2; //恢复播放状态
    private static final int STATE_SEEK_RIGHT = 3; //快进状态
    private static final int STATE_SEEK_LEFT = 4; //快退状态
    private static final int STATE_SEEK_TIME_RIGHT = 5; //时移快进状态
    private static final int STATE_SEEK_TIME_LEFT = 6; //时移快退状态

    /**
     * Delays in ms used when posting messages to mHandlerHost.
     */
    private static final int STATE_DELAYED_TIME_1 = 1000; //延时显示时间1s
    private static final int STATE_DELAYED_TIME_2 = 2000; //延时显示时间2s
    private static final int STATE_DELAYED_TIME_3 = 3000; //延时显示时间3s
    private static final int STATE_DELAYED_TIME_4 = 4000; //延时显示时间4s
    private static final int STATE_DELAYED_TIME_20 = 20 * 1000; //延时显示时间20s
    private static final int STATE_DELAYED_TIME_10 = 10 * 1000; //延时显示时间10s
    private static final int STATE_DELAYED_TIME_5 = 5 * 1000; //延时显示时间5s
    /**
     * 30 * 500 = 15,000 ms, so each repeat of a held LEFT or RIGHT moves mTempPosition by 15
     * seconds.
     */
    private static final int STATE_SEEK_MESC = 30 * 500; //快退、快进 多久的毫秒数

    /**
     * Review position in ms saved on network loss (event type 5) and used in the seek that follows
     * the re-prepare on event type 6.
     */
    long current = 1;


    /**
     * Message codes for mHandlerHost. SEEK_END applies a review seek, MEDIA_NONE hides the
     * overlay, PLAYBACK_UPDATE refreshes the time label every second, SEEK_TIME_END commits a
     * time-shift position and WATCH_RECORD_TIME hides the watch-record view.
     */
    private static final int SEEK_END = 1001;
    private static final int MEDIA_NONE = 1002;
    private static final int PLAYBACK_UPDATE = 1003;
    private static final int SEEK_TIME_END = 1005;
    private static final int MEDIA_PAUSE = 2001;
    private static final int WATCH_RECORD_TIME = 1004;
    /**
     * Request code of the login started from setVideoUrl. A RESULT_OK reply replays temporaryPos
     * in onActivityResult.
     */
    private static final int REQUESTCODE = 2000;
    /**
     * setVideoUrl writes this as a 1-based position across all groups: the sum of earlier group
     * sizes plus pos plus one. The UP and DOWN handlers step it and map it back to a group as a
     * 1-based count.
     */
    private int programIndex = 1;
    /**
     * The position whose stream was refused, kept for a replay after login or payment. setVideoUrl
     * stores its zero-based pos and setReviewVideoUrl its one-based pos, and each replay path
     * hands it back to the method of the current trueState.
     */
    private int temporaryPos = 1;
    /**
     * Id whose viewing time is being counted; an empty string means nothing has been counted yet.
     */
    private String lastPlayingId = "";
    /**
     * Periodic reporter that playVideo replaces on each call. playPause, setProduct and onDestroy
     * cancel it and set it to null.
     */
    public Timer timer;
    /**
     * 5 * 60 * 1000 = 300,000 ms between periodic viewing-time reports.
     */
    private static final int RETRY_TIME = 5 * 60 * 1000;//事件上传间隔
    /**
     * Time in ms at which the current counting period began; 0 means no counting is active.
     * playPause and onDestroy report only when it is non-zero.
     */
    private long startTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_play);
        ButterKnife.bind(this);
        mContext = this;
        // Keeps the display awake for as long as this window is shown, not only while the player
        // runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        loader = new DataLoader2();
        kv = MMKV.defaultMMKV();
        // phy_id is matched against review programme ids, while parentId and liveId pick the group
        // and channel inside the getLive result. The code calls equals on parentId and liveId, so
        // both extras must be present.
        phy_id = getIntent().getStringExtra("program_element_id");
        mVideoUrl = getIntent().getStringExtra("program_element_url");
        parentId = getIntent().getStringExtra("program_element_parent_id");
        liveId = getIntent().getStringExtra("program_element_live_id");
        // Keeps the untranslated URL, because mVideoUrl is overwritten with the decrypted one
        // after resolution.
        originalUrl = mVideoUrl;
        guideCode = kv.decodeInt("first", 0);
        mHolder = mMediaSurfaceView.getHolder();
        // Registers surfaceCreated, so a player that already exists is attached when the surface
        // is created again.
        mHolder.addCallback(this);
        mSurfaceWidth = this.getResources().getDisplayMetrics().widthPixels;
        mSurfaceHeight = this.getResources().getDisplayMetrics().heightPixels;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        initView();
        // Must exist before the first getProgramDisposable is added below and before any key
        // handler clears it.
        programDisposable = new CompositeDisposable();
        mAdapter = new DateAdapter(mContext);
        recyclerDate.setAdapter(mAdapter);
        mAdapter2 = new ProgramAdapter(mContext);
        recyclerProgram.setAdapter(mAdapter2);

        mReviewAdapter = new DateReviewAdapter(mContext);
        reviewRecyclerDate.setAdapter(mReviewAdapter);
        mReviewAdapter2 = new ProgramReviewAdapter(mContext);
        reviewRecyclerProgram.setAdapter(mReviewAdapter2);

        // Runs when focus moves to group pos. It marks only that group as checked, shows its
        // channels in the right list and records index, so a later channel pick is read from the
        // same group.
        mAdapter.setDateCallback(new DateAdapter.DateCallback() {
            @Override
            public void refreshRight(int pos) {
                index = pos;
                for (int i = 0; i < dateList.size(); i++) {
                    dateList.get(i).isCheck = false;
                }
                dateList.get(pos).isCheck = true;
                mAdapter2.setData(dateList.get(pos).phychannel);
                mAdapter.notifyDataSetChanged();
                mAdapter2.notifyDataSetChanged();
            }
        });

        // Runs when focus moves to review date pos and shows that date's programmes. reviewMap
        // must already be filled by a review load, since it is looked up without a null check.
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
                mReviewAdapter.notifyDataSetChanged();
                mReviewAdapter2.notifyDataSetChanged();
            }
        });

        //直播点击条目播放
        mAdapter2.setProgramCallback(new ProgramAdapter.DateCallback() {
            @Override
            public void changeUrl(int pos) {
                // A negative position from the adapter is ignored.
                if (pos >= 0) {
                    if (SystemUtils.isNetworkConnected()) {
                        isPay = true;
                        // A newly picked channel starts at its live edge, so the per-second
                        // time-shift ticker is stopped first.
                        if (timeShiftDisposable != null) {
                            timeShiftDisposable.dispose();
                        }
                        // The right list always shows the channels of the group that has focus on
                        // the left, so the group index comes from the date adapter and not from
                        // the last played group.
                        index = mAdapter.getFocPos();//记录左侧条目位置
                        mSeekView.setVisibility(View.GONE);
                        mSeekBottomPanel.setVisibility(View.VISIBLE);
                        timeSeekBottomPanel.setVisibility(View.GONE);
                        // The "1" type is the same one used for every live resolution in this
                        // activity.
                        setVideoUrl(pos, dateList.get(index).phychannel, "1");
                    } else {
                        Toast.makeText(App.getInstance(), "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        //回放点击条目播放
        mReviewAdapter2.setProgramCallback(new ProgramReviewAdapter.DateCallback() {
            @Override
            public void changeUrl(int pos) {
                if (SystemUtils.isNetworkConnected()) {
                    // The guards skip the pick when no review schedule is loaded yet or the shown
                    // date has no programmes.
                    if (reviewDateBeanList != null && reviewDateBeanList.size() > 0) {
                        // The programmes come from the date shown in the list (reviewIndex),
                        // which takes the date list focus.
                        if (reviewMap.get(reviewDateBeanList.get(reviewIndex).name) != null && reviewMap.get(reviewDateBeanList.get(reviewIndex).name).size() > 0) {
                            if (pos >= 0) {
                                isPay = true;
                                if (timeShiftDisposable != null) {
                                    timeShiftDisposable.dispose();
                                }
                                reviewIndex = mReviewAdapter.getFocPos();
                                mSeekBottomPanel.setVisibility(View.VISIBLE);
                                timeSeekBottomPanel.setVisibility(View.GONE);
                                // The programme list is taken from the date now focused, and the
                                // later replay after payment uses the same list.
                                reviewProgramList = reviewMap.get(reviewDateBeanList.get(reviewIndex).name);
                                // The one-second timer is subscribed on io and observed on the
                                // main thread, where setReviewVideoUrl touches views. It passes
                                // pos + 1 because setReviewVideoUrl takes a one-based position.
                                Observable.timer(1, TimeUnit.SECONDS)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) throws Exception {
                                                setReviewVideoUrl(pos + 1, reviewProgramList);
                                            }
                                        });
                            }
                        }
                    }
                } else {
                    Toast.makeText(App.getInstance(), "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Starts the five-second auto-hide of the side lists that are shown when the screen opens.
        programDisposable.add(getProgramDisposable());
        // Adds one to stayTime every second until onDestroy disposes stayDisposable.
        stayDisposable.add(Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        stayTime++;
                    }
                }));
        loader.getLive(new AsyncDataLoadListener<LiveBean>() {
            @Override
            public void onDataLoaded(LiveBean data) {
                if (data != null && data.data != null) {
                    // First run only. The tip is the built-in rlTips view when the response has no
                    // operation image; otherwise that image is loaded into ivTips. Storing first =
                    // 1 keeps the tip from showing again.
                    if (guideCode == 0) {
                        if (data.data.operation == null) {
                            rlTips.setVisibility(View.VISIBLE);
                        } else {
                            ivTips.setVisibility(View.VISIBLE);
                            GlideUtils.loadImage(data.data.operation, mContext, ivTips);
                        }
                        // interval(5, 5) first fires after five seconds, and the consumer disposes
                        // its own composite, so the tip is hidden exactly once.
                        tipsDisposable.add(Observable.interval(5, 5, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) {
                                        tipsDisposable.dispose();
                                        rlTips.setVisibility(View.GONE);
                                        ivTips.setVisibility(View.GONE);
                                    }
                                }));
                        kv.encode("first", 1);
                    }
                    dateList = data.data.phychannelList;
                    // Scans every channel to find the largest channel_id and the channel named by
                    // the intent. Integer.parseInt throws on anything other than a decimal
                    // integer, so channel_id must be numeric.
                    for (int i = 0; i < dateList.size(); i++) {
                        for (int j = 0; j < dateList.get(i).phychannel.size(); j++) {
                            if (dateList.get(i).phychannel != null && dateList.get(i).phychannel.size() > 0) {
                                if (Integer.parseInt(dateList.get(i).phychannel.get(j).channel_id) > totalProgram) {
                                    totalProgram = Integer.parseInt(dateList.get(i).phychannel.get(j).channel_id);
                                }
                            }
                            // A match needs both the group id (parentId) and the channel id
                            // (liveId). It checks the group and channel, shows them, and records
                            // index and trueIndex for the later live-list code.
                            if (parentId.equals(dateList.get(i).id) && liveId.equals(dateList.get(i).phychannel.get(j).id)) {
                                index = i;
                                dateList.get(i).isCheck = true;
                                trueIndex = j;
                                dateList.get(index).phychannel.get(j).isCheck = true;
                                mAdapter.setData(dateList);
                                mAdapter.notifyDataSetChanged();
                                mAdapter2.setData(dateList.get(index).phychannel);
                                mAdapter2.notifyDataSetChanged();
                                // Loads the review schedule for the matched channel, with liveId
                                // as the first argument and the channel's channel_id as the
                                // second.
                                loader.getReview(liveId, dateList.get(index).phychannel.get(j).channel_id, new AsyncDataLoadListener<ReviewBean>() {
                                    @Override
                                    public void onDataLoaded(ReviewBean data) {
                                        // Rebuilds the date list from the map keys with no date
                                        // checked and shows the first date's programmes. It then
                                        // searches every date for a programme whose id equals
                                        // phy_id; a match selects that date and programme, sets
                                        // videoId and focuses the adapter on that date. The break
                                        // leaves only the inner loop, so later dates are still
                                        // compared.
                                        if (data.data != null && data.data.size() > 0) {
                                            reviewIndex = 0;
                                            reviewProgramIndex = 0;
                                            reviewRecyclerDate.clearFocus();
                                            reviewRecyclerProgram.clearFocus();
                                            foucusIndex = trueIndex;
                                            reviewMap = data.data;
                                            reviewDateBeanList.clear();
                                            reviewTrueIndex = reviewIndex;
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
                                                for (int i = 0; i < reviewDateBeanList.size(); i++) {
                                                    for (int j = 0; j < reviewMap.get(reviewDateBeanList.get(i).name).size(); j++) {
                                                        if (reviewMap.get(reviewDateBeanList.get(i).name).get(j).id.equals(phy_id)) {
                                                            reviewIndex = i;
                                                            reviewDateBeanList.get(reviewIndex).isCheck = true;
                                                            mReviewAdapter.setFoucus(reviewIndex);
                                                            mReviewAdapter.setData(reviewDateBeanList);
                                                            mReviewAdapter.notifyDataSetChanged();
                                                            reviewProgramList = reviewMap.get(reviewDateBeanList.get(i).name);
                                                            reviewTrueIndex = i;
                                                            reviewProgramIndex = j;
                                                            videoId = reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).get(reviewProgramIndex).id;
                                                            reviewProgramList.get(j).isCheck = true;
                                                            mReviewAdapter2.setData(reviewProgramList);
                                                            mReviewAdapter2.notifyDataSetChanged();
                                                            isInReview = true;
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

                    // Shows the review list, focused and scrolled to the selected date index, when
                    // the intent item was found in the schedule, and the live list scrolled to the
                    // channel otherwise.
                    if (isInReview) {
                        llRv.setVisibility(View.GONE);
                        llRvReview.setVisibility(View.VISIBLE);
                        reviewRecyclerProgram.requestFocus();
                        reviewRecyclerProgram.scrollToPosition(reviewTrueIndex);
                    } else {
                        llRv.setVisibility(View.VISIBLE);
                        recyclerProgram.requestFocus();
                        recyclerProgram.scrollToPosition(trueIndex);
                    }
                    // A random UUID is sent as the request id with each resolution. able == 0
                    // means the stream may be watched, and its header is AES-decrypted into the
                    // playable URL. Any other value opens login for a guest or the purchase panel
                    // for a signed-in user.
                    loader.getRealUrl(UUID.randomUUID().toString(), mVideoUrl, "1", programId, new AsyncDataLoadListener<UrlBean>() {
                        @Override
                        public void onDataLoaded(UrlBean data) {
                            if (data.data.able == 0) {
                                mVideoUrl = RsaKit.decryptAES(data.data.header, RsaKit.AesKey);
                                playVideo(mVideoUrl, videoId, videoName);
                            } else if (!AcKeeper.isLogin(mContext)) {
                                startActivity(new Intent(mContext, LoginActivity.class));
                            } else {
                                setProduct();
                            }
                        }
                    });
                }
            }
        });

        TrackerLoader.userPageAccess(this, "HOME");

        // Shows the absolute clock time backSpTime + progress and centres the label over the
        // thumb: x = left - textWidth / 2 + pad + (width - 2 * pad) / max * progress. For example,
        // with left 100, width 1000, pad 20 px, text width 80 and progress at half of 7,200,000, x
        // = 100 - 40 + 20 + 480 = 560.
        timeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvSeekTime.setText(TimeUtils.formatSpTime(progress + backSpTime));
                float textWidth = tvSeekTime.getWidth();
                float progress_max = Math.abs(seekBar.getMax());
                float seek_left = seekBar.getLeft();
                float seek_width = seekBar.getWidth();
                float pandingLeft = 15;
                pandingLeft = SystemUtils.dp2px(VODPlayActivity.this, pandingLeft);//dp 转换为实际像素宽度
                float textX = seek_left - textWidth / 2 + pandingLeft + (seek_width - pandingLeft * 2) / progress_max * progress;
                tvSeekTime.setX(textX);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void checkPower() {
        loader.checkPower(AcKeeper.getUserId(App.getInstance()), new AsyncDataLoadListener<CheckPowerBean.Data>() {
            @Override
            public void onDataLoaded(CheckPowerBean.Data data) {
                isPay = data.istrue.equals("1");
                if (orderDisposable != null) {
                    orderDisposable.dispose();
                }
                if (!isPay) {
                    orderDisposable = new CompositeDisposable();
                    orderDisposable.add(setOrderLauncher());
                }
            }
        });
    }

    private Disposable setOrderLauncher() {
        return Observable.timer(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        orderDisposable.dispose();
                        setProduct();
                    }
                });
    }

    /**
     * Results for request code 10_000 carry an is_pay extra; true grants viewing at once, and
     * false asks the server again. 10_001 always asks the server. In the shown code only
     * setVideoUrl starts login with REQUESTCODE, and a successful login replays temporaryPos
     * through the method that matches trueState.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10_000 && resultCode == RESULT_OK) {
            boolean isPay = data.getBooleanExtra("is_pay", false);
            if (!isPay) {
                loader.checkPower(AcKeeper.getUserId(App.getInstance()), new AsyncDataLoadListener<CheckPowerBean.Data>() {
                    @Override
                    public void onDataLoaded(CheckPowerBean.Data data) {
                        VODPlayActivity.this.isPay = data.istrue.equals("1");
                    }
                });
            } else {
                this.isPay = true;
            }
        } else if (requestCode == 10_001 && resultCode == RESULT_OK) {
            loader.checkPower(AcKeeper.getUserId(App.getInstance()), new AsyncDataLoadListener<CheckPowerBean.Data>() {
                @Override
                public void onDataLoaded(CheckPowerBean.Data data) {
                    VODPlayActivity.this.isPay = data.istrue.equals("1");
                }
            });
        } else if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
            // temporaryPos is zero-based for a live channel and one-based for a review programme,
            // matching what each setter stored.
            if (trueState.equals("live")) {
                setVideoUrl(temporaryPos, dateList.get(index).phychannel, "1");
            } else {
                setReviewVideoUrl(temporaryPos, reviewProgramList);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * <p>初始化视频播放控制控件</p>
     * <p>如调整播放进度的拖动条</p>
     */
    private void initView() {
        // The seek thumb is rebuilt from the progress_button drawable at the x73 by y73 dimension
        // sizes.
        BitmapDrawable thumb = BitmapUtil.getSeekThumbDrawable(this, R.drawable.progress_button,
                getResources().getDimensionPixelOffset(R.dimen.x73),
                getResources().getDimensionPixelOffset(R.dimen.y73));
        mSeekBar.setThumb(thumb);
    }

    /**
     * Per-second ticker that runs while a timeshift URL plays. While the player is playing and not
     * paused, it advances mTempPosition by 1000 ms so the bar follows the stream. Once the offset
     * reaches the live edge, it switches back to the live URL and stops itself; while paused it
     * only refreshes the clock label.
     */
    private Disposable getTimeShiftDisposable() {
        return Observable.interval(1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        if (mMediaPlayer != null && !isPause && mMediaPlayer.isPlaying()) {
                            mTempPosition = mTempPosition + 1000;
                            if (timeSeekBottomPanel.getVisibility() == View.VISIBLE) {
                                timeSeekBar.setProgress(mTempPosition);
                                tvSeekTime.setText(TimeUtils.formatSpTime(mTempPosition + backSpTime));
                            }
                            // Two hours into the window (7,200,000 ms) counts as the newest point
                            // again.
                            if (mTempPosition >= 60 * 60 * 1000 * 2) {
                                isLiveBackSeek = true;
                            } else {
                                isLiveBackSeek = false;
                            }
                            // With timeShiftStartPosition 0 and timeShiftPosition 7,200,000, this
                            // fires once mTempPosition reaches 7,200,000. The live URL is resolved
                            // again from originalUrl because a live header can't be reused.
                            if (mTempPosition + timeShiftStartPosition >= timeShiftPosition) {
                                mVideoUrl = originalUrl;
                                mSeekBottomPanel.setVisibility(View.VISIBLE);
                                timeSeekBottomPanel.setVisibility(View.GONE);
                                loader.getRealUrl(UUID.randomUUID().toString(), originalUrl, "1", programId, new AsyncDataLoadListener<UrlBean>() {
                                    @Override
                                    public void onDataLoaded(UrlBean data) {
                                        if (data.data.able == 0) {
                                            mVideoUrl = RsaKit.decryptAES(data.data.header, RsaKit.AesKey);
                                            playVideo(mVideoUrl, videoId, videoName);
                                        } else if (!AcKeeper.isLogin(mContext)) {
                                            startActivity(new Intent(mContext, LoginActivity.class));
                                        } else {
                                            setProduct();
                                        }
                                    }
                                });
                                // Disposing the composite also stops this interval. Code that
                                // restarts the ticker replaces the composite, because a disposed
                                // one would reject the new subscription.
                                timeShiftDisposable.dispose();
                                timeShiftDisposable.clear();
                                isLiveBackSeek = true;
                            }
                        } else {
                            tvSeekTime.setText(TimeUtils.formatSpTime(mTempPosition + backSpTime));
                        }
                    }
                });
    }

    /**
     * One-shot timer that clears list focus and hides both side lists five seconds after its last
     * restart. It disposes whatever programDisposable holds when it fires, so every restart must
     * create a new composite first.
     */
    private Disposable getProgramDisposable() {
        return Observable.interval(5, 5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        programDisposable.dispose();
                        recyclerDate.clearFocus();
                        recyclerProgram.clearFocus();
                        reviewRecyclerDate.clearFocus();
                        reviewRecyclerProgram.clearFocus();
                        llRv.setVisibility(View.GONE);
                        llRvReview.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 归位所有频道观看状态
     */
    private void clearCheck() {
        // Clears every live group and channel check and every review programme check, so the
        // caller can then mark only the new item. reviewMap must hold every date named in
        // reviewDateBeanList.
        for (int i = 0; i < dateList.size(); i++) {
            dateList.get(i).isCheck = false;
            for (int j = 0; j < dateList.get(i).phychannel.size(); j++) {
                dateList.get(i).phychannel.get(j).isCheck = false;
            }
        }
        if (reviewDateBeanList != null) {//回看频道
            for (int i = 0; i < reviewDateBeanList.size(); i++) {
                for (int j = 0; j < reviewMap.get(reviewDateBeanList.get(i).name).size(); j++) {
                    reviewMap.get(reviewDateBeanList.get(i).name).get(j).isCheck = false;
                }
            }
        }
    }

    /**
     * First settles viewing-time accounting, then points the player at path and prepares it
     * asynchronously; onPrepared starts or keeps it paused. A new id reports the previous id's
     * seconds and starts a fresh count, while the same id keeps counting. Any exception during
     * setup is printed, and the player is left as it was.
     */
    private void playVideo(String path, String id, String videoName) {
        // A null id is counted as an empty string, and fireUserEvent skips empty ids.
        String sessionId = id == null ? "" : id;
        if (lastPlayingId.equals("")) {
            lastPlayingId = sessionId;
            startTime = System.currentTimeMillis();
        }
        // Switching items reports the seconds watched on the previous id. For example, a start at
        // T and a call at T + 90,500 ms reports 90, because the division truncates.
        if (!sessionId.equals(lastPlayingId)) {
            long endTime = System.currentTimeMillis();
            long duration = (endTime - startTime) / 1000;
            fireUserEvent(endTime, lastPlayingId, duration);
            lastPlayingId = sessionId;
            startTime = endTime;
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
        if (timer != null) {
            timer.cancel();
        }
        // The TimerTask runs on the Timer's own thread, 100 ms after scheduling and then every
        // 300,000 ms. Each run reports the seconds since startTime when more than one second has
        // passed, then restarts the period.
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
        }, 100, RETRY_TIME);
        if (lastPlayingId.equals("")) {
            lastPlayingId = sessionId;
            startTime = System.currentTimeMillis();
        } else if (!sessionId.equals(lastPlayingId)) {
            long endTime = System.currentTimeMillis();
            long duration = (endTime - startTime) / 1000;
            fireUserEvent(endTime, lastPlayingId, duration);
            lastPlayingId = sessionId;
            startTime = endTime;
        }
        Log.e("aaaaaaaaaaaaaaa", path);

        // Clearing isPause here makes onPrepared start the new stream even if the previous one was
        // paused.
        isPause = false;
        String videoPath = path == null ? "" : path;
        try {
            // The first call creates the player with tracker info tagged by trueState, and later
            // calls only reset the tracker on the existing player.
            VideoInfo videoInfo = MediaPlayerFactory2.getVideoInfo(id, videoName, videoName, videoPath);
            if (mMediaPlayer == null) {
                mMediaPlayer = MediaPlayerFactory2.getInstance(this, MediaPlayerFactory2.getTrackerInfo(this,
                        videoInfo, trueState.equals("live") ? "lvpl" : "vopl"));
            } else {
                VideoInfo videoInfo1 = MediaPlayerFactory2.getVideoInfo(id, videoName, videoName, path == null ? "" : path);
                mMediaPlayer.resetVideoTracker(this, trueState.equals("live") ? "lvpl" : "vopl", videoInfo1);
            }

            // Every listener is attached again on each call, which also restores this activity as
            // the prepared listener after the network-restore path replaced it.
            mMediaPlayer.setDataSource(path == null ? "" : path);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnInfoListener(onInfoToPlayStateListener);
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setDisplay(mMediaSurfaceView.getHolder());
            mMediaPlayer.prepareAsync();

            // The bar and labels are zeroed until onPrepared reports the new stream's position and
            // duration.
            mSeekBar.setMax(0);
            mSeekBar.setProgress(0);
            mCurrentPositionTime.setText("00:00:00");
            mDurationTime.setText("00:00:00");
            mProgressBar.setVisibility(View.VISIBLE);
            mSeekView.setVisibility(View.GONE);
            // From here on, onResume may resume or rebuild playback.
            isFirst = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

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
     * Moves the review seek bar to currentPosition, taking its max and the duration label from the
     * player's duration. Both labels go through getPlayTime.
     */
    private void refreshSeekBar(int currentPosition) {
        if (mMediaPlayer == null) {
            return;
        }
        mSeekBar.setProgress(currentPosition);
        mSeekBar.setMax((int) mMediaPlayer.getDuration());
        mCurrentPositionTime.setText(getPlayTime(currentPosition));
        mDurationTime.setText(getPlayTime((int) mMediaPlayer.getDuration()));
    }

    /**
     * @param time seekbar部分显示时间的
     * @return 将毫秒转化为 HH:mm:ss 格式的
     */
    private String getPlayTime(int time) {
        // The GMT zone makes the value read as a length, not a local clock time: 3,725,000 ms
        // gives 01:02:05. Lengths of 24 hours or more wrap, so 86,400,000 gives 00:00:00.
        Date date = new Date(time);
        SimpleDateFormat formatter = new java.text.SimpleDateFormat(
                "HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));

        return formatter.format(date);
    }

    /**
     * 退出该 Activity 销毁一些工作，比如：销毁一些 Timer 等
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().post(new MessageEvent(1));
        super.onDestroy();
        if (mMediaPlayer != null) {
            MediaPlayerFactory2.release();
            mMediaPlayer = null;
        }

        mHandlerHost.removeMessages(SEEK_END);
        mHandlerHost.removeMessages(MEDIA_NONE);
        mHandlerHost.removeMessages(PLAYBACK_UPDATE);
        mHandlerHost.removeMessages(WATCH_RECORD_TIME);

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
        long endTime = System.currentTimeMillis();
        // A startTime of 0 means playPause or setProduct already reported and stopped counting, so
        // nothing is sent twice.
        if (startTime != 0) {
            fireUserEvent(endTime, videoId, (endTime - startTime) / 1000);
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
        switch (keyCode) {
            // While a list is visible, UP only restarts the five-second auto-hide; the focused
            // list moves its own focus. Otherwise UP plays the previous channel or review
            // programme, if the network is up and isPay allows it.
            case KeyEvent.KEYCODE_DPAD_UP:
                if (llRv.getVisibility() == View.VISIBLE) {
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    programDisposable.add(getProgramDisposable());
                    return false;
                } else if (llRvReview.getVisibility() == View.VISIBLE) {
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    programDisposable.add(getProgramDisposable());
                    return false;
                }
                if (SystemUtils.isNetworkConnected()) {
                    if (isPay) {
                        if (trueState.equals("live")) {
                            // programIndex is a one-based position across all groups. A step that
                            // leaves 1..totalProgram-1 is undone and nothing plays.
                            programIndex--;
                            if (programIndex < 1 || programIndex >= totalProgram) {
                                programIndex++;
                                return false;
                            }
                            // Maps programIndex back to a group by adding group sizes until the
                            // running count reaches it; trueIndex = |count - programIndex - size +
                            // 1|. For example, with group sizes 3 and 4 and programIndex 5, group
                            // 0 gives count 3, then group 1 gives count 7 and trueIndex |7 - 5 - 4
                            // + 1| = 1. That is the second channel of group 1, since 3 + 1 + 1 =
                            // 5.
                            int count = 0;
                            for (int i = 0; i < dateList.size(); i++) {
                                count += dateList.get(i).phychannel.size();
                                if (count >= programIndex) {//频道在这一组
                                    index = i;
                                    trueIndex = Math.abs(count - programIndex - dateList.get(i).phychannel.size() + 1);
                                    // Starts after one second, and the consumer reads index and
                                    // trueIndex when it fires, so it plays the values in those
                                    // fields at that moment.
                                    Observable.timer(1, TimeUnit.SECONDS)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) throws Exception {
                                                    setVideoUrl(trueIndex, dateList.get(index).phychannel, "1");
                                                }
                                            });
                                    break;
                                }
                            }

                        } else {
                            if (reviewDateBeanList != null && reviewDateBeanList.size() > 0) {
                                // Review stepping stays within the date reviewTrueIndex. Going
                                // below 0 is undone with a toast, and a valid step plays
                                // reviewProgramIndex + 1 because setReviewVideoUrl is one-based.
                                reviewProgramIndex--;
                                if (reviewProgramIndex >= 0) {
                                    Observable.timer(1, TimeUnit.SECONDS)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) throws Exception {
                                                    if (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name) != null && reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size() > 0) {
                                                        setReviewVideoUrl(reviewProgramIndex + 1, reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));
                                                    } else {
                                                        Toast.makeText(mContext, "当前无该回放", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });
                                } else {
                                    reviewProgramIndex++;
                                    Toast.makeText(mContext, "当前已是这天第一个回看", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } else {
                        Toast.makeText(mContext, "请购买套餐包", Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // The list case mirrors UP: with a list visible, DOWN only keeps the list open for
                // five more seconds.
                if (llRv.getVisibility() == View.VISIBLE) {
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    programDisposable.add(getProgramDisposable());
                    return false;
                } else if (llRvReview.getVisibility() == View.VISIBLE) {
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    programDisposable.add(getProgramDisposable());
                    return false;
                }
                if (SystemUtils.isNetworkConnected()) {
                    if (isPay) {
                        if (index >= 0) {
                            if (trueState.equals("live")) {
                                // With programIndex + index at or past totalProgram, playback
                                // wraps at once, with no delay, to the first channel of group 0.
                                // For example, with totalProgram 12, index 1 and programIndex 11,
                                // 12 >= 12 wraps.
                                programIndex++;
                                if (programIndex < 0 || programIndex + index >= totalProgram) {
                                    index = 0;
                                    setVideoUrl(0, dateList.get(index).phychannel, "1");
                                    return false;
                                }

                                // If the position falls in group 0, the zero-based channel is
                                // programIndex - 1; with group 0 of size 3, programIndex 2 plays
                                // channel 1.
                                if (dateList.get(0).phychannel.size() >= programIndex) {//频道在第一组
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
                                } else {
                                    // For later groups the running count starts from group 0's
                                    // size, and trueIndex = programIndex - (count - size) - 1. For
                                    // example, with sizes 3 and 4 and programIndex 5, count
                                    // reaches 7 at group 1 and trueIndex = 5 - 3 - 1 = 1.
                                    int count = dateList.get(0).phychannel.size();
                                    trueIndex = programIndex - count;
                                    for (int i = 1; i < dateList.size(); i++) {
                                        count += dateList.get(i).phychannel.size();
                                        if (count >= programIndex) {//频道在这一组
                                            index = i;
                                            trueIndex = programIndex - (count - dateList.get(i).phychannel.size()) - 1;
                                            Observable.timer(1, TimeUnit.SECONDS)
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Consumer<Long>() {
                                                        @Override
                                                        public void accept(Long aLong) throws Exception {
                                                            setVideoUrl(trueIndex, dateList.get(index).phychannel, "1");
                                                        }
                                                    });
                                            break;
                                        } else {
                                            // While the count is still short, index and trueIndex
                                            // are updated provisionally. If no group reaches
                                            // programIndex, nothing is scheduled and these
                                            // provisional values remain.
                                            index = i;
                                            trueIndex = programIndex - count;
                                        }
                                    }

                                }
                            } else {
                                if (reviewDateBeanList != null && reviewDateBeanList.size() > 0) {
                                    reviewProgramIndex++;
                                    // Past the last programme of the date the step is undone and a toast is shown.
                                    if (reviewProgramIndex < reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size()) {
                                        if (reviewProgramIndex < reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size()) {
                                            Observable.timer(1, TimeUnit.SECONDS)
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Consumer<Long>() {
                                                        @Override
                                                        public void accept(Long aLong) throws Exception {
                                                            if (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name) != null && reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size() > 0) {
                                                                setReviewVideoUrl(reviewProgramIndex + 1, reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));
                                                            } else {
                                                                Toast.makeText(mContext, "当前无该回放", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    });
                                        }
                                    } else {
                                        reviewProgramIndex--;
                                        Toast.makeText(mContext, "当前已是这天最后一个回看", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    } else {
                        Toast.makeText(mContext, "请购买套餐包", Toast.LENGTH_SHORT).show();
                    }
                }

                return false;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Only the first press is timed; repeats from a held key keep the original time,
                // so onKeyUp can tell a short press from a hold.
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
                // The auto-hide is cancelled while CENTER acts and started again on a new
                // composite at the end of the case.
                programDisposable.clear();
                programDisposable = new CompositeDisposable();
                if (llRv.getVisibility() == View.GONE) {
                    // With the live list hidden in live state, CENTER opens the live list with
                    // focus on its channels. If the review list is open instead, CENTER moves
                    // focus from its dates to its programmes.
                    if (trueState.equals("live")) {
                        if (llRvReview.getVisibility() == View.GONE) {
                            llRv.setVisibility(View.VISIBLE);
                            mAdapter.notifyDataSetChanged();
                            mAdapter2.notifyDataSetChanged();
                            if (recyclerProgram != null) {
                                recyclerProgram.requestFocus();
                            }

                        } else {
                            if (reviewRecyclerDate.hasFocus()) {
                                reviewRecyclerProgram.requestFocus();
                                reviewRecyclerProgram.scrollToPosition(0);
                            }
                        }
                    } else {
                        // In review state, CENTER opens the review list with the playing date
                        // checked and scrolled to the playing programme, with reviewIndex restored
                        // to reviewTrueIndex. If the list is already open, focus moves from dates
                        // to programmes.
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
                    // With the live list open, CENTER on the groups moves to the channel list, and
                    // CENTER on a channel loads that channel's review schedule through getReview.
                    if (recyclerDate.hasFocus()) {
                        recyclerProgram.requestFocus();
                        recyclerProgram.scrollToPosition(0);
                    } else if (recyclerProgram.hasFocus()) {
                        getReview();
                    }
                }
                programDisposable.add(getProgramDisposable());
                return true;
            case KeyEvent.KEYCODE_BACK://关闭列表
                // With no list showing, two BACK presses within 2000 ms leave the activity. For
                // example, presses 1500 ms apart exit, while presses 2500 ms apart only show the
                // toast again. The player is released before finish().
                if (llRv.getVisibility() == View.GONE && llRvReview.getVisibility() == View.GONE) {
                    if (System.currentTimeMillis() - exitTime > 2000) {
                        Toast.makeText(mContext, "再按一次返回首页", Toast.LENGTH_SHORT).show();
                        exitTime = System.currentTimeMillis();
                    } else {
                        MediaPlayerFactory2.release();
                        mMediaPlayer = null;
                        isExit = true;
                        finish();
                    }
                } else {
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    // With a list showing, BACK closes the live list, or steps from the review
                    // list back to the live list. On that step it marks and scrolls to the playing
                    // group index and channel trueIndex, which must be valid positions in
                    // dateList.
                    if (llRv.getVisibility() == View.VISIBLE) {
                        llRv.setVisibility(View.GONE);
                    } else if (llRvReview.getVisibility() == View.VISIBLE) {
                        llRvReview.setVisibility(View.GONE);
                        llRv.setVisibility(View.VISIBLE);
                        if (dateList != null && dateList.size() > 0) {
                            for (int i = 0; i < dateList.size(); i++) {
                                dateList.get(i).isCheck = false;
                                for (int j = 0; j < dateList.get(i).phychannel.size(); j++) {
                                    dateList.get(i).phychannel.get(j).isCheck = false;
                                }
                            }
                            dateList.get(index).isCheck = true;
                            dateList.get(index).phychannel.get(trueIndex).isCheck = true;
                            mAdapter.setData(dateList);
                            mAdapter.notifyDataSetChanged();
                            mAdapter2.setData(dateList.get(index).phychannel);
                            mAdapter2.notifyDataSetChanged();
                            recyclerProgram.requestFocus();
                            recyclerProgram.scrollToPosition(trueIndex);
                        }
                    }
                    programDisposable.add(getProgramDisposable());
                }
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (System.currentTimeMillis() - longTime < 500) {
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    // LEFT on the live channels goes to the groups, and LEFT on the groups hides
                    // the live list.
                    if (llRv.getVisibility() == View.VISIBLE) {
                        if (recyclerProgram.hasFocus()) {
                            recyclerDate.requestFocus();
                            recyclerDate.scrollToPosition(0);
                        } else if (recyclerDate.hasFocus()) {
                            llRv.setVisibility(View.GONE);
                        }
                    } else if (llRvReview.getVisibility() == View.VISIBLE) {
                        // LEFT on the review programmes goes to the review dates. LEFT on the
                        // dates returns to the live list, focused at foucusIndex, the channel
                        // whose schedule was opened.
                        if (reviewRecyclerProgram.hasFocus()) {
                            reviewRecyclerDate.requestFocus();
                            reviewRecyclerDate.scrollToPosition(0);
                        } else if (reviewRecyclerDate.hasFocus()) {
                            llRvReview.setVisibility(View.GONE);
                            llRv.setVisibility(View.VISIBLE);
                            mAdapter.notifyDataSetChanged();
                            mAdapter2.notifyDataSetChanged();
                            recyclerProgram.requestFocus();
                            recyclerProgram.scrollToPosition(foucusIndex);
                        }
                    }
                    programDisposable.add(getProgramDisposable());
                    return false;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // A short RIGHT does the same as CENTER, including loading the review schedule
                // when a live channel has focus.
                if (System.currentTimeMillis() - longTime < 500) {
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    if (llRv.getVisibility() == View.GONE) {
                        if (trueState.equals("live")) {
                            if (llRvReview.getVisibility() == View.GONE) {
                                llRv.setVisibility(View.VISIBLE);
                                mAdapter.notifyDataSetChanged();
                                mAdapter2.notifyDataSetChanged();
                                if (recyclerProgram != null) {
                                    recyclerProgram.requestFocus();
                                }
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
                        } else if (recyclerProgram.hasFocus()) {
                            getReview();
                        }
                    }

                    programDisposable.add(getProgramDisposable());
                    return true;
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Loads the review schedule of the channel focused in the live list. The first argument is the
     * adapter's getFocusPos value as a string, and the channel_id comes from getFocPos within
     * group index. On data it rebuilds the date list with the first date checked, shows that
     * date's programmes and swaps the live list for the review list; an empty reply shows a toast.
     */
    private void getReview() {
        loader.getReview("" + mAdapter2.getFocusPos(), dateList.get(index).phychannel.get(mAdapter2.getFocPos()).channel_id, new AsyncDataLoadListener<ReviewBean>() {
            @Override
            public void onDataLoaded(ReviewBean data) {
                if (data.data != null && data.data.size() > 0) {
                    if (data.data == null || data.data.size() <= 0) {
                        Toast.makeText(mContext, "当前无回看", Toast.LENGTH_SHORT).show();
                    } else {
                        reviewRecyclerDate.clearFocus();
                        reviewRecyclerProgram.clearFocus();
                        // Recorded so LEFT can return to this channel and a review start can copy
                        // it into trueIndex.
                        foucusIndex = mAdapter2.getFocPos();

                        reviewMap = data.data;
                        reviewDateBeanList.clear();
                        reviewIndex = 0;
                        reviewProgramIndex = 0;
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
                            mReviewAdapter2.setData(reviewProgramList);
                            mReviewAdapter2.notifyDataSetChanged();
                        }
                        reviewRecyclerProgram.requestFocus();
                        llRv.setVisibility(View.GONE);
                        llRvReview.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(App.getInstance(), "当前无回看", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (event.getRepeatCount() > 0 && trueState.equals("live") && mMediaPlayer != null && mMediaPlayer.getDuration() <= 0) {
                        // The first LEFT repeat at the live edge opens a window. It sets both
                        // label strings and backSpTime, and puts mTempPosition at 7,200,000, the
                        // newest point, with start 0 and edge 7,200,000. Each repeat then steps
                        // back 15 s, so four repeats give 7,140,000.
                        if (isLiveBackSeek) {
                            nowDate = TimeUtils.getNowSpTime();
                            backDate = TimeUtils.getBackTime();
                            String[] temp = backDate.split(":");
                            // "HH:mm:ss" becomes milliseconds since midnight; for example,
                            // "14:30:00" gives (14 * 3600 + 30 * 60 + 0) * 1000 = 52,200,000.
                            backSpTime = (Integer.parseInt(temp[0]) * 60 * 60 + Integer.parseInt(temp[1]) * 60 + Integer.parseInt(temp[2])) * 1000;
                            mTempPosition = twoHours;
                            timeShiftPosition = mTempPosition;
                            timeShiftStartPosition = timeShiftPosition - twoHours;
                            isLiveBackSeek = false;
                        }
                        switchPanel(STATE_SEEK_TIME_LEFT);
                    } else if (event.getRepeatCount() > 0 && !trueState.equals("live") && mMediaPlayer != null && mMediaPlayer.getDuration() > 0) {
                        switchPanel(STATE_SEEK_LEFT);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // RIGHT acts only while the player is playing. Live forward time-seeking needs
                    // an open window (isLiveBackSeek false), because moving forward from the
                    // newest point has no target.
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        if (event.getRepeatCount() > 0 && trueState.equals("live") && mMediaPlayer.getDuration() <= 0) {
                            if (!isLiveBackSeek) {
                                switchPanel(STATE_SEEK_TIME_RIGHT);
                            }
                        } else if (event.getRepeatCount() > 0 && !trueState.equals("live") && mMediaPlayer.getDuration() > 0) {
                            switchPanel(STATE_SEEK_RIGHT);
                        }
                    }
                    break;
                default:
                    break;


            }
        }
        return super.dispatchKeyEvent(event);
    }

    //列表带进来的pos 并且index 和reviewIndex记录好了
    private void setVideoUrl(int pos, List<Phychannel> urls, String type) {
        if (llRvReview.getVisibility() == View.VISIBLE) {
            llRvReview.setVisibility(View.GONE);
            llRv.setVisibility(View.VISIBLE);
        }
        // Any time-shift ticker is stopped before the request so it cannot switch streams while
        // the new channel loads.
        if (timeShiftDisposable != null) {
            timeShiftDisposable.dispose();
        }
        loader.getRealUrl(UUID.randomUUID().toString(), urls.get(pos).play_uri, type, dateList.get(index).phychannel.get(pos).channel_id, new AsyncDataLoadListener<UrlBean>() {
            @Override
            public void onDataLoaded(UrlBean data) {
                if (data.data.able == 0) {//可观看直播，可播放回看
                    // For example, position 2 in group 1, with 3 channels in group 0, gives 6.
                    programIndex = 0;
                    for (int i = 0; i < index; i++) {
                        programIndex = programIndex + dateList.get(i).phychannel.size();
                    }
                    programIndex = programIndex + pos + 1;
                    trueIndex = pos;
                    programId = dateList.get(index).phychannel.get(pos).channel_id;
                    // A newly resolved channel plays at its live edge.
                    isLiveBackSeek = true;
                    trueState = "live";
                    clearCheck();
                    dateList.get(index).isCheck = true;
                    urls.get(trueIndex).isCheck = true;
                    mVideoUrl = urls.get(trueIndex).play_uri;
                    videoId = urls.get(trueIndex).id;
                    videoName = urls.get(trueIndex).name;
                    originalUrl = urls.get(trueIndex).play_uri;
                    // The decrypted header replaces the plain play_uri assigned above, while
                    // originalUrl keeps the plain one for later time-shift and completion
                    // resolutions.
                    mVideoUrl = RsaKit.decryptAES(data.data.header, RsaKit.AesKey);
                    playVideo(mVideoUrl, videoId, videoName);
                    mAdapter.setData(dateList);
                    mAdapter.notifyDataSetChanged();
                    mAdapter2.setData(urls);
                    mAdapter2.notifyDataSetChanged();
                    recyclerProgram.scrollToPosition(trueIndex);
                } else {
                    // Stored zero-based, matching the pos that setVideoUrl takes on replay.
                    temporaryPos = pos;
                    if (!AcKeeper.isLogin(mContext)) {
                        startActivityForResult(new Intent(mContext, LoginActivity.class), REQUESTCODE);
                    } else {
                        setProduct();
                    }
                }
            }
        });

    }

    //列表带进来的pos 并且index 和reviewIndex记录好了
    private void setReviewVideoUrl(int pos, List<ReviewItem.ObjBean> urls) {
        if (timeShiftDisposable != null) {
            timeShiftDisposable.dispose();
        }
        loader.getRealUrl(UUID.randomUUID().toString(), urls.get(pos - 1).playUrl, "2", urls.get(pos - 1).channel_id, new AsyncDataLoadListener<UrlBean>() {
            @Override
            public void onDataLoaded(UrlBean data) {
                if (data.data.able == 0) {
                    programId = urls.get(pos - 1).channel_id;
                    trueState = "review";
                    reviewProgramIndex = pos - 1;
                    isPause = false;
                    reviewTrueIndex = reviewIndex;
                    // The review belongs to the channel whose schedule was opened, so the live
                    // selection moves to foucusIndex.
                    trueIndex = foucusIndex;
                    isLiveBackSeek = true;
                    clearCheck();
                    reviewDateBeanList.get(reviewTrueIndex).isCheck = true;
                    urls.get(pos - 1).isCheck = true;
                    mReviewAdapter2.setData(urls);
                    mVideoUrl = urls.get(pos - 1).playUrl;
                    originalUrl = urls.get(pos - 1).playUrl;
                    videoId = urls.get(pos - 1).id;
                    videoName = urls.get(pos - 1).program_name;
                    mVideoUrl = RsaKit.decryptAES(data.data.header, RsaKit.AesKey);
                    playVideo(mVideoUrl, videoId, videoName);
                    mReviewAdapter2.notifyDataSetChanged();
                } else {
                    // Stored one-based, matching setReviewVideoUrl's own argument. All review
                    // checks are cleared so no programme looks selected while the stream is
                    // refused.
                    temporaryPos = pos;
                    if (reviewDateBeanList != null) {//回看频道
                        for (int i = 0; i < reviewDateBeanList.size(); i++) {
                            for (int j = 0; j < reviewMap.get(reviewDateBeanList.get(i).name).size(); j++) {
                                reviewMap.get(reviewDateBeanList.get(i).name).get(j).isCheck = false;
                            }
                        }
                    }
                    mReviewAdapter2.notifyDataSetChanged();
                    if (!AcKeeper.isLogin(mContext)) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                    } else {
                        setProduct();
                    }
                }
            }
        });
    }

    //购买套餐包
    private void setProduct() {
        // Shows the purchase panel and stops playback. If a player exists, it releases it, reports
        // the viewing time and ends counting. It then loads the product, creates a charge, draws
        // its code_url as a QR code and polls that order every five seconds.
        rlOrder.setVisibility(View.VISIBLE);
        if (mMediaPlayer != null) {
            MediaPlayerFactory2.release();
            mMediaPlayer = null;
            long endTime = System.currentTimeMillis();
            fireUserEvent(endTime, videoId, (endTime - startTime) / 1000);
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            startTime = 0;
            lastPlayingId = "";
        }
        loader.getProducts(new AsyncDataLoadListener<ProductsBean.Products>() {
            @Override
            public void onDataLoaded(ProductsBean.Products data) {
                if (data != null) {
                    // fee_code and salePrice are divided by 100 before formatting with the
                    // product_number string and "月"; for example, "1999" shows 19.99. They must be
                    // numeric strings, or BigDecimal throws.
                    BigDecimal priceText = new BigDecimal(data.fee_code);
                    String price = String.format(getResources().getString(R.string.product_number), String.valueOf(priceText.divide(new BigDecimal(100)))) + "月";
                    tvPrice.setText(price);
                    BigDecimal originPrice = new BigDecimal(data.salePrice);
                    String VIPPrice = String.format(getResources().getString(R.string.product_number), String.valueOf(originPrice.divide(new BigDecimal(100)))) + "月";
                    tvOriginPrice.setText(VIPPrice);
                    GlideUtils.loadImage(data.imgpath == null ? "" : data.imgpath, mContext, ivCode);
                    loader.chargeCreate(AcKeeper.getUserId(App.getInstance()), data.id, new AsyncDataLoadListener<ChargeCreateBean.Data>() {
                        @Override
                        public void onDataLoaded(ChargeCreateBean.Data data) {
                            Bitmap qrCodeBitmap = EncodingUtils.create2DCode(data.code_url, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
                            ivCode.setImageBitmap(qrCodeBitmap);
                            // A fresh composite is needed because a previous poll or order timer
                            // may have disposed the old one.
                            orderDisposable = new CompositeDisposable();
                            orderDisposable.add(Observable.interval(5, TimeUnit.SECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) {
                                            loader.orderQuery(data.out_trade_no, new AsyncDataLoadListener<OrderQueryBean.Data>() {
                                                @Override
                                                public void onDataLoaded(OrderQueryBean.Data data1) {
                                                    if (data1 != null) {
                                                        int pay_status = data1.pay_status;//2:支付成功
                                                        // A pay_status of 2 stops the poll, hides the panel
                                                        // and replays temporaryPos through the method for
                                                        // the current trueState.
                                                        if (pay_status == 2) {
                                                            orderDisposable.dispose();
                                                            rlOrder.setVisibility(View.GONE);
                                                            if (trueState.equals("live")) {
                                                                setVideoUrl(temporaryPos, dateList.get(index).phychannel, "1");
                                                            } else {
                                                                setReviewVideoUrl(temporaryPos, reviewProgramList);
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    }));
                        }
                    });
                }
            }
        });
    }

    /**
     * 切换不同的面板
     *
     * @param state 0：缺省状态；1：暂停状态；
     */
    private void switchPanel(int state) {
        // Every state needs a player, so nothing happens before the first playVideo call or after
        // a release.
        if (mMediaPlayer == null) {
            return;
        }
        mState = state;
        switch (state) {
            // STATE_NONE drops pending seek and refresh messages, hides the overlay and resumes
            // the player if it is not playing.
            case STATE_NONE:
                mHandlerHost.removeMessages(SEEK_END);
                mHandlerHost.removeMessages(MEDIA_NONE);
                mHandlerHost.removeMessages(PLAYBACK_UPDATE);
                mSeekView.setVisibility(View.GONE);
                tvTimeShift.setVisibility(View.GONE);
                if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                    mMediaPlayer.start();
                }
                break;
            case STATE_PAUSE:
                mSeekView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                mPauseImage.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                mHandlerHost.removeMessages(PLAYBACK_UPDATE);
                mHandlerHost.removeMessages(SEEK_END);
                mHandlerHost.removeMessages(MEDIA_NONE);
                mSeekState.setImageResource(R.drawable.btn_pause);
                playPause();

                break;
            case STATE_REPLAY:
                // STATE_REPLAY resumes only with the network up and isPay set; otherwise it asks
                // the server for rights again, or shows a toast when offline. At the newest point
                // or in review it simply starts the player. While time-shifted it builds a
                // timeshift URL at backSpTime + mTempPosition and passes it to playVideo directly.
                if (SystemUtils.isNetworkConnected()) {
                    if (isPay) {
                        mSeekView.setVisibility(View.GONE);
                        isPause = false;
                        if (!isLiveBackSeek) {
                            // The live path segment is swapped for timeshift and a starttime query
                            // is added from today's date, "T" and the formatted clock time of the
                            // playback point.
                            mVideoUrl = originalUrl.replace("/live/", "/timeshift/") +
                                    "?starttime=" + TimeUtils.getNowDate() + "T" + TimeUtils.formatTime(backSpTime + mTempPosition);
                            playVideo(mVideoUrl, videoId, videoName);
                        } else {
                            playStart();
                        }
                    } else {
                        loader.checkPower(AcKeeper.getUserId(App.getInstance()), new AsyncDataLoadListener<CheckPowerBean.Data>() {
                            @Override
                            public void onDataLoaded(CheckPowerBean.Data data) {
                                VODPlayActivity.this.isPay = data.istrue.equals("1");
                            }
                        });
                    }
                } else {
                    Toast.makeText(App.getInstance(), "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                }

                break;
            // The review seek states show mSeekBottomPanel, and the time-shift states show
            // timeSeekBottomPanel with the tvTimeShift label.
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
     * 快进快退功能实现
     * 这里也需要考虑 直播的情况
     *
     * @param seekRight   true 表示向右快进，false 表示快退
     * @param isTImeShift true 表示直播时移
     */
    private void playSeek(boolean seekRight, boolean isTImeShift) {
        // Time-shift steps of 15 s are floored at 0. At or beyond twoHours the normal panel is
        // shown, and SEEK_TIME_END will treat the position as live. Each step cancels the pending
        // SEEK_TIME_END and posts it again one second later, so a burst of repeats ends in one URL
        // change about one second after the last step.
        if (isTImeShift) {
            if (seekRight) {
                mTempPosition += STATE_SEEK_MESC;
            } else {
                mTempPosition -= STATE_SEEK_MESC;
            }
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
            mHandlerHost.sendEmptyMessageDelayed(SEEK_TIME_END, STATE_DELAYED_TIME_1);
            return;
        }

        if (isCompletion) {
            return;
        }
        // A paused review stream is started before seeking, so SEEK_END finds it playing.
        if (!mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
        if (isFirstSeek) {
            isFirstSeek = false;
            mTempPosition = getPositionInfo();
        }
        if (seekRight) {
            mTempPosition += STATE_SEEK_MESC;
        } else {
            mTempPosition -= STATE_SEEK_MESC;
        }

        // Review positions are clamped to the range from 1 to duration - 3000. For example, with
        // duration 600,000, a position of 590,000 + 15,000 = 605,000 becomes 597,000, and -5,000
        // becomes 1. SEEK_END is posted again one second after the last step.
        if (mTempPosition >= mMediaPlayer.getDuration()) {
            mTempPosition = (int) mMediaPlayer.getDuration() - STATE_DELAYED_TIME_3;
        } else if (mTempPosition <= 0) {
            mTempPosition = 1;
        }
        refreshSeekBar(mTempPosition);
        mHandlerHost.removeMessages(MEDIA_NONE);
        mHandlerHost.removeMessages(SEEK_END);
        mHandlerHost.sendEmptyMessageDelayed(SEEK_END, STATE_DELAYED_TIME_1);
    }

    /**
     * The end labels show clock strings, backDate and nowDate, and not positions, while the bar's
     * max stays at twoHours.
     */
    private void refreshTimeSeekBar(int currentPosition) {
        if (mMediaPlayer == null) {
            return;
        }
        timeSeekBar.setProgress(currentPosition);
        timeSeekBar.setMax(twoHours);
        timeCurrentPositionTime.setText(backDate);
        timeDurationTime.setText(nowDate);
    }

    /**
     * 主界面暂停
     */
    public void playPause() {
        // isPause is set even when the player isn't playing. The player is paused and the tracker
        // told "paused" only while it plays.
        isPause = true;
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.onStateChanged("paused");
            mMediaPlayer.pause();
            // Review shows its position on the normal bar. Live at the newest point shows the
            // duration on both labels, and time-shifted live keeps the time-shift bar.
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
        // Pausing ends the current counting period: it reports the seconds so far, sets startTime
        // to 0 and cancels the periodic reporter. The next playVideo for the same id sees a
        // startTime of 0.
        long endTime = System.currentTimeMillis();
        if (startTime != 0) {
            fireUserEvent(endTime, videoId, (endTime - startTime) / 1000);
        }
        startTime = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 主界面 播放
     */
    public void playStart() {
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
    }

    public int getPositionInfo() {
        // Requires a non-null player; the only caller, playSeek, runs after switchPanel's null
        // check.
        return (int) mMediaPlayer.getCurrentPosition();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates it. This field is
     * initialised with the activity on the main thread, so every case may touch views.
     */
    private final Handler mHandlerHost = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Applies the collected review seek to mTempPosition only while the player is
                // playing. When the seek completes it restarts playback and the per-second label
                // refresh. It then re-arms isFirstSeek and hides the overlay four seconds later.
                case SEEK_END:
                    if (mMediaPlayer != null) {
                        if (mMediaPlayer.isPlaying()) {
                            mMediaPlayer.seekTo(mTempPosition);
                            mMediaPlayer.setOnSeekCompleteListener(new PLOnSeekCompleteListener() {
                                @Override
                                public void onSeekComplete() {
                                    mMediaPlayer.start();
                                    removeMessages(PLAYBACK_UPDATE);
                                    sendEmptyMessageDelayed(PLAYBACK_UPDATE, STATE_DELAYED_TIME_1);
                                }
                            });
                        }
                    } else if (mMediaPlayer != null) {
                        mMediaPlayer.setOnSeekCompleteListener(new PLOnSeekCompleteListener() {
                            @Override
                            public void onSeekComplete() {
                                mMediaPlayer.seekTo(mTempPosition);
                                removeMessages(PLAYBACK_UPDATE);
                                sendEmptyMessageDelayed(PLAYBACK_UPDATE, STATE_DELAYED_TIME_1);
                            }
                        });
                    }
                    isFirstSeek = true;
                    removeMessages(MEDIA_NONE);
                    sendEmptyMessageDelayed(MEDIA_NONE, STATE_DELAYED_TIME_4);
                    break;
                case MEDIA_NONE:
                    switchPanel(STATE_NONE);
                    break;
                // Re-posts itself every second for as long as a player exists, and stops once the
                // player is released. The label is updated only while playing and not paused.
                case PLAYBACK_UPDATE:
                    if (mMediaPlayer != null) {
                        if (mMediaPlayer.isPlaying() && !isPause) {
                            mCurrentPositionTime.setText(getPlayTime((int) mMediaPlayer.getCurrentPosition()));
                        }
                        removeMessages(PLAYBACK_UPDATE);
                        sendEmptyMessageDelayed(PLAYBACK_UPDATE, STATE_DELAYED_TIME_1);
                    }
                    break;
                // Commits a time-shift position. The seek-complete listener keeps the paused
                // state, starting or pausing the player to match isPause. It hides both bottom
                // bars and then, depending on mTempPosition, returns to live, replays from the
                // window start or replays from the chosen offset.
                case SEEK_TIME_END:
                    if (mMediaPlayer != null) {
                        mMediaPlayer.setOnSeekCompleteListener(new PLOnSeekCompleteListener() {
                            @Override
                            public void onSeekComplete() {
                                if (!isPause) {
                                    mMediaPlayer.start();
                                } else {
                                    mMediaPlayer.pause();
                                }
                                removeMessages(PLAYBACK_UPDATE);
                                sendEmptyMessageDelayed(PLAYBACK_UPDATE, STATE_DELAYED_TIME_1 + 500);
                            }
                        });
                        // Reaching 7,200,000 ms into the window counts as the newest point again.
                        if (mTempPosition >= 60 * 60 * 1000 * 2) {//播放最新数据
                            isLiveBackSeek = true;
                        } else {
                            isLiveBackSeek = false;
                        }
                        mSeekBottomPanel.setVisibility(View.GONE);
                        timeSeekBottomPanel.setVisibility(View.GONE);
                        // At the live edge it resolves the plain live URL, stops the ticker and
                        // resets mTempPosition to 0. While paused the request is skipped and only
                        // the fields change.
                        if (mTempPosition + timeShiftStartPosition >= timeShiftPosition) {//播放最新数据
                            mVideoUrl = originalUrl;
                            if (!isPause) {
                                loader.getRealUrl(UUID.randomUUID().toString(), mVideoUrl, "1", programId, new AsyncDataLoadListener<UrlBean>() {
                                    @Override
                                    public void onDataLoaded(UrlBean data) {
                                        if (data.data.able == 0) {
                                            mVideoUrl = RsaKit.decryptAES(data.data.header, RsaKit.AesKey);
                                            playVideo(mVideoUrl, videoId, videoName);
                                        } else if (!AcKeeper.isLogin(mContext)) {
                                            startActivity(new Intent(mContext, LoginActivity.class));
                                        } else {
                                            setProduct();
                                        }
                                    }
                                });
                            }
                            timeShiftDisposable.dispose();
                            timeShiftDisposable.clear();
                            mTempPosition = 0;
                        } else {
                            // With timeShiftStartPosition 0 this is mTempPosition <= 0: playback
                            // restarts at the window's oldest point, backSpTime + 0.
                            if (timeShiftStartPosition + mTempPosition <= timeShiftStartPosition) {//播放回退数据
                                mVideoUrl = originalUrl.replace("/live/", "/timeshift/") +
                                        "?starttime=" + TimeUtils.getNowDate() + "T" + TimeUtils.formatTime(backSpTime + timeShiftStartPosition);
                                if (!isPause) {
                                    loader.getRealUrl(UUID.randomUUID().toString(), mVideoUrl, "1", programId, new AsyncDataLoadListener<UrlBean>() {
                                        @Override
                                        public void onDataLoaded(UrlBean data) {
                                            if (data.data.able == 0) {
                                                mVideoUrl = RsaKit.decryptAES(data.data.header, RsaKit.AesKey);
                                                playVideo(mVideoUrl, videoId, videoName);
                                            } else if (!AcKeeper.isLogin(mContext)) {
                                                startActivity(new Intent(mContext, LoginActivity.class));
                                            } else {
                                                setProduct();
                                            }
                                        }
                                    });
                                }
                                timeShiftDisposable.clear();
                                timeShiftDisposable = new CompositeDisposable();
                                timeShiftDisposable.add(getTimeShiftDisposable());
                            } else {
                                // For example, with backSpTime 52,200,000 (14:30:00) and
                                // mTempPosition 3,600,000, the starttime is the clock time
                                // 15:30:00.
                                mVideoUrl = originalUrl.replace("/live/", "/timeshift/") +
                                        "?starttime=" + TimeUtils.getNowDate() + "T" + TimeUtils.formatTime(backSpTime + mTempPosition);
                                if (!isPause) {
                                    loader.getRealUrl(UUID.randomUUID().toString(), mVideoUrl, "1", programId, new AsyncDataLoadListener<UrlBean>() {
                                        @Override
                                        public void onDataLoaded(UrlBean data) {
                                            if (data.data.able == 0) {
                                                mVideoUrl = RsaKit.decryptAES(data.data.header, RsaKit.AesKey);
                                                playVideo(mVideoUrl, videoId, videoName);
                                            } else if (!AcKeeper.isLogin(mContext)) {
                                                startActivity(new Intent(mContext, LoginActivity.class));
                                            } else {
                                                setProduct();
                                            }
                                        }
                                    });
                                }
                                // The ticker restarts on a fresh composite, so mTempPosition keeps
                                // following the new timeshift stream.
                                timeShiftDisposable.clear();
                                timeShiftDisposable = new CompositeDisposable();
                                timeShiftDisposable.add(getTimeShiftDisposable());
                            }
                        }
                    }
                    // The overlay hides four seconds later only when not paused; a paused
                    // time-shift keeps it on screen.
                    if (!isPause) {
                        removeMessages(MEDIA_NONE);
                        sendEmptyMessageDelayed(MEDIA_NONE, STATE_DELAYED_TIME_4);
                    }
                    break;
                case WATCH_RECORD_TIME:
                    mWatchRecordContainer.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };
    private MMKV kv;
    /**
     * Group id from the intent, matched against dateList ids in the getLive callback.
     */
    private String parentId;

    @Override
    protected void onPause() {
        super.onPause();
        if (!isExit) {
            if (mMediaPlayer != null) {
                mMediaPlayer.isPlaying();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst || mVideoUrl.equals("")) return;
        if (isLiveBackSeek || isPause) {
            if (mMediaPlayer != null && !isPause) {
                switchPanel(STATE_REPLAY);
            }
        } else {
            mVideoUrl = originalUrl.replace("/live/", "/timeshift/") +
                    "?starttime=" + TimeUtils.getNowDate() + "T" + TimeUtils.formatTime(backSpTime + mTempPosition);
            loader.getRealUrl(UUID.randomUUID().toString(), mVideoUrl, "1", programId, new AsyncDataLoadListener<UrlBean>() {
                @Override
                public void onDataLoaded(UrlBean data) {
                    if (data.data.able == 0) {
                        mVideoUrl = RsaKit.decryptAES(data.data.header, RsaKit.AesKey);
                        playVideo(mVideoUrl, videoId, videoName);
                    } else if (!AcKeeper.isLogin(mContext)) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                    } else {
                        setProduct();
                    }
                }
            });
        }
    }

    /**
     * EventBus 监听网络断开与恢复
     */

    @Override
    protected void onStart() {
        // Registered from onStart to onStop, so network events reach onMessageEvent only while the
        // activity is visible.
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.type == 5) {
            isPause = true;
            if (mMediaPlayer != null) {
                mMediaPlayer.pause();
                if (!trueState.equals("live")) {
                    current = mMediaPlayer.getCurrentPosition();
                }
            }
            Toast.makeText(App.getInstance(), "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
        } else if (event.type == 6) {
            if (!trueState.equals("live")) {
                try {
                    // Assumes a player exists in review state. The anonymous prepared listener
                    // replaces this activity's own listener until the next playVideo call attaches
                    // it again.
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
                if (isLiveBackSeek || isPause) {
                    if (mMediaPlayer != null) {
                        switchPanel(STATE_REPLAY);
                    }
                } else {
                    mVideoUrl = originalUrl.replace("/live/", "/timeshift/") +
                            "?starttime=" + TimeUtils.getNowDate() + "T" + TimeUtils.formatTime(backSpTime + mTempPosition);
                    loader.getRealUrl(UUID.randomUUID().toString(), mVideoUrl, "1", programId, new AsyncDataLoadListener<UrlBean>() {
                        @Override
                        public void onDataLoaded(UrlBean data) {
                            if (data.data.able == 0) {
                                mVideoUrl = RsaKit.decryptAES(data.data.header, RsaKit.AesKey);
                                playVideo(mVideoUrl, videoId, videoName);
                            } else if (!AcKeeper.isLogin(mContext)) {
                                startActivity(new Intent(mContext, LoginActivity.class));
                            } else {
                                setProduct();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 播放完成时回调
     */
    @Override
    public void onCompletion() {
        // Resolves originalUrl again with the type for the current state ("1" live, "2" review)
        // and plays the same item, so a finished review starts over and a dropped live stream
        // reconnects.
        loader.getRealUrl(UUID.randomUUID().toString(), originalUrl, trueState.equals("live") ? "1" : "2", programId, new AsyncDataLoadListener<UrlBean>() {
            @Override
            public void onDataLoaded(UrlBean data) {
                if (data.data.able == 0) {
                    mVideoUrl = RsaKit.decryptAES(data.data.header, RsaKit.AesKey);
                    playVideo(mVideoUrl, videoId, videoName);
                } else if (!AcKeeper.isLogin(mContext)) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    setProduct();
                }
            }
        });
    }

    /**
     * 缓存百分比
     */
    @Override
    public void onBufferingUpdate(int i) {

    }

    /**
     * 音频或视频解码错误时回调
     */
    @Override
    public boolean onError(int what) {
        // The spinner is hidden for every error, but only code -1 shows a toast. Returning true
        // reports the error as handled.
        mProgressBar.setVisibility(View.GONE);
        if (what == -1) {
            Toast.makeText(App.getInstance().getApplicationContext(), "播放错误", Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    /**
     * 监听音频或视频输出的事件
     */
    final PLOnInfoListener onInfoToPlayStateListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int i1) {
            // The spinner shows while buffering starts. It hides when buffering ends with the
            // player playing, or when the first video frame renders.
            switch (what) {
                case PLOnInfoListener.MEDIA_INFO_BUFFERING_START:
                    mProgressBar.setVisibility(View.VISIBLE);
                    break;
                case PLOnInfoListener.MEDIA_INFO_BUFFERING_END:
                    if (mMediaPlayer.isPlaying()) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    break;
                case PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START:
                    mProgressBar.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 视频 size 发生改变时回调
     */
    @Override
    public void onVideoSizeChanged(int width, int height) {
        // Reported sizes of zero are ignored, which also keeps the division below finite.
        if (width == 0 || height == 0) {
            return;
        }
        // 先根据视频尺寸比例计算出适应屏幕的最小缩放比例，再根据计算的缩放比例进行尺寸缩放
        float scale = Math.max((float) width / mSurfaceWidth, (float) height / mSurfaceHeight);
        // The surface is scaled to fit the screen with its aspect ratio kept and centred. For
        // example, on a 1920 x 1080 screen a 640 x 480 video gives scale max(0.333, 0.444) =
        // 0.444, so the surface becomes about 1440 x 1080 with bars on both sides.
        int vw = (int) Math.ceil((float) width / scale);
        int vh = (int) Math.ceil((float) height / scale);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(vw, vh);
        layoutParams.gravity = Gravity.CENTER;
        mMediaSurfaceView.setLayoutParams(layoutParams);
    }

    /**
     * 在播放准备完成后回调
     */
    @Override
    public void onPrepared(int preparedTime) {
        // A stream that finishes preparing while isPause is set stays paused; otherwise it starts
        // and the seek bar takes the new position.
        mProgressBar.setVisibility(View.GONE);
        if (isPause) {
            mMediaPlayer.pause();
        } else {
            mMediaPlayer.start();
            refreshSeekBar((int) mMediaPlayer.getCurrentPosition());
        }
    }


    /**
     * Skips the report when endTime or duration is 0 or the id is empty; videoid must not be null.
     * The work runs on a new thread: it reads the stored "address" from the "BKL" preferences,
     * prefixes "0x" and calls the SDK with event type 3. The id is parsed as a decimal int and the
     * duration truncated to whole seconds.
     */
    public void fireUserEvent(final long endTime, final String videoid, final long duration) {
        if (endTime == 0 || videoid.isEmpty() || duration == 0) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<Object, Object> map = new HashMap<Object, Object>();
                SharedPreferences bkl = getSharedPreferences("BKL", 0);
                Map msg = new YbkSDK().fireUserEvent("0x" + bkl.getString("address", ""), 3, "0x0000000000000000000000000000000000000000", Integer.parseInt(videoid), (int) duration);
                Log.d("bkl", "fireUserEvent: " + duration + "," + videoid);
                Log.d("bkl", "fireUserEvent: " + msg);
            }
        }).start();

    }
}
