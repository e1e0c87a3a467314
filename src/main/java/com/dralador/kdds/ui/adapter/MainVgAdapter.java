/*
 * Outer list in which each item is a titled row holding a HorizontalGridView. Each bind creates a
 * new MainTopRight for that row's contents, passing the row's adapter position, and forwards tile
 * clicks to ScrollCallback.intent. When the row at position 5 is bound and TrackFirstKeeper
 * reports that the scroll has not been uploaded, ScrollCallback.track is called.
 */
package com.dralador.kdds.ui.adapter;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.open.leanback.widget.HorizontalGridView;
import com.dralador.kdds.R;
import com.dralador.kdds.data.model.RecommendClassifyBean;
import com.dralador.kdds.util.TrackFirstKeeper;

public class MainVgAdapter extends BaseQuickAdapter {

    private ScrollCallback callback;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindData(helper, (RecommendClassifyBean.Data) item);
    }

    public MainVgAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setScrollCallback(ScrollCallback callback) {
        this.callback = callback;
    }

    protected void bindData(BaseViewHolder holder, RecommendClassifyBean.Data list) {
        // A new inner adapter is built on every bind. The adapter position given here becomes the
        // row prefix in click_pos.
        MainTopRight adapter = new MainTopRight(R.layout.item_main, holder.getAdapterPosition());
        Log.e(TAG, "convert: " + holder.getAdapterPosition() + "," + TrackFirstKeeper.getIsUploadMainScroll());
        // Position 5 is the sixth row. track runs on every bind of that row until
        // TrackFirstKeeper's flag reads true, and this code never sets that flag itself.
        if (holder.getAdapterPosition() == 5) {
            if (!TrackFirstKeeper.getIsUploadMainScroll()) {
                callback.track();
            }
        }
        ((HorizontalGridView) holder.getView(R.id.hgMain)).setAdapter(adapter);
        holder.setText(R.id.tvModeName, list.block_name + "");
        // New contents are loaded and then scrolled to 0, so a reused grid starts at its first
        // tile.
        adapter.setNewData(list.contents);
        ((HorizontalGridView) holder.getView(R.id.hgMain)).smoothScrollToPosition(0);
        adapter.setIntentCallback(new MainTopRight.IntentCallback() {
            @Override
            public void intent() {
                // The ScrollCallback must be set, since both track and intent are called without a
                // null check.
                callback.intent();
            }
        });
    }

    public interface ScrollCallback {
        void track();

        void intent();
    }
}
