/*
 * Renewal response whose data wraps a single ProductBean.
 */
package com.dralador.kdds.data.bean;

public class RenewBean {

    public String statusCode;
    public String msg;
    public Data data;
    public class Data {
       public  ProductBean product ;
    }
}
