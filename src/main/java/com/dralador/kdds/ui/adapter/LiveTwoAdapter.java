/*
 * Binds a list of LiveBeanNew.Contents into focusable item_channel rows in one of two modes chosen
 * by hasProgram. Program mode shows the channel id, name, program name or a placeholder, up to two
 * tip images, and a tips label or a gif icon depending on isCheck; the other mode shows only a
 * label and an arrow for the checked item. A per-row focus listener restyles the program views and
 * records the focused row's position, oneIndex, element_id and an up/down flag into fields read
 * through the getters. A click forwards position, programIndex and oneIndex to the TwoCallback
 * when programIndex is not negative. setData and setHasProgram only store values, so the caller
 * has to notify the adapter to rebind.
 */
package com.dralador.kdds.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralador.kdds.R;
import com.dralador.kdds.data.bean.LiveBeanNew;
import com.dralador.kdds.util.GlideUtils;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 二级
 */

public class LiveTwoAdapter extends RecyclerView.Adapter {
    /**
     * The only view type reported; onCreateViewHolder ignores viewType.
     */
    public static final int TYPE_NORMAL = 1;
    private Context mContext;
    private List<LiveBeanNew.Contents> list;
    /**
     * element_id of the row whose focus last changed, written on both gain and loss; stays "0"
     * until then.
     */
    private String focusPos = "0";

    /**
     * Called from onClick without a null check, so it has to be set before rows can be clicked.
     */
    private TwoCallback callback;
    /**
     * Bind-time position of the last row to gain focus, or the value given to setFocPos; starts at
     * 1.
     */
    private int focPos = 1;
    /**
     * oneIndex of the item whose row last gained focus; 0 until a row gains focus.
     */
    private int oneIndex = 0;
    /**
     * 0 after a row gains focus and 1 after a row loses focus, so it reflects whichever focus
     * event came last; it is public, so it can also be written from outside.
     */
    public int upPos = 0;
    /**
     * true selects the program layout inside each row, false the label-and-arrow layout; a change
     * affects only rows bound afterwards.
     */
    private boolean hasProgram = true;

    public void setProgramCallback(TwoCallback callback) {
        this.callback = callback;
    }

    public LiveTwoAdapter(Context context) {
        this.mContext = context;
    }

    public void setHasProgram(boolean hasProgram) {
        this.hasProgram = hasProgram;
    }

