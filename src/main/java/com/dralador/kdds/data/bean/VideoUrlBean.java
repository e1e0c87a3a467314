/*
 * Holds url, sourceurl and channelId; check is a string starting as "0", not a boolean.
 */
package com.dralador.kdds.data.bean;

public class VideoUrlBean {

    public String check = "0";
    public String url;
    public String channelId;
    public String sourceurl;
}
