/*
 * Binds a list of channel entries to focusable RecyclerView rows, showing each entry's name,
 * colouring it by its isCheck flag and showing an arrow when focusCheck is set. Focus changes
 * restyle the row and report a newly focused position to the OneCallback, using otherPos to report
 * each position change only once. A click reports its row every time. The callback must be set
 * before any focus or click event, since both listeners call it without a null check. isDestroy
 * keeps the image loads in the listener from running against a finishing or destroyed activity.
 */
package com.dralador.kdds.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralador.kdds.R;
import com.dralador.kdds.data.bean.LiveBeanNew;
import com.dralador.kdds.util.GlideUtils;

import java.util.List;

public class LiveTwoChannelAdapter extends RecyclerView.Adapter<LiveTwoChannelAdapter.ViewHolder> {

    private List<LiveBeanNew.Contents> list;
    private Context mContext;
    private OneCallback callback;
    private Activity mActivity;
    /**
     * Position last reported from a focus gain. The starting value -1 matches no row, so the first
     * focused row always reports. Because the field is public, outside code can reset it to -1 so
     * that refocusing the same row reports again.
     */
    public int otherPos = -1;

    public LiveTwoChannelAdapter(Context context, Activity activity) {
        this.mContext = context;
        this.mActivity = activity;
    }

    public void setOneCallback(OneCallback callback) {
        this.callback = callback;
    }

    /**
     * Stores the caller's list without calling any notify method, so the caller must refresh the
     * adapter after replacing it. The focus listeners also read this same list later.
     */
    public void setData(List<LiveBeanNew.Contents> data) {
        this.list = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_two_channel, viewGroup, false);
        view.setFocusable(true);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final int pos = position;
        // A position at or past the list size leaves the holder's earlier text and listeners
        // unchanged. list is assumed non-null here, because getItemCount returns 0 when it is
        // null.
        if (pos < list.size()) {
            holder.title.setText(list.get(pos).element_name);
            if (list.get(pos).isCheck) {
                holder.title.setTextColor(mContext.getResources().getColor(R.color.color_FAAC7F));

            } else {
                holder.title.setTextColor(mContext.getResources().getColor(R.color.white));
            }
            // Visibility follows focusCheck, while the arrow image follows isCheck. A checked row
            // gets the focus icon even when the arrow is hidden.
            holder.arrow.setVisibility(list.get(pos).focusCheck ? View.VISIBLE : View.INVISIBLE);
            GlideUtils.loadLocalImage(list.get(pos).isCheck ? R.drawable.ic_one_focus : R.drawable.ic_one_normal,
                    mContext, holder.arrow);
            // The listener is replaced on every bind, so a recycled holder reports only the
            // position it was last bound to.
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    holder.channelItem.setBackgroundResource(hasFocus ? R.drawable.bg_live_icon : R.color.transparent);
                    if (hasFocus) {
                        holder.title.setTextColor(mContext.getResources().getColor(R.color.white));
                        holder.title.setSelected(true);
                        holder.title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        if (!isDestroy(mActivity)) {
                            GlideUtils.loadLocalImage(R.drawable.ic_one_normal, mContext, holder.arrow);
                        }
                    } else {
                        holder.title.setEllipsize(TextUtils.TruncateAt.END);
                        // The list is read again when focus is lost, because it may have been
                        // replaced since the bind. The null and size checks avoid an out-of-range
                        // get.
                        if (list != null && pos < list.size() && list.get(pos).isCheck) {
                            holder.title.setTextColor(mContext.getResources().getColor(R.color.color_FAAC7F));
                            if (!isDestroy(mActivity)) {
                                GlideUtils.loadLocalImage(R.drawable.ic_one_focus, mContext, holder.arrow);
                            }
                        } else {
                            holder.title.setTextColor(mContext.getResources().getColor(R.color.white));
                            if (!isDestroy(mActivity)) {
                                GlideUtils.loadLocalImage(R.drawable.ic_one_normal, mContext, holder.arrow);
                            }
                        }
                    }
                    // Example: focus moves from row 2 to row 3. otherPos is 2, which is not 3, so
                    // it becomes 3 and refresh(3) is called. If row 3 then loses focus and regains
                    // it, nothing is reported, because losing focus never changes otherPos.
                    if (otherPos != position) {
                        if (hasFocus && pos < list.size()) {
                            otherPos = position;
                            callback.refresh(position);
                        }
                    }

                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike focus, a click always reports, even for the row already reported.
                    callback.refresh(pos);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView arrow;
        RelativeLayout channelItem;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvDate);
            arrow = itemView.findViewById(R.id.ivFocusArrow);
            channelItem = itemView.findViewById(R.id.rlChannelItem);
        }
    }

    /**
     * Returns true for a null activity, a finishing activity, or on API 17 and above a destroyed
     * one. The SDK check matters because Activity.isDestroyed does not exist before API 17.
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    public interface OneCallback {
        void refresh(int pos);
    }
}
