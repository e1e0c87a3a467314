/*
 * Lists ReviewDateBean entries as a weekday and a short time text, and reports the chosen row to a
 * DateCallback. Rows flagged isCheck are drawn orange and the isFocuseCheck row shows an arrow.
 * Gaining focus on a row other than otherPos, or clicking any row, calls refreshRight and updates
 * foucusPos, which the host reads through getFocPos. The list must be set before binding, and the
 * callback must be set before any row gains focus or is clicked.
 */
package com.dralador.kdds.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralador.kdds.R;
import com.dralador.kdds.data.model.live.ReviewDateBean;
import com.dralador.kdds.util.DateUtils;
import com.dralador.kdds.util.GlideUtils;

import java.util.List;

/**
 * 行数据
 */
public class DateReviewAdapterNew extends RecyclerView.Adapter<DateReviewAdapterNew.ViewHolder> {
    private Context mContext;

    private List<ReviewDateBean> list;
    /**
     * Last row that was focused or clicked; setFoucus can override it.
     */
    private int foucusPos = 0;
    /**
     * Row last reported through focus; focus on a different row triggers refreshRight.
     */
    private int otherPos = 0;

    private DateCallback callback;

    public DateReviewAdapterNew(Context mContext) {
        this.mContext = mContext;
    }

    public void setDateCallback(DateCallback arrayList) {
        callback = arrayList;
    }

    public void setData(List<ReviewDateBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemLive = LayoutInflater.from(mContext).inflate(R.layout.item_date_review, parent, false);
        itemLive.setFocusable(true);
        ViewHolder viewHolder = new ViewHolder(itemLive);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Names of 10 or more characters give the weekday of their first 10 characters, through
        // DateUtils.getWeek, and characters 5 to 9 as the time text. Shorter names, empty ones
        // included, appear unchanged in both views, so substring never runs past the end.
        int len = list.get(holder.getAdapterPosition()).name.length();
        if (len >= 10) {
            holder.date.setText(DateUtils.getWeek(list.get(position).name.substring(0, 10)));
            holder.time.setText(list.get(position).name.substring(5, 10));
        } else {
            holder.date.setText(list.get(position).name);
            holder.time.setText(list.get(position).name);
        }

        // isCheck marks the selected date with orange text; other rows get white.
        if (list.get(position).isCheck) {
            holder.date.setTextColor(mContext.getResources().getColor(R.color.color_FAAC7F));
        } else {
            holder.date.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        holder.time.setTextColor(mContext.getResources().getColor(!list.get(position).isCheck ? R.color.white : R.color.color_FAAC7F));
        // The arrow is visible only on the isFocuseCheck row and uses the focus drawable when that
        // row is also isCheck.
        holder.focusArrow.setVisibility(list.get(position).isFocuseCheck ? View.VISIBLE : View.GONE);
        GlideUtils.loadLocalImage(list.get(position).isCheck ? R.drawable.ic_one_focus : R.drawable.ic_one_normal, mContext, holder.focusArrow);

        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Bounds are checked here because the list can be replaced after this row was
                // bound.
                if (list != null && position < list.size()) {
                    Log.e("111111", "onFocusChange: " + position + "," + list.get(position).isCheck + "," + list.get(position).isFocuseCheck);
                }
                holder.itemLayout.setBackgroundResource(hasFocus ? R.drawable.bg_live_icon : R.color.transparent);
                // A focused row turns white with the normal arrow; on losing focus an isCheck row
                // goes back to orange with the focus arrow.
                if (hasFocus) {
                    holder.date.setTextColor(mContext.getResources().getColor(R.color.white));
                    holder.time.setTextColor(mContext.getResources().getColor(R.color.white));
                    GlideUtils.loadLocalImage(R.drawable.ic_one_normal, mContext, holder.focusArrow);
                } else {
                    if (list != null && position < list.size() && list.get(position).isCheck) {
                        holder.date.setTextColor(mContext.getResources().getColor(R.color.color_FAAC7F));
                        holder.time.setTextColor(mContext.getResources().getColor(R.color.color_FAAC7F));
                        GlideUtils.loadLocalImage(R.drawable.ic_one_focus, mContext, holder.focusArrow);
                    } else {
                        holder.date.setTextColor(mContext.getResources().getColor(R.color.white));
                        holder.time.setTextColor(mContext.getResources().getColor(R.color.white));
                        GlideUtils.loadLocalImage(R.drawable.ic_one_normal, mContext, holder.focusArrow);
                    }
                }

                // Example: otherPos is 0 and focus moves to row 4, so otherPos and foucusPos
                // become 4 and refreshRight(4) runs once.
                if (hasFocus) {
                    if (otherPos != position) {
                        otherPos = position;
                        foucusPos = position;

                        //刷新右侧
                        callback.refreshRight(position);
                    }
                }
            }
        });


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click reports the row even when it already equals otherPos, and leaves
                // otherPos unchanged.
                foucusPos = position;
                callback.refreshRight(position);
            }
        });
    }

    /**
     * Only foucusPos changes; otherPos, which decides whether focus calls refreshRight, stays as
     * it was.
     */
    public void setFoucus(int pos) {
        foucusPos = pos;
    }

    public int getFocPos() {
        return this.foucusPos;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView time;
        ImageView focusArrow;
        RelativeLayout itemLayout;

        ViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.tvDate);
            time = view.findViewById(R.id.tvTime);
            focusArrow = view.findViewById(R.id.ivFocusArrow);
            itemLayout = view.findViewById(R.id.ll_item);
        }
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public interface DateCallback {
        void refreshRight(int position);
    }
}
