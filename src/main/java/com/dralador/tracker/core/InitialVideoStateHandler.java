package com.dralador.tracker.core;

/**
 * The initialized state a play starts in, and the one an unknown state name maps to. Nothing is
 * measured in it.
 */
public class InitialVideoStateHandler extends VideoStateHandler {

    public InitialVideoStateHandler(PlayLogic playLogic) {
        super(playLogic);
    }
}
