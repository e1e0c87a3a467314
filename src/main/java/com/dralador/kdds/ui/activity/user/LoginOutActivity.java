/*
 * Exit-confirmation screen: on create it shows its layout, binds views and registers itself with
 * the shared activity stack, and on destroy it removes itself again. The quit button finishes
 * every activity on that stack, the cancel button closes only this one, and resume and pause are
 * reported to Umeng analytics.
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

public class LoginOutActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_out);
        ButterKnife.bind(this);
        // Paired with popOneActivity in onDestroy, so the stack does not keep a destroyed
        // activity.
        ActivityStackManager.getInstance().pushOneActivity(this);
    }

    /**
     * Both buttons share one handler, and the switch tells them apart by view id.
     */
    @OnClick({R.id.btnQuite, R.id.btnCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnQuite:
                ActivityStackManager.getInstance().finishAllActivity();
                break;
            case R.id.btnCancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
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
