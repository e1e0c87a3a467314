/*
 * Attaches the views of the login screen's layout to fields of LoginActivityNew and routes clicks
 * and focus changes on the keypad and send-code views to the activity's OnClick and OnFocusChange
 * methods. The constructor looks each id up under one root view and assigns the result straight
 * into the activity's fields. It keeps its own reference to every view that gets listeners, so
 * that unbind can detach those listeners later. Call unbind once, after the constructor, when the
 * screen is torn down; a second call throws.
 */
package com.dralador.kdds.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.leanback.widget.HorizontalGridView;
import com.dralador.kdds.R;
import com.dralador.kdds.view.WheelView;

/**
 * Implements the ButterKnife Unbinder contract, so the activity can hold this object as an
 * Unbinder and release every binding through a single unbind call.
 */
public class LoginActivityNew_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind runs; unbind uses null here as its marker that
     * bindings were already cleared.
     */
    private LoginActivityNew target;

    /**
     * Holds the bound view itself, apart from the activity field, so unbind can remove its
     * listeners; the listeners capture the activity, and leaving them attached would keep it
     * reachable from the view tree.
     */
    private View tvNum0ViewRef;
    private View tvNum1ViewRef;
    private View tvNum4ViewRef;
    private View tvNum7ViewRef;
    private View tvNum2ViewRef;
    private View tvNum5ViewRef;
    private View tvNum8ViewRef;
    private View tvNum3ViewRef;
    private View tvNum6ViewRef;
    private View tvNum9ViewRef;
    private View tvClearViewRef;
    private View tvDeleteViewRef;
    private View tvSendCodeViewRef;
    private View tvSendCodeAgainViewRef;

    /**
     * Convenience entry point that searches the activity's whole window. The activity's content
     * view must already be set, or the required lookups below fail.
     */
    @UiThread
    public LoginActivityNew_ViewBinding(LoginActivityNew target) {
        // Passes the decor view as the root, so every id is resolved against the full window
        // hierarchy, including the content layout.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against an explicit root view. Each required lookup throws if its id is absent under
     * source or has the wrong view type, so a layout change that drops or retypes any of these ids
     * fails here rather than later as a null field.
     */
    @UiThread
    public LoginActivityNew_ViewBinding(final LoginActivityNew activity, View source) {
        // Stored first, so unbind can reach the activity's fields even though every later step
        // writes through the activity parameter.
        this.target = activity;

        // Reused local for the views that need listeners: each is looked up, cast into its field,
        // saved in its ViewRef field, and then given its listeners.
        View view;
        // Fields without listeners are filled with findRequiredViewAsType, which combines lookup
        // and type check; the quoted text only shapes the error message when that check fails.
        activity.mCodeImage = Utils.findRequiredViewAsType(source, R.id.code_image, "field 'mCodeImage'", ImageView.class);
        activity.ivLoginSuccess = Utils.findRequiredViewAsType(source, R.id.ivLoginSuccess, "field 'ivLoginSuccess'", ImageView.class);
        activity.mCodeExpire = Utils.findRequiredViewAsType(source, R.id.llCodeExpire, "field 'mCodeExpire'", LinearLayout.class);

        // The description strings name the target field, so a failure message points to the
        // affected field and not only to the id.
        activity.rlActivityWechatLogin = Utils.findRequiredViewAsType(source, R.id.rlIncludeWechatLogin, "field 'rlActivityWechatLogin'", RelativeLayout.class);
        activity.gvLoginWay = Utils.findRequiredViewAsType(source, R.id.gvLoginWay, "field 'gvLoginWay'", HorizontalGridView.class);
        activity.rlLoginWay = Utils.findRequiredViewAsType(source, R.id.rlLoginWay, "field 'rlLoginWay'", RelativeLayout.class);


        // The three WheelView fields are only bound here; nothing in this class attaches listeners
        // to them.
        activity.opvOne = Utils.findRequiredViewAsType(source, R.id.opvOne, "field 'opvOne'", WheelView.class);
        activity.opvTwo = Utils.findRequiredViewAsType(source, R.id.opvTwo, "field 'opvTwo'", WheelView.class);
        activity.opvThree = Utils.findRequiredViewAsType(source, R.id.opvThree, "field 'opvThree'", WheelView.class);

        // The field name etMoblie must match the declaration in LoginActivityNew exactly, because
        // this assignment writes that field directly.
        activity.rlPrefecture = Utils.findRequiredViewAsType(source, R.id.rlPrefecture, "field 'rlPrefecture'", RelativeLayout.class);
        activity.etMoblie = Utils.findRequiredViewAsType(source, R.id.etMoblie, "field 'etMoblie'", EditText.class);
        activity.llMobileTop = Utils.findRequiredViewAsType(source, R.id.llMobileTop, "field 'llMobileTop'", LinearLayout.class);


        // Uses the plain lookup and then castView, rather than findRequiredViewAsType, because the
        // untyped view must also be kept in tvNum0ViewRef and receive listeners.
        view = Utils.findRequiredView(source, R.id.tvNum0, "field 'tvNum0', method 'OnClick', and method 'OnFocusChange'");
        activity.tvNum0 = Utils.castView(view, R.id.tvNum0, "field 'tvNum0'", TextView.class);
        tvNum0ViewRef = view;
        // ButterKnife's debouncing listener ignores a click that arrives while an earlier click
        // from any such listener is still being handled, so fast repeated presses across the
        // keypad reach OnClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Every keypad and send-code view calls the same OnClick, so the activity must
                // tell them apart by the clicked view, for example by its id.
                activity.OnClick(clickedView);
            }
        });

        // The focus flag b is dropped, so OnFocusChange runs both when the view gains focus and
        // when it loses it; the activity has to check the view's focus state itself if it cares
        // which.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View clickedView, boolean b) {
                activity.OnFocusChange(clickedView);
            }
        });

        // Same pattern as tvNum0: lookup, cast into the field, keep the reference, then attach the
        // click and focus listeners.
        view = Utils.findRequiredView(source, R.id.tvNum1, "field 'tvNum1', method 'OnClick', and method 'OnFocusChange'");
        activity.tvNum1 = Utils.castView(view, R.id.tvNum1, "field 'tvNum1'", TextView.class);
        tvNum1ViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.OnClick(clickedView);
            }
        });
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View clickedView, boolean b) {
                activity.OnFocusChange(clickedView);
            }
        });

        // The digits are bound in the order 0, 1, 4, 7, then 2, 5, 8, then 3, 6, 9. Each binding
        // is independent, so this order has no effect on behaviour.
        view = Utils.findRequiredView(source, R.id.tvNum4, "field 'tvNum4', method 'OnClick', and method 'OnFocusChange'");
        activity.tvNum4 = Utils.castView(view, R.id.tvNum4, "field 'tvNum4'", TextView.class);
        tvNum4ViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.OnClick(clickedView);
            }
        });
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View clickedView, boolean b) {
                activity.OnFocusChange(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.tvNum7, "field 'tvNum7', method 'OnClick', and method 'OnFocusChange'");
        activity.tvNum7 = Utils.castView(view, R.id.tvNum7, "field 'tvNum7'", TextView.class);
        tvNum7ViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.OnClick(clickedView);
            }
        });
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View clickedView, boolean b) {
                activity.OnFocusChange(clickedView);
            }
        });

        // Bound as a plain RelativeLayout field between digit groups, with no listeners, so unbind
        // has no reference of its own to clear for it.
        activity.rlNumOne = Utils.findRequiredViewAsType(source, R.id.rlNumOne, "field 'rlNumOne'", RelativeLayout.class);

        view = Utils.findRequiredView(source, R.id.tvNum2, "field 'tvNum2', method 'OnClick', and method 'OnFocusChange'");
        activity.tvNum2 = Utils.castView(view, R.id.tvNum2, "field 'tvNum2'", TextView.class);
        tvNum2ViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.OnClick(clickedView);
            }
        });
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View clickedView, boolean b) {
                activity.OnFocusChange(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.tvNum5, "field 'tvNum5', method 'OnClick', and method 'OnFocusChange'");
        activity.tvNum5 = Utils.castView(view, R.id.tvNum5, "field 'tvNum5'", TextView.class);
        tvNum5ViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.OnClick(clickedView);
            }
        });
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View clickedView, boolean b) {
                activity.OnFocusChange(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.tvNum8, "field 'tvNum8', method 'OnClick', and method 'OnFocusChange'");
        activity.tvNum8 = Utils.castView(view, R.id.tvNum8, "field 'tvNum8'", TextView.class);
        tvNum8ViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.OnClick(clickedView);
            }
        });
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View clickedView, boolean b) {
                activity.OnFocusChange(clickedView);
            }
        });

        // Another container field with no listeners; like rlNumOne, it needs only the field reset
        // in unbind.
        activity.rlNumTwo = Utils.findRequiredViewAsType(source, R.id.rlNumTwo, "field 'rlNumTwo'", RelativeLayout.class);

        view = Utils.findRequiredView(source, R.id.tvNum3, "field 'tvNum3', method 'OnClick', and method 'OnFocusChange'");
        activity.tvNum3 = Utils.castView(view, R.id.tvNum3, "field 'tvNum3'", TextView.class);
        tvNum3ViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.OnClick(clickedView);
            }
        });
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View clickedView, boolean b) {
                activity.OnFocusChange(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.tvNum6, "field 'tvNum6', method 'OnClick', and method 'OnFocusChange'");
        activity.tvNum6 = Utils.castView(view, R.id.tvNum6, "field 'tvNum6'", TextView.class);
        tvNum6ViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.OnClick(clickedView);
            }
        });
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View clickedView, boolean b) {
                activity.OnFocusChange(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.tvNum9, "field 'tvNum9', method 'OnClick', and method 'OnFocusChange'");
        activity.tvNum9 = Utils.castView(view, R.id.tvNum9, "field 'tvNum9'", TextView.class);
        tvNum9ViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.OnClick(clickedView);
            }
        });
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View clickedView, boolean b) {
                activity.OnFocusChange(clickedView);
            }
        });

        // Container field with no listeners; unbind nulls only the field.
        activity.rlNumThree = Utils.findRequiredViewAsType(source, R.id.rlNumThree, "field 'rlNumThree'", RelativeLayout.class);

        // The clear and delete keys use the same shared OnClick and OnFocusChange as the digits,
        // so they are also distinguished only inside the activity.
        view = Utils.findRequiredView(source, R.id.tvClear, "field 'tvClear', method 'OnClick', and method 'OnFocusChange'");
        activity.tvClear = Utils.castView(view, R.id.tvClear, "field 'tvClear'", TextView.class);
        tvClearViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.OnClick(clickedView);
            }
        });
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View clickedView, boolean b) {
                activity.OnFocusChange(clickedView);
            }
        });

        // Bound exactly like tvClear; its listeners are removed through tvDeleteViewRef in unbind.
        view = Utils.findRequiredView(source, R.id.tvDelete, "field 'tvDelete', method 'OnClick', and method 'OnFocusChange'");
        activity.tvDelete = Utils.castView(view, R.id.tvDelete, "field 'tvDelete'", TextView.class);
        tvDeleteViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.OnClick(clickedView);
            }
        });
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View clickedView, boolean b) {
                activity.OnFocusChange(clickedView);
            }
        });

        activity.rlNumFour = Utils.findRequiredViewAsType(source, R.id.rlNumFour, "field 'rlNumFour'", RelativeLayout.class);
        // Declared in the description as the field llMobileMiddle, but cast to RelativeLayout; the
        // layout element with this id must be a RelativeLayout or a subclass of it, or castView
        // throws.
        activity.llMobileMiddle = Utils.findRequiredViewAsType(source, R.id.llMobileMiddle, "field 'llMobileMiddle'", RelativeLayout.class);
        activity.rlMoblie = Utils.findRequiredViewAsType(source, R.id.rlMoblie, "field 'rlMoblie'", RelativeLayout.class);
        activity.rlMobileLogin = Utils.findRequiredViewAsType(source, R.id.rlMobileLogin, "field 'rlMobileLogin'", RelativeLayout.class);
        activity.rlLogin = Utils.findRequiredViewAsType(source, R.id.rlLogin, "field 'rlLogin'", RelativeLayout.class);


        // The send-code view shares the keypad's click and focus handlers, so a single OnClick
        // covers both number entry and the send action.
        view = Utils.findRequiredView(source, R.id.tvSendCode, "field 'tvSendCode', method 'OnClick', and method 'OnFocusChange'");
        activity.tvSendCode = Utils.castView(view, R.id.tvSendCode, "field 'tvSendCode'", TextView.class);
        tvSendCodeViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.OnClick(clickedView);
            }
        });
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View clickedView, boolean b) {
                activity.OnFocusChange(clickedView);
            }
        });

        // The sent-code label and the five tvCode views get no listeners; the activity only reads
        // or writes them through these fields.
        activity.tvHasSendCode = Utils.findRequiredViewAsType(source, R.id.tvHasSendCode, "field 'tvHasSendCode'", TextView.class);
        activity.tvCode1 = Utils.findRequiredViewAsType(source, R.id.tvCode1, "field 'tvCode1'", TextView.class);
        activity.tvCode2 = Utils.findRequiredViewAsType(source, R.id.tvCode2, "field 'tvCode2'", TextView.class);
        activity.tvCode3 = Utils.findRequiredViewAsType(source, R.id.tvCode3, "field 'tvCode3'", TextView.class);
        activity.tvCode4 = Utils.findRequiredViewAsType(source, R.id.tvCode4, "field 'tvCode4'", TextView.class);
        activity.tvCode5 = Utils.findRequiredViewAsType(source, R.id.tvCode5, "field 'tvCode5'", TextView.class);

        // The resend view is wired like tvSendCode and kept in its own reference so its listeners
        // can be removed independently.
        view = Utils.findRequiredView(source, R.id.tvSendCodeAgain, "field 'tvSendCodeAgain', method 'OnClick', and method 'OnFocusChange'");
        activity.tvSendCodeAgain = Utils.castView(view, R.id.tvSendCodeAgain, "field 'tvSendCodeAgain'", TextView.class);
        tvSendCodeAgainViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.OnClick(clickedView);
            }
        });
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View clickedView, boolean b) {
                activity.OnFocusChange(clickedView);
            }
        });

        // The final field binding; after this point every field that unbind clears has been
        // assigned, unless a lookup threw earlier.
        activity.rlHasSendCode = Utils.findRequiredViewAsType(source, R.id.rlHasSendCode, "field 'rlHasSendCode'", RelativeLayout.class);
    }

    /**
     * Unbinds all of the field injections.
     */
    @CallSuper
    @Override
    public void unbind() {
        // Copied into a local before the field is cleared, so the field resets below still reach
        // the activity.
        LoginActivityNew target = this.target;
        // Guards against a second unbind, which would otherwise fail later on a null ViewRef; the
        // exception makes the misuse explicit.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so that a repeated call hits the guard above, even if a
        // later step throws.
        this.target = null;

        // Resets every field the constructor set, so the activity no longer points at views of a
        // torn-down hierarchy; code in the activity that runs after unbind sees null here.
        target.mCodeImage = null;
        target.ivLoginSuccess = null;
        target.mCodeExpire = null;
        target.rlActivityWechatLogin = null;
        target.gvLoginWay = null;
        target.rlLoginWay = null;
        target.opvOne = null;
        target.opvTwo = null;
        target.opvThree = null;
        target.rlPrefecture = null;
        target.etMoblie = null;
        target.llMobileTop = null;
        target.tvNum0 = null;
        target.tvNum1 = null;
        target.tvNum4 = null;
        target.tvNum7 = null;
        target.rlNumOne = null;
        target.tvNum2 = null;
        target.tvNum5 = null;
        target.tvNum8 = null;
        target.rlNumTwo = null;
        target.tvNum3 = null;
        target.tvNum6 = null;
        target.tvNum9 = null;
        target.rlNumThree = null;
        target.tvClear = null;
        target.tvDelete = null;
        target.rlNumFour = null;
        target.llMobileMiddle = null;
        target.rlMoblie = null;
        target.rlMobileLogin = null;
        target.rlLogin = null;
        target.tvSendCode = null;
        target.tvHasSendCode = null;
        target.tvCode1 = null;
        target.tvCode2 = null;
        target.tvCode3 = null;
        target.tvCode4 = null;
        target.tvCode5 = null;
        target.tvSendCodeAgain = null;
        target.rlHasSendCode = null;

        // Both listeners are set to null before the reference is dropped, because the anonymous
        // listeners capture the activity and would otherwise keep it reachable from this view.
        tvNum0ViewRef.setOnClickListener(null);
        tvNum0ViewRef.setOnFocusChangeListener(null);
        tvNum0ViewRef = null;

        tvNum1ViewRef.setOnClickListener(null);
        tvNum1ViewRef.setOnFocusChangeListener(null);
        tvNum1ViewRef = null;

        tvNum4ViewRef.setOnClickListener(null);
        tvNum4ViewRef.setOnFocusChangeListener(null);
        tvNum4ViewRef = null;

        tvNum7ViewRef.setOnClickListener(null);
        tvNum7ViewRef.setOnFocusChangeListener(null);
        tvNum7ViewRef = null;

        tvNum2ViewRef.setOnClickListener(null);
        tvNum2ViewRef.setOnFocusChangeListener(null);
        tvNum2ViewRef = null;


        // Same three steps for each remaining view: remove the click listener, remove the focus
        // listener, then drop the saved reference.
        tvNum5ViewRef.setOnClickListener(null);
        tvNum5ViewRef.setOnFocusChangeListener(null);
        tvNum5ViewRef = null;


        tvNum8ViewRef.setOnClickListener(null);
        tvNum8ViewRef.setOnFocusChangeListener(null);
        tvNum8ViewRef = null;


        tvNum3ViewRef.setOnClickListener(null);
        tvNum3ViewRef.setOnFocusChangeListener(null);
        tvNum3ViewRef = null;


        tvNum6ViewRef.setOnClickListener(null);
        tvNum6ViewRef.setOnFocusChangeListener(null);
        tvNum6ViewRef = null;


        tvNum9ViewRef.setOnClickListener(null);
        tvNum9ViewRef.setOnFocusChangeListener(null);
        tvNum9ViewRef = null;


        // The clear and delete keys are released the same way as the digits, since their listeners
        // also capture the activity.
        tvClearViewRef.setOnClickListener(null);
        tvClearViewRef.setOnFocusChangeListener(null);
        tvClearViewRef = null;


        tvDeleteViewRef.setOnClickListener(null);
        tvDeleteViewRef.setOnFocusChangeListener(null);
        tvDeleteViewRef = null;


        // The send-code reference is released like the keypad keys; this assumes the constructor
        // finished, because every ViewRef field is dereferenced without a null check.
        tvSendCodeViewRef.setOnClickListener(null);
        tvSendCodeViewRef.setOnFocusChangeListener(null);
        tvSendCodeViewRef = null;


        // Last listener-bearing view; once it is released, this binding holds no reference to any
        // view or to the activity.
        tvSendCodeAgainViewRef.setOnClickListener(null);
        tvSendCodeAgainViewRef.setOnFocusChangeListener(null);
        tvSendCodeAgainViewRef = null;

    }
}
