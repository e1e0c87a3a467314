package com.dralador.tracker.provider;

/**
 * Provider of a live play (lvpl), which has no position.
 */
public interface ILiveInfoProvider extends IInfoProvider {
}
