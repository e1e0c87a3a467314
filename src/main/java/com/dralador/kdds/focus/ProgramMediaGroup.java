/*
 * Focus group for the media view: on entry it raises the view and the MainUpView and points the
 * MainUpView at it, on loss it detaches and hides the MainUpView, and a click asks the activity to
 * enlarge the media.
 */
package com.dralador.kdds.focus;

import android.view.View;

import com.dralador.common.ui.commonview.MainUpView;
import com.dralador.common.ui.focus.DelegatedFocusGroup;
import com.dralador.common.ui.focus.Dir;
import com.dralador.kdds.ui.ProgramActivity;

public class ProgramMediaGroup extends DelegatedFocusGroup {

    private ProgramActivity mActivity;
    private MainUpView mMainUpView;

    public ProgramMediaGroup(ProgramActivity programActivity, MainUpView mMainUpView) {
        this.mActivity = programActivity;
        this.mMainUpView = mMainUpView;
    }

    @Override
    protected void onChildFocusEnter(View childView, Dir lastDirection) {
        // Both are raised, the MainUpView last, so it draws over the focused view.
        childView.bringToFront();
        mMainUpView.bringToFront();
        mMainUpView.setFocusView(childView, 1f);
    }

    @Override
    protected void onChildFocusLost(View childView, Dir nextDirection) {
        mMainUpView.setUnFocusView(childView);
        mMainUpView.setVisibility(View.GONE);
    }

    @Override
    protected void onChildFocusClicked(View childView) {
        mActivity.screenBigMedia();
    }

}
