package com.dralador.tracker.play;

import android.content.Context;

import com.dralador.tracker.core.Constants;
import com.dralador.tracker.core.PlayLogic;
import com.dralador.tracker.entity.VideoInfo;
import com.dralador.tracker.provider.IVodInfoProvider;

/**
 * A video ad play (adpl), inside the play parentPlayID when it has one.
 */
public class VideoAdPlay extends Play {

    public VideoAdPlay(String playID, String parentPlayID, String appId, VideoInfo videoInfo, IVodInfoProvider provider, Context context) {
        super(playID, parentPlayID, appId, videoInfo,
                new PlayLogic(playID, parentPlayID, appId, videoInfo, provider, Constants.VIDEOADPLAY, context), context);
    }
}
