/*
 * Connects the widgets of the player screen's layout to fields of LVPLPlayActivityNew2 and routes
 * their click and focus events back into that activity. A binding object is built once per
 * activity instance. Its constructor looks up each view by resource id under a root view, casts it
 * to the field's declared type and stores it in the activity. For eleven of those views it also
 * attaches listeners that forward to the activity's OnClick(View) and onFocusChange(View), and it
 * keeps those eleven in its own fields. A single later call to unbind uses them to null every
 * activity field, detach the listeners and drop the reference to the activity.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.leanback.widget.VerticalGridView;
import com.dralador.kdds.R;

/**
 * Implements ButterKnife's Unbinder, so callers hold it only to call unbind once the activity's
 * views are no longer needed.
 */
public class LVPLPlayActivityNew2_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it stays non-null from construction until unbind, and unbind uses a
   * null value here to detect a second call.
   */
  private LVPLPlayActivityNew2 target;

  /**
   * Each view* field holds one view that received listeners, kept only so unbind can remove those
   * listeners; views bound without listeners have no field here.
   */
  private View viewTvRenewTip;

  private View viewTvRenewTipHalfLive;

  private View viewTvRenewTipHalfReview;

  private View viewRl1;

  private View viewRl2;

  /**
   * The three EditText views only get a focus listener, so their fields are cleared with
   * setOnFocusChangeListener alone in unbind.
   */
  private View viewEtExchange;

  private View viewTvSureExchange;

  private View viewEtExchangeHalfLive;

  private View viewTvSureExchangeHalfLive;

  private View viewEtExchangeHalfReview;

  private View viewTvSureExchangeHalfReview;

  /**
   * Uses the window's decor view as the search root, so it has to run after the activity's content
   * view is set; before that the ids are not in the hierarchy and the first required lookup
   * throws.
   */
  @UiThread
  public LVPLPlayActivityNew2_ViewBinding(LVPLPlayActivityNew2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root so the same lookups can run against any view tree that holds all the
   * ids below; every lookup is required, so one missing id or wrong widget type aborts the whole
   * binding with an IllegalStateException.
   */
  @UiThread
  public LVPLPlayActivityNew2_ViewBinding(final LVPLPlayActivityNew2 target, View source) {
    this.target = target;

    // One scratch variable is reused for every view that gets listeners, and each value is copied
    // into its own view* field before the variable is overwritten by the next lookup.
    View view;
    // The quoted text such as "field 'mMediaSurfaceView'" only appears in the exception message
    // when the id is missing or the view has another type; it does not affect the lookup itself.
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
    // These lists are cast to VerticalGridView from the leanback widget package, so the layout
    // must declare that exact class (or a subclass) at these ids.
    target.recyclerOne = Utils.findRequiredViewAsType(source, R.id.recyclerOne, "field 'recyclerOne'", VerticalGridView.class);
    target.recyclerTwo = Utils.findRequiredViewAsType(source, R.id.recyclerTwo, "field 'recyclerTwo'", VerticalGridView.class);
    target.recyclerTwoChannel = Utils.findRequiredViewAsType(source, R.id.recyclerTwoChannel, "field 'recyclerTwoChannel'", VerticalGridView.class);
    target.recyclerThree = Utils.findRequiredViewAsType(source, R.id.recyclerThree, "field 'recyclerThree'", VerticalGridView.class);
    target.llRv = Utils.findRequiredViewAsType(source, R.id.llRv, "field 'llRv'", LinearLayout.class);
    target.ivTips = Utils.findRequiredViewAsType(source, R.id.ivTips, "field 'ivTips'", ImageView.class);
    target.ivOrder = Utils.findRequiredViewAsType(source, R.id.ivOrder, "field 'ivOrder'", ImageView.class);
    target.reviewRecyclerChannel = Utils.findRequiredViewAsType(source, R.id.review_recycler_channel, "field 'reviewRecyclerChannel'", VerticalGridView.class);
    target.reviewRecyclerDate = Utils.findRequiredViewAsType(source, R.id.review_recycler_date, "field 'reviewRecyclerDate'", VerticalGridView.class);
    target.reviewRecyclerProgram = Utils.findRequiredViewAsType(source, R.id.review_recyclerProgram, "field 'reviewRecyclerProgram'", VerticalGridView.class);
    // viewOne to viewFour use findRequiredView without a type, so any View subclass in the layout
    // is accepted and the activity fields must be typed as plain View or a supertype.
    target.viewOne = Utils.findRequiredView(source, R.id.viewOne, "field 'viewOne'");
    target.viewTwo = Utils.findRequiredView(source, R.id.viewTwo, "field 'viewTwo'");
    target.viewThree = Utils.findRequiredView(source, R.id.viewThree, "field 'viewThree'");
    target.viewFour = Utils.findRequiredView(source, R.id.viewFour, "field 'viewFour'");
    target.llRvReview = Utils.findRequiredViewAsType(source, R.id.llRvReview, "field 'llRvReview'", LinearLayout.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.timeCurrentPositionTime = Utils.findRequiredViewAsType(source, R.id.time_current_position_time, "field 'timeCurrentPositionTime'", TextView.class);
    target.timeSeekBar = Utils.findRequiredViewAsType(source, R.id.time_seek_bar, "field 'timeSeekBar'", SeekBar.class);
    target.timeDurationTime = Utils.findRequiredViewAsType(source, R.id.time_duration_time, "field 'timeDurationTime'", TextView.class);
    target.timeSeekBarPanel = Utils.findRequiredViewAsType(source, R.id.time_seek_bar_panel, "field 'timeSeekBarPanel'", LinearLayout.class);
    target.timeSeekBottomPanel = Utils.findRequiredViewAsType(source, R.id.time_seek_bottom_panel, "field 'timeSeekBottomPanel'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvShow = Utils.findRequiredViewAsType(source, R.id.tvShow, "field 'tvShow'", TextView.class);
    target.tvSeekTime = Utils.findRequiredViewAsType(source, R.id.tvSeekTime, "field 'tvSeekTime'", TextView.class);
    target.channelName = Utils.findRequiredViewAsType(source, R.id.channel_name, "field 'channelName'", TextView.class);
    target.intenertSpeed = Utils.findRequiredViewAsType(source, R.id.intenert_speed, "field 'intenertSpeed'", TextView.class);
    target.rlProgressLoading = Utils.findRequiredViewAsType(source, R.id.rl_progress_loading, "field 'rlProgressLoading'", RelativeLayout.class);
    target.rlChannelTips = Utils.findRequiredViewAsType(source, R.id.rlChannelTips, "field 'rlChannelTips'", RelativeLayout.class);
    target.tvChannelName = Utils.findRequiredViewAsType(source, R.id.tvChannelName, "field 'tvChannelName'", TextView.class);
    target.tvNowProgram = Utils.findRequiredViewAsType(source, R.id.tvNowProgram, "field 'tvNowProgram'", TextView.class);
    target.tvNextProgram = Utils.findRequiredViewAsType(source, R.id.tvNextProgram, "field 'tvNextProgram'", TextView.class);
    target.ivAd = Utils.findRequiredViewAsType(source, R.id.ivAd, "field 'ivAd'", ImageView.class);
    // The login and purchase views come in parallel sets under plain, HalfLive and HalfReview ids;
    // each set is bound separately, so a change to one layout set needs the matching change to the
    // other two here and in unbind.
    target.codeImageHalf = Utils.findRequiredViewAsType(source, R.id.codeImageHalf, "field 'codeImageHalf'", ImageView.class);
    target.ivLoginSuccessHalf = Utils.findRequiredViewAsType(source, R.id.ivLoginSuccessHalf, "field 'ivLoginSuccessHalf'", ImageView.class);
    target.rlLoginHalfLive = Utils.findRequiredViewAsType(source, R.id.rlLoginHalfLive, "field 'rlLoginHalfLive'", RelativeLayout.class);
    target.rlLoginHalfReview = Utils.findRequiredViewAsType(source, R.id.rlLoginHalfReview, "field 'rlLoginHalfReview'", RelativeLayout.class);
    target.codeImage = Utils.findRequiredViewAsType(source, R.id.code_image, "field 'codeImage'", ImageView.class);
    target.ivLoginSuccess = Utils.findRequiredViewAsType(source, R.id.ivLoginSuccess, "field 'ivLoginSuccess'", ImageView.class);
    target.rlfullScreenWechatLogin = Utils.findRequiredViewAsType(source, R.id.fullScreenWechatLogin, "field 'rlfullScreenWechatLogin'", RelativeLayout.class);
    target.codeImageHalfReview = Utils.findRequiredViewAsType(source, R.id.codeImageHalfReview, "field 'codeImageHalfReview'", ImageView.class);
    target.ivLoginSuccessHalfReview = Utils.findRequiredViewAsType(source, R.id.ivLoginSuccessHalfReview, "field 'ivLoginSuccessHalfReview'", ImageView.class);
    target.llGoReview = Utils.findRequiredViewAsType(source, R.id.llGoReview, "field 'llGoReview'", LinearLayout.class);
    target.llGoLive = Utils.findRequiredViewAsType(source, R.id.llGoLive, "field 'llGoLive'", LinearLayout.class);
    target.ivBuyCode = Utils.findRequiredViewAsType(source, R.id.ivBuyCode, "field 'ivBuyCode'", ImageView.class);
    target.ivBuySuccess = Utils.findRequiredViewAsType(source, R.id.ivBuySuccess, "field 'ivBuySuccess'", ImageView.class);
    // The field name and the id differ here: the field rlIncludeBuyProduct is filled from
    // R.id.rlIncludeBuyProduct1, so renaming either side needs this line kept in step.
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
    // The product lists are typed as the support-library RecyclerView, unlike the channel and
    // program lists above, which use VerticalGridView.
    target.vgProduct = Utils.findRequiredViewAsType(source, R.id.vgProduct, "field 'vgProduct'", RecyclerView.class);
    target.vgProductHalfLive = Utils.findRequiredViewAsType(source, R.id.vgProductHalfLive, "field 'vgProductHalfLive'", RecyclerView.class);
    target.vgProductHalfReview = Utils.findRequiredViewAsType(source, R.id.vgProductHalfReview, "field 'vgProductHalfReview'", RecyclerView.class);
    // The view is first found untyped so it can be both cast into the activity field and kept in
    // viewTvRenewTip for listener removal; the message names the field and both methods because
    // either binding would be lost if the id were missing.
    view = Utils.findRequiredView(source, R.id.tvRenewTip, "field 'tvRenewTip', method 'OnClick', and method 'onFocusChange'");
    // castView checks the type after the lookup, so a layout that puts a non-TextView at this id
    // fails here with the field name in the message.
    target.tvRenewTip = Utils.castView(view, R.id.tvRenewTip, "field 'tvRenewTip'", TextView.class);
    viewTvRenewTip = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // on a post to the main thread, so a second click on any debounced view before that post runs
    // is dropped instead of reaching OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The focus callback drops the hasFocus flag and passes only the view, so onFocusChange in the
    // activity has to read the focus state from the view itself if it needs it.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // Same find, cast, store and listen steps as tvRenewTip, for the HalfLive copy; both end in
    // the same OnClick and onFocusChange, so the activity must tell them apart by the view or its
    // id.
    view = Utils.findRequiredView(source, R.id.tvRenewTipHalfLive, "field 'tvRenewTipHalfLive', method 'OnClick', and method 'onFocusChange'");
    target.tvRenewTipHalfLive = Utils.castView(view, R.id.tvRenewTipHalfLive, "field 'tvRenewTipHalfLive'", TextView.class);
    viewTvRenewTipHalfLive = view;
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
    // The third renew view, for the HalfReview set, wired identically to the other two.
    view = Utils.findRequiredView(source, R.id.tvRenewTipHalfReview, "field 'tvRenewTipHalfReview', method 'OnClick', and method 'onFocusChange'");
    target.tvRenewTipHalfReview = Utils.castView(view, R.id.tvRenewTipHalfReview, "field 'tvRenewTipHalfReview'", TextView.class);
    viewTvRenewTipHalfReview = view;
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
    // Views from here to changeSignalSource are bound without listeners and need only the null
    // assignments in unbind.
    target.llRenewDatail = Utils.findRequiredViewAsType(source, R.id.llRenewDatail, "field 'llRenewDatail'", LinearLayout.class);
    target.tvChangeChannelName = Utils.findRequiredViewAsType(source, R.id.tvChangeChannelName, "field 'tvChangeChannelName'", TextView.class);
    target.tvChangeSource1 = Utils.findRequiredViewAsType(source, R.id.tvChangeSource1, "field 'tvChangeSource1'", TextView.class);
    target.ivChangeSource1 = Utils.findRequiredViewAsType(source, R.id.ivChangeSource1, "field 'ivChangeSource1'", ImageView.class);
    target.tvChangeSource2 = Utils.findRequiredViewAsType(source, R.id.tvChangeSource2, "field 'tvChangeSource2'", TextView.class);
    target.ivChangeSource2 = Utils.findRequiredViewAsType(source, R.id.ivChangeSource2, "field 'ivChangeSource2'", ImageView.class);
    target.changeSignalSource = Utils.findRequiredViewAsType(source, R.id.changeSignalSource, "field 'changeSignalSource'", RelativeLayout.class);
    // rl1 and rl2 are layout containers that still take clicks and focus, routed to the same two
    // activity methods as the text views.
    view = Utils.findRequiredView(source, R.id.rl1, "field 'rl1', method 'OnClick', and method 'onFocusChange'");
    target.rl1 = Utils.castView(view, R.id.rl1, "field 'rl1'", RelativeLayout.class);
    viewRl1 = view;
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
    view = Utils.findRequiredView(source, R.id.rl2, "field 'rl2', method 'OnClick', and method 'onFocusChange'");
    target.rl2 = Utils.castView(view, R.id.rl2, "field 'rl2'", RelativeLayout.class);
    viewRl2 = view;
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
    target.llLiveMore = Utils.findRequiredViewAsType(source, R.id.llLiveMore, "field 'llLiveMore'", RelativeLayout.class);
    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tvExchange, "field 'tvExchange'", TextView.class);
    // The input field gets a focus listener but no click listener, so tapping it does not reach
    // OnClick; the activity only sees it through onFocusChange.
    view = Utils.findRequiredView(source, R.id.etExchange, "field 'etExchange' and method 'onFocusChange'");
    target.etExchange = Utils.castView(view, R.id.etExchange, "field 'etExchange'", EditText.class);
    viewEtExchange = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // The confirm view for the plain exchange set receives both listeners, so clicking it reaches
    // OnClick while etExchange, bound just above, only reports focus.
    view = Utils.findRequiredView(source, R.id.tvSureExchange, "field 'tvSureExchange', method 'OnClick', and method 'onFocusChange'");
    target.tvSureExchange = Utils.castView(view, R.id.tvSureExchange, "field 'tvSureExchange'", TextView.class);
    viewTvSureExchange = view;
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
    // scrollView is bound as the framework ScrollView, so the layout must use that class or a
    // subclass at this id.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvExchangeHalfLive = Utils.findRequiredViewAsType(source, R.id.tvExchangeHalfLive, "field 'tvExchangeHalfLive'", TextView.class);
    // The HalfLive exchange input, bound like etExchange with only a focus listener.
    view = Utils.findRequiredView(source, R.id.etExchangeHalfLive, "field 'etExchangeHalfLive' and method 'onFocusChange'");
    target.etExchangeHalfLive = Utils.castView(view, R.id.etExchangeHalfLive, "field 'etExchangeHalfLive'", EditText.class);
    viewEtExchangeHalfLive = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // The HalfLive confirm view, given both listeners like tvSureExchange.
    view = Utils.findRequiredView(source, R.id.tvSureExchangeHalfLive, "field 'tvSureExchangeHalfLive', method 'OnClick', and method 'onFocusChange'");
    target.tvSureExchangeHalfLive = Utils.castView(view, R.id.tvSureExchangeHalfLive, "field 'tvSureExchangeHalfLive'", TextView.class);
    viewTvSureExchangeHalfLive = view;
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
    // The HalfReview exchange input follows the same focus-only pattern as the other two inputs.
    view = Utils.findRequiredView(source, R.id.etExchangeHalfReview, "field 'etExchangeHalfReview' and method 'onFocusChange'");
    target.etExchangeHalfReview = Utils.castView(view, R.id.etExchangeHalfReview, "field 'etExchangeHalfReview'", EditText.class);
    viewEtExchangeHalfReview = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // The last view that gets listeners; after this the constructor only binds
    // rlExchangeHalfReview without listeners.
    view = Utils.findRequiredView(source, R.id.tvSureExchangeHalfReview, "field 'tvSureExchangeHalfReview', method 'OnClick', and method 'onFocusChange'");
    target.tvSureExchangeHalfReview = Utils.castView(view, R.id.tvSureExchangeHalfReview, "field 'tvSureExchangeHalfReview'", TextView.class);
    viewTvSureExchangeHalfReview = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local first because it is nulled on the next lines while the local
    // is still needed to clear the activity's fields.
    LVPLPlayActivityNew2 target = this.target;
    // A second call finds target already null and throws, so unbind must run exactly once per
    // binding object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the other steps means a later failure in this method still
    // leaves the binding marked as cleared.
    this.target = null;

    // Every field set by the constructor is reset to null here, so the activity must not touch
    // these views after unbind or it will hit a NullPointerException.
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
    target.recyclerOne = null;
    target.recyclerTwo = null;
    target.recyclerTwoChannel = null;
    target.recyclerThree = null;
    target.llRv = null;
    target.ivTips = null;
    target.ivOrder = null;
    target.reviewRecyclerChannel = null;
    target.reviewRecyclerDate = null;
    target.reviewRecyclerProgram = null;
    target.viewOne = null;
    target.viewTwo = null;
    target.viewThree = null;
    target.viewFour = null;
    target.llRvReview = null;
    target.tvNumber = null;
    target.timeCurrentPositionTime = null;
    target.timeSeekBar = null;
    target.timeDurationTime = null;
    target.timeSeekBarPanel = null;
    target.timeSeekBottomPanel = null;
    target.title = null;
    target.tvShow = null;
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
    // The fields of views that also have listeners are nulled here like the rest; their listeners
    // are removed further down through this class's own view* fields.
    target.tvRenewTip = null;
    target.tvRenewTipHalfLive = null;
    target.tvRenewTipHalfReview = null;
    target.llRenewDatail = null;
    target.tvChangeChannelName = null;
    target.tvChangeSource1 = null;
    target.ivChangeSource1 = null;
    target.tvChangeSource2 = null;
    target.ivChangeSource2 = null;
    target.changeSignalSource = null;
    target.rl1 = null;
    target.rl2 = null;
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

    // The listeners hold the final target parameter from the constructor, so removing them from
    // each kept view releases the last path from those views back to the activity.
    viewTvRenewTip.setOnClickListener(null);
    viewTvRenewTip.setOnFocusChangeListener(null);
    viewTvRenewTip = null;
    viewTvRenewTipHalfLive.setOnClickListener(null);
    viewTvRenewTipHalfLive.setOnFocusChangeListener(null);
    viewTvRenewTipHalfLive = null;
    viewTvRenewTipHalfReview.setOnClickListener(null);
    viewTvRenewTipHalfReview.setOnFocusChangeListener(null);
    viewTvRenewTipHalfReview = null;
    viewRl1.setOnClickListener(null);
    viewRl1.setOnFocusChangeListener(null);
    viewRl1 = null;
    viewRl2.setOnClickListener(null);
    viewRl2.setOnFocusChangeListener(null);
    viewRl2 = null;
    // The exchange inputs only had a focus listener attached, so only that one is cleared before
    // the reference is dropped.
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
  }
}
