package com.dralador.common.ui.focus;

/**
 * A routing cell placed in a gap of a FocusGroup grid: a walk that reaches it turns to travel in
 * the cell's direction. It never takes the focus itself.
 */
public enum X implements Focusable {
    E(Dir.E), W(Dir.W);

    private final Dir mDir;

    X(Dir dir) {
        mDir = dir;
    }

    /**
     * @param from The side the walk came in from.
     * @return The direction to travel on, or null when that would lead back out of the side the
     *         walk came in from.
     */
    public Dir slide(Dir from) {
        return from == mDir ? null : mDir;
    }

    @Override
    public boolean canSetFocus() {
        return false;
    }

    @Override
    public void onFocusEnter(Dir fromDir) {
    }

    @Override
    public void onFocusLost(Dir toDir) {
    }

    @Override
    public boolean onFocusChange(Dir toDir) {
        return false;
    }

    @Override
    public void onFocusClicked() {
    }
}
