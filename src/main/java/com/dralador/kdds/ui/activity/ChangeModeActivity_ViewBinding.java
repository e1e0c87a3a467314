/*
 * Connects a ChangeModeActivity's views to its fields and forwards clicks and focus changes on the
 * normal and elder image views back to that activity, then undoes all of it in unbind. The
 * constructor looks up each view by id under the source view and casts it to the field's type. It
 * also keeps the two clickable views in its own fields so that unbind can detach their listeners
 * later. The target reference stays set until unbind clears it.
 */
package com.dralador.kdds.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralador.kdds.R;

public class ChangeModeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private ChangeModeActivity target;

  /**
   * These are separate from target.ivNormal and target.ivElder because unbind nulls those fields
   * before it removes the listeners.
   */
  private View normalView;
  private View elderView;

  @UiThread
  public ChangeModeActivity_ViewBinding(ChangeModeActivity target) {
    // The window's decor view is the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeModeActivity_ViewBinding(final ChangeModeActivity target, View source) {
    this.target = target;

    View view;
    target.ivTipsNormal = Utils.findRequiredViewAsType(source, R.id.imgTipsNormal, "field 'ivTipsNormal'", RelativeLayout.class);
    // One lookup serves the field and both listeners, and the description string names all three
    // uses for the library's error message.
    view = Utils.findRequiredView(source, R.id.imgNormal, "field 'ivNormal', method 'onViewClicked', and method 'onFocusChange'");
    target.ivNormal = Utils.castView(view, R.id.imgNormal, "field 'ivNormal'", ImageView.class);
    normalView = view;
    // Wraps onViewClicked in the library's debouncing listener, so rapid repeated clicks are
    // filtered before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The focus flag is ignored, so onFocusChange runs both when the view gains focus and when it
    // loses it.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean b) {
        target.onFocusChange(view);
      }
    });
    target.ivCheckNormal = Utils.findRequiredViewAsType(source, R.id.imgCheckNormal, "field 'ivCheckNormal'", ImageView.class);
    target.ivTipsElder = Utils.findRequiredViewAsType(source, R.id.imgTipsElder, "field 'ivTipsElder'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.imgElder, "field 'ivElder', method 'onViewClicked', and method 'onFocusChange'");
    target.ivElder = Utils.castView(view, R.id.imgElder, "field 'ivElder'", ImageView.class);
    elderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean b) {
        target.onFocusChange(view);
      }
    });
    target.ivCheckElder = Utils.findRequiredViewAsType(source, R.id.imgCheckElder, "field 'ivCheckElder'", ImageView.class);
    target.tvNormal = Utils.findRequiredViewAsType(source, R.id.tvNormal, "field 'tvNormal'", TextView.class);
    target.tvElder = Utils.findRequiredViewAsType(source, R.id.tvElder, "field 'tvElder'", TextView.class);
    target.tvTipsNormal = Utils.findRequiredViewAsType(source, R.id.tvTipsNormal, "field 'tvTipsNormal'", TextView.class);
    target.tvTipsElder = Utils.findRequiredViewAsType(source, R.id.tvTipsElder, "field 'tvTipsElder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeModeActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTipsNormal = null;
    target.ivNormal = null;
    target.ivCheckNormal = null;
    target.ivTipsElder = null;
    target.ivElder = null;
    target.ivCheckElder = null;
    target.tvNormal = null;
    target.tvElder = null;
    target.tvTipsNormal = null;
    target.tvTipsElder = null;

    // The anonymous listeners capture target, so detaching them drops the views' last links back
    // to the activity.
    normalView.setOnClickListener(null);
    normalView.setOnFocusChangeListener(null);
    normalView = null;
    elderView.setOnClickListener(null);
    elderView.setOnFocusChangeListener(null);
    elderView = null;
  }
}
