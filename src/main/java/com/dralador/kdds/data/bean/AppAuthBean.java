/*
 * Holds an auth response whose data carries a token, a refresh token, a channel id and a VIP flag.
 */
package com.dralador.kdds.data.bean;

public class AppAuthBean {

    public String statusCode;
    public String msg;
    public Data data;

    public class Data {

        public String token;
        public String channelId;  //宽带的用户的频道云的id
        public int isFree; //是否是直播vip
        public String refreshToken;

    }

}
