package com.dralador.kdds.ui.activity.player;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.open.leanback.widget.VerticalGridView;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader2;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.MessageEvent;
import com.dralador.kdds.data.model.UrlBean;
import com.dralador.kdds.data.model.live.LiveBean;
import com.dralador.kdds.data.model.live.ReviewDateBean;
import com.dralador.kdds.data.model.live.ReviewItem;
import com.dralador.kdds.ui.adapter.ProductAdapter;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.BitmapUtil;
import com.dralador.kdds.util.LogUtil;
import com.dralador.kdds.util.NetSpeedTimer;
import com.dralador.kdds.util.RsaKit;
import com.dralador.kdds.util.TimeUtils;
import com.dralador.player.OTVPlayer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class LVPLPlayActivityNew extends AppCompatActivity implements OTVPlayer.OnPreparedListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener,
        OTVPlayer.OnCompletionListener, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnVideoSizeChangedListener, Handler.Callback {
    @BindView(R.id.review_recycler_date)
    VerticalGridView reviewRecyclerDate;
    @BindView(R.id.review_recyclerProgram)
    VerticalGridView reviewRecyclerProgram;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.llGoLive)
    LinearLayout llGoLive;
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;
    @BindView(R.id.recycler_date)
    VerticalGridView recyclerDate;
    @BindView(R.id.recyclerProgram)
    VerticalGridView recyclerProgram;
    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.video_view)
    SurfaceView mMediaSurfaceView;
    @BindView(R.id.seek_view)
    RelativeLayout mSeekView;
    @BindView(R.id.rl_invitation)
    RelativeLayout rlInvitation;
    @BindView(R.id.channel_name)
    TextView channelName;
    @BindView(R.id.seek_bottom_panel)
    LinearLayout mSeekBottomPanel;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.current_position_time)
    TextView mCurrentPositionTime;
    @BindView(R.id.duration_time)
    TextView mDurationTime;
    @BindView(R.id.rl_progress_loading)
    RelativeLayout rlProgressLoading;
    @BindView(R.id.vgProduct)
    RecyclerView vgProduct;
    @BindView(R.id.vgProductHalfLive)
    RecyclerView vgProductHalfLive;
    @BindView(R.id.vgProductHalfReview)
    RecyclerView vgProductHalfReview;
    @BindView(R.id.rlIncludeBuyProduct)
    RelativeLayout rlIncludeBuyProduct;
    @BindView(R.id.rlIncludeBuyProductHalfLive)
    RelativeLayout rlIncludeBuyProductHalfLive;
    @BindView(R.id.rlIncludeBuyProductHalfReview)
    RelativeLayout rlIncludeBuyProductHalfReview;
    @BindView(R.id.fullScreenWechatLogin)
    RelativeLayout rlfullScreenWechatLogin;
    @BindView(R.id.rlLoginHalfLive)
    RelativeLayout rlLoginHalfLive;
    @BindView(R.id.rlLoginHalfReview)
    RelativeLayout rlLoginHalfReview;
    @BindView(R.id.time_seek_bar)
    SeekBar timeSeekBar;
    @BindView(R.id.time_seek_bottom_panel)
    LinearLayout timeSeekBottomPanel;
    @BindView(R.id.tvSeekTime)
    TextView tvSeekTime;
    private OTVPlayer mMediaPlayer;
    private String mVideoUrl = "";
    private NetSpeedTimer mNetSpeedTimer;
    private DataLoader2 loader;
    private Context mContext;
    private String videoId;
    private String videoName;
    private ProductAdapter productAdapter;
    private CompositeDisposable tipsDisposable = new CompositeDisposable();
    private CompositeDisposable programDisposable;
    private CompositeDisposable jumpDisposable = new CompositeDisposable();
    private CompositeDisposable orderDisposable = new CompositeDisposable();
    private CompositeDisposable stayDisposable = new CompositeDisposable();
    private CompositeDisposable timeShiftDisposable = new CompositeDisposable();
    private CompositeDisposable tvShowDisposable = new CompositeDisposable();
    private Map<String, List<ReviewItem.ObjBean>> reviewMap;
    private List<ReviewDateBean> reviewDateBeanList = new ArrayList<>();
    private String programId = "1";
    private long backSpTime;
    private int timeShiftPosition;
    private int timeShiftStartPosition;
    private int mTempPosition = 0;
    //时间回看seek到头的标志
    private boolean isLiveBackSeek = true;
    private List<LiveBean.phychannelList> dateList = new ArrayList<>();
    private String originalUrl = "";
    private SurfaceHolder mHolder;
    private boolean isPause = false;
    private boolean isFirst = true;
    private boolean isHome = true;
    private String lastPlayingId = "";
    private long startTime = 0;
    public Timer timer;

    /**
     * Message 3000 triggers getOpenId. Every place that grants playback or leaves the screen
     * removes it first.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3000:
                    getOpenId();
                    break;
            }
        }
    };

    /**
     * 初始化 View
     */
    private void initView() {
        int dimension;
        int dimension1;
        dimension = getResources().getDimensionPixelOffset(R.dimen.x73);
        dimension1 = getResources().getDimensionPixelOffset(R.dimen.y73);
        BitmapDrawable thumbDrawable = BitmapUtil.getSeekThumbDrawable(this, R.drawable.progress_button, dimension, dimension1);
        mSeekBar.setThumb(thumbDrawable);

        productAdapter = new ProductAdapter(R.layout.item_product);
        vgProduct.setLayoutManager(new LinearLayoutManager(mContext));
        vgProduct.setAdapter(productAdapter);
        vgProductHalfLive.setLayoutManager(new LinearLayoutManager(mContext));
        // One adapter backs all three product lists, so a change to its data shows in every one of
        // them.
        vgProductHalfLive.setAdapter(productAdapter);
        vgProductHalfReview.setLayoutManager(new LinearLayoutManager(mContext));
        vgProductHalfReview.setAdapter(productAdapter);
    }

    /**
     * 时移的定时器
     */
    private Disposable getTimeShiftDisposable() {
        // Ticks every second, with the handling done on the main thread because it touches views.
        return Observable.interval(1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long s) {
                        if (null != mMediaPlayer && !isPause && mMediaPlayer.isPlaying()) {
                            // Advances one second per tick, but only while the player exists, is
                            // playing and is not paused. A stalled or paused stream therefore does
                            // not move the shifted position.
                            mTempPosition = mTempPosition + 1000;
                            if (timeSeekBottomPanel.getVisibility() == View.VISIBLE) {
                                timeSeekBar.setProgress(mTempPosition);
                                // The label shows the absolute time, backSpTime plus the elapsed
                                // offset. The bar itself holds only the offset.
                                tvSeekTime.setText(TimeUtils.formatSpTime(mTempPosition + backSpTime));
                            }
                            // Becomes true once the elapsed time-shift position reaches two hours
                            // (2 × 60 × 60 × 1000 = 7,200,000 ms) and stays false below that. It
                            // is also forced back to true when playback returns to live.
                            isLiveBackSeek = mTempPosition >= 2 * 60 * 60 * 1000;
                            //如果seekbar到达时移的最大值
                            if ((timeShiftStartPosition + mTempPosition) >= timeShiftPosition) {
                                mVideoUrl = originalUrl;
                                mSeekBottomPanel.setVisibility(View.VISIBLE);
                                timeSeekBottomPanel.setVisibility(View.GONE);
                                //重新获取href
                                loader.getRealUrl(UUID.randomUUID().toString(), originalUrl, "1", programId, new AsyncDataLoadListener<UrlBean>() {
                                    @Override
                                    public void onDataLoaded(UrlBean data) {
                                        // An able value of 0 lets playback start. Any other value
                                        // leaves the player as it is and shows either the login
                                        // panel or the product panel, depending on login state.
                                        if (data.data.able == 0) {
                                            rlLoginHalfLive.setVisibility(View.GONE);
                                            rlLoginHalfReview.setVisibility(View.GONE);
                                            rlInvitation.setVisibility(View.GONE);
                                            rlIncludeBuyProduct.setVisibility(View.GONE);
                                            rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                                            rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                                            llGoLive.setVisibility(View.VISIBLE);
                                            llGoReview.setVisibility(View.VISIBLE);
                                            // Drops any pending 3000 message so that getOpenId is
                                            // not run after playback has been granted.
                                            if (mHandler != null) {
                                                mHandler.removeMessages(3000);
                                            }
                                            mVideoUrl = RsaKit.decryptAES(data.data.header, RsaKit.AesKey);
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
                                // Ends this one-second ticker once live playback has been
                                // requested.
                                timeShiftDisposable.dispose();
                                timeShiftDisposable.clear();
                                isLiveBackSeek = true;
                            }
                        } else {
                            // Paused or not-playing ticks only redraw the label from the unchanged
                            // position.
                            tvSeekTime.setText(TimeUtils.formatSpTime(mTempPosition + backSpTime));
                        }
                    }
                });
    }

    private Disposable getProgramDisposable() {
        // The first check runs 12 seconds after start, then every 5 seconds. Once no invitation,
        // login or purchase overlay is showing, the channel lists are unfocused and hidden, and
        // the check disposes itself.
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

    private void clearCheck() {
        for (int i = 0; i < dateList.size(); i++) {
            dateList.get(i).isCheck = false;
            for (int j = 0; j < dateList.get(i).phychannel.size(); j++) {
                dateList.get(i).phychannel.get(j).isCheck = false;
            }
        }
        if (reviewDateBeanList != null) {
            for (int i = 0; i < reviewDateBeanList.size(); i++) {
                // Every date name in reviewDateBeanList must have an entry in reviewMap. A missing
                // key makes get return null, and the inner loop throws.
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
        // On the first play there is no previous id, so timing simply starts. When the id changes,
        // the seconds watched on the previous id are reported before the new one is tracked.
        if (lastPlayingId.equals("")) {
            lastPlayingId = playingId;
            startTime = System.currentTimeMillis();
        } else {
            if (!playingId.equals(lastPlayingId)) {
                long endTime = System.currentTimeMillis();
                // Whole seconds, truncated: 90,500 ms reports as 90.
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
            timer.cancel();
        }
        // The report timer first fires after 100 ms, then every 300,000 ms (5 minutes). Each run
        // reports the time since the last report and restarts the count. It runs on the Timer's
        // own thread, not the main thread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                long endTime = System.currentTimeMillis();
                // Integer division means at least 2 full seconds must pass. For example, 1,999 ms
                // gives 1, which is not reported.
                if ((endTime - startTime) / 1000 > 1) {
                    fireUserEvent(endTime, lastPlayingId, (endTime - startTime) / 1000);
                    startTime = endTime;
                }
            }
        }, 100, 1000 * 60 * 5);
        //打印点播链接
        LogUtil.e(url + "");
        isPause = false;
        mHolder = mMediaSurfaceView.getHolder();
        mHolder.addCallback(this);
        try {
            if (mMediaPlayer == null) {
                mMediaPlayer = new OTVPlayer();
            } else {
                // An existing player is reset and reused, so its listeners and display are set
                // again below.
                mMediaPlayer.reset();
            }
            // A null URL is passed on as an empty string.
            mMediaPlayer.setDataSource(url == null ? "" : url);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnInfoListener(this);
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.setOnPreparedListener(this);
            // The display is set here and again in surfaceCreated, because the surface may not
            // exist yet when playback starts.
            mMediaPlayer.setDisplay(mMediaSurfaceView.getHolder());
            mMediaPlayer.prepareAsync();
            // The bar and both time labels are zeroed until the new source is prepared and
            // refreshSeekBar sets the real duration.
            mSeekBar.setMax(0);
            mSeekBar.setProgress(0);
            mCurrentPositionTime.setText("00:00:00");
            mDurationTime.setText("00:00:00");
            this.channelName.setText(channelName);
            rlProgressLoading.setVisibility(View.VISIBLE);
            mSeekView.setVisibility(View.GONE);
            isFirst = false;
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
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    /**
     * 刷新进度
     */
    private void refreshSeekBar(int position) {
        if (null != mMediaPlayer) {
            mSeekBar.setProgress(position);
            // The duration is in milliseconds and narrowed to int, matching the millisecond
            // positions passed in.
            mSeekBar.setMax((int) mMediaPlayer.getDuration());
            mCurrentPositionTime.setText(getPlayTime(position));
            mDurationTime.setText(getPlayTime((int) mMediaPlayer.getDuration()));
        }
    }

    private String getPlayTime(int time) {
        String TimeShow;
        Date date = new Date(time);
        // Formatting in GMT makes the value read as elapsed time rather than local clock time. For
        // example, 3,723,000 ms shows as 01:02:03. Values of 24 hours or more wrap around to 00.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        TimeShow = formatter.format(date);
        return TimeShow;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().post(new MessageEvent(1));
        // Pending 3000 messages are cancelled so that getOpenId cannot run on a destroyed screen.
        mHandler.removeMessages(3000);
        super.onDestroy();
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
        // A startTime of 0 means nothing has been timed, so no report is sent.
        if (startTime != 0) {
            fireUserEvent(endTime, videoId, (endTime - startTime) / 1000);
        }
        // Tracking state is reset and the report timer cancelled, so no further reports fire after
        // destruction.
        startTime = 0;
        lastPlayingId = "";
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
