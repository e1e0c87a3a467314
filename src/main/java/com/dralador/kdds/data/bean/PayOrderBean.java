/*
 * Payment QR response without the statusCode/msg wrapper; it carries retCode, retMsg and resCode
 * instead.
 */
package com.dralador.kdds.data.bean;

/**
 * 生成二维码信息
 */
public class PayOrderBean {

    public String retCode;
    public String retMsg;
    public String codeUrl;
    public String payOrderId;

    public String resCode;
    public String prepayId;
    public String sign;

}
