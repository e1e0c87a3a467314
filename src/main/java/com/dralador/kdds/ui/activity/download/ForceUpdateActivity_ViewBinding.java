/*
 * Looks up the forced-update screen's views by id under a root view, stores them in
 * ForceUpdateActivity fields, and sends clicks on three buttons to the activity's single
 * onViewClicked handler. The constructor does all lookups at once. unbind undoes them by nulling
 * the activity's fields and detaching the listeners. The calls must come in that order, and unbind
 * may run only once per binding.
 */
package com.dralador.kdds.ui.activity.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralador.kdds.R;

public class ForceUpdateActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on it being null to reject a repeat
   * call.
   */
  private ForceUpdateActivity target;

  /**
   * These button views are kept only so unbind can later detach the click listeners attached to
   * them.
   */
  private View updateForceOkView;

  private View btnUpdateView;

  private View btnCancelView;

  @UiThread
  public ForceUpdateActivity_ViewBinding(ForceUpdateActivity target) {
    // The window's decor view is the search root, so the activity's layout must already be set or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForceUpdateActivity_ViewBinding(final ForceUpdateActivity target, View source) {
    this.target = target;

    View view;
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tvCode, "field 'tvCode'", TextView.class);
    target.tvUpdateMessage = Utils.findRequiredViewAsType(source, R.id.tv_update_message, "field 'tvUpdateMessage'", TextView.class);
    // The lookup throws IllegalStateException naming this field and method if the id is absent,
    // and castView throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.update_force_ok, "field 'updateForceOk' and method 'onViewClicked'");
    target.updateForceOk = Utils.castView(view, R.id.update_force_ok, "field 'updateForceOk'", Button.class);
    updateForceOkView = view;
    // The debouncing listener drops rapid repeat clicks. All three buttons share onViewClicked, so
    // the handler must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlTips = Utils.findRequiredViewAsType(source, R.id.rlTips, "field 'rlTips'", RelativeLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.tvSeekProgress = Utils.findRequiredViewAsType(source, R.id.tv_seek_progress, "field 'tvSeekProgress'", TextView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
    target.rlDownload = Utils.findRequiredViewAsType(source, R.id.rlDownload, "field 'rlDownload'", RelativeLayout.class);
    target.llNoForce = Utils.findRequiredViewAsType(source, R.id.llNoForce, "field 'llNoForce'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnUpdate, "field 'btnUpdate' and method 'onViewClicked'");
    target.btnUpdate = Utils.castView(view, R.id.btnUpdate, "field 'btnUpdate'", Button.class);
    btnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForceUpdateActivity target = this.target;
    // target is nulled on the first call, so any later call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCode = null;
    target.tvUpdateMessage = null;
    target.updateForceOk = null;
    target.rlTips = null;
    target.seekBar = null;
    target.tvSeekProgress = null;
    target.rlProgress = null;
    target.rlDownload = null;
    target.llNoForce = null;
    target.btnUpdate = null;
    target.btnCancel = null;

    // Each listener captures the activity, so removing them stops these views from keeping it
    // reachable after unbinding.
    updateForceOkView.setOnClickListener(null);
    updateForceOkView = null;
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
