package com.dralador.tracker.core;

import com.dralador.tracker.config.TrackerConfig;

/**
 * Decides whether a play bounced, i.e. the viewer left almost at once. Live and time-shift plays
 * bounce when played for less than TrackerConfig.getBounceThreasholdTime() seconds; an on-demand
 * play bounces when less than TrackerConfig.getBounceThreasholdRate() of its clips were viewed
 * (or, with no clips yet, by the same time rule).
 */
public class BounceInfoProvider {

    public boolean getLiveVideoIsBounce(int playingTime) {
        return playingTime < TrackerConfig.getBounceThreasholdTime();
    }

    public boolean getShiftVideoIsBounce(int playingTime) {
        return playingTime < TrackerConfig.getBounceThreasholdTime();
    }

    public boolean getVodVideoIsBounce(ClipView[] clipViews, int playingTime) {
        if (clipViews == null || clipViews.length == 0) {
            return playingTime < TrackerConfig.getBounceThreasholdTime();
        }
        int viewed = 0;
        for (ClipView clipView : clipViews) {
            if (clipView != null && clipView.getViewCount() > 0) {
                viewed++;
            }
        }
        return (double) viewed / clipViews.length < TrackerConfig.getBounceThreasholdRate();
    }
}
