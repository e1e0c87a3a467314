/*
 * Holds a live channel category response: message and status fields, plus data with a list of
 * groups, each holding its Phychannel list. from() builds the same shape from a LiveBeanNew. Each
 * block becomes one group, and each element in the block becomes one channel.
 */
package com.dralador.kdds.data.model.live;

import com.dralador.kdds.data.bean.LiveBeanNew;

import java.util.ArrayList;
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

    public class phychannelList {
        public String id;
        public String sort;
        public String channel_id;
        public String name;
        public List<Phychannel> phychannel;
        public boolean isCheck = false;   // 左边专区是否获取焦点
    }

    /**
     * The live channel tree of blocksVodsTvNew in this form: each block is a group and its
     * contents are the group's channels, with the element id as id and channel_id.
     */
    public static LiveBean from(LiveBeanNew live) {
        LiveBean bean = new LiveBean();
        // Data and phychannelList are inner, non-static classes, so they must be created through
        // an existing LiveBean instance, as done here.
        bean.data = bean.new Data();
        bean.data.phychannelList = new ArrayList<>();
        // A null data still yields an empty group list, not null, so callers can iterate it
        // without a check. Group id, sort, channel_id, statusCode and msg are left unset.
        if (live.data != null) {
            for (LiveBeanNew.Data block : live.data) {
                phychannelList group = bean.new phychannelList();
                group.name = block.block_name;
                group.phychannel = new ArrayList<>();
                // A block with null contents becomes a group with an empty channel list. Groups
                // keep the block order.
                if (block.contents != null) {
                    for (LiveBeanNew.Contents contents : block.contents) {
                        Phychannel channel = new Phychannel();
                        channel.id = contents.element_id;
                        channel.channel_id = contents.element_id;
                        channel.name = contents.element_name;
                        group.phychannel.add(channel);
                    }
                }
                bean.data.phychannelList.add(group);
            }
        }
        return bean;
    }
}
