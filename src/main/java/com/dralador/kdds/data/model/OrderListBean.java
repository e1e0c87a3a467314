/*
 * Response for a paged order list: data carries paging counters, first and last page flags and a
 * List of Order records.
 */
package com.dralador.kdds.data.model;

import com.dralador.kdds.data.model.order.Order;

import java.util.List;

/**
 * 我的订单列表
 */
public class OrderListBean {


    /**
     * msg :
     * data : {"totalRow":0,"pageNumber":0,"firstPage":false,"lastPage":false,"totalPage":0,"pageSize":0,"list":[{"create_time":"","order_id":"","feecodes":["","",""],"channel_names":["","",""],"amount":"","status":"","id":""},{"create_time":"","order_id":"","feecodes":["","",""],"channel_names":["","",""],"amount":"","status":"","id":""}]}
     * statusCode : 000000
     */

    public String msg;
    public Data data;
    public String statusCode;

    /**
     * Data is a non-static inner class, so it can only be instantiated through an OrderListBean
     * instance.
     */
    public class Data {
        /**
         * totalRow : 0
         * pageNumber : 0
         * firstPage : false
         * lastPage : false
         * totalPage : 0
         * pageSize : 0
         * list : [{"create_time":"","order_id":"","feecodes":["","",""],"channel_names":["","",""],"amount":"","status":"","id":""},{"create_time":"","order_id":"","feecodes":["","",""],"channel_names":["","",""],"amount":"","status":"","id":""}]
         */

        public int totalRow;
        /**
         * In the sample every counter is 0 and both flags are false, so an empty result has to be
         * recognised by totalRow or by the list size, not by firstPage or lastPage.
         */
        public int pageNumber;
        public boolean firstPage;
        public boolean lastPage;
        public int totalPage;
        public int pageSize;
        public List<Order> list;

    }

}
