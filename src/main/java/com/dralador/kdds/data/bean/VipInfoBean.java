/*
 * VIP response whose data holds string flags and a list of category entries with expiry times.
 */
package com.dralador.kdds.data.bean;

import java.util.List;

/**
 * vip信息
 */
public class VipInfoBean {

    public String statusCode;
    public String msg;
    public Data data;

    public class Data { //是否是vip
        public String isVip;
        /**
         * isFree is a String here but an int in AppAuthBean.
         */
        public String isFree; //是否是直播vip
        public List<DataList> list;
    }
    public class DataList {
        public String category_id;
        public int  type; // 0时移1点播2包年
        public String expire_time;
    }
}
