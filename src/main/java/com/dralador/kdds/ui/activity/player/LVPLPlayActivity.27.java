package com.dralador.kdds.ui.activity.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.google.gson.Gson;
import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.TrackerLoader;
import com.dralador.kdds.data.bean.CreateOrderBean;
import com.dralador.kdds.data.bean.LiveBeanNew;
import com.dralador.kdds.data.bean.PayOrderBean;
import com.dralador.kdds.data.bean.SKLogOrderBean;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.OrderQueryBean;
import com.dralador.kdds.data.model.live.ReviewItem;
import com.dralador.kdds.data.model.order.Order;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.JsonUtils;
import com.dralador.kdds.util.MacKeeper;
import com.dralador.kdds.util.SKLogUtils;
import com.dralador.kdds.util.TimeUtils;
import com.dralador.kdds.util.ToastUtils;
import com.dralador.kdds.view.TvRecyclerView;
import com.dralador.player.OTVPlayer;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Playback screen that is also its own player and surface listener; it also drives the
 * pay-by-QR-code purchase flow shown over the player.
 */
public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener
        ,OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener
        ,OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {

    @BindView(R.id.llGoLive)
    LinearLayout llGoLive;
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;
    @BindView(R.id.llLiveTwo)
    LinearLayout llLiveTwo;
    @BindView(R.id.llTwoGoReview)
    LinearLayout llTwoGoReview;
    private DataLoader loader;
    /**
     * Holds the single 5 second order poll; it is disposed and replaced each time a new purchase
     * code is created.
     */
    private CompositeDisposable orderDisposable = new CompositeDisposable();//间隔5秒请求订单数据
    private String playStateTemp = "live";//"live" 为直播
    private List<ReviewItem.ObjBean> reviewProgramList = new ArrayList<>();
    private int reviewProgramIndex = 0;
    @BindView(R.id.etExchange)
    EditText etExchange;
    @BindView(R.id.tvExchange)
    TextView tvExchange;
    @BindView(R.id.ivBuyCode)
    ImageView ivBuyCode;
    @BindView(R.id.rlBuyCode)
    RelativeLayout rlBuyCode;
    @BindView(R.id.ivBuySuccess)
    ImageView ivBuySuccess;
    @BindView(R.id.llBuyProductCodeExpireFullScreen)
    LinearLayout llBuyProductCodeExpireFullScreen;
    @BindView(R.id.rlIncludeBuyProduct1)
    RelativeLayout rlIncludeBuyProduct;
    //短频道id
    private String shortChannelId = "";
    @BindView(R.id.channel_name)
    TextView channelName;
    private String videoName = "";//长节目名称
    private String videoShortName = "";//短节目名称
    private Context mContext;
    private boolean isFirstRecommend = true;//首次进入推荐列表
    /**
     * One-based; every list lookup uses programShortIndex - 1, so it must stay between 1 and
     * phychannelList.size().
     */
    private int programShortIndex = 1;//短节目位置
    @BindView(R.id.llBuyProductCodeExpireHalfLive)
    LinearLayout llBuyProductCodeExpireHalfLive;
    @BindView(R.id.rlIncludeBuyProductHalfLive)
    RelativeLayout rlIncludeBuyProductHalfLive;
    @BindView(R.id.etExchangeHalfLive)
    EditText etExchangeHalfLive;
    @BindView(R.id.tvExchangeHalfLive)
    TextView tvExchangeHalfLive;
    @BindView(R.id.ivBuyCodeHalfLive)
    ImageView ivBuyCodeHalfLive;
    @BindView(R.id.rlBuyCodeHalfLive)
    RelativeLayout rlBuyCodeHalfLive;
    @BindView(R.id.ivBuySuccessHalfLive)
    ImageView ivBuySuccessHalfLive;
    @BindView(R.id.llBuyProductCodeExpireHalfReview)
    LinearLayout llBuyProductCodeExpireHalfReview;
    @BindView(R.id.rlIncludeBuyProductHalfReview)
    RelativeLayout rlIncludeBuyProductHalfReview;
    @BindView(R.id.etExchangeHalfReview)
    EditText etExchangeHalfReview;
    @BindView(R.id.tvExchangeHalfReview)
    TextView tvExchangeHalfReview;
    @BindView(R.id.ivBuyCodeHalfReview)
    ImageView ivBuyCodeHalfReview;
    @BindView(R.id.rlBuyCodeHalfReview)
    RelativeLayout rlBuyCodeHalfReview;
    @BindView(R.id.ivBuySuccessHalfReview)
    ImageView ivBuySuccessHalfReview;
    @BindView(R.id.llIncludeVipBuyProductCodeExpire)
    LinearLayout llIncludeVipBuyProductCodeExpire;
    @BindView(R.id.rlIncludeVipBuyProductBuyCode)
    RelativeLayout rlIncludeVipBuyProductBuyCode;
    @BindView(R.id.ivIncludeVipBuyProductCode)
    ImageView ivIncludeVipBuyProductCode;
    @BindView(R.id.ivIncludeVipBuyProductSuccess)
    ImageView ivIncludeVipBuyProductSuccess;

    /**
     * Stays null until the first purchase code is created; replaced with each new code.
     */
    private CompositeDisposable buyProductExpireDisposable;//购买码过期计时
    @BindView(R.id.vgProduct)
    TvRecyclerView vgProduct;

    private TimeCount timeCount;
    private List<LiveBeanNew.Contents> phychannelList = new ArrayList<>();
    /**
     * Decides whether purchase tracking reports videoShortName or videoName, and whether playback
     * resumes on a channel or on the trailer after payment.
     */
    private boolean getListFinished = false;//频道列表是否获取完成

    private String shortSource = "push-button";//直播底部播放“push-button”，默认状态

    private String short_channel_title = "";//直播节目名称

    /**
     * 推荐列表的购买码订单接口
     *
     * @param feetype_id 计费类型。用于生成购买码的订单接口参数。
     * @param payPosition 二维码显示位置：0 全屏，1 半屏直播，2 半屏回看，3 VIP
     */
    public void chargeCreateSub(String feetype_id, final int payPosition) {
        // Creates a WX_NATIVE order for the current user, passing the VIP flag with it.
        String user_id = AcKeeper.getOpenId(App.getInstance());
        boolean is_vip = AcKeeper.getIsVip(App.getInstance());
        loader.createOrder(feetype_id, user_id, "WX_NATIVE", is_vip, new AsyncDataLoadListener<CreateOrderBean>() {
            @Override
            public void onDataLoaded(CreateOrderBean data, String message) {
                // A null response or payload only shows a toast and reports an error; any poll
                // already running is left as it was.
                if (data != null && data.data != null) {
                    // All four expired notices are hidden whatever the position, so a fresh code
                    // never sits under an old expiry message.
                    llBuyProductCodeExpireFullScreen.setVisibility(View.GONE);
                    llBuyProductCodeExpireHalfLive.setVisibility(View.GONE);
                    llBuyProductCodeExpireHalfReview.setVisibility(View.GONE);
                    llIncludeVipBuyProductCodeExpire.setVisibility(View.GONE);
                    // The payload is a JSON string; codeUrl is drawn as a QR bitmap sized by the
                    // x400 and y400 dimensions.
                    final PayOrderBean payOrderBean = new Gson().fromJson(data.data, PayOrderBean.class);
                    Bitmap qrCode = EncodingUtils.create2DCode(payOrderBean.codeUrl,
                            getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
                    // A payPosition outside 0 to 3 still starts polling and the expiry timer, but
                    // no code is shown and no success screen follows.
                    if (payPosition == 0) {
                        rlBuyCode.setVisibility(View.VISIBLE);
                        ivBuyCode.setImageBitmap(qrCode);
                    } else if (payPosition == 1) {
                        rlBuyCodeHalfLive.setVisibility(View.VISIBLE);
                        ivBuyCodeHalfLive.setImageBitmap(qrCode);
                    } else if (payPosition == 2) {
                        rlBuyCodeHalfReview.setVisibility(View.VISIBLE);
                        ivBuyCodeHalfReview.setImageBitmap(qrCode);
                    } else if (payPosition == 3) {
                        ivIncludeVipBuyProductSuccess.setVisibility(View.GONE);
                        rlIncludeVipBuyProductBuyCode.setVisibility(View.VISIBLE);
                        ivIncludeVipBuyProductCode.setImageBitmap(qrCode);
                    }
                    // Earlier polls and timers are stopped before new ones start, so only the
                    // newest order is ever polled.
                    disposeComposite1(orderDisposable);
                    disposeComposite1(buyProductExpireDisposable);
                    disposeComposite1(buyProductExpireDisposable);
                    // Focus jumps to the product list only for the first code shown in this
                    // activity, and never for the VIP panel.
                    if (isFirstRecommend && payPosition != 3) {
                        vgProduct.requestFocus();
                        isFirstRecommend = false;
                    }
                    orderDisposable = new CompositeDisposable();
                    // The first query fires 5 seconds after the code appears, not at once; results
                    // are delivered on the main thread.
                    orderDisposable.add(Observable.interval(5, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) {
                                    // Each tick queries the same order id until it is paid or the
                                    // poll is disposed.
                                    String orderId = payOrderBean.payOrderId;
                                    loader.orderQuery(orderId, new AsyncDataLoadListener<OrderQueryBean.Data>() {
                                        @Override
                                        public void onDataLoaded(final OrderQueryBean.Data data, String message) {
                                            // Only status 2 counts as paid; any other status, or
                                            // null data, simply waits for the next tick.
                                            if (data != null && data.status == 2) {

                                                final Order order = data.userorder;
                                                if (order != null) {
                                                    String name = order.category_name + "/" + order.product_name;
                                                    String amount = order.sale_price + "";
                                                    int day = 0;
                                                    // Unit 1 counts months at 30 days each, so
                                                    // month_number 3 gives 90; unit 2 is already days;
                                                    // any other unit reports 0.
                                                    if (data.unit == 1) {
                                                        day = data.month_number * 30;
                                                    } else if (data.unit == 2) {
                                                        day = data.month_number;
                                                    }
                                                    // The short program name is reported once the
                                                    // channel list has loaded, the long name before
                                                    // that.
                                                    TrackerLoader.orderDataInfo1(order.order_no, order.open_id, name, order.fee_type_name, amount, TimeUtils.resetTimeStyle(order.subscribe_time), data.channelName,
                                                            getListFinished ? videoShortName : videoName, day + "", MacKeeper.getMac());
                                                }
                                                // The expense log is sent only after auth data
                                                // returns, and on its own thread rather than in the
                                                // callback; its timestamp is Unix seconds cast to
                                                // int.
                                                if (App.getInstance().isShiYun) {
                                                    App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                                                        @Override
                                                        public void onDataLoaded(String data1, String message) {
                                                            new Thread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    SKLogUtils.LogSender("{" + "\"event\":" + "\"dralador_expense_success\","
                                                                            + "\"properties\":" + JsonUtils.toJson(new SKLogOrderBean(App.getInstance().sn,
                                                                            App.getInstance().modelName, shortChannelId, short_channel_title, "channel", App.getInstance().ip, "weixin", data.deal_price + "", MacKeeper.getMac(), (int) (System.currentTimeMillis() / 1000)
                                                                    )) + "}");
                                                                }
                                                            }).start();
                                                        }
                                                    });
                                                }

                                                // Polling and the expiry timer stop as soon as
                                                // payment is seen, so one success is not handled
                                                // twice.
                                                disposeComposite1(orderDisposable);
                                                disposeComposite1(buyProductExpireDisposable);
                                                if (payPosition == 0) {
                                                    rlBuyCode.setVisibility(View.GONE);
                                                    ivBuySuccess.setVisibility(View.VISIBLE);
                                                } else if (payPosition == 1) {
                                                    rlBuyCodeHalfLive.setVisibility(View.GONE);
                                                    ivBuySuccessHalfLive.setVisibility(View.VISIBLE);
                                                } else if (payPosition == 2) {
                                                    rlBuyCodeHalfReview.setVisibility(View.GONE);
                                                    ivBuySuccessHalfReview.setVisibility(View.VISIBLE);
                                                } else if (payPosition == 3) {
                                                    rlIncludeVipBuyProductBuyCode.setVisibility(View.GONE);
                                                    ivIncludeVipBuyProductSuccess.setVisibility(View.VISIBLE);
                                                }
                                                // 购买成功提示显示 2 秒后恢复界面并重新播放
                                                new Handler().postDelayed(new Runnable() {
                                                    public void run() {
                                                        if (payPosition == 0) {
                                                            rlIncludeBuyProduct.setVisibility(View.GONE);
                                                            if (timeCount != null) {
                                                                timeCount.cancel();
                                                            }
                                                            // The exchange field goes back to its empty, hinted
                                                            // state for the next purchase.
                                                            etExchange.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                                            etExchange.setVisibility(View.VISIBLE);
                                                            etExchange.getText().clear();

                                                            tvExchange.setVisibility(View.GONE);
                                                            ivBuySuccess.setVisibility(View.GONE);
                                                            llGoLive.setVisibility(View.VISIBLE);
                                                            llGoReview.setVisibility(View.VISIBLE);
                                                            llTwoGoReview.setVisibility(View.VISIBLE);
                                                            // With the channel list loaded, playback resumes in
                                                            // the mode recorded in playStateTemp; otherwise the
                                                            // trailer plays again.
                                                            if (getListFinished) {
                                                                if (playStateTemp.equals("live")) {
                                                                    // The first argument is true only for
                                                                    // caterender_type 2 or 4 of the current channel.
                                                                    setVideoUrl(phychannelList.get(programShortIndex - 1).caterender_type == 2 || phychannelList.get(programShortIndex - 1).caterender_type == 4, phychannelList.get(programShortIndex - 1), shortSource);
                                                                } else {
                                                                    setReviewVideoUrl(reviewProgramIndex, reviewProgramList);
                                                                }
                                                            } else {
                                                                playTrailor();
                                                            }


                                                        } else if (payPosition == 1) {
                                                            rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                                                            if (timeCount != null) {
                                                                timeCount.cancel();
                                                            }
                                                            etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                                            etExchangeHalfLive.setVisibility(View.VISIBLE);
                                                            etExchangeHalfLive.getText().clear();
                                                            tvExchangeHalfLive.setVisibility(View.GONE);
                                                            ivBuySuccessHalfLive.setVisibility(View.GONE);
                                                            llGoLive.setVisibility(View.VISIBLE);
                                                            llGoReview.setVisibility(View.VISIBLE);
                                                            llTwoGoReview.setVisibility(View.VISIBLE);
                                                            // Half-screen live takes the flag from whether
                                                            // llLiveTwo is showing, not from the channel type,
                                                            // and does not check getListFinished first.
                                                            if (llLiveTwo.getVisibility() == View.VISIBLE) {
                                                                setVideoUrl(true, phychannelList.get(programShortIndex - 1), shortSource);
                                                            } else {
                                                                setVideoUrl(false, phychannelList.get(programShortIndex - 1), shortSource);
                                                            }

                                                        } else if (payPosition == 2) {
                                                            rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                                                            if (timeCount != null) {
                                                                timeCount.cancel();
                                                            }
                                                            etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                                            etExchangeHalfReview.setVisibility(View.VISIBLE);
                                                            etExchangeHalfReview.getText().clear();
                                                            tvExchangeHalfReview.setVisibility(View.GONE);
                                                            ivBuySuccessHalfReview.setVisibility(View.GONE);
                                                            llGoLive.setVisibility(View.VISIBLE);
                                                            llGoReview.setVisibility(View.VISIBLE);
                                                            llTwoGoReview.setVisibility(View.VISIBLE);

                                                            // Review playback restarts at the program that was
                                                            // selected when the code was shown.
                                                            setReviewVideoUrl(reviewProgramIndex, reviewProgramList);
                                                        } else if (payPosition == 3) {
                                                            if (timeCount != null) {
                                                                timeCount.cancel();
                                                            }
                                                        }

                                                    }
                                                }, 2000);
                                            }

                                        }
                                    });
                                }
                            }));
                    // The expiry timer starts after the poll, and is one of the two things cleared
                    // on payment or on the next code.
                    buyProductExpireDisposable = new CompositeDisposable();
                    buyProductExpireDisposable.add(getBuyProductExpireDisposable());
                } else {
                    ToastUtils.shortShow("付费二维码获取失败，请切换频道重试");
                    // The same message plus the server message is reported under service-error-1
                    // for tracking.
                    TrackerLoader.appInterface("service-error-1", "0", "付费二维码获取失败，请切换频道重试" + "+" + message);
                }
            }


        });
    }

}
