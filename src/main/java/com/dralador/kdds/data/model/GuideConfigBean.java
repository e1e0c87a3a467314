/*
 * Response whose data holds the startupPageAd list, each entry a ConfigInfo1 record with key,
 * value, ordering, timing and image url fields.
 */
package com.dralador.kdds.data.model;

import java.util.List;

public class GuideConfigBean {
    /**
     * msg :
     * data : {"startupPageAd":[{"keyName":"http://172.17.200.80/video/km/2010072614554173.mp4","remark":null,"seq":"1","channeId":20,"playtime":"10","keyValueType":0,"createtor":"服务器","createDate":"Jun 23, 2017 11:21:52 AM","keyValue":"http://172.17.200.80/video/km/2010072614554173.mp4","keyType":1,"url":"/static/upload/kvod.jpg","id":4}]}
     * statusCode : 000000
     */

    public String msg;
    public Data data;
    public String statusCode;

    public class Data {
        public List<ConfigInfo1> startupPageAd;
    }

    /**
     * ConfigInfo1 is a separate type from ConfigInfo and carries more fields; as a non-static
     * inner class, building one needs a GuideConfigBean instance, as in bean.new ConfigInfo1().
     */
    public class ConfigInfo1 {
        /**
         * keyName : http://172.17.200.80/video/km/2010072614554173.mp4
         * remark : null
         * seq : 1
         * channeId : 20
         * playtime : 10
         * keyValueType : 0
         * createtor : 服务器
         * createDate : Jun 23, 2017 11:21:52 AM
         * keyValue : http://172.17.200.80/video/km/2010072614554173.mp4
         * keyType : 1
         * url : /static/upload/kvod.jpg
         * id : 4
         */

        public String keyName;
        public String remark;
        public String seq;
        public int channeId;
        /**
         * playtime is text in the sample ("10"), so using it as a duration needs parsing first.
         */
        public String playtime;
        public int keyValueType;
        public String createtor;
        public String createDate;
        public String keyValue;
        public int keyType;
        public String url;
        public int id;
    }
}
