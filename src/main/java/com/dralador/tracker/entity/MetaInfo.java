package com.dralador.tracker.entity;

/**
 * What the player knows of a stream once it is open. A fixed bitrate is reported as is; a
 * changeable one is sampled from the info provider while playing.
 */
public class MetaInfo {
    public int bitrateKbps = 0;
    public double framesPerSecond = 0;
    public boolean isBitrateChangeable = false;

    public int getBitrateKbps() {
        return bitrateKbps;
    }

    public double getFramesPerSecond() {
        return framesPerSecond;
    }

    public boolean getIsBitrateChangeable() {
        return isBitrateChangeable;
    }
}
