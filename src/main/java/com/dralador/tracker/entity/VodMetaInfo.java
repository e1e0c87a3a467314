package com.dralador.tracker.entity;

/**
 * Meta of an on-demand stream or a video ad (vopl, adpl).
 */
public class VodMetaInfo extends MetaInfo {
    /**
     * In seconds.
     */
    public double videoDuration = 0;
}
