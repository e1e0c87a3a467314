/*
 * Response for a play url request: data holds a check flag, source and play urls, a header and an
 * int able, alongside an int requestUrl.
 */
package com.dralador.kdds.data.model;

public class UrlBean {

    /**
     * msg :
     * data : {"check":"false","sourceUrl":"rtmp://127.0.0.1/application?cid=300&MD5Key=123456&userToken=1234567","playUrl":"rtmp://127.0.0.1/application?cid=300&MD5Key=123456&userToken=1234567"}
     * requestUrl : 111
     * statusCode : 110007
     */

    public String msg;
    public Data data;
    public int requestUrl;
    public String statusCode;

    public class Data {
        /**
         * check : false
         * sourceUrl : rtmp://127.0.0.1/application?cid=300&MD5Key=123456&userToken=1234567
         * playUrl : rtmp://127.0.0.1/application?cid=300&MD5Key=123456&userToken=1234567
         */

        public String check;
        public String sourceUrl;
        public String playUrl;
        public String header;
        public int able;

        /**
         * setCheck is the only setter in these classes; check is a String ("false" in the sample),
         * so it is compared as text.
         */
        public void setCheck(String check) {
            this.check = check;
        }
    }
}
