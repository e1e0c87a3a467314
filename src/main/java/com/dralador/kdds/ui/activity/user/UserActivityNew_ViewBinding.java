/*
 * Binds the views of UserActivityNew's layout to the activity's fields, sends their focus and
 * click events back to the activity, and undoes all of this in unbind. The constructor looks up
 * each required view by id under the source view, casts it, and stores it in the matching field of
 * the target. The five tab views and the logout view get listeners that call
 * target.onFocusChange(v), and the logout view also gets a click listener that calls
 * target.onViewClicked(). Those six views are also kept in private fields so that unbind can
 * detach their listeners later. unbind must run after a successful construction and only once.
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

public class UserActivityNew_ViewBinding implements Unbinder {
  /**
   * Kept until unbind. A null value marks the bindings as already cleared.
   */
  private UserActivityNew target;

  /**
   * Each saved view field below holds a view that has a listener, so that unbind can remove that
   * listener later.
   */
  private View viewTabVip;

  private View viewTabExchange;

  private View viewTabUser;

  private View viewTabContact;

  private View viewTabSet;

  /**
   * The logout view carries both a click listener and a focus listener.
   */
  private View viewLoginOut;

  @UiThread
  public UserActivityNew_ViewBinding(UserActivityNew target) {
    // By default the lookup searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserActivityNew_ViewBinding(final UserActivityNew target, View source) {
    this.target = target;

    View view;
    // Throws if source holds no view with this id, or if that view is not an ImageView. The quoted
    // text goes into the error message.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    // The lookup and the cast are done as two steps because the raw View is also needed for the
    // listener and for the saved field.
    view = Utils.findRequiredView(source, R.id.tv_tab_vip, "field 'tvTabVip' and method 'onFocusChange'");
    target.tvTabVip = Utils.castView(view, R.id.tv_tab_vip, "field 'tvTabVip'", TextView.class);
    viewTabVip = view;
    // The hasFocus flag is dropped, so target.onFocusChange runs both when the tab gains focus and
    // when it loses it, and it receives only the view.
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
    view = Utils.findRequiredView(source, R.id.tv_tab_set, "field 'tvTabSet' and method 'onFocusChange'");
    target.tvTabSet = Utils.castView(view, R.id.tv_tab_set, "field 'tvTabSet'", TextView.class);
    viewTabSet = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // These views get no listeners, so no saved view field is needed for them.
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
    target.fragmentsContain = Utils.findRequiredViewAsType(source, R.id.fragments_contain, "field 'fragmentsContain'", FrameLayout.class);
    target.headerName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'headerName'", TextView.class);
    target.tvVipDate = Utils.findRequiredViewAsType(source, R.id.tvVipDate, "field 'tvVipDate'", TextView.class);
    // The error text lists the field and both handler methods, because this one view feeds all
    // three.
    view = Utils.findRequiredView(source, R.id.tvLoginOut, "field 'tvLoginOut', method 'onViewClicked', and method 'onFocusChange'");
    target.tvLoginOut = Utils.castView(view, R.id.tvLoginOut, "field 'tvLoginOut'", TextView.class);
    viewLoginOut = view;
    // The debouncing listener ignores a click that arrives before the previous click's re-enable
    // post has run, so a burst of clicks calls onViewClicked once.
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
    // Unlike the UserActivity binding, this one also binds imgVip, a plain field with no listener.
    target.imgVip = Utils.findRequiredViewAsType(source, R.id.imgVip, "field 'imgVip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first, so the field can be nulled before the activity's fields are
    // cleared.
    UserActivityNew target = this.target;
    // A second call to unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the layout's views.
    target.ivHeader = null;
    target.tvTabVip = null;
    target.tvTabExchange = null;
    target.tvTabUser = null;
    target.tvTabContact = null;
    target.tvTabSet = null;
    target.llTab = null;
    target.fragmentsContain = null;
    target.headerName = null;
    target.tvVipDate = null;
    target.tvLoginOut = null;
    target.imgVip = null;

    // Each listener is removed before its saved view is dropped, so the view can no longer call
    // back into the activity.
    viewTabVip.setOnFocusChangeListener(null);
    viewTabVip = null;
    viewTabExchange.setOnFocusChangeListener(null);
    viewTabExchange = null;
    viewTabUser.setOnFocusChangeListener(null);
    viewTabUser = null;
    viewTabContact.setOnFocusChangeListener(null);
    viewTabContact = null;
    viewTabSet.setOnFocusChangeListener(null);
    viewTabSet = null;
    // The logout view needs both of its listeners removed.
    viewLoginOut.setOnClickListener(null);
    viewLoginOut.setOnFocusChangeListener(null);
    viewLoginOut = null;
  }
}
