package com.dralador.tracker.core;

/**
 * The preparing state. Nothing is measured in it: the handler of the state before has
 * already closed its own timers and events.
 */
public class PreparingVideoStateHandler extends VideoStateHandler {

    public PreparingVideoStateHandler(PlayLogic playLogic) {
        super(playLogic);
    }
}
