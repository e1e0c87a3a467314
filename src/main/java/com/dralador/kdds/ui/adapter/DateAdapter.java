/*
 * Shows a list of channel-date entries as focusable text rows. A row's text is tinted while its
 * entry is checked, and the row holding focus gets a highlight background. Both a focus move and a
 * click store the row's position and pass it to the DateCallback through refreshRight. The host
 * reads the stored position back with getFocPos and can preset it with setFocus. The list and the
 * callback are supplied through setData and setDateCallback, and the listeners call the callback
 * directly.
 */
package com.dralador.kdds.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralador.kdds.R;
import com.dralador.kdds.data.model.live.LiveBean;

import java.util.List;

public class DateAdapter extends RecyclerView.Adapter<DateAdapter.ViewHolder> {

    private Context mContext;
    private DateCallback callback;
    private List<LiveBean.phychannelList> list;
    /**
     * foucusPos is the last position set by focus, click or setFocus. otherPos is the last
     * position that fired refreshRight from a focus gain. Example: focus moves from row 0 to row
     * 3, so 0 != 3 and refreshRight(3) runs. Focus then leaves row 3 and comes back, so otherPos
     * equals 3 and nothing fires.
     */
    private int foucusPos = 0, otherPos = 0;

    public DateAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setDateCallback(DateCallback callback) {
        this.callback = callback;
    }

    public void setData(List<LiveBean.phychannelList> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public DateAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup arg0, int arg1) {
        // With a null root, the layout parameters of the item XML's root are not applied against
        // the RecyclerView.
        View view = View.inflate(mContext, R.layout.item_date, null);
        // Rows must be focusable so that D-pad navigation reaches them and the focus listener
        // below runs.
        view.setFocusable(true);
        return new DateAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final DateAdapter.ViewHolder holder, final int position) {
        holder.dateText.setText(list.get(position).name);
        // The starting text color comes from the entry's isCheck flag: the highlight color when
        // checked, white otherwise.
        holder.dateText.setTextColor(mContext.getResources().getColor(list.get(position).isCheck ? R.color.color_1682CD : R.color.white));
        // The listener captures this bind's position. It is replaced on every bind, so a recycled
        // view reports its new position.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                holder.dateText.setBackgroundColor(mContext.getResources().getColor(hasFocus ? R.color.color_1682CD : R.color.trans));
                // An unfocused checked row keeps the highlight text color, so the selection stays
                // visible. A focused row, or an unchecked one, gets white text on the focus
                // background.
                if (list.get(position) != null) {
                    if (list.get(position).isCheck && !hasFocus) {
                        holder.dateText.setTextColor(mContext.getResources().getColor(R.color.color_1682CD));
                    } else {
                        holder.dateText.setTextColor(mContext.getResources().getColor(R.color.white));
                    }
                }
                // Only a focus gain on a row other than otherPos fires the callback, which keeps
                // repeated focus on one row from refreshing again.
                if (otherPos != position && hasFocus) {
                    otherPos = position;
                    foucusPos = position;
                    callback.refreshRight(position);
                }
            }
        });
        // A click fires refreshRight every time, even for the row already stored. It does not
        // update otherPos, so a later focus gain on this row can still fire.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                foucusPos = position;
                callback.refreshRight(position);

            }
        });
    }

    /**
     * Only stores the position; no row is rebound or recolored.
     */
    public void setFocus(int pos) {
        foucusPos = pos;
    }

    public int getFocPos() {
        return foucusPos;
    }

    @Override
    public int getItemCount() {
        // With a null list there are zero rows, so onBindViewHolder never reads the list before
        // setData.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView dateText;

        ViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.tvDate);
        }
    }

    /**
     * Implemented by the host to receive the position chosen by focus or click.
     */
    public interface DateCallback {
        void refreshRight(int pos);
    }
}
