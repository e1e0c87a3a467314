package com.dralador.kdds.ui.activity.player;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.bean.LiveBeanNew;
import com.dralador.kdds.data.bean.VipInfoBean;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.MessageEvent;
import com.dralador.kdds.data.model.ProgramAuthenticationBigBean;
import com.dralador.kdds.data.model.live.ReviewDateBean;
import com.dralador.kdds.data.model.live.ReviewItem;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.NdkTest;
import com.dralador.kdds.util.TimeUtils;
import com.dralador.kdds.util.ToastUtils;
import com.dralador.kdds.view.WheelView;
import com.dralador.player.OTVPlayer;
import com.dralador.tracker.OTVMediaPlayer3;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Full-screen player screen that switches between live, on-demand ("dianbo") and review playback.
 * trueState holds the current mode, and the player, surface and network events all call back into
 * this class.
 */
public class LVPLPlayActivity extends AppCompatActivity
        implements Handler.Callback, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener,
        SurfaceHolder.Callback, OTVPlayer.OnErrorListener, OTVPlayer.OnBufferingUpdateListener,
        OTVPlayer.OnCompletionListener, OTVPlayer.OnInfoListener {
    private CompositeDisposable buyProductExpireDisposable;
    @BindView(R.id.etExchangeHalfLive)
    EditText etExchangeHalfLive;
    @BindView(R.id.etExchangeHalfReview)
    EditText etExchangeHalfReview;
    @BindView(R.id.intenert_speed)
    TextView intenertSpeed;
    @BindView(R.id.llGoLive)
    LinearLayout llGoLive;
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;
    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.llTwoGoReview)
    LinearLayout llTwoGoReview;
    private DataLoader loader;
    private CompositeDisposable loginExpireDisposable;
    private Context mContext;
    private OTVMediaPlayer3 mMediaPlayer;
    @BindView(R.id.video_view)
    SurfaceView mMediaSurfaceView;
    private Map<String, List<ReviewItem.ObjBean>> reviewMap;
    @BindView(R.id.rlIncludeBuyProductHalfLive)
    RelativeLayout rlIncludeBuyProductHalfLive;
    @BindView(R.id.rlIncludeBuyProductHalfReview)
    RelativeLayout rlIncludeBuyProductHalfReview;
    @BindView(R.id.rlLoginHalfLive)
    RelativeLayout rlLoginHalfLive;
    @BindView(R.id.rlLoginHalfReview)
    RelativeLayout rlLoginHalfReview;
    // 信号源设置
    @BindView(R.id.signalRv)
    WheelView signalRv;
    private TimeCount timeCount;
    public Timer timer;
    @BindView(R.id.tvExchangeHalfLive)
    TextView tvExchangeHalfLive;
    @BindView(R.id.tvExchangeHalfReview)
    TextView tvExchangeHalfReview;
    private ProgramAuthenticationBigBean urlBean;
    // 网络断开时记录的播放位置
    long defaultLongValue = 1;
    //点播回看两个url
    private String mVideoUrl = "";
    private String mVideoUrl2 = "";
    private CompositeDisposable orderDisposable = new CompositeDisposable();
    private int oneIndex = 1;
    private int reviewTrueIndex = 0;
    private String trueState = "live";
    private boolean isShiYi = false;
    private List<ReviewDateBean> reviewDateBeanList = new ArrayList<>();
    private List<ReviewItem.ObjBean> reviewProgramList = new ArrayList<>();
    private String programId = "1";
    private int reviewProgramIndex = 0;
    private int mTempPosition = 0;
    private boolean isLiveBackSeek = true;
    private String originalUrl = "";
    private String originalUrl2 = "";
    private String videoId = "";
    private String channelType = "Live";
    private String videoName = "";
    private boolean isPause = false;
    private long backSpTime = 0;
    private int programIndex = 1;
    private boolean isHome = true;
    private List<LiveBeanNew.Contents> phychannelList = new ArrayList<>();
    private int mEventId = 0;
    private boolean isPlayFirst = true;
    private int isSign = 0;
    private String shortSource = "push-button";//默认短链是按键短链
    //信号源 数据集合
    private List<String> signalList = new ArrayList<>();
    private int doReset = 0;
    private long trackSeekTimeShiftStartTime = 0;
    private long trackReviewStartTime = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Network lost: pause playback and mark isPause. Only non-live playback saves its
        // position, so a live stream never resumes from a stale offset.
        if (event.type == 5) { //网络断开时记录时间点
            isPause = true;
            mMediaPlayer.pause();
            if (!trueState.equals("live")) {
                defaultLongValue = mMediaPlayer.getCurrentPosition();
            }
            ToastUtils.shortShow("网络连接失败，请检查网络");
        } else if (event.type == 6) {
            // Network back for on-demand or review: reload mVideoUrl and let onPrepared seek back
            // to defaultLongValue.
            if (!trueState.equals("live")) { //点播回看断开的时候,如果没有播完，就接着断开时间点接着播
                try {
                    mMediaPlayer.setDataSource(mVideoUrl, 0);
                    // 设置播放器监听事件
                    mMediaPlayer.setOnCompletionListener(this);
                    mMediaPlayer.setOnErrorListener(this);
                    mMediaPlayer.setOnInfoListener(this);
                    mMediaPlayer.setLooping(false);
                    mMediaPlayer.setScreenOnWhilePlaying(true);
                    mMediaPlayer.setOnPreparedListener(new OTVPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(OTVPlayer player) {
                            player.start();
                            // Seeks only after start(), back to the position saved when the
                            // network dropped. The saved long is narrowed to int for seekTo.
                            player.seekTo((int) defaultLongValue);
                            // Each start time is recorded only once, while it is still zero.
                            // Non-review playback sends track event 5 on every prepare.
                            if (trueState.equals("review") && trackReviewStartTime == 0) {
                                trackReviewStartTime = System.currentTimeMillis();
                            }
                            if (!trueState.equals("review")) {
                                sendTrack(5);
                            }
                            if (isShiYi && trackSeekTimeShiftStartTime == 0) {
                                trackSeekTimeShiftStartTime = System.currentTimeMillis();
                            }
                        }
                    });
                    // The visibility toggle runs once per reset request and clears the flag so
                    // later reloads skip it.
                    if (doReset == 1) {
                        mMediaSurfaceView.setVisibility(View.GONE);
                        mMediaSurfaceView.setVisibility(View.VISIBLE);
                        doReset = 0;
                    }
                    mMediaPlayer.setDisplay(mMediaSurfaceView.getHolder());
                    mMediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // Live re-authenticates only when it is neither seeking back nor paused. Otherwise
                // it just switches the panel, which needs a player.
                if (!isLiveBackSeek && !isPause) {
                    String type = null;
                    // Live and on-demand authenticate with the channel's own type. Review uses
                    // "Review", and any other state falls back to "Live".
                    if (trueState.equals("live") || trueState.equals("dianbo")) {
                        type = channelType;
                    } else if (trueState.equals("review")) {
                        type = "Review";
                    } else {
                        type = "Live";
                    }

                    // An empty open id is sent as "0".
                    loader.programAuthenticationBig(programId, AcKeeper.getOpenId(LVPLPlayActivity.this).isEmpty() ? "0" : AcKeeper.getOpenId(LVPLPlayActivity.this), type, "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                        @Override
                        public void onDataLoaded(ProgramAuthenticationBigBean s, String errMsg) {
                            // A response without data shows a toast and leaves the current
                            // playback untouched.
                            if (s.data != null) {
                                // Code 0 clears every login and purchase panel, countdown and
                                // pending subscription before playing. Any other code leads to the
                                // login or product branch.
                                if (s.data.code == 0) {
                                    rlLoginHalfLive.setVisibility(View.GONE);
                                    rlLoginHalfReview.setVisibility(View.GONE);
                                    rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                                    if (timeCount != null) {
                                        timeCount.cancel();
                                    }
                                    disposeComposite1(orderDisposable);
                                    disposeComposite1(buyProductExpireDisposable);

                                    //直播半屏状态
                                    etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                    etExchangeHalfLive.setVisibility(View.VISIBLE);
                                    etExchangeHalfLive.getText().clear();
                                    tvExchangeHalfLive.setVisibility(View.GONE);

                                    //回看半屏状态
                                    rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                                    etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                    etExchangeHalfReview.setVisibility(View.VISIBLE);
                                    etExchangeHalfReview.getText().clear();
                                    tvExchangeHalfReview.setVisibility(View.GONE);
                                    llGoLive.setVisibility(View.VISIBLE);
                                    llGoReview.setVisibility(View.VISIBLE);
                                    llTwoGoReview.setVisibility(View.VISIBLE);
                                    // Drops every pending 3000–3004 message so nothing queued
                                    // before authorization fires afterwards.
                                    if (messageHandler != null) {
                                        messageHandler.removeMessages(3000);
                                        messageHandler.removeMessages(3001);
                                        messageHandler.removeMessages(3002);
                                        messageHandler.removeMessages(3003);
                                        messageHandler.removeMessages(3004);
                                    }
                                    disposeComposite1(loginExpireDisposable);

                                    // An empty url keeps the previous mVideoUrl, but originalUrl
                                    // is still copied from it.
                                    if (s.data.url != null && !s.data.url.isEmpty()) {
                                        mVideoUrl = NdkTest.decrypt(s.data.url);
                                    }
                                    originalUrl = mVideoUrl;
                                    if (s.data.sourceurl != null && !s.data.sourceurl.isEmpty()) {
                                        mVideoUrl2 = NdkTest.decrypt(s.data.sourceurl);
                                    } else {
                                        mVideoUrl2 = "";
                                    }
                                    // The signal list is rebuilt on every success and gets one
                                    // entry per non-empty source URL, so it may hold zero, one or
                                    // two items.
                                    signalList.clear();
                                    if (mVideoUrl != null && !mVideoUrl.isEmpty()) {
                                        signalList.add("信号源1");
                                    }
                                    if (mVideoUrl2 != null && !mVideoUrl2.isEmpty()) {
                                        signalList.add("信号源2");
                                    }
                                    signalRv.setData(signalList);
                                    originalUrl2 = mVideoUrl2;
                                    // Picks source 1 or 2 by isSign, swaps "/live/" for
                                    // "/timeshift/" and appends a starttime of today's date, "T",
                                    // then backSpTime + mTempPosition formatted. For example, a
                                    // URL with "/live/" becomes one with "/timeshift/" plus
                                    // "&starttime=<date>T<time>". Because it appends with "&", the
                                    // base URL is expected to already carry a query string.
                                    mVideoUrl = (isSign == 0 ? originalUrl : originalUrl2).replace("/live/", "/timeshift/") + "&starttime=" + TimeUtils.getNowDate() + "T" + TimeUtils.formatTime(backSpTime + mTempPosition);
                                    // check becomes "2" only when source 2 is selected and
                                    // actually present. In every other case it is "0".
                                    if (isSign == 1 && mVideoUrl2 != null && !mVideoUrl2.isEmpty()) {
                                        s.data.check = "2";
                                    } else {
                                        s.data.check = "0";
                                    }
                                    // Stored after check is overwritten, so later readers see the
                                    // adjusted value.
                                    urlBean = s;
                                    playVideo(mVideoUrl, videoId, videoName);
                                    isPlayFirst = true;
                                } else {
                                    // Not logged in shows a login panel. Logged in refreshes VIP
                                    // state first, then shows products. The panel follows
                                    // whichever list, live or review, is visible; if neither is
                                    // visible, nothing is shown.
                                    isHome = false;
                                    if (!AcKeeper.isLogin(mContext)) {
                                        if (llRv.getVisibility() == View.VISIBLE) {
                                            showLoginLive();
                                        } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                            showLoginReview();
                                        }
                                    } else {
                                        //重新获取VIP状态
                                        loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                            @Override
                                            public void onDataLoaded(VipInfoBean vipInfoBean, String msg) {
                                                // Stored user info is updated only when all four VIP
                                                // fields are present, but the product panel is shown
                                                // either way.
                                                if (vipInfoBean != null && vipInfoBean.data != null && vipInfoBean.data.isVip != null && vipInfoBean.data.isFree != null) {
                                                    AcKeeper.setUserInfo(App.getInstance(),
                                                            AcKeeper.getUserId(App.getInstance()),
                                                            AcKeeper.getUserName(App.getInstance()),
                                                            AcKeeper.getHeadImg(App.getInstance()),
                                                            AcKeeper.getTel(App.getInstance()),
                                                            AcKeeper.getOpenId(App.getInstance()),
                                                            vipInfoBean.data.isVip,
                                                            vipInfoBean.data.isFree
                                                    );
                                                }

                                                // Flattens every group's product list into one list,
                                                // keeping group order then item order.
                                                List productBeanList = new ArrayList<>();
                                                for (int j = 0; j < s.data.productlist.size(); j++) {
                                                    for (int k = 0; k < s.data.productlist.get(j).list.size(); k++) {
                                                        productBeanList.add(s.data.productlist.get(j).list.get(k));
                                                    }
                                                }
                                                if (llRv.getVisibility() == View.VISIBLE) {
                                                    setProductHalfScreenLive(productBeanList, videoName);
                                                } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                                    setProductHalfScreenReview(productBeanList, videoName);
                                                }
                                            }
                                        });
                                    }
                                }
                            } else {
                                ToastUtils.shortShow("该频道正在开小差，请切换频道重试");
                            }
                        }
                    });
                } else {
                    if (mMediaPlayer != null) {
                        switchPanel(2);
                    }
                }
            }
        } else if (event.type == 7) {
            // 节目单更新以后重新设置一次URL
            if (trueState.equals("live")) {
                // programIndex is 1-based, so the channel at programIndex 1 is element 0.
                setVideoUrl(true, phychannelList.get(programIndex - 1), shortSource);
            } else {
                setReviewVideoUrl(reviewProgramIndex, reviewProgramList);
            }
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // Message 101010 carries the network speed text as its obj.
        if (message.what == 101010) {
            String speed = (String) message.obj;
            intenertSpeed.setText(speed);
            // true为已经处理完这个消息，不再进行传递; 返回false则继续传递
            return false;
        }
        return false;
    }

    @Override
    public void onCompletion(OTVPlayer player) {
        // Ends the tracking event for the finished item before choosing the next one.
        if (mMediaPlayer instanceof OTVMediaPlayer3) {
            ((OTVMediaPlayer3) mMediaPlayer).endEvent(mEventId);
        }
        if (oneIndex >= 0) {
            // Live and on-demand hand off to asc(). Review moves to the next program of the same
            // day.
            if (trueState.equals("live") || trueState.equals("dianbo")) {
                asc();
            } else if (reviewDateBeanList != null && reviewDateBeanList.size() > 0) {
                // If the index runs past the day's last program, it is stepped back so it stays on
                // the last valid item, and playback stops there.
                reviewProgramIndex++;
                if (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size() > 0) {
                    if (reviewProgramIndex < reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size()) {
                        // Waits one second on an io timer and then loads the next program on the
                        // main thread.
                        Observable.timer(1, TimeUnit.SECONDS)//延迟一秒播放
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        // The day's list is looked up again after the delay,
                                        // because it may have changed or emptied while waiting.
                                        if (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name) != null && reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size() > 0) {
                                            setReviewVideoUrl(reviewProgramIndex, reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));
                                        } else {
                                            ToastUtils.shortShow("当前无该回放");
                                        }
                                    }
                                });
                    } else {
                        reviewProgramIndex = reviewProgramIndex - 1;
                        ToastUtils.shortShow("当前已是这天最后一个回看");
                    }
                }
            }
        }
    }
}
