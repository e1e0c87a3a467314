/*
 * Handles focus for a logout text view in OursFragment. Gaining focus paints it with the highlight
 * background and dark text, losing it restores a translucent light background and white text, and
 * a click hands off to the fragment's onClickLogout.
 */
package com.dralador.kdds.focus;

import android.view.View;
import android.widget.TextView;

import com.dralador.common.ui.focus.DelegatedFocusGroup;
import com.dralador.common.ui.focus.Dir;
import com.dralador.kdds.R;
import com.dralador.kdds.fragment.OursFragment;

public class LoginFocusable extends DelegatedFocusGroup {
	private OursFragment mFragment;
	public LoginFocusable(OursFragment fragment){
		mFragment = fragment;
	}

	@Override
	protected void onChildFocusEnter(View v, Dir direction) {
		// The child is cast directly, so any view put in this group must be a TextView.
		TextView logoutTv = (TextView) v;
		logoutTv.setBackgroundColor(mFragment.getResources().getColor(R.color
				.color_FFFFF000));
		logoutTv.setTextColor(mFragment.getResources().getColor(R.color
				.color_FF010101));
	}

	@Override
	protected void onChildFocusLost(View v, Dir direction) {
		TextView logoutTv = (TextView) v;
		logoutTv.setBackgroundColor(mFragment.getResources().getColor(R.color.color_66FFFFFF));
		logoutTv.setTextColor(mFragment.getResources().getColor(R.color.color_FFFFFF));
	}
	
	@Override
	protected void onChildFocusClicked(View v) {
		// The fragment does the logout work; this group only forwards the click.
		mFragment.onClickLogout();
	}

}
