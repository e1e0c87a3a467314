package com.dralador.kdds.ui.activity.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.open.leanback.widget.VerticalGridView;
import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader2;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.ChargeCreateBean;
import com.dralador.kdds.data.model.OrderQueryBean;
import com.dralador.kdds.data.model.ProductsData;
import com.dralador.kdds.data.model.live.LiveBean;
import com.dralador.kdds.data.model.live.ReviewItem;
import com.dralador.kdds.ui.adapter.ProductAdapter;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.player.OTVPlayer;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import yfy.ybk.YbkSDK;

/**
 * Player screen with live and review lists. It shows member products with a payment code in
 * full-screen or half-screen panels and resumes playback once an order is paid.
 */
public class LVPLPlayActivityNew extends AppCompatActivity implements OTVPlayer.OnPreparedListener,
        OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnCompletionListener,
        SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener,
        OTVPlayer.OnVideoSizeChangedListener, Handler.Callback {

    @BindView(R.id.recycler_date)
    VerticalGridView recyclerDate;
    @BindView(R.id.rlIncludeBuyProductHalfLive)
    RelativeLayout rlIncludeBuyProductHalfLive;
    @BindView(R.id.ivBuyCodeHalfLive)
    ImageView ivBuyCodeHalfLive;
    @BindView(R.id.ivBuySuccessHalfLive)
    ImageView ivBuySuccessHalfLive;
    @BindView(R.id.tvSubTitleHalfLive)
    TextView tvSubTitleHalfLive;
    @BindView(R.id.tvRenewTip2HalfLive)
    TextView tvRenewTip2HalfLive;
    @BindView(R.id.llRenewDatailHalfLive)
    LinearLayout llRenewDatailHalfLive;
    @BindView(R.id.tvGoBackHalfLive)
    TextView tvGoBackHalfLive;
    @BindView(R.id.review_recycler_channel)
    VerticalGridView reviewRecyclerChannel;
    @BindView(R.id.rlIncludeBuyProductHalfReview)
    RelativeLayout rlIncludeBuyProductHalfReview;
    @BindView(R.id.ivBuyCodeHalfReview)
    ImageView ivBuyCodeHalfReview;
    @BindView(R.id.ivBuySuccessHalfReview)
    ImageView ivBuySuccessHalfReview;
    @BindView(R.id.tvSubTitleHalfReview)
    TextView tvSubTitleHalfReview;
    @BindView(R.id.tvRenewTip2HalfReview)
    TextView tvRenewTip2HalfReview;
    @BindView(R.id.llRenewDatailHalfReview)
    LinearLayout llRenewDatailHalfReview;
    @BindView(R.id.tvGoBackHalfReview)
    TextView tvGoBackHalfReview;
    @BindView(R.id.rlIncludeBuyProduct)
    RelativeLayout rlIncludeBuyProduct;
    @BindView(R.id.ivBuyCode)
    ImageView ivBuyCode;
    @BindView(R.id.ivBuySuccess)
    ImageView ivBuySuccess;
    @BindView(R.id.tvSubTitle)
    TextView tvSubTitle;
    @BindView(R.id.tvRenewTip2)
    TextView tvRenewTip2;
    @BindView(R.id.llRenewDatail)
    LinearLayout llRenewDatail;
    @BindView(R.id.tvGoBack)
    TextView tvGoBack;
    @BindView(R.id.rl_progress_loading)
    RelativeLayout rlProgressLoading;
    @BindView(R.id.channel_name)
    TextView channelName;
    @BindView(R.id.vgProduct)
    RecyclerView vgProduct;
    private ProductAdapter productAdapter;
    private DataLoader2 loader;
    private Context mContext;
    private OTVPlayer mMediaPlayer;

    private String videoName;

    @BindView(R.id.llGoLive)
    LinearLayout llGoLive;
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;
    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;

    /**
     * Position in dateList of the channel to replay after a purchase.
     */
    private int index = 0;
    /**
     * Either "live" or "dianbo". It decides whether a purchase resumes a channel or the review
     * list.
     */
    private String trueState = "live";
    private boolean isDown = false;
    private List<ReviewItem.ObjBean> reviewProgramList = new ArrayList<>();
    private List<LiveBean.phychannelList> dateList = new ArrayList<>();
    private boolean isPause = false;
    /**
     * Position passed to setVideoUrl or setReviewVideoUrl when playback resumes after payment.
     */
    private int temporaryPos = 1;

    /**
     * 会员商品 半屏（直播）
     */
    private void setProductHalfScreenLive(String vCode) {
        llRv.setVisibility(View.VISIBLE);
        rlIncludeBuyProductHalfLive.setVisibility(View.VISIBLE);
        llGoLive.setVisibility(View.GONE);
        llGoReview.setVisibility(View.GONE);
        loader.getProductList2(vCode, "1", new AsyncDataLoadListener<ProductsData>() {
            @Override
            public void onDataLoaded(ProductsData data) {
                // Focus is taken off the date list while products load. It is given back in both
                // branches so the list is never left unfocusable.
                recyclerDate.clearFocus();
                recyclerDate.setFocusable(false);
                // Only a null reply is checked; data.data and its products list must be non-null.
                // An empty list clears the adapter and requests no code.
                if (data != null && data.data.products.size() > 0) {
                    productAdapter.setNewData(data.data.products);
                    //请求第一个商品二维码
                    chargeCreate(data.data.products.get(0).id, 1);
                    recyclerDate.setFocusable(true);
                    tvSubTitleHalfLive.setText(data.data.products.get(0).description);
                } else {
                    productAdapter.setNewData(null);
                    recyclerDate.setFocusable(true);
                }
            }
        });

        // The adapter is shared by all three panels, and the last callback set wins. Picking a
        // product therefore updates only the panel opened most recently.
        productAdapter.setProductAdapterCallback(new ProductAdapter.ProductCallback() {
            @Override
            public void refresh(String id, String description) {
                recyclerDate.setFocusable(true);
                chargeCreate(id, 1);
                tvSubTitleHalfLive.setText(description);
            }
        });
    }

    /**
     * 会员商品 半屏（回看）
     */
    private void setProductHalfScreenReview(String vCode) {
        llRvReview.setVisibility(View.VISIBLE);
        rlIncludeBuyProductHalfReview.setVisibility(View.VISIBLE);
        llGoLive.setVisibility(View.GONE);
        llGoReview.setVisibility(View.GONE);
        loader.getProductList2(vCode, "1", new AsyncDataLoadListener<ProductsData>() {
            @Override
            public void onDataLoaded(ProductsData data) {
                reviewRecyclerChannel.clearFocus();
                reviewRecyclerChannel.setFocusable(false);
                if (data != null && data.data.products.size() > 0) {
                    productAdapter.setNewData(data.data.products);
                    //请求第一个商品二维码
                    chargeCreate(data.data.products.get(0).id, 2);
                    reviewRecyclerChannel.setFocusable(true);
                    tvSubTitleHalfReview.setText(data.data.products.get(0).description);
                } else {
                    productAdapter.setNewData(null);
                    reviewRecyclerChannel.setFocusable(true);
                }
            }
        });

        // This replaces the live or full-screen callback, so later picks request codes for the
        // review panel.
        productAdapter.setProductAdapterCallback(new ProductAdapter.ProductCallback() {
            @Override
            public void refresh(String id, String description) {
                reviewRecyclerChannel.setFocusable(true);
                chargeCreate(id, 2);
                tvSubTitleHalfReview.setText(description);
            }
        });

    }

    /**
     * 会员商品 全屏
     */
    private void setProductFullScreen(String codeS) {
        rlIncludeBuyProduct.setVisibility(View.VISIBLE);
        vgProduct.requestFocus();
        // Unlike the half-screen panels, no code is requested for the first product here. A code
        // appears only after a product is picked through the callback.
        loader.getProductList2(codeS, "1", new AsyncDataLoadListener<ProductsData>() {
            @Override
            public void onDataLoaded(ProductsData data) {

                if (data != null && data.data.products.size() > 0) {
                    productAdapter.setNewData(data.data.products);
                    tvSubTitle.setText(data.data.products.get(0).description);
                } else {
                    productAdapter.setNewData(null);
                }
            }
        });


        productAdapter.setProductAdapterCallback(new ProductAdapter.ProductCallback() {
            @Override
            public void refresh(String id, String description) {
                chargeCreate(id, 0);
                tvSubTitle.setText(description);
            }
        });
    }

    private CompositeDisposable orderDisposable = new CompositeDisposable();

    /**
     * 商品支付二维码 type: 0 全屏 1 半屏直播 2 半屏回看
     */
    public void chargeCreate(String goodId, int type) {
        // type picks which image shows the code. Any value other than 0, 1 or 2 shows no code but
        // still starts polling.
        loader.chargeCreate(AcKeeper.getUserId(App.getInstance()), goodId, new AsyncDataLoadListener<ChargeCreateBean.Data>() {
            @Override
            public void onDataLoaded(ChargeCreateBean.Data data) {
                // The code bitmap is sized from the x400 and y400 dimensions, so it scales with
                // the screen density buckets.
                Bitmap bitmap = EncodingUtils.create2DCode(data.code_url,
                        getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
                if (type == 0) {
                    ivBuyCode.setVisibility(View.VISIBLE);
                    ivBuyCode.setImageBitmap(bitmap);
                } else if (type == 1) {
                    ivBuyCodeHalfLive.setVisibility(View.VISIBLE);
                    ivBuyCodeHalfLive.setImageBitmap(bitmap);

                } else if (type == 2) {
                    ivBuyCodeHalfReview.setVisibility(View.VISIBLE);
                    ivBuyCodeHalfReview.setImageBitmap(bitmap);
                }


                // 每5秒轮询一次订单支付状态
                orderDisposable.dispose();
                // A disposed CompositeDisposable disposes anything added to it later, so a fresh
                // one is needed. Because the old one is disposed first, only the latest order is
                // ever polled, and choosing another product stops polling the previous code.
                orderDisposable = new CompositeDisposable();
                // The first query runs five seconds after the code is shown, not at once. Polling
                // continues until payment succeeds or the disposable is replaced.
                orderDisposable.add(Observable.interval(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) {
                                loader.orderQuery(data.out_trade_no, new AsyncDataLoadListener<OrderQueryBean.Data>() {
                                    @Override
                                    public void onDataLoaded(OrderQueryBean.Data data) {
                                        // Any other status, or a null reply, leaves polling
                                        // running for the next tick.
                                        if (data != null && data.pay_status == 2) { //支付成功
                                            orderDisposable.dispose();
                                            if (type == 0) {
                                                ivBuyCode.setVisibility(View.GONE);
                                                ivBuySuccess.setVisibility(View.VISIBLE);
                                            } else if (type == 1) {
                                                ivBuyCodeHalfLive.setVisibility(View.GONE);
                                                ivBuySuccessHalfLive.setVisibility(View.VISIBLE);
                                            } else if (type == 2) {
                                                ivBuyCodeHalfReview.setVisibility(View.GONE);
                                                ivBuySuccessHalfReview.setVisibility(View.VISIBLE);
                                            }

                                            // The success image stays up for 2000 ms before the
                                            // panel closes and playback restarts with the same
                                            // position and list.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (type == 0) {
                                                        rlIncludeBuyProduct.setVisibility(View.GONE);
                                                        ivBuySuccess.setVisibility(View.GONE);
                                                        llGoLive.setVisibility(View.VISIBLE);
                                                        llGoReview.setVisibility(View.VISIBLE);
                                                        if (trueState.equals("live")) {
                                                            // Only the full-screen live path steps index forward
                                                            // when isDown is set. The half-screen live path
                                                            // replays dateList at the current index. In both,
                                                            // index must stay inside dateList or get throws.
                                                            if (isDown) {
                                                                index = index + 1;
                                                            }
                                                            setVideoUrl(temporaryPos, dateList.get(index).phychannel, "1");
                                                        } else {
                                                            setReviewVideoUrl(temporaryPos, reviewProgramList);
                                                        }
                                                    } else if (type == 1) {
                                                        rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                                                        ivBuySuccessHalfLive.setVisibility(View.GONE);
                                                        llGoLive.setVisibility(View.VISIBLE);
                                                        llGoReview.setVisibility(View.VISIBLE);
                                                        setVideoUrl(temporaryPos, dateList.get(index).phychannel, "1");
                                                    } else if (type == 2) {
                                                        rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                                                        ivBuySuccessHalfReview.setVisibility(View.GONE);
                                                        llGoLive.setVisibility(View.VISIBLE);
                                                        llGoReview.setVisibility(View.VISIBLE);
                                                        setReviewVideoUrl(temporaryPos, reviewProgramList);
                                                    }
                                                }
                                            }, 2000);
                                        }
                                    }
                                });
                            }
                        }));

            }
        });
    }

    @Override
    public void onPrepared(OTVPlayer player) {
        rlProgressLoading.setVisibility(View.GONE);
        // While paused, a newly prepared stream stays paused and the seek bar is not refreshed.
        if (isPause) {
            mMediaPlayer.pause();
        } else {
            mMediaPlayer.start();
            if (trueState.equals("live")) {
                // trueState only moves from "live" to "dianbo" here, when the prepared stream
                // reports a positive duration. It never moves back in this method.
                trueState = mMediaPlayer.getDuration() > 0 ? "dianbo" : "live";
            }
            refreshSeekBar(mMediaPlayer.getCurrentPosition());
        }
    }

    @Override
    public boolean onError(OTVPlayer player, int what, int extra) {
        rlProgressLoading.setVisibility(View.GONE);
        // Every error returns true. Only -38 shows a toast; any other code just hides the loading
        // view.
        if (what == -38) {
            Toast.makeText(App.getInstance().getApplicationContext(), "播放错误", Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    @Override
    public boolean onInfo(OTVPlayer player, int what, int extra) {
        switch (what) {
            // 701 shows the loading view and the current channel name.
            case 701:
                Log.d("videoName", "onInfo: " + videoName);
                channelName.setText(videoName);
                rlProgressLoading.setVisibility(View.VISIBLE);
                break;
            case 702:
                // 702 hides the loading view only if playback is actually running, so a stalled
                // player keeps the loading view.
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    rlProgressLoading.setVisibility(View.GONE);
                }
                break;
            // 3 hides the loading view whatever the player state.
            case 3:
                rlProgressLoading.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onVideoSizeChanged(OTVPlayer player, int width, int height) {
    }

    @Override
    public void onBufferingUpdate(OTVPlayer player, int percent) {
    }


    /**
     * Each detail panel opens and closes in pairs. Focus moves to the control that stays visible
     * so the remote never lands on a hidden view.
     */
    @OnClick({R.id.tvGoBack, R.id.tvGoBackHalfLive, R.id.tvGoBackHalfReview, R.id.tvRenewTip2, R.id.tvRenewTip2HalfLive, R.id.tvRenewTip2HalfReview})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tvGoBack:
                llRenewDatail.setVisibility(View.GONE);
                tvRenewTip2.requestFocus();
                break;
            case R.id.tvGoBackHalfLive:
                llRenewDatailHalfLive.setVisibility(View.GONE);
                tvRenewTip2HalfLive.requestFocus();
                break;
            case R.id.tvGoBackHalfReview:
                llRenewDatailHalfReview.setVisibility(View.GONE);
                tvRenewTip2HalfReview.requestFocus();
                break;
            case R.id.tvRenewTip2:
                llRenewDatail.setVisibility(View.VISIBLE);
                tvGoBack.requestFocus();
                break;
            case R.id.tvRenewTip2HalfLive:
                llRenewDatailHalfLive.setVisibility(View.VISIBLE);
                tvGoBackHalfLive.requestFocus();
                break;
            case R.id.tvRenewTip2HalfReview:
                llRenewDatailHalfReview.setVisibility(View.VISIBLE);
                tvGoBackHalfReview.requestFocus();
                break;
            default:
                break;
        }
    }

    /**
     * tvGoBack is bound here but has no case, so its colour never changes on focus.
     */
    @OnFocusChange({R.id.tvRenewTip2, R.id.tvRenewTip2HalfLive, R.id.tvRenewTip2HalfReview, R.id.tvGoBack})
    public void onFocusChange(View view) {
        switch (view.getId()) {
            case R.id.tvRenewTip2:
                tvRenewTip2.setTextColor(ContextCompat.getColor(mContext, view.hasFocus() ? R.color.color_E1C5AC : R.color.white));
                break;
            case R.id.tvRenewTip2HalfLive:
                tvRenewTip2HalfLive.setTextColor(ContextCompat.getColor(mContext, view.hasFocus() ? R.color.color_E1C5AC : R.color.white));
                break;
            case R.id.tvRenewTip2HalfReview:
                tvRenewTip2HalfReview.setTextColor(ContextCompat.getColor(mContext, view.hasFocus() ? R.color.color_E1C5AC : R.color.white));
                break;
            default:
                break;
        }
    }

    /**
     * 上报用户观看事件，时长最多按300计
     */
    public void fireUserEvent(final long videoId, final String videoid1, final long duration) {
        // Nothing is reported if either id is zero or empty or the duration is zero. videoid1 must
        // be non-null and hold a decimal integer, or parseInt throws.
        if (videoId == 0 || videoid1.isEmpty() || duration == 0) {
            return;
        }
        // The SDK call runs on a new thread, one per report, away from the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map stringObjectMap = new HashMap<>();
                YbkSDK ybkSDK = new YbkSDK();
                // With no stored address the value sent is just "0x".
                String address = "0x" + getSharedPreferences("BKL", Context.MODE_PRIVATE).getString("address", "");
                // The duration is capped at 300. For example, 450 is sent as 300 and 120 is sent
                // as 120.
                stringObjectMap = ybkSDK.fireUserEvent(address, 3, "0x0000000000000000000000000000000000000000", Integer.parseInt(videoid1), (int) duration > 300 ? 300 : (int) duration);
                Log.d("bkl", "fireUserEvent: " + duration + "," + videoid1);

                Log.d("bkl", "fireUserEvent: " + stringObjectMap);
            }
        }).start();

    }
}
