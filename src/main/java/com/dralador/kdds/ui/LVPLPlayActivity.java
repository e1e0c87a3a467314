/*
 * Plays live TV channels and their review programmes full screen, driven by a remote's arrow,
 * centre and back keys, with a two-hour time-shift window on live channels and a purchase panel
 * when a stream is refused. Every stream choice goes through the loader's getRealUrl: a result
 * whose able is 0 gives an AES-decrypted URL that playVideo hands to the player, and any other
 * result opens login or setProduct. onKeyDown and onKeyUp handle taps that switch channels and
 * move through the channel and review lists, while dispatchKeyEvent turns held left and right keys
 * into seek steps that mHandlerHost commits one second after the last repeat. Shared fields such
 * as trueState, isLiveBackSeek, mTempPosition, programIndex and the index pairs carry the playing
 * mode and position between these paths. Several CompositeDisposables run timers that hide the
 * lists, advance the time-shift offset, count seconds on screen and poll for payment.
 */
package com.dralador.kdds.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import java.text.DateFormat;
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
 * The activity is itself the player's prepared, error, completion, buffering and size listener and
 * the surface callback; info events go to the separate onInfoToPlayStateListener field.
 */
public class LVPLPlayActivity
        extends AppCompatActivity
        implements PLOnPreparedListener,
        PLOnErrorListener,
        PLOnCompletionListener,
        SurfaceHolder.Callback,
        PLOnBufferingUpdateListener,
        PLOnVideoSizeChangedListener {

    private Context mContext;

    /**
     * Default MMKV store; its int under "first" is 0 until the guide overlay has been shown once.
     */
    private MMKV kv;

    /**
     * Period in milliseconds (300,000, five minutes) of the Timer that playVideo starts to report
     * watch time in segments.
     */
    private static final int RETRY_TIME = 5 * 60 * 1000;

    /**
     * Watch-time reporter; playVideo replaces it on every call, and setProduct and onDestroy
     * cancel it.
     */
    public Timer timer;
    /**
     * Start in epoch milliseconds of the watch-time segment not yet reported; 0 means none is
     * being counted.
     */
    private long startTime;
    /**
     * Id whose watch time is being counted; the empty string means nothing is tracked yet, so
     * playVideo starts a fresh segment.
     */
    private String lastPlayingId = "";

    /**
     * Delays in milliseconds for mHandlerHost messages; STATE_DELAYED_TIME_3 is also the margin
     * kept before the end when a seek is clamped.
     */
    private static final int STATE_DELAYED_TIME_1 = 1000;
    private static final int STATE_DELAYED_TIME_2 = 2000;
    private static final int STATE_DELAYED_TIME_3 = 3000;
    private static final int STATE_DELAYED_TIME_4 = 4000;
    private static final int STATE_DELAYED_TIME_5 = 5000;
    private static final int STATE_DELAYED_TIME_10 = 10000;
    private static final int STATE_DELAYED_TIME_20 = 20000;

    /**
     * Panel states passed to switchPanel, which stores the last one in mState.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_PAUSE = 1;
    private static final int STATE_REPLAY = 2;
    private static final int STATE_SEEK_RIGHT = 3;
    private static final int STATE_SEEK_LEFT = 4;
    private static final int STATE_SEEK_TIME_RIGHT = 5;
    private static final int STATE_SEEK_TIME_LEFT = 6;

    /**
     * Milliseconds moved per repeat of a held left or right key, in both the review seek bar and
     * the live time-shift bar.
     */
    private static final int STATE_SEEK_MESC = 15 * 1000;

    @BindView(R.id.video_view)
    SurfaceView mMediaSurfaceView;

    @BindView(R.id.play_one)
    RelativeLayout mPlayOne;

    @BindView(R.id.play_two)
    RelativeLayout mPlayTwo;

    @BindView(R.id.play_three)
    RelativeLayout mPlayThree;

    @BindView(R.id.tvSeekTime)
    TextView tvSeekTime;

    @BindView(R.id.quit_view)
    LinearLayout mQuitView;

    @BindView(R.id.seek_view)
    RelativeLayout mSeekView;

    @BindView(R.id.watch_record_container)
    RelativeLayout mWatchRecordContainer;

    @BindView(R.id.record_time)
    TextView mRecordTimeView;

    @BindView(R.id.current_position_time)
    TextView mCurrentPositionTime;

    @BindView(R.id.duration_time)
    TextView mDurationTime;

    @BindView(R.id.seek_bottom_panel)
    LinearLayout mSeekBottomPanel;

    @BindView(R.id.time_seek_bottom_panel)
    LinearLayout timeSeekBottomPanel;

    @BindView(R.id.seek_bar_panel)
    LinearLayout mSeekBarPanel;

    @BindView(R.id.time_seek_bar_panel)
    LinearLayout timeSeekBarPanel;

    @BindView(R.id.time_duration_time)
    TextView timeDurationTime;

    @BindView(R.id.time_current_position_time)
    TextView timeCurrentPositionTime;

    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;

    @BindView(R.id.time_seek_bar)
    SeekBar timeSeekBar;

    @BindView(R.id.seek_state)
    ImageView mSeekState;

    @BindView(R.id.progress_loading)
    ProgressBar mProgressBar;

    @BindView(R.id.pause_image)
    ImageView mPauseImage;

    @BindView(R.id.rlOrder)
    RelativeLayout rlOrder;

    @BindView(R.id.rlTips)
    RelativeLayout rlTips;

    @BindView(R.id.ivTips)
    ImageView ivTips;

    @BindView(R.id.ivCode)
    ImageView ivCode;

    @BindView(R.id.tvPrice)
    TextView tvPrice;

    @BindView(R.id.tvOriginPrice)
    TextView tvOriginPrice;

    @BindView(R.id.llRv)
    LinearLayout llRv;

    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.tvTimeShift)
    TextView tvTimeShift;

    /**
     * Holds the five-second timer that hides the first-run guide; that timer disposes this
     * composite on its first tick.
     */
    private CompositeDisposable tipsDisposable = new CompositeDisposable();
    /**
     * Holds the five-second auto-hide of both lists; recreated on each key press that restarts the
     * countdown.
     */
    private CompositeDisposable programDisposable;
    /**
     * Disposed in onDestroy with the others.
     */
    private CompositeDisposable jumpDisposable = new CompositeDisposable();
    /**
     * Holds the five-second payment poll started in setProduct; replaced on each new order.
     */
    private CompositeDisposable orderDisposable = new CompositeDisposable();
    /**
     * Holds the one-second counter that increments stayTime.
     */
    private CompositeDisposable stayDisposable = new CompositeDisposable();
    /**
     * Holds the one-second ticker from getTimeShiftDisposable that follows playback while a live
     * channel is time-shifted.
     */
    private CompositeDisposable timeShiftDisposable = new CompositeDisposable();

    /**
     * what codes for mHandlerHost; SEEK_END and SEEK_TIME_END commit seeks, MEDIA_NONE hides the
     * seek panel, PLAYBACK_UPDATE refreshes the position label.
     */
    private static final int MEDIA_NONE = 1002;
    private static final int PLAYBACK_UPDATE = 1003;
    private static final int WATCH_RECORD_TIME = 1004;
    private static final int SEEK_TIME_END = 1005;
    private static final int MEDIA_PAUSE = 2001;

    private static final int SEEK_END = 1001;

    @BindView(R.id.recyclerProgram)
    VerticalGridView recyclerProgram;

    @BindView(R.id.recycler_date)
    VerticalGridView recyclerDate;

    @BindView(R.id.review_recyclerProgram)
    VerticalGridView reviewRecyclerProgram;

    @BindView(R.id.review_recycler_date)
    VerticalGridView reviewRecyclerDate;

    /**
     * Date column (channel groups) and program column (channels of the focused group) of the live
     * list.
     */
    private DateAdapter mAdapter;
    private ProgramAdapter mAdapter2;
    /**
     * Date and program columns of the review list, filled by getReview.
     */
    private DateReviewAdapter mReviewAdapter;
    private ProgramReviewAdapter mReviewAdapter2;
    /**
     * index is the group in dateList being shown or played; trueIndex is the 0-based position of
     * the playing channel inside that group.
     */
    private int index = 0;
    /**
     * reviewIndex is the review date being browsed; reviewTrueIndex is the date whose programme is
     * playing, which up/down and re-opening the review list use.
     */
    private int reviewIndex = 0;
    private int trueIndex = 0;
    private int reviewTrueIndex = 0;

    /**
     * Time of the back press that showed the exit toast; a second press within 2,000 ms of it
     * closes the activity.
     */
    private long exitTime = 0;
    /**
     * Channel row focused when the review list was opened; leaving the review list scrolls back to
     * it and a playing review copies it into trueIndex.
     */
    private int foucusIndex = 0;

    //请求码
    private static final int REQUESTCODE = 2000;

    //回看最大的时间范围
    private static final int twoHours = 120 * 60 * 1000;

    /**
     * Id and name of the playing stream, passed to playVideo for the tracker and watch-time
     * reports.
     */
    private String videoId;
    private String videoName;

    /**
     * Gates channel up/down; choosing from a list sets it true, and STATE_REPLAY re-reads it from
     * checkPower when false.
     */
    private boolean isPay = true;
    /**
     * "live" or "review"; chooses the tracker type, the getRealUrl state ("1" or "2") and which
     * seek mode held keys use.
     */
    private String trueState = "live";

    /**
     * Current stream URL: raw before getRealUrl, decrypted after a successful reply.
     */
    private String mVideoUrl = "";

    /**
     * When the left or right key was first pressed down; onKeyUp treats a release within 500 ms of
     * it as a tap.
     */
    private long longTime = 0;
    /**
     * Seconds spent in the activity, counted by stayDisposable.
     */
    private long stayTime = 0;

    private DataLoader2 loader;

    /**
     * Clock strings captured when time-shift starts, shown as the end and start labels of the
     * time-shift bar.
     */
    private String nowDate = "";
    private String backDate = "";

    /**
     * Channel id from the launching intent; getLive looks it up to choose the first channel.
     */
    private String phy_id;

    /**
     * Review dates built from reviewMap's keys, one entry per key.
     */
    private List<ReviewDateBean> reviewDateBeanList = new ArrayList<>();
    /**
     * Programmes of the review date being played; setProduct's payment success replays
     * temporaryPos from it.
     */
    private List<ReviewItem.ObjBean> reviewProgramList = new ArrayList<>();
    private String jumpNumber = "";
    /**
     * channel_id of the playing stream, sent with every getRealUrl request.
     */
    private String programId = "1";

    /**
     * 0-based position of the playing review programme in its date's list.
     */
    private int reviewProgramIndex = 0;
    /**
     * When true, playSeek ignores review seeking.
     */
    private boolean isCompletion = false;
    /**
     * Last state given to switchPanel.
     */
    private int mState = STATE_NONE;
    /**
     * Seek target in ms: a player position in review mode, or an offset into the two-hour window
     * in time-shift mode.
     */
    private int mTempPosition = 0;
    /**
     * True at the start of a seek burst so playSeek reads the player's position once before
     * stepping.
     */
    private boolean isFirstSeek = true;
    /**
     * True while a live channel plays at its live edge or a review plays; false while a live
     * channel is time-shifted, and read by pause, resume and replay to pick the URL.
     */
    private boolean isLiveBackSeek = true;

    private int timeShiftStartPosition;//可以快退开始的进度
    private int timeShiftPosition;//播放一开始的进度

    /**
     * Channel groups from getLive, each with its channels; the live list shows them.
     */
    private List<LiveBean.phychannelList> dateList = new ArrayList<>();
    /**
     * Raw URL of the playing channel or review item; time-shift URLs are derived from it and
     * onCompletion re-requests it.
     */
    private String originalUrl = "";

    /**
     * Set by pause and by network-loss events; onPrepared keeps a freshly prepared stream paused
     * while it is set.
     */
    private boolean isPause = false;

    /**
     * True until playVideo first runs, so onResume does nothing on the first resume after
     * onCreate.
     */
    private boolean isFirst = true;
    /**
     * Milliseconds since midnight of backDate; a time-shift offset is added to it to form the
     * starttime of the stream.
     */
    private long backSpTime;

    /**
     * Largest channel_id seen by getLive's scan; up/down keep programIndex below it.
     */
    private int totalProgram = 0;

    /**
     * Review programmes keyed by date name, replaced by each getReview reply.
     */
    private Map<String, List<ReviewItem.ObjBean>> reviewMap;
    /**
     * Set when a double back press closes the activity.
     */
    private boolean isExit = false;
    /**
     * Review position in ms saved on a network-loss event and sought to after the reload on event
     * type 6.
     */
    long current = 1;

    private int guideCode;

    /**
     * Surface holder and player; mMediaPlayer is null before the first playVideo and after
     * release.
     */
    private SurfaceHolder mHolder;
    private QNMediaPlayer mMediaPlayer;
    /**
     * Screen size in pixels, read in onCreate and used by onVideoSizeChanged to fit the video.
     */
    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;

    /**
     * Drives only the loading spinner from player info codes.
     */
    final PLOnInfoListener onInfoToPlayStateListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            switch (what) {
                case PLOnInfoListener.MEDIA_INFO_BUFFERING_START:
                    mProgressBar.setVisibility(View.VISIBLE);
                    break;
                case PLOnInfoListener.MEDIA_INFO_BUFFERING_END:
                    // Buffering can end while the player is paused or preparing; the spinner is
                    // hidden only once it is actually playing.
                    if (mMediaPlayer.isPlaying()) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    break;
                // The first rendered frame also ends loading, even if no buffering-end event
                // arrives.
                case PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START:
                    mProgressBar.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Formats milliseconds as HH:mm:ss in GMT so the value reads as an elapsed time, not a local
     * clock: 3,725,000 gives 01:02:05. Times of 24 hours or more wrap.
     */
    private String getPlayTime(int time) {
        @SuppressLint("SimpleDateFormat") DateFormat df = new SimpleDateFormat("HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        String playTime = df.format(new Date(time));
        return playTime;
    }

    /**
     * Main-thread handler for seek commits, position refresh and panel hiding; each case removes
     * its own pending message before reposting so only one copy is queued.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandlerHost = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MEDIA_NONE:
                    switchPanel(STATE_NONE);
                    break;
                case SEEK_END:
                    if (mMediaPlayer != null) {
                        if (mMediaPlayer.isPlaying()) {
                            // Commits the seek only while playing (playSeek starts the player
                            // first); the listener then starts playback and resumes the one-second
                            // position refresh.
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
                    // Lets the next burst of held-key seeks start again from the player's real
                    // position.
                    isFirstSeek = true;
                    removeMessages(MEDIA_NONE);
                    // Hides the seek panel four seconds after the commit through MEDIA_NONE.
                    sendEmptyMessageDelayed(MEDIA_NONE, STATE_DELAYED_TIME_4);
                    break;
                case PLAYBACK_UPDATE:
                    if (mMediaPlayer != null) {
                        // The label changes only while playing and not paused, but the message
                        // keeps rescheduling itself every second as long as a player exists.
                        if (mMediaPlayer.isPlaying() && !isPause) {
                            mCurrentPositionTime.setText(getPlayTime((int) mMediaPlayer.getCurrentPosition()));
                        }

                        removeMessages(PLAYBACK_UPDATE);
                        sendEmptyMessageDelayed(PLAYBACK_UPDATE, STATE_DELAYED_TIME_1);
                    }
                    break;

                case WATCH_RECORD_TIME:
                    // Hides the watch-record banner when its message arrives.
                    mWatchRecordContainer.setVisibility(View.GONE);
                    break;
                case SEEK_TIME_END:
                    // Commits a time-shift seek by rebuilding the stream URL. With
                    // timeShiftStartPosition 0 and timeShiftPosition twoHours, the three branches
                    // are: offset at or past 7,200,000 returns to live, offset at or below 0
                    // starts at the window's start, anything else starts at that offset.
                    if (mMediaPlayer != null) {
                        // Once the new stream is positioned, playback follows isPause and the
                        // position refresh resumes after 1.5 s.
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
                        // Reaching the live edge counts as being live again, which pause, resume
                        // and the right key read.
                        isLiveBackSeek = mTempPosition >= twoHours;
                        mSeekBottomPanel.setVisibility(View.GONE);
                        timeSeekBottomPanel.setVisibility(View.GONE);
                        if (timeShiftStartPosition + mTempPosition >= timeShiftPosition) {
                            // Back to the plain live URL; the time-shift ticker stops and the
                            // offset is reset to 0.
                            mVideoUrl = originalUrl;
                            // While paused nothing is requested here; only mVideoUrl changes, and
                            // a later replay or resume uses the state left behind.
                            if (!isPause) {
                                loader.getRealUrl(UUID.randomUUID().toString(), mVideoUrl, "1", programId, new AsyncDataLoadListener<UrlBean>() {
                                    @Override
                                    public void onDataLoaded(UrlBean bean) {
                                        if (bean.data.able == 0) {
                                            mVideoUrl = RsaKit.decryptAES(bean.data.header, RsaKit.AesKey);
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
                            // Stops the offset ticker, since live playback has no offset to
                            // follow.
                            timeShiftDisposable.dispose();
                            timeShiftDisposable.clear();
                            mTempPosition = 0;
                        } else {
                            // Offset clamped at 0: the stream starts at backSpTime, the earliest
                            // point of the window.
                            if (timeShiftStartPosition + mTempPosition <= timeShiftStartPosition) {
                                // Turns the live path into the time-shift path and adds starttime
                                // as today's date, "T", and TimeUtils.formatTime of milliseconds
                                // since midnight.
                                mVideoUrl = originalUrl.replace("/live/", "/timeshift/") + "?starttime=" + TimeUtils.getNowDate() + "T" + TimeUtils.formatTime(backSpTime + timeShiftStartPosition);
                                if (!isPause) {
                                    loader.getRealUrl(UUID.randomUUID().toString(), mVideoUrl, "1", programId, new AsyncDataLoadListener<UrlBean>() {
                                        @Override
                                        public void onDataLoaded(UrlBean bean) {
                                            if (bean.data.able == 0) {
                                                mVideoUrl = RsaKit.decryptAES(bean.data.header, RsaKit.AesKey);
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
                                // A disposed CompositeDisposable disposes anything added to it at
                                // once, so a new one is made before the ticker is added.
                                timeShiftDisposable.clear();
                                timeShiftDisposable = new CompositeDisposable();
                                timeShiftDisposable.add(getTimeShiftDisposable());
                            } else {
                                // Example: three 15 s steps left from the live edge give an offset
                                // of 7,155,000, so the stream starts at backSpTime + 7,155,000.
                                mVideoUrl = originalUrl.replace("/live/", "/timeshift/") + "?starttime=" + TimeUtils.getNowDate() + "T" + TimeUtils.formatTime(backSpTime + mTempPosition);
                                if (!isPause) {
                                    loader.getRealUrl(UUID.randomUUID().toString(), mVideoUrl, "1", programId, new AsyncDataLoadListener<UrlBean>() {
                                        @Override
                                        public void onDataLoaded(UrlBean bean) {
                                            if (bean.data.able == 0) {
                                                mVideoUrl = RsaKit.decryptAES(bean.data.header, RsaKit.AesKey);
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
                    }
                    // A paused panel stays on screen; otherwise it hides four seconds after the
                    // commit.
                    if (!isPause) {
                        removeMessages(MEDIA_NONE);
                        sendEmptyMessageDelayed(MEDIA_NONE, STATE_DELAYED_TIME_4);
                    }
                    break;
            }
        }
    };

    @SuppressLint({"ClickableViewAccessibility", "CommitPrefEdits"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_play);
        ButterKnife.bind(this);
        mContext = this;
        // Keeps the screen on for the whole activity, not just while the player reports playing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        loader = new DataLoader2();
        kv = MMKV.defaultMMKV();
        // program_element_id picks the channel once getLive returns; the URL extra is played only
        // if no channel matches it.
        phy_id = getIntent().getStringExtra("program_element_id");
        mVideoUrl = getIntent().getStringExtra("program_element_url");
        originalUrl = mVideoUrl;
        // 0 means the first-run guide has not been shown; getLive shows it and stores 1.
        guideCode = kv.decodeInt("first", 0);
        mHolder = mMediaSurfaceView.getHolder();
        // surfaceCreated re-attaches the player whenever the surface is recreated.
        mHolder.addCallback(this);
        // The full screen size is the box onVideoSizeChanged fits the video into.
        mSurfaceWidth = getResources().getDisplayMetrics().widthPixels;
        mSurfaceHeight = getResources().getDisplayMetrics().heightPixels;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        initView();
        // Created here rather than at declaration because key handlers replace it each time they
        // restart the auto-hide countdown.
        programDisposable = new CompositeDisposable();
        mAdapter = new DateAdapter(mContext);
        recyclerDate.setAdapter(mAdapter);
        mAdapter2 = new ProgramAdapter(mContext);
        recyclerProgram.setAdapter(mAdapter2);

        mReviewAdapter = new DateReviewAdapter(mContext);
        reviewRecyclerDate.setAdapter(mReviewAdapter);
        mReviewAdapter2 = new ProgramReviewAdapter(mContext);
        reviewRecyclerProgram.setAdapter(mReviewAdapter2);

        // Focusing a group marks it as the only checked group and shows its channels in the
        // program column; it does not change playback.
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
        // Focusing a review date shows that date's programmes and marks it as the only checked
        // date; reviewMap must already be loaded by getReview.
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

        // Choosing a channel from the live list plays it.
        mAdapter2.setProgramCallback(new ProgramAdapter.DateCallback() {
            @Override
            public void changeUrl(int pos) {
                // Negative positions from the adapter are ignored.
                if (pos >= 0) {
                    if (SystemUtils.isNetworkConnected()) {
                        if (dateList == null || dateList.size() <= 0) return;
                        // A direct choice re-enables up/down switching and leaves time-shift: the
                        // ticker stops and the normal seek panel shows.
                        isPay = true;
                        if (timeShiftDisposable != null) timeShiftDisposable.dispose();
                        // The group is read from the date adapter's focus, since the user may have
                        // moved through groups since index was last set.
                        index = mAdapter.getFocPos();
                        mSeekView.setVisibility(View.GONE);
                        mSeekBottomPanel.setVisibility(View.VISIBLE);
                        timeSeekBottomPanel.setVisibility(View.GONE);
                        setVideoUrl(pos, dateList.get(index).phychannel, "1");
                    } else {
                        Toast.makeText(App.getInstance(), "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // The list comes from the focused review date (reviewIndex). pos is 0-based, hence pos + 1
        // for setReviewVideoUrl; the switch waits 1 s.
        mReviewAdapter2.setProgramCallback(new ProgramReviewAdapter.DateCallback() {
            @Override
            public void changeUrl(int pos) {
                // Does nothing if no review dates exist or the focused date has no programmes.
                if (SystemUtils.isNetworkConnected()) {
                    if (reviewDateBeanList == null || reviewDateBeanList.size() <= 0 || reviewMap.get(reviewDateBeanList.get(reviewIndex).name) == null || reviewMap.get(reviewDateBeanList.get(reviewIndex).name).size() <= 0)
                        return;
                    if (pos < 0) return;
                    // Leaves time-shift and re-enables up/down switching, as a live-list choice
                    // does.
                    isPay = true;
                    if (timeShiftDisposable != null) timeShiftDisposable.dispose();
                    reviewIndex = mReviewAdapter.getFocPos();
                    mSeekBottomPanel.setVisibility(View.VISIBLE);
                    timeSeekBottomPanel.setVisibility(View.GONE);
                    // The list is captured now; the one-second timer plays from this captured
                    // list, not from whatever is focused when it fires.
                    reviewProgramList = reviewMap.get(reviewDateBeanList.get(reviewIndex).name);
                    Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {

                            setReviewVideoUrl(pos + 1, reviewProgramList);
                        }
                    });
                } else {
                    Toast.makeText(App.getInstance(), "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The lists hide after five seconds unless a key restarts the countdown.
        programDisposable.add(getProgramDisposable());
        // Counts whole seconds on screen; the counter runs until onDestroy disposes it.
        stayDisposable.add(Observable.interval(1, TimeUnit.SECONDS).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        stayTime++;
                    }
                }));

        // Loads the channel groups, selects the channel from the intent, fills both live columns
        // and requests the first stream.
        loader.getLive(new AsyncDataLoadListener<LiveBean>() {
            @Override
            public void onDataLoaded(LiveBean bean) {
                if (bean != null && bean.data != null) {
                    // First run only: shows the plain tips layout, or the operation image when the
                    // reply supplies one, and hides either after five seconds.
                    if (guideCode == 0) {
                        if (bean.data.operation == null) {
                            rlTips.setVisibility(View.VISIBLE);
                        } else {
                            ivTips.setVisibility(View.VISIBLE);
                            GlideUtils.loadImage(bean.data.operation, mContext, ivTips);
                        }
                        tipsDisposable.add(Observable.interval(5, 5, TimeUnit.SECONDS).
                                subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) {
                                        // Disposing its own composite makes this interval fire
                                        // once.
                                        tipsDisposable.dispose();
                                        rlTips.setVisibility(View.GONE);
                                        ivTips.setVisibility(View.GONE);
                                    }
                                }));
                        kv.encode("first", 1);
                    }

                    // Scans groups in order for the channel whose id equals phy_id and records the
                    // highest channel_id on the way; both loops stop at the match, so channels
                    // after it are not counted. channel_id must be a decimal integer for parseInt.
                    dateList = bean.data.phychannelList;
                    boolean alreadyHas = false;
                    for (int i = 0; i < dateList.size(); i++) {
                        if (alreadyHas) break;
                        for (int j = 0; j < dateList.get(i).phychannel.size(); j++) {
                            if (dateList.get(i).phychannel != null && dateList.get(i).phychannel.size() > 0)
                                if (Integer.parseInt(dateList.get(i).phychannel.get(j).channel_id) > totalProgram) {
                                    totalProgram = Integer.parseInt(dateList.get(i).phychannel.get(j).channel_id);
                                }
                            if (phy_id.equals(dateList.get(i).phychannel.get(j).id)) {
                                // The match sets the group, the in-group position, the checked
                                // flags and everything playback needs: URLs, id, name and channel
                                // id.
                                index = i;
                                dateList.get(i).isCheck = true;
                                trueIndex = j;
                                dateList.get(index).isCheck = true;
                                dateList.get(index).phychannel.get(trueIndex).isCheck = true;
                                mVideoUrl = dateList.get(index).phychannel.get(trueIndex).play_uri;
                                originalUrl = dateList.get(index).phychannel.get(trueIndex).play_uri;
                                videoId = dateList.get(index).phychannel.get(trueIndex).id;
                                videoName = dateList.get(index).phychannel.get(trueIndex).name;
                                programId = dateList.get(index).phychannel.get(trueIndex).channel_id;
                                // programIndex starts from its field value 1, adds the sizes of
                                // earlier groups and then j, giving a 1-based flat position:
                                // groups of 3 and 4 with a match at group 1, j 2 give 1 + 3 + 2 =
                                // 6.
                                for (int k = 0; k < index; k++) {
                                    programIndex = programIndex + dateList.get(k).phychannel.size();
                                }
                                programIndex = j + programIndex;
                                alreadyHas = true;
                                break;
                            }
                        }
                    }
                    // No match: the intent URL is played with an empty id, and fireUserEvent skips
                    // reports for an empty id.
                    if (!alreadyHas) {
                        videoId = "";
                        originalUrl = mVideoUrl;
                    }

                    mAdapter.setFocus(index);
                    mAdapter.setData(dateList);
                    mAdapter.notifyDataSetChanged();
                    mAdapter2.setData(dateList.get(index).phychannel);
                    mAdapter2.notifyDataSetChanged();

                    llRv.setVisibility(View.VISIBLE);
                    // Opens with the live list visible and the playing channel in view; the
                    // auto-hide timer started above closes it.
                    recyclerProgram.requestFocus();
                    recyclerProgram.scrollToPosition(trueIndex);
                    // Same allow/deny handling as elsewhere: able 0 plays the decrypted header,
                    // anything else opens login for a result or the purchase panel.
                    loader.getRealUrl(UUID.randomUUID().toString(), mVideoUrl, "1", programId, new AsyncDataLoadListener<UrlBean>() {
                        @Override
                        public void onDataLoaded(UrlBean bean) {
                            if (bean.data.able == 0) {
                                mVideoUrl = RsaKit.decryptAES(bean.data.header, RsaKit.AesKey);
                                playVideo(mVideoUrl, videoId, videoName);
                            } else {
                                // Saved so onActivityResult can retry the same channel after
                                // login.
                                temporaryPos = trueIndex;
                                if (!AcKeeper.isLogin(mContext)) {
                                    startActivityForResult(new Intent(mContext, LoginActivity.class), REQUESTCODE);
                                } else {
                                    setProduct();
                                }
                            }
                        }
                    });
                }
            }
        });

        // Reports a page access under the name HOME.
        TrackerLoader.userPageAccess(this, "HOME");

        // Moves the time label above the thumb: x = left − labelWidth/2 + pad + (barWidth −
        // 2·pad)/max·progress, with pad 15 dp. With left 100, label 80, pad 30, bar 1060 and
        // progress 3,600,000 of 7,200,000, x = 100 − 40 + 30 + 500 = 590.
        timeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The label shows a clock time: backSpTime plus the offset the bar holds.
                tvSeekTime.setText(TimeUtils.formatSpTime(i + backSpTime));
                float width1 = tvSeekTime.getWidth();
                float left = seekBar.getLeft();
                float max = Math.abs(seekBar.getMax());
                float size = (float) SystemUtils.dp2px(LVPLPlayActivity.this, 15.0F);
                float x = left - width1 / 2 + size + ((seekBar.getWidth() - size * 2) / max * i);
                tvSeekTime.setX(x);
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
     * Retries the stream that was refused before login or purchase.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 10000 with RESULT_OK, the live channel at temporaryPos in the current
        // group is requested again.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
            setVideoUrl(temporaryPos, dateList.get(index).phychannel, "1");
        } else if (requestCode == REQUESTCODE && resultCode == Activity.RESULT_OK) {
            if (trueState.equals("live")) {
                setVideoUrl(temporaryPos, dateList.get(index).phychannel, "1");
            } else {
                setReviewVideoUrl(temporaryPos, reviewProgramList);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        // Gives the review seek bar a thumb scaled to the x73 by y73 dimensions.
        BitmapDrawable thumb = BitmapUtil.getSeekThumbDrawable(this, R.drawable.progress_button, getResources().getDimensionPixelOffset(R.dimen.x73), getResources().getDimensionPixelOffset(R.dimen.y73));
        mSeekBar.setThumb(thumb);
    }

    /**
     * 1-based flat channel position across all groups, used by up/down; setVideoUrl recomputes it
     * on every successful play.
     */
    private int programIndex = 1;
    /**
     * Position to retry after login or payment: 0-based in the group for live, 1-based for review.
     */
    private int temporaryPos = 1;

    /**
     * Once a second while time-shifted and playing, adds 1,000 ms to mTempPosition so the offset
     * follows the stream, moves the bar and label if the time panel is visible, and switches to
     * live when the offset reaches the live edge.
     */
    private Disposable getTimeShiftDisposable() {
        return Observable.interval(1, 1, TimeUnit.SECONDS).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void accept(Long aLong) {
                        if (mMediaPlayer != null && !isPause && mMediaPlayer.isPlaying()) {
                            mTempPosition += 1000;
                            if (timeSeekBottomPanel.getVisibility() == View.VISIBLE) {
                                timeSeekBar.setProgress(mTempPosition);
                                tvSeekTime.setText(TimeUtils.formatSpTime(mTempPosition + backSpTime));
                            }
                            // The live-edge test here matches SEEK_TIME_END's: an offset at or
                            // past twoHours.
                            isLiveBackSeek = mTempPosition >= twoHours;

                            if (timeShiftStartPosition + mTempPosition >= timeShiftPosition) {
                                // Reaching the edge during playback swaps to the live URL, shows
                                // the normal panel and stops this ticker.
                                mVideoUrl = originalUrl;
                                mSeekBottomPanel.setVisibility(View.VISIBLE);
                                timeSeekBottomPanel.setVisibility(View.GONE);
                                loader.getRealUrl(UUID.randomUUID().toString(), originalUrl, "1", programId, new AsyncDataLoadListener<UrlBean>() {
                                    @Override
                                    public void onDataLoaded(UrlBean bean) {
                                        if (bean.data.able == 0) {
                                            mVideoUrl = RsaKit.decryptAES(bean.data.header, RsaKit.AesKey);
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
     * Timer that hides both lists and drops their focus five seconds after it starts; it disposes
     * programDisposable on its first tick, so it fires once.
     */
    private Disposable getProgramDisposable() {
        return Observable.interval(5, 5, TimeUnit.SECONDS).
                subscribeOn(Schedulers.io())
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
     * Clears the checked flag on every group, channel and review programme so the caller can mark
     * just the one now playing.
     */
    private void clearCheck() {
        for (int i = 0; i < dateList.size(); i++) {
            dateList.get(i).isCheck = false;
            for (int j = 0; j < dateList.get(i).phychannel.size(); j++) {
                dateList.get(i).phychannel.get(j).isCheck = false;
            }
        }
        // reviewMap is read only when reviewDateBeanList has entries, and getReview fills that
        // list from reviewMap's own keys.
        if (reviewDateBeanList != null) {
            for (int i = 0; i < reviewDateBeanList.size(); i++) {
                for (int j = 0; j < reviewMap.get(reviewDateBeanList.get(i).name).size(); j++) {
                    reviewMap.get(reviewDateBeanList.get(i).name).get(j).isCheck = false;
                }
            }
        }
    }

    /**
     * Starts a stream and keeps watch-time accounting per id; reports go out through
     * fireUserEvent.
     */
    private void playVideo(String url, String id, String name) {
        // With no tracked id, the segment starts now for this id.
        if (lastPlayingId.equals("")) {
            lastPlayingId = id;
            startTime = System.currentTimeMillis();
        }

        // A new id closes the old segment: playing A from t=0 and switching to B at 130 s reports
        // 130 s for A and starts B's segment at 130 s.
        if (!id.equals(lastPlayingId)) {
            long end = System.currentTimeMillis();
            fireUserEvent(end, lastPlayingId, (end - startTime) / 1000);
            lastPlayingId = id;
            startTime = end;
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }

        // The reporter restarts on every call; its first run is after 100 ms and then every five
        // minutes. A run reports only after more than 1 s has passed and then starts a new
        // segment, so long viewing is reported in five-minute pieces.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                long end = System.currentTimeMillis();
                long duration = (end - startTime) / 1000;
                if (duration > 1) {
                    fireUserEvent(end, lastPlayingId, (end - startTime) / 1000);
                    startTime = end;
                }
            }
        }, 100, RETRY_TIME);

        Log.e("aaaaaaaaaaaaaaa", url);
        // A new stream starts unpaused; onPrepared reads this to decide between start and pause.
        isPause = false;

        if (url == null) {
            url = "";
        }
        try {
            VideoInfo videoInfo = MediaPlayerFactory2.getVideoInfo(id, name, name, url);


            // The first stream builds the player with tracker type "lvpl" for live or "vopl"
            // otherwise; later streams reuse it and reset its tracker.
            if (null == mMediaPlayer) {
                mMediaPlayer = MediaPlayerFactory2.getInstance(this, MediaPlayerFactory2.getTrackerInfo(this, videoInfo, trueState.equals("live") ? "lvpl" : "vopl"));
            } else {
                VideoInfo videoInfo1 = MediaPlayerFactory2.getVideoInfo(id, name, name, url == null ? "" : url);
                mMediaPlayer.resetVideoTracker(this, trueState.equals("live") ? "lvpl" : "vopl", videoInfo1);
            }
            // Listeners are set before prepareAsync so onPrepared, which starts playback, receives
            // this stream's preparation.
            mMediaPlayer.setDataSource(url == null ? "" : url);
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

            // Clears the review seek bar and labels until onPrepared refreshes them, and shows the
            // spinner until the info listener hides it.
            mSeekBar.setMax(0);
            mSeekBar.setProgress(0);
            mCurrentPositionTime.setText("00:00:00");
            mDurationTime.setText("00:00:00");

            mProgressBar.setVisibility(View.VISIBLE);
            mSeekView.setVisibility(View.GONE);

            // From now on onResume may replay or resume.
            isFirst = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int arg1,
                               int arg2, int arg3) {
    }

    /**
     * Reattaches the player to the new surface, for example when the activity returns to the
     * foreground.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(surfaceHolder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
    }

    /**
     * Sets the review seek bar and labels from a position in ms and the player's duration; without
     * a player it does nothing.
     */
    private void refreshSeekBar(int position) {
        if (mMediaPlayer != null) {
            mSeekBar.setProgress(position);
            mSeekBar.setMax((int) mMediaPlayer.getDuration());
            mCurrentPositionTime.setText(getPlayTime(position));
            mDurationTime.setText(getPlayTime((int) mMediaPlayer.getDuration()));
        }
    }

    @Override
    protected void onDestroy() {
        // Announces MessageEvent type 1 on the EventBus before teardown.
        EventBus.getDefault().post(new MessageEvent(1));
        super.onDestroy();
        // The factory owns the player and releases it; the field is only cleared.
        if (mMediaPlayer != null) {
            MediaPlayerFactory2.release();
            mMediaPlayer = null;
        }

        // Pending handler messages would touch views and a released player after destruction.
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

        // Reports the last watch-time segment under videoId, unless no segment is open.
        long time = System.currentTimeMillis();
        if (startTime != 0) {
            fireUserEvent(time, videoId, (time - startTime) / 1000);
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
            // With both lists hidden, back needs two presses within 2,000 ms to leave: a press at
            // 0 shows the toast, one at 1,500 ms closes. With a list open, back hides it or steps
            // from the review list to the live list.
            case KeyEvent.KEYCODE_BACK:
                if (llRv.getVisibility() == View.GONE && llRvReview.getVisibility() == View.GONE) {
                    if (System.currentTimeMillis() - exitTime > 2000) {
                        Toast.makeText(mContext, "再按一次返回首页", Toast.LENGTH_SHORT).show();
                        exitTime = System.currentTimeMillis();
                    } else {
                        // Releases the player before finish so it stops at once, and marks the
                        // exit.
                        MediaPlayerFactory2.release();
                        mMediaPlayer = null;
                        isExit = true;
                        finish();
                    }
                } else {
                    // Restarts the auto-hide countdown; a new composite is needed because the
                    // timer disposes the previous one.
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
            // Records when the key first went down; repeats keep the first time, so onKeyUp can
            // tell a tap from a hold.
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
                // With a list open, up only restarts the auto-hide countdown and returns false, so
                // focus moves within the list.
                if (llRv.getVisibility() == View.VISIBLE) {
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();

                    programDisposable.add(getProgramDisposable());
                } else if (llRvReview.getVisibility() == View.VISIBLE) {
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();

                    programDisposable.add(getProgramDisposable());
                } else if (SystemUtils.isNetworkConnected()) {
                    // With no list open, up switches to the previous channel, or the previous
                    // programme of the playing review date.
                    if (isPay) {
                        if (trueState.equals("live")) {
                            // programIndex is 1-based and flat; outside 1 to totalProgram − 1 the
                            // step is undone.
                            programIndex--;
                            if (programIndex > 0 && programIndex < totalProgram) {
                                int size = 0;
                                for (int i = 0; i < dateList.size(); i++) {
                                    // Walks groups, adding sizes until they reach programIndex.
                                    // Groups of 3 and 4 with programIndex 5 stop at group 1 with
                                    // size 3, so trueIndex = |3 − 5 + 1| = 1, the second channel
                                    // of that group.
                                    if ((size + dateList.get(i).phychannel.size()) >= programIndex) {
                                        index = i;
                                        trueIndex = Math.abs(size - programIndex + 1);
                                        // The play call runs one second later and reads index and
                                        // trueIndex when it fires, not when it is scheduled.
                                        Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) throws Exception {
                                                setVideoUrl(trueIndex, dateList.get(index).phychannel, "1");
                                            }
                                        });
                                        break;
                                    } else {
                                        size = size + dateList.get(i).phychannel.size();
                                    }
                                }
                            } else {
                                programIndex++;
                            }
                        } else {
                            if (reviewDateBeanList != null && reviewDateBeanList.size() > 0) {
                                // Steps to the previous programme; position 0 is the day's first,
                                // so going below it is undone with a toast.
                                reviewProgramIndex--;
                                if (reviewProgramIndex >= 0) {
                                    Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            if (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name) != null && reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size() > 0) {
                                                // setReviewVideoUrl takes 1-based positions, hence
                                                // the + 1.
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
                        // Channel switching by up/down is blocked while isPay is false.
                        Toast.makeText(mContext, "请购买套餐包", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false leaves the event unconsumed.
                return false;
            // Mirrors up: with a list open it only restarts the countdown, otherwise it switches
            // to the next channel or review programme.
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (llRv.getVisibility() == View.VISIBLE) {
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    programDisposable.add(getProgramDisposable());
                } else if (llRvReview.getVisibility() == View.VISIBLE) {
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    programDisposable.add(getProgramDisposable());
                } else if (SystemUtils.isNetworkConnected()) {
                    if (isPay) {
                        // A negative group index stops switching.
                        if (index < 0) return false;
                        if (trueState.equals("live")) {
                            programIndex++;
                            // The next position must stay below totalProgram once the group index
                            // is added; otherwise playback wraps to the first channel of group 0.
                            if (programIndex >= 0 && (programIndex + index < totalProgram)) {
                                // Inside the first group the in-group index is programIndex − 1:
                                // programIndex 3 plays trueIndex 2 of group 0.
                                if (dateList.get(0).phychannel.size() >= programIndex) {
                                    index = 0;
                                    trueIndex = programIndex - 1;
                                    Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            setVideoUrl(trueIndex, dateList.get(index).phychannel, "1");
                                        }
                                    });
                                } else {
                                    // Beyond the first group, sizes are added until they reach
                                    // programIndex. Groups of 3 and 4 with programIndex 4 stop at
                                    // group 1, so trueIndex = 4 − 3 − 1 = 0, its first channel.
                                    int size = dateList.get(0).phychannel.size();
                                    trueIndex = programIndex - size;
                                    for (int i = 1; i < dateList.size(); i++) {
                                        if ((size + dateList.get(i).phychannel.size()) >= programIndex) {
                                            index = i;
                                            trueIndex = programIndex - size - 1;
                                            Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) throws Exception {
                                                    setVideoUrl(trueIndex, dateList.get(index).phychannel, "1");
                                                }
                                            });
                                            break;
                                        } else {
                                            index = i;
                                            size = size + dateList.get(i).phychannel.size();
                                            trueIndex = programIndex - size;
                                        }
                                    }
                                }
                            } else {
                                // Wrap-around plays at once without the delay; setVideoUrl resets
                                // programIndex to 1 on success.
                                index = 0;
                                setVideoUrl(0, dateList.get(index).phychannel, "1");
                            }
                        } else {
                            if (reviewDateBeanList != null && reviewDateBeanList.size() > 0) {
                                // Steps to the next programme of the playing date; passing the
                                // end, or an empty date, is undone with a toast.
                                reviewProgramIndex++;
                                if (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size() > 0) {
                                    if (reviewProgramIndex < reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size()) {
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
                return false;
            // Centre opens or moves through the lists according to trueState and the focused
            // column, then restarts the auto-hide countdown.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                programDisposable.clear();
                programDisposable = new CompositeDisposable();

                if (llRv.getVisibility() == View.GONE) {
                    // In live mode, centre opens the live list with the channel column focused; if
                    // the review list is open instead, it moves focus from dates to programmes.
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
                        // In review mode, centre opens the review list on the playing date
                        // (reviewTrueIndex) and scrolls to the playing programme.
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
                } else if (recyclerDate.hasFocus()) {
                    recyclerProgram.requestFocus();
                    recyclerProgram.scrollToPosition(0);
                } else if (recyclerProgram.hasFocus()) {
                    getReview();
                }
                programDisposable.add(getProgramDisposable());
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Releases within 500 ms of the first press are taps that move through the lists; longer holds
     * fall through to the default handling, since dispatchKeyEvent already seeked on their
     * repeats.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Example: down at 0 and up at 300 ms is a tap; held for 800 ms it is not.
                if (System.currentTimeMillis() - longTime < 500) {
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();

                    // Left steps back: channel column to date column, date column closes the live
                    // list; in the review list, programmes to dates, then dates back to the live
                    // list at the channel that opened it.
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
                    // Returns false after handling, so the release is not reported as consumed.
                    return false;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // A right tap does what centre does: open the list for the current mode or move
                // focus one column to the right.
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
     * Requests reviews for the focused channel, rebuilds the review list with its first date
     * selected and swaps the live list for the review list.
     */
    private void getReview() {
        // Sends the string form of the program adapter's getFocusPos and the channel_id at its
        // getFocPos in the group at index.
        loader.getReview(mAdapter2.getFocusPos() + "", dateList.get(index).phychannel.get(mAdapter2.getFocPos()).channel_id, new AsyncDataLoadListener<ReviewBean>() {
            @Override
            public void onDataLoaded(ReviewBean bean) {
                if (bean.data != null && bean.data.size() > 0) {
                    if (bean.data == null || bean.data.size() <= 0) {
                        Toast.makeText(mContext, "当前无回看", Toast.LENGTH_SHORT).show();
                    } else {
                        reviewRecyclerDate.clearFocus();
                        reviewRecyclerProgram.clearFocus();
                        // Remembers the channel row so leaving the review list can return to it.
                        foucusIndex = mAdapter2.getFocPos();
                        reviewMap = bean.data;
                        reviewDateBeanList.clear();
                        reviewIndex = 0;
                        reviewProgramIndex = 0;
                        // Dates appear in the map's iteration order.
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
                        // The first date's programmes fill the program column and become
                        // reviewProgramList, with position 0 selected.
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
                } else {
                    Toast.makeText(App.getInstance(), "当前无回看", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Handles repeats of held left and right keys before onKeyDown sees them; the event is always
     * passed on afterwards.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // A live stream reports no positive duration; holding left on one enters or
                    // continues time-shift, while a review with a duration gets an ordinary seek.
                    if (mMediaPlayer != null && event.getRepeatCount() > 0) {
                        if (trueState.equals("live") && this.mMediaPlayer.getDuration() <= 0) {
                            // On first entry the window is anchored: the labels are captured, the
                            // offset starts at the live edge and isLiveBackSeek turns false so
                            // later repeats keep the anchor.
                            if (isLiveBackSeek) {
                                nowDate = TimeUtils.getNowSpTime();
                                backDate = TimeUtils.getBackTime();
                                String[] split = backDate.split(":");
                                // Converts backDate's HH:mm:ss to ms since midnight: 13:05:30
                                // gives 13·3,600,000 + 5·60,000 + 30·1,000 = 47,130,000.
                                backSpTime = Integer.parseInt(split[0]) * 60 * 60 * 1000 + Integer.parseInt(split[1]) * 60 * 1000 + Integer.parseInt(split[2]) * 1000;

                                // Offset, live edge and window start become 7,200,000, 7,200,000
                                // and 0.
                                mTempPosition = twoHours;
                                timeShiftPosition = mTempPosition;
                                timeShiftStartPosition = timeShiftPosition - twoHours;
                                isLiveBackSeek = false;
                            }
                            switchPanel(STATE_SEEK_TIME_LEFT);
                            break;
                        } else if (!trueState.equals("live") && this.mMediaPlayer.getDuration() > 0) {
                            switchPanel(STATE_SEEK_LEFT);
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Right seeks only while playing; on a live channel only when already
                    // time-shifted, since there is nothing ahead of the live edge.
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        if (event.getRepeatCount() > 0) {
                            if (trueState.equals("live") && this.mMediaPlayer.getDuration() <= 0) {
                                if (!isLiveBackSeek) {
                                    switchPanel(STATE_SEEK_TIME_RIGHT);
                                }
                                break;
                            } else if (!trueState.equals("live") && this.mMediaPlayer.getDuration() > 0) {
                                switchPanel(STATE_SEEK_RIGHT);
                            }
                        }
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Requests and plays channel pos of list with state "1" (live), or starts login or purchase
     * when refused. list is expected to be dateList.get(index).phychannel, because the channel id
     * is read from there.
     */
    private void setVideoUrl(int pos, List<Phychannel> list, String state) {
        //点击的时候消除回看界面
        if (llRvReview.getVisibility() == View.VISIBLE) {
            llRvReview.setVisibility(View.GONE);
            llRv.setVisibility(View.VISIBLE);
        }

        loader.getRealUrl(UUID.randomUUID().toString(), list.get(pos).play_uri, state, dateList.get(index).phychannel.get(pos).channel_id, new AsyncDataLoadListener<UrlBean>() {
            @Override
            public void onDataLoaded(UrlBean bean) {
                if (bean.data.able == 0) {
                    // programIndex becomes the 1-based flat position: 1 plus the channels of
                    // earlier groups plus pos. Groups of 5 and 4 with index 1 and pos 2 give 8.
                    programIndex = 1;
                    for (int i = 0; i < index; i++) {
                        programIndex = programIndex + dateList.get(i).phychannel.size();
                    }
                    programIndex = programIndex + pos;

                    // A live channel starts at its live edge.
                    isLiveBackSeek = true;
                    programId = dateList.get(index).phychannel.get(pos).channel_id;
                    trueState = "live";
                    // Only the playing group and channel stay checked.
                    clearCheck();
                    dateList.get(index).isCheck = true;
                    trueIndex = pos;
                    list.get(trueIndex).isCheck = true;
                    videoId = list.get(trueIndex).id;
                    videoName = list.get(trueIndex).name;
                    // originalUrl keeps the raw URL that time-shift paths and onCompletion derive
                    // from; mVideoUrl becomes the decrypted one.
                    originalUrl = list.get(trueIndex).play_uri;
                    mVideoUrl = RsaKit.decryptAES(bean.data.header, RsaKit.AesKey);
                    playVideo(mVideoUrl, videoId, videoName);
                    mAdapter.setData(dateList);
                    mAdapter.notifyDataSetChanged();
                    mAdapter2.setData(list);
                    mAdapter2.notifyDataSetChanged();
                    recyclerProgram.scrollToPosition(trueIndex);
                } else {
                    // Remembered for the retry in onActivityResult or after payment.
                    temporaryPos = pos;
                    if (!AcKeeper.isLogin(mContext)) {
                        startActivityForResult(new Intent(mContext, com.dralador.kdds.ui.LoginActivity.class), REQUESTCODE);
                    } else {
                        setProduct();
                    }
                }
            }
        });
    }

    /**
     * Plays programme pos of list as a review (state "2"); pos is 1-based, so the item used is pos
     * − 1.
     */
    private void setReviewVideoUrl(int pos, List<ReviewItem.ObjBean> list) {
        // Leaves any live time-shift before switching to a review.
        if (timeShiftDisposable != null) {
            timeShiftDisposable.dispose();
        }
        loader.getRealUrl(UUID.randomUUID().toString(), list.get(pos - 1).playUrl, "2", list.get(pos - 1).channel_id, new AsyncDataLoadListener<UrlBean>() {
            @Override
            public void onDataLoaded(UrlBean bean) {
                if (bean.data.able == 0) {
                    programId = list.get(pos - 1).channel_id;
                    trueState = "review";
                    // Playing commits the browsing state: the date being browsed becomes the
                    // playing date and the channel that opened the review becomes trueIndex.
                    reviewProgramIndex = pos - 1;
                    isPause = false;
                    reviewTrueIndex = reviewIndex;
                    trueIndex = foucusIndex;
                    isLiveBackSeek = true;
                    clearCheck();
                    reviewDateBeanList.get(reviewTrueIndex).isCheck = true;
                    list.get(pos - 1).isCheck = true;
                    mReviewAdapter2.setData(list);

                    // originalUrl keeps the item's raw playUrl for onCompletion; mVideoUrl is then
                    // replaced by the decrypted URL.
                    mVideoUrl = list.get(pos - 1).playUrl;
                    originalUrl = list.get(pos - 1).playUrl;
                    videoId = list.get(pos - 1).id;
                    videoName = list.get(pos - 1).program_name;
                    mVideoUrl = RsaKit.decryptAES(bean.data.header, RsaKit.AesKey);
                    playVideo(mVideoUrl, videoId, videoName);

                    mReviewAdapter2.notifyDataSetChanged();
                } else {
                    // On refusal, every review programme is unchecked before login or purchase;
                    // this login is not started for a result.
                    temporaryPos = pos;
                    if (reviewDateBeanList != null) {
                        for (int i = 0; i < reviewDateBeanList.size(); i++) {
                            for (int j = 0; j < reviewMap.get(reviewDateBeanList.get(i).name).size(); j++) {
                                reviewMap.get(reviewDateBeanList.get(i).name).get(j).isCheck = false;
                            }
                        }
                    }
                    mReviewAdapter2.notifyDataSetChanged();
                    if (!AcKeeper.isLogin(mContext)) {
                        startActivity(new Intent(mContext, com.dralador.kdds.ui.LoginActivity.class));
                    } else {
                        setProduct();
                    }
                }
            }
        });
    }

    /**
     * Shows the purchase panel, stops playback and reports its watch time, then loads the product,
     * shows prices and a QR code for a new order and polls until it is paid.
     */
    private void setProduct() {
        rlOrder.setVisibility(View.VISIBLE);

        // With a player present it is released and the open watch-time segment is reported and
        // closed, as a stream change would do.
        if (null != mMediaPlayer) {
            MediaPlayerFactory2.release();
            mMediaPlayer = null;

            long end = System.currentTimeMillis();
            fireUserEvent(end, videoId, (end - startTime) / 1000);
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            startTime = 0;
            lastPlayingId = "";
        }
        loader.getProducts(new AsyncDataLoadListener<ProductsBean.Products>() {
            @Override
            public void onDataLoaded(ProductsBean.Products bean) {
                if (bean != null) {
                    // Prices are in hundredths and divided by 100: 2990 gives 29.9. A division by
                    // 100 always ends, so BigDecimal.divide without a scale cannot throw here. "月"
                    // is appended after the formatted string.
                    BigDecimal bigDecimal = new BigDecimal(bean.fee_code);
                    String format = String.format(getResources().getString(R.string.product_number), String.valueOf(bigDecimal.divide(new BigDecimal(100)))) + "月";
                    tvPrice.setText(format);

                    BigDecimal bigDecimal2 = new BigDecimal(bean.salePrice);
                    String format2 = String.format(getResources().getString(R.string.product_number), String.valueOf(bigDecimal2.divide(new BigDecimal(100)))) + "月";
                    tvOriginPrice.setText(format2);

                    // The product image shows first; the QR bitmap replaces it once the order is
                    // created.
                    GlideUtils.loadImage(bean.imgpath == null ? "" : bean.imgpath, mContext, ivCode);
                    loader.chargeCreate(AcKeeper.getUserId(App.getInstance()), bean.id, new AsyncDataLoadListener<ChargeCreateBean.Data>() {
                        @Override
                        public void onDataLoaded(ChargeCreateBean.Data data) {

                            int widthPix = getResources().getDimensionPixelOffset(R.dimen.x400);
                            int heightPix = getResources().getDimensionPixelOffset(R.dimen.y400);

                            // Encodes the order's code_url as a QR bitmap sized by the x400 and
                            // y400 dimensions.
                            Bitmap qrCodeBitmap = EncodingUtils.create2DCode(data.code_url, widthPix, heightPix);
                            ivCode.setImageBitmap(qrCodeBitmap);

                            // Stops any earlier order's poll and uses a fresh composite so the new
                            // interval is not disposed on adding.
                            orderDisposable.dispose();
                            orderDisposable = new CompositeDisposable();
                            // Queries the order every five seconds; pay_status 2 stops the poll,
                            // hides the panel and replays temporaryPos in the current mode.
                            orderDisposable.add(Observable.interval(5, TimeUnit.SECONDS).
                                    subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) {
                                            loader.orderQuery(data.out_trade_no, new AsyncDataLoadListener<OrderQueryBean.Data>() {
                                                @Override
                                                public void onDataLoaded(OrderQueryBean.Data bean1) {
                                                    if (bean1 != null) {
                                                        if (bean1.pay_status == 2) {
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
     * Applies one panel state: shows or hides the seek and time-shift views and starts the
     * playback action for it. Without a player it does nothing and mState keeps its old value.
     */
    private void switchPanel(int state) {
        if (this.mMediaPlayer == null)
            return;
        mState = state;
        switch (state) {
            // Pause shows the pause image and stops the position refresh and any pending hide or
            // seek commit, so the panel stays until the next state.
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
            // Replay resumes the current stream at the live edge or in review; a time-shifted
            // channel is re-requested at its current offset. With isPay false it only refreshes
            // isPay from checkPower and does not play.
            case STATE_REPLAY:
                if (SystemUtils.isNetworkConnected()) {
                    if (isPay) {
                        mSeekView.setVisibility(View.GONE);
                        isPause = false;
                        if (isLiveBackSeek) {
                            playStart();
                        } else {
                            mVideoUrl = originalUrl.replace("/live/", "/timeshift/") + "?starttime=" + TimeUtils.getNowDate() + "T" + TimeUtils.formatTime(backSpTime + mTempPosition);
                            loader.getRealUrl(UUID.randomUUID().toString(), mVideoUrl, "1", programId, new AsyncDataLoadListener<UrlBean>() {
                                @Override
                                public void onDataLoaded(UrlBean bean) {
                                    if (bean.data.able == 0) {
                                        mVideoUrl = RsaKit.decryptAES(bean.data.header, RsaKit.AesKey);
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
                    } else {
                        loader.checkPower(AcKeeper.getUserId(App.getInstance()), new AsyncDataLoadListener<CheckPowerBean.Data>() {
                            @Override
                            public void onDataLoaded(CheckPowerBean.Data data) {
                                isPay = data.istrue.equals("1");
                            }
                        });
                    }
                } else {
                    Toast.makeText(App.getInstance(), "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                }
                break;
            // Hides the seek views, cancels pending handler work and resumes playback if the
            // player is not playing.
            case STATE_NONE:
                mHandlerHost.removeMessages(MEDIA_NONE);
                mHandlerHost.removeMessages(SEEK_END);
                mHandlerHost.removeMessages(PLAYBACK_UPDATE);
                mSeekView.setVisibility(View.GONE);
                tvTimeShift.setVisibility(View.GONE);
                if (mMediaPlayer != null) {
                    if (!mMediaPlayer.isPlaying()) {
                        mMediaPlayer.start();
                    }
                }
                break;
            // Review seek steps use the ordinary panel; the time-shift variants below use the time
            // bar and label instead.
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
                //直播右快进
                tvTimeShift.setVisibility(View.VISIBLE);
                timeSeekBar.setVisibility(android.view.View.VISIBLE);
                mSeekView.setVisibility(android.view.View.VISIBLE);
                mPauseImage.setVisibility(android.view.View.GONE);
                mSeekBottomPanel.setVisibility(android.view.View.GONE);
                timeSeekBottomPanel.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                playSeek(true, true);
                break;
            case STATE_SEEK_TIME_LEFT:
                //直播左快退
                tvTimeShift.setVisibility(android.view.View.VISIBLE);
                mSeekView.setVisibility(android.view.View.VISIBLE);
                mPauseImage.setVisibility(android.view.View.GONE);
                mSeekBottomPanel.setVisibility(android.view.View.GONE);
                timeSeekBottomPanel.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                playSeek(false, true);
                break;
            default:
                break;
        }
    }

    /**
     * Moves mTempPosition by 15 s per call and schedules the commit one second later; each repeat
     * removes the pending commit, so it runs one second after the key stops repeating.
     */
    private void playSeek(boolean isSeekRight, boolean isTimeSeekBar) {
        if (!isTimeSeekBar) {
            // Review seeking is ignored after completion and needs the player running, so the
            // start position is real.
            if (isCompletion)
                return;
            if (!mMediaPlayer.isPlaying()) {
                mMediaPlayer.start();
            }
            if (isFirstSeek) {
                isFirstSeek = false;
                mTempPosition = getPositionInfo();
            }
            if (isSeekRight) {
                mTempPosition += STATE_SEEK_MESC;
            } else {
                mTempPosition -= STATE_SEEK_MESC;
            }
            // Clamped to 3 s before the end or to 1 ms: at duration 600,000 a step from 590,000 to
            // 605,000 becomes 597,000.
            if (mTempPosition >= mMediaPlayer.getDuration()) {
                mTempPosition = (int) mMediaPlayer.getDuration() - STATE_DELAYED_TIME_3;
            } else if (mTempPosition <= 0) {
                mTempPosition = 1;
            }
            refreshSeekBar(mTempPosition);
            mHandlerHost.removeMessages(MEDIA_NONE);
            mHandlerHost.removeMessages(SEEK_END);
            mHandlerHost.sendEmptyMessageDelayed(SEEK_END, STATE_DELAYED_TIME_1);
        } else {
            // Time-shift offsets clamp at 0 but not at the top; reaching twoHours switches back to
            // the normal panel and SEEK_TIME_END returns to live.
            if (isSeekRight) {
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
        }
    }

    /**
     * The time bar always spans twoHours, labelled with the clock times captured when time-shift
     * began.
     */
    private void refreshTimeSeekBar(int position) {
        if (mMediaPlayer != null) {
            timeSeekBar.setProgress(position);
            timeSeekBar.setMax(twoHours);
            timeCurrentPositionTime.setText(backDate);
            timeDurationTime.setText(nowDate);
        }
    }

    /**
     * Marks the pause even if nothing is playing, then pauses and tells the tracker "paused".
     * Review shows its position, a live edge shows the duration in both labels, and time-shift
     * keeps the time bar.
     */
    public void playPause() {
        isPause = true;
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.onStateChanged("paused");
            mMediaPlayer.pause();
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
        long currentTimeMillis = System.currentTimeMillis();
    }

    /**
     * Starts only a stopped player, so calling it while playing does nothing.
     */
    public void playStart() {
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
    }

    /**
     * Current position in ms, narrowed to int.
     */
    public int getPositionInfo() {
        return (int) mMediaPlayer.getCurrentPosition();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!isExit && mMediaPlayer != null && mMediaPlayer.isPlaying()) {
        }
    }

    /**
     * Resumes after returning to the foreground, skipped before the first stream and while paused:
     * a time-shifted channel is re-requested at its offset, otherwise STATE_REPLAY resumes the
     * stream.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
        } else {
            if (!mVideoUrl.equals("")) {
                if (!isLiveBackSeek) {
                    if (isPause) {
                    } else {
                        mVideoUrl = originalUrl.replace("/live/", "/timeshift/") + "?starttime=" + TimeUtils.getNowDate() + "T" + TimeUtils.formatTime(backSpTime + mTempPosition);
                        loader.getRealUrl(UUID.randomUUID().toString(), mVideoUrl, "1", programId, new AsyncDataLoadListener<UrlBean>() {
                            @Override
                            public void onDataLoaded(UrlBean bean) {
                                if (bean.data.able == 0) {
                                    mVideoUrl = RsaKit.decryptAES(bean.data.header, RsaKit.AesKey);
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
                } else {
                    if (mMediaPlayer != null) {
                        if (isPause) {
                        } else {
                            switchPanel(STATE_REPLAY);
                        }
                    }
                }
            }
        }
    }

    /**
     * The EventBus subscription lasts from onStart to onStop, so onMessageEvent runs only while
     * the activity is visible.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Type 5 pauses playback, saves the review position and shows the network-failure toast.
        if (event.type == 5) {
            isPause = true;
            if (mMediaPlayer != null) {
                mMediaPlayer.pause();
            }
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

                    // This listener replaces the activity as the prepared listener, so it starts
                    // and seeks instead of following isPause.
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
            } else if (!isLiveBackSeek && !isPause) {
                mVideoUrl = originalUrl.replace("/live/", "/timeshift/") + "?starttime=" + TimeUtils.getNowDate() + "T" + TimeUtils.formatTime(backSpTime + mTempPosition);
                loader.getRealUrl(UUID.randomUUID().toString(), mVideoUrl, "1", programId, new AsyncDataLoadListener<UrlBean>() {
                    @Override
                    public void onDataLoaded(UrlBean bean) {
                        if (bean.data.able == 0) {
                            mVideoUrl = RsaKit.decryptAES(bean.data.header, RsaKit.AesKey);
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
            } else if (mMediaPlayer != null) {
                switchPanel(STATE_REPLAY);
            }
        }
    }

    /**
     * At the end of a stream, originalUrl is requested again: a live channel restarts at its edge,
     * a review restarts from its beginning. While time-shifted, originalUrl is still the live URL,
     * so the channel returns to live.
     */
    @Override
    public void onCompletion() {
        loader.getRealUrl(UUID.randomUUID().toString(), originalUrl, trueState.equals("live") ? "1" : "2", programId, new AsyncDataLoadListener<UrlBean>() {
            @Override
            public void onDataLoaded(UrlBean bean) {
                if (bean.data.able == 0) {
                    mVideoUrl = RsaKit.decryptAES(bean.data.header, RsaKit.AesKey);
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
    public void onBufferingUpdate(int percent) {

    }

    /**
     * Hides the spinner, shows a toast only for code -1, and returns true to mark every error as
     * handled.
     */
    @Override
    public boolean onError(int errorCode) {
        mProgressBar.setVisibility(View.GONE);

        if (errorCode == -1) {
            Toast.makeText(App.getInstance().getApplicationContext(), "播放错误", Toast.LENGTH_SHORT).show();
        }

        return true;
    }

    /**
     * A stream prepared while paused stays paused; otherwise it starts and the review seek bar is
     * refreshed.
     */
    @Override
    public void onPrepared(int time) {
        mProgressBar.setVisibility(View.GONE);
        if (isPause) {
            mMediaPlayer.pause();
        } else {
            mMediaPlayer.start();
            refreshSeekBar((int) mMediaPlayer.getCurrentPosition());
        }
    }

    /**
     * Fits the video inside the screen while keeping its aspect ratio by dividing by the larger of
     * the two size ratios. 720×576 on 1920×1080 gives ratios 0.375 and 0.533, so the view becomes
     * about 1350×1080, centred. Zero sizes are skipped.
     */
    @Override
    public void onVideoSizeChanged(int width, int height) {
        if (width == 0 || height == 0) {
            return;
        }
        float ratioX = (float) width / mSurfaceWidth;
        float ratioY = (float) height / mSurfaceHeight;
        float ratio = Math.max(ratioX, ratioY);
        int videoViewX = (int) Math.ceil((float) width / ratio);
        int videoViewY = (int) Math.ceil((float) height / ratio);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(videoViewX, videoViewY);
        lp.gravity = Gravity.CENTER;
        mMediaSurfaceView.setLayoutParams(lp);
    }

    /**
     * Sends one watch-time report on a new thread; a zero time, an empty id or a zero duration
     * sends nothing. The id parameter shadows the field of the same name, and callers pass stream
     * ids; it must be a decimal integer string for parseInt.
     */
    public void fireUserEvent(long currentTime, String programId, long playDuration) {
        if (currentTime == 0 || programId.isEmpty() || playDuration == 0) return;

        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> hashMap = new HashMap<String, Object>();
                YbkSDK ybkSDK = new YbkSDK();
                // The address comes from the "BKL" preferences and is prefixed with "0x"; duration
                // is narrowed to int for the SDK call.
                SharedPreferences sp = getSharedPreferences("BKL", Activity.MODE_PRIVATE);
                String data = sp.getString("address", "");
                hashMap = ybkSDK.fireUserEvent("0x" + data, 3, "0x0000000000000000000000000000000000000000", Integer.parseInt(programId), (int) playDuration);
                Log.d("bkl", "fireUserEvent: " + playDuration + "," + programId);
                Log.d("bkl", "fireUserEvent: " + hashMap);
            }
        }).start();
    }
}
