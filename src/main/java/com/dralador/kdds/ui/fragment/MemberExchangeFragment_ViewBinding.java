/*
 * ButterKnife binding for MemberExchangeFragment. The constructor finds each annotated view in the
 * inflated layout, casts it into the fragment's fields, and routes the confirm view's click and
 * focus events to the fragment's handler methods. unbind clears those fields and listeners and can
 * run only once.
 */
package com.dralador.kdds.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralador.kdds.R;

public class MemberExchangeFragment_ViewBinding implements Unbinder {
  private MemberExchangeFragment target;

  /**
   * Kept so unbind can remove the listeners from this view after the fragment's fields are
   * cleared.
   */
  private View tvSureView;

  @UiThread
  public MemberExchangeFragment_ViewBinding(final MemberExchangeFragment target, View source) {
    this.target = target;

    View view;
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    // Throws if the layout has no such view; the message names the field and both handler methods
    // that rely on it.
    view = Utils.findRequiredView(source, R.id.tvSure, "field 'tvSure', method 'onViewClicked', and method 'onFocusChange'");
    target.tvSure = Utils.castView(view, R.id.tvSure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    // The debouncing listener merges rapid repeated clicks into one call, so a quick double press
    // does not submit the code twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focusedView, boolean hasFocus) {
        // The hasFocus flag is dropped; the fragment's handler reads the view's focus state
        // itself.
        target.onFocusChange(focusedView);
      }
    });
    target.ivExchangeDialogIcon = Utils.findRequiredViewAsType(source, R.id.ivExchangeDialogIcon, "field 'ivExchangeDialogIcon'", ImageView.class);
    target.tvExchangeDilogTitle = Utils.findRequiredViewAsType(source, R.id.tvExchangeDilogTitle, "field 'tvExchangeDilogTitle'", TextView.class);
    target.tvExchangeDilogSubTitle = Utils.findRequiredViewAsType(source, R.id.tvExchangeDilogSubTitle, "field 'tvExchangeDilogSubTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberExchangeFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;
    target.tvSure = null;
    target.ivExchangeDialogIcon = null;
    target.tvExchangeDilogTitle = null;
    target.tvExchangeDilogSubTitle = null;

    tvSureView.setOnClickListener(null);
    tvSureView.setOnFocusChangeListener(null);
    tvSureView = null;
  }
}
