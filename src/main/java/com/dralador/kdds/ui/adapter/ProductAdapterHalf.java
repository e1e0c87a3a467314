/*
 * Fills each list item from a ProductBean, showing a title, a subtitle, a current price and a
 * struck-through original price, with prices divided by 100 before display. A user counts as VIP
 * when AcKeeper.getIsVip returns "1", and the VIP price pair is used only if the product also has
 * a non-zero vip_price. Focus drives the styling. A focused item is recoloured, scaled by 1.1,
 * shows its subtitle, records its position in lastone and reports its id and spcode through
 * ProductCallback.refresh, while an unfocused item reverts. The same styling runs once when
 * binding and again from a focus listener on the item view.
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

public class ProductAdapterHalf extends BaseQuickAdapter {

    /**
     * Set through setProductAdapterCallback. refresh is called on it directly whenever an item is
     * bound while focused or gains focus, so it must be set before the list can take focus.
     */
    private ProductCallback callback;
    /**
     * Stays 0 until some item gains focus, and keeps its value after focus leaves the list.
     */
    public int lastone = 0;//记录最后一个焦点fouse 的position

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item in the data must be a ProductBean; anything else fails this cast with a
        // ClassCastException.
        bindProduct(helper, (ProductBean) item);
    }

    public ProductAdapterHalf(int layout) {
        super(layout);
    }

    public void setProductAdapterCallback(ProductCallback callback) {
        this.callback = callback;
    }

    protected void bindProduct(final BaseViewHolder holder, final ProductBean product) {
        final TextView mTimeView = holder.getView(R.id.tvTimeHalf);
        final TextView mSubTitleView = holder.getView(R.id.tvSubTitleHalf);
        final TextView mMoneyView = holder.getView(R.id.tvMoneyHalf);
        final TextView mMoneyUnitView = holder.getView(R.id.tvMoneyUnitHalf);
        final TextView mOriginalPriceView = holder.getView(R.id.tvOriginalPriceHalf);

        // In the VIP case the crossed-out original price comes from fee_code, otherwise from
        // sale_price, so fee_code plays a different role in each branch. Dividing by 100 always
        // has an exact decimal result, so divide without a scale or rounding mode does not throw.
        // A fee_code of 2990 shows as 原价29.9元.
        if (AcKeeper.getIsVip(mContext).equals("1") && product.vip_price != 0) {
            holder.setText(R.id.tvOriginalPriceHalf, "原价" + new BigDecimal(product.fee_code).divide(new BigDecimal(100)) + "元");
        } else {
            holder.setText(R.id.tvOriginalPriceHalf, "原价" + new BigDecimal(product.sale_price).divide(new BigDecimal(100)) + "元");
        }

        // Adds strike-through to the existing paint flags, keeping the others.
        mOriginalPriceView.setPaintFlags(mOriginalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.setText(R.id.tvTimeHalf, product.category_name + " / " + product.name);
        holder.setText(R.id.tvSubTitleHalf, product.category_spcode);
        // The current price is vip_price in the VIP case, else fee_code; a vip_price of 1990 shows
        // as 19.9. The unit view's text is never set here, only its colour.
        if (AcKeeper.getIsVip(mContext).equals("1") && product.vip_price != 0) {
            holder.setText(R.id.tvMoneyHalf, String.valueOf(new BigDecimal(product.vip_price).divide(new BigDecimal(100))));
        } else {
            holder.setText(R.id.tvMoneyHalf, String.valueOf(new BigDecimal(product.fee_code).divide(new BigDecimal(100))));
        }

        // The focus listener only reacts to later changes, so an item that already holds focus
        // when it is rebound is styled here. Without this it would keep whatever look the reused
        // view had.
        if (holder.itemView.hasFocus()) {
            holder.setBackgroundColor(R.id.rlLeftHalf, mContext.getResources().getColor(R.color.white));
            holder.setBackgroundColor(R.id.rlRightHalf, mContext.getResources().getColor(R.color.color_E9C164));
            ViewUtils.scaleView(holder.itemView, 1.1f, true);
            // A null spcode is passed as an empty string; product.id is passed as is.
            callback.refresh(product.id, product.category_spcode != null ? product.category_spcode : "");
            holder.setTextColor(R.id.tvTimeHalf, mContext.getResources().getColor(R.color.color_1F1B16));
            holder.setTextColor(R.id.tvSubTitleHalf, mContext.getResources().getColor(R.color.color_1F1B16));
            holder.setTextColor(R.id.tvOriginalPriceHalf, mContext.getResources().getColor(R.color.color_5C400C));
            holder.setTextColor(R.id.tvMoneyHalf, mContext.getResources().getColor(R.color.color_5C400C));
            holder.setTextColor(R.id.tvMoneyUnitHalf, mContext.getResources().getColor(R.color.color_5C400C));
            mSubTitleView.setVisibility(View.VISIBLE);
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no
            // current position, and that value would then be stored.
            lastone = holder.getAdapterPosition();
        } else {
            holder.setBackgroundColor(R.id.rlLeftHalf, mContext.getResources().getColor(R.color.color_805B5E6B));
            holder.setBackgroundColor(R.id.rlRightHalf, mContext.getResources().getColor(R.color.color_80393B46));
            ViewUtils.scaleView(holder.itemView, false);

            holder.setTextColor(R.id.tvTimeHalf, mContext.getResources().getColor(R.color.white));
            holder.setTextColor(R.id.tvSubTitleHalf, mContext.getResources().getColor(R.color.white));
            holder.setTextColor(R.id.tvOriginalPriceHalf, mContext.getResources().getColor(R.color.white));
            holder.setTextColor(R.id.tvMoneyHalf, mContext.getResources().getColor(R.color.white));
            holder.setTextColor(R.id.tvMoneyUnitHalf, mContext.getResources().getColor(R.color.white));
            mSubTitleView.setVisibility(View.GONE);
        }

        // A view holds one focus listener, so each bind replaces the previous one and the listener
        // always refers to the product bound last to this holder.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    holder.setBackgroundColor(R.id.rlLeftHalf, mContext.getResources().getColor(R.color.white));
                    holder.setBackgroundColor(R.id.rlRightHalf, mContext.getResources().getColor(R.color.color_E9C164));
                    ViewUtils.scaleView(holder.itemView, 1.1f, true);
                    // Fires on every focus gain, so moving focus along the list reports each
                    // product in turn.
                    callback.refresh(product.id, product.category_spcode != null ? product.category_spcode : "");

                    holder.setTextColor(R.id.tvTimeHalf, mContext.getResources().getColor(R.color.color_1F1B16));
                    holder.setTextColor(R.id.tvSubTitleHalf, mContext.getResources().getColor(R.color.color_1F1B16));
                    holder.setTextColor(R.id.tvOriginalPriceHalf, mContext.getResources().getColor(R.color.color_5C400C));
                    holder.setTextColor(R.id.tvMoneyHalf, mContext.getResources().getColor(R.color.color_5C400C));
                    holder.setTextColor(R.id.tvMoneyUnitHalf, mContext.getResources().getColor(R.color.color_5C400C));

                    mSubTitleView.setVisibility(View.VISIBLE);
                    lastone = holder.getAdapterPosition();
                } else {
                    holder.setBackgroundColor(R.id.rlLeftHalf, mContext.getResources().getColor(R.color.color_805B5E6B));
                    holder.setBackgroundColor(R.id.rlRightHalf, mContext.getResources().getColor(R.color.color_80393B46));
                    ViewUtils.scaleView(holder.itemView, false);

                    holder.setTextColor(R.id.tvTimeHalf, mContext.getResources().getColor(R.color.white));
                    holder.setTextColor(R.id.tvSubTitleHalf, mContext.getResources().getColor(R.color.white));
                    holder.setTextColor(R.id.tvOriginalPriceHalf, mContext.getResources().getColor(R.color.white));
                    holder.setTextColor(R.id.tvMoneyHalf, mContext.getResources().getColor(R.color.white));
                    holder.setTextColor(R.id.tvMoneyUnitHalf, mContext.getResources().getColor(R.color.white));

                    mSubTitleView.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Receives the focused product's id and its spcode, which is never null because null is mapped
     * to an empty string.
     */
    public interface ProductCallback {
        void refresh(String productId, String spcode);
    }
}
