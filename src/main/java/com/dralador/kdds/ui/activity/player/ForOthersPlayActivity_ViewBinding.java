/*
 * Connects an LVPLPlayActivity to the views of its window through ButterKnife. The constructor
 * looks up each view ID under a root view, checks its type and stores it in a field of the
 * activity. For some views it also attaches click and focus listeners that forward to the
 * activity's OnClick and onFocusChange methods. Every lookup is required and they run in a fixed
 * sequence, so a layout missing any ID, or giving one an incompatible type, makes construction
 * throw an IllegalStateException. Views that carry listeners are also kept in this object's own
 * fields, because unbind needs them after it has cleared the activity's fields; unbind must run
 * exactly once.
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

import com.gcssloop.widget.RCRelativeLayout;
import com.open.leanback.widget.VerticalGridView;
import com.dralador.kdds.R;
import com.dralador.kdds.view.ClickRelativeLayout;
import com.dralador.kdds.view.TvRecyclerView;
import com.dralador.kdds.view.WheelView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements Unbinder so the activity can keep one handle and release every view reference and
 * listener in a single call.
 */
public class ForOthersPlayActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is non-null from construction until unbind, and unbind sets it to null
   * and uses that null as its already-unbound marker.
   */
  private LVPLPlayActivity target;

  /**
   * Raw reference to the tvRenewTip view, kept so unbind can remove its click and focus listeners.
   * The activity's own tvRenewTip field is already null by then and cannot be used for that.
   */
  private View viewTvRenewTip;

  /**
   * Same role for tvRenewTipHalfLive, which also gets both a click and a focus listener.
   */
  private View viewTvRenewTipHalfLive;

  /**
   * Same role for tvRenewTipHalfReview, the third of the renew-tip views, which are all wired
   * identically.
   */
  private View viewTvRenewTipHalfReview;

  /**
   * Holds etExchange, which is given only a focus listener, so unbind clears just that one
   * listener on it.
   */
  private View viewEtExchange;

  /**
   * Holds tvSureExchange, which is given both a click and a focus listener.
   */
  private View viewTvSureExchange;

  /**
   * HalfLive counterpart of viewEtExchange, with a focus listener only.
   */
  private View viewEtExchangeHalfLive;

  /**
   * HalfLive counterpart of viewTvSureExchange, with click and focus listeners.
   */
  private View viewTvSureExchangeHalfLive;

  /**
   * HalfReview counterpart of viewEtExchange, with a focus listener only.
   */
  private View viewEtExchangeHalfReview;

  /**
   * HalfReview counterpart of viewTvSureExchange, with click and focus listeners.
   */
  private View viewTvSureExchangeHalfReview;

  /**
   * Holds rlSequence, a ClickRelativeLayout. This class attaches only a focus listener to it and
   * no click listener.
   */
  private View viewRlSequence;

  /**
   * Holds rlUpdate, another ClickRelativeLayout that gets only a focus listener.
   */
  private View viewRlUpdate;

  /**
   * Holds rlGuide, the third ClickRelativeLayout, also wired with a focus listener only.
   */
  private View viewRlGuide;

  /**
   * Holds btnLive, the first of four LinearLayouts (btnLive, btnUser, btnContact, btnSetting) that
   * receive only a focus listener.
   */
  private View viewBtnLive;

  /**
   * Holds btnUser, focus listener only.
   */
  private View viewBtnUser;

  /**
   * Holds btnContact, focus listener only.
   */
  private View viewBtnContact;

  /**
   * Holds btnSetting, focus listener only.
   */
  private View viewBtnSetting;

  /**
   * Holds tvLoginOut, which gets click and focus listeners.
   */
  private View viewTvLoginOut;

  /**
   * Holds loginOutSure, which gets click and focus listeners like tvLoginOut.
   */
  private View viewLoginOutSure;

  /**
   * Holds loginOutCancel, which is paired with loginOutSure and wired the same way.
   */
  private View viewLoginOutCancel;

  /**
   * Holds tvFavorite, which gets click and focus listeners.
   */
  private View viewTvFavorite;

  /**
   * Holds signalRv, a WheelView that gets click and focus listeners on the wheel itself.
   */
  private View viewSignalRv;

  /**
   * Holds playerRv, a WheelView wired the same way as signalRv.
   */
  private View viewPlayerRv;

  /**
   * Holds feedBackRv, the third WheelView with click and focus listeners.
   */
  private View viewFeedBackRv;

  /**
   * Holds the view with ID ll_add_program, which the activity knows as mAddProgramLinearLayout.
   * This field is named after the ID, not the activity field. Focus listener only.
   */
  private View viewLlAddProgram;

  /**
   * Holds the view with ID ll_activity (activity field mActivityLinearLayout), focus listener
   * only.
   */
  private View viewLlActivity;

  /**
   * Holds tvSureSuccess, which gets only a click listener, so unbind clears only the click
   * listener on it.
   */
  private View viewTvSureSuccess;

  /**
   * Holds tvSureFailed, click listener only, like tvSureSuccess.
   */
  private View viewTvSureFailed;

  /**
   * Holds tv_num1. The twelve fields from here through viewTvCommit hold keypad views, and each
   * gets only a click listener.
   */
  private View viewTvNum1;

  /**
   * Keypad digit 2, click only.
   */
  private View viewTvNum2;

  /**
   * Keypad digit 3, click only.
   */
  private View viewTvNum3;

  /**
   * Keypad digit 4, click only.
   */
  private View viewTvNum4;

  /**
   * Keypad digit 5, click only.
   */
  private View viewTvNum5;

  /**
   * Keypad digit 6, click only.
   */
  private View viewTvNum6;

  /**
   * Keypad digit 7, click only.
   */
  private View viewTvNum7;

  /**
   * Keypad digit 8, click only.
   */
  private View viewTvNum8;

  /**
   * Keypad digit 9, click only.
   */
  private View viewTvNum9;

  /**
   * Holds tv_cancel. It is bound between digit 9 and digit 0, click only.
   */
  private View viewTvCancel;

  /**
   * Keypad digit 0, click only.
   */
  private View viewTvNum0;

  /**
   * Holds tv_commit, the last keypad view, click only.
   */
  private View viewTvCommit;

  /**
   * Holds ll_vip, a LinearLayout that gets only a focus listener.
   */
  private View viewLlVip;

  /**
   * Holds etIncludeVipExchange, an EditText with a focus listener only, mirroring the other
   * exchange inputs.
   */
  private View viewEtIncludeVipExchange;

  /**
   * Holds tvIncludeVipSureExchange, which gets click and focus listeners.
   */
  private View viewTvIncludeVipSureExchange;

  /**
   * Holds tvIncludeVipBuyProductGoExchange, which gets click and focus listeners.
   */
  private View viewTvIncludeVipBuyProductGoExchange;

  /**
   * Holds tvIncludeVipBuyProductRule, the last listener-bearing view. It is also the last one
   * unbind detaches.
   */
  private View viewTvIncludeVipBuyProductRule;

  /**
   * Uses the window's decor view as the root, so each ID is searched across the whole window
   * hierarchy. The activity's content view must already be set, or the first required lookup
   * fails.
   */
  @UiThread
  public ForOthersPlayActivity_ViewBinding(LVPLPlayActivity target) {
    // Delegates to the two-argument constructor, so both entry points bind the same set of views
    // in the same order.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds every view under source, in order. target is final because each anonymous listener
   * captures it. If a lookup throws partway, the earlier activity fields stay assigned and their
   * listeners stay attached, and no Unbinder is returned to undo them.
   */
  @UiThread
  public ForOthersPlayActivity_ViewBinding(final LVPLPlayActivity target, View source) {
    // Stored first because unbind reads it both as the object to clear and as the guard against a
    // second unbind.
    this.target = target;

    // Scratch variable reused for each view that needs listeners: it is found untyped, cast into
    // the activity field, copied into this object's own field, and then given listeners.
    View view;
    // findRequiredViewAsType combines a required lookup with a type check. If video_view is
    // missing, or is not a SurfaceView, it throws IllegalStateException, and the message includes
    // the description string naming mMediaSurfaceView.
    target.mMediaSurfaceView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mMediaSurfaceView'", SurfaceView.class);
    target.mPauseImage = Utils.findRequiredViewAsType(source, R.id.pause_image, "field 'mPauseImage'", ImageView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mCurrentPositionTime = Utils.findRequiredViewAsType(source, R.id.current_position_time, "field 'mCurrentPositionTime'", TextView.class);
    target.tvTimeShift = Utils.findRequiredViewAsType(source, R.id.tvTimeShift, "field 'tvTimeShift'", TextView.class);
    target.mDurationTime = Utils.findRequiredViewAsType(source, R.id.duration_time, "field 'mDurationTime'", TextView.class);
    // The check accepts RelativeLayout or any subclass, so the layout may use a subclass here
    // without this line changing.
    target.mSeekBottomPanel = Utils.findRequiredViewAsType(source, R.id.seek_bottom_panel, "field 'mSeekBottomPanel'", RelativeLayout.class);
    target.mSeekView = Utils.findRequiredViewAsType(source, R.id.seek_view, "field 'mSeekView'", RelativeLayout.class);
    target.mQuitView = Utils.findRequiredViewAsType(source, R.id.quit_view, "field 'mQuitView'", LinearLayout.class);
    target.mPlayOne = Utils.findRequiredViewAsType(source, R.id.play_one, "field 'mPlayOne'", RelativeLayout.class);
    target.mPlayTwo = Utils.findRequiredViewAsType(source, R.id.play_two, "field 'mPlayTwo'", RelativeLayout.class);
    target.mPlayThree = Utils.findRequiredViewAsType(source, R.id.play_three, "field 'mPlayThree'", RelativeLayout.class);
    target.mWatchRecordContainer = Utils.findRequiredViewAsType(source, R.id.watch_record_container, "field 'mWatchRecordContainer'", RelativeLayout.class);
    target.mRecordTimeView = Utils.findRequiredViewAsType(source, R.id.record_time, "field 'mRecordTimeView'", TextView.class);
    // The four recycler lookups that follow need the leanback VerticalGridView class or a
    // subclass; a plain RecyclerView in the layout would fail the cast.
    target.recyclerOne = Utils.findRequiredViewAsType(source, R.id.recyclerOne, "field 'recyclerOne'", VerticalGridView.class);
    target.recyclerTwo = Utils.findRequiredViewAsType(source, R.id.recyclerTwo, "field 'recyclerTwo'", VerticalGridView.class);
    target.recyclerTwoChannel = Utils.findRequiredViewAsType(source, R.id.recyclerTwoChannel, "field 'recyclerTwoChannel'", VerticalGridView.class);
    target.recyclerThree = Utils.findRequiredViewAsType(source, R.id.recyclerThree, "field 'recyclerThree'", VerticalGridView.class);
    target.llRv = Utils.findRequiredViewAsType(source, R.id.llRv, "field 'llRv'", LinearLayout.class);
    target.ivOrder = Utils.findRequiredViewAsType(source, R.id.ivOrder, "field 'ivOrder'", ImageView.class);
    // The review lists are separate IDs from recyclerOne through recyclerThree, so both sets must
    // exist in the same layout for binding to succeed.
    target.reviewRecyclerChannel = Utils.findRequiredViewAsType(source, R.id.review_recycler_channel, "field 'reviewRecyclerChannel'", VerticalGridView.class);
    target.reviewRecyclerDate = Utils.findRequiredViewAsType(source, R.id.review_recycler_date, "field 'reviewRecyclerDate'", VerticalGridView.class);
    target.reviewRecyclerProgram = Utils.findRequiredViewAsType(source, R.id.review_recyclerProgram, "field 'reviewRecyclerProgram'", VerticalGridView.class);
    target.llRvReview = Utils.findRequiredViewAsType(source, R.id.llRvReview, "field 'llRvReview'", LinearLayout.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    // The time-prefixed position text, seek bar, duration and panel are distinct IDs from the
    // mSeekBar group above; each pair is looked up independently.
    target.timeCurrentPositionTime = Utils.findRequiredViewAsType(source, R.id.time_current_position_time, "field 'timeCurrentPositionTime'", TextView.class);
    target.timeSeekBar = Utils.findRequiredViewAsType(source, R.id.time_seek_bar, "field 'timeSeekBar'", SeekBar.class);
    target.timeDurationTime = Utils.findRequiredViewAsType(source, R.id.time_duration_time, "field 'timeDurationTime'", TextView.class);
    target.timeSeekBottomPanel = Utils.findRequiredViewAsType(source, R.id.time_seek_bottom_panel, "field 'timeSeekBottomPanel'", RelativeLayout.class);
    // R.id.title is a generic ID name. If the window hierarchy holds more than one view with it,
    // findViewById-style lookup returns the first one found depth-first, not necessarily the
    // intended one.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvSeekTime = Utils.findRequiredViewAsType(source, R.id.tvSeekTime, "field 'tvSeekTime'", TextView.class);
    target.channelName = Utils.findRequiredViewAsType(source, R.id.channel_name, "field 'channelName'", TextView.class);
    target.intenertSpeed = Utils.findRequiredViewAsType(source, R.id.intenert_speed, "field 'intenertSpeed'", TextView.class);
    target.rlProgressLoading = Utils.findRequiredViewAsType(source, R.id.rl_progress_loading, "field 'rlProgressLoading'", RelativeLayout.class);
    target.rlChannelTips = Utils.findRequiredViewAsType(source, R.id.rlChannelTips, "field 'rlChannelTips'", RelativeLayout.class);
    target.tvChannelName = Utils.findRequiredViewAsType(source, R.id.tvChannelName, "field 'tvChannelName'", TextView.class);
    target.tvNowProgram = Utils.findRequiredViewAsType(source, R.id.tvNowProgram, "field 'tvNowProgram'", TextView.class);
    target.tvNextProgram = Utils.findRequiredViewAsType(source, R.id.tvNextProgram, "field 'tvNextProgram'", TextView.class);
    target.ivAd = Utils.findRequiredViewAsType(source, R.id.ivAd, "field 'ivAd'", ImageView.class);
    // Login views come in three sets (full screen, HalfLive, HalfReview), each with an image and a
    // success image. Every set is required even when only one is shown.
    target.codeImageHalf = Utils.findRequiredViewAsType(source, R.id.codeImageHalf, "field 'codeImageHalf'", ImageView.class);
    target.ivLoginSuccessHalf = Utils.findRequiredViewAsType(source, R.id.ivLoginSuccessHalf, "field 'ivLoginSuccessHalf'", ImageView.class);
    target.rlLoginHalfLive = Utils.findRequiredViewAsType(source, R.id.rlLoginHalfLive, "field 'rlLoginHalfLive'", RelativeLayout.class);
    target.rlLoginHalfReview = Utils.findRequiredViewAsType(source, R.id.rlLoginHalfReview, "field 'rlLoginHalfReview'", RelativeLayout.class);
    target.codeImage = Utils.findRequiredViewAsType(source, R.id.code_image, "field 'codeImage'", ImageView.class);
    target.ivLoginSuccess = Utils.findRequiredViewAsType(source, R.id.ivLoginSuccess, "field 'ivLoginSuccess'", ImageView.class);
    // The ID fullScreenWechatLogin and the field rlfullScreenWechatLogin differ by the rl prefix.
    // Renaming either one means editing this line, because the lookup uses the ID and the error
    // message uses the field name.
    target.rlfullScreenWechatLogin = Utils.findRequiredViewAsType(source, R.id.fullScreenWechatLogin, "field 'rlfullScreenWechatLogin'", RelativeLayout.class);
    target.codeImageHalfReview = Utils.findRequiredViewAsType(source, R.id.codeImageHalfReview, "field 'codeImageHalfReview'", ImageView.class);
    target.ivLoginSuccessHalfReview = Utils.findRequiredViewAsType(source, R.id.ivLoginSuccessHalfReview, "field 'ivLoginSuccessHalfReview'", ImageView.class);
    target.llGoReview = Utils.findRequiredViewAsType(source, R.id.llGoReview, "field 'llGoReview'", LinearLayout.class);
    target.llTwoGoReview = Utils.findRequiredViewAsType(source, R.id.llTwoGoReview, "field 'llTwoGoReview'", LinearLayout.class);
    target.llGoLive = Utils.findRequiredViewAsType(source, R.id.llGoLive, "field 'llGoLive'", LinearLayout.class);
    target.ivBuyCode = Utils.findRequiredViewAsType(source, R.id.ivBuyCode, "field 'ivBuyCode'", ImageView.class);
    target.ivBuySuccess = Utils.findRequiredViewAsType(source, R.id.ivBuySuccess, "field 'ivBuySuccess'", ImageView.class);
    // Here the ID carries a trailing 1 (rlIncludeBuyProduct1) that the field name lacks.
    target.rlIncludeBuyProduct = Utils.findRequiredViewAsType(source, R.id.rlIncludeBuyProduct1, "field 'rlIncludeBuyProduct'", RelativeLayout.class);
    target.ivBuyCodeHalfLive = Utils.findRequiredViewAsType(source, R.id.ivBuyCodeHalfLive, "field 'ivBuyCodeHalfLive'", ImageView.class);
    target.ivBuySuccessHalfLive = Utils.findRequiredViewAsType(source, R.id.ivBuySuccessHalfLive, "field 'ivBuySuccessHalfLive'", ImageView.class);
    target.rlIncludeBuyProductHalfLive = Utils.findRequiredViewAsType(source, R.id.rlIncludeBuyProductHalfLive, "field 'rlIncludeBuyProductHalfLive'", RelativeLayout.class);
    target.ivBuyCodeHalfReview = Utils.findRequiredViewAsType(source, R.id.ivBuyCodeHalfReview, "field 'ivBuyCodeHalfReview'", ImageView.class);
    target.ivBuySuccessHalfReview = Utils.findRequiredViewAsType(source, R.id.ivBuySuccessHalfReview, "field 'ivBuySuccessHalfReview'", ImageView.class);
    target.rlIncludeBuyProductHalfReview = Utils.findRequiredViewAsType(source, R.id.rlIncludeBuyProductHalfReview, "field 'rlIncludeBuyProductHalfReview'", RelativeLayout.class);
    target.rlBuyCode = Utils.findRequiredViewAsType(source, R.id.rlBuyCode, "field 'rlBuyCode'", RelativeLayout.class);
    target.rlBuyCodeHalfLive = Utils.findRequiredViewAsType(source, R.id.rlBuyCodeHalfLive, "field 'rlBuyCodeHalfLive'", RelativeLayout.class);
    target.rlBuyCodeHalfReview = Utils.findRequiredViewAsType(source, R.id.rlBuyCodeHalfReview, "field 'rlBuyCodeHalfReview'", RelativeLayout.class);
    // The full-screen product list must be the custom TvRecyclerView, while the HalfLive and
    // HalfReview lists only need to be a RecyclerView. Swapping the types in the layout breaks
    // this cast.
    target.vgProduct = Utils.findRequiredViewAsType(source, R.id.vgProduct, "field 'vgProduct'", TvRecyclerView.class);
    target.vgProductHalfLive = Utils.findRequiredViewAsType(source, R.id.vgProductHalfLive, "field 'vgProductHalfLive'", RecyclerView.class);
    target.vgProductHalfReview = Utils.findRequiredViewAsType(source, R.id.vgProductHalfReview, "field 'vgProductHalfReview'", RecyclerView.class);
    // The description names the field and both handler methods, because all three depend on
    // tvRenewTip. If the ID is missing, the error message lists everything that would have bound
    // to it.
    view = Utils.findRequiredView(source, R.id.tvRenewTip, "field 'tvRenewTip', method 'OnClick', and method 'onFocusChange'");
    // castView checks that the view already found is a TextView, while the untyped reference
    // continues into the listener wiring below.
    target.tvRenewTip = Utils.castView(view, R.id.tvRenewTip, "field 'tvRenewTip'", TextView.class);
    // Kept in this object so unbind can still reach the view after target.tvRenewTip has been set
    // to null.
    viewTvRenewTip = view;
    // Setting a click listener also makes the view clickable. DebouncingOnClickListener drops
    // further clicks until a re-enable it posts to the main thread has run, and that state is
    // shared by all its instances. Two bound views pressed in the same main-loop pass therefore
    // reach OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes on the clicked view itself. Every click binding in this class calls this same
        // OnClick, so the activity has to tell views apart by the view or its ID.
        target.OnClick(p0);
      }
    });
    // Focus listeners fire both when the view gains focus and when it loses it.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // The hasFocus flag is not passed on. The activity receives only the view, so if it needs
        // to know the direction it has to read it from the view.
        target.onFocusChange(v);
      }
    });
    // HalfLive copy of the renew-tip wiring: same two listeners, same two target methods.
    view = Utils.findRequiredView(source, R.id.tvRenewTipHalfLive, "field 'tvRenewTipHalfLive', method 'OnClick', and method 'onFocusChange'");
    target.tvRenewTipHalfLive = Utils.castView(view, R.id.tvRenewTipHalfLive, "field 'tvRenewTipHalfLive'", TextView.class);
    viewTvRenewTipHalfLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // HalfReview copy of the renew-tip wiring, the third of the set.
    view = Utils.findRequiredView(source, R.id.tvRenewTipHalfReview, "field 'tvRenewTipHalfReview', method 'OnClick', and method 'onFocusChange'");
    target.tvRenewTipHalfReview = Utils.castView(view, R.id.tvRenewTipHalfReview, "field 'tvRenewTipHalfReview'", TextView.class);
    viewTvRenewTipHalfReview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // Plain lookups with no listeners keep no raw copy here, so unbind only nulls the activity
    // field for them.
    target.llRenewDatail = Utils.findRequiredViewAsType(source, R.id.llRenewDatail, "field 'llRenewDatail'", LinearLayout.class);
    target.changeSignalSource = Utils.findRequiredViewAsType(source, R.id.changeSignalSource, "field 'changeSignalSource'", LinearLayout.class);
    target.llLiveMore = Utils.findRequiredViewAsType(source, R.id.llLiveMore, "field 'llLiveMore'", LinearLayout.class);
    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tvExchange, "field 'tvExchange'", TextView.class);
    // The EditText is given only a focus listener, which is why the description omits OnClick and
    // unbind clears only the focus listener.
    view = Utils.findRequiredView(source, R.id.etExchange, "field 'etExchange' and method 'onFocusChange'");
    target.etExchange = Utils.castView(view, R.id.etExchange, "field 'etExchange'", EditText.class);
    viewEtExchange = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // The confirm view next to etExchange gets both listeners, so both focus and clicks on it
    // reach the activity.
    view = Utils.findRequiredView(source, R.id.tvSureExchange, "field 'tvSureExchange', method 'OnClick', and method 'onFocusChange'");
    target.tvSureExchange = Utils.castView(view, R.id.tvSureExchange, "field 'tvSureExchange'", TextView.class);
    viewTvSureExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    target.rlExchange = Utils.findRequiredViewAsType(source, R.id.rlExchange, "field 'rlExchange'", RelativeLayout.class);
    // A ScrollView is looked up by the plain ID scrollView; the same depth-first first-match rule
    // applies if that ID repeats in the hierarchy.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvExchangeHalfLive = Utils.findRequiredViewAsType(source, R.id.tvExchangeHalfLive, "field 'tvExchangeHalfLive'", TextView.class);
    // HalfLive exchange input, wired like etExchange with a focus listener only.
    view = Utils.findRequiredView(source, R.id.etExchangeHalfLive, "field 'etExchangeHalfLive' and method 'onFocusChange'");
    target.etExchangeHalfLive = Utils.castView(view, R.id.etExchangeHalfLive, "field 'etExchangeHalfLive'", EditText.class);
    viewEtExchangeHalfLive = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // HalfLive exchange confirm, wired like tvSureExchange with click and focus.
    view = Utils.findRequiredView(source, R.id.tvSureExchangeHalfLive, "field 'tvSureExchangeHalfLive', method 'OnClick', and method 'onFocusChange'");
    target.tvSureExchangeHalfLive = Utils.castView(view, R.id.tvSureExchangeHalfLive, "field 'tvSureExchangeHalfLive'", TextView.class);
    viewTvSureExchangeHalfLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    target.rlExchangeHalfLive = Utils.findRequiredViewAsType(source, R.id.rlExchangeHalfLive, "field 'rlExchangeHalfLive'", RelativeLayout.class);
    target.tvExchangeHalfReview = Utils.findRequiredViewAsType(source, R.id.tvExchangeHalfReview, "field 'tvExchangeHalfReview'", TextView.class);
    // HalfReview exchange input, focus listener only.
    view = Utils.findRequiredView(source, R.id.etExchangeHalfReview, "field 'etExchangeHalfReview' and method 'onFocusChange'");
    target.etExchangeHalfReview = Utils.castView(view, R.id.etExchangeHalfReview, "field 'etExchangeHalfReview'", EditText.class);
    viewEtExchangeHalfReview = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // HalfReview exchange confirm, click and focus listeners.
    view = Utils.findRequiredView(source, R.id.tvSureExchangeHalfReview, "field 'tvSureExchangeHalfReview', method 'OnClick', and method 'onFocusChange'");
    target.tvSureExchangeHalfReview = Utils.castView(view, R.id.tvSureExchangeHalfReview, "field 'tvSureExchangeHalfReview'", TextView.class);
    viewTvSureExchangeHalfReview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    target.rlExchangeHalfReview = Utils.findRequiredViewAsType(source, R.id.rlExchangeHalfReview, "field 'rlExchangeHalfReview'", RelativeLayout.class);
    // Titles come in the same three variants (full screen, HalfLive, HalfReview) as the login, buy
    // and exchange views.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTitleHalfLive = Utils.findRequiredViewAsType(source, R.id.tvTitleHalfLive, "field 'tvTitleHalfLive'", TextView.class);
    target.tvTitleHalfReview = Utils.findRequiredViewAsType(source, R.id.tvTitleHalfReview, "field 'tvTitleHalfReview'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvChannelId = Utils.findRequiredViewAsType(source, R.id.tvChannelId, "field 'tvChannelId'", TextView.class);
    target.llIcon = Utils.findRequiredViewAsType(source, R.id.llIcon, "field 'llIcon'", LinearLayout.class);
    target.llLiveOne = Utils.findRequiredViewAsType(source, R.id.llLiveOne, "field 'llLiveOne'", LinearLayout.class);
    target.llLive = Utils.findRequiredViewAsType(source, R.id.llLive, "field 'llLive'", LinearLayout.class);
    target.llLiveTwo = Utils.findRequiredViewAsType(source, R.id.llLiveTwo, "field 'llLiveTwo'", LinearLayout.class);
    target.llSetting = Utils.findRequiredViewAsType(source, R.id.llSetting, "field 'llSetting'", LinearLayout.class);
    target.rlContact = Utils.findRequiredViewAsType(source, R.id.rlContact, "field 'rlContact'", RelativeLayout.class);
    target.tvSequence = Utils.findRequiredViewAsType(source, R.id.tvSequence, "field 'tvSequence'", TextView.class);
    // castView needs the project's ClickRelativeLayout here; a plain RelativeLayout with this ID
    // would fail the type check.
    view = Utils.findRequiredView(source, R.id.rlSequence, "field 'rlSequence' and method 'onFocusChange'");
    target.rlSequence = Utils.castView(view, R.id.rlSequence, "field 'rlSequence'", ClickRelativeLayout.class);
    viewRlSequence = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    target.imgDot = Utils.findRequiredViewAsType(source, R.id.imgDot, "field 'imgDot'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    // Same pattern as rlSequence: a ClickRelativeLayout with a focus listener only.
    view = Utils.findRequiredView(source, R.id.rlUpdate, "field 'rlUpdate' and method 'onFocusChange'");
    target.rlUpdate = Utils.castView(view, R.id.rlUpdate, "field 'rlUpdate'", ClickRelativeLayout.class);
    viewRlUpdate = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // Third ClickRelativeLayout, again with only a focus listener.
    view = Utils.findRequiredView(source, R.id.rlGuide, "field 'rlGuide' and method 'onFocusChange'");
    target.rlGuide = Utils.castView(view, R.id.rlGuide, "field 'rlGuide'", ClickRelativeLayout.class);
    viewRlGuide = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // A LinearLayout is not focusable unless the layout or code makes it so, and attaching a focus
    // listener does not change that. This listener only fires if btnLive is focusable.
    view = Utils.findRequiredView(source, R.id.btnLive, "field 'btnLive' and method 'onFocusChange'");
    target.btnLive = Utils.castView(view, R.id.btnLive, "field 'btnLive'", LinearLayout.class);
    viewBtnLive = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // Same focus-only wiring as btnLive.
    view = Utils.findRequiredView(source, R.id.btnUser, "field 'btnUser' and method 'onFocusChange'");
    target.btnUser = Utils.castView(view, R.id.btnUser, "field 'btnUser'", LinearLayout.class);
    viewBtnUser = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // Same focus-only wiring for btnContact.
    view = Utils.findRequiredView(source, R.id.btnContact, "field 'btnContact' and method 'onFocusChange'");
    target.btnContact = Utils.castView(view, R.id.btnContact, "field 'btnContact'", LinearLayout.class);
    viewBtnContact = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // Same focus-only wiring for btnSetting, the last of the four.
    view = Utils.findRequiredView(source, R.id.btnSetting, "field 'btnSetting' and method 'onFocusChange'");
    target.btnSetting = Utils.castView(view, R.id.btnSetting, "field 'btnSetting'", LinearLayout.class);
    viewBtnSetting = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    target.tvLive = Utils.findRequiredViewAsType(source, R.id.tvLive, "field 'tvLive'", TextView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tvUser, "field 'tvUser'", TextView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tvSetting, "field 'tvSetting'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tvContact, "field 'tvContact'", TextView.class);
    target.ivIconLive = Utils.findRequiredViewAsType(source, R.id.ivIconLive, "field 'ivIconLive'", ImageView.class);
    target.ivIconUser = Utils.findRequiredViewAsType(source, R.id.ivIconUser, "field 'ivIconUser'", ImageView.class);
    target.ivIconSetting = Utils.findRequiredViewAsType(source, R.id.ivIconSetting, "field 'ivIconSetting'", ImageView.class);
    target.rlUser = Utils.findRequiredViewAsType(source, R.id.rlUser, "field 'rlUser'", RelativeLayout.class);
    target.rlUserLogin = Utils.findRequiredViewAsType(source, R.id.rlUserLogin, "field 'rlUserLogin'", RelativeLayout.class);
    target.rlUserOrder = Utils.findRequiredViewAsType(source, R.id.rlUserOrder, "field 'rlUserOrder'", RelativeLayout.class);
    // orderList is a VerticalGridView, the same class required for the channel and review lists.
    target.orderList = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'orderList'", VerticalGridView.class);
    target.orderContainer = Utils.findRequiredViewAsType(source, R.id.order_container, "field 'orderContainer'", LinearLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    // rcHeader must be an RCRelativeLayout from the gcssloop widget library.
    target.rcHeader = Utils.findRequiredViewAsType(source, R.id.rcHeader, "field 'rcHeader'", RCRelativeLayout.class);
    target.headerName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'headerName'", TextView.class);
    target.rlLoginOut = Utils.findRequiredViewAsType(source, R.id.rlLoginOut, "field 'rlLoginOut'", RelativeLayout.class);
    target.imgVip = Utils.findRequiredViewAsType(source, R.id.imgVip, "field 'imgVip'", ImageView.class);
    target.tvVipDate = Utils.findRequiredViewAsType(source, R.id.tvVipDate, "field 'tvVipDate'", TextView.class);
    // tvLoginOut and the two views after it (loginOutSure, loginOutCancel) all get click and focus
    // listeners routed to the shared handlers.
    view = Utils.findRequiredView(source, R.id.tvLoginOut, "field 'tvLoginOut', method 'OnClick', and method 'onFocusChange'");
    target.tvLoginOut = Utils.castView(view, R.id.tvLoginOut, "field 'tvLoginOut'", TextView.class);
    viewTvLoginOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // The confirm view gets the same OnClick as every other clickable here, so the activity must
    // distinguish it by its view.
    view = Utils.findRequiredView(source, R.id.loginOutSure, "field 'loginOutSure', method 'OnClick', and method 'onFocusChange'");
    target.loginOutSure = Utils.castView(view, R.id.loginOutSure, "field 'loginOutSure'", TextView.class);
    viewLoginOutSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // The cancel view is wired identically to loginOutSure.
    view = Utils.findRequiredView(source, R.id.loginOutCancel, "field 'loginOutCancel', method 'OnClick', and method 'onFocusChange'");
    target.loginOutCancel = Utils.castView(view, R.id.loginOutCancel, "field 'loginOutCancel'", TextView.class);
    viewLoginOutCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // Four code text views are bound with no listeners; only their existence and TextView type are
    // checked.
    target.tvCode1 = Utils.findRequiredViewAsType(source, R.id.tvCode1, "field 'tvCode1'", TextView.class);
    target.tvCode2 = Utils.findRequiredViewAsType(source, R.id.tvCode2, "field 'tvCode2'", TextView.class);
    target.tvCode3 = Utils.findRequiredViewAsType(source, R.id.tvCode3, "field 'tvCode3'", TextView.class);
    target.tvCode4 = Utils.findRequiredViewAsType(source, R.id.tvCode4, "field 'tvCode4'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    target.llNoOrder = Utils.findRequiredViewAsType(source, R.id.llNoOrder, "field 'llNoOrder'", LinearLayout.class);
    target.codeUserImage = Utils.findRequiredViewAsType(source, R.id.codeUserImage, "field 'codeUserImage'", ImageView.class);
    target.ivUserLoginSuccess = Utils.findRequiredViewAsType(source, R.id.ivUserLoginSuccess, "field 'ivUserLoginSuccess'", ImageView.class);
    target.rlGuideLayout = Utils.findRequiredViewAsType(source, R.id.rlGuideLayout, "field 'rlGuideLayout'", RelativeLayout.class);
    target.ivBigImg = Utils.findRequiredViewAsType(source, R.id.iv_big_img, "field 'ivBigImg'", ImageView.class);
    target.tvMac = Utils.findRequiredViewAsType(source, R.id.tv_mac, "field 'tvMac'", TextView.class);
    // findRequiredView without a cast checks only that the ID exists, so any View subclass is
    // accepted for viewOne through viewFour.
    target.viewOne = Utils.findRequiredView(source, R.id.viewOne, "field 'viewOne'");
    target.viewTwo = Utils.findRequiredView(source, R.id.viewTwo, "field 'viewTwo'");
    target.viewThree = Utils.findRequiredView(source, R.id.viewThree, "field 'viewThree'");
    target.viewFour = Utils.findRequiredView(source, R.id.viewFour, "field 'viewFour'");
    target.rlNoReview = Utils.findRequiredViewAsType(source, R.id.rlNoReview, "field 'rlNoReview'", RelativeLayout.class);
    target.ivFavorite = Utils.findRequiredViewAsType(source, R.id.ivFavorite, "field 'ivFavorite'", ImageView.class);
    target.ivIsFavorite = Utils.findRequiredViewAsType(source, R.id.ivIsFavorite, "field 'ivIsFavorite'", ImageView.class);
    // tvFavorite is clickable and focus-tracked, while ivFavorite and ivIsFavorite around it are
    // plain lookups.
    view = Utils.findRequiredView(source, R.id.tvFavorite, "field 'tvFavorite', method 'OnClick', and method 'onFocusChange'");
    target.tvFavorite = Utils.castView(view, R.id.tvFavorite, "field 'tvFavorite'", TextView.class);
    viewTvFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    target.ivSignal = Utils.findRequiredViewAsType(source, R.id.ivSignal, "field 'ivSignal'", ImageView.class);
    // The click listener sits on the WheelView itself, so OnClick receives the whole wheel rather
    // than one of its entries.
    view = Utils.findRequiredView(source, R.id.signalRv, "field 'signalRv', method 'OnClick', and method 'onFocusChange'");
    target.signalRv = Utils.castView(view, R.id.signalRv, "field 'signalRv'", WheelView.class);
    viewSignalRv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    target.ivPlayer = Utils.findRequiredViewAsType(source, R.id.ivPlayer, "field 'ivPlayer'", ImageView.class);
    // playerRv follows the same WheelView wiring as signalRv, with click and focus.
    view = Utils.findRequiredView(source, R.id.playerRv, "field 'playerRv', method 'OnClick', and method 'onFocusChange'");
    target.playerRv = Utils.castView(view, R.id.playerRv, "field 'playerRv'", WheelView.class);
    viewPlayerRv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    target.ivFeedBack = Utils.findRequiredViewAsType(source, R.id.ivFeedBack, "field 'ivFeedBack'", ImageView.class);
    // feedBackRv is the third WheelView wired this way.
    view = Utils.findRequiredView(source, R.id.feedBackRv, "field 'feedBackRv', method 'OnClick', and method 'onFocusChange'");
    target.feedBackRv = Utils.castView(view, R.id.feedBackRv, "field 'feedBackRv'", WheelView.class);
    viewFeedBackRv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // The ID ll_add_program maps to the field mAddProgramLinearLayout, and the description string
    // uses the field name, not the ID.
    view = Utils.findRequiredView(source, R.id.ll_add_program, "field 'mAddProgramLinearLayout' and method 'onFocusChange'");
    target.mAddProgramLinearLayout = Utils.castView(view, R.id.ll_add_program, "field 'mAddProgramLinearLayout'", LinearLayout.class);
    viewLlAddProgram = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // Despite the rl prefix in its ID, this lookup requires a LinearLayout, because the type
    // passed for the cast is LinearLayout.class.
    target.mAddProgramRelative = Utils.findRequiredViewAsType(source, R.id.rl_add_program, "field 'mAddProgramRelative'", LinearLayout.class);
    target.mAddProgramText = Utils.findRequiredViewAsType(source, R.id.tv_add_program, "field 'mAddProgramText'", TextView.class);
    // The ID ll_activity maps to mActivityLinearLayout and gets a focus listener only.
    view = Utils.findRequiredView(source, R.id.ll_activity, "field 'mActivityLinearLayout' and method 'onFocusChange'");
    target.mActivityLinearLayout = Utils.castView(view, R.id.ll_activity, "field 'mActivityLinearLayout'", LinearLayout.class);
    viewLlActivity = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    target.mActivityRelative = Utils.findRequiredViewAsType(source, R.id.rl_activity, "field 'mActivityRelative'", RelativeLayout.class);
    target.mActivityText = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'mActivityText'", TextView.class);
    // mGifImageView must be a GifImageView from the pl.droidsonroids.gif library.
    target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.iv_gif_activity, "field 'mGifImageView'", GifImageView.class);
    target.tvSubmitCode = Utils.findRequiredViewAsType(source, R.id.tvSubmitCode, "field 'tvSubmitCode'", TextView.class);
    // Click only: the description lists OnClick but no focus method, matching the single listener
    // attached below.
    view = Utils.findRequiredView(source, R.id.tvSureSuccess, "field 'tvSureSuccess' and method 'OnClick'");
    target.tvSureSuccess = Utils.castView(view, R.id.tvSureSuccess, "field 'tvSureSuccess'", TextView.class);
    viewTvSureSuccess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.rlSuccess = Utils.findRequiredViewAsType(source, R.id.rlSuccess, "field 'rlSuccess'", RelativeLayout.class);
    // tvSureFailed mirrors tvSureSuccess, with a click listener only.
    view = Utils.findRequiredView(source, R.id.tvSureFailed, "field 'tvSureFailed' and method 'OnClick'");
    target.tvSureFailed = Utils.castView(view, R.id.tvSureFailed, "field 'tvSureFailed'", TextView.class);
    viewTvSureFailed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.rlFailed = Utils.findRequiredViewAsType(source, R.id.rlFailed, "field 'rlFailed'", RelativeLayout.class);
    // llUpdateLogResult is typed as a RelativeLayout despite its ll prefix; the layout must match
    // that type.
    target.llUpdateLogResult = Utils.findRequiredViewAsType(source, R.id.llUpdateLogResult, "field 'llUpdateLogResult'", RelativeLayout.class);
    // The field progressBar is filled from the ID progressBarLog, so the field and ID names
    // differ.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarLog, "field 'progressBar'", ProgressBar.class);
    target.mSeekTimeLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_seek_time, "field 'mSeekTimeLinearLayout'", LinearLayout.class);
    target.mPlayingCircleLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_playing_circle, "field 'mPlayingCircleLinearLayout'", LinearLayout.class);
    target.ivAddProgram = Utils.findRequiredViewAsType(source, R.id.iv_add_program, "field 'ivAddProgram'", ImageView.class);
    // Five of the six edNum inputs are bound here with no listeners; edNum6 is bound later, after
    // the keypad.
    target.edNum1 = Utils.findRequiredViewAsType(source, R.id.ed_num1, "field 'edNum1'", EditText.class);
    target.edNum2 = Utils.findRequiredViewAsType(source, R.id.ed_num2, "field 'edNum2'", EditText.class);
    target.edNum3 = Utils.findRequiredViewAsType(source, R.id.ed_num3, "field 'edNum3'", EditText.class);
    target.edNum4 = Utils.findRequiredViewAsType(source, R.id.ed_num4, "field 'edNum4'", EditText.class);
    target.edNum5 = Utils.findRequiredViewAsType(source, R.id.ed_num5, "field 'edNum5'", EditText.class);
    // Keypad view for digit 1. All twelve keypad views send their clicks to the same OnClick, so
    // the digit must be recovered from the view that was clicked.
    view = Utils.findRequiredView(source, R.id.tv_num1, "field 'tvNum1' and method 'OnClick'");
    target.tvNum1 = Utils.castView(view, R.id.tv_num1, "field 'tvNum1'", TextView.class);
    viewTvNum1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Digit 2, wired like digit 1.
    view = Utils.findRequiredView(source, R.id.tv_num2, "field 'tvNum2' and method 'OnClick'");
    target.tvNum2 = Utils.castView(view, R.id.tv_num2, "field 'tvNum2'", TextView.class);
    viewTvNum2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Digit 3, click only.
    view = Utils.findRequiredView(source, R.id.tv_num3, "field 'tvNum3' and method 'OnClick'");
    target.tvNum3 = Utils.castView(view, R.id.tv_num3, "field 'tvNum3'", TextView.class);
    viewTvNum3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Digit 4, click only.
    view = Utils.findRequiredView(source, R.id.tv_num4, "field 'tvNum4' and method 'OnClick'");
    target.tvNum4 = Utils.castView(view, R.id.tv_num4, "field 'tvNum4'", TextView.class);
    viewTvNum4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Digit 5, click only.
    view = Utils.findRequiredView(source, R.id.tv_num5, "field 'tvNum5' and method 'OnClick'");
    target.tvNum5 = Utils.castView(view, R.id.tv_num5, "field 'tvNum5'", TextView.class);
    viewTvNum5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Digit 6, click only.
    view = Utils.findRequiredView(source, R.id.tv_num6, "field 'tvNum6' and method 'OnClick'");
    target.tvNum6 = Utils.castView(view, R.id.tv_num6, "field 'tvNum6'", TextView.class);
    viewTvNum6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Digit 7, click only.
    view = Utils.findRequiredView(source, R.id.tv_num7, "field 'tvNum7' and method 'OnClick'");
    target.tvNum7 = Utils.castView(view, R.id.tv_num7, "field 'tvNum7'", TextView.class);
    viewTvNum7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Digit 8, click only.
    view = Utils.findRequiredView(source, R.id.tv_num8, "field 'tvNum8' and method 'OnClick'");
    target.tvNum8 = Utils.castView(view, R.id.tv_num8, "field 'tvNum8'", TextView.class);
    viewTvNum8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Digit 9, click only.
    view = Utils.findRequiredView(source, R.id.tv_num9, "field 'tvNum9' and method 'OnClick'");
    target.tvNum9 = Utils.castView(view, R.id.tv_num9, "field 'tvNum9'", TextView.class);
    viewTvNum9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // tv_cancel is bound before tv_num0, in the order the keypad views appear in this constructor,
    // not in numeric order.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'OnClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Digit 0, click only.
    view = Utils.findRequiredView(source, R.id.tv_num0, "field 'tvNum0' and method 'OnClick'");
    target.tvNum0 = Utils.castView(view, R.id.tv_num0, "field 'tvNum0'", TextView.class);
    viewTvNum0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // tv_commit is the last keypad view and, like the rest, goes through the debounced click path.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'OnClick'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    viewTvCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // edNum6 completes the six inputs started by edNum1 through edNum5; the binding order does not
    // change how they are found.
    target.edNum6 = Utils.findRequiredViewAsType(source, R.id.ed_num6, "field 'edNum6'", EditText.class);
    target.llFavorites = Utils.findRequiredViewAsType(source, R.id.llFavorites, "field 'llFavorites'", LinearLayout.class);
    // rl_add_noprogram must also be a LinearLayout despite its rl prefix.
    target.rlAddNoprogram = Utils.findRequiredViewAsType(source, R.id.rl_add_noprogram, "field 'rlAddNoprogram'", LinearLayout.class);
    target.tvAddProgramtext = Utils.findRequiredViewAsType(source, R.id.tv_add_programtext, "field 'tvAddProgramtext'", TextView.class);
    // ll_vip gets a focus listener only, like the other LinearLayout entries.
    view = Utils.findRequiredView(source, R.id.ll_vip, "field 'llVip' and method 'onFocusChange'");
    target.llVip = Utils.castView(view, R.id.ll_vip, "field 'llVip'", LinearLayout.class);
    viewLlVip = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    target.ivActivity = Utils.findRequiredViewAsType(source, R.id.iv_activity, "field 'ivActivity'", ImageView.class);
    target.iv2Activity = Utils.findRequiredViewAsType(source, R.id.iv2_activity, "field 'iv2Activity'", ImageView.class);
    target.iv_no_activity = Utils.findRequiredViewAsType(source, R.id.iv_no_activity, "field 'iv_no_activity'", ImageView.class);
    target.llPlayingCircle2 = Utils.findRequiredViewAsType(source, R.id.ll_playing_circle2, "field 'llPlayingCircle2'", LinearLayout.class);
    target.tvSeekTime2 = Utils.findRequiredViewAsType(source, R.id.tvSeekTime2, "field 'tvSeekTime2'", TextView.class);
    target.llSeekTime2 = Utils.findRequiredViewAsType(source, R.id.ll_seek_time2, "field 'llSeekTime2'", LinearLayout.class);
    // viewAddProgram, viewVip and viewActivity are untyped required lookups; any View passes.
    target.viewAddProgram = Utils.findRequiredView(source, R.id.view_add_program, "field 'viewAddProgram'");
    target.viewVip = Utils.findRequiredView(source, R.id.view_vip, "field 'viewVip'");
    target.viewActivity = Utils.findRequiredView(source, R.id.view_activity, "field 'viewActivity'");
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    // The IncludeVip exchange views mirror the earlier exchange sets: an input with focus only and
    // a confirm view with click and focus.
    target.rlIncludeVipExchangeProduct = Utils.findRequiredViewAsType(source, R.id.rlIncludeVipExchangeProduct, "field 'rlIncludeVipExchangeProduct'", RelativeLayout.class);
    target.ivIncludeVipAd = Utils.findRequiredViewAsType(source, R.id.ivIncludeVipAd, "field 'ivIncludeVipAd'", ImageView.class);
    target.tvIncludeVipExchange = Utils.findRequiredViewAsType(source, R.id.tvIncludeVipExchange, "field 'tvIncludeVipExchange'", TextView.class);
    // Focus-only wiring for this EditText, as with the other exchange inputs.
    view = Utils.findRequiredView(source, R.id.etIncludeVipExchange, "field 'etIncludeVipExchange' and method 'onFocusChange'");
    target.etIncludeVipExchange = Utils.castView(view, R.id.etIncludeVipExchange, "field 'etIncludeVipExchange'", EditText.class);
    viewEtIncludeVipExchange = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // Click and focus wiring for the IncludeVip confirm view.
    view = Utils.findRequiredView(source, R.id.tvIncludeVipSureExchange, "field 'tvIncludeVipSureExchange', method 'OnClick', and method 'onFocusChange'");
    target.tvIncludeVipSureExchange = Utils.castView(view, R.id.tvIncludeVipSureExchange, "field 'tvIncludeVipSureExchange'", TextView.class);
    viewTvIncludeVipSureExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    target.rlIncludeVipBuyProduct = Utils.findRequiredViewAsType(source, R.id.rlIncludeVipBuyProduct, "field 'rlIncludeVipBuyProduct'", RelativeLayout.class);
    target.ivIncludeVipBuyProductTitle = Utils.findRequiredViewAsType(source, R.id.ivIncludeVipBuyProductTitle, "field 'ivIncludeVipBuyProductTitle'", ImageView.class);
    target.rlIncludeVipBuyProductVg = Utils.findRequiredViewAsType(source, R.id.rlIncludeVipBuyProductVg, "field 'rlIncludeVipBuyProductVg'", RelativeLayout.class);
    // This product list requires TvRecyclerView, like vgProduct, not a plain RecyclerView.
    target.vgIncludeVipBuyProduct = Utils.findRequiredViewAsType(source, R.id.vgIncludeVipBuyProduct, "field 'vgIncludeVipBuyProduct'", TvRecyclerView.class);
    // tvIncludeVipBuyProductGoExchange gets both listeners.
    view = Utils.findRequiredView(source, R.id.tvIncludeVipBuyProductGoExchange, "field 'tvIncludeVipBuyProductGoExchange', method 'OnClick', and method 'onFocusChange'");
    target.tvIncludeVipBuyProductGoExchange = Utils.castView(view, R.id.tvIncludeVipBuyProductGoExchange, "field 'tvIncludeVipBuyProductGoExchange'", TextView.class);
    viewTvIncludeVipBuyProductGoExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // tvIncludeVipBuyProductRule gets both listeners; it is the last view wired with listeners in
    // this constructor.
    view = Utils.findRequiredView(source, R.id.tvIncludeVipBuyProductRule, "field 'tvIncludeVipBuyProductRule', method 'OnClick', and method 'onFocusChange'");
    target.tvIncludeVipBuyProductRule = Utils.castView(view, R.id.tvIncludeVipBuyProductRule, "field 'tvIncludeVipBuyProductRule'", TextView.class);
    viewTvIncludeVipBuyProductRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    target.ivIncludeVipBuyProductCode = Utils.findRequiredViewAsType(source, R.id.ivIncludeVipBuyProductCode, "field 'ivIncludeVipBuyProductCode'", ImageView.class);
    target.ivIncludeVipBuyProductSuccess = Utils.findRequiredViewAsType(source, R.id.ivIncludeVipBuyProductSuccess, "field 'ivIncludeVipBuyProductSuccess'", ImageView.class);
    target.rlIncludeVipBuyProductBuyCode = Utils.findRequiredViewAsType(source, R.id.rlIncludeVipBuyProductBuyCode, "field 'rlIncludeVipBuyProductBuyCode'", RelativeLayout.class);
    target.mAddCircleLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_add_circle, "field 'mAddCircleLinearLayout'", LinearLayout.class);
    target.mAddTimeLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_add_time, "field 'mAddTimeLinearLayout'", LinearLayout.class);
    target.mAddProgramNameLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_add_program_name, "field 'mAddProgramNameLinearLayout'", LinearLayout.class);
    // halfLiveLine is an untyped lookup; only its presence is required.
    target.halfLiveLine = Utils.findRequiredView(source, R.id.halfLiveLine, "field 'halfLiveLine'");
    target.mLookBackText = Utils.findRequiredViewAsType(source, R.id.tv_look_back, "field 'mLookBackText'", TextView.class);
    // The ID llCodeExpire fills llCodeExpireFullScreen, llCodeExpireHalf fills
    // llCodeExpireHalfLive, and llCodeUserExpire fills llCodeExpireUser, so the ID and field names
    // differ in these lines.
    target.llCodeExpireFullScreen = Utils.findRequiredViewAsType(source, R.id.llCodeExpire, "field 'llCodeExpireFullScreen'", LinearLayout.class);
    target.llCodeExpireHalfLive = Utils.findRequiredViewAsType(source, R.id.llCodeExpireHalf, "field 'llCodeExpireHalfLive'", LinearLayout.class);
    target.llCodeExpireHalfReview = Utils.findRequiredViewAsType(source, R.id.llCodeExpireHalfReview, "field 'llCodeExpireHalfReview'", LinearLayout.class);
    target.llCodeExpireUser = Utils.findRequiredViewAsType(source, R.id.llCodeUserExpire, "field 'llCodeExpireUser'", LinearLayout.class);
    // In these four buy-product expiry lookups the IDs match the field names exactly.
    target.llBuyProductCodeExpireFullScreen = Utils.findRequiredViewAsType(source, R.id.llBuyProductCodeExpireFullScreen, "field 'llBuyProductCodeExpireFullScreen'", LinearLayout.class);
    target.llBuyProductCodeExpireHalfLive = Utils.findRequiredViewAsType(source, R.id.llBuyProductCodeExpireHalfLive, "field 'llBuyProductCodeExpireHalfLive'", LinearLayout.class);
    target.llBuyProductCodeExpireHalfReview = Utils.findRequiredViewAsType(source, R.id.llBuyProductCodeExpireHalfReview, "field 'llBuyProductCodeExpireHalfReview'", LinearLayout.class);
    // The last lookup. Reaching the end of the constructor means every required ID was found with
    // a compatible type.
    target.llIncludeVipBuyProductCodeExpire = Utils.findRequiredViewAsType(source, R.id.llIncludeVipBuyProductCodeExpire, "field 'llIncludeVipBuyProductCodeExpire'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Local copy, so the lines below can still clear the activity's fields after this.target is
    // set to null.
    LVPLPlayActivity target = this.target;
    // A second unbind finds target already null and throws here instead of touching views that
    // were released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field nulling, so even if a later line throws, the binding already counts
    // as released and cannot be unbound again.
    this.target = null;

    // Every activity field the constructor assigned is set to null. After unbind, activity code
    // that reads any of these fields gets null instead of a stale view.
    target.mMediaSurfaceView = null;
    target.mPauseImage = null;
    target.mSeekBar = null;
    target.mCurrentPositionTime = null;
    target.tvTimeShift = null;
    target.mDurationTime = null;
    target.mSeekBottomPanel = null;
    target.mSeekView = null;
    target.mQuitView = null;
    target.mPlayOne = null;
    target.mPlayTwo = null;
    target.mPlayThree = null;
    target.mWatchRecordContainer = null;
    target.mRecordTimeView = null;
    target.recyclerOne = null;
    target.recyclerTwo = null;
    target.recyclerTwoChannel = null;
    target.recyclerThree = null;
    target.llRv = null;
    target.ivOrder = null;
    target.reviewRecyclerChannel = null;
    target.reviewRecyclerDate = null;
    target.reviewRecyclerProgram = null;
    target.llRvReview = null;
    target.tvNumber = null;
    target.timeCurrentPositionTime = null;
    target.timeSeekBar = null;
    target.timeDurationTime = null;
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
    target.ivAd = null;
    target.codeImageHalf = null;
    target.ivLoginSuccessHalf = null;
    target.rlLoginHalfLive = null;
    target.rlLoginHalfReview = null;
    target.codeImage = null;
    target.ivLoginSuccess = null;
    target.rlfullScreenWechatLogin = null;
    target.codeImageHalfReview = null;
    target.ivLoginSuccessHalfReview = null;
    target.llGoReview = null;
    target.llTwoGoReview = null;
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
    target.rlBuyCode = null;
    target.rlBuyCodeHalfLive = null;
    target.rlBuyCodeHalfReview = null;
    target.vgProduct = null;
    target.vgProductHalfLive = null;
    target.vgProductHalfReview = null;
    // The renew-tip fields are nulled here, but their views still hold listeners that reference
    // target; those are removed further down through this object's own view fields.
    target.tvRenewTip = null;
    target.tvRenewTipHalfLive = null;
    target.tvRenewTipHalfReview = null;
    target.llRenewDatail = null;
    target.changeSignalSource = null;
    target.llLiveMore = null;
    target.tvExchange = null;
    // Only the activity field is nulled here; the focus listener on the same EditText is removed
    // later through viewEtExchange.
    target.etExchange = null;
    target.tvSureExchange = null;
    target.rlExchange = null;
    target.scrollView = null;
    target.tvExchangeHalfLive = null;
    target.etExchangeHalfLive = null;
    target.tvSureExchangeHalfLive = null;
    target.rlExchangeHalfLive = null;
    target.tvExchangeHalfReview = null;
    target.etExchangeHalfReview = null;
    target.tvSureExchangeHalfReview = null;
    target.rlExchangeHalfReview = null;
    target.tvTitle = null;
    target.tvTitleHalfLive = null;
    target.tvTitleHalfReview = null;
    target.imgIcon = null;
    target.tvName = null;
    target.tvChannelId = null;
    target.llIcon = null;
    target.llLiveOne = null;
    target.llLive = null;
    target.llLiveTwo = null;
    target.llSetting = null;
    target.rlContact = null;
    target.tvSequence = null;
    target.rlSequence = null;
    target.imgDot = null;
    target.tvVersion = null;
    target.rlUpdate = null;
    target.rlGuide = null;
    target.btnLive = null;
    target.btnUser = null;
    target.btnContact = null;
    target.btnSetting = null;
    target.tvLive = null;
    target.tvUser = null;
    target.tvSetting = null;
    target.tvContact = null;
    target.ivIconLive = null;
    target.ivIconUser = null;
    target.ivIconSetting = null;
    target.rlUser = null;
    target.rlUserLogin = null;
    target.rlUserOrder = null;
    target.orderList = null;
    target.orderContainer = null;
    target.ivHeader = null;
    target.rcHeader = null;
    target.headerName = null;
    target.rlLoginOut = null;
    target.imgVip = null;
    target.tvVipDate = null;
    target.tvLoginOut = null;
    target.loginOutSure = null;
    target.loginOutCancel = null;
    target.tvCode1 = null;
    target.tvCode2 = null;
    target.tvCode3 = null;
    target.tvCode4 = null;
    target.rlTop = null;
    target.llNoOrder = null;
    target.codeUserImage = null;
    target.ivUserLoginSuccess = null;
    target.rlGuideLayout = null;
    target.ivBigImg = null;
    target.tvMac = null;
    target.viewOne = null;
    target.viewTwo = null;
    target.viewThree = null;
    target.viewFour = null;
    target.rlNoReview = null;
    target.ivFavorite = null;
    target.ivIsFavorite = null;
    target.tvFavorite = null;
    target.ivSignal = null;
    target.signalRv = null;
    target.ivPlayer = null;
    target.playerRv = null;
    target.ivFeedBack = null;
    target.feedBackRv = null;
    target.mAddProgramLinearLayout = null;
    target.mAddProgramRelative = null;
    target.mAddProgramText = null;
    target.mActivityLinearLayout = null;
    target.mActivityRelative = null;
    target.mActivityText = null;
    target.mGifImageView = null;
    target.tvSubmitCode = null;
    target.tvSureSuccess = null;
    target.rlSuccess = null;
    target.tvSureFailed = null;
    target.rlFailed = null;
    target.llUpdateLogResult = null;
    target.progressBar = null;
    target.mSeekTimeLinearLayout = null;
    target.mPlayingCircleLinearLayout = null;
    target.ivAddProgram = null;
    target.edNum1 = null;
    target.edNum2 = null;
    target.edNum3 = null;
    target.edNum4 = null;
    target.edNum5 = null;
    target.tvNum1 = null;
    target.tvNum2 = null;
    target.tvNum3 = null;
    target.tvNum4 = null;
    target.tvNum5 = null;
    target.tvNum6 = null;
    target.tvNum7 = null;
    target.tvNum8 = null;
    target.tvNum9 = null;
    target.tvCancel = null;
    target.tvNum0 = null;
    target.tvCommit = null;
    target.edNum6 = null;
    target.llFavorites = null;
    target.rlAddNoprogram = null;
    target.tvAddProgramtext = null;
    target.llVip = null;
    target.ivActivity = null;
    target.iv2Activity = null;
    target.iv_no_activity = null;
    target.llPlayingCircle2 = null;
    target.tvSeekTime2 = null;
    target.llSeekTime2 = null;
    target.viewAddProgram = null;
    target.viewVip = null;
    target.viewActivity = null;
    target.ivVip = null;
    target.tvVip = null;
    target.rlIncludeVipExchangeProduct = null;
    target.ivIncludeVipAd = null;
    target.tvIncludeVipExchange = null;
    target.etIncludeVipExchange = null;
    target.tvIncludeVipSureExchange = null;
    target.rlIncludeVipBuyProduct = null;
    target.ivIncludeVipBuyProductTitle = null;
    target.rlIncludeVipBuyProductVg = null;
    target.vgIncludeVipBuyProduct = null;
    target.tvIncludeVipBuyProductGoExchange = null;
    target.tvIncludeVipBuyProductRule = null;
    target.ivIncludeVipBuyProductCode = null;
    target.ivIncludeVipBuyProductSuccess = null;
    target.rlIncludeVipBuyProductBuyCode = null;
    target.mAddCircleLinearLayout = null;
    target.mAddTimeLinearLayout = null;
    target.mAddProgramNameLinearLayout = null;
    target.halfLiveLine = null;
    target.mLookBackText = null;
    target.llCodeExpireFullScreen = null;
    target.llCodeExpireHalfLive = null;
    target.llCodeExpireHalfReview = null;
    target.llCodeExpireUser = null;
    target.llBuyProductCodeExpireFullScreen = null;
    target.llBuyProductCodeExpireHalfLive = null;
    target.llBuyProductCodeExpireHalfReview = null;
    target.llIncludeVipBuyProductCodeExpire = null;

    // Each anonymous listener captured target. Removing them stops the views from keeping the
    // activity reachable, and then the raw references are dropped. Each view loses exactly the
    // kinds of listener the constructor gave it.
    viewTvRenewTip.setOnClickListener(null);
    viewTvRenewTip.setOnFocusChangeListener(null);
    viewTvRenewTip = null;
    viewTvRenewTipHalfLive.setOnClickListener(null);
    viewTvRenewTipHalfLive.setOnFocusChangeListener(null);
    viewTvRenewTipHalfLive = null;
    viewTvRenewTipHalfReview.setOnClickListener(null);
    viewTvRenewTipHalfReview.setOnFocusChangeListener(null);
    viewTvRenewTipHalfReview = null;
    // etExchange had only a focus listener, so only that one is cleared.
    viewEtExchange.setOnFocusChangeListener(null);
    viewEtExchange = null;
    viewTvSureExchange.setOnClickListener(null);
    viewTvSureExchange.setOnFocusChangeListener(null);
    viewTvSureExchange = null;
    viewEtExchangeHalfLive.setOnFocusChangeListener(null);
    viewEtExchangeHalfLive = null;
    viewTvSureExchangeHalfLive.setOnClickListener(null);
    viewTvSureExchangeHalfLive.setOnFocusChangeListener(null);
    viewTvSureExchangeHalfLive = null;
    viewEtExchangeHalfReview.setOnFocusChangeListener(null);
    viewEtExchangeHalfReview = null;
    viewTvSureExchangeHalfReview.setOnClickListener(null);
    viewTvSureExchangeHalfReview.setOnFocusChangeListener(null);
    viewTvSureExchangeHalfReview = null;
    // The three ClickRelativeLayouts had focus listeners only.
    viewRlSequence.setOnFocusChangeListener(null);
    viewRlSequence = null;
    viewRlUpdate.setOnFocusChangeListener(null);
    viewRlUpdate = null;
    viewRlGuide.setOnFocusChangeListener(null);
    viewRlGuide = null;
    // The four focus-only LinearLayouts, btnLive through btnSetting, are cleared in the same order
    // they were bound.
    viewBtnLive.setOnFocusChangeListener(null);
    viewBtnLive = null;
    viewBtnUser.setOnFocusChangeListener(null);
    viewBtnUser = null;
    viewBtnContact.setOnFocusChangeListener(null);
    viewBtnContact = null;
    viewBtnSetting.setOnFocusChangeListener(null);
    viewBtnSetting = null;
    // The logout trio had both listener types, so both are cleared on each.
    viewTvLoginOut.setOnClickListener(null);
    viewTvLoginOut.setOnFocusChangeListener(null);
    viewTvLoginOut = null;
    viewLoginOutSure.setOnClickListener(null);
    viewLoginOutSure.setOnFocusChangeListener(null);
    viewLoginOutSure = null;
    viewLoginOutCancel.setOnClickListener(null);
    viewLoginOutCancel.setOnFocusChangeListener(null);
    viewLoginOutCancel = null;
    viewTvFavorite.setOnClickListener(null);
    viewTvFavorite.setOnFocusChangeListener(null);
    viewTvFavorite = null;
    // The three WheelViews each lose their click and focus listeners.
    viewSignalRv.setOnClickListener(null);
    viewSignalRv.setOnFocusChangeListener(null);
    viewSignalRv = null;
    viewPlayerRv.setOnClickListener(null);
    viewPlayerRv.setOnFocusChangeListener(null);
    viewPlayerRv = null;
    viewFeedBackRv.setOnClickListener(null);
    viewFeedBackRv.setOnFocusChangeListener(null);
    viewFeedBackRv = null;
    viewLlAddProgram.setOnFocusChangeListener(null);
    viewLlAddProgram = null;
    viewLlActivity.setOnFocusChangeListener(null);
    viewLlActivity = null;
    // tvSureSuccess and tvSureFailed had only click listeners, so only those are removed.
    viewTvSureSuccess.setOnClickListener(null);
    viewTvSureSuccess = null;
    viewTvSureFailed.setOnClickListener(null);
    viewTvSureFailed = null;
    // The twelve keypad views lose their click listeners in the order they were bound, cancel
    // included between 9 and 0.
    viewTvNum1.setOnClickListener(null);
    viewTvNum1 = null;
    viewTvNum2.setOnClickListener(null);
    viewTvNum2 = null;
    viewTvNum3.setOnClickListener(null);
    viewTvNum3 = null;
    viewTvNum4.setOnClickListener(null);
    viewTvNum4 = null;
    viewTvNum5.setOnClickListener(null);
    viewTvNum5 = null;
    viewTvNum6.setOnClickListener(null);
    viewTvNum6 = null;
    viewTvNum7.setOnClickListener(null);
    viewTvNum7 = null;
    viewTvNum8.setOnClickListener(null);
    viewTvNum8 = null;
    viewTvNum9.setOnClickListener(null);
    viewTvNum9 = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvNum0.setOnClickListener(null);
    viewTvNum0 = null;
    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;
    // ll_vip had only a focus listener.
    viewLlVip.setOnFocusChangeListener(null);
    viewLlVip = null;
    // The IncludeVip input loses its focus listener, and the three views after it lose both
    // listeners.
    viewEtIncludeVipExchange.setOnFocusChangeListener(null);
    viewEtIncludeVipExchange = null;
    viewTvIncludeVipSureExchange.setOnClickListener(null);
    viewTvIncludeVipSureExchange.setOnFocusChangeListener(null);
    viewTvIncludeVipSureExchange = null;
    viewTvIncludeVipBuyProductGoExchange.setOnClickListener(null);
    viewTvIncludeVipBuyProductGoExchange.setOnFocusChangeListener(null);
    viewTvIncludeVipBuyProductGoExchange = null;
    // The last listener-bearing view is cleared, which leaves no listener from this binding on any
    // view.
    viewTvIncludeVipBuyProductRule.setOnClickListener(null);
    viewTvIncludeVipBuyProductRule.setOnFocusChangeListener(null);
    viewTvIncludeVipBuyProductRule = null;
  }
}
