/*
 * Response for a version check: data wraps a Version record with an apk url, version code and
 * name, size, type, description and creation time.
 */
package com.dralador.kdds.data.model;


public class UpdateBean {

    /**
     * msg : 获取版本信息成功！
     * data : {"version":{"apkUrl":"http://172.17.200.85:8080/group1/M00/00/37/rB_IL1hadDeAXHo9AX-xrQX5boE378.apk","id":375,"updateDescription":"fdsf","versionCode":7,"versionName":"5.1.1.7","totalSize":445.93,"type":1,"create_time":"2017-04-18 16:52:33"}}
     * statusCode : 000000
     */

    public String msg;
    public Data data;
    public String statusCode;

    public class Data {
        /**
         * apkUrl : http://172.17.200.85:8080/group1/M00/00/37/rB_IL1hadDeAXHo9AX-xrQX5boE378.apk
         * id : 375
         * updateDescription : fdsf
         * versionCode : 7
         * versionName : 5.1.1.7
         * totalSize : 445.93
         * type : 1
         * create_time : 2017-04-18 16:52:33
         */

        public Version version;
    }

    public class Version {
        public String apkUrl;
        public String create_time;
        public int id;
        /**
         * totalSize is a String though the sample gives a decimal number, so size arithmetic needs
         * parsing first.
         */
        public String totalSize;
        public int type;
        public String updateDescription;
        /**
         * versionCode is an int and versionName a String, so comparing versions by number uses
         * versionCode.
         */
        public int versionCode;
        public String versionName;
    }

}
