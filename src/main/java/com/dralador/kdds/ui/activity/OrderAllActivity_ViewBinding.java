/*
 * Binds the order screen's views into the fields of an OrderAllActivity and wires two of them,
 * tvGoExchange and tvRule, to the activity's handlers. The constructor looks up each view by id
 * under a root view and assigns it to the matching field. For the two text views it also adds a
 * debounced click listener that calls onViewClicked and a focus listener that calls onFocusChange.
 * unbind reverses all of this once: it clears the fields and listeners, and any second call
 * throws.
 */
package com.dralador.kdds.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralador.kdds.R;
import com.dralador.kdds.view.TvRecyclerView;

public class OrderAllActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind uses this to detect a second call.
   */
  private OrderAllActivity target;

  /**
   * Kept apart from the target fields so unbind can still remove their listeners after those
   * fields are set to null.
   */
  private View tvGoExchangeView;
  private View tvRuleView;

  @UiThread
  public OrderAllActivity_ViewBinding(OrderAllActivity target) {
    // Uses the activity's decor view as the root, so lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderAllActivity_ViewBinding(final OrderAllActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is absent or the view has
    // another type, so layout and fields must stay in step.
    target.rlfullScreenWechatLogin = Utils.findRequiredViewAsType(source, R.id.WechatLogin, "field 'rlfullScreenWechatLogin'", RelativeLayout.class);
    target.codeImage = Utils.findRequiredViewAsType(source, R.id.code_image, "field 'codeImage'", ImageView.class);
    target.ivLoginSuccess = Utils.findRequiredViewAsType(source, R.id.ivLoginSuccess, "field 'ivLoginSuccess'", ImageView.class);
    target.vgProduct = Utils.findRequiredViewAsType(source, R.id.vgProduct, "field 'vgProduct'", TvRecyclerView.class);
    target.ivBuyCode = Utils.findRequiredViewAsType(source, R.id.ivBuyCode, "field 'ivBuyCode'", ImageView.class);
    target.ivBuySuccess = Utils.findRequiredViewAsType(source, R.id.ivBuySuccess, "field 'ivBuySuccess'", ImageView.class);
    target.rlMiddle = Utils.findRequiredViewAsType(source, R.id.rlMiddle, "field 'rlMiddle'", RelativeLayout.class);
    // The field name differs from its id, rlIncludeBuyProduct1.
    target.rlIncludeBuyProduct = Utils.findRequiredViewAsType(source, R.id.rlIncludeBuyProduct1, "field 'rlIncludeBuyProduct'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.llRenewDatail = Utils.findRequiredViewAsType(source, R.id.llRenewDatail, "field 'llRenewDatail'", LinearLayout.class);
    target.ivTipsLogin = Utils.findRequiredViewAsType(source, R.id.ivTipsLogin, "field 'ivTipsLogin'", ImageView.class);
    // Found untyped first because the same view also receives listeners; castView then checks its
    // type for the field.
    view = Utils.findRequiredView(source, R.id.tvGoExchange, "field 'tvGoExchange', method 'onViewClicked', and method 'onFocusChange'");
    target.tvGoExchange = Utils.castView(view, R.id.tvGoExchange, "field 'tvGoExchange'", TextView.class);
    tvGoExchangeView = view;
    // ButterKnife's debouncing listener ignores repeated clicks that arrive before its pending
    // re-enable runs, so one burst of presses gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // The hasFocus flag is dropped, so onFocusChange runs on both gaining and losing focus and
        // must read the state from the view itself.
        target.onFocusChange(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRule, "field 'tvRule', method 'onViewClicked', and method 'onFocusChange'");
    target.tvRule = Utils.castView(view, R.id.tvRule, "field 'tvRule'", TextView.class);
    tvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both views share onViewClicked, so the target tells them apart by the view it receives.
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    target.rlBuyCode = Utils.findRequiredViewAsType(source, R.id.rlBuyCode, "field 'rlBuyCode'", RelativeLayout.class);
    // The field name differs from its id, llCodeExpire.
    target.mCodeExpire = Utils.findRequiredViewAsType(source, R.id.llCodeExpire, "field 'mCodeExpire'", LinearLayout.class);
    target.llBuyProductCodeExpire = Utils.findRequiredViewAsType(source, R.id.llBuyProductCodeExpire, "field 'llBuyProductCodeExpire'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAllActivity target = this.target;
    // A second unbind is refused with an exception rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlfullScreenWechatLogin = null;
    target.codeImage = null;
    target.ivLoginSuccess = null;
    target.vgProduct = null;
    target.ivBuyCode = null;
    target.ivBuySuccess = null;
    target.rlMiddle = null;
    target.rlIncludeBuyProduct = null;
    target.scrollView = null;
    target.llRenewDatail = null;
    target.ivTipsLogin = null;
    target.tvGoExchange = null;
    target.tvRule = null;
    target.rlBuyCode = null;
    target.mCodeExpire = null;
    target.llBuyProductCodeExpire = null;

    // Listeners are detached through the saved view references, so the views no longer call into
    // the released activity.
    tvGoExchangeView.setOnClickListener(null);
    tvGoExchangeView.setOnFocusChangeListener(null);
    tvGoExchangeView = null;
    tvRuleView.setOnClickListener(null);
    tvRuleView.setOnFocusChangeListener(null);
    tvRuleView = null;
  }
}
