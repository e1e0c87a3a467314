/*
 * Plays live TV channels and per-day review programs on a remote-controlled screen, drawing a
 * QNMediaPlayer onto a SurfaceView. The channel groups load once in onCreate. Every later switch
 * of channel or review item first calls programAuthenticationBig, and only a code of 0 leads to
 * playVideo with the URL from NdkTest.decrypt; any other code opens login or ordering. Remote keys
 * drive the screen: up and down step through channels or review items, centre and a right tap open
 * or move through the live and review lists, and a held left or right seeks a review or moves
 * through a two-hour time-shift window on a live stream. A time-shift URL is the live URL with
 * "/live/" rewritten to "/timeshift/" plus a starttime query. Key handlers, Handler messages, Rx
 * timers and loader callbacks all read and write shared fields such as index, trueIndex,
 * programIndex, trueState, mTempPosition, isLiveBackSeek and isPause, and several
 * CompositeDisposables drive the auto-hide, tip and time-shift timers.
 */
package com.dralador.kdds.ui.activity.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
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
import com.dralador.kdds.data.bean.LiveBeanNew;
import com.dralador.kdds.data.bean.VipInfoBean;
import com.dralador.kdds.data.model.MessageEvent;
import com.dralador.kdds.data.model.ProgramAuthenticationBigBean;
import com.dralador.kdds.data.model.live.LiveBean;
import com.dralador.kdds.data.model.live.Phychannel;
import com.dralador.kdds.data.model.live.ReviewBean;
import com.dralador.kdds.data.model.live.ReviewDateBean;
import com.dralador.kdds.data.model.live.ReviewItem;
import com.dralador.kdds.ui.activity.OrderActivity2;
import com.dralador.kdds.ui.activity.user.LoginActivity;
import com.dralador.kdds.ui.adapter.DateAdapter;
import com.dralador.kdds.ui.adapter.DateReviewAdapter;
import com.dralador.kdds.ui.adapter.ProgramAdapter;
import com.dralador.kdds.ui.adapter.ProgramReviewAdapter;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.BitmapUtil;
import com.dralador.kdds.util.GlideUtils;
import com.dralador.kdds.util.LogUtil;
import com.dralador.kdds.util.MediaPlayerFactory2;
import com.dralador.kdds.util.NdkTest;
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
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own listener for preparation, errors, completion, buffering, size changes
 * and surface callbacks. Info events go to onInfoToPlayStateListener instead, and seek completion
 * is set per seek inside mHandlerHost.
 */
