/*
 * Play url result with the channel name, an open-status flag and a trial viewing length.
 */
package com.dralador.kdds.data.model;


public class PlayVideoUrlData {

    public boolean userOpenStatus;
    public int tryToSeeTheLengthOfTime;
    public String channelName;
    public String playUrl;
}
