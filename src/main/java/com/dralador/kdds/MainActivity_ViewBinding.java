/*
 * Connects MainActivity's view fields to the views found under a source view, and attaches click
 * and focus listeners that pass events to the activity. The constructor looks up every view and
 * casts it. unbind() reverses that work exactly once: it clears the activity's fields and detaches
 * the listeners. Views that carry listeners are also kept in this object's own fields, so unbind
 * can reach the same instances after the activity's references are gone.
 */
package com.dralador.kdds;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements Butter Knife's Unbinder. The activity holds this object and calls unbind when its
 * views must be released.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null target is how a second unbind call is detected.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can remove the click listener from this exact view. The other *View fields
   * below serve the same purpose.
   */
  private View btnLoginView;

  /**
   * This view carries two listeners, a click listener and a focus listener, and unbind clears
   * both.
   */
  private View rlUserCenterView;

  private View tvOperationDescriptionView;

  private View tvOrderView;

  private View tvDiagnosticInformationView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the window's decor view, so every bound id must exist somewhere in the activity's
    // content. The content view must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent under source or the view is not of
    // the given class. The quoted text only names the field in that error.
    target.mAppName = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'mAppName'", TextView.class);
    target.mSystemTime = Utils.findRequiredViewAsType(source, R.id.system_time, "field 'mSystemTime'", TextView.class);
    target.iconImg = Utils.findRequiredViewAsType(source, R.id.icon_img, "field 'iconImg'", ImageView.class);
    target.vgMain = Utils.findRequiredViewAsType(source, R.id.vgMain, "field 'vgMain'", RecyclerView.class);
    // A view that also gets a listener is found once, cast separately, and remembered. That way
    // the listener is set and later cleared on the same instance.
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    // Butter Knife's debouncing listener ignores clicks that arrive in quick succession. Every
    // click target shares onViewClicked, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUserCenter = Utils.findRequiredViewAsType(source, R.id.tvUserCenter, "field 'tvUserCenter'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlUserCenter, "field 'rlUserCenter', method 'onViewClicked', and method 'onFocusChange'");
    target.rlUserCenter = Utils.castView(view, R.id.rlUserCenter, "field 'rlUserCenter'", RelativeLayout.class);
    rlUserCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The hasFocus flag is dropped. onFocusChange gets only the view and runs on both gaining and
    // losing focus, so it must read the focus state itself.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    target.tvShow = Utils.findRequiredViewAsType(source, R.id.tvShow, "field 'tvShow'", TextView.class);
    target.btnQuite = Utils.findRequiredViewAsType(source, R.id.btnQuite, "field 'btnQuite'", TextView.class);
    target.rlDownload = Utils.findRequiredViewAsType(source, R.id.rlDownload, "field 'rlDownload'", RelativeLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.tvSeekProgress = Utils.findRequiredViewAsType(source, R.id.tv_seek_progress, "field 'tvSeekProgress'", TextView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    // The three text views bound from here down to tvDiagnosticInformation use the same click
    // routing as btnLogin.
    view = Utils.findRequiredView(source, R.id.tvOperationDescription, "field 'tvOperationDescription' and method 'onViewClicked'");
    target.tvOperationDescription = Utils.castView(view, R.id.tvOperationDescription, "field 'tvOperationDescription'", TextView.class);
    tvOperationDescriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOrder, "field 'tvOrder' and method 'onViewClicked'");
    target.tvOrder = Utils.castView(view, R.id.tvOrder, "field 'tvOrder'", TextView.class);
    tvOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDiagnosticInformation, "field 'tvDiagnosticInformation' and method 'onViewClicked'");
    target.tvDiagnosticInformation = Utils.castView(view, R.id.tvDiagnosticInformation, "field 'tvDiagnosticInformation'", TextView.class);
    tvDiagnosticInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlTip = Utils.findRequiredViewAsType(source, R.id.rlTip, "field 'rlTip'", RelativeLayout.class);
    target.ivDownloadTip = Utils.findRequiredViewAsType(source, R.id.ivDownloadTip, "field 'ivDownloadTip'", ImageView.class);
    target.rlAd = Utils.findRequiredViewAsType(source, R.id.rlAd, "field 'rlAd'", RelativeLayout.class);
    target.ivAd = Utils.findRequiredViewAsType(source, R.id.ivAd, "field 'ivAd'", ImageView.class);
    target.tvAd = Utils.findRequiredViewAsType(source, R.id.tvAd, "field 'tvAd'", TextView.class);
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the lines below can still reach the
    // activity.
    MainActivity target = this.target;
    // A second call throws IllegalStateException, so unbind may run at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's references to its views lets them be released along with the layout.
    target.mAppName = null;
    target.mSystemTime = null;
    target.iconImg = null;
    target.vgMain = null;
    target.btnLogin = null;
    target.tvUserCenter = null;
    target.ivHeader = null;
    target.rlUserCenter = null;
    target.tvShow = null;
    target.btnQuite = null;
    target.rlDownload = null;
    target.seekBar = null;
    target.tvSeekProgress = null;
    target.rlProgress = null;
    target.tvVersion = null;
    target.rlMain = null;
    target.tvOperationDescription = null;
    target.tvOrder = null;
    target.tvDiagnosticInformation = null;
    target.rlTip = null;
    target.ivDownloadTip = null;
    target.rlAd = null;
    target.ivAd = null;
    target.tvAd = null;

    // Listeners are removed through the cached views because the activity's fields are already
    // null. Each anonymous listener holds the activity, so clearing them breaks that reference.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    rlUserCenterView.setOnClickListener(null);
    rlUserCenterView.setOnFocusChangeListener(null);
    rlUserCenterView = null;
    tvOperationDescriptionView.setOnClickListener(null);
    tvOperationDescriptionView = null;
    tvOrderView.setOnClickListener(null);
    tvOrderView = null;
    tvDiagnosticInformationView.setOnClickListener(null);
    tvDiagnosticInformationView = null;
  }
}
