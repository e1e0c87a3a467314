/*
 * Shows a login QR code and polls the server until the login is confirmed or ten minutes pass.
 * initData asks DataLoader2 for a code URL tied to a fresh random id, draws it as a bitmap and
 * schedules the first poll through mHandler. Each poll calls getOpenId, which either saves the
 * user and finishes with RESULT_OK or schedules another poll. A ten-minute timer and the back key
 * both close the screen, and onDestroy cancels pending polls and the timer.
 */
package com.dralador.kdds.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralador.common.dao.AsyncDataLoadListener;
import com.dralador.common.ui.focus.Dir;
import com.dralador.common.util.IpUtil;
import com.dralador.common.util.SharedPreferencesUtils;
import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader2;
import com.dralador.kdds.data.model.QRCodeBean;
import com.dralador.kdds.data.model.QueryLoginBean;
import com.dralador.kdds.focus.ExitGroup;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.IpKeeper;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class LoginActivity extends BaseActivity {
    /**
     * Serves both as the Handler message code and as the first poll delay in milliseconds. Later
     * polls wait POLLING / 3, which is 1000 ms.
     */
    private static final int POLLING = 3000;
    @BindView(R.id.exit)
    TextView mExitView;

    @BindView(R.id.code_image)
    ImageView mCodeImage;
    private DataLoader2 loader;

    /**
     * A random id created once per screen. The same value is sent when fetching the QR code and on
     * every poll, which ties the two requests together.
     */
    private String mUuid;
    private CompositeDisposable stayDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come after setContentView and before initView, which reads mExitView.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        loader = new DataLoader2();
        mUuid = UUID.randomUUID().toString();
        loader.getIp(IpUtil.getIptvMacString(this), mUuid, new AsyncDataLoadListener<QRCodeBean>() {
            @Override
            public void onDataLoaded(QRCodeBean qRCodeBean) {
                // The load is asynchronous, so if the screen was destroyed in the meantime, no
                // view is touched and no poll is started.
                if (isDestroyed()) {
                    return;
                }
                // Encodes the returned URL as a QR bitmap, sized from the x400 and y400 dimension
                // resources.
                Bitmap qrCodeBitmap = EncodingUtils.create2DCode(qRCodeBean.data.url, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
                mCodeImage.setImageBitmap(qrCodeBitmap);

                mHandler.sendEmptyMessageDelayed(POLLING, POLLING);
            }
        });
        // Closes the screen after ten minutes if login has not finished by then. The subscription
        // is kept in stayDisposable so that onDestroy can cancel it.
        stayDisposable.add(Observable.timer(10, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long d) {
                        stayDisposable.dispose(); //解除订阅
                        LoginActivity.this.finish();
                    }
                })
        );
    }

    private void initView() {
        setRootFocusGroup(new ExitGroup(mExitView, this));
        getRootFocusGroup().onFocusChange(Dir.W);
    }

    private void getOpenId() {
        loader.queryLogin(mUuid, new AsyncDataLoadListener<QueryLoginBean>() {
            @Override
            public void onDataLoaded(QueryLoginBean queryLoginBean) {
                // Only "0" counts as logged in. Any other value schedules another poll while the screen lives.
                if (queryLoginBean.data.islogin.equals("0")) {
                    mHandler.removeMessages(POLLING);
                    SharedPreferencesUtils.setParam(LoginActivity.this, "is_login", "0");
                    // An empty avatar string is stored as a single space.
                    AcKeeper.setUserInfo(App.getInstance(), IpKeeper.getToken(), queryLoginBean.data.id, queryLoginBean.data.nickName, queryLoginBean.data.avatar.equals("") ? " " : queryLoginBean.data.avatar, queryLoginBean.data.tel);
                    Intent data = new Intent();
                    setResult(RESULT_OK, data);
                    finish();
                } else if (!isDestroyed()) {
                    mHandler.sendEmptyMessageDelayed(POLLING, POLLING / 3);
                }
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending message, so no poll fires after the screen is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (stayDisposable != null) {
            stayDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Each POLLING message triggers one login query. Any other message code is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == POLLING) {
                getOpenId();
            }
        }
    };
}
