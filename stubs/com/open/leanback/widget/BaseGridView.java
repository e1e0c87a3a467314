// Stand-in for the unserved open leanback widgets: a RecyclerView grid that keeps a selected position.
package com.open.leanback.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public abstract class BaseGridView extends RecyclerView {
    private final GridLayoutManager layoutManager;
    private int selectedPosition = 0;

    BaseGridView(Context context, AttributeSet attrs, int orientation) {
        super(context, attrs);
        layoutManager = new GridLayoutManager(context, 1, orientation, false);
        setLayoutManager(layoutManager);
        setFocusable(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    /** Rows across for a vertical grid, columns down for a horizontal one. */
    void setSpan(int span) {
        layoutManager.setSpanCount(Math.max(1, span));
    }

    public FocusManager getBaseGridViewLayoutManager() {
        return focusManager;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** Selects the item: scrolls it into view and gives it focus if the grid has focus. */
    public void setSelectedPosition(final int position) {
        selectedPosition = position;
        scrollToPosition(position);
        post(new Runnable() {
            @Override
            public void run() {
                View child = layoutManager.findViewByPosition(position);
                if (child != null && hasFocus()) {
                    child.requestFocus();
                }
            }
        });
    }

    /**
     * Keeps focus on the selected item when a data change rebinds the items: while the focused
     * item view is taken out, the grid holds the focus itself, and once the new views are laid
     * out it hands it to the item at that position.
     */
    @Override
    public void removeViewAt(int index) {
        holdFocus(getChildAt(index));
        super.removeViewAt(index);
    }

    @Override
    protected void removeDetachedView(View child, boolean animate) {
        holdFocus(child);
        super.removeDetachedView(child, animate);
    }

    private void holdFocus(View child) {
        if (child == null || !child.hasFocus()) {
            return;
        }
        final int position = selectedPosition;
        final int focusability = getDescendantFocusability();
        setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
        requestFocus();
        post(new Runnable() {
            @Override
            public void run() {
                setDescendantFocusability(focusability);
                View item = layoutManager.findViewByPosition(Math.min(position, layoutManager.getItemCount() - 1));
                if (isFocused() && item != null) {
                    item.requestFocus();
                }
            }
        });
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        int position = getChildAdapterPosition(child);
        if (position != NO_POSITION) {
            selectedPosition = position;
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View next = super.focusSearch(focused, direction);
        boolean leaving = next == null || !isAncestorOf(next);
        boolean vertical = direction == FOCUS_UP || direction == FOCUS_DOWN;
        boolean alongGrid = vertical == (layoutManager.getOrientation() == VERTICAL);
        if (leaving && !(alongGrid ? focusManager.focusOut : focusManager.focusOutSide)) {
            return focused;
        }
        return next;
    }

    private boolean isAncestorOf(View view) {
        for (android.view.ViewParent p = view.getParent(); p != null; p = p.getParent()) {
            if (p == this) {
                return true;
            }
        }
        return false;
    }

    private final FocusManager focusManager = new FocusManager();

    /**
     * Whether focus may leave the grid along its own axis (focusOut, off by default as in leanback)
     * or across it (focusOutSide).
     */
    public static class FocusManager {
        boolean focusOut = false;
        boolean focusOutSide = true;

        public void setFocusOutAllowed(boolean throughFront, boolean throughEnd) {
            focusOut = throughFront || throughEnd;
        }

        public void setFocusOutSideAllowed(boolean throughStart, boolean throughEnd) {
            focusOutSide = throughStart || throughEnd;
        }
    }
}
