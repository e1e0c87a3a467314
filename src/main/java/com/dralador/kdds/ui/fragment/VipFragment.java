/*
 * Shows an invitation code. The layout is inflated and tvCode is given a font from the app's
 * assets. Then onViewCreated requests the code through DataLoader and writes it into tvCode when
 * it arrives.
 */
package com.dralador.kdds.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.bean.CreateCodeBean;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;

public class VipFragment extends BaseFragment {

    @BindView(R.id.tvCode)
    TextView tvCode;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,  @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_be_vip, container, false);
        ButterKnife.bind(this, view);
        Typeface tf= Typeface.createFromAsset(getActivity().getAssets(),"fonts/impact.ttf");
        tvCode.setTypeface(tf);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        new DataLoader().invitationSave(new AsyncDataLoadListener<CreateCodeBean>() {
            @Override
            public void onDataLoaded(CreateCodeBean createCodeBean, String errMsg) {
                if (createCodeBean != null && createCodeBean.data != null) {
                    // The reply can arrive after the fragment is detached; without an activity
                    // there are no assets for the font, so the code is not shown.
                    if (getActivity() == null) return;
                    // Font loading failures are ignored so that the code text is still set below.
                    try {
                        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/impact.ttf");
                        tvCode.setTypeface(tf);
                    } catch (Exception e) {

                    }
                    tvCode.setText(createCodeBean.data.code);
                }
            }
        });
    }


}
