/*
 * Shows an image center-cropped inside its padding and, on highlight(), enlarges it over its
 * siblings and pushes a bound sibling view down. The expand factor, glow background and bound view
 * id come from XML attributes or setters. highlight() saves the current background and padding,
 * applies the glow background, then scales the view. removeHighlight() restores that saved state,
 * scale 1 and a zero top margin on the bound view. The highlight flag makes repeated calls to
 * either method do nothing.
 */
package com.dralador.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dralador.common.R;

/**
 * ScaleImageView shows an image center-cropped to avoid distorting it, and enlarges it when highlighted.
 */
public class ScaleImageView extends ImageView {

	private static final String TAG = "ScaleImageView";

	private static final int INVALID_RESID = 0;
	// 默认放大因子
	private static final float DEFAULT_EXPAND_FACTOR = 1.2f;

	// 是否处于高亮状态
	private boolean mIsHighlighted = false;
	// 默认原图片的缩放比
	private float mScaleOrigin = 1;
	// 放大因子
	private float mExpandFactor = DEFAULT_EXPAND_FACTOR;
	// 背景
	private Drawable mGlowerBg;
	// 高亮前的背景和内边距
	private Drawable mOriginBg;
	private int mOriginPaddingLeft, mOriginPaddingTop, mOriginPaddingRight, mOriginPaddingBottom;
	// 高亮时离自己最近的View
	private int mBindViewResId = INVALID_RESID;
	// 图片放大的比率
	private float mGlowerScaleX;
	private float mGlowerScaleY;

	public ScaleImageView(Context context) {
		this(context, null);
	}

	public ScaleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// 设置ImageView的属性，用来裁减图片
		setScaleType(ScaleType.CENTER_CROP);
		setCropToPadding(true);

		// When the view is created from code, mExpandFactor stays DEFAULT_EXPAND_FACTOR until
		// setExpandFactor() is called.
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScaleImageView,
					defStyle, 0);
			// Each attribute falls back to its default when absent: factor 1.2, no glow
			// background, and INVALID_RESID, which disables moving a bound view.
			mExpandFactor = a.getFloat(R.styleable.ScaleImageView_expandFactor, DEFAULT_EXPAND_FACTOR);
			mGlowerBg = a.getDrawable(R.styleable.ScaleImageView_glowerBg);
			mBindViewResId = a.getResourceId(R.styleable.ScaleImageView_bindView, INVALID_RESID);

			a.recycle();

			Log.d(TAG, "constructor: mGlowerBg="+mGlowerBg);
		}
	}

	private void scaleView(float scaleX, float scaleY) {
		setScaleX(scaleX);
		setScaleY(scaleY);
		Log.d(TAG, "after scale, padding left="+getPaddingLeft());
		Log.d(TAG, "scaleView("+scaleX+", "+scaleY+")");
		
		Log.d(TAG, "before bringChildToFront");
	}

	/**
	 * 计算高亮之后应有的缩放比
	 */
	private void calculateGloweredScale() {
		float w = getWidth();
		float h = getHeight();
		float px = getPaddingLeft() + getPaddingRight();
		float py = getPaddingTop() + getPaddingBottom();

		Log.i(TAG, "w="+w);
		Log.i(TAG, "h="+h);
		Log.d(TAG, "px="+px);
		Log.d(TAG, "py="+py);
		
		// Padding is read after highlight() sets the glow background, so the glow padding counts:
		// width 100 with padding 10+10 and factor 1.2 gives 20/100 + 1.2 = 1.4.
		mGlowerScaleX = px / w + mExpandFactor;
		mGlowerScaleY = mExpandFactor + py / h;
	}

	/**
	 * 高亮该view
	 */
	public void highlight() {
		if (mIsHighlighted) {
			return;
		}
		mIsHighlighted = true;

		// The background and padding must be saved before setBackground(), because a background
		// drawable with padding replaces the view's padding.
		mOriginBg = getBackground();
		mOriginPaddingLeft = getPaddingLeft();
		mOriginPaddingTop = getPaddingTop();
		mOriginPaddingRight = getPaddingRight();
		mOriginPaddingBottom = getPaddingBottom();

		// 加载背景
		if (mGlowerBg != null) {
			setBackground(mGlowerBg);
		}

		calculateGloweredScale();
		scaleView(mGlowerScaleX, mGlowerScaleY);
		// Bringing the view to the front lets the enlarged image draw over its siblings. The
		// parent must be a ViewGroup for the cast two lines below.
		getParent().bringChildToFront(this);
		getParent().requestLayout();
		((ViewGroup)(getParent())).invalidate();

		// 让最近的view移下去
		int margin = Math.round(((float) getHeight() * (mGlowerScaleY - 1)) / 2);
		// Half the extra height: height 100 at scale 1.4 gives round(100 * 0.4 / 2) = 20 pixels of
		// top margin.
		offsetBindView(margin);

	}

	/**
	 * 去掉高亮效果
	 */
	public void removeHighlight() {
		if (!mIsHighlighted) {
			return;
		}
		mIsHighlighted = false;

		// 还原背景
		setBackground(mOriginBg);
		// Drops the padding taken from the glow background and restores the padding set before.
		setPadding(mOriginPaddingLeft, mOriginPaddingTop, mOriginPaddingRight, mOriginPaddingBottom);

		// mScaleOrigin is never changed, so this always returns the view to scale 1.
		scaleView(mScaleOrigin, mScaleOrigin);

		// 让绑定的view还原
		offsetBindView(0);
	}

	/**
	 * 让绑定的view在垂直方向移动固定单位
	 * 
	 * @param verticalOffset
	 */
	private void offsetBindView(int verticalOffset) {
		if (mBindViewResId == INVALID_RESID) {
			return;
		}

		try {
			// The context must be an Activity and the bound view must have MarginLayoutParams.
			// Otherwise the exception is caught below and the bound view stays where it is.
			final View bindView = ((Activity) getContext()).findViewById(mBindViewResId);
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) bindView.getLayoutParams();
			// The top margin is replaced, not added to, so any top margin the bound view had
			// before is lost.
			lp.topMargin = verticalOffset;
			bindView.setLayoutParams(lp);
			
			// 如果需要下移，让其在view的最前面
			if (verticalOffset > 0) {
				bindView.getParent().bringChildToFront(bindView);
			}
			
			bindView.requestLayout();
		} catch (Throwable t) {
			t.printStackTrace();
		}

	}

	/** Setter getter starts */
	public void setGlowerBg(Drawable glowerBg) {
		this.mGlowerBg = glowerBg;
	}
	
	public void setExpandFactor(float expandFactor) {
		this.mExpandFactor = expandFactor;
	}
	
	public void setBindViewResId(int bindViewResId) {
		this.mBindViewResId = bindViewResId;
	}
	
	public View getBindView() {
		if (mBindViewResId == INVALID_RESID) {
			return null;
		}

		try {
			// Returns null when the id is unset, the context is not an Activity, or no view has
			// that id.
			return ((Activity) getContext()).findViewById(mBindViewResId);
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		}
	}
	/** Setter getter ends */
}
