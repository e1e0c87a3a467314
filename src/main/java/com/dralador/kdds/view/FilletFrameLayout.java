/*
 * Draws its children clipped to a rounded rectangle with a 7 pixel corner radius covering the
 * layout's measured bounds.
 */
package com.dralador.kdds.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FilletFrameLayout extends FrameLayout {
    public FilletFrameLayout(@NonNull Context context) {
        super(context);
    }

    public FilletFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FilletFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The radius is in raw pixels, not dp. The rounded clip is intersected with the clip already
     * on the canvas.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A fresh path is built on every draw from the measured size, so the clip follows resizes.
        // The clip is set in dispatchDraw, before the children draw, so only the children are
        // rounded; the layout's own background, drawn earlier, is not.
        Path clipPath = new Path();
        // 添加具有圆角的矩形路径
        clipPath.addRoundRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()), 7, 7, Path.Direction.CW);
        // 裁剪画布为圆角矩形
        canvas.clipPath(clipPath);
        // 绘制原始内容
        super.dispatchDraw(canvas);
    }
}
