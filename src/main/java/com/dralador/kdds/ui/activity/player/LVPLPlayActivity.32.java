package com.dralador.kdds.ui.activity.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.open.leanback.widget.VerticalGridView;
import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.bean.ADBean;
import com.dralador.kdds.data.bean.AllProductBean;
import com.dralador.kdds.data.bean.CheckUpdateBean;
import com.dralador.kdds.data.bean.CreateCodeBean;
import com.dralador.kdds.data.bean.KeyValueBean;
import com.dralador.kdds.data.bean.LiveBeanNew;
import com.dralador.kdds.data.bean.OrderListBean;
import com.dralador.kdds.data.bean.ProductBean;
import com.dralador.kdds.data.bean.UpdateBeanNew;
import com.dralador.kdds.data.bean.VipInfoBean;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.order.Order;
import com.dralador.kdds.ui.activity.download.ForceUpdateActivityNew;
import com.dralador.kdds.ui.adapter.OrderListAdapterNew;
import com.dralador.kdds.ui.adapter.ProductAdapterVip;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.ApkUtil;
import com.dralador.kdds.util.GlideUtils;
import com.dralador.kdds.util.JsonUtils;
import com.dralador.kdds.util.LogUtil;
import com.dralador.kdds.util.SeekBarControl;
import com.dralador.kdds.view.TvRecyclerView;
import com.dralador.player.OTVPlayer;
import java.util.ArrayList;
import java.util.List;

