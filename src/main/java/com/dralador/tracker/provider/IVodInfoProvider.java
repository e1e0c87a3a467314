package com.dralador.tracker.provider;

/**
 * Provider of an on-demand play or a video ad (vopl, adpl).
 */
public interface IVodInfoProvider extends IInfoProvider {
    /**
     * Position in seconds.
     */
    double getPosition();
}
