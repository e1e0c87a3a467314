/*
 * Order creation response; data is a plain string rather than a nested object.
 */
package com.dralador.kdds.data.bean;

public class CreateOrderBean {

    public String statusCode;
    public String msg;
    public String data;

}
