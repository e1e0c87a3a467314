/*
 * Draws its focused child last so that it appears above its neighbours. onDraw records the focused
 * child's index, and getChildDrawingOrder, enabled in init, swaps that child with the last drawing
 * slot.
 */
package com.dralador.kdds.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 可以改变绘制焦点的顺序,解决焦点展示多层叠加，彼此覆盖显示不全的问题
 */
public class MyRecyclerView extends RecyclerView {

    private int mSelectedPosition = 0;

    public MyRecyclerView(Context context) {
        super(context);
        init();
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setChildrenDrawingOrderEnabled(true);
    }

    /**
     * 记录获得焦点的子视图位置，供绘制顺序使用
     */
    @Override
    public void onDraw(Canvas c) {
        mSelectedPosition = indexOfChild(getFocusedChild());
        super.onDraw(c);
    }

    /**
     * 在RecyclerView中获取孩子在给定位置的绘图顺序
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        // indexOfChild returns -1 when no child has focus, which leaves the natural order.
        if (mSelectedPosition < 0) {
            return drawingPosition;
        } else if (drawingPosition == childCount - 1) {
            // Example with 5 children and index 1 focused: slots 0 to 4 map to children 0, 4, 2,
            // 3, 1. Child 1 is drawn last and child 4 takes its old slot. If the last child is
            // focused, the order is unchanged.
            return mSelectedPosition <= drawingPosition ? mSelectedPosition : drawingPosition;
        } else if (drawingPosition == mSelectedPosition) {
            return childCount - 1;
        }
        return drawingPosition;
    }
}
