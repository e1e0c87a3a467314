/*
 * Paged order response: the Order list sits at data.list.list, beside paging counts and first/last
 * page flags.
 */
package com.dralador.kdds.data.bean;

import com.dralador.kdds.data.model.order.Order;

import java.util.List;

public class OrderListBean {

    public String statusCode;
    public String msg;
    public Data data;


    public class Data {
        public ListData list;
    }

    /**
     * Paging counts are ints and stay zero when never set.
     */
    public class ListData {
        public List<Order> list;
        public int totalPage;
        public int pageNumber;
        public boolean firstPage;
        public boolean lastPage;
        public int pageSize;
        public int totalRow;
    }
}
