package com.dralador.kdds.ui.activity.player;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader2;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.CheckPowerBean;
import com.dralador.kdds.data.model.MessageEvent;
import com.dralador.kdds.data.model.UrlBean;
import com.dralador.kdds.data.model.live.LiveBean;
import com.dralador.kdds.data.model.live.ReviewItem;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.RsaKit;
import com.dralador.kdds.util.SystemUtils;
import com.dralador.kdds.util.TimeUtils;
import com.dralador.player.OTVPlayer;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LVPLPlayActivityNew extends AppCompatActivity implements OTVPlayer.OnPreparedListener, OTVPlayer.OnErrorListener
        , OTVPlayer.OnInfoListener, OTVPlayer.OnCompletionListener,
        SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnVideoSizeChangedListener, Handler.Callback {

    @BindView(R.id.video_view)
    SurfaceView mMediaSurfaceView;

    @BindView(R.id.llGoLive)
    LinearLayout llGoLive;
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;
    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.rl_invitation)
    RelativeLayout rlInvitation;
    @BindView(R.id.rlLoginHalfLive)
    RelativeLayout rlLoginHalfLive;
    @BindView(R.id.rlLoginHalfReview)
    RelativeLayout rlLoginHalfReview;

    private DataLoader2 loader;
    private Context mContext;
    private OTVPlayer mMediaPlayer;
    private String mVideoUrl = "";

    private int index = 0;
    private boolean isPay = true;

    private String videoId;
    private String videoName;

    private String trueState = "live";
    private String nowDate = "";//现在的具体时间
    private String backDate = "";//回看具体时间
    private List<ReviewItem.ObjBean> reviewProgramList = new ArrayList<>();

    private String programId = "1";

    private boolean isCompletion = false;
    private int mState;//标示状态
    /**
     * The value is in milliseconds. For on-demand playback it is a play position; in time shift it
     * is an offset from backSpTime.
     */
    private int mTempPosition = 0;//seekbottom拖动时设置的临时值
    private boolean isFirstSeek = true;

    /**
     * true means live playback, false means the user has moved into time shift.
     */
    private boolean isLiveBackSeek = true;//默认是直播
    private List<LiveBean.phychannelList> dateList = new ArrayList<>();//全部时间
    private String originalUrl = "";

    private boolean isPause = false;//播放视频的时候是否点击了暂停
    private boolean isFirst = true;     //判断是不是第一次进,如果是,则不需要重新请求短连接

    private boolean isExit = false;

    private long backSpTime;//回放的起始时间
    private int temporaryPos = 1;

    private boolean isHome = true;

    /**
     * Position in ms saved on network loss for non-live playback, used when playback resumes.
     */
    long current = 1L;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Type 5 pauses on network loss, 6 resumes, and 7 sets the play address again.
        if (event.type == 5) {//该暂停视频
            isPause = true;
            mMediaPlayer.pause();

            // Only non-live playback saves a position. Live playback is resumed by rebuilding the
            // URL instead.
            if (!trueState.equals("live")) {
                current = mMediaPlayer.getCurrentPosition();
            }
            Toast.makeText(App.getInstance().getApplicationContext(), "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
        } else if (event.type == 6) {//该播放视频
            if (!trueState.equals("live")) {
                try {
                    // The source is set again and prepared. Once prepared, the player starts and
                    // seeks to the position saved by type 5.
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
                    // Live URLs are bound to a time, so resuming means rebuilding a timeshift URL:
                    // "/live/" becomes "/timeshift/", and starttime is today's date, "T", then
                    // backSpTime plus the drag offset mTempPosition. For example, an offset of
                    // 900000 means 15 minutes after backSpTime.
                    mVideoUrl = originalUrl.replace("/live/", "/timeshift/")
                            + "?starttime=" + TimeUtils.getNowDate() + "T"
                            + TimeUtils.formatTime(backSpTime + mTempPosition);
                    // A fresh UUID is sent on each request. able == 0 means the stream may play:
                    // the overlays are hidden and the real URL is decrypted from header. Any other
                    // value shows the login panel or the product panel, depending on which list is
                    // visible.
                    loader.getRealUrl(UUID.randomUUID().toString(), mVideoUrl, "1", programId, new AsyncDataLoadListener<UrlBean>() {
                        @Override
                        public void onDataLoaded(UrlBean data) {
                            if (data.data.able == 0) {
                                rlLoginHalfLive.setVisibility(View.GONE);
                                rlLoginHalfReview.setVisibility(View.GONE);
                                rlInvitation.setVisibility(View.GONE);
                                llGoLive.setVisibility(View.VISIBLE);
                                llGoReview.setVisibility(View.VISIBLE);
                                if (mHandler != null) {
                                    mHandler.removeMessages(3000);
                                }
                                mVideoUrl = RsaKit.decryptAES(data.data.header, RsaKit.AesKey);
                                playVideo(mVideoUrl, videoId, videoName);
                            } else {
                                // isHome is cleared whenever the stream is reported not playable.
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
                        switchPanel(2);
                    }
                }
            }
        } else if (event.type == 7) {//重新设置播放地址
            if (trueState.equals("live")) {
                // index must be a valid position in dateList, or get throws.
                setVideoUrl(temporaryPos, dateList.get(index).phychannel, "1");
            } else {
                setReviewVideoUrl(temporaryPos, reviewProgramList);
            }
        }
    }

    /**
     * The states are 0 hide the panel and resume, 1 pause, 2 resume after a network check, 3 and 4
     * seek right and left, 5 and 6 time shift right and left. Nothing happens, and mState is
     * unchanged, while there is no player.
     */
    private void switchPanel(int state) {
        if (mMediaPlayer == null) {
            return;
        }
        mState = state;
        switch (state) {
            case 0:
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
                if (SystemUtils.isNetworkConnected()) {
                    // When isPay is false this call only refreshes isPay from checkPower and does
                    // not start playback. The next state 2 call uses the new value.
                    if (isPay) {
                        mSeekView.setVisibility(View.GONE);
                        isPause = false;//播放时恢复状态
                        // isLiveBackSeek false means time shift, whose URL must be rebuilt for the
                        // chosen time. Plain live or on-demand playback just restarts.
                        if (!isLiveBackSeek) {
                            mVideoUrl = originalUrl.replace("/live/", "/timeshift/") + "?starttime=" + TimeUtils.getNowDate() + "T" + TimeUtils.formatTime(backSpTime + mTempPosition);//返回时重新拼装指定时间的url
                            playVideo(mVideoUrl, videoId, videoName);
                        } else {
                            playStart();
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
                    Toast.makeText(App.getInstance().getApplicationContext(), "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                }
                break;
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


    private void playSeek(boolean isRight, boolean isTimeShift) {

        if (!isTimeShift) {
            if (isCompletion) {
                return;
            }
            if (!mMediaPlayer.isPlaying()) {
                mMediaPlayer.start();
            }
            // Only the first press reads the player position. Later presses build on
            // mTempPosition, so fast repeated presses add up.
            if (isFirstSeek) {
                isFirstSeek = false;
                mTempPosition = getPositionInfo();
            }
            // Each key press moves 15000 ms (15 s). The result is clamped to the range 1 to
            // duration minus 3000, so a seek never lands on 0 or on the very end.
            mTempPosition = isRight ? mTempPosition + 15000 : mTempPosition - 15000;

            if (mTempPosition >= mMediaPlayer.getDuration()) {
                mTempPosition = (mMediaPlayer.getDuration() - 3000);
            } else if (mTempPosition <= 0) {
                mTempPosition = 1;
            }

            refreshSeekBar(mTempPosition);
            mHandlerHost.removeMessages(1002);
            mHandlerHost.removeMessages(1001);
            // Every press drops the pending 1001 and queues a new one 1 s later. A run of presses
            // leaves only one pending 1001, queued after the last press.
            mHandlerHost.sendEmptyMessageDelayed(1001, 1000);

        } else {
            // In time shift, mTempPosition is an offset from backSpTime, with a floor of 0.
            // Reaching 7200000 (2 h) switches the panels back to the normal seek panel.
            mTempPosition = isRight ? mTempPosition + 15000 : mTempPosition - 15000;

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
            // Works the same way as 1001: repeated presses leave one 1005, queued 1 s after the
            // last.
            mHandlerHost.sendEmptyMessageDelayed(1005, 1000);
        }
    }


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

    @BindView(R.id.seek_bottom_panel)
    LinearLayout mSeekBottomPanel;
    @BindView(R.id.time_seek_bottom_panel)
    LinearLayout timeSeekBottomPanel;
    @BindView(R.id.seek_view)
    RelativeLayout mSeekView;
    @BindView(R.id.pause_image)
    ImageView mPauseImage;
    @BindView(R.id.quit_view)
    LinearLayout mQuitView;
    @BindView(R.id.seek_state)
    ImageView mSeekState;
    @BindView(R.id.duration_time)
    TextView mDurationTime;
    @BindView(R.id.current_position_time)
    TextView mCurrentPositionTime;
    @BindView(R.id.rl_progress_loading)
    RelativeLayout rlProgressLoading;
    @BindView(R.id.time_seek_bar)
    SeekBar timeSeekBar;
    @BindView(R.id.time_duration_time)
    TextView timeDurationTime;
    @BindView(R.id.time_current_position_time)
    TextView timeCurrentPositionTime;
    @BindView(R.id.tvTimeShift)
    TextView tvTimeShift;

    /**
     * The player is stopped here, not paused, so onResume has to prepare it again through
     * playVideo rather than call start.
     */
    @Override
    protected void onPause() {

        super.onPause();
        MobclickAgent.onPause(this);
        if (mMediaPlayer != null) {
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
        // There is nothing to resume on the first entry or while no URL has been set yet.
        if (!isFirst && !mVideoUrl.equals("")) {//若隐藏时为网络错误,让其播放刚才的位置,之后动态改变videoURL
            if (!isLiveBackSeek && !isPause) {//试看播放返回后,继续播放,请求分流接口查看是否还是试看
                mVideoUrl = originalUrl.replace("/live/", "/timeshift/") + "?starttime=" + TimeUtils.getNowDate() + "T" + TimeUtils.formatTime(backSpTime + mTempPosition);//返回时重新拼装指定时间的url
                loader.getRealUrl(UUID.randomUUID().toString(), mVideoUrl, "1", programId, new AsyncDataLoadListener<UrlBean>() {
                    @Override
                    public void onDataLoaded(UrlBean data) {
                        if (data.data.able == 0) {
                            rlLoginHalfLive.setVisibility(View.GONE);
                            rlLoginHalfReview.setVisibility(View.GONE);
                            rlInvitation.setVisibility(View.GONE);
                            llGoLive.setVisibility(View.VISIBLE);
                            llGoReview.setVisibility(View.VISIBLE);
                            if (mHandler != null) {
                                mHandler.removeMessages(3000);
                            }
                            mVideoUrl = RsaKit.decryptAES(data.data.header, RsaKit.AesKey);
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
                }
            }
        }
    }

    /**
     * isPause is set even when the player was not playing, which keeps type 6 and onResume from
     * rebuilding a timeshift URL.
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
                // In live mode the normal panel shows the duration as both times. The time shift
                // panel is used instead when isLiveBackSeek is false.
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

    public int getPositionInfo() {
        return mMediaPlayer.getCurrentPosition();
    }

    public void playStart() {
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registered in onStart and unregistered in onStop, so events arrive only while the
        // activity is visible. The two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Message 3000 triggers getOpenId. It is removed whenever getRealUrl reports the stream as
     * playable.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3000) {
                getOpenId();
            }
        }
    };

}
