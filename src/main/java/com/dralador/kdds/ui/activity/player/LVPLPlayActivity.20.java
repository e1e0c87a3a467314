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
import com.dralador.kdds.data.bean.LiveBeanNew;
import com.dralador.kdds.data.bean.SKLogLoginBean;
import com.dralador.kdds.data.bean.SKLogOrderBean;
import com.dralador.kdds.data.bean.SKLogPlayExitBean;
import com.dralador.kdds.data.bean.VipInfoBean;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.ProgramAuthenticationBigBean;
import com.dralador.kdds.data.model.live.ReviewDateBean;
import com.dralador.kdds.data.model.live.ReviewItem;
import com.dralador.kdds.ui.adapter.ChannelProgramReviewAdapter;
import com.dralador.kdds.ui.adapter.LiveThreeAdapter;
import com.dralador.kdds.ui.adapter.LiveTwoAdapter;
import com.dralador.kdds.ui.adapter.LiveTwoChannelAdapter;
import com.dralador.kdds.ui.adapter.ProgramReviewAdapterNew;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.JsonUtils;
import com.dralador.kdds.util.MacKeeper;
import com.dralador.kdds.util.NdkTest;
import com.dralador.kdds.util.SKLogUtils;
import com.dralador.kdds.util.SignalSourceKeeper;
import com.dralador.kdds.util.TimeUtils;
import com.dralador.kdds.util.ToastUtils;
import com.dralador.kdds.view.WheelView;
import com.dralador.player.OTVPlayer;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {
    private CompositeDisposable buyProductExpireDisposable;
    private long duration;
    @BindView(R.id.etExchangeHalfReview)
    EditText etExchangeHalfReview;
    private LiveThreeAdapter liveThreeAdapter;
    private LiveTwoAdapter liveTwoAdapter;
    private LiveTwoChannelAdapter liveTwoChannelAdapter;
    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.llSetting)
    LinearLayout llSetting;
    private DataLoader loader;
    private CompositeDisposable loginExpireDisposable;
    @BindView(R.id.rl_activity)
    RelativeLayout mActivityRelative;
    @BindView(R.id.rl_add_program)
    LinearLayout mAddProgramRelative;
    private Context mContext;
    private ChannelProgramReviewAdapter mReviewAdapter0;
    private ProgramReviewAdapterNew mReviewAdapter2;
    private String mStartDateTime;
    private String mStartDateTime2;
    private Map<String, List<ReviewItem.ObjBean>> reviewMap;
    @BindView(R.id.rl_add_noprogram)
    LinearLayout rlAddNoprogram;
    @BindView(R.id.rlContact)
    RelativeLayout rlContact;
    @BindView(R.id.rlIncludeBuyProduct1)
    RelativeLayout rlIncludeBuyProduct;
    @BindView(R.id.rlIncludeBuyProductHalfLive)
    RelativeLayout rlIncludeBuyProductHalfLive;
    @BindView(R.id.rlIncludeBuyProductHalfReview)
    RelativeLayout rlIncludeBuyProductHalfReview;
    @BindView(R.id.rlIncludeVipBuyProduct)
    RelativeLayout rlIncludeVipBuyProduct;
    @BindView(R.id.rlIncludeVipExchangeProduct)
    RelativeLayout rlIncludeVipExchangeProduct;
    @BindView(R.id.rlLoginHalfLive)
    RelativeLayout rlLoginHalfLive;
    @BindView(R.id.rlLoginHalfReview)
    RelativeLayout rlLoginHalfReview;
    @BindView(R.id.rlUser)
    RelativeLayout rlUser;
    @BindView(R.id.rlUserLogin)
    RelativeLayout rlUserLogin;
    @BindView(R.id.fullScreenWechatLogin)
    RelativeLayout rlfullScreenWechatLogin;
    @BindView(R.id.signalRv)
    WheelView signalRv;
    private long startTimePlay;
    private long startTimeShiyi;
    private TimeCount timeCount;
    private long trackerPlayTime;
    @BindView(R.id.tvExchangeHalfReview)
    TextView tvExchangeHalfReview;
    private ProgramAuthenticationBigBean urlBean;
    long counter = 1L;
    private String mVideoUrl = "";
    private String mVideoUrl2 = "";
    private CompositeDisposable orderDisposable = new CompositeDisposable();
    private CompositeDisposable timeShiftDisposable = new CompositeDisposable();
    private int oneIndex = 1;
    private int oneFocusIndex = 1;
    private int twoIndex = 0;
    private int twoFocusIndex = 0;
    private int threeIndex = 0;
    private int threeFocusIndex = 0;
    private int oneIndexRember = 0;
    private int twoIndexRember = 0;
    private int threeIndexRember = 0;
    private int reviewIndex = 0;
    private int reviewTrueIndex = 0;
    private String trueState = "live";
    private String playStateTemp = "live";
    private boolean isShiYi = false;
    private List<ReviewDateBean> reviewDateBeanList = new ArrayList<>();
    private String programId = "1";
    private int reviewProgramIndex = 0;
    private boolean isLiveBackSeek = true;
    private List<LiveBeanNew.Data> dateList = new ArrayList<>();
    private String originalUrl = "";
    private String videoId = "";
    private String channelId = "";
    private String shortChannelId = "";
    private String channelType = "Live";
    private String videoName = "";
    private String videoShortName = "";
    private boolean isPause = false;
    private int programIndex = 1;
    private int programShortIndex = 1;
    private boolean isHome = true;
    private Boolean is_fullScreen = false;
    private boolean isPlayFirst = true;
    private String source = "push-button";
    private String shortSource = "push-button";
    private String channel_title = "";
    private String short_channel_title = "";
    private String programName = "";

    /**
     * Authenticates the review program at reviewProgramIndex. On code 0 it commits focus and
     * selection and plays the returned URL. On any other code it shows the login prompt or the
     * product list. A null data field only shows a toast.
     */
    private void setReviewVideoUrl(final int reviewProgramIndex, final List<ReviewItem.ObjBean> reviewList) {
        // These two steps run even when the guard below returns, so a bad index still marks the
        // pending state as review and stops time-shift work.
        playStateTemp = "review";
        disposeComposite(timeShiftDisposable);
        // An empty list or an index past the end returns without a request. Otherwise the index is
        // used unchecked in every lookup below.
        if (reviewList.size() <= 0 || reviewProgramIndex >= reviewList.size()) {
            return;
        }
        videoShortName = reviewList.get(reviewProgramIndex).program_name;
        mStartDateTime = reviewList.get(reviewProgramIndex).start_date_time;

        startTimeShiyi = TimeUtils.date2TimeStamp(mStartDateTime,"yyy-MM-dd HH:mm:ss" );
        // Keeps only the part after the first space, so a value of the form "<date> 12:30:00"
        // gives "12:30:00". With no space, mStartDateTime2 keeps its previous value.
        String[] split = mStartDateTime.split(" ");
        if (split.length > 1) {
            mStartDateTime2 = split[1];
        }
        // An empty open id is sent as "0". The request is for the review type with "0" as the last
        // parameter.
        loader.programAuthenticationBig(reviewList.get(reviewProgramIndex).id, AcKeeper.getOpenId(this).isEmpty() ? "0" : AcKeeper.getOpenId(this),
                "Review",
                "0",
                new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                    @Override
                    public void onDataLoaded(ProgramAuthenticationBigBean urlBeanResult, String errMsg) {
                        if (urlBeanResult.data != null) {
                            if (urlBeanResult.data.code == 0) {
                                // The pending source, channel index and title become the current
                                // ones only after authentication succeeds.
                                source = shortSource;
                                isNormalPlay = true;
                                // Start of the new play, taken before the previous duration is
                                // computed.
                                trackerPlayTime = System.currentTimeMillis();

                                // Seconds the previous program played, computed before any field
                                // is switched to the new program. Integer division truncates: a
                                // start 90,500 ms earlier gives 90.
                                duration = (System.currentTimeMillis() - startTimePlay)/(1000L);

                                // Events are sent only when isShiYun is set, after getAuthData
                                // answers, on a new thread.
                                if (App.getInstance().isShiYun){
                                    App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                                        @Override
                                        public void onDataLoaded(String response, String errMsg) {
                                            // The exit event reads trueState, isShiYi, source and
                                            // the channel and program fields when this thread
                                            // runs, not when the callback is queued, so it reports
                                            // whatever values those fields hold at that moment.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    StringBuilder builder = new StringBuilder();
                                                    // The event is a lookback exit when the state being
                                                    // left was review or time-shift, otherwise a live
                                                    // exit. The timestamp is in whole seconds, cast to
                                                    // int.
                                                    builder.append("{\"event\":\"").append((trueState.equals("review") || isShiYi) ? "dralador_lookback_exit" : "dralador_live_play_exit").append("\",");
                                                    builder.append("\"properties\":");
                                                    builder.append(JsonUtils.toJson(new SKLogPlayExitBean(App.getInstance().sn, App.getInstance().modelName,channelId,channel_title,programName,
                                                            (trueState.equals("review") && source.equals("menu")) ? "menu_Lookback" : source,duration,App.getInstance().ip,MacKeeper.getMac(),(int)(System.currentTimeMillis()/1000L))));
                                                    builder.append("}");
                                                    SKLogUtils.LogSender(builder.toString());
                                                }
                                            }).start();
                                        }
                                    });
                                }


                                channelId = reviewList.get(reviewProgramIndex).channel_id;

                                // Copies the pending index and title into the current ones.
                                programIndex = programShortIndex;
                                channel_title = short_channel_title;

                                //焦点位置记住
                                twoIndex = twoFocusIndex;
                                threeIndex = threeFocusIndex;
                                // Levels two and three take the focused index as the selection,
                                // but level one goes the other way: its selection becomes its
                                // focus.
                                oneFocusIndex = oneIndex;

                                // The remembered copies are taken after the assignments above, so
                                // they hold the committed indexes.
                                oneIndexRember = oneIndex;
                                threeIndexRember = threeIndex;
                                twoIndexRember = twoIndex;
                                rlLoginHalfLive.setVisibility(View.GONE);
                                rlLoginHalfReview.setVisibility(View.GONE);
                                rlfullScreenWechatLogin.setVisibility(View.GONE);
                                rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                                rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                                rlIncludeBuyProduct.setVisibility(View.GONE);
                                // The countdown and the order and purchase subscriptions belong to
                                // the prompts hidden above, so they are stopped together with
                                // them.
                                if (timeCount != null) {
                                    timeCount.cancel();
                                }
                                disposeComposite1(orderDisposable);
                                disposeComposite1(buyProductExpireDisposable);

                                // Resets the exchange input to empty with its hint colour and
                                // hides the text view shown in its place.
                                etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                etExchangeHalfReview.setVisibility(View.VISIBLE);
                                etExchangeHalfReview.getText().clear();
                                tvExchangeHalfReview.setVisibility(View.GONE);

                                // Pending messages with these codes are dropped so that none of
                                // them fire after the switch to the new program.
                                if (messageHandler != null) {
                                    messageHandler.removeMessages(3000);
                                    messageHandler.removeMessages(3001);
                                    messageHandler.removeMessages(3002);
                                    messageHandler.removeMessages(3003);
                                    messageHandler.removeMessages(3004);
                                }
                                disposeComposite1(loginExpireDisposable);
                                programId = reviewList.get(reviewProgramIndex).channel_id;
                                channelType = "Review";
                                // The qualified name is needed because the parameter shadows the
                                // field.
                                LVPLPlayActivity.this.reviewProgramIndex = reviewProgramIndex;
                                isPause = false;
                                reviewTrueIndex = reviewIndex;
                                isLiveBackSeek = true;
                                // Every check flag is cleared first, and then only the committed
                                // path is marked. The marking relies on oneIndex, twoIndex and
                                // threeIndex being valid for dateList.
                                clearCheck();

                                // Type 2 categories have three levels and hand their contents to
                                // the channel adapter. Other types have two levels and only
                                // refresh the two-level adapter.
                                if (dateList.get(oneIndex).caterender_type == 2) {

                                    dateList.get(oneIndex).isCheck = true;
                                    dateList.get(oneIndex).isFocuseCheck = true;

                                    dateList.get(oneIndex).contents.get(twoIndex).isCheck = true;
                                    dateList.get(oneIndex).contents.get(twoIndex).focusCheck = true;

                                    liveTwoChannelAdapter.setData(dateList.get(oneIndex).contents);
                                    liveTwoChannelAdapter.notifyDataSetChanged();

                                    dateList.get(oneIndex).contents.get(twoIndex).contents.get(threeIndex).isCheck = true;
                                    dateList.get(oneIndex).contents.get(twoIndex).contents.get(threeIndex).focusCheck = true;

                                    liveThreeAdapter.notifyDataSetChanged();

                                } else {
                                    dateList.get(oneIndex).contents.get(twoIndex).isCheck = true;
                                    dateList.get(oneIndex).contents.get(twoIndex).focusCheck = true;
                                    dateList.get(oneIndex).isCheck = true;
                                    dateList.get(oneIndex).isFocuseCheck = true;
                                    liveTwoAdapter.notifyDataSetChanged();
                                }

                                // reviewTrueIndex was just copied from reviewIndex and must be a
                                // valid position in reviewDateBeanList.
                                reviewDateBeanList.get(reviewTrueIndex).isCheck = true;
                                reviewDateBeanList.get(reviewTrueIndex).isFocuseCheck = true;

                                reviewList.get(reviewProgramIndex).isCheck = true;

                                mReviewAdapter2.setData(reviewList);

                                // With no url in the response, mVideoUrl keeps the value from the
                                // previous play. A missing sourceurl instead resets mVideoUrl2 to
                                // empty.
                                if (urlBeanResult.data.url != null && !urlBeanResult.data.url.isEmpty()) {
                                    mVideoUrl = NdkTest.decrypt(urlBeanResult.data.url);
                                }
                                if (urlBeanResult.data.sourceurl != null && !urlBeanResult.data.sourceurl.isEmpty()) {
                                    mVideoUrl2 = NdkTest.decrypt(urlBeanResult.data.sourceurl);
                                } else {
                                    mVideoUrl2 = "";
                                }
                                originalUrl = mVideoUrl;
                                videoId = reviewList.get(reviewProgramIndex).id;
                                channelId = reviewList.get(reviewProgramIndex).channel_id;
                                channelType = "Review";
                                videoName = reviewList.get(reviewProgramIndex).program_name;
                                programName = reviewList.get(reviewProgramIndex).program_name;
                                trueState = "review";

                                // Labels are added only for non-empty URLs, so the list has zero,
                                // one or two entries. If only the second URL exists, its label
                                // sits alone at position 0.
                                signalList.clear();
                                if (mVideoUrl != null && !mVideoUrl.isEmpty()) {
                                    signalList.add("信号源1");
                                }
                                if (mVideoUrl2 != null && !mVideoUrl2.isEmpty()) {
                                    signalList.add("信号源2");
                                }
                                signalRv.setData(signalList);
                                isShiYi = false;

                                // A stored preference of 1 picks the second source only when it
                                // exists; otherwise the first URL plays. The choice is written
                                // into check before the bean is kept in urlBean.
                                if (SignalSourceKeeper.getSignalSource() == 1 && mVideoUrl2 != null && !mVideoUrl2.isEmpty()) {
                                    urlBeanResult.data.check = "2";

                                    playVideo(mVideoUrl2, videoId, videoName);
                                } else {
                                    urlBeanResult.data.check = "0";
                                    playVideo(mVideoUrl, videoId, videoName);
                                }
                                urlBean = urlBeanResult;

                                // Only one overlay is closed. The channel list with all its side
                                // panels is checked first, and sendTrack fires once for each panel
                                // hidden here, in the order 0, 2, 1.
                                if (llRv.getVisibility() == View.VISIBLE) {
                                    llRv.setVisibility(View.GONE);;
                                    rlContact.setVisibility(View.GONE);
                                    llSetting.setVisibility(View.GONE);
                                    rlUser.setVisibility(View.GONE);
                                    rlUserLogin.setVisibility(View.GONE);
                                    mAddProgramRelative.setVisibility(View.GONE);
                                    rlAddNoprogram.setVisibility(View.GONE);
                                    mActivityRelative.setVisibility(View.GONE);
                                    sendTrack(0);
                                    rlIncludeVipExchangeProduct.setVisibility(View.GONE);
                                    sendTrack(2);
                                    rlIncludeVipBuyProduct.setVisibility(View.GONE);
                                    sendTrack(1);

                                } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                    llRvReview.setVisibility(View.GONE);;
                                }

                                // Resets isPlayFirst so that the next play of this program counts
                                // as its first.
                                isPlayFirst = true;
                                mReviewAdapter0.notifyDataSetChanged();
                                mReviewAdapter2.notifyDataSetChanged();


                            } else {
                                // On a failed authentication every review item on every date is
                                // unchecked. reviewMap must hold an entry for each date name, or
                                // get returns null here.
                                isNormalPlay = false;
                                if (reviewDateBeanList != null) {
                                    for (int i = 0; i < reviewDateBeanList.size(); i++) {
                                        for (int j = 0; j < reviewMap.get(reviewDateBeanList.get(i).name).size(); j++) {
                                            reviewMap.get(reviewDateBeanList.get(i).name).get(j).isCheck = false;
                                        }
                                    }
                                }
                                mReviewAdapter2.notifyDataSetChanged();
                                // The channel is kept in shortChannelId so that the login and
                                // purchase events below can report it.
                                shortChannelId = reviewList.get(reviewProgramIndex).channel_id;
                                isHome = false;
                                // A user who is not logged in gets a login event and a login
                                // prompt: half-screen when not full screen, otherwise full-screen
                                // with isFavoritesLogin cleared.
                                if (!AcKeeper.isLogin(mContext)){
                                    if (App.getInstance().isShiYun){
                                        App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                                            @Override
                                            public void onDataLoaded(String response, String errMsg) {
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        SKLogUtils.LogSender("{" + "\"event\":\"" + "dralador_logon_in" + "\"," +
                                                                "\"properties\":" +
                                                                JsonUtils.toJson(new SKLogLoginBean(App.getInstance().sn,App.getInstance().modelName,
                                                                        App.getInstance().accessToken,shortChannelId,short_channel_title,
                                                                        "channel",MacKeeper.getMac(),(int)(System.currentTimeMillis()/1000L)))
                                                                + "}");
                                                    }
                                                }).start();
                                            }
                                        });
                                    }

                                    //登录
                                    if (!is_fullScreen){
                                        showLoginReview();
                                    }else {
                                        showLoginFull(0);
                                        isFavoritesLogin = false;
                                    }
                                }else {
                                    // A logged-in user gets a purchase-click event and a VIP
                                    // lookup, and then the product list is shown.
                                    if (App.getInstance().isShiYun) {
                                        App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                                            @Override
                                            public void onDataLoaded(String response, String errMsg) {
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        SKLogUtils.LogSender("{" + "\"event\":\"" + "dralador_expense_click" + "\"," +
                                                                "\"properties\":" +
                                                                JsonUtils.toJson(new SKLogOrderBean(App.getInstance().sn,App.getInstance().modelName,
                                                                        shortChannelId,short_channel_title,
                                                                        "channel",App.getInstance().ip,MacKeeper.getMac(),(int)(System.currentTimeMillis()/1000L)))
                                                                + "}");
                                                    }
                                                }).start();
                                            }
                                        });
                                    }

                                    loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                        @Override
                                        public void onDataLoaded(VipInfoBean vipInfoBean, String errMsg) {
                                            if (vipInfoBean != null) {
                                                if (vipInfoBean.data != null) {
                                                    // Stored user info is refreshed only when both flags
                                                    // are present. The product list is shown even when
                                                    // the lookup returns nothing.
                                                    if (vipInfoBean.data.isVip != null && vipInfoBean.data.isFree != null) {
                                                        AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()),
                                                                AcKeeper.getHeadImg(App.getInstance()),AcKeeper.getTel(App.getInstance()),AcKeeper.getOpenId(App.getInstance()),
                                                                vipInfoBean.data.isVip, vipInfoBean.data.isFree);
                                                    }
                                                }
                                            }
                                            // Flattens the product groups in order: groups of 2
                                            // and 3 items give a list of 5.
                                            List mProductList = new ArrayList<>();
                                            for (int i = 0; i < urlBeanResult.data.productlist.size(); i++) {
                                                for (int j = 0; j < urlBeanResult.data.productlist.get(i).list.size(); j++) {
                                                    mProductList.add(urlBeanResult.data.productlist.get(i).list.get(j));
                                                }
                                            }
                                            if (!is_fullScreen){
                                                setProductHalfScreenReview(mProductList, short_channel_title);
                                            }else {
                                                setProductFullScreen(mProductList, short_channel_title);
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
    }
}
