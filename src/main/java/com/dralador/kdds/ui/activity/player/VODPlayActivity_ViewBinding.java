/*
 * Binds the widget fields of a VODPlayActivity to views found by resource id under one root view,
 * and clears them again on unbind. The one-argument constructor uses the activity window's decor
 * view as the root and hands off to the two-argument constructor. That constructor fetches each id
 * with Utils.findRequiredViewAsType and writes the typed view into the matching activity field.
 * unbind nulls the stored target before the fields, so a second call throws IllegalStateException.
 * Its first 35 lookups use the same ids and field names as the live-play binding, followed by 13
 * more for channel tips, program names and login or invitation panels.
 */
package com.dralador.kdds.ui.activity.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.leanback.widget.VerticalGridView;
import com.dralador.kdds.R;

/**
 * Its Unbinder is the object the activity holds in order to release these 48 view fields later.
 */
public class VODPlayActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind; that null check is how a cleared
     * binding is detected.
     */
    private VODPlayActivity target;

    /**
     * The annotation marks this constructor for the UI thread only, where Android views may be
     * touched.
     */
    @UiThread
    public VODPlayActivity_ViewBinding(VODPlayActivity target) {
        // The decor view is used as the root, so the content layout must already be set on the
        // window before this runs.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Taking an explicit root lets the lookups run against any view that contains all 48 ids.
     */
    @UiThread
    public VODPlayActivity_ViewBinding(VODPlayActivity target, View source) {
        // The target is kept so that unbind can later null these same fields on this activity.
        this.target = target;

        // The id video_view feeds mMediaSurfaceView; ids and field names are matched here only,
        // not by naming.
        target.mMediaSurfaceView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mMediaSurfaceView'", SurfaceView.class);
        // Each lookup throws IllegalStateException when the id is absent under source or the view
        // has the wrong type. The field text appears only in that error.
        target.mPauseImage = Utils.findRequiredViewAsType(source, R.id.pause_image, "field 'mPauseImage'", ImageView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
        target.mCurrentPositionTime = Utils.findRequiredViewAsType(source, R.id.current_position_time, "field 'mCurrentPositionTime'", TextView.class);
        // Direct field writes need every bound field to be non-private and reachable from this
        // package.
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
        // recycler_date and review_recycler_date, at the next lines, are separate grids, and each
        // needs its own id in the layout.
        target.recyclerDate = Utils.findRequiredViewAsType(source, R.id.recycler_date, "field 'recyclerDate'", VerticalGridView.class);
        target.recyclerProgram = Utils.findRequiredViewAsType(source, R.id.recyclerProgram, "field 'recyclerProgram'", VerticalGridView.class);
        target.llRv = Utils.findRequiredViewAsType(source, R.id.llRv, "field 'llRv'", LinearLayout.class);
        target.ivTips = Utils.findRequiredViewAsType(source, R.id.ivTips, "field 'ivTips'", ImageView.class);
        target.ivOrder = Utils.findRequiredViewAsType(source, R.id.ivOrder, "field 'ivOrder'", ImageView.class);
        target.reviewRecyclerDate = Utils.findRequiredViewAsType(source, R.id.review_recycler_date, "field 'reviewRecyclerDate'", VerticalGridView.class);
        target.reviewRecyclerProgram = Utils.findRequiredViewAsType(source, R.id.review_recyclerProgram, "field 'reviewRecyclerProgram'", VerticalGridView.class);
        target.llRvReview = Utils.findRequiredViewAsType(source, R.id.llRvReview, "field 'llRvReview'", LinearLayout.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
        // This second, time-prefixed seek-bar group is bound in addition to the group on mSeekBar,
        // not in its place.
        target.timeCurrentPositionTime = Utils.findRequiredViewAsType(source, R.id.time_current_position_time, "field 'timeCurrentPositionTime'", TextView.class);
        target.timeSeekBar = Utils.findRequiredViewAsType(source, R.id.time_seek_bar, "field 'timeSeekBar'", SeekBar.class);
        target.timeDurationTime = Utils.findRequiredViewAsType(source, R.id.time_duration_time, "field 'timeDurationTime'", TextView.class);
        target.timeSeekBarPanel = Utils.findRequiredViewAsType(source, R.id.time_seek_bar_panel, "field 'timeSeekBarPanel'", LinearLayout.class);
        target.timeSeekBottomPanel = Utils.findRequiredViewAsType(source, R.id.time_seek_bottom_panel, "field 'timeSeekBottomPanel'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tvSeekTime = Utils.findRequiredViewAsType(source, R.id.tvSeekTime, "field 'tvSeekTime'", TextView.class);
        target.channelName = Utils.findRequiredViewAsType(source, R.id.channel_name, "field 'channelName'", TextView.class);
        target.intenertSpeed = Utils.findRequiredViewAsType(source, R.id.intenert_speed, "field 'intenertSpeed'", TextView.class);
        // This is the last lookup shared with the live binding; from here on the ids are bound
        // only in this class.
        target.rlProgressLoading = Utils.findRequiredViewAsType(source, R.id.rl_progress_loading, "field 'rlProgressLoading'", RelativeLayout.class);
        // From here on are 13 more required ids, so a layout without any one of them makes this
        // constructor throw.
        target.rlChannelTips = Utils.findRequiredViewAsType(source, R.id.rlChannelTips, "field 'rlChannelTips'", RelativeLayout.class);
        target.tvChannelName = Utils.findRequiredViewAsType(source, R.id.tvChannelName, "field 'tvChannelName'", TextView.class);
        target.tvNowProgram = Utils.findRequiredViewAsType(source, R.id.tvNowProgram, "field 'tvNowProgram'", TextView.class);
        target.tvNextProgram = Utils.findRequiredViewAsType(source, R.id.tvNextProgram, "field 'tvNextProgram'", TextView.class);
        // The Half-suffixed image views are distinct from code_image and ivLoginSuccess further
        // down, and each is looked up separately.
        target.codeImageHalf = Utils.findRequiredViewAsType(source, R.id.codeImageHalf, "field 'codeImageHalf'", ImageView.class);
        target.ivLoginSuccessHalf = Utils.findRequiredViewAsType(source, R.id.ivLoginSuccessHalf, "field 'ivLoginSuccessHalf'", ImageView.class);
        // rlLoginHalfLive and rlLoginHalfReview are two separate containers, and both must be
        // present.
        target.rlLoginHalfLive = Utils.findRequiredViewAsType(source, R.id.rlLoginHalfLive, "field 'rlLoginHalfLive'", RelativeLayout.class);
        target.rlLoginHalfReview = Utils.findRequiredViewAsType(source, R.id.rlLoginHalfReview, "field 'rlLoginHalfReview'", RelativeLayout.class);
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tvCode, "field 'tvCode'", TextView.class);
        target.rlInvitation = Utils.findRequiredViewAsType(source, R.id.rl_invitation, "field 'rlInvitation'", RelativeLayout.class);
        target.codeImage = Utils.findRequiredViewAsType(source, R.id.code_image, "field 'codeImage'", ImageView.class);
        target.ivLoginSuccess = Utils.findRequiredViewAsType(source, R.id.ivLoginSuccess, "field 'ivLoginSuccess'", ImageView.class);
        // The id fullScreenWechatLogin feeds the field rlfullScreenWechatLogin, so the two names
        // have to be renamed together.
        target.rlfullScreenWechatLogin = Utils.findRequiredViewAsType(source, R.id.fullScreenWechatLogin, "field 'rlfullScreenWechatLogin'", RelativeLayout.class);
    }

    /**
     * The annotation makes any subclass that overrides unbind call this version so that these
     * fields are still released.
     */
    @Override
    @CallSuper
    public void unbind() {
        // A local copy keeps the activity reachable after the stored reference is cleared on the
        // next lines.
        VODPlayActivity target = this.target;
        // Calling unbind a second time hits this check and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding is marked cleared before any field is touched, so it cannot be reused even
        // if a later line fails.
        this.target = null;

        // Each null releases the activity's hold on a bound view so the view tree can be freed.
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
        // The nulls for the 13 fields bound only in this class start here. They must match the
        // extra lookups in the constructor one for one.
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
        // This is the last field set in the constructor, so it is the last one cleared, and the
        // two lists end together.
        target.rlfullScreenWechatLogin = null;
    }
}
