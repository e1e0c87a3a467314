/*
 * Shows an exit-confirmation screen with two buttons. Cancel closes just this screen, while quit
 * asks the shared activity stack to finish the activities it tracks. The screen pushes itself onto
 * that stack in onCreate, pops itself in onDestroy, and reports resume and pause to Umeng
 * analytics.
 */
package com.dralador.kdds.ui.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dralador.kdds.R;
import com.dralador.kdds.util.ActivityStackManager;
import com.umeng.analytics.MobclickAgent;

public class QuiteActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quite);
        ButterKnife.bind(this);
        // Registers this screen with the stack that finishAllActivity works on; the popOneActivity
        // call in onDestroy is its counterpart.
        ActivityStackManager.getInstance().pushOneActivity(this);
    }

    @OnClick({R.id.btnCancel, R.id.btnQuite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                finish();
                break;
            case R.id.btnQuite:
                ActivityStackManager.getInstance().finishAllActivity();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics session for this screen is opened
        // and closed.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager.getInstance().popOneActivity(this);
    }
}
