/*
 * Base for home fragments that take data of type T through initData and expose a Focusable for
 * navigation; setMainUpView does nothing unless a subclass overrides it.
 */
package com.dralador.kdds.fragment;

import android.widget.TextView;

import com.dralador.common.ui.commonview.MainUpView;
import com.dralador.common.ui.focus.Focusable;
import com.dralador.kdds.ui.fragment.BaseFragment;

public abstract class AbsHomeFragment<T> extends BaseFragment {

    public void setMainUpView(MainUpView mainUpView) {

    }

    /**
     * A TextView marquee scrolls only while selected; a null view is ignored.
     */
    public void setTextMarquee(TextView textView, boolean startMarquee) {
        if (textView != null) {
            textView.setSelected(startMarquee);
        }
    }

    public abstract void initData(T data);

    public abstract Focusable getFocusableObject();

}
