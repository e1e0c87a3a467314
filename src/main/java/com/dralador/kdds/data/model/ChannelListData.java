package com.dralador.kdds.data.model;

/**
 * @Title: 频道数据结构，嵌套 ChannelList
 **/


public class ChannelListData {
    /**
     * The channel page sits one level down, under channelList.
     */
    public ChannelList channelList;
}
