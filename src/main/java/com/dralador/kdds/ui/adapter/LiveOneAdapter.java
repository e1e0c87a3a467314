/*
 * Shows the left-hand column of LiveBeanNew.Data block names and tells a OneCallback which block
 * to show. Each row's focus listener sets its background, marquee and text colour, and calls
 * refresh only when focus lands on a row other than otherPos; a click calls refresh every time.
 * Arrow images are loaded through GlideUtils only while the activity passed in is not finishing or
 * destroyed. The list and the callback must be set before rows are bound, focused or clicked.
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

public class LiveOneAdapter extends RecyclerView.Adapter<LiveOneAdapter.ViewHolder> {
    private Context mContext;
    private Activity mActivity;

    /*左侧标题*/
    private List<LiveBeanNew.Data> list;
    /**
     * Last row that was focused or clicked; read by getFocPos and settable by setFocus without
     * changing the otherPos check.
     */
    private int foucusPos = 0;
    private int otherPos = 0;//当前角标

    private OneCallback callback;

    public LiveOneAdapter(Context mContext, Activity mActivity) {
        this.mContext = mContext;
        this.mActivity = mActivity;
    }

    public void setOneCallback(OneCallback arrayList) {
        callback = arrayList;
    }

    public void setData(List<LiveBeanNew.Data> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemLive = LayoutInflater.from(mContext).inflate(R.layout.item_date, parent, false);
        itemLive.setFocusable(true);
        return new ViewHolder(itemLive);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Positions beyond the end of the list are left unbound.
        if (position < list.size()) {
            holder.date.setText(list.get(position).block_name);
            // An isCheck row gets orange text and the focus arrow drawable; isFocuseCheck decides
            // whether the arrow is visible at all.
            holder.date.setTextColor(mContext.getResources().getColor(list.get(position).isCheck ? R.color.color_FAAC7F : R.color.white));

            holder.focusIcon.setVisibility(list.get(position).isFocuseCheck ? View.VISIBLE : View.GONE);
            GlideUtils.loadLocalImage(list.get(position).isCheck ? R.drawable.ic_one_focus : R.drawable.ic_one_normal, mContext, holder.focusIcon);//右箭头图标

            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    holder.itemLayout.setBackgroundResource(hasFocus ? R.drawable.bg_live_icon : R.color.transparent);
                    if (hasFocus) {
                        // Selection lets the marquee scroll; on focus loss the text falls back to
                        // an end ellipsis.
                        holder.date.setSelected(true);
                        holder.date.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        holder.date.setTextColor(mContext.getResources().getColor(R.color.white));
                        // Image loads are skipped once mActivity is null, finishing or destroyed,
                        // as isDestroy reports.
                        if (!isDestroy(mActivity)) {
                            GlideUtils.loadLocalImage(R.drawable.ic_one_normal, mContext, holder.focusIcon);
                        }
                    } else {
                        holder.date.setEllipsize(TextUtils.TruncateAt.END);
                        // Bounds are checked again because the list may have been replaced since
                        // this bind.
                        if (list != null && position < list.size() && list.get(position).isCheck) {
                            holder.date.setTextColor(mContext.getResources().getColor(R.color.color_FAAC7F));
                            if (!isDestroy(mActivity)) {
                                GlideUtils.loadLocalImage(R.drawable.ic_one_focus, mContext, holder.focusIcon);
                            }
                        } else {
                            holder.date.setTextColor(mContext.getResources().getColor(R.color.white));
                            if (!isDestroy(mActivity)) {
                                GlideUtils.loadLocalImage(R.drawable.ic_one_normal, mContext, holder.focusIcon);
                            }
                        }
                    }


                    if (otherPos != position && hasFocus) { //当前角标不等于目标角标时且获取焦点 否则不做操作
                        // Example: otherPos is 0 and row 2 gains focus, so refresh(2) runs;
                        // focusing row 2 again calls nothing until another row has taken focus.
                        otherPos = position;
                        foucusPos = position;

                        //刷新右侧
                        callback.refresh(position);
                    }
                }
            });


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click always calls refresh, skipping the otherPos check and leaving
                    // otherPos unchanged.
                    foucusPos = position;
                    callback.refresh(position);
                }
            });
        }
    }

    public void setFocus(int pos) {
        foucusPos = pos;
    }

    public int getFocPos() {
        return foucusPos;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        ImageView focusIcon;
        RelativeLayout itemLayout;

        ViewHolder(View view) {
            super(view);

            date = view.findViewById(R.id.tvDate);
            itemLayout = view.findViewById(R.id.llItemOne);
            focusIcon = view.findViewById(R.id.ivFocus);
        }
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * The Activity is Destroyed.
     *
     * @param activity activity
     * @return true : yes<br> false : no
     */
    public static boolean isDestroy(Activity activity) {
        // A null activity counts as destroyed. isDestroyed is checked only on API 17 and above, so
        // older devices rely on isFinishing alone.
        return activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed());
    }

    public interface OneCallback {
        void refresh(int position);
    }

}
