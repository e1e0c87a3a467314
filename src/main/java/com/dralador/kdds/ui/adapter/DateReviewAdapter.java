/*
 * Shows review dates as focusable rows. A name of ten or more characters is shown as a weekday
 * plus a month-day taken from the string. The selected row is the one whose position equals
 * foucusPos, not an item flag. Focus gains and clicks move foucusPos and pass the position to
 * refreshRight. The host can set or read the selection with setFoucus and getFocPos. The text
 * color of any other row changes only when that row is rebound or its focus changes.
 */
package com.dralador.kdds.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralador.kdds.R;
import com.dralador.kdds.data.model.live.ReviewDateBean;
import com.dralador.kdds.util.DateUtils;

import java.util.List;

public class DateReviewAdapter extends RecyclerView.Adapter<DateReviewAdapter.ViewHolder> {

    private Context mContext;
    private DateCallback callback;
    private List<ReviewDateBean> list;
    private int foucusPos = 0, otherPos = 0;//foucus是当前选中的，other是按了改变选中时，将按了改变选中的pos赋值给other

    public DateReviewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setDateCallback(DateCallback callback) {
        this.callback = callback;
    }

    public void setData(List<ReviewDateBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public DateReviewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup arg0, int arg1) {
        View view = View.inflate(mContext, R.layout.item_date, null);
        view.setFocusable(true);
        return new DateReviewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final DateReviewAdapter.ViewHolder holder, final int position) {

        // For a name laid out as yyyy-MM-dd followed by more text, the first ten characters go to
        // DateUtils.getWeek. substring(5, 8) gives "MM-" and substring(8, 10) gives "dd", so the
        // result reads "<week> MM-dd".
        if (list.get(holder.getAdapterPosition()).name.length() >= 10) {
            holder.dateText.setText(DateUtils.getWeek(list.get(position).name.substring(0, 10)) + " " + list.get(position).name.substring(5, 8) + list.get(position).name.substring(8, 10));
        } else {
            // Names shorter than ten characters are shown unchanged, since the substrings above
            // would throw on them.
            holder.dateText.setText(list.get(position).name);
        }
        // The highlight text color marks the row at foucusPos; every other row starts white.
        holder.dateText.setTextColor(mContext.getResources().getColor(foucusPos == position ? R.color.color_1682CD : R.color.white));
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                holder.dateText.setBackgroundColor(mContext.getResources().getColor(hasFocus ? R.color.color_1682CD : R.color.trans));
                // Only the selected row, while unfocused, keeps the highlight text color. A
                // focused row shows white text on the focus background.
                if (foucusPos == position && !hasFocus) {
                    holder.dateText.setTextColor(mContext.getResources().getColor(R.color.color_1682CD));
                } else {
                    holder.dateText.setTextColor(mContext.getResources().getColor(R.color.white));
                }
                // When focus lands on a row other than otherPos, that row becomes the selection
                // and refreshRight fires. Returning focus to the same row does nothing.
                if (hasFocus && otherPos != position) {
                    otherPos = position;
                    foucusPos = position;
                    callback.refreshRight(position);
                }
            }
        });
        // A click always reselects and fires refreshRight, even for the current row, and leaves
        // otherPos as it is.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                foucusPos = position;
                callback.refreshRight(position);
            }
        });
    }

    /**
     * Only stores the position; rows are not recolored until they rebind.
     */
    public void setFoucus(int pos) {
        foucusPos = pos;
    }

    public int getFocPos() {
        return foucusPos;
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView dateText;

        ViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.tvDate);
        }
    }

    public interface DateCallback {
        void refreshRight(int pos);
    }
}
