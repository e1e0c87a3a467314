/*
 * Binds three views of a WeChatLoginActivity into its fields and later clears them. The
 * one-argument constructor searches the activity window's decor view, the two-argument one
 * searches any given root, and unbind() sets the fields back to null.
 */
package com.dralador.kdds.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralador.kdds.R;

public class WeChatLoginActivity_ViewBinding implements Unbinder {
    private WeChatLoginActivity target;

    @UiThread
    public WeChatLoginActivity_ViewBinding(WeChatLoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeChatLoginActivity_ViewBinding(WeChatLoginActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class; the quoted
        // text names the field in that error.
        target.mCodeImage = Utils.findRequiredViewAsType(source, R.id.code_image, "field 'mCodeImage'", ImageView.class);
        target.ivLoginSuccess = Utils.findRequiredViewAsType(source, R.id.ivLoginSuccess, "field 'ivLoginSuccess'", ImageView.class);
        target.mCodeExpire = Utils.findRequiredViewAsType(source, R.id.llCodeExpire, "field 'mCodeExpire'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeChatLoginActivity target = this.target;
        // A second unbind() throws rather than passing quietly, because target was already set to
        // null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCodeImage = null;
        target.ivLoginSuccess = null;
        target.mCodeExpire = null;
    }
}
