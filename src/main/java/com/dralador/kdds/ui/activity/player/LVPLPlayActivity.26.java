package com.dralador.kdds.ui.activity.player;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.open.leanback.widget.VerticalGridView;
import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.bean.ChargeCreateHandleBean;
import com.dralador.kdds.data.bean.ProductBean;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.BaseGRRequest;
import com.dralador.kdds.data.model.TicketOrderBean;
import com.dralador.kdds.ui.adapter.ProductAdapter;
import com.dralador.kdds.ui.adapter.ProductAdapterHalf;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.MacKeeper;
import com.dralador.kdds.view.TvRecyclerView;
import com.dralador.player.OTVPlayer;
import com.xys.libzxing.zxing.encoding.EncodingUtils;
import io.reactivex.disposables.CompositeDisposable;
import java.util.List;

public class LVPLPlayActivity extends AppCompatActivity
        implements Handler.Callback, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener,
        OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener
        , OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {


    @BindView(R.id.vgProduct)
    TvRecyclerView vgProduct;

    @BindView(R.id.tvIncludeVipExchange)
    TextView tvIncludeVipExchange;

    @BindView(R.id.etIncludeVipExchange)
    EditText etIncludeVipExchange;

    @BindView(R.id.tvExchangeHalfLive)
    TextView tvExchangeHalfLive;
    @BindView(R.id.vgProductHalfLive)
    RecyclerView vgProductHalfLive;
    @BindView(R.id.etExchangeHalfLive)
    EditText etExchangeHalfLive;
    @BindView(R.id.rlIncludeBuyProductHalfLive)
    RelativeLayout rlIncludeBuyProductHalfLive;

    @BindView(R.id.tvExchangeHalfReview)
    TextView tvExchangeHalfReview;
    @BindView(R.id.vgProductHalfReview)
    RecyclerView vgProductHalfReview;
    @BindView(R.id.etExchangeHalfReview)
    EditText etExchangeHalfReview;
    @BindView(R.id.rlIncludeBuyProductHalfReview)
    RelativeLayout rlIncludeBuyProductHalfReview;

    @BindView(R.id.recyclerOne)
    VerticalGridView recyclerOne;
    @BindView(R.id.recyclerTwoChannel)
    VerticalGridView recyclerTwoChannel;
    @BindView(R.id.llLiveOne)
    LinearLayout llLiveOne;
    @BindView(R.id.llLiveTwo)
    LinearLayout llLiveTwo;

    @BindView(R.id.llTwoGoReview)
    LinearLayout llTwoGoReview;
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.review_recycler_channel)
    VerticalGridView reviewRecyclerChannel;

    @BindView(R.id.rlIncludeBuyProduct1)
    RelativeLayout rlIncludeBuyProduct;

    @BindView(R.id.llGoLive)
    LinearLayout llGoLive;
    @BindView(R.id.llRv)
    LinearLayout llRv;


    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.etExchange)
    EditText etExchange;
    @BindView(R.id.tvExchange)
    TextView tvExchange;
    @BindView(R.id.rlChannelTips)
    RelativeLayout rlChannelTips;
    @BindView(R.id.llCodeUserExpire)
    LinearLayout llCodeExpireUser;
    @BindView(R.id.codeUserImage)
    ImageView codeUserImage;

    @BindView(R.id.tvTitleHalfLive)
    TextView tvTitleHalfLive;

    @BindView(R.id.tvTitleHalfReview)
    TextView tvTitleHalfReview;

    private Context mContext;
    private DataLoader loader;


    private ProductAdapter productAdapter;

    private ProductAdapterHalf productAdapterHalf;


    private boolean isFirstRecommend = true;

    private TimeCount timeCount;

    private CompositeDisposable loginExpireDisposable;

    private boolean isLiveOneRight = true;

    private int oneWidth;

    private boolean isSuccess = true;

    private int productsize = 0;

    //-----------------------------------------半屏加载产品列表 start------------------------------------------------

    /**
     * 半屏直播加载产品列表
     *
     * @param list   产品列表
     * @param tname1 产品所在tab的名字
     */
    private void setProductHalfScreenLive(final List<ProductBean> list, String tname1) {


        rlChannelTips.setVisibility(View.GONE);

        llRv.setVisibility(View.VISIBLE);

        tvTitleHalfLive.setText("微信扫码解锁" + tname1);

        rlIncludeBuyProductHalfLive.setVisibility(View.VISIBLE);
        etExchangeHalfLive.setVisibility(View.VISIBLE);
        etExchangeHalfLive.getText().clear();
        tvExchangeHalfLive.setVisibility(View.GONE);
        llGoLive.setVisibility(View.GONE);
        llGoReview.setVisibility(View.GONE);
        llTwoGoReview.setVisibility(View.GONE);


        if (isLiveOneRight) {
            // A zero-duration animation that snaps the half-screen panel from -oneWidth to 0 right
            // away. It runs only while isLiveOneRight is set.
            ObjectAnimator.ofFloat(rlIncludeBuyProductHalfLive, "translationX", -oneWidth, 0).setDuration(0).start();
        }


        // Takes focus away from whichever channel list is showing, the two-column one first.
        // Focusability is restored further down, after the adapter data is replaced.
        if (llLiveTwo.getVisibility() == View.VISIBLE) {
            recyclerTwoChannel.clearFocus();
            recyclerTwoChannel.setFocusable(false);
        } else if (llLiveOne.getVisibility() == View.VISIBLE) {
            recyclerOne.clearFocus();
            recyclerOne.setFocusable(false);
        }

        // Records the product count even when it is zero.
        productsize = list.size();

        productAdapterHalf.setNewData(list);

        // With an empty list, no charge is created and focus is not moved. The adapter is still
        // cleared by setNewData.
        if (list.size() > 0) {
            chargeCreate(list.get(0).id, 1);
            // Waits 1200 ms before moving focus to the product list. Focus is requested only if
            // the panel is still visible then, so a panel closed in the meantime does not steal
            // focus.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE) {
                        vgProductHalfLive.requestFocus();
                    }
                }
            }, 1200);
        }

        if (llLiveTwo.getVisibility() == View.VISIBLE) {
            recyclerTwoChannel.setFocusable(true);
        } else if (llLiveOne.getVisibility() == View.VISIBLE) {
            recyclerOne.setFocusable(true);
        }


        // Replaces the previous callback on each call. Choosing a product re-enables the visible
        // channel list, resets the hint colour and creates a charge on tab 1.
        productAdapterHalf.setProductAdapterCallback(new ProductAdapterHalf.ProductCallback() {
            @Override
            public void refresh(String id, String code) {
                if (llLiveTwo.getVisibility() == View.VISIBLE) {
                    recyclerTwoChannel.setFocusable(true);
                } else if (llLiveOne.getVisibility() == View.VISIBLE) {
                    recyclerOne.setFocusable(true);
                }
                etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                chargeCreate(id, 1);
            }
        });
    }


    //-----------------------------------------半屏加载产品列表 end------------------------------------------------

    //-----------------------------------------显示用户授权二维码 start------------------------------------------------


    /**
     * 显示用户授权二维码
     *
     * @param loginType 登录类型，决定随后发送的消息
     */
    public void loginUser(int loginType) {

        // Drops pending 3000–3004 messages before the login request. 501 is also dropped, but only
        // for loginType 4.
        if (messageHandler != null) {
            messageHandler.removeMessages(3000);
            messageHandler.removeMessages(3001);
            messageHandler.removeMessages(3002);
            messageHandler.removeMessages(3003);
            messageHandler.removeMessages(3004);
            if (loginType == 4) {
                messageHandler.removeMessages(501);
            }
        }

        disposeComposite1(loginExpireDisposable);

        loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
            @Override
            public void onDataLoaded(BaseGRRequest<String> data, String target) {
                llCodeExpireUser.setVisibility(View.GONE);
                // The QR bitmap is built from the returned string, sized by the x400 and y400
                // dimensions.
                Bitmap qcode = EncodingUtils.create2DCode(data.data, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
                codeUserImage.setImageBitmap(qcode);

                // Cleared again once the response arrives, because new messages may have been
                // queued while the request was in flight.
                if (messageHandler != null) {
                    messageHandler.removeMessages(3000);
                    messageHandler.removeMessages(3001);
                    messageHandler.removeMessages(3002);
                    messageHandler.removeMessages(3003);
                    messageHandler.removeMessages(3004);
                    if (loginType == 4) {
                        messageHandler.removeMessages(501);
                    }
                }

                // Each login type schedules its own follow-up after 3 s: 3 sends 3001, 4 sends
                // 3002, 5 sends 3003. Any other type schedules nothing.
                if (loginType == 3) {
                    messageHandler.sendEmptyMessageDelayed(3001, 3000);
                } else if (loginType == 4) {
                    messageHandler.sendEmptyMessageDelayed(3002, 3000);
                } else if (loginType == 5) {
                    messageHandler.sendEmptyMessageDelayed(3003, 3000);
                }

                // Disposes the old expiry subscription before creating a new one, so only one
                // expiry timer is active.
                disposeComposite1(loginExpireDisposable);
                loginExpireDisposable = new CompositeDisposable();
                loginExpireDisposable.add(getLoginExpireDisposable(loginType));
            }
        });
    }

    //-----------------------------------------显示用户授权二维码 end------------------------------------------------

    //-----------------------------------------回看半屏加载产品列表 start------------------------------------------------

    /**
     * 回看半屏加载产品列表
     *
     * @param list   产品列表
     * @param tname1 产品所在tab的名字
     **/
    private void setProductHalfScreenReview(final List<ProductBean> list, String tname1) {

        rlChannelTips.setVisibility(View.GONE);
        llRvReview.setVisibility(View.VISIBLE);
        tvTitleHalfReview.setText("微信扫码解锁" + tname1);

        rlIncludeBuyProductHalfReview.setVisibility(View.VISIBLE);
        etExchangeHalfReview.setVisibility(View.VISIBLE);
        etExchangeHalfReview.getText().clear();
        tvExchangeHalfReview.setVisibility(View.GONE);
        llGoLive.setVisibility(View.GONE);
        llGoReview.setVisibility(View.GONE);
        llTwoGoReview.setVisibility(View.GONE);

        productsize = list.size();

        productAdapterHalf.setNewData(list);
        // Always creates a charge for the first product on tab 2, with no check on list size,
        // unlike the live variant.
        chargeCreate(list.get(0).id, 2);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                    vgProductHalfReview.requestFocus();
                }
            }
        }, 1200);

        reviewRecyclerChannel.setFocusable(true);

        // Choosing a product re-enables the review channel list and creates a charge on tab 2.
        productAdapterHalf.setProductAdapterCallback(new ProductAdapterHalf.ProductCallback() {
            @Override
            public void refresh(String id, String code) {
                reviewRecyclerChannel.setFocusable(true);
                etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                chargeCreate(id, 2);
            }
        });
    }


    //-----------------------------------------回看半屏加载产品列表 end------------------------------------------------

    //-----------------------------------------全屏加载产品列表 start------------------------------------------------


    /**
     * 全屏加载产品列表
     *
     * @param list 加载产品列表
     */
    private void setProductFullScreen(List<ProductBean> list, String tname1) {
        rlChannelTips.setVisibility(View.GONE);

        tvTitle.setText("微信扫码解锁" + tname1);
        rlIncludeBuyProduct.setVisibility(View.VISIBLE);
        etExchange.setVisibility(View.VISIBLE);
        etExchange.getText().clear();
        tvExchange.setVisibility(View.GONE);
        etExchange.setFocusable(true);

        if (rlChannelTips.getVisibility() == View.VISIBLE) {
            rlChannelTips.setVisibility(View.GONE);
        }

        // A null or empty list leaves productsize and the adapter contents unchanged. The callback
        // below is still installed.
        if (list != null && list.size() > 0) {
            productsize = list.size();
            productAdapter.setNewData(list);
            vgProduct.scrollToPosition(0);
            chargeCreate(list.get(0).id, 0);
        }

        productAdapter.setProductAdapterCallback(new ProductAdapter.ProductCallback() {
            @Override
            public void refresh(String id, String code) {
                // While isFirstRecommend is set, product selections in full screen create no
                // charge.
                if (isFirstRecommend) {
                    return;
                }
                etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                chargeCreate(id, 0);
            }
        });
    }

    //-----------------------------------------全屏加载产品列表 end------------------------------------------------


    //-----------------------------------------创建兑换码 start------------------------------------------------


    public void createTicketOrder(final int target) {
        // target chooses the input field: 0 full screen, 1 half-screen live, 2 half-screen review,
        // 3 VIP. Any other value sends an empty code.
        String ticketcode = "";

        if (target == 0) {
            ticketcode = etExchange.getText().toString();
        } else if (target == 1) {
            ticketcode = etExchangeHalfLive.getText().toString();
        } else if (target == 2) {
            ticketcode = etExchangeHalfReview.getText().toString();
        } else if (target == 3) {
            ticketcode = etIncludeVipExchange.getText().toString();
        }


        // Nothing happens when the user is not logged in. No request is made and the UI stays as
        // it is.
        if (AcKeeper.isLogin(this)) {
            AcKeeper.getUserId(App.getInstance());

            loader.createTicketOrder(ticketcode, new AsyncDataLoadListener<TicketOrderBean>() {
                @Override
                public void onDataLoaded(TicketOrderBean data, String result) {

                    // An incomplete response returns before any view changes, so the input field
                    // stays visible.
                    if (data == null || data.statusCode == null || data.msg == null) {
                        return;
                    }


                    // Swaps the input field for the result text of the same target before the
                    // outcome is written.
                    if (target == 0) {
                        etExchange.setVisibility(View.GONE);
                        tvExchange.setVisibility(View.VISIBLE);
                    } else if (target == 1) {
                        etExchangeHalfLive.setVisibility(View.GONE);
                        tvExchangeHalfLive.setVisibility(View.VISIBLE);
                    } else if (target == 2) {
                        etExchangeHalfReview.setVisibility(View.GONE);
                        tvExchangeHalfReview.setVisibility(View.VISIBLE);
                    } else if (target == 3) {
                        etIncludeVipExchange.setVisibility(View.GONE);
                        tvIncludeVipExchange.setVisibility(View.VISIBLE);
                    }


                    // A data value of "1" means the exchange succeeded. Any other value is shown
                    // as a failure.
                    if (data.data.equals("1")) {//兑换成功
                        if (target == 0) {
                            tvExchange.setText("兑换成功");
                        } else if (target == 1) {
                            tvExchangeHalfLive.setText("兑换成功");
                        } else if (target == 2) {
                            tvExchangeHalfReview.setText("兑换成功");
                        } else if (target == 3) {
                            tvIncludeVipExchange.setText("兑换成功");
                        }

                        // isSuccess records the outcome for use after the countdown.
                        isSuccess = true;

                        // Success counts down for 3 s in 1 s ticks. The failure branch uses 5 s.
                        timeCount = new TimeCount(3000, 1000);
                    } else {//兑换失败
                        if (target == 0) {
                            tvExchange.setText("兑换失败");
                        } else if (target == 1) {
                            tvExchangeHalfLive.setText("兑换失败");
                        } else if (target == 2) {
                            tvExchangeHalfReview.setText("兑换失败");
                        } else if (target == 3) {
                            tvIncludeVipExchange.setText("兑换失败");
                        }

                        isSuccess = false;

                        timeCount = new TimeCount(5000, 1000);
                    }

                    timeCount.start();
                }
            });
        }
    }

    //-----------------------------------------创建兑换码 end------------------------------------------------


    /**
     * 每产品记录计时创建
     */

    public void chargeCreate(String targetProductid, int targetTab) {
        // Cancels any pending 501 before posting a new one, so only the last product chosen within
        // 500 ms is acted on. Example: focus passes over three products 200 ms apart, and one
        // message goes out, for the third, 500 ms after it was selected.
        messageHandler.removeMessages(501);
        ChargeCreateHandleBean bean = new ChargeCreateHandleBean();
        bean.setId(targetProductid);
        bean.setType(targetTab);

        // The message carries the product id and the tab type: 0 for full screen, 1 for
        // half-screen live, 2 for half-screen review.
        Message m = messageHandler.obtainMessage(501, bean);
        messageHandler.sendMessageDelayed(m, 500);
    }

}
