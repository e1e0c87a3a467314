/*
 * Shows an invitation code on a full-screen activity. onCreate places the tip text according to
 * the "type" intent extra and gives the code view the Impact font from assets. It then asks
 * DataLoader.invitationSave for a code and writes it into tvCode when the callback delivers one.
 * onResume and onPause report the screen to MobclickAgent.
 */
package com.dralador.kdds.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralador.common.dao.AsyncDataLoadListener;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.bean.CreateCodeBean;
import com.umeng.analytics.MobclickAgent;

public class InvitationCodeActivity extends FragmentActivity {
    @BindView(R.id.tvTips0)
    TextView tvTips0;
    @BindView(R.id.tvCode)
    TextView tvCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_code);
        ButterKnife.bind(this);
        String type = getIntent().getStringExtra("type");
        if (type.equals("0")) {
            // The overload that takes plain ViewGroup.LayoutParams copies only width and height,
            // so rules and margins from the XML are dropped; the else branch adds horizontal
            // centering back.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tvTips0.getLayoutParams());
            // setMargins takes raw pixels, so 120 here is device pixels, not dp.
            params.setMargins(0, 120, 0, 0);
            tvTips0.setLayoutParams(params);
        } else {
            tvTips0.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tvTips0.getLayoutParams());
            params.setMargins(0, 160, 0, 0);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tvTips0.setLayoutParams(params);
        }
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/impact.ttf");
        tvCode.setTypeface(typeface);
        DataLoader loader2 = new DataLoader();
        loader2.invitationSave(new AsyncDataLoadListener<CreateCodeBean>() {

            @Override
            public void onDataLoaded(CreateCodeBean bean) {
                // With no bean or no data, the code view keeps whatever text the layout gave it.
                if (bean != null && bean.data != null)
                    tvCode.setText(bean.data.code);
            }
        });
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
}
