/*
 * Shows LiveBeanNew.Contents rows (name, id, playing icon) in a RecyclerView driven by focus, and
 * reports row changes to a ChannelCallback. setData records the first row flagged focusCheck as
 * otherPos. When a row gains focus, its listener moves the focusCheck flag to that row and calls
 * refreshRight only if the row differs from otherPos, so focusing the same row again reloads
 * nothing; clicks call refreshRight every time. focPos and upPos record the last focused row and
 * whether focus last entered or left a row. setChannelCallback must run before any row can gain
 * focus or be clicked, since both listeners call the callback directly.
 */
package com.dralador.kdds.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralador.kdds.R;
import com.dralador.kdds.data.bean.LiveBeanNew;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 行数据
 */
public class ChannelProgramReviewAdapter extends RecyclerView.Adapter {
    private Context mContext;

    /**
     * Rows shown; stays null until setData receives a non-null list, and getItemCount reports 0
     * until then.
     */
    private List<LiveBeanNew.Contents> list;

    private ChannelCallback callback;

    public static final int TYPE_HEADER = 0;

    public static final int TYPE_NORMAL = 1;

    private int focPos = 0;//当前焦点位置(即选中position)

    /**
     * Set to 0 after a row gains focus and to 1 after a row loses it; public, and also read
     * through getUpPos.
     */
    public int upPos = 0;

    /**
     * Row index treated as already loaded; a row gaining focus triggers refreshRight only when its
     * index differs from this value.
     */
    private int otherPos = 0;

    public void setChannelCallback(ChannelCallback arrayList) {
        callback = arrayList;
    }

    public ChannelProgramReviewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * A null list is ignored and the old one kept. otherPos becomes the first row flagged
     * focusCheck, e.g. flags false, true, true give 1; with no flagged row otherPos keeps its
     * earlier value.
     */
    public void setData(List<LiveBeanNew.Contents> list) {
        if (list != null) {
            this.list = list;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).focusCheck) {
                    otherPos = i;
                    break;
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemLive = LayoutInflater.from(mContext).inflate(R.layout.item_program, parent, false);
        itemLive.setFocusable(true);
        ViewHolder viewHolder = new ViewHolder(itemLive);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // Positions past the end of the list are left unbound.
        if (viewHolder instanceof ViewHolder && position < list.size()) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            holder.date.setText(list.get(position).element_name);
            holder.channelId.setText(list.get(position).element_id);
            // The row flagged focusCheck gets the check background and orange text; every other
            // row gets white text on the normal background.
            holder.channelId.setBackgroundResource(list.get(position).focusCheck ? R.drawable.bg_channel_check : R.drawable.bg_channel_normal);
            holder.date.setTextColor(mContext.getResources().getColor(list.get(position).focusCheck ? R.color.color_FAAC7F : R.color.white));
            holder.channelId.setTextColor(mContext.getResources().getColor(!list.get(position).focusCheck ? R.color.white : R.color.color_FAAC7F));

            // The playing icon is visible only on rows flagged isCheck, while its drawable follows
            // focusCheck.
            if (list.get(position).isCheck) {
                holder.gifIcon.setVisibility(View.VISIBLE);
            } else {
                holder.gifIcon.setVisibility(View.GONE);
            }
            holder.gifIcon.setImageResource(list.get(position).focusCheck ? R.drawable.playing : R.drawable.playing_focuse);
            // The listener keeps the position captured at this bind and restyles the row when it
            // gains or loses focus.
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (holder.gifIcon.getVisibility() == View.VISIBLE) {
                        if (!hasFocus && list.get(position).focusCheck) {
                            holder.gifIcon.setImageResource(R.drawable.playing);
                        } else {
                            holder.gifIcon.setImageResource(R.drawable.playing_focuse);
                        }
                    }
                    if (hasFocus) {
                        // Clearing every row first leaves exactly one row flagged focusCheck, the
                        // focused one.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).focusCheck = false;
                        }
                        list.get(position).focusCheck = true;
                        focPos = position;
                        // Example: otherPos is 2 and focus reaches row 3, so refreshRight(3,
                        // twoIndex) runs and otherPos becomes 3; focusing row 3 again calls
                        // nothing.
                        if (otherPos != position) {
                            focPos = position;
                            otherPos = position;

                            //加载右边节目源最新接口
                            callback.refreshRight(position, list.get(position).twoIndex);
                        }
                        holder.channelId.setBackgroundResource(R.drawable.bg_channel_focus);
                        holder.channelId.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                        upPos = 0;
                        // The marquee scrolls only while the text view is selected; losing focus
                        // switches back to an end ellipsis.
                        holder.date.setSelected(true);
                        holder.date.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    } else {
                        holder.channelId.setBackgroundResource(R.drawable.bg_channel_normal);
                        holder.channelId.setTextColor(mContext.getResources().getColor(R.color.white));
                        holder.date.setEllipsize(TextUtils.TruncateAt.END);
                        upPos = 1;
                    }
                    // Text is made white first, then overridden below for a checked row that has
                    // lost focus.
                    holder.date.setTextColor(mContext.getResources().getColor(R.color.white));
                    holder.itemLayout.setBackgroundResource(hasFocus ? R.drawable.bg_live_icon : R.color.transparent);

                    // On a visible row that loses focus, isCheck or focusCheck keeps the orange
                    // check styling; on a row that is not shown only isCheck counts, and the icon
                    // is shown or hidden to match.
                    if (viewHolder.itemView.isShown()) {
                        if (list.size() > position && (list.get(position).isCheck || list.get(position).focusCheck) && !hasFocus) {
                            holder.channelId.setBackgroundResource(R.drawable.bg_channel_check);
                            holder.channelId.setTextColor(mContext.getResources().getColor(R.color.color_FAAC7F));
                            holder.date.setTextColor(mContext.getResources().getColor(R.color.color_FAAC7F));
                        }
                    } else {
                        if (list.size() > position) {
                            if (list.get(position).isCheck && !hasFocus) {
                                holder.channelId.setBackgroundResource(R.drawable.bg_channel_check);
                                holder.date.setTextColor(mContext.getResources().getColor(R.color.color_FAAC7F));
                                holder.channelId.setTextColor(mContext.getResources().getColor(R.color.color_FAAC7F));
                                holder.gifIcon.setVisibility(View.VISIBLE);
                            } else {
                                holder.gifIcon.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            });


            // A click calls refreshRight even for the row held in otherPos, and changes neither
            // otherPos nor focPos.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.refreshRight(position, list.get(position).twoIndex);
                }
            });
        }
    }

    public int getFocPos() {
        return this.focPos;
    }

    public int getUpPos() {
        return upPos;
    }

    public void setFocPos(int pos) {
        focPos = pos;
    }

    /**
     * Changes which row counts as already loaded, so the next focus on any other row calls
     * refreshRight.
     */
    public void setOtherPos(int pos) {
        otherPos = pos;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView channelId;
        GifImageView gifIcon;
        LinearLayout itemLayout;

        ViewHolder(View view) {
            super(view);

            channelId = (TextView) view.findViewById(R.id.tvChannelId);
            date = (TextView) view.findViewById(R.id.tvDate);
            gifIcon = (GifImageView) view.findViewById(R.id.gif);
            itemLayout = (LinearLayout) view.findViewById(R.id.ll_item_review_channel);
        }
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_NORMAL;
    }

    /**
     * refreshRight receives the row position and that row's twoIndex.
     */
    public interface ChannelCallback {
        void refreshRight(int lastPosition, int position);

        void playLive(int firstIndex, int lastPosition, int position);
    }
}
