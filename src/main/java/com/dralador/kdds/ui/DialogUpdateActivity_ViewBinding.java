/*
 * Fills DialogUpdateActivity's view fields by finding each id in a root view and checking its
 * type, and clears them again on unbind. The activity is held until unbind so the fields can be
 * nulled.
 */
package com.dralador.kdds.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralador.kdds.R;
import com.dralador.kdds.view.MyProgressBar;

public class DialogUpdateActivity_ViewBinding implements Unbinder {
  private DialogUpdateActivity target;

  @UiThread
  public DialogUpdateActivity_ViewBinding(DialogUpdateActivity target) {
    // With only an activity, the search runs over its window's decor view, which covers the whole
    // content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogUpdateActivity_ViewBinding(DialogUpdateActivity target, View source) {
    this.target = target;

    // Each lookup fails with the given field description when the id is missing or the view has
    // the wrong type.
    target.mOk = Utils.findRequiredViewAsType(source, R.id.update_ok, "field 'mOk'", TextView.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.update_cancel, "field 'mCancel'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_progressbar, "field 'mProgressBar'", MyProgressBar.class);
    target.mUpdateTitleCtrl = Utils.findRequiredViewAsType(source, R.id.rl_update_title, "field 'mUpdateTitleCtrl'", RelativeLayout.class);
    target.mUpdateProgressCtrl = Utils.findRequiredViewAsType(source, R.id.rl_update_progress, "field 'mUpdateProgressCtrl'", RelativeLayout.class);
    target.mUpdateSelectCtrl = Utils.findRequiredViewAsType(source, R.id.ll_update_select, "field 'mUpdateSelectCtrl'", RelativeLayout.class);
    target.mProgressBarTitle = Utils.findRequiredViewAsType(source, R.id.progressbar_title, "field 'mProgressBarTitle'", TextView.class);
    target.mTvUpdateMessage = Utils.findRequiredViewAsType(source, R.id.tv_update_message, "field 'mTvUpdateMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogUpdateActivity target = this.target;
    // A second unbind throws; the target is cleared first so this binding cannot be used again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOk = null;
    target.mCancel = null;
    target.mProgressBar = null;
    target.mUpdateTitleCtrl = null;
    target.mUpdateProgressCtrl = null;
    target.mUpdateSelectCtrl = null;
    target.mProgressBarTitle = null;
    target.mTvUpdateMessage = null;
  }
}
