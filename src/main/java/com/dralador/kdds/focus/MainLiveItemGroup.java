/*
 * Handles focus for a row of schedule entries in MainFragment, each view bound by index to a
 * HomeTop.Schedules and showing its program name. Focus paints the row's highlight background with
 * a dark, marquee-selected title; losing focus clears the background and restores white text. A
 * click opens the VOD player with the fragment's parentId and videoId plus the schedule's id and
 * play URL.
 */
package com.dralador.kdds.focus;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.dralador.common.ui.focus.BeanViewsFocusGroup;
import com.dralador.common.ui.focus.Dir;
import com.dralador.kdds.R;
import com.dralador.kdds.data.model.HomeTop;
import com.dralador.kdds.fragment.MainFragment;
import com.dralador.kdds.util.ActivityIntentUtil;

import java.util.List;

public class MainLiveItemGroup extends BeanViewsFocusGroup<List<HomeTop.Schedules>, HomeTop.Schedules, View> {
	private MainFragment mFragment;

	public MainLiveItemGroup(View[] views, MainFragment fragment) {
		super();
		setTransposeGroup(new View[][] { views });
		map(views);
		mFragment = fragment;
	}

	@Override
	public HomeTop.Schedules findEntity(List<HomeTop.Schedules> data, Integer index) {
		// Gives null for a null or empty list or an index out of range, which setup turns into a
		// hidden view; e.g. three schedules over five views leave the views at indexes 3 and 4
		// invisible.
		return data == null || data.size() <= 0 || index < 0 || index >= data.size() ? null : data.get(index);
	}

	@SuppressLint("ResourceType")
	@Override
	protected void onChildFocusEnter(View view, HomeTop.Schedules data, Dir direction) {
		view.setBackgroundColor((mFragment.getActivity().getResources().getColor(R.color.color_FFFFF000)));
		TextView mTitle = (TextView) view.findViewById(R.id.title);
		final int c = mFragment.getActivity().getResources().getColor(R.color.color_FF010101);
		mTitle.setTextColor(c);
		mTitle.setSelected(true);
	}

	@Override
	protected void onChildFocusLost(View v, Dir direction) {
		// Resource id 0 removes the background drawable instead of setting a colour.
		v.setBackgroundResource(0);
		TextView title = (TextView) v.findViewById(R.id.title);
		title.setTextColor(mFragment.getActivity().getResources().getColor(R.color.color_FFFFFF));
		title.setSelected(false);
	}

	@Override
	protected void onChildFocusClicked(View v, HomeTop.Schedules data) {
		if (data != null) {
			// The fragment's screen type is set to 1 before the VOD player starts.
			mFragment.mScreenType = 1;
			ActivityIntentUtil.getInstance()
					.startVODActivity(
									  mFragment.getActivity(),
									  mFragment.parentId,
									  mFragment.videoId,
									  data.id,
									  data.playUrl);
		}
	}

	@Override
	public void setup(View view, HomeTop.Schedules data) {
		// A null schedule makes the view INVISIBLE, so the row keeps its spacing; the focusable
		// flag is left as it was.
		if (data != null) {
			view.setVisibility(View.VISIBLE);
			getFocusable(view).setCanSetFocus(true);
			TextView title = (TextView) view.findViewById(R.id.title);
			title.setText(data.program_name);

		} else {
			view.setVisibility(View.INVISIBLE);
		}
	}

}
