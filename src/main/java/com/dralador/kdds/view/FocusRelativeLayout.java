/*
 * Remembers which child last held focus and restores it when focus comes back to the layout. While
 * the layout has focus, addFocusables records the focused child. When the layout is focusable but
 * unfocused, it offers only itself as a target. onRequestFocusInDescendants then sends incoming
 * focus to the recorded child instead of the default choice.
 */
package com.dralador.kdds.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class FocusRelativeLayout extends RelativeLayout {
    /**
     * Stays null until a focus search runs while the layout has focus, and afterwards holds the
     * child recorded by the latest such search.
     */
    private View focusedView;

    public FocusRelativeLayout(Context context) {
        super(context);
    }

    public FocusRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        if (focusedView != null) {
            return focusedView.requestFocus(direction, previouslyFocusedRect);
        } else {
            return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
        }
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        if (hasFocus()) {
            focusedView = getFocusedChild();
        } else if (this.isFocusable()) {
            views.add(this);
            return;
        }
        super.addFocusables(views, direction, focusableMode);
    }

}
