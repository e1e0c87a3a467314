/*
 * Connects LoginOutActivityNew to its layout. The constructor looks up each required view by id,
 * stores typed references in the activity's fields, and routes both button clicks to the
 * activity's single onViewClicked handler. unbind reverses this by clearing every field and
 * detaching both click listeners, and it may run only once per binding. The two button views are
 * also kept here so their listeners can be removed without going through the activity.
 */
package com.dralador.kdds.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.leanback.widget.VerticalGridView;
import com.dralador.kdds.R;

public class LoginOutActivityNew_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as cleared.
   */
  private LoginOutActivityNew target;

  private View btnCancelView;
  private View btnQuiteView;

  @UiThread
  public LoginOutActivityNew_ViewBinding(LoginOutActivityNew target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's content
    // are found; the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginOutActivityNew_ViewBinding(final LoginOutActivityNew target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.btnCancel is absent from the layout; the description string names the field
    // and the method in that error.
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    // The debouncing listener drops a repeat click that arrives before clicks are re-enabled on
    // the main thread, so a quick double press reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnQuite, "field 'btnQuite' and method 'onViewClicked'");
    target.btnQuite = Utils.castView(view, R.id.btnQuite, "field 'btnQuite'", Button.class);
    btnQuiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are only stored and get no listener, so unbind only has to null their fields.
    target.gvAd = Utils.findRequiredViewAsType(source, R.id.gvAd, "field 'gvAd'", VerticalGridView.class);
    target.bigImg = Utils.findRequiredViewAsType(source, R.id.bigImg, "field 'bigImg'", ImageView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.tvSeekProgress = Utils.findRequiredViewAsType(source, R.id.tv_seek_progress, "field 'tvSeekProgress'", TextView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
    target.rlDownload = Utils.findRequiredViewAsType(source, R.id.rlDownload, "field 'rlDownload'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginOutActivityNew target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancel = null;
    target.btnQuite = null;
    target.gvAd = null;
    target.bigImg = null;
    target.seekBar = null;
    target.tvSeekProgress = null;
    target.rlProgress = null;
    target.rlDownload = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnQuiteView.setOnClickListener(null);
    btnQuiteView = null;
  }
}
