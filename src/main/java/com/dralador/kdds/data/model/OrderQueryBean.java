/*
 * Response for looking up one order: data holds a status code, a deal price, a month count, a
 * unit, channel names and the Order record itself as userorder.
 */
package com.dralador.kdds.data.model;

import com.dralador.kdds.data.model.order.Order;

/**
 * 通过订单号查询订单信息
 */
public class OrderQueryBean {


    /**
     * msg :
     * data : {"status":0,"userorder":{"create_time":"","mac":"","pay_result":"","mobile":"","feecode":"","end_time":"","uuid":"","pay_id":"","channel_id":"","start_time":"","amount":"","fee_type":"","id":""},"month_number":-1,"unit":1,"channelName":"CCTV00002,CCTV00003"}
     * statusCode : 000000
     */

    public String msg;
    public Data data;
    public String statusCode;

    public class Data {
        /**
         * status : 0
         * userorder : {"create_time":"","mac":"","pay_result":"","mobile":"","feecode":"","end_time":"","uuid":"","pay_id":"","channel_id":"","start_time":"","amount":"","fee_type":"","id":""}
         * month_number : -1
         * unit : 1
         * channelName : CCTV00002,CCTV00003
         */

        public int status;
        /**
         * deal_price is absent from the sample; an int that is never assigned stays 0, which
         * cannot be told apart from a real price of 0.
         */
        public int deal_price;
        public int month_number;
        public int unit;
        /**
         * channelName holds several names joined by commas in one String in the sample.
         */
        public String channelName;
        public Order userorder;

    }
}
