package com.dralador.kdds.ui.activity.player;

import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.dralador.kdds.R;
import com.dralador.kdds.util.ActivityStackManager;
import com.dralador.kdds.util.MediaPlayerFactory3;
import com.dralador.kdds.util.NetSpeedTimer;
import com.dralador.kdds.util.TimeUtils;
import com.dralador.player.OTVPlayer;
import com.dralador.tracker.OTVMediaPlayer3;
import io.reactivex.disposables.CompositeDisposable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;

public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener,
        OTVPlayer.OnCompletionListener,
        OTVPlayer.OnErrorListener,
        OTVPlayer.OnInfoListener,
        OTVPlayer.OnPreparedListener,
        OTVPlayer.OnVideoSizeChangedListener {
    private CompositeDisposable programDisposable;
    private CompositeDisposable jumpDisposable = new CompositeDisposable();
    private CompositeDisposable orderDisposable=new CompositeDisposable();
    private CompositeDisposable stayDisposable = new CompositeDisposable();
    private CompositeDisposable timeShiftDisposable = new CompositeDisposable();
    private CompositeDisposable tvShowDisposable = new CompositeDisposable();
    private CompositeDisposable settingDisposable = new CompositeDisposable();
    private CompositeDisposable logDisposable = new CompositeDisposable();
    private String trueState = "live";
    private OTVMediaPlayer3 mMediaPlayer;
    public Timer timer;
    @BindView(R.id.current_position_time)
    TextView mCurrentPositionTime;
    @BindView(R.id.duration_time)
    TextView mDurationTime;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.tvSeekTime2)
    TextView tvSeekTime2;
    private NetSpeedTimer mNetSpeedTimer;
    private String videoId = "";
    private String lastPlayingId = "";

    private CompositeDisposable loginExpireDisposable;
    private CompositeDisposable buyProductExpireDisposable;


    private long startTimeShiyi;
    /**
     * The argument is used as the playback position in milliseconds. Nothing runs once
     * mMediaPlayer has been cleared in onDestroy.
     */
    private void refreshSeekBar(int duration) {

        if (mMediaPlayer != null) {

            mSeekBar.setProgress(duration);
            mSeekBar.setMax(mMediaPlayer.getDuration());
            mCurrentPositionTime.setText(getPlayTime(duration));
            mDurationTime.setText(getPlayTime(mMediaPlayer.getDuration()));
            tvSeekTime2.setText(getPlayTime(duration));
            // In "review" mode the labels show wall-clock times instead of elapsed times. The end
            // label is startTimeShiyi plus the media duration, keeping only the time part after
            // the space.
            if (trueState.equals("review")) {
                mCurrentPositionTime.setText(mStartDateTime2);
                String dateToString = TimeUtils.getDateToString(startTimeShiyi + mMediaPlayer.getDuration(), "yyyy-MM-dd HH:mm:ss");
                String[] splits = dateToString.split(" ");
                if (splits.length > 1) {
                    mDurationTime.setText(splits[1]);
                }

                // The position is added to the start timestamp as a long, so the seek label shows
                // the wall-clock moment being played.
                long l = duration + startTimeShiyi;
                tvSeekTime2.setText(TimeUtils.setTime2(l));

            }
            // In "dianbo" mode this overrides the position label set above with a fixed zero.
            if (trueState.equals("dianbo")) {
                mCurrentPositionTime.setText("00:00:00");
            }


        }
    }


    private String getPlayTime(int duration) {
        Date date = new Date(duration);
        DateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        // GMT stops the local offset from shifting a millisecond count formatted as a clock. For
        // example, 3725000 ms gives "01:02:05", and anything past 24 hours wraps, so 90000000 ms
        // gives "01:00:00".
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return simpleDateFormat.format(date);
    }


    private String mStartDateTime2;
    private int mEventId = 0;


    @Override
    protected void onDestroy() {
        super.onDestroy();


        if (messageHandler != null) {
            messageHandler.removeMessages(3000);
            messageHandler.removeMessages(3001);
            messageHandler.removeMessages(3002);
            messageHandler.removeMessages(3003);
            messageHandler.removeMessages(3004);
            messageHandler.removeMessages(10086);
            messageHandler.removeMessages(1236);
            messageHandler.removeMessages(1235);
            messageHandler.removeMessages(501);
            // The null token drops every pending message and runnable, including codes not listed
            // above, so no callback fires after destruction.
            messageHandler.removeCallbacksAndMessages(null);
        }


        ActivityStackManager.getInstance().popOneActivity(this);

        if (mMediaPlayer != null) {
            // The event is ended before the player is released, while the player still exists.
            mMediaPlayer.endEvent(mEventId);

            MediaPlayerFactory3.release();

            mMediaPlayer = null;
        }

        mHandlerHost.removeMessages(1001);
        mHandlerHost.removeMessages(1002);
        mHandlerHost.removeMessages(1003);
        mHandlerHost.removeMessages(1004);

        disposeComposite(logDisposable);
        disposeComposite(programDisposable);
        disposeComposite(jumpDisposable);
        disposeComposite1(orderDisposable);
        disposeComposite(stayDisposable);
        disposeComposite(timeShiftDisposable);
        disposeComposite(tvShowDisposable);
        disposeComposite(settingDisposable);
        disposeComposite1(loginExpireDisposable);
        disposeComposite1(buyProductExpireDisposable);

        if (mNetSpeedTimer != null) {
            mNetSpeedTimer.stopSpeedTimer();
        }


        long endTime = System.currentTimeMillis();

        // Report how long the current video was watched before leaving
        if (startTime != 0) {
            // Integer division reports whole seconds, so 90500 ms becomes 90.
            fireUserEvent(endTime, videoId, (endTime - startTime) / 1000);
        }

        // Cleared so a later call cannot report the same viewing again.
        startTime = 0;
        lastPlayingId = "";

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }

    private long startTime=0;


}
