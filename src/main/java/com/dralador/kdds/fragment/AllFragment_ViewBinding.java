/*
 * Connects AllFragment to its layout: the constructor looks up the 28 tile views in the given root
 * and stores them, in id order, as the fragment's mAllViews array, and unbind later drops that
 * array and the fragment reference. Lookups go through ButterKnife's required-view helpers, so a
 * missing id or a view that is not a RelativeLayout stops binding with an exception naming the
 * field. The object is used once: after unbind, a second unbind throws.
 */
package com.dralador.kdds.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralador.kdds.R;

public class AllFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the binding as cleared.
     */
    private AllFragment target;

    @UiThread
    public AllFragment_ViewBinding(AllFragment target, View source) {
        this.target = target;

        // Array order follows the id list, program_one first, so index 0 of mAllViews is the first
        // tile; this order has to match the BindViews list in AllFragment.
        target.mAllViews = Utils.arrayOf(
                Utils.findRequiredViewAsType(source, R.id.program_one, "field 'mAllViews'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.program_two, "field 'mAllViews'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.program_three, "field 'mAllViews'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.program_four, "field 'mAllViews'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.program_five, "field 'mAllViews'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.program_six, "field 'mAllViews'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.program_seven, "field 'mAllViews'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.program_eight, "field 'mAllViews'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.program_nine, "field 'mAllViews'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.program_ten, "field 'mAllViews'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.program_eleven, "field 'mAllViews'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.program_twelve, "field 'mAllViews'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.program_thirteen, "field 'mAllViews'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.program_fourteen, "field 'mAllViews'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.program_fifteen, "field 'mAllViews'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.program_sixteen, "field 'mAllViews'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.program_seventeen, "field 'mAllViews'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.program_eighteen, "field 'mAllViews'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.program_nineteen, "field 'mAllViews'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.program_twenty, "field 'mAllViews'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.program_twenty_one, "field 'mAllViews'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.program_twenty_two, "field 'mAllViews'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.program_twenty_three, "field 'mAllViews'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.program_twenty_four, "field 'mAllViews'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.program_twenty_five, "field 'mAllViews'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.program_twenty_six, "field 'mAllViews'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.program_twenty_seven, "field 'mAllViews'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.program_twenty_eight, "field 'mAllViews'", RelativeLayout.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local so the field can be cleared before the fragment's views are released.
        AllFragment target = this.target;
        // A second unbind finds target null and fails here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the array means the fragment no longer holds the tile views once unbound.
        target.mAllViews = null;
    }
}
