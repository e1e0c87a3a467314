/*
 * Lists program entries from setData, each showing a start time and a program name. An entry whose
 * isCheck is true also shows a GIF indicator and accent-coloured text. getItemViewType always
 * returns TYPE_NORMAL, so every row is a ViewHolder inflated from item_program_review_new. When a
 * row gains focus its GIF drawable swaps, its name scrolls as a marquee, its background is
 * highlighted and its text turns white; losing focus reverses this. A click reports the row's
 * position through DateCallback.changeUrl.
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
import com.dralador.kdds.data.model.live.ReviewItem;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class ProgramReviewAdapterNew extends RecyclerView.Adapter {

    private Context mContext;
    private List<ReviewItem.ObjBean> list;
    /**
     * Set with setProgramCallback before rows can be clicked, since changeUrl is called on it
     * directly.
     */
    private DateCallback callback;

    public void setProgramCallback(DateCallback callback) {
        this.callback = callback;
    }

    public ProgramReviewAdapterNew(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the caller's list reference and does not notify the adapter, so the caller must
     * trigger a refresh after setting or changing data.
     */
    public void setData(List<ReviewItem.ObjBean> list) {
        this.list = list;
    }

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;

    public interface DateCallback {
        void changeUrl(int position);
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_NORMAL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_program_review_new, parent, false);
        // Lets the row take focus, which the focus listener set in onBindViewHolder depends on.
        view.setFocusable(true);
        return new ViewHolder(view);


    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            // Longer values show only the characters at indices 10 to 15 (or to the end, if shorter). Values that are null
            // or at most 10 characters long are shown unchanged.
            if (list.get(position).start_date_time != null && list.get(position).start_date_time.length() > 10) {
                ViewHolder viewHolder = (ViewHolder) holder;
                // Math.min keeps the end index within the string, so values of 11 to 15 characters
                // do not throw. A 13-character value shows its last three characters.
                viewHolder.dateView.setText(list.get(position).start_date_time.substring(10, Math.min(16, list.get(position).start_date_time.length())));
                viewHolder.playView.setText(list.get(position).program_name);
            } else {
                ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.dateView.setText(list.get(position).start_date_time);
                viewHolder.playView.setText(list.get(position).program_name);
            }
            ViewHolder viewHolder = (ViewHolder) holder;
            // INVISIBLE rather than GONE keeps the GIF's space, so times stay aligned whether or
            // not a row is checked.
            viewHolder.gifView.setVisibility ( list.get(position).isCheck  ? View.VISIBLE : View.INVISIBLE);
            // Checked rows use color_FAAC7F for both texts and others use white. The two ternaries
            // are written differently but map the same way.
            viewHolder.dateView.setTextColor(mContext.getResources().getColor(list.get(position).isCheck ? R.color.color_FAAC7F : R.color.white));
            viewHolder.playView.setTextColor(mContext.getResources().getColor((!list.get(position).isCheck) ? R.color.white : R.color.color_FAAC7F));
            viewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Only checked rows show the GIF, so only they swap between the focused and
                    // normal playing drawables.
                    if ( ((ViewHolder) holder).gifView.getVisibility()==View.VISIBLE){
                        if (hasFocus) {
                            ((ViewHolder) holder).gifView.setImageResource ( R.drawable.playing_focuse);
                        } else {
                            ((ViewHolder) holder).gifView.setImageResource ( R.drawable.playing);
                        }
                    }

                    // A marquee only runs while the TextView is selected, hence setSelected(true)
                    // before switching ellipsize. Losing focus switches back to an end ellipsis.
                    if (hasFocus){
                        ((ViewHolder) holder).playView.setSelected(true);
                        ((ViewHolder) holder).playView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    }else {
                        ((ViewHolder) holder).playView.setEllipsize(TextUtils.TruncateAt.END);
                    }
                    ((ViewHolder) holder).itemLayout.setBackgroundResource(hasFocus ? R.drawable.bg_live_icon : R.color.transparent);
                    // position is the value captured at bind time, so the null and size checks
                    // keep it from indexing a list that has since shrunk. While focused, even a
                    // checked row shows white text.
                    if (list != null && position < list.size() && list.get(position).isCheck &&!hasFocus){
                        ((ViewHolder) holder).dateView.setTextColor(mContext.getResources().getColor(R.color.color_FAAC7F));
                        ((ViewHolder) holder).playView.setTextColor(mContext.getResources().getColor(R.color.color_FAAC7F));

                    }else {
                        ((ViewHolder) holder).dateView.setTextColor(mContext.getResources().getColor(R.color.white));
                        ((ViewHolder) holder).playView.setTextColor(mContext.getResources().getColor(R.color.white));

                    }
                }
            });

            viewHolder.itemView.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured when this row was bound.
                    callback.changeUrl(position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound before setData supplies one.
        return list == null ? 0 : list.size();
    }

    static class ViewHeaderHolder extends RecyclerView.ViewHolder {

        TextView dateView;

        ViewHeaderHolder(View view) {
            super(view);
            dateView = view.findViewById(R.id.tvDate);
        }

    }

    /**
     * Looks up the row's views once per inflated view so that binding can reuse them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView dateView, playView;
        GifImageView gifView;
        LinearLayout itemLayout;

        ViewHolder(View view) {
            super(view);
            dateView = view.findViewById(R.id.tvDate);
            playView = view.findViewById(R.id.tvPlay);
            itemLayout=view.findViewById(R.id.ll_review_program_item);
            gifView = view.findViewById(R.id.gif);
        }

    }

}
