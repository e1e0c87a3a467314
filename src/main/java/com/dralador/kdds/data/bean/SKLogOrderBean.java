/*
 * Log record for order events with two constructors; only the longer one sets the pay result and
 * price.
 */
package com.dralador.kdds.data.bean;

public class SKLogOrderBean {


    public String sn;
    public String device;
    public String channel_ID;    //电视台频道ID
    public String channel_title;
    public String source;    //标识
    public String IP;
    public String MAC;
    public String pay;    //结果
    public String Price;

    public int time;


    /**
     * Leaves pay and Price null.
     */
    public SKLogOrderBean(String sn, String device, String channel_ID, String channel_title, String source, String IP, String MAC, int time) {
        this.sn = sn;
        this.device = device;
        this.channel_ID = channel_ID;
        this.channel_title = channel_title;
        this.source = source;
        this.IP = IP;
        this.MAC = MAC;
        this.time = time;
    }

    /**
     * Takes pay and price before MAC, an order unlike the field declarations, so a caller moving
     * from the shorter constructor must move the MAC argument.
     */
    public SKLogOrderBean(String sn, String device, String channel_ID, String channel_title, String source, String IP, String pay, String price, String MAC, int time) {
        this.sn = sn;
        this.device = device;
        this.channel_ID = channel_ID;
        this.channel_title = channel_title;
        this.source = source;
        this.IP = IP;
        this.pay = pay;
        // No this is needed: the field Price and the parameter price differ in case.
        Price = price;
        this.MAC = MAC;
        this.time = time;
    }
}
