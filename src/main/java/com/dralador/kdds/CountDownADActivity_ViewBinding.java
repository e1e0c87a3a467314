/*
 * Assigns CountDownADActivity's four view fields from views looked up by id and clears them again
 * on unbind. The one-argument constructor searches the window's decor view, while the two-argument
 * one searches any root view it is given.
 */
package com.dralador.kdds;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CountDownADActivity_ViewBinding implements Unbinder {
    private CountDownADActivity target;

    @UiThread
    public CountDownADActivity_ViewBinding(CountDownADActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CountDownADActivity_ViewBinding(CountDownADActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted field name appears in that error.
        target.mPlayHome = Utils.findRequiredViewAsType(source, R.id.play_home, "field 'mPlayHome'", FrameLayout.class);
        target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tvCountDown, "field 'tvCountDown'", TextView.class);
        target.rlCountDownAD = Utils.findRequiredViewAsType(source, R.id.rlCountDownAD, "field 'rlCountDownAD'", RelativeLayout.class);
        target.ivAd = Utils.findRequiredViewAsType(source, R.id.ivAd, "field 'ivAd'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // unbind works once: a second call finds target null and throws, and nulling the fields
        // stops the activity from holding its views.
        CountDownADActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mPlayHome = null;
        target.tvCountDown = null;
        target.rlCountDownAD = null;
        target.ivAd = null;
    }

}
