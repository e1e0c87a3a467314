/*
 * Binds OursFragment's annotated view fields: the constructor finds each view by id in the
 * inflated layout and stores it on the fragment, and unbind sets those same fields back to null.
 */
package com.dralador.kdds.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralador.kdds.R;

public class OursFragment_ViewBinding implements Unbinder {
  private OursFragment target;

  /**
   * Each lookup fails with an exception if the id is missing or the view has another type; the
   * quoted field name is used in that error message.
   */
  @UiThread
  public OursFragment_ViewBinding(OursFragment target, View source) {
    this.target = target;

    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.login_or_logout, "field 'tvLogin'", TextView.class);
    target.headerImg = Utils.findRequiredViewAsType(source, R.id.header_img, "field 'headerImg'", SimpleDraweeView.class);
    target.tvHeaderName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'tvHeaderName'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.tvHeaderPhone = Utils.findRequiredViewAsType(source, R.id.header_phone, "field 'tvHeaderPhone'", TextView.class);
    target.mProuctContainerView = Utils.findRequiredViewAsType(source, R.id.product_container, "field 'mProuctContainerView'", RelativeLayout.class);
    target.mOrderContainer = Utils.findRequiredViewAsType(source, R.id.order_container, "field 'mOrderContainer'", LinearLayout.class);
    target.mUserContainer = Utils.findRequiredViewAsType(source, R.id.user_container, "field 'mUserContainer'", LinearLayout.class);
    target.mOrderNumberView = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'mOrderNumberView'", TextView.class);
    target.mCodeImage = Utils.findRequiredViewAsType(source, R.id.code_image, "field 'mCodeImage'", ImageView.class);
    target.mPageContainer = Utils.findRequiredViewAsType(source, R.id.page_container, "field 'mPageContainer'", LinearLayout.class);
    target.tvOriginPrice = Utils.findRequiredViewAsType(source, R.id.tvOriginPrice, "field 'tvOriginPrice'", TextView.class);
    // Arrays are built in the order of the fragment's @BindViews ids, so our_one is index 0 and
    // previous_page is index 0 of mPageViews.
    target.mOursViews = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.our_one, "field 'mOursViews'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.our_two, "field 'mOursViews'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.our_three, "field 'mOursViews'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.our_four, "field 'mOursViews'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.our_five, "field 'mOursViews'", LinearLayout.class));
    target.mPageViews = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.previous_page, "field 'mPageViews'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.next_page, "field 'mPageViews'", ImageView.class));
  }

  /**
   * Only the bound view fields are cleared; the fragment's other state, such as its loader and
   * focus groups, is left as it is.
   */
  @Override
  @CallSuper
  public void unbind() {
    OursFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLogin = null;
    target.headerImg = null;
    target.tvHeaderName = null;
    target.tvVersion = null;
    target.tvHeaderPhone = null;
    target.mProuctContainerView = null;
    target.mOrderContainer = null;
    target.mUserContainer = null;
    target.mOrderNumberView = null;
    target.mCodeImage = null;
    target.mPageContainer = null;
    target.tvOriginPrice = null;
    target.mOursViews = null;
    target.mPageViews = null;

    // With target cleared, a second unbind call throws IllegalStateException instead of silently
    // running again.
    this.target = null;
  }
}
