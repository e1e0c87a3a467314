/*
 * Log record for login events, filled by one constructor that sets all eight fields in declaration
 * order.
 */
package com.dralador.kdds.data.bean;

public class SKLogLoginBean {

    public String sn;
    public String device;
    public String userid;    //公司给起的标识, 只有电信用户登录上了才有的
    public String channel_ID;    //频道ID
    public String channel_title;
    public String source;    //标识
    public String MAC;
    public int time;


    /**
     * Arguments are positional strings, so swapping channel_ID and channel_title, or source and
     * MAC, compiles without error.
     */
    public SKLogLoginBean(String sn, String device, String userid, String channel_ID, String channel_title, String source, String MAC, int time) {
        this.sn = sn;
        this.device = device;
        this.userid = userid;
        this.channel_ID = channel_ID;
        this.channel_title = channel_title;
        this.source = source;
        this.MAC = MAC;
        this.time = time;
    }
}
