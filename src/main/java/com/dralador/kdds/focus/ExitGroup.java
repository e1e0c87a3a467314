/*
 * Focus group with a single text button: focus toggles its highlight background and dark text
 * against a translucent background and white text, and a click finishes the activity passed to the
 * constructor.
 */
package com.dralador.kdds.focus;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dralador.common.ui.focus.DelegatedFocusGroup;
import com.dralador.common.ui.focus.Dir;
import com.dralador.kdds.R;

public class ExitGroup extends DelegatedFocusGroup {
	private Activity mActivity;
	public ExitGroup(TextView tv, Activity activity){
		mActivity = activity;
		// A one-by-one grid holding just the given text view.
		setGroup(new View[][]{{tv}});
	}

	@Override
	protected void onChildFocusEnter(View v, Dir direction) {
		v.setBackgroundColor(mActivity.getResources().getColor(R.color.color_FFFFF000));
		((TextView)v).setTextColor(mActivity.getResources().getColor(R.color.color_FF010101));
	}

	@Override
	protected void onChildFocusLost(View v, Dir direction) {
		v.setBackgroundColor(mActivity.getResources().getColor(R.color.color_66000000));
		((TextView)v).setTextColor(mActivity.getResources().getColor(R.color.color_FFFFFF));
	}
	
	@Override
	protected void onChildFocusClicked(View v) {
		// Ends the activity given to the constructor.
		mActivity.finish();
	}

}
