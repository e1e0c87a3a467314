package com.dralador.common.ui.focus;

/**
 * Anything that can hold the focus of a FocusGroup: a group of cells or a single cell.
 */
public interface Focusable {

    boolean canSetFocus();

    /**
     * @param fromDir The side the focus comes in from.
     */
    void onFocusEnter(Dir fromDir);

    /**
     * @param toDir The direction the focus leaves in.
     */
    void onFocusLost(Dir toDir);

    /**
     * @return true if the move was handled inside this focusable.
     */
    boolean onFocusChange(Dir toDir);

    void onFocusClicked();
}
