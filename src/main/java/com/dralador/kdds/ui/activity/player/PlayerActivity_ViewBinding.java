/*
 * Looks up thirty-one views by id under a root view and stores each in a PlayerActivity field.
 * Three of them also get listeners. The exchange-code field reports focus changes. The
 * confirm-exchange and renewal-tip views report both debounced clicks and focus changes. unbind
 * nulls every field and detaches exactly those listeners, and it throws if called a second time on
 * the same binding.
 */
package com.dralador.kdds.ui.activity.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralador.kdds.R;

public class PlayerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind treats a null here as a repeat call and
   * rejects it.
   */
  private PlayerActivity target;

  /**
   * These three views are kept only so unbind can strip the listeners attached to them in the
   * constructor.
   */
  private View etExchangeView;

  private View tvSureExchangeView;

  private View tvRenewTipView;

  @UiThread
  public PlayerActivity_ViewBinding(PlayerActivity target) {
    // Searches the whole window from its decor view, so the activity's layout must already be in
    // place or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerActivity_ViewBinding(final PlayerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is missing or
    // the view has the wrong type. A layout that lacks any of these ids therefore fails here
    // rather than later with a null field.
    target.rlfullScreenWechatLogin = Utils.findRequiredViewAsType(source, R.id.WechatLogin, "field 'rlfullScreenWechatLogin'", RelativeLayout.class);
    target.codeImage = Utils.findRequiredViewAsType(source, R.id.code_image, "field 'codeImage'", ImageView.class);
    target.ivLoginSuccess = Utils.findRequiredViewAsType(source, R.id.ivLoginSuccess, "field 'ivLoginSuccess'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", TextView.class);
    target.vgProduct = Utils.findRequiredViewAsType(source, R.id.vgProduct, "field 'vgProduct'", RecyclerView.class);
    target.ivBuyCode = Utils.findRequiredViewAsType(source, R.id.ivBuyCode, "field 'ivBuyCode'", ImageView.class);
    target.ivBuySuccess = Utils.findRequiredViewAsType(source, R.id.ivBuySuccess, "field 'ivBuySuccess'", ImageView.class);
    target.rlMiddle = Utils.findRequiredViewAsType(source, R.id.rlMiddle, "field 'rlMiddle'", RelativeLayout.class);
    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tvExchange, "field 'tvExchange'", TextView.class);
    // Only a focus listener is attached here; unlike the two views below, this field gets no click
    // listener.
    view = Utils.findRequiredView(source, R.id.etExchange, "field 'etExchange' and method 'onFocusChange'");
    target.etExchange = Utils.castView(view, R.id.etExchange, "field 'etExchange'", EditText.class);
    etExchangeView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // The hasFocus flag is not passed on, so the activity receives only the view and is called
        // both when focus is gained and when it is lost.
        target.onFocusChange(v);
      }
    });
    // This view feeds two handlers: debounced clicks go to OnClick and focus changes to
    // onFocusChange, the same pair tvRenewTip uses below.
    view = Utils.findRequiredView(source, R.id.tvSureExchange, "field 'tvSureExchange', method 'OnClick', and method 'onFocusChange'");
    target.tvSureExchange = Utils.castView(view, R.id.tvSureExchange, "field 'tvSureExchange'", TextView.class);
    tvSureExchangeView = view;
    // Rapid repeat clicks are dropped by the debouncing listener before OnClick is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    target.rlExchange = Utils.findRequiredViewAsType(source, R.id.rlExchange, "field 'rlExchange'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvRenewTip, "field 'tvRenewTip', method 'OnClick', and method 'onFocusChange'");
    target.tvRenewTip = Utils.castView(view, R.id.tvRenewTip, "field 'tvRenewTip'", TextView.class);
    tvRenewTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // The id used for the lookup, rlIncludeBuyProduct1, differs from the field name; only the id
    // must match the layout.
    target.rlIncludeBuyProduct = Utils.findRequiredViewAsType(source, R.id.rlIncludeBuyProduct1, "field 'rlIncludeBuyProduct'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.llRenewDatail = Utils.findRequiredViewAsType(source, R.id.llRenewDatail, "field 'llRenewDatail'", LinearLayout.class);
    target.mMediaSurfaceView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mMediaSurfaceView'", SurfaceView.class);
    target.mPauseImage = Utils.findRequiredViewAsType(source, R.id.pause_image, "field 'mPauseImage'", ImageView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mCurrentPositionTime = Utils.findRequiredViewAsType(source, R.id.current_position_time, "field 'mCurrentPositionTime'", TextView.class);
    target.mDurationTime = Utils.findRequiredViewAsType(source, R.id.duration_time, "field 'mDurationTime'", TextView.class);
    target.mSeekState = Utils.findRequiredViewAsType(source, R.id.seek_state, "field 'mSeekState'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'mProgressBar'", ProgressBar.class);
    target.mSeekBarPanel = Utils.findRequiredViewAsType(source, R.id.seek_bar_panel, "field 'mSeekBarPanel'", LinearLayout.class);
    target.mSeekBottomPanel = Utils.findRequiredViewAsType(source, R.id.seek_bottom_panel, "field 'mSeekBottomPanel'", LinearLayout.class);
    target.mSeekView = Utils.findRequiredViewAsType(source, R.id.seek_view, "field 'mSeekView'", RelativeLayout.class);
    target.mWatchRecordContainer = Utils.findRequiredViewAsType(source, R.id.watch_record_container, "field 'mWatchRecordContainer'", RelativeLayout.class);
    target.mRecordTimeView = Utils.findRequiredViewAsType(source, R.id.record_time, "field 'mRecordTimeView'", TextView.class);
    target.mCodeExpire = Utils.findRequiredViewAsType(source, R.id.llCodeExpire, "field 'mCodeExpire'", LinearLayout.class);
    // As above, the id llBuyProductCodeExpireFullScreen, not the field name, is what the layout
    // must contain.
    target.llBuyProductCodeExpire = Utils.findRequiredViewAsType(source, R.id.llBuyProductCodeExpireFullScreen, "field 'llBuyProductCodeExpire'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of silently
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets these views be released even while the activity object stays alive.
    target.rlfullScreenWechatLogin = null;
    target.codeImage = null;
    target.ivLoginSuccess = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.vgProduct = null;
    target.ivBuyCode = null;
    target.ivBuySuccess = null;
    target.rlMiddle = null;
    target.tvExchange = null;
    target.etExchange = null;
    target.tvSureExchange = null;
    target.rlExchange = null;
    target.tvRenewTip = null;
    target.rlIncludeBuyProduct = null;
    target.scrollView = null;
    target.llRenewDatail = null;
    target.mMediaSurfaceView = null;
    target.mPauseImage = null;
    target.mSeekBar = null;
    target.mCurrentPositionTime = null;
    target.mDurationTime = null;
    target.mSeekState = null;
    target.mProgressBar = null;
    target.mSeekBarPanel = null;
    target.mSeekBottomPanel = null;
    target.mSeekView = null;
    target.mWatchRecordContainer = null;
    target.mRecordTimeView = null;
    target.mCodeExpire = null;
    target.llBuyProductCodeExpire = null;

    // The listeners capture the activity, so each one attached in the constructor is removed here.
    // tvSureExchange and tvRenewTip need both their click and focus listeners cleared.
    etExchangeView.setOnFocusChangeListener(null);
    etExchangeView = null;
    tvSureExchangeView.setOnClickListener(null);
    tvSureExchangeView.setOnFocusChangeListener(null);
    tvSureExchangeView = null;
    tvRenewTipView.setOnClickListener(null);
    tvRenewTipView.setOnFocusChangeListener(null);
    tvRenewTipView = null;
  }
}
