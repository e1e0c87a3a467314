/*
 * Relays D-pad key presses to two optional listeners without consuming them. dispatchKeyEvent
 * calls the right listener for D-pad right, and the center listener for D-pad center or Enter. It
 * then passes every event on to the normal RelativeLayout dispatch.
 */
package com.dralador.kdds.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

public class ClickRelativeLayout extends RelativeLayout {

    private OnRigthActionListener mRigth = null;
    private OnCenterActionListener mCenter = null;

    public ClickRelativeLayout(Context context) {
        super(context);
    }

    public ClickRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only ACTION_DOWN triggers a listener, so a press fires on key down. A held key produces
        // repeated ACTION_DOWN events and fires the listener again each time.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (mRigth != null) {
                        mRigth.OnRigth();
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    if (mCenter != null) {
                        mCenter.onCenter();
                    }
                    break;
            }

        }
        // The listener call never replaces normal handling: the event still reaches focused
        // children and focus navigation.
        return super.dispatchKeyEvent(event);
    }

    public void setOnRigthActionListener(OnRigthActionListener listen) {
        mRigth = listen;
    }

    public void setOnCenterActionListener(OnCenterActionListener listen) {
        mCenter = listen;
    }

    public interface OnRigthActionListener {
        void OnRigth();
    }

    public interface OnCenterActionListener {
        void onCenter();
    }
}
