/*
 * Draws a list as a vertical wheel. onMeasure sizes the view to the widest item text and to
 * mVisibleItems rows of getItemHeight; onDraw paints the rows around the selection and, when
 * curved, makes rows further from the middle smaller and fainter. Every position passes through
 * clamp, so the stored selection stays valid after setData or setCyclic. Only
 * setSelectedItemPosition tells the listener about a change. Text size and line spacing call
 * requestLayout because they change the row height, while colour and mode setters only redraw.
 */
package com.dralador.kdds.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker for remote control: the selected item sits in the middle row with
 * visibleItems rows in all. The screen moves the selection with setSelectedItemPosition; the
 * view draws it and reports changes. An item shows its IWheelEntity text, or String.valueOf.
 */
public class WheelView extends View {

    /**
     * Called on the caller's thread, and only when the clamped position really changes.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(WheelView wheelView, Object data, int position);
    }

    /**
     * ARGB colour: white at 0x66 alpha, about 40% opaque.
     */
    private static final int DIVIDER_COLOR = 0x66FFFFFF;
    /**
     * White at 0x33 alpha, about 20% opaque, so the frame stays behind the text.
     */
    private static final int CHECK_RECT_COLOR = 0x33FFFFFF;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never null, because setData swaps null for an empty list; the caller's list is kept as
     * given.
     */
    private List<?> mData = new ArrayList<>();
    /**
     * The raw stored value; readers go through getSelectedItemPosition, which clamps it again.
     */
    private int mSelectedPosition = 0;
    /**
     * Kept odd and at least 1 by setVisibleItems.
     */
    private int mVisibleItems = 5;
    private int mLineSpacing = 20;
    private int mNormalItemTextColor = Color.GRAY;
    private int mSelectedItemTextColor = Color.WHITE;
    private boolean mCyclic = false;
    private boolean mShowDivider = false;
    private boolean mCurved = true;
    /** Item marked as the current choice, -1 for none. */
    private int mCheckPosition = -1;
    private OnItemSelectedListener mOnItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Default text size of 40 px; the view is focusable so it can take focus.
        mPaint.setTextSize(40);
        setFocusable(true);
    }

    public void setData(List<?> data) {
        mData = data == null ? new ArrayList<>() : data;
        // Example: a selection of 7 with a new non-cyclic list of 3 becomes 2, and the listener is
        // not called.
        mSelectedPosition = clamp(mSelectedPosition);
        requestLayout();
        invalidate();
    }

    /**
     * Selects position (wrapped when cyclic, otherwise kept inside the list) and tells the
     * listener when the selection changed.
     */
    public void setSelectedItemPosition(int position) {
        int newPosition = clamp(position);
        // Compared after clamping, so a cyclic 7 on a list of 5 equals a current 2 and does not
        // fire the listener.
        boolean changed = newPosition != getSelectedItemPosition();
        mSelectedPosition = newPosition;
        invalidate();
        if (changed && mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(this, getSelectedItemData(), mSelectedPosition);
        }
    }

    public int getSelectedItemPosition() {
        return clamp(mSelectedPosition);
    }

    /** The selected item, or null for an empty wheel. */
    public Object getSelectedItemData() {
        return mData.isEmpty() ? null : mData.get(getSelectedItemPosition());
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    /** Text size in pixels. */
    public void setTextSize(int textSize) {
        mPaint.setTextSize(textSize);
        requestLayout();
        invalidate();
    }

    /** Extra space between rows, in pixels. */
    public void setLineSpacing(int lineSpacing) {
        mLineSpacing = lineSpacing;
        requestLayout();
        invalidate();
    }

    /**
     * Example: 4 becomes 5, and 0 or any negative count becomes 1.
     */
    public void setVisibleItems(int visibleItems) {
        // An odd count keeps the selected row in the middle.
        mVisibleItems = Math.max(1, visibleItems % 2 == 0 ? visibleItems + 1 : visibleItems);
        requestLayout();
        invalidate();
    }

    public void setNormalItemTextColor(int color) {
        mNormalItemTextColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        mSelectedItemTextColor = color;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public void setShowDivider(boolean showDivider) {
        mShowDivider = showDivider;
        invalidate();
    }

    /** Curved: rows away from the middle are drawn smaller and fainter. */
    public void setCurved(boolean curved) {
        mCurved = curved;
        invalidate();
    }

    /**
     * Marks the item at position as the current choice with a frame behind it (show = true), or
     * removes the mark (show = false).
     */
    public void setCheckRectColor(int position, boolean show) {
        // Only one item can carry the mark; show = false clears it whatever position is passed.
        mCheckPosition = show ? position : -1;
        invalidate();
    }

    private int clamp(int position) {
        int size = mData.size();
        if (size == 0) {
            // An empty list gives 0; getSelectedItemData checks for empty before indexing.
            return 0;
        }
        if (mCyclic) {
            // The double modulo wraps negative positions too: with size 5, -1 gives 4.
            return ((position % size) + size) % size;
        }
        // Example: with size 5, -3 gives 0 and 9 gives 4.
        return Math.max(0, Math.min(position, size - 1));
    }

    private int getItemHeight() {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Uses the paint's base text size, because onDraw puts it back after each row.
        return (int) Math.ceil(fm.descent - fm.ascent) + mLineSpacing;
    }

    private String getItemText(Object item) {
        return item instanceof IWheelEntity ? ((IWheelEntity) item).getWheelText() : String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxTextWidth = 0;
        for (Object item : mData) {
            maxTextWidth = Math.max(maxTextWidth, (int) mPaint.measureText(getItemText(item)));
        }
        int width = maxTextWidth + getPaddingLeft() + getPaddingRight();
        int height = getItemHeight() * mVisibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = mData.size();
        if (size == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float textSize = mPaint.getTextSize();
        // Example: 5 visible rows give half = 2, so rows i = -2 to 2 are drawn around the middle.
        int half = mVisibleItems / 2;
        int selected = getSelectedItemPosition();
        for (int i = -half; i <= half; i++) {
            int position = selected + i;
            if (mCyclic) {
                // With a list shorter than the visible rows, the same item can appear in more than
                // one row.
                position = ((position % size) + size) % size;
            } else if (position < 0 || position >= size) {
                // When not cyclic, rows past either end of the list stay blank.
                continue;
            }
            float rowCenter = centerY + i * itemHeight;
            if (position == mCheckPosition) {
                mPaint.setColor(CHECK_RECT_COLOR);
                // The frame is drawn before the text so the text stays on top of it.
                canvas.drawRect(0, rowCenter - itemHeight / 2f, getWidth(), rowCenter + itemHeight / 2f, mPaint);
            }
            float scale = 1f;
            if (mCurved && i != 0) {
                // With half = 2: row i = 1 gives cos(π/6) ≈ 0.87 and row i = 2 gives cos(π/3) =
                // 0.5.
                scale = (float) Math.cos(Math.abs(i) * Math.PI / (2 * (half + 1)));
            }
            // Size is floored at 0.6, so with a base of 40 px the outer row draws at 24 px instead
            // of 20 px.
            mPaint.setTextSize(textSize * (mCurved ? Math.max(scale, 0.6f) : 1f));
            mPaint.setColor(i == 0 ? mSelectedItemTextColor : mNormalItemTextColor);
            if (mCurved && i != 0) {
                // Set after setColor, which resets alpha. For opaque GRAY this gives about 220 at
                // i = 1 and 127 at i = 2, with a floor of 0.3.
                mPaint.setAlpha((int) (Color.alpha(mNormalItemTextColor) * Math.max(scale, 0.3f)));
            }
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // ascent is negative, so subtracting the mean of ascent and descent centres the glyphs
            // on rowCenter.
            float baseline = rowCenter - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(getItemText(mData.get(position)), centerX, baseline, mPaint);
            // Restores the base size so the next row and later measurement start from it.
            mPaint.setTextSize(textSize);
        }
        if (mShowDivider) {
            mPaint.setColor(DIVIDER_COLOR);
            // Lines at the top and bottom edges of the middle row.
            canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, mPaint);
            canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, mPaint);
        }
    }
}
