/*
 * Is the public handle for one tracked play. It keeps its own id, the parent's id and the app id,
 * holds the Context only weakly and hands most calls to a PlayLogic. newVideoAdPlay makes a child
 * ad play, registers it with the app's Tracker and records an AdvStatusInfo on this logic, so that
 * notifyChildPlayEnd can report that child's end. Calls that deal with preparing act only while
 * the video is not ready, and endPlay tells the Tracker before it ends the logic.
 */
package com.dralador.tracker.play;

import android.content.Context;

import com.dralador.tracker.Tracker;
import com.dralador.tracker.core.AdvStatusInfo;
import com.dralador.tracker.core.PlayLogic;
import com.dralador.tracker.entity.MetaInfo;
import com.dralador.tracker.entity.VideoInfo;
import com.dralador.tracker.provider.IVodInfoProvider;
import com.dralador.tracker.util.TrackerLog;
import com.dralador.tracker.util.UniqueIDGenerator;

import java.lang.ref.WeakReference;

public class Play {
	private String playID = null;
	private String parentPlayID = null;
	private String appId = null;
	/**
	 * Set only by endPlay and read by getIsEnded; it does not block any later calls.
	 */
	private Boolean disposed = false;
	protected PlayLogic playLogic = null;
	/**
	 * Held weakly so the play does not keep the Context alive; context.get() can return null once
	 * it has been collected, and that null is passed on.
	 */
	private WeakReference<Context> context = null;

	public Play(String playID, String parentPlayID, String appId, VideoInfo videoInfo, PlayLogic playLogic, Context context) {
		// A null videoInfo is only logged; the constructor never stores the value, and
		// setVideoInfo passes one to the logic.
		if (videoInfo == null)
			TrackerLog.e("Error", "Parameter videoInfo should not be null.");

		this.playID = playID;
		this.parentPlayID = parentPlayID;
		this.appId = appId;
		this.playLogic = playLogic;
		this.context = new WeakReference<Context>(context);
	}

	public void setVideoInfo(VideoInfo videoInfo) {
		this.playLogic.setVideoInfo(videoInfo);
	}

	public VideoAdPlay newVideoAdPlay(VideoInfo videoInfo, IVodInfoProvider vodInfoProvider, int realTimeCount) {
		if (videoInfo == null)
			TrackerLog.e("Error", "NewVideoAdPlay's parameter:VideoInfo should not be null.");

		String advPlayID = UniqueIDGenerator.Generate();
		// The child's parent id is this play's id, and it shares this play's appId.
		VideoAdPlay videoAdPlay = new VideoAdPlay(advPlayID, playID, appId, videoInfo, vodInfoProvider, context.get());
		Tracker.getInstance(appId, context.get(), "").addPlay(advPlayID, videoAdPlay);

		AdvStatusInfo advertismentInfo = new AdvStatusInfo();
		advertismentInfo.advPlayID = advPlayID;
		advertismentInfo.videoInfo = videoInfo;
		advertismentInfo.isFinished = false;
		playLogic.addAdvertismentInfo(advertismentInfo);
		return videoAdPlay;
	}

	/**
	 * Calls made after the video is ready are ignored, so loading is begun only while opening.
	 */
	public void beginPerparing() {
		if (!playLogic.getIsVideoReady())
			playLogic.beginLoading();
	}

	/**
	 * A null metaInfo logs and returns without telling the logic anything. On success the metadata
	 * is stored before openSuccess runs, and nothing happens once the video is ready.
	 */
	public void generalEndPerparing(Boolean success, MetaInfo metaInfo) {
		if (metaInfo == null) {
			TrackerLog.e("Error", "generalEndPerparing's parameter:MetaInfo should not be null.");
			return;
		}

		if (!playLogic.getIsVideoReady()) {
			if (success) {
				playLogic.setMetaData(metaInfo);
				playLogic.openSuccess();
			} else
				playLogic.openFailed();
		}
	}

	public Boolean getIsVideoReady() {
		return this.playLogic.getIsVideoReady();
	}

	public void onStateChanged(String state) {
		playLogic.OnCurrentStateChanged(state);
	}

	public void setVisibility(boolean visible) {
		playLogic.setVisibility(visible);
	}

	public void setPageUrl(String pageUrl) {
		playLogic.setPageUrl(pageUrl);
	}

	public void setPageTitle(String pageTitle) {
		playLogic.setPageTitle(pageTitle);
	}

	/**
	 * Records the name with "-" as both category and label and a value of 1, the same as
	 * traceEvent(eventName).
	 */
	public Boolean onBehavior(String behaviorName) {
		return playLogic.traceEvent(behaviorName, "-", "-",1);
	}

	public boolean traceEvent(String eventName, String eventCategoryName,String label, int recordValue) {
		return playLogic.traceEvent(eventName, eventCategoryName, label,recordValue);
	}

	public boolean traceEvent(String eventName, String eventCategoryName) {
		return playLogic.traceEvent(eventName, eventCategoryName, "-",1);
	}

	public boolean traceEvent(String eventName,int recordValue) {
		return playLogic.traceEvent(eventName, "-", "-",recordValue);
	}

	public boolean traceEvent(String eventName) {
		return playLogic.traceEvent(eventName, "-", "-",1);
	}

	/**
	 * Returns the handle that endEvent later needs to close this event.
	 */
	public int beginEvent(String eventName, String eventCategoryName,String label, int initialRecordValue) {
		return playLogic.beginEvent(eventName, eventCategoryName, label,initialRecordValue);
	}

	public int beginEvent(String eventName,int initialRecordValue) {
		return playLogic.beginEvent(eventName, "-", "-",initialRecordValue);
	}

	public int beginEvent(String eventName) {
		return playLogic.beginEvent(eventName, "-", "-",1);
	}

	/**
	 * Here the second argument is the label and the category is "-".
	 */
	public int beginEvent(String eventName,String label) {
		return playLogic.beginEvent(eventName, "-", label,1);
	}

	public boolean endEvent(int startHandle) {
		return playLogic.endEvent(startHandle);
	}

	public Boolean onError(String error) {
		return playLogic.onError(error);
	}

	public void notifyChildPlayEnd(String childPlayID, Boolean fullySeen) {
		playLogic.notifyAdvEnd(childPlayID, fullySeen);
	}

	/**
	 * Ending without a flag counts the play as fully seen.
	 */
	public void endPlay() {
		endPlay(true);
	}

	/**
	 * Marks the play disposed first, then notifies the Tracker with both ids, and only then ends
	 * the logic.
	 */
	public void endPlay(Boolean fullySeen) {
		this.disposed = true;

		Tracker.getInstance(appId, context.get(), "").notifyPlayEnd(playID, parentPlayID, fullySeen);
		playLogic.end(fullySeen);
	}

	public Boolean getIsEnded() {
		return this.disposed;
	}

	public String getPlayID() {
		return playID;
	}

	public int getCurrentBitrate() {
		return playLogic.getCurrentBitrate();
	}
	
	public void startSend() {
		playLogic.startSend();
	}
	
	public void stopSend() {
		playLogic.stopSend();
	}
}
