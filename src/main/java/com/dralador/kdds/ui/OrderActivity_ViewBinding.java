/*
 * Connects OrderActivity's annotated fields to the views in its layout and clears them again on
 * unbind.
 */
package com.dralador.kdds.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralador.kdds.R;

public class OrderActivity_ViewBinding implements Unbinder {
    private OrderActivity target;

    @UiThread
    public OrderActivity_ViewBinding(OrderActivity target) {
        // With no source view given, lookups search the whole window starting at the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderActivity_ViewBinding(OrderActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // field name appears in that error.
        target.mExitView = Utils.findRequiredViewAsType(source, R.id.exit, "field 'mExitView'", TextView.class);
        target.mOrderNumberView = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'mOrderNumberView'", TextView.class);
        target.mCodeImage = Utils.findRequiredViewAsType(source, R.id.code_image, "field 'mCodeImage'", ImageView.class);
        target.mOrderTitleView = Utils.findRequiredViewAsType(source, R.id.order_title, "field 'mOrderTitleView'", TextView.class);
        target.tvOriginPrice = Utils.findRequiredViewAsType(source, R.id.tvOriginPrice, "field 'tvOriginPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderActivity target = this.target;
        // A second unbind fails loudly instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target reference is what marks these bindings as cleared.
        this.target = null;

        // Nulling the fields stops the activity from holding its views after unbind.
        target.mExitView = null;
        target.mOrderNumberView = null;
        target.mCodeImage = null;
        target.mOrderTitleView = null;
        target.tvOriginPrice = null;
    }
}
