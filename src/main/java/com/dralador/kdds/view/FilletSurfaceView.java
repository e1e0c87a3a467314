/*
 * Clips what the SurfaceView draws through its view canvas in dispatchDraw to a rounded rectangle
 * over its measured bounds, with a 7 pixel corner radius.
 */
package com.dralador.kdds.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class FilletSurfaceView extends SurfaceView {

    public FilletSurfaceView(Context context) {
        super(context);
    }

    public FilletSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilletSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The path is rebuilt on every draw from the measured width and height, so it matches the
        // current size.
        Path roundedRectPath = new Path();
        roundedRectPath.addRoundRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()), 7, 7, Path.Direction.CW);
        // The rounded rectangle is intersected with whatever clip the canvas already had.
        canvas.clipPath(roundedRectPath);
        super.dispatchDraw(canvas);
    }
}
