/*
 * One page of Channel entries, with its page number, page count, page size and total count.
 */
package com.dralador.kdds.data.model;

import java.util.List;


public class ChannelList {

    public List<Channel> data;
    public int page;
    public int pageCount;
    public int pageSize;
    public int totalCount;
}
