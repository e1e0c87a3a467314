package com.dralador.kdds.ui.activity.player;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import com.open.leanback.widget.VerticalGridView;
import com.dralador.kdds.R;
import com.dralador.kdds.util.ThreadUtils;
import com.dralador.kdds.view.TvRecyclerView;
import com.dralador.player.OTVPlayer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.text.YbkSDK;

public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback,
        SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener,
        OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener,
        OTVPlayer.OnVideoSizeChangedListener {

    @BindView(R.id.recyclerOne)
    VerticalGridView recyclerOne;
    @BindView(R.id.recyclerTwo)
    VerticalGridView recyclerTwo;
    @BindView(R.id.recyclerTwoChannel)
    VerticalGridView recyclerTwoChannel;
    @BindView(R.id.recyclerThree)
    VerticalGridView recyclerThree;
    @BindView(R.id.ed_num1)
    EditText edNum1;
    @BindView(R.id.ed_num2)
    EditText edNum2;
    @BindView(R.id.ed_num3)
    EditText edNum3;
    @BindView(R.id.ed_num4)
    EditText edNum4;
    @BindView(R.id.ed_num5)
    EditText edNum5;
    @BindView(R.id.ed_num6)
    EditText edNum6;
    @BindView(R.id.etExchange)
    EditText etExchange;
    @BindView(R.id.etExchangeHalfLive)
    EditText etExchangeHalfLive;
    @BindView(R.id.etExchangeHalfReview)
    EditText etExchangeHalfReview;
    @BindView(R.id.tvSureExchange)
    TextView tvSureExchange;
    @BindView(R.id.tvSureExchangeHalfLive)
    TextView tvSureExchangeHalfLive;
    @BindView(R.id.tvSureExchangeHalfReview)
    TextView tvSureExchangeHalfReview;
    @BindView(R.id.tvRenewTip)
    TextView tvRenewTip;
    @BindView(R.id.tvRenewTipHalfLive)
    TextView tvRenewTipHalfLive;
    @BindView(R.id.tvRenewTipHalfReview)
    TextView tvRenewTipHalfReview;
    @BindView(R.id.review_recycler_date)
    VerticalGridView reviewRecyclerDate;
    @BindView(R.id.review_recycler_channel)
    VerticalGridView reviewRecyclerChannel;
    @BindView(R.id.review_recyclerProgram)
    VerticalGridView reviewRecyclerProgram;
    @BindView(R.id.vgProduct)
    TvRecyclerView vgProduct;
    @BindView(R.id.vgProductHalfLive)
    RecyclerView vgProductHalfLive;
    @BindView(R.id.vgProductHalfReview)
    RecyclerView vgProductHalfReview;

    int d = 0;

    private List<String> lvnum = new ArrayList<>();

    public void num(String num) {

        // Holds at most six entries, one per box. Input after the sixth is dropped, so a seventh
        // call changes nothing.
        if (lvnum.size() < 6) {
            lvnum.add(num);

            // Every call rewrites all filled boxes from the list, not just the new one. After
            // three calls, boxes 1 to 3 show entries 0 to 2 and boxes 4 to 6 are left as they are.
            if (lvnum.size() > 0) {
                edNum1.setText(lvnum.get(0));
            }
            if (lvnum.size() > 1) {
                edNum2.setText(lvnum.get(1));
            }
            if (lvnum.size() > 2) {
                edNum3.setText(lvnum.get(2));
            }
            if (lvnum.size() > 3) {
                edNum4.setText(lvnum.get(3));
            }
            if (lvnum.size() > 4) {
                edNum5.setText(lvnum.get(4));
            }
            if (lvnum.size() > 5) {
                edNum6.setText(lvnum.get(5));
            }

        }


    }


    /**
     * Turns focus on or off for every list, input field and button together, so that no single
     * view can still take D-pad focus while the others are disabled.
     */
    public void setViewFocusable(boolean flag) {
        recyclerOne.setFocusable(flag);
        recyclerTwo.setFocusable(flag);
        recyclerTwoChannel.setFocusable(flag);
        recyclerThree.setFocusable(flag);
        reviewRecyclerChannel.setFocusable(flag);
        reviewRecyclerDate.setFocusable(flag);
        reviewRecyclerProgram.setFocusable(flag);
        vgProduct.setFocusable(flag);
        vgProductHalfLive.setFocusable(flag);
        vgProductHalfReview.setFocusable(flag);

        etExchange.setFocusable(flag);
        etExchangeHalfLive.setFocusable(flag);
        etExchangeHalfReview.setFocusable(flag);

        tvSureExchange.setFocusable(flag);
        tvSureExchangeHalfLive.setFocusable(flag);
        tvSureExchangeHalfReview.setFocusable(flag);

        tvRenewTip.setFocusable(flag);
        tvRenewTipHalfLive.setFocusable(flag);
        tvRenewTipHalfReview.setFocusable(flag);
    }

    /**
     * 在后台线程中通过YbkSDK发起用户事件，金额最多按300计
     */
    public void fireUserEvent(long duration, String goodsId, long money) {
        // duration must be nonzero but may be negative. A null goodsId throws here, before any
        // task is queued.
        if (duration != 0 && !goodsId.isEmpty() && money > 0) {
            ThreadUtils.executeByFixed(3, new ThreadUtils.SimpleTask<Void>() {
                @Override
                public Void doInBackground() throws Throwable {
                    Map result = new HashMap<>();
                    YbkSDK ybkSDK = new YbkSDK();
                    // The mac argument is the value stored under "address" in the private "BKL"
                    // preferences, with "0x" put in front of it.
                    SharedPreferences preferences = getSharedPreferences("BKL", MODE_PRIVATE);
                    String mac = "0x" + preferences.getString("address", "");
                    // goodsId must parse as a decimal int, or parseInt throws inside the
                    // background task and no event is sent. Only the cast int value is compared to
                    // 300, so 120 goes through as 120 and 450 goes through as 300.
                    result = ybkSDK.fireUserEvent(mac, 3, "0x0000000000000000000000000000000000000000",
                            Integer.parseInt(goodsId), (int) money > 300 ? 300 : (int) money);
                    Log.d("bkl", "fireUserEvent: " + money + "," + goodsId);
                    Log.d("bkl", "fireUserEvent: " + result);
                    return null;
                }

                @Override
                public void onSuccess(Void result) {
                }
            });
        }

    }



}
