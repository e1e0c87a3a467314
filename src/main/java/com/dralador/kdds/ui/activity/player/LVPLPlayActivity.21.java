package com.dralador.kdds.ui.activity.player;

import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.dralador.kdds.R;
import com.dralador.kdds.util.LogUtil;
import com.dralador.kdds.util.SystemUtils;
import com.dralador.kdds.util.TimeUtils;
import com.dralador.kdds.util.ToastUtils;
import com.dralador.player.OTVPlayer;
import com.dralador.tracker.OTVMediaPlayer3;

public class LVPLPlayActivity extends AppCompatActivity implements
    Handler.Callback,
    SurfaceHolder.Callback,
    OTVPlayer.OnBufferingUpdateListener,
    OTVPlayer.OnCompletionListener,
    OTVPlayer.OnErrorListener,
    OTVPlayer.OnInfoListener,
    OTVPlayer.OnPreparedListener,
    OTVPlayer.OnVideoSizeChangedListener {
  @BindView(R.id.time_seek_bar) SeekBar timeSeekBar;
  @BindView(R.id.quit_view) LinearLayout mQuitView;
  @BindView(R.id.ll_playing_circle) LinearLayout mPlayingCircleLinearLayout;
  @BindView(R.id.ll_seek_time) LinearLayout mSeekTimeLinearLayout;
  @BindView(R.id.seek_bottom_panel) RelativeLayout mSeekBottomPanel;
  @BindView(R.id.seek_view) RelativeLayout mSeekView;
  @BindView(R.id.time_seek_bottom_panel) RelativeLayout timeSeekBottomPanel;
  @BindView(R.id.rl_progress_loading) RelativeLayout rlProgressLoading;
  @BindView(R.id.rlChannelTips) RelativeLayout rlChannelTips;
  @BindView(R.id.pause_image) ImageView mPauseImage;
  @BindView(R.id.tvTimeShift) TextView tvTimeShift;
  @BindView(R.id.time_current_position_time) TextView timeCurrentPositionTime;
  @BindView(R.id.time_duration_time) TextView timeDurationTime;
  @BindView(R.id.tv_look_back) TextView mLookBackText;
  @BindView(R.id.llRv) LinearLayout llRv;
  @BindView(R.id.llRvReview) LinearLayout llRvReview;
  @BindView(R.id.changeSignalSource) LinearLayout changeSignalSource;

  private String trueState = "live";
  private boolean isShiYi = false;
  private String nowDate = "";
  private String backDate = "";
  private boolean isCompletion = false;
  private OTVMediaPlayer3 mMediaPlayer;
  private int mState = 0;
  private int mTempPosition = 0;
  private boolean isFirstSeek = true;
  private boolean isSeektime = true;
  private String originalUrl = "";
  private String videoId = "";
  private String channelId = "";
  private String videoName = "";
  private boolean isPause = false;
  private long backSpTime = 0;
  private boolean isSeekDrag = false;
  private boolean canGetTimeShiftProgram = true;

  /**
   * Does nothing until a player exists. The state is stored before the switch, so an unknown value
   * is still recorded even though no case handles it.
   */
  private void switchPanel(int mState) {
    if (mMediaPlayer == null) return;
    this.mState = mState;
    switch (mState) {
      case 0:
        mHandlerHost.removeMessages(1002);
        mHandlerHost.removeMessages(1001);
        mHandlerHost.removeMessages(1003);
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
          mMediaPlayer.start();
        }
        break;
      case 1:
        // Pausing is refused during time-shift, live playback, while llRv is shown, or while a
        // seek is still loading (isSeekLoading is set by playSeek).
        if (isShiYi || trueState.equals("live") || llRv.getVisibility() == View.VISIBLE || isSeekLoading) {
          LogUtil.i("-----\u65f6\u79fb\u548c\u76f4\u64ad\u3001llrv\u53ef\u89c1\u65f6\u3001loadding\u8fc7\u7a0b\u4e2d\u65e0\u6682\u505c\u529f\u80fd");
          break;
        }
        mSeekView.setVisibility(View.VISIBLE);
        rlProgressLoading.setVisibility(View.GONE);
        mPauseImage.setVisibility(View.VISIBLE);
        mPauseImage.setImageResource(R.drawable.stopbtm);
        mQuitView.setVisibility(View.GONE);
        mHandlerHost.removeMessages(1003);
        mHandlerHost.removeMessages(1002);
        mHandlerHost.removeMessages(1001);
        mHandlerHost.removeMessages(1007);
        mHandlerHost.removeMessages(1008);
        playPause();
        break;
      case 2:
        // Without a network the panel stays as it is and only a toast is shown.
        if (!SystemUtils.isNetworkConnected()) {
          ToastUtils.shortShow("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
          break;
        }
        mSeekView.setVisibility(View.GONE);
        isPause = false;
        // Otherwise playback restarts from a time-shift URL. String.replace swaps every "/live/"
        // segment, and the start time is today's date plus backSpTime + mTempPosition.
        if (isLiveBackSeek) {
          playStart();
        } else {
          String timeUrl = originalUrl.replace("/live/", "/timeshift/") + "&starttime=" + TimeUtils.getNowDate() + "T" +
            TimeUtils.formatTime(backSpTime + mTempPosition);
          playVideo(timeUrl, videoId, videoName);
        }
        break;
      case 3:
        mHandlerHost.removeMessages(1008);
        changeSignalSource.setVisibility(View.GONE);
        timeSeekBar.setVisibility(View.VISIBLE);
        mPauseImage.setVisibility(View.VISIBLE);
        mPauseImage.setImageResource(R.drawable.rightbtm);
        mSeekBottomPanel.setVisibility(View.VISIBLE);
        mQuitView.setVisibility(View.GONE);
        llRv.setVisibility(View.GONE);
        llRvReview.setVisibility(View.GONE);
        rlChannelTips.setVisibility(View.GONE);
        // On-demand ("dianbo") content hides the seek bar and time labels but still seeks.
        if (trueState.equals("dianbo")) {
          timeSeekBar.setVisibility(View.GONE);
          mPlayingCircleLinearLayout.setVisibility(View.GONE);
          mSeekTimeLinearLayout.setVisibility(View.GONE);
          mLookBackText.setVisibility(View.GONE);
        } else {
          mLookBackText.setVisibility(View.VISIBLE);
        }
        playSeek(true, false);
        break;
      case 4:
        mHandlerHost.removeMessages(1008);
        changeSignalSource.setVisibility(View.GONE);
        mPauseImage.setVisibility(View.VISIBLE);
        mPauseImage.setImageResource(R.drawable.leftbtm);
        mSeekBottomPanel.setVisibility(View.VISIBLE);
        mQuitView.setVisibility(View.GONE);
        llRv.setVisibility(View.GONE);
        llRvReview.setVisibility(View.GONE);
        rlChannelTips.setVisibility(View.GONE);
        if (trueState.equals("dianbo")) {
          timeSeekBar.setVisibility(View.GONE);
          mPlayingCircleLinearLayout.setVisibility(View.GONE);
          mSeekTimeLinearLayout.setVisibility(View.GONE);
          mLookBackText.setVisibility(View.GONE);
        } else {
          mLookBackText.setVisibility(View.VISIBLE);
        }
        playSeek(false, false);
        break;
      case 5:
        changeSignalSource.setVisibility(View.GONE);
        tvTimeShift.setVisibility(View.VISIBLE);
        timeSeekBar.setVisibility(View.VISIBLE);
        mPauseImage.setVisibility(View.VISIBLE);
        mPauseImage.setImageResource(R.drawable.rightbtm);
        mSeekBottomPanel.setVisibility(View.GONE);
        // The program list is requested at most once. The flag is cleared whether or not the
        // request ran.
        if (canGetTimeShiftProgram)
          getShiyiProgramList(channelId);
        canGetTimeShiftProgram = false;
        timeSeekBottomPanel.setVisibility(View.VISIBLE);
        mQuitView.setVisibility(View.GONE);
        llRv.setVisibility(View.GONE);
        llRvReview.setVisibility(View.GONE);
        rlChannelTips.setVisibility(View.GONE);

        timeSeekBar.setVisibility(View.VISIBLE);
        mPlayingCircleLinearLayout.setVisibility(View.VISIBLE);
        mSeekTimeLinearLayout.setVisibility(View.VISIBLE);
        playSeek(true, true);
        break;
      case 6:
        changeSignalSource.setVisibility(View.GONE);
        tvTimeShift.setVisibility(View.VISIBLE);
        mPauseImage.setVisibility(View.VISIBLE);
        timeSeekBar.setVisibility(View.VISIBLE);
        mPauseImage.setImageResource(R.drawable.leftbtm);
        mSeekBottomPanel.setVisibility(View.GONE);
        if (canGetTimeShiftProgram)
          getShiyiProgramList(channelId);
        canGetTimeShiftProgram = false;
        timeSeekBottomPanel.setVisibility(View.VISIBLE);
        mQuitView.setVisibility(View.GONE);
        llRv.setVisibility(View.GONE);
        llRvReview.setVisibility(View.GONE);
        rlChannelTips.setVisibility(View.GONE);
        timeSeekBar.setVisibility(View.VISIBLE);
        mPlayingCircleLinearLayout.setVisibility(View.VISIBLE);
        mSeekTimeLinearLayout.setVisibility(View.VISIBLE);
        playSeek(false, true);
        break;
      default:
        break;
    }
  }

  private boolean isSeekLoading;
  private boolean isLiveBackSeek = true;

  /**
   * Moves mTempPosition in 10000 steps, forward or back, and marks a seek as loading and dragging.
   * Only the time-shift path is bounded to 0..7200000.
   */
  private void playSeek(boolean isAdd, boolean isTimeShift) {
    isSeekLoading = true;
    isSeekDrag = true;
    messageHandler.removeMessages(3005);
    if (!isTimeShift) {
      LogUtil.i("--------------------------------------!isTimeShift");
      mHandlerHost.removeMessages(1008);
      // This is re-armed on every press, so it fires 10000 ms after the last seek, not the first.
      mHandlerHost.sendEmptyMessageDelayed(1008, 10000);
      // After completion the position is left unchanged, but the timer above has already been
      // re-armed.
      if (isCompletion) return;
      if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
        mMediaPlayer.start();
      }
      // The player position is read only on the first seek. Later presses build on mTempPosition,
      // so repeated presses add up without waiting for the player.
      if (isFirstSeek) {
        isFirstSeek = false;
        mTempPosition = getPositionInfo();
      }

      // The compound assignment already updates the field, so the net change is exactly ±10000.
      // For example, 50000 becomes 60000.
      mTempPosition = isAdd ? (mTempPosition += 10000) : (mTempPosition -= 10000);
      // At or past the end, the position is pulled 3000 before the duration, e.g. a duration of
      // 600000 gives 597000. At or below zero it becomes 1.
      if (mTempPosition >= mMediaPlayer.getDuration()) {
        mTempPosition = mMediaPlayer.getDuration() - 3000;
      } else if (mTempPosition <= 0) {
        mTempPosition = 1;
      }
      if (isSeektime) {
        refreshSeekBar(mTempPosition);
      }
      // The first press shows the seek view and schedules 1003 and 1009 after 1000 ms. Later
      // presses only re-arm 1001 at 2000 ms, so a run of quick presses leaves one pending message.
      if (mSeekView.getVisibility() == View.GONE) {
        mSeekView.setVisibility(View.VISIBLE);
        tvTimeShift.setVisibility(View.GONE);
        mHandlerHost.removeMessages(1003);
        mHandlerHost.sendEmptyMessageDelayed(1003, 1000);
        mHandlerHost.removeMessages(1009);
        mHandlerHost.sendEmptyMessageDelayed(1009, 1000);
      } else {
        mHandlerHost.removeMessages(1002);
        mHandlerHost.removeMessages(1001);
        mHandlerHost.sendEmptyMessageDelayed(1001, 2000);
      }
    } else {
      mTempPosition = isAdd ? (mTempPosition += 10000) : (mTempPosition -= 10000);
      // The range 0..7200000 matches the max set on timeSeekBar in refreshTimeSeekBar.
      if (mTempPosition <= 0l) {
        mTempPosition = 0;
      } else if (mTempPosition >= 7200000) {
        mTempPosition = 7200000;
      }
      refreshTimeSeekBar(mTempPosition);
      mHandlerHost.removeMessages(1002);
      mHandlerHost.removeMessages(1005);
      mHandlerHost.sendEmptyMessageDelayed(1005, 2000);
    }
    mSeekView.setVisibility(View.VISIBLE);
  }

  /**
   * The labels show backDate and nowDate rather than the time passed in. Nothing is updated while
   * there is no player.
   */
  private void refreshTimeSeekBar(int time) {
    if (mMediaPlayer != null) {
      timeSeekBar.setProgress(time);
      timeSeekBar.setMax((int) 7200000);
      timeCurrentPositionTime.setText(backDate);
      timeDurationTime.setText(nowDate);
    }
  }

}
