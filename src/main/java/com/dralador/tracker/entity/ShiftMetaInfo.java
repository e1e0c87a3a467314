package com.dralador.tracker.entity;

/**
 * Meta of a time-shifted stream (sfpl).
 */
public class ShiftMetaInfo extends MetaInfo {
}
