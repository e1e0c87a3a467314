/*
 * Shows SxkTimeBean time slots as focusable rows, marks the checked slot with a color and a
 * playing icon, and reports focus moves through refreshRight. When twoFocuse equals 2, each row
 * after the first is styled by comparing its previous row's time with the current time offset by
 * App.getInstance().timeCheck. Rows whose time lies ahead are dimmed and get a different focus
 * background. setData sets the list and the mode together without notifying the adapter, and
 * setSxkTimeCallback must be called before any row gains focus.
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

import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.data.bean.SxkTimeBean;
import com.dralador.kdds.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class SxkThreeAdapter extends RecyclerView.Adapter<SxkThreeAdapter.ViewHolder> {
    private List<SxkTimeBean> list = new ArrayList<>();
    private Context mContext;
    private SxkTimeCallback callback;
    private int focusPos;
    private int otherPos;
    /**
     * Mode value supplied through setData; only 2 enables the time comparison.
     */
    private int twoFocuse;

    public SxkThreeAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_sxk_time, viewGroup, false);
        v.setFocusable(true);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        viewHolder.timeText.setText(list.get(position).time);
        // Row 0 is excluded because the test reads the time of the row before (position - 1). That
        // time is joined with TimeUtils.getNowDate2(0) and ":00" and parsed with pattern
        // yyyy-MM-dd HH:mm:ss. If the result is later than currentTimeMillis minus timeCheck, an
        // unchecked row gets color_8E8E8E, otherwise white. A checked row always gets
        // color_FAAC7F. For example, a previous time of "20:30" yields "... 20:30:00", and it dims
        // the row only while that instant is still ahead.
        if (twoFocuse == 2 && position < list.size() && position > 0) {
            viewHolder.timeText.setTextColor(mContext.getResources().getColor(
                    !list.get(position).isCheck ?
                            (TimeUtils.getStringToDate(TimeUtils.getNowDate2(0) + " " + list.get(position - 1).time + ":00", "yyyy-MM-dd HH:mm:ss") - (System.currentTimeMillis() - App.getInstance().timeCheck) > 0 ?
                                    R.color.color_8E8E8E : R.color.white) : R.color.color_FAAC7F)
            );
        } else {
            // Outside mode 2, or for row 0, only the checked state picks the text color.
            viewHolder.timeText.setTextColor(mContext.getResources().getColor(!list.get(position).isCheck ? R.color.white : R.color.color_FAAC7F));
        }
        // GONE collapses the icon's space for unchecked rows.
        viewHolder.playingIcon.setVisibility(list.get(position).isCheck ? View.VISIBLE : View.GONE);
        viewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The icon swaps between focused and normal drawables only when it is shown, that
                // is, on the checked row.
                if (((ViewHolder) viewHolder).playingIcon.getVisibility() == View.VISIBLE) {
                    if (hasFocus) {
                        ((ViewHolder) viewHolder).playingIcon.setImageResource(R.drawable.playing_focuse);
                    } else {
                        ((ViewHolder) viewHolder).playingIcon.setImageResource(R.drawable.playing);
                    }
                }
                Log.e("1111111", "onFocusChange: " + twoFocuse);
                // On focus in mode 2, the same future-time test picks bg_review_future over
                // bg_live_icon, and blur clears the background to transparent.
                if (twoFocuse == 2 && position < list.size() && position > 0) {
                    viewHolder.timeLayout.setBackgroundResource(hasFocus ?
                            (TimeUtils.getStringToDate(TimeUtils.getNowDate2(0) + " " + list.get(position - 1).time + ":00", "yyyy-MM-dd HH:mm:ss") - (System.currentTimeMillis() - App.getInstance().timeCheck) > 0 ?
                                    R.drawable.bg_review_future : R.drawable.bg_live_icon) : R.color.transparent);
                    // The focused color ignores isCheck, and on blur a checked row gets its
                    // checked color back before the time test applies.
                    if (hasFocus) {
                        ((ViewHolder) viewHolder).timeText.setTextColor(mContext.getResources().getColor(TimeUtils.getStringToDate(TimeUtils.getNowDate2(0) + " " + list.get(position - 1).time + ":00", "yyyy-MM-dd HH:mm:ss") - (System.currentTimeMillis() - App.getInstance().timeCheck) > 0 ? R.color.color_8E8E8E : R.color.white));
                    } else {
                        ((ViewHolder) viewHolder).timeText.setTextColor(mContext.getResources().getColor(
                                list.get(position).isCheck ?
                                        R.color.color_FAAC7F :
                                        (TimeUtils.getStringToDate(TimeUtils.getNowDate2(0) + " " + list.get(position - 1).time + ":00", "yyyy-MM-dd HH:mm:ss") - (System.currentTimeMillis() - App.getInstance().timeCheck) > 0 ? R.color.color_8E8E8E : R.color.white)
                        ));

                    }

                } else {
                    // Other modes use bg_live_icon for focus, white focused text, and the checked
                    // color on blur.
                    viewHolder.timeLayout.setBackgroundResource(hasFocus ? R.drawable.bg_live_icon : R.color.transparent);
                    if (hasFocus) {
                        ((ViewHolder) viewHolder).timeText.setTextColor(mContext.getResources().getColor(R.color.white));
                    } else {
                        ((ViewHolder) viewHolder).timeText.setTextColor(mContext.getResources().getColor(!list.get(position).isCheck ? R.color.white : R.color.color_FAAC7F));
                    }
                }
                // refreshRight fires only when focus reaches a row other than the last one
                // reported. otherPos starts at 0, so row 0 is not reported until another row has
                // been focused.
                if (otherPos != position && hasFocus) {
                    otherPos = position;
                    focusPos = position;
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
        TextView timeText;
        ImageView playingIcon;
        RelativeLayout timeLayout;

        ViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.tvSxkTime);
            playingIcon = (ImageView) itemView.findViewById(R.id.ivPlaying);
            timeLayout = (RelativeLayout) itemView.findViewById(R.id.rlSxkTime);
        }
    }

    public interface SxkTimeCallback {
        void refreshRight(int pos);
    }

    public void setSxkTimeCallback(SxkTimeCallback callback) {
        this.callback = callback;
    }

    /**
     * Replaces the list reference and the mode in one call; the caller must notify the adapter for
     * rows to rebind.
     */
    public void setData(List<SxkTimeBean> list, int twoFocuse) {
        this.list = list;
        this.twoFocuse = twoFocuse;
    }
}
