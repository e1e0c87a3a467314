/*
 * Log record for app events, filled only through its two constructors.
 */
package com.dralador.kdds.data.bean;

public class SKLogAppBean {

    public String sn;
    public String device;
    public String userid;    //公司给起的标识, 只有电信用户登录上了才有的
    public String source;    //标识
    public String MAC;
    public long duration;    //单位秒
    public int time;


    /**
     * Leaves duration at its default of 0, so records built here report no duration.
     */
    public SKLogAppBean(String sn, String device, String userid, String source, String MAC, int time) {
        this.sn = sn;
        this.device = device;
        this.userid = userid;
        this.source = source;
        this.MAC = MAC;
        this.time = time;
    }

    /**
     * Same as the shorter constructor but also sets duration, which the field notes as seconds.
     */
    public SKLogAppBean(String sn, String device, String userid, String source, String MAC, long duration, int time) {
        this.sn = sn;
        this.device = device;
        this.userid = userid;
        this.source = source;
        this.MAC = MAC;
        this.duration = duration;
        this.time = time;
    }
}
