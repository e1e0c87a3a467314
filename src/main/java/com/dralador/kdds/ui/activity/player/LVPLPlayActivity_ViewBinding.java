/*
 * Binds the views of a player activity's layout to that activity's fields and routes clicks and
 * focus changes from selected views to the activity, in the Unbinder form of the ButterKnife
 * library. The constructor looks up each view by resource id under one root view, casts it to its
 * field's type and stores it on the target. For views that need listeners it also keeps a private
 * reference and attaches a click listener, a focus listener, or both. Each click goes to the
 * target's single OnClick method and each focus change to its single onFocusChange method. unbind,
 * called once, reverses this by nulling the target's view fields and removing every listener
 * through the kept references.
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
 * Holds the target activity and one extra View reference per listened-to view, so that unbind can
 * still detach listeners after the activity's own fields have been nulled.
 */
public class LVPLPlayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs. unbind uses it as the bound flag: a null here
   * means the bindings were already cleared.
   */
  private LVPLPlayActivity target;

  /**
   * Each Ref field holds the same View object as the matching target field, stored before its
   * listeners are attached. Views that only fill a field get no Ref, because unbind has nothing to
   * detach from them. unbind clears these fields in the same order they are declared here.
   */
  private View tvRenewTipRef;
  private View tvRenewTipHalfLiveRef;
  private View tvRenewTipHalfReviewRef;
  private View etExchangeRef;
  private View tvSureExchangeRef;
  private View etExchangeHalfLiveRef;
  private View tvSureExchangeHalfLiveRef;
  private View etExchangeHalfReviewRef;
  private View tvSureExchangeHalfReviewRef;
  private View rlSequenceRef;
  private View rlUpdateRef;
  private View rlGuideRef;
  private View btnLiveRef;
  private View btnUserRef;
  private View btnContactRef;
  private View btnSettingRef;
  private View tvLoginOutRef;
  private View loginOutSureRef;
  private View loginOutCancelRef;
  private View tvFavoriteRef;
  private View signalRvRef;
  private View playerRvRef;
  private View feedBackRvRef;
  private View llAddProgramRef;
  private View llActivityRef;
  private View tvSureSuccessRef;
  private View tvSureFailedRef;
  private View tvNum1Ref;
  private View tvNum2Ref;
  private View tvNum3Ref;
  private View tvNum4Ref;
  private View tvNum5Ref;
  private View tvNum6Ref;
  private View tvNum7Ref;
  private View tvNum8Ref;
  private View tvNum9Ref;
  private View tvCancelRef;
  private View tvNum0Ref;
  private View tvCommitRef;
  private View llVipRef;
  private View etIncludeVipExchangeRef;
  private View tvIncludeVipSureExchangeRef;
  private View tvIncludeVipBuyProductGoExchangeRef;
  private View tvIncludeVipBuyProductRuleRef;

  /**
   * Convenience form that uses the window's decor view as the search root, so ids are found
   * anywhere in the window. The activity's layout must already be set, or the first required
   * lookup fails.
   */
  @UiThread
  public LVPLPlayActivity_ViewBinding(LVPLPlayActivity target) {
    // Delegates to the two-argument constructor, so both entry points run the same lookups and
    // listener setup.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source may be any view whose subtree holds every id below. The steps run top to bottom and
   * stop at the first lookup that fails. If that happens, fields assigned earlier stay set on the
   * target, and the caller receives no object it could unbind.
   */
  @UiThread
  public LVPLPlayActivity_ViewBinding(final LVPLPlayActivity target, View source) {
    this.target = target;

    // One scratch variable, reused for each view that needs a listener. After each block it points
    // at a different view, so a block must not rely on its earlier value.
    View view;
    // findRequiredViewAsType finds the view by id and casts it to the given class in one call. A
    // missing id or a mismatched type fails with an IllegalStateException, and the quoted
    // description names the field that could not be bound.
    target.mMediaSurfaceView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mMediaSurfaceView'", SurfaceView.class);
    target.mPauseImage = Utils.findRequiredViewAsType(source, R.id.pause_image, "field 'mPauseImage'", ImageView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mCurrentPositionTime = Utils.findRequiredViewAsType(source, R.id.current_position_time, "field 'mCurrentPositionTime'", TextView.class);
    target.tvTimeShift = Utils.findRequiredViewAsType(source, R.id.tvTimeShift, "field 'tvTimeShift'", TextView.class);
    target.mDurationTime = Utils.findRequiredViewAsType(source, R.id.duration_time, "field 'mDurationTime'", TextView.class);
    target.mSeekBottomPanel = Utils.findRequiredViewAsType(source, R.id.seek_bottom_panel, "field 'mSeekBottomPanel'", RelativeLayout.class);
    // Layout type and field type must agree. Changing this id's element in the layout to anything
    // other than a RelativeLayout or a subclass of it makes the cast here fail at startup.
    target.mSeekView = Utils.findRequiredViewAsType(source, R.id.seek_view, "field 'mSeekView'", RelativeLayout.class);
    target.mQuitView = Utils.findRequiredViewAsType(source, R.id.quit_view, "field 'mQuitView'", LinearLayout.class);
    target.mPlayOne = Utils.findRequiredViewAsType(source, R.id.play_one, "field 'mPlayOne'", RelativeLayout.class);
    target.mPlayTwo = Utils.findRequiredViewAsType(source, R.id.play_two, "field 'mPlayTwo'", RelativeLayout.class);
    target.mPlayThree = Utils.findRequiredViewAsType(source, R.id.play_three, "field 'mPlayThree'", RelativeLayout.class);
    target.mWatchRecordContainer = Utils.findRequiredViewAsType(source, R.id.watch_record_container, "field 'mWatchRecordContainer'", RelativeLayout.class);
    target.mRecordTimeView = Utils.findRequiredViewAsType(source, R.id.record_time, "field 'mRecordTimeView'", TextView.class);
    // These VerticalGridView fields come from a library outside the platform. The layout must
    // declare that exact class, or a subclass, under each id.
    target.recyclerOne = Utils.findRequiredViewAsType(source, R.id.recyclerOne, "field 'recyclerOne'", VerticalGridView.class);
    target.recyclerTwo = Utils.findRequiredViewAsType(source, R.id.recyclerTwo, "field 'recyclerTwo'", VerticalGridView.class);
    target.recyclerTwoChannel = Utils.findRequiredViewAsType(source, R.id.recyclerTwoChannel, "field 'recyclerTwoChannel'", VerticalGridView.class);
    target.recyclerThree = Utils.findRequiredViewAsType(source, R.id.recyclerThree, "field 'recyclerThree'", VerticalGridView.class);
    target.llRv = Utils.findRequiredViewAsType(source, R.id.llRv, "field 'llRv'", LinearLayout.class);
    target.ivOrder = Utils.findRequiredViewAsType(source, R.id.ivOrder, "field 'ivOrder'", ImageView.class);
    // Ids here use underscores (review_recycler_channel), while the fields use camel case. Search
    // by id, not by field name, when tracing a field back to the layout.
    target.reviewRecyclerChannel = Utils.findRequiredViewAsType(source, R.id.review_recycler_channel, "field 'reviewRecyclerChannel'", VerticalGridView.class);
    target.reviewRecyclerDate = Utils.findRequiredViewAsType(source, R.id.review_recycler_date, "field 'reviewRecyclerDate'", VerticalGridView.class);
    target.reviewRecyclerProgram = Utils.findRequiredViewAsType(source, R.id.review_recyclerProgram, "field 'reviewRecyclerProgram'", VerticalGridView.class);
    target.llRvReview = Utils.findRequiredViewAsType(source, R.id.llRvReview, "field 'llRvReview'", LinearLayout.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.timeCurrentPositionTime = Utils.findRequiredViewAsType(source, R.id.time_current_position_time, "field 'timeCurrentPositionTime'", TextView.class);
    target.timeSeekBar = Utils.findRequiredViewAsType(source, R.id.time_seek_bar, "field 'timeSeekBar'", SeekBar.class);
    target.timeDurationTime = Utils.findRequiredViewAsType(source, R.id.time_duration_time, "field 'timeDurationTime'", TextView.class);
    target.timeSeekBottomPanel = Utils.findRequiredViewAsType(source, R.id.time_seek_bottom_panel, "field 'timeSeekBottomPanel'", RelativeLayout.class);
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
    target.codeImageHalf = Utils.findRequiredViewAsType(source, R.id.codeImageHalf, "field 'codeImageHalf'", ImageView.class);
    target.ivLoginSuccessHalf = Utils.findRequiredViewAsType(source, R.id.ivLoginSuccessHalf, "field 'ivLoginSuccessHalf'", ImageView.class);
    target.rlLoginHalfLive = Utils.findRequiredViewAsType(source, R.id.rlLoginHalfLive, "field 'rlLoginHalfLive'", RelativeLayout.class);
    target.rlLoginHalfReview = Utils.findRequiredViewAsType(source, R.id.rlLoginHalfReview, "field 'rlLoginHalfReview'", RelativeLayout.class);
    target.codeImage = Utils.findRequiredViewAsType(source, R.id.code_image, "field 'codeImage'", ImageView.class);
    target.ivLoginSuccess = Utils.findRequiredViewAsType(source, R.id.ivLoginSuccess, "field 'ivLoginSuccess'", ImageView.class);
    // The field name and the id differ: rlfullScreenWechatLogin reads the id
    // fullScreenWechatLogin. Renaming either one must keep this pairing.
    target.rlfullScreenWechatLogin = Utils.findRequiredViewAsType(source, R.id.fullScreenWechatLogin, "field 'rlfullScreenWechatLogin'", RelativeLayout.class);
    target.codeImageHalfReview = Utils.findRequiredViewAsType(source, R.id.codeImageHalfReview, "field 'codeImageHalfReview'", ImageView.class);
    target.ivLoginSuccessHalfReview = Utils.findRequiredViewAsType(source, R.id.ivLoginSuccessHalfReview, "field 'ivLoginSuccessHalfReview'", ImageView.class);
    target.llGoReview = Utils.findRequiredViewAsType(source, R.id.llGoReview, "field 'llGoReview'", LinearLayout.class);
    target.llTwoGoReview = Utils.findRequiredViewAsType(source, R.id.llTwoGoReview, "field 'llTwoGoReview'", LinearLayout.class);
    target.llGoLive = Utils.findRequiredViewAsType(source, R.id.llGoLive, "field 'llGoLive'", LinearLayout.class);
    target.ivBuyCode = Utils.findRequiredViewAsType(source, R.id.ivBuyCode, "field 'ivBuyCode'", ImageView.class);
    target.ivBuySuccess = Utils.findRequiredViewAsType(source, R.id.ivBuySuccess, "field 'ivBuySuccess'", ImageView.class);
    // The field rlIncludeBuyProduct is bound to the id rlIncludeBuyProduct1, not to an id with its
    // own name.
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
    // vgProduct is cast to TvRecyclerView, while the two parallel lists below are cast to the
    // plain RecyclerView. Each layout element must match its own field's type.
    target.vgProduct = Utils.findRequiredViewAsType(source, R.id.vgProduct, "field 'vgProduct'", TvRecyclerView.class);
    target.vgProductHalfLive = Utils.findRequiredViewAsType(source, R.id.vgProductHalfLive, "field 'vgProductHalfLive'", RecyclerView.class);
    target.vgProductHalfReview = Utils.findRequiredViewAsType(source, R.id.vgProductHalfReview, "field 'vgProductHalfReview'", RecyclerView.class);
    // Views with listeners take two steps instead of one. findRequiredView returns the raw View,
    // which is kept for the listener and the Ref field. castView then checks and narrows it to the
    // field's type, failing with the same kind of message if the type is wrong.
    view = Utils.findRequiredView(source, R.id.tvRenewTip, "field 'tvRenewTip', method 'OnClick', and method 'onFocusChange'");
    target.tvRenewTip = Utils.castView(view, R.id.tvRenewTip, "field 'tvRenewTip'", TextView.class);
    // Stored before the listeners are set, so unbind can later reach this exact view even though
    // target.tvRenewTip will be null by then.
    tvRenewTipRef = view;
    // The library's debouncing listener runs doClick only while its shared gate is open. It then
    // closes the gate until a re-enable it posts to the view runs, so a second click that arrives
    // first, on this or another debounced view, is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All click bindings in this constructor call this one target method with the clicked
        // view. The target can tell sources apart only through that view, for example by its id.
        target.OnClick(v);
      }
    });
    // The hasFocus flag is not passed on. onFocusChange(v) runs both when the view gains focus and
    // when it loses it, and the target must query v itself to know which.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // Same click-and-focus wiring as the view above, for a parallel view with the HalfLive suffix.
    // Both reach the same two target methods.
    view = Utils.findRequiredView(source, R.id.tvRenewTipHalfLive, "field 'tvRenewTipHalfLive', method 'OnClick', and method 'onFocusChange'");
    target.tvRenewTipHalfLive = Utils.castView(view, R.id.tvRenewTipHalfLive, "field 'tvRenewTipHalfLive'", TextView.class);
    tvRenewTipHalfLiveRef = view;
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
    // A third copy of the same wiring for the HalfReview variant. Three separate views share one
    // role, and the ids are what tells them apart in the handlers.
    view = Utils.findRequiredView(source, R.id.tvRenewTipHalfReview, "field 'tvRenewTipHalfReview', method 'OnClick', and method 'onFocusChange'");
    target.tvRenewTipHalfReview = Utils.castView(view, R.id.tvRenewTipHalfReview, "field 'tvRenewTipHalfReview'", TextView.class);
    tvRenewTipHalfReviewRef = view;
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
    // Plain field binding. llRenewDatail is spelled as the field and id are declared, and both
    // must keep that spelling for the lookup to match.
    target.llRenewDatail = Utils.findRequiredViewAsType(source, R.id.llRenewDatail, "field 'llRenewDatail'", LinearLayout.class);
    target.changeSignalSource = Utils.findRequiredViewAsType(source, R.id.changeSignalSource, "field 'changeSignalSource'", LinearLayout.class);
    target.llLiveMore = Utils.findRequiredViewAsType(source, R.id.llLiveMore, "field 'llLiveMore'", LinearLayout.class);
    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tvExchange, "field 'tvExchange'", TextView.class);
    // The EditText gets a focus listener only and no click listener. Focus moving into or out of
    // the input reaches the target, but a tap on it does not reach OnClick.
    view = Utils.findRequiredView(source, R.id.etExchange, "field 'etExchange' and method 'onFocusChange'");
    target.etExchange = Utils.castView(view, R.id.etExchange, "field 'etExchange'", EditText.class);
    etExchangeRef = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // The button that pairs with etExchange gets both listeners. Its click reaches OnClick, and
    // its focus changes reach onFocusChange.
    view = Utils.findRequiredView(source, R.id.tvSureExchange, "field 'tvSureExchange', method 'OnClick', and method 'onFocusChange'");
    target.tvSureExchange = Utils.castView(view, R.id.tvSureExchange, "field 'tvSureExchange'", TextView.class);
    tvSureExchangeRef = view;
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
    // A ScrollView cast. It has no listener, so scrolling itself is not reported to the target
    // through these bindings.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvExchangeHalfLive = Utils.findRequiredViewAsType(source, R.id.tvExchangeHalfLive, "field 'tvExchangeHalfLive'", TextView.class);
    // The HalfLive copy of the exchange input is wired like etExchange: focus listener only, kept
    // in etExchangeHalfLiveRef.
    view = Utils.findRequiredView(source, R.id.etExchangeHalfLive, "field 'etExchangeHalfLive' and method 'onFocusChange'");
    target.etExchangeHalfLive = Utils.castView(view, R.id.etExchangeHalfLive, "field 'etExchangeHalfLive'", EditText.class);
    etExchangeHalfLiveRef = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // The HalfLive copy of the exchange button, with click and focus listeners, like
    // tvSureExchange.
    view = Utils.findRequiredView(source, R.id.tvSureExchangeHalfLive, "field 'tvSureExchangeHalfLive', method 'OnClick', and method 'onFocusChange'");
    target.tvSureExchangeHalfLive = Utils.castView(view, R.id.tvSureExchangeHalfLive, "field 'tvSureExchangeHalfLive'", TextView.class);
    tvSureExchangeHalfLiveRef = view;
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
    target.rlExchangeHalfLive = Utils.findRequiredViewAsType(source, R.id.rlExchangeHalfLive, "field 'rlExchangeHalfLive'", RelativeLayout.class);
    target.tvExchangeHalfReview = Utils.findRequiredViewAsType(source, R.id.tvExchangeHalfReview, "field 'tvExchangeHalfReview'", TextView.class);
    // The HalfReview copy of the exchange input, again with a focus listener only.
    view = Utils.findRequiredView(source, R.id.etExchangeHalfReview, "field 'etExchangeHalfReview' and method 'onFocusChange'");
    target.etExchangeHalfReview = Utils.castView(view, R.id.etExchangeHalfReview, "field 'etExchangeHalfReview'", EditText.class);
    etExchangeHalfReviewRef = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // The HalfReview copy of the exchange button. With this, all three input-and-button pairs are
    // wired the same way.
    view = Utils.findRequiredView(source, R.id.tvSureExchangeHalfReview, "field 'tvSureExchangeHalfReview', method 'OnClick', and method 'onFocusChange'");
    target.tvSureExchangeHalfReview = Utils.castView(view, R.id.tvSureExchangeHalfReview, "field 'tvSureExchangeHalfReview'", TextView.class);
    tvSureExchangeHalfReviewRef = view;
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
    target.rlExchangeHalfReview = Utils.findRequiredViewAsType(source, R.id.rlExchangeHalfReview, "field 'rlExchangeHalfReview'", RelativeLayout.class);
    // Three title TextViews, one per variant suffix. They are plain fields with no listeners.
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
    // Cast to the project's ClickRelativeLayout, but only a focus listener is attached here. Any
    // click behaviour of that view comes from its own class, not from this binding.
    view = Utils.findRequiredView(source, R.id.rlSequence, "field 'rlSequence' and method 'onFocusChange'");
    target.rlSequence = Utils.castView(view, R.id.rlSequence, "field 'rlSequence'", ClickRelativeLayout.class);
    rlSequenceRef = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    target.imgDot = Utils.findRequiredViewAsType(source, R.id.imgDot, "field 'imgDot'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    // Same focus-only wiring as rlSequence, with the same ClickRelativeLayout type requirement on
    // the layout.
    view = Utils.findRequiredView(source, R.id.rlUpdate, "field 'rlUpdate' and method 'onFocusChange'");
    target.rlUpdate = Utils.castView(view, R.id.rlUpdate, "field 'rlUpdate'", ClickRelativeLayout.class);
    rlUpdateRef = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // Third focus-only ClickRelativeLayout. Its Ref is cleared in unbind right after rlUpdateRef.
    view = Utils.findRequiredView(source, R.id.rlGuide, "field 'rlGuide' and method 'onFocusChange'");
    target.rlGuide = Utils.castView(view, R.id.rlGuide, "field 'rlGuide'", ClickRelativeLayout.class);
    rlGuideRef = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // This LinearLayout is bound with a focus listener but no click listener. Of the four btn
    // views, which all get this wiring, none reports clicks to OnClick through these bindings.
    view = Utils.findRequiredView(source, R.id.btnLive, "field 'btnLive' and method 'onFocusChange'");
    target.btnLive = Utils.castView(view, R.id.btnLive, "field 'btnLive'", LinearLayout.class);
    btnLiveRef = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // Focus-only, like btnLive. The target tells the four btn views apart only by the view it
    // receives.
    view = Utils.findRequiredView(source, R.id.btnUser, "field 'btnUser' and method 'onFocusChange'");
    target.btnUser = Utils.castView(view, R.id.btnUser, "field 'btnUser'", LinearLayout.class);
    btnUserRef = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // Focus-only, like btnLive.
    view = Utils.findRequiredView(source, R.id.btnContact, "field 'btnContact' and method 'onFocusChange'");
    target.btnContact = Utils.castView(view, R.id.btnContact, "field 'btnContact'", LinearLayout.class);
    btnContactRef = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // The last of the four focus-only btn views.
    view = Utils.findRequiredView(source, R.id.btnSetting, "field 'btnSetting' and method 'onFocusChange'");
    target.btnSetting = Utils.castView(view, R.id.btnSetting, "field 'btnSetting'", LinearLayout.class);
    btnSettingRef = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // Labels and icons that go with the btn views above. They are plain fields with no listeners.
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
    target.orderList = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'orderList'", VerticalGridView.class);
    target.orderContainer = Utils.findRequiredViewAsType(source, R.id.order_container, "field 'orderContainer'", LinearLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    // RCRelativeLayout comes from a third-party widget library. The layout must use that class
    // under rcHeader for the cast to succeed.
    target.rcHeader = Utils.findRequiredViewAsType(source, R.id.rcHeader, "field 'rcHeader'", RCRelativeLayout.class);
    target.headerName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'headerName'", TextView.class);
    target.rlLoginOut = Utils.findRequiredViewAsType(source, R.id.rlLoginOut, "field 'rlLoginOut'", RelativeLayout.class);
    target.imgVip = Utils.findRequiredViewAsType(source, R.id.imgVip, "field 'imgVip'", ImageView.class);
    target.tvVipDate = Utils.findRequiredViewAsType(source, R.id.tvVipDate, "field 'tvVipDate'", TextView.class);
    // Click and focus, like the exchange buttons.
    view = Utils.findRequiredView(source, R.id.tvLoginOut, "field 'tvLoginOut', method 'OnClick', and method 'onFocusChange'");
    target.tvLoginOut = Utils.castView(view, R.id.tvLoginOut, "field 'tvLoginOut'", TextView.class);
    tvLoginOutRef = view;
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
    // Click and focus. The three views from tvLoginOut to here send their clicks to the same
    // OnClick.
    view = Utils.findRequiredView(source, R.id.loginOutSure, "field 'loginOutSure', method 'OnClick', and method 'onFocusChange'");
    target.loginOutSure = Utils.castView(view, R.id.loginOutSure, "field 'loginOutSure'", TextView.class);
    loginOutSureRef = view;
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
    // Click and focus, wired like loginOutSure, with its own Ref so unbind can detach both
    // listeners.
    view = Utils.findRequiredView(source, R.id.loginOutCancel, "field 'loginOutCancel', method 'OnClick', and method 'onFocusChange'");
    target.loginOutCancel = Utils.castView(view, R.id.loginOutCancel, "field 'loginOutCancel'", TextView.class);
    loginOutCancelRef = view;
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
    // Four TextViews with numbered names. They are plain fields with no listeners.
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
    // Bound with findRequiredView and no cast, so the field is a plain View and the layout may use
    // any View subclass under this id.
    target.viewOne = Utils.findRequiredView(source, R.id.viewOne, "field 'viewOne'");
    target.viewTwo = Utils.findRequiredView(source, R.id.viewTwo, "field 'viewTwo'");
    target.viewThree = Utils.findRequiredView(source, R.id.viewThree, "field 'viewThree'");
    target.viewFour = Utils.findRequiredView(source, R.id.viewFour, "field 'viewFour'");
    target.rlNoReview = Utils.findRequiredViewAsType(source, R.id.rlNoReview, "field 'rlNoReview'", RelativeLayout.class);
    target.ivFavorite = Utils.findRequiredViewAsType(source, R.id.ivFavorite, "field 'ivFavorite'", ImageView.class);
    target.ivIsFavorite = Utils.findRequiredViewAsType(source, R.id.ivIsFavorite, "field 'ivIsFavorite'", ImageView.class);
    // Click and focus, like the other buttons. The two image fields above it have no listeners.
    view = Utils.findRequiredView(source, R.id.tvFavorite, "field 'tvFavorite', method 'OnClick', and method 'onFocusChange'");
    target.tvFavorite = Utils.castView(view, R.id.tvFavorite, "field 'tvFavorite'", TextView.class);
    tvFavoriteRef = view;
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
    target.ivSignal = Utils.findRequiredViewAsType(source, R.id.ivSignal, "field 'ivSignal'", ImageView.class);
    // The project's WheelView gets both a click and a focus listener. The listeners are set on the
    // view itself, so any selection events inside the wheel do not pass through these bindings.
    view = Utils.findRequiredView(source, R.id.signalRv, "field 'signalRv', method 'OnClick', and method 'onFocusChange'");
    target.signalRv = Utils.castView(view, R.id.signalRv, "field 'signalRv'", WheelView.class);
    signalRvRef = view;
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
    target.ivPlayer = Utils.findRequiredViewAsType(source, R.id.ivPlayer, "field 'ivPlayer'", ImageView.class);
    // Second WheelView, wired the same as signalRv.
    view = Utils.findRequiredView(source, R.id.playerRv, "field 'playerRv', method 'OnClick', and method 'onFocusChange'");
    target.playerRv = Utils.castView(view, R.id.playerRv, "field 'playerRv'", WheelView.class);
    playerRvRef = view;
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
    target.ivFeedBack = Utils.findRequiredViewAsType(source, R.id.ivFeedBack, "field 'ivFeedBack'", ImageView.class);
    // Third WheelView, wired the same as signalRv.
    view = Utils.findRequiredView(source, R.id.feedBackRv, "field 'feedBackRv', method 'OnClick', and method 'onFocusChange'");
    target.feedBackRv = Utils.castView(view, R.id.feedBackRv, "field 'feedBackRv'", WheelView.class);
    feedBackRvRef = view;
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
    // The field mAddProgramLinearLayout reads the id ll_add_program. The description names the
    // field, so a lookup failure points at mAddProgramLinearLayout and not at the id. Focus
    // listener only.
    view = Utils.findRequiredView(source, R.id.ll_add_program, "field 'mAddProgramLinearLayout' and method 'onFocusChange'");
    target.mAddProgramLinearLayout = Utils.castView(view, R.id.ll_add_program, "field 'mAddProgramLinearLayout'", LinearLayout.class);
    llAddProgramRef = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // Despite the rl_ prefix in the id, the cast is to LinearLayout. The layout must declare a
    // LinearLayout or a subclass here.
    target.mAddProgramRelative = Utils.findRequiredViewAsType(source, R.id.rl_add_program, "field 'mAddProgramRelative'", LinearLayout.class);
    target.mAddProgramText = Utils.findRequiredViewAsType(source, R.id.tv_add_program, "field 'mAddProgramText'", TextView.class);
    // Focus-only binding, like mAddProgramLinearLayout, kept in llActivityRef.
    view = Utils.findRequiredView(source, R.id.ll_activity, "field 'mActivityLinearLayout' and method 'onFocusChange'");
    target.mActivityLinearLayout = Utils.castView(view, R.id.ll_activity, "field 'mActivityLinearLayout'", LinearLayout.class);
    llActivityRef = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    target.mActivityRelative = Utils.findRequiredViewAsType(source, R.id.rl_activity, "field 'mActivityRelative'", RelativeLayout.class);
    target.mActivityText = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'mActivityText'", TextView.class);
    // GifImageView comes from a GIF library. The layout must use that class under iv_gif_activity.
    target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.iv_gif_activity, "field 'mGifImageView'", GifImageView.class);
    target.tvSubmitCode = Utils.findRequiredViewAsType(source, R.id.tvSubmitCode, "field 'tvSubmitCode'", TextView.class);
    // Click listener only, with no focus listener. unbind clears only the click listener for this
    // Ref.
    view = Utils.findRequiredView(source, R.id.tvSureSuccess, "field 'tvSureSuccess' and method 'OnClick'");
    target.tvSureSuccess = Utils.castView(view, R.id.tvSureSuccess, "field 'tvSureSuccess'", TextView.class);
    tvSureSuccessRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.rlSuccess = Utils.findRequiredViewAsType(source, R.id.rlSuccess, "field 'rlSuccess'", RelativeLayout.class);
    // Click-only, like tvSureSuccess.
    view = Utils.findRequiredView(source, R.id.tvSureFailed, "field 'tvSureFailed' and method 'OnClick'");
    target.tvSureFailed = Utils.castView(view, R.id.tvSureFailed, "field 'tvSureFailed'", TextView.class);
    tvSureFailedRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.rlFailed = Utils.findRequiredViewAsType(source, R.id.rlFailed, "field 'rlFailed'", RelativeLayout.class);
    // The field name starts with ll, but the cast is to RelativeLayout, and the layout must match
    // the cast.
    target.llUpdateLogResult = Utils.findRequiredViewAsType(source, R.id.llUpdateLogResult, "field 'llUpdateLogResult'", RelativeLayout.class);
    // The field progressBar reads the id progressBarLog.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarLog, "field 'progressBar'", ProgressBar.class);
    target.mSeekTimeLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_seek_time, "field 'mSeekTimeLinearLayout'", LinearLayout.class);
    target.mPlayingCircleLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_playing_circle, "field 'mPlayingCircleLinearLayout'", LinearLayout.class);
    target.ivAddProgram = Utils.findRequiredViewAsType(source, R.id.iv_add_program, "field 'ivAddProgram'", ImageView.class);
    // Five EditTexts bound as plain fields. A sixth, edNum6, is bound later, after the keypad.
    // None of them gets a listener.
    target.edNum1 = Utils.findRequiredViewAsType(source, R.id.ed_num1, "field 'edNum1'", EditText.class);
    target.edNum2 = Utils.findRequiredViewAsType(source, R.id.ed_num2, "field 'edNum2'", EditText.class);
    target.edNum3 = Utils.findRequiredViewAsType(source, R.id.ed_num3, "field 'edNum3'", EditText.class);
    target.edNum4 = Utils.findRequiredViewAsType(source, R.id.ed_num4, "field 'edNum4'", EditText.class);
    target.edNum5 = Utils.findRequiredViewAsType(source, R.id.ed_num5, "field 'edNum5'", EditText.class);
    // The first of twelve keypad TextViews that are all click-only and all route to OnClick.
    // Telling digits, cancel and commit apart is left to the target, through the view it receives.
    view = Utils.findRequiredView(source, R.id.tv_num1, "field 'tvNum1' and method 'OnClick'");
    target.tvNum1 = Utils.castView(view, R.id.tv_num1, "field 'tvNum1'", TextView.class);
    tvNum1Ref = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num2, "field 'tvNum2' and method 'OnClick'");
    target.tvNum2 = Utils.castView(view, R.id.tv_num2, "field 'tvNum2'", TextView.class);
    tvNum2Ref = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num3, "field 'tvNum3' and method 'OnClick'");
    target.tvNum3 = Utils.castView(view, R.id.tv_num3, "field 'tvNum3'", TextView.class);
    tvNum3Ref = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num4, "field 'tvNum4' and method 'OnClick'");
    target.tvNum4 = Utils.castView(view, R.id.tv_num4, "field 'tvNum4'", TextView.class);
    tvNum4Ref = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num5, "field 'tvNum5' and method 'OnClick'");
    target.tvNum5 = Utils.castView(view, R.id.tv_num5, "field 'tvNum5'", TextView.class);
    tvNum5Ref = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num6, "field 'tvNum6' and method 'OnClick'");
    target.tvNum6 = Utils.castView(view, R.id.tv_num6, "field 'tvNum6'", TextView.class);
    tvNum6Ref = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num7, "field 'tvNum7' and method 'OnClick'");
    target.tvNum7 = Utils.castView(view, R.id.tv_num7, "field 'tvNum7'", TextView.class);
    tvNum7Ref = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num8, "field 'tvNum8' and method 'OnClick'");
    target.tvNum8 = Utils.castView(view, R.id.tv_num8, "field 'tvNum8'", TextView.class);
    tvNum8Ref = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num9, "field 'tvNum9' and method 'OnClick'");
    target.tvNum9 = Utils.castView(view, R.id.tv_num9, "field 'tvNum9'", TextView.class);
    tvNum9Ref = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // tv_cancel is bound between the 9 and 0 keys. Only the lookup order changes with this, which
    // decides which field is missing if an earlier lookup fails.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'OnClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num0, "field 'tvNum0' and method 'OnClick'");
    target.tvNum0 = Utils.castView(view, R.id.tv_num0, "field 'tvNum0'", TextView.class);
    tvNum0Ref = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The last click-only keypad view. Like the others, it has no focus listener.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'OnClick'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // edNum6 is bound apart from edNum1–edNum5 but in the same way: a plain field with no
    // listener.
    target.edNum6 = Utils.findRequiredViewAsType(source, R.id.ed_num6, "field 'edNum6'", EditText.class);
    target.llFavorites = Utils.findRequiredViewAsType(source, R.id.llFavorites, "field 'llFavorites'", LinearLayout.class);
    // rlAddNoprogram is cast to LinearLayout despite its rl prefix.
    target.rlAddNoprogram = Utils.findRequiredViewAsType(source, R.id.rl_add_noprogram, "field 'rlAddNoprogram'", LinearLayout.class);
    target.tvAddProgramtext = Utils.findRequiredViewAsType(source, R.id.tv_add_programtext, "field 'tvAddProgramtext'", TextView.class);
    // Focus-only binding. llVipRef is cleared in unbind with a single
    // setOnFocusChangeListener(null).
    view = Utils.findRequiredView(source, R.id.ll_vip, "field 'llVip' and method 'onFocusChange'");
    target.llVip = Utils.castView(view, R.id.ll_vip, "field 'llVip'", LinearLayout.class);
    llVipRef = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    target.ivActivity = Utils.findRequiredViewAsType(source, R.id.iv_activity, "field 'ivActivity'", ImageView.class);
    target.iv2Activity = Utils.findRequiredViewAsType(source, R.id.iv2_activity, "field 'iv2Activity'", ImageView.class);
    // The field keeps the underscored name iv_no_activity, matching the id.
    target.iv_no_activity = Utils.findRequiredViewAsType(source, R.id.iv_no_activity, "field 'iv_no_activity'", ImageView.class);
    target.llPlayingCircle2 = Utils.findRequiredViewAsType(source, R.id.ll_playing_circle2, "field 'llPlayingCircle2'", LinearLayout.class);
    target.tvSeekTime2 = Utils.findRequiredViewAsType(source, R.id.tvSeekTime2, "field 'tvSeekTime2'", TextView.class);
    target.llSeekTime2 = Utils.findRequiredViewAsType(source, R.id.ll_seek_time2, "field 'llSeekTime2'", LinearLayout.class);
    // Three untyped View bindings, like viewOne. The layout may use any View under these ids.
    target.viewAddProgram = Utils.findRequiredView(source, R.id.view_add_program, "field 'viewAddProgram'");
    target.viewVip = Utils.findRequiredView(source, R.id.view_vip, "field 'viewVip'");
    target.viewActivity = Utils.findRequiredView(source, R.id.view_activity, "field 'viewActivity'");
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    target.rlIncludeVipExchangeProduct = Utils.findRequiredViewAsType(source, R.id.rlIncludeVipExchangeProduct, "field 'rlIncludeVipExchangeProduct'", RelativeLayout.class);
    target.ivIncludeVipAd = Utils.findRequiredViewAsType(source, R.id.ivIncludeVipAd, "field 'ivIncludeVipAd'", ImageView.class);
    target.tvIncludeVipExchange = Utils.findRequiredViewAsType(source, R.id.tvIncludeVipExchange, "field 'tvIncludeVipExchange'", TextView.class);
    // Focus-only input, wired like etExchange, with its own Ref.
    view = Utils.findRequiredView(source, R.id.etIncludeVipExchange, "field 'etIncludeVipExchange' and method 'onFocusChange'");
    target.etIncludeVipExchange = Utils.castView(view, R.id.etIncludeVipExchange, "field 'etIncludeVipExchange'", EditText.class);
    etIncludeVipExchangeRef = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // Click and focus, like tvSureExchange.
    view = Utils.findRequiredView(source, R.id.tvIncludeVipSureExchange, "field 'tvIncludeVipSureExchange', method 'OnClick', and method 'onFocusChange'");
    target.tvIncludeVipSureExchange = Utils.castView(view, R.id.tvIncludeVipSureExchange, "field 'tvIncludeVipSureExchange'", TextView.class);
    tvIncludeVipSureExchangeRef = view;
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
    target.rlIncludeVipBuyProduct = Utils.findRequiredViewAsType(source, R.id.rlIncludeVipBuyProduct, "field 'rlIncludeVipBuyProduct'", RelativeLayout.class);
    target.ivIncludeVipBuyProductTitle = Utils.findRequiredViewAsType(source, R.id.ivIncludeVipBuyProductTitle, "field 'ivIncludeVipBuyProductTitle'", ImageView.class);
    target.rlIncludeVipBuyProductVg = Utils.findRequiredViewAsType(source, R.id.rlIncludeVipBuyProductVg, "field 'rlIncludeVipBuyProductVg'", RelativeLayout.class);
    // TvRecyclerView again, like vgProduct. The layout element must be that class.
    target.vgIncludeVipBuyProduct = Utils.findRequiredViewAsType(source, R.id.vgIncludeVipBuyProduct, "field 'vgIncludeVipBuyProduct'", TvRecyclerView.class);
    // Click and focus. The click reaches the same OnClick as every other click binding here.
    view = Utils.findRequiredView(source, R.id.tvIncludeVipBuyProductGoExchange, "field 'tvIncludeVipBuyProductGoExchange', method 'OnClick', and method 'onFocusChange'");
    target.tvIncludeVipBuyProductGoExchange = Utils.castView(view, R.id.tvIncludeVipBuyProductGoExchange, "field 'tvIncludeVipBuyProductGoExchange'", TextView.class);
    tvIncludeVipBuyProductGoExchangeRef = view;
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
    // Click and focus. It is the last view to receive listeners in this constructor.
    view = Utils.findRequiredView(source, R.id.tvIncludeVipBuyProductRule, "field 'tvIncludeVipBuyProductRule', method 'OnClick', and method 'onFocusChange'");
    target.tvIncludeVipBuyProductRule = Utils.castView(view, R.id.tvIncludeVipBuyProductRule, "field 'tvIncludeVipBuyProductRule'", TextView.class);
    tvIncludeVipBuyProductRuleRef = view;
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
    target.ivIncludeVipBuyProductCode = Utils.findRequiredViewAsType(source, R.id.ivIncludeVipBuyProductCode, "field 'ivIncludeVipBuyProductCode'", ImageView.class);
    target.ivIncludeVipBuyProductSuccess = Utils.findRequiredViewAsType(source, R.id.ivIncludeVipBuyProductSuccess, "field 'ivIncludeVipBuyProductSuccess'", ImageView.class);
    target.rlIncludeVipBuyProductBuyCode = Utils.findRequiredViewAsType(source, R.id.rlIncludeVipBuyProductBuyCode, "field 'rlIncludeVipBuyProductBuyCode'", RelativeLayout.class);
    target.mAddCircleLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_add_circle, "field 'mAddCircleLinearLayout'", LinearLayout.class);
    target.mAddTimeLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_add_time, "field 'mAddTimeLinearLayout'", LinearLayout.class);
    target.mAddProgramNameLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_add_program_name, "field 'mAddProgramNameLinearLayout'", LinearLayout.class);
    // halfLiveLine is an untyped View binding.
    target.halfLiveLine = Utils.findRequiredView(source, R.id.halfLiveLine, "field 'halfLiveLine'");
    target.mLookBackText = Utils.findRequiredViewAsType(source, R.id.tv_look_back, "field 'mLookBackText'", TextView.class);
    // The field llCodeExpireFullScreen reads the id llCodeExpire, and the next field reads
    // llCodeExpireHalf. Field names and ids differ, so trace them by id.
    target.llCodeExpireFullScreen = Utils.findRequiredViewAsType(source, R.id.llCodeExpire, "field 'llCodeExpireFullScreen'", LinearLayout.class);
    target.llCodeExpireHalfLive = Utils.findRequiredViewAsType(source, R.id.llCodeExpireHalf, "field 'llCodeExpireHalfLive'", LinearLayout.class);
    target.llCodeExpireHalfReview = Utils.findRequiredViewAsType(source, R.id.llCodeExpireHalfReview, "field 'llCodeExpireHalfReview'", LinearLayout.class);
    // The field llCodeExpireUser reads the id llCodeUserExpire, with the words in a different
    // order.
    target.llCodeExpireUser = Utils.findRequiredViewAsType(source, R.id.llCodeUserExpire, "field 'llCodeExpireUser'", LinearLayout.class);
    target.llBuyProductCodeExpireFullScreen = Utils.findRequiredViewAsType(source, R.id.llBuyProductCodeExpireFullScreen, "field 'llBuyProductCodeExpireFullScreen'", LinearLayout.class);
    target.llBuyProductCodeExpireHalfLive = Utils.findRequiredViewAsType(source, R.id.llBuyProductCodeExpireHalfLive, "field 'llBuyProductCodeExpireHalfLive'", LinearLayout.class);
    target.llBuyProductCodeExpireHalfReview = Utils.findRequiredViewAsType(source, R.id.llBuyProductCodeExpireHalfReview, "field 'llBuyProductCodeExpireHalfReview'", LinearLayout.class);
    // The final required lookup. Only when it succeeds does the constructor return and give the
    // caller an Unbinder.
    target.llIncludeVipBuyProductCodeExpire = Utils.findRequiredViewAsType(source, R.id.llIncludeVipBuyProductCodeExpire, "field 'llIncludeVipBuyProductCodeExpire'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local, so the field can be nulled at once while the method keeps
    // working on the activity.
    LVPLPlayActivity target = this.target;
    // A second call finds target null and throws. Callers must pair each binding object with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before any cleanup, so a call that re-enters during the clearing below also sees the
    // bindings as cleared and throws.
    this.target = null;

    // After this block the activity's view fields are null. Activity code that runs later and
    // touches them gets null, not a detached view.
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
    // These button fields are nulled here, but their listeners are removed further down through
    // the Ref fields, which still point at the same views.
    target.tvRenewTip = null;
    target.tvRenewTipHalfLive = null;
    target.tvRenewTipHalfReview = null;
    target.llRenewDatail = null;
    target.changeSignalSource = null;
    target.llLiveMore = null;
    target.tvExchange = null;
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
    // The untyped View fields are nulled the same way as the typed ones.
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
    // The field names here follow the fields, not the ids. mAddProgramLinearLayout is the view
    // from ll_add_program.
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

    // Listener removal has to go through the Ref fields, because the target's fields were nulled
    // above. Each Ref first has its listeners set to null and then is itself nulled, so this
    // object no longer holds the view.
    tvRenewTipRef.setOnClickListener(null);
    tvRenewTipRef.setOnFocusChangeListener(null);
    tvRenewTipRef = null;
    tvRenewTipHalfLiveRef.setOnClickListener(null);
    tvRenewTipHalfLiveRef.setOnFocusChangeListener(null);
    tvRenewTipHalfLiveRef = null;
    tvRenewTipHalfReviewRef.setOnClickListener(null);
    tvRenewTipHalfReviewRef.setOnFocusChangeListener(null);
    tvRenewTipHalfReviewRef = null;
    // Only the focus listener is removed from the exchange input, because it is the only listener
    // the constructor set on it.
    etExchangeRef.setOnFocusChangeListener(null);
    etExchangeRef = null;
    tvSureExchangeRef.setOnClickListener(null);
    tvSureExchangeRef.setOnFocusChangeListener(null);
    tvSureExchangeRef = null;
    etExchangeHalfLiveRef.setOnFocusChangeListener(null);
    etExchangeHalfLiveRef = null;
    tvSureExchangeHalfLiveRef.setOnClickListener(null);
    tvSureExchangeHalfLiveRef.setOnFocusChangeListener(null);
    tvSureExchangeHalfLiveRef = null;
    etExchangeHalfReviewRef.setOnFocusChangeListener(null);
    etExchangeHalfReviewRef = null;
    tvSureExchangeHalfReviewRef.setOnClickListener(null);
    tvSureExchangeHalfReviewRef.setOnFocusChangeListener(null);
    tvSureExchangeHalfReviewRef = null;
    // The focus-only views from rlSequenceRef to btnSettingRef each need a single
    // setOnFocusChangeListener(null).
    rlSequenceRef.setOnFocusChangeListener(null);
    rlSequenceRef = null;
    rlUpdateRef.setOnFocusChangeListener(null);
    rlUpdateRef = null;
    rlGuideRef.setOnFocusChangeListener(null);
    rlGuideRef = null;
    btnLiveRef.setOnFocusChangeListener(null);
    btnLiveRef = null;
    btnUserRef.setOnFocusChangeListener(null);
    btnUserRef = null;
    btnContactRef.setOnFocusChangeListener(null);
    btnContactRef = null;
    btnSettingRef.setOnFocusChangeListener(null);
    btnSettingRef = null;
    // Views that got both listeners have both cleared before their Ref is nulled.
    tvLoginOutRef.setOnClickListener(null);
    tvLoginOutRef.setOnFocusChangeListener(null);
    tvLoginOutRef = null;
    loginOutSureRef.setOnClickListener(null);
    loginOutSureRef.setOnFocusChangeListener(null);
    loginOutSureRef = null;
    loginOutCancelRef.setOnClickListener(null);
    loginOutCancelRef.setOnFocusChangeListener(null);
    loginOutCancelRef = null;
    tvFavoriteRef.setOnClickListener(null);
    tvFavoriteRef.setOnFocusChangeListener(null);
    tvFavoriteRef = null;
    // Removing the click listener also drops the debouncing listener's reference to the target.
    signalRvRef.setOnClickListener(null);
    signalRvRef.setOnFocusChangeListener(null);
    signalRvRef = null;
    playerRvRef.setOnClickListener(null);
    playerRvRef.setOnFocusChangeListener(null);
    playerRvRef = null;
    feedBackRvRef.setOnClickListener(null);
    feedBackRvRef.setOnFocusChangeListener(null);
    feedBackRvRef = null;
    llAddProgramRef.setOnFocusChangeListener(null);
    llAddProgramRef = null;
    llActivityRef.setOnFocusChangeListener(null);
    llActivityRef = null;
    // Click-only views clear just the click listener, matching what the constructor attached.
    tvSureSuccessRef.setOnClickListener(null);
    tvSureSuccessRef = null;
    tvSureFailedRef.setOnClickListener(null);
    tvSureFailedRef = null;
    // The keypad Refs are cleared one by one, in the order they were bound, including tvCancelRef
    // between tvNum9Ref and tvNum0Ref.
    tvNum1Ref.setOnClickListener(null);
    tvNum1Ref = null;
    tvNum2Ref.setOnClickListener(null);
    tvNum2Ref = null;
    tvNum3Ref.setOnClickListener(null);
    tvNum3Ref = null;
    tvNum4Ref.setOnClickListener(null);
    tvNum4Ref = null;
    tvNum5Ref.setOnClickListener(null);
    tvNum5Ref = null;
    tvNum6Ref.setOnClickListener(null);
    tvNum6Ref = null;
    tvNum7Ref.setOnClickListener(null);
    tvNum7Ref = null;
    tvNum8Ref.setOnClickListener(null);
    tvNum8Ref = null;
    tvNum9Ref.setOnClickListener(null);
    tvNum9Ref = null;
    tvCancelRef.setOnClickListener(null);
    tvCancelRef = null;
    tvNum0Ref.setOnClickListener(null);
    tvNum0Ref = null;
    tvCommitRef.setOnClickListener(null);
    tvCommitRef = null;
    // Focus-only, matching the constructor's single listener on ll_vip.
    llVipRef.setOnFocusChangeListener(null);
    llVipRef = null;
    etIncludeVipExchangeRef.setOnFocusChangeListener(null);
    etIncludeVipExchangeRef = null;
    tvIncludeVipSureExchangeRef.setOnClickListener(null);
    tvIncludeVipSureExchangeRef.setOnFocusChangeListener(null);
    tvIncludeVipSureExchangeRef = null;
    tvIncludeVipBuyProductGoExchangeRef.setOnClickListener(null);
    tvIncludeVipBuyProductGoExchangeRef.setOnFocusChangeListener(null);
    tvIncludeVipBuyProductGoExchangeRef = null;
    // The last Ref cleared. Once it is null, this object holds neither the activity nor any of its
    // views.
    tvIncludeVipBuyProductRuleRef.setOnClickListener(null);
    tvIncludeVipBuyProductRuleRef.setOnFocusChangeListener(null);
    tvIncludeVipBuyProductRuleRef = null;
  }
}
