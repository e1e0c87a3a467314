/*
 * Runs a TV login screen with two modes, picked from a horizontal list: a QR code fetched for the
 * device MAC, and a phone-number mode built from three address wheels, an on-screen digit keypad
 * and five code boxes. In QR mode, macLogin draws the code, starts a 60-second timeout and
 * schedules getOpenId through mHandler. Each poll result schedules the next poll until the server
 * reports a login, after which the user and VIP data are stored and the app either
 * re-authenticates and restarts MainActivity or finishes this page. dispatchKeyEvent moves D-pad
 * focus by hand across the keypad and wheels, and every key press re-arms a one-second message
 * that starts ScreenService. Both timers live in CompositeDisposables that dispose themselves when
 * done and are disposed again in onDestroy.
 */
package com.dralador.kdds.ui.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.liulishuo.filedownloader.FileDownloader;
import com.open.leanback.widget.HorizontalGridView;
import com.dralador.kdds.App;
import com.dralador.kdds.MainActivity;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.TrackerLoader;
import com.dralador.kdds.data.bean.ADBean;
import com.dralador.kdds.data.bean.AppAuthBean;
import com.dralador.kdds.data.bean.LoginConfigBean;
import com.dralador.kdds.data.bean.SKLogLoginBean;
import com.dralador.kdds.data.bean.UserBean;
import com.dralador.kdds.data.bean.VipInfoBean;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.BaseGRRequest;
import com.dralador.kdds.data.model.MessageEvent;
import com.dralador.kdds.service.ScreenService;
import com.dralador.kdds.ui.adapter.LoginWayAdapter;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.ActivityStackManager;
import com.dralador.kdds.util.ApkUtil;
import com.dralador.kdds.util.ChannelIdKeeper;
import com.dralador.kdds.util.IpUtil;
import com.dralador.kdds.util.JsonUtils;
import com.dralador.kdds.util.MacKeeper;
import com.dralador.kdds.util.MainLogoKeeper;
import com.dralador.kdds.util.MainLogoNewKeeper;
import com.dralador.kdds.util.MainRecommendKeeper;
import com.dralador.kdds.util.SKLogUtils;
import com.dralador.kdds.util.SharedPreferencesUtils;
import com.dralador.kdds.util.ToastUtils;
import com.dralador.kdds.util.TokenKeeper;
import com.dralador.kdds.view.WheelView;
import com.umeng.analytics.MobclickAgent;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles its own Handler messages in handleMessage. Because mHandler is created while the
 * activity is constructed on the main thread, all delayed work queued on it runs on the main
 * thread.
 */
public class LoginActivityNew extends AppCompatActivity implements Handler.Callback {

    /**
     * What-code of the idle message. It is re-sent one second after every key-down, so it only
     * reaches handleMessage once no key has been pressed for a full second.
     */
    private static final int MSG_KILL_PROCESS = 2001;
    /**
     * What-code of the QR login poll. Each getOpenId result schedules the next poll, rather than a
     * fixed-rate timer running.
     */
    private static final int MSG_GET_OPENID = 3000;

    private Handler mHandler = new Handler(this);

    @BindView(R.id.code_image)
    ImageView mCodeImage;
    /**
     * Overlay shown when the QR code times out. While it and the WeChat panel are both visible,
     * Enter or centre fetches a fresh code.
     */
    @BindView(R.id.llCodeExpire)
    LinearLayout mCodeExpire;
    /**
     * Made visible as soon as the poll reports a login, before the VIP info request returns.
     */
    @BindView(R.id.ivLoginSuccess)
    ImageView ivLoginSuccess;

    @BindView(R.id.rlLoginWay)
    RelativeLayout rlLoginWay;//登录方式（微信、手机号）
    @BindView(R.id.rlIncludeWechatLogin)
    RelativeLayout rlActivityWechatLogin; //微信登录
    @BindView(R.id.rlMobileLogin)
    RelativeLayout rlMobileLogin; //手机号登录
    @BindView(R.id.rlPrefecture)
    RelativeLayout rlPrefecture;//地址
    @BindView(R.id.rlMoblie)
    RelativeLayout rlMoblie; //手机号
    @BindView(R.id.gvLoginWay)
    HorizontalGridView gvLoginWay;//登录方式选择列表
    @BindView(R.id.rlLogin)
    RelativeLayout rlLogin;//登录按钮
    @BindView(R.id.llMobileTop)
    LinearLayout llMobileTop; //手机号、发送验证码
    @BindView(R.id.llMobileMiddle)
    RelativeLayout llMobileMiddle; //数字盘
    @BindView(R.id.rlNumOne)
    RelativeLayout rlNumOne;
    @BindView(R.id.rlNumTwo)
    RelativeLayout rlNumTwo;
    @BindView(R.id.rlNumThree)
    RelativeLayout rlNumThree;
    @BindView(R.id.rlNumFour)
    RelativeLayout rlNumFour;
    @BindView(R.id.rlHasSendCode)
    RelativeLayout rlHasSendCode; //验证码
    /**
     * Digits only reach this field through the on-screen keypad in OnClick, which caps it at 11
     * characters.
     */
    @BindView(R.id.etMoblie)
    EditText etMoblie; //手机号
    /**
     * The three wheels form a cascading picker: opvTwo's data depends on opvOne's index, and
     * opvThree's data depends on both.
     */
    @BindView(R.id.opvOne)
    WheelView opvOne; //省份轮播图
    @BindView(R.id.opvTwo)
    WheelView opvTwo; //市级别轮播图
    @BindView(R.id.opvThree)
    WheelView opvThree; //区级别轮播图
    @BindView(R.id.tvNum0)
    TextView tvNum0;//数字0
    @BindView(R.id.tvNum1)
    TextView tvNum1;//数字1
    @BindView(R.id.tvNum2)
    TextView tvNum2;//数字2
    @BindView(R.id.tvNum3)
    TextView tvNum3;//数字3
    @BindView(R.id.tvNum4)
    TextView tvNum4;//数字4
    @BindView(R.id.tvNum5)
    TextView tvNum5;//数字5
    @BindView(R.id.tvNum6)
    TextView tvNum6;//数字6
    @BindView(R.id.tvNum7)
    TextView tvNum7;//数字7
    @BindView(R.id.tvNum8)
    TextView tvNum8;//数字8
    @BindView(R.id.tvNum9)
    TextView tvNum9;//数字9
    @BindView(R.id.tvClear)
    TextView tvClear;//清屏
    @BindView(R.id.tvDelete)
    TextView tvDelete;//删除
    @BindView(R.id.tvSendCode)
    TextView tvSendCode;//获取验证码
    @BindView(R.id.tvHasSendCode)
    TextView tvHasSendCode;//已发送短信验证码至
    /**
     * The five code boxes mirror the first five characters of sendCode, and setCode rewrites them
     * after every change.
     */
    @BindView(R.id.tvCode1)
    TextView tvCode1; //验证码框1
    @BindView(R.id.tvCode2)
    TextView tvCode2; //验证码框2
    @BindView(R.id.tvCode3)
    TextView tvCode3; //验证码框3
    @BindView(R.id.tvCode4)
    TextView tvCode4; //验证码框4
    @BindView(R.id.tvCode5)
    TextView tvCode5; //验证码框5
    /**
     * Its label doubles as state. dispatchKeyEvent and OnClick compare the text with the resend
     * and done labels to decide whether the button may take focus or act.
     */
    @BindView(R.id.tvSendCodeAgain)
    TextView tvSendCodeAgain; //重新发送
    private DataLoader loader;
    private Context mContext;

