/*
 * Holds a response with a status code, a message and a list of ad locations, each carrying its own
 * ad list plus VIP state; it has no logic, and fields stay null or zero until something fills
 * them.
 */
package com.dralador.kdds.data.bean;

import java.util.List;

public class ADBean {

    public String statusCode;
    public String msg;
    public List<Data> data;

    public class Data {
        public String locationName;
        public String locationCode;
        public int pageId;
        public String location; //key值
        public int isClose;

        public String isVip;  //标识应用启动后是否是vip
        public String vip_expire_time; //vip过期时间

        public String type;
        public String remark;

        public List<AdList> adList;
    }

    /**
     * Non-static inner class, so code outside ADBean can create one only through an ADBean
     * instance (outerBean.new AdList()).
     */
    public class AdList {
        public int id; //广告的ID
        public int ad_type; //1长连接
        public String image;
        public String openType;  //（1自带线播器 2开放线播 3浏览器 ）
        public String show_type;
        public String link;

        public String name;
        public int seq;
        public String channel_id;
        public String channel_name;
        public int locationId;
        public String vedio;
        public String versioncode;
        public String versionname;
        public String introduce;
        public String play_time;
        public long end_time=0;  //广告的结束时间戳 当有广告时就有该参数
    }


}
