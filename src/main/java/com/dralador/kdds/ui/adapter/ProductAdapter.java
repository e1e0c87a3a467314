/*
 * Renders ProductBean items in a BaseQuickAdapter list with a name line, a subcode line, a current
 * price and a struck-through "原价" price, all converted from hundredths. The shown prices depend on
 * VIP status from AcKeeper: a VIP with a nonzero vip_price sees vip_price against fee_code, and
 * anyone else sees fee_code against sale_price. Focus styling is applied twice with the same
 * values: once at bind from the view's current focus, and again by a focus listener on later
 * changes. Each focused state reports the product's id and spcode through ProductCallback.refresh
 * and records the row in lastone.
 */
package com.dralador.kdds.ui.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralador.kdds.R;
import com.dralador.kdds.data.bean.ProductBean;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.ViewUtils;

import java.math.BigDecimal;

public class ProductAdapter extends BaseQuickAdapter {

    /**
     * Adapter position of the most recently focused row, set both at bind and in the listener; 0
     * before any row is focused.
     */
    public int lastone = 0;
    /**
     * Must be set before any row is bound while focused or gains focus, since both paths call it
     * with no null check.
     */
    private ProductCallback callback;
    /**
     * layoutResId is the item layout and must contain every id looked up in bindProduct.
     */
    public ProductAdapter(int layoutResId) {
        super(layoutResId);

    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Items must be ProductBean; any other type fails this cast.
        bindProduct(baseViewHolder, (ProductBean) o);
    }
    public void setProductAdapterCallback(ProductCallback callback) {
        this.callback = callback;
    }
    protected void bindProduct(final BaseViewHolder holder, final ProductBean bean) {
        final TextView tvTime = holder.getView(R.id.tvTime);
        final TextView tvSubTitle = holder.getView(R.id.tvSubTitle);
        final TextView tvMoney = holder.getView(R.id.tvMoney);
        final TextView tvMoneyUnit = holder.getView(R.id.tvMoneyUnit);
        final TextView tvOriginalPrice = holder.getView(R.id.tvOriginalPrice);

        // Example: a VIP with vip_price 1500 and fee_code 2000 sees 15 beside "原价20元"; a non-VIP
        // with fee_code 2000 and sale_price 3000 sees 20 beside "原价30元". VIP holds only when
        // getIsVip returns exactly "1".
        if(AcKeeper.getIsVip(mContext).equals("1") && bean.vip_price != 0){//用户是VIP且会员价不等于0的用会员价
            holder.setText(R.id.tvOriginalPrice, "原价" + new BigDecimal(bean.fee_code).divide(new BigDecimal(100)) + "元");

        }else {
            holder.setText(R.id.tvOriginalPrice, "原价" + new BigDecimal(bean.sale_price).divide(new BigDecimal(100)) + "元");
        }

        // Adds strike-through to the existing paint flags, keeping the others.
        tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.setText(R.id.tvTime, bean.category_name + " / " + bean.name);
        holder.setText(R.id.tvSubTitle, bean.category_spcode);
        // Uses the same test as the original price, so the shown price and the struck price always
        // come from one branch.
        if(AcKeeper.getIsVip(mContext).equals("1") && bean.vip_price != 0){
            holder.setText(R.id.tvMoney, String.valueOf(new BigDecimal(bean.vip_price).divide(new BigDecimal(100))));

        }else {
            holder.setText(R.id.tvMoney, String.valueOf(new BigDecimal(bean.fee_code).divide(new BigDecimal(100))));
        }


        // A recycled view can be bound while it already has focus, and then no focus change fires,
        // so the focused style and the refresh are applied here as well.
        if (holder.itemView.hasFocus()) {
            holder.setBackgroundColor(R.id.rlLeft, mContext.getResources().getColor(R.color.white));
            holder.setBackgroundColor(R.id.rlRight, mContext.getResources().getColor(R.color.color_E9C164));
            ViewUtils.scaleView(holder.itemView, 1.1f, true);
            // A null spcode is sent as an empty string, so refresh never receives null from here.
            if(bean.category_spcode!=null){
                callback.refresh(bean.id, bean.category_spcode);
            }else{
                callback.refresh(bean.id, "");
            }


            holder.setTextColor(R.id.tvTime, mContext.getResources().getColor(R.color.color_1F1B16));
            holder.setTextColor(R.id.tvSubTitle, mContext.getResources().getColor(R.color.color_1F1B16));
            holder.setTextColor(R.id.tvOriginalPrice, mContext.getResources().getColor(R.color.color_5C400C));
            holder.setTextColor(R.id.tvMoney, mContext.getResources().getColor(R.color.color_5C400C));
            holder.setTextColor(R.id.tvMoneyUnit, mContext.getResources().getColor(R.color.color_5C400C));
            tvSubTitle.setVisibility(View.VISIBLE);
            // getAdapterPosition returns NO_POSITION (-1) while a layout is pending, so lastone
            // can briefly hold -1.
            lastone = holder.getAdapterPosition();
        } else {
            // Unfocused rows get translucent backgrounds, white text and no subtitle, matching the
            // listener's loss branch.
            holder.setBackgroundColor(R.id.rlLeft, mContext.getResources().getColor(R.color.color_805B5E6B));
            holder.setBackgroundColor(R.id.rlRight, mContext.getResources().getColor(R.color.color_80393B46));
            ViewUtils.scaleView(holder.itemView, false);
            holder.setTextColor(R.id.tvTime, mContext.getResources().getColor(R.color.white));
            holder.setTextColor(R.id.tvSubTitle, mContext.getResources().getColor(R.color.white));
            holder.setTextColor(R.id.tvOriginalPrice, mContext.getResources().getColor(R.color.white));
            holder.setTextColor(R.id.tvMoney, mContext.getResources().getColor(R.color.white));
            holder.setTextColor(R.id.tvMoneyUnit, mContext.getResources().getColor(R.color.white));
            tvSubTitle.setVisibility(View.GONE);
        }
        // Replaces any listener from an earlier bind of this holder, so the captured bean is
        // always the one bound last.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    holder.setBackgroundColor(R.id.rlLeft, mContext.getResources().getColor(R.color.white));
                    holder.setBackgroundColor(R.id.rlRight, mContext.getResources().getColor(R.color.color_E9C164));
                    ViewUtils.scaleView(holder.itemView, 1.1f, true);
                    if(bean.category_spcode!=null){
                        callback.refresh(bean.id, bean.category_spcode);
                    }else{
                        callback.refresh(bean.id, "");
                    }
                    holder.setTextColor(R.id.tvTime, mContext.getResources().getColor(R.color.color_1F1B16));
                    holder.setTextColor(R.id.tvSubTitle, mContext.getResources().getColor(R.color.color_1F1B16));
                    // The subtitle is visible only while the row is focused; GONE otherwise
                    // removes its space.
                    tvSubTitle.setVisibility(View.VISIBLE);
                    holder.setTextColor(R.id.tvOriginalPrice, mContext.getResources().getColor(R.color.color_5C400C));
                    holder.setTextColor(R.id.tvMoney, mContext.getResources().getColor(R.color.color_5C400C));
                    holder.setTextColor(R.id.tvMoneyUnit, mContext.getResources().getColor(R.color.color_5C400C));
                    lastone = holder.getAdapterPosition();
                } else {
                    holder.setBackgroundColor(R.id.rlLeft, mContext.getResources().getColor(R.color.color_805B5E6B));
                    holder.setBackgroundColor(R.id.rlRight, mContext.getResources().getColor(R.color.color_80393B46));
                    ViewUtils.scaleView(holder.itemView, false);
                    holder.setTextColor(R.id.tvTime, mContext.getResources().getColor(R.color.white));
                    holder.setTextColor(R.id.tvSubTitle, mContext.getResources().getColor(R.color.white));
                    holder.setTextColor(R.id.tvOriginalPrice, mContext.getResources().getColor(R.color.white));
                    holder.setTextColor(R.id.tvMoney, mContext.getResources().getColor(R.color.white));
                    holder.setTextColor(R.id.tvMoneyUnit, mContext.getResources().getColor(R.color.white));
                    tvSubTitle.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Tells the host which product is focused, passing its spcode, or "" when it has none.
     */
    public interface ProductCallback {
        void refresh(String id, String spcode);

    }
}
