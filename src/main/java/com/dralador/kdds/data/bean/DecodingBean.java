/*
 * Response whose data holds one int type status flag.
 */
package com.dralador.kdds.data.bean;

public class DecodingBean {

    public String statusCode;
    public String msg;
    public Data data;

    public class Data {
        public int type; //0:正常，1：  供应商被暂停
    }

}
