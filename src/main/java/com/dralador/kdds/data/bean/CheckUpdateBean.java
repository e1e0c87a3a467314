/*
 * Update-check response whose data holds a single keyValue string.
 */
package com.dralador.kdds.data.bean;

public class CheckUpdateBean {

    public String statusCode;
    public String msg;
    public Data data;

    public class Data {
        public String keyValue;
    }

}
