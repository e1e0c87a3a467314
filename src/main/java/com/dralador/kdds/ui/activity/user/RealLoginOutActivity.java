/*
 * Full-window confirmation for leaving the account. Quit clears stored account data through
 * AcKeeper, posts a type 20 MessageEvent, then closes; cancel just closes. Every key press
 * reschedules a delayed handler message that starts ScreenService with type 0 and time 0, so the
 * start happens only after a second without key presses. The activity registers with
 * ActivityStackManager in onCreate and removes itself in onDestroy, where pending handler messages
 * are also dropped.
 */
package com.dralador.kdds.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dralador.kdds.R;
import com.dralador.kdds.data.model.MessageEvent;
import com.dralador.kdds.service.ScreenService;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.ActivityStackManager;

import org.greenrobot.eventbus.EventBus;

public class RealLoginOutActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_out_real);
        // Binding routes btnQuite and btnCancel clicks to onViewClicked below, which tells them
        // apart by view id.
        ButterKnife.bind(this);
        ActivityStackManager.getInstance().pushOneActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @OnClick({R.id.btnQuite, R.id.btnCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnQuite:
                AcKeeper.clear(RealLoginOutActivity.this);
                // UserActivity finishes on type 20, but only while it is registered on the bus
                // between its onStart and onStop.
                EventBus.getDefault().post(new MessageEvent(20));
                finish();
                break;
            case R.id.btnCancel:
                finish();
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        switch (action) {
            case KeyEvent.ACTION_DOWN:
                // restart the screen service one second after the last key press
                screenServiceHandler.removeMessages(10086);
                // Only ACTION_DOWN reschedules. With presses at 0 ms, 400 ms and 900 ms, the
                // message fires once, at 1900 ms. The event still goes to super, so normal key
                // handling is unchanged.
                screenServiceHandler.sendEmptyMessageDelayed(10086, 1000);
                break;
            case KeyEvent.ACTION_UP:
                break;
            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Built with no looper argument, so it binds to the thread that constructs the activity, the
     * main thread, and handleMessage runs there.
     */
    Handler screenServiceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10086) {
                Intent service = new Intent(RealLoginOutActivity.this, ScreenService.class);
                service.putExtra("type", 0);
                service.putExtra("time", 0);
                // From Android O a background start needs startForegroundService, and the service
                // must then call startForeground promptly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(service);
                } else {
                    startService(service);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != screenServiceHandler) {
            screenServiceHandler.removeMessages(10086);
            // removeCallbacksAndMessages(null) clears every message, including code 10086, so no
            // service start fires after the activity is gone.
            screenServiceHandler.removeCallbacksAndMessages(null);
        }
        ActivityStackManager.getInstance().popOneActivity(this);
    }
}
