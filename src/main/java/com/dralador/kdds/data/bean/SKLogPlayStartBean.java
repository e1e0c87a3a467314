/*
 * Log record for starting playback; it matches the exit record but carries source where that one
 * carries TO.
 */
package com.dralador.kdds.data.bean;

public class SKLogPlayStartBean {

    public String sn;
    public String device;
    public String channel_ID;    //频道ID
    public String channel_title;
    public String programme;
    public String source;    //标识
    public long duration;
    public String IP;
    public String MAC;


    public int time;

    /**
     * All ten fields are set here in declaration order; there is no shorter constructor, so every
     * value must be supplied.
     */
    public SKLogPlayStartBean(String sn, String device, String channel_ID, String channel_title, String programme, String source, long duration, String IP, String MAC, int time) {
        this.sn = sn;
        this.device = device;
        this.channel_ID = channel_ID;
        this.channel_title = channel_title;
        this.programme = programme;
        this.source = source;
        this.duration = duration;
        this.IP = IP;
        this.MAC = MAC;
        this.time = time;
    }
}
