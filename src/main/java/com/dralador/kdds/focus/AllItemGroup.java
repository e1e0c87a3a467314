/*
 * Drives remote-control focus over a fixed grid of channel tiles, seven rows of four, shown in
 * AllFragment. The constructor reshapes the flat view array into that grid and maps the views for
 * the paged base group, which gets a Channel for each slot through findEntity and binds it with
 * setup. Focus entry and loss swap the tile's background and title colours, marquee selection and
 * scale, and a click opens the program screen for that channel.
 */
package com.dralador.kdds.focus;

import android.view.View;
import android.widget.TextView;

import com.dralador.common.ui.focus.Dir;
import com.dralador.common.ui.focus.PagedFocusGroup;
import com.dralador.kdds.R;
import com.dralador.kdds.data.model.Channel;
import com.dralador.kdds.fragment.AllFragment;
import com.dralador.kdds.util.ActivityIntentUtil;

import java.util.List;

//七行四个的推荐item点击事件
public class AllItemGroup extends PagedFocusGroup<List<Channel>, Channel, View> {
	/**
	 * Owning fragment; supplies resources for the colours and the activity used to start the
	 * program screen.
	 */
	private AllFragment mFragment;

	public AllItemGroup(View[] views, AllFragment activity) {
		super(Dir.E);
		// The views array must hold at least 28 entries, because the reshape reads exactly seven
		// times four of them.
		setGroup(changViews(views, 7, 4));
		map(views);
		mFragment = activity;
	}
	@Override
	public Channel findEntity(List<Channel> data, Integer index) {
		// Gives null for a null or empty list, a null or negative index, or an index past the end,
		// so extra slots are bound as empty; e.g. a list of 10 asked for index 10 gives null and
		// that tile is hidden.
		return data == null || data.size() <= 0 || index ==null || index<0 || index >= data.size() ? null : data.get(index);
	}
	@Override
	protected void onChildFocusEnter(View child, Channel data, Dir direction) {
		child.setBackgroundColor((mFragment.getResources().getColor(R.color.color_FFFFF000)));
		TextView mTitle = (TextView) child.findViewById(R.id.title);
		mTitle.setTextColor(mFragment.getResources().getColor(R.color.color_FF010101));
		// The selected state lets a marquee-ellipsized title scroll while the tile has focus.
		mTitle.setSelected(true);
		// Brought to the front so the 1.06 scale-up draws over neighbouring tiles instead of under
		// them.
		child.bringToFront();
		child.setScaleY(1.06f);
		child.setScaleX(1.06f);
	}

	@Override
	protected void onChildFocusLost(View child, Dir direction) {
		child.setBackgroundColor((mFragment.getResources().getColor(R.color.color_66000000)));
		TextView mTitle = (TextView) child.findViewById(R.id.title);
		mTitle.setTextColor(mFragment.getResources().getColor(R.color.color_FFFFFF));
		mTitle.setSelected(false);
		child.setScaleY(1f);
		child.setScaleX(1f);
	}

	@Override
	public void setup(View view, Channel data) {
		// A null channel makes the slot INVISIBLE, so it keeps its grid space; the focusable flag
		// is not changed in that branch.
		if (data != null) {
			view.setVisibility(View.VISIBLE);
			getFocusable(view).setCanSetFocus(true);
			TextView title = (TextView) view.findViewById(R.id.title);
			title.setText(data.elementName);

		} else {
			view.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onChildFocusClicked(View child, Channel data) {
		// Passes the channel's element id and type to the program screen, started from the
		// fragment's host activity.
		ActivityIntentUtil.getInstance().startProgramActivity(mFragment.getActivity(), data.elementId, data.elementType);
	}



	/**
	 * 将一维数组转换成二维数组
	 *
	 * @param m
	 *            行数
	 * @param n
	 *            列数
	 */
	private View[][] changViews(View[] views, int m, int n) {
		// k walks the flat array in row-major order: views[0..3] fill row 0 and views[4..7] fill
		// row 1, so views[k] lands at row k / 4, column k % 4.
		int k = 0;
		View[][] newView = new View[m][n];
		for (int i = 0; i < m; i++) {
			for (int j = 0; j < n; j++) {
				newView[i][j] = views[k];
				k++;
			}
		}
		return newView;
	}
}
