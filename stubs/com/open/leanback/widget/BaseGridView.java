// Stand-in for the unserved open leanback widgets: a RecyclerView grid that keeps a selected position.
// A layout manager that the code sets replaces the grid's own; focus then moves as RecyclerView moves it.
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

    /** As leanback's layout manager does, scrolling to an item selects it. */
    @Override
    public void scrollToPosition(int position) {
        if (getLayoutManager() == layoutManager) {
            setSelectedPosition(position);
        } else {
            super.scrollToPosition(position);
        }
    }

    /** Selects the item: scrolls it into view and gives it focus if the grid has focus. */
    public void setSelectedPosition(final int position) {
        selectedPosition = position;
        super.scrollToPosition(position);
        post(new Runnable() {
            @Override
            public void run() {
                View child = getLayoutManager().findViewByPosition(position);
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
                View item = getLayoutManager().findViewByPosition(Math.min(position, getLayoutManager().getItemCount() - 1));
                if (isFocused() && item != null) {
                    item.requestFocus();
                }
            }
        });
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // The grid's own layout hands focus to the selected item itself (onLayout).
        setPreserveFocusAfterLayout(layout != layoutManager);
    }

    /** As leanback's layout does, a grid that holds the focus itself hands it to its selected item. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View selected = getLayoutManager() == layoutManager && isFocused() ? layoutManager.findViewByPosition(selectedPosition) : null;
        if (selected != null) {
            selected.requestFocus();
        }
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
        if (getLayoutManager() != layoutManager) {
            return next;
        }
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
