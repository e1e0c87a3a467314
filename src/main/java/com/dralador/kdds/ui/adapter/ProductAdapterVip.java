/*
 * Binds each ProductBean into a list item with a title, a subtitle, a current price and a
 * struck-through original price, all prices divided by 100 for display. The VIP price pair is
 * chosen when AcKeeper.getIsVip gives "1" and the product's vip_price is non-zero. Focus controls
 * the look. A focused item is recoloured, scaled to 1.1, shows its subtitle, stores its position
 * in lastone and reports its id and spcode through ProductCallback.refresh. The item at position 0
 * also shows a recommend icon while focused. Styling is applied at bind time and again by a focus
 * listener.
 */
package com.dralador.kdds.ui.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralador.kdds.R;
import com.dralador.kdds.data.bean.ProductBean;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.ViewUtils;

import java.math.BigDecimal;

public class ProductAdapterVip extends BaseQuickAdapter {

    /**
     * Must be set with setProductAdapterCallback before any item is bound while focused or gains
     * focus, because refresh is invoked on it directly.
     */
    private ProductCallback callback;
    public int lastone=0;//记录最后一个焦点fouse 的position

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast requires every data item to be a ProductBean.
        bindProduct(helper, (ProductBean) item);
    }

    public ProductAdapterVip(int layout) {
        super(layout);
    }

    public void setProductAdapterCallback(ProductCallback callback) {
        this.callback = callback;
    }

    protected void bindProduct(final BaseViewHolder holder, final ProductBean product) {
        final TextView mTimeView = holder.getView(R.id.tvTime);
        final TextView mSubTitleView = holder.getView(R.id.tvSubTitle);
        final TextView mMoneyView = holder.getView(R.id.tvMoney);
        final TextView mMoneyUnitView = holder.getView(R.id.tvMoneyUnit);
        final TextView mOriginalPriceView = holder.getView(R.id.tvOriginalPrice);
        final ImageView recommendView = holder.getView(R.id.iv_recommend);

        // With VIP pricing active the crossed-out price is fee_code, otherwise sale_price.
        // Division by 100 always terminates, so the unscaled divide cannot throw; a sale_price of
        // 3500 is shown as 原价35元.
        if (AcKeeper.getIsVip(mContext).equals("1") && product.vip_price != 0){
            holder.setText(R.id.tvOriginalPrice,"原价"+new BigDecimal(product.fee_code).divide(new BigDecimal(100))+"元");
        }else {
            holder.setText(R.id.tvOriginalPrice,"原价"+new BigDecimal(product.sale_price).divide(new BigDecimal(100))+"元");
        }

        // Adds strike-through to the existing paint flags, keeping the others.
        mOriginalPriceView.setPaintFlags(mOriginalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.setText(R.id.tvTime, product.category_name + " / " + product.name);
        holder.setText(R.id.tvSubTitle, product.category_spcode);
        // The current price is vip_price with VIP pricing, else fee_code; a fee_code of 1250 shows
        // as 12.5. The unit text itself is not changed here.
        if(AcKeeper.getIsVip(mContext).equals("1") && product.vip_price != 0){
            holder.setText(R.id.tvMoney,String.valueOf(new BigDecimal(product.vip_price).divide(new BigDecimal(100))));
        }else {
            holder.setText(R.id.tvMoney,String.valueOf(new BigDecimal(product.fee_code).divide(new BigDecimal(100))));
        }

        // Needed because the listener below only fires on focus changes. An item already focused
        // at rebind time gets its focused look here.
        if (holder.itemView.hasFocus()) {
            // setGone shows the icon when its flag is true and makes it GONE otherwise, so only
            // the focused item at adapter position 0 shows it.
            holder.setGone(R.id.iv_recommend,holder.getAdapterPosition() == 0);
            holder.setBackgroundColor(R.id.rlLeft, mContext.getResources().getColor(R.color.white));
            holder.setBackgroundColor(R.id.rlRight, mContext.getResources().getColor(R.color.color_E9C164));
            ViewUtils.scaleView(holder.itemView, 1.1f, true);
            // A null spcode is sent as an empty string; the id is passed unchanged.
            callback.refresh(product.id, product.category_spcode != null ? product.category_spcode : "");
            holder.setTextColor(R.id.tvTime,mContext.getResources().getColor(R.color.color_1F1B16));
            holder.setTextColor(R.id.tvSubTitle,mContext.getResources().getColor(R.color.color_1F1B16));
            holder.setTextColor(R.id. tvOriginalPrice,mContext.getResources().getColor(R.color.color_5C400C));
            holder.setTextColor(R.id. tvMoney,mContext.getResources().getColor(R.color.color_5C400C));
            holder.setTextColor(R.id. tvMoneyUnit,mContext.getResources().getColor(R.color.color_5C400C));
            mSubTitleView.setVisibility(View.VISIBLE);
            lastone = holder.getAdapterPosition();
        } else {
            // Any unfocused item hides the icon, including position 0.
            holder.setGone(R.id.iv_recommend,false);
            holder.setBackgroundColor(R.id.rlLeft, mContext.getResources().getColor(R.color.color_805B5E6B));
            holder.setBackgroundColor(R.id.rlRight, mContext.getResources().getColor(R.color.color_80393B46));
            ViewUtils.scaleView(holder.itemView, false);

            holder.setTextColor(R.id.tvTime,mContext.getResources().getColor(R.color.white));
            holder.setTextColor(R.id.tvSubTitle,mContext.getResources().getColor(R.color.white));
            holder.setTextColor(R.id. tvOriginalPrice,mContext.getResources().getColor(R.color.white));
            holder.setTextColor(R.id. tvMoney,mContext.getResources().getColor(R.color.white));
            holder.setTextColor(R.id. tvMoneyUnit,mContext.getResources().getColor(R.color.white));
            // GONE removes the subtitle from the layout, so unfocused items lose its space rather
            // than leaving a gap.
            mSubTitleView.setVisibility(View.GONE);
        }

        // Each bind replaces the holder's single focus listener, so it always acts on the product
        // bound most recently.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // The position is read when focus arrives, so the icon follows the holder's
                    // current position.
                    holder.setGone(R.id.iv_recommend,holder.getAdapterPosition() == 0);
                    holder.setBackgroundColor(R.id.rlLeft, mContext.getResources().getColor(R.color.white));
                    holder.setBackgroundColor(R.id.rlRight, mContext.getResources().getColor(R.color.color_E9C164));
                    ViewUtils.scaleView(holder.itemView, 1.1f, true);
                    // Called on every focus gain, so stepping through the list reports each
                    // product.
                    callback.refresh(product.id, product.category_spcode != null ? product.category_spcode : "");

                    holder.setTextColor(R.id.tvTime,mContext.getResources().getColor(R.color.color_1F1B16));
                    holder.setTextColor(R.id.tvSubTitle,mContext.getResources().getColor(R.color.color_1F1B16));
                    holder.setTextColor(R.id. tvOriginalPrice,mContext.getResources().getColor(R.color.color_5C400C));
                    holder.setTextColor(R.id. tvMoney,mContext.getResources().getColor(R.color.color_5C400C));
                    holder.setTextColor(R.id. tvMoneyUnit,mContext.getResources().getColor(R.color.color_5C400C));
                    mSubTitleView.setVisibility(View.VISIBLE);
                    // May store RecyclerView.NO_POSITION (-1) if the holder has no current
                    // position.
                    lastone = holder.getAdapterPosition();
                } else {
                    holder.setGone(R.id.iv_recommend,false);
                    holder.setBackgroundColor(R.id.rlLeft, mContext.getResources().getColor(R.color.color_805B5E6B));
                    holder.setBackgroundColor(R.id.rlRight, mContext.getResources().getColor(R.color.color_80393B46));
                    ViewUtils.scaleView(holder.itemView, false);

                    holder.setTextColor(R.id.tvTime,mContext.getResources().getColor(R.color.white));
                    holder.setTextColor(R.id.tvSubTitle,mContext.getResources().getColor(R.color.white));
                    holder.setTextColor(R.id. tvOriginalPrice,mContext.getResources().getColor(R.color.white));
                    holder.setTextColor(R.id. tvMoney,mContext.getResources().getColor(R.color.white));
                    holder.setTextColor(R.id. tvMoneyUnit,mContext.getResources().getColor(R.color.white));

                    mSubTitleView.setVisibility(View.GONE);
                }
            }
        });

    }

    public interface ProductCallback {
        void refresh(String productId, String spcode);
    }
}