    private LoginWayAdapter loginWayAdapter;
    /**
     * Index 0 is WeChat and index 1 is phone login. The refresh callback relies on this order to
     * choose which panel to show.
     */
    private List<LoginConfigBean> listLoginConfig = new ArrayList<>();
    private List<String> provinceList = new ArrayList<>();//地址
    private List<String> provinceNumList = new ArrayList<>();//地址
    /**
     * cityList.get(p) lists the cities of provinceList.get(p), and countryList.get(p).get(c) lists
     * the districts of that city. The three wheel indexes must stay inside these nested sizes.
     */
    private List<List<String>> cityList = new ArrayList<>();//地址
    private List<List<String>> cityNumList = new ArrayList<>();//地址
    private List<List<List<String>>> countryList = new ArrayList<>();//地址
    private List<List<List<String>>> countryNumList = new ArrayList<>();//地址
    /**
     * Holds the one-second countdown. It is disposed and set to null by the countdown itself when
     * the count runs out, and again in onDestroy.
     */
    private CompositeDisposable sendCodeDisposable;
    /**
     * Digits of the code entered so far; only setCode changes it.
     */
    private String sendCode = "";
    /**
     * Matches the five code boxes. setCode only shows characters 0 through 4, so raising this
     * value also needs more boxes.
     */
    private int codeLength = 5;
    /**
     * Decremented once per second by getSendCodeDisposable. The resend label appears once the
     * value drops below zero, which is the 11th tick when starting from 10.
     */
    private int countDownTimes = 10;
    /**
     * Selected positions of the three wheels. They are updated both by the wheel listeners and by
     * dispatchKeyEvent, which moves the wheels itself.
     */
    private int oneIndex = 0;
    private int twoIndex = 0;
    private int threeIndex = 0;
    /**
     * Holds the 60-second QR timeout. It is replaced on each new code and cleared on login
     * success, on expiry and in onDestroy.
     */
    private CompositeDisposable loginExpireDisposable;
    /**
     * Time the page opened. It is reset to 0 once the stay time is reported, so the finish path
     * and onDestroy report it only once between them.
     */
    private long pageRecordStartTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_new);
        // Views are bound before initData runs, because initData configures the bound wheels and
        // panels straight away.
        ButterKnife.bind(this);
        mContext = this;

        // Registered here and removed again in onDestroy.
        ActivityStackManager.getInstance().pushOneActivity(this);

        pageRecordStartTime = System.currentTimeMillis();

        // Fills the shared MAC once while it is still empty. macLogin, getOpenId and the log
        // events all send MacKeeper.getMac().
        if (MacKeeper.getMac().equals("")){
            MacKeeper.setMac(IpUtil.getIptvMacString(this));
        }
        loader = new DataLoader();

        initData();

        // On the isShiYun build, a logon-in event is sent once auth data arrives. The callback's
        // own result is not used, and the JSON is built by string concatenation with a timestamp
        // in seconds.
        if (App.getInstance().isShiYun) {
            App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                @Override
                public void onDataLoaded(String object, String message) {
                    // The log is sent on a new thread so that LogSender does not run on the
                    // callback's thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String value = "{\"event\":\"otvcloud_logon_in\""
                                    + ",\"properties\":" + JsonUtils.toJson(
                                    new SKLogLoginBean(App.getInstance().sn, App.getInstance().modelName, App.getInstance().accessToken,
                                            "", "", "logon_button", MacKeeper.getMac(),
                                            (int) (System.currentTimeMillis() / 1000))) + "}";

                            SKLogUtils.LogSender(value);
                        }
                    }).start();
                }
            });
        }
    }

    /**
     * Builds the fixed address tree and configures the wheels. It then sets up the login-way list
     * in WeChat mode and requests the first QR code and the background image.
     */
    private void initData() {

        //设置数据
        provinceList.add("江苏");
        provinceList.add("浙江");
        // Cities of the first province, in the order the city wheel indexes them.
        List<String> citys0 = new ArrayList<>();
        citys0.add("南京");
        citys0.add("苏州");
        citys0.add("无锡");
        citys0.add("常州");

        //地级市名称
        List<String> citys1 = new ArrayList<>();
        citys1.add("杭州");
        citys1.add("宁波");
        citys1.add("义乌");

        cityList.add(citys0);
        cityList.add(citys1);

        //区县名称
        List<String> countrys0 = new ArrayList<>();
        countrys0.add("南京区1");
        countrys0.add("南京区2");
        countrys0.add("南京区3");
        List<String> countrys1 = new ArrayList<>();
        countrys1.add("苏州区1");
        countrys1.add("苏州区2");
        countrys1.add("苏州区3");
        List<String> countrys2 = new ArrayList<>();
        countrys2.add("无锡区1");
        countrys2.add("无锡区2");
        countrys2.add("无锡区3");

        List<String> countrys3 = new ArrayList<>();
        countrys3.add("常州区1");
        countrys3.add("常州区2");
        countrys3.add("常州区3");
        // District lists for the first province. Entry i belongs to city i of citys0, so the two
        // counts must match (4 here).
        List<List<String>> countryLists0 = new ArrayList<List<String>>();
        countryLists0.add(countrys0);
        countryLists0.add(countrys1);
        countryLists0.add(countrys2);
        countryLists0.add(countrys3);

        List<String> countrys4 = new ArrayList<>();
        countrys4.add("杭州区1");
        countrys4.add("杭州区2");
        countrys4.add("杭州区3");
        List<String> countrys5 = new ArrayList<>();
        countrys5.add("宁波区1");
        countrys5.add("宁波区2");
        countrys5.add("宁波区3");
        List<String> countrys6 = new ArrayList<>();
        countrys6.add("义乌区1");
        countrys6.add("义乌区2");
        countrys6.add("义乌区3");
        // Three district lists, one for each of the three cities of the second province.
        List<List<String>> countryLists1 = new ArrayList<List<String>>();
        countryLists1.add(countrys4);
        countryLists1.add(countrys5);
        countryLists1.add(countrys6);

        countryList.add(countryLists0);
        countryList.add(countryLists1);

        //一级
        opvOne.setTextSize(getResources().getDimensionPixelSize(R.dimen.x40));
        opvOne.setData(provinceList);
        // The wheels are non-cyclic, so dispatchKeyEvent clamps each index at both ends instead of
        // wrapping around.
        opvOne.setCyclic(false);
        opvOne.setShowDivider(false);
        opvOne.setNormalItemTextColor(Color.BLACK);
        opvOne.setSelectedItemTextColor(Color.RED);
        opvOne.setLineSpacing(getResources().getDimensionPixelSize(R.dimen.y58));
        //二级
        opvTwo.setTextSize(getResources().getDimensionPixelSize(R.dimen.x40));
        // The child wheels start on the first province and its first city, which matches the
        // initial index values of 0.
        opvTwo.setData(cityList.get(0));
        opvTwo.setCyclic(false);
        opvTwo.setShowDivider(false);
        opvTwo.setNormalItemTextColor(Color.BLACK);
        opvTwo.setSelectedItemTextColor(Color.RED);
        opvTwo.setLineSpacing(getResources().getDimensionPixelSize(R.dimen.y58));
        //三级
        opvThree.setTextSize(getResources().getDimensionPixelSize(R.dimen.x40));
        opvThree.setData(countryList.get(0).get(0));
        opvThree.setCyclic(false);
        opvThree.setShowDivider(false);
        opvThree.setNormalItemTextColor(Color.BLACK);
        opvThree.setSelectedItemTextColor(Color.RED);
        opvThree.setLineSpacing(getResources().getDimensionPixelSize(R.dimen.y58));
        //滚动监听
        opvOne.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, Object data, int position) {
                // The listeners record selection changes reported by the wheel itself;
                // dispatchKeyEvent also updates these indexes when it moves a wheel.
                oneIndex = position;
            }
        });
        //滚动监听
        opvTwo.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, Object data, int position) {
                twoIndex = position;
            }
        });
        //滚动监听
        opvThree.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, Object data, int position) {
                threeIndex = position;
            }
        });

        // WeChat starts checked, which matches the WeChat panel made visible below and the
        // macLogin call.
        LoginConfigBean wechatLogin = new LoginConfigBean();
        wechatLogin.name = "微信登录";
        wechatLogin.checked = true;
        listLoginConfig.add(wechatLogin);

        LoginConfigBean mobileLogin = new LoginConfigBean();
        mobileLogin.name = "手机号登录";
        mobileLogin.checked = false;

        listLoginConfig.add(mobileLogin);
        loginWayAdapter = new LoginWayAdapter(R.layout.item_pay_way);
        gvLoginWay.setAdapter(loginWayAdapter);
        loginWayAdapter.setNewData(listLoginConfig);
        rlActivityWechatLogin.setVisibility(View.VISIBLE);
        rlMobileLogin.setVisibility(View.GONE);

        // Starts the QR flow immediately, because WeChat is the default mode.
        macLogin();

        // Clears every checked flag and then marks only the chosen position, so exactly one way is
        // checked. Position 0 shows the WeChat panel and requests a new QR code. Any other
        // position shows the phone panel at its address step, with the phone-number step hidden.
        loginWayAdapter.setLoginWayAdapterCallback(new LoginWayAdapter.LoginWayCallback() {
            @Override
            public void refresh(int position) {
                for (int i = 0; i < listLoginConfig.size(); i++) {
                    listLoginConfig.get(i).checked = false;
                }
                listLoginConfig.get(position).checked = true;
                // Skips rebinding while the grid is computing layout. The flags have already been
                // updated in the shared list, and the panel below still switches.
                if (!gvLoginWay.isComputingLayout()) {
                    loginWayAdapter.setNewData(listLoginConfig);
                    loginWayAdapter.notifyDataSetChanged();
                }
                if (position == 0) {
                    rlActivityWechatLogin.setVisibility(View.VISIBLE);
                    rlMobileLogin.setVisibility(View.GONE);
                    // Choosing WeChat again draws a new code and restarts its timeout through
                    // macLogin.
                    macLogin();
                } else {
                    rlActivityWechatLogin.setVisibility(View.GONE);
                    rlMobileLogin.setVisibility(View.VISIBLE);
                    rlPrefecture.setVisibility(View.VISIBLE);
                    rlMoblie.setVisibility(View.GONE);
                }
            }
        });

        //获取背景图
        loader.getAdvertisementsTv("-1", "12", new AsyncDataLoadListener<ADBean>() {
            @Override
            public void onDataLoaded(final ADBean object, String message) {
                // The background is the first image of the first ad list. If any level of that
                // chain is missing, the layout's own background stays.
                if (null != object && null != object.statusCode) {
                    if (object.data != null && object.data.size() > 0
                            && object.data.get(0).adList != null && object.data.get(0).adList.size() > 0
                            && object.data.get(0).adList.get(0).image != null) {

                        // Checked again before Glide starts, because the response may arrive after
                        // the screen has closed.
                        if (!isDestroy(LoginActivityNew.this)) {
                            Glide.with(mContext).load(object.data.get(0).adList.get(0).image).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    rlActivityWechatLogin.setBackgroundDrawable(resource);
                                }

                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * 通过二维码登录成功前的轮训
     */
    private void getOpenId() {
        // Queries the login status for this MAC. islogin "0" completes the login. "2" shows a
        // toast and draws a new code. Anything else, including a null response, polls again after
        // 3 seconds.
        loader.querylogin(MacKeeper.getMac(), new AsyncDataLoadListener<UserBean>() {
            @Override
            public void onDataLoaded(final UserBean userBean, String message) {
                if (userBean != null && userBean.data != null && userBean.data.islogin != null && userBean.data.islogin.equals("0")) {
                    // On the isShiYun build, a logon-success event is logged in the same way as
                    // the logon-in event in onCreate.
                    if (App.getInstance().isShiYun) {
                        App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                            @Override
                            public void onDataLoaded(String object, String message) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String value = "{\"event\":\"otvcloud_logon_success\"" + ",\"properties\":" + JsonUtils.toJson(new SKLogLoginBean(App.getInstance().sn, App.getInstance().modelName, App.getInstance().accessToken,
                                                "", "", "logon_button", MacKeeper.getMac(),
                                                (int) (System.currentTimeMillis() / 1000))) + "}";
                                        SKLogUtils.LogSender(value);

                                    }
                                }).start();
                            }
                        });
                    }
                    // Stops polling and the timeout, so the code cannot be marked as expired after
                    // a successful login.
                    mHandler.removeMessages(MSG_GET_OPENID);
                    if (loginExpireDisposable != null) {
                        loginExpireDisposable.dispose();
                        loginExpireDisposable.clear();
                        loginExpireDisposable = null;
                    }

                    // Records the logged-in flag before the VIP request, so it is set even if the
                    // VIP data turns out incomplete.
                    SharedPreferencesUtils.setParam(LoginActivityNew.this, "is_login", "0");

                    // User data is stored only after VIP info arrives, because
                    // AcKeeper.setUserInfo needs both isVip and isFree. If anything is missing, a
                    // login-timeout toast is shown and nothing is stored.
                    loader.getVipInfo(userBean.data.user.open_id, new AsyncDataLoadListener<VipInfoBean>() {
                        @Override
                        public void onDataLoaded(VipInfoBean object, String message) {
                            if(userBean != null && userBean.data != null && userBean.data.user != null
                                    && object != null && object.data != null && object.data.isVip != null && object.data.isFree != null) {
                                /*保存用户信息*/
                                AcKeeper.setUserInfo(App.getInstance(), userBean.data.user.id, userBean.data.user.nick_name, userBean.data.user.avatar,
                                        userBean.data.user.tele_phone, userBean.data.user.open_id, object.data.isVip, object.data.isFree);
                                // Posts event 173 only after the user info has been stored.
                                EventBus.getDefault().post(new MessageEvent(173));

                                // A null channel id is passed on as "0". If changeChannelId
                                // returns true, the app re-authenticates after one second;
                                // otherwise the page simply closes after one second.
                                if (ChannelIdKeeper.changeChannelId(userBean.data.user.channelId == null ? "0" : userBean.data.user.channelId)) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Token request sent with the current time in
                                            // milliseconds as a string. With a token, the new
                                            // short channel id and tokens are stored, the three
                                            // main-page caches are cleared and MainActivity starts
                                            // on a fresh task. Without a token, the whole app is
                                            // relaunched.
                                            loader.appAuth(false, MacKeeper.getMac(),"" +  System.currentTimeMillis(), new AsyncDataLoadListener<AppAuthBean>() {
                                                @Override
                                                public void onDataLoaded(AppAuthBean object, String message) {
                                                    if (object != null && object.data != null && object.data.token != null) {
                                                        ChannelIdKeeper.setShortChannelId(object.data.channelId);
                                                        TokenKeeper.setToken(object.data.token, object.data.refreshToken);
                                                        //重启首页
                                                        MainLogoKeeper.clear();
                                                        MainLogoNewKeeper.clear();
                                                        MainRecommendKeeper.clear();
                                                        Intent intent = new Intent(LoginActivityNew.this, MainActivity.class);
                                                        // CLEAR_TASK together with NEW_TASK drops every
                                                        // activity in the task, including this one, before
                                                        // MainActivity starts.
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        startActivity(intent);
                                                    } else {
                                                        ApkUtil.relaunchApp();
                                                    }
                                                }
                                            });
                                        }
                                    }, 1000);
                                } else {
                                    // Closing path: finish, post event 20, then report the stay
                                    // time unless it was already sent.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                            EventBus.getDefault().post(new MessageEvent(20));
                                            if (pageRecordStartTime != 0){
                                                TrackerLoader.userPageAction("page3-1", System.currentTimeMillis() - pageRecordStartTime);
                                                pageRecordStartTime = 0;
                                            }
                                        }
                                    }, 1000);
                                }
                            }else {
                              ToastUtils.shortShow("登录超时，请重新登录");
                            }
                        }
                    });
                    // Set as soon as the poll result is known, while the VIP request is still in
                    // flight.
                    ivLoginSuccess.setVisibility(View.VISIBLE);
                } else if (userBean != null && userBean.data != null && userBean.data.islogin != null && userBean.data.islogin.equals("2")) {
                    ToastUtils.shortShow("二维码已更新，请重新扫码！");
                    loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
                        @Override
                        public void onDataLoaded(BaseGRRequest<String> object, String message) {
                            // Polling resumes only when a non-empty code comes back; an empty
                            // response leaves no further poll scheduled from this branch.
                            if (object != null && object.data != null && !object.data.isEmpty()) {
                                // The returned string is encoded as a 2D code sized by the x400
                                // and y400 dimensions.
                                Bitmap bitmap = EncodingUtils.create2DCode(object.data, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
                                mCodeImage.setImageBitmap(bitmap);
                                mHandler.sendEmptyMessageDelayed(MSG_GET_OPENID, 3 * 1000);
                            }
                        }
                    });
                } else {
                    // Not logged in yet: the next poll runs 3 seconds after this response, so
                    // polls never overlap from this path.
                    mHandler.sendEmptyMessageDelayed(MSG_GET_OPENID, 3000);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking is skipped on the isTCL build. onPause uses the same check, so
        // the calls stay paired.
        if (!App.getInstance().isTCL){
            MobclickAgent.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!App.getInstance().isTCL){
            MobclickAgent.onPause(this);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled here; key-ups and every unmatched key go to super.
        // Returning true consumes a D-pad press after focus has been moved by hand, so the
        // system's own focus search does not also move it.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Removing and then sending restarts the one-second idle timer on each press. For
            // example, presses at 0.0 s and 0.6 s fire the message only at 1.6 s.
            mHandler.removeMessages(MSG_KILL_PROCESS);
            mHandler.sendEmptyMessageDelayed(MSG_KILL_PROCESS, 1000);
            switch (event.getKeyCode()) {
                // Keypad focus follows a grid of 1 2 3 Clear, 4 5 6 Delete, 7 8 9. The 0 key is
                // reached by Left from the first column, and the send-code button sits below 0, 7,
                // 8, 9 and Delete.
                case KeyEvent.KEYCODE_DPAD_UP:
                    //键盘第一行
                    if (tvNum0.hasFocus() || tvNum1.hasFocus() || tvNum2.hasFocus() || tvNum3.hasFocus() || tvClear.hasFocus()) {

                        // Up from the top row leaves the keypad. It goes to the resend button when
                        // that shows the resend or done label, otherwise to the login-way list at
                        // position 1, the phone entry.
                        tvNum0.clearFocus();
                        tvNum1.clearFocus();
                        tvNum2.clearFocus();
                        tvNum3.clearFocus();
                        tvClear.clearFocus();
                        // While the countdown label is showing, the resend button is skipped,
                        // because neither label matches.
                        if (tvSendCodeAgain.getVisibility() == View.VISIBLE && ("重新发送".equals(tvSendCodeAgain.getText().toString()) || "完成".equals(tvSendCodeAgain.getText().toString()))) {
                            tvSendCodeAgain.requestFocus();
                        } else {
                            gvLoginWay.requestFocus();
                            gvLoginWay.scrollToPosition(1);
                        }
                    } else if (tvSendCodeAgain.hasFocus()) {//跳转至登录方式列表
                        tvSendCodeAgain.clearFocus();
                        gvLoginWay.requestFocus();
                        gvLoginWay.scrollToPosition(1);
                    } else if (tvNum4.hasFocus()) {//按到键盘「4」
                        tvNum4.clearFocus();
                        tvNum1.requestFocus();
                    } else if (tvNum5.hasFocus()) {//按到键盘「5」
                        tvNum5.clearFocus();
                        tvNum2.requestFocus();
                    } else if (tvNum6.hasFocus()) {//按到键盘「6」
                        tvNum6.clearFocus();
                        tvNum3.requestFocus();
                    }else if (tvNum7.hasFocus()) {//按到键盘「7」
                        tvNum7.clearFocus();
                        tvNum4.requestFocus();
                    } else if (tvNum8.hasFocus()) {//按到键盘「8」
                        tvNum8.clearFocus();
                        tvNum5.requestFocus();
                    } else if (tvNum9.hasFocus()) {//按到键盘「9」
                        tvNum9.clearFocus();
                        tvNum6.requestFocus();
                    } else if (tvDelete.hasFocus()) {//从删除中退出
                        tvDelete.clearFocus();
                        tvClear.requestFocus();
                    } else if (opvOne.hasFocus()) {

                        // Moves the province wheel up by one, stopping at 0. It always resets city
                        // and district to their first entries, even when the index did not change.
                        // For example, from 1 Up gives 0, and opvTwo receives the four cities of
                        // cityList 0.
                        if (oneIndex > 0) {
                            oneIndex--;

                            opvOne.setSelectedItemPosition(oneIndex);
                        } else {
                            oneIndex = 0;
                        }

                        twoIndex = 0;
                        threeIndex = 0;

                        opvTwo.setData(cityList.get(oneIndex));
                        opvThree.setData(countryList.get(oneIndex).get(0));
                        opvTwo.setSelectedItemPosition(0);
                        opvThree.setSelectedItemPosition(0);
                    } else if (opvTwo.hasFocus()) {
                        // Same clamping for the city wheel. Only the district wheel is reset,
                        // using the current province and the new city index.
                        if (twoIndex > 0) {
                            twoIndex--;

                            opvTwo.setSelectedItemPosition(twoIndex);
                        } else {
                            twoIndex = 0;
                        }
                        threeIndex = 0;
                        opvThree.setData(countryList.get(oneIndex).get(twoIndex));
                        opvThree.setSelectedItemPosition(0);

                    } else if (opvThree.hasFocus()) {
                        // The district wheel has no children, so only its own index moves,
                        // stopping at 0.
                        if (threeIndex > 0) {
                            threeIndex--;

                            opvThree.setSelectedItemPosition(threeIndex);
                        } else {
                            threeIndex = 0;
                        }

                    } else {
                        // Focus outside the keypad and the wheels keeps normal navigation.
                        return super.dispatchKeyEvent(event);

                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Down from the way list enters whichever phone step is visible. In the number
                    // step it goes to the resend button or to 0; in the address step it goes to
                    // the province wheel. In WeChat mode the key goes to super.
                    if (gvLoginWay.hasFocus()) {
                        gvLoginWay.clearFocus();
                        if (rlMoblie.getVisibility() == View.VISIBLE) {
                            if (tvSendCodeAgain.getVisibility() == View.VISIBLE && ("重新发送".equals(tvSendCodeAgain.getText().toString()) || "完成".equals(tvSendCodeAgain.getText().toString()))) {
                                tvSendCodeAgain.requestFocus();
                            } else {
                                tvNum0.requestFocus();
                            }
                        } else if (rlPrefecture.getVisibility() == View.VISIBLE) {
                            opvOne.requestFocus();
                        } else {
                            return super.dispatchKeyEvent(event);

                        }
                    } else if (tvSendCodeAgain.hasFocus()) {
                        tvSendCodeAgain.clearFocus();
                        tvClear.requestFocus();
                    } else if (tvNum1.hasFocus()) {//按到键盘「1」
                        tvNum1.clearFocus();
                        tvNum4.requestFocus();
                    } else if (tvNum2.hasFocus()) {//按到键盘「2」
                        tvNum2.clearFocus();
                        tvNum5.requestFocus();
                    } else if (tvNum3.hasFocus()) {//按到键盘「3」
                        tvNum3.clearFocus();
                        tvNum6.requestFocus();
                    } else if (tvNum4.hasFocus()) {//按到键盘「4」
                        tvNum4.clearFocus();
                        tvNum7.requestFocus();
                    } else if (tvNum5.hasFocus()) {//按到键盘「5」
                        tvNum5.clearFocus();
                        tvNum8.requestFocus();
                    } else if (tvNum6.hasFocus()) {//按到键盘「6」
                        tvNum6.clearFocus();
                        tvNum9.requestFocus();
                    } else if (tvClear.hasFocus()) {//按到键盘「清屏」
                        tvClear.clearFocus();
                        tvDelete.requestFocus();
                    } else if (tvNum0.hasFocus() || tvNum7.hasFocus() || tvNum8.hasFocus() || tvNum9.hasFocus() || tvDelete.hasFocus()) {
                        // From the bottom row, Down reaches the send button only while that button
                        // is visible; after sending, the key is passed on to super.
                        if (tvSendCode.getVisibility() == View.VISIBLE) {
                            tvNum0.clearFocus();
                            tvNum7.clearFocus();
                            tvNum8.clearFocus();
                            tvNum9.clearFocus();
                            tvDelete.clearFocus();
                            tvSendCode.requestFocus();
                        } else {
                            return super.dispatchKeyEvent(event);
                        }
                    } else if (opvOne.hasFocus()) {
                        // With two provinces the index stops at 1. Reaching the end still reloads
                        // both child wheels at position 0.
                        if (oneIndex < provinceList.size() - 1) {
                            oneIndex++;
                            opvOne.setSelectedItemPosition(oneIndex);
                        } else {
                            oneIndex = provinceList.size() - 1;
                        }
                        twoIndex = 0;
                        threeIndex = 0;

                        opvTwo.setData(cityList.get(oneIndex));
                        opvThree.setData(countryList.get(oneIndex).get(0));
                        opvTwo.setSelectedItemPosition(0);
                        opvThree.setSelectedItemPosition(0);
                    } else if (opvTwo.hasFocus()) {
                        // The upper bound comes from the city count of the current province: 4 for
                        // index 0 and 3 for index 1.
                        if (twoIndex < cityList.get(oneIndex).size() - 1) {
                            twoIndex++;
                            opvTwo.setSelectedItemPosition(twoIndex);
                        } else {
                            twoIndex = cityList.get(oneIndex).size() - 1;
                        }
                        threeIndex = 0;
                        opvThree.setData(countryList.get(oneIndex).get(twoIndex));
                        opvThree.setSelectedItemPosition(0);
                    } else if (opvThree.hasFocus()) {
                        // The upper bound comes from the district list of the current city, which
                        // holds 3 entries for every city here.
                        if (threeIndex < countryList.get(oneIndex).get(twoIndex).size() - 1) {
                            threeIndex++;
                            opvThree.setSelectedItemPosition(threeIndex);
                        } else {
                            threeIndex = countryList.get(oneIndex).get(twoIndex).size() - 1;
                        }
                    } else {
                        return super.dispatchKeyEvent(event);

                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Right from 3 goes to Clear, and both 6 and 9 go to Delete. In the address
                    // step, Right steps from province to city to district and stops at district.
                    if (tvNum0.hasFocus()) {//按到键盘「0」
                        tvNum0.clearFocus();
                        tvNum1.requestFocus();
                    } else if (tvNum1.hasFocus()) {//按到键盘「1」
                        tvNum1.clearFocus();
                        tvNum2.requestFocus();
                    } else if (tvNum2.hasFocus()) {//按到键盘「2」
                        tvNum2.clearFocus();
                        tvNum3.requestFocus();
                    } else if (tvNum3.hasFocus()) {//按到键盘「3」
                        tvNum3.clearFocus();
                        tvClear.requestFocus();
                    } else if (tvNum4.hasFocus()) {//按到键盘「4」
                        tvNum4.clearFocus();
                        tvNum5.requestFocus();
                    } else if (tvNum5.hasFocus()) {//按到键盘「5」
                        tvNum5.clearFocus();
                        tvNum6.requestFocus();
                    } else if (tvNum6.hasFocus() || tvNum9.hasFocus()) {//按到键盘「6或9」
                        tvNum6.clearFocus();
                        tvNum9.clearFocus();
                        tvDelete.requestFocus();
                    } else if (tvNum7.hasFocus()) {//按到键盘「7」
                        tvNum7.clearFocus();
                        tvNum8.requestFocus();
                    } else if (tvNum8.hasFocus()) {//按到键盘「8」
                        tvNum8.clearFocus();
                        tvNum9.requestFocus();
                    } else if (opvOne.hasFocus()) {
                        opvOne.clearFocus();
                        opvTwo.requestFocus();
                    } else if (opvTwo.hasFocus()) {
                        opvTwo.clearFocus();
                        opvThree.requestFocus();
                    } else {
                        return super.dispatchKeyEvent(event);

                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // 1, 4 and 7 all move left onto 0. In the address step, Left steps back from
                    // district to city to province.
                    if (tvNum1.hasFocus() || tvNum4.hasFocus() || tvNum7.hasFocus()) {//按到键盘「1、4、7」
                        tvNum1.clearFocus();
                        tvNum4.clearFocus();
                        tvNum7.clearFocus();
                        tvNum0.requestFocus();
                    } else if (tvNum2.hasFocus()) {//按到键盘「2」
                        tvNum2.clearFocus();
                        tvNum1.requestFocus();
                    } else if (tvNum3.hasFocus()) {//按到键盘「3」
                        tvNum3.clearFocus();
                        tvNum2.requestFocus();
                    } else if (tvClear.hasFocus()) {//按到键盘「清屏」
                        tvClear.clearFocus();
                        tvNum3.requestFocus();
                    } else if (tvNum5.hasFocus()) {//按到键盘「5」
                        tvNum5.clearFocus();
                        tvNum4.requestFocus();
                    } else if (tvNum6.hasFocus()) {//按到键盘「6」
                        tvNum6.clearFocus();
                        tvNum5.requestFocus();
                    } else if (tvDelete.hasFocus()) {//按到键盘「删除」
                        tvDelete.clearFocus();
                        tvNum6.requestFocus();
                    } else if (tvNum8.hasFocus()) {//按到键盘「8」
                        tvNum8.clearFocus();
                        tvNum7.requestFocus();
                    } else if (tvNum9.hasFocus()) {//按到键盘「9」
                        tvNum9.clearFocus();
                        tvNum8.requestFocus();
                    } else if (opvThree.hasFocus()) {
                        opvThree.clearFocus();
                        opvTwo.requestFocus();
                    } else if (opvTwo.hasFocus()) {
                        opvTwo.clearFocus();
                        opvOne.requestFocus();
                    } else {
                        return super.dispatchKeyEvent(event);

                    }
                    return true;
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    // Enter or centre requests a new QR code only while the timeout overlay is up
                    // in WeChat mode. The break then still passes the key to super, so the focused
                    // view receives it as well.
                    if (mCodeExpire.getVisibility() == View.VISIBLE && rlActivityWechatLogin.getVisibility() == View.VISIBLE) {//微信方式二维码过期
                        macLogin();
                    }
                    break;
                default:
                    return super.dispatchKeyEvent(event);

            }
        }
        // Key-ups and keys that broke out of the switch take the default path.
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Tears down what the page started: the stack entry, mHandler messages, both timers,
        // FileDownloader task data, and the stay-time report if the finish path has not sent it.
        ActivityStackManager.getInstance().popOneActivity(this);
        mHandler.removeMessages(MSG_GET_OPENID);
        mHandler.removeMessages(MSG_KILL_PROCESS);
        // With null, every message and callback on mHandler is removed. The delayed runnables in
        // getOpenId are posted on their own Handler instances, so this call does not reach them.
        mHandler.removeCallbacksAndMessages(null);
        if (loginExpireDisposable != null) {
            loginExpireDisposable.dispose();
            loginExpireDisposable.clear();
            loginExpireDisposable = null;
        }
        if (sendCodeDisposable != null) {
            sendCodeDisposable.dispose();
            sendCodeDisposable.clear();
            sendCodeDisposable = null;
        }
        FileDownloader.getImpl().clearAllTaskData();
        if (pageRecordStartTime != 0){
            TrackerLoader.userPageAction("page3-1", System.currentTimeMillis() - pageRecordStartTime);
            pageRecordStartTime = 0;
        }
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns true for every what value, so the Handler never passes a message on.
        switch (msg.what) {
            case MSG_GET_OPENID://微信登录

                getOpenId();
                break;
            case MSG_KILL_PROCESS:

                // Starts ScreenService with type 0 and time 0. From Android O the platform
                // restricts background service starts, so startForegroundService is used there.
                Intent service = new Intent(LoginActivityNew.this, ScreenService.class);
                service.putExtra("type", 0);
                service.putExtra("time", 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    LoginActivityNew.this.startForegroundService(service);
                } else {
                    LoginActivityNew.this.startService(service);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Emits its first tick after 60 seconds. That tick shows the timeout overlay, stops polling,
     * disposes its own container and reports the expiry, so it acts as a one-shot timeout.
     * observeOn puts the consumer on the main thread, so it may touch views.
     */
    private Disposable getLoginExpireDisposable() {
        return Observable
                .interval(60, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        mCodeExpire.setVisibility(View.VISIBLE);
                        mHandler.removeMessages(MSG_GET_OPENID);

                        if (loginExpireDisposable != null) {
                            loginExpireDisposable.dispose();
                            loginExpireDisposable.clear();
                            loginExpireDisposable = null;
                        }
                        TrackerLoader.appInterface("Login-lose-1", "0", "首页登录按钮二维码过期");
                    }
                });
    }

    /**
     * Treats a null, finishing or destroyed activity as gone. isDestroyed only exists from API 17,
     * so older versions rely on isFinishing alone.
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() ||
                (Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Requests a QR login string for the MAC and draws it.
     */
    public void macLogin() {
        loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
            @Override
            public void onDataLoaded(BaseGRRequest<String> object, String message) {
                // The response may arrive after the page has closed; in that case it is dropped
                // without touching any view.
                if (isDestroy(LoginActivityNew.this)) {
                    return;
                }
                // The timeout overlay is hidden even when the response is empty. Polling and the
                // 60-second timeout restart only for a non-empty string.
                mCodeExpire.setVisibility(View.GONE);
                if (object != null && object.data != null && !object.data.isEmpty()) {
                    Bitmap bitmap = EncodingUtils.create2DCode(object.data, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
                    mCodeImage.setImageBitmap(bitmap);
                    // Removing the pending poll first keeps a single poll message queued when a
                    // new code replaces an old one.
                    mHandler.removeMessages(MSG_GET_OPENID);
                    mHandler.sendEmptyMessageDelayed(MSG_GET_OPENID, 3 * 1000);

                    // The old timeout is disposed before a fresh container replaces it, so the 60
                    // seconds count from this code.
                    if (loginExpireDisposable != null) {
                        loginExpireDisposable.dispose();
                        loginExpireDisposable.clear();
                    }
                    loginExpireDisposable = new CompositeDisposable();
                    loginExpireDisposable.add(getLoginExpireDisposable());
                }
            }
        });
    }

    @OnFocusChange({R.id.tvNum0, R.id.tvNum1, R.id.tvNum2, R.id.tvNum3, R.id.tvNum4, R.id.tvNum5, R.id.tvNum6, R.id.tvNum7, R.id.tvNum8, R.id.tvNum9, R.id.tvSendCode, R.id.tvClear, R.id.tvDelete, R.id.tvSendCodeAgain})
    public void OnFocusChange(View view) {
        // Focus is moved by hand in dispatchKeyEvent, so this colour swap is the only visible mark
        // of which key is current.
        if (view.hasFocus()) {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.color_5C400C));
        } else {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
    }

    @OnClick({R.id.tvNum0, R.id.tvNum1, R.id.tvNum2, R.id.tvNum3, R.id.tvNum4, R.id.tvNum5, R.id.tvNum6, R.id.tvNum7, R.id.tvNum8, R.id.tvNum9, R.id.tvSendCode, R.id.tvClear, R.id.tvDelete, R.id.tvSendCodeAgain})
    public void OnClick(View view) {
        // A digit goes to the phone field while its step is visible and the field has fewer than
        // 11 digits. Otherwise, in the code step, it goes to sendCode while that has fewer than
        // codeLength characters. Digits beyond either limit are dropped.
        switch (view.getId()) {
            case R.id.tvNum0://数字0
                if (llMobileTop.getVisibility() == View.VISIBLE && etMoblie.getText().length() < 11) {
                    etMoblie.setText(etMoblie.getText().toString() + "0");
                } else if (rlHasSendCode.getVisibility() == View.VISIBLE) {
                    if (sendCode.length() < codeLength) {
                        setCode("0");
                    }
                }
                break;
            case R.id.tvNum1://数字1
                if (llMobileTop.getVisibility() == View.VISIBLE && etMoblie.getText().length() < 11) {
                    etMoblie.setText(etMoblie.getText().toString() + "1");
                } else if (rlHasSendCode.getVisibility() == View.VISIBLE) {
                    if (sendCode.length() < codeLength) {
                        setCode("1");
                    }
                }
                break;
            case R.id.tvNum2://数字2
                if (llMobileTop.getVisibility() == View.VISIBLE && etMoblie.getText().length() < 11) {
                    etMoblie.setText(etMoblie.getText().toString() + "2");
                } else if (rlHasSendCode.getVisibility() == View.VISIBLE) {
                    if (sendCode.length() < codeLength) {
                        setCode("2");
                    }
                }
                break;
            case R.id.tvNum3://数字3
                if (llMobileTop.getVisibility() == View.VISIBLE && etMoblie.getText().length() < 11) {
                    etMoblie.setText(etMoblie.getText().toString() + "3");
                } else if (rlHasSendCode.getVisibility() == View.VISIBLE) {
                    if (sendCode.length() < codeLength) {
                        setCode("3");
                    }
                }
                break;
            case R.id.tvNum4://数字4
                if (llMobileTop.getVisibility() == View.VISIBLE && etMoblie.getText().length() < 11) {
                    etMoblie.setText(etMoblie.getText().toString() + "4");
                } else if (rlHasSendCode.getVisibility() == View.VISIBLE) {
                    if (sendCode.length() < codeLength) {
                        setCode("4");
                    }
                }
                break;
            case R.id.tvNum5://数字5
                if (llMobileTop.getVisibility() == View.VISIBLE && etMoblie.getText().length() < 11) {
                    etMoblie.setText(etMoblie.getText().toString() + "5");
                } else if (rlHasSendCode.getVisibility() == View.VISIBLE) {
                    if (sendCode.length() < codeLength) {
                        setCode("5");
                    }
                }
                break;
            case R.id.tvNum6://数字6
                if (llMobileTop.getVisibility() == View.VISIBLE && etMoblie.getText().length() < 11) {
                    etMoblie.setText(etMoblie.getText().toString() + "6");
                } else if (rlHasSendCode.getVisibility() == View.VISIBLE) {
                    if (sendCode.length() < codeLength) {
                        setCode("6");
                    }
                }
                break;
            case R.id.tvNum7://数字7
                if (llMobileTop.getVisibility() == View.VISIBLE && etMoblie.getText().length() < 11) {
                    etMoblie.setText(etMoblie.getText().toString() + "7");
                } else if (rlHasSendCode.getVisibility() == View.VISIBLE) {
                    if (sendCode.length() < codeLength) {
                        setCode("7");
                    }
                }
                break;
            case R.id.tvNum8://数字8
                if (llMobileTop.getVisibility() == View.VISIBLE && etMoblie.getText().length() < 11) {
                    etMoblie.setText(etMoblie.getText().toString() + "8");
                } else if (rlHasSendCode.getVisibility() == View.VISIBLE) {
                    if (sendCode.length() < codeLength) {
                        setCode("8");
                    }
                }
                break;
            case R.id.tvNum9://数字9
                if (llMobileTop.getVisibility() == View.VISIBLE && etMoblie.getText().length() < 11) {
                    etMoblie.setText(etMoblie.getText().toString() + "9");
                } else if (rlHasSendCode.getVisibility() == View.VISIBLE) {
                    if (sendCode.length() < codeLength) {
                        setCode("9");
                    }
                }
                break;
            case R.id.tvClear://清屏
                // In the number step Clear empties the phone field. In the code step, Clear and
                // Delete pass the sentinels "10" and "11" to setCode instead.
                if (llMobileTop.getVisibility() == View.VISIBLE && etMoblie.getText().length() > 0) {
                    etMoblie.setText("");
                } else if (rlHasSendCode.getVisibility() == View.VISIBLE) {
                    setCode("10");
                }
                break;
            case R.id.tvSendCode://发送验证码
                // Swaps the number step for the code step and shows the entered number. The
                // countdown below starts from whatever value countDownTimes holds.
                tvSendCode.setVisibility(View.GONE);
                llMobileTop.setVisibility(View.INVISIBLE);
                tvHasSendCode.setText("已发送短信验证码至：" + etMoblie.getText().toString());
                rlHasSendCode.setVisibility(View.VISIBLE);

                // A fresh container is created for each countdown, so the field always refers to
                // the countdown currently running.
                sendCodeDisposable = new CompositeDisposable();
                sendCodeDisposable.add(getSendCodeDisposable());
                break;
            case R.id.tvDelete://删除
                if (llMobileTop.getVisibility() == View.VISIBLE && etMoblie.getText().length() > 0) {
                    etMoblie.setText(etMoblie.getText().toString().substring(0, etMoblie.getText().toString().length() - 1));
                } else if (rlHasSendCode.getVisibility() == View.VISIBLE) {
                    setCode("11");
                }
                break;
            case R.id.tvSendCodeAgain://重新发送


                // Acts only once the countdown has ended and the label reads resend, then restarts
                // the count from 10. The previous countdown has already disposed itself, so only
                // one runs at a time.
                if ("重新发送".equals(tvSendCodeAgain.getText().toString())
                ) {
                    Log.e("countDownTimes", "OnClick: ");
                    countDownTimes = 10;
                    sendCodeDisposable = new CompositeDisposable();
                    sendCodeDisposable.add(getSendCodeDisposable());
                }
                break;
            default:
                break;
        }
    }


    /**
     * "10" 清空验证码，"11" 删除最后一位，其余追加到验证码末尾
     */
    private void setCode(String code) {
        // Clearing or deleting blanks all five boxes, and the fill steps below then rewrite one
        // box per remaining character. For example, "123" with "11" becomes "12": boxes 1 and 2
        // show 1 and 2, and box 3 is blank.
        if (code.equals("10")) {
            sendCode = "";
            tvCode1.setText("");
            tvCode2.setText("");
            tvCode3.setText("");
            tvCode4.setText("");
            tvCode5.setText("");
        } else if (code.equals("11")) {
            if (sendCode.length() > 0) {
                sendCode = sendCode.substring(0, sendCode.length() - 1);
            }
            tvCode1.setText("");
            tvCode2.setText("");
            tvCode3.setText("");
            tvCode4.setText("");
            tvCode5.setText("");
        } else {
            // Appends are not length-checked here; OnClick enforces codeLength before calling.
            sendCode = sendCode + code;
        }
        // Characters beyond the fifth are never shown, since only five boxes are filled.
        if (sendCode.length() > 0) {
            tvCode1.setText(sendCode.charAt(0) + "");
        }
        if (sendCode.length() > 1) {
            tvCode2.setText(sendCode.charAt(1) + "");
        }

        if (sendCode.length() > 2) {
            tvCode3.setText(sendCode.charAt(2) + "");
        }
        if (sendCode.length() > 3) {
            tvCode4.setText(sendCode.charAt(3) + "");
        }
        if (sendCode.length() > 4) {
            tvCode5.setText(sendCode.charAt(4) + "");
        }
    }

    /**
     * Ticks once per second and delivers each tick on the main thread. Starting from 10, the label
     * reads 9 seconds down to 0 seconds, and on the 11th tick countDownTimes reaches -1.
     */
    private Disposable getSendCodeDisposable() {
        return Observable
                .interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        countDownTimes--;
                        Log.e("countDownTimes", "accept: " + countDownTimes);
                        // At -1 the label switches to resend, which lets the button take focus and
                        // act on click, and the timer disposes itself.
                        if (countDownTimes < 0) {
                            tvSendCodeAgain.setText("重新发送");
                            if (sendCodeDisposable != null) {
                                sendCodeDisposable.dispose();
                                sendCodeDisposable.clear();
                                sendCodeDisposable = null;
                            }
                        } else {
                            // Once the fifth box holds a digit, the label shows done instead of
                            // the countdown while the count keeps running underneath. The done
                            // label also lets the button take focus from the keypad.
                            if (tvCode5.getText().toString() != null && !tvCode5.getText().toString().isEmpty()) {
                                tvSendCodeAgain.setText("完成");
                            } else {
                                tvSendCodeAgain.setText(countDownTimes + "秒后重新发送");
                            }
                        }

                    }
                });
    }

}
