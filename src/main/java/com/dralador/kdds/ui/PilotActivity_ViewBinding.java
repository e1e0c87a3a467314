/*
 * Links PilotActivity's exit field to its view and nulls it on unbind; a second unbind throws.
 */
package com.dralador.kdds.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralador.kdds.R;

public class PilotActivity_ViewBinding implements Unbinder {
    private PilotActivity target;

    @UiThread
    public PilotActivity_ViewBinding(PilotActivity target) {
        // With no source view given, the lookup searches the whole window from the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PilotActivity_ViewBinding(PilotActivity target, View source) {
        this.target = target;

        // Throws if the exit id is missing or is not a TextView.
        target.mExitView = Utils.findRequiredViewAsType(source, R.id.exit, "field 'mExitView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PilotActivity target = this.target;
        // Clearing target first makes any later unbind hit this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mExitView = null;
    }
}
