/*
 * Plays live TV channels and catch-up ("review") programmes full screen and is driven by D-pad
 * keys. The channel list comes from DataLoader2.getLive. Each play address is resolved through
 * getRealUrl: when able is 0 the AES-encrypted header is decrypted and passed to playVideo, and
 * otherwise the login screen or the purchase panel from setProduct opens. mHandlerHost and several
 * RxJava disposables drive the timed behaviour: panels hide after five seconds, the clock text
 * updates every second, and a ticker follows the playhead inside a two-hour time-shift window.
 * trueState ("live" or "review") chooses between the channel panel and the catch-up panel, and
 * between 15-second seeks inside a file and time-shift seeks that rewrite the live address to a
 * timeshift address. Viewing time is reported through fireUserEvent when the played id changes, on
 * pause, when a purchase is required, on destroy, and every five minutes from a Timer.
 */
package com.dralador.kdds.ui;

import android.annotation.SuppressLint;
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
 * The activity is its own listener for prepared, error, completion, video-size and buffering
 * events, and for the SurfaceHolder callbacks. playVideo registers it with the player, and
 * onCreate registers it with the surface holder.
 */
@SuppressLint("handlerLeak")
public class LivePlayActivity extends AppCompatActivity implements
        PLOnPreparedListener, PLOnErrorListener, PLOnCompletionListener,
        SurfaceHolder.Callback, PLOnBufferingUpdateListener, PLOnVideoSizeChangedListener {

    @BindView(R.id.quit_view)
    LinearLayout mQuitView;

    @BindView(R.id.recycler_date)
    VerticalGridView recyclerDate;

    @BindView(R.id.recyclerProgram)
    VerticalGridView recyclerProgram;

    @BindView(R.id.review_recycler_date)
    VerticalGridView reviewRecyclerDate;

    @BindView(R.id.review_recyclerProgram)
    VerticalGridView reviewRecyclerProgram;

    @BindView(R.id.video_view)
    SurfaceView mMediaSurfaceView;

    @BindView(R.id.progress_loading)
    ProgressBar mProgressBar;

    @BindView(R.id.ivTips)
    ImageView ivTips;

    @BindView(R.id.rlTips)
    RelativeLayout rlTips;

    /**
     * Holds the most recent play address, either the raw play_uri or the decrypted real address.
     * onResume does nothing while it is the empty string, and type-6 events reload the review
     * stream from it.
     */
    private String mVideoUrl = "";

    /**
     * Created once by MediaPlayerFactory2.getInstance and reused for later items. It is set back
     * to null after MediaPlayerFactory2.release in onDestroy, on the second back press and in
     * setProduct, so every use checks for null first.
     */
    private QNMediaPlayer mMediaPlayer;

    /**
     * Adapter for the left column of channel groups; its focus position becomes index when a
     * channel is chosen.
     */
    private DateAdapter mAdapter;

    /**
     * Adapter for the channels of the selected group; changeUrl from it starts playback of a
     * 0-based position.
     */
    private ProgramAdapter mAdapter2;

    /**
     * Adapter for the catch-up dates, one entry per key of reviewMap.
     */
    private DateReviewAdapter mReviewAdapter;

    /**
     * Adapter for the catch-up items of one date; its changeUrl position is 0-based and is shifted
     * to 1-based before setReviewVideoUrl.
     */
    private ProgramReviewAdapter mReviewAdapter2;

    @BindView(R.id.seek_view)
    RelativeLayout mSeekView;

    @BindView(R.id.seek_state)
    ImageView mSeekState;

    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;

    @BindView(R.id.current_position_time)
    TextView mCurrentPositionTime;

    @BindView(R.id.duration_time)
    TextView mDurationTime;

    @BindView(R.id.seek_bar_panel)
    LinearLayout mSeekBarPanel;

    @BindView(R.id.seek_bottom_panel)
    LinearLayout mSeekBottomPanel;

    @BindView(R.id.pause_image)
    ImageView mPauseImage;

    @BindView(R.id.play_one)
    RelativeLayout mPlayOne;

    @BindView(R.id.play_two)
    RelativeLayout mPlayTwo;

    @BindView(R.id.play_three)
    RelativeLayout mPlayThree;

    @BindView(R.id.record_time)
    TextView mRecordTimeView;

    @BindView(R.id.watch_record_container)
    RelativeLayout mWatchRecordContainer;

    private Context mContext;

    /**
     * Request code for LoginActivity; onActivityResult retries the stored temporaryPos only when
     * it comes back with RESULT_OK.
     */
    private static final int REQUESTCODE = 2000;

    /**
     * Posted 1 s after the last in-file seek step to perform the actual seekTo.
     */
    private static final int SEEK_END = 1001;

    /**
     * Posted after a seek to hide the seek panel through switchPanel(STATE_NONE).
     */
    private static final int MEDIA_NONE = 1002;

    /**
     * Self-rescheduling one-second tick that refreshes the elapsed-time text.
     */
    private static final int PLAYBACK_UPDATE = 1003;

    private static final int WATCH_RECORD_TIME = 1004;

    /**
     * Posted 1 s after the last time-shift step to switch the stream to the chosen point of the
     * window.
     */
    private static final int SEEK_TIME_END = 1005;

    private static final int RETRY_TIME = 5 * 60 * 1000;

    private SurfaceHolder mHolder;

    /**
     * Holds the one-second ticker from getTimeShiftDisposable. A disposed CompositeDisposable
     * disposes anything added later, so every restart builds a fresh instance before adding the
     * ticker.
     */
    private CompositeDisposable timeShiftDisposable = new CompositeDisposable();

    @BindView(R.id.rlOrder)
    RelativeLayout rlOrder;

    @BindView(R.id.tvTimeShift)
    TextView tvTimeShift;

    @BindView(R.id.tvSeekTime)
    TextView tvSeekTime;

    @BindView(R.id.time_seek_bar_panel)
    LinearLayout timeSeekBarPanel;

    @BindView(R.id.time_seek_bottom_panel)
    LinearLayout timeSeekBottomPanel;

    @BindView(R.id.time_seek_bar)
    SeekBar timeSeekBar;

    @BindView(R.id.time_current_position_time)
    TextView timeCurrentPositionTime;

    @BindView(R.id.time_duration_time)
    TextView timeDurationTime;

    /**
     * Id and name of the item now playing, used for player tracking info and for fireUserEvent,
     * which parses the id as an integer.
     */
    private String videoId, videoName;

    /**
     * Hides the first-run tips after five seconds and is disposed by its own first tick.
     */
    private CompositeDisposable tipsDisposable = new CompositeDisposable();
    private CompositeDisposable jumpDisposable = new CompositeDisposable();
    /**
     * Polls the order status every five seconds after a payment QR code is shown, until pay_status
     * is 2.
     */
    private CompositeDisposable orderDisposable = new CompositeDisposable();
    /**
     * Counts whole seconds the activity has been alive into stayTime.
     */
    private CompositeDisposable stayDisposable = new CompositeDisposable();

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.tvPrice)
    TextView tvPrice;

    @BindView(R.id.tvOriginPrice)
    TextView tvOriginPrice;

    @BindView(R.id.ivCode)
    ImageView ivCode;

    @BindView(R.id.llRv)
    LinearLayout llRv;

    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;

    private DataLoader2 loader;

    /**
     * Position in dateList of the group whose channels are shown or being switched; setVideoUrl
     * reads channel_id from this group.
     */
    private int index = 0;

    /**
     * Date position focused in the catch-up panel; setReviewVideoUrl copies it into
     * reviewTrueIndex when an item plays.
     */
    private int reviewIndex = 0;

    /**
     * 0-based position of the playing channel within dateList.get(index).phychannel; back from the
     * catch-up panel scrolls the channel list to it.
     */
    private int trueIndex = 0;

    /**
     * Date position of the catch-up item that is actually playing; up/down switching and reopening
     * the catch-up panel work from this date.
     */
    private int reviewTrueIndex = 0;

    /**
     * Time of the last back press with panels hidden; a second press within 2000 ms leaves the
     * activity.
     */
    private long exitTime = 0;

    /**
     * Length of the time-shift window in milliseconds, 7,200,000. It is also the maximum of
     * timeSeekBar and the offset that means "at the live edge".
     */
    private static final int twoHours = 2 * 60 * 60 * 1000;

    private static final int STATE_NONE = 0;

    private static final int STATE_PAUSE = 1;

    private static final int STATE_REPLAY = 2;

    private static final int STATE_SEEK_RIGHT = 3;

    private static final int STATE_SEEK_LEFT = 4;

    private static final int STATE_SEEK_TIME_RIGHT = 5;

    private static final int STATE_SEEK_TIME_LEFT = 6;

    /**
     * Step of one in-file or time-shift seek per repeated key event, 15,000 ms.
     */
    private static final int STATE_SEEK_MESC = 15 * 1000;

    private static final int STATE_DELAYED_TIME_1 = 1000;

    private static final int STATE_DELAYED_TIME_2 = 2 * 1000;

    private static final int STATE_DELAYED_TIME_3 = 3 * 1000;

    private static final int STATE_DELAYED_TIME_4 = 4 * 1000;

    private static final int STATE_DELAYED_TIME_5 = 5 * 1000;

    private static final int STATE_DELAYED_TIME_10 = 10 * 1000;

    private static final int STATE_DELAYED_TIME_20 = 20 * 1000;

    /**
     * Channel position focused when the catch-up panel was opened; a short left press from the
     * catch-up dates scrolls the channel list back to it.
     */
    private int foucusIndex = 0;

    /**
     * 0 until the first live data load has shown the tips; the load then stores 1 under "first" in
     * MMKV so the tips appear once.
     */
    private int guideCode;

    /**
     * Gates up/down channel switching and resuming. It is set true whenever an item is chosen, and
     * STATE_REPLAY refreshes it from checkPower when it is false.
     */
    private boolean isPay = true;

    /**
     * Milliseconds since midnight of the start of the time-shift window. dispatchKeyEvent parses
     * it from the "HH:mm:ss" text of TimeUtils.getBackTime; for example "08:30:15" gives
     * (8*3600+30*60+15)*1000 = 30,615,000.
     */
    private long backSpTime;

    /**
     * "live" or "review". It selects time-shift against in-file seeking, the tracking type passed
     * to the player, and the type "1" or "2" used when re-resolving on completion.
     */
    private String trueState = "live";

    /**
     * Window offset of the live edge; it is set equal to twoHours when a time-shift session
     * starts.
     */
    private int timeShiftPosition;

    /**
     * Window offset of the oldest point; it is set to timeShiftPosition minus twoHours, which is
     * 0.
     */
    private int timeShiftStartPosition;

    /**
     * Time of the first key-down of a left or right press; onKeyUp treats a release within 500 ms
     * of it as a short navigation press.
     */
    private long longTime = 0;

    private long stayTime = 0;

    /**
     * Texts shown at the right and left ends of the time-shift bar, taken when a time-shift
     * session starts.
     */
    private String nowDate = "", backDate = "";

    private List<ReviewDateBean> reviewDateBeanList = new ArrayList<>();

    private List<ReviewItem.ObjBean> reviewProgramList = new ArrayList<>();

    /**
     * Catch-up items keyed by date name, exactly as returned by getReview; reviewDateBeanList
     * holds the keys.
     */
    private Map<String, List<ReviewItem.ObjBean>> reviewMap;//回放map

    /**
     * channel_id sent with every getRealUrl call for the current item; it starts as "1" until the
     * live list loads.
     */
    private String programId = "1";

    /**
     * 0-based position of the playing catch-up item within its date; callers add 1 because
     * setReviewVideoUrl takes a 1-based position.
     */
    private int reviewProgramIndex = 0;

    /**
     * While true, playSeek ignores in-file seek steps.
     */
    private boolean isCompletion = false;

    private int mState = STATE_NONE;

    /**
     * Handles the delayed messages on the main thread; every sender removes pending copies first,
     * so only the last request of a burst runs.
     */
    private Handler mHandlerHost = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Commits an in-file seek to mTempPosition. While playing, the seek is issued
                // before the listener that restarts playback is set; while paused, the listener
                // only restarts the clock tick and leaves the player paused.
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
                        } else {
                        mMediaPlayer.setOnSeekCompleteListener(new PLOnSeekCompleteListener() {
                            @Override
                            public void onSeekComplete() {
                                removeMessages(PLAYBACK_UPDATE);
                                sendEmptyMessageDelayed(PLAYBACK_UPDATE, STATE_DELAYED_TIME_1);
                            }
                        });
                        mMediaPlayer.seekTo(mTempPosition);
                        }
                    }
                    // Re-arms isFirstSeek so the next burst of seek steps reads the real playhead
                    // again instead of continuing from mTempPosition.
                    isFirstSeek = true;
                    removeMessages(MEDIA_NONE);
                    // The seek panel hides 4 s after the seek is committed.
                    sendEmptyMessageDelayed(MEDIA_NONE, STATE_DELAYED_TIME_4);
                    break;

                case MEDIA_NONE:
                    switchPanel(STATE_NONE);
                    break;

                // Loops only while a player exists; the text is refreshed only when playing and
                // not paused, so a paused screen keeps its last time.
                case PLAYBACK_UPDATE:
                    if (mMediaPlayer != null) {
                        if (mMediaPlayer.isPlaying() && !isPause) {
                            mCurrentPositionTime.setText(getPlayTime((int) mMediaPlayer.getCurrentPosition()));
                        }
                        removeMessages(PLAYBACK_UPDATE);
                        sendEmptyMessageDelayed(PLAYBACK_UPDATE, STATE_DELAYED_TIME_1);
                    }
                    break;

                case WATCH_RECORD_TIME:
                    mWatchRecordContainer.setVisibility(View.GONE);
                    break;

                // Commits a time-shift seek. The position is one of three cases: at or past the
                // live edge, at or before the window start, or inside the window, and each case
                // builds its own address.
                case SEEK_TIME_END:
                    if (mMediaPlayer != null) {
                        // After the new stream seeks, playback resumes or stays paused according
                        // to isPause, and the clock tick restarts 1.5 s later.
                        mMediaPlayer.setOnSeekCompleteListener(new PLOnSeekCompleteListener() {
                            @Override
                            public void onSeekComplete() {
                                if (!isPause) {
                                    mMediaPlayer.start();
                                } else {
                                    mMediaPlayer.pause();
                                }
                                removeMessages(PLAYBACK_UPDATE);
                                sendEmptyMessageDelayed(PLAYBACK_UPDATE, 1500);
                            }
                        });

                        // An offset of 7,200,000 or more means the target is the live edge again.
                        isLiveBackSeek = mTempPosition >= twoHours;

                        mSeekBottomPanel.setVisibility(View.GONE);
                        timeSeekBottomPanel.setVisibility(View.GONE);

                        // With timeShiftStartPosition 0 and timeShiftPosition 7,200,000, a target
                        // of 7,200,000 or more returns to the original live address, stops the
                        // ticker and resets the offset to 0.
                        if (timeShiftStartPosition + mTempPosition >= timeShiftPosition) {
                            mVideoUrl = originalUrl;

                            // While paused, only the state is updated here; STATE_REPLAY rebuilds
                            // the time-shift address from mTempPosition when play resumes.
                            if (!isPause) {
                                loader.getRealUrl(UUID.randomUUID().toString(), mVideoUrl, "1", programId, new AsyncDataLoadListener<UrlBean>() {
                                    @Override
                                    public void onDataLoaded(UrlBean data) {
                                        if (data.data.able == 0) {
                                            mVideoUrl = RsaKit.decryptAES(data.data.header, RsaKit.AesKey);
                                            playVideo(mVideoUrl, videoId, videoName);
                                        } else {
                                            if (!AcKeeper.isLogin(mContext)) {
                                                startActivity(new Intent(mContext, LoginActivity.class));
                                            } else {
                                                setProduct();
                                            }
                                        }
                                    }
                                });
                            }

                            timeShiftDisposable.dispose();
                            timeShiftDisposable.clear();
                            mTempPosition = 0;

                        } else if (timeShiftStartPosition + mTempPosition <= timeShiftStartPosition) {
                            // The live path segment is swapped for the timeshift one, and
                            // starttime is today's date plus the formatted clock time of the
                            // window start.
                            mVideoUrl = originalUrl.replace("/live/", "/timeshift/") + "?starttime=" + TimeUtils.getNowDate() + "T" + TimeUtils.formatTime(backSpTime + timeShiftStartPosition);

                            if (!isPause) {
                                loader.getRealUrl(UUID.randomUUID().toString(), mVideoUrl, "1", programId, new AsyncDataLoadListener<UrlBean>() {
                                    @Override
                                    public void onDataLoaded(UrlBean data) {
                                        if (data.data.able == 0) {
                                            mVideoUrl = RsaKit.decryptAES(data.data.header, RsaKit.AesKey);
                                            playVideo(mVideoUrl, videoId, videoName);
                                        } else {
                                            if (!AcKeeper.isLogin(mContext)) {
                                                startActivity(new Intent(mContext, LoginActivity.class));
                                            } else {
                                                setProduct();
                                            }
                                        }
                                    }
                                });
                            }

                            // Restarts the one-second ticker so mTempPosition keeps following the
                            // playhead from the new point.
                            timeShiftDisposable.clear();
                            timeShiftDisposable = new CompositeDisposable();
                            timeShiftDisposable.add(getTimeShiftDisposable());
                        } else {
                            // Inside the window the start time is backSpTime plus the offset. For
                            // example, with backSpTime 36,000,000 and mTempPosition 1,800,000,
                            // TimeUtils.formatTime receives 37,800,000.
                            mVideoUrl = originalUrl.replace("/live/", "/timeshift/") + "?starttime=" + TimeUtils.getNowDate() + "T" + TimeUtils.formatTime(backSpTime + mTempPosition);

                            if (!isPause) {
                                loader.getRealUrl(UUID.randomUUID().toString(), mVideoUrl, "1", programId, new AsyncDataLoadListener<UrlBean>() {
                                    @Override
                                    public void onDataLoaded(UrlBean data) {
                                        if (data.data.able == 0) {
                                            mVideoUrl = RsaKit.decryptAES(data.data.header, RsaKit.AesKey);
                                            playVideo(mVideoUrl, videoId, videoName);
                                        } else {
                                            if (!AcKeeper.isLogin(mContext)) {
                                                startActivity(new Intent(mContext, LoginActivity.class));
                                            } else {
                                                setProduct();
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
                    // The panel auto-hides only while playing; a paused time-shift keeps its bar
                    // on screen.
                    if (!isPause) {
                        removeMessages(MEDIA_NONE);
                        sendEmptyMessageDelayed(MEDIA_NONE, STATE_DELAYED_TIME_4);
                    }
                    break;
            }
        }
    };

    /**
     * In-file seeks use it as the target position in ms. Time-shift uses it as the offset from the
     * window start, between 0 and twoHours, and the ticker advances it by 1000 every second.
     */
    private int mTempPosition = 0;

    /**
     * True at the start of a seek burst; playSeek then loads the player's current position before
     * applying the first 15 s step.
     */
    private boolean isFirstSeek = true;

    /**
     * True while playing the live edge or a catch-up item, and false inside the time-shift window.
     * setVideoUrl and setReviewVideoUrl set it back to true.
     */
    private boolean isLiveBackSeek = true;

    private MMKV kv;

    /**
     * Channel groups, each with its phychannel list; totalProgram and programIndex count over all
     * of them in this order.
     */
    private List<LiveBean.phychannelList> dateList = new ArrayList<>();

    /**
     * Unresolved address of the current item. It is the base for timeshift addresses and is
     * re-resolved on completion and when returning to the live edge.
     */
    private String originalUrl = "";

    private boolean isPause = false;

    /**
     * False after the first playVideo; onResume does nothing before that.
     */
    private boolean isFirst = true;

    /**
     * Sum over groups of channel count plus one, used as the upper bound of programIndex. Groups
     * of 3 and 4 channels give 4 + 5 = 9.
     */
    private int totalProgram = 0;

    /**
     * Set on the exiting back press.
     */
    private boolean isExit = false;

    /**
     * Catch-up position saved when a type-5 event pauses playback and sought back to after a
     * type-6 event.
     */
    long current = 1;

    /**
     * Screen size in pixels; onVideoSizeChanged fits the video into it.
     */
    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;

    /**
     * 1-based position of the playing channel counted across all groups in order; setVideoUrl
     * recomputes it on each successful switch.
     */
    private int programIndex = 1;

    private int temporaryPos = 1;//临时选中的频道位置
    private String retryState = "live";
    /**
     * Id whose viewing time is being measured and the time measurement started; playVideo,
     * playPause, setProduct and onDestroy report and reset them.
     */
    private String lastPlayingId = "";
    private long startTime = 0;
    /**
     * Repeating task that reports viewing time every five minutes; a new one replaces the old in
     * each playVideo.
     */
    public Timer timer;

    /**
     * Builds the lists, wires the adapter callbacks, starts the panel-hide and stay timers, then
     * loads the channel list and plays its first channel once the address resolves.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_play);
        ButterKnife.bind(this);
        mContext = this;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        kv = MMKV.defaultMMKV();
        // Read before getLive answers, so the tips check in the callback sees the stored value.
        guideCode = kv.decodeInt("first", 0);

        mHolder = mMediaSurfaceView.getHolder();
        // Lets surfaceCreated attach the player when the surface exists or is recreated.
        mHolder.addCallback(this);
        mSurfaceWidth = getResources().getDisplayMetrics().widthPixels;
        mSurfaceHeight = getResources().getDisplayMetrics().heightPixels;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        initView();

        loader = new DataLoader2();
        // Must exist before getProgramDisposable is added below, because its tick disposes this
        // container.
        programDisposable = new CompositeDisposable();

        mAdapter = new DateAdapter(mContext);
        recyclerDate.setAdapter(mAdapter);
        mAdapter2 = new ProgramAdapter(mContext);
        recyclerProgram.setAdapter(mAdapter2);

        mReviewAdapter = new DateReviewAdapter(mContext);
        reviewRecyclerDate.setAdapter(mReviewAdapter);
        mReviewAdapter2 = new ProgramReviewAdapter(mContext);
        reviewRecyclerProgram.setAdapter(mReviewAdapter2);

        // Selecting a group unchecks all others, checks it and shows its channels, without
        // starting playback.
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

        // Selecting a catch-up date shows that date's items from reviewMap and scrolls them to the
        // top.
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
                reviewRecyclerProgram.scrollToPosition(0);
                mReviewAdapter2.notifyDataSetChanged();
            }
        });

        mAdapter2.setProgramCallback(new ProgramAdapter.DateCallback() {
            @Override
            public void changeUrl(int pos) {

                // A negative position is ignored; index is taken from the group column's focus so
                // the chosen channel comes from the shown group.
                if (pos >= 0) {
                    if (SystemUtils.isNetworkConnected()) {
                        isPay = true;
                        if (timeShiftDisposable != null) {
                            timeShiftDisposable.dispose();
                        }
                        index = mAdapter.getFocPos();
                        mSeekView.setVisibility(View.GONE);
                        mSeekBottomPanel.setVisibility(View.VISIBLE);
                        timeSeekBottomPanel.setVisibility(View.GONE);
                        // "1" is the type used for live addresses; setReviewVideoUrl uses "2".
                        setVideoUrl(pos, dateList.get(index).phychannel, "1");
                    } else {
                        Toast.makeText(App.getInstance(), "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        mReviewAdapter2.setProgramCallback(new ProgramReviewAdapter.DateCallback() {
            @Override
            public void changeUrl(int pos) {

                if (SystemUtils.isNetworkConnected()) {
                    if (reviewDateBeanList != null && reviewDateBeanList.size() > 0) {
                        // The items come from the focused date (reviewIndex). The chosen item
                        // plays one second later, at the 1-based position pos + 1.
                        if (reviewMap.get(reviewDateBeanList.get(reviewIndex).name) != null
                                && reviewMap.get(reviewDateBeanList.get(reviewIndex).name).size() > 0) {
                            if (pos >= 0) {
                                isPay = true;
                                if (timeShiftDisposable != null) {
                                    timeShiftDisposable.dispose();
                                }
                                reviewIndex = mReviewAdapter.getFocPos();
                                mSeekBottomPanel.setVisibility(View.VISIBLE);
                                timeSeekBottomPanel.setVisibility(View.GONE);
                                // Cached so a retry after login or payment can reuse the same list
                                // through temporaryPos.
                                reviewProgramList = reviewMap.get(reviewDateBeanList.get(reviewIndex).name);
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

        // Hides both panels five seconds after start unless a key restarts the countdown.
        programDisposable.add(getProgramDisposable());

        stayDisposable.add(
                Observable
                        .interval(1, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                stayTime++;
                            }
                        })
        );

        // Handles the live channel list: first-run tips, filling the two columns, totalProgram,
        // then resolving and playing the first channel of the first group.
        loader.getLive(new AsyncDataLoadListener<LiveBean>() {
            @Override
            public void onDataLoaded(LiveBean data) {

                if (data != null && data.data != null) {

                    // Shows a remote image when operation is present, and the built-in tips layout
                    // otherwise.
                    if (guideCode == 0) {
                        if (data.data.operation == null) {
                            rlTips.setVisibility(View.VISIBLE);
                        } else {
                            ivTips.setVisibility(View.VISIBLE);
                            GlideUtils.loadImage(data.data.operation, mContext, ivTips);
                        }

                        tipsDisposable.add(Observable
                                .interval(5, 5, TimeUnit.SECONDS)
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

                    // The first channel of the first group is checked because it is the one that
                    // starts playing.
                    dateList = data.data.phychannelList;
                    if (dateList != null && dateList.size() > 0
                            && dateList.get(0).phychannel != null && dateList.get(0).phychannel.size() > 0) {
                        dateList.get(0).phychannel.get(0).isCheck = true;
                        dateList.get(0).isCheck = true;
                        mAdapter.setData(dateList);
                        mAdapter.notifyDataSetChanged();
                        mAdapter2.setData(dateList.get(0).phychannel);
                        mAdapter2.notifyDataSetChanged();
                        // Each group adds its channel count plus one, so the bound is larger than
                        // the real channel count.
                        for (int i = 0; i < dateList.size(); i++) {
                            totalProgram += dateList.get(i).phychannel.size() + 1;
                        }
                    }

                    // With no group or no channel, videoId becomes "" and nothing plays.
                    if (dateList == null || dateList.size() <= 0
                            || dateList.get(0).phychannel == null || dateList.get(0).phychannel.size() <= 0) {
                        videoId = "";
                        Toast.makeText(mContext, "播放地址获取失败", Toast.LENGTH_SHORT).show();
                    } else {
                        mVideoUrl = dateList.get(0).phychannel.get(0).play_uri;
                        originalUrl = dateList.get(0).phychannel.get(0).play_uri;
                        videoId = dateList.get(0).phychannel.get(0).id;
                        videoName = dateList.get(0).phychannel.get(0).name;
                        programId = dateList.get(0).phychannel.get(0).channel_id;
                        loader.getRealUrl(UUID.randomUUID().toString(), mVideoUrl, "1", programId, new AsyncDataLoadListener<UrlBean>() {
                            @Override
                            public void onDataLoaded(UrlBean data) {

                                // able 0 means playable; otherwise a logged-out user is sent to
                                // login and a logged-in one sees the purchase panel.
                                if (data.data.able == 0) {
                                    mVideoUrl = RsaKit.decryptAES(data.data.header, RsaKit.AesKey);
                                    playVideo(mVideoUrl, videoId, videoName);
                                } else {
                                    if (!AcKeeper.isLogin(mContext)) {
                                        startActivity(new Intent(mContext, LoginActivity.class));
                                    } else {
                                        setProduct();
                                    }
                                }
                            }
                        });
                    }

                    // The channel panel opens with focus on the channels, so the first keys move
                    // through channels.
                    llRv.setVisibility(View.VISIBLE);
                    recyclerProgram.requestFocus();
                }
            }
        });

        TrackerLoader.userPageAccess(this, "HOME");

        // Keeps the time label above the bar's thumb. For example, with left 100, label width 80,
        // padding 30, bar width 1000, max 7,200,000 and progress 3,600,000: 100 - 40 + 30 +
        // 940/7,200,000*3,600,000 = 560.
        timeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvSeekTime.setText(TimeUtils.formatSpTime(backSpTime + progress));
                float x = tvSeekTime.getWidth();
                float padding = SystemUtils.dp2px(LivePlayActivity.this, 15.0F);
                float width = seekBar.getLeft() - x / 2
                        + padding
                        + ((seekBar.getWidth()
                        - padding * 2
                ) / (float) Math.abs(seekBar.getMax())
                        * progress);
                tvSeekTime.setX(width);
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
     * Scales the seek thumb drawable to the x73 by y73 dimensions.
     */
    private void initView() {
        BitmapDrawable bitmapDrawable = BitmapUtil.getSeekThumbDrawable(this, R.drawable.progress_button, getResources().getDimensionPixelOffset(R.dimen.x73), getResources().getDimensionPixelOffset(R.dimen.y73));
        mSeekBar.setThumb(bitmapDrawable);
    }

    /**
     * Ticks once a second during time-shift play. While the player runs unpaused it moves
     * mTempPosition forward 1000 ms so the offset follows the playhead, and it switches back to
     * live when the offset reaches the live edge.
     */
    private Disposable getTimeShiftDisposable() {
        return Observable
                .interval(1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        if (mMediaPlayer != null && !isPause && mMediaPlayer.isPlaying()) {
                            mTempPosition += (1 * 1000);
                            // The bar is updated only when it is on screen; the offset itself
                            // advances either way.
                            if (timeSeekBottomPanel.getVisibility() == View.VISIBLE) {
                                timeSeekBar.setProgress(mTempPosition);
                                tvSeekTime.setText(TimeUtils.formatSpTime(mTempPosition + backSpTime));
                            }

                            isLiveBackSeek = mTempPosition >= 2 * 60 * 60 * 1000 ?
                                    true :
                                    false;

                            // With a start of 0 and an edge of 7,200,000, the switch happens on
                            // the tick that brings the offset to two hours.
                            if (timeShiftStartPosition + mTempPosition >= timeShiftPosition) {
                                mVideoUrl = originalUrl;

                                mSeekBottomPanel.setVisibility(View.VISIBLE);
                                timeSeekBottomPanel.setVisibility(View.GONE);

                                loader.getRealUrl(UUID.randomUUID().toString(), originalUrl, "1", programId, new AsyncDataLoadListener<UrlBean>() {
                                    @Override
                                    public void onDataLoaded(UrlBean data) {
                                        if (data.data.able == 0) {
                                            mVideoUrl = RsaKit.decryptAES(data.data.header, RsaKit.AesKey);
                                            playVideo(mVideoUrl, videoId, videoName);
                                        } else {
                                            if (!AcKeeper.isLogin(mContext)) {
                                                startActivity(new Intent(mContext, LoginActivity.class));
                                            } else {
                                                setProduct();
                                            }
                                        }
                                    }
                                });

                                // Stops the ticker from inside its own tick so no further ticks
                                // arrive.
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

    private CompositeDisposable programDisposable;

    /**
     * One-shot timer that hides both panels and clears focus from all four lists after five
     * seconds. Its tick disposes the container, so callers clear it, create a new one and add a
     * new timer to restart the countdown.
     */
    private Disposable getProgramDisposable() {
        return Observable
                .interval(5, 5, TimeUnit.SECONDS)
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
     * Unchecks every channel and every catch-up item so only the new selection shows as checked.
     * It looks up reviewMap for each name in reviewDateBeanList; getReview fills both together.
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
     * Reports viewing time for the previous item, restarts the five-minute reporting timer, then
     * points the shared player at the new address and prepares it asynchronously; onPrepared
     * starts playback.
     */
    private void playVideo(String videoPath, String videoId, String videoName) {
        //play start
        if(lastPlayingId.equals("")){
            lastPlayingId = videoId;
            startTime = System.currentTimeMillis();
        }

        // When the id changes, the old id's seconds are reported; a start at T and a switch at T +
        // 125,000 ms report 125 seconds.
        if (!videoId.equals(lastPlayingId)) {
            long current = System.currentTimeMillis();
            fireUserEvent(current,lastPlayingId,(current - startTime)/1000);
            lastPlayingId = videoId;
            startTime = current;
            if(timer != null){
                timer.cancel();
                timer = null;
            }
        }

        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();

        // The task runs on the Timer's own thread, first after 100 ms and then every 300,000 ms.
        // It reports only spans over one second and moves startTime forward so the next span does
        // not overlap.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                long current = System.currentTimeMillis();
                if ( (current - startTime)/1000 > 1) {
                    fireUserEvent(current,lastPlayingId,(current - startTime)/1000);
                    startTime = current;
                }
            }
        },100,5 * 60 * 1000);


        // Hides the purchase panel, since a playable address has arrived.
        rlOrder.setVisibility(View.GONE);
        mVideoUrl = videoPath == null ? "" : videoPath;
        isPause = false;
        Log.e("aaaaaaaaaaaaaaa", videoPath + "");
        final String url = mVideoUrl;
        VideoInfo videoInfo;
        try {
            videoInfo = MediaPlayerFactory2.getVideoInfo(videoId, videoName, videoName, url);
            if (mMediaPlayer == null) {//只有对象为空的时候才新建实例
                // The tracking type is "lvpl" for live and "vopl" otherwise, so trueState must be
                // set before this call, as setVideoUrl and setReviewVideoUrl do.
                mMediaPlayer = MediaPlayerFactory2.getInstance(this,
                        MediaPlayerFactory2.getTrackerInfo(this, //播放器实例的上下文对象
                                videoInfo, //视频实例
                                trueState.equals("live") ? "lvpl" : "vopl"));

            }else {
                videoInfo = MediaPlayerFactory2.getVideoInfo(videoId, videoName, videoName, videoPath == null ? "" : videoPath);
                mMediaPlayer.resetVideoTracker(
                        this, //播放器实例的上下文对象
                        trueState.equals("live") ? "lvpl" : "vopl",//video type
                        videoInfo //视频实例
                );
            }
            // Listeners are set again on each call because the player object is reused across
            // items.
            mMediaPlayer.setDataSource(videoPath == null ? "" : videoPath);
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

            // The seek bar and times read zero until onPrepared refreshes them from the player.
            mSeekBar.setMax(0);
            mSeekBar.setProgress(0);
            mCurrentPositionTime.setText("00:00:00");
            mDurationTime.setText("00:00:00");
            mProgressBar.setVisibility(View.VISIBLE);
            mSeekView.setVisibility(View.GONE);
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
     * Shows the spinner while buffering and hides it when rendering starts, or when buffering ends
     * with the player running.
     */
    final PLOnInfoListener onInfoToPlayStateListener = new PLOnInfoListener() {
        public void onInfo(int what, int extra) {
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
            }
        }
    };

    @Override
    public void onBufferingUpdate(int percent) {

    }

    /**
     * Uses the player's duration as the bar maximum, so for a live stream with duration 0 the bar
     * stays empty.
     */
    private void refreshSeekBar(int progress) {
        if (mMediaPlayer != null) {
            mSeekBar.setProgress(progress);
            mSeekBar.setMax((int) mMediaPlayer.getDuration());
            mCurrentPositionTime.setText(getPlayTime(progress));
            mDurationTime.setText(getPlayTime((int) mMediaPlayer.getDuration()));
        }
    }

    /**
     * Formats with the GMT zone so a millisecond count reads as elapsed time and not local clock
     * time; 3,725,000 gives "01:02:05".
     */
    private String getPlayTime(int timeInMilliseconds) {
        Date date = new Date(timeInMilliseconds);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(date);
    }

    /**
     * Posts MessageEvent(1), releases the player, drops pending handler messages, disposes every
     * subscription and reports the viewing time still open.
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

        if (tipsDisposable != null)
            tipsDisposable.dispose();

        if (programDisposable != null)
            programDisposable.dispose();

        if (jumpDisposable != null)
            jumpDisposable.dispose();

        if (orderDisposable != null)
            orderDisposable.dispose();

        if (stayDisposable != null)
            stayDisposable.dispose();

        if (timeShiftDisposable != null)
            timeShiftDisposable.dispose();

        long current = System.currentTimeMillis();
        // startTime is 0 after a pause or purchase prompt, and then nothing is reported.
        if (startTime!=0) {
            fireUserEvent(current, videoId, (current - startTime) / 1000);
        }
        startTime = 0;
        lastPlayingId = "";
        if (timer != null){
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Center opens or advances the panels. Up and down switch channels or catch-up items when no
     * panel is visible. Back closes panels or exits. Left and right only record when the press
     * started.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Every center press restarts the five-second hide countdown.
                programDisposable.clear();
                programDisposable = new CompositeDisposable();
                if (llRv.getVisibility() == View.GONE) {
                    // With the channel panel hidden, live play opens the channel panel, and
                    // catch-up play opens the catch-up panel at the playing date and item.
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
                } else if (recyclerDate.hasFocus()) {
                    recyclerProgram.requestFocus();
                    recyclerProgram.scrollToPosition(0);
                } else {
                    if (recyclerProgram.hasFocus()) {
                        getReview();
                    }
                }

                programDisposable.add(getProgramDisposable());
                return true;

            // Returns true to consume the press; onKeyUp uses longTime to tell a short press from
            // a hold, and dispatchKeyEvent handles holds as seeks.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (event.getRepeatCount() == 0) {
                    longTime = System.currentTimeMillis();
                }
                return true;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (event.getRepeatCount() == 0) {
                    longTime = System.currentTimeMillis();
                }
                return true;

            case KeyEvent.KEYCODE_DPAD_UP:
                // When a panel is open, up only restarts the hide countdown and the list moves its
                // own focus.
                if (llRv.getVisibility() == View.VISIBLE) {
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    programDisposable.add(getProgramDisposable());
                } else if (llRvReview.getVisibility() == View.VISIBLE) {
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    programDisposable.add(getProgramDisposable());
                } else {
                    if (!SystemUtils.isNetworkConnected()) {
                        return false;
                    } else {
                        if (isPay) {
                            if (trueState.equals("live")) {
                                // Moves to the previous flat position and finds its group. With
                                // groups of 3 and 4, position 5 becomes 4: group 0 ends at 3 < 4,
                                // so index becomes 1 and trueIndex is |3 - 4 + 1| = 0.
                                programIndex--;
                                if (programIndex > 0 && programIndex < totalProgram) {
                                    int xHeight = 0;
                                    for (int i = 0; i < dateList.size(); i++) {
                                        if (xHeight + dateList.get(i).phychannel.size() >= programIndex) {
                                            index = i;
                                            trueIndex = xHeight - programIndex + 1;
                                            trueIndex = Math.abs(trueIndex);
                                            // Playback starts one second later, reading index and
                                            // trueIndex at that moment.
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
                                        xHeight += dateList.get(i).phychannel.size();
                                    }
                                } else {
                                    // Outside the range the decrement is undone and nothing plays.
                                    programIndex++;
                                }
                            } else {
                                if (reviewDateBeanList != null && reviewDateBeanList.size() > 0) {

                                    // Steps back one item in the playing date; below 0 the step is
                                    // undone and a toast reports the first item of the day.
                                    reviewProgramIndex--;

                                    if (reviewProgramIndex >= 0) {
                                        Observable.timer(1, TimeUnit.SECONDS)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Consumer<Long>() {
                                                    @Override
                                                    public void accept(Long aLong) throws Exception {

                                                        if (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name) == null
                                                                || reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size() <= 0) {
                                                            Toast.makeText(mContext, "当前无该回放", Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            setReviewVideoUrl(reviewProgramIndex + 1, reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));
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
                }

                return false;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (llRv.getVisibility() == View.VISIBLE) {
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    programDisposable.add(getProgramDisposable());
                } else if (llRvReview.getVisibility() == View.VISIBLE) {
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    programDisposable.add(getProgramDisposable());
                } else {
                    if (!SystemUtils.isNetworkConnected()) {
                        return false;
                    } else {
                        if (isPay) {
                            // Down moves to the next flat channel position, or wraps to the first
                            // channel of the first group when it passes the end.
                            if (index < 0) {
                                return false;
                            }
                            if (trueState.equals("live")) {
                                int xHeight = 0;
                                programIndex++;
                                // The bound adds index to programIndex. With groups of 3 and 4
                                // (total 9), leaving the last channel gives 8 + 1, which is not
                                // below 9, so playback wraps.
                                if (programIndex >= 0 && programIndex + index < totalProgram) {
                                    // Positions inside group 0 map straight to trueIndex =
                                    // programIndex - 1.
                                    if (dateList.get(0).phychannel.size() >= programIndex) {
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
                                        return false;
                                    } else {
                                        xHeight += dateList.get(0).phychannel.size();
                                        trueIndex = programIndex - xHeight;
                                    }

                                    // Walks the later groups. With groups of 3 and 4, position 4
                                    // passes group 0 (xHeight 3) and lands in group 1 at 4 - 3 - 1
                                    // = 0.
                                    for (int i = 1; i < dateList.size(); i++) {
                                        if (xHeight + dateList.get(i).phychannel.size() >= programIndex) {
                                            index = i;
                                            trueIndex = programIndex - xHeight - 1;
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
                                            index = i;
                                            xHeight += dateList.get(i).phychannel.size();
                                            trueIndex = programIndex - xHeight;
                                        }
                                    }
                                } else {
                                    if (dateList.size() > 0) {
                                        index = 0;
                                        // The wrap plays immediately, without the one-second
                                        // delay.
                                        setVideoUrl(0, dateList.get(index).phychannel, "1");
                                    }
                                }
                            } else {
                                if (reviewDateBeanList != null && reviewDateBeanList.size() > 0) {
                                    // Steps forward within the playing date; past its last item
                                    // the step is undone and a toast reports the last item of the
                                    // day.
                                    reviewProgramIndex++;
                                    if (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size() > 0) {
                                        if (reviewProgramIndex < reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size()) {
                                            Observable.timer(1, TimeUnit.SECONDS)
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Consumer<Long>() {
                                                        @Override
                                                        public void accept(Long aLong) throws Exception {
                                                            Log.d("tag", "onKeyDown7: "+reviewTrueIndex);
                                                            Log.d("tag", "onKeyDown8: "+reviewDateBeanList.size());
                                                            Log.d("tag", "onKeyDown9: "+reviewDateBeanList.get(reviewTrueIndex).name);
                                                            Log.d("tag", "onKeyDown10: "+reviewMap.size());
                                                            if (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name) == null
                                                                    || reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size() <= 0) {
                                                                Toast.makeText(mContext, "当前无该回放", Toast.LENGTH_SHORT).show();
                                                            } else {
                                                                setReviewVideoUrl(reviewProgramIndex + 1, reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));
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
                            Toast.makeText(mContext, "请购买套餐包", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                return false;

            case KeyEvent.KEYCODE_BACK:
                // With both panels hidden, the first press shows a toast and a second press within
                // 2000 ms releases the player and finishes.
                if (llRv.getVisibility() == View.GONE && llRvReview.getVisibility() == View.GONE) {
                    if ((System.currentTimeMillis() - exitTime) > 2000) {
                        Toast.makeText(mContext, "再按一次返回首页", Toast.LENGTH_SHORT).show();
                        exitTime = System.currentTimeMillis();
                    } else {
                        MediaPlayerFactory2.release();
                        mMediaPlayer = null;
                        isExit = true;
                        EventBus.getDefault().post(new MessageEvent(1));
                        finish();
                    }
                    return true;
                } else {
                    // With a panel open, back closes the channel panel, or returns from catch-up
                    // to the channel list at the playing channel.
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    if (llRv.getVisibility() == View.VISIBLE) {
                        llRv.setVisibility(View.GONE);
                    } else if (llRvReview.getVisibility() == View.VISIBLE) {
                        llRvReview.setVisibility(View.GONE);
                        llRv.setVisibility(View.VISIBLE);
                        recyclerProgram.requestFocus();
                        recyclerProgram.scrollToPosition(trueIndex);
                    }
                    programDisposable.add(getProgramDisposable());
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Looks for a channel whose channel_id equals the number and steps down by one recursively
     * until one matches or the number drops below 0. The break only leaves the inner loop, so a
     * match in a later group overwrites an earlier one.
     */
    private boolean subProgram(int channel) {
        if (channel >= 0) {
            boolean isSuccess = false;
            for (int i = 0; i < dateList.size(); i++) {
                for (int j = 0; j < dateList.get(i).phychannel.size(); j++) {
                    if (dateList.get(i).phychannel.get(j).channel_id.equals(String.valueOf(channel))) {
                        programId = dateList.get(i).phychannel.get(j).channel_id;
                        index = i;
                        trueIndex = j;
                        isSuccess = true;
                        break;
                    }
                }
            }
            if (isSuccess) {
                return true;
            } else {
                return subProgram(channel - 1);
            }
        } else {
            return false;
        }
    }

    /**
     * Same search as subProgram but stepping upward until the number passes totalProgram.
     */
    private boolean addProgram(int channel) {
        if (channel <= totalProgram) {
            boolean isSuccess = false;
            for (int i = 0; i < dateList.size(); i++) {
                for (int j = 0; j < dateList.get(i).phychannel.size(); j++) {
                    if (dateList.get(i).phychannel.get(j).channel_id.equals(String.valueOf(channel))) {
                        programId = dateList.get(i).phychannel.get(j).channel_id;
                        index = i;
                        trueIndex = j;
                        isSuccess = true;
                        break;
                    }
                }
            }
            if (isSuccess) {
                return true;
            } else {
                return addProgram(channel + 1);
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // A release within 500 ms of the first key-down counts as a short press; a longer
                // hold was a seek and falls through to the default handling.
                if ((System.currentTimeMillis() - longTime) < 500) {
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    // Short left moves focus one column left; from the leftmost column it closes
                    // the panel, and from the catch-up dates it returns to the channel list at
                    // foucusIndex.
                    if (llRv.getVisibility() == View.VISIBLE) {
                        if (recyclerProgram.hasFocus()) {
                            recyclerDate.requestFocus();
                            recyclerDate.scrollToPosition(0);
                        } else if (recyclerDate.hasFocus()) {
                            llRv.setVisibility(View.GONE);
                        }
                    } else if (llRvReview.getVisibility() == View.VISIBLE) {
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
                // Short right mirrors center: it opens the panel for the current mode, moves focus
                // right, or loads catch-up for the focused channel.
                if ((System.currentTimeMillis() - longTime) < 500) {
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
                    } else if (recyclerDate.hasFocus()) {
                        recyclerProgram.requestFocus();
                        recyclerProgram.scrollToPosition(0);
                    } else if (recyclerProgram.hasFocus()) {
                        getReview();
                    }
                    programDisposable.add(getProgramDisposable());
                    return true;
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Requests catch-up data for the focused channel. It fills the date list from reviewMap's keys
     * in the map's iteration order, checks and shows the first date, resets both review positions
     * to 0 and swaps the channel panel for the catch-up panel.
     */
    private void getReview() {
        loader.getReview(mAdapter2.getFocusPos() + "", dateList.get(index).phychannel.get(mAdapter2.getFocPos()).channel_id, new AsyncDataLoadListener<ReviewBean>() {
            @Override
            public void onDataLoaded(ReviewBean data) {
                if (data.data != null && data.data.size() > 0) {
                    if (data.data == null || data.data.size() <= 0) {
                        Toast.makeText(mContext, "当前无回看", Toast.LENGTH_SHORT).show();
                    } else {
                        reviewRecyclerDate.clearFocus();
                        reviewRecyclerProgram.clearFocus();
                        // Remembers the channel position so leaving the catch-up panel can restore
                        // it.
                        foucusIndex = mAdapter2.getFocPos();
                        reviewMap = data.data;
                        reviewDateBeanList.clear();
                        reviewIndex = 0;
                        reviewProgramIndex = 0;
                        for (String s : reviewMap.keySet()) {
                            reviewDateBeanList.add(new ReviewDateBean(s));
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
                    if (event.getRepeatCount() > 0 && mMediaPlayer != null) {
                        if (trueState.equals("live") && (mMediaPlayer.getDuration() > 0) == false) {
                            // The first hold left from the live edge opens a window ending now:
                            // the offset starts at twoHours, which is also the live edge, and the
                            // window start is 0.
                            if (isLiveBackSeek) {
                                nowDate = TimeUtils.getNowSpTime();
                                backDate = TimeUtils.getBackTime();
                                String[] timesList = backDate.split(":");
                                backSpTime = (Integer.parseInt(timesList[0]) * 60 * 60
                                        + Integer.parseInt(timesList[1]) * 60
                                        + Integer.parseInt(timesList[2])) * 1000;
                                mTempPosition = twoHours;
                                timeShiftPosition = mTempPosition;
                                timeShiftStartPosition = timeShiftPosition - twoHours;
                                isLiveBackSeek = false;
                            }
                            switchPanel(STATE_SEEK_TIME_LEFT);
                        } else if (!trueState.equals("live") && (mMediaPlayer.getDuration() > 0) == true) {
                            switchPanel(STATE_SEEK_LEFT);
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        if (event.getRepeatCount() > 0) {
                            if (trueState.equals("live") && (mMediaPlayer.getDuration() > 0) == false) {
                                // Held right in live mode works only once inside the window; at
                                // the live edge there is nothing ahead.
                                if (!isLiveBackSeek) {
                                    switchPanel(STATE_SEEK_TIME_RIGHT);
                                }
                            } else if (!trueState.equals("live") && (mMediaPlayer.getDuration() > 0) == true) {
                                switchPanel(STATE_SEEK_RIGHT);
                            }
                        }
                    }
                    break;
            }
        }
        // Passes every event on, so the views and onKeyDown and onKeyUp still receive it.
        return super.dispatchKeyEvent(event);
    }


    /**
     * Resolves and plays channel num (0-based) of list. channel_id is read from
     * dateList.get(index), so list must be that group's list, as every caller passes. On refusal
     * it saves num for a retry after login or payment.
     */
    private void setVideoUrl(final int num, final List<Phychannel> list, String type) {
        if (llRvReview.getVisibility() == View.VISIBLE) {
            llRvReview.setVisibility(View.GONE);
            llRv.setVisibility(View.VISIBLE);
        }

        if (timeShiftDisposable != null)
            timeShiftDisposable.dispose();

        loader.getRealUrl(UUID.randomUUID().toString(), list.get(num).play_uri, type, dateList.get(index).phychannel.get(num).channel_id, new AsyncDataLoadListener<UrlBean>() {
            @Override
            public void onDataLoaded(UrlBean data) {
                if (data.data.able == 0) {
                    // Recomputes the flat position. With groups of 3 and 4, index 1 and num 2 give
                    // 3 + 2 + 1 = 6.
                    programIndex = 0;
                    for (int i = 0; i < index; i++) {
                        programIndex += dateList.get(i).phychannel.size();
                    }
                    programIndex += num + 1;
                    trueIndex = num;
                    programId = dateList.get(index).phychannel.get(trueIndex).channel_id;
                    isLiveBackSeek = true;
                    // Set before playVideo so the player's tracking type is "lvpl".
                    trueState = "live";
                    clearCheck();
                    dateList.get(index).isCheck = true;
                    list.get(trueIndex).isCheck = true;
                    videoId = list.get(trueIndex).id;
                    videoName = list.get(trueIndex).name;
                    originalUrl = list.get(trueIndex).play_uri;
                    mVideoUrl = RsaKit.decryptAES(data.data.header, RsaKit.AesKey);
                    playVideo(mVideoUrl, videoId, videoName);
                    mAdapter.setData(dateList);
                    mAdapter.notifyDataSetChanged();
                    mAdapter2.setData(list);
                    mAdapter2.notifyDataSetChanged();
                    recyclerProgram.scrollToPosition(trueIndex);
                } else {
                    temporaryPos = num;
                    retryState = "live";
                    if (!AcKeeper.isLogin(mContext)) {
                        rlOrder.setVisibility(View.GONE);
                        // Opened for a result so onActivityResult can retry this channel after a
                        // successful login.
                        startActivityForResult(new Intent(mContext, LoginActivity.class), REQUESTCODE);
                    } else {
                        setProduct();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login retries; retryState picks between the channel and the catch-up
        // item kept in temporaryPos.
        if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
            if (retryState.equals("live")) {
                setVideoUrl(temporaryPos, dateList.get(index).phychannel, "1");
            } else {
                setReviewVideoUrl(temporaryPos, reviewProgramList);
            }
        }
    }

    /**
     * Resolves and plays catch-up item num, 1-based, so every access uses num - 1. On success it
     * switches to review mode and records the playing date and position; on refusal it unchecks
     * all items and keeps num for a retry.
     */
    private void setReviewVideoUrl(final int num, final List<ReviewItem.ObjBean> list) {
        if (timeShiftDisposable != null)
            timeShiftDisposable.dispose();

        loader.getRealUrl(UUID.randomUUID().toString(), list.get(num - 1).playUrl, "2", list.get((num - 1)).channel_id, new AsyncDataLoadListener<UrlBean>() {
            @Override
            public void onDataLoaded(UrlBean data) {
                if (data.data.able == 0) {
                    programId = list.get(num - 1).channel_id;
                    trueState = "review";
                    reviewProgramIndex = num - 1;
                    isPause = false;
                    // The playing date becomes the focused date, and trueIndex takes the channel
                    // the catch-up list was opened from.
                    reviewTrueIndex = reviewIndex;
                    trueIndex = foucusIndex;
                    isLiveBackSeek = true;
                    clearCheck();
                    reviewDateBeanList.get(reviewTrueIndex).isCheck = true;
                    list.get(num - 1).isCheck = true;
                    mReviewAdapter2.setData(list);
                    originalUrl = list.get(num - 1).playUrl;
                    videoId = list.get(num - 1).id;
                    videoName = list.get(num - 1).program_name;
                    mVideoUrl = RsaKit.decryptAES(data.data.header, RsaKit.AesKey);
                    mReviewAdapter2.notifyDataSetChanged();
                    playVideo(mVideoUrl, videoId, videoName);
                } else {
                    temporaryPos = num;
                    if (reviewDateBeanList != null) {
                        for (int i = 0; i < reviewDateBeanList.size(); i++) {
                            for (int j = 0; j < reviewMap.get(reviewDateBeanList.get(i).name).size(); j++) {
                                reviewMap.get(reviewDateBeanList.get(i).name).get(j).isCheck = false;
                            }
                        }
                    }
                    mReviewAdapter2.notifyDataSetChanged();
                    retryState = "review";
                    if (!AcKeeper.isLogin(mContext)) {
                        startActivityForResult(new Intent(mContext, LoginActivity.class), REQUESTCODE);
                    } else {
                        setProduct();
                    }
                }
            }
        });
    }

    /**
     * Shows the purchase panel, stops any playing stream and reports its viewing time, then loads
     * the product, shows the two prices and a payment QR code, and polls the order until it is
     * paid.
     */
    private void setProduct() {
        rlOrder.setVisibility(View.VISIBLE);
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            MediaPlayerFactory2.release();
            mMediaPlayer = null;
            long current = System.currentTimeMillis();
            fireUserEvent(current,videoId,(current - startTime)/1000);

            if(timer != null){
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
                    // Prices arrive in hundredths; dividing by 100 is always exact, so "1990"
                    // shows as 19.9.
                    BigDecimal bigDecimal = new BigDecimal(data.fee_code);
                    String price = String.format(getResources().getString(R.string.product_number), String.valueOf(bigDecimal.divide(new BigDecimal(100)))) + "月";
                    tvPrice.setText(price);

                    BigDecimal bigDecimal1 = new BigDecimal(data.salePrice);

                    String salePrice = String.format(getResources().getString(R.string.product_number), String.valueOf(bigDecimal1.divide(new BigDecimal(100)))) + "月";

                    tvOriginPrice.setText(salePrice);

                    GlideUtils.loadImage(data.imgpath == null ? "" : data.imgpath, mContext, ivCode);

                    loader.chargeCreate(AcKeeper.getUserId(App.getInstance()), data.id, new AsyncDataLoadListener<ChargeCreateBean.Data>() {
                        @Override
                        public void onDataLoaded(final ChargeCreateBean.Data data) {
                            // The QR code encodes code_url at the x400 by y400 size.
                            Bitmap bitmap = EncodingUtils.create2DCode(data.code_url, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
                            ivCode.setImageBitmap(bitmap);

                            orderDisposable = new CompositeDisposable();
                            orderDisposable.add(Observable
                                    .interval(5, TimeUnit.SECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) {
                                            loader.orderQuery(data.out_trade_no, new AsyncDataLoadListener<OrderQueryBean.Data>() {
                                                @Override
                                                public void onDataLoaded(OrderQueryBean.Data dataResult) {
                                                    // pay_status 2 ends polling and retries temporaryPos
                                                    // in the mode given by trueState.
                                                    if (dataResult != null && dataResult.pay_status == 2) {
                                                        orderDisposable.dispose();
                                                        if (trueState.equals("live")) {
                                                            setVideoUrl(temporaryPos, dateList.get(index).phychannel, "1");
                                                        } else {
                                                            setReviewVideoUrl(temporaryPos, reviewProgramList);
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
     * Applies a panel state. It does nothing without a player, because every branch reads or
     * drives it.
     */
    private void switchPanel(int nextState) {
        if (mMediaPlayer == null) {
            return;
        }

        mState = nextState;

        switch (mState) {
            case STATE_SEEK_RIGHT:
                mSeekView.setVisibility(View.VISIBLE);
                timeSeekBar.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.GONE);
                mSeekBottomPanel.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);

                playSeek(true, false);

                break;

            // The time-shift states swap the normal bottom panel for the time bar and show the
            // time-shift label.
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

            case STATE_SEEK_LEFT:
                mSeekView.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.GONE);
                mSeekBottomPanel.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                mSeekState.setImageResource(R.drawable.seek_left);

                playSeek(false, false);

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

            // Stops the clock tick and any pending seek or hide before pausing, so the paused
            // screen stays put.
            case STATE_PAUSE:
                mSeekView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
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
                        // At the live edge or in catch-up the player simply restarts. Inside the
                        // window the time-shift address is rebuilt from the current offset and
                        // handed straight to playVideo, without getRealUrl.
                        if (isLiveBackSeek || !trueState.equals("live")) {
                            playStart();
                        } else {
                            mVideoUrl = originalUrl.replace("/live/", "/timeshift/") + "?starttime=" + TimeUtils.getNowDate() + "T" + TimeUtils.formatTime(backSpTime + mTempPosition);
                            playVideo(mVideoUrl, videoId, videoName);
                        }
                    } else {
                        // When isPay is false, this press only refreshes isPay from checkPower
                        // ("1" means true), so a later press can resume.
                        loader.checkPower(AcKeeper.getUserId(App.getInstance()), new AsyncDataLoadListener<CheckPowerBean.Data>() {
                            @Override
                            public void onDataLoaded(CheckPowerBean.Data data) {
                                isPay = data.istrue.equals("1") ? true : false;
                            }
                        });
                    }
                } else {
                    Toast.makeText(App.getInstance(), "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                }
                break;

            // Hides the seek panel and restarts a paused player; the auto-hide after each seek
            // arrives here.
            case STATE_NONE:
                mHandlerHost.removeMessages(MEDIA_NONE);
                mHandlerHost.removeMessages(PLAYBACK_UPDATE);
                mHandlerHost.removeMessages(SEEK_END);
                mSeekView.setVisibility(View.GONE);
                tvTimeShift.setVisibility(View.GONE);

                if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                    mMediaPlayer.start();
                }
                break;
        }
    }

    /**
     * Applies one 15 s seek step and postpones the commit by 1 s, so a held key moves only the bar
     * and one seek happens after release.
     */
    private void playSeek(boolean isRight, boolean isLive) {
        if (!isLive) {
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

            // Clamping keeps the target inside the file. For a 600,000 ms file, 590,000 + 15,000
            // becomes 597,000, three seconds before the end, and anything at or below 0 becomes 1.
            mTempPosition = isRight ? mTempPosition + STATE_SEEK_MESC : mTempPosition - STATE_SEEK_MESC;

            if (mTempPosition >= mMediaPlayer.getDuration()) {
                mTempPosition = (int) mMediaPlayer.getDuration() - (1000 * 3);
            } else if (mTempPosition <= 0) {
                mTempPosition = 0 + 1;
            }

            refreshSeekBar(mTempPosition);

            mHandlerHost.removeMessages(MEDIA_NONE);
            mHandlerHost.removeMessages(SEEK_END);
            mHandlerHost.sendEmptyMessageDelayed(SEEK_END, STATE_DELAYED_TIME_1);
        } else {
            mTempPosition = isRight ? mTempPosition + STATE_SEEK_MESC : mTempPosition - STATE_SEEK_MESC;

            // The offset stops at 0; reaching twoHours brings back the normal panel, and
            // SEEK_TIME_END then switches to live.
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
        }
    }

    /**
     * The bar always spans two hours, with the window's start and end clock texts at its two ends.
     */
    private void refreshTimeSeekBar(int progress) {
        if (mMediaPlayer != null) {
            timeSeekBar.setProgress(progress);
            timeSeekBar.setMax(twoHours);
            timeCurrentPositionTime.setText(backDate);
            timeDurationTime.setText(nowDate);
        }
    }

    /**
     * Marks the screen paused, pauses a running player and shows the bar that fits the mode, then
     * closes the open viewing span.
     */
    public void playPause() {
        isPause = true;
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            if (!trueState.equals("live")) {
                mSeekBottomPanel.setVisibility(View.VISIBLE);
                timeSeekBottomPanel.setVisibility(View.GONE);
                refreshSeekBar((int) mMediaPlayer.getCurrentPosition());
            } else {
                // At the live edge both time labels show the player's duration; inside the window
                // the time-shift bar is shown instead.
                if (isLiveBackSeek) {
                    mSeekBottomPanel.setVisibility(View.VISIBLE);
                    timeSeekBottomPanel.setVisibility(View.GONE);
                    mCurrentPositionTime.setText(getPlayTime((int) mMediaPlayer.getDuration()));
                    mDurationTime.setText(getPlayTime((int) mMediaPlayer.getDuration()));
                }

                if (!isLiveBackSeek) {
                    mSeekBottomPanel.setVisibility(View.GONE);
                    timeSeekBottomPanel.setVisibility(View.VISIBLE);
                }
            }
        }

        //完成当前播放视频的跟踪
        long current = System.currentTimeMillis();
        if (startTime != 0 ){
            fireUserEvent(current, videoId, (current - startTime) / 1000);

        }
        // Clearing startTime stops onDestroy and later pauses from reporting the same span again.
        startTime = 0;
        if(timer != null){
            timer.cancel();
            timer = null;
        }

    }

    public void playStart() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    public int getPositionInfo() {
        return (int) mMediaPlayer.getCurrentPosition();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!isExit) {
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {

                }
            }
        }
    }

    /**
     * Skipped until the first playback. Inside the time-shift window a fresh timeshift address is
     * resolved from the current offset; otherwise an unpaused player resumes through STATE_REPLAY.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirst) {
            if (!mVideoUrl.equals("")) {
                if (!isLiveBackSeek && !isPause) {
                    mVideoUrl = originalUrl.replace("/live/", "/timeshift/") + "?starttime=" + TimeUtils.getNowDate() + "T" + TimeUtils.formatTime(backSpTime + mTempPosition);
                    loader.getRealUrl(UUID.randomUUID().toString(), mVideoUrl, "1", programId, new AsyncDataLoadListener<UrlBean>() {
                        @Override
                        public void onDataLoaded(UrlBean data) {
                            if (data.data.able == 0) {
                                mVideoUrl = RsaKit.decryptAES(data.data.header, RsaKit.AesKey);
                                playVideo(mVideoUrl, videoId, videoName);
                            } else {
                                if (!AcKeeper.isLogin(mContext)) {
                                    startActivity(new Intent(mContext, LoginActivity.class));
                                } else {
                                    setProduct();
                                }
                            }
                        }
                    });
                } else {
                    if (mMediaPlayer != null && !isPause) {
                        switchPanel(STATE_REPLAY);
                    }
                }
            }
        }


    }


    @Override
    protected void onStart() {
        // Registered only between onStart and onStop, so network events reach onMessageEvent only
        // while the activity is visible.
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
            if (mMediaPlayer != null) mMediaPlayer.pause();
            if (mMediaPlayer != null && !trueState.equals("live")) {
                current = mMediaPlayer.getCurrentPosition();
            }
            Toast.makeText(App.getInstance(), "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
        } else if (event.type == 6) {
            if (!trueState.equals("live")) {
                try {
                    mMediaPlayer.setDataSource(mVideoUrl);
                    mMediaPlayer.setOnCompletionListener(this);
                    mMediaPlayer.setOnErrorListener(this);
                    mMediaPlayer.setOnInfoListener(onInfoToPlayStateListener);
                    mMediaPlayer.setOnVideoSizeChangedListener(this);
                    mMediaPlayer.setOnBufferingUpdateListener(this);
                    mMediaPlayer.setLooping(false);
                    mMediaPlayer.setScreenOnWhilePlaying(true);
                    // A dedicated prepared listener seeks to the saved position once the stream is
                    // ready, instead of the normal onPrepared.
                    mMediaPlayer.setOnPreparedListener(new PLOnPreparedListener() {
                        @Override
                        public void onPrepared(int preparedID) {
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
                if (!isLiveBackSeek && !isPause) {
                    mVideoUrl = originalUrl.replace("/live/", "/timeshift/") + "?starttime=" + TimeUtils.getNowDate() + "T" + TimeUtils.formatTime(backSpTime + mTempPosition);
                    loader.getRealUrl(UUID.randomUUID().toString(), mVideoUrl, "1", programId, new AsyncDataLoadListener<UrlBean>() {
                        @Override
                        public void onDataLoaded(UrlBean data) {
                            if (data.data.able == 0) {
                                mVideoUrl = RsaKit.decryptAES(data.data.header, RsaKit.AesKey);
                                playVideo(mVideoUrl, videoId, videoName);
                            } else {
                                if (!AcKeeper.isLogin(mContext)) {
                                    startActivity(new Intent(mContext, LoginActivity.class));
                                } else {
                                    setProduct();
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onCompletion() {
        loader.getRealUrl(UUID.randomUUID().toString(), originalUrl, trueState.equals("live") ? "1" : "2", programId, new AsyncDataLoadListener<UrlBean>() {
            @Override
            public void onDataLoaded(UrlBean data) {
                if (data.data.able == 0) {
                    mVideoUrl = RsaKit.decryptAES(data.data.header, RsaKit.AesKey);
                    playVideo(mVideoUrl, videoId, videoName);
                } else {
                    if (!AcKeeper.isLogin(mContext)) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                    } else {
                        setProduct();
                    }
                }
            }
        });

    }

    @Override
    public boolean onError(int errorCode) {
        mProgressBar.setVisibility(View.GONE);

        if (errorCode == -1) {
            Toast.makeText(App.getInstance().getApplicationContext(), "播放错误", Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    @Override
    public void onPrepared(int i) {
        mProgressBar.setVisibility(View.GONE);
        if (isPause) {
            mMediaPlayer.pause();
        } else {
            mMediaPlayer.start();
            refreshSeekBar((int) mMediaPlayer.getCurrentPosition());
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        if (width == 0 || height == 0) {
            return;
        }
        float max = Math.max((float) width / (float) mSurfaceWidth, (float) height / (float) mSurfaceHeight);
        width = (int) Math.ceil((float) width / max);
        height = (int) Math.ceil((float) height / max);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER;
        mMediaSurfaceView.setLayoutParams(layoutParams);
    }

    /**
     * Sends a viewing report on a new thread and skips it when the time, the id or the duration is
     * zero or empty. The duration is in seconds, and the id must be a decimal integer string
     * because Integer.parseInt reads it inside the thread.
     */
    public void fireUserEvent(long happentime,String videoid, long duration) {
        if(happentime == 0 || videoid.isEmpty() || duration == 0){
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Map map = new HashMap<>();
                // The user value comes from the "address" entry of the "BKL" preferences and is
                // sent with a "0x" prefix, together with the fixed code 3 and a fixed address
                // string.
                SharedPreferences preferences = getSharedPreferences("BKL",MODE_PRIVATE);
                String user =  preferences.getString("address","");

                map = new YbkSDK().fireUserEvent("0x"+user,
                        3,
                        "0x0000000000000000000000000000000000000000",
                        Integer.parseInt(videoid),
                        (int)duration);
                Log.d("bkl", "fireUserEvent: "+duration+","+videoid);
                Log.d("bkl", "fireUserEvent: "+map);
            }
        }).start();

    }

}
