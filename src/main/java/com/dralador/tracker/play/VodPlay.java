/*
 * Models an on-demand play by giving a PlayLogic of type VODPLAY the play id, app id, video info
 * and the provider of a position in seconds.
 */
package com.dralador.tracker.play;

import android.content.Context;

import com.dralador.tracker.core.Constants;
import com.dralador.tracker.core.PlayLogic;
import com.dralador.tracker.entity.VideoInfo;
import com.dralador.tracker.provider.IVodInfoProvider;

/**
 * An on-demand play (vopl).
 */
public class VodPlay extends Play {

    public VodPlay(String playID, String appId, VideoInfo videoInfo, IVodInfoProvider provider, Context context) {
        // The parent play id is null for both Play and PlayLogic, unlike VideoAdPlay, which passes
        // one through.
        super(playID, null, appId, videoInfo,
                new PlayLogic(playID, null, appId, videoInfo, provider, Constants.VODPLAY, context), context);
    }
}