    /**
     * Keeps the list by reference without notifying; a null list makes getItemCount return 0.
     */
    public void setData(List<LiveBeanNew.Contents> list) {
        this.list = list;

    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_NORMAL;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_channel, parent, false);
        // Rows must be focusable for key focus to reach them and trigger the focus listener.
        view.setFocusable(true);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            // Skips positions past the end of a list that was replaced without a matching notify.
            if (position < list.size()) {
                ((ViewHolder) holder).channelLayout.setVisibility(hasProgram?View.VISIBLE:View.GONE);
                ((ViewHolder) holder).channelItemLayout.setVisibility(hasProgram?View.GONE:View.VISIBLE);
                // Exactly one of the two sublayouts is visible. In label mode the label takes
                // color_FAAC7F and the arrow shows for the checked item; otherwise the arrow is
                // INVISIBLE rather than GONE, so it keeps its space and the label does not shift.
                if(hasProgram){
                    ((ViewHolder) holder).tipsImage1.setVisibility(View.GONE);
                    ((ViewHolder) holder).tipsImage2.setVisibility(View.GONE);
                    // Both tip images are hidden first so a recycled row does not keep images from
                    // its earlier item. One tip shows tipsImage1, exactly two tips show both, and
                    // three or more show only the first.
                    if (list.get(position).programTipsList != null && list.get(position).programTipsList.size() > 0) {
                        ((ViewHolder) holder).tipsImage1.setVisibility(View.VISIBLE);
                        GlideUtils.loadCornerImage(list.get(position).programTipsList.get(0).image,
                                mContext, ((ViewHolder) holder).tipsImage1, 6,
                                true,true,true,true);
                        if (list.get(position).programTipsList.size() == 2) {
                            GlideUtils.loadCornerImage(list.get(position).programTipsList.get(1).image,
                                    mContext, ((ViewHolder) holder).tipsImage2, 6,
                                    true,true,true,true);
                            ((ViewHolder) holder).tipsImage2.setVisibility(View.VISIBLE);
                        }

                    }
                    ((ViewHolder) holder).name.setText(list.get(position).element_name);
                    ((ViewHolder) holder).channelId.setText(list.get(position).element_id);
                    ((ViewHolder) holder).play.setText(list.get(position).program_name == null ? "暂无节目单" : list.get(position).program_name);

                    ((ViewHolder) holder).channelId.setBackgroundResource(list.get(position).isCheck ? R.drawable.bg_channel_check : R.drawable.bg_channel_normal);
                    ((ViewHolder) holder).name.setTextColor(mContext.getResources().getColor(list.get(position).isCheck ? R.color.color_FAAC7F : R.color.white));
                    ((ViewHolder) holder).play.setTextColor(mContext.getResources().getColor(list.get(position).isCheck ? R.color.color_FAAC7F : R.color.white));
                    ((ViewHolder) holder).tips.setTextColor(mContext.getResources().getColor(list.get(position).isCheck ? R.color.color_FAAC7F : R.color.white));
                    ((ViewHolder) holder).channelId.setTextColor(mContext.getResources().getColor(list.get(position).isCheck ? R.color.color_FAAC7F : R.color.white));
                    // The checked row trades its tips label for the gif icon; other rows show the
                    // label and hide the icon.
                    if (list.get(position).isCheck) {
                        ((ViewHolder) holder).tips.setVisibility(View.GONE);
                        ((ViewHolder) holder).gifIcon.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewHolder) holder).tips.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).gifIcon.setVisibility(View.GONE);
                    }
                }else {
                    ((ViewHolder) holder).dateView.setText(list.get(position).element_name);
                    ((ViewHolder) holder).dateView.setTextColor(mContext.getResources().getColor(list.get(position).isCheck ? R.color.color_FAAC7F : R.color.white));
                    ((ViewHolder) holder).focusArrow.setVisibility(list.get(position).isCheck ? View.VISIBLE : View.INVISIBLE);
                }
                ((ViewHolder) holder).itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    // Runs in both modes and styles the program views even while the program
                    // layout is hidden. It uses the bind-time position captured above, whereas
                    // onClick reads the current adapter position.
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (((ViewHolder) holder).gifIcon.getVisibility() == View.VISIBLE) {
                            if (hasFocus) {
                                ((ViewHolder) holder).gifIcon.setImageResource(R.drawable.playing_focuse);
                            } else {
                                ((ViewHolder) holder).gifIcon.setImageResource(R.drawable.playing);
                            }
                        }

                        // Gaining focus sets the focus background and color_333333 text on the
                        // channel id, starts marquee on name and program, and records position and
                        // oneIndex. Losing focus restores the normal look and sets upPos to 1.
                        // Text colours then go white either way, and the checked styling is put
                        // back below.
                        if (hasFocus) {
                            ((ViewHolder) holder).channelId.setBackgroundResource(R.drawable.bg_channel_focus);
                            ((ViewHolder) holder).channelId.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                            upPos=0;
                            focPos=position;
                            // Bounds are checked again because the list may have been swapped
                            // since binding.
                            if(position<list.size())
                            {
                                oneIndex=list.get(position).oneIndex;
                            }
                            ((ViewHolder) holder).name.setSelected(true);
                            ((ViewHolder) holder).name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            ((ViewHolder) holder).play.setSelected(true);
                            ((ViewHolder) holder).play.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        }else{
                            ((ViewHolder) holder).channelId.setBackgroundResource(R.drawable.bg_channel_normal);
                            ((ViewHolder) holder).channelId.setTextColor(mContext.getResources().getColor(R.color.white));
                            ((ViewHolder) holder).name.setEllipsize(TextUtils.TruncateAt.END);
                            ((ViewHolder) holder).play.setEllipsize(TextUtils.TruncateAt.END);
                            upPos=1;
                        }
                        ((ViewHolder) holder).name.setTextColor(mContext.getResources().getColor(R.color.white));
                        ((ViewHolder) holder).play.setTextColor(mContext.getResources().getColor(R.color.white));
                        ((ViewHolder) holder).tips.setTextColor(mContext.getResources().getColor(R.color.white));
                        ((ViewHolder) holder).channelLayout.setBackgroundResource(hasFocus?R.drawable.bg_live_icon:R.color.transparent);
                        // Both branches record element_id and restore color_FAAC7F checked styling
                        // for a checked row that just lost focus. Only the not-shown branch sets
                        // the icon: visible in that case and gone otherwise, so a checked row that
                        // gains focus while not shown hides its icon.
                        if(!holder.itemView.isShown()){
                            if(list.size()>position) {
                                focusPos = list.get(position).element_id;
                                if (list.get(position).isCheck && !hasFocus) {
                                    ((ViewHolder) holder).channelId.setBackgroundResource(R.drawable.bg_channel_check);
                                    ((ViewHolder) holder).name.setTextColor(mContext.getResources().getColor(R.color.color_FAAC7F));
                                    ((ViewHolder) holder).channelId.setTextColor(mContext.getResources().getColor(R.color.color_FAAC7F));
                                    ((ViewHolder) holder).gifIcon.setVisibility(View.VISIBLE);
                                    ((ViewHolder) holder).play.setTextColor(mContext.getResources().getColor(R.color.color_FAAC7F));
                                    ((ViewHolder) holder).tips.setTextColor(mContext.getResources().getColor(R.color.color_FAAC7F));
                                } else {
                                    ((ViewHolder) holder).gifIcon.setVisibility(View.GONE);
                                }
                            }
                        }else{
                            if(list.size()>position) {
                                focusPos = list.get(position).element_id;
                                if (list.get(position).isCheck && !hasFocus) {
                                    ((ViewHolder) holder).channelId.setBackgroundResource(R.drawable.bg_channel_check);
                                    ((ViewHolder) holder).channelId.setTextColor(mContext.getResources().getColor(R.color.color_FAAC7F));
                                    ((ViewHolder) holder).name.setTextColor(mContext.getResources().getColor(R.color.color_FAAC7F));
                                    ((ViewHolder) holder).play.setTextColor(mContext.getResources().getColor(R.color.color_FAAC7F));
                                    ((ViewHolder) holder).tips.setTextColor(mContext.getResources().getColor(R.color.color_FAAC7F));
                                }
                            }
                        }
                    }
                });
                ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is -1 when the holder has no current position; the
                        // range check discards such clicks.
                        if (holder.getAdapterPosition() < list.size() && holder.getAdapterPosition() >= 0) {
                            // Items with a negative programIndex produce no callback, so clicking
                            // them does nothing.
                            if(list.get(holder.getAdapterPosition()).programIndex>=0){
                                // Logs the clicked position and oneIndex at error level before the
                                // callback.
                                Log.e("hhhhh", "onClick: "+holder.getAdapterPosition()+","+list.get(holder.getAdapterPosition()).oneIndex );
                                // Passes the current adapter position, the item's programIndex and
                                // its oneIndex as onePos.
                                callback.changeUrl(holder.getAdapterPosition(), list.get(holder.getAdapterPosition()).programIndex,list.get(holder.getAdapterPosition()).oneIndex );
                            }
                        }
                    }
                });

            }
        }
    }

    public String getFocusPos() {
        return focusPos;
    }

    /**
     * Returns 1 until a row gains focus, unless setFocPos was called.
     */
    public int getFocPos() {
        return focPos;
    }

    public int getOneIndex() {
        return oneIndex;
    }

    public int getUpPos() {
        return upPos;
    }

    /**
     * Overwritten by the next row that gains focus.
     */
    public void setFocPos(int focPos) {
        this.focPos = focPos;
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both report zero rows.
        return list == null ? 0 : list.size();
    }

    static class ViewHeaderHolder extends RecyclerView.ViewHolder {
        TextView dateView;

        ViewHeaderHolder(View view) {
            super(view);
            dateView = (TextView) view.findViewById(R.id.tvDate);
        }
    }

    /**
     * Holds the views of both layouts inside item_channel, looked up once per inflated row and
     * reused on each rebind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView channelId;
        TextView name;
        TextView play;
        TextView tips;
        GifImageView gifIcon;
        TextView dateView;
        LinearLayout channelLayout;
        RelativeLayout channelItemLayout;
        ImageView tipsImage1;
        ImageView tipsImage2;
        ImageView focusArrow;
        ViewHolder(View view) {
            super(view);
            channelId = (TextView) view.findViewById(R.id.tvChannelId);
            name = (TextView) view.findViewById(R.id.tvName);
            play = (TextView) view.findViewById(R.id.tvPlay);
            tips = (TextView) view.findViewById(R.id.tvTips);
            gifIcon = (GifImageView) view.findViewById(R.id.gif);
            channelLayout = (LinearLayout) view.findViewById(R.id.ll_item_review_channel);
            tipsImage1 = (ImageView) view.findViewById(R.id.ivTips1);
            tipsImage2 = (ImageView) view.findViewById(R.id.ivTips2);
            dateView = (TextView) view.findViewById(R.id.tvDate);
            focusArrow = (ImageView) view.findViewById(R.id.ivFocusArrow);
            channelItemLayout = (RelativeLayout) view.findViewById(R.id.rlChannelItem);
        }
    }

    /**
     * Implemented by the list's owner; onePos receives the clicked item's oneIndex.
     */
    public interface TwoCallback {
        void changeUrl(int position, int programIndex,int onePos);
    }
}
