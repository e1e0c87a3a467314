/*
 * Binds the views of OrderActivity2's layout to the activity's fields and sends clicks and focus
 * changes on three of them back to the activity. The constructor finds each view by id in a source
 * view and casts it to the field's type, so a missing id or a mismatched type fails at bind time.
 * The three views that get listeners are also kept in this object's own fields, so unbind can
 * detach those listeners. unbind works once: it clears the target reference, nulls every bound
 * field on the activity and then removes the listeners.
 */
package com.dralador.kdds.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralador.kdds.R;

public class OrderActivity2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as proof that it already ran.
   */
  private OrderActivity2 target;

  /**
   * This and the next two view fields exist only so unbind can reach the views whose listeners it
   * must remove.
   */
  private View tvRenewTipView;

  private View etExchangeView;

  private View tvSureExchangeView;

  @UiThread
  public OrderActivity2_ViewBinding(OrderActivity2 target) {
    // Binds against the whole window decor view, so setContentView must have run before this
    // constructor or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity2_ViewBinding(final OrderActivity2 target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.vgProduct = Utils.findRequiredViewAsType(source, R.id.vgProduct, "field 'vgProduct'", RecyclerView.class);
    target.ivBuyCode = Utils.findRequiredViewAsType(source, R.id.ivBuyCode, "field 'ivBuyCode'", ImageView.class);
    target.ivBuySuccess = Utils.findRequiredViewAsType(source, R.id.ivBuySuccess, "field 'ivBuySuccess'", ImageView.class);
    target.llIncludeBuyProduct = Utils.findRequiredViewAsType(source, R.id.rlIncludeBuyProduct, "field 'llIncludeBuyProduct'", RelativeLayout.class);
    // The description string names the field and both methods, so an error thrown for a missing
    // tvRenewTip says what needed it.
    View view = Utils.findRequiredView(source, R.id.tvRenewTip, "field 'tvRenewTip', method 'onViewClicked', and method 'onFocusChange'");
    target.tvRenewTip = Utils.castView(view, R.id.tvRenewTip, "field 'tvRenewTip'", TextView.class);
    tvRenewTipView = view;
    // Butterknife's debouncing listener drops a repeat click that arrives before the earlier one
    // is handled, so onViewClicked is not run twice for one quick double press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Runs on both focus gain and focus loss, but hasFocus is not forwarded; the activity's
    // onFocusChange receives only the view.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener(){

          @Override
          public void onFocusChange(View v, boolean hasFocus) {
            target.onFocusChange(v);

          }
        });
    target.llRenewDatail = Utils.findRequiredViewAsType(source, R.id.llRenewDatail, "field 'llRenewDatail'", LinearLayout.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", TextView.class);
    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tvExchange, "field 'tvExchange'", TextView.class);
    // etExchange gets a focus listener only, with no click handler, unlike tvRenewTip and
    // tvSureExchange.
    view = Utils.findRequiredView(source, R.id.etExchange, "field 'etExchange' and method 'onFocusChange'");
    target.etExchange = Utils.castView(view, R.id.etExchange, "field 'etExchange'", EditText.class);
    etExchangeView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener(){

          @Override
          public void onFocusChange(View v, boolean hasFocus) {
            target.onFocusChange(v);

          }
        });
    view = Utils.findRequiredView(source, R.id.tvSureExchange, "field 'tvSureExchange', method 'onViewClicked', and method 'onFocusChange'");
    target.tvSureExchange = Utils.castView(view, R.id.tvSureExchange, "field 'tvSureExchange'", TextView.class);
    tvSureExchangeView = view;
    // tvSureExchange shares onViewClicked with tvRenewTip, so that method must tell them apart by
    // the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener(){

          @Override
          public void onFocusChange(View v, boolean hasFocus) {
            target.onFocusChange(v);

          }
        });
    target.rlExchange = Utils.findRequiredViewAsType(source, R.id.rlExchange, "field 'rlExchange'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.rlBuyCode = Utils.findRequiredViewAsType(source, R.id.rlBuyCode, "field 'rlBuyCode'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActivity2 target = this.target;
    // A second unbind call ends here with an exception before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.vgProduct = null;
    target.ivBuyCode = null;
    target.ivBuySuccess = null;
    target.llIncludeBuyProduct = null;
    target.tvRenewTip = null;
    target.llRenewDatail = null;
    target.tvSubTitle = null;
    target.tvExchange = null;
    target.etExchange = null;
    target.tvSureExchange = null;
    target.rlExchange = null;
    target.scrollView = null;
    target.rlBuyCode = null;

    // The anonymous listeners capture the activity, so removing them stops these views from
    // keeping the activity reachable after unbind.
    tvRenewTipView.setOnClickListener(null);
    tvRenewTipView.setOnFocusChangeListener(null);
    tvRenewTipView = null;
    etExchangeView.setOnFocusChangeListener(null);
    etExchangeView = null;
    tvSureExchangeView.setOnClickListener(null);
    tvSureExchangeView.setOnFocusChangeListener(null);
    tvSureExchangeView = null;
  }
}
