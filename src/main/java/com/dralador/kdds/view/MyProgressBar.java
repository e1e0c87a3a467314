/*
 * Draws a horizontal progress bar as two rounded rectangles centred vertically. init reads the
 * colours, max and two bar heights from styled attributes, and onMeasure sizes the view. Each
 * onDraw recomputes both rectangles from the current size, padding, max and progress. setProgress
 * and the colour setters call postInvalidate, so they may be called from any thread.
 */
package com.dralador.kdds.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.BlurMaskFilter.Blur;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dralador.kdds.R;

public class MyProgressBar extends View {

    private int progressBgColor;
    private int progressSeekColor;
    /**
     * Defaults to 100 when the attribute is absent; setMax rejects negatives.
     */
    private int max;
    private int progress;
    /**
     * Thickness in pixels of the partial rectangle mRectBg and the full-width rectangle mRectSeek,
     * in that order, as used by calcuateProgressBar.
     */
    private float mReachedBarHeight;
    private float mUnreachedBarHeight;
    private float default_unreached_bar_height;
    private float default_reached_bar_height;
    private int viewWidth;
    private int viewHeight;

    private Paint mPaintBg;
    private Paint mPaintProgress;

    private RectF mRectBg = new RectF(0, 0, 0, 0);
    private RectF mRectSeek = new RectF(0, 0, 0, 0);

    public MyProgressBar(Context context) {
        super(context);
        default_reached_bar_height = dp2px(1.5f);
        default_unreached_bar_height = dp2px(1.0f);
        init(context, null, 0);
    }

    /**
     * Unlike the other constructors, this one does not set the default heights first. They stay 0,
     * so a height missing from both the layout and R.style.progress_bar_view gives a zero-height
     * rectangle.
     */
    public MyProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MyProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        default_reached_bar_height = dp2px(1.5f);
        default_unreached_bar_height = dp2px(1.0f);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // The indexes 0 to 4 below are positions in R.styleable.MyProgressBar.
        // R.style.progress_bar_view supplies any values the layout omits, and the coded defaults
        // apply only when neither has them.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyProgressBar, defStyleAttr, R.style.progress_bar_view);
        progressBgColor = ta.getColor(0, Color.WHITE);
        progressSeekColor = ta.getColor(2, Color.RED);
        max = ta.getInteger(1, 100);
        mReachedBarHeight = ta.getDimension(3, default_reached_bar_height);
        mUnreachedBarHeight = ta.getDimension(4, default_unreached_bar_height);

