/*
 * Adapts a list of review entries to RecyclerView rows on a focus-driven screen. Each row shows a
 * start time and a program name, restyles itself when it gains or loses focus, and reports clicks
 * through DateCallback. setData supplies the list, which is read on every bind and again inside
 * the focus listeners. setProgramCallback supplies the callback that clicks invoke. Because
 * getItemViewType returns TYPE_NORMAL for every position, rows use the review layout, and the
 * header holder with its showInvitation path runs only when onCreateViewHolder receives a view
 * type of 0.
 */
package com.dralador.kdds.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralador.kdds.R;
import com.dralador.kdds.data.model.live.ReviewItem;

import java.util.List;

public class ProgramReviewAdapter extends RecyclerView.Adapter {


    /**
     * Shared by binding and the focus listeners, and null until setData is called, which
     * getItemCount treats as an empty list.
     */
    private List<ReviewItem.ObjBean> list;
    private Context mContext;

    /**
     * Must be set before any row is clicked, because both click listeners call it without a null
     * check.
     */
    private DateCallback callback;

    public void setProgramCallback(DateCallback dateCallback){
        this.callback = dateCallback;
    }

    public ProgramReviewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Only replaces the reference, and the RecyclerView redraws only after one of its notify
     * methods runs. The list is read live, so later edits to it appear at the next bind.
     */
    public void setData(List<ReviewItem.ObjBean> list) {
        this.list = list;
    }

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 0 equals TYPE_HEADER. Rows are made focusable so that key or remote navigation can move
        // between them and fire the focus listeners set in onBindViewHolder.
        if (viewType == 0 ) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_header, null);
            view.setFocusable(true);
            return new ViewHeaderHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_program_review, null);
            view.setFocusable(true);
            return new ViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        if (viewHolder instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            final int position = i;
            // Row text is the start time, then two spaces, then the program name. Checked entries
            // start in the highlight colour and all others in dimmed white.
            holder.dateText.setText((list.get(position).start_date_time ) + "  " + list.get(position).program_name);
            holder.dateText.setTextColor(mContext.getResources().getColor(list.get(position).isCheck ? R.color.color_1682CD:R.color.white_60));
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // A focused row gets white text on the highlight background. On losing focus
                    // it returns to dimmed text on a transparent background.
                    holder.dateText.setTextColor(mContext.getResources().getColor(hasFocus ? R.color.white: R.color.white_60));
                    holder.dateText.setBackgroundColor(mContext.getResources().getColor(hasFocus ? R.color.color_1682CD: R.color.trans));
                    // The index is checked against the current list because this listener outlives
                    // the bind, and the list may since have been replaced by a shorter one. A
                    // checked entry keeps its highlight text colour when it loses focus.
                    if (i< list.size())
                        if(list.get(i).isCheck && !hasFocus){
                            holder.dateText.setTextColor(mContext.getResources().getColor(R.color.color_1682CD));
                        }

                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position captured at bind time, not the row's adapter position
                    // at the moment of the click.
                    callback.changeUrl(position);
                }
            });

        } else {
            ViewHeaderHolder holder = (ViewHeaderHolder) viewHolder;
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The header uses its own focus colours: dark text on the accent background
                    // while focused, and white text on a transparent background otherwise.
                    holder.dateText.setTextColor(mContext.getResources().getColor(hasFocus ? R.color.color_3C1E05: R.color.white));
                    holder.dateText.setBackgroundColor(mContext.getResources().getColor(hasFocus ? R.color.color_D2A077: R.color.trans));

                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.showInvitation();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Shows zero rows until setData supplies a non-null list.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView dateText;

        ViewHolder(View itemView) {
            super(itemView);
            this.dateText = (TextView) itemView.findViewById(R.id.tvDate);
        }
    }

    static class ViewHeaderHolder extends RecyclerView.ViewHolder {
        TextView dateText;

        ViewHeaderHolder(View itemView) {
            super(itemView);
            this.dateText = (TextView) itemView.findViewById(R.id.tvDate);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position maps to the review row layout, so this adapter never asks for the header
        // type.
        return TYPE_NORMAL;
    }

    public interface DateCallback
    {
        void changeUrl(int positon);
        void showInvitation();
    }

}
