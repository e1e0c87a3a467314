/*
 * Binds a list of date items to focusable cells whose label, colour, background and scale follow
 * two flags per item, isCheck and isFocuseCheck, plus whether the cell holds focus.
 * onBindViewHolder paints the resting state from the flags, then installs a focus listener that
 * repaints the same cell, with white text and a focus background while it is focused. When focus
 * lands on a position other than the last one reported (otherPos), the callback set through
 * setSxkDateCallback receives that position. setData swaps the list that binding and getItemCount
 * read.
 */
package com.dralador.kdds.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralador.kdds.R;
import com.dralador.kdds.data.bean.SxkDateBean;
import com.dralador.kdds.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SxkTwoAdapter extends RecyclerView.Adapter<SxkTwoAdapter.ViewHolder>{
    private Context mContext;
    private List<SxkDateBean> list= new ArrayList<>();
    /**
     * Last position reported through refreshRight; because it starts at 0, focusing item 0 first
     * triggers no callback.
     */
    private int otherPos=0;


    private sxkDateCallback callback;

    public SxkTwoAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sxk_date, viewGroup, false);
        // Focusable so focus can land on each cell and fire the focus listener installed in
        // onBindViewHolder.
        view.setFocusable(true);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // Captured so the focus listener below repaints using the position this holder was bound
        // at.
        int position=i;
        // Focus-checked items show the full date, others only its first character, e.g. "Mon"
        // becomes "M"; date must be non-empty for substring(0,1).
        holder.dateText.setText(list.get(position).isFocuseCheck?list.get(position).date:list.get(position).date.substring(0,1));
        // Colour by flag pair: focus-checked gives color_sxk_date whatever isCheck is, checked but
        // not focus-checked gives color_FFBE98, and neither gives white.
        holder.dateText.setTextColor(
            mContext.getResources().getColor(
                list.get(position).isCheck?
                    list.get(position).isFocuseCheck?R.color.color_sxk_date:R.color.color_FFBE98
                    :list.get(position).isFocuseCheck?R.color.color_sxk_date:R.color.white
            ));
        // Background follows the same flag pair with four drawables, e.g. isCheck true and
        // isFocuseCheck false picks bg_sxk_date_checked_unfocuse.
        holder.bgImage.setImageDrawable(mContext.getResources().getDrawable(list.get(position).isCheck?list.get(position).isFocuseCheck?R.drawable.bg_sxk_date_checked:R.drawable.bg_sxk_date_checked_unfocuse:list.get(position).isFocuseCheck?R.drawable.bg_sxk_date_focuse_unchecked:R.drawable.bg_sxk_date_unchecked));

        // A focus-checked item is drawn enlarged (text 1.1, background 1.6) even without focus.
        if (list.get(position).isFocuseCheck){
            ViewUtils.scaleView(holder.dateText,1.1f,true);
            ViewUtils.scaleView(holder.bgImage,1.6f,true);
        }else{
            ViewUtils.scaleView(holder.dateText,1.1f, false);
            ViewUtils.scaleView(holder.bgImage,1.0f, false);
        }

        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                if (hasFocus){
                    ViewUtils.scaleView(holder.dateText,1.1f,true);
                    ViewUtils.scaleView(holder.bgImage,1.6f,true);
                }else{
                    // On blur a focus-checked item stays enlarged, while the others return to
                    // scale 1.0.
                    if (list.get(position).isFocuseCheck){
                        ViewUtils.scaleView(holder.dateText,1.1f,true);
                        ViewUtils.scaleView(holder.bgImage,1.6f,true);
                    }else{
                        ViewUtils.scaleView(holder.dateText,1.0f, false);
                        ViewUtils.scaleView(holder.bgImage,1.0f, false);

                    }
                }

                // Focus overrides the flags: a focused cell shows the full date, white text and
                // bg_sxk_date_focuse; on blur the resting rules from binding apply again.
                holder.dateText.setText(hasFocus||list.get(position).isFocuseCheck?list.get(position).date:list.get(position).date.substring(0,1));
                holder.dateText.setTextColor(
                        mContext.getResources().getColor(
                                hasFocus?
                                        R.color.white
                                        :list.get(position).isCheck?
                                        list.get(position).isFocuseCheck?R.color.color_sxk_date:R.color.color_FFBE98
                                        :list.get(position).isFocuseCheck?R.color.color_sxk_date:R.color.white
                        ));
                holder.bgImage.setImageDrawable(mContext.getResources().getDrawable(hasFocus?R.drawable.bg_sxk_date_focuse:list.get(position).isCheck?list.get(position).isFocuseCheck?R.drawable.bg_sxk_date_checked:R.drawable.bg_sxk_date_checked_unfocuse:list.get(position).isFocuseCheck?R.drawable.bg_sxk_date_focuse_unchecked:R.drawable.bg_sxk_date_unchecked));

                // Only a change of focused position notifies; refocusing the same cell, or losing
                // focus, does not call refreshRight.
                if (otherPos!=position&&hasFocus){
                    otherPos=position;
                    callback.refreshRight(position);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return list.size();
    }




    static class ViewHolder extends RecyclerView.ViewHolder {
         TextView dateText;
        ImageView bgImage;

        ViewHolder(View view) {
            super(view);
            dateText = view.findViewById(R.id.tvSxkDate);
            bgImage = view.findViewById(R.id.ivSxkDateBg);
        }
    }

    public interface sxkDateCallback{
        void refreshRight(int position);
    }

    public void setSxkDateCallback(sxkDateCallback callback){
        this.callback=callback;
    }

    /**
     * Replaces the list reference read by binding and getItemCount; this method does not refresh
     * the view.
     */
    public void setData(List<SxkDateBean> list){
        this.list=list;
    }
}
