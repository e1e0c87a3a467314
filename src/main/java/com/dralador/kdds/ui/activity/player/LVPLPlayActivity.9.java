package com.dralador.kdds.ui.activity.player;

import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.open.leanback.widget.VerticalGridView;
import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.bean.LiveBeanNew;
import com.dralador.kdds.data.bean.VipInfoBean;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.live.ReviewDateBean;
import com.dralador.kdds.data.model.live.ReviewItem;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.ApkUtil;
import com.dralador.kdds.util.ChannelIdKeeper;
import com.dralador.kdds.util.DecodingKeeper;
import com.dralador.kdds.util.LogUtil;
import com.dralador.kdds.util.MediaPlayerFactory3;
import com.dralador.kdds.util.ModeKeeper;
import com.dralador.kdds.util.SettingKeeper;
import com.dralador.kdds.util.TimeUtils;
import com.dralador.kdds.util.ToastUtils;
import com.dralador.player.OTVPlayer;
import com.dralador.tracker.OTVMediaPlayer3;
import com.dralador.tracker.entity.VideoInfo;
import com.umeng.analytics.AnalyticsConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Plays live and review channels on a SurfaceView and drives the side panels, time-shift bar and
 * watch-time reports from player callbacks.
 */
public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener
{

    private Context mContext;
    private OTVMediaPlayer3 mMediaPlayer;
    private DataLoader loader;
    private CompositeDisposable programDisposable;
    public Map<String, List<LiveBeanNew.Program>> schedule;
    @BindView(R.id.llLiveOne)
    LinearLayout llLiveOne;
    @BindView(R.id.rl_add_program)
    LinearLayout mAddProgramRelative;
    //节目布局
    @BindView(R.id.review_recyclerProgram)
    VerticalGridView reviewRecyclerProgram;
    @BindView(R.id.rl_progress_loading)
    RelativeLayout rlProgressLoading;
    private SurfaceHolder mHolder;
    @BindView(R.id.video_view)
    SurfaceView mMediaSurfaceView;
    @BindView(R.id.seek_view)
    RelativeLayout mSeekView;
    //下面时移的布局
    @BindView(R.id.time_seek_bottom_panel)
    RelativeLayout timeSeekBottomPanel;

    //下方进度条显示控制
    @BindView(R.id.time_seek_bar)
    SeekBar timeSeekBar;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.channel_name)
    TextView channelName;

    private boolean isThree;

    @BindView(R.id.rlUser)
    RelativeLayout rlUser;
    @BindView(R.id.rl_activity)
    RelativeLayout mActivityRelative;
    @BindView(R.id.rlLoginHalfLive)
    RelativeLayout rlLoginHalfLive;
    @BindView(R.id.rlIncludeBuyProductHalfLive)
    RelativeLayout rlIncludeBuyProductHalfLive;

    @BindView(R.id.tvSeekTime)
    TextView tvSeekTime;
    // 计算播放使用时长
    private long startTimePlay;
    private long duration;
    private String videoName = "";

    @BindView(R.id.current_position_time)
    TextView mCurrentPositionTime;
    @BindView(R.id.duration_time)
    TextView mDurationTime;

    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.tvSeekTime2)
    TextView tvSeekTime2;

    private long backSpTime = 0;

    private boolean isPause = false;
    private Map<String, List<ReviewItem.ObjBean>> reviewMap;
    @BindView(R.id.review_recycler_date)
    VerticalGridView reviewRecyclerDate;
    private List<LiveBeanNew.Data> dateList = new ArrayList<>();

    @BindView(R.id.rlLoginHalfReview)
    RelativeLayout rlLoginHalfReview;
    @BindView(R.id.rlIncludeBuyProductHalfReview)
    RelativeLayout rlIncludeBuyProductHalfReview;
    public Timer timer;

    @BindView(R.id.rlUserLogin)
    RelativeLayout rlUserLogin;
    @BindView(R.id.llSetting)
    LinearLayout llSetting;
    @BindView(R.id.rlContact)
    RelativeLayout rlContact;
    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.llGoLive)
    LinearLayout llGoLive;

    @BindView(R.id.fullScreenWechatLogin)
    RelativeLayout rlfullScreenWechatLogin;

    @BindView(R.id.rlIncludeVipBuyProduct)
    RelativeLayout rlIncludeVipBuyProduct;

    @BindView(R.id.rlIncludeVipExchangeProduct)
    RelativeLayout rlIncludeVipExchangeProduct;
    /**
     * Time-shift offset in milliseconds, added to backSpTime for the shown time.
     */
    private int mTempPosition = 0;

    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;

    @BindView(R.id.llTwoGoReview)
    LinearLayout llTwoGoReview;
    private List<ReviewDateBean> reviewDateBeanList = new ArrayList<>();

    private String trueState = "live";
    private boolean isPlaying = false;
    private int doReset = 0;


    // 每秒推进时移进度并刷新时移时间显示
    private Disposable getTimeShiftDisposable() {
        // First tick after 12 s, then one per second; each tick adds 1000 ms to the offset while
        // playing.
        return Observable.interval(12, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                LogUtil.w("------------------zzzzzzzzz");
                // While paused, stopped or without a player, the shown time is refreshed but the
                // offset does not advance.
                if (mMediaPlayer == null || isPause || !mMediaPlayer.isPlaying()) {
                    tvSeekTime.setText(TimeUtils.formatSpTime(mTempPosition + backSpTime));
                    tvSeekTime2.setText(TimeUtils.formatSpTime(mTempPosition + backSpTime));
                } else {
                    // The offset stops growing once it passes 7,200,000 ms; the last step can take
                    // it to 7,201,000 ms.
                    if (mTempPosition <= 7200000) {
                        mTempPosition += 1000;
                        if (timeSeekBottomPanel.getVisibility() == View.VISIBLE) {
                            timeSeekBar.setProgress(mTempPosition);
                            tvSeekTime.setText(TimeUtils.formatSpTime(mTempPosition + backSpTime));
                            tvSeekTime2.setText(TimeUtils.formatSpTime(mTempPosition + backSpTime));
                        }
                    }

                }
            }
        });
    }

    // 没有弹窗显示时，定时收起节目列表等面板
    private Disposable getProgramDisposable() {
        // First tick after 12 s, then every 5 s.
        return Observable.interval(12, 5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // Panels collapse only when no login, purchase, VIP, user-login, add-program or
                // activity overlay is showing; the half-screen login and purchase panels must be
                // GONE, so INVISIBLE ones also block it.
                if (rlIncludeBuyProductHalfLive.getVisibility() == View.GONE && rlIncludeBuyProductHalfReview.getVisibility() == View.GONE
                        && rlLoginHalfLive.getVisibility() == View.GONE && rlLoginHalfReview.getVisibility() == View.GONE &&
                        rlIncludeVipBuyProduct.getVisibility() != View.VISIBLE && rlIncludeVipExchangeProduct.getVisibility() != View.VISIBLE
                        && rlUserLogin.getVisibility() != View.VISIBLE && mAddProgramRelative.getVisibility() != View.VISIBLE && mActivityRelative.getVisibility() != View.VISIBLE) {
                    disposeComposite(programDisposable);
                    reviewRecyclerDate.clearFocus();
                    reviewRecyclerProgram.clearFocus();
                    // The live column slides back only in three-column mode while the list and
                    // live column are both showing, and this must happen before llRv is hidden.
                    if (llRv.getVisibility() == View.VISIBLE && isThree) {
                        if (llLiveOne.getVisibility() == View.VISIBLE) {
                            moveLeft(500);
                        }
                    }
                    llRv.setVisibility(View.GONE);
                    llRvReview.setVisibility(View.GONE);
                    rlContact.setVisibility(View.GONE);
                    llSetting.setVisibility(View.GONE);
                    mAddProgramRelative.setVisibility(View.GONE);
                    rlUser.setVisibility(View.GONE);
                    rlIncludeVipBuyProduct.setVisibility(View.GONE);
                    sendTrack(1);
                    rlIncludeVipExchangeProduct.setVisibility(View.GONE);
                    sendTrack(2);
                    mActivityRelative.setVisibility(View.GONE);
                    sendTrack(0);
                    resetIconIcon(1);
                }
            }
        });
    }


    private void clearCheck() {
        for (int i = 0; i < dateList.size(); i++) {
            dateList.get(i).isCheck = false;
            dateList.get(i).isFocuseCheck = false;
            for (int j = 0; j < dateList.get(i).contents.size(); j++) {
                dateList.get(i).contents.get(j).isCheck = false;
                dateList.get(i).contents.get(j).focusCheck = false;
                // Only category types 2 and 4 carry a third level of contents, and that level may
                // be null.
                if (dateList.get(i).caterender_type == 2 || dateList.get(i).caterender_type == 4) {
                    if (dateList.get(i).contents.get(j).contents != null) {
                        for (int k = 0; k < dateList.get(i).contents.get(j).contents.size(); k++) {
                            dateList.get(i).contents.get(j).contents.get(k).isCheck = false;
                            dateList.get(i).contents.get(j).contents.get(k).focusCheck = false;
                        }
                    }
                }
            }
        }
        if (reviewMap != null && reviewMap.size() > 0) {
            if (reviewDateBeanList != null) {
                for (int i = 0; i < reviewDateBeanList.size(); i++) {
                    // Every name in reviewDateBeanList is expected to be a key of reviewMap, since
                    // the list from get() is used without a null check.
                    for (int j = 0; j < reviewMap.get(reviewDateBeanList.get(i).name).size(); j++) {
                        reviewMap.get(reviewDateBeanList.get(i).name).get(j).isCheck = false;
                    }
                }
            }
        }
    }

    //播放视频
    private void playVideo(String url, String playId, String programName) {
        Log.e("bbbbbb_开始重设播放器", "" + System.currentTimeMillis());
        // Software decoding must be forced before playVideoSub, which reads isUseSoftware() to
        // report decoder 2 (software) or 1; it is only ever switched on here.
        if (DecodingKeeper.getDecoding() == 1) {
            OTVPlayer.forceUseSoftware(true);
        }
        iaPlayingVideo = true;
        // lastPlayingId starts as "", so the first play only records the id and start time.
        if (lastPlayingId == null || lastPlayingId.isEmpty()) {
            lastPlayingId = playId;
            startTime = System.currentTimeMillis();
        } else {
            // The span for the old id is reported before lastPlayingId and startTime move to the
            // new one, so watch time is never credited to the wrong program.
            if (!playId.equals(lastPlayingId)) {
                long now = System.currentTimeMillis();
                long timeSpan = (now - startTime) / 1000;
                fireUserEvent(now, lastPlayingId, timeSpan);
                lastPlayingId = playId;
                startTime = now;
                // Cancelling drops the old periodic report so it cannot fire with the new id and a
                // reset start time.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        }
        if (timer == null) {
            timer = new Timer();
        }
        // 每5分钟上报一次观看时长
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                long timeSpan = (now - startTime) / 1000;
                if (timeSpan > 1) {
                    fireUserEvent(now, lastPlayingId, timeSpan);
                    startTime = now;
                }
            }
        }, 100, 1000 * 60 * 5);

        LogUtil.e("" + url);
        isPause = false;
        mHolder = mMediaSurfaceView.getHolder();
        mHolder.addCallback(this);

        playVideoSub(url, playId, programName);
    }

    private boolean iaPlayingVideo = true;

    private void resetTracker(String url, String title, String name, int isFree) {
        Log.e("bbbbbb_开始重设大数据探针", "" + System.currentTimeMillis());
        // A null url is reported as "".
        if (null == url) {
            url = "";
        }
        VideoInfo videoInfo = null;
        try {
            // Any failure building or resetting tracker info is ignored so playback continues.
            videoInfo = MediaPlayerFactory3.getVideoInfo(title, name, name, url, getPlayState(trueState), OTVPlayer.isUseSoftware() ? 2 : 1, isFree,
                    10, ModeKeeper.getMode().equals("1") ? 1 : 0, SettingKeeper.getSequence().equals("desc") ? 1 : 0, ChannelIdKeeper.getShortChannelId(),
                    AnalyticsConfig.getChannel(App.getInstance()) == null ? "YUN_DIAN_SHI" : AnalyticsConfig.getChannel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()), ApkUtil.getAPPVersionName(App.getInstance()));
            if (mMediaPlayer != null) {
                // The tracker tag is "lvpl" for live playback and "vopl" for any other state.
                mMediaPlayer.resetVideoTracker(this, trueState.equals("live") ? "lvpl" : "vopl", videoInfo);
            }
        } catch (Exception e) {
        }
        Log.e("bbbbbb_大数据探针设置完毕", "" + System.currentTimeMillis());
    }

    private void playVideoSub(final String url, final String title, final String name) {
        try {
            VideoInfo videoInfo;
            videoInfo = MediaPlayerFactory3.getVideoInfo(title, name, name, url == null ? "" : url, getPlayState(trueState), OTVPlayer.isUseSoftware() ? 2 : 1, Integer.parseInt(AcKeeper.getIsFree(App.getInstance())), 10, ModeKeeper.getMode().equals("1") ? 1 : 0, SettingKeeper.getSequence().equals("desc") ? 1 : 0, ChannelIdKeeper.getShortChannelId(),
                    AnalyticsConfig.getChannel(App.getInstance()) == null ? "YUN_DIAN_SHI" : AnalyticsConfig.getChannel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()), ApkUtil.getAPPVersionName(App.getInstance()));
            // The first play builds the player with its tracker; later plays reset the existing
            // player instead.
            if (mMediaPlayer == null) {
                mMediaPlayer = MediaPlayerFactory3.getInstance(getApplicationContext(), MediaPlayerFactory3.getTrackerInfo(getApplicationContext(), videoInfo, trueState.equals("live") ? "lvpl" : "vopl"));
            } else {
                // When logged in, the tracker is reset only after the VIP lookup returns, so it
                // can finish after prepareAsync has started; isFree comes from the response when
                // all its fields are present, otherwise from the cached value.
                if (AcKeeper.isLogin(mContext)) {
                    loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                        @Override
                        public void onDataLoaded(VipInfoBean data, String desc) {
                            if (data != null && data.data != null && data.data.isVip != null && data.data.isFree != null) {
                                AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()),
                                        AcKeeper.getHeadImg(App.getInstance()), AcKeeper.getTel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()), data.data.isVip, data.data.isFree);
                                resetTracker(url, title, name, Integer.parseInt(data.data.isFree));
                            }else {
                                resetTracker(url, title, name, Integer.parseInt(AcKeeper.getIsFree(App.getInstance())));
                            }
                        }
                    });
                } else {
                    // Logged-out playback always reports isFree as 0.
                    resetTracker(url, title, name, 0);
                }
                mMediaPlayer.reset();
            }
            Log.e("bbbbbb_播放器reset完毕", "" + System.currentTimeMillis());
            // The prepare event is opened before prepareAsync so preparation time is measured from
            // here.
            mEventId = mMediaPlayer.beginEvent("prepare");
            mMediaPlayer.startSend();
            duration = 0;
            isPlaying = false;
            startTimePlay = System.currentTimeMillis();
            // The loading overlay stays hidden while the channel number is shown, so the two do
            // not overlap.
            if (tvNumber.getVisibility() != View.VISIBLE) {
                rlProgressLoading.setVisibility(View.VISIBLE);
            }
            mMediaPlayer.setDataSource(url == null ? "" : url, 0);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnInfoListener(this);
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.setOnPreparedListener(this);
            // Hiding then showing the surface makes it be recreated, and surfaceCreated then hands
            // the new holder to the player; the flag is cleared so this happens once per request.
            if (doReset == 1) {
                mMediaSurfaceView.setVisibility(View.GONE);
                mMediaSurfaceView.setVisibility(View.VISIBLE);
                doReset = 0;

            }
            mMediaPlayer.setDisplay(mMediaSurfaceView.getHolder());
            mMediaPlayer.prepareAsync();
            // Progress and time labels restart at zero for every new source.
            mSeekBar.setMax(0);
            mSeekBar.setProgress(0);
            mCurrentPositionTime.setText("00:00:00");
            tvSeekTime2.setText("00:00:00");
            mDurationTime.setText("00:00:00");
            channelName.setText(name);
            mSeekView.setVisibility(View.GONE);
            isFirst = false;
            rlfullScreenWechatLogin.setVisibility(View.GONE);
            rlLoginHalfLive.setVisibility(View.GONE);
            rlLoginHalfReview.setVisibility(View.GONE);
            llGoLive.setVisibility(View.VISIBLE);
            llGoReview.setVisibility(View.VISIBLE);
            llTwoGoReview.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isFirst = true;
    private int mEventId = 0;

    private String lastPlayingId = "";
    private long startTime = 0;

    @Override
    public boolean onInfo(OTVPlayer mp, int what, int extra) {
        switch (what) {
            // 701 shows the loading overlay; the switch-source hint is skipped for the first such
            // event and while the seek bar is being dragged.
            case 701:
                channelName.setText(videoName == null ? "" : videoName);
                if (tvNumber.getVisibility() != View.VISIBLE) {
                    rlProgressLoading.setVisibility(View.VISIBLE);
                }
                if (false == isPlayFirst) {
                    if (!isSeekDrag) {
                        ToastUtils.shortShow("如频道卡顿，按菜单键可换源");
                    }
                } else {
                    isPlayFirst = false;
                }

                break;
            // 702 and 3 both hide the loading overlay.
            case 702:
                if (mp != null) {
                    Log.e("OTVPlayeronInfo", "onInfo: " + mp.isPlaying());
                }
                rlProgressLoading.setVisibility(View.GONE);
                break;
            case 3:
                rlProgressLoading.setVisibility(View.GONE);
                break;

            default:
                break;
        }
        // Returning false leaves the event to any other handling.
        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The player can be null if the surface appears before the first play; it is attached
        // later in playVideoSub.
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }


}
