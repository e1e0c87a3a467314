/*
 * Wires the views of LVPLPlayActivityNew's layout into that activity's fields, and routes clicks
 * on six of them (focus changes on four) to the activity's onViewClicked and onFocusChange
 * methods. The constructor looks up each view by id under a root view, casts it to the field's
 * type and assigns it, failing fast if an id is absent or has the wrong type. For the interactive
 * views it also keeps its own reference and installs listeners. unbind reverses all of this once:
 * it nulls every assigned field, detaches the listeners and forgets the target, so a second call
 * throws.
 */
package com.dralador.kdds.ui.activity.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.leanback.widget.VerticalGridView;
import com.dralador.kdds.R;

/**
 * Follows Butter Knife's Unbinder contract: create one instance per bound activity once its layout
 * is in place, and release it through unbind when the views are no longer needed.
 */
public class LVPLPlayActivityNew_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The constructor sets it and unbind clears it, and unbind treats a
   * null value here as a sign of a repeated call.
   */
  private LVPLPlayActivityNew target;

  /**
   * Kept so unbind can detach listeners from the tvRenewTip2 view. unbind nulls the activity's own
   * field before it removes the listeners, so this private copy is what makes that step possible.
   */
  private View view2131231076;

  /**
   * Holds the tvRenewTip2HalfLive view, which has click and focus listeners.
   */
  private View view2131231077;

  /**
   * Holds the tvRenewTip2HalfReview view, which has click and focus listeners.
   */
  private View view2131231078;

  /**
   * Holds the tvGoBack view, which has click and focus listeners.
   */
  private View view2131231058;

  /**
   * Holds the tvGoBackHalfLive view, which has only a click listener, so unbind clears nothing
   * else on it.
   */
  private View view2131231059;

  /**
   * Holds the tvGoBackHalfReview view, which also has only a click listener.
   */
  private View view2131231060;

  /**
   * Convenience form for an activity. It searches the whole window by using the decor view as the
   * root, so the layout must already be set on the window or every required lookup below fails.
   */
  @UiThread
  public LVPLPlayActivityNew_ViewBinding(LVPLPlayActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds fields in declaration order. The first missing id or mismatched view type throws, and
   * the fields after it stay unassigned because nothing is rolled back. Each field is written
   * directly, so the activity's fields must be accessible from this package.
   */
  @UiThread
  public LVPLPlayActivityNew_ViewBinding(final LVPLPlayActivityNew target, View source) {
    // Stored so unbind can later find the activity. The listeners below capture the final
    // parameter rather than this field, so they keep calling the activity until unbind removes
    // them.
    this.target = target;

    // Scratch reference reused for each view that needs both a field and listeners; it is
    // reassigned before every such use.
    View view;
    // findRequiredViewAsType finds the id under source and casts the view to the given class. If
    // the view is missing or of another type, it throws IllegalStateException with a message that
    // includes the quoted description, which names the field to check.
    target.mMediaSurfaceView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mMediaSurfaceView'", SurfaceView.class);
    target.mPauseImage = Utils.findRequiredViewAsType(source, R.id.pause_image, "field 'mPauseImage'", ImageView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mCurrentPositionTime = Utils.findRequiredViewAsType(source, R.id.current_position_time, "field 'mCurrentPositionTime'", TextView.class);
    target.tvTimeShift = Utils.findRequiredViewAsType(source, R.id.tvTimeShift, "field 'tvTimeShift'", TextView.class);
    target.mDurationTime = Utils.findRequiredViewAsType(source, R.id.duration_time, "field 'mDurationTime'", TextView.class);
    target.mSeekState = Utils.findRequiredViewAsType(source, R.id.seek_state, "field 'mSeekState'", ImageView.class);
    target.mSeekBarPanel = Utils.findRequiredViewAsType(source, R.id.seek_bar_panel, "field 'mSeekBarPanel'", LinearLayout.class);
    target.mSeekBottomPanel = Utils.findRequiredViewAsType(source, R.id.seek_bottom_panel, "field 'mSeekBottomPanel'", LinearLayout.class);
    target.mSeekView = Utils.findRequiredViewAsType(source, R.id.seek_view, "field 'mSeekView'", RelativeLayout.class);
    target.mQuitView = Utils.findRequiredViewAsType(source, R.id.quit_view, "field 'mQuitView'", LinearLayout.class);
    target.mPlayOne = Utils.findRequiredViewAsType(source, R.id.play_one, "field 'mPlayOne'", RelativeLayout.class);
    target.mPlayTwo = Utils.findRequiredViewAsType(source, R.id.play_two, "field 'mPlayTwo'", RelativeLayout.class);
    target.mPlayThree = Utils.findRequiredViewAsType(source, R.id.play_three, "field 'mPlayThree'", RelativeLayout.class);
    target.mWatchRecordContainer = Utils.findRequiredViewAsType(source, R.id.watch_record_container, "field 'mWatchRecordContainer'", RelativeLayout.class);
    target.mRecordTimeView = Utils.findRequiredViewAsType(source, R.id.record_time, "field 'mRecordTimeView'", TextView.class);
    target.recyclerDate = Utils.findRequiredViewAsType(source, R.id.recycler_date, "field 'recyclerDate'", VerticalGridView.class);
    target.recyclerProgram = Utils.findRequiredViewAsType(source, R.id.recyclerProgram, "field 'recyclerProgram'", VerticalGridView.class);
    target.llRv = Utils.findRequiredViewAsType(source, R.id.llRv, "field 'llRv'", LinearLayout.class);
    target.ivTips = Utils.findRequiredViewAsType(source, R.id.ivTips, "field 'ivTips'", ImageView.class);
    target.ivOrder = Utils.findRequiredViewAsType(source, R.id.ivOrder, "field 'ivOrder'", ImageView.class);
    target.reviewRecyclerChannel = Utils.findRequiredViewAsType(source, R.id.review_recycler_channel, "field 'reviewRecyclerChannel'", VerticalGridView.class);
    target.reviewRecyclerDate = Utils.findRequiredViewAsType(source, R.id.review_recycler_date, "field 'reviewRecyclerDate'", VerticalGridView.class);
    target.reviewRecyclerProgram = Utils.findRequiredViewAsType(source, R.id.review_recyclerProgram, "field 'reviewRecyclerProgram'", VerticalGridView.class);
    target.llRvReview = Utils.findRequiredViewAsType(source, R.id.llRvReview, "field 'llRvReview'", LinearLayout.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.timeCurrentPositionTime = Utils.findRequiredViewAsType(source, R.id.time_current_position_time, "field 'timeCurrentPositionTime'", TextView.class);
    target.timeSeekBar = Utils.findRequiredViewAsType(source, R.id.time_seek_bar, "field 'timeSeekBar'", SeekBar.class);
    target.timeDurationTime = Utils.findRequiredViewAsType(source, R.id.time_duration_time, "field 'timeDurationTime'", TextView.class);
    target.timeSeekBarPanel = Utils.findRequiredViewAsType(source, R.id.time_seek_bar_panel, "field 'timeSeekBarPanel'", LinearLayout.class);
    target.timeSeekBottomPanel = Utils.findRequiredViewAsType(source, R.id.time_seek_bottom_panel, "field 'timeSeekBottomPanel'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvSeekTime = Utils.findRequiredViewAsType(source, R.id.tvSeekTime, "field 'tvSeekTime'", TextView.class);
    target.channelName = Utils.findRequiredViewAsType(source, R.id.channel_name, "field 'channelName'", TextView.class);
    target.intenertSpeed = Utils.findRequiredViewAsType(source, R.id.intenert_speed, "field 'intenertSpeed'", TextView.class);
    target.rlProgressLoading = Utils.findRequiredViewAsType(source, R.id.rl_progress_loading, "field 'rlProgressLoading'", RelativeLayout.class);
    target.rlChannelTips = Utils.findRequiredViewAsType(source, R.id.rlChannelTips, "field 'rlChannelTips'", RelativeLayout.class);
    target.tvChannelName = Utils.findRequiredViewAsType(source, R.id.tvChannelName, "field 'tvChannelName'", TextView.class);
    target.tvNowProgram = Utils.findRequiredViewAsType(source, R.id.tvNowProgram, "field 'tvNowProgram'", TextView.class);
    target.tvNextProgram = Utils.findRequiredViewAsType(source, R.id.tvNextProgram, "field 'tvNextProgram'", TextView.class);
    target.codeImageHalf = Utils.findRequiredViewAsType(source, R.id.codeImageHalf, "field 'codeImageHalf'", ImageView.class);
    target.ivLoginSuccessHalf = Utils.findRequiredViewAsType(source, R.id.ivLoginSuccessHalf, "field 'ivLoginSuccessHalf'", ImageView.class);
    target.rlLoginHalfLive = Utils.findRequiredViewAsType(source, R.id.rlLoginHalfLive, "field 'rlLoginHalfLive'", RelativeLayout.class);
    target.rlLoginHalfReview = Utils.findRequiredViewAsType(source, R.id.rlLoginHalfReview, "field 'rlLoginHalfReview'", RelativeLayout.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tvCode, "field 'tvCode'", TextView.class);
    target.rlInvitation = Utils.findRequiredViewAsType(source, R.id.rl_invitation, "field 'rlInvitation'", RelativeLayout.class);
    target.codeImage = Utils.findRequiredViewAsType(source, R.id.code_image, "field 'codeImage'", ImageView.class);
    target.ivLoginSuccess = Utils.findRequiredViewAsType(source, R.id.ivLoginSuccess, "field 'ivLoginSuccess'", ImageView.class);
    target.rlfullScreenWechatLogin = Utils.findRequiredViewAsType(source, R.id.fullScreenWechatLogin, "field 'rlfullScreenWechatLogin'", RelativeLayout.class);
    target.codeImageHalfReview = Utils.findRequiredViewAsType(source, R.id.codeImageHalfReview, "field 'codeImageHalfReview'", ImageView.class);
    target.ivLoginSuccessHalfReview = Utils.findRequiredViewAsType(source, R.id.ivLoginSuccessHalfReview, "field 'ivLoginSuccessHalfReview'", ImageView.class);
    target.llGoReview = Utils.findRequiredViewAsType(source, R.id.llGoReview, "field 'llGoReview'", LinearLayout.class);
    target.llGoLive = Utils.findRequiredViewAsType(source, R.id.llGoLive, "field 'llGoLive'", LinearLayout.class);
    target.ivBuyCode = Utils.findRequiredViewAsType(source, R.id.ivBuyCode, "field 'ivBuyCode'", ImageView.class);
    target.ivBuySuccess = Utils.findRequiredViewAsType(source, R.id.ivBuySuccess, "field 'ivBuySuccess'", ImageView.class);
    target.rlIncludeBuyProduct = Utils.findRequiredViewAsType(source, R.id.rlIncludeBuyProduct, "field 'rlIncludeBuyProduct'", RelativeLayout.class);
    target.ivBuyCodeHalfLive = Utils.findRequiredViewAsType(source, R.id.ivBuyCodeHalfLive, "field 'ivBuyCodeHalfLive'", ImageView.class);
    target.ivBuySuccessHalfLive = Utils.findRequiredViewAsType(source, R.id.ivBuySuccessHalfLive, "field 'ivBuySuccessHalfLive'", ImageView.class);
    target.rlIncludeBuyProductHalfLive = Utils.findRequiredViewAsType(source, R.id.rlIncludeBuyProductHalfLive, "field 'rlIncludeBuyProductHalfLive'", RelativeLayout.class);
    target.ivBuyCodeHalfReview = Utils.findRequiredViewAsType(source, R.id.ivBuyCodeHalfReview, "field 'ivBuyCodeHalfReview'", ImageView.class);
    target.ivBuySuccessHalfReview = Utils.findRequiredViewAsType(source, R.id.ivBuySuccessHalfReview, "field 'ivBuySuccessHalfReview'", ImageView.class);
    target.rlIncludeBuyProductHalfReview = Utils.findRequiredViewAsType(source, R.id.rlIncludeBuyProductHalfReview, "field 'rlIncludeBuyProductHalfReview'", RelativeLayout.class);
    target.ivAd = Utils.findRequiredViewAsType(source, R.id.ivAd, "field 'ivAd'", ImageView.class);
    // These three are bound as plain RecyclerView, so the cast also succeeds if the layout uses a
    // RecyclerView subclass under these ids.
    target.vgProduct = Utils.findRequiredViewAsType(source, R.id.vgProduct, "field 'vgProduct'", RecyclerView.class);
    target.vgProductHalfLive = Utils.findRequiredViewAsType(source, R.id.vgProductHalfLive, "field 'vgProductHalfLive'", RecyclerView.class);
    target.vgProductHalfReview = Utils.findRequiredViewAsType(source, R.id.vgProductHalfReview, "field 'vgProductHalfReview'", RecyclerView.class);
    target.tvRenewTip1 = Utils.findRequiredViewAsType(source, R.id.tvRenewTip1, "field 'tvRenewTip1'", TextView.class);
    // Views that get listeners are fetched untyped first. The same object can then be cast into
    // the typed field and also kept as a View for listener setup and later cleanup. The
    // description names the field and both handler methods, so a lookup failure points at all
    // three.
    view = Utils.findRequiredView(source, R.id.tvRenewTip2, "field 'tvRenewTip2', method 'onViewClicked', and method 'onFocusChange'");
    target.tvRenewTip2 = Utils.castView(view, R.id.tvRenewTip2, "field 'tvRenewTip2'", TextView.class);
    // Saved in this binding's own field because unbind nulls target.tvRenewTip2 before it removes
    // the listeners.
    view2131231076 = view;
    // DebouncingOnClickListener ignores further clicks until a reset it posts to the main thread
    // has run. A fast double press therefore reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six interactive views call the same onViewClicked, so the activity must tell them
        // apart from the view it receives.
        target.onViewClicked(v);
      }
    });
    // Fires both when the view gains focus and when it loses it. hasFocus is not passed on, so
    // onFocusChange receives only the view and must check its focus state itself when the
    // direction matters.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    target.tvRenewTip1HalfLive = Utils.findRequiredViewAsType(source, R.id.tvRenewTip1HalfLive, "field 'tvRenewTip1HalfLive'", TextView.class);
    // Same wiring as tvRenewTip2, for the half-screen live variant, with the same two handler
    // methods.
    view = Utils.findRequiredView(source, R.id.tvRenewTip2HalfLive, "field 'tvRenewTip2HalfLive', method 'onViewClicked', and method 'onFocusChange'");
    target.tvRenewTip2HalfLive = Utils.castView(view, R.id.tvRenewTip2HalfLive, "field 'tvRenewTip2HalfLive'", TextView.class);
    view2131231077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    target.tvRenewTip1HalfReview = Utils.findRequiredViewAsType(source, R.id.tvRenewTip1HalfReview, "field 'tvRenewTip1HalfReview'", TextView.class);
    // Same wiring again for the half-screen review variant.
    view = Utils.findRequiredView(source, R.id.tvRenewTip2HalfReview, "field 'tvRenewTip2HalfReview', method 'onViewClicked', and method 'onFocusChange'");
    target.tvRenewTip2HalfReview = Utils.castView(view, R.id.tvRenewTip2HalfReview, "field 'tvRenewTip2HalfReview'", TextView.class);
    view2131231078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    target.llRenewDatail = Utils.findRequiredViewAsType(source, R.id.llRenewDatail, "field 'llRenewDatail'", LinearLayout.class);
    target.llRenewDatailHalfLive = Utils.findRequiredViewAsType(source, R.id.llRenewDatailHalfLive, "field 'llRenewDatailHalfLive'", LinearLayout.class);
    target.llRenewDatailHalfReview = Utils.findRequiredViewAsType(source, R.id.llRenewDatailHalfReview, "field 'llRenewDatailHalfReview'", LinearLayout.class);
    // tvGoBack gets the same click and focus wiring as the renew tip views.
    view = Utils.findRequiredView(source, R.id.tvGoBack, "field 'tvGoBack', method 'onViewClicked', and method 'onFocusChange'");
    target.tvGoBack = Utils.castView(view, R.id.tvGoBack, "field 'tvGoBack'", TextView.class);
    view2131231058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // Only a click listener here, as the description string shows. Focus changes on this view and
    // on tvGoBackHalfReview never reach onFocusChange.
    view = Utils.findRequiredView(source, R.id.tvGoBackHalfLive, "field 'tvGoBackHalfLive' and method 'onViewClicked'");
    target.tvGoBackHalfLive = Utils.castView(view, R.id.tvGoBackHalfLive, "field 'tvGoBackHalfLive'", TextView.class);
    view2131231059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGoBackHalfReview, "field 'tvGoBackHalfReview' and method 'onViewClicked'");
    target.tvGoBackHalfReview = Utils.castView(view, R.id.tvGoBackHalfReview, "field 'tvGoBackHalfReview'", TextView.class);
    view2131231060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain lookups after the listener views; they bind the same way as the earlier fields.
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", TextView.class);
    target.tvSubTitleHalfLive = Utils.findRequiredViewAsType(source, R.id.tvSubTitleHalfLive, "field 'tvSubTitleHalfLive'", TextView.class);
    target.tvSubTitleHalfReview = Utils.findRequiredViewAsType(source, R.id.tvSubTitleHalfReview, "field 'tvSubTitleHalfReview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before the field is cleared, so the nulling below still has the activity
    // to write to.
    LVPLPlayActivityNew target = this.target;
    // A null target means unbind already ran. A second call is treated as an error rather than
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even if a later step threw, the next call would still
    // report the bindings as cleared.
    this.target = null;

    // Nulling each field makes the activity drop its references to the views. Afterwards those
    // fields read as null, so activity code must not use them after unbind.
    target.mMediaSurfaceView = null;
    target.mPauseImage = null;
    target.mSeekBar = null;
    target.mCurrentPositionTime = null;
    target.tvTimeShift = null;
    target.mDurationTime = null;
    target.mSeekState = null;
    target.mSeekBarPanel = null;
    target.mSeekBottomPanel = null;
    target.mSeekView = null;
    target.mQuitView = null;
    target.mPlayOne = null;
    target.mPlayTwo = null;
    target.mPlayThree = null;
    target.mWatchRecordContainer = null;
    target.mRecordTimeView = null;
    target.recyclerDate = null;
    target.recyclerProgram = null;
    target.llRv = null;
    target.ivTips = null;
    target.ivOrder = null;
    target.reviewRecyclerChannel = null;
    target.reviewRecyclerDate = null;
    target.reviewRecyclerProgram = null;
    target.llRvReview = null;
    target.tvNumber = null;
    target.timeCurrentPositionTime = null;
    target.timeSeekBar = null;
    target.timeDurationTime = null;
    target.timeSeekBarPanel = null;
    target.timeSeekBottomPanel = null;
    target.title = null;
    target.tvSeekTime = null;
    target.channelName = null;
    target.intenertSpeed = null;
    target.rlProgressLoading = null;
    target.rlChannelTips = null;
    target.tvChannelName = null;
    target.tvNowProgram = null;
    target.tvNextProgram = null;
    target.codeImageHalf = null;
    target.ivLoginSuccessHalf = null;
    target.rlLoginHalfLive = null;
    target.rlLoginHalfReview = null;
    target.tvCode = null;
    target.rlInvitation = null;
    target.codeImage = null;
    target.ivLoginSuccess = null;
    target.rlfullScreenWechatLogin = null;
    target.codeImageHalfReview = null;
    target.ivLoginSuccessHalfReview = null;
    target.llGoReview = null;
    target.llGoLive = null;
    target.ivBuyCode = null;
    target.ivBuySuccess = null;
    target.rlIncludeBuyProduct = null;
    target.ivBuyCodeHalfLive = null;
    target.ivBuySuccessHalfLive = null;
    target.rlIncludeBuyProductHalfLive = null;
    target.ivBuyCodeHalfReview = null;
    target.ivBuySuccessHalfReview = null;
    target.rlIncludeBuyProductHalfReview = null;
    target.ivAd = null;
    target.vgProduct = null;
    target.vgProductHalfLive = null;
    target.vgProductHalfReview = null;
    target.tvRenewTip1 = null;
    target.tvRenewTip2 = null;
    target.tvRenewTip1HalfLive = null;
    target.tvRenewTip2HalfLive = null;
    target.tvRenewTip1HalfReview = null;
    target.tvRenewTip2HalfReview = null;
    target.llRenewDatail = null;
    target.llRenewDatailHalfLive = null;
    target.llRenewDatailHalfReview = null;
    target.tvGoBack = null;
    target.tvGoBackHalfLive = null;
    target.tvGoBackHalfReview = null;
    target.tvSubTitle = null;
    target.tvSubTitleHalfLive = null;
    target.tvSubTitleHalfReview = null;

    // Each anonymous listener holds the activity, so the listeners are removed first. The view is
    // then forgotten so that this binding no longer holds it either.
    view2131231076.setOnClickListener(null);
    view2131231076.setOnFocusChangeListener(null);
    view2131231076 = null;
    view2131231077.setOnClickListener(null);
    view2131231077.setOnFocusChangeListener(null);
    view2131231077 = null;
    view2131231078.setOnClickListener(null);
    view2131231078.setOnFocusChangeListener(null);
    view2131231078 = null;
    // tvGoBack also had a focus listener in the constructor, so both listeners are cleared.
    view2131231058.setOnClickListener(null);
    view2131231058.setOnFocusChangeListener(null);
    view2131231058 = null;
    // The two remaining views got only click listeners in the constructor, so only that listener
    // is removed.
    view2131231059.setOnClickListener(null);
    view2131231059 = null;
    view2131231060.setOnClickListener(null);
    view2131231060 = null;
  }
}
