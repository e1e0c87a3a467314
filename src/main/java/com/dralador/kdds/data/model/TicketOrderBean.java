/*
 * Response whose data is kept as one String, so reading fields such as out_trade_no from it
 * requires parsing that text.
 */
package com.dralador.kdds.data.model;

public class TicketOrderBean {

    /**
     * msg :
     * data : {"out_trade_no":"20170411104038394223.65492","code_url":"https://qr.alipay.com/bax06492pkn6lvubqhiu50cf","spbill_create_ip":"172.17.100.72"}
     * statusCode : 000000
     */

    public String msg;
    public String data;
    public String statusCode;

}
