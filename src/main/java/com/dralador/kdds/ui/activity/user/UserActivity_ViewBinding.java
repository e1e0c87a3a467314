/*
 * Binds the views of UserActivity's layout to the activity's fields, sends their focus and click
 * events back to it, and undoes the binding in unbind. This class works the same way as the
 * UserActivityNew binding, but it has four tabs (no tvTabSet) and no imgVip. The constructor finds
 * each required view by id under the source view, casts it, assigns it to the target, and installs
 * listeners on the tabs and on the logout view. Those five views are saved in private fields so
 * that unbind can detach their listeners. unbind must follow a successful construction and may run
 * only once.
 */
package com.dralador.kdds.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralador.kdds.R;

public class UserActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private UserActivity target;

  /**
   * Each saved view field below keeps a view that has a listener, so that unbind can detach it.
   */
  private View viewTabVip;

  private View viewTabExchange;

  private View viewTabUser;

  private View viewTabContact;

  /**
   * The logout view has both a click listener and a focus listener attached.
   */
  private View viewLoginOut;

  @UiThread
  public UserActivity_ViewBinding(UserActivity target) {
    // With no explicit source, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserActivity_ViewBinding(final UserActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not found under source, or if the view found is not an ImageView. The
    // quoted field description is used in the error.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    // The raw View is kept separately from the cast result because the listener and the saved
    // field both need it.
    view = Utils.findRequiredView(source, R.id.tv_tab_vip, "field 'tvTabVip' and method 'onFocusChange'");
    target.tvTabVip = Utils.castView(view, R.id.tv_tab_vip, "field 'tvTabVip'", TextView.class);
    viewTabVip = view;
    // Only the view reaches target.onFocusChange; hasFocus is ignored, so both focus gain and
    // focus loss trigger the call.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_exchange, "field 'tvTabExchange' and method 'onFocusChange'");
    target.tvTabExchange = Utils.castView(view, R.id.tv_tab_exchange, "field 'tvTabExchange'", TextView.class);
    viewTabExchange = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_user, "field 'tvTabUser' and method 'onFocusChange'");
    target.tvTabUser = Utils.castView(view, R.id.tv_tab_user, "field 'tvTabUser'", TextView.class);
    viewTabUser = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_contact, "field 'tvTabContact' and method 'onFocusChange'");
    target.tvTabContact = Utils.castView(view, R.id.tv_tab_contact, "field 'tvTabContact'", TextView.class);
    viewTabContact = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // These four views have no handlers, so they are only assigned and not saved for unbind.
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
    target.fragmentsContain = Utils.findRequiredViewAsType(source, R.id.fragments_contain, "field 'fragmentsContain'", FrameLayout.class);
    target.headerName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'headerName'", TextView.class);
    target.tvVipDate = Utils.findRequiredViewAsType(source, R.id.tvVipDate, "field 'tvVipDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvLoginOut, "field 'tvLoginOut', method 'onViewClicked', and method 'onFocusChange'");
    target.tvLoginOut = Utils.castView(view, R.id.tvLoginOut, "field 'tvLoginOut'", TextView.class);
    viewLoginOut = view;
    // Debounced, so repeated clicks that arrive before the listener re-enables itself call
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before this.target is nulled, so its fields can still be
    // cleared.
    UserActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every field reference that the constructor set on the activity.
    target.ivHeader = null;
    target.tvTabVip = null;
    target.tvTabExchange = null;
    target.tvTabUser = null;
    target.tvTabContact = null;
    target.llTab = null;
    target.fragmentsContain = null;
    target.headerName = null;
    target.tvVipDate = null;
    target.tvLoginOut = null;

    // Listeners are detached before the saved views are released, so that stray events no longer
    // reach the activity.
    viewTabVip.setOnFocusChangeListener(null);
    viewTabVip = null;
    viewTabExchange.setOnFocusChangeListener(null);
    viewTabExchange = null;
    viewTabUser.setOnFocusChangeListener(null);
    viewTabUser = null;
    viewTabContact.setOnFocusChangeListener(null);
    viewTabContact = null;
    // The logout view has two listeners, and both are removed.
    viewLoginOut.setOnClickListener(null);
    viewLoginOut.setOnFocusChangeListener(null);
    viewLoginOut = null;
  }
}