        ta.recycle();
        initPaint();
    }

    private void initPaint() {
        // Paints are built once. setBarBgColor and setBarSeekColor update the paint colours and
        // redraw.
        mPaintBg = creatPaint(progressBgColor, 0, Paint.Style.FILL, 0);
        mPaintProgress = creatPaint(progressSeekColor, 0, Paint.Style.FILL, 0);
    }

    private Paint creatSeekPaint(int progressColor, int progressSize, Paint.Style paintStyle, int strokeWidth) {
        Paint paint = new Paint();
        paint.setColor(progressColor);
        paint.setAntiAlias(true);// 画笔抗锯齿
        paint.setStrokeWidth(strokeWidth * 1f);// 线宽
        paint.setDither(true);// 防抖动
        paint.setTextSize(progressSize);// 字体大小
        paint.setStyle(paintStyle);// 样式
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        Blur blur = BlurMaskFilter.Blur.SOLID;//阴影
        MaskFilter filter = new BlurMaskFilter(50, blur);
        paint.setMaskFilter(filter);
        return paint;
    }

    /**
     * 创建画笔
     */
    private Paint creatPaint(int progressColor, int progressSize, Paint.Style paintStyle, int strokeWidth) {
        Paint paint = new Paint();
        paint.setColor(progressColor);
        paint.setAntiAlias(true);// 画笔抗锯齿
        paint.setStrokeWidth(strokeWidth * 1f);// 线宽
        paint.setDither(true);// 防抖动
        paint.setStyle(paintStyle);// 样式
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        Blur blur = BlurMaskFilter.Blur.SOLID;//阴影
        // The SOLID blur keeps the shape opaque and adds a soft 50 pixel glow outside its edge.
        MaskFilter filter = new BlurMaskFilter(50, blur);
        paint.setMaskFilter(filter);
        return paint;
    }


    private int measureWidth(int widthMeasureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        result = specSize;
        return result;
    }

    /**
     * Returns the given size for EXACTLY and 100 for any other mode.
     */
    private int measureHeight(int heightMeasureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // 其他特殊值时,如0或FILL_PARENTS
            result = specSize;
        } else {
            // 这里了是随便设定一个值
            result = 100;
        }

        return result;
    }

    /**
     * viewWidth and viewHeight are set here but not read by onDraw, which uses getWidth and
     * getHeight directly.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = measureWidth(w);
        viewHeight = measureHeight(h);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measure(widthMeasureSpec, true);
        int height = measure(heightMeasureSpec, false);
        setMeasuredDimension(width, height);
    }

    /**
     * EXACTLY returns the given size. Any other mode starts from the suggested minimum plus
     * padding, and for AT_MOST the width grows to fill the offered size while the height is capped
     * by it. Example: AT_MOST width 600 with minimum 0 and padding 20 gives max(20, 600) = 600;
     * AT_MOST height 300 with padding 10 gives min(10, 300) = 10; UNSPECIFIED gives minimum plus
     * padding.
     */
    private int measure(int widthMeasureSpec, boolean isWith) {
        int result = 0;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        int padding = isWith ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        if (specMode == MeasureSpec.EXACTLY) {
            // 精确模式下,使用建议的确定大小值
            result = specSize;
        } else {
            // 未指定模式或最大值模式,判断额外的条件
            result = isWith ? getSuggestedMinimumWidth() : getSuggestedMinimumHeight();
            // 加上内边距
            result += padding;
            if (specMode == MeasureSpec.AT_MOST) { //最大值模式(wrap_content 父容器的宽度为match_parent)
                // 最大值模式下的处理
                if (isWith) {
                    // 宽度的特殊处理
                    result = Math.max(result, specSize);
                } else {
                    result = Math.min(result, specSize);
                }
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangles are recomputed each frame, so size, padding and progress changes show
        // without extra bookkeeping. The full-width mRectSeek is drawn first in the seek colour,
        // then the partial mRectBg on top of it in the background colour. The track up to the
        // progress point therefore shows the background colour. Both use a 20 pixel corner radius.
        calcuateProgressBar();
        canvas.drawRoundRect(mRectSeek, 20, 20, mPaintProgress);
        canvas.drawRoundRect(mRectBg, 20, 20, mPaintBg);
    }

    private void drawProgressBg(Canvas canvas) {
        mRectBg = new RectF(0, viewHeight, viewWidth, 0);
        canvas.drawRoundRect(mRectBg, 150, 150, mPaintBg);
    }

    private void drawProgressSeek(Canvas canvas) {
        mRectSeek = new RectF(0, viewHeight, viewWidth * ((float) progress / (float) max), 0);
        Log.d("-----drawProgressSeek", "progress=" + progress + " max=" + max + " 比例=" + (float) viewWidth * ((float) progress / (float) max));
        canvas.drawRoundRect(mRectSeek, 15, 15, mPaintProgress);
    }

    /**
     * Both rectangles are centred on half the view height. Example: width 220, height 40, padding
     * 10 on each side, max 100, progress 50 and reached height 3. mRectBg spans 10 to 200 / 100 *
     * 50 + 10 = 110 across and 18.5 to 21.5 down, and mRectSeek spans 10 to 210 across.
     */
    private void calcuateProgressBar() {
        /**
         * 重新计算绘制区域
         */
        // 计算已到达的区域
        mRectBg.left = getPaddingLeft();
        mRectBg.top = getHeight() / 2.0f - mReachedBarHeight / 2.0f;
        mRectBg.right = (getWidth() - getPaddingLeft() - getPaddingRight()) / (getMax() * 1.0f) * getProgress() + getPaddingLeft();
        mRectBg.bottom = getHeight() / 2.0f + mReachedBarHeight / 2.0f;
        // 计算未到达的区域
        mRectSeek.left = getPaddingLeft();
        mRectSeek.top = getHeight() / 2.0f - mUnreachedBarHeight / 2.0f;
        mRectSeek.right = getWidth() - getPaddingRight();
        mRectSeek.bottom = getHeight() / 2.0f + mUnreachedBarHeight / 2.0f;
    }

    public void setBarBgColor(int bgColor) {
        this.progressBgColor = bgColor;
        // The existing paint is updated in place, so it keeps its blur filter and other settings.
        mPaintBg.setColor(bgColor);
        postInvalidate();
    }

    public int getBarBgColor() {
        return progressBgColor;
    }

    public void setBarSeekColor(int seekColor) {
        this.progressSeekColor = seekColor;
        mPaintProgress.setColor(seekColor);
        postInvalidate();
    }

    public int getBarSeekColor() {
        return progressSeekColor;
    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * Accepts 0. It neither clamps the current progress nor requests a redraw, so the new max
     * appears on the next draw.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Values above max are clamped, so setProgress(150) with max 100 stores 100; after the
        // clamp, the following check always holds.
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }

    /**
     * dp 转 px
     */
    public float dp2px(float dpVal) {
        // Adds 0.5 but returns a float without rounding; with density 2, dp2px(1.5f) gives 3.5.
        return dpVal * getResources().getDisplayMetrics().density + 0.5f;
    }
}
