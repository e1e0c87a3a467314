package com.dralador.kdds.ui.activity.player;
import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.bean.VipInfoBean;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.ProgramAuthenticationBigBean;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.NdkTest;
import com.dralador.kdds.util.TimeUtils;
import com.dralador.kdds.util.ToastUtils;
import com.dralador.kdds.view.WheelView;
import com.dralador.player.OTVPlayer;
import com.umeng.analytics.MobclickAgent;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Player screen for live, on-demand and review playback with two signal sources. It re-checks play
 * rights on resume and shows purchase, login or exchange prompts when access is refused.
 */
public class LVPLPlayActivity extends AppCompatActivity
        implements Handler.Callback,
        OTVPlayer.OnBufferingUpdateListener,
        OTVPlayer.OnCompletionListener,
        OTVPlayer.OnErrorListener,
        OTVPlayer.OnInfoListener,
        OTVPlayer.OnPreparedListener,
        OTVPlayer.OnVideoSizeChangedListener,
        SurfaceHolder.Callback {
    /***************************************** View 相关 ************************************************/
    long defaultLongValue = 1;
    @BindView(R.id.rlIncludeBuyProductHalfLive)
    RelativeLayout rlIncludeBuyProductHalfLive;//内含商品
    @BindView(R.id.rlIncludeBuyProductHalfReview)
    RelativeLayout rlIncludeBuyProductHalfReview;
    @BindView(R.id.etExchangeHalfLive)
    EditText etExchangeHalfLive;//兑换码
    @BindView(R.id.etExchangeHalfReview)
    EditText etExchangeHalfReview;//兑换码
    @BindView(R.id.tvExchangeHalfLive)
    TextView tvExchangeHalfLive;
    @BindView(R.id.tvExchangeHalfReview)
    TextView tvExchangeHalfReview;
    @BindView(R.id.rlLoginHalfLive)
    RelativeLayout rlLoginHalfLive;
    @BindView(R.id.rlLoginHalfReview)
    RelativeLayout rlLoginHalfReview;
    @BindView(R.id.llGoLive)
    LinearLayout llGoLive;
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;
    @BindView(R.id.llTwoGoReview)
    LinearLayout llTwoGoReview;
    @BindView(R.id.signalRv)
    WheelView signalRv;//信号源选择

    /***************************************** 直播相关 ************************************************/
    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    /***************************************** 播放相关 ************************************************/
    //播放地址
    private String mVideoUrl = "";
    private String mVideoUrl2 = "";
    private DataLoader loader;
    private CompositeDisposable orderDisposable = new CompositeDisposable();
    private Context mContext;
    //判断是直播还是点播还是回看
    //live 直播  dianbo 点播       review回看
    private String trueState = "live";
    //节目id
    private String programId = "1";

    private int mTempPosition = 0;
    private boolean isLiveBackSeek = true;
    private String originalUrl = "";//正常播放的地址
    private String originalUrl2 = "";//正常播放的地址
    private TimeCount timeCount;
    private ProgramAuthenticationBigBean urlBean;//播放地址接口
    private String videoId = "";//节目id
    private String channelType = "Live";//节目类型
    private String videoName = "";//节目名称
    private boolean isPause = false;
    private long backSpTime = 0;//回看时要拼接的时间
    private boolean isFirst = true;
    private boolean isHome = true;//判断是否是home键回来的
    private boolean isPlayFirst = true;
    private int isSign = 0;//当前信号源：0 为信号源1，1 为信号源2
    private List<String> signalList = new ArrayList<>();//信号源列表
    //倒计时
    private CompositeDisposable loginExpireDisposable;
    private CompositeDisposable buyProductExpireDisposable;
    /**
     * Re-authenticates and restarts playback on every resume after the first, provided a URL was
     * already playing. On success the purchase, login and exchange prompts are reset. On failure
     * the login or product panel is shown instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        isHome = true;
        // The first resume is skipped because isFirst is still true.
        if (!isFirst) {
            if (!mVideoUrl.equals("")) {
                String playType = "Live";
                // Live and on-demand use the program's channelType; only the review state forces
                // "Review".
                if (trueState.equals("live") || trueState.equals("dianbo")) {
                    playType = channelType;
                } else if (trueState.equals("review")) {
                    playType = "Review";
                }
                // An empty open id is sent as "0".
                loader.programAuthenticationBig(programId, AcKeeper.getOpenId(this).isEmpty() ? "0" : AcKeeper.getOpenId(this), playType, "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                    @Override
                    public void onDataLoaded(ProgramAuthenticationBigBean bean, String msg) {
                        if (bean.data != null) {
                            if (bean.data.code == 0) {
                                rlLoginHalfLive.setVisibility(View.GONE);
                                rlLoginHalfReview.setVisibility(View.GONE);
                                rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                                if (timeCount != null) {
                                    timeCount.cancel();
                                }
                                // Countdowns and pending order work are cancelled before playback
                                // restarts, so they cannot fire once access is granted.
                                disposeComposite1(orderDisposable);
                                disposeComposite1(buyProductExpireDisposable);
                                etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                etExchangeHalfLive.setVisibility(View.VISIBLE);
                                etExchangeHalfLive.getText().clear();
                                tvExchangeHalfLive.setVisibility(View.GONE);

                                rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                                etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                etExchangeHalfReview.setVisibility(View.VISIBLE);
                                etExchangeHalfReview.getText().clear();
                                tvExchangeHalfReview.setVisibility(View.GONE);
                                llGoLive.setVisibility(View.VISIBLE);
                                llGoReview.setVisibility(View.VISIBLE);
                                llTwoGoReview.setVisibility(View.VISIBLE);
                                // Queued messages 3000 to 3004 are removed together with the login
                                // countdown below.
                                if (messageHandler != null) {
                                    messageHandler.removeMessages(3000);
                                    messageHandler.removeMessages(3001);
                                    messageHandler.removeMessages(3002);
                                    messageHandler.removeMessages(3003);
                                    messageHandler.removeMessages(3004);
                                }
                                disposeComposite1(loginExpireDisposable);
                                //播放第一个地址
                                if (bean.data.url != null && !bean.data.url.isEmpty()) {
                                    // If the response has no URL, mVideoUrl keeps its previous
                                    // value and is still copied to originalUrl.
                                    mVideoUrl = NdkTest.decrypt(bean.data.url);
                                }
                                originalUrl = mVideoUrl;
                                //第二个地址
                                if (bean.data.sourceurl != null && !bean.data.sourceurl.isEmpty()) {
                                    mVideoUrl2 = NdkTest.decrypt(bean.data.sourceurl);
                                } else {
                                    mVideoUrl2 = "";
                                }
                                // The list is rebuilt in a fixed order, source 1 then source 2,
                                // skipping empty URLs. If only source 2 exists, its label sits at
                                // index 0.
                                signalList.clear();
                                if (mVideoUrl != null && !mVideoUrl.isEmpty()) {
                                    signalList.add("信号源1");
                                }
                                if (mVideoUrl2 != null && !mVideoUrl2.isEmpty()) {
                                    signalList.add("信号源2");
                                }
                                signalRv.setData(signalList);
                                originalUrl2 = mVideoUrl2;
                                if (!isLiveBackSeek && !isPause) {//是回看就去拼接时间
                                    // For a time-shifted position, the live path segment of the
                                    // chosen source becomes "/timeshift/", and a start time is
                                    // appended: today's date, "T", then the formatted sum of
                                    // backSpTime and mTempPosition. With isSign 1 this uses
                                    // originalUrl2, even when it is empty.
                                    mVideoUrl = (isSign == 0 ? originalUrl.replace("/live/", "/timeshift/") : originalUrl2.replace("/live/", "/timeshift/")) +
                                            "&starttime=" + TimeUtils.getNowDate() + "T" + TimeUtils.formatTime(backSpTime + mTempPosition);
                                }
                                // check is "2" only when source 2 is selected and has a URL.
                                // Otherwise it is "0", so an empty source 2 falls back to source
                                // 1.
                                if (isSign == 1 && mVideoUrl2 != null && !mVideoUrl2.isEmpty()) {
                                    bean.data.check = "2";
                                } else {
                                    bean.data.check = "0";
                                }
                                urlBean = bean;
                                playVideo(mVideoUrl, videoId, videoName);
                                // Marks the restarted stream as a fresh first play.
                                isPlayFirst = true;
                            } else {

                                // Authentication failed, so the next resume is not treated as
                                // returning from the home key.
                                isHome = false;
                                if (!AcKeeper.isLogin(mContext)) {
                                    // The prompt follows whichever panel is visible. If neither
                                    // is, nothing is shown.
                                    if (llRv.getVisibility() == View.VISIBLE) {
                                        showLoginLive();
                                    } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                        showLoginReview();
                                    }
                                } else {
                                    loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                        @Override
                                        public void onDataLoaded(VipInfoBean vipInfoBean, String msg) {
                                            if (vipInfoBean != null && vipInfoBean.data != null) {
                                                // The stored user info is updated only when both
                                                // flags are present; otherwise the old values stay.
                                                if (vipInfoBean.data.isVip != null && vipInfoBean.data.isFree != null) {
                                                    AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()), AcKeeper.getHeadImg(App.getInstance()), AcKeeper.getTel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()), vipInfoBean.data.isVip, vipInfoBean.data.isFree);
                                                }
                                            }
                                            // Products from every group are flattened into one
                                            // list, keeping group order.
                                            List productBeans = new ArrayList<>();
                                            for (int i = 0; i < bean.data.productlist.size(); i++) {
                                                for (int j = 0; j < bean.data.productlist.get(i).list.size(); j++) {
                                                    productBeans.add(bean.data.productlist.get(i).list.get(j));
                                                }
                                            }
                                            if (llRv.getVisibility() == View.VISIBLE) {
                                                setProductHalfScreenLive(productBeans, videoName);
                                            } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                                setProductHalfScreenReview(productBeans, videoName);
                                            }
                                        }
                                    });
                                }


                            }
                        } else {
                            // A response without data only shows a toast; playback state is left
                            // unchanged.
                            ToastUtils.shortShow("该频道正在开小差，请切换频道重试");
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with onStop. Registering the same subscriber twice makes EventBus
        // throw, so the two must stay in matching lifecycle callbacks.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

}
