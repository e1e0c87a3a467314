/*
 * Program guide entry with live, back and preview state constants; getState works out the state
 * from the clock on each call.
 */
package com.dralador.kdds.data.model;

/**
 * @Title:  电视指南 可用节目单数据结构
 **/


public class ProgramGuide {

    public static final int STATE_LIVE = 1;
    public static final int STATE_BACK = 2;
    public static final int STATE_PREVIEW = 3;

    public int id;
    public String channelId;
    public String programName;
    public String startDate;
    public String startDateTime;
    public String endDateTime;

    public int state;

    /**
     * Parses startDateTime and endDateTime with Long.valueOf and compares them directly with
     * System.currentTimeMillis(), so they must hold epoch milliseconds. At or after end gives
     * STATE_BACK, within start inclusive to end exclusive gives STATE_LIVE, and before start gives
     * STATE_PREVIEW; for example, start 1000, end 2000 and now 1500 gives STATE_LIVE. A null or
     * non-numeric string throws NumberFormatException.
     */
    public int getState() {
        long curTime = System.currentTimeMillis();
        if(curTime >= Long.valueOf(endDateTime)) {
            return STATE_BACK;
        } else if (curTime >= Long.valueOf(startDateTime) && curTime < Long.valueOf(endDateTime)) {
            return STATE_LIVE;
        } else {
            return STATE_PREVIEW;
        }
    }

}
