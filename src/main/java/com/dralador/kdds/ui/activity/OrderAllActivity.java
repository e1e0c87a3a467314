/*
 * Runs a TV purchase screen that either signs the user in through a QR code or sells a product
 * through a payment QR code. Without a login it asks the server for a login code, shows it, and
 * polls the login state every three seconds until the scan succeeds. Once logged in it loads and
 * flattens the product list and creates a payment order for the first product, or later for the
 * one the adapter reports. Each payment code is polled every five seconds until paid, and
 * one-minute timers mark the login or payment code as expired. pollHandler, three
 * CompositeDisposable fields and expireId carry state between these steps, and onDestroy releases
 * them.
 */
package com.dralador.kdds.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.dralador.kdds.App;
import com.dralador.kdds.MainActivity;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.TrackerLoader;
import com.dralador.kdds.data.bean.ADBean;
import com.dralador.kdds.data.bean.AllProductBean;
import com.dralador.kdds.data.bean.AppAuthBean;
import com.dralador.kdds.data.bean.CreateOrderBean;
import com.dralador.kdds.data.bean.PayOrderBean;
import com.dralador.kdds.data.bean.ProductBean;
import com.dralador.kdds.data.bean.SKLogLoginBean;
import com.dralador.kdds.data.bean.SKLogOrderBean;
import com.dralador.kdds.data.bean.UserBean;
import com.dralador.kdds.data.bean.VipInfoBean;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.BaseGRRequest;
import com.dralador.kdds.data.model.MessageEvent;
import com.dralador.kdds.data.model.OrderQueryBean;
import com.dralador.kdds.data.model.order.Order;
import com.dralador.kdds.service.ScreenService;
import com.dralador.kdds.ui.activity.user.UserActivityNew;
import com.dralador.kdds.ui.adapter.ProductAdapterVip;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.ActivityStackManager;
import com.dralador.kdds.util.ApkUtil;
import com.dralador.kdds.util.ChannelIdKeeper;
import com.dralador.kdds.util.IpUtil;
import com.dralador.kdds.util.JsonUtils;
import com.dralador.kdds.util.MacKeeper;
import com.dralador.kdds.util.SKLogUtils;
import com.dralador.kdds.util.SharedPreferencesUtils;
import com.dralador.kdds.util.TimeUtils;
import com.dralador.kdds.util.ToastUtils;
import com.dralador.kdds.util.TokenKeeper;
import com.dralador.kdds.util.ViewUtils;
import com.dralador.kdds.view.TvRecyclerView;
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
 * The instance is pushed onto ActivityStackManager in onCreate and popped in onDestroy, so other
 * screens can find and finish it through that stack.
 */
