/*
 * Handles focus for the play-mode choices in PlayActivity, each bound by index to a PlayMode.
 * setup resets every shown choice to the normal drawable and grey text, focus swaps in the pressed
 * drawable and white text after the base group's own handling, and a click looks at the mode's
 * type to either exit or continue playback.
 */
package com.dralador.kdds.focus;

import android.view.View;
import android.widget.TextView;

import com.dralador.common.ui.focus.BeanFocusGroup;
import com.dralador.common.ui.focus.Dir;
import com.dralador.kdds.R;
import com.dralador.kdds.data.model.PlayMode;
import com.dralador.kdds.ui.PlayActivity;

import java.util.List;

public class PlayStateGroup extends
	BeanFocusGroup<List<PlayMode>, Integer, PlayMode, View> {
	private PlayActivity mActivity;
	public PlayStateGroup(PlayActivity activity) {
		mActivity = activity;
	}

	@Override
	public PlayMode findEntity(List<PlayMode> data, Integer index) {
		// Null for a null or empty list, a null index or one past the end; setup then removes that
		// choice with GONE.
		return data == null || data.size() <= 0 || index == null
			|| index >= data.size() ? null : data.get(index);
	}

	@Override
	protected void onChildFocusEnter(View child, PlayMode data, Dir direction) {
		// The base handler runs before the styling here, as it also does in onChildFocusLost.
		super.onChildFocusEnter(child, data, direction);
		child.setBackgroundResource(R.drawable.play_item_pressed);
		TextView title = (TextView) child.findViewById(R.id.title);
		final int c = mActivity.getResources().getColor(R.color.color_FFFFFF);
		title.setTextColor(c);
	}

	@Override
	protected void onChildFocusLost(View child, Dir direction) {
		super.onChildFocusLost(child, direction);
		child.setBackgroundResource(R.drawable.play_item_normal);
		TextView title = (TextView) child.findViewById(R.id.title);
		final int c = mActivity.getResources().getColor(R.color.color_333333);
		title.setTextColor(c);
	}
	
	@Override
	protected void onChildFocusClicked(View child, PlayMode data) {
		if (data != null) {
			// Type 1 exits and type 2 continues; any other type ignores the click.
			switch (data.type) {
				case 1:
					mActivity.playExit();
					break;
				case 2:
					mActivity.playContinue();
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void setup(View view, PlayMode data) {
		if (data != null) {
			view.setVisibility(View.VISIBLE);
			// Binding resets the drawable and text colour, so a reused view drops styling left
			// from an earlier focus.
			view.setBackgroundResource(R.drawable.play_item_normal);
			TextView title = (TextView) view.findViewById(R.id.title);
			title.setTextColor(mActivity.getResources().getColor(R.color
					.color_333333));
			getFocusable(view).setCanSetFocus(true);
			title.setText(data.name);
		} else {
			// GONE takes a missing choice out of the layout so the rest close up; its focusable
			// flag is not changed.
			view.setVisibility(View.GONE);
		}
	}

}
