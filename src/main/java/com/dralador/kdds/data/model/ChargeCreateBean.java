/*
 * Response wrapping a status code, a message and one Data record of payment order fields, every
 * one of them kept as a String.
 */
package com.dralador.kdds.data.model;

/**
 * 生成的二维码URL信息类
 */
public class ChargeCreateBean {

    /**
     * msg :
     * data : {"nonce_str":"D1446208155B36470501214F43EBDDF3","spbill_create_ip":"203.0.113.82","sign":"2E773B4A469A1AAF0A7592D5DDCE5273","trade_type":"NATIVE","appid":"","out_trade_no":"2017062117124410136597","code_url":"weixin://wxpay/bizpayurl?pr=dLCC8oX","mch_id":"","body":"11","total_fee":"1","notify_url":""}
     * statusCode : 000000
     */

    public String msg;
    public Data data;
    public String statusCode;

    public class Data {

        public String nonce_str;
        public String spbill_create_ip;
        public String sign;
        public String trade_type;
        public String appid;
        public String out_trade_no;
        public String code_url;
        public String mch_id;
        public String body;
        /**
         * total_fee is a String holding digits in the sample, so any arithmetic on the amount
         * needs parsing first.
         */
        public String total_fee;
        public String notify_url;
    }
}
