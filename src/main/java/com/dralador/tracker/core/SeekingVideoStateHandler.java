/*
 * Reports a seek as a "Seeking" event. beginHandle opens it with the video's Cdn as its label and
 * an initial value of 0 and keeps the returned id, and endHandle closes that id.
 */
package com.dralador.tracker.core;

public class SeekingVideoStateHandler extends VideoStateHandler {

    private int eventId;
	public SeekingVideoStateHandler(PlayLogic playLogic) {
		super(playLogic);
	}

	@Override
	public void beginHandle(String beginState) {
        eventId = playLogic.beginEvent("Seeking", "播放状态", playLogic.videoInfo.Cdn, 0);
		super.beginHandle(beginState);
	}

	@Override
	public void endHandle(String endState) {
        playLogic.endEvent(eventId);
		super.endHandle(endState);
	}	
}
