/*
 * Fills the diagnostic activity's view fields from its layout and routes clicks on three text
 * views to the activity's one onViewClicked handler, then undoes all of it in unbind. The
 * constructor finds each view by resource id under the given root and throws if one is missing or
 * has the wrong type. It also keeps the three clickable views in its own fields, so unbind can
 * still detach their listeners after the activity's fields are nulled. Build it on the UI thread
 * after the layout is set, and call unbind once; a second call throws.
 */
package com.dralador.kdds.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralador.kdds.R;

public class DiagnosticInformationActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets this to null, which is how a repeat unbind is
   * detected.
   */
  private DiagnosticInformationActivity target;

  /**
   * Held only so unbind can remove the click listener, because the matching activity field is
   * nulled before that step.
   */
  private View tvSendLogView;
  private View tvSureSuccessView;
  private View tvSureFailedView;

  @UiThread
  public DiagnosticInformationActivity_ViewBinding(DiagnosticInformationActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiagnosticInformationActivity_ViewBinding(final DiagnosticInformationActivity target,
          View source) {
    this.target = target;

    // Reused for each clickable view: it is fetched as a plain View so it can be cast into the
    // typed field and also be given a listener.
    View view;
    // findRequiredViewAsType throws with the quoted field description if the id is absent or the
    // view is not a TextView. A layout that drops one of these ids therefore fails here at bind
    // time, not later as a null field.
    target.tvEquipmentType = Utils.findRequiredViewAsType(source, R.id.tvEquipmentType, "field 'tvEquipmentType'", TextView.class);
    target.tvEquipmentIP = Utils.findRequiredViewAsType(source, R.id.tvEquipmentIP, "field 'tvEquipmentIP'", TextView.class);
    target.tvMac = Utils.findRequiredViewAsType(source, R.id.tvMac, "field 'tvMac'", TextView.class);
    target.tvCDN = Utils.findRequiredViewAsType(source, R.id.tvCDN, "field 'tvCDN'", TextView.class);
    target.tvDataState = Utils.findRequiredViewAsType(source, R.id.tvDataState, "field 'tvDataState'", TextView.class);
    target.tvDataIP = Utils.findRequiredViewAsType(source, R.id.tvDataIP, "field 'tvDataIP'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvClientCode = Utils.findRequiredViewAsType(source, R.id.tvClientCode, "field 'tvClientCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSendLog, "field 'tvSendLog' and method 'onViewClicked'");
    target.tvSendLog = Utils.castView(view, R.id.tvSendLog, "field 'tvSendLog'", TextView.class);
    tvSendLogView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. All three clickable views call the same
    // target method, which has to tell them apart by the View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSubmitCode = Utils.findRequiredViewAsType(source, R.id.tvSubmitCode, "field 'tvSubmitCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSureSuccess, "field 'tvSureSuccess' and method 'onViewClicked'");
    target.tvSureSuccess = Utils.castView(view, R.id.tvSureSuccess, "field 'tvSureSuccess'", TextView.class);
    tvSureSuccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlSuccess = Utils.findRequiredViewAsType(source, R.id.rlSuccess, "field 'rlSuccess'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvSureFailed, "field 'tvSureFailed' and method 'onViewClicked'");
    target.tvSureFailed = Utils.castView(view, R.id.tvSureFailed, "field 'tvSureFailed'", TextView.class);
    tvSureFailedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlFailed = Utils.findRequiredViewAsType(source, R.id.rlFailed, "field 'rlFailed'", RelativeLayout.class);
    // Cast to RelativeLayout, so the element with this id in the layout must be a RelativeLayout
    // or a subclass, or binding throws.
    target.llUpdateLogResult = Utils.findRequiredViewAsType(source, R.id.llUpdateLogResult, "field 'llUpdateLogResult'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvPlayerVersion1 = Utils.findRequiredViewAsType(source, R.id.tvPlayerVersion1, "field 'tvPlayerVersion1'", TextView.class);
    target.tvPlayerVersion2 = Utils.findRequiredViewAsType(source, R.id.tvPlayerVersion2, "field 'tvPlayerVersion2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnosticInformationActivity target = this.target;
    // Double-unbind guard: target is cleared just below, so only the first call gets past this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEquipmentType = null;
    target.tvEquipmentIP = null;
    target.tvMac = null;
    target.tvCDN = null;
    target.tvDataState = null;
    target.tvDataIP = null;
    target.tvTime = null;
    target.tvClientCode = null;
    target.tvSendLog = null;
    target.tvSubmitCode = null;
    target.tvSureSuccess = null;
    target.rlSuccess = null;
    target.tvSureFailed = null;
    target.rlFailed = null;
    target.llUpdateLogResult = null;
    target.progressBar = null;
    target.tvPlayerVersion1 = null;
    target.tvPlayerVersion2 = null;

    // The anonymous listeners capture the final target parameter, so removing them stops these
    // views from keeping the activity reachable.
    tvSendLogView.setOnClickListener(null);
    tvSendLogView = null;
    tvSureSuccessView.setOnClickListener(null);
    tvSureSuccessView = null;
    tvSureFailedView.setOnClickListener(null);
    tvSureFailedView = null;
  }
}
