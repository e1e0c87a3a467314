/*
 * Shows SearchColumnsBean.Data entries as focusable text rows whose color marks the checked entry.
 * Moving focus to a new row or clicking a row calls SxkOneCallback.refresh with that row's
 * bind-time position. otherPos keeps a run of focus events on the same row from refreshing twice,
 * while clicks always refresh. setData only swaps the list reference, so the caller must notify
 * the adapter afterwards, and the callback must be set before any row takes focus or is clicked.
 */
package com.dralador.kdds.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralador.kdds.R;
import com.dralador.kdds.data.bean.SearchColumnsBean;

import java.util.ArrayList;
import java.util.List;

public class SxkOneAdapter extends RecyclerView.Adapter<SxkOneAdapter.ViewHolder> {
    private List<SearchColumnsBean.Data> list = new ArrayList<>();
    private Context mContext;
    private SxkOneCallback callback;
    private int foucusPos = 0;
    /**
     * Last position whose focus gain already fired refresh. Because it starts at 0, focusing row 0
     * first does not call refresh until another row has been focused.
     */
    private int otherPos = 0;

    public SxkOneAdapter(Context context) {
        mContext = context;
    }

    public void setSxkOneCallback(SxkOneCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_sxk_classify, viewGroup, false);
        // Rows must be focusable for D-pad focus to reach them and fire the listener below.
        v.setFocusable(true);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        viewHolder.dateText.setText(list.get(position).name);
        if (position < list.size()) {
            viewHolder.dateText.setText(list.get(position).name);
            // Checked rows use color_FAAC7F and all others use white.
            viewHolder.dateText.setTextColor(mContext.getResources().getColor(list.get(position).isCheck ? R.color.color_FAAC7F : R.color.white));
            viewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Focused rows get the bg_sxk_classify background, and unfocused rows are
                    // transparent.
                    viewHolder.itemLayout.setBackgroundResource(hasFocus ? R.drawable.bg_sxk_classify : R.color.transparent);
                    // While focused, the name scrolls as a marquee in white whatever its checked
                    // state.
                    if (hasFocus) {
                        viewHolder.dateText.setSelected(true);
                        viewHolder.dateText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        viewHolder.dateText.setTextColor(mContext.getResources().getColor(R.color.white));
                    } else {
                        viewHolder.dateText.setEllipsize(TextUtils.TruncateAt.END);
                        // On blur the checked color comes back. The null and size checks guard
                        // against the list having been replaced or shrunk since this row was
                        // bound.
                        if (list != null && position < list.size() && list.get(position).isCheck) {
                            viewHolder.dateText.setTextColor(mContext.getResources().getColor(R.color.color_FAAC7F));
                        } else {
                            viewHolder.dateText.setTextColor(mContext.getResources().getColor(R.color.white));
                        }
                    }
                    // Refresh fires only when focus lands on a row other than the last one:
                    // focusing 2, leaving and refocusing 2 calls nothing, and then moving to 3
                    // calls refresh(3).
                    if (otherPos != position && hasFocus) {
                        otherPos = position;
                        foucusPos = position;
                        callback.refresh(position);
                    }
                }
            });
            // Clicks skip the otherPos check, so clicking the same row again still refreshes.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    foucusPos = position;
                    callback.refresh(position);
                }
            });
        }
    }

    /**
     * Keeps the given list reference without notifying the adapter.
     */
    public void setData(List<SearchColumnsBean.Data> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView dateText;
        RelativeLayout itemLayout;

        ViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.tvDate);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.llItemOne);
        }
    }

    public interface SxkOneCallback {
        void refresh(int pos);
    }
}
