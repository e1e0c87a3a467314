/*
 * Shows one image full screen from the img_url extra through GlideUtils and keeps itself on
 * ActivityStackManager's stack while alive. It reports resume and pause to the MobclickAgent
 * analytics agent. One second after the last key press it starts ScreenService again with a zero
 * count and the 120-minute threshold.
 */
package com.dralador.kdds.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralador.kdds.R;
import com.dralador.kdds.service.ScreenService;
import com.dralador.kdds.util.ActivityStackManager;
import com.dralador.kdds.util.GlideUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 查看大图的页面。
 */
public class BigImageActivity extends AppCompatActivity {

    @BindView(R.id.iv_big_img)
    ImageView ivBigImg;

    private String imgUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_img);
        ButterKnife.bind(this);
        // Pushed here and popped in onDestroy, so ScreenService sees this page as the top activity
        // while it is shown.
        ActivityStackManager.getInstance().pushOneActivity(this);

        imgUrl = getIntent().getStringExtra("img_url");
        // Without an img_url extra, or when the page is already finishing, the image view stays
        // empty.
        if (imgUrl != null && !isDestroy(this)) {
            GlideUtils.loadImageNoBg(imgUrl, this, ivBigImg);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call, so the agent can close the page's session.
        MobclickAgent.onPause(this);
    }

    /**
     * True for a null or finishing activity, and for a destroyed one on API 17 and up, where
     * isDestroyed exists.
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Each key down replaces the pending message, so a burst of presses starts the service
            // only once, one second after the last press.
            screenSaverHandler.removeMessages(10086);
            screenSaverHandler.sendEmptyMessageDelayed(10086, 1000);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Created with the activity on the main thread, so messages are handled on the main looper.
     */
    Handler screenSaverHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10086) {
                Intent intent = new Intent(BigImageActivity.this, ScreenService.class);
                // type 0 picks the 120-minute threshold, and time 0 restarts the count from zero.
                intent.putExtra("type", 0);
                intent.putExtra("time", 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Android 8.0 and later use startForegroundService; ScreenService calls
                    // startForeground in its onCreate.
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        screenSaverHandler.removeMessages(10086);
        // Clearing every pending message keeps a delayed start of the service from firing after
        // this page is gone.
        screenSaverHandler.removeCallbacksAndMessages(null);

        ActivityStackManager.getInstance().popOneActivity(this);
    }
}
