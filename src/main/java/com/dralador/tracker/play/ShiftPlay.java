/*
 * Models a time-shifted play by giving a PlayLogic of type SHIFTPLAY the play id, app id, video
 * info and the provider of a date position.
 */
package com.dralador.tracker.play;

import android.content.Context;

import com.dralador.tracker.core.Constants;
import com.dralador.tracker.core.PlayLogic;
import com.dralador.tracker.entity.VideoInfo;
import com.dralador.tracker.provider.IShiftInfoProvider;

/**
 * A time-shifted play (sfpl).
 */
public class ShiftPlay extends Play {

    public ShiftPlay(String playID, String appId, VideoInfo videoInfo, IShiftInfoProvider provider, Context context) {
        // The parent play id is null for both Play and PlayLogic, so a shifted play is never
        // nested in another.
        super(playID, null, appId, videoInfo,
                new PlayLogic(playID, null, appId, videoInfo, provider, Constants.SHIFTPLAY, context), context);
    }
}
