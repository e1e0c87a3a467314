/*
 * Lists order entries, each pairing a mobile number with a product name, under msg and statusCode.
 */
package com.dralador.kdds.data.bean;

import java.util.List;

public class OrderInfoBean {

    public String msg;
    public String statusCode;
    public List<Data> data;

    public class Data {
        public String mobile;
        public String product_name;
    }
}
