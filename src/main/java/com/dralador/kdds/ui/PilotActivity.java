/*
 * Shows a static screen whose only control is an exit view, and sets up focus handling for it.
 */
package com.dralador.kdds.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralador.common.ui.focus.Dir;
import com.dralador.kdds.R;
import com.dralador.kdds.focus.ExitGroup;

public class PilotActivity extends BaseActivity {
    @BindView(R.id.exit)
    TextView mExitView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pilot);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        // Focus handling is rooted in a group built around the exit view.
        setRootFocusGroup(new ExitGroup(mExitView, this));

        // Sends the initial focus change with the W direction.
        getRootFocusGroup().onFocusChange(Dir.W);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
