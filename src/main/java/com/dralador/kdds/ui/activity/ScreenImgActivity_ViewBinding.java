/*
 * Sets ScreenImgActivity's image field to the ImageView with id image, searching the window's
 * decor view unless a source view is given, and throws if that view is missing or not an
 * ImageView. unbind() nulls both the field and the stored target, so a second unbind() throws.
 */
package com.dralador.kdds.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralador.kdds.R;

public class ScreenImgActivity_ViewBinding implements Unbinder {
  private ScreenImgActivity target;

  @UiThread
  public ScreenImgActivity_ViewBinding(ScreenImgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScreenImgActivity_ViewBinding(ScreenImgActivity target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreenImgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
