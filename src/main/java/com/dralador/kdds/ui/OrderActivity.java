/*
 * Runs a payment screen: it loads the product catalogue, shows the first product's prices, opens
 * an order for it and draws the order's payment link as a QR code. It then polls that order until
 * it is paid. Each step starts from the callback of the step before, so the catalogue request
 * leads to order creation, which leads to polling. The screen always closes with RESULT_OK, but
 * only a confirmed payment adds the "is_pay" extra, which is how a caller can tell the two exits
 * apart.
 */
package com.dralador.kdds.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralador.common.dao.AsyncDataLoadListener;
import com.dralador.common.ui.focus.Dir;
import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.bean.AllProductBean;
import com.dralador.kdds.data.bean.CreateOrderBean;
import com.dralador.kdds.data.bean.PayOrderBean;
import com.dralador.kdds.data.bean.ProductBean;
import com.dralador.kdds.data.model.OrderQueryBean;
import com.dralador.kdds.focus.ExitGroup;
import com.dralador.kdds.util.AcKeeper;
import com.google.gson.Gson;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

public class OrderActivity extends BaseActivity {

    @BindView(R.id.exit)
    TextView mExitView;
    @BindView(R.id.order_number)
    TextView mOrderNumberView;
    @BindView(R.id.code_image)
    ImageView mCodeImage;
    @BindView(R.id.order_title)
    TextView mOrderTitleView;
    @BindView(R.id.tvOriginPrice)
    TextView tvOriginPrice;

    private DataLoader loader;
    /**
     * Holds the polling subscription. It is disposed on payment and in onDestroy. A disposed
     * CompositeDisposable disposes anything added later, so polling started after the screen is
     * destroyed stops at once.
     */
    private CompositeDisposable orderDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // Binding must come before initView, which reads the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        loader = new DataLoader();
        loader.getAllProduct(AcKeeper.getOpenId(App.getInstance()), new AsyncDataLoadListener<AllProductBean>() {
            @Override
            public void onDataLoaded(AllProductBean all) {
                // The product on offer is the first of the catalogue.
                ProductBean product = all.data.product.get(0).productlist.get(0);
                // Prices arrive in hundredths, so 1999 divided by 100 shows as 19.99 and 1500 as
                // 15. Dividing by 100 always terminates, so the exact divide cannot throw.
                BigDecimal perMonthPrice = new BigDecimal(product.fee_code);
                String months = String.format(getResources().getString(R.string.product_number), String.valueOf(perMonthPrice.divide(new BigDecimal(100))));
                // The fee type name is appended after the formatted amount.
                months += product.fee_type_name;
                mOrderNumberView.setText(months);

                BigDecimal en = new BigDecimal(product.sale_price);
                String charge = String.format(getResources().getString(R.string.product_number), String.valueOf(en.divide(new BigDecimal(100))));
                // The sale price is labelled per month with the month character.
                charge += "月";
                tvOriginPrice.setText(charge);
                // Opens an order for that product with the "WX_NATIVE" channel, the stored open id
                // and the VIP flag.
                loader.createOrder(product.id, AcKeeper.getOpenId(App.getInstance()), "WX_NATIVE", AcKeeper.getIsVip(App.getInstance()), new AsyncDataLoadListener<CreateOrderBean>() {
                    @Override
                    public void onDataLoaded(CreateOrderBean order) {
                        // The order's data field is a JSON payload that carries the code URL and
                        // the pay-order id used for polling.
                        PayOrderBean data = new Gson().fromJson(order.data, PayOrderBean.class);
                        // The QR bitmap is sized from the x400 and y400 dimension resources.
                        Bitmap qrCodeImage = EncodingUtils.create2DCode(data.codeUrl,
                                getResources().getDimensionPixelOffset(R.dimen.x400),
                                getResources().getDimensionPixelOffset(R.dimen.y400));
                        mCodeImage.setImageBitmap(qrCodeImage);

                        // The first tick fires 5 seconds after subscribing and then every 5
                        // seconds. Ticks are delivered on the main thread, and each one sends a
                        // query whether or not the previous one has answered.
                        orderDisposable.add(Observable.interval(5, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) {
                                        loader.orderQuery(data.payOrderId,
                                                new AsyncDataLoadListener<OrderQueryBean.Data>() {

                                                    @Override
                                                    public void onDataLoaded(OrderQueryBean.Data d) {
                                                        // A null result or any status other than 2 leaves
                                                        // polling running.
                                                        if (d != null && d.status == 2) {
                                                            // 支付成功
                                                            orderDisposable.dispose();
                                                            Intent intent = new Intent();
                                                            intent.putExtra("is_pay", true);
                                                            setResult(Activity.RESULT_OK, intent);
                                                            finish();
                                                        }
                                                    }

                                                }
                                        );
                                    }
                                }));
                    }
                });
            }
        });
    }

    private void initView() {
        // Puts focus handling in a group built around the exit view.
        setRootFocusGroup(new ExitGroup(mExitView, this));

        // Sends the initial focus change with the W direction.
        getRootFocusGroup().onFocusChange(Dir.W);

        Intent intent = getIntent();
        boolean isRenew = intent.getBooleanExtra("is_renew", false);
        if (isRenew) {
            // INVISIBLE keeps the title's space, so the rest of the layout does not shift on
            // renewals.
            mOrderTitleView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        // Acting only on ACTION_DOWN keeps the matching key-up from running this a second time.
        // The result carries no "is_pay" extra.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Stops polling so no query callback calls finish or setResult on a destroyed screen.
        if (orderDisposable != null)
            orderDisposable.dispose();
        super.onDestroy();
    }
}
