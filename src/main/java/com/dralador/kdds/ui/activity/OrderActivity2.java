/*
 * Runs a purchase screen for one product plus a redeem-code box, steered by remote-control focus.
 * initView sets up the product list. initData loads the catalogue, picks the product named by the
 * "id" extra and calls chargeCreate. chargeCreate creates an order, draws its payment QR code and
 * polls the order every 5 seconds until status 2, then shows success and finishes. orderDisposable
 * is shared by the polling, its callbacks and onDestroy, which disposes and nulls it. Clicks
 * submit a redeem code or open renewal details, and key handlers manage arrows and back.
 */
package com.dralador.kdds.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.google.gson.Gson;
import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.common.dao.AsyncDataLoadListener;
import com.dralador.kdds.data.bean.AllProductBean;
import com.dralador.kdds.data.bean.CreateOrderBean;
import com.dralador.kdds.data.bean.PayOrderBean;
import com.dralador.kdds.data.bean.ProductBean;
import com.dralador.kdds.data.bean.RenewBean;
import com.dralador.kdds.data.model.MessageEvent;
import com.dralador.kdds.data.model.OrderQueryBean;
import com.dralador.kdds.data.model.TicketOrderBean;
import com.dralador.kdds.ui.adapter.ProductAdapter;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.ToastUtils;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class OrderActivity2 extends AppCompatActivity {
    @BindView(R.id.rlBuyCode)
    RelativeLayout rlBuyCode;
    @BindView(R.id.ivBuyCode)
    ImageView ivBuyCode;
    @BindView(R.id.ivBuySuccess)
    ImageView ivBuySuccess;
    @BindView(R.id.vgProduct)
    RecyclerView vgProduct;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSubTitle)
    TextView tvSubTitle;
    @BindView(R.id.rlIncludeBuyProduct)
    RelativeLayout llIncludeBuyProduct;
    @BindView(R.id.etExchange)
    EditText etExchange;
    @BindView(R.id.tvSureExchange)
    TextView tvSureExchange;
    @BindView(R.id.rlExchange)
    RelativeLayout rlExchange;
    @BindView(R.id.tvRenewTip)
    TextView tvRenewTip;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tvExchange)
    TextView tvExchange;
    @BindView(R.id.llRenewDatail)
    LinearLayout llRenewDatail;
    private DataLoader loader;
    private ProductAdapter productAdapter;
    /**
     * Holds the running poll subscription; it is replaced for each order and set to null in
     * onDestroy, which the callbacks read as the screen being gone.
     */
    private CompositeDisposable orderDisposable = new CompositeDisposable();
    private TimeCount timeCount;
    /**
     * Picks the tick text in TimeCount: true shows plain success, false shows failure with the
     * seconds left.
     */
    private boolean isSuccess = true;
    private RenewBean data0;
    private Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_renew);
        ButterKnife.bind(this);
        mContext = this;
        initView();
        initData();
    }

    /**
     * Creates a payment order for the product id with the stored open id, the "WX_NATIVE" pay type
     * and the VIP flag. It then renders the returned codeUrl as a QR bitmap sized by the x336 and
     * y336 dimensions. Calling it again for another product cancels the earlier poll.
     */
    private void chargeCreate(String id) {
        loader.createOrder(id, AcKeeper.getOpenId(App.getInstance()), "WX_NATIVE", AcKeeper.getIsVip(App.getInstance()), new AsyncDataLoadListener<CreateOrderBean>() {
            @Override
            public void onDataLoaded(CreateOrderBean _bean) {
                if (_bean == null || _bean.data == null) {
                    ToastUtils.shortShow("付费二维码获取失败，请重新打开此页面");
                    return;
                }
                // The order's data field is itself a JSON string, parsed here a second time into
                // PayOrderBean.
                PayOrderBean bean = new Gson().fromJson(_bean.data, PayOrderBean.class);
                Bitmap qrCodeBitmap = EncodingUtils.create2DCode(bean.codeUrl, getResources()
                        .getDimensionPixelOffset(R.dimen.x336), getResources()
                        .getDimensionPixelOffset(R.dimen.y336));
                ivBuyCode.setImageBitmap(qrCodeBitmap);
                // A null composite means onDestroy has already run, so no poll is started for a
                // screen that is gone.
                if (orderDisposable == null) {
                    return;
                }
                // clear cancels the previous order's poll. A fresh composite is still needed,
                // because one disposed after a completed payment would at once dispose anything
                // added to it.
                orderDisposable.clear();
                orderDisposable = new CompositeDisposable();
                // poll the payment status every 5 seconds
                orderDisposable.add(Observable.interval(5, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) {
                                // Each tick queries the order once. The first query comes 5
                                // seconds after subscribing, not at once, and observeOn delivers
                                // ticks on the main thread so the callbacks can touch views.
                                loader.orderQuery(bean.payOrderId, new AsyncDataLoadListener<OrderQueryBean.Data>() {
                                    @Override
                                    public void onDataLoaded(OrderQueryBean.Data dataBean) {
                                        // Replies arriving after onDestroy find orderDisposable
                                        // null and are ignored; any status other than 2 leaves
                                        // polling running.
                                        if (dataBean != null && orderDisposable != null) {
                                            if (dataBean.status == 2) {
                                                // Disposing stops the interval so no further queries
                                                // go out; the success image then stays for 2000 ms
                                                // before the screen closes.
                                                orderDisposable.dispose();
                                                rlBuyCode.setVisibility(View.GONE);
                                                ivBuySuccess.setVisibility(View.VISIBLE);
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        finish();
                                                    }
                                                }, 2000);
                                            }
                                        }
                                    }
                                });
                            }
                        }));
            }
        });
    }

    /**
     * Loads every product for this open id and looks for the one whose id equals the "id" extra.
     * If the catalogue or its product list is missing, nothing is shown and no order is created.
     */
    private void initData() {
        loader = new DataLoader();
        String id = getIntent().getStringExtra("id");
        loader.getAllProduct(AcKeeper.getOpenId(App.getInstance()), new AsyncDataLoadListener<AllProductBean>() {

            @Override
            public void onDataLoaded(AllProductBean all) {
                if (all == null || all.data == null || all.data.product == null) {
                    return;
                }
                // The product to renew is the catalogue's product with that id.
                RenewBean _bean = new RenewBean();
                _bean.data = _bean.new Data();
                for (AllProductBean.Product group : all.data.product) {
                    for (ProductBean product : group.productlist) {
                        // If several groups hold the same id, the last match wins. A null extra
                        // matches nothing; with no match, product stays null and the block below
                        // is skipped.
                        if (product.id != null && product.id.equals(id)) {
                            _bean.data.product = product;
                        }
                    }
                }
                data0 = _bean;
                if (_bean != null && _bean.data != null && _bean.data.product != null) {
                    List data1 = new ArrayList<>();
                    data1.add(_bean.data.product);
                    // The adapter shows just this one product, and its id starts the first payment
                    // order.
                    productAdapter.setNewData(data1);
                    chargeCreate(_bean.data.product.id);
                }

            }
        });
    }

    private void initView() {
        llIncludeBuyProduct.setVisibility(View.VISIBLE);
        tvTitle.setText("微信扫码解锁精彩内容");
        vgProduct.setLayoutManager(new LinearLayoutManager(mContext));
        //创建并设置Adapter
        productAdapter = new ProductAdapter(R.layout.item_product);
        vgProduct.setAdapter(productAdapter);
        // When the adapter reports another product, a new order and QR code replace the old ones
        // and the subtitle changes.
        productAdapter.setProductAdapterCallback(new ProductAdapter.ProductCallback() {
            @Override
            public void refresh(String id, String subTitle) {
                chargeCreate(id);
                tvSubTitle.setText(subTitle);
            }
        });
    }

    @OnClick({R.id.tvSureExchange, R.id.tvRenewTip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSureExchange:
                // An empty box only shows a toast. With text but no login, nothing is sent apart
                // from the log line.
                if (etExchange.getText().toString().length() > 0) {
                    Log.e("click", "onViewClicked: " + AcKeeper.isLogin(OrderActivity2.this));
                    if (AcKeeper.isLogin(OrderActivity2.this)) {
                        loader.createTicketOrder(etExchange.getText().toString(), new AsyncDataLoadListener<TicketOrderBean>() {
                            @Override
                            public void onDataLoaded(TicketOrderBean bean) {
                                // A reply without data or msg is ignored, and the input stays as
                                // it was.
                                if (bean != null && bean.data != null && bean.msg != null) {
                                    etExchange.setVisibility(View.GONE);
                                    tvExchange.setVisibility(View.VISIBLE);
                                    // Data "1" counts as success: a MessageEvent with 100001 is
                                    // posted and the result shows for 7000 ms. Any other value
                                    // shows failure for 5000 ms; TimeCount.onFinish then brings
                                    // the input back.
                                    if (bean.data.equals("1")) {
                                        EventBus.getDefault().post(new MessageEvent(100001));
                                        tvExchange.setText("兑换成功");
                                        isSuccess = true;
                                        timeCount = new TimeCount(7000, 1000);
                                    } else {
                                        tvExchange.setText("兑换失败");
                                        isSuccess = false;
                                        timeCount = new TimeCount(5000, 1000);
                                    }
                                    timeCount.start();//开始计时
                                }
                            }
                        });
                    }
                } else {
                    Toast.makeText(this, "请输入兑换码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvRenewTip:
                // Opening the details panel moves focus to the scroll view; back closes it again
                // in dispatchKeyEvent.
                llRenewDatail.setVisibility(View.VISIBLE);
                scrollView.requestFocus();
                break;
        }
    }

    /**
     * The input and the confirm button act as one group. While either has focus, the box gets the
     * light background, the "输入兑换码" hint and a visible confirm button. Once both lose focus, it
     * turns dark, shows the "兑换码兑换" hint and clears any typed text.
     */
    @OnFocusChange({R.id.etExchange, R.id.tvSureExchange, R.id.tvRenewTip})
    public void onFocusChange(View view) {
        switch (view.getId()) {
            case R.id.etExchange:
                rlExchange.setBackground(ContextCompat.getDrawable(mContext, (!view.hasFocus() && !tvSureExchange.hasFocus()) ? R.color.color_805B5E6B : R.color.color_F8EAD4));
                etExchange.setHintTextColor(ContextCompat.getColor(mContext, (!view.hasFocus() && !tvSureExchange.hasFocus()) ? R.color.white_41 : R.color.color_601F1B16));
                etExchange.setHint((!view.hasFocus() && !tvSureExchange.hasFocus()) ? "兑换码兑换" : "输入兑换码");
                // Clearing here drops a half-typed code once focus leaves the group.
                if (!view.hasFocus() && !tvSureExchange.hasFocus()){
                    etExchange.setText("");
                }
                tvSureExchange.setVisibility((!view.hasFocus() && !tvSureExchange.hasFocus()) ? View.GONE : View.VISIBLE);
                break;
            case R.id.tvSureExchange:
                rlExchange.setBackground(ContextCompat.getDrawable(mContext, (!view.hasFocus() && !etExchange.hasFocus()) ? R.color.color_805B5E6B : R.color.color_F8EAD4));
                // The button's own colours follow only its own focus: white text and the focus
                // drawable while it is focused.
                tvSureExchange.setTextColor(ContextCompat.getColor(mContext, view.hasFocus() ? R.color.white : R.color.color_E46B2F));
                tvSureExchange.setBackground(ContextCompat.getDrawable(mContext, (!view.hasFocus()) ? R.drawable.bg_tv_sure_exchange_normal : R.drawable.bg_tv_sure_exchange_focus));
                etExchange.setHintTextColor(ContextCompat.getColor(mContext, (!view.hasFocus() && !etExchange.hasFocus()) ? R.color.white_41 : R.color.color_601F1B16));
                etExchange.setHint((!view.hasFocus() && !etExchange.hasFocus()) ? "兑换码兑换" : "输入兑换码");
                if (!view.hasFocus() && !etExchange.hasFocus()){
                    etExchange.setText("");
                }
                tvSureExchange.setVisibility((!view.hasFocus() && !tvSureExchange.hasFocus()) ? View.GONE : View.VISIBLE);
                break;
            case R.id.tvRenewTip:
                // Highlights the details link while it has focus and turns it back to white when
                // it loses focus.
                tvRenewTip.setTextColor(ContextCompat.getColor(mContext, view.hasFocus() ? R.color.color_E46B2F : R.color.white));
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the details panel is not GONE, the four arrow keys are reported as handled,
        // otherwise as unhandled. Either way super is skipped for them, and every other key goes
        // to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP://对应遥控器的上下左右
                return llRenewDatail.getVisibility() != View.GONE;
            case KeyEvent.KEYCODE_DPAD_DOWN://对应遥控器的上下左右
                return llRenewDatail.getVisibility() != View.GONE;
            case KeyEvent.KEYCODE_DPAD_LEFT://对应遥控器的上下左右
                return llRenewDatail.getVisibility() != View.GONE;
            case KeyEvent.KEYCODE_DPAD_RIGHT://对应遥控器的上下左右
                return llRenewDatail.getVisibility() != View.GONE;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the down event of back is taken here. With the panel open, it is closed and focus
        // returns to tvRenewTip; otherwise the screen finishes with result -1, which is
        // Activity.RESULT_OK. Returning true keeps super from seeing this event.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (llRenewDatail.getVisibility() == View.VISIBLE) {
                llRenewDatail.setVisibility(View.GONE);
                tvRenewTip.requestFocus();
            } else {
                setResult(-1, new Intent());
                finish();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    protected void onDestroy() {
        // Disposing before super stops the poll, and the null tells pending callbacks in
        // chargeCreate to do nothing.
        if (orderDisposable != null) {
            orderDisposable.dispose();
            orderDisposable = null;
        }
        super.onDestroy();
    }

    /**
     * Countdown for a redeem result: it ticks each second to refresh the text and restores the
     * input at the end, reading isSuccess from the activity.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//millisInFuture总计时长，countDownInterval时间间隔
        }

        @Override
        public void onFinish() {
            //计时完毕时触发
            etExchange.setVisibility(View.VISIBLE);
            // Leaves the box empty and focused so the next code can be typed at once.
            etExchange.setText("");
            etExchange.requestFocus();
            tvExchange.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //计时过程显示
            String time = String.valueOf((int) (millisUntilFinished / 1000));
            if (isSuccess)
                tvExchange.setText("兑换成功");
            else
                tvExchange.setText("兑换失败[" + time + "]");
        }
    }
}
