/*
 * Response whose data wraps a single code string.
 */
package com.dralador.kdds.data.bean;

public class CreateCodeBean {

    public String statusCode;
    public String msg;
    public Data data;

    public class Data {
         public String code;
    }

}
