/*
 * Is the base for a handler of one player state, which expects beginHandle once and then endHandle
 * once. If that order is broken it only logs an error and carries on. getInstance maps a state
 * name to a handler.
 */
package com.dralador.tracker.core;

import com.dralador.tracker.util.TrackerLog;

public class VideoStateHandler {
	protected PlayLogic playLogic;

	/**
	 * These record which calls have happened; a repeated or out-of-order call is logged, never
	 * rejected.
	 */
	protected Boolean beginCalled = false;
	protected Boolean endCalled = false;

	public VideoStateHandler(PlayLogic playLogic) {
		this.playLogic = playLogic;
	}

	
	public void beginHandle(String beginState) {
		if (beginCalled) {
			TrackerLog.e("Error", "BeginHandle can only be called once.");
		}
		this.beginCalled = true;
	}

	public void endHandle(String endState) {
		if (!beginCalled) {
			TrackerLog.e("Error", "EndHandle can only be called after BeginHandle is called.");
		}
		if (endCalled) {
			TrackerLog.e("Error", "EndHandle can only be called once.");
		}
		this.endCalled = true;
	}

	/**
	 * "error_end" gets the paused handler and any unknown name gets the initial handler; a null
	 * name throws, because a String switch on null throws NullPointerException.
	 */
	public static VideoStateHandler getInstance(PlayLogic playLogic, String handlerName) {
		VideoStateHandler result = null;
		switch (handlerName) {
		case "preparing":
			result = new PreparingVideoStateHandler(playLogic);
			break;
		case "error_end":
			result = new PausedVideoStateHandler(playLogic);
			break;
		case "playing":
			result = new PlayingVideoStateHandler(playLogic);
			break;
		case "paused":
			result = new PausedVideoStateHandler(playLogic);
			break;
		case "buffering":
			result = new BufferingVideoStateHandler(playLogic);
			break;
		case "seeking":
			result = new SeekingVideoStateHandler(playLogic);
			break;
		case "stopped":
			result = new StoppedVideoStateHandler(playLogic);
			break;
		default:
			result = new InitialVideoStateHandler(playLogic);
			break;
		}
		return result;
	}

}
