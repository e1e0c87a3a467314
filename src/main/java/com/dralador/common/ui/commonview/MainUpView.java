package com.dralador.common.ui.commonview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * An overlay over a whole screen that draws a frame around the focused view, which it scales.
 */
public class MainUpView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View mFocusView;

    public MainUpView(Context context) {
        this(context, null);
    }

    public MainUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(Color.WHITE);
    }

    /**
     * Scales view by scale (1 keeps its size) and frames it.
     */
    public void setFocusView(View view, float scale) {
        view.setScaleX(scale);
        view.setScaleY(scale);
        mFocusView = view;
        invalidate();
    }

    /**
     * Gives view back its size and drops its frame.
     */
    public void setUnFocusView(View view) {
        view.setScaleX(1f);
        view.setScaleY(1f);
        if (mFocusView == view) {
            mFocusView = null;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mFocusView == null) {
            return;
        }
        // Window positions include the view's scale, so the frame fits the scaled view.
        int[] target = new int[2];
        int[] self = new int[2];
        mFocusView.getLocationInWindow(target);
        getLocationInWindow(self);
        float left = target[0] - self[0];
        float top = target[1] - self[1];
        canvas.drawRect(left, top, left + mFocusView.getWidth() * mFocusView.getScaleX(),
                top + mFocusView.getHeight() * mFocusView.getScaleY(), mPaint);
    }
}
