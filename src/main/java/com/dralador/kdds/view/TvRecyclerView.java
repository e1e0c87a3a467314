package com.dralador.kdds.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView for remote-control focus: draws the focused item on top (as MyRecyclerView) and,
 * when focus comes back into the list, gives it to the item that had it last.
 */
public class TvRecyclerView extends MyRecyclerView {

    private int mLastFocusPosition = 0;

    public TvRecyclerView(Context context) {
        super(context);
    }

    public TvRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TvRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        int position = getChildAdapterPosition(child);
        if (position != NO_POSITION) {
            mLastFocusPosition = position;
        }
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        LayoutManager layoutManager = getLayoutManager();
        View last = layoutManager == null ? null : layoutManager.findViewByPosition(mLastFocusPosition);
        if (last != null && last.requestFocus(direction, previouslyFocusedRect)) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }
}
