package com.dralador.tracker.provider;

import java.util.Date;

/**
 * Provider of a time-shifted play (sfpl).
 */
public interface IShiftInfoProvider extends IInfoProvider {
    /**
     * The broadcast time being shown.
     */
    Date getPosition();
}
