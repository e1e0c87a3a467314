/*
 * Connects a SettingCenterFragment to its inflated layout. The constructor looks up each required
 * view by id and stores it in the fragment's field. It also attaches a focus listener to the five
 * ClickRelativeLayout rows, and each listener forwards to the fragment's onFocusChange. The rows
 * are kept here as well so that unbind can detach those listeners, and unbind may run only once
 * per binding.
 */
package com.dralador.kdds.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralador.kdds.R;
import com.dralador.kdds.view.ClickRelativeLayout;

public class SettingCenterFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binding already released.
   */
  private SettingCenterFragment target;

  /**
   * Holds the rlSequence row for listener removal; the next four fields do the same for rlUpdate,
   * rlGuide, rlDecode and rlSignalSource in that order.
   */
  private View view2131231080;

  private View view2131231087;

  private View view2131231053;

  private View view2131231047;

  private View view2131231081;

  @UiThread
  public SettingCenterFragment_ViewBinding(final SettingCenterFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view has the wrong type, and the
    // message names the field.
    target.tvSequence = Utils.findRequiredViewAsType(source, R.id.tvSequence, "field 'tvSequence'", TextView.class);
    // The row is looked up untyped so one reference can be cast into the fragment's field and also
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.rlSequence, "field 'rlSequence' and method 'onFocusChange'");
    target.rlSequence = Utils.castView(view, R.id.rlSequence, "field 'rlSequence'", ClickRelativeLayout.class);
    view2131231080 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        // The focus flag p1 is dropped, so the fragment's handler runs both when the row gains
        // focus and when it loses it, and gets only the view.
        target.onFocusChange(p0);
      }
    });
    target.imgDot = Utils.findRequiredViewAsType(source, R.id.imgDot, "field 'imgDot'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlUpdate, "field 'rlUpdate' and method 'onFocusChange'");
    target.rlUpdate = Utils.castView(view, R.id.rlUpdate, "field 'rlUpdate'", ClickRelativeLayout.class);
    view2131231087 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlGuide, "field 'rlGuide' and method 'onFocusChange'");
    target.rlGuide = Utils.castView(view, R.id.rlGuide, "field 'rlGuide'", ClickRelativeLayout.class);
    view2131231053 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0);
      }
    });
    target.tvDecode = Utils.findRequiredViewAsType(source, R.id.tvDecode, "field 'tvDecode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlDecode, "field 'rlDecode' and method 'onFocusChange'");
    target.rlDecode = Utils.castView(view, R.id.rlDecode, "field 'rlDecode'", ClickRelativeLayout.class);
    view2131231047 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0);
      }
    });
    target.tvSignalSource = Utils.findRequiredViewAsType(source, R.id.tvSignalSource, "field 'tvSignalSource'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlSignalSource, "field 'rlSignalSource' and method 'onFocusChange'");
    target.rlSignalSource = Utils.castView(view, R.id.rlSignalSource, "field 'rlSignalSource'", ClickRelativeLayout.class);
    view2131231081 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so any later unbind call fails the check above.
    this.target = null;

    target.tvSequence = null;
    target.rlSequence = null;
    target.imgDot = null;
    target.tvVersion = null;
    target.rlUpdate = null;
    target.rlGuide = null;
    target.tvDecode = null;
    target.rlDecode = null;
    target.tvSignalSource = null;
    target.rlSignalSource = null;

    // Listeners are removed through the kept rows, because the fragment's fields were just set to
    // null.
    view2131231080.setOnFocusChangeListener(null);
    view2131231080 = null;
    view2131231087.setOnFocusChangeListener(null);
    view2131231087 = null;
    view2131231053.setOnFocusChangeListener(null);
    view2131231053 = null;
    view2131231047.setOnFocusChangeListener(null);
    view2131231047 = null;
    view2131231081.setOnFocusChangeListener(null);
    view2131231081 = null;
  }
}
