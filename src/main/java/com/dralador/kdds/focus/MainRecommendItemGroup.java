/*
 * Paged focus group over one row of recommendation image tiles in MainFragment. Each slot is bound
 * by index to a HomeBottom.Data and shows its block image through Fresco. Focus entry moves the
 * shared MainUpView frame onto the tile after 50 ms, focus loss cancels that and releases the
 * tile, and a click starts the live player for the tile's channel or shows a short failure toast
 * when the tile has no channel.
 */
package com.dralador.kdds.focus;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralador.common.ui.commonview.MainUpView;
import com.dralador.common.ui.focus.Dir;
import com.dralador.common.ui.focus.PagedFocusGroup;
import com.dralador.kdds.R;
import com.dralador.kdds.data.model.HomeBottom;
import com.dralador.kdds.fragment.MainFragment;
import com.dralador.kdds.util.ActivityIntentUtil;
import com.dralador.kdds.util.FrescoImageUtil;

import java.util.List;

public class MainRecommendItemGroup extends PagedFocusGroup<List<HomeBottom.Data>, HomeBottom.Data, View> {
	private MainFragment mFragment;
	private MainUpView mMainUpView;
	/**
	 * Created on the first focus entry, which is why onChildFocusLost checks it for null before
	 * cancelling.
	 */
	private Handler mHandler;

	public MainRecommendItemGroup(View[] views,
								  MainUpView mainUpView,
								  MainFragment mainFragment) {
		super(Dir.E, new View[][]{views});
		map(views);
		this.mFragment = mainFragment;
		mMainUpView = mainUpView;
	}

	@Override
	public HomeBottom.Data findEntity(List<HomeBottom.Data> data, Integer index) {
		// Gives null for a null or empty list, a null or negative index, or an index past the end,
		// so setup hides that tile.
		return data == null || data.size() <= 0 || index == null || index < 0 || index >= data.size() ? null : data.get(index);
	}

	@Override
	protected void onChildFocusEnter(View view, HomeBottom.Data data, final Dir direction) {
		if (mHandler == null) {
			mHandler = new Handler();
		}
		// The delayed move lets onChildFocusLost cancel it while focus is still passing through,
		// so the frame lands only on a tile that keeps focus.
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
	protected void onChildFocusLost(View child, Dir direction) {
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		mMainUpView.setUnFocusView(child);
		// The frame is hidden only when focus leaves northward; sideways moves keep it visible for
		// the next tile's delayed move.
		if (Dir.N == direction) {
			mMainUpView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onChildFocusClicked(View child, HomeBottom.Data data) {
		// The screen type is set even when the click ends in the failure toast.
		mFragment.mScreenType = 1;
		if (data != null && data.channel != null) {
			// A null channel id is sent as "0"; the name comes from the channel and channelId from
			// the tile itself.
			ActivityIntentUtil.getInstance()
					.startLVPLActivity(mFragment.getActivity(),
										   null != data.channel  &&  null != data.channel.id ? data.channel.id : "0",
										   data.channel.name, data.channelId, false, false, true);
		} else {
			Toast.makeText(mFragment.getActivity(), "视频播放失败",Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void setup(View view, HomeBottom.Data data) {
		if (data != null) {
			view.setVisibility(View.VISIBLE);
			getFocusable(view).setCanSetFocus(true);
			SimpleDraweeView image = (SimpleDraweeView) view.findViewById(R.id.image);
			// The image path comes from the tile's blockImgPath and is loaded into the tile's
			// SimpleDraweeView.
			FrescoImageUtil.loadThreeImage(data.blockImgPath, image);

		} else {
			view.setVisibility(View.INVISIBLE);
		}
	}

}
