/*
 * Log record for leaving playback, set through one constructor covering all ten fields, including
 * duration and the TO destination.
 */
package com.dralador.kdds.data.bean;

public class SKLogPlayExitBean {

    public String sn;
    public String device;
    public String channel_ID;    //频道ID
    public String channel_title;
    public String programme;
    public String TO;    //去哪
    public long duration;
    public String IP;
    public String MAC;

    public int time;

    /**
     * time is an int while duration is a long, so a value passed for time must fit the int range;
     * a long argument needs an explicit cast.
     */
    public SKLogPlayExitBean(String sn, String device, String channel_ID, String channel_title, String programme, String TO, long duration, String IP, String MAC, int time) {
        this.sn = sn;
        this.device = device;
        this.channel_ID = channel_ID;
        this.channel_title = channel_title;
        this.programme = programme;
        this.TO = TO;
        this.duration = duration;
        this.IP = IP;
        this.MAC = MAC;
        this.time = time;
    }
}
