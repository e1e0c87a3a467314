/*
 * Shows a code-entry screen whose confirm button switches between two backgrounds depending on
 * whether the code field holds any text. Clicks on the confirm view reach onViewClicked through
 * the binding class.
 */
package com.dralador.kdds.ui.activity.user;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dralador.kdds.R;

public class MemberExchanActivity extends AppCompatActivity{
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvSure)
    TextView tvSure;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_member_exchange);
        // Binding fills etCode and tvSure and hooks up the click handler, so it has to run before
        // initView, which would otherwise dereference a null etCode.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters this edit inserted, not the text length, so
                // the background follows the length of s instead.
                if (s.length() > 0){
                    // Example: typing "A" into an empty field gives length 1 and the focus
                    // background. Deleting it gives length 0, and the else branch restores the
                    // normal background.
                    tvSure.setBackground(getResources().getDrawable(R.drawable.bg_exchange_btn_focus));
                }else {
                    tvSure.setBackground(getResources().getDrawable(R.drawable.bg_exchange_btn_normal));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.tvSure)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSure:
                break;
        }
    }
}
