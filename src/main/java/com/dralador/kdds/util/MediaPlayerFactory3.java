/*
 * Holds one shared OTVMediaPlayer3 and builds the objects it needs. getVideoInfo's result goes
 * into getTrackerInfo, and that result goes into getInstance. release drops the player, so the
 * next getInstance creates a fresh one with new tracker info.
 */
package com.dralador.kdds.util;

import android.content.Context;

import com.dralador.tracker.OTVMediaPlayer3;
import com.dralador.tracker.Tracker;
import com.dralador.tracker.entity.VideoInfo;

/**
 * 播放器工厂类
 */

public class MediaPlayerFactory3 {

    private static OTVMediaPlayer3 instance;

    private MediaPlayerFactory3(){
    }

    /**
     * 单例模式
     */
    public static OTVMediaPlayer3 getInstance(Context context, OTVMediaPlayer3.TrackerInfo trackerInfo){
        // The arguments only matter on first creation. Later calls return the existing player
        // unchanged, even when they pass a different context or trackerInfo.
        if (instance == null ){
            instance = new OTVMediaPlayer3(context,trackerInfo);
        }
        return instance;
    }


    public static OTVMediaPlayer3.TrackerInfo getTrackerInfo(Context context,VideoInfo videoInfo,String epgInfo){
        Tracker tracker = Tracker.getInstance("920024",context,null);
        return new OTVMediaPlayer3.TrackerInfo(tracker,epgInfo,videoInfo);
    }




    public static VideoInfo getVideoInfo(String videoID, String videoName, String videoTag, String videoUrl,
                                   String videoDesc, int videoDuration,
                                   int videosForm, int memberState, int isPay, int test, String epg, String network,
                                   String text1, String text2){
        VideoInfo videoInfo = new VideoInfo(videoID,videoDesc,videoDuration,videosForm,memberState, isPay, test,epg,network,text1,text2);
        // The constructor also receives the ID. Name, tag and URL are set only as public fields
        // afterwards.
        videoInfo.VideoID = videoID;
        videoInfo.VideoName = videoName;
        videoInfo.VideoTag = videoTag;
        videoInfo.VideoUrl = videoUrl;
        return videoInfo;
    }


    public static void release(){
        // Calling release with no player is a no-op, so repeated calls are harmless.
        if(instance == null) return;
        instance.release();
        // Nulling the field lets the next getInstance build a new player instead of returning the
        // released one.
        instance = null;
    }


}
