/*
 * Wires an SxkActivity to its layout: the constructor looks up every view the activity needs by
 * id, stores each in a field on the activity, and gives four of them click or focus listeners that
 * forward to the activity's OnClick and onFocusChange. The views that carry listeners are also
 * kept here, so unbind can later detach those listeners, null every activity field and drop the
 * reference to the activity. Construction must come after the layout is in place, since any
 * missing id fails at once, and unbind may run only once per instance.
 */
package com.dralador.kdds.ui.activity.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.leanback.widget.HorizontalGridView;
import com.dralador.kdds.R;
import com.dralador.kdds.view.TvRecyclerView;

public class SxkActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in; unbind sets it to null and uses that to detect a
     * second call.
     */
    private SxkActivity target;

    /**
     * The four bound fields keep the views that received listeners, so unbind can remove those
     * listeners without looking the views up again.
     */
    private View boundEtExchange;

    private View boundTvSureExchange;

    private View boundTvRenewTip;

    private View boundIvSetting;

    /**
     * Uses the window's decor view as the search root, so every id is looked up across the
     * activity's whole window.
     */
    @UiThread
    public SxkActivity_ViewBinding(SxkActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup below writes straight into a field of target, so those fields must be visible
     * from this package; the final target is also captured by the anonymous listeners.
     */
    @UiThread
    public SxkActivity_ViewBinding(final SxkActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the description string, when the id is absent
        // under source or the view is not of the given type, so one missing view stops the whole
        // binding.
        target.tvSKRight = Utils.findRequiredViewAsType(source, R.id.tvSKRight, "field 'tvSKRight'", TextView.class);
        target.rlSxk = Utils.findRequiredViewAsType(source, R.id.rlSxk, "field 'rlSxk'", RelativeLayout.class);
        target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tvOrder, "field 'tvOrder'", TextView.class);
        target.rlSKEnd = Utils.findRequiredViewAsType(source, R.id.rlSKEnd, "field 'rlSKEnd'", RelativeLayout.class);
        // Field and id names differ here (mQuitView from quit_view); the id, not the field name,
        // decides which view is bound.
        target.mQuitView = Utils.findRequiredViewAsType(source, R.id.quit_view, "field 'mQuitView'", LinearLayout.class);
        target.mMediaSurfaceView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mMediaSurfaceView'", SurfaceView.class);
        target.mPauseImage = Utils.findRequiredViewAsType(source, R.id.pause_image, "field 'mPauseImage'", ImageView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
        target.tvSeekTime = Utils.findRequiredViewAsType(source, R.id.tvSeekTime, "field 'tvSeekTime'", TextView.class);
        target.timeSeekBottomPanel = Utils.findRequiredViewAsType(source, R.id.time_seek_bottom_panel, "field 'timeSeekBottomPanel'", RelativeLayout.class);
        target.mCurrentPositionTime = Utils.findRequiredViewAsType(source, R.id.current_position_time, "field 'mCurrentPositionTime'", TextView.class);
        target.tvTimeShift = Utils.findRequiredViewAsType(source, R.id.tvTimeShift, "field 'tvTimeShift'", TextView.class);
        target.mDurationTime = Utils.findRequiredViewAsType(source, R.id.duration_time, "field 'mDurationTime'", TextView.class);
        target.timeCurrentPositionTime = Utils.findRequiredViewAsType(source, R.id.time_current_position_time, "field 'timeCurrentPositionTime'", TextView.class);
        target.mSeekBottomPanel = Utils.findRequiredViewAsType(source, R.id.seek_bottom_panel, "field 'mSeekBottomPanel'", RelativeLayout.class);
        target.timeSeekBar = Utils.findRequiredViewAsType(source, R.id.time_seek_bar, "field 'timeSeekBar'", SeekBar.class);
        target.mSeekView = Utils.findRequiredViewAsType(source, R.id.seek_view, "field 'mSeekView'", RelativeLayout.class);
        target.llPlayingCircle2 = Utils.findRequiredViewAsType(source, R.id.ll_playing_circle2, "field 'llPlayingCircle2'", LinearLayout.class);
        target.timeDurationTime = Utils.findRequiredViewAsType(source, R.id.time_duration_time, "field 'timeDurationTime'", TextView.class);
        target.tvSeekTime2 = Utils.findRequiredViewAsType(source, R.id.tvSeekTime2, "field 'tvSeekTime2'", TextView.class);
        target.llSeekTime2 = Utils.findRequiredViewAsType(source, R.id.ll_seek_time2, "field 'llSeekTime2'", LinearLayout.class);
        target.mPlayingCircleLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_playing_circle, "field 'mPlayingCircleLinearLayout'", LinearLayout.class);
        target.mSeekTimeLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_seek_time, "field 'mSeekTimeLinearLayout'", LinearLayout.class);
        target.mLookBackText = Utils.findRequiredViewAsType(source, R.id.tv_look_back, "field 'mLookBackText'", TextView.class);
        target.mAddCircleLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_add_circle, "field 'mAddCircleLinearLayout'", LinearLayout.class);
        target.mAddTimeLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_add_time, "field 'mAddTimeLinearLayout'", LinearLayout.class);
        target.mAddProgramNameLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_add_program_name, "field 'mAddProgramNameLinearLayout'", LinearLayout.class);
        target.channelName = Utils.findRequiredViewAsType(source, R.id.channel_name, "field 'channelName'", TextView.class);
        // recyclerSxkOne and recyclerSxkFour are leanback HorizontalGridViews, while vgProduct
        // below is a TvRecyclerView; the class passed must match the layout's view class or the
        // cast fails.
        target.recyclerSxkOne = Utils.findRequiredViewAsType(source, R.id.recyclerSxkOne, "field 'recyclerSxkOne'", HorizontalGridView.class);
        target.recyclerSxkFour = Utils.findRequiredViewAsType(source, R.id.recyclerSxkFour, "field 'recyclerSxkFour'", HorizontalGridView.class);
        target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tvCurrentTime, "field 'tvCurrentTime'", TextView.class);
        target.llSxkNoProgram = Utils.findRequiredViewAsType(source, R.id.llSxkNoProgram, "field 'llSxkNoProgram'", LinearLayout.class);
        target.tvPausePlay = Utils.findRequiredViewAsType(source, R.id.tv_pause_play, "field 'tvPausePlay'", TextView.class);
        target.codeImage = Utils.findRequiredViewAsType(source, R.id.code_image, "field 'codeImage'", ImageView.class);
        target.ivLoginSuccess = Utils.findRequiredViewAsType(source, R.id.ivLoginSuccess, "field 'ivLoginSuccess'", ImageView.class);
        target.llCodeExpire = Utils.findRequiredViewAsType(source, R.id.llCodeExpire, "field 'llCodeExpire'", LinearLayout.class);
        // Another pairing where the id (sxkLogin) does not match the field name, so renaming
        // either side means changing this line.
        target.rlActivityWechatLogin = Utils.findRequiredViewAsType(source, R.id.sxkLogin, "field 'rlActivityWechatLogin'", RelativeLayout.class);
        target.gvPayWay = Utils.findRequiredViewAsType(source, R.id.gvPayWay, "field 'gvPayWay'", HorizontalGridView.class);
        target.rlPayWay = Utils.findRequiredViewAsType(source, R.id.rlPayWay, "field 'rlPayWay'", RelativeLayout.class);
        target.vgProduct = Utils.findRequiredViewAsType(source, R.id.vgProduct, "field 'vgProduct'", TvRecyclerView.class);
        target.rlVg = Utils.findRequiredViewAsType(source, R.id.rlVg, "field 'rlVg'", RelativeLayout.class);
        target.ivBuyCode = Utils.findRequiredViewAsType(source, R.id.ivBuyCode, "field 'ivBuyCode'", ImageView.class);
        target.rlBuyCode = Utils.findRequiredViewAsType(source, R.id.rlBuyCode, "field 'rlBuyCode'", RelativeLayout.class);
        target.ivBuySuccess = Utils.findRequiredViewAsType(source, R.id.ivBuySuccess, "field 'ivBuySuccess'", ImageView.class);
        target.llBuyProductCodeExpireFullScreen = Utils.findRequiredViewAsType(source, R.id.llBuyProductCodeExpireFullScreen, "field 'llBuyProductCodeExpireFullScreen'", LinearLayout.class);
        target.rlMiddle = Utils.findRequiredViewAsType(source, R.id.rlMiddle, "field 'rlMiddle'", RelativeLayout.class);
        target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tvExchange, "field 'tvExchange'", TextView.class);
        // view is reused for each view that also needs listeners: it is fetched as a plain View,
        // cast separately into the field, and kept for attaching listeners.
        View view;
        view = Utils.findRequiredView(source, R.id.etExchange, "field 'etExchange' and method 'onFocusChange'");
        target.etExchange = Utils.castView(view, R.id.etExchange, "field 'etExchange'", EditText.class);
        // Remembered so unbind can clear the focus listener on this exact view.
        boundEtExchange = view;
        // The boolean second argument is dropped, so target.onFocusChange runs on both gaining and
        // losing focus and must read the focus state itself if it needs it.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(p0);
            }
        });
        // tvSureExchange gets both a click and a focus listener, unlike etExchange, which gets
        // focus only.
        view = Utils.findRequiredView(source, R.id.tvSureExchange, "field 'tvSureExchange', method 'OnClick', and method 'onFocusChange'");
        target.tvSureExchange = Utils.castView(view, R.id.tvSureExchange, "field 'tvSureExchange'", TextView.class);
        boundTvSureExchange = view;
        // DebouncingOnClickListener drops further clicks until a reset it posts to the main thread
        // has run, so a quick double press calls OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The same OnClick serves tvSureExchange, tvRenewTip and ivSetting; it is handed
                // the clicked view, the only thing passed that tells the three sources apart.
                target.OnClick(p0);
            }
        });
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(p0);
            }
        });
        target.rlExchange = Utils.findRequiredViewAsType(source, R.id.rlExchange, "field 'rlExchange'", RelativeLayout.class);
        // tvRenewTip repeats the tvSureExchange pattern: the cast view is stored, then given a
        // debounced click listener and a focus listener.
        view = Utils.findRequiredView(source, R.id.tvRenewTip, "field 'tvRenewTip', method 'OnClick', and method 'onFocusChange'");
        target.tvRenewTip = Utils.castView(view, R.id.tvRenewTip, "field 'tvRenewTip'", TextView.class);
        boundTvRenewTip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(p0);
            }
        });
        // Bound from id rlIncludeBuyProduct1, again differing from the field name.
        target.rlIncludeBuyProduct = Utils.findRequiredViewAsType(source, R.id.rlIncludeBuyProduct1, "field 'rlIncludeBuyProduct'", RelativeLayout.class);
        target.llTip = Utils.findRequiredViewAsType(source, R.id.llTip, "field 'llTip'", LinearLayout.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.llRenewDatail = Utils.findRequiredViewAsType(source, R.id.llRenewDatail, "field 'llRenewDatail'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        // ivSetting is wired like tvSureExchange and tvRenewTip: a debounced click plus focus
        // forwarding.
        view = Utils.findRequiredView(source, R.id.ivSetting, "field 'ivSetting', method 'OnClick', and method 'onFocusChange'");
        target.ivSetting = Utils.castView(view, R.id.ivSetting, "field 'ivSetting'", ImageView.class);
        boundIvSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(p0);
            }
        });
        // Found with findRequiredView and no type check, so bgFocuse stays a plain View.
        target.bgFocuse = Utils.findRequiredView(source, R.id.bgFocuse, "field 'bgFocuse'");
        // Last lookup; by this point every field is non-null, since any failed lookup would have
        // thrown before returning.
        target.rlSxkGuide = Utils.findRequiredViewAsType(source, R.id.rlSxkGuide, "field 'rlSxkGuide'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SxkActivity target = this.target;
        // A second call finds target already null and throws IllegalStateException rather than
        // clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding no longer holds the activity, while the local
        // copy finishes the work.
        this.target = null;

        // Every field set in the constructor is reset to null, in the same order, so the activity
        // stops holding views once unbound; adding a field to the constructor needs a matching
        // line here.
        target.tvSKRight = null;
        target.rlSxk = null;
        target.tvOrder = null;
        target.rlSKEnd = null;
        target.mQuitView = null;
        target.mMediaSurfaceView = null;
        target.mPauseImage = null;
        target.mSeekBar = null;
        target.tvSeekTime = null;
        target.timeSeekBottomPanel = null;
        target.mCurrentPositionTime = null;
        target.tvTimeShift = null;
        target.mDurationTime = null;
        target.timeCurrentPositionTime = null;
        target.mSeekBottomPanel = null;
        target.timeSeekBar = null;
        target.mSeekView = null;
        target.llPlayingCircle2 = null;
        target.timeDurationTime = null;
        target.tvSeekTime2 = null;
        target.llSeekTime2 = null;
        target.mPlayingCircleLinearLayout = null;
        target.mSeekTimeLinearLayout = null;
        target.mLookBackText = null;
        target.mAddCircleLinearLayout = null;
        target.mAddTimeLinearLayout = null;
        target.mAddProgramNameLinearLayout = null;
        target.channelName = null;
        target.recyclerSxkOne = null;
        target.recyclerSxkFour = null;
        target.tvCurrentTime = null;
        target.llSxkNoProgram = null;
        target.tvPausePlay = null;
        target.codeImage = null;
        target.ivLoginSuccess = null;
        target.llCodeExpire = null;
        target.rlActivityWechatLogin = null;
        target.gvPayWay = null;
        target.rlPayWay = null;
        target.vgProduct = null;
        target.rlVg = null;
        target.ivBuyCode = null;
        target.rlBuyCode = null;
        target.ivBuySuccess = null;
        target.llBuyProductCodeExpireFullScreen = null;
        target.rlMiddle = null;
        target.tvExchange = null;
        target.etExchange = null;
        target.tvSureExchange = null;
        target.rlExchange = null;
        target.tvRenewTip = null;
        target.rlIncludeBuyProduct = null;
        target.llTip = null;
        target.tvNumber = null;
        target.tvTitle = null;
        target.llRenewDatail = null;
        target.scrollView = null;
        target.ivSetting = null;
        target.bgFocuse = null;
        target.rlSxkGuide = null;

        // Listeners are removed because each one captures the activity, which would otherwise stay
        // reachable through its views. The bound fields are never null here, since the constructor
        // either set them all or threw.
        boundEtExchange.setOnFocusChangeListener(null);
        boundEtExchange = null;
        // Views with two listeners need both cleared, click and focus.
        boundTvSureExchange.setOnClickListener(null);
        boundTvSureExchange.setOnFocusChangeListener(null);
        boundTvSureExchange = null;
        boundTvRenewTip.setOnClickListener(null);
        boundTvRenewTip.setOnFocusChangeListener(null);
        boundTvRenewTip = null;
        boundIvSetting.setOnClickListener(null);
        boundIvSetting.setOnFocusChangeListener(null);
        boundIvSetting = null;
    }
}
