package com.dralador.kdds.data.model;

/**
 * 认证服务器返回信息类
 */
public class IpJudegeBean {
    /**
     * msg :
     * data : {"token":"sample_token","status":""}
     * statusCode : 110001
     */

    public String msg;
    public Data data;
    public String statusCode;

    /**
     * Holds the token from the check together with a numeric status.
     */
    public class Data {
        /**
         * token : sample_token
         * status :
         */

        public String token;
        public int status;
    }
}
