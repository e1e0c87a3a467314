package com.dralador.tracker.core;

import com.dralador.tracker.config.TrackerConfig;

/**
 * One equal slice of a video and how much of it was watched, as a sum of fractions of its length.
 * It counts as viewed once a share of TrackerConfig.getClipViewedThreasholdRate() is watched, and
 * once more for every further whole length: with 0.2, 0.2 gives 1 view and 1.2 gives 2.
 */
public class ClipView {
    private final int index;
    private double viewed = 0;

    public ClipView(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * @param fraction share of the clip just watched, 1 for the whole clip
     */
    public void view(double fraction) {
        if (fraction > 0) {
            viewed += fraction;
        }
    }

    public int getViewCount() {
        double threshold = TrackerConfig.getClipViewedThreasholdRate();
        if (viewed < threshold) {
            return 0;
        }
        return (int) Math.floor(viewed - threshold) + 1;
    }
}
