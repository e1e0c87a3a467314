/*
 * Configuration lookup response whose data holds a keyValue string and its remark.
 */
package com.dralador.kdds.data.bean;

/**
 * 获取配置给的value
 */
public class KeyValueBean {

    public String statusCode;
    public String msg;
    public Data data;

    public class Data {
         public String remark;
         public String keyValue;
    }

}
