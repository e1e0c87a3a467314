/*
 * Tracks playback while the player is in its playing state. beginHandle starts the result's
 * playing timer, then starts up to three java.util.Timer threads: a 100 ms clip-view sampler for
 * the "vopl" and "sfpl" commands, and bitrate and framerate samplers. Each clip-view tick reads
 * the position, looks up its ClipView and credits viewed fractions through recordCVCS, carrying
 * prevPosition and prevClipView to the next tick. endHandle stops the playing timer, cancels the
 * timers through release and adds the last bitrate interval. The prev* fields are written from the
 * timer threads as well as the caller's thread.
 */
package com.dralador.tracker.core;

import com.dralador.tracker.util.TrackerLog;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class PlayingVideoStateHandler extends VideoStateHandler {

	/**
	 * Passed to Timer.schedule as a period, so it is read in milliseconds.
	 */
	private final int checkingIntervalSeconds = 100;
	private final int checkingBitrateInterval = 1000;
	private final int checkingFramerateInterval = 1000;

	private Timer cvcsTimer = null;
	private Timer bitrateTimer = null;
	private Timer framerateTimer = null;

	/**
	 * The previous tick's clip and position, which recordCVCS measures against.
	 */
	private ClipView prevClipView = null;
	private double prevPosition = 0;

	/**
	 * The last video date seen in time-shift mode; null makes the next tick with a clip take the
	 * setup branch.
	 */
	private Date prevDate = null;

	/**
	 * A forward move of this much or more between ticks, or any backward move, credits no viewing.
	 */
	private double diffThreshold = 0.5;

	/**
	 * The start of the bitrate interval that has not been reported yet.
	 */
	private Date prevTime = new Date();

	public PlayingVideoStateHandler(PlayLogic playLogic) {
		super(playLogic);
	}

	@Override
	public void beginHandle(String beginState) {
		TrackerLog.i("Info", "Playing状态开始");
		super.beginHandle(beginState);

		// Nothing is started when the video is not ready, and endHandle returns at the same check,
		// so the two stay paired.
		if (!playLogic.getIsVideoReady())
			return;
		playLogic.getVideoResult().startPlayingTimer();

		// "lvpl" and "adpl" plays get only bitrate and framerate sampling, with no clip-view
		// tracking.
		if (!"lvpl".equals(playLogic.getPlayCmd()) && !"adpl".equals(playLogic.getPlayCmd())) {
			// Seeds the baseline so that the first tick measures from the position at which
			// playing began.
			prevPosition = playLogic.getVideoPosition();
			prevClipView = playLogic.getVideoResult().GetClipViewByPosition(prevPosition);

			cvcsTimer = new Timer();

			TimerTask task = null;
			// Any exception in this task releases all three timers, so every sampler stops after
			// one failure.
			if ("vopl".equals(playLogic.getPlayCmd())) {
				task = new TimerTask() {

					@Override
					public void run() {
						try {
							PlayingVideoStateHandler.this.VodTimerTick();
						} catch (Exception e) {
							PlayingVideoStateHandler.this.release();
							e.printStackTrace();
						}
					}

				};
			} else if ("sfpl".equals(playLogic.getPlayCmd())) {
				task = new TimerTask() {

					@Override
					public void run() {
						PlayingVideoStateHandler.this.ShiftTimerTick();
					}

				};
				// Taken from the result; if it is null, the first ShiftTimerTick initializes the
				// date instead of recording.
				prevDate = playLogic.getVideoResult().clipViewDate;
			}

			// The clip-view task runs every 100 ms, so the position moves less than diffThreshold
			// between ticks; both sampling timers below run every 60,000 ms (1000 × 60). Each
			// fires once immediately.
			cvcsTimer.schedule(task, 0, checkingIntervalSeconds);
		}

		// Reset because the bitrate task fires at once, so its first interval is about 0 s.
		prevTime = new Date();
		bitrateTimer = new Timer();
		bitrateTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				PlayingVideoStateHandler.this.BitrateTimerTick();
			}
		}, 0, checkingBitrateInterval * 60);

		framerateTimer = new Timer();
		framerateTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				PlayingVideoStateHandler.this.FramerateTimerTick();
			}
		}, 0, checkingFramerateInterval * 60);
	}

	private void BitrateTimerTick() {
		Date now = new Date();
		int bitrate = playLogic.getCurrentBitrate();

		// The long is divided by 1000 before it becomes a double, so the interval is whole
		// seconds, truncated: 59,999 ms gives 59.
		double timeInterval = (now.getTime() - prevTime.getTime()) / 1000;
		playLogic.getVideoResult().addBitrateKbps(bitrate, timeInterval);
		prevTime = now;
	}

	private void FramerateTimerTick() {
		playLogic.checkFramerate();
	}

	/**
	 * A tick whose position has no clip leaves the baseline unchanged, so the next tick measures
	 * from the last position that had a clip.
	 */
	private void VodTimerTick() {
		double position = playLogic.getVideoPosition();
		ClipView cv = playLogic.getVideoResult().GetClipViewByPosition(position);
		if (cv != null) {
			recordCVCS(position, cv);
			prevClipView = cv;
			prevPosition = position;
		}
	}

	/**
	 * Has three outcomes: the first tick records the date and start minute; a changed date sends
	 * statistics and rebuilds the clip views; the same date records viewing.
	 */
	private void ShiftTimerTick() {
		Date videoDate = playLogic.getVideoDate();
		double position = playLogic.getVideoPosition();
		ClipView cv = playLogic.getVideoResult().GetClipViewByPosition(position);

		if (cv != null) {

			if (prevDate == null) {
				playLogic.getVideoResult().clipViewDate = videoDate;
				// For example, a position of 125 gives floor(125 / 60) = 2.
				playLogic.getVideoResult().clipViewBegin = (int) Math.floor(playLogic.getVideoPosition() / 60);
			} else if (videoDate.getTime() != prevDate.getTime()) {
				/* 时移发送上报数据，如果上次date非空，且不等于当前date，就发送 */
				playLogic.SendGeneralStatistics(false);
				playLogic.getVideoResult().createClipViews();
				playLogic.getVideoResult().clipViewDate = videoDate;
			} else {
				recordCVCS(position, cv);
			}

			prevDate = videoDate;
			prevClipView = cv;
			prevPosition = position;
		}
	}

	/**
	 * Splits the move from prevPosition to position across clips. With clipLength 10, 19.8 to 20.1
	 * credits clip 1 with (20 − 19.8) / 10 = 0.02 and clip 2 with (20.1 − 20) / 10 = 0.01.
	 */
	private void recordCVCS(double position, ClipView cv) {
		if (position > prevPosition && position - prevPosition < diffThreshold) {
			double clipLength = playLogic.getVideoResult().getClipLength();
			// A clip length below 0.01 is treated as unknown, which also keeps the divisions below
			// away from near zero.
			if (clipLength < 0.01 || prevClipView == null) {
				// clip length unknown or no previous clip: nothing to record
			} else {
				int index1 = cv.getIndex();
				int index2 = prevClipView.getIndex();
				if (index1 != index2) {
					// The clip with index index2 ends at (index2 + 1) × clipLength, so v is the
					// part of it played after prevPosition.
					double v = (index2 + 1) * clipLength - prevPosition;
					prevClipView.view(v / clipLength);

					cv.view((position - index1 * clipLength) / clipLength);

					// Clips passed over completely between the two indices each count as fully
					// viewed.
					for (int i = index2 + 1; i < index1; i++) {
						ClipView intermediateTimeClip = playLogic.getVideoResult().GetClipViewByIndex(i);
						if (intermediateTimeClip != null) {
							intermediateTimeClip.view(1);
						}
					}
				} else
					cv.view((position - prevPosition) / clipLength);
			}
		}
	}

	@Override
	public void endHandle(String endState) {
		TrackerLog.i("Info", "Playing状态结束");
		super.endHandle(endState);

		if (!playLogic.getIsVideoReady())
			return;
		// The timers are cancelled before the final sample, so the reported intervals cover the
		// whole playing period.
		playLogic.getVideoResult().stopPlayingTimer();

		release();

		Date now = new Date();
		int bitrate = playLogic.getCurrentBitrate();
		double timeInterval = (now.getTime() - prevTime.getTime()) / 1000;
		playLogic.getVideoResult().addBitrateKbps(bitrate, timeInterval);
		prevTime = now;

	}

	/**
	 * This can run more than once, from endHandle or from the "vopl" task's catch; the null checks
	 * make later calls do nothing.
	 */
	private void release() {
		if (cvcsTimer != null) {
			cvcsTimer.cancel();
			cvcsTimer = null;
		}
		if (bitrateTimer != null) {
			bitrateTimer.cancel();
			bitrateTimer = null;
		}
		if (framerateTimer != null) {
			framerateTimer.cancel();
			framerateTimer = null;
		}
	}
}
