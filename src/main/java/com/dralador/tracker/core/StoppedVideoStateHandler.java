package com.dralador.tracker.core;

/**
 * The stopped state. Nothing is measured in it: the handler of the state before has
 * already closed its own timers and events.
 */
public class StoppedVideoStateHandler extends VideoStateHandler {

    public StoppedVideoStateHandler(PlayLogic playLogic) {
        super(playLogic);
    }
}
