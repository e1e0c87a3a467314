/*
 * Live channel categories in a second layout: like LiveBean, but each group's channels sit in
 * livechannel instead of phychannel, and the inner classes are non-static.
 */
package com.dralador.kdds.data.model.live;

import java.util.List;

/**
 * 直播分类   另一个格式
 */
public class LiveBean2 {
    public String msg;
    public String statusCode;
    public Data data;

    public class Data {
        public String operation;
        public List<phychannelList> phychannelList;
    }

    public class phychannelList {
        public String sort;
        public String id;   // 栏目 id
        public String channel_id;  // 省平台地域 id
        public String name; // 栏目 名
        public List<Phychannel> livechannel;
        public boolean isCheck = false;   // 左边专区是否获取焦点
    }

}
