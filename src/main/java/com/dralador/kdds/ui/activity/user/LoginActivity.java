/*
 * Logs the device in through a QR code tied to its MAC address, then polls the server until the
 * login completes, saves the user's details and closes with RESULT_OK. onCreate makes sure a MAC
 * is stored, sets the exit button's focus colours and asks macLogin for a code string; that string
 * is drawn as a QR bitmap, and the first poll is queued on mHandler 3000 ms later. Each poll calls
 * querylogin, and each unfinished result queues the next poll, so the message chain is the loop. A
 * ten-minute timer closes the screen if login never finishes, and onDestroy cancels both the timer
 * and any queued poll.
 */
package com.dralador.kdds.ui.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralador.common.dao.AsyncDataLoadListener;
import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.bean.UserBean;
import com.dralador.kdds.data.bean.VipInfoBean;
import com.dralador.kdds.data.model.BaseGRRequest;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.IpUtil;
import com.dralador.kdds.util.MacKeeper;
import com.dralador.kdds.util.SharedPreferencesUtils;
import com.dralador.kdds.util.ToastUtils;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 登录界面
 */

public class LoginActivity extends AppCompatActivity {
    /**
     * Used as the Message.what code that marks a poll; the delays are passed separately, 3000 ms
     * before the first poll and 1000 ms between later ones.
     */
    private static final int POLLING = 3000;
    @BindView(R.id.code_image)
    ImageView mCodeImage;
    @BindView(R.id.exit)
    TextView mExitView;
    // 十分钟后自动关闭界面
    private CompositeDisposable stayDisposable= new CompositeDisposable();
    // 使用轮训
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only poll messages trigger a query; onDestroy removes every queued message.
            if (msg.what == POLLING) {
                getOpenId();
            }
        }
    };
    /**
     * Created in initData before macLogin is sent; getOpenId depends on it, and it can only run
     * after the macLogin callback has queued the first poll.
     */
    private DataLoader loader;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // The MAC is read from the device only when none is stored yet; both macLogin and
        // querylogin use the stored value.
        if (MacKeeper.getMac().equals("")) MacKeeper.setMac(IpUtil.getIptvMacString(this));
        initView();
        initData();
    }

    private void initData() {
        loader = new DataLoader();
        loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
            @Override
            public void onDataLoaded(BaseGRRequest<String> data) {
                // The reply can arrive after the screen has closed; returning here avoids touching
                // views and starting a poll chain on a dead activity.
                if (isDestroyed()) return;
                // data.data is the text drawn into the QR code, sized by the x400 and y400
                // dimensions.
                Bitmap bitmap = EncodingUtils.create2DCode(data.data, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
                mCodeImage.setImageBitmap(bitmap);
                mHandler.sendEmptyMessageDelayed(POLLING, 3000);
            }
        });
        // The timer runs on the io scheduler but delivers on the main thread, so finish is called
        // on the UI thread.
        stayDisposable.add(Observable.timer(10, TimeUnit.MINUTES).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                stayDisposable.dispose();
                finish();
            }
        }));
    }

    private void initView() {
        // Focused, the exit button shows dark text on a yellow-type colour; unfocused, white text
        // on a translucent dark background.
        mExitView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mExitView.setBackgroundColor(getResources().getColor(hasFocus ? R.color
                        .color_FFFFF000 : R.color.color_66000000));
                mExitView.setTextColor(getResources().getColor(hasFocus ? R.color
                        .color_FF010101 : R.color.color_FFFFFF));
            }
        });
    }

    // 一直去获取openid
    private void getOpenId() {
        loader.querylogin(MacKeeper.getMac(), new AsyncDataLoadListener<UserBean>() {
            @Override
            public void onDataLoaded(UserBean userBean) {
                // islogin "0" means logged in. Any other value queues another poll after 1000 ms
                // while the screen lives.
                if (userBean.data.islogin.equals("0")) {
                    // 登录成功
                    mHandler.removeMessages(POLLING);
                    // Stored before the VIP query is sent, so the logged-in flag is saved even if
                    // that second request never answers.
                    SharedPreferencesUtils.setParam(LoginActivity.this, "is_login", "0");
                    // 再去查询到用户有没有购买过会员
                    loader.getVipInfo(userBean.data.user.open_id, new AsyncDataLoadListener<VipInfoBean>() {
                        @Override
                        public void onDataLoaded(VipInfoBean data) {
                            if (userBean != null && userBean.data != null && userBean.data.user != null) {
                                // An empty avatar is stored as a single space.
                                AcKeeper.setUserInfo(App.getInstance(), userBean.data.user.id, userBean.data.user.nick_name, userBean.data.user.avatar
                                        .equals("") ? " " : userBean.data.user.avatar, userBean.data.user.tele_phone, userBean.data.user.open_id, data.data.isVip, data.data.isFree);
                            } else {
                                ToastUtils.shortShow("登录超时，请重新登录");
                            }
                        }
                    });
                    // The screen finishes right after the VIP request is sent, without waiting for
                    // it; AcKeeper is filled later when that reply arrives, using the application
                    // instance instead of this activity.
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (!isDestroyed()) {
                    // Because of the isDestroyed check, a reply that lands after the screen closes
                    // does not restart polling.
                    mHandler.sendEmptyMessageDelayed(POLLING, 1000);
                }
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back on key-down also returns RESULT_OK, the same code a successful login gives, and
        // returning true stops the default back handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && (event.getKeyCode() == KeyEvent
                .KEYCODE_BACK)) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every queued poll; a querylogin already in flight can still answer,
        // which is why its callback checks isDestroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (stayDisposable!=null)stayDisposable.dispose();
        super.onDestroy();
    }
}
