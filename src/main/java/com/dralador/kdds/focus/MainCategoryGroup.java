/*
 * Tracks focus over the main category tabs of MainActivity. A tab reached sideways shows its
 * underline and highlight colour and passes its category to the activity with setFragmentData; a
 * tab reached vertically is left as it is. setData binds the list through the base group and, on
 * the first non-empty list, asks the activity for two eastward focus moves; setChange and
 * setTwoChange request one or two such moves on demand.
 */
package com.dralador.kdds.focus;

import android.view.View;
import android.widget.TextView;

import com.dralador.common.ui.focus.BeanFocusGroup;
import com.dralador.common.ui.focus.Dir;
import com.dralador.kdds.MainActivity;
import com.dralador.kdds.R;
import com.dralador.kdds.data.model.MainCategory;

import java.util.List;

public class MainCategoryGroup extends
		BeanFocusGroup<List<MainCategory>, Integer, MainCategory, View> {
	private MainActivity mActivity;
	/**
	 * Cleared on the first non-empty list, so the initial double focus move happens only once per
	 * instance.
	 */
	private boolean isFirstIn = true;
	public MainCategoryGroup(MainActivity activity) {
		mActivity = activity;
	}

	@Override
	public MainCategory findEntity(List<MainCategory> data, Integer index) {
		return data == null || data.size() <= 0 || index == null || index < 0
				|| index >= data.size() ? null : data.get(index);
	}

	@Override
	protected void onChildFocusEnter(View child, MainCategory data, Dir direction) {
		if(data != null) {
			// Arriving from north or south skips both the highlight and setFragmentData, so coming
			// back onto a tab vertically does not pass its category to the activity again.
			if (direction == Dir.N || direction == Dir.S) {
				return;
			}
			View line = child.findViewById(R.id.line);
			line.setVisibility(View.VISIBLE);
			TextView mTitle = (TextView) child.findViewById(R.id.title);
			final int c = mActivity.getResources().getColor(R.color.color_FFFFF000);
			mTitle.setTextColor(c);
			mActivity.setFragmentData(data);
		}

	}

	@Override
	protected void onChildFocusLost(View child, MainCategory data, Dir direction) {
		// Leaving in direction S keeps the underline and highlight colour on the tab; every other
		// direction clears them.
		if (direction == Dir.S) {
			return;
		}
		View line = child.findViewById(R.id.line);
		line.setVisibility(View.GONE);
		TextView mTitle = (TextView) child.findViewById(R.id.title);
		final int c = mActivity.getResources().getColor(R.color.color_FFFFFF);
		mTitle.setTextColor(c);
	}

	@Override
	public void setup(View view, MainCategory data) {
		if (data != null) {
			view.setVisibility(View.VISIBLE);
			getFocusable(view).setCanSetFocus(true);
			TextView title = (TextView) view.findViewById(R.id.title);
			title.setText(data.name);
			View line = view.findViewById(R.id.line);
			// The underline starts hidden; only focus entry shows it.
			line.setVisibility(View.GONE);

		} else {
			view.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Clicks do nothing here; the category reaches the activity through focus entry instead.
	 */
	@Override
	protected void onChildFocusClicked(View child, MainCategory data) {

	}

	@Override
	public void setData(List<MainCategory> data) {
		// The base group binds the data first, so the views are filled before the activity moves
		// focus.
		super.setData(data);
		if (isFirstIn && data != null && data.size() > 0) {
			isFirstIn = false;
			// Two eastward moves in a row, the same pair that setTwoChange requests.
			mActivity.setFocusChang(Dir.E);
			mActivity.setFocusChang(Dir.E);
		}
	}
	
	public void setChange() {
		mActivity.setFocusChang(Dir.E);
	}
	
	public void setTwoChange() {
		mActivity.setFocusChang(Dir.E);
		mActivity.setFocusChang(Dir.E);
	}



}
