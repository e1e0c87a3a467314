package com.dralador.kdds.ui.activity.player;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader2;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.UrlBean;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.RsaKit;
import com.dralador.kdds.util.TimeUtils;
import com.dralador.player.OTVPlayer;
import io.reactivex.disposables.CompositeDisposable;
import java.util.UUID;

// Player activity for live and time-shifted playback. Holds the view and player state fields
// and the message handlers that drive seeking, the time-shift panel and the periodic position display.
public class LVPLPlayActivityNew extends AppCompatActivity
        implements OTVPlayer.OnPreparedListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener,
        OTVPlayer.OnCompletionListener, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener,
        OTVPlayer.OnVideoSizeChangedListener,  Handler.Callback
{

    @BindView(R.id.seek_bottom_panel)
    LinearLayout mSeekBottomPanel;
    @BindView(R.id.current_position_time)
    TextView mCurrentPositionTime;
    @BindView(R.id.watch_record_container)
    RelativeLayout mWatchRecordContainer;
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
    @BindView(R.id.time_seek_bottom_panel)
    LinearLayout timeSeekBottomPanel;

    private OTVPlayer mMediaPlayer;
    private String mVideoUrl = "";
    private String programId = "1";
    /**
     * Pending seek offset in milliseconds; it is read by the 1001 and 1005 handlers.
     */
    private int mTempPosition = 0;
    private String videoId;
    private String videoName;
    private String originalUrl = "";
    private boolean isHome = true;
    private CompositeDisposable timeShiftDisposable = new CompositeDisposable();

    private Context mContext;

    /*监听播放seek*/
    private boolean isFirstSeek = true;
    private boolean isLiveBackSeek = true;//回看后是否有退回直播的操作，true 表示有
    private int timeShiftPosition;
    private int timeShiftStartPosition;

    private long backSpTime;

    private Handler mHandlerHost = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Seek to mTempPosition (in ms). When the player is already running, it seeks now
                // and resumes on completion.
                case 1001:
                    if (mMediaPlayer != null)
                    {
                        if (mMediaPlayer.isPlaying())
                        {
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
                            // When not playing, no seek is issued here. The listener applies
                            // mTempPosition only when a later seek completes.
                            if (mMediaPlayer != null)
                            {
                                mMediaPlayer.setOnSeekCompleteListener(new OTVPlayer.OnSeekCompleteListener()
                                {
                                    @Override
                                    public void onSeekComplete(OTVPlayer otvPlayer)
                                    {
                                        mMediaPlayer.seekTo(mTempPosition);
                                        removeMessages(1003);
                                        sendEmptyMessageDelayed(1003, 1000);
                                    }
                                });
                            }

                        }
                    }
                    // Removing before sending makes repeated seeks push the 4 s panel timeout
                    // back, so the panel hides 4 s after the last one.
                    isFirstSeek = true;
                    removeMessages(1002);
                    sendEmptyMessageDelayed(1002, 4000);
                    break;
                case 1002:
                    switchPanel(0);
                    break;
                // A once-a-second position ticker. It keeps rescheduling itself as long as a
                // player exists, but only updates the text while playing and not paused.
                case 1003:
                    if (mMediaPlayer != null)
                    {
                        if (mMediaPlayer.isPlaying() && !isPause)
                        {
                            mCurrentPositionTime.setText(getPlayTime(mMediaPlayer.getCurrentPosition()));
                        }
                        // Removing first keeps at most one pending tick, even when seek callbacks
                        // also restart the ticker.
                        removeMessages(1003);
                        sendEmptyMessageDelayed(1003, 1000);
                    }
                    break;
                case 1004://隐藏收藏观看时间信息
                    mWatchRecordContainer.setVisibility(View.GONE);
                    break;
                // Time-shift seek. The player is reloaded with a live or time-shift URL that
                // depends on where timeShiftStartPosition + mTempPosition falls in the window.
                case 1005:
                    if (mMediaPlayer != null)
                    {
                        // After the reload seek, the player follows isPause, and the ticker
                        // resumes 1.5 s later instead of 1 s.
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

                        // Marks the seek as a return to live when the offset reaches two hours (2
                        // * 3600 * 1000 = 7,200,000 ms); a shorter offset leaves it false.
                        isLiveBackSeek = mTempPosition >= 2 * 3600 * 1000;
                        mSeekBottomPanel.setVisibility(View.GONE);
                        timeSeekBottomPanel.setVisibility(View.GONE);

                        // The offset mTempPosition is counted from timeShiftStartPosition. An
                        // offset that reaches timeShiftPosition goes back to live. For example,
                        // with start 0 and timeShiftPosition 7,200,000, an offset of 7,200,000
                        // lands here.
                        if (timeShiftStartPosition + mTempPosition >= timeShiftPosition)
                        {
                            // originalUrl stays the live address, so every time-shift URL is
                            // rebuilt from it and never from an earlier time-shift URL.
                            mVideoUrl = originalUrl;
                            // While paused, only mVideoUrl is updated and no address is requested;
                            // the seek-complete listener above keeps the player paused.
                            if (!isPause)
                            {
                                // Each request carries a fresh random UUID as its id.
                                loader.getRealUrl(UUID.randomUUID().toString(), mVideoUrl, "1", programId, new AsyncDataLoadListener<UrlBean>()
                                {
                                    @Override
                                    public void onDataLoaded(UrlBean urlBean)
                                    {
                                        // able == 0 allows playback: overlays are cleared, the
                                        // pending 3000 message is cancelled so getOpenId does not
                                        // run, and the decrypted header becomes the play URL.
                                        if (urlBean.data.able == 0)
                                        {
                                            rlLoginHalfLive.setVisibility(View.GONE);
                                            rlLoginHalfReview.setVisibility(View.GONE);
                                            rlInvitation.setVisibility(View.GONE);
                                            llGoLive.setVisibility(View.VISIBLE);
                                            llGoReview.setVisibility(View.VISIBLE);
                                            if (mHandler != null) {
                                                mHandler.removeMessages(3000);
                                            }
                                            mVideoUrl = RsaKit.decryptAES(urlBean.data.header, RsaKit.AesKey);

                                            playVideo(mVideoUrl, videoId, videoName);
                                        }
                                        else
                                        {
                                            // In the not-allowed case, the prompt follows
                                            // whichever of llRv or llRvReview is visible; if
                                            // neither is visible, nothing is shown.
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
                            // Once disposed, this composite disposes anything added later at once.
                            // The other two branches therefore put a fresh CompositeDisposable in
                            // place before adding to it.
                            timeShiftDisposable.dispose();
                            timeShiftDisposable.clear();
                            // Resets the offset so the next seek starts again from live.
                            mTempPosition = 0;//回到直播后将mTempPosition值进行恢复
                        }
                        else if (timeShiftStartPosition + mTempPosition <= timeShiftStartPosition)
                        {
                            // Swaps "/live/" for "/timeshift/" in the live address and adds a
                            // starttime of today's date plus the window start. If originalUrl has
                            // no "/live/", it is kept as is and only the query is added.
                            mVideoUrl = originalUrl.replace("/live/", "/timeshift/")
                                    + "?starttime=" + TimeUtils.getNowDate()
                                    + "T" + TimeUtils.formatTime(backSpTime + timeShiftStartPosition );
                            if (!isPause)
                            {
                                loader.getRealUrl(UUID.randomUUID().toString(), mVideoUrl, "1", programId, new AsyncDataLoadListener<UrlBean>()
                                {
                                    @Override
                                    public void onDataLoaded(UrlBean urlBean)
                                    {
                                        if (urlBean.data.able == 0)
                                        {
                                            rlLoginHalfLive.setVisibility(View.GONE);
                                            rlLoginHalfReview.setVisibility(View.GONE);
                                            rlInvitation.setVisibility(View.GONE);
                                            llGoLive.setVisibility(View.VISIBLE);
                                            llGoReview.setVisibility(View.VISIBLE);
                                            if (mHandler != null) {
                                                mHandler.removeMessages(3000);
                                            }
                                            mVideoUrl = RsaKit.decryptAES(urlBean.data.header, RsaKit.AesKey);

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
                            // Each time-shift seek replaces the running time-shift task with a new
                            // one, so only one is ever active.
                            timeShiftDisposable.clear();
                            timeShiftDisposable = new CompositeDisposable();
                            timeShiftDisposable.add(getTimeShiftDisposable());
                        }
                        else
                        {
                            // Within the window, the start time is backSpTime plus the offset.
                            // With an offset of 600,000, playback starts ten minutes after
                            // backSpTime.
                            mVideoUrl = originalUrl.replace("/live/", "/timeshift/") + "?starttime=" + TimeUtils.getNowDate() + "T" + TimeUtils.formatTime(backSpTime + mTempPosition );
                            if (!isPause)
                            {
                                loader.getRealUrl(UUID.randomUUID().toString(), mVideoUrl, "1", programId, new AsyncDataLoadListener<UrlBean>()
                                {
                                    @Override
                                    public void onDataLoaded(UrlBean urlBean)
                                    {
                                        if (urlBean.data.able == 0)
                                        {
                                            rlLoginHalfLive.setVisibility(View.GONE);
                                            rlLoginHalfReview.setVisibility(View.GONE);
                                            rlInvitation.setVisibility(View.GONE);
                                            llGoLive.setVisibility(View.VISIBLE);
                                            llGoReview.setVisibility(View.VISIBLE);

                                            if (mHandler != null) {
                                                mHandler.removeMessages(3000);
                                            }
                                            mVideoUrl = RsaKit.decryptAES(urlBean.data.header, RsaKit.AesKey);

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
                    // The panel is hidden 4 s after the last seek only when not paused; a paused
                    // seek leaves the panels as they were set above.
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
     * Checked by every handler branch; while true, the position text is frozen and time-shift
     * seeks do not request a URL.
     */
    private boolean isPause = false;
    private DataLoader2 loader;

    Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Message 3000 triggers getOpenId. It is removed whenever the URL check allows
            // playback.
            if (msg.what == 3000)
            {
                getOpenId();
            }
        }
    };
}
