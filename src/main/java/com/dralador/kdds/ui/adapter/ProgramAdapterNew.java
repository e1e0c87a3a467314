/*
 * Shows a header row at position 0, whose click calls showInvitation, above one row per
 * Phychannel, so list index = adapter position - 1. Each channel row has a label, a GIF that is
 * visible while its channel is checked, and a layout whose background marks focus. Focus changes
 * keep focPos (list index, -1 on the header), upPos (0 on a channel, -1 on the header) and
 * focusPos (a channel id). A channel click calls changeUrl with its list index. setData records
 * the first checked channel, used when a row changes focus while it is not shown.
 */
package com.dralador.kdds.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralador.kdds.R;
import com.dralador.kdds.data.model.live.Phychannel;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class ProgramAdapterNew extends RecyclerView.Adapter {
    private Context mContext;
    private DateCallback callback;
    private List<Phychannel> list;
    /**
     * Holds the id of a channel as a string, not an index; it starts as "0".
     */
    private String focusPos = "0";

    /**
     * Both start at 1. index changes only when setData finds a checked entry; otherwise it keeps
     * its earlier value.
     */
    private int focPos = 1, index = 1;
    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_NORMAL = 1;

    /**
     * Public and also read through getUpPos; 0 means a channel last gained focus, -1 the header.
     */
    public int upPos = 0;

    public ProgramAdapterNew(Context mContext) {
        this.mContext = mContext;
    }

    public void setProgramCallback(DateCallback callback) {
        this.callback = callback;
    }

    public void setData(List<Phychannel> list) {
        this.list = list;
        // index takes the first checked entry; for [a, b checked] it becomes 1.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck) {
                index = i;
                break;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup arg0, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_header, null);
            view.setFocusable(true);
            return new ViewHeaderHolder(view);
        } else {
            // Channel rows use the item_channel layout, which holds the label, the GIF and the
            // item LinearLayout.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_channel, null);
            view.setFocusable(true);
            return new ViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // Adapter position 1 is the first channel, list index 0.
            viewHolder.titleText.setText(list.get(position - 1).name);
            viewHolder.titleText.setTextColor(mContext.getResources().getColor(list.get(position - 1).isCheck ? R.color.color_1682CD : R.color.white_60));
            // INVISIBLE, not GONE, keeps the GIF's space, so labels stay aligned whether or not a
            // row is playing.
            viewHolder.playingGif.setVisibility(list.get(position - 1).isCheck ? View.VISIBLE : View.INVISIBLE);
            viewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Only a focus gain updates focPos and upPos; a focus loss keeps them.
                    if (hasFocus) {
                        upPos = 0;
                        focPos = position - 1;
                    }

                    viewHolder.titleText.setTextColor(mContext.getResources().getColor(hasFocus ? R.color.white : R.color.white_60));
                    // The whole item layout takes the focus background, not just the label.
                    viewHolder.itemLayout.setBackgroundColor(mContext.getResources().getColor(hasFocus ? R.color.color_1682CD : R.color.trans));
                    // When the row is not shown, focusPos takes the id of the channel at index.
                    // The GIF follows that entry's checked state, showing only when it is checked
                    // and this row lost focus. The size check keeps index in range.
                    if (!holder.itemView.isShown()) {
                        if (list.size() >= position - 1 && list.size() > index) {
                            focusPos = list.get(index).id;
                            if (list.get(index).isCheck && !hasFocus) {
                                viewHolder.titleText.setTextColor(mContext.getResources().getColor(R.color.color_1682CD));
                                viewHolder.playingGif.setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.playingGif.setVisibility(View.INVISIBLE);
                            }
                        }

                    } else {
                        // For a visible row, focusPos becomes this row's channel id. A checked row
                        // that loses focus gets its highlight text color back, while its GIF keeps
                        // what the bind set.
                        if (list.size() > position - 1) {
                            focusPos = list.get(position - 1).id;
                            if (list.get(position - 1).isCheck && !hasFocus) {
                                viewHolder.titleText.setTextColor(mContext.getResources().getColor(R.color.color_1682CD));
                            }
                        }
                    }

                }
            });
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current adapter position minus one gives the list index passed to
                    // changeUrl.
                    callback.changeUrl(holder.getAdapterPosition() - 1);
                }
            });
        } else {
            final ViewHeaderHolder viewHolder = (ViewHeaderHolder) holder;
            viewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Header focus sets upPos and focPos to -1, separate from any channel index.
                    if (hasFocus) {
                        upPos = -1;
                        focPos = -1;
                    }
                    viewHolder.headerText.setTextColor(mContext.getResources().getColor(hasFocus ? R.color.color_3C1E05 : R.color.color_DCB86A));
                    viewHolder.headerText.setBackgroundColor(mContext.getResources().getColor(hasFocus ? R.color.color_D2A077 : R.color.trans));
                }
            });
            // Header clicks go to showInvitation.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.showInvitation();
                }
            });
        }

    }

    public String getFocusPos() {
        return focusPos;
    }

    public int getFocPos() {
        return focPos;
    }

    public int getUpPos() {
        return upPos;
    }

    /**
     * Stores the value only; no row is redrawn.
     */
    public void setFocPos(int pos) {
        focPos = pos;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header. A null list shows nothing, header included.
        return list == null ? 0 : list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header; every other position is a channel.
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_NORMAL;
        }
    }


    /**
     * Caches the label, the GIF and the item layout so that binding and the focus listener skip
     * repeated findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        GifImageView playingGif;
        LinearLayout itemLayout;

        ViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tvDate);
            playingGif = (GifImageView) itemView.findViewById(R.id.gif);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_review_channel);
        }
    }

    static class ViewHeaderHolder extends RecyclerView.ViewHolder {

        TextView headerText;

        ViewHeaderHolder(View itemView) {
            super(itemView);
            // The header layout reuses the tvDate id for its label.
            headerText = (TextView) itemView.findViewById(R.id.tvDate);
        }
    }

    /**
     * changeUrl receives a list index, already shifted by the header; showInvitation handles the
     * header row.
     */
    public interface DateCallback {
        void changeUrl(int pos);

        void showInvitation();
    }
}
