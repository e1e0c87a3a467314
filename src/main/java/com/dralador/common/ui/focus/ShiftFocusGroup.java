/*
 * Scrolls a fixed set of views over a list of entities, where each view's key plus mOffset selects
 * the entity it shows. Crossing the border in the shift direction, or its opposite, moves the
 * offset by mStep and redraws, while focus stays on the same view. An optional fixed view holds
 * the only focus.
 */
package com.dralador.common.ui.focus;

import android.view.View;

import java.util.Iterator;

public abstract class ShiftFocusGroup<B, E, V extends View> extends
		BeanFocusGroup<B, Integer, E, V> {
	protected final Dir mShiftDownDir;
	protected int mOffset = 0;
	private int mStep = 1;
	protected V mFixedView;

	public ShiftFocusGroup(Dir pageDownDir) {
		this.mShiftDownDir = pageDownDir;
	}

	public ShiftFocusGroup(Dir pageDownDir, V[][] cells) {
		super(cells);
		this.mShiftDownDir = pageDownDir;
	}

	public void setFixedView(V fixedView) {
		this.mFixedView = fixedView;
	}

	public void setStep(int step) {
		this.mStep = step;
	}

	/**
	 * Unlike the paged variant, replaces all earlier mappings.
	 */
	public void map(int startKey, V[] views) {
		mKeyVMap.clear();
		mViewKeyMap.clear();
		for (int i = 0; i < views.length; i++) {
			int key = i + startKey;
			V view = views[i];
			mKeyVMap.put(key, view);
			mViewKeyMap.put(view, key);
		}
	}

	public void map(V[] views) {
		map(0, views);
	}

	@Override
	public void setData(B board) {
		mData = board;
		for (Iterator<Integer> keys = mKeyVMap.keySet().iterator(); keys
				.hasNext();) {
			int key = keys.next();
			V view = mKeyVMap.get(key);
			E bean = findEntity(board, key + mOffset);
			if (view != null) {
				setup(view, bean);
				if (mFixedView != null) {
					// When a fixed view is set, only that view can take focus, whatever the data
					// holds.
					getFocusable(view).setCanSetFocus(
							view == mFixedView ? true : false);
				} else {
					getFocusable(view).setCanSetFocus(bean != null);
				}

			}
		}
	}

	@Override
	protected boolean onBorderReached(Dir toDir) {
		if ((toDir == mShiftDownDir || toDir == mShiftDownDir.opposite())
				&& currentCell != null && mData != null) {
			// Shifts only if an entity would land under the focused view, which must be a mapped
			// Delegator. Example: with step 1, offset 0 and focus on key 3 of four views, a move
			// in the shift direction checks entity 4; if it exists, the offset becomes 1 and the
			// views show entities 1 to 4.
			int newOffset = mOffset
					+ (mShiftDownDir == toDir ? mStep : -mStep);
			View currentView = ((DelegatedFocusGroup.Delegator) currentCell).mView;
			int key = mViewKeyMap.get(currentView);
			E bean = findEntity(mData, key + newOffset);
			if (bean != null) {
				mOffset = newOffset;
				setData(mData);
				if (mListener != null)
					mListener.onBeanFocused(findEntity((V) currentView),
							currentView);
				return true;
			}
		}
		return super.onBorderReached(toDir);
	}

	@Override
	protected final E findEntity(V view) {
		if (view == null) {
			return null;
		}
		int key = mViewKeyMap.get(view);
		return findEntity(mData, key + mOffset);
	}

	@Override
	public void onFocusEnter(Dir fromDir) {
		if (mFixedView != null && getFocusable(mFixedView) != null) {
			currentCell = getFocusable(mFixedView);
			currentCell.onFocusEnter(fromDir);
			if (mListener != null) {
				mListener.onBeanFocused(findEntity(mFixedView), mFixedView);
			}
		} else {
			super.onFocusEnter(fromDir);
		}
	}

	/**
	 * Takes effect at the next setData, since nothing is redrawn here.
	 */
	public void setOffset(int offset) {
		this.mOffset = offset;
	}

}
