package com.dralador.common.ui.focus;

import android.view.View;

/**
 * A bean group whose views are keyed by their index in the array they are mapped from.
 */
public abstract class BeanViewsFocusGroup<B, E, V extends View> extends
        BeanFocusGroup<B, Integer, E, V> {

    public BeanViewsFocusGroup() {
        super();
    }

    /**
     * Keys are the indexes: the first view gets 0.
     */
    public void map(V[] views) {
        for (int i = 0; i < views.length; i++) {
            map(i, views[i]);
        }
    }
}
