/*
 * Shows SearchProgramesBean.Data entries as focusable poster cards in a RecyclerView. Each card
 * has either a score badge or a stamp tag, the program and channel names, and a playing icon.
 * onBindViewHolder fills a card from the entry at its position and attaches focus and click
 * listeners. Those listeners close over the bind-time position: focus stores it for getFocPos and
 * styles the card, and click passes it to the callback. setData only swaps the list reference, so
 * the caller must notify the adapter for the change to show, and setSxkFourCallback must be called
 * before any card is clicked.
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
import com.dralador.kdds.data.bean.SearchProgramesBean;
import com.dralador.kdds.util.GlideUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SxkFourAdapter extends RecyclerView.Adapter<SxkFourAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Position of the last focused card, read through getFocPos; it is 0 before any focus event.
     */
    private int foucusPos = 0;
    private SxkProgrameCallback callback;
    /**
     * Starts empty so getItemCount returns 0 before setData is called.
     */
    private List<SearchProgramesBean.Data> list = new ArrayList<>();

    public SxkFourAdapter(Context context) {
        mContext = context;
    }

    public void setSxkFourCallback(SxkProgrameCallback callback) {
        this.callback = callback;
    }

    /**
     * Keeps the caller's list itself, so later changes to it are seen on the next bind.
     */
    public void setData(List<SearchProgramesBean.Data> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_sxk_program, viewGroup, false);
        // Cards are made focusable so D-pad navigation can land on them and fire the focus
        // listener set in onBindViewHolder.
        v.setFocusable(true);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        GlideUtils.loadImage(list.get(position).poster, mContext, viewHolder.imageView, R.drawable.bg_loading_type_one);
        // A heat_primeval of exactly "0" hides the score and shows a stamp tag instead.
        // heat_primeval must be non-null, and any other value must parse as a double.
        if (list.get(position).heat_primeval.equals("0")) {
            viewHolder.scoreLayout.setVisibility(View.GONE);
            // Stamps are matched case-sensitively against "Live", "Review" and "advance", and any
            // other stamp hides the tag. stamp must be non-null here.
            if (list.get(position).stamp.equals("Live")) {
                GlideUtils.loadLocalImage(R.drawable.icon_sxk_live, mContext, viewHolder.tagImage);
                viewHolder.tagImage.setVisibility(View.VISIBLE);
            } else if (list.get(position).stamp.equals("Review")) {
                GlideUtils.loadLocalImage(R.drawable.icon_sxk_review, mContext, viewHolder.tagImage);
                viewHolder.tagImage.setVisibility(View.VISIBLE);
            } else if (list.get(position).stamp.equals("advance")) {
                GlideUtils.loadLocalImage(R.drawable.icon_sxk_herald, mContext, viewHolder.tagImage);
                viewHolder.tagImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tagImage.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tagImage.setVisibility(View.GONE);
            viewHolder.scoreLayout.setVisibility(View.VISIBLE);
            // The pattern "#.0" always shows one decimal: "7" becomes "7.0", and "0.5" becomes
            // ".5" because the integer digit is optional.
            DecimalFormat df = new DecimalFormat("#.0");
            viewHolder.scoreText.setText(df.format(Double.parseDouble(list.get(position).heat_primeval)));
        }
        viewHolder.programNameText.setText(list.get(position).program_name);
        viewHolder.channelNameText.setText(list.get(position).name);
        // INVISIBLE keeps the icon's space so the text layout does not move.
        viewHolder.playingIcon.setVisibility(list.get(position).isCheck ? View.VISIBLE : View.INVISIBLE);
        viewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Log.e("111", "onFocusChange: " + position);
                    // Stores the position captured at bind time, not getAdapterPosition.
                    foucusPos = position;
                    // A marquee only scrolls while the TextView is selected, so selection and
                    // MARQUEE together let a long name scroll while focused. END restores the
                    // ellipsis afterwards.
                    viewHolder.programNameText.setSelected(true);
                    viewHolder.programNameText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                } else {
                    viewHolder.programNameText.setEllipsize(TextUtils.TruncateAt.END);
                }
                // Focus shows the highlight background and swaps the bottom bar between two color
                // resources.
                viewHolder.backgroundView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                viewHolder.bottomLayout.setBackgroundColor(mContext.getResources().getColor(hasFocus ? R.color.color_4F90E8 : R.color.color_CC151414));
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isForecast is true only when the stamp equals "advance". The callback must
                // already be set.
                callback.click(position, "advance".equals(list.get(position).stamp) ? true : false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public int getFocPos() {
        return foucusPos;
    }

    /**
     * Caches the card's child views once per holder so binds avoid repeated lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        View backgroundView;
        TextView programNameText;
        TextView channelNameText;
        ImageView tagImage;
        ImageView playingIcon;
        TextView scoreText;
        LinearLayout scoreLayout;
        RelativeLayout bottomLayout;

        ViewHolder(View itemView) {
            super(itemView);
            backgroundView = itemView.findViewById(R.id.bgView);
            imageView = (ImageView) itemView.findViewById(R.id.img);
            programNameText = (TextView) itemView.findViewById(R.id.tvProgram);
            tagImage = (ImageView) itemView.findViewById(R.id.ivTag);
            channelNameText = (TextView) itemView.findViewById(R.id.channelName);
            bottomLayout = (RelativeLayout) itemView.findViewById(R.id.rlBottom);
            playingIcon = (ImageView) itemView.findViewById(R.id.ivPlaying);
            scoreText = (TextView) itemView.findViewById(R.id.tvScore);
            scoreLayout = (LinearLayout) itemView.findViewById(R.id.llScore);
        }
    }

    public interface SxkProgrameCallback {
        void refresh(int pos);

        void click(int pos, boolean isForecast);
    }
}
