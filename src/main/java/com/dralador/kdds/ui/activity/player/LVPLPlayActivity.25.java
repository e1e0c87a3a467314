package com.dralador.kdds.ui.activity.player;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aliyun.sls.android.sdk.utils.IPService;
import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.TrackerLoader;
import com.dralador.kdds.data.bean.SKLogPlayStartBean;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.BaseGRRequest;
import com.dralador.kdds.data.model.live.ReviewDateBean;
import com.dralador.kdds.data.model.live.ReviewItem;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.IpUtil;
import com.dralador.kdds.util.JsonUtils;
import com.dralador.kdds.util.MacKeeper;
import com.dralador.kdds.util.SKLogUtils;
import com.dralador.kdds.util.ThreadUtils;
import com.dralador.kdds.util.ToastUtils;
import com.dralador.kdds.util.UploadKeeper;
import com.dralador.player.OTVPlayer;
import com.dralador.tracker.OTVMediaPlayer3;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

/**
 * Player screen for live, on-demand and review streams. It receives the OTVPlayer callbacks and
 * switches between the live, review and full-screen login panels.
 */
public class LVPLPlayActivity extends AppCompatActivity implements
        Handler.Callback,
        SurfaceHolder.Callback,
        OTVPlayer.OnVideoSizeChangedListener,
        OTVPlayer.OnPreparedListener,
        OTVPlayer.OnErrorListener,
        OTVPlayer.OnInfoListener,
        OTVPlayer.OnBufferingUpdateListener,
        OTVPlayer.OnCompletionListener {
    @BindView(R.id.llCodeExpire)
    LinearLayout llCodeExpireFullScreen;
    @BindView(R.id.llCodeExpireHalf)
    LinearLayout llCodeExpireHalfLive;
    @BindView(R.id.llCodeExpireHalfReview)
    LinearLayout llCodeExpireHalfReview;
    @BindView(R.id.code_image)
    ImageView codeImage;
    @BindView(R.id.codeImageHalf)
    ImageView codeImageHalf;
    @BindView(R.id.codeImageHalfReview)
    ImageView codeImageHalfReview;
    @BindView(R.id.ivLoginSuccessHalf)
    ImageView ivLoginSuccessHalf;
    @BindView(R.id.etExchange)
    EditText etExchange;
    @BindView(R.id.tvExchange)
    TextView tvExchange;
    @BindView(R.id.rlIncludeBuyProduct1)
    RelativeLayout rlIncludeBuyProduct;
    @BindView(R.id.rlIncludeBuyProductHalfLive)
    RelativeLayout rlIncludeBuyProductHalfLive;
    @BindView(R.id.etExchangeHalfLive)
    EditText etExchangeHalfLive;
    @BindView(R.id.tvExchangeHalfLive)
    TextView tvExchangeHalfLive;
    @BindView(R.id.etExchangeHalfReview)
    EditText etExchangeHalfReview;
    @BindView(R.id.tvExchangeHalfReview)
    TextView tvExchangeHalfReview;
    @BindView(R.id.rlIncludeBuyProductHalfReview)
    RelativeLayout rlIncludeBuyProductHalfReview;
    @BindView(R.id.llGoLive)
    LinearLayout llGoLive;
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;
    @BindView(R.id.llTwoGoReview)
    LinearLayout llTwoGoReview;
    @BindView(R.id.rlChannelTips)
    RelativeLayout rlChannelTips;
    @BindView(R.id.rlLoginHalfLive)
    RelativeLayout rlLoginHalfLive;
    @BindView(R.id.rlLoginHalfReview)
    RelativeLayout rlLoginHalfReview;
    @BindView(R.id.fullScreenWechatLogin)
    RelativeLayout rlfullScreenWechatLogin;
    public boolean isAsyncGetIp = false;
    public String source_ip = "";
    @BindView(R.id.rl_progress_loading)
    RelativeLayout rlProgressLoading;
    private DataLoader loader;
    private Map<String, List<ReviewItem.ObjBean>> reviewMap;
    private Context mContext;
    private TimeCount timeCount;
    private CompositeDisposable orderDisposable = new CompositeDisposable();
    private CompositeDisposable loginExpireDisposable;
    private CompositeDisposable buyProductExpireDisposable;

    private int oneWidth;
    private int oneIndex = 1;

    private int reviewTrueIndex = 0;
    /**
     * This holds "live", "dianbo" or "review". onPrepared turns "live" into "dianbo" when the
     * stream reports a duration.
     */
    private String trueState = "live";
    private boolean isShiYi = false;

    private List<ReviewDateBean> reviewDateBeanList = new ArrayList<ReviewDateBean>();
    private int reviewProgramIndex = 0;
    private String channelId = "";
    private boolean isPause = false;
    private boolean isLiveOneRight = true;
    private String source = "push-button";
    private String channel_title = "";
    private String programName = "";
    private boolean isPlaying = false;

    public Timer timer;
    private OTVMediaPlayer3 mMediaPlayer;
    private long duration;
    private long startTimePlay;
    private long trackerPlayTime;
    /**
     * 0 means no start time has been taken yet. onPrepared sets it once.
     */
    private long trackSeekTimeShiftStartTime = 0;
    private long trackReviewStartTime = 0;
    private boolean isNormalPlay = false;


    @Override
    public boolean onError(OTVPlayer mp, int arg1, int arg2, String errorMsg) {
        // This is set before any branch, so it is true after every error, including the ignored
        // codes.
        isPlaying = true;
        // -38 and 9999/9999 are not treated as playback failures
        if (arg1 == -38 || (arg1 == 9999 && arg2 == 9999)) {

        } else {
            rlProgressLoading.setVisibility(View.GONE);
            ToastUtils.shortShow("播放错误，自动跳转至下一节目");
            // Recovery to the next item only happens while oneIndex is non-negative.
            if(oneIndex>=0){
                if(trueState.equals("live") || trueState.equals("dianbo")){
                    //调下一节目
                    asc();
                }else{
                    //调下一视屏
                    if(reviewDateBeanList!=null && reviewDateBeanList.size()>0){
                        reviewProgramIndex++;
                        // reviewMap is keyed by the name of the selected ReviewDateBean, and
                        // reviewProgramIndex points into that day's list, so both must refer to
                        // the same day.
                        if(reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size()>0){
                            if(reviewProgramIndex<reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size()){
                                Observable.timer(1, TimeUnit.SECONDS)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long along) throws Exception {
                                        // The map is read again when the timer fires, one second
                                        // later. reviewTrueIndex and reviewMap are read at that
                                        // point, not when the timer was scheduled.
                                        if (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name) != null && reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size() > 0) {
                                            setReviewVideoUrl(reviewProgramIndex, reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));
                                        } else {
                                            ToastUtils.shortShow("当前无该回放");
                                        }
                                    }
                                });
                            }else{
                                // This undoes the increment above when it would run past the day's
                                // last item, so the index stays on the last valid entry. For
                                // example, with 5 items, index 4 becomes 5 and goes back to 4.
                                reviewProgramIndex--;
                                ToastUtils.shortShow("当前已是这天最后一个回看");
                            }
                        }
                    }
                }
            }

        }
        // This task runs for every error, including the ignored codes, so those are still uploaded
        // and can still trigger the IP lookup.
        ThreadUtils.executeByFixed(3, new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                if (LVPLPlayActivity.this.isAsyncGetIp) {
                    try {
                        IPService.getInstance().asyncGetIp("https://api.ipify.org?format=text", messageHandler);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Both keys must be non-null and non-empty, or the error is not uploaded at all.
                // setupSLSClient runs again on every error before the upload.
                if (UploadKeeper.getAk() != null && !UploadKeeper.getAk().isEmpty()
                        && UploadKeeper.getSk() != null && !UploadKeeper.getSk().isEmpty()) {
                    App.getInstance().setupSLSClient(UploadKeeper.getAk(), UploadKeeper.getSk());
                    App.getInstance().asyncUploadLog(source_ip, "player-error-0 openid = " + AcKeeper.getOpenId(App.getInstance()) + ",mac = " + MacKeeper.getMac() + ",ip = " + IpUtil.GetNetIp() + ",msg = " + errorMsg, false);
                }
                return null;
            }

            @Override
            public void onSuccess(Void response) {
            }
        });
        return true;
    }


    @Override
    public void onPrepared(OTVPlayer player) {
        Log.e("bbbbbb_播放器开始播放", System.currentTimeMillis() + "");
        // This is whole seconds from startTimePlay to preparation, truncated. For example,
        // starting at 10000 ms and preparing at 13500 ms gives 3.
        duration = (System.currentTimeMillis() - startTimePlay) / 1000;
        isPlaying = true;
        if (App.getInstance().isShiYun) {
            App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                @Override
                public void onDataLoaded(String result, String message) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append("{" + "\"event\":" + "\"");
                            // Review playback and time-shift both report the lookback start event.
                            // Anything else reports a live start.
                            stringBuilder.append(trueState.equals("review") || isShiYi ? "dralador_lookback_start" : "dralador_live_play_start");
                            stringBuilder.append("\"" + ",\"properties\":");
                            SKLogPlayStartBean skLogPlayStartBean = new SKLogPlayStartBean(App.getInstance().sn, App.getInstance().modelName,
                                    channelId, channel_title, programName, isShiYi ? "seek_Lookback" : source, duration, App.getInstance().ip, MacKeeper.getMac(),
                                    (int) (System.currentTimeMillis() / 1000));
                            stringBuilder.append(JsonUtils.toJson(skLogPlayStartBean));
                            stringBuilder.append("}");
                            SKLogUtils.LogSender(stringBuilder.toString());
                        }
                    }).start();
                }
            });
        }

        // The next measurement starts from here, since startTimePlay is restamped on the next
        // line.
        duration = 0;
        startTimePlay = System.currentTimeMillis();
        rlProgressLoading.setVisibility(View.GONE);
        // A stream that finishes preparing while the activity is paused stays paused instead of
        // starting.
        if (isPause) {
            player.pause();

        } else {
            player.start();
            if (trueState.equals("live")) {
                // Only the "live" state is reclassified here. A positive duration turns it into
                // "dianbo", and a review state is never changed.
                if(mMediaPlayer.getDuration() > 0){
                    trueState = "dianbo";
                }else{
                    trueState = "live";
                }
            }

            refreshSeekBar(mMediaPlayer.getCurrentPosition());
            // Click-to-play load time is tracked only for normal play, and not during time-shift.
            if (isNormalPlay) {
                if (!isShiYi)
                    TrackerLoader.loadingTime(System.currentTimeMillis() - trackerPlayTime, "点击播放时长");
            }
            // Review and time-shift start times are taken only while they are still 0, so a later
            // prepare does not move them.
            if (trueState.equals("review") && trackReviewStartTime == 0) {
                trackReviewStartTime = System.currentTimeMillis();
            }
            // sendTrack(5) is skipped for review playback.
            if (!trueState.equals("review"))
                sendTrack(5);
            if (isShiYi && trackSeekTimeShiftStartTime == 0) {
                trackSeekTimeShiftStartTime = System.currentTimeMillis();
            }
        }

    }


    private void showLoginLive() {
        rlChannelTips.setVisibility(View.GONE);
        rlLoginHalfLive.setVisibility(View.VISIBLE);
        if (isLiveOneRight) {
            // With zero duration this is a jump rather than an animation: the panel lands at
            // offset 0 immediately.
            ObjectAnimator.ofFloat(rlLoginHalfLive, "translationX", -oneWidth, 0f).setDuration(0).start();
        }
        ivLoginSuccessHalf.setVisibility(View.GONE);
        llCodeExpireHalfLive.setVisibility(View.GONE);
        // The field is read once into a local so the login callback below uses the same handler.
        Handler messageHandler = this.messageHandler;
        if (messageHandler != null) {
            // All of messages 3000 to 3004 are cleared so that only one is pending. Then 3000 is
            // queued to arrive after 3 seconds.
            messageHandler.removeMessages(3000);
            messageHandler.removeMessages(3001);
            messageHandler.removeMessages(3002);
            messageHandler.removeMessages(3003);
            messageHandler.removeMessages(3004);
            this.messageHandler.sendEmptyMessageDelayed(3000, 3000);
        }
        llGoLive.setVisibility(View.GONE);
        llGoReview.setVisibility(View.GONE);
        llTwoGoReview.setVisibility(View.GONE);
        rlfullScreenWechatLogin.setVisibility(View.GONE);
        rlIncludeBuyProduct.setVisibility(View.GONE);
        if (timeCount != null) {
            timeCount.cancel();
        }
        // Order, purchase-expiry and login-expiry subscriptions left from other panels are dropped
        // before a new login starts.
        disposeComposite1(orderDisposable);
        disposeComposite1(buyProductExpireDisposable);
        disposeComposite1(loginExpireDisposable);
        etExchange.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
        etExchange.setVisibility(View.VISIBLE);
        etExchange.getText().clear();
        tvExchange.setVisibility(View.GONE);

        loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
            @Override
            public void onDataLoaded(BaseGRRequest<String> str, String msg) {
                llCodeExpireHalfLive.setVisibility(View.GONE);
                // The QR code encodes str.data from the MAC login and is sized by the x400 and
                // y400 dimensions.
                Bitmap qrcode = EncodingUtils.create2DCode(str.data,
                        getResources().getDimensionPixelOffset(R.dimen.x400),
                        getResources().getDimensionPixelOffset(R.dimen.y400));
                codeImageHalf.setImageBitmap(qrcode);
                if (messageHandler != null) {
                    messageHandler.removeMessages(3000);
                    messageHandler.removeMessages(3001);
                    messageHandler.removeMessages(3002);
                    messageHandler.removeMessages(3003);
                    messageHandler.removeMessages(3004);
                    // Queued again after the code is drawn, so the 3-second delay counts from when
                    // the QR code appears.
                    messageHandler.sendEmptyMessageDelayed(3000, 3000);
                }
                disposeComposite1(loginExpireDisposable);
                // A fresh composite is needed because RxJava disposes anything added to an already
                // disposed CompositeDisposable at once.
                loginExpireDisposable=new CompositeDisposable();
                // Expiry type 1 is used for the live half panel, 2 for the review half panel, and
                // 0 or 6 for full screen.
                loginExpireDisposable.add( getLoginExpireDisposable(1));
            }
        });
    }

    /**
     * Unlike showLoginLive, this does not queue a message before the login response and does not
     * cancel timeCount.
     */
    private void showLoginReview() {
        rlChannelTips.setVisibility(View.GONE);
        rlLoginHalfReview.setVisibility(View.VISIBLE);
        llGoLive.setVisibility(View.GONE);
        llGoReview.setVisibility(View.GONE);
        llTwoGoReview.setVisibility(View.GONE);
        rlfullScreenWechatLogin.setVisibility(View.GONE);
        rlIncludeBuyProduct.setVisibility(View.GONE);
        Handler messageHandler = this.messageHandler;
        if (messageHandler != null) {
            messageHandler.removeMessages(3000);
            messageHandler.removeMessages(3001);
            messageHandler.removeMessages(3002);
            messageHandler.removeMessages(3003);
            messageHandler.removeMessages(3004);
        }
        disposeComposite1(orderDisposable);
        disposeComposite1(buyProductExpireDisposable);
        etExchange.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
        etExchange.setVisibility(View.VISIBLE);
        etExchange.getText().clear();
        tvExchange.setVisibility(View.GONE);
        disposeComposite1(loginExpireDisposable);

        loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
            @Override
            public void onDataLoaded(BaseGRRequest<String> str, String msg) {
                llCodeExpireHalfReview.setVisibility(View.GONE);
                Bitmap qrcode = EncodingUtils.create2DCode(str.data,
                        getResources().getDimensionPixelOffset(R.dimen.x400),
                        getResources().getDimensionPixelOffset(R.dimen.y400));
                codeImageHalfReview.setImageBitmap(qrcode);
                if (messageHandler != null) {
                    messageHandler.removeMessages(3000);
                    messageHandler.removeMessages(3001);
                    messageHandler.removeMessages(3002);
                    messageHandler.removeMessages(3003);
                    messageHandler.removeMessages(3004);
                }
                messageHandler.sendEmptyMessageDelayed(3000, 3000);
                disposeComposite1(loginExpireDisposable);
                loginExpireDisposable=new CompositeDisposable();
                loginExpireDisposable.add( getLoginExpireDisposable(2));

            }
        });
    }

    /**
     * loginType 0 queues message 3000 with expiry type 0. Any other value queues 3004 with expiry
     * type 6.
     */
    private void showLoginFull(final int loginType) {
        rlChannelTips.setVisibility(View.GONE);
        rlLoginHalfLive.setVisibility(View.GONE);
        rlLoginHalfReview.setVisibility(View.GONE);
        rlfullScreenWechatLogin.setVisibility(View.VISIBLE);
        rlIncludeBuyProduct.setVisibility(View.GONE);
        if (timeCount != null) {
            timeCount.cancel();
        }
        disposeComposite1(orderDisposable);
        disposeComposite1(buyProductExpireDisposable);
        etExchange.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
        etExchange.setVisibility(View.VISIBLE);
        etExchange.getText().clear();
        tvExchange.setVisibility(View.GONE);
        // Full screen also hides and clears the purchase panels of both half-screen layouts.
        rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
        etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
        etExchangeHalfLive.setVisibility(View.VISIBLE);
        etExchangeHalfLive.getText().clear();
        tvExchangeHalfLive.setVisibility(View.GONE);
        rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
        etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
        etExchangeHalfReview.setVisibility(View.VISIBLE);
        etExchangeHalfReview.getText().clear();
        tvExchangeHalfReview.setVisibility(View.GONE);
        disposeComposite1(loginExpireDisposable);

        loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
            @Override
            public void onDataLoaded(BaseGRRequest<String> str, String msg) {
                llCodeExpireFullScreen.setVisibility(View.GONE);
                Bitmap qrcode = EncodingUtils.create2DCode(str.data,
                        getResources().getDimensionPixelOffset(R.dimen.x400),
                        getResources().getDimensionPixelOffset(R.dimen.y400));
                codeImage.setImageBitmap(qrcode);
                if (messageHandler != null) {
                    messageHandler.removeMessages(3000);
                    messageHandler.removeMessages(3001);
                    messageHandler.removeMessages(3002);
                    messageHandler.removeMessages(3003);
                    messageHandler.removeMessages(3004);
                }
                if(loginType == 0){
                    messageHandler.sendEmptyMessageDelayed(3000, 3000);
                    disposeComposite1(loginExpireDisposable);
                    loginExpireDisposable=new CompositeDisposable();
                    loginExpireDisposable.add( getLoginExpireDisposable(0));
                }else{
                    messageHandler.sendEmptyMessageDelayed(3004, 3000);
                    disposeComposite1(loginExpireDisposable);
                    loginExpireDisposable=new CompositeDisposable();
                    loginExpireDisposable.add( getLoginExpireDisposable(6));
                }
            }
        });

    }
}
