/*
 * Builds a live play whose superclass and PlayLogic get the same play id, app id and video info.
 */
package com.dralador.tracker.play;

import android.content.Context;

import com.dralador.tracker.core.Constants;
import com.dralador.tracker.core.PlayLogic;
import com.dralador.tracker.entity.VideoInfo;
import com.dralador.tracker.provider.ILiveInfoProvider;

/**
 * A live play (lvpl).
 */
public class LivePlay extends Play {

    public LivePlay(String playID, String appId, VideoInfo videoInfo, ILiveInfoProvider provider, Context context) {
        // The second argument is null for both, and PlayLogic gets the live info provider with
        // Constants.LIVEPLAY.
        super(playID, null, appId, videoInfo,
                new PlayLogic(playID, null, appId, videoInfo, provider, Constants.LIVEPLAY, context), context);
    }
}
