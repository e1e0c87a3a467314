/*
 * Shows a four-page guide, driven by the remote's left and right keys, and starts the screen
 * service once keys have been idle for a while. The current page lives in pos, from 0 to 3, and
 * each page change swaps the drawable in ivBigImg. The MAC address label is visible only on page
 * 0. Every key-down restarts a one-second delayed message to screenServiceHandler. Moving right
 * from page 3, or pressing back on any page, leaves the guide, opening the main activity first
 * only when isFirst is set.
 */
package com.dralador.kdds.ui.activity;

import android.content.Intent;
import android.os.Build;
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

import com.dralador.kdds.R;
import com.dralador.kdds.service.ScreenService;
import com.dralador.kdds.util.ActivityIntentUtil;
import com.dralador.kdds.util.ActivityStackManager;
import com.dralador.kdds.util.IpUtil;
import com.dralador.kdds.util.MacKeeper;

/**
 * Function:  新手指引页面
 */
public class GuideActivity extends AppCompatActivity {

    /**
     * Replaced in onCreate by the "is_first" extra; a missing extra counts as true. It decides
     * whether leaving opens the main activity or only finishes.
     */
    private boolean isFirst = true;
    /**
     * Page index: 0 shows guide1 with the MAC, 1 to 3 show guide2 to guide4 without it. A right
     * key at 3 leaves instead of advancing.
     */
    private int pos = 0;
    @BindView(R.id.iv_big_img)
    ImageView ivBigImg;
    @BindView(R.id.tv_mac)
    TextView tvMac;

    /**
     * On message 10086 it starts ScreenService with type 0 and time 0. From Android O, services
     * started from the background must be foreground services, hence the version split.
     */
    Handler screenServiceHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10086:
                    Intent intent = new Intent(GuideActivity.this, ScreenService.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("time", 0);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        startForegroundService(intent);
                    } else {
                        startService(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_img);
        ButterKnife.bind(this);
        ActivityStackManager.getInstance().pushOneActivity(GuideActivity.this);
        // The MAC is read from IpUtil only while MacKeeper holds an empty string, so later visits
        // reuse the stored value.
        if (MacKeeper.getMac().equals("")) {
            MacKeeper.setMac(IpUtil.getIptvMacString(this));
        }
        ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide1));
        isFirst = getIntent().getBooleanExtra("is_first", true);

        tvMac.setVisibility(View.VISIBLE);
        tvMac.setText("Mac地址：" + MacKeeper.getMac());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            //按键后重新计时，空闲1秒后启动屏保服务
            screenServiceHandler.removeMessages(10086);
            screenServiceHandler.sendEmptyMessageDelayed(10086,1000);
            // Right key steps forward one page, for example pos 1 becomes 2 and shows guide3. At
            // pos 3 it exits the guide instead.
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                switch (pos) {
                    case 0:
                        pos = 1;
                        ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide2));
                        tvMac.setVisibility(View.GONE);
                        break;
                    case 1:
                        pos = 2;
                        ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide3));
                        tvMac.setVisibility(View.GONE);
                        break;
                    case 2:
                        pos = 3;
                        ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide4));
                        tvMac.setVisibility(View.GONE);
                        break;
                    case 3:
                        if (isFirst) {
                            ActivityIntentUtil.getInstance().startMainActivity(this, true);
                            finish();
                        } else {
                            finish();
                        }
                        break;
                    default:
                        break;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Left key steps back; at pos 0 nothing happens. Returning to pos 0 re-shows the
                // MAC label, which the other pages hide.
                switch (pos) {
                    case 1:
                        pos = 0;
                        ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide1));
                        tvMac.setVisibility(View.VISIBLE);
                        tvMac.setText("Mac地址：" + MacKeeper.getMac());
                        break;
                    case 2:
                        pos = 1;
                        ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide2));
                        tvMac.setVisibility(View.GONE);
                        break;
                    case 3:
                        pos = 2;
                        ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide3));
                        tvMac.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back leaves from any page, with the same first-launch rule as moving right on
                // the last page.
                if (isFirst) {
                    ActivityIntentUtil.getInstance().startMainActivity(this, true);
                    finish();
                } else {
                    finish();
                }
            }
        }

        // Every event, including the ones handled above, still goes to the default dispatch.
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages must be dropped, or the delayed message could start the screen service
        // after this screen is gone.
        screenServiceHandler.removeMessages(10086);
        screenServiceHandler.removeCallbacksAndMessages(null);
        ActivityStackManager.getInstance().popOneActivity(this);
    }

}