public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback,
        SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener,
        OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener,
        OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener,
        OTVPlayer.OnVideoSizeChangedListener {

    private DataLoader loader;

    /**
     * Decides how "live" maps in getPlayState: true gives "lvpl", false gives "svpl".
     */
    private boolean isLiveBackSeek = true;//直播,是否支持时移,
    private List<LiveBeanNew.Contents> phychannelList = new ArrayList<>();

    List<Order> loadedOrders = new ArrayList<>();
    private OrderListAdapterNew orderListAdapter;
    private ProductAdapterVip productIncludeVipAdapter;

    private int totalRow;
    private int mPage = 1;
    private int mPageSize = 10;

    private SeekBarControl mSeekBarControl;
    private long trackVipStartTime = 0L;

    @BindView(R.id.tvVipDate)
    TextView tvVipDate;

    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.ll_add_circle)
    LinearLayout mAddCircleLinearLayout;
    @BindView(R.id.ll_add_program_name)
    LinearLayout mAddProgramNameLinearLayout;
    @BindView(R.id.ll_add_time)
    LinearLayout mAddTimeLinearLayout;
    @BindView(R.id.rlUserLogin)
    RelativeLayout rlUserLogin;
    @BindView(R.id.ivUserLoginSuccess)
    ImageView ivUserLoginSuccess;
    @BindView(R.id.rlUserOrder)
    RelativeLayout rlUserOrder;
    @BindView(R.id.header_name)
    TextView headerName;
    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.imgVip)
    ImageView imgVip;
    @BindView(R.id.order_list)
    VerticalGridView orderList;
    @BindView(R.id.imgDot)
    ImageView imgDot;
    @BindView(R.id.tvCode1)
    TextView tvCode1;

    @BindView(R.id.tvCode2)
    TextView tvCode2;

    @BindView(R.id.tvCode3)
    TextView tvCode3;

    @BindView(R.id.tvCode4)
    TextView tvCode4;

    @BindView(R.id.llNoOrder)
    LinearLayout llNoOrder;
    @BindView(R.id.rlIncludeVipBuyProduct)
    RelativeLayout rlIncludeVipBuyProduct;
    @BindView(R.id.ivIncludeVipBuyProductTitle)
    ImageView ivIncludeVipBuyProductTitle;

    @BindView(R.id.vgIncludeVipBuyProduct)
    TvRecyclerView vgIncludeVipBuyProduct;

    private Context mContext;
    private UpdateBeanNew updateBean;

    private Boolean update = false;
    /**
     * Returns the argument itself when some entry in phychannelList has that programIndex,
     * otherwise 0. A match on index 0 and no match both return 0.
     */
    private int findProgramIndex(int one) {
        int result = 0;
        for (int i = 0; i < phychannelList.size(); i++) {
            if (phychannelList.get(i).programIndex == one) {
                result = one;
                break;
            }
        }
        return result;
    }

    /**
     * Gives oneIndex of the first entry whose programIndex equals the argument. Returns 0 when the
     * list is empty or nothing matches, and the two sibling lookups below do the same for twoIndex
     * and threeIndex.
     */
    private int findOneIndex(int one) {
        int result = 0;
        for (int i = 0; i < phychannelList.size(); i++) {
            if (phychannelList.get(i).programIndex == one) {
                result = phychannelList.get(i).oneIndex;
                break;
            }
        }
        return result;
    }

    private int findTwoIndex(int one) {
        int result = 0;
        for (int i = 0; i < phychannelList.size(); i++) {
            if (phychannelList.get(i).programIndex == one) {
                result = phychannelList.get(i).twoIndex;
                break;
            }
        }
        return result;
    }

    private int findThreeIndex(int one) {
        int result = 0;
        for (int i = 0; i < phychannelList.size(); i++) {
            if (phychannelList.get(i).programIndex == one) {
                result = phychannelList.get(i).threeIndex;
                break;
            }
        }
        return result;
    }


    /**
     * @param type live 直播、dianbo 点播、review 回看
     * @return 播放状态标识 lvpl、svpl 或 bvpl，未知类型返回空串
     */
    private String getPlayState(String type) {
        // An unknown type yields the empty string. A null type throws, because equals is called on
        // it.
        String playState = "";
        if (type.equals("live")) {
            // 直播/可回看直播
            playState = isLiveBackSeek ? "lvpl" : "svpl";
        } else if (type.equals("dianbo")) {
            playState = "lvpl";
        } else if (type.equals("review")) {
            playState = "bvpl";
        }
        return playState;
    }

    private void getOrderInfo() {

        // mPage and mPageSize go to the loader as strings, so page 1 with size 10 is sent as "1"
        // and "10".
        loader.orderList(String.valueOf(mPage), String.valueOf(mPageSize), new AsyncDataLoadListener<OrderListBean>() {
            @Override
            public void onDataLoaded(OrderListBean orderListBean, String statusCode) {


                // An empty page hides the list and shows the no-order view only when it is the
                // first page. An empty later page leaves the orders already shown untouched.
                if (orderListBean.data == null || orderListBean.data.list == null || orderListBean.data.list.list == null || orderListBean.data.list.list.size() <= 0) {//没有订单显示无订单，不加载
                    if (mPage == 1) {
                        orderList.setVisibility(View.GONE);
                        llNoOrder.setVisibility(View.VISIBLE);
                    }
                } else {
                    loadedOrders.addAll(orderListBean.data.list.list);
                    // Holds the page count reported by the server, not a row count.
                    totalRow = orderListBean.data.list.totalPage;
                    if (mPage == 1) {
                        orderList.setVisibility(View.VISIBLE);
                        llNoOrder.setVisibility(View.GONE);
                        // Only the first page calls notifyDataSetChanged here. Later pages pass
                        // the grown list to setData alone.
                        orderListAdapter.setData(loadedOrders);
                        orderListAdapter.notifyDataSetChanged();

                    } else {
                        orderListAdapter.setData(loadedOrders);
                    }
                }
                // Cleared after every response, whether it was empty or not.
                refreshOrder = false;

            }
        });
    }


    /**
     * Starts true and is set false once an order response arrives.
     */
    private  boolean refreshOrder = true;
    private void refreshUserInfo() {
        loadedOrders.clear();

        rlUserLogin.setVisibility(View.GONE);
        rlUserOrder.setVisibility(View.VISIBLE);
        totalRow = 0;
        // Paging is reset so the next response is handled as page 1, which is the only case that
        // switches between the list and the no-order view.
        mPage = 1;

        loader.invitationSave(new AsyncDataLoadListener<CreateCodeBean>() {
            @Override
            public void onDataLoaded(CreateCodeBean response, String json) {
                // The code is split across four single-character cells, so only a code of exactly
                // four characters is shown. Otherwise the cells keep their previous text.
                if (response != null && response.data != null && response.data.code != null && !response.data.code.isEmpty() && response.data.code.length() == 4) {
                    tvCode1.setText(response.data.code.charAt(0) + "");
                    tvCode2.setText(response.data.code.charAt(1) + "");
                    tvCode3.setText(response.data.code.charAt(2) + "");
                    tvCode4.setText(response.data.code.charAt(3) + "");
                }
            }

        });


        loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
            @Override
            public void onDataLoaded(VipInfoBean vipInfoBean, String json) {
                if (vipInfoBean != null && vipInfoBean.data != null
                        && vipInfoBean.data.isVip != null && vipInfoBean.data.isFree != null) {
                    // Rewrites the stored user info with the existing fields unchanged, updating
                    // only the isVip and isFree values from this response.
                    AcKeeper.setUserInfo(App.getInstance(),
                            AcKeeper.getUserId(App.getInstance()),
                            AcKeeper.getUserName(App.getInstance()),
                            AcKeeper.getHeadImg(App.getInstance()),
                            AcKeeper.getTel(App.getInstance()),
                            AcKeeper.getOpenId(App.getInstance()),
                            vipInfoBean.data.isVip,
                            vipInfoBean.data.isFree);

                    // Only the exact string "1" counts as VIP. Any other value hides the badge.
                    boolean isVip = vipInfoBean.data.isVip.equals("1");
                    imgVip.setVisibility(isVip ? View.VISIBLE : View.GONE);
                    if (vipInfoBean.data.isVip.equals("1") && vipInfoBean.data.list != null && vipInfoBean.data.list.size() > 0) {

                        for (int i = 0; i < vipInfoBean.data.list.size(); i++) {
                            // Uses the first type 1 entry whose expire_time has at least ten
                            // characters. Those ten characters are shown with dashes turned into
                            // slashes, so "yyyy-MM-dd…" becomes "yyyy/MM/dd".
                            if (vipInfoBean.data.list.get(i).type == 1 && vipInfoBean.data.list.get(i).expire_time.length() >= 10) {
                                tvVipDate.setText(vipInfoBean.data.list.get(i).expire_time.substring(0, 10).replace("-", "/") + "  到期  丨 支持同时登录2台设备");
                                break;

                            }
                        }

                    }

                }
                // The name and avatar are refreshed from stored values even when the VIP response
                // fails the checks above.
                headerName.setText(AcKeeper.getUserName(mContext));
                if (!isDestroy(LVPLPlayActivity.this)) {
                    GlideUtils.loadImage(AcKeeper.getHeadImg(mContext), mContext, ivHeader, R.drawable.icon_ours);
                }
            }

        });
        // Cleared again right before fetching, so addAll for page 1 starts from an empty list.
        loadedOrders.clear();
        getOrderInfo();


    }

    private void checkVersion2() {
        loader.getAutonomyUpdateKeyValue("tv_apkUpdate_manual", new AsyncDataLoadListener<KeyValueBean>() {
            @Override
            public void onDataLoaded(KeyValueBean keyValueBean, String json) {
                if (keyValueBean != null && keyValueBean.data != null && keyValueBean.data.keyValue != null && !keyValueBean.data.keyValue.isEmpty()
                        && JsonUtils.IsJSONObject(keyValueBean.data.keyValue)) {
                    Gson mGson = new Gson();
                    // Kept in a field, together with the update flag below, for use outside this
                    // callback.
                    updateBean = mGson.fromJson(keyValueBean.data.keyValue, UpdateBeanNew.class);
                    // versionCode must parse as an int, otherwise parseInt throws. The dot and
                    // flag are set only when it is strictly greater than the installed version
                    // code.
                    if (updateBean.versionCode != null && Integer.parseInt(updateBean.versionCode) > ApkUtil.getAPPVersionCodeFromAPP(mContext)) {
                        imgDot.setVisibility(View.VISIBLE);
                        tvVersion.setText("[ 新版本上线 ]   版本  " + ApkUtil.getAPPVersionName(mContext));
                        update = true;
                    } else {
                        imgDot.setVisibility(View.GONE);
                        tvVersion.setText("版本  " + ApkUtil.getAPPVersionName(mContext));
                        update = false;
                    }
                }
            }
        });
    }

    /**
     * Unlike checkVersion2, this requires statusCode "200" and opens ForceUpdateActivityNew
     * whenever the remote versionCode is newer. Nothing happens when it is equal or older.
     */
    private void checkVersion() {

        loader.getUPdateKeyValue(App.getInstance().getPackageName(), new AsyncDataLoadListener<CheckUpdateBean>() {
            @Override
            public void onDataLoaded(CheckUpdateBean checkUpdateBean, String json) {

                if (checkUpdateBean != null && checkUpdateBean.statusCode != null && checkUpdateBean.statusCode.equals("200") && checkUpdateBean.data != null
                        && checkUpdateBean.data.keyValue != null && !checkUpdateBean.data.keyValue.isEmpty()
                        && JsonUtils.IsJSONObject(checkUpdateBean.data.keyValue)) {
                    Gson mGson = new Gson();
                    UpdateBeanNew ubn = mGson.fromJson(checkUpdateBean.data.keyValue, UpdateBeanNew.class);
                    if (ubn.versionCode != null && Integer.parseInt(ubn.versionCode) > ApkUtil.getAPPVersionCodeFromAPP(mContext)) {

                        Intent intent = new Intent(mContext, ForceUpdateActivityNew.class);
                        intent.putExtra("downloadUrl", ubn.apkUrl);
                        intent.putExtra("forceUpgrade", ubn.type);
                        intent.putExtra("description", ubn.des);
                        intent.putExtra("code", ubn.versionCode);
                        intent.putExtra("number", ubn.versionNumber);
                        startActivity(intent);


                    }
                }
            }
        });
    }

    private void getOrderList() {
        rlIncludeVipBuyProduct.setVisibility(View.VISIBLE);
        // Records when the purchase panel was shown. The panel is made visible before the product
        // request returns.
        trackVipStartTime = System.currentTimeMillis();
            loader.getAllProduct(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<AllProductBean>() {
                @Override
                public void onDataLoaded(AllProductBean productBean, String json) {

                    if (productBean != null && productBean.data != null && productBean.data.product != null) {
                        List<ProductBean> productList = new ArrayList<>();
                        for (int i = 0; i < productBean.data.product.size(); i++) {
                            if (productBean.data.product.get(i).productlist != null && productBean.data.product.get(i).productlist.size() > 0) {
                                for (int j = 0; j < productBean.data.product.get(i).productlist.size(); j++) {
                                    // Each product is tagged with its category's sp_code and name
                                    // while the nested lists are flattened. A product group with a
                                    // non-empty productlist must have a non-null category.
                                    productBean.data.product.get(i).productlist.get(j).category_spcode = productBean.data.product.get(i).category.sp_code;
                                    productBean.data.product.get(i).productlist.get(j).category_name = productBean.data.product.get(i).category.category_name;
                                    productList.add(productBean.data.product.get(i).productlist.get(j));

                                }
                            }
                        }

                        // If flattening yields no products, nothing below runs and the panel stays
                        // visible with its previous content.
                        if (productList.size() > 0) {
                            ivUserLoginSuccess.setVisibility(View.GONE);

                            rlUserLogin.setVisibility(View.GONE);

                            loader.getAdvertisementsTv("-1", "9", new AsyncDataLoadListener<ADBean>() {
                                @Override
                                public void onDataLoaded(ADBean adBean, String json) {
                                    // The first image of the first ad group becomes the panel
                                    // background and the title image is hidden. Any missing piece,
                                    // or a destroyed activity, falls back to the solid color with
                                    // the title shown.
                                    if (adBean != null && adBean.statusCode != null && adBean.data != null && adBean.data.size() > 0
                                            && adBean.data.get(0).adList != null && adBean.data.get(0).adList.size() > 0 && adBean.data.get(0).adList.get(0).image != null && !isDestroy(LVPLPlayActivity.this)) {
                                        Glide.with(mContext)
                                                .load(adBean.data.get(0).adList.get(0).image).into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                                rlIncludeVipBuyProduct.setBackgroundDrawable(resource);
                                            }
                                        });

                                        ivIncludeVipBuyProductTitle.setVisibility(View.GONE);

                                    } else {
                                        rlIncludeVipBuyProduct.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_900D1124));
                                        ivIncludeVipBuyProductTitle.setVisibility(View.VISIBLE);
                                    }


                                }
                            });

                            productIncludeVipAdapter.setNewData(productList);


                            // The first product in the flattened list is the one passed to
                            // chargeCreate.
                            chargeCreate(productList.get(0).id, 3);

                            vgIncludeVipBuyProduct.scrollToPosition(0);
                        }
                    }
                }

            });

        }


    /**
     * 获取实时直播的节目单信息
     */
    private void getShiyiProgramList(String channelId) {
        //清空数据
        LogUtil.w("channelId------" + channelId);
        // All three timeline rows are emptied before the new program list is requested, so entries
        // from the previous channel do not stay on screen.
        mAddCircleLinearLayout.removeAllViews();
        mAddTimeLinearLayout.removeAllViews();
        mAddProgramNameLinearLayout.removeAllViews();
        if (loader != null) {
            LogUtil.w("channelId------请求节目单");
        }
        //请求
            mSeekBarControl.getProgramList(channelId, loader);
    }

}
