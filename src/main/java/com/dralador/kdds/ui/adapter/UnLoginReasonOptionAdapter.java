/*
 * Binds options, each with content text and a check flag, to focusable rows; BaseQuickAdapter
 * calls convert for each row, which hands off to bindOption. Each row shows one of two check icons
 * from option.check, is highlighted while focused and records its position in focusePos. A click
 * shows the checked icon and passes the row's position to the Callback from setCallback.
 */
package com.dralador.kdds.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralador.kdds.R;
import com.dralador.kdds.data.bean.LoginOutQustionBean;

public class UnLoginReasonOptionAdapter extends BaseQuickAdapter<LoginOutQustionBean.Option, BaseViewHolder> {

    private Callback callback;
    /**
     * Adapter position of the row that last gained focus; stays 0 until a row gains focus and is
     * kept after blur.
     */
    private int focusePos=0;
    public UnLoginReasonOptionAdapter( int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoginOutQustionBean.Option item) {
        bindOption(helper,item);

    }

    public void setCallback(Callback callback){
        this.callback=callback;
    }

    public int getFocusePos() {
        return focusePos;
    }

    protected void bindOption(BaseViewHolder holder, LoginOutQustionBean.Option option){
        holder.itemView.setFocusable(true);
        holder.setVisible(R.id.ivChecked,option.check);
        holder.setVisible(R.id.ivUnCheck,!option.check);
        holder.setText(R.id.tvOption,option.content);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus){
                    focusePos=holder.getAdapterPosition();
                }
                holder.itemView.setBackgroundResource(hasFocus?R.drawable.bg_unlogin_reason_focuse:R.color.trans);

            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the icons change here; option.check stays as it was, so a later rebind
                // draws the icons from option.check again.
                holder.setVisible(R.id.ivUnCheck,false);
                holder.setVisible(R.id.ivChecked,true);
                callback.select(holder.getAdapterPosition());
            }
        });
    }



    public interface Callback{
        void select(int pos);
    }
}
