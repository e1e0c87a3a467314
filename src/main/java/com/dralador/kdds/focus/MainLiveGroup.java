/*
 * Handles focus for a row of live-channel views in MainFragment, all bound to one
 * HomeTop.Phychannel. Focus entry schedules a move of the shared MainUpView frame onto the view at
 * 1.05 scale after 50 ms; focus loss cancels any pending move, releases the view and hides the
 * frame. A click opens the live player for the channel.
 */
package com.dralador.kdds.focus;

import android.os.Handler;
import android.view.View;

import com.dralador.common.ui.commonview.MainUpView;
import com.dralador.common.ui.focus.BeanViewsFocusGroup;
import com.dralador.common.ui.focus.Dir;
import com.dralador.kdds.data.model.HomeTop;
import com.dralador.kdds.fragment.MainFragment;
import com.dralador.kdds.util.ActivityIntentUtil;

public class MainLiveGroup extends BeanViewsFocusGroup<HomeTop.Phychannel, HomeTop.Phychannel, View> {
	private MainFragment mFragment;
	private MainUpView mMainUpView;
	/**
	 * One handler per group; onChildFocusLost cancels the frame moves it has queued.
	 */
	private final Handler mHandler = new Handler();

	public MainLiveGroup(View[] views, MainUpView mainUpView, MainFragment fragment) {
		super();
		setTransposeGroup(new View[][] { views });
		map(views);
		mFragment = fragment;
		mMainUpView = mainUpView;
	}

	@Override
	protected void onChildFocusEnter(View view, HomeTop.Phychannel data, final Dir direction) {
		super.onChildFocusEnter(view, data, direction);
		// The 50 ms delay lets a quick pass through a view be cancelled by onChildFocusLost before
		// the frame moves, so the frame settles only on a view that keeps focus.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mMainUpView.setVisibility(View.VISIBLE);
				view.bringToFront();
				mMainUpView.bringToFront();
				mMainUpView.setFocusView(view, 1.05f);
			}
		}, 50);
	}

	@Override
	protected void onChildFocusLost(View v, Dir direction) {
		// Removing all callbacks with null drops every pending frame move of this group, not only
		// the one for this view.
		mHandler.removeCallbacksAndMessages(null);
		mMainUpView.setUnFocusView(v);
		mMainUpView.setVisibility(View.GONE);
	}

	@Override
	protected void onChildFocusClicked(View v, HomeTop.Phychannel data) {
		if (data != null) {
			mFragment.mScreenType = 1;
			// A null channel id is sent as "0"; the name and channelId are passed through
			// unchanged.
			ActivityIntentUtil.getInstance()
					.startLVPLActivity(mFragment.getActivity(),
										   null != data  &&  null != data.id ? data.id : "0",
										   data.name, data.channelId, false, false, true);
		}
	}

	@Override
	public void setup(View view, HomeTop.Phychannel data) {
		if (data != null) {
			view.setVisibility(View.VISIBLE);
			getFocusable(view).setCanSetFocus(true);
		} else {
			view.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public HomeTop.Phychannel findEntity(HomeTop.Phychannel data, Integer index) {
		// Every index resolves to the same channel, so each view in the row is bound to it and
		// shown when it is non-null.
		return data;
	}

}
