/*
 * Handles focus for the previous and next page arrow buttons in OursFragment. setup makes an arrow
 * focusable only when its bound string is non-null, focus swaps each arrow's background between
 * pressed and normal drawables by view id, and a click hands the view to the fragment's
 * onClickPage.
 */
package com.dralador.kdds.focus;

import android.view.View;
import android.widget.ImageView;

import com.dralador.common.ui.focus.BeanViewsFocusGroup;
import com.dralador.common.ui.focus.Dir;
import com.dralador.kdds.R;
import com.dralador.kdds.fragment.OursFragment;

import java.util.List;

public class PageGroup extends
	BeanViewsFocusGroup<List<String>, String, View> {
	private OursFragment mFragment;

	public PageGroup(OursFragment fragment) {
		mFragment = fragment;
	}

	@Override
	public String findEntity(List<String> data, Integer index) {
		// Null for a null or empty list or an index past the end; e.g. a list of one string leaves
		// index 1 unbound, so the arrow in that slot cannot take focus.
		return data == null || data.size() <= 0 || index >= data.size() ? null
			: data.get(index);
	}

	@Override
	protected void onChildFocusEnter(View view, String data, Dir direction) {
		ImageView imageView = (ImageView)view;
		// The view must be an ImageView; one with any other id is cast but left unchanged.
		if (view.getId() == R.id.previous_page) {
			imageView.setBackgroundResource(R.drawable.previous_page_pressed);
		} else if (view.getId() == R.id.next_page) {
			imageView.setBackgroundResource(R.drawable.next_page_pressed);
		}
	}

	@Override
	protected void onChildFocusLost(View view, Dir direction) {
		ImageView imageView = (ImageView)view;
		if (view.getId() == R.id.previous_page) {
			imageView.setBackgroundResource(R.drawable.previous_page_normal);
		} else if (view.getId() == R.id.next_page) {
			imageView.setBackgroundResource(R.drawable.next_page_normal);
		}
	}

	@Override
	protected void onChildFocusClicked(View view, String data) {
		// The fragment tells the arrows apart by the view passed here.
		mFragment.onClickPage(view);
	}

	@Override
	public void setup(View view, String data) {
		if (data != null) {
			// Visibility is never changed; an arrow without data stays drawn but cannot take
			// focus.
			getFocusable(view).setCanSetFocus(true);
		} else {
			getFocusable(view).setCanSetFocus(false);
		}
	}

}
