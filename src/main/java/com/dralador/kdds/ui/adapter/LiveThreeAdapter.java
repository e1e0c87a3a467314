/*
 * Binds a list of LiveBeanNew.Contents into focusable rows inflated from item_three, each showing
 * a channel id, a name, the current program name (or a placeholder when it is null), up to two tip
 * images and a gif icon for the item whose isCheck flag is set. Styling is first applied at bind
 * time from isCheck, then redone by a per-row focus listener. That listener also writes the
 * focused row's position, indexes and element_id into adapter fields, which callers read back
 * through the getters. A row click hands the row's current adapter position and its programIndex
 * to the DateCallback. setData only stores the list, so the caller has to notify the adapter
 * afterwards.
 */
package com.dralador.kdds.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralador.kdds.R;
import com.dralador.kdds.data.bean.LiveBeanNew;
import com.dralador.kdds.util.GlideUtils;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class LiveThreeAdapter extends RecyclerView.Adapter {
    /**
     * The only view type this adapter reports; onCreateViewHolder ignores viewType and always
     * builds a ViewHolder.
     */
    public static final int TYPE_NORMAL = 1;
    private Context mContext;
    private List<LiveBeanNew.Contents> list;
    /**
     * element_id of the row whose focus last changed, written on both gain and loss of focus;
     * stays "0" until any row's focus changes.
     */
    private String focusPos = "0";

    /**
     * Receives row clicks; onClick calls it without a null check, so it has to be set before a row
     * can be clicked.
     */
    private LiveThreeAdapter.DateCallback callback;
    /**
     * Always assigned together with focusPos from the same element_id, so both getters return the
     * same value once a row's focus has changed.
     */
    private String focusPosId = "0";
    /**
     * Bind-time position of the row that last gained focus, or the value passed to setFocPos;
     * starts at 1 rather than 0.
     */
    private int focPos = 1;
    private int index = 1;
    /**
     * Reset to 0 each time a row gains focus; this class sets it nowhere else, but it is public
     * and can be written from outside.
     */
    public int upPos = 0;
    public void setProgramCallback(LiveThreeAdapter.DateCallback callback) {
        this.callback = callback;
    }
    /**
     * Copied from the oneIndex and twoIndex of the item whose row last gained focus; both stay 0
     * until then.
     */
    private int twoIndex,oneIndex;
    public LiveThreeAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list by reference without notifying observers; a null list makes
     * getItemCount return 0, so nothing is bound.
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
        // attachToRoot is false so the RecyclerView, not the inflater, adds the row, while the
        // parent's layout params still apply to it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_three, parent, false);
        // Rows must be focusable for key focus to land on them; otherwise the focus listener set
        // in onBindViewHolder never fires.
        view.setFocusable(true);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            // Skips binding for positions past the end of the current list, which can happen when
            // setData swapped the list without a matching notify.
            if (position < list.size()) {
                // With one tip only tipsImage1 is shown, and with exactly two tips both are shown.
                // With three or more tips only the first is loaded, because the second image is
                // shown only when the size equals 2. With no tips, both images are hidden.
                if (list.get(position).programTipsList != null && list.get(position).programTipsList.size() > 0) {
                    ((ViewHolder) holder).tipsImage1.setVisibility(View.GONE);
                    ((ViewHolder) holder).tipsImage2.setVisibility(View.GONE);
                    ((ViewHolder) holder).tipsImage1.setVisibility(View.VISIBLE);
                    GlideUtils.loadCornerImage(list.get(position).programTipsList.get(0).image,
                            mContext, ((ViewHolder) holder).tipsImage1, 6,
                            true,true,true,true);
                    // The second image is loaded and shown only for a size of exactly 2, e.g. a
                    // list of 3 leaves tipsImage2 hidden.
                    if (list.get(position).programTipsList.size() == 2) {
                        GlideUtils.loadCornerImage(list.get(position).programTipsList.get(1).image,
                                mContext, ((ViewHolder) holder).tipsImage2, 6,
                                true,true,true,true);
                        ((ViewHolder) holder).tipsImage2.setVisibility(View.VISIBLE);
                    }

                } else {
                    ((ViewHolder) holder).tipsImage1.setVisibility(View.GONE);
                    ((ViewHolder) holder).tipsImage2.setVisibility(View.GONE);
                }
                ((ViewHolder) holder).name.setText(list.get(position).element_name);
                ((ViewHolder) holder).channelId.setText(list.get(position).element_id);
                ((ViewHolder) holder).play.setText(list.get(position).program_name == null ? "暂无节目单" : list.get(position).program_name);

                ((ViewHolder) holder).channelId.setBackgroundResource(list.get(position).isCheck ? R.drawable.bg_channel_check : R.drawable.bg_channel_normal);
                ((ViewHolder) holder).name.setTextColor(mContext.getResources().getColor(list.get(position).isCheck ? R.color.color_FAAC7F : R.color.white));
                ((ViewHolder) holder).play.setTextColor(mContext.getResources().getColor(list.get(position).isCheck ? R.color.color_FAAC7F : R.color.white));
                ((ViewHolder) holder).tips.setTextColor(mContext.getResources().getColor(list.get(position).isCheck ? R.color.color_FAAC7F : R.color.white));
                ((ViewHolder) holder).channelId.setTextColor(mContext.getResources().getColor(list.get(position).isCheck ? R.color.color_FAAC7F : R.color.white));
                ((ViewHolder) holder).gifIcon.setVisibility(list.get(position).isCheck ? View.VISIBLE : View.GONE);
                ((ViewHolder) holder).itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    // The listener captures the position passed to onBindViewHolder, so focPos and
                    // the indexes come from the bind-time position, unlike onClick, which asks the
                    // holder for its current adapter position.
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Swaps the gif drawable only while the icon is visible, that is, on the
                        // checked row.
                        if (((ViewHolder) holder).gifIcon.getVisibility() == View.VISIBLE) {
                            if (hasFocus) {
                                ((ViewHolder) holder).gifIcon.setImageResource(R.drawable.playing_focuse);
                            } else {
                                ((ViewHolder) holder).gifIcon.setImageResource(R.drawable.playing);
                            }
                        }

                        // Gaining focus gives the channel id the focus background with
                        // color_333333 text and starts marquee scrolling on name and program.
                        // Losing focus restores the normal background and end ellipsis. Text
                        // colours are then reset to white in both cases, and the checked styling
                        // is put back further down.
                        if (hasFocus) {
                            ((ViewHolder) holder).channelId.setBackgroundResource(R.drawable.bg_channel_focus);
                            ((ViewHolder) holder).channelId.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                            upPos=0;
                            focPos=position;
                            // Bounds are checked again because the list may have been replaced
                            // after this row was bound.
                            if(list!=null&&position<list.size())
                            {
                                twoIndex = list.get(position).twoIndex;
                                oneIndex = list.get(position).oneIndex;
                            }
                            ((ViewHolder) holder).name.setSelected(true);
                            ((ViewHolder) holder).name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            ((ViewHolder) holder).play.setSelected(true);
                            ((ViewHolder) holder).play.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        } else {
                            ((ViewHolder) holder).channelId.setBackgroundResource(R.drawable.bg_channel_normal);
                            ((ViewHolder) holder).channelId.setTextColor(mContext.getResources().getColor(R.color.white));
                            ((ViewHolder) holder).name.setEllipsize(TextUtils.TruncateAt.END);
                            ((ViewHolder) holder).play.setEllipsize(TextUtils.TruncateAt.END);
                        }
                        ((ViewHolder) holder).name.setTextColor(mContext.getResources().getColor(R.color.white));
                        ((ViewHolder) holder).play.setTextColor(mContext.getResources().getColor(R.color.white));
                        ((ViewHolder) holder).tips.setTextColor(mContext.getResources().getColor(R.color.white));
                        ((ViewHolder) holder).channelLayout.setBackgroundResource(hasFocus ? R.drawable.bg_live_icon : R.color.trans);
                        // Both branches record element_id and, for a checked row that has just
                        // lost focus, restore the color_FAAC7F checked styling. Only the not-shown
                        // branch also sets the icon's visibility: visible for a checked row losing
                        // focus, gone otherwise. So a checked row that gains focus while not shown
                        // loses its icon.
                        if (!holder.itemView.isShown()) {
                            if (list != null && list.size() > position) {
                                focusPos = list.get(position).element_id;
                                focusPosId = list.get(position).element_id;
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
                        } else {
                            if (list != null && list.size() > position) {
                                focusPos = list.get(position).element_id;
                                focusPosId = list.get(position).element_id;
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
                        // getAdapterPosition returns -1 while the holder has no current position,
                        // so the range check drops clicks during pending layout changes or after
                        // the item was removed.
                        if (holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < list.size()) {
                            // Passes the current adapter position and the item's programIndex;
                            // programIndex itself is not range-checked here.
                            callback.changeUrl(holder.getAdapterPosition(), list.get(holder.getAdapterPosition()).programIndex);
                        }
                    }
                });

            }
        }
    }

    public String getFocusPos() {
        return focusPos;
    }

    public String getFocusPosId() {
        return focusPosId;
    }

    /**
     * Returns 1 if no row has gained focus yet and setFocPos was not called.
     */
    public int getFocPos() {
        return focPos;
    }

    public int getOneIndex() {
        return oneIndex;
    }

    public int getTwoIndex() {
        return twoIndex;
    }

    public int getUpPos() {
        return upPos;
    }

    /**
     * The next row that gains focus overwrites this value.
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
     * Holds the row's views, looked up once per inflated row and reused on every rebind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView channelId;
        TextView name;
        TextView play;
        TextView tips;
        GifImageView gifIcon;
        LinearLayout channelLayout;

        ImageView tipsImage1;
        ImageView tipsImage2;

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
        }
    }

    /**
     * Implemented by the owner of the list to react to a row click with the row's position and
     * programIndex.
     */
    public interface DateCallback {
        void changeUrl(int position, int programIndex);
    }
}
