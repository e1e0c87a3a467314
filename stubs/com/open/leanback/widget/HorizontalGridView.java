// Stand-in for the unserved open leanback widgets: a horizontal grid on RecyclerView.
package com.open.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalGridView extends BaseGridView {
    public HorizontalGridView(Context context) {
        this(context, null);
    }

    public HorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs, HORIZONTAL);
    }
}
