package com.dralador.tracker.play;

import android.content.Context;

import com.dralador.tracker.Tracker;
import com.dralador.tracker.core.Constants;
import com.dralador.tracker.entity.VideoInfo;
import com.dralador.tracker.provider.IInfoProvider;
import com.dralador.tracker.provider.ILiveInfoProvider;
import com.dralador.tracker.provider.IShiftInfoProvider;
import com.dralador.tracker.provider.IVodInfoProvider;
import com.dralador.tracker.util.TrackerLog;
import com.dralador.tracker.util.UniqueIDGenerator;

/**
 * Builds the play of a play type and registers it with the tracker of appId.
 */
public class PlayFactory {

    /**
     * The provider must fit the type: ILiveInfoProvider for lvpl, IVodInfoProvider for vopl and
     * adpl, IShiftInfoProvider for sfpl.
     *
     * @return null for an unknown type, or when videoInfo or its VideoID is null
     */
    public static Play getPlayInstance(String playType, String appId, VideoInfo videoInfo, IInfoProvider provider, Context context) {
        Tracker tracker = Tracker.getInstance(appId, context, "");
        if (Constants.LIVEPLAY.equals(playType)) {
            return tracker.newLivePlay(videoInfo, (ILiveInfoProvider) provider);
        } else if (Constants.VODPLAY.equals(playType)) {
            return tracker.newVodPlay(videoInfo, (IVodInfoProvider) provider);
        } else if (Constants.SHIFTPLAY.equals(playType)) {
            return tracker.newShiftPlay(videoInfo, (IShiftInfoProvider) provider);
        } else if (Constants.VIDEOADPLAY.equals(playType)) {
            if (videoInfo == null || videoInfo.VideoID == null) {
                return null;
            }
            String playId = UniqueIDGenerator.Generate();
            VideoAdPlay play = new VideoAdPlay(playId, null, appId, videoInfo, (IVodInfoProvider) provider, context);
            tracker.addPlay(playId, play);
            return play;
        }
        TrackerLog.e("Error", "Unknown play type: " + playType);
        return null;
    }
}
