/*
 * Plays one video full screen on a remote-driven device. The URL and type flags come from the
 * launching intent, and the player comes from MediaPlayerFactory, which either prepares the URL
 * asynchronously or reattaches to a player that is already running. dispatchKeyEvent turns key
 * presses into panel states, and switchPanel applies each state by showing or hiding overlay views
 * and pausing, resuming, seeking or opening the quit choices. Seek presses add up in mTempPosition
 * and are committed through mHandlerHost messages, which also hide the overlay and tick the time
 * label. Player callbacks drive the loading spinner, one reload path on a specific error code, and
 * exit on completion.
 */
package com.dralador.kdds.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralador.common.ui.focus.Dir;
import com.dralador.kdds.util.BitmapUtil;
import com.dralador.kdds.util.DateTimeUtil;
import com.dralador.kdds.App;
import com.dralador.kdds.Consts;
import com.dralador.kdds.R;
import com.dralador.kdds.data.model.PlayMode;
import com.dralador.kdds.focus.PlayStateGroup;
import com.dralador.kdds.util.LogUtil;
import com.dralador.kdds.util.MediaPlayerFactory;
import com.dralador.tracker.WMediaPlayer;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayActivity extends BaseActivity implements Consts,
        IMediaPlayer.OnPreparedListener,IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnCompletionListener, SurfaceHolder.Callback,
        IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnVideoSizeChangedListener {

    /**
     * Error code checked in onError and playVideo; when the player reports it, the video is
     * reloaded from its URL instead of reusing the running player.
     */
    private static final int MEDIA_ERROR_WHAT = -10104;
    /**
     * Handler message that returns the screen to STATE_NONE, hiding overlays and resuming
     * playback.
     */
    private static final int MEDIA_NONE = 1002;
    /**
     * Handler message that refreshes the current-time label and reposts itself every second.
     */
    private static final int PLAYBACK_UPDATE = 1003;
    /**
     * Handler message that commits the seek target built up by playSeek.
     */
    private static final int SEEK_END = 1001;
    /**
     * The STATE_* values are panel states stored in mState and passed to switchPanel.
     */
    private static final int STATE_CODE = 6;
    /**
     * One second: the quiet period after the last seek press before the seek is committed, and the
     * time-label refresh period.
     */
    private static final int STATE_DELAYED_TIME_1 = 1000;
    /**
     * Delay after a committed seek before the overlay is hidden again.
     */
    private static final int STATE_DELAYED_TIME_4 = 4000;
    private static final int STATE_NONE = 0;
    private static final int STATE_PAUSE = 1;
    private static final int STATE_QUIT = 5;
    private static final int STATE_REPLAY = 2;
    private static final int STATE_SEEK_LEFT = 4;
    /**
     * Seek step in milliseconds added or subtracted per left/right press.
     */
    private static final int STATE_SEEK_MESC = 15000;
    private static final int STATE_SEEK_RIGHT = 3;

    @BindView(R.id.video_view)
    SurfaceView mMediaSurfaceView;
    @BindView(R.id.seek_view)
    RelativeLayout mSeekView;

    @BindView(R.id.seek_bar_panel)
    LinearLayout mSeekBarPanel;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.record_time)
    TextView mRecordTimeView;
    @BindView(R.id.current_position_time)
    TextView mCurrentPositionTime;
    @BindView(R.id.duration_time)
    TextView mDurationTime;
    @BindView(R.id.seek_bottom_panel)
    LinearLayout mSeekBottomPanel;
    @BindView(R.id.pause_image)
    ImageView mPauseImage;
    @BindView(R.id.seek_state)
    ImageView mSeekState;

    @BindView(R.id.code_container)
    RelativeLayout mCodeContainerView;
    @BindView(R.id.code_image)
    ImageView mCodeImageView;

    @BindView(R.id.quit_view)
    LinearLayout mQuitView;

    @BindView(R.id.watch_record_container)
    RelativeLayout mWatchRecordContainer;

    @BindView(R.id.progress_loading)
    ProgressBar mProgressBar;

    @BindView(R.id.play_one)
    RelativeLayout mPlayOne;
    @BindView(R.id.play_two)
    RelativeLayout mPlayTwo;
    @BindView(R.id.play_three)
    RelativeLayout mPlayThree;

    /**
     * Last state passed to switchPanel; dispatchKeyEvent reads it to decide what BACK, center and
     * left/right do.
     */
    private int mState = STATE_NONE;
    private SurfaceHolder mHolder;
    private PlayStateGroup mPlayStateGroup;
    private List<PlayMode> mPlayModeList;
    private WMediaPlayer mMediaPlayer;
    private String mVideoUrl;
    /**
     * Seek target in milliseconds, accumulated over a burst of seek presses and reset to 0 once
     * SEEK_END commits it.
     */
    private int mTempPosition = 0;
    /**
     * True when the next seek press must start from the player's real position rather than from
     * mTempPosition.
     */
    private boolean isFirstSeek = true;
    /**
     * Set by onCompletion so that no further seeks run after playback has ended; cleared when a
     * new source is prepared.
     */
    private boolean isCompletion = false;
    /**
     * From the intent: 2 reuses an already running shared player, and 1 makes playExit release the
     * player.
     */
    private int mScreenType = 1;

    /**
     * Type 4 enables seeking and the bottom seek panel; type 3 enables the code overlay on the UP
     * key.
     */
    private int mVideoType = 4;
    private int mElementId;
    private int mEventId = 0;
    /**
     * Holds -1 normally, and MEDIA_ERROR_WHAT from the moment that error is reported until
     * onPrepared clears it.
     */
    private int mErrorWhat = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        // Binding must happen before any @BindView field is touched, including the surface view on
        // the next line.
        ButterKnife.bind(this);
        mHolder = mMediaSurfaceView.getHolder();
        // Registers this activity so that surfaceCreated can attach the player's display.
        mHolder.addCallback(this);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // initView runs before initData because playVideo already writes to the seek bar and time
        // labels.
        initView();
        initData();
    }

    private void initView(){
        BitmapDrawable bitmapDrawable= BitmapUtil.getSeekThumbDrawable(this,R.drawable.progress_button,
                getResources().getDimensionPixelOffset(R.dimen.x73),getResources().getDimensionPixelOffset(R.dimen.y73));
        mSeekBar.setThumb(bitmapDrawable);
    }

    /**
     * Missing extras fall back to screen type 1, video type 4 and element id 0; playback starts at
     * once.
     */
    private void initData() {
        Intent intent = getIntent();
        mVideoUrl = intent.getStringExtra("video_url");
        mScreenType = intent.getIntExtra("screen_type", 1);
        mVideoType = intent.getIntExtra("video_type", 4);
        mElementId = intent.getIntExtra("program_element_id", 0);
        playVideo(mVideoUrl);
    }


    /**
     * Key-up events, and every key while no player exists, are consumed here, so only ACTION_DOWN
     * reaches the switch. In the quit state, left, right and center go to super so that focus can
     * move between the quit buttons.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (mMediaPlayer == null) {
            return true;
        }
        switch (keyCode) {
            // DOWN is swallowed so that it never moves focus during playback.
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (mState == STATE_QUIT) {
                    return super.dispatchKeyEvent(event);
                }
                switchPanel(STATE_SEEK_LEFT);
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (mState == STATE_QUIT) {
                    return super.dispatchKeyEvent(event);
                }
                switchPanel(STATE_SEEK_RIGHT);
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                // switchPanel stores STATE_CODE even for video types other than 3, so a later BACK
                // press only returns to STATE_NONE.
                switchPanel(STATE_CODE);
                return true;
            case KeyEvent.KEYCODE_BACK:
                // BACK closes any open panel; from STATE_NONE or STATE_REPLAY it opens the quit
                // panel instead.
                if (mState == STATE_PAUSE || mState == STATE_SEEK_RIGHT
                        || mState == STATE_SEEK_LEFT || mState == STATE_QUIT
                        || mState == STATE_CODE) {
                    switchPanel(STATE_NONE);
                } else {
                    switchPanel(STATE_QUIT);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (mState == STATE_QUIT) {
                    return super.dispatchKeyEvent(event);
                }
                // Center toggles between pause and replay.
                if (mState == STATE_PAUSE) {
                    switchPanel(STATE_REPLAY);
                } else {
                    switchPanel(STATE_PAUSE);
                }
                return true;
            default:
                break;
        }

        return super.dispatchKeyEvent(event);
    }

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

    /**
     * Ignores every call while there is no player. mState is stored before the switch, even when a
     * branch does nothing, as the seek branches do for video types other than 4.
     */
    private void switchPanel(int state) {
        if (mMediaPlayer == null) {
            return;
        }
        mState = state;
        LogUtil.d("switchPanel----------state=" + state);
        switch (state) {
            // Cancels all pending timers so that a late SEEK_END or PLAYBACK_UPDATE cannot act
            // after returning to plain playback. Clearing the root focus group stops keys from
            // being routed to the quit buttons.
            case STATE_NONE:
                mHandlerHost.removeMessages(MEDIA_NONE);
                mHandlerHost.removeMessages(SEEK_END);
                mHandlerHost.removeMessages(PLAYBACK_UPDATE);
                mSeekView.setVisibility(View.GONE);
                mCodeContainerView.setVisibility(View.GONE);
                if (mMediaPlayer != null&&!mMediaPlayer.isPlaying()) {
                    mMediaPlayer.start();
                }
                setRootFocusGroup(null);
                break;
            // Cancels pending timers so that a queued SEEK_END or MEDIA_NONE cannot resume
            // playback or hide the pause overlay.
            case STATE_PAUSE:
                mSeekView.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.VISIBLE);
                if(mVideoType==4) {
                    mSeekBottomPanel.setVisibility(View.VISIBLE);
                }else{
                    mSeekBottomPanel.setVisibility(View.GONE);
                }
                mQuitView.setVisibility(View.GONE);
                mHandlerHost.removeMessages(PLAYBACK_UPDATE);
                mHandlerHost.removeMessages(MEDIA_NONE);
                mHandlerHost.removeMessages(SEEK_END);
                mSeekState.setImageResource(R.drawable.btn_pause);
                playPause();
                break;
            // Only hides the overlay and resumes; the timers are left as they were.
            case STATE_REPLAY:
                mSeekView.setVisibility(View.GONE);
                playStart();
                break;
            // Seeking is offered only for video type 4; the overlay stays visible until MEDIA_NONE
            // hides it after the seek completes.
            case STATE_SEEK_RIGHT:
                if (mVideoType == 4) {
                    mSeekView.setVisibility(View.VISIBLE);
                    mPauseImage.setVisibility(View.GONE);
                    mSeekBottomPanel.setVisibility(View.VISIBLE);
                    mQuitView.setVisibility(View.GONE);
                    mSeekState.setImageResource(R.drawable.seek_right);
                    playSeek(true);
                }
                break;
            case STATE_SEEK_LEFT:
                if (mVideoType == 4) {
                    mSeekView.setVisibility(View.VISIBLE);
                    mPauseImage.setVisibility(View.GONE);
                    mSeekBottomPanel.setVisibility(View.VISIBLE);
                    mQuitView.setVisibility(View.GONE);
                    mSeekState.setImageResource(R.drawable.seek_left);
                    playSeek(false);
                }
                break;
            // A new focus group is built every time the quit panel opens, then focused through
            // Dir.E.
            case STATE_QUIT:
                mHandlerHost.removeMessages(MEDIA_NONE);
                mHandlerHost.removeMessages(SEEK_END);
                mHandlerHost.removeMessages(PLAYBACK_UPDATE);
                mSeekView.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.GONE);
                mSeekBottomPanel.setVisibility(View.GONE);
                mQuitView.setVisibility(View.VISIBLE);
                getPlayState();
                setRootFocusGroup(mPlayStateGroup);
                getRootFocusGroup().onFocusChange(Dir.E);
                break;
            case STATE_CODE:
                if (mVideoType == 3) {
                    showCode();
                    mCodeContainerView.setVisibility(View.VISIBLE);
                    Toast.makeText(this, getString(R.string.code_message), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a QR bitmap from a share link that carries the current date and time (yyyyMMdd, 'T',
     * HHmmss) and mElementId, sized by the x200 and y200 dimensions.
     */
    private void showCode() {
        if (mVideoType == 3) {
            Bitmap qrCodeBitmap = EncodingUtils.create2DCode(
                    "http://clips.example/yfyEshare/share.html?channel=2004"
                            + "&starttime=" + DateTimeUtil.toTime(System.currentTimeMillis(), "yyyyMMdd")
                            + "T" + DateTimeUtil.toTime(System.currentTimeMillis(), "HHmmss")
                            + "&url=gzyx-2004-"+ mElementId,
                    getResources().getDimensionPixelOffset(R.dimen.x200),
                    getResources().getDimensionPixelOffset(R.dimen.y200));
            mCodeImageView.setImageBitmap(qrCodeBitmap);
        }
    }

    /**
     * Builds the quit-panel focus group as one row over the three views, mapping indexes 0 to 2,
     * and supplies two play modes (exit with id 1, continue with id 2) as its data.
     */
    private void getPlayState() {
        mPlayStateGroup = new PlayStateGroup(this);
        mPlayStateGroup.setGroup(new View[][]{
                {mPlayOne, mPlayTwo, mPlayThree}
        });
        mPlayStateGroup.map(0, mPlayOne);
        mPlayStateGroup.map(1, mPlayTwo);
        mPlayStateGroup.map(2, mPlayThree);

        mPlayModeList = new ArrayList<>();
        mPlayModeList.add(new PlayMode(getResources().getString(R.string.play_exit), 1));
        mPlayModeList.add(new PlayMode(getResources().getString(R.string.play_continue), 2));
        mPlayStateGroup.setData(mPlayModeList);
    }

    /**
     * The seek bar's maximum is the duration and its progress is the position, both in
     * milliseconds, so no scaling is needed; the labels use getPlayTime.
     */
    private void refreshSeekBar(int position) {
        LogUtil.d("refreshSeekBar---------position=" + position);
        Log.e(PlayActivity.class.getSimpleName(), "refreshSeekBar--------getCurrentPosition=" + position);
        Log.e(PlayActivity.class.getSimpleName(), "refreshSeekBar--------getDuration=" + mMediaPlayer.getDuration());
        if (mMediaPlayer != null) {
            mSeekBar.setMax((int) mMediaPlayer.getDuration());
            mSeekBar.setProgress(position);
            mCurrentPositionTime.setText(getPlayTime(position));
            mDurationTime.setText(getPlayTime((int) mMediaPlayer.getDuration()));
        }
    }

    /**
     * Takes one of two paths. With screen type 2 and no pending reload error, it reuses the shared
     * player without reset. Otherwise it resets the player, sets the source and prepares it
     * asynchronously, and onPrepared starts playback. A null or empty URL finishes the activity,
     * and any exception shows a toast and exits.
     */
    private void playVideo(String url) {
        LogUtil.d("PlayActivity---playVideoSpecial-------------" + url);
        try {
            mTempPosition = 0;
            // After MEDIA_ERROR_WHAT, even screen type 2 takes the reset path so that the stream
            // is reloaded.
            if (mScreenType == 2 && mErrorWhat != -10104) {
                mMediaPlayer = MediaPlayerFactory.getInstance();
                playVideoScreen();
                refreshSeekBar((int) mMediaPlayer.getCurrentPosition());
            } else {
                if (null != url && !"".equals(url)) {
                    mMediaPlayer = MediaPlayerFactory.getInstance();
                    isCompletion = false;
                    // reset comes before setDataSource because the factory may hand back a player
                    // that still holds an earlier source.
                    mMediaPlayer.reset();
                    mMediaPlayer.setDataSource(url);
                    mMediaPlayer.setOnCompletionListener(PlayActivity.this);
                    mMediaPlayer.setOnErrorListener(PlayActivity.this);
                    mMediaPlayer.setOnInfoListener(onInfoToPlayStateListener);
                    mMediaPlayer.setOnVideoSizeChangedListener(PlayActivity.this);
                    mMediaPlayer.setOnBufferingUpdateListener(this);
                    mMediaPlayer.setLooping(false);
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mMediaPlayer.setScreenOnWhilePlaying(true);
                    mMediaPlayer.setOnPreparedListener(PlayActivity.this);
                    mMediaPlayer.prepareAsync();
                    // The bar and labels show zero until onPrepared supplies the real duration.
                    mSeekBar.setMax(0);
                    mSeekBar.setProgress(0);
                    mCurrentPositionTime.setText("00:00:00");
                    mDurationTime.setText("00:00:00");
                    mProgressBar.setVisibility(View.VISIBLE);
                } else {
                    mProgressBar.setVisibility(View.GONE);
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mProgressBar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.play_error), Toast.LENGTH_SHORT).show();
            playExit();
        }
    }

    /**
     * Sets no data source and no prepared listener, because the shared player is expected to be
     * prepared already; it only rebinds callbacks to this activity and resumes playback.
     */
    public void playVideoScreen() {
        mMediaPlayer.setOnCompletionListener(PlayActivity.this);
        mMediaPlayer.setOnErrorListener(PlayActivity.this);
        mMediaPlayer.setOnInfoListener(onInfoToPlayStateListener);
        mMediaPlayer.setOnVideoSizeChangedListener(PlayActivity.this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setScreenOnWhilePlaying(true);
        mMediaPlayer.setLooping(false);
        if (!mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
    }

    /**
     * Refreshes the bar only when a pause actually happened, so the overlay shows the position
     * where playback stopped.
     */
    public void playPause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            refreshSeekBar((int) mMediaPlayer.getCurrentPosition());
        }
    }

    public void playStart() {
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
    }

    public int getPositionInfo() {
        return (int) mMediaPlayer.getCurrentPosition();
    }

    /**
     * Example: at 100000 ms, three right presses within a second give 115000, 130000 and then
     * 145000. SEEK_END fires one second after the last press and seeks to 145000. Targets are
     * clamped to the range 0 to duration.
     */
    private void playSeek(boolean enable) {
        if (isCompletion) {
            return;
        }
        // A paused player is resumed first, so a seek started from the pause overlay keeps
        // playing.
        if (!mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
        // The first press of a burst reads the real position; later presses build on
        // mTempPosition.
        if (isFirstSeek) {
            isFirstSeek = false;
            mTempPosition = getPositionInfo();
        }
        mTempPosition = enable ? (mTempPosition + STATE_SEEK_MESC) : (mTempPosition - STATE_SEEK_MESC);
        if (mTempPosition >= mMediaPlayer.getDuration()) {
            mTempPosition = (int) mMediaPlayer.getDuration();
        } else if (mTempPosition < 0) {
            mTempPosition = 0;
        }
        refreshSeekBar(mTempPosition);
        // Re-posting SEEK_END on each press makes the seek wait for the presses to stop, and
        // dropping MEDIA_NONE keeps the overlay up meanwhile.
        mHandlerHost.removeMessages(MEDIA_NONE);
        mHandlerHost.removeMessages(SEEK_END);
        mHandlerHost.sendEmptyMessageDelayed(SEEK_END, STATE_DELAYED_TIME_1);
    }

    /**
     * Formats milliseconds as HH:mm:ss in GMT so that no local offset is added; for example,
     * 3725000 gives 01:02:05. Hours wrap after 24.
     */
    private String getPlayTime(int position) {
        Date date = new Date(position);
        DateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(date);
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        LogUtil.d("PlayActivity---onCompletion-------------------");
        if (mErrorWhat != -10104) {
            isCompletion = true;
            Toast.makeText(this, getResources().getString(R.string.play_success), Toast.LENGTH_SHORT).show();
            playExit();
        }
    }

    @Override
    public boolean onError(IMediaPlayer player, int what, int extra) {
        LogUtil.d("PlayActivity---onError-----what " + what +" extra="+ extra);
        mProgressBar.setVisibility(View.GONE);
        if (what ==MEDIA_ERROR_WHAT) {
            mErrorWhat = what;
            playVideo(mVideoUrl);
            return false;
        }
        if (what != -38) {
            Toast.makeText(App.getInstance().getApplicationContext(), App.getInstance().getString(R.string.play_error), Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer player, int percent) {

    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer player, int width, int height, int sar_num, int sar_den) {

    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        mProgressBar.setVisibility(View.GONE);
        mErrorWhat = -1;
        iMediaPlayer.start();
        refreshSeekBar((int) iMediaPlayer.getCurrentPosition());
    }

    @Override
    protected void onDestroy() {
        mHandlerHost.removeMessages(SEEK_END);
        mHandlerHost.removeMessages(MEDIA_NONE);
        mHandlerHost.removeMessages(PLAYBACK_UPDATE);
        super.onDestroy();
    }

    /**
     * Releases the player only for screen type 1, so screen type 2 leaves the shared player
     * running. A null mMediaPlayer fails the instanceof check and goes to
     * MediaPlayerFactory.release().
     */
    public void playExit() {
        if(mScreenType == 1) {
            if(mMediaPlayer instanceof WMediaPlayer) {
                mMediaPlayer.endEvent(mEventId);
                mMediaPlayer.release();
                mMediaPlayer = null;
            }else{
                MediaPlayerFactory.release();
            }
        }
        finish();
    }

    /**
     * Returns to STATE_NONE, which hides the quit panel, clears its focus group and resumes
     * playback.
     */
    public void playContinue() {
        switchPanel(STATE_NONE);
    }

    /**
     * Created when the activity is constructed, so it runs on that thread's looper and may touch
     * views directly.
     */
    private Handler mHandlerHost = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Installs a seek-complete listener that resumes playback and starts the
                // once-per-second time updates 1.5 s later, then issues the seek to mTempPosition.
                case SEEK_END:
                    if (mMediaPlayer != null) {
                        int duration = (int) mMediaPlayer.getDuration();
                        mMediaPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
                            @Override
                            public void onSeekComplete(IMediaPlayer iMediaPlayer) {
                                LogUtil.d("onSeekComplete---------------");
                                iMediaPlayer.start();
                                removeMessages(PLAYBACK_UPDATE);
                                sendEmptyMessageDelayed(PLAYBACK_UPDATE, 1500L);
                            }
                        });
                        mMediaPlayer.seekTo(mTempPosition);
                        LogUtil.d("mHandlerHost------------duration="+ duration + " mTempPosition="+ mTempPosition);
                    }
                    // The burst state is reset even without a player, so the next seek press reads
                    // the real position; the overlay is hidden 4 s later.
                    isFirstSeek = true;
                    mTempPosition = 0;
                    removeMessages(MEDIA_NONE);
                    sendEmptyMessageDelayed(MEDIA_NONE, STATE_DELAYED_TIME_4);
                    break;
                case MEDIA_NONE:
                    switchPanel(STATE_NONE);
                    break;
                // Updates only the time label, not the seek bar, and keeps reposting itself until
                // STATE_NONE, STATE_PAUSE, STATE_QUIT or onDestroy removes it.
                case PLAYBACK_UPDATE:
                    if (mMediaPlayer == null) {
                        break;
                    }
                    mCurrentPositionTime.setText(getPlayTime((int) mMediaPlayer.getCurrentPosition()));
                    removeMessages(PLAYBACK_UPDATE);
                    sendEmptyMessageDelayed(PLAYBACK_UPDATE, STATE_DELAYED_TIME_1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The spinner shows when buffering starts, hides when buffering ends only if the player is
     * playing, and hides on the first rendered frame; only these codes return true.
     */
    final IMediaPlayer.OnInfoListener onInfoToPlayStateListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int i2) {
            switch (what) {

                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    mProgressBar.setVisibility(View.VISIBLE);
                    return true;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    if (mMediaPlayer.isPlaying()) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    return true;
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    mProgressBar.setVisibility(View.GONE);
                    return true;
                default:
                    break;
            }
            return false;
        }
    };
}
