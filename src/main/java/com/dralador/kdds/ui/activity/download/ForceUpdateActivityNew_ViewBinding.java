/*
 * Wires ForceUpdateActivityNew's annotated fields and handlers to the views under a given root.
 * Each field is looked up by id and cast to its declared type. Clicks on the three buttons reach
 * onViewClicked through debouncing listeners, and focus changes on btnUpdate and btnCancel reach
 * onFocusChange. unbind reverses this once, nulling the fields and detaching listeners from the
 * views kept for that purpose.
 */
package com.dralador.kdds.ui.activity.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralador.kdds.R;

public class ForceUpdateActivityNew_ViewBinding implements Unbinder {
  private ForceUpdateActivityNew target;

  /**
   * The three clickable views are held here only so that unbind can detach their listeners after
   * the target's fields are cleared.
   */
  private View view2131231290;

  private View view2131230774;

  private View view2131230768;

  @UiThread
  public ForceUpdateActivityNew_ViewBinding(ForceUpdateActivityNew target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be
    // found. Call this only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForceUpdateActivityNew_ViewBinding(final ForceUpdateActivityNew target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under the root or the view has another
    // type. The quoted description names the field in that error message.
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tvCode, "field 'tvCode'", TextView.class);
    target.tvUpdateMessage = Utils.findRequiredViewAsType(source, R.id.tv_update_message, "field 'tvUpdateMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.update_force_ok, "field 'updateForceOk' and method 'onViewClicked'");
    target.updateForceOk = Utils.castView(view, R.id.update_force_ok, "field 'updateForceOk'", Button.class);
    view2131231290 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled in the same frame, so rapid repeat taps collapse to one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlTips = Utils.findRequiredViewAsType(source, R.id.rlTips, "field 'rlTips'", RelativeLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.tvSeekProgress = Utils.findRequiredViewAsType(source, R.id.tv_seek_progress, "field 'tvSeekProgress'", TextView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
    target.rlDownload = Utils.findRequiredViewAsType(source, R.id.rlDownload, "field 'rlDownload'", RelativeLayout.class);
    target.llNoForce = Utils.findRequiredViewAsType(source, R.id.llNoForce, "field 'llNoForce'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnUpdate, "field 'btnUpdate', method 'onViewClicked', and method 'onFocusChange'");
    target.btnUpdate = Utils.castView(view, R.id.btnUpdate, "field 'btnUpdate'", Button.class);
    view2131230774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The hasFocus argument is dropped. onFocusChange reads view.hasFocus() itself to tell gain
    // from loss.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focused, boolean hasFocus) {
        target.onFocusChange(focused);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel', method 'onViewClicked', and method 'onFocusChange'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    view2131230768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focused, boolean hasFocus) {
        target.onFocusChange(focused);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForceUpdateActivityNew target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCode = null;
    target.tvUpdateMessage = null;
    target.updateForceOk = null;
    target.rlTips = null;
    target.seekBar = null;
    target.tvSeekProgress = null;
    target.rlProgress = null;
    target.rlDownload = null;
    target.llNoForce = null;
    target.btnUpdate = null;
    target.btnCancel = null;

    // Listeners are removed through the kept views, because the target's fields were already set
    // to null above.
    view2131231290.setOnClickListener(null);
    view2131231290 = null;
    view2131230774.setOnClickListener(null);
    view2131230774.setOnFocusChangeListener(null);
    view2131230774 = null;
    view2131230768.setOnClickListener(null);
    view2131230768.setOnFocusChangeListener(null);
    view2131230768 = null;
  }
}
