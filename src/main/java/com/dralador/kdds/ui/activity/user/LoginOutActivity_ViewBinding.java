/*
 * Hooks the cancel and quit buttons of LoginOutActivity to its onViewClicked method, without
 * storing either button in the activity; unbind detaches both listeners once, and a second call
 * throws.
 */
package com.dralador.kdds.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralador.kdds.R;

public class LoginOutActivity_ViewBinding implements Unbinder {
  private LoginOutActivity target;

  private View btnCancelView;
  private View btnQuiteView;

  @UiThread
  public LoginOutActivity_ViewBinding(LoginOutActivity target) {
    // Searches the whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginOutActivity_ViewBinding(final LoginOutActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming onViewClicked when the layout lacks btnCancel; the view is
    // kept only so unbind can remove its listener.
    view  = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view  = Utils.findRequiredView(source, R.id.btnQuite, "method 'onViewClicked'");
    btnQuiteView = view;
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
    LoginOutActivity target = this.target;
    // Because target is cleared just below, this guard rejects every later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnQuiteView.setOnClickListener(null);
    btnQuiteView = null;
  }
}
