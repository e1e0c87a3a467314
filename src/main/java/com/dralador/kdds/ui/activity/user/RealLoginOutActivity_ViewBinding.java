/*
 * Wires RealLoginOutActivity's quit and cancel buttons to its onViewClicked handler. Only the
 * button views are kept, so unbind can detach their listeners; nothing is stored in the activity.
 */
package com.dralador.kdds.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralador.kdds.R;

public class RealLoginOutActivity_ViewBinding implements Unbinder {
  private RealLoginOutActivity target;

  private View btnQuiteView;
  private View btnCancelView;

  @UiThread
  public RealLoginOutActivity_ViewBinding(RealLoginOutActivity target) {
    // Searches from the window's decor view, so setContentView must have run first;
    // RealLoginOutActivity calls ButterKnife.bind right after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealLoginOutActivity_ViewBinding(final RealLoginOutActivity target, View source) {
    this.target = target;

    View view;
    // Throws if btnQuite is missing from the layout; both buttons share one handler.
    view  = Utils.findRequiredView(source, R.id.btnQuite, "method 'onViewClicked'");
    btnQuiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view  = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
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
    RealLoginOutActivity target = this.target;
    // A repeated unbind throws here, because target is nulled on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnQuiteView.setOnClickListener(null);
    btnQuiteView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
