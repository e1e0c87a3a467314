/*
 * Shows the signed-in user's header, a five-row paged list of their orders and, when they have no
 * orders, a QR code for buying the first catalogue product. initData checks login state and, if
 * the user is logged in, getUserInfo fills the header and calls getOrderInfo, which loads page
 * mPage and either fills the order rows or falls through to setOrderInfo. setOrderInfo creates a
 * payment order, draws its QR code and polls the order status every five seconds until status 2,
 * then reloads the list. Pausing or hiding the fragment stops that poll. TV-style focus is stacked
 * as the login button, then the order rows, then the page buttons.
 */
package com.dralador.kdds.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralador.common.dao.AsyncDataLoadListener;
import com.dralador.common.ui.focus.Focusable;
import com.dralador.common.ui.focus.SimpleFocusGroup;
import com.dralador.kdds.util.SharedPreferencesUtils;
import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.bean.AllProductBean;
import com.dralador.kdds.data.bean.CreateOrderBean;
import com.dralador.kdds.data.bean.OrderListBean;
import com.dralador.kdds.data.bean.PayOrderBean;
import com.dralador.kdds.data.bean.ProductBean;
import com.dralador.kdds.data.model.MainCategory;
import com.dralador.kdds.data.model.OrderQueryBean;
import com.dralador.kdds.focus.LoginFocusable;
import com.dralador.kdds.focus.OrderItemGroup;
import com.dralador.kdds.focus.PageGroup;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.ActivityIntentUtil;
import com.dralador.kdds.util.ApkUtil;
import com.dralador.kdds.util.FrescoImageUtil;
import com.google.gson.Gson;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OursFragment extends AbsHomeFragment<MainCategory> {
    @BindView(R.id.user_container)
    LinearLayout mUserContainer;
    @BindView(R.id.order_number)
    TextView mOrderNumberView;
    @BindView(R.id.code_image)
    ImageView mCodeImage;
    @BindView(R.id.order_container)
    LinearLayout mOrderContainer;

    @BindView(R.id.page_container)
    LinearLayout mPageContainer;

    /**
     * The five order rows, in layout order; they become the rows of mOrderItemGroup, and indices 1
     * and 3 get a tinted background in initView.
     */
    @BindViews({R.id.our_one, R.id.our_two, R.id.our_three, R.id.our_four, R.id.our_five})
    LinearLayout[] mOursViews;

    /**
     * Index 0 is the previous-page button and index 1 the next-page button, matching the ids that
     * onClickPage switches on.
     */
    @BindViews({R.id.previous_page, R.id.next_page})
    ImageView[] mPageViews;

    @BindView(R.id.header_img)
    SimpleDraweeView headerImg;
    @BindView(R.id.header_name)
    TextView tvHeaderName;
    @BindView(R.id.header_phone)
    TextView tvHeaderPhone;
    @BindView(R.id.tvOriginPrice)
    TextView tvOriginPrice;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.product_container)
    RelativeLayout mProuctContainerView;
    /**
     * Created in initView; every request (order list, products, order creation, status query) goes
     * through this one instance.
     */
    private DataLoader loader;
    @BindView(R.id.login_or_logout)
    TextView tvLogin;

    private LoginFocusable loginFocusable;

    private PageGroup mPageGroup;
    private OrderItemGroup mOrderItemGroup;

    //标记获取第几页的数据
    private int mPage = 1;

    /**
     * Sent as the page size of each order-list request, so one page fills at most the five row
     * views.
     */
    private int mPageSize = 5;

    //标记总共有多少页
    private int mPageCount;

    /**
     * Holds the running status poll; it is replaced when a new QR order is made and disposed on
     * pause, on hide, or when the order reaches status 2.
     */
    private CompositeDisposable orderDisposable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View layout = inflater.inflate(R.layout.fragment_ours, container, false);
        // Binding must come before initView and initFocus, as both read the bound views.
        ButterKnife.bind(this, layout);
        initView();
        initFocus();
        return layout;
    }

    private void initView() {
        tvVersion.setText("版本号：" + ApkUtil.getAPPVersionName(getActivity()));
        // Only odd indices pass, so rows 1 and 3 are tinted, giving alternating stripes.
        for (int i = 0; i < mOursViews.length; i++) {
            if (i % 2 != 0) {
                mOursViews[i].setBackgroundColor(getResources().getColor(R.color.color_1AFFFFFF));
            }
        }
        loader = new DataLoader();
    }

    private void initFocus() {
        loginFocusable = new LoginFocusable(this);
        loginFocusable.setGroup(new View[][]{{tvLogin}});

        //订单选择Focus
        mOrderItemGroup = new OrderItemGroup(this);
        // One view per grid row, so focus moves between orders vertically.
        mOrderItemGroup.setGroup(new
                View[][]{{mOursViews[0]}, {mOursViews[1]}, {mOursViews[2]}, {mOursViews[3]}, {mOursViews[4]}});
        mOrderItemGroup.map(mOursViews);

        //下一页、上一页Focus
        mPageGroup = new PageGroup(this);
        // Both page buttons share one grid row, so focus moves between them horizontally.
        mPageGroup.setGroup(new View[][]{mPageViews});
        mPageGroup.map(mPageViews);
    }

    @Override
    public Focusable getFocusableObject() {
        // The three groups are stacked in one column, so moving down goes from login to orders to
        // page buttons.
        SimpleFocusGroup root = new SimpleFocusGroup(new Focusable[][]{{loginFocusable}, {mOrderItemGroup}, {mPageGroup}});
        return root;
    }

    @Override
    public void initData(MainCategory category) {
        // Counts as logged in only when the "is_login" preference is "0" and AcKeeper also reports
        // a login; an unset preference reads as "1" and so counts as logged out. Any other case
        // wipes stored account data, hides the user panel and opens the login screen.
        if (((String) SharedPreferencesUtils.getParam(getActivity(), "is_login", "1")).equals("0") && AcKeeper.isLogin(App.getInstance())) {
            getUserInfo();
        } else {
            AcKeeper.clear(App.getInstance());
            SharedPreferencesUtils.setParam(getActivity(), "is_login", "");
            mUserContainer.setVisibility(View.INVISIBLE);
            ActivityIntentUtil.getInstance().startLoginActivity(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike initData, this checks only the preference, and only while the fragment is shown.
        if (!isHidden()) {
            if (((String) SharedPreferencesUtils.getParam(getActivity(), "is_login", "1")).equals("0"))
                getUserInfo();
        }
    }

    private void getUserInfo() {
        mUserContainer.setVisibility(View.VISIBLE);
        tvHeaderName.setText(AcKeeper.getUserName(App.getInstance()));
        String tel = AcKeeper.getTel(App.getInstance());
        // Masks the middle four digits of an 11-digit number, e.g. "12345678901" becomes "123" +
        // "xxxx" + "8901"; other lengths are shown as stored.
        if (tel.length() == 11) {
            tel = tel.substring(0, 3) + "xxxx" + tel.substring(7);
        }
        tvHeaderPhone.setText(tel);
        FrescoImageUtil.loadRoundingImage(AcKeeper.getHeadImg(App.getInstance()), headerImg);
        // Reloads whatever page mPage currently points at, so a resume keeps the page the user was
        // on.
        getOrderInfo();
    }

    private void getOrderInfo() {
        loader.orderList(String.valueOf(mPage), String.valueOf(mPageSize), new AsyncDataLoadListener<OrderListBean>() {
            @Override
            public void onDataLoaded(OrderListBean orderListBean) {
                // Status "499" logs the user out instead of showing the reply.
                if (orderListBean.statusCode.equals("499")) {
                    onClickLogout();
                    return;
                }
                if (orderListBean.data != null && orderListBean.data.list != null) {
                    mPageCount = orderListBean.data.list.totalPage;
                    // An empty first page means no orders at all, so the list is swapped for the
                    // product panel and a purchase QR code is requested; an empty later page still
                    // shows the list.
                    if (mPage == 1 && (orderListBean.data.list.list == null || orderListBean.data.list.list.size() == 0)) {
                        mOrderContainer.setVisibility(View.GONE);
                        mProuctContainerView.setVisibility(View.VISIBLE);
                        setOrderInfo();
                    } else {
                        mOrderContainer.setVisibility(View.VISIBLE);
                        mProuctContainerView.setVisibility(View.GONE);
                    }
                    // The first order of page 1 is handed to the row group separately from the
                    // full page data.
                    if (mPage == 1 && orderListBean.data.list.list != null && orderListBean.data.list.list.size() > 0) {
                        mOrderItemGroup.setOrderFirst(orderListBean.data.list.list.get(0));
                    }
                    // Runs after mPageCount is updated, so the page buttons reflect this reply.
                    initPage();
                    mOrderItemGroup.setData(orderListBean.data.list.list);
                }
            }
        });
    }

    private void initPage() {
        List<String> list = new ArrayList<>();
        // With one page or none the buttons are hidden and the group is given an empty list, so
        // nothing there can take focus.
        if (mPageCount <= 1) {
            mPageContainer.setVisibility(View.GONE);
        } else {
            mPageContainer.setVisibility(View.VISIBLE);
            list.add(getString(R.string.previous_page));
            list.add(getString(R.string.next_page));
            mPageGroup.setData(list);
        }
        mPageGroup.setData(list);
    }

    //获取扫码支付
    private void setOrderInfo() {
        loader.getAllProduct(AcKeeper.getOpenId(App.getInstance()), new AsyncDataLoadListener<AllProductBean>() {
            @Override
            public void onDataLoaded(AllProductBean all) {
                // The product on offer is the first of the catalogue.
                ProductBean vipProducts = all.data.product.get(0).productlist.get(0);
                if (vipProducts != null) {
                    // fee_code holds cents, so dividing by 100 gives the display amount, e.g.
                    // "1990" becomes 19.9, which is formatted into product_number and followed by
                    // fee_type_name.
                    BigDecimal bigDecimal = new BigDecimal(vipProducts.fee_code);
                    String price = String.format(getResources()
                            .getString(R.string.product_number), String.valueOf(bigDecimal.divide(new BigDecimal(100)))) + vipProducts.fee_type_name;
                    mOrderNumberView.setText(price);

                    // sale_price is converted the same way, with "月" appended instead of the fee
                    // type name.
                    BigDecimal bigDecimal1 = new BigDecimal(vipProducts.sale_price);
                    String originPrice = String.format(getResources()
                            .getString(R.string.product_number), String.valueOf(bigDecimal1.divide(new BigDecimal(100)))) + "月";
                    tvOriginPrice.setText(originPrice);
                    // Creates a native-QR payment order for this product, passing the user's
                    // openId and VIP flag.
                    loader.createOrder(vipProducts.id, AcKeeper.getOpenId(App.getInstance()), "WX_NATIVE", AcKeeper.getIsVip(App.getInstance()), new AsyncDataLoadListener<CreateOrderBean>() {

                        @Override
                        public void onDataLoaded(CreateOrderBean order) {
                            // The order payload is parsed by Gson into PayOrderBean, which gives
                            // codeUrl for the QR code and payOrderId for polling.
                            PayOrderBean data = new Gson().fromJson(order.data, PayOrderBean.class);
                            // The QR code encodes the order's codeUrl at the x400 by y400
                            // dimension size.
                            Bitmap qrImage = EncodingUtils.create2DCode(data.codeUrl, getResources().getDimensionPixelOffset(R.dimen.x400),
                                    getResources().getDimensionPixelOffset(R.dimen.y400));
                            mCodeImage.setImageBitmap(qrImage);
                            // A reply that comes after pause or hide starts no poll, as those
                            // stop it; a resume reloads the order list and makes a new order.
                            if (!isResumed() || isHidden())
                                return;
                            // Any earlier poll is disposed first, so at most one status poll runs
                            // at a time.
                            if (orderDisposable != null)
                                orderDisposable.dispose();
                            orderDisposable = new CompositeDisposable();
                            // interval first fires after five seconds, then every five seconds;
                            // ticks arrive on the main thread and each one queries the status of
                            // payOrderId.
                            orderDisposable.add(Observable.interval(5, TimeUnit.SECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            loader.orderQuery(data.payOrderId, new AsyncDataLoadListener<OrderQueryBean.Data>() {
                                                @Override
                                                public void onDataLoaded(OrderQueryBean.Data data) {
                                                    if (data != null) {
                                                        // At status 2 polling stops and the order list
                                                        // reloads, which replaces the QR panel once an order
                                                        // exists.
                                                        if (data.status == 2) {
                                                            orderDisposable.dispose();
                                                            getOrderInfo();
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    })
                            );
                        }
                    });
                }
            }
        });
    }

    /**
     * Hiding stops the poll; showing again does not restart it here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (orderDisposable != null)
                orderDisposable.dispose();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (orderDisposable != null)
            orderDisposable.dispose();
    }

    /**
     * Also reached from getOrderInfo when the server answers with status "499".
     */
    public void onClickLogout() {
        clearLayout();
        ActivityIntentUtil.getInstance().startLoginActivity(getActivity());
    }

    /**
     * Resets both focus groups to empty lists, so no stale rows or page buttons stay focusable
     * after logout, and goes back to page 1 for the next account.
     */
    private void clearLayout() {
        // Back to page 1 so the next account starts from its first page.
        mPage = 1;
        mUserContainer.setVisibility(View.INVISIBLE);
        mProuctContainerView.setVisibility(View.GONE);
        mOrderContainer.setVisibility(View.GONE);
        mPageContainer.setVisibility(View.GONE);
        mPageGroup.setData(new ArrayList<>());
        mOrderItemGroup.setData(new ArrayList<>());
        // Clearing the preference and AcKeeper makes initData and onResume treat the user as
        // logged out.
        SharedPreferencesUtils.setParam(getActivity(), "is_login", "");
        AcKeeper.clear(getActivity());
    }

    /**
     * Previous at page 1 and next at or past mPageCount show a toast and load nothing; for
     * example, with mPageCount 3 and mPage 3 the next button only shows the toast. Otherwise mPage
     * moves by one and the rows are refilled from the new page.
     */
    public void onClickPage(View view) {
        switch (view.getId()) {
            case R.id.previous_page:
                if (mPage == 1) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_previous_page), Toast.LENGTH_SHORT).show();
                } else {
                    mPage -= 1;
                    getOrderInfo();
                }
                break;
            case R.id.next_page:
                if (mPage >= mPageCount) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_next_page), Toast.LENGTH_SHORT).show();
                } else {
                    mPage += 1;
                    getOrderInfo();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
