package com.dralador.kdds.data.model.live;

import java.util.List;

/**
 * 直播分类
 */
public class LiveBean {
    public String msg;
    public String statusCode;
    public Data data;

    public class Data {
        public String operation;
        public List<phychannelList> phychannelList;
    }

    /**
     * This lower-case class is the element type of Data.phychannelList, and its channels are read
     * from phychannel.
     */
    public class phychannelList {
        public String id;
        public String sort;
        public String channel_id;
        public String name;
        public List<Phychannel> phychannel;
        /**
         * Starts false on each new instance.
         */
        public boolean isCheck = false;   // 左边专区是否获取焦点
    }

}
