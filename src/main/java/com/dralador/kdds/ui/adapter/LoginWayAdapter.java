/*
 * Renders LoginConfigBean entries as focusable rows of a BaseQuickAdapter and keeps the checked
 * entry marked while focus moves around the list. convert casts each item and passes it to
 * bindLoginWay. bindLoginWay draws the row from item.checked, then installs a focus listener.
 * Gaining focus records the row position and shows the focused look. If that row is not yet
 * checked, the registered callback is asked to refresh it, so setLoginWayAdapterCallback must be
 * called before any row can take focus. Losing focus restores the look implied by item.checked.
 */
package com.dralador.kdds.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralador.kdds.R;
import com.dralador.kdds.data.bean.LoginConfigBean;
import com.dralador.kdds.util.ViewUtils;

public class LoginWayAdapter extends BaseQuickAdapter {
    private LoginWayCallback callback;
    /**
     * Adapter position of the last row that gained focus. It starts at 0, so a caller that reads
     * it before any focus event gets the first row.
     */
    private int loginWayFocusePos = 0;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The adapter is raw, so every item it holds must be a LoginConfigBean or this cast
        // throws.
        bindLoginWay(helper, (LoginConfigBean) item);
    }

    public LoginWayAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setLoginWayAdapterCallback(LoginWayCallback callback) {
        this.callback = callback;
    }

    public int getLoginWayFocusePos() {
        return loginWayFocusePos;
    }

    protected void bindLoginWay(final BaseViewHolder holder, final LoginConfigBean item) {
        final TextView tvPayWay = holder.getView(R.id.tvPayWay);
        final ImageView ivPayWay = holder.getView(R.id.ivPayWay);
        tvPayWay.setText(item.name);
        // A checked row keeps its marker visible and its label scaled by 1.6. The marker drawable
        // depends on whether the row already holds focus at bind time, as it can after a refresh
        // rebinds it.
        if (item.checked) {
            ivPayWay.setVisibility(View.VISIBLE);
            ViewUtils.scaleView(tvPayWay, 1.6f, true);
            if (holder.itemView.hasFocus()) {
                holder.setImageDrawable(R.id.ivPayWay, mContext.getResources().getDrawable(R.drawable.bg_pay_way_focuse));
            } else {
                holder.setImageDrawable(R.id.ivPayWay, mContext.getResources().getDrawable(R.drawable.bg_pay_way_normal));
            }
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so the label does not shift
            // when the marker toggles.
            ivPayWay.setVisibility(View.INVISIBLE);
            ViewUtils.scaleView(tvPayWay, false);
        }
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // getAdapterPosition is negative while the holder has no adapter position, and
                // such focus events are ignored rather than storing -1.
                if (hasFocus && holder.getAdapterPosition() >= 0) {
                    loginWayFocusePos = holder.getAdapterPosition();
                    ViewUtils.scaleView(tvPayWay, 1.6f, true);
                    ivPayWay.setVisibility(View.VISIBLE);
                    holder.setImageDrawable(R.id.ivPayWay, mContext.getResources().getDrawable(R.drawable.bg_pay_way_focuse));
                    // Only an unchecked row triggers refresh, so refocusing the row that is
                    // already checked calls back nothing.
                    if (!item.checked) {
                        callback.refresh(holder.getAdapterPosition());
                    }
                } else {
                    // On focus loss the scale and marker visibility fall back to item.checked, and
                    // the marker always returns to the normal drawable.
                    if (item.checked) {
                        ViewUtils.scaleView(tvPayWay, 1.6f, true);
                    } else {
                        ViewUtils.scaleView(tvPayWay, false);
                    }
                    ivPayWay.setVisibility(item.checked == true ? View.VISIBLE : View.INVISIBLE);
                    holder.setImageDrawable(R.id.ivPayWay, mContext.getResources().getDrawable(R.drawable.bg_pay_way_normal));
                }
            }
        });
    }

    /**
     * Implemented by the host to react when focus lands on an unchecked row; pos is that row's
     * current adapter position.
     */
    public interface LoginWayCallback {
        void refresh(int pos);
    }
}
