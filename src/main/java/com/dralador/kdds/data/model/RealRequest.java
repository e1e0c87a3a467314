/*
 * Request parameters for a real-time stream: uid, uri, type, userid and channelId, all Strings
 * passed to the constructor in that order; because every parameter is a String, swapped arguments
 * still compile.
 */
package com.dralador.kdds.data.model;

/**
 * @Title: 实时流请求参数
 **/


public class RealRequest {

    public String uid;

    public String uri;

    public String type;

    public String userid;

    public String channelId;

    public RealRequest(String uid, String uri, String type, String userid,String channelId) {
        this.uid = uid;
        this.uri = uri;
        this.type = type;
        this.userid = userid;
        this.channelId = channelId;
    }
}
