package com.dralador.common.ui.focus;

/**
 * A grid of focusables that does nothing more at its border.
 */
public class SimpleFocusGroup extends FocusGroup {

    public SimpleFocusGroup(Focusable[][] cells) {
        setGroup(cells);
    }

    @Override
    protected boolean onBorderReached(Dir toDir) {
        return false;
    }
}
