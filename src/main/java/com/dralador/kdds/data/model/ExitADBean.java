/*
 * Response whose data holds an int type code and a list of cmsconfig entries, each entry a
 * configuration record with key, value, ordering, timing and image url fields.
 */
package com.dralador.kdds.data.model;

import java.util.List;

public class ExitADBean {
    /**
     * msg :
     * data : {"type":1,"cmsconfig":[{"keyName":"转发客户端","remark":null,"seq":"1","channeId":22,"playtime":"10","keyValueType":0,"createtor":"服务器","createDate":"Jun 20, 2017 5:16:32 PM","keyValue":"http://172.17.100.50/test2/")","keyType":1,"url":"/static/upload/kdds2.jpg, /static/upload/kdds2.jpg, /static/upload/kdds2.jpg","id":19,"type":1,"versioncode":null,"versionname":null}]}
     * statusCode : 000000
     */

    public String msg;
    public Data data;
    public String statusCode;

    /**
     * Data, and Cmsconfig nested inside it, are non-static inner classes, so a Cmsconfig needs a
     * Data instance, which in turn needs an ExitADBean instance, before it can be built with new.
     */
    public class Data {
        /**
         * type : 1
         * cmsconfig : [{"keyName":"转发客户端","remark":null,"seq":"1","channeId":22,"playtime":"10","keyValueType":0,"createtor":"服务器","createDate":"Jun 20, 2017 5:16:32 PM","keyValue":"http://172.17.100.50/test2/")","keyType":1,"url":"/static/upload/kdds2.jpg, /static/upload/kdds2.jpg, /static/upload/kdds2.jpg","id":19,"type":1,"versioncode":null,"versionname":null}]
         */

        public int type;
        public List<Cmsconfig> cmsconfig;

        public class Cmsconfig {
            /**
             * keyName : 转发客户端
             * remark : null
             * seq : 1
             * channeId : 22
             * playtime : 10
             * keyValueType : 0
             * createtor : 服务器
             * createDate : Jun 20, 2017 5:16:32 PM
             * keyValue : http://172.17.100.50/test2/")
             * keyType : 1
             * url : /static/upload/kdds2.jpg, /static/upload/kdds2.jpg, /static/upload/kdds2.jpg
             * id : 19
             * type : 1
             * versioncode : null
             * versionname : null
             */

            public String keyName;
            public String remark;
            /**
             * seq and playtime are Strings in the sample ("1" and "10"), while channeId and
             * keyType are ints, so ordering or timing by seq or playtime needs parsing first.
             */
            public String seq;
            public int channeId;
            public String playtime;
            public int keyValueType;
            public String createtor;
            public String createDate;
            public String keyValue;
            public int keyType;
            /**
             * The sample url holds several comma-separated paths in one String, with a space after
             * each comma, so splitting it on commas also needs trimming.
             */
            public String url;
            public int id;
            public int type;
            public String versioncode;
            public String versionname;
        }
    }
}
