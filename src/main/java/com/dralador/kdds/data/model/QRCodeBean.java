/*
 * Response with a status code, a message and a Data record holding a single url String.
 */
package com.dralador.kdds.data.model;

/**
 * 生成的二维码URL信息类
 */
public class QRCodeBean {

    /**
     * msg :
     * data : {"url":"http://playurl?source=otv&MD5Key=<md5-key>&params=base64&nextUrl=base64&sourceType=source"}
     * statusCode : 000000
     */

    public String msg;
    public Data data;
    public String statusCode;

    /**
     * Data is a non-static inner class, so it can only be created through a QRCodeBean instance.
     */
    public class Data {
        /**
         * url : http://playurl?source=otv&MD5Key=<md5-key>&params=base64&nextUrl=base64&sourceType=source
         */

        public String url;

    }
}
