/*
 * Wraps the platform VideoView so that playback calls and player callbacks are reported as state
 * strings to a Play obtained from PlayFactory. The constructors register internal completion,
 * error and prepared listeners on the superclass, while the public listener setters only store the
 * caller's listener, which the internal ones call after reporting. setVideoTracker must run before
 * setVideoURI, start, pause, seekTo, stopPlayback or the event methods, because those use play
 * without a null check. After start, a Timer polls the player to report playing, paused and
 * buffering changes until stopPlayback or finalization cancels it.
 */
package com.dralador.tracker;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dralador.tracker.entity.LiveMetaInfo;
import com.dralador.tracker.entity.MetaInfo;
import com.dralador.tracker.entity.ShiftMetaInfo;
import com.dralador.tracker.entity.VideoInfo;
import com.dralador.tracker.entity.VodMetaInfo;
import com.dralador.tracker.play.Play;
import com.dralador.tracker.play.PlayFactory;
import com.dralador.tracker.provider.IInfoProvider;
import com.dralador.tracker.provider.ILiveInfoProvider;
import com.dralador.tracker.provider.IShiftInfoProvider;
import com.dralador.tracker.provider.IVodInfoProvider;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class OTVVideoView extends VideoView {

	/**
	 * Play type identifiers, compared with equals to choose the meta class and info provider and
	 * passed to PlayFactory.
	 */
	public static final String PLAYTYPE_LIVE = "lvpl";
	public static final String PLAYTYPE_VOD = "vopl";
	public static final String PLAYTYPE_SHIFT = "sfpl";
	public static final String PLAYTYPE_VIDEOAD = "adpl";

	/**
	 * Multiplied by 600 in start, so the buffer poll runs every 60000 ms.
	 */
	public static final int BUFFERTIMER_DELAY = 100;

	private String playType;
	private Timer bufferTimer;
	private boolean isPlaying;
	private boolean isBuffering;
	/**
	 * Player position in milliseconds saved at each poll; while playing, an equal position on the
	 * next poll is read as buffering.
	 */
	private long lastPosition;
	/**
	 * Built on prepare when null, preset through setMeta, and cleared by setVideoTracker so each
	 * new video gets its own.
	 */
	private MetaInfo meta;

	private MediaPlayer.OnCompletionListener internalOnCompletionListener = new MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {
			// Reports the stop before the caller's listener runs.
			play.onStateChanged("stopped");
			if (null != mCompletionListener) {
				mCompletionListener.onCompletion(mp);
			}

		}
	};

	private MediaPlayer.OnErrorListener internalOnErrorListener = new MediaPlayer.OnErrorListener() {

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			// Only the what code picks the reported name; extra is passed only to the caller's
			// listener.
			switch (what) {
			case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
				play.onError("MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
				break;

			case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
				play.onError("MEDIA_ERROR_SERVER_DIED");
				break;
			default:
				play.onError("MEDIA_ERROR_UNKNOWN");
				break;

			}
			// An error always ends the session with error_end after the specific error is
			// reported.
			play.onStateChanged("error_end");
			if (null != mErrorListener) {
				mErrorListener.onError(mp, what, extra);
			}
			// The caller's listener's return value is ignored, and false lets VideoView carry on
			// with its own error handling.
			return false;
		}
	};

	private MediaPlayer.OnPreparedListener internalOnPreparedListener = new MediaPlayer.OnPreparedListener() {

		@Override
		public void onPrepared(MediaPlayer mp) {

			// A meta set through setMeta is kept. For VOD and ad types the duration is converted
			// to whole seconds by integer division, e.g. 125400 ms gives 125.
			if (meta == null) {
				if (OTVVideoView.this.playType.equals(PLAYTYPE_LIVE)) {
					meta = new LiveMetaInfo();
				} else if (OTVVideoView.this.playType.equals(PLAYTYPE_VOD)) {
					meta = new VodMetaInfo();
					((VodMetaInfo) meta).videoDuration = mp
							.getDuration() / 1000;

				} else if (OTVVideoView.this.playType.equals(PLAYTYPE_SHIFT)) {
					meta = new ShiftMetaInfo();
				} else if (OTVVideoView.this.playType.equals(PLAYTYPE_VIDEOAD)) {
					meta = new VodMetaInfo();
					((VodMetaInfo) meta).videoDuration = mp
							.getDuration() / 1000;
				}
			}

			// Closes the preparing phase opened in setVideoURI, passing the meta for this video.
			play.generalEndPerparing(true, meta);
			if (null != mPreparedListener) {
				mPreparedListener.onPrepared(mp);
			}

		}
	};

	private Context context;

	public OTVVideoView(Context context, AttributeSet attrs, int defStyle) {
		// Listeners go through super because this class's setters only store the caller's
		// listener. The playtype attribute is read with a null namespace, and playType stays null
		// if it is absent.
		super(context, attrs, defStyle);
		this.playType = null;
		this.context = context;
		super.setOnCompletionListener(internalOnCompletionListener);
		super.setOnErrorListener(internalOnErrorListener);
		super.setOnPreparedListener(internalOnPreparedListener);

		if (attrs.getAttributeValue(null, "playtype") != null) {
			this.playType = attrs.getAttributeValue(null, "playtype");
		}
	}

	public OTVVideoView(Context context) {
		super(context);
		this.playType = null;
		this.context = context;
		super.setOnCompletionListener(internalOnCompletionListener);
		super.setOnErrorListener(internalOnErrorListener);
		super.setOnPreparedListener(internalOnPreparedListener);
	}

	public OTVVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.playType = null;
		this.context = context;
		super.setOnCompletionListener(internalOnCompletionListener);
		super.setOnErrorListener(internalOnErrorListener);
		super.setOnPreparedListener(internalOnPreparedListener);

		if (attrs.getAttributeValue(null, "playtype") != null) {
			this.playType = attrs.getAttributeValue(null, "playtype");
		}
	}

	private Play play = null;

	/**
	 * Reports zero frame rate and bitrate for live play.
	 */
	ILiveInfoProvider liveProvider = new ILiveInfoProvider() {

		@Override
		public double getFramesPerSecond() {
			return 0;
		}

		@Override
		public double getBitrate() {
			return 0;
		}
	};
	IVodInfoProvider vodProvider = new IVodInfoProvider() {

		@Override
		public double getPosition() {
			// Converts milliseconds to seconds with floating division, e.g. 2500 gives 2.5.
			return OTVVideoView.this.getCurrentPosition() / 1000.0;
		}

		@Override
		public double getFramesPerSecond() {
			return -1;
		}

		@Override
		public double getBitrate() {
			return 0;
		}
	};
	IShiftInfoProvider shiftProvider = new IShiftInfoProvider() {

		@Override
		public Date getPosition() {
			// Shift play reports no position.
			return null;
		}

		@Override
		public double getFramesPerSecond() {
			return 0;
		}

		@Override
		public double getBitrate() {
			return 0;
		}
	};
	/**
	 * Listeners supplied by the caller, called by the internal listeners after the Play has been
	 * notified.
	 */
	private MediaPlayer.OnCompletionListener mCompletionListener = null;
	private MediaPlayer.OnErrorListener mErrorListener = null;
	private MediaPlayer.OnPreparedListener mPreparedListener = null;
	private Tracker tracker = null;
	private VideoInfo videoInfo = null;

	/**
	 * Picks the info provider matching playType, ad play reusing the VOD provider, and asks
	 * PlayFactory for the Play. Throws IllegalArgumentException when tracker or videoInfo is null.
	 */
	public void setVideoTracker(Tracker tracker, VideoInfo videoInfo) {
		this.tracker = tracker;
		this.videoInfo = videoInfo;
		// The next prepare builds the meta of the new video.
		this.meta = null;

		IInfoProvider provider = null;
		if (!(this.playType.equals(PLAYTYPE_LIVE)
				|| this.playType.equals(PLAYTYPE_SHIFT)
				|| this.playType.equals(PLAYTYPE_VIDEOAD) || this.playType
					.equals(PLAYTYPE_VOD))) {
			this.playType = null;
		}

		if (this.playType.equals(PLAYTYPE_LIVE)) {
			provider = liveProvider;
		} else if (this.playType.equals(PLAYTYPE_VOD)) {
			provider = vodProvider;
		} else if (this.playType.equals(PLAYTYPE_SHIFT)) {
			provider = shiftProvider;
		} else if (this.playType.equals(PLAYTYPE_VIDEOAD)) {
			provider = vodProvider; // 虽然使用VOD
									// Provider，但统计结果为独立的，使用playtype=adpl作为标识
		}

		if (this.tracker != null && (this.videoInfo != null & playType != null)) {
			play = PlayFactory.getPlayInstance(playType, tracker.getAppId(),
					videoInfo, provider, context);
		} else {
			throw new IllegalArgumentException(new String(
					"Illegal Argument For VideoTracker"));
		}

	}

	public void setVideoTracker(Tracker tracker, VideoInfo videoInfo,
			String playType) {
		// Overrides any play type taken from the XML attribute or setPlayType.
		this.playType = playType;
		this.setVideoTracker(tracker, videoInfo);
	}

	public void setPlayType(String playType) {
		this.playType = playType;
	}

	public void setMeta(MetaInfo meta) {
		this.meta = meta;
	}

	/**
	 * Unlike the overridden playback methods, this does nothing before a tracker is set.
	 */
	public void onStateChanged(String state) {
		if (play != null) {
			play.onStateChanged(state);
		}
	}

	@Override
	public void pause() {
		play.onStateChanged("paused");
		super.pause();

	}

	@Override
	public void seekTo(int msec) {
		play.onStateChanged("seeking");
		super.seekTo(msec);

	}

	@Override
	public void setMediaController(MediaController controller) {
		super.setMediaController(controller);
	}

	@Override
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		mCompletionListener = listener;
	}

	@Override
	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		mErrorListener = listener;
	}

	@Override
	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		mPreparedListener = l;
	}

	@Override
	public void setVideoPath(String path) {
		// VideoView implements this by calling setVideoURI, so the override below still reports
		// preparing.
		super.setVideoPath(path);
	}

	@Override
	public void setVideoURI(Uri url) {
		// Preparing is reported before the player starts loading, so the prepared callback's
		// end-of-preparing call always follows it.
		play.beginPerparing();
		play.onStateChanged("preparing");
		super.setVideoURI(url);
	}

	@Override
	public void start() {
		play.onStateChanged("playing");
		super.start();
		// Cancels an earlier poller so a repeated start does not leave two timers running.
		if (bufferTimer != null) {
			bufferTimer.cancel();
		}
		bufferTimer = new Timer();
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				bufferTimerTick();
			}
		};
		// First poll runs at once, then every 60000 ms on the Timer's own thread, not the UI
		// thread.
		bufferTimer.schedule(task, 0, BUFFERTIMER_DELAY * 600);
	}

	private void bufferTimerTick() {
		if (this.isPlaying != this.isPlaying()) {
			if (this.isPlaying()) {
				play.onStateChanged("playing");
			} else {
				play.onStateChanged("paused");
			}
		}
		// While playing, a position unchanged since the last tick counts as buffering. lastPosition
		// is stored at every tick.
		if (this.isPlaying() && this.getCurrentPosition() == this.lastPosition) {
			play.onStateChanged("buffering");
			isBuffering = true;
		} else if (this.isBuffering) {
			lastPosition = this.getCurrentPosition();
			play.onStateChanged("playing");
			isBuffering = false;
		}
		lastPosition = this.getCurrentPosition();

	}

	@Override
	public void stopPlayback() {
		// Reports before the player is released, then stops the poller.
		play.onStateChanged("stopped");
		super.stopPlayback();
		if (bufferTimer != null) {
			bufferTimer.cancel();
			bufferTimer = null;
		}
	}

	public boolean traceEvent(String name, String key, String value, int count) {
		// The shorter overloads fill a missing key or value with "-" and a missing count with 1.
		return play.traceEvent(name, key, value, count);
	}

	public boolean traceEvent(String name, String key) {
		return play.traceEvent(name, key, "-", 1);
	}

	public boolean traceEvent(String name, int count) {
		return play.traceEvent(name, "-", "-", count);
	}

	public boolean traceEvent(String name) {
		return play.traceEvent(name, "-", "-", 1);
	}

	public int beginEvent(String name, String key, String value, int count) {
		// Returns an id that is later passed to endEvent to close the event.
		return play.beginEvent(name, key, value, count);
	}

	public int beginEvent(String name, int count) {
		return play.beginEvent(name, "-", "-", count);
	}

	public int beginEvent(String name) {
		return play.beginEvent(name, "-", "-", 1);
	}

	public int beginEvent(String name, String key) {
		return play.beginEvent(name, key, "-", 1);
	}

	public boolean endEvent(int eventid) {
		return play.endEvent(eventid);
	}

	public Boolean onError(String errorType) {
		return play.onError(errorType);
	}

	@Override
	protected void finalize() throws Throwable {
		// Stops the poller if stopPlayback was never called.
		if (bufferTimer != null) {
			bufferTimer.cancel();
			bufferTimer = null;
		}
		super.finalize();
	}

}
