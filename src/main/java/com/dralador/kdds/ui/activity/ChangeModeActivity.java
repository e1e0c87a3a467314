/*
 * Lets the user pick between normal mode, stored through ModeKeeper as "0", and elder mode, stored
 * as "1". onCreate shows the saved mode's checkmark and focuses its image. onFocusChange then
 * resizes both images, swaps focused and plain drawables, shows the focused option's tip, and
 * moves labels and checkmarks through the reset helpers. A click saves the choice and finishes.
 * Normal returns RESULT_OK to the caller; elder opens the LVPL activity with the program ids the
 * intent passed in.
 */
package com.dralador.kdds.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.dralador.kdds.R;
import com.dralador.kdds.util.ActivityIntentUtil;
import com.dralador.kdds.util.ActivityStackManager;
import com.dralador.kdds.util.ModeKeeper;
import com.dralador.kdds.util.ViewUtils;

/**
 * 切换模式，适用于用特殊用户
 */
public class ChangeModeActivity extends AppCompatActivity {
    @BindView(R.id.tvTipsNormal)
    TextView tvTipsNormal;
    @BindView(R.id.imgTipsNormal)
    RelativeLayout ivTipsNormal;
    @BindView(R.id.imgCheckNormal)
    ImageView ivCheckNormal;
    @BindView(R.id.imgNormal)
    ImageView ivNormal;
    @BindView(R.id.tvNormal)
    TextView tvNormal;
    @BindView(R.id.tvTipsElder)
    TextView tvTipsElder;
    @BindView(R.id.imgTipsElder)
    RelativeLayout ivTipsElder;
    @BindView(R.id.imgCheckElder)
    ImageView ivCheckElder;
    @BindView(R.id.imgElder)
    ImageView ivElder;
    @BindView(R.id.tvElder)
    TextView tvElder;

