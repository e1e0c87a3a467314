package com.dralador.tracker.provider;

/**
 * What the player tells the tracker while playing.
 */
public interface IInfoProvider {
    /**
     * Current bitrate in kbps, 0 if unknown.
     */
    double getBitrate();

    /**
     * Current frame rate; 0 or less if unknown.
     */
    double getFramesPerSecond();
}
