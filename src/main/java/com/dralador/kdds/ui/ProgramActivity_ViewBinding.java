/*
 * Binds the program screen's views from a view tree into fields of a ProgramActivity and later
 * clears them. The one-argument constructor uses the activity window's decor view as that tree.
 * Each lookup fails with an exception naming the field if the id is missing or the view has
 * another type. unbind() nulls the same fields and can succeed only once.
 */
package com.dralador.kdds.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralador.common.ui.commonview.MainUpView;
import com.dralador.kdds.R;

public class ProgramActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind() sets it to null, and that is how a second unbind
   * is detected.
   */
  private ProgramActivity target;

  @UiThread
  public ProgramActivity_ViewBinding(ProgramActivity target) {
    // getDecorView() covers the whole window, so this works only after the layout holding these
    // ids has been set as the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProgramActivity_ViewBinding(ProgramActivity target, View source) {
    this.target = target;

    target.mBackgroundImage = Utils.findRequiredViewAsType(source, R.id.background_image, "field 'mBackgroundImage'", SimpleDraweeView.class);
    target.mMediaContainerView = Utils.findRequiredViewAsType(source, R.id.media_container, "field 'mMediaContainerView'", RelativeLayout.class);
    target.mMainUpView = Utils.findRequiredViewAsType(source, R.id.mainUpView, "field 'mMainUpView'", MainUpView.class);
    target.mChannelName = Utils.findRequiredViewAsType(source, R.id.channel_name, "field 'mChannelName'", TextView.class);
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surface, "field 'mSurfaceView'", SurfaceView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mTrySeeTitleView = Utils.findRequiredViewAsType(source, R.id.try_see_title, "field 'mTrySeeTitleView'", TextView.class);
    // The array keeps the argument order, so mDateViews[0] is date_one and mDateViews[6] is
    // date_seven; code that indexes this array relies on that order.
    target.mDateViews = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.date_one, "field 'mDateViews'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, R.id.date_two, "field 'mDateViews'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, R.id.date_three, "field 'mDateViews'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, R.id.date_four, "field 'mDateViews'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, R.id.date_five, "field 'mDateViews'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, R.id.date_six, "field 'mDateViews'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, R.id.date_seven, "field 'mDateViews'", RelativeLayout.class));
    // Four entries, from program_one at index 0 to program_four at index 3.
    target.mProgramViews = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.program_one, "field 'mProgramViews'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, R.id.program_two, "field 'mProgramViews'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, R.id.program_three, "field 'mProgramViews'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, R.id.program_four, "field 'mProgramViews'", RelativeLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramActivity target = this.target;
    // this.target is cleared before the fields, so any second call fails here instead of running
    // the clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be released even while something still holds
    // this activity object.
    target.mBackgroundImage = null;
    target.mMediaContainerView = null;
    target.mMainUpView = null;
    target.mChannelName = null;
    target.mSurfaceView = null;
    target.mProgressBar = null;
    target.mTrySeeTitleView = null;
    target.mDateViews = null;
    target.mProgramViews = null;
  }
}
