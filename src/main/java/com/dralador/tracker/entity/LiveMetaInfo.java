package com.dralador.tracker.entity;

/**
 * Meta of a live stream (lvpl).
 */
public class LiveMetaInfo extends MetaInfo {
}
