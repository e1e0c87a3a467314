package com.dralador.kdds.ui.activity.player;
import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.bean.ADBean;
import com.dralador.kdds.data.bean.KeyValueBean;
import com.dralador.kdds.data.bean.NoticeBean;
import com.dralador.kdds.data.bean.SKLogLoginBean;
import com.dralador.kdds.data.bean.SKLogOrderBean;
import com.dralador.kdds.data.bean.VipInfoBean;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.ProgramAuthenticationBigBean;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.GlideUtils;
import com.dralador.kdds.util.JsonUtils;
import com.dralador.kdds.util.MacKeeper;
import com.dralador.kdds.util.MainLogoKeeper;
import com.dralador.kdds.util.NdkTest;
import com.dralador.kdds.util.SKLogUtils;
import com.dralador.kdds.util.SignalSourceKeeper;
import com.dralador.kdds.util.ToastUtils;
import com.dralador.kdds.view.WheelView;
import com.dralador.player.OTVPlayer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

/**
 * The player activity. It receives the OTVPlayer callbacks, the surface lifecycle and Handler
 * messages, and drives channel authentication and the login and purchase overlays.
 */
public class LVPLPlayActivity extends AppCompatActivity implements OTVPlayer.OnPreparedListener,
        OTVPlayer.OnVideoSizeChangedListener,
        OTVPlayer.OnCompletionListener,
        OTVPlayer.OnErrorListener,
        OTVPlayer.OnInfoListener,
        OTVPlayer.OnBufferingUpdateListener,
        SurfaceHolder.Callback, Handler.Callback {

    private CompositeDisposable loginExpireDisposable;

    @BindView(R.id.llGoLive)
    LinearLayout llGoLive;
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;
    @BindView(R.id.llSetting)
    LinearLayout llSetting;
    @BindView(R.id.rl_add_program)
    LinearLayout mAddProgramRelative;
    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.llTwoGoReview)
    LinearLayout llTwoGoReview;
    long defaultLongValue = 1;
    private String mVideoUrl = "";
    private String mVideoUrl2 = "";
    /**
     * This is the last authentication response that led to playback, including its check value for
     * the active source.
     */
    private ProgramAuthenticationBigBean urlBean;
    @BindView(R.id.ivAd)
    ImageView ivAd;
    @BindView(R.id.rlIncludeVipExchangeProduct)
    RelativeLayout rlIncludeVipExchangeProduct;
    @BindView(R.id.rlIncludeVipBuyProduct)
    RelativeLayout rlIncludeVipBuyProduct;
    @BindView(R.id.rlUser)
    RelativeLayout rlUser;
    @BindView(R.id.rlUserLogin)
    RelativeLayout rlUserLogin;
    @BindView(R.id.fullScreenWechatLogin)
    RelativeLayout rlfullScreenWechatLogin;

    @BindView(R.id.tvNowProgram)
    TextView tvNowProgram;
    @BindView(R.id.tvNextProgram)
    TextView tvNextProgram;
    @BindView(R.id.tvChannelName)
    TextView tvChannelName;
    //频道编号
    @BindView(R.id.tvChannelId)
    TextView tvChannelId;
    @BindView(R.id.rlChannelTips)
    RelativeLayout rlChannelTips;
    @BindView(R.id.imgIcon)
    ImageView imgIcon;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.signalRv)
    WheelView signalRv;

    public Timer timer;

    private DataLoader loader;
    /**
     * Holds only the current hide-tips timer. It is replaced, not reused, each time a channel
     * starts.
     */
    private CompositeDisposable channelTipsDisposable = new CompositeDisposable();

    private Context mContext;

    private String videoId = "";
    private String channelId = "";
    private String channelType = "Live";
    private String videoName = "";

    private boolean isHome = true;


    private Boolean is_fullScreen = false;

    /**
     * Chooses between the two failure branches in playTrailor. Both of them leave isHome false.
     */
    private boolean getListFinished = false;

    private boolean isPlayFirst = true;


    //当前播放的节目
    private String programName = "";
    @BindView(R.id.rlLoginHalfLive)
    RelativeLayout rlLoginHalfLive;



    /**
     * Labels for the available sources, fed to signalRv. An index here corresponds to the URL
     * order, with url first and sourceurl second.
     */
    private List<String> signalList = new ArrayList<>();

    private boolean isFavoritesLogin = false;
    /**
     * Set back to true whenever a channel starts playing.
     */
    private boolean canGetTimeShiftProgram = true;
    @BindView(R.id.rlContact)
    RelativeLayout rlContact;

    /**
     * Asks the server to authenticate channelId for playback. An empty open id is sent as "0".
     * Only a response with data.code == 0 starts playback. Any other code shows the login screen
     * or the product screen. A response without data only shows a toast.
     */
    public void playTrailor() {
        loader.programAuthenticationBig(channelId, AcKeeper.getOpenId(LVPLPlayActivity.this).isEmpty() ? "0" : AcKeeper.getOpenId(LVPLPlayActivity.this), channelType, "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
            @Override
            public void onDataLoaded(ProgramAuthenticationBigBean programBean, String msg) {
                if (programBean.data!=null)
                {
                    // Code 0 is the only value that leads to playback. Every other code goes to
                    // the login and purchase branch below.
                    if (programBean.data.code == 0) {
                        rlfullScreenWechatLogin.setVisibility(View.GONE);
                        rlLoginHalfLive.setVisibility(View.GONE);
                        // The overlays are hidden before playback so the player surface is
                        // uncovered. The go-live and review entries are shown instead.
                        llRv.setVisibility(View.GONE);
                        rlUser.setVisibility(View.GONE);
                        rlUserLogin.setVisibility(View.GONE);
                        llSetting.setVisibility(View.GONE);
                        mAddProgramRelative.setVisibility(View.GONE);
                        rlContact.setVisibility(View.GONE);
                        rlIncludeVipExchangeProduct.setVisibility(View.GONE);
                        sendTrack(2);
                        rlIncludeVipBuyProduct.setVisibility(View.GONE);
                        sendTrack(1);
                        llRvReview.setVisibility(View.GONE);
                        llGoLive.setVisibility(View.VISIBLE);
                        llGoReview.setVisibility(View.VISIBLE);
                        llTwoGoReview.setVisibility(View.VISIBLE);
                        // Still-queued messages 3000 to 3004 are dropped from messageHandler
                        // before the new playback is set up. Otherwise they could run against the
                        // new state.
                        if (messageHandler != null) {
                            messageHandler.removeMessages(3000);
                            messageHandler.removeMessages(3001);
                            messageHandler.removeMessages(3002);
                            messageHandler.removeMessages(3003);
                            messageHandler.removeMessages(3004);
                        }
                        // Whatever loginExpireDisposable holds is passed to disposeComposite1
                        // before playback, in the same way as the channel tips timer.
                        disposeComposite1(loginExpireDisposable);
                        // mVideoUrl keeps its previous value when url is null or empty. mVideoUrl2
                        // is reset to "" instead, so a missing sourceurl never leaves an older
                        // second source selectable.
                        if (programBean.data.url != null && !programBean.data.url.isEmpty()) {
                            mVideoUrl = NdkTest.decrypt(programBean.data.url);
                        }
                        if (programBean.data.sourceurl != null && !programBean.data.sourceurl.isEmpty()) {
                            mVideoUrl2 = NdkTest.decrypt(programBean.data.sourceurl);
                        } else {
                            mVideoUrl2 = "";
                        }
                        //热切换信号源
                        signalList.clear();
                        if (mVideoUrl!=null&&!mVideoUrl.isEmpty())
                        {

                            signalList.add("信号源1");
                        }
                        if (mVideoUrl2!=null&&!mVideoUrl2.isEmpty())
                        {
                            signalList.add("信号源2");
                        }
                        signalRv.setData(signalList);
                        //节目
                        loader.getnotice(channelId, new AsyncDataLoadListener<NoticeBean>() {
                            @Override
                            public void onDataLoaded(NoticeBean bean, String msg) {
                                tvChannelName.setText(videoName);

                                tvChannelId.setText(channelId);
                                //频道图标
                                if (!MainLogoKeeper.getData().isEmpty()) {
                                    // The stored logo data is parsed only when it is a JSON
                                    // object. Empty or non-object data leaves the icon and name
                                    // unchanged.
                                    if (JsonUtils.IsJSONObject(MainLogoKeeper.getData())) {
                                        KeyValueBean bean1 = JsonUtils.fromJson(MainLogoKeeper.getData(), KeyValueBean.class);
                                        if (bean1 != null && bean1.data != null) {
                                            // This callback can arrive after the activity is
                                            // finished. isDestroy gates the image load so Glide is
                                            // not given a finished activity's view.
                                            if (!isDestroy(LVPLPlayActivity.this)) {
                                                GlideUtils.loadImage(bean1.data.keyValue == null ? "" : bean1.data.keyValue, mContext, imgIcon, R.drawable.ic_launcher);
                                                if (bean1.data.remark == null) {
                                                    tvName.setText("");
                                                } else {
                                                    // The remark is cut at the first ASCII "(", and only
                                                    // otherwise at the first full-width "（". For
                                                    // example, "ABC(HD)" shows as "ABC". A remark
                                                    // starting with "(" shows as empty.
                                                    if (bean1.data.remark.contains("(")) {
                                                        tvName.setText(bean1.data.remark.substring(0, bean1.data.remark.indexOf("(")));
                                                    } else if (bean1.data.remark.contains("（")) {
                                                        tvName.setText(bean1.data.remark.substring(0, bean1.data.remark.indexOf("（")));
                                                    } else {
                                                        tvName.setText(bean1.data.remark);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Time-shift program fetching is allowed again for the new
                                // channel. The flag is set to true after the list request is
                                // issued.
                                getShiyiProgramList(channelId);
                                canGetTimeShiftProgram = true;
                                rlChannelTips.setVisibility(View.VISIBLE);
                                if (llRv.getVisibility() == View.VISIBLE) {
                                    llRv.setVisibility(View.GONE);
                                } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                    llRvReview.setVisibility(View.GONE);
                                }
                                // Only the first two entries are read. A status of "1" fills the
                                // current-program text and "2" fills the next-program text.
                                // Combinations outside these pairings leave the text views as they
                                // were. programName is always taken from entry 0, whatever its
                                // status.
                                if (bean.data != null && bean.data.size() > 0) {
                                    programName = bean.data.get(0).program_name;
                                    if (bean.data.size() > 1) {
                                        if (bean.data.get(0).status.equals("1")) {
                                            tvNowProgram.setText(bean.data.get(0).program_name);
                                            if (bean.data.get(1).status.equals("2")) {
                                                tvNextProgram.setText(bean.data.get(1).program_name);
                                            }
                                        } else if (bean.data.get(0).status.equals("2")) {
                                            tvNextProgram.setText(bean.data.get(0).program_name);
                                            if (bean.data.get(1).status.equals("1")) {
                                                tvNowProgram.setText(bean.data.get(1).program_name);
                                            }
                                        }
                                    } else if (bean.data.size() == 1) {
                                        if (bean.data.get(0).status.equals("1")) {
                                            tvNowProgram.setText(bean.data.get(0).program_name);
                                            tvNextProgram.setText("暂无节目信息");
                                        } else if (bean.data.get(0).status.equals("2")) {
                                            tvNowProgram.setText("暂无节目信息");
                                            tvNextProgram.setText(bean.data.get(0).program_name);
                                        }
                                    }
                                } else {
                                    //没有数据
                                    programName = "";
                                    tvNowProgram.setText("暂无节目信息");
                                    tvNextProgram.setText("暂无节目信息");
                                }

                                //播放第一个地址，信号源
                                if (SignalSourceKeeper.getSignalSource() == 1) {
                                    if (mVideoUrl2 != null && !mVideoUrl2.isEmpty()) {
                                        programBean.data.check = "2";
                                        playVideo(mVideoUrl2, videoId, videoName);
                                    } else {
                                        programBean.data.check = "0";
                                        playVideo(mVideoUrl, videoId, videoName);
                                    }
                                } else {
                                    programBean.data.check = "0";
                                    playVideo(mVideoUrl, videoId, videoName);
                                }

                                //保存播放地址
                                urlBean = programBean;

                                isPlayFirst = true;

                                loader.getAdvertisementsTv(channelId, "1", new AsyncDataLoadListener<ADBean>() {
                                    @Override
                                    public void onDataLoaded(ADBean t, String msg) {
                                        // The whole chain is checked for null or empty before
                                        // indexing. Only the first ad of the first group is shown.
                                        // With no ad, an empty path is loaded so ivAd does not
                                        // keep an earlier channel's image.
                                        if (t != null && t.statusCode != null && t.data != null && t.data.size() > 0 && t.data.get(0).adList != null && t.data.get(0).adList.size() > 0) {
                                            if (!isDestroy(LVPLPlayActivity.this)) {
                                                GlideUtils.loadCornerImage(t.data.get(0).adList.get(0).image, LVPLPlayActivity.this, ivAd, 29f, false, true, false, true);
                                            }
                                        } else {
                                            if (!isDestroy(LVPLPlayActivity.this)) {
                                                GlideUtils.loadCornerImage("", LVPLPlayActivity.this, ivAd, 29f, false, true, false, true);
                                            }
                                        }
                                    }
                                });
                                // Any earlier hide timer is disposed and replaced. Without this,
                                // opening a channel twice within 10 seconds would let the older
                                // timer hide the new channel's tips early.
                                disposeComposite1(channelTipsDisposable);
                                channelTipsDisposable = new CompositeDisposable();
                                // hide the channel tips after 10 seconds
                                channelTipsDisposable.add(Observable.timer(10, TimeUnit.SECONDS)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) throws Exception {
                                                rlChannelTips.setVisibility(View.GONE);
                                                // The timer fires once, so its composite is released
                                                // right after hiding the tips.
                                                disposeComposite1(channelTipsDisposable);
                                            }

                                        }));
                            }
                        });
                    } else {
                        // Both values of getListFinished mark the activity as no longer on home. A
                        // user who is not logged in gets the full-screen login. A logged-in user
                        // gets the product screen once the VIP info request returns.
                        if (getListFinished) {
                            isHome = false;
                            if (!AcKeeper.isLogin(mContext)) {
                                // The logon event is sent only when isShiYun is set. It is sent
                                // after getAuthData returns, so the token and serial number read
                                // from App come after that call.
                                if (App.getInstance().isShiYun) {
                                    App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                                        @Override
                                        public void onDataLoaded(String t, String msg) {
                                            // Each event is sent from its own new Thread, so
                                            // LogSender does not run on the callback's thread. The
                                            // timestamp is in whole seconds, truncated:
                                            // 1,700,000,000,123 ms becomes 1,700,000,000.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    SKLogUtils.LogSender("{\"event\":\"otvcloud_logon_in\",\"properties\":" + JsonUtils.toJson(new SKLogLoginBean(
                                                            App.getInstance().sn//String sn, 设备序列号
                                                            , App.getInstance().modelName//String STBmodel, 设备型号
                                                            , App.getInstance().accessToken//String token, 机顶盒注册的凭证
                                                            , channelId//String channelID, 频道号
                                                            , videoName//String channelName, 频道名称
                                                            , "channel"//String contentType, 内容类型
                                                            , MacKeeper.getMac()//String macAddress, 机顶盒mac地址
                                                            , (int) (System.currentTimeMillis() / 1000))) + "}");
                                                }
                                            }).start();
                                        }
                                    });
                                }


                                // is_fullScreen is set before showLoginFull(0). isFavoritesLogin
                                // is cleared so this login is not treated as one started from
                                // favorites.
                                is_fullScreen = true;
                                showLoginFull(0);
                                isFavoritesLogin = false;
                            } else {
                                // A logged-in user who still failed authentication produces the
                                // expense-click event rather than the logon event.
                                if (App.getInstance().isShiYun) {
                                    App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                                        @Override
                                        public void onDataLoaded(String t, String msg) {
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    SKLogUtils.LogSender("{\"event\":\"otvcloud_expense_click\",\"properties\":" +
                                                            JsonUtils.toJson(new SKLogOrderBean(
                                                                    App.getInstance().sn//String sn, 设备序列号
                                                                    , App.getInstance().modelName//String STBmodel, 设备型号
                                                                    , channelId//String channelID, 频道或者点播的ID
                                                                    , videoName//String channelName, 频道或者点播的名称
                                                                    , "channel"//String contentType, 内容类型
                                                                    , App.getInstance().ip//String localIP, 用户本地的ip地址
                                                                    , MacKeeper.getMac()//String macAddress, 机顶盒的mac地址
                                                                    , (int) (System.currentTimeMillis() / 1000))) + "}");

                                                }
                                            }).start();
                                        }
                                    });
                                }

                                loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                    @Override
                                    public void onDataLoaded(VipInfoBean vipBean, String msg) {
                                        // User info is rewritten only when both isVip and isFree
                                        // are present. The other fields are read back from
                                        // AcKeeper unchanged, so only the two VIP flags are
                                        // updated.
                                        if (vipBean != null && vipBean.data != null && vipBean.data.isVip != null && vipBean.data.isFree != null) {
                                            AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()), AcKeeper.getHeadImg(App.getInstance()), AcKeeper.getTel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()), vipBean.data.isVip, vipBean.data.isFree);
                                        }
                                        // The product screen is shown even when the VIP response
                                        // is null or incomplete. In that case, only the stored VIP
                                        // flags are left as they were.
                                        is_fullScreen = true;
                                        // The nested product lists are flattened in order into one
                                        // list. For example, two packages holding 2 and 3 products
                                        // give 5 entries. With no productlist, the screen gets an
                                        // empty list.
                                        List productBeanList = new ArrayList<>();
                                        if (programBean != null && programBean.data != null) {
                                            //线包产品
                                            if (programBean.data.productlist != null && programBean.data.productlist.size() > 0) {
                                                for (int i = 0; i < programBean.data.productlist.size(); i++) {
                                                    for (int j = 0; j < programBean.data.productlist.get(i).list.size(); j++) {
                                                        productBeanList.add(programBean.data.productlist.get(i).list.get(j));
                                                    }
                                                }
                                            }
                                        }
                                        setProductFullScreen(productBeanList, videoName);
                                    }
                                });

                            }
                        } else {
                            isHome = false;
                            if (!AcKeeper.isLogin(mContext)) {
                                if (App.getInstance().isShiYun) {
                                    App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                                        @Override
                                        public void onDataLoaded(String t, String msg) {
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    SKLogUtils.LogSender("{\"event\":\"otvcloud_logon_in\",\"properties\":" + JsonUtils.toJson(new SKLogLoginBean(
                                                            App.getInstance().sn//String sn, 设备序列号
                                                            , App.getInstance().modelName//String STBmodel, 设备型号
                                                            , App.getInstance().accessToken//String token, 机顶盒注册的凭证
                                                            , channelId//String channelID, 频道号
                                                            , videoName//String channelName, 频道名称
                                                            , "channel"//String contentType, 内容类型
                                                            , MacKeeper.getMac()//String macAddress, 机顶盒mac地址
                                                            , (int) (System.currentTimeMillis() / 1000))) + "}");
                                                }
                                            }).start();
                                        }
                                    });
                                }

                                is_fullScreen = true;
                                showLoginFull(0);
                                isFavoritesLogin = false;
                            } else {
                                if (App.getInstance().isShiYun) {
                                    App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                                        @Override
                                        public void onDataLoaded(String t, String msg) {
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    SKLogUtils.LogSender("{\"event\":\"otvcloud_expense_click\",\"properties\":" +
                                                            JsonUtils.toJson(new SKLogOrderBean(
                                                                    App.getInstance().sn//String sn, 设备序列号
                                                                    , App.getInstance().modelName//String STBmodel, 设备型号
                                                                    , channelId//String channelID, 频道或者点播的ID
                                                                    , videoName//String channelName, 频道或者点播的名称
                                                                    , "channel"//String contentType, 内容类型
                                                                    , App.getInstance().ip//String localIP, 用户本地的ip地址
                                                                    , MacKeeper.getMac()//String macAddress, 机顶盒的mac地址
                                                                    , (int) (System.currentTimeMillis() / 1000))) + "}");

                                                }
                                            }).start();
                                        }
                                    });
                                }

                                loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                    @Override
                                    public void onDataLoaded(VipInfoBean vipBean, String msg) {
                                        if (vipBean != null && vipBean.data != null && vipBean.data.isVip != null && vipBean.data.isFree != null) {
                                            AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()), AcKeeper.getHeadImg(App.getInstance()), AcKeeper.getTel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()), vipBean.data.isVip, vipBean.data.isFree);
                                        }

                                        is_fullScreen = true;
                                        List productBeanList = new ArrayList<>();
                                        // This uses the same flattening as the other branch.
                                        // programBean is the authentication response captured by
                                        // the outer callback.
                                        if (programBean != null && programBean.data != null) {
                                            //线包产品
                                            if (programBean.data.productlist != null && programBean.data.productlist.size() > 0) {
                                                for (int i = 0; i < programBean.data.productlist.size(); i++) {
                                                    for (int j = 0; j < programBean.data.productlist.get(i).list.size(); j++) {
                                                        productBeanList.add(programBean.data.productlist.get(i).list.get(j));
                                                    }
                                                }
                                            }
                                        }

                                        setProductFullScreen(productBeanList, videoName);
                                    }
                                });
                            }
                        }
                    }

                }
                else
                {
                    // Without data, only this toast appears. Current playback, signal sources and
                    // urlBean are left untouched.
                    ToastUtils.shortShow("该频道正在开小差，请切换频道重试");
                }

            }
        });
    }


}
