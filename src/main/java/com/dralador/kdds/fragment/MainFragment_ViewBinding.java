/*
 * Binds MainFragment's annotated fields to views of the inflated layout by id, and clears them
 * again. The constructor looks up each required view with its expected type and builds the three
 * RelativeLayout arrays in the order their ids are listed. unbind nulls every bound field once,
 * and a second call throws IllegalStateException.
 */
package com.dralador.kdds.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralador.common.ui.commonview.MainUpView;
import com.dralador.kdds.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    target.mMainUpView = Utils.findRequiredViewAsType(source, R.id.mainUpView, "field 'mMainUpView'", MainUpView.class);
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surface, "field 'mSurfaceView'", SurfaceView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    // The array order follows the ids, so index 0 is live_one and index 4 is live_five.
    target.mLiveItemViews = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.live_one, "field 'mLiveItemViews'", RelativeLayout.class), Utils.findRequiredViewAsType(source, R.id.live_two, "field 'mLiveItemViews'", RelativeLayout.class), Utils.findRequiredViewAsType(source, R.id.live_three, "field 'mLiveItemViews'", RelativeLayout.class), Utils.findRequiredViewAsType(source, R.id.live_four, "field 'mLiveItemViews'", RelativeLayout.class), Utils.findRequiredViewAsType(source, R.id.live_five, "field 'mLiveItemViews'", RelativeLayout.class));
    target.mLiveViews = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.media_container, "field 'mLiveViews'", RelativeLayout.class));
    target.mRecommendItemViews = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.recommend_one, "field 'mRecommendItemViews'", RelativeLayout.class), Utils.findRequiredViewAsType(source, R.id.recommend_two, "field 'mRecommendItemViews'", RelativeLayout.class), Utils.findRequiredViewAsType(source, R.id.recommend_three, "field 'mRecommendItemViews'", RelativeLayout.class), Utils.findRequiredViewAsType(source, R.id.recommend_four, "field 'mRecommendItemViews'", RelativeLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind reaches the exception above instead of
    // nulling the fields again.
    this.target = null;

    target.mMainUpView = null;
    target.mSurfaceView = null;
    target.mProgressBar = null;
    target.mLiveItemViews = null;
    target.mLiveViews = null;
    target.mRecommendItemViews = null;
  }
}
