// Stand-in for the unserved open leanback widgets: a vertical grid on RecyclerView.
package com.open.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;

public class VerticalGridView extends BaseGridView {
    public VerticalGridView(Context context) {
        this(context, null);
    }

    public VerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs, VERTICAL);
    }

    public void setNumColumns(int numColumns) {
        setSpan(numColumns);
    }
}
