package com.dralador.tracker.core;

import com.dralador.tracker.entity.VideoInfo;

/**
 * A video ad played inside a play, and whether it was watched to the end.
 */
public class AdvStatusInfo {
    public String advPlayID;
    public VideoInfo videoInfo;
    public boolean isFinished = false;
}
