package com.dralador.common.ui.focus;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * A grid of plain views. Each view takes part through its Delegator, which hands the focus
 * events on to the onChildFocus* hooks of this group.
 */
public class DelegatedFocusGroup extends FocusGroup {
    private final Map<View, Delegator> mDelegators = new HashMap<View, Delegator>();

    public DelegatedFocusGroup() {
    }

    public DelegatedFocusGroup(View[][] views) {
        setGroup(views);
    }

    /**
     * views[row][col]; null slots stay gaps.
     */
    public void setGroup(View[][] views) {
        Focusable[][] cells = new Focusable[views.length][];
        for (int i = 0; i < views.length; i++) {
            cells[i] = new Focusable[views[i].length];
            for (int j = 0; j < views[i].length; j++) {
                cells[i][j] = views[i][j] == null ? null : getFocusable(views[i][j]);
            }
        }
        setGroup(cells);
    }

    /**
     * views[col][row]: each inner array is laid out as a column.
     */
    public void setTransposeGroup(View[][] views) {
        int rows = 0;
        for (View[] column : views) {
            rows = Math.max(rows, column.length);
        }
        View[][] transposed = new View[rows][views.length];
        for (int i = 0; i < views.length; i++) {
            for (int j = 0; j < views[i].length; j++) {
                transposed[j][i] = views[i][j];
            }
        }
        setGroup(transposed);
    }

    /**
     * The view's delegator, made on first use.
     */
    public Delegator getFocusable(View view) {
        Delegator delegator = mDelegators.get(view);
        if (delegator == null) {
            delegator = new Delegator(view);
            mDelegators.put(view, delegator);
        }
        return delegator;
    }

    @Override
    protected boolean onBorderReached(Dir toDir) {
        return false;
    }

    protected void onChildFocusEnter(View v, Dir dir) {
    }

    protected void onChildFocusLost(View v, Dir dir) {
    }

    protected void onChildFocusClicked(View v) {
    }

    /**
     * @return true to keep the focus on v.
     */
    protected boolean onChildFocusChange(View v, Dir dir) {
        return false;
    }

    /**
     * One view as a cell of the grid. It can take focus until setCanSetFocus(false).
     */
    public class Delegator implements Focusable {
        public final View mView;
        private boolean mCanSetFocus = true;

        Delegator(View view) {
            mView = view;
        }

        public void setCanSetFocus(boolean canSetFocus) {
            mCanSetFocus = canSetFocus;
        }

        @Override
        public boolean canSetFocus() {
            return mCanSetFocus;
        }

        @Override
        public void onFocusEnter(Dir fromDir) {
            onChildFocusEnter(mView, fromDir);
        }

        @Override
        public void onFocusLost(Dir toDir) {
            onChildFocusLost(mView, toDir);
        }

        @Override
        public boolean onFocusChange(Dir toDir) {
            return onChildFocusChange(mView, toDir);
        }

        @Override
        public void onFocusClicked() {
            onChildFocusClicked(mView);
        }
    }
}
