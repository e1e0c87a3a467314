/*
 * Lets a signed-in user submit an exchange code and shows the result in place of the input form
 * for a few seconds. A click on the confirm view sends the entered text through
 * DataLoader.createTicketOrder. When the callback carries both a status code and a message, the
 * input and button are hidden and the result icon, title and subtitle are shown. A data value of
 * "1" counts as success: MessageEvent codes are posted on the default EventBus and a three-second
 * TimeCount starts, otherwise a five-second one. TimeCount reads the shared isSuccess flag on each
 * tick to pick its subtitle and restores the form when it finishes.
 */
package com.dralador.kdds.ui.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.MessageEvent;
import com.dralador.kdds.data.model.TicketOrderBean;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class MemberExchangeFragment extends BaseFragment {
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvSure)
    TextView tvSure;
    @BindView(R.id.ivExchangeDialogIcon)
    ImageView ivExchangeDialogIcon;
    @BindView(R.id.tvExchangeDilogTitle)
    TextView tvExchangeDilogTitle;
    @BindView(R.id.tvExchangeDilogSubTitle)
    TextView tvExchangeDilogSubTitle;

    /**
     * Replaced on every result that changes the screen, and held so onDestroyView can cancel the
     * running countdown.
     */
    private TimeCount timeCount;
    private int count = 0;
    /**
     * Set before the timer starts and read by TimeCount.onTick to choose the success or failure
     * subtitle.
     */
    private boolean isSuccess = true;
    DataLoader dataLoader = new DataLoader();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_exchange, container, false);
        ButterKnife.bind(this, view);
        initView();

        return view;
    }

    private void initView() {
        etCode.setSingleLine(true);
        // Sets the starting background from the current focus state, because the focus handler
        // only runs when focus changes.
        tvSure.setBackgroundDrawable(tvSure.hasFocus() ? getResources().getDrawable(R.drawable.bg_exchange_btn_focus) : getResources().getDrawable(R.drawable.bg_exchange_btn_normal));
    }

    @OnFocusChange(R.id.tvSure)
    public void onFocusChange(View v) {
        switch (v.getId()) {
            case R.id.tvSure:
                // Focused shows bg_exchange_btn_focus and unfocused shows bg_exchange_btn_normal,
                // matching the state set in initView.
                tvSure.setBackgroundDrawable(tvSure.hasFocus() ? getResources().getDrawable(R.drawable.bg_exchange_btn_focus) : getResources().getDrawable(R.drawable.bg_exchange_btn_normal));
                break;
        }
    }

    @OnClick(R.id.tvSure)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSure:

                // An empty code shows a toast instead; a non-empty code with no logged-in user
                // does nothing at all.
                if (etCode.getText().toString().length() > 0) {
                    Log.e("click", "onViewClicked: " + AcKeeper.isLogin(getContext()));
                    if (AcKeeper.isLogin(getContext())) {
                        AcKeeper.getUserId(App.getInstance());
                        dataLoader.createTicketOrder(etCode.getText().toString(), new AsyncDataLoadListener<TicketOrderBean>() {
                            @Override
                            public void onDataLoaded(TicketOrderBean ticketOrderBean, String msg) {
                                // Only a response with both status code and message changes the
                                // screen; a null bean or a missing field leaves the form as it is.
                                if (ticketOrderBean != null && ticketOrderBean.statusCode != null && ticketOrderBean.msg != null) {
                                    etCode.setVisibility(View.GONE);
                                    tvSure.setVisibility(View.GONE);
                                    ivExchangeDialogIcon.setVisibility(View.VISIBLE);
                                    tvExchangeDilogTitle.setVisibility(View.VISIBLE);
                                    tvExchangeDilogSubTitle.setVisibility(View.VISIBLE);
                                    // Only the exact string "1" is treated as success; any other
                                    // value takes the failure branch.
                                    if (ticketOrderBean.data.equals("1")) {
                                        EventBus.getDefault().post(new MessageEvent(100001));
                                        EventBus.getDefault().post(new MessageEvent(18));

                                        ivExchangeDialogIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_exchange_success));
                                        tvExchangeDilogTitle.setText("兑换成功");
                                        EventBus.getDefault().post(new MessageEvent(100001));
                                        isSuccess = true;
                                        // 3000 ms with 1000 ms ticks, so the first tick shows 3
                                        // because 3000 / 1000 = 3; the failure branch gives 5000
                                        // ms and starts from 5.
                                        timeCount = new TimeCount(3000L, 1000L);
                                    } else {
                                        ivExchangeDialogIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_exchange_failed));
                                        tvExchangeDilogTitle.setText("兑换失败");
                                        isSuccess = false;
                                        timeCount = new TimeCount(5000L, 1000L);
                                    }
                                    // Started after both branches have set isSuccess, so the first
                                    // tick already picks the right subtitle.
                                    timeCount.start();
                                }
                            }
                        });
                    }
                } else {
                    ToastUtils.shortShow("请输入兑换码");
                }

                break;
        }

    }

    /**
     * Countdown tied to this fragment's views: each tick rewrites the subtitle with the whole
     * seconds left, and finishing brings the input form back.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            etCode.setVisibility(View.VISIBLE);
            // Clears the last code so the next attempt starts from an empty field.
            etCode.setText("");
            tvSure.setVisibility(View.VISIBLE);
            ivExchangeDialogIcon.setVisibility(View.GONE);
            tvExchangeDilogTitle.setVisibility(View.GONE);
            tvExchangeDilogSubTitle.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so 4999 ms left shows as 4 and 999 ms shows as
            // 0.
            String time = String.valueOf((int) (millisUntilFinished / 1000));
            if (isSuccess)
                tvExchangeDilogSubTitle.setText("兑换成功【" + time + "】");
            else
                tvExchangeDilogSubTitle.setText("兑换失败，请输入正确的兑换码【" + time + "】");
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops onTick and onFinish from touching views after the view is destroyed;
        // nulling it means a later destroy skips the cancel.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
    }
}