    /**
     * Program set id, channel id and name from the launching intent. Used only when elder mode is
     * picked, and null when those extras are absent.
     */
    private String channelId;
    private String videoId;
    private String videoName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mode);
        ButterKnife.bind(this);
        ActivityStackManager.getInstance().pushOneActivity(this);

        //设置提示的字体
        Typeface fromAsset = Typeface.createFromAsset(getAssets(), "fonts/HuaKangWaWaTiJianW5.ttc");
        tvTipsNormal.setTypeface(fromAsset);
        tvTipsElder.setTypeface(fromAsset);

        // A mode other than "0" or "1" keeps the layout's own checkmark visibility and focuses
        // neither image.
        if (ModeKeeper.getMode().equals("0")) { // 当前是普通模式
            ivCheckNormal.setVisibility(View.VISIBLE);
            ivCheckElder.setVisibility(View.GONE);
            // Focusing the saved mode's image lets onFocusChange apply its focused layout at
            // start.
            ivNormal.requestFocus();
        } else if (ModeKeeper.getMode().equals("1")) { // 当前是长辈模式
            ivCheckElder.setVisibility(View.VISIBLE);
            ivCheckNormal.setVisibility(View.GONE);
            ivElder.requestFocus();
        }
        videoId = getIntent().getStringExtra("program_element_id");  // 节目集id
        channelId = getIntent().getStringExtra("program_element_channel_id");  // 频道id
        videoName = getIntent().getStringExtra("program_element_name");  // 节目集名

    }

    // 重置控件宽高
    private void resetView(View v, int x, int y) {
        // The cast requires the view's parent to be a RelativeLayout. x and y are pixel sizes
        // taken from dimension resources.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
        params.width = x;
        params.height = y;
        // Setting the params back is what makes the new size take effect in the next layout pass.
        v.setLayoutParams(params);
    }

    // 重置勾选 宽高
    private void resetCheck(View img, boolean isFocus) {
        // The checkmark is always square: x125 when focused and x98 otherwise.
        int length = 0;
        int length2 = 0;
        int x = getResources().getDimensionPixelSize(R.dimen.x125);
        int x2 = getResources().getDimensionPixelSize(R.dimen.x98);
        if (isFocus) {
            length = x;
            length2 = x;
        } else {
            length = x2;
            length2 = x2;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img.getLayoutParams();
        params.width = length;
        params.height = length2;
        img.setLayoutParams(params);
    }

    // textView 距离底部多少距离
    private void resetTvNormalMargin(boolean isFocus) {
        int y = getResources().getDimensionPixelSize(R.dimen.y20);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvNormal.getLayoutParams();
        // true means the normal option is focused: the normal label gets bottom margin 0 and the
        // elder label is raised by y20. false swaps them, so exactly one label has zero margin.
        params.bottomMargin = isFocus ? 0 : y;
        tvNormal.setLayoutParams(params);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) tvElder.getLayoutParams();
        params2.bottomMargin = !isFocus ? 0 : y;
        tvElder.setLayoutParams(params2);

    }

    // check 距离顶部多少距离
    private void resetCheckNormalMargin(boolean isFocus) {
        int y = getResources().getDimensionPixelSize(R.dimen.x268);
        int y2 = getResources().getDimensionPixelSize(R.dimen.x288);
        int y3 = getResources().getDimensionPixelSize(R.dimen.x304);

        // Example: focus on normal gives the normal checkmark top x304 and the elder one x268.
        // Focus on elder gives the normal checkmark x288 and the elder one x304.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivCheckNormal.getLayoutParams();
        params.topMargin = isFocus ? y3 : y2;
        ivCheckNormal.setLayoutParams(params);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) ivCheckElder.getLayoutParams();
        params2.topMargin = !isFocus ? y3 : y;
        ivCheckElder.setLayoutParams(params2);

    }

    @OnFocusChange({R.id.imgNormal, R.id.imgElder})
    public void onFocusChange(View v) {
        // Both images come here on gaining and losing focus. The losing branch of one option and
        // the gaining branch of the other set the same sizes, margins and checkmark styles, so the
        // result does not depend on which event runs first.
        switch (v.getId()) {
            case R.id.imgNormal:  // 普通模式
                // Normal focused: the normal image grows to x345 by x394, and the elder image
                // becomes x366 by x302.
                if (v.hasFocus()) {
                    resetView(ivNormal, getResources().getDimensionPixelSize(R.dimen.x345), getResources().getDimensionPixelSize(R.dimen.x394));
                    resetView(ivElder, getResources().getDimensionPixelSize(R.dimen.x366), getResources().getDimensionPixelSize(R.dimen.x302));

                    ivTipsNormal.setVisibility(View.VISIBLE);
                    resetTvNormalMargin(true);
                    resetCheckNormalMargin(true);
                    ViewUtils.scaleView(findViewById(R.id.tvNormal), 1.1f, true);
                    ViewUtils.scaleView(findViewById(R.id.tvElder), false);
                    ivTipsElder.setVisibility(View.GONE);

                    ivNormal.setImageResource(R.drawable.img_normal_focus);
                    // Only visible checkmarks are restyled. The one under the focused option gets
                    // the large focused style, and the other gets the small plain style.
                    if (ivCheckElder.getVisibility() == View.VISIBLE) {
                        ivCheckElder.setImageResource(R.drawable.ic_mode_check_normal);
                        resetCheck(ivCheckElder, false);
                    }
                    if (ivCheckNormal.getVisibility() == View.VISIBLE) {
                        ivCheckNormal.setImageResource(R.drawable.ic_mode_check_focus);
                        resetCheck(ivCheckNormal, true);
                    }
                } else {
                    // Normal lost: the checkmark styles flip toward elder, matching what the
                    // elder-gained branch sets.
                    if (ivCheckElder.getVisibility() == View.VISIBLE) {
                        ivCheckElder.setImageResource(R.drawable.ic_mode_check_focus);
                        resetCheck(ivCheckElder, true);
                    }
                    if (ivCheckNormal.getVisibility() == View.VISIBLE) {
                        ivCheckNormal.setImageResource(R.drawable.ic_mode_check_normal);
                        resetCheck(ivCheckNormal, false);
                    }
                    resetTvNormalMargin(false);
                    resetCheckNormalMargin(false);
                    ViewUtils.scaleView(findViewById(R.id.tvNormal), false);
                    ivTipsNormal.setVisibility(View.GONE);

                    ivNormal.setImageResource(R.drawable.img_normal);
                    // ivElder's size is left to the elder-gained branch, which sets it with its
                    // own values.
                    resetView(ivNormal, getResources().getDimensionPixelSize(R.dimen.x261), getResources().getDimensionPixelSize(R.dimen.x335));

                }
                break;
            case R.id.imgElder:  // 老年模式
                if (v.hasFocus()) {
                    // Elder focused: the normal image shrinks to x261 by x335, and the elder image
                    // grows to x463 by x390.
                    resetView(ivNormal, getResources().getDimensionPixelSize(R.dimen.x261), getResources().getDimensionPixelSize(R.dimen.x335));
                    resetView(ivElder, getResources().getDimensionPixelSize(R.dimen.x463), getResources().getDimensionPixelSize(R.dimen.x390));

                    ivTipsElder.setVisibility(View.VISIBLE);
                    if (ivCheckElder.getVisibility() == View.VISIBLE) {
                        ivCheckElder.setImageResource(R.drawable.ic_mode_check_focus);
                    }
                    // false on both helpers is the elder-focused placement of labels and
                    // checkmarks.
                    resetTvNormalMargin(false);
                    resetCheckNormalMargin(false);
                    ViewUtils.scaleView(findViewById(R.id.tvElder), 1.1f, true);
                    ViewUtils.scaleView(findViewById(R.id.tvNormal), false);
                    ivTipsNormal.setVisibility(View.GONE);

                    ivElder.setImageResource(R.drawable.img_elder_focus);
                    if (ivCheckNormal.getVisibility() == View.VISIBLE) {
                        ivCheckNormal.setImageResource(R.drawable.ic_mode_check_normal);
                        resetCheck(ivCheckNormal, false);
                    }
                    if (ivCheckElder.getVisibility() == View.VISIBLE) {
                        ivCheckElder.setImageResource(R.drawable.ic_mode_check_focus);
                        resetCheck(ivCheckElder, true);
                    }
                } else {
                    if (ivCheckNormal.getVisibility() == View.VISIBLE) {
                        ivCheckNormal.setImageResource(R.drawable.ic_mode_check_focus);
                        resetCheck(ivCheckNormal, true);
                    }
                    if (ivCheckElder.getVisibility() == View.VISIBLE) {
                        ivCheckElder.setImageResource(R.drawable.ic_mode_check_normal);
                        resetCheck(ivCheckElder, false);
                    }
                    // Elder lost: the elder image returns to x366 by x302, the same size the
                    // normal-gained branch gives it.
                    resetView(ivElder, getResources().getDimensionPixelSize(R.dimen.x366), getResources().getDimensionPixelSize(R.dimen.x302));
                    resetTvNormalMargin(true);
                    resetCheckNormalMargin(true);
                    ViewUtils.scaleView(findViewById(R.id.tvElder), false);
                    ivTipsElder.setVisibility(View.GONE);

                    ivElder.setImageResource(R.drawable.img_elder);
                }
                break;
        }


    }

    @OnClick({R.id.imgNormal, R.id.imgElder})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.imgNormal:  // 普通模式
                ivCheckNormal.setVisibility(View.VISIBLE);
                ivCheckElder.setVisibility(View.GONE);
                ModeKeeper.setMode("0");
                // The caller gets RESULT_OK with an empty intent; the chosen mode itself is passed
                // on only through ModeKeeper.
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            case R.id.imgElder:  // 老年模式
                ivCheckNormal.setVisibility(View.GONE);
                ivCheckElder.setVisibility(View.VISIBLE);
                ModeKeeper.setMode("1");

                // No result is set on this path, so a caller that started this page for a result
                // receives RESULT_CANCELED. The three boolean flags are passed on as they stand.
                ActivityIntentUtil.getInstance().startLVPLActivity(ChangeModeActivity.this, videoId,videoName, channelId, false, true, true);
                finish();

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the entry pushed in onCreate, so this page no longer counts as the top activity.
        ActivityStackManager.getInstance().popOneActivity(this);
    }
}
