/*
 * Renders AllProductBeanNew.PayConfigBean entries as focusable payment-option rows and reports
 * focus moves to a host callback. convert casts each item and hands it to bindPayWay, which draws
 * the row from item.checked and installs a focus listener. On focus gain, the row's channel and
 * position are stored for the two getters. If the row is unchecked, the callback is sent the item
 * id, a cycle flag and the position, so setPayWayAdapterCallback must be called first. On focus
 * loss the row returns to the look implied by item.checked.
 */
package com.dralador.kdds.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralador.kdds.R;
import com.dralador.kdds.data.bean.AllProductBeanNew;
import com.dralador.kdds.util.ViewUtils;

public class PayWayAdapter extends BaseQuickAdapter {
    /**
     * Adapter position of the last focused row, 0 until any row gains focus.
     */
    private int payWayFocusePos = 0;

    /**
     * Channel of the last focused row; it is an empty string until the first focus gain, so
     * callers must handle that case.
     */
    private String payWayFocuseChannel = "";

    private PayWayCallback callback;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a PayConfigBean, or the cast throws.
        bindPayWay(helper, (AllProductBeanNew.PayConfigBean) item);
    }

    public PayWayAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setPayWayAdapterCallback(PayWayCallback callback) {
        this.callback = callback;
    }

    public String getPayWayFocuseChannel() {
        return payWayFocuseChannel;
    }

    public int getPayWayFocusePos() {
        return payWayFocusePos;
    }

    protected void bindPayWay(final BaseViewHolder holder, final AllProductBeanNew.PayConfigBean item) {
        final TextView tvPayWay = holder.getView(R.id.tvPayWay);
        final ImageView ivPayWay = holder.getView(R.id.ivPayWay);
        tvPayWay.setText(item.name);
        // Checked rows keep the marker and the 1.6 scale. The marker picks the focused or normal
        // drawable from the row's focus at bind time.
        if (item.checked) {
            ivPayWay.setVisibility(View.VISIBLE);
            ViewUtils.scaleView(tvPayWay, 1.6f, true);
            if (holder.itemView.hasFocus()) {
                holder.setImageDrawable(R.id.ivPayWay, mContext.getResources().getDrawable(R.drawable.bg_pay_way_focuse));
            } else {
                holder.setImageDrawable(R.id.ivPayWay, mContext.getResources().getDrawable(R.drawable.bg_pay_way_normal));
            }
        } else {
            // INVISIBLE keeps the marker's space so the label stays in place.
            ivPayWay.setVisibility(View.INVISIBLE);
            ViewUtils.scaleView(tvPayWay, false);
        }
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus events without a valid adapter position are skipped. Channel and position
                // are written together so both getters describe the same row.
                if (hasFocus && holder.getAdapterPosition() >= 0) {
                    payWayFocuseChannel = item.channel;
                    payWayFocusePos = holder.getAdapterPosition();
                    ViewUtils.scaleView(tvPayWay, 1.6f, true);
                    ivPayWay.setVisibility(View.VISIBLE);
                    holder.setImageDrawable(R.id.ivPayWay, mContext.getResources().getDrawable(R.drawable.bg_pay_way_focuse));
                    if (!item.checked) {
                        // iscycle is compared as a string, and "1".equals tolerates null: "1"
                        // gives true, while "0", null or any other value gives false.
                        if ("1".equals(item.iscycle)) {
                            callback.refresh(item.id, true, holder.getAdapterPosition());
                        } else {
                            callback.refresh(item.id, false, holder.getAdapterPosition());
                        }
                    }
                } else {
                    // Focus loss restores scale and marker visibility from item.checked and always
                    // resets the marker to the normal drawable.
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
     * id and isCycle come from the focused item, and pos is its adapter position.
     */
    public interface PayWayCallback {
        void refresh(String id, boolean isCycle, int pos);
    }
}
