/*
 * Wraps each screen's layout in a frame with a waiting overlay and an error overlay stacked above
 * it, and sends remote-control keys to a root FocusGroup that subclasses install. Each activity is
 * pushed onto ActivityStackManager in onCreate, and a home-key watcher is started in onResume and
 * stopped in onPause; a home press finishes every tracked activity. startDataTransaction and
 * endDataTransaction toggle a loading flag that makes dispatchKeyEvent swallow keys, letting only
 * back through to close the screen. A static reference holds the activity that last called
 * setContentView.
 */
package com.dralador.kdds.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralador.common.ui.focus.Dir;
import com.dralador.common.ui.focus.FocusGroup;
import com.dralador.common.util.HomeKeyListener;
import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.ui.fragment.BaseFragment;
import com.dralador.kdds.util.ActivityStackManager;
import com.dralador.kdds.util.FrescoImageUtil;

import java.io.Serializable;

public class BaseActivity extends FragmentActivity implements Serializable {

    /**
     * Set only in setContentView and cleared in onDestroy only while it still points at the
     * activity being destroyed, so tearing down an older screen does not erase a newer screen's
     * reference.
     */
    private static BaseActivity mBase;

    private View mGlobalRoot;
    private View mGlobalWaitingGlass;
    private View mGlobalErrorGlass;
    private boolean mIsShowingError = false;
    /**
     * While true, dispatchKeyEvent consumes every key-down before any focus handling.
     */
    private boolean mIsLoadingData = false;
    /**
     * When null, dispatchKeyEvent skips all its own handling and uses the default dispatch.
     */
    private FocusGroup mRootFocusGroup;

    private HomeKeyListener mHomeWatcher;

    public static BaseActivity getInstance() {
        return mBase;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //压入栈
        ActivityStackManager.getInstance().pushOneActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerHomeListener();
    }

    public void registerHomeListener() {
        // A new watcher is made on each resume; onPause stops the one from the matching resume, so
        // onResume must have run before onPause.
        mHomeWatcher = new HomeKeyListener(this);
        mHomeWatcher.setOnHomePressedListener(new HomeKeyListener.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                // A home press closes every activity on the stack, not just this one.
                ActivityStackManager.getInstance().finishAllActivity();
            }

            @Override
            public void onHomeLongPressed() {

            }
        });
        mHomeWatcher.startWatch();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHomeWatcher.stopWatch();
    }

    @Override
    protected void onDestroy() {
        if (mBase == this) {
            mBase = null;
        }
        super.onDestroy();
    }

    protected void setRootFocusGroup(FocusGroup group) {
        mRootFocusGroup = group;
    }

    protected FocusGroup getRootFocusGroup() {
        return mRootFocusGroup;
    }

    @Override
    public void setContentView(int layoutResID) {
        // The content becomes a FrameLayout with the page first, then the waiting glass, then the
        // error glass; later children draw on top, so both overlays cover the page.
        final FrameLayout root = new FrameLayout(this);
        mGlobalRoot = getLayoutInflater().inflate(layoutResID, null);
        mGlobalWaitingGlass = getLayoutInflater().inflate(
                R.layout.inc_waiting_glass, null);
        mGlobalErrorGlass = getLayoutInflater().inflate(R.layout.inc_error_tips,
                null);
        root.addView(mGlobalRoot);
        root.addView(mGlobalWaitingGlass);
        root.addView(mGlobalErrorGlass);
        super.setContentView(root);
        mBase = this;
    }

    public void onFragmentReady(BaseFragment fragment) {

    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        final int keyCode = event.getKeyCode();

        // Only key-down events on screens with a root focus group are handled here; key-up events
        // and group-less screens go to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN && mRootFocusGroup != null) {
            // During a load every key is eaten; back also ends the transaction, hiding the waiting
            // glass, and closes the screen.
            if (mIsLoadingData) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    endDataTransaction();
                    finish();
                }
                return true;
            }

            // D-pad keys map to compass directions: left to W, up to N, right to E, down to S;
            // keys not listed fall through to super.
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    mRootFocusGroup.onFocusChange(Dir.W);
                    return true;
                case KeyEvent.KEYCODE_DPAD_UP:
                    mRootFocusGroup.onFocusChange(Dir.N);
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    mRootFocusGroup.onFocusChange(Dir.E);
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    mRootFocusGroup.onFocusChange(Dir.S);
                    return true;
                // Centre, enter and numpad 5 all click the focused item.
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_NUMPAD_5:
                    mRootFocusGroup.onFocusClicked();
                    return true;
                case KeyEvent.KEYCODE_BACK:
                    finish();
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public final void startDataTransaction() {
        mIsLoadingData = true;
        // The overlay is shown on the calling thread, while endDataTransaction posts its hide
        // through runOnUiThread.
        if (mGlobalWaitingGlass != null)
            mGlobalWaitingGlass.setVisibility(View.VISIBLE);
    }

    public final void endDataTransaction() {
        mIsLoadingData = false;
        if (mGlobalWaitingGlass != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // INVISIBLE keeps the overlay's layout space, unlike the GONE that
                    // disErrorCode uses.
                    mGlobalWaitingGlass.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    /**
     * 显示页面加载错误
     *
     * @param str
     */
    public final void showErrorCode(final String str) {
        // The message appears as a toast rather than in the error overlay; the overlay is only
        // checked to confirm setContentView has run.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mGlobalErrorGlass == null) {
                    return;
                }
                Toast.makeText(App.getInstance(), str, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public final void disErrorCode() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mGlobalErrorGlass == null) {
                    return;
                }
                mGlobalErrorGlass.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A marquee-ellipsized TextView scrolls only while selected or focused, so selecting it starts
     * the scroll.
     */
    public void setTextMarquee(TextView tv, boolean boo) {
        if (tv != null) {
            tv.setSelected(boo);
        }
    }

    /**
     * 设置背景图片
     *
     * @param imgURL
     * @param imgView
     */
    public void setBackgroundImage(String imgURL, SimpleDraweeView imgView) {
        // A null or empty URL falls back to the bundled main_background drawable.
        if (TextUtils.isEmpty(imgURL)) {
            FrescoImageUtil.loadDrawableImage(R.drawable.main_background, imgView);
        } else {
            FrescoImageUtil.loadImage(imgURL, imgView);
        }
    }

    /**
     * 设置焦点
     *
     * @param dir
     */
    public void setFocusChang(Dir dir) {
        // Needs a root focus group; with none set, getRootFocusGroup returns null and this call
        // throws.
        getRootFocusGroup().onFocusChange(dir);
    }

}
