/*
 * Binds LoginActivity's exit text and QR image fields by id from a source view, by default the
 * window decor view, so setContentView must run first. unbind clears the target reference and then
 * nulls both fields; a second call throws IllegalStateException.
 */
package com.dralador.kdds.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralador.kdds.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.mExitView = Utils.findRequiredViewAsType(source, R.id.exit, "field 'mExitView'", TextView.class);
    target.mCodeImage = Utils.findRequiredViewAsType(source, R.id.code_image, "field 'mCodeImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExitView = null;
    target.mCodeImage = null;
  }
}
