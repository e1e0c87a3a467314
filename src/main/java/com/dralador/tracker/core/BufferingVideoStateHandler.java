/*
 * Measures time spent buffering while a video plays. beginHandle decides whether a buffer belongs
 * to initial loading or counts as a stall, then starts a timer that ticks at once and every second
 * after. Each tick adds the time since the previous tick either to loadingTime in milliseconds or
 * to the last stall span in seconds. endHandle cancels the timer and runs one final tick, so
 * beginHandle must run first to set the start time.
 */
package com.dralador.tracker.core;

import com.dralador.tracker.util.TrackerLog;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class BufferingVideoStateHandler extends VideoStateHandler {

	private final int bufferTimeRefreshInterval = 1000;
	private static final int oneBufferingThreashhold = 1000;

	private Date prevBufferStartTime = null;
	private Timer bufferTimeRefreshTimer = null;

	private Date bufferStartTime = null;
	private Date bufferEndTime = null;
	private boolean isLoading = false;

	public BufferingVideoStateHandler(PlayLogic playLogic) {
		super(playLogic);
	}

	@Override
	public void beginHandle(String eventData) {
		super.beginHandle(eventData);

		this.bufferStartTime = new Date();

		// 如果是首次，那么归loading
		if ("initialized".equals(this.playLogic.videoState) || "preparing".equals(this.playLogic.videoState)) {
			TrackerLog.i("Buffer", "将时间加入到loading中");
			this.isLoading = true;
		} else {
			TrackerLog.i("Buffer", "开始缓冲处理...");
			GeneralStatisticsVideoResult videoResult = playLogic.getVideoResult();
			// Buffer starts at most 1000 ms apart extend the same stall. A restart 800 ms after
			// the last start adds no new span, while one 1500 ms after opens a new span of 0.
			if (prevBufferStartTime == null
					|| this.bufferStartTime.getTime() - prevBufferStartTime.getTime() > oneBufferingThreashhold) {
				videoResult.AddStickTimeSpan(0d);
			}
		}

		// Recorded for both loading and stall buffers, so the next start is compared against this
		// one.
		prevBufferStartTime = this.bufferStartTime;

		this.bufferTimeRefreshTimer = new Timer();

		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				BufferTimeRefreshTimerTick();
			}
		};

		// 立即执行一次，之后每个刷新间隔刷新一次缓冲时间
		this.bufferTimeRefreshTimer.schedule(task, 0, bufferTimeRefreshInterval);

	}

	/**
	 * Called on the timer thread and from endHandle; synchronized so the two never update the
	 * start time and totals at once.
	 */
	private synchronized void BufferTimeRefreshTimerTick() {
		this.bufferEndTime = new Date();
		double timeAmount = this.bufferEndTime.getTime() - this.bufferStartTime.getTime();

		// 每次递增后，开始重新复位buffertime
		this.bufferStartTime = this.bufferEndTime;

		// 增量超过两倍刷新间隔时，按一个刷新间隔计算
		if (Math.abs(timeAmount) > bufferTimeRefreshInterval * 2) {
			TrackerLog.i("Buffer", "buffer增量重置为1000");
			timeAmount = bufferTimeRefreshInterval;
		}

		if (this.isLoading) {
			this.playLogic.getVideoResult().loadingTime += timeAmount;
		} else {
			this.playLogic.getVideoResult().AddToLastStickTime(timeAmount / 1000d);
		}
	}

	@Override
	public void endHandle(String eventData) {
		super.endHandle(eventData);
		TrackerLog.i("Buffer", "缓存结束");

		if (this.bufferTimeRefreshTimer != null) {
			// Cancelled before the final tick so that no scheduled tick follows it.
			this.bufferTimeRefreshTimer.cancel();
			this.bufferTimeRefreshTimer = null;
		}
		// 开始更新卡顿总时间信息
		this.BufferTimeRefreshTimerTick();
	}

}