public class OrderAllActivity extends AppCompatActivity {
    /**
     * Feeds vgProduct; its refresh callback starts a payment order for the reported product id 500
     * ms later, unless the rules panel holds focus.
     */
    private ProductAdapterVip productAdapter;
    @BindView(R.id.WechatLogin)
    RelativeLayout rlfullScreenWechatLogin;
    @BindView(R.id.rlMiddle)
    RelativeLayout rlMiddle;
    @BindView(R.id.code_image)
    ImageView codeImage;
    @BindView(R.id.ivLoginSuccess)
    ImageView ivLoginSuccess;
    @BindView(R.id.ivTipsLogin)
    ImageView ivTipsLogin;
    @BindView(R.id.llCodeExpire)
    LinearLayout mCodeExpire;
    /**
     * Purchase panel whose background comes from the first advertisement image, or from bg_product
     * when none is usable; it is hidden while the login panel shows.
     */
    @BindView(R.id.rlIncludeBuyProduct1)
    RelativeLayout rlIncludeBuyProduct;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tvGoExchange)
    TextView tvGoExchange;
    @BindView(R.id.tvRule)
    TextView tvRule;
    @BindView(R.id.vgProduct)
    TvRecyclerView vgProduct;
    @BindView(R.id.ivBuyCode)
    ImageView ivBuyCode;
    @BindView(R.id.llBuyProductCodeExpire)
    LinearLayout llBuyProductCodeExpire;
    @BindView(R.id.rlBuyCode)
    RelativeLayout rlBuyCode;
    @BindView(R.id.ivBuySuccess)
    ImageView ivBuySuccess;
    /**
     * Rules panel opened from tvRule; while it is not GONE, onKeyDown consumes the four DPAD keys
     * and BACK closes it instead of leaving the screen.
     */
    @BindView(R.id.llRenewDatail)
    LinearLayout llRenewDatail;
    private DataLoader loader;
    private Context mContext;
    /**
     * Holds the five-second payment status poll. chargeCreate replaces it for each new order, and
     * the payment expiry timer and onDestroy dispose it and set it to null.
     */
    private CompositeDisposable orderDisposable = new CompositeDisposable();
    /**
     * True after the rules panel is opened and false again when BACK closes it; while true, the
     * adapter callback creates no new payment order.
     */
    private boolean isTipFocus = false;
    /**
     * Holds the one-minute expiry timer of the login QR code. It is created in showLogin and
     * disposed on a successful login, on expiry, or in onDestroy.
     */
    private CompositeDisposable loginExpireDisposable;
    /**
     * Used only as the Message what code of the login poll; the 3000 ms delays are separate
     * literals, so changing this value does not change the poll interval.
     */
    private static final int POLLING = 3000;
    /**
     * Holds the one-minute expiry timer of the current payment code; chargeCreate disposes and
     * recreates it for each new order.
     */
    private CompositeDisposable buyProductExpireDisposable;
    /**
     * Read from the launching intent's "name" extra and passed to TrackerLoader when a payment
     * succeeds, with a fixed text used when it is null.
     */
    private String name;
    /**
     * Binds the views, loads the panel background, wires the product adapter, makes sure a MAC is
     * cached, and then either loads products for a logged-in user or starts the login QR flow.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_product_order);
        ButterKnife.bind(this);
        mContext = this;
        ActivityStackManager.getInstance().pushOneActivity(this);
        loader = new DataLoader();
        name = getIntent().getStringExtra("name");
        // When the activity is already destroyed, or any level of the response is null or empty,
        // the else branch applies bg_product instead of an ad image.
        loader.getAdvertisementsTv("-1", "11", new AsyncDataLoadListener<ADBean>() {
            @Override
            public void onDataLoaded(ADBean result, String msg) {
                if (result != null && result.statusCode != null && result.data != null && result.data.size() > 0
                        && result.data.get(0).adList != null && result.data.get(0).adList.size() > 0
                        && result.data.get(0).adList.get(0).image != null
                        && !isDestroy(OrderAllActivity.this)) {
                    // Glide loads the image asynchronously, and the background is set only when
                    // the drawable reaches onResourceReady.
                    Glide.with(mContext)
                            .load(result.data.get(0).adList.get(0).image)
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    rlIncludeBuyProduct.setBackgroundDrawable(resource);
                                }
                            });
                } else {
                    rlIncludeBuyProduct.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_product));
                }
            }
        });
        productAdapter = new ProductAdapterVip(R.layout.item_product_vip);
        vgProduct.setLayoutManager(new LinearLayoutManager(mContext));
        vgProduct.setAdapter(productAdapter);
        // The product id and expireId are set inside the same delayed runnable, so a later
        // re-request on an expired code uses the product whose order was last created.
        productAdapter.setProductAdapterCallback(new ProductAdapterVip.ProductCallback() {
            @Override
            public void refresh(final String productId, String vipLevel) {
                if (!isTipFocus) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            chargeCreate(productId);
                            expireId = productId;
                        }
                    }, 500);
                }
            }
        });
        // Caches the IPTV MAC only when none is stored yet. Every login query, order poll and log
        // event in this class reads it back through MacKeeper.getMac().
        if (MacKeeper.getMac().equals("")) {
            MacKeeper.setMac(IpUtil.getIptvMacString(mContext));
        }
        // In both branches, when isShiYun is set, auth data is fetched first and the log event is
        // sent after it arrives.
        if (AcKeeper.isLogin(mContext)) {
            getOrderList();
            if(App.getInstance().isShiYun) {
                App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                    @Override
                    public void onDataLoaded(String result, String msg) {
                        // Wraps the serialized bean under "properties" in a JSON event string and
                        // hands it to SKLogUtils.LogSender on a new thread instead of the callback
                        // thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String skKadDtkd =   "{\"event\":\"otvcloud_expense_click\",\"properties\":" + JsonUtils.toJson(new SKLogOrderBean(App.getInstance().sn, App.getInstance().modelName, "", "",
                                        "VIP", App.getInstance().ip, MacKeeper.getMac(), (int) (System.currentTimeMillis() / 1000)))+"}";
                                SKLogUtils.LogSender(skKadDtkd);
                            }
                        }).start();
                    }
                });
            }
        } else {
            showLogin();
            if(App.getInstance().isShiYun) {
                App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                    @Override
                    public void onDataLoaded(String result, String msg) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String skDtall = "{\"event\":\"otvcloud_logon_in\",\"properties\":" + JsonUtils.toJson(new SKLogLoginBean(App.getInstance().sn,App.getInstance().modelName,App.getInstance().accessToken,"","","logon_button",MacKeeper.getMac(),(int) (System.currentTimeMillis() / 1000)))+"}";
                                SKLogUtils.LogSender(skDtall);
                            }
                        }).start();
                    }
                });
            }
        }
    }

    /**
     * Shows the login panel and hides the purchase panel. It then requests a code string by MAC
     * and draws it as an x400 by y400 QR bitmap. Polling starts three seconds later, together with
     * a new one-minute expiry timer. onCreate calls it, and so does a centre or enter press on an
     * expired login code.
     */
    private void showLogin() {
        rlfullScreenWechatLogin.setVisibility(View.VISIBLE);
        rlIncludeBuyProduct.setVisibility(View.GONE);
        loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
            @Override
            public void onDataLoaded(BaseGRRequest<String> result, String msg) {
                // Hides the expiry overlay, so a code fetched again after expiring shows as
                // active.
                mCodeExpire.setVisibility(View.GONE);
                Bitmap zxingBitmap = EncodingUtils.create2DCode(result.data, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
                codeImage.setImageBitmap(zxingBitmap);
                pollHandler.sendEmptyMessageDelayed(POLLING, 3000);
                // A new composite is created on every call, and the field is what getOpenId and
                // the expiry callback dispose.
                loginExpireDisposable = new CompositeDisposable();
                loginExpireDisposable.add(getLoginExpireDisposable());
            }
        });
    }

    // POLLING queries the login state; 10086 starts the screen service after a key press
    Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case POLLING:
                    getOpenId();
                    break;
                case 10086:
                    Intent intent = new Intent(mContext, ScreenService.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("time", 0);
                    // From Android O on, starting a service from the background requires
                    // startForegroundService, and the service must then call startForeground.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(intent);
                    } else {
                        startService(intent);
                    }
                    break;
            }
        }
    };

    /**
     * Asks the server for the login state tied to the MAC. islogin "0" runs the logged-in path,
     * "2" fetches and shows a new code, and any other value schedules another query three seconds
     * later.
     */
    private void getOpenId() {
        loader.querylogin(MacKeeper.getMac(), new AsyncDataLoadListener<UserBean>() {
            @Override
            public void onDataLoaded(final UserBean userBean, String msg) {
                // When the response, its data or islogin is null, no further POLLING message is
                // posted, so login polling ends at this point.
                if (userBean != null && userBean.data != null && userBean.data.islogin != null) {
                    if (userBean.data.islogin.equals("0")) {
                        if(App.getInstance().isShiYun) {
                            App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                                @Override
                                public void onDataLoaded(String result, String msg) {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String skDtall = "{\"event\":\"otvcloud_logon_success\",\"properties\":" + JsonUtils.toJson(new SKLogLoginBean(App.getInstance().sn,App.getInstance().modelName,App.getInstance().accessToken,"","","logon_button",MacKeeper.getMac(),(int) (System.currentTimeMillis() / 1000)))+"}";
                                            SKLogUtils.LogSender(skDtall);
                                        }
                                    }).start();
                                }
                            });
                        }
                        // Polling and the expiry timer stop before anything else, so the login
                        // code cannot be shown as expired after the login has succeeded.
                        pollHandler.removeMessages(POLLING);
                        if (loginExpireDisposable != null) {
                            loginExpireDisposable.dispose();
                            loginExpireDisposable.clear();
                            loginExpireDisposable = null;
                        }
                        SharedPreferencesUtils.setParam(mContext, "is_login", "0");
                        if (userBean.data.user.open_id != null) {
                            loader.getVipInfo(userBean.data.user.open_id, new AsyncDataLoadListener<VipInfoBean>() {
                                @Override
                                public void onDataLoaded(VipInfoBean result, String msg) {
                                    // User info is stored and MessageEvent 173 is posted only when
                                    // the user and both VIP flags are present; otherwise a toast
                                    // is shown.
                                    if (userBean != null && userBean.data != null && userBean.data.user != null && result != null && result.data != null && result.data.isVip != null && result.data.isFree != null) {
                                        AcKeeper.setUserInfo(App.getInstance(), userBean.data.user.id, userBean.data.user.nick_name,
                                                userBean.data.user.avatar == null ? " " : userBean.data.user.avatar,
                                                userBean.data.user.tele_phone, userBean.data.user.open_id,
                                                result.data.isVip, result.data.isFree);
                                        EventBus.getDefault().post(new MessageEvent(173));
                                    } else {
                                        ToastUtils.shortShow("登录超时，请重新登录");
                                    }
                                }
                            });
                        }
                        ivLoginSuccess.setVisibility(View.VISIBLE);
                        // A null channelId counts as "0". When changeChannelId returns true the
                        // app re-authenticates and restarts MainActivity; otherwise this screen
                        // reloads its product list after two seconds.
                        if (ChannelIdKeeper.changeChannelId(userBean.data.user.channelId==null?"0":userBean.data.user.channelId)) {
                            // The current time in milliseconds is passed as a string argument of
                            // appAuth.
                            loader.appAuth(false, MacKeeper.getMac(), "" + System.currentTimeMillis(), new AsyncDataLoadListener<AppAuthBean>() {
                                @Override
                                public void onDataLoaded(final AppAuthBean result, String msg) {
                                    // After a two-second delay on the main thread, a token in the
                                    // result stores the channel id and tokens. MainActivity then
                                    // opens one second later with NEW_TASK and CLEAR_TASK, which
                                    // clears the existing task. Without a token the app is
                                    // relaunched instead.
                                    Observable.timer(2, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            if (result != null && result.data != null && result.data.token != null) {
                                                ChannelIdKeeper.setShortChannelId(result.data.channelId);
                                                TokenKeeper.setToken(result.data.token, result.data.refreshToken);
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Intent intent = new Intent(mContext, MainActivity.class);
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                        startActivity(intent);
                                                    }
                                                }, 1000);
                                            } else {
                                                ApkUtil.relaunchApp();
                                            }
                                        }
                                    });
                                }
                            });
                        } else {
                            // The two-second wait keeps ivLoginSuccess visible before the product
                            // list replaces the login panel; the check skips the reload if the
                            // screen was closed meanwhile.
                            Observable.timer(2, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    if (isDestroy(OrderAllActivity.this)) {
                                        return;
                                    }
                                    getOrderList();
                                }
                            });
                        }
                    } else if (userBean.data.islogin.equals("2")) {
                        // Shows a toast, requests a new code, draws it over the old one, and
                        // resumes the three-second poll. The login expiry timer is not restarted
                        // here.
                        ToastUtils.shortShow("二维码已更新，请重新扫码！");
                        loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
                            @Override
                            public void onDataLoaded(BaseGRRequest<String> result, String msg) {
                                Bitmap zxingBitmap = EncodingUtils.create2DCode(result.data, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
                                codeImage.setImageBitmap(zxingBitmap);
                                pollHandler.sendEmptyMessageDelayed(POLLING, 3000);
                            }
                        });
                    } else {
                        // Any other islogin value, such as a code not yet scanned, keeps the
                        // three-second polling going.
                        pollHandler.sendEmptyMessageDelayed(POLLING, 3000);
                    }
                }
            }
        });
    }

    /**
     * Swaps the login panel for the purchase panel, loads every category for the stored open id,
     * and flattens their products into one adapter list.
     */
    private void getOrderList() {
        rlfullScreenWechatLogin.setVisibility(View.GONE);
        rlIncludeBuyProduct.setVisibility(View.VISIBLE);
        loader.getAllProduct(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<AllProductBean>() {
            @Override
            public void onDataLoaded(AllProductBean result, String msg) {
                if (result != null && result.data != null && result.data.product != null) {
                    final List<ProductBean> products = new ArrayList<>();
                    // Each product gets its category's sp_code and name copied in before it is
                    // added. Categories with a null or empty productlist are skipped. Example:
                    // category A with two products and B with one give the list A1, A2, B1.
                    for (int i = 0; i < result.data.product.size(); i++) {
                        if (result.data.product.get(i).productlist != null && result.data.product.get(i).productlist.size() > 0) {
                            for (int j = 0; j < result.data.product.get(i).productlist.size(); j++) {
                                result.data.product.get(i).productlist.get(j).category_spcode = result.data.product.get(i).category.sp_code;
                                result.data.product.get(i).productlist.get(j).category_name = result.data.product.get(i).category.category_name;
                                products.add(result.data.product.get(i).productlist.get(j));
                            }
                        }
                    }
                    // An empty list leaves the adapter unchanged, and no payment code is
                    // requested.
                    if (products.size() > 0) {
                        productAdapter.setNewData(products);
                        vgProduct.requestFocus();
                        // After 500 ms a payment order for the first product is created and the
                        // list is scrolled back to position 0.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                chargeCreate(products.get(0).id);
                                expireId = products.get(0).id;
                                vgProduct.scrollToPosition(0);
                            }
                        },500);
                    }
                }
            }
        });
    }

    /**
     * Product id of the last payment order that was started; centre or enter on an expired payment
     * code creates a new order for it. Starts empty.
     */
    private String expireId = "";

    /**
     * Creates a "WX_NATIVE" order for the product with the stored open id and VIP flag. It parses
     * result.data as JSON into a PayOrderBean and draws its codeUrl as a QR code. It then replaces
     * any earlier status poll and expiry timer with new ones for this order.
     */
    public void chargeCreate(final String productId) {
        loader.createOrder(productId, AcKeeper.getOpenId(App.getInstance()), "WX_NATIVE", AcKeeper.getIsVip(App.getInstance()), new AsyncDataLoadListener<CreateOrderBean>() {
            @Override
            public void onDataLoaded(CreateOrderBean result, String msg) {
                // The order response can arrive after the screen has closed, and then no view is
                // touched and no timers are started.
                if (isDestroy(OrderAllActivity.this)) {
                    return;
                }
                if (result != null && result.data != null) {
                    llBuyProductCodeExpire.setVisibility(View.GONE);
                    final PayOrderBean payOrder = new Gson().fromJson(result.data, PayOrderBean.class);
                    Bitmap bitmap = EncodingUtils.create2DCode(payOrder.codeUrl, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
                    rlBuyCode.setVisibility(View.VISIBLE);
                    ivBuyCode.setImageBitmap(bitmap);

                    // Disposing the previous poll keeps only one order under polling, so switching
                    // products does not leave an older order still being queried.
                    if (orderDisposable != null) {
                        orderDisposable.dispose();
                        orderDisposable.clear();
                        orderDisposable = null;
                    }
                    if (buyProductExpireDisposable != null) {
                        buyProductExpireDisposable.dispose();
                        buyProductExpireDisposable.clear();
                        buyProductExpireDisposable = null;
                    }
                    // The poll callback captures this final local instead of the field, because
                    // the field can be replaced by a newer order or set to null by expiry before a
                    // paid status arrives.
                    final CompositeDisposable pollDisposable = new CompositeDisposable();
                    orderDisposable = pollDisposable;
                    // interval first emits after five seconds and then every five seconds; each
                    // tick queries the status of payOrderId and handles the reply on the main
                    // thread.
                    orderDisposable.add(Observable.interval(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) {
                                    loader.orderQuery(payOrder.payOrderId, new AsyncDataLoadListener<OrderQueryBean.Data>() {
                                        @Override
                                        public void onDataLoaded(final OrderQueryBean.Data result, String msg) {
                                            // Only status 2 runs the success path; any other
                                            // status, or a null result, waits for the next tick.
                                            if (result != null && result.status == 2) {
                                                Order order = result.userorder;
                                                if (order != null) {
                                                    // Computes the number sent to the tracker: unit 1
                                                    // multiplies month_number by 30 (3 becomes 90), unit
                                                    // 2 sends it unchanged, and any other unit sends 0.
                                                    int month_number = 0;
                                                    if (result.unit == 1) {
                                                        month_number = result.month_number * 30;
                                                    } else if (result.unit == 2) {
                                                        month_number = result.month_number;
                                                    }
                                                    // Reports the order with category and product joined
                                                    // by "/", the sale price and number as strings, the
                                                    // reformatted subscribe time, the channel name, name
                                                    // or its fallback text, and the MAC.
                                                    TrackerLoader.orderDataInfo1(
                                                            order.order_no, order.open_id, order.category_name + "/" + order.product_name,
                                                            order.fee_type_name, order.sale_price + "",
                                                            TimeUtils.resetTimeStyle(order.subscribe_time),
                                                            result.channelName,
                                                            name==null?"首页订购VIP":name, month_number+"", MacKeeper.getMac()
                                                    );
                                                }
                                                if(App.getInstance().isShiYun) {
                                                    App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                                                        @Override
                                                        public void onDataLoaded(String authResult, String authMsg) {
                                                            new Thread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // The callback parameters are named authResult and
                                                                    // authMsg so they do not shadow the outer result,
                                                                    // whose deal_price goes into this event.
                                                                    String skKadDtkd = "{\"event\":\"otvcloud_expense_success\",\"properties\":" + JsonUtils.toJson(new SKLogOrderBean(App.getInstance().sn, App.getInstance().modelName, "", "",
                                                                            "VIP", App.getInstance().ip, "weixin", result.deal_price + "", MacKeeper.getMac(), (int) (System.currentTimeMillis() / 1000))) + "}";
                                                                    SKLogUtils.LogSender(skKadDtkd);
                                                                }
                                                            }).start();

                                                        }
                                                    });
                                                }
                                                // Stops further status queries, swaps the QR code
                                                // for the success image, posts MessageEvent 18, and
                                                // closes the screen two seconds later.
                                                pollDisposable.dispose();
                                                rlBuyCode.setVisibility(View.GONE);
                                                ivBuySuccess.setVisibility(View.VISIBLE);
                                                EventBus.getDefault().post(new MessageEvent(18));
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        finish();
                                                    }
                                                }, 2000);
                                            }
                                        }
                                    });
                                }
                            }));
                    // A fresh one-minute timer starts for this payment code; when it fires it
                    // marks the code as expired.
                    buyProductExpireDisposable = new CompositeDisposable();
                    buyProductExpireDisposable.add(getBuyProductExpireDisposable());
                } else {
                    // A missing order or data shows a toast and reports the failure to
                    // TrackerLoader, with msg appended to the text.
                    ToastUtils.shortShow("付费二维码获取失败，请重新打开此页面");
                    TrackerLoader.appInterface("service-error-1", "0", "付费二维码获取失败，请重新打开此页面+" + msg);
                }
            }
        });
    }

    /**
     * While the rules panel is not GONE, the four DPAD keys return true, so focus cannot move out
     * of the panel; all other keys fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return llRenewDatail.getVisibility() != View.GONE;
            case KeyEvent.KEYCODE_DPAD_UP:
                return llRenewDatail.getVisibility() != View.GONE;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return llRenewDatail.getVisibility() != View.GONE;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return llRenewDatail.getVisibility() != View.GONE;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every key press restarts a one-second 10086 countdown, so the message fires only once a
     * second has passed with no key down. Example: presses at 0 s and 0.5 s fire it at 1.5 s.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            pollHandler.removeMessages(10086);
            pollHandler.sendEmptyMessageDelayed(10086, 1000);
            // BACK closes the rules panel if it is open, and otherwise finishes with RESULT_OK.
            // Returning true keeps the default back handling from running as well.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (llRenewDatail.getVisibility() == View.VISIBLE) {
                    llRenewDatail.setVisibility(View.GONE);
                    isTipFocus = false;
                } else {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                if (rlfullScreenWechatLogin.getVisibility() == View.VISIBLE && mCodeExpire.getVisibility() == View.VISIBLE) {
                    showLogin();
                } else if (rlBuyCode.getVisibility() == View.VISIBLE && llBuyProductCodeExpire.getVisibility() == View.VISIBLE) {
                    // The new order is created after 500 ms for expireId, the product of the order
                    // that expired.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            chargeCreate(expireId);
                        }
                    }, 500);
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }
    /**
     * Removes this activity from the stack and clears every pending pollHandler message and
     * callback. It then disposes the order poll and both expiry timers, so no callback touches
     * views after destruction.
     */
    @Override
    protected void onDestroy() {
        ActivityStackManager.getInstance().popOneActivity(this);
        super.onDestroy();
        if (pollHandler != null) {
            pollHandler.removeMessages(POLLING);
            pollHandler.removeMessages(10086);
            pollHandler.removeCallbacksAndMessages(null);
        }
        if (orderDisposable != null) {
            orderDisposable.dispose();
            orderDisposable.clear();
            orderDisposable = null;
        }
        if (loginExpireDisposable != null) {
            loginExpireDisposable.dispose();
            loginExpireDisposable.clear();
            loginExpireDisposable = null;
        }
        if (buyProductExpireDisposable != null) {
            buyProductExpireDisposable.dispose();
            buyProductExpireDisposable.clear();
            buyProductExpireDisposable = null;
        }
    }

    /**
     * tvGoExchange finishes any UserActivityNew instance in the stack and then opens a new one
     * with NUM set to 1. tvRule opens the rules panel, moves focus to its scroll view, and sets
     * isTipFocus.
     */
    @OnClick({R.id.tvGoExchange, R.id.tvRule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvGoExchange:
                for(int i = 0;i<ActivityStackManager.getInstance().activityStack.size();i++){
                    if(ActivityStackManager.getInstance().activityStack.get(i).getClass()== UserActivityNew.class){
                        ActivityStackManager.getInstance().activityStack.get(i).finish();
                    }
                }
                Intent intent = new Intent(mContext, UserActivityNew.class);
                intent.putExtra("NUM", 1);
                startActivity(intent);
                break;
            case R.id.tvRule:
                llRenewDatail.setVisibility(View.VISIBLE);
                scrollView.requestFocus();
                isTipFocus = true;
                break;
        }
    }

    /**
     * Both buttons share one style. With focus they get color_5C400C text on color_E9C164 and grow
     * to 1.02 times their size; without focus they get white text on color_80393B46 and return to
     * normal scale.
     */
    @OnFocusChange({R.id.tvGoExchange, R.id.tvRule})
    public void onFocusChange(View view) {
        switch (view.getId()) {
            case R.id.tvGoExchange:
                tvGoExchange.setTextColor(ContextCompat.getColor(mContext, view.hasFocus() ? R.color.color_5C400C : R.color.white));
                tvGoExchange.setBackgroundColor(ContextCompat.getColor(mContext, view.hasFocus() ? R.color.color_E9C164 : R.color.color_80393B46));
                if (view.hasFocus()) {
                    ViewUtils.scaleView(view, 1.02f, true);
                } else {
                    ViewUtils.scaleView(view, false);
                }
                break;
            case R.id.tvRule:
                tvRule.setTextColor(ContextCompat.getColor(mContext, view.hasFocus() ? R.color.color_5C400C : R.color.white));
                tvRule.setBackgroundColor(ContextCompat.getColor(mContext, view.hasFocus() ? R.color.color_E9C164 : R.color.color_80393B46));
                if (view.hasFocus()) {
                    ViewUtils.scaleView(view, 1.02f, true);
                } else {
                    ViewUtils.scaleView(view, false);
                }
                break;
        }
    }

    /**
     * Its first tick comes one minute after creation. It shows the expiry overlay, stops login
     * polling, and disposes its own container, so it fires only once.
     */
    private Disposable getLoginExpireDisposable() {
        return Observable.interval(1, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        mCodeExpire.setVisibility(View.VISIBLE);
                        pollHandler.removeMessages(POLLING);
                        if (loginExpireDisposable != null) {
                            loginExpireDisposable.dispose();
                            loginExpireDisposable.clear();
                            loginExpireDisposable = null;
                        }
                    }
                });
    }

    /**
     * Its first tick also comes after one minute; it shows the payment expiry overlay and stops
     * the status poll. It does not dispose itself, so it keeps ticking each minute until
     * chargeCreate or onDestroy disposes it.
     */
    private Disposable getBuyProductExpireDisposable() {
        return Observable.interval(1, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        llBuyProductCodeExpire.setVisibility(View.VISIBLE);
                        if (orderDisposable != null) {
                            orderDisposable.dispose();
                            orderDisposable.clear();
                            orderDisposable = null;
                        }
                    }
                });
    }

    /**
     * Counts a null activity, a finishing one, or, from API 17 on, a destroyed one as gone.
     * isDestroyed exists only from API 17, so older versions check isFinishing alone.
     */
    public static boolean isDestroy(Activity activity) {
        if (activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }
}
