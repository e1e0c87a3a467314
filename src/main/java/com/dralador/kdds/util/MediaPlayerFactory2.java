/*
 * Keeps one QNMediaPlayer in a static field, created on the first getInstance(context,
 * trackerInfo) and shared until release clears it. Callers first build a VideoInfo with
 * getVideoInfo, then wrap it with getTrackerInfo, then pass that to getInstance.
 */
package com.dralador.kdds.util;

import android.content.Context;

import com.dralador.tracker.Tracker;
import com.dralador.tracker.QNMediaPlayer;
import com.dralador.tracker.WMediaPlayer;
import com.dralador.tracker.entity.VideoInfo;

/**
 * Holds the one shared QNMediaPlayer.
 */
public class MediaPlayerFactory2 {

    /**
     * Null until the first getInstance(context, trackerInfo), and null again after release.
     */
    private static QNMediaPlayer instance;

    private MediaPlayerFactory2() {
    }

    /**
     * Context and trackerInfo are used only when the player is first created.
     */
    public static QNMediaPlayer getInstance(Context context, WMediaPlayer.TrackerInfo trackerInfo) {
        if (instance == null) {
            instance = new QNMediaPlayer(context, trackerInfo);
        }
        return instance;
    }

    public static WMediaPlayer.TrackerInfo getTrackerInfo(Context context, VideoInfo videoInfo, String playType) {
        // Uses the same fixed tracker id as MediaPlayerFactory.getTrackerInfo.
        Tracker tracker = Tracker.getInstance("920024", context, null);
        return new WMediaPlayer.TrackerInfo(tracker, playType, videoInfo);
    }

    /**
     * The other fields of the video keep their "-" or 0 defaults.
     */
    public static VideoInfo getVideoInfo(String videoID, String videoName, String videoTag, String videoUrl) {
        VideoInfo videoInfo = new VideoInfo(videoID, "-", 0, 0, 0, 0, 0, "-", "-", "-", "-");
        videoInfo.VideoName = videoName;
        videoInfo.VideoTag = videoTag;
        videoInfo.VideoUrl = videoUrl;
        return videoInfo;
    }

    public static void release() {
        // With no player this does nothing, so calling release twice is harmless.
        if (instance == null) return;
        instance.release();
        // Clearing the field lets the next getInstance build a new player rather than return the
        // released one.
        instance = null;
    }
}
