/*
 * Connects a MemberExchanActivity to its views. The constructor looks up etCode and tvSure under a
 * root view, stores them in the activity's fields and routes debounced taps on tvSure to
 * onViewClicked. unbind reverses all of this and may succeed only once per binding.
 */
package com.dralador.kdds.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralador.kdds.R;

public class MemberExchanActivity_ViewBinding implements Unbinder {
    private MemberExchanActivity target;

    private View viewTvSure;

    @UiThread
    public MemberExchanActivity_ViewBinding(MemberExchanActivity target) {
        // With no explicit root, the window's decor view is searched, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberExchanActivity_ViewBinding(final MemberExchanActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws, naming the field, if the id is absent from the layout, rather
        // than leaving the field null.
        target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvSure, "field 'tvSure' and method 'onViewClicked'");
        target.tvSure = Utils.castView(view, R.id.tvSure, "field 'tvSure'", TextView.class);
        // Kept so unbind can still detach the listener after the activity's own field has been
        // cleared.
        viewTvSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberExchanActivity target = this.target;
        // Because target is nulled just below, a second unbind lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etCode = null;
        target.tvSure = null;

        // Removing the listener drops the anonymous class's reference back to the activity.
        viewTvSure.setOnClickListener(null);
        viewTvSure = null;
    }
}
