package com.dralador.tracker.core;

/**
 * The paused (and error_end) state. Nothing is measured in it: the handler of the state before has
 * already closed its own timers and events.
 */
public class PausedVideoStateHandler extends VideoStateHandler {

    public PausedVideoStateHandler(PlayLogic playLogic) {
        super(playLogic);
    }
}
