/*
 * Wires QuiteActivity's cancel and quit buttons. It finds both views under a root view and sends
 * debounced clicks on either to the activity's single onViewClicked, which tells them apart by id.
 * It keeps both views so unbind can detach the listeners. No activity fields are assigned, since
 * the activity declares only the click method.
 */
package com.dralador.kdds.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralador.kdds.R;

public class QuiteActivity_ViewBinding implements Unbinder {
    private QuiteActivity target;

    private View viewBtnCancel;
    private View viewBtnQuite;

    @UiThread
    public QuiteActivity_ViewBinding(QuiteActivity target) {
        // The default root is the window decor view, so this must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuiteActivity_ViewBinding(final QuiteActivity target, View source) {
        this.target = target;

        View view;
        // Both lookups throw if the id is missing from the inflated layout, so a layout lacking
        // either button fails at bind time rather than on click.
        view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
        viewBtnCancel = view;
        // The debouncing listener ignores a tap that arrives while a previous click is still being
        // handled, so a quick double tap does not reach onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnQuite, "method 'onViewClicked'");
        viewBtnQuite = view;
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
        QuiteActivity target = this.target;
        // Clearing target first makes a repeated unbind throw instead of detaching listeners from
        // views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        viewBtnCancel.setOnClickListener(null);
        viewBtnCancel = null;
        viewBtnQuite.setOnClickListener(null);
        viewBtnQuite = null;
    }
}