public class LivePlayActivity extends AppCompatActivity implements PLOnPreparedListener,
        PLOnErrorListener, PLOnCompletionListener, SurfaceHolder.Callback, PLOnBufferingUpdateListener, PLOnVideoSizeChangedListener {

    /**
     * Left column of the live list, one row per channel group; the row focused there decides which
     * group's channels recyclerProgram shows.
     */
    @BindView(R.id.recycler_date)
    VerticalGridView recyclerDate;
    @BindView(R.id.recyclerProgram)
    VerticalGridView recyclerProgram;
    /**
     * Left column of the review list, one row per date key of reviewMap.
     */
    @BindView(R.id.review_recycler_date)
    VerticalGridView reviewRecyclerDate;
    @BindView(R.id.review_recyclerProgram)
    VerticalGridView reviewRecyclerProgram;
    /**
     * Container of the live lists. Key handlers test its visibility to decide whether keys move
     * through the lists or control playback.
     */
    @BindView(R.id.llRv)
    LinearLayout llRv;
    /**
     * Container of the review lists, shown in place of llRv; at most one of the two is normally
     * visible.
     */
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.intenert_speed)
    TextView intenertSpeed;
    /**
     * Surface the player draws on; playVideo and the reconnect path attach its holder as the
     * display.
     */
    @BindView(R.id.video_view)
    SurfaceView mMediaSurfaceView;
    @BindView(R.id.rl_progress_loading)
    RelativeLayout rlProgressLoading;
    @BindView(R.id.quit_view)
    LinearLayout mQuitView;
    @BindView(R.id.play_one)
    RelativeLayout mPlayOne;
    @BindView(R.id.play_two)
    RelativeLayout mPlayTwo;
    @BindView(R.id.play_three)
    RelativeLayout mPlayThree;
    /**
     * Time bubble above the time-shift seek bar, moved by the seek bar listener in onCreate to
     * follow the thumb.
     */
    @BindView(R.id.tvSeekTime)
    TextView tvSeekTime;
    @BindView(R.id.current_position_time)
    TextView mCurrentPositionTime;
    @BindView(R.id.duration_time)
    TextView mDurationTime;
    @BindView(R.id.time_current_position_time)
    TextView timeCurrentPositionTime;
    @BindView(R.id.time_duration_time)
    TextView timeDurationTime;
    @BindView(R.id.seek_bottom_panel)
    LinearLayout mSeekBottomPanel;
    @BindView(R.id.time_seek_bottom_panel)
    LinearLayout timeSeekBottomPanel;
    @BindView(R.id.watch_record_container)
    RelativeLayout mWatchRecordContainer;
    @BindView(R.id.record_time)
    TextView mRecordTimeView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.seek_view)
    RelativeLayout mSeekView;
    @BindView(R.id.seek_bar_panel)
    LinearLayout mSeekBarPanel;
    /**
     * Time-shift bar: its max is twoHours, and its progress is the offset in ms from the start of
     * the window.
     */
    @BindView(R.id.time_seek_bar)
    SeekBar timeSeekBar;
    @BindView(R.id.time_seek_bar_panel)
    LinearLayout timeSeekBarPanel;
    @BindView(R.id.seek_state)
    ImageView mSeekState;
    @BindView(R.id.pause_image)
    ImageView mPauseImage;
    @BindView(R.id.channel_name)
    TextView channelName;
    @BindView(R.id.tvTimeShift)
    TextView tvTimeShift;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.ivTips)
    ImageView ivTips;
    @BindView(R.id.ivOrder)
    ImageView ivOrder;

    /**
     * Created on the first playVideo through MediaPlayerFactory2 and reused for later streams. It
     * is null before the first play and after exit, and most handlers check for that.
     */
    private QNMediaPlayer mMediaPlayer;
    private Context mContext;
    /**
     * URL most recently handed to the player; onResume skips replay while it is still empty.
     */
    private String mVideoUrl = "";
    private MMKV kv;
    /**
     * Read from the MMKV key "first": 0 until the tip image has been handled once, after which
     * onCreate writes 1.
     */
    private int guideCode;
    /**
     * Length of the time-shift window in ms: 2 × 60 × 60 × 1000 = 7,200,000.
     */
    private static final int twoHours = 7200000;
    /**
     * Five minutes in milliseconds: 5 × 60 × 1000 = 300,000.
     */
    private static final int RETRY_TIME = 5 * 60 * 1000;

    /**
     * Message codes for mHandlerHost. SEEK_END and SEEK_TIME_END carry out a seek 1 s after the
     * last step, MEDIA_NONE hides the panel, and PLAYBACK_UPDATE ticks the position label.
     */
    private static final int SEEK_END = 1001;
    private static final int MEDIA_NONE = 1002;
    private static final int PLAYBACK_UPDATE = 1003;
    private static final int WATCH_RECORD_TIME = 1004;
    private static final int SEEK_TIME_END = 1005;
    private static final int MEDIA_PAUSE = 2001;

    /**
     * Holder of the video surface; registering the activity as its callback lets surfaceCreated
     * reattach the player.
     */
    private SurfaceHolder mHolder;

    // 频道切换 start
    private int foucusIndex = 0;
    /**
     * Gate for up and down channel stepping and for STATE_REPLAY. Each list selection sets it to
     * true, and STATE_REPLAY refreshes it from the VIP info when it is false.
     */
    private boolean isPay = true;
    /**
     * Either "live" or "review". It selects the "Live"/"Review" auth type, the "lvpl"/"vopl"
     * tracker tag, and which key branch runs.
     */
    private String trueState = "live";
    /**
     * Time of the first press of left or right (repeat count 0); onKeyUp treats a release within
     * 500 ms of it as a tap.
     */
    private long longTime = 0L;
    /**
     * Adapter of the group column; refreshRight from it changes which group's channels mAdapter2
     * lists.
     */
    private DateAdapter mAdapter;
    private ProgramAdapter mAdapter2;

    private DateReviewAdapter mReviewAdapter;
    private ProgramReviewAdapter mReviewAdapter2;

    private DataLoader loader;
    /**
     * One-shot auto-hide timer for the lists. Each handled key replaces it with a new container so
     * the lists hide 5 s after the last key.
     */
    private CompositeDisposable programDisposable;
    /**
     * Holds the one-shot timer that hides ivTips 5 s after it is shown on first launch.
     */
    private CompositeDisposable tipsDisposable = new CompositeDisposable();
    private CompositeDisposable jumpDisposable = new CompositeDisposable();
    private CompositeDisposable orderDisposable = new CompositeDisposable();
    private CompositeDisposable stayDisposable = new CompositeDisposable();
    /**
     * One-second ticker that advances mTempPosition while a time-shifted stream plays; it is
     * disposed on every new channel or review selection.
     */
    private CompositeDisposable timeShiftDisposable = new CompositeDisposable();


    /**
     * Group index in dateList of the channel being switched to or playing; setVideoUrl reads it to
     * pick the group.
     */
    private int index = 0;
    /**
     * Index of the date focused in the review date column; it becomes reviewTrueIndex once an item
     * from that date plays.
     */
    private int reviewIndex = 0;
    /**
     * 0-based position of the playing channel inside group index.
     */
    private int trueIndex = 0;
    /**
     * Index in reviewDateBeanList of the date whose item is playing; up and down in review mode
     * step through that date's list.
     */
    private int reviewTrueIndex = 0;
    /**
     * Time of the last back press when no list was shown; a second press within 2000 ms exits.
     */
    private long exitTime = 0L;
    private String videoId;
    private String videoName;

    /**
     * Seconds spent on this screen, counted by stayDisposable.
     */
    private long stayTime = 0L;
    /**
     * Clock strings from TimeUtils for the two ends of the time-shift bar, set when a backward
     * time-shift begins.
     */
    private String nowDate = "";
    private String backDate = "";

    /**
     * One entry per key of reviewMap, in the map's key-set order, with isCheck marking the
     * selected date.
     */
    private List<ReviewDateBean> reviewDateBeanList = new ArrayList<>();
    /**
     * Review items per date name, as loaded by getReview; every name in reviewDateBeanList is
     * expected to have a list here.
     */
    private Map<String, List<ReviewItem.ObjBean>> reviewMap;
    private List<ReviewItem.ObjBean> reviewProgramList = new ArrayList<>();

    private String jumpNumber = "";
    /**
     * channel_id sent to programAuthenticationBig when the current stream is re-authorised, for
     * example on completion, resume or return to live.
     */
    private String programId = "1";

    /**
     * 0-based position of the playing review item in its date's list; up and down move it by one.
     */
    private int reviewProgramIndex = 0;
    //结束
    private boolean isCompletion = false;
    /**
     * Last state passed to switchPanel.
     */
    private int mState = 0;
    private static final int STATE_NONE = 0;
    private static final int STATE_PAUSE = 1;
    private static final int STATE_REPLAY = 2;
    private static final int STATE_SEEK_RIGHT = 3;
    private static final int STATE_SEEK_LEFT = 4;
    private static final int STATE_SEEK_TIME_RIGHT = 5;
    private static final int STATE_SEEK_TIME_LEFT = 6;
    /**
     * Delays in ms; the panel auto-hide after a seek uses STATE_DELAYED_TIME_4 (4 s), and the
     * review end clamp uses STATE_DELAYED_TIME_3.
     */
    private static final int STATE_DELAYED_TIME_1 = 1000;
    private static final int STATE_DELAYED_TIME_2 = 2000;
    private static final int STATE_DELAYED_TIME_3 = 3000;
    private static final int STATE_DELAYED_TIME_4 = 4000;
    private static final int STATE_DELAYED_TIME_5 = 5000;
    private static final int STATE_DELAYED_TIME_10 = 10000;
    private static final int STATE_DELAYED_TIME_20 = 20000;

    /**
     * Seek target in ms. For a review it is a player position. For time-shift it is the offset
     * from the window start, where twoHours (7,200,000) means the live edge.
     */
    private int mTempPosition = 0;
    /**
     * Step of 15,000 ms added or removed per repeated left or right event.
     */
    private static final int STATE_SEEK_MESC = 15000;
    /**
     * While true, the next review seek step starts from the player's real position instead of the
     * last target; SEEK_END sets it back to true.
     */
    private boolean isFirstSeek = true;

    /**
     * Window start offset, computed in dispatchKeyEvent as twoHours − twoHours = 0.
     */
    private int timeShiftStartPosition;
    /**
     * Window end offset (twoHours); reaching it through the ticker or a seek returns playback to
     * the live stream.
     */
    private int timeShiftPosition;
    /**
     * Clock time of the window start as ms since midnight, parsed from TimeUtils.getBackTime in
     * dispatchKeyEvent.
     */
    private long backSpTime;
    /**
     * True while a live channel plays at the live edge, false once a backward time-shift starts.
     * It chooses between the two panels and the two replay paths.
     */
    private boolean isLiveBackSeek = true;

    /**
     * Channel groups from the server, each holding its phychannel list; index and trueIndex point
     * into it.
     */
    private List<LiveBean.phychannelList> dateList = new ArrayList<>();

    /**
     * URL a live time-shift is built from by replacing "/live/" with "/timeshift/". For live it is
     * the channel's play_uri; for a review it is the decrypted review URL.
     */
    private String originalUrl = "";
    /**
     * Set by playPause and by the network-loss event and cleared by playVideo. onPrepared and seek
     * completion read it to stay paused.
     */
    private boolean isPause = false;
    /**
     * True until the first playVideo; onResume replays only after that.
     */
    private boolean isFirst = true;
    /**
     * Largest numeric channel_id across all groups, computed in onCreate; the up key uses it as
     * its upper bound.
     */
    private int totalProgram = 0;

    /**
     * Set when the user exits with a double back press.
     */
    private boolean isExit = false;
    /**
     * Review position saved on network loss so the reconnect event can seek back to it.
     */
    long current=1;

    /**
     * 1-based running channel number across all groups. With group sizes 5 and 4, position 2 of
     * group 1 is 5 + 2 + 1 = 8.
     */
    private int programIndex=1;
    /**
     * Position in the current group, or 1-based in the review list, whose authorisation failed,
     * kept for a retry.
     */
    private int temporaryPos=1;
    /**
     * "live" or "review": which of setVideoUrl or setReviewVideoUrl the retry event (type 7)
     * repeats.
     */
    private String retryState = "live";

    /**
     * Binds the views, builds the four adapters and their callbacks, starts the auto-hide and stay
     * timers, then loads the channel groups and plays the first channel once the load succeeds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_play);
        ButterKnife.bind(this);
        mContext = this;
        // Keeps the display on while this screen is shown, independent of the player's own
        // screen-on setting.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        kv = MMKV.defaultMMKV();
        // guideCode decides below whether the operation tip image is shown for this launch.
        guideCode = kv.decodeInt("first", 0);

        // The callback is registered before any player exists, so surfaceCreated can attach the
        // display whenever the surface is ready.
        mHolder = mMediaSurfaceView.getHolder();
        mHolder.addCallback(this);


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        initView();

        // The loader is used for every authorisation call, so it must exist before the channel
        // load at the end of onCreate.
        loader = new DataLoader();
        programDisposable = new CompositeDisposable();

        mAdapter = new DateAdapter(mContext);
        recyclerDate.setAdapter(mAdapter);

        mAdapter2 = new ProgramAdapter(mContext);
        recyclerProgram.setAdapter(mAdapter2);


        mReviewAdapter = new DateReviewAdapter(mContext);
        reviewRecyclerDate.setAdapter(mReviewAdapter);

        mReviewAdapter2 = new ProgramReviewAdapter(mContext);
        reviewRecyclerProgram.setAdapter(mReviewAdapter2);

        // Focusing a group only marks it and lists its channels; nothing plays until a channel is
        // clicked. ind is used directly as an index into dateList.
        mAdapter.setDateCallback(new DateAdapter.DateCallback() {
            @Override
            public void refreshRight(int ind) {
                index = ind;
                for (int i = 0; i < dateList.size(); i++) {
                    dateList.get(i).isCheck = false;
                }

                dateList.get(ind).isCheck = true;

                // The channel column now shows the focused group, so its positions refer to
                // dateList.get(ind).
                mAdapter2.setData(dateList.get(ind).phychannel);

                mAdapter.notifyDataSetChanged();
                mAdapter2.notifyDataSetChanged();
            }
        });

        // Same pattern for the review dates: show the items of the focused date and move the check
        // mark to it, without playing.
        mReviewAdapter.setDateCallback(new DateReviewAdapter.DateCallback() {
            @Override
            public void refreshRight(int ind) {
                reviewIndex = ind;

                // Looks the items up by date name, so the map key and ReviewDateBean.name must
                // match.
                mReviewAdapter2.setData(reviewMap.get(reviewDateBeanList.get(ind).name));

                for (int i = 0; i < reviewDateBeanList.size(); i++) {
                    reviewDateBeanList.get(i).isCheck = false;
                }

                reviewDateBeanList.get(reviewIndex).isCheck = true;
                mReviewAdapter.setData(reviewDateBeanList);

                mReviewAdapter.notifyDataSetChanged();
                mReviewAdapter2.notifyDataSetChanged();
            }
        });

        // Clicking a channel plays it through setVideoUrl. The time-shift ticker is stopped first
        // so it cannot switch back to the old channel's live URL during the switch.
        mAdapter2.setProgramCallback(new ProgramAdapter.DateCallback() {
            @Override
            public void changeUrl(int position) {
                if (position >= 0) {
                    if (!SystemUtils.isNetworkConnected()) {
                        Toast.makeText(App.getInstance(), "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                    } else {
                        isPay = true;
                        if (null != timeShiftDisposable) {
                            timeShiftDisposable.dispose();
                        }
                        // The group comes from the adapter focus, so the clicked position is read
                        // inside the group that is focused, not the one that last played.
                        index = mAdapter.getFocPos();
                        mSeekView.setVisibility(View.GONE);
                        mSeekBottomPanel.setVisibility(View.VISIBLE);
                        timeSeekBottomPanel.setVisibility(View.GONE);
                        // "1" makes setVideoUrl authorise with type "Live".
                        setVideoUrl(position, dateList.get(index).phychannel, "1");
                    }
                }
            }

            @Override
            public void showInvitation() {
            }
        });

        // Clicking a review item plays it after a 1 s delay.
        mReviewAdapter2.setProgramCallback(new ProgramReviewAdapter.DateCallback() {
            @Override
            public void changeUrl(int position) {
                if (!SystemUtils.isNetworkConnected()) {
                    Toast.makeText(App.getInstance(), "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                } else {
                    // Does nothing when there are no dates, or when the list for the playing date
                    // (reviewTrueIndex) is missing or empty.
                    if (reviewDateBeanList == null || reviewDateBeanList.size() <= 0 || reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name) == null
                            || reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size() <= 0) {

                    } else {
                        if (position >= 0) {
                            isPay = true;
                            if (null != timeShiftDisposable) {
                                timeShiftDisposable.dispose();
                            }
                            // The focused date is used for the list that plays; setReviewVideoUrl
                            // later copies reviewIndex into reviewTrueIndex.
                            reviewIndex = mReviewAdapter.getFocPos();

                            mSeekBottomPanel.setVisibility(View.VISIBLE);
                            timeSeekBottomPanel.setVisibility(View.GONE);

                            reviewProgramList = reviewMap.get(reviewDateBeanList.get(reviewIndex).name);
                            // Plays 1 s after the click, using the program list of the focused
                            // date (reviewIndex) and a 1-based position.
                            Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    setReviewVideoUrl(position + 1, reviewProgramList);
                                }
                            });
                        }
                    }
                }

            }

            @Override
            public void showInvitation() {
            }
        });

        // The lists start visible and hide 5 s after creation unless a key restarts the timer.
        programDisposable.add(getProgramDisposable());

        // Counts seconds on screen into stayTime until onDestroy disposes it.
        stayDisposable.add(Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        stayTime += 1;
                    }
                }));

        // Loads the channel groups for the current open id.
        loader.blocksVodsTvNew("live", AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<LiveBeanNew>() {
            @Override
            public void onDataLoaded(LiveBeanNew live) {
                LiveBean data = LiveBean.from(live);
                if (null != data && null != data.data) {
                    // First launch only: shows the operation image when one is present, then hides
                    // it after 5 s. The interval first fires at 5 s and disposes its own container
                    // in that tick, so it runs once.
                    if (guideCode == 0) {
                        if (null != data.data.operation) {
                            ivTips.setVisibility(View.VISIBLE);
                            GlideUtils.loadImage(data.data.operation, mContext, ivTips);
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
                                }));
                        // Storing 1 means later launches read guideCode 1 and skip the tip.
                        kv.encode("first", 1);
                    }

                    dateList = data.data.phychannelList;
                    if (dateList != null && dateList.size() > 0) {
                        // Marks the first channel of the first group as selected; group 0 is taken
                        // to have at least one channel.
                        dateList.get(0).phychannel.get(0).isCheck = true;
                        dateList.get(0).isCheck = true;
                        mAdapter.setData(dateList);
                        mAdapter.notifyDataSetChanged();
                        mAdapter2.setData(dateList.get(0).phychannel);
                        mAdapter2.notifyDataSetChanged();

                        // Finds the largest channel_id with Integer.parseInt; a non-numeric id
                        // throws NumberFormatException. For ids "3", "12" and "7", totalProgram
                        // becomes 12.
                        if (dateList.get(0).phychannel != null && dateList.get(0).phychannel.size() > 0) {
                            for (int i = 0; i < dateList.size(); i++) {
                                for (int j = 0; j < dateList.get(i).phychannel.size(); j++) {
                                    if (dateList.get(i).phychannel != null && dateList.get(i).phychannel.size() > 0 && Integer.parseInt(dateList.get(i).phychannel.get(j).channel_id) > totalProgram) {
                                        totalProgram = Integer.parseInt(dateList.get(i).phychannel.get(j).channel_id);
                                    }
                                }
                            }
                        }

                    }

                    // Plays the first channel of the first group, but only after the server
                    // authorises it.
                    if (dateList != null && dateList.size() > 0 && dateList.get(0).phychannel != null && dateList.get(0).phychannel.size() > 0) {
                        mVideoUrl = dateList.get(0).phychannel.get(0).play_uri;
                        // originalUrl keeps the plain play_uri as the base for later time-shift
                        // URLs, while mVideoUrl is replaced by the decrypted URL on success.
                        originalUrl = dateList.get(0).phychannel.get(0).play_uri;
                        videoId = dateList.get(0).phychannel.get(0).id;
                        videoName = dateList.get(0).phychannel.get(0).name;
                        programId = dateList.get(0).phychannel.get(0).channel_id;
                        // An empty open id is sent as "0".
                        loader.programAuthenticationBig(programId, AcKeeper.getOpenId(mContext).isEmpty() ? "0" : AcKeeper.getOpenId(mContext), "Live", "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                            @Override
                            public void onDataLoaded(ProgramAuthenticationBigBean data) {
                                // code == 0 means the address is playable, and the play URL is
                                // decrypted from data.url. Any other value sends the user to
                                // login when logged out, or to ordering with type "1" when logged
                                // in.
                                if (data.data.code == 0) {
                                    mVideoUrl = NdkTest.decrypt(data.data.url);
                                    playVideo(mVideoUrl, videoId, videoName);
                                } else {
                                    if (!AcKeeper.isLogin(mContext)) {
                                        startActivity(new Intent(mContext, LoginActivity.class));
                                    } else {
                                        Intent i = new Intent(mContext, OrderActivity2.class);
                                        i.putExtra("type", "1");
                                        startActivity(i);
                                    }
                                }
                            }
                        });
                    }
                    else{
                        // An empty group list clears videoId and shows a toast instead of playing.
                        videoId = "";
                        Toast.makeText(mContext,"播放地址获取失败",Toast.LENGTH_SHORT).show();
                    }
                    // The live list is shown once the data is in place.
                    llRv.setVisibility(View.VISIBLE);
                    recyclerProgram.scrollToPosition(1);
                }
            }
        });

        //埋点信息上报
        TrackerLoader.userPageAccess(this, "HOME");

        // Keeps the time bubble's text and position in step with the time-shift bar.
        timeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shows the clock time at the thumb: window start backSpTime plus the offset
                // progress.
                tvSeekTime.setText(TimeUtils.formatSpTime(backSpTime + progress));
                // 气泡长度
                float tvWidthHalf = tvSeekTime.getWidth();
                // seekBar 的左边坐标
                float seekBarLeft = seekBar.getLeft();
                // 最大值
                float maxValue = Math.abs(seekBar.getMax());
                float thumbPaddingWidth = SystemUtils.dp2px(LivePlayActivity.this, 15);
                // Pixel offset of the thumb along the track inside the 15 dp padding at each end.
                // With width 1000 px, padding 45 px, max 7,200,000 and progress 3,600,000: (1000 −
                // 90) / 7,200,000 × 3,600,000 = 455.
                float thumbOffSet = (seekBar.getWidth() - 2 * thumbPaddingWidth) / maxValue * progress;
                // 设置 气泡的 X
                float leftValue = seekBarLeft - tvWidthHalf / 2 + thumbPaddingWidth + thumbOffSet;
                tvSeekTime.setX(leftValue);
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
     * A result with request code 10000 and RESULT_OK retries the live channel whose authorisation
     * failed, at temporaryPos in the current group.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            setVideoUrl(temporaryPos, dateList.get(index).phychannel, "1");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Replaces the review seek bar's thumb with a drawable sized by the x73 and y73 dimensions.
     */
    private void initView() {
        BitmapDrawable drawable = BitmapUtil.getSeekThumbDrawable(this, R.drawable.progress_button, getResources().getDimensionPixelOffset(R.dimen.x73), getResources().getDimensionPixelOffset(R.dimen.y73));
        mSeekBar.setThumb(drawable);
    }

    /**
     * Once a second while a time-shifted stream plays and is not paused, moves mTempPosition
     * forward by 1000 ms to follow real time. When the offset reaches the window end, it
     * re-authorises the live URL and stops itself. A target 2 minutes behind live (7,080,000)
     * reaches 7,200,000 after 120 ticks.
     */
    private Disposable getTimeShiftDisposable() {
        return Observable.interval(1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        if (null != mMediaPlayer && !isPause && mMediaPlayer.isPlaying()) {
                            mTempPosition += 1000;
                            // The bar and bubble are only refreshed while the time-shift panel is
                            // visible; the position still advances when it is hidden.
                            if (timeSeekBottomPanel.getVisibility() == View.VISIBLE) {
                                timeSeekBar.setProgress(mTempPosition);
                                tvSeekTime.setText(TimeUtils.formatSpTime(mTempPosition + backSpTime));
                            }
                            // At or beyond twoHours the position counts as the live edge again.
                            isLiveBackSeek = mTempPosition >= twoHours;
                            if (timeShiftStartPosition + mTempPosition >= timeShiftPosition) {
                                // Back at live: the base URL is restored and the normal panel
                                // replaces the time-shift one before the live stream is
                                // authorised.
                                mVideoUrl = originalUrl;

                                mSeekBottomPanel.setVisibility(View.VISIBLE);
                                timeSeekBottomPanel.setVisibility(View.GONE);

                                loader.programAuthenticationBig(programId, AcKeeper.getOpenId(mContext).isEmpty() ? "0" : AcKeeper.getOpenId(mContext), "Live", "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                                    @Override
                                    public void onDataLoaded(ProgramAuthenticationBigBean data) {
                                        if (data.data.code == 0) {
                                            mVideoUrl = NdkTest.decrypt(data.data.url);
                                            playVideo(mVideoUrl, videoId, videoName);
                                        } else {
                                            if (!AcKeeper.isLogin(mContext)) {
                                                startActivity(new Intent(mContext, LoginActivity.class));
                                            } else {
                                                Intent i = new Intent(mContext, OrderActivity2.class);
                                                i.putExtra("type", "1");
                                                startActivity(i);
                                            }
                                        }
                                    }
                                });
                                // The ticker stops itself once live playback is requested.
                                // setVideoUrl and the seek handling install a new container when
                                // time-shift starts again.
                                timeShiftDisposable.dispose();
                                timeShiftDisposable.clear();
                                isLiveBackSeek = true;

                            }
                        }
                        else {
                            // When paused, or with no player, only the bubble text is refreshed;
                            // the position does not advance.
                            tvSeekTime.setText(TimeUtils.formatSpTime(mTempPosition + backSpTime));
                        }
                    }
                });
    }

    /**
     * One-shot timer that hides both lists and drops focus 5 s after it starts. It disposes the
     * container holding it, and RxJava disposes anything later added to a disposed
     * CompositeDisposable at once, so callers put a new container in programDisposable before
     * adding another.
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
     * Clears every group's and channel's check mark and every review item's mark, so that only the
     * new selection is marked. Review dates keep their own marks.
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
                // Every date name in reviewDateBeanList is looked up in reviewMap, so the two must
                // stay in sync, as getReview keeps them.
                for (int j = 0; j < reviewMap.get(reviewDateBeanList.get(i).name).size(); j++) {
                    reviewMap.get(reviewDateBeanList.get(i).name).get(j).isCheck = false;
                }
            }
        }
    }

    /**
     * Loads a stream into the shared player. On first use it creates the player with tracker info
     * tagged "lvpl" for live or "vopl" for review; afterwards it resets the tracker for the new
     * video. It then sets the source, listeners and display and prepares asynchronously, and
     * onPrepared starts playback unless isPause is set.
     */
    private void playVideo(String trueUrl, String videoId, String videoName) {
        this.mVideoUrl = trueUrl == null ? "" : trueUrl;

        // A new stream counts as unpaused; onPrepared reads this flag.
        isPause = false;
        LogUtil.e("" + trueUrl);
        String url = trueUrl == null ? "" : trueUrl;

        try {
            VideoInfo videoInfo = MediaPlayerFactory2.getVideoInfo(videoId, videoName, videoName, url);
            if (mMediaPlayer == null) {
                // 初始化播放组件
                mMediaPlayer = MediaPlayerFactory2.getInstance(this, MediaPlayerFactory2.getTrackerInfo(this, videoInfo, trueState.equals("live") ? "lvpl" : "vopl"));

            } else {
                VideoInfo vi = MediaPlayerFactory2.getVideoInfo(videoId, videoName, videoName, trueUrl == null ? "" : trueUrl);
                mMediaPlayer.resetVideoTracker(this, trueState.equals("live") ? "lvpl" : "vopl", vi);

            }
            // A null URL is passed as an empty string.
            mMediaPlayer.setDataSource(trueUrl == null ? "" : trueUrl);

            mMediaPlayer.setOnCompletionListener(this);

            //设置错误回调
            mMediaPlayer.setOnErrorListener(this);

            //设置内容缓冲回调
            mMediaPlayer.setOnInfoListener(onInfoToPlayStateListener);
            //设置视频变化回调
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            //设置缓冲百分比回调
            mMediaPlayer.setOnBufferingUpdateListener(this);
            //设置是否开启循环播放
            mMediaPlayer.setLooping(false);
            //设置是否开启屏幕唤醒
            mMediaPlayer.setScreenOnWhilePlaying(true);
            //设置播放准备回调
            mMediaPlayer.setOnPreparedListener(this);
            //设置播放画面显示控件

            mMediaPlayer.setDisplay(mMediaSurfaceView.getHolder());
            // Preparation is asynchronous; the seek bar and labels are reset to zero and the
            // loading view shows until onPrepared or a render event hides it.
            mMediaPlayer.prepareAsync();
            mSeekBar.setMax(0);
            mSeekBar.setProgress(0);
            mCurrentPositionTime.setText("00:00:00");
            mDurationTime.setText("00:00:00");
            rlProgressLoading.setVisibility(View.VISIBLE);
            mSeekView.setVisibility(View.GONE);
            // Marks that something has been played, which lets onResume replay.
            isFirst = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reattaches the player when the surface is created again, for example after the activity
     * returns to the foreground.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

    /**
     * 内容缓冲回调
     */
    final PLOnInfoListener onInfoToPlayStateListener = new PLOnInfoListener() {

        @Override
        public void onInfo(int what, int extra) {
            switch (what) {
                case PLOnInfoListener.MEDIA_INFO_BUFFERING_START:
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
     * Handler created on the main thread, so its delayed messages run there. It turns debounced
     * seek requests into real seeks, hides the panel after a delay and ticks the position label.
     */
    private Handler mHandlerHost = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Runs 1 s after the last time-shift step. The target offset picks one of three
                // cases: at or past the window end plays live, at or before the start plays from
                // the window start, and anything between plays from that offset. Each case
                // re-authorises unless paused.
                case SEEK_TIME_END:
                    if (null != mMediaPlayer) {
                        // Installs the completion handler for the next seek: it resumes or keeps
                        // the pause, then restarts the position tick 1.5 s later.
                        mMediaPlayer.setOnSeekCompleteListener(new PLOnSeekCompleteListener() {
                            @Override
                            public void onSeekComplete() {
                                if (!isPause)
                                    mMediaPlayer.start();
                                else
                                    mMediaPlayer.pause();
                                removeMessages(PLAYBACK_UPDATE);
                                sendEmptyMessageDelayed(PLAYBACK_UPDATE, 1500);
                            }
                        });
                        isLiveBackSeek = mTempPosition >= twoHours;
                        mSeekBottomPanel.setVisibility(View.GONE);
                        timeSeekBottomPanel.setVisibility(View.GONE);

                        // For example, mTempPosition 7,200,000 with start 0 reaches the end of
                        // 7,200,000, so live playback resumes and the offset resets to 0.
                        if (timeShiftStartPosition + mTempPosition >= timeShiftPosition) {
                            mVideoUrl = originalUrl;
                            if (!isPause) {
                                loader.programAuthenticationBig(programId, AcKeeper.getOpenId(mContext).isEmpty() ? "0" : AcKeeper.getOpenId(mContext), "Live", "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                                    @Override
                                    public void onDataLoaded(ProgramAuthenticationBigBean data) {
                                        if (data.data.code == 0) {
                                            mVideoUrl = NdkTest.decrypt(data.data.url);
                                            playVideo(mVideoUrl, videoId, videoName);
                                        } else {
                                            if (!AcKeeper.isLogin(mContext)) {
                                                startActivity(new Intent(mContext, LoginActivity.class));
                                            } else {
                                                Intent i = new Intent(mContext, OrderActivity2.class);
                                                i.putExtra("type", "1");
                                                startActivity(i);
                                            }
                                        }
                                    }
                                });
                            }
                            timeShiftDisposable.dispose();
                            timeShiftDisposable.clear();
                            mTempPosition = 0;

                        } else if (timeShiftStartPosition + mTempPosition <= timeShiftStartPosition) {
                            // The starttime is today's date from TimeUtils, "T", and the window
                            // start clock backSpTime formatted by TimeUtils.formatTime.
                            final String startTimeQuery = "?starttime=" + TimeUtils.getNowDate() + "T" + TimeUtils.formatTime(backSpTime + timeShiftStartPosition);
                            mVideoUrl = originalUrl.replace("/live/", "/timeshift/") + startTimeQuery;
                            if (!isPause) {
                                loader.programAuthenticationBig(programId, AcKeeper.getOpenId(mContext).isEmpty() ? "0" : AcKeeper.getOpenId(mContext), "Live", "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                                    @Override
                                    public void onDataLoaded(ProgramAuthenticationBigBean data) {
                                        if (data.data.code == 0) {
                                            // The authorised URL gets the same "/live/" to
                                            // "/timeshift/" rewrite and starttime query as the
                                            // unauthorised one built above.
                                            mVideoUrl = NdkTest.decrypt(data.data.url).replace("/live/", "/timeshift/") + startTimeQuery;
                                            playVideo(mVideoUrl, videoId, videoName);
                                        } else {
                                            if (!AcKeeper.isLogin(mContext)) {
                                                startActivity(new Intent(mContext, LoginActivity.class));
                                            } else {
                                                Intent i = new Intent(mContext, OrderActivity2.class);
                                                i.putExtra("type", "1");
                                                startActivity(i);
                                            }
                                        }
                                    }
                                });
                            }
                            // A new container is made because the old one may already be disposed;
                            // the ticker then follows the stream from the new offset.
                            timeShiftDisposable.clear();
                            timeShiftDisposable = new CompositeDisposable();
                            timeShiftDisposable.add(getTimeShiftDisposable());

                        } else {
                            // Middle of the window: the stream starts at backSpTime +
                            // mTempPosition. With the start at 10:00:00 (36,000,000 ms) and an
                            // offset of 1,800,000, the clock is 10:30:00.
                            final String startTimeQuery = "?starttime=" + TimeUtils.getNowDate() + "T" + TimeUtils.formatTime(backSpTime + mTempPosition);
                            mVideoUrl = originalUrl.replace("/live/", "/timeshift/") + startTimeQuery;
                            if (!isPause) {
                                loader.programAuthenticationBig(programId, AcKeeper.getOpenId(mContext).isEmpty() ? "0" : AcKeeper.getOpenId(mContext), "Live", "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                                    @Override
                                    public void onDataLoaded(ProgramAuthenticationBigBean data) {
                                        if (data.data.code == 0) {
                                            mVideoUrl = NdkTest.decrypt(data.data.url).replace("/live/", "/timeshift/") + startTimeQuery;
                                            playVideo(mVideoUrl, videoId, videoName);
                                        } else {
                                            if (!AcKeeper.isLogin(mContext)) {
                                                startActivity(new Intent(mContext, LoginActivity.class));
                                            } else {
                                                Intent i = new Intent(mContext, OrderActivity2.class);
                                                i.putExtra("type", "1");
                                                startActivity(i);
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

                    // While playing, the panel hides 4 s after the seek.
                    if (!isPause) {
                        removeMessages(MEDIA_NONE);
                        sendEmptyMessageDelayed(MEDIA_NONE, STATE_DELAYED_TIME_4);
                    }
                    break;
                // Runs 1 s after the last review seek step and seeks to mTempPosition. When
                // playing, the seek is issued before the listener is set; when not, the listener
                // is set first. Both paths restart the position tick 1 s after completion.
                case SEEK_END:
                    if (null != mMediaPlayer) {
                        if (mMediaPlayer.isPlaying()) {
                            mMediaPlayer.seekTo(mTempPosition);
                            mMediaPlayer.setOnSeekCompleteListener(new PLOnSeekCompleteListener() {
                                @Override
                                public void onSeekComplete() {

                                    mMediaPlayer.start();
                                    removeMessages(PLAYBACK_UPDATE);
                                    sendEmptyMessageDelayed(PLAYBACK_UPDATE, 1000);
                                }
                            });
                        } else {
                            mMediaPlayer.setOnSeekCompleteListener(new PLOnSeekCompleteListener() {
                                @Override
                                public void onSeekComplete() {
                                    removeMessages(PLAYBACK_UPDATE);
                                    sendEmptyMessageDelayed(PLAYBACK_UPDATE, 1000);
                                }
                            });
                            mMediaPlayer.seekTo(mTempPosition);
                        }
                    }
                    // Lets the next burst of seek steps start again from the real player position.
                    isFirstSeek = true;

                    removeMessages(MEDIA_NONE);
                    sendEmptyMessageDelayed(MEDIA_NONE, STATE_DELAYED_TIME_4);
                    break;
                // Hides the seek panel and resumes playback if the player is stopped.
                case MEDIA_NONE:
                    switchPanel(STATE_NONE);
                    break;
                // Ticks once a second by re-posting itself while a player exists. The label only
                // changes while playing and not paused; switchPanel cancels the tick.
                case PLAYBACK_UPDATE:
                    if (null != mMediaPlayer) {
                        if (mMediaPlayer.isPlaying() && !isPause) {
                            mCurrentPositionTime.setText(getPlayTime((int) mMediaPlayer.getCurrentPosition()));
                        }
                        removeMessages(PLAYBACK_UPDATE);
                        sendEmptyMessageDelayed(PLAYBACK_UPDATE, 1000);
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

    /**
     * Sets the review seek bar and both labels from sec and the player's duration, all in ms.
     */
    private void refreshSeekBar(int sec) {
        if (mMediaPlayer != null) {
            mSeekBar.setProgress(sec);
            mSeekBar.setMax((int) mMediaPlayer.getDuration());
            mCurrentPositionTime.setText(getPlayTime(sec));
            mDurationTime.setText(getPlayTime((int) mMediaPlayer.getDuration()));
        }
    }

    /**
     * Formats ms as HH:mm:ss in GMT, so the local time zone offset is not added; 3,725,000 becomes
     * 01:02:05. HH is the hour of day, so 24 hours or more wraps to 00.
     */
    private String getPlayTime(int time) {
        Date date = new Date(time);
        String pattern = "HH:mm:ss";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }

    /**
     * Posts MessageEvent(1) before teardown, releases the player through its factory, removes the
     * listed pending messages and disposes every timer container.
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

        if (null != tipsDisposable) {
            tipsDisposable.dispose();
        }
        if (null != programDisposable) {
            programDisposable.dispose();
        }
        if (null != jumpDisposable) {
            jumpDisposable.dispose();
        }
        if (null != orderDisposable) {
            orderDisposable.dispose();
        }
        if (null != stayDisposable) {
            stayDisposable.dispose();
        }
        if (null != timeShiftDisposable) {
            timeShiftDisposable.dispose();
        }
    }

    /**
     * Returning true consumes back, left, right and centre. Up and down return false after acting,
     * and other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int total = 0;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // With no list shown, one back press starts a 2 s window for a second press. The
                // second press releases the player, posts MessageEvent(1) and finishes.
                if (llRv.getVisibility() == View.GONE && llRvReview.getVisibility() == View.GONE) {
                    if (System.currentTimeMillis() - exitTime > 2000) {
                        Toast.makeText(mContext, "再按一次返回首页", Toast.LENGTH_SHORT).show();
                        exitTime = System.currentTimeMillis();
                    } else {
                        MediaPlayerFactory2.release();
                        mMediaPlayer = null;
                        isExit = true;
                        EventBus.getDefault().post(new MessageEvent(1));
                        finish();
                    }
                } else {
                    // With a list shown, back closes the live list, or closes the review list and
                    // returns focus to the live channel column at trueIndex. The auto-hide timer
                    // is then restarted.
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    if (llRv.getVisibility() == View.VISIBLE) {
                        llRv.setVisibility(View.GONE);
                    } else {
                        if (llRvReview.getVisibility() == View.VISIBLE) {
                            llRvReview.setVisibility(View.GONE);
                            llRv.setVisibility(View.VISIBLE);
                            recyclerProgram.requestFocus();
                            recyclerProgram.scrollToPosition(trueIndex);
                        }
                    }
                    programDisposable.add(getProgramDisposable());
                }

                break;
            // With a list shown, down only restarts the auto-hide timer and the list moves its own
            // focus. Otherwise it plays the next channel or review item.
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (llRv.getVisibility() == View.VISIBLE) {
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    programDisposable.add(getProgramDisposable());
                } else {
                    if (llRvReview.getVisibility() == View.VISIBLE) {
                        programDisposable.clear();
                        programDisposable = new CompositeDisposable();
                        programDisposable.add(getProgramDisposable());
                    } else {
                        if (SystemUtils.isNetworkConnected()) {
                            if (isPay) {
                                if (index >= 0) {
                                    if (trueState.equals("live")) {
                                        programIndex++;
                                        // Wraps to the first channel of group 0 once programIndex
                                        // passes the channel count of all groups.
                                        if (programIndex >= 0 && programIndex <= channelCount()) {
                                            // Finds the group that holds the 1-based programIndex
                                            // by adding group sizes. With sizes [5, 4, 3] and
                                            // programIndex 7: 5 < 7, then 5 + 4 = 9 ≥ 7, so index
                                            // 1 and trueIndex 7 − 5 − 1 = 1, the second channel of
                                            // group 1.
                                            total = dateList.get(0).phychannel.size();
                                            if (total < programIndex) {
                                                trueIndex = programIndex - total;
                                                for (int i = 1; i < dateList.size(); i++) {
                                                    if (dateList.get(i).phychannel.size() + total >= programIndex) {
                                                        index = i;
                                                        trueIndex = programIndex - total - 1;
                                                        // Plays 1 s later, reading index and trueIndex when
                                                        // the timer fires.
                                                        Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                                            @Override
                                                            public void accept(Long aLong) throws Exception {
                                                                setVideoUrl(trueIndex, dateList.get(index).phychannel, "1");
                                                            }
                                                        });
                                                        return false;
                                                    }
                                                    index = i;
                                                    total = total + dateList.get(i).phychannel.size();
                                                    trueIndex = programIndex - total;
                                                }
                                                return false;
                                            }
                                            // The target is inside group 0, so its position is
                                            // programIndex − 1.
                                            index = 0;
                                            trueIndex = programIndex - 1;

                                            Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) throws Exception {
                                                    setVideoUrl(trueIndex, dateList.get(index).phychannel, "1");
                                                }
                                            });
                                        } else {
                                            // Past the last channel: plays the first channel of
                                            // group 0, and setVideoUrl resets programIndex to 1 on
                                            // success.
                                            index = 0;
                                            setVideoUrl(0, dateList.get(index).phychannel, "1");
                                        }

                                    }
                                } else {
                                    // Review mode: moves to the next item of the playing date. At
                                    // the end, the step is undone and a last-item toast is shown.
                                    if (reviewDateBeanList != null && reviewDateBeanList.size() > 0) {
                                        reviewProgramIndex++;

                                        if (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size() > 0) {
                                            if (reviewProgramIndex < reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size()) {

                                                Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                                    @Override
                                                    public void accept(Long aLong) throws Exception {
                                                        if (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name) != null && reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size() > 0) {

                                                            // setReviewVideoUrl takes a 1-based position, hence
                                                            // + 1; the list is read again when the timer fires.
                                                            setReviewVideoUrl(reviewProgramIndex + 1, reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));
                                                        } else {
                                                            Toast.makeText(mContext, "当前无该回放", Toast.LENGTH_SHORT).show();
                                                        }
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

                                }
                            } else {
                                // isPay is false, so only the package-purchase toast is shown.
                                Toast.makeText(mContext, "请购买套餐包", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                return false;
            // Up mirrors down: with no list shown it plays the previous channel or review item,
            // otherwise it only restarts the auto-hide timer.
            case KeyEvent.KEYCODE_DPAD_UP:
                if (llRv.getVisibility() == View.VISIBLE) {
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    programDisposable.add(getProgramDisposable());
                } else {
                    if (llRvReview.getVisibility() == View.VISIBLE) {
                        programDisposable.clear();
                        programDisposable = new CompositeDisposable();
                        programDisposable.add(getProgramDisposable());
                    } else {
                        if (SystemUtils.isNetworkConnected()) {
                            if (isPay) {
                                if (trueState.equals("live")) {
                                    programIndex--;
                                    // Valid targets are 1 up to totalProgram − 1, the bound being
                                    // the largest channel_id rather than the channel count that
                                    // down uses. Out of range, programIndex is restored below and
                                    // nothing plays.
                                    if (programIndex > 0 && programIndex < totalProgram) {
                                        for (int i = 0; i < dateList.size(); i++) {
                                            // total starts at 0 here. With sizes [5, 4] and
                                            // programIndex 6: 5 < 6, total becomes 5, then 9 ≥ 6
                                            // gives index 1 and trueIndex |5 − 6 + 1| = 0.
                                            if (dateList.get(i).phychannel.size() + total >= programIndex) {
                                                index = i;
                                                trueIndex = Math.abs(total - programIndex + 1);
                                                Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                                    @Override
                                                    public void accept(Long aLong) throws Exception {
                                                        setVideoUrl(trueIndex, dateList.get(index).phychannel, "1");
                                                    }
                                                });
                                                return false;
                                            }
                                            total = total + dateList.get(i).phychannel.size();
                                        }
                                        return false;
                                    }
                                    programIndex++;
                                } else {
                                    // Review mode: moves to the previous item; below 0 the step is
                                    // undone and a first-item toast is shown.
                                    if (reviewDateBeanList != null && reviewDateBeanList.size() > 0) {
                                        reviewProgramIndex--;
                                        if (reviewProgramIndex < 0) {
                                            reviewProgramIndex++;
                                            Toast.makeText(mContext, "当前已是这天第一个回看", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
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
                                    }
                                }
                            } else {
                                Toast.makeText(mContext, "请购买套餐包", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                return false;
            // Only the first press is timed; held repeats are turned into seeks by
            // dispatchKeyEvent.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (event.getRepeatCount() == 0) {
                    longTime = System.currentTimeMillis();
                }

                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (event.getRepeatCount() == 0) {
                    longTime = System.currentTimeMillis();
                }

                break;
            // Centre opens a list or moves one step into it. With no live list shown it opens the
            // live list in live mode, or the review list on the playing date in review mode. With
            // the live list shown, it moves from the group column to the channels, or loads the
            // focused channel's reviews.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                programDisposable.clear();
                programDisposable = new CompositeDisposable();
                if (llRv.getVisibility() == View.GONE) {
                    if (trueState.equals("live")) {
                        if (llRvReview.getVisibility() == View.GONE) {
                            llRv.setVisibility(View.VISIBLE);
                            mAdapter.notifyDataSetChanged();
                            mAdapter2.notifyDataSetChanged();
                            if (recyclerProgram != null)
                                recyclerProgram.requestFocus();
                        } else {
                            // In live mode with the review list open, centre moves focus from the
                            // date column to the items.
                            if (reviewRecyclerDate.hasFocus()) {
                                reviewRecyclerProgram.requestFocus();
                                reviewRecyclerProgram.scrollToPosition(0);

                            }
                        }
                    } else {
                        if (llRvReview.getVisibility() == View.GONE) {
                            llRvReview.setVisibility(View.VISIBLE);
                            if (reviewDateBeanList != null && reviewDateBeanList.size() > 0) {
                                // Opens on the date whose item is playing, marks it, and scrolls
                                // to the playing item.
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
                                reviewRecyclerProgram.scrollToPosition(0);

                            }
                        }
                    }
                    programDisposable.add(getProgramDisposable());
                } else {
                    // Centre on the channel column loads that channel's review dates through
                    // getReview.
                    if (recyclerDate.hasFocus()) {
                        recyclerProgram.requestFocus();
                        recyclerProgram.scrollToPosition(0);
                    } else {
                        if (recyclerProgram.hasFocus()) {
                            getReview();
                        }
                    }
                    programDisposable.add(getProgramDisposable());
                }


                break;
            default:
                return super.onKeyDown(keyCode, event);
        }

        return true;
    }

    /**
     * Searches for a channel whose channel_id equals programIndex; when none matches it tries
     * programIndex − 1, down to 0. A match sets programId, index and trueIndex. With ids 1, 2 and
     * 4, subProgram(3) lands on id 2. The break leaves only the inner loop, so a later group with
     * the same id wins.
     */
    private boolean subProgram(int programIndex) {
        boolean isSuccess = false;
        if (programIndex >= 0) {
            for (int i = 0; i < dateList.size(); i++) {
                for (int j = 0; j < dateList.get(i).phychannel.size(); j++) {
                    if (dateList.get(i).phychannel.get(j).channel_id.equals(String.valueOf(programIndex))) {
                        programId = dateList.get(i).phychannel.get(j).channel_id;
                        index = i;
                        trueIndex = j;
                        isSuccess = true;
                        break;
                    }
                }
            }
            if (!isSuccess) {
                isSuccess = subProgram(programIndex - 1);
            }
        } else {
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Searches upward from programIndex to totalProgram for an existing channel_id, setting
     * programId, index and trueIndex from the match; with ids 1, 2 and 4, addProgram(3) lands on
     * id 4.
     */
    private boolean addProgram(int programIndex) {
        boolean isSuccess = false;

        if (programIndex <= totalProgram) {
            for (int i = 0; i < dateList.size(); i++) {
                for (int j = 0; j < dateList.get(i).phychannel.size(); j++) {
                    if (dateList.get(i).phychannel.get(j).channel_id.equals(String.valueOf(programIndex))) {
                        programId = dateList.get(i).phychannel.get(j).channel_id;
                        index = i;
                        trueIndex = j;
                        isSuccess = true;
                        break;
                    }
                }
            }
            if (!isSuccess) {
                isSuccess = addProgram(programIndex + 1);
            }
        } else {
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * A tap, a release within 500 ms of the first press, moves through the lists; longer holds
     * were already handled as seeks. A left tap steps back one column, or closes a list from its
     * left column.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if ((System.currentTimeMillis() - longTime < 500)) {
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();

                    if (llRv.getVisibility() == View.VISIBLE) {
                        if (recyclerProgram.hasFocus()) {
                            recyclerDate.requestFocus();
                            recyclerDate.scrollToPosition(0);
                        } else if (recyclerDate.hasFocus()) {
                            // Left on the group column closes the live list.
                            llRv.setVisibility(View.GONE);
                        }
                    } else if (llRvReview.getVisibility() == View.VISIBLE) {
                        if (reviewRecyclerProgram.hasFocus()) {
                            reviewRecyclerDate.requestFocus();
                            reviewRecyclerDate.scrollToPosition(0);
                        } else if (reviewRecyclerDate.hasFocus()) {
                            // Left on the review date column returns to the live list at the
                            // channel the reviews were opened from (foucusIndex).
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
            // A right tap behaves like centre: it opens a list or moves one column in, and it
            // loads reviews from the channel column.
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (((System.currentTimeMillis() - longTime) < 500)) {
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();

                    if (llRv.getVisibility() == View.GONE) {
                        if (trueState.equals("live")) {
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
                                    reviewRecyclerProgram.scrollToPosition(0);

                                }
                            }
                        }
                        programDisposable.add(getProgramDisposable());
                    } else {
                        if (recyclerDate.hasFocus()) {
                            recyclerProgram.requestFocus();
                            recyclerProgram.scrollToPosition(0);
                        } else {
                            if (recyclerProgram.hasFocus()) {
                                getReview();
                            }
                        }
                        programDisposable.add(getProgramDisposable());
                    }

                    return true;
                }
                break;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Loads the review map for the channel focused in the current group. It rebuilds the date list
     * from the map keys, selects the first date and shows the review list in place of the live
     * list. An empty or missing result only shows a no-review toast.
     */
    private void getReview() {

        loader.getReview(dateList.get(index).phychannel.get(mAdapter2.getFocPos()).channel_id, new AsyncDataLoadListener<ReviewBean>() {
            @Override
            public void onDataLoaded(ReviewBean data) {

                if (data.data == null || data.data.size() <= 0) {
                    Toast.makeText(App.getInstance(), "当前无回看", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (data.data != null || data.data.size() > 0) {

                        reviewRecyclerDate.clearFocus();
                        reviewRecyclerProgram.clearFocus();
                        // The channel position is saved so a left tap from the review dates
                        // returns to it.
                        foucusIndex = mAdapter2.getFocPos();
                        reviewMap = data.data;
                        reviewDateBeanList.clear();

                        // Resets the focused date and item positions for the new channel;
                        // reviewTrueIndex is left as it is.
                        reviewIndex = 0;
                        reviewProgramIndex = 0;

                        // Date order follows the map's key-set iteration order.
                        for (String key : reviewMap.keySet()) {
                            reviewDateBeanList.add(new ReviewDateBean(key));
                        }

                        for (int i = 0; i < reviewDateBeanList.size(); i++) {
                            reviewDateBeanList.get(i).isCheck = false;
                        }
                        if (reviewDateBeanList.size() > 0) {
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
                }
            }
        });

    }

    /**
     * Turns held left or right (repeat count above 0) into seeks before the key callbacks run. A
     * live stream (duration ≤ 0) uses the time-shift window and a review (duration > 0) uses the
     * review seek bar. The event is then passed to the superclass, so onKeyDown and onKeyUp still
     * run.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (null != mMediaPlayer && mMediaPlayer.isPlaying()) {
                        if (event.getRepeatCount() > 0 && trueState.equals("live") && mMediaPlayer.getDuration() <= 0) {

                            // Forward time-shift is only allowed once a backward shift has left
                            // the live edge.
                            if (!isLiveBackSeek) {
                                switchPanel(STATE_SEEK_TIME_RIGHT);
                            }
                        } else if (event.getRepeatCount() > 0 && !trueState.equals("live") && mMediaPlayer.getDuration() > 0) {
                            switchPanel(STATE_SEEK_RIGHT);
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (event.getRepeatCount() > 0 && null != mMediaPlayer && trueState.equals("live") && mMediaPlayer.getDuration() <= 0) {
                        // The first backward step from live sets up the window. backDate
                        // "10:15:30" gives (36,000 + 900 + 30) × 1000 = 36,930,000 ms. The offset
                        // starts at twoHours, the live edge, with the window from 0 to 7,200,000.
                        if (isLiveBackSeek) {
                            nowDate = TimeUtils.getNowSpTime();
                            backDate = TimeUtils.getBackTime();
                            String[] dates = backDate.split(":");
                            backSpTime = ((Integer.parseInt(dates[0]) * 60 * 60 + Integer.parseInt(dates[1]) * 60 + Integer.parseInt(dates[2])) * 1000);
                            mTempPosition = twoHours;
                            timeShiftPosition = mTempPosition;
                            timeShiftStartPosition = timeShiftPosition - twoHours;
                            isLiveBackSeek = false;
                        }
                        switchPanel(STATE_SEEK_TIME_LEFT);
                    } else if (event.getRepeatCount() > 0 && null != mMediaPlayer && !trueState.equals("live") && mMediaPlayer.getDuration() > 0) {
                        switchPanel(STATE_SEEK_LEFT);
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Authorises and plays channel position of group index; state "1" authorises as "Live",
     * anything else as "Review". On success it rebuilds programIndex, marks the selection and
     * plays the decrypted URL. On failure it stores the position for the retry paths and opens
     * login or ordering.
     */
    private void setVideoUrl(int position, List<Phychannel> list, String state) {
        if (llRvReview.getVisibility() == View.VISIBLE) {
            llRvReview.setVisibility(View.GONE);
            llRv.setVisibility(View.VISIBLE);

        }
        if (null != timeShiftDisposable) {
            timeShiftDisposable.dispose();
        }

        // The channel id comes from dateList.get(index) while the marks and ids below come from
        // list, so callers pass the phychannel list of group index.
        loader.programAuthenticationBig(dateList.get(index).phychannel.get(position).channel_id, AcKeeper.getOpenId(mContext).isEmpty() ? "0" : AcKeeper.getOpenId(mContext), "1".equals(state) ? "Live" : "Review", "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
            @Override
            public void onDataLoaded(ProgramAuthenticationBigBean data) {
                if (data.data.code == 0) {
                    programIndex = 0;

                    // Running 1-based number: sizes of the groups before index plus position + 1.
                    // With sizes [5, 4], index 1 and position 2: 5 + 3 = 8.
                    for (int j = 0; j < index; j++) {
                        programIndex += dateList.get(j).phychannel.size();
                    }
                    programIndex += (position + 1);

                    trueIndex = position;
                    programId = dateList.get(index).phychannel.get(position).channel_id;

                    // A new channel always starts at the live edge.
                    isLiveBackSeek = true;

                    trueState = "live";
                    clearCheck();
                    dateList.get(index).isCheck = true;
                    list.get(trueIndex).isCheck = true;

                    mVideoUrl = NdkTest.decrypt(data.data.url);
                    videoId = list.get(trueIndex).id;
                    videoName = list.get(trueIndex).name;
                    // Keeps the plain play_uri as the time-shift base for this channel.
                    originalUrl = list.get(trueIndex).play_uri;
                    mVideoUrl = NdkTest.decrypt(data.data.url);
                    playVideo(mVideoUrl, videoId, videoName);
                    mAdapter.setData(dateList);
                    mAdapter.notifyDataSetChanged();
                    mAdapter2.setData(list);
                    mAdapter2.notifyDataSetChanged();
                } else {
                    // Stored for onActivityResult and the type-7 retry event, both of which call
                    // setVideoUrl with the current group.
                    temporaryPos = position;
                    retryState = "live";
                    if (!AcKeeper.isLogin(mContext)) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                    } else {
                        Intent i = new Intent(mContext, OrderActivity2.class);
                        i.putExtra("type", "1");
                        startActivity(i);
                    }
                }
            }
        });
    }

    /**
     * Authorises and plays review item position, which is 1-based, so item 0 is position 1. The
     * dateList parameter is the review item list and hides the channel-group field inside this
     * method.
     */
    private void setReviewVideoUrl(int position, List<ReviewItem.ObjBean> dateList) {
        if (null != timeShiftDisposable) {
            timeShiftDisposable.dispose();
        }
        loader.programAuthenticationBig(dateList.get(position - 1).id, AcKeeper.getOpenId(mContext).isEmpty() ? "0" : AcKeeper.getOpenId(mContext), "Review", "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
            @Override
            public void onDataLoaded(ProgramAuthenticationBigBean data) {
                if (data.data.code == 0) {
                    programId = dateList.get(position - 1).channel_id;
                    trueState = "review";
                    // Stores the 0-based index so up and down continue from this item.
                    reviewProgramIndex = position - 1;
                    isPause=false;

                    // The date focused in the review list becomes the playing date.
                    reviewTrueIndex = reviewIndex;
                    isLiveBackSeek = true;

                    clearCheck();
                    reviewDateBeanList.get(reviewTrueIndex).isCheck = true;
                    dateList.get(position - 1).isCheck = true;

                    mReviewAdapter2.setData(dateList);

                    mVideoUrl = NdkTest.decrypt(data.data.url);

                    originalUrl = NdkTest.decrypt(data.data.url);

                    videoId = dateList.get(position - 1).id;
                    videoName = dateList.get(position - 1).program_name;

                    mVideoUrl = data.data.url;
                    playVideo(mVideoUrl, videoId, videoName);

                    mReviewAdapter2.notifyDataSetChanged();
                } else {
                    // On failure every review mark is cleared, and the position and list are
                    // stored so the type-7 retry event can replay this item.
                    if (reviewDateBeanList != null) {
                        for (int i = 0; i < reviewDateBeanList.size(); i++) {
                            for (int j = 0; j < reviewMap.get(reviewDateBeanList.get(i).name).size(); j++) {
                                reviewMap.get(reviewDateBeanList.get(i).name).get(j).isCheck = false;
                            }
                        }
                    }
                    mReviewAdapter2.notifyDataSetChanged();
                    temporaryPos = position;
                    retryState = "review";
                    reviewProgramList = dateList;
                    if (!AcKeeper.isLogin(mContext)) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                    } else {
                        Intent i = new Intent(mContext, OrderActivity2.class);
                        i.putExtra("type", "1");
                        startActivity(i);
                    }
                }
            }
        });
    }

    /**
     * Number of channels in all groups; for group sizes [5, 4, 3] it returns 12. Down wraps to the
     * first channel after this count.
     */
    private int channelCount() {
        int count = 0;
        for (int i = 0; i < dateList.size(); i++) {
            count += dateList.get(i).phychannel.size();
        }
        return count;
    }

    /**
     * Applies a panel state to the views and to playback; it does nothing while no player exists.
     */
    private void switchPanel(int state) {
        if (null == mMediaPlayer) {
            return;
        }
        mState = state;
        switch (mState) {
            // Cancels pending seek, hide and tick messages, hides the seek views and resumes a
            // stopped player.
            case STATE_NONE:
                mHandlerHost.removeMessages(MEDIA_NONE);
                mHandlerHost.removeMessages(SEEK_END);
                mHandlerHost.removeMessages(PLAYBACK_UPDATE);
                mSeekView.setVisibility(View.GONE);
                tvTimeShift.setVisibility(View.GONE);
                if (null != mMediaPlayer && !mMediaPlayer.isPlaying()) {
                    mMediaPlayer.start();
                }
                break;
            // Shows the pause panel, cancels the pending messages and pauses through playPause.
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
                if (SystemUtils.isNetworkConnected()) {
                    if (isPay) {
                        mSeekView.setVisibility(View.GONE);
                        isPause = false;
                        // A time-shifted live stream is reloaded from originalUrl at the current
                        // offset; otherwise the player is simply started.
                        if (!isLiveBackSeek && trueState.equals("live")) {
                            mVideoUrl = originalUrl.replace("/live/", "/timeshift/") + "?starttime=" + TimeUtils.getNowDate() + "T" + TimeUtils.formatTime(backSpTime + mTempPosition);
                            playVideo(mVideoUrl, videoId, videoName);
                        } else {
                            playStart();
                        }
                    } else {
                        // When not paid, only isPay is refreshed from the VIP flag ("1" means
                        // paid); playback does not resume in this call.
                        loader.getVipInfo(AcKeeper.getOpenId(App.getInstance()), new AsyncDataLoadListener<VipInfoBean>() {
                            @Override
                            public void onDataLoaded(VipInfoBean data) {
                                isPay = data.data.isVip.equals("1");
                            }
                        });
                    }

                } else {
                    Toast.makeText(App.getInstance(), "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                }
                break;
            // Review seek forward and back show the review panel; the time variants below show the
            // time-shift panel and bubble.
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
     * Moves the seek target by 15 s per call and schedules the real seek 1 s later, so a burst of
     * repeats ends in one seek. For a review, the target is clamped to between 1 ms and duration −
     * 3000. With duration 600,000, 595,000 + 15,000 becomes 597,000.
     */
    private void playSeek(boolean isRight, boolean isTimeShift) {
        if (!isTimeShift) {
            // A completed review is not seeked.
            if (isCompletion) {
                return;
            }
            if (!mMediaPlayer.isPlaying()) {
                mMediaPlayer.start();
            }

            if (isFirstSeek) {
                isFirstSeek = false;
                mTempPosition = getPositionInfo();
            }
            if (isRight) {
                mTempPosition += STATE_SEEK_MESC;
            } else {
                mTempPosition -= STATE_SEEK_MESC;
            }
            if (mTempPosition >= mMediaPlayer.getDuration()) {
                mTempPosition = (int) mMediaPlayer.getDuration() - STATE_DELAYED_TIME_3;
            } else if (mTempPosition <= 0) {
                mTempPosition = 1;
            }
            refreshSeekBar(mTempPosition);
            mHandlerHost.removeMessages(MEDIA_NONE);
            mHandlerHost.removeMessages(SEEK_END);
            mHandlerHost.sendEmptyMessageDelayed(SEEK_END, 1000);
        } else {
            if (isRight) {
                mTempPosition += STATE_SEEK_MESC;
            } else {
                mTempPosition -= STATE_SEEK_MESC;
            }
            // The time-shift offset is floored at 0 and not capped above; at or past twoHours the
            // normal panel comes back and SEEK_TIME_END returns playback to live.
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
            mHandlerHost.sendEmptyMessageDelayed(SEEK_TIME_END, 1000);
        }
    }


    /**
     * Updates the time-shift bar and labels its ends with the window start and end clock strings.
     */
    private void refreshTimeSeekBar(int sec) {
        if (mMediaPlayer != null) {
            timeSeekBar.setProgress(sec);
            timeSeekBar.setMax(twoHours);
            timeCurrentPositionTime.setText(backDate);
            timeDurationTime.setText(nowDate);
        }
    }

    /**
     * isPause is set even when the player is not playing, so a stream still preparing stays paused
     * once onPrepared runs.
     */
    public void playPause() {
        isPause = true;
        if (null != mMediaPlayer && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            if (!trueState.equals("live")) {
                mSeekBottomPanel.setVisibility(View.VISIBLE);
                timeSeekBottomPanel.setVisibility(View.GONE);
                refreshSeekBar((int) mMediaPlayer.getCurrentPosition());
            } else {
                if (isLiveBackSeek) {
                    mSeekBottomPanel.setVisibility(View.VISIBLE);
                    timeSeekBottomPanel.setVisibility(View.GONE);

                    // At the live edge both labels show the player's duration.
                    mCurrentPositionTime.setText(getPlayTime((int) mMediaPlayer.getDuration()));
                    mDurationTime.setText(getPlayTime((int) mMediaPlayer.getDuration()));

                } else {
                    mSeekBottomPanel.setVisibility(View.GONE);
                    timeSeekBottomPanel.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Resumes the current stream without reloading it.
     */
    public void playStart() {
        if (null != mMediaPlayer) {
            mMediaPlayer.start();
        }
    }

    /**
     * Current player position in ms; the player must not be null.
     */
    public int getPositionInfo() {
        return (int) mMediaPlayer.getCurrentPosition();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Only after a first play with a known URL. At the live edge, a stream the user had not paused
     * is restarted; a paused one is left alone. A time-shifted stream is re-authorised and
     * reloaded at backSpTime + mTempPosition.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirst && !mVideoUrl.equals("")) {
            if (isLiveBackSeek || isPause) {
                if (mMediaPlayer != null && !isPause) {
                    switchPanel(STATE_REPLAY);
                }
            } else {
                final String startTimeQuery = "?starttime=" + TimeUtils.getNowDate() + "T" + TimeUtils.formatTime(backSpTime + mTempPosition);
                mVideoUrl = originalUrl.replace("/live/", "/timeshift/") + startTimeQuery;
                loader.programAuthenticationBig(programId, AcKeeper.getOpenId(mContext).isEmpty() ? "0" : AcKeeper.getOpenId(mContext), "Live", "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                    @Override
                    public void onDataLoaded(ProgramAuthenticationBigBean data) {
                        if (data.data.code == 0) {
                            mVideoUrl = NdkTest.decrypt(data.data.url).replace("/live/", "/timeshift/") + startTimeQuery;
                            playVideo(mVideoUrl, videoId, videoName);
                        } else {
                            if (!AcKeeper.isLogin(mContext)) {
                                startActivity(new Intent(mContext, LoginActivity.class));
                            } else {
                                Intent i = new Intent(mContext, OrderActivity2.class);
                                i.putExtra("type", "1");
                                startActivity(i);
                            }
                        }
                    }
                });
            }
        }
    }


    /**
     * Receives MessageEvents only while the screen is started.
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
     * Type 5 pauses on network loss and saves the review position. Type 6 reloads after
     * reconnection: a review from the saved position, a time-shifted live stream at its offset,
     * while a stream at the live edge gets no reload. Type 7 retries the last failed
     * authorisation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.type == 5) {
            isPause=true;
            // Type 5 needs a player to exist.
            mMediaPlayer.pause();
            if (!trueState.equals("live")) {
                current = mMediaPlayer.getCurrentPosition();
            }
            Toast.makeText(App.getInstance(),"网络连接失败，请检查网络",Toast.LENGTH_SHORT).show();
        } else if (event.type == 6) {
            if (!trueState.equals("live")) {
                try {
                    mMediaPlayer.setDataSource(mVideoUrl);
                    mMediaPlayer.setOnCompletionListener(this);

                    //设置错误回调
                    mMediaPlayer.setOnErrorListener(this);

                    //设置内容缓冲回调
                    mMediaPlayer.setOnInfoListener(onInfoToPlayStateListener);
                    //设置视频变化回调
                    mMediaPlayer.setOnVideoSizeChangedListener(this);
                    //设置缓冲百分比回调
                    mMediaPlayer.setOnBufferingUpdateListener(this);
                    //设置是否开启循环播放
                    mMediaPlayer.setLooping(false);
                    //设置是否开启屏幕唤醒
                    mMediaPlayer.setScreenOnWhilePlaying(true);
                    //设置播放准备回调
                    mMediaPlayer.setOnPreparedListener(new PLOnPreparedListener() {
                        @Override
                        public void onPrepared(int i) {
                            mMediaPlayer.start();
                            // Start comes before the seek so the review resumes at the saved
                            // position.
                            mMediaPlayer.seekTo(current);
                        }
                    });
                    mMediaPlayer.setDisplay(mMediaSurfaceView.getHolder());
                    mMediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // Only a time-shifted stream that was not paused is rebuilt and re-authorised.
                if (!isLiveBackSeek && !isPause) {
                    final String startTimeQuery = "?starttime=" + TimeUtils.getNowDate() + "T" + TimeUtils.formatTime(backSpTime + mTempPosition);
                    mVideoUrl = originalUrl.replace("/live/", "/timeshift/") + startTimeQuery;
                    loader.programAuthenticationBig(programId, AcKeeper.getOpenId(mContext).isEmpty() ? "0" : AcKeeper.getOpenId(mContext), "Live", "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                        @Override
                        public void onDataLoaded(ProgramAuthenticationBigBean data) {
                            if (data.data.code == 0) {
                                mVideoUrl = NdkTest.decrypt(data.data.url).replace("/live/", "/timeshift/") + startTimeQuery;
                                playVideo(mVideoUrl, videoId, videoName);
                            } else {
                                if (!AcKeeper.isLogin(mContext)) {
                                    startActivity(new Intent(mContext, LoginActivity.class));
                                } else {
                                    Intent i = new Intent(mContext, OrderActivity2.class);
                                    i.putExtra("type", "1");
                                    startActivity(i);
                                }
                            }
                        }
                    });
                }
            }

        } else if (event.type == 7) {
            // A review retry passes the stored 1-based position and list to setReviewVideoUrl.
            if (retryState.equals("live")) {
                setVideoUrl(temporaryPos, dateList.get(index).phychannel, "1");
            } else {
                setReviewVideoUrl(temporaryPos, reviewProgramList);
            }
        }

    }

    /**
     * When a stream ends, programId is re-authorised in the current mode and the returned URL is
     * played again from its start.
     */
    @Override
    public void onCompletion() {
        loader.programAuthenticationBig(programId, AcKeeper.getOpenId(mContext).isEmpty() ? "0" : AcKeeper.getOpenId(mContext), trueState.equals("live") ? "Live" : "Review", "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
            @Override
            public void onDataLoaded(ProgramAuthenticationBigBean data) {
                if (data.data.code == 0) {
                    mVideoUrl = NdkTest.decrypt(data.data.url);
                    playVideo(mVideoUrl, videoId, videoName);
                } else {
                    if (!AcKeeper.isLogin(mContext)) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                    } else {
                        Intent i = new Intent(mContext, OrderActivity2.class);
                        i.putExtra("type", "1");
                        startActivity(i);
                    }
                }
            }
        });
    }

    /**
     * Hides the loading view and shows a playback-error toast only for code -1; returning true
     * reports the error as handled.
     */
    @Override
    public boolean onError(int errCode) {
        rlProgressLoading.setVisibility(View.GONE);
        if (errCode == -1) {
            Toast.makeText(App.getInstance().getApplicationContext(), "播放错误", Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    /**
     * Starts playback once prepared unless a pause was requested meanwhile, then syncs the seek
     * bar with the new stream.
     */
    @Override
    public void onPrepared(int i) {
        rlProgressLoading.setVisibility(View.GONE);
        if (isPause) {
            mMediaPlayer.pause();
        } else {
            mMediaPlayer.start();
            refreshSeekBar((int) mMediaPlayer.getCurrentPosition());
        }

    }
}
