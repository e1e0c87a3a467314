/*
 * Looks up the video playback screen's views by id in a view tree and stores them in fields of a
 * VODPlayActivity; unbind() then nulls every one of those fields. The constructor resolves all
 * thirty-six views once, in a fixed sequence. Each lookup fails with an exception naming the field
 * if the id is absent or the view has a different type, so the layout must contain every id. A
 * field that is added or removed needs both a lookup in the constructor and a null assignment in
 * unbind().
 */
package com.dralador.kdds.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.leanback.widget.VerticalGridView;
import com.dralador.kdds.R;

public class VODPlayActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind(); afterwards it is null, which marks the bindings as cleared.
   */
  private VODPlayActivity target;

  @UiThread
  public VODPlayActivity_ViewBinding(VODPlayActivity target) {
    // Uses the window's decor view, so it should only be called after the activity's content view
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VODPlayActivity_ViewBinding(VODPlayActivity target, View source) {
    this.target = target;

    // The lookups run top to bottom. If one id is missing, the exception stops the constructor:
    // fields above it are already assigned and fields below it stay unassigned.
    target.mMediaSurfaceView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mMediaSurfaceView'", SurfaceView.class);
    target.mPauseImage = Utils.findRequiredViewAsType(source, R.id.pause_image, "field 'mPauseImage'", ImageView.class);
    // There are two separate seek bar sets. This one is mSeekBar with mCurrentPositionTime and
    // mDurationTime; the other, further down, is timeSeekBar with its own time-prefixed labels and
    // panels. Each set is bound to distinct ids.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mCurrentPositionTime = Utils.findRequiredViewAsType(source, R.id.current_position_time, "field 'mCurrentPositionTime'", TextView.class);
    target.tvTimeShift = Utils.findRequiredViewAsType(source, R.id.tvTimeShift, "field 'tvTimeShift'", TextView.class);
    target.mDurationTime = Utils.findRequiredViewAsType(source, R.id.duration_time, "field 'mDurationTime'", TextView.class);
    target.mSeekState = Utils.findRequiredViewAsType(source, R.id.seek_state, "field 'mSeekState'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'mProgressBar'", ProgressBar.class);
    target.mSeekBarPanel = Utils.findRequiredViewAsType(source, R.id.seek_bar_panel, "field 'mSeekBarPanel'", LinearLayout.class);
    target.mSeekBottomPanel = Utils.findRequiredViewAsType(source, R.id.seek_bottom_panel, "field 'mSeekBottomPanel'", LinearLayout.class);
    target.mSeekView = Utils.findRequiredViewAsType(source, R.id.seek_view, "field 'mSeekView'", RelativeLayout.class);
    target.mQuitView = Utils.findRequiredViewAsType(source, R.id.quit_view, "field 'mQuitView'", LinearLayout.class);
    target.mPlayOne = Utils.findRequiredViewAsType(source, R.id.play_one, "field 'mPlayOne'", RelativeLayout.class);
    target.mPlayTwo = Utils.findRequiredViewAsType(source, R.id.play_two, "field 'mPlayTwo'", RelativeLayout.class);
    target.mPlayThree = Utils.findRequiredViewAsType(source, R.id.play_three, "field 'mPlayThree'", RelativeLayout.class);
    target.mWatchRecordContainer = Utils.findRequiredViewAsType(source, R.id.watch_record_container, "field 'mWatchRecordContainer'", RelativeLayout.class);
    target.mRecordTimeView = Utils.findRequiredViewAsType(source, R.id.record_time, "field 'mRecordTimeView'", TextView.class);
    // recyclerDate and recyclerProgram, and reviewRecyclerDate and reviewRecyclerProgram further
    // down, are leanback VerticalGridView lists. Each pair is followed by its own LinearLayout
    // binding, llRv and llRvReview.
    target.recyclerDate = Utils.findRequiredViewAsType(source, R.id.recycler_date, "field 'recyclerDate'", VerticalGridView.class);
    target.recyclerProgram = Utils.findRequiredViewAsType(source, R.id.recyclerProgram, "field 'recyclerProgram'", VerticalGridView.class);
    target.llRv = Utils.findRequiredViewAsType(source, R.id.llRv, "field 'llRv'", LinearLayout.class);
    target.rlTips = Utils.findRequiredViewAsType(source, R.id.rlTips, "field 'rlTips'", RelativeLayout.class);
    target.ivTips = Utils.findRequiredViewAsType(source, R.id.ivTips, "field 'ivTips'", ImageView.class);
    target.reviewRecyclerDate = Utils.findRequiredViewAsType(source, R.id.review_recycler_date, "field 'reviewRecyclerDate'", VerticalGridView.class);
    target.reviewRecyclerProgram = Utils.findRequiredViewAsType(source, R.id.review_recyclerProgram, "field 'reviewRecyclerProgram'", VerticalGridView.class);
    target.llRvReview = Utils.findRequiredViewAsType(source, R.id.llRvReview, "field 'llRvReview'", LinearLayout.class);
    target.timeCurrentPositionTime = Utils.findRequiredViewAsType(source, R.id.time_current_position_time, "field 'timeCurrentPositionTime'", TextView.class);
    target.timeSeekBar = Utils.findRequiredViewAsType(source, R.id.time_seek_bar, "field 'timeSeekBar'", SeekBar.class);
    target.timeDurationTime = Utils.findRequiredViewAsType(source, R.id.time_duration_time, "field 'timeDurationTime'", TextView.class);
    target.timeSeekBarPanel = Utils.findRequiredViewAsType(source, R.id.time_seek_bar_panel, "field 'timeSeekBarPanel'", LinearLayout.class);
    target.timeSeekBottomPanel = Utils.findRequiredViewAsType(source, R.id.time_seek_bottom_panel, "field 'timeSeekBottomPanel'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvSeekTime = Utils.findRequiredViewAsType(source, R.id.tvSeekTime, "field 'tvSeekTime'", TextView.class);
    // The order panel's views, rlOrder, tvPrice, tvOriginPrice and ivCode, are bound last and are
    // required like the rest.
    target.rlOrder = Utils.findRequiredViewAsType(source, R.id.rlOrder, "field 'rlOrder'", RelativeLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvOriginPrice = Utils.findRequiredViewAsType(source, R.id.tvOriginPrice, "field 'tvOriginPrice'", TextView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.ivCode, "field 'ivCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VODPlayActivity target = this.target;
    // A second call finds target already null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here in the same order, so the activity
    // holds no views after unbinding.
    target.mMediaSurfaceView = null;
    target.mPauseImage = null;
    target.mSeekBar = null;
    target.mCurrentPositionTime = null;
    target.tvTimeShift = null;
    target.mDurationTime = null;
    target.mSeekState = null;
    target.mProgressBar = null;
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
    target.rlTips = null;
    target.ivTips = null;
    target.reviewRecyclerDate = null;
    target.reviewRecyclerProgram = null;
    target.llRvReview = null;
    target.timeCurrentPositionTime = null;
    target.timeSeekBar = null;
    target.timeDurationTime = null;
    target.timeSeekBarPanel = null;
    target.timeSeekBottomPanel = null;
    target.title = null;
    target.tvSeekTime = null;
    target.rlOrder = null;
    target.tvPrice = null;
    target.tvOriginPrice = null;
    target.ivCode = null;
  }
}
