/*
 * Fills the download dialog's progress bar and percentage label from the layout, and nulls both in
 * unbind. Both lookups are required and typed, so a missing id or wrong view class throws at bind
 * time. Call unbind only once.
 */
package com.dralador.kdds.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralador.kdds.R;
import com.dralador.kdds.view.MyProgressBar;

public class DialogDownloadActivity_ViewBinding implements Unbinder {
  private DialogDownloadActivity target;

  @UiThread
  public DialogDownloadActivity_ViewBinding(DialogDownloadActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogDownloadActivity_ViewBinding(DialogDownloadActivity target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_progressbar, "field 'mProgressBar'", MyProgressBar.class);
    target.mProgressBarTitle = Utils.findRequiredViewAsType(source, R.id.progressbar_title, "field 'mProgressBarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogDownloadActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mProgressBarTitle = null;
  }
}
