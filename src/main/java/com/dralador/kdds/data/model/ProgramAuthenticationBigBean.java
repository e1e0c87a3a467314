/*
 * Response for a program authentication check: data holds a check flag, an int code, source and
 * play urls, its own message, and productlist, a List of ProductListData groups, each of which
 * wraps a List of ProductBean.
 */
package com.dralador.kdds.data.model;

import com.dralador.kdds.data.bean.ProductBean;

import java.util.List;

public class ProgramAuthenticationBigBean {

    /**
     * msg :
     * data : {"check":"0","code":0,"sourceurl":"","productlist":[{"list":[{"create_time":"","channel_ids":"","description":"","fee_desc":"","status":"","sp_code":"","fee_name":"","fee_type":"","fee_id":"","fee_type_id":"","expire_time":"","start_time":"","fee_type_name":"","render_period":"","price":"","business_type":"","id":"","product_id":"","name":"","update_time":"","imgpath":""},{"create_time":"","channel_ids":"","description":"","fee_desc":"","status":"","sp_code":"","fee_name":"","fee_type":"","fee_id":"","fee_type_id":"","expire_time":"","start_time":"","fee_type_name":"","render_period":"","price":"","business_type":"","id":"","product_id":"","name":"","update_time":"","imgpath":""}]},{"list":[{"create_time":"","channel_ids":"","description":"","fee_desc":"","status":"","sp_code":"","fee_name":"","fee_type":"","fee_id":"","fee_type_id":"","expire_time":"","start_time":"","fee_type_name":"","render_period":"","price":"","business_type":"","id":"","product_id":"","name":"","update_time":"","imgpath":""},{"create_time":"","channel_ids":"","description":"","fee_desc":"","status":"","sp_code":"","fee_name":"","fee_type":"","fee_id":"","fee_type_id":"","expire_time":"","start_time":"","fee_type_name":"","render_period":"","price":"","business_type":"","id":"","product_id":"","name":"","update_time":"","imgpath":""}]}],"url":""}
     * statusCode : 000000
     */

    public String msg;
    public Data data;
    public String statusCode;

    /**
     * ProductListData adds one level of nesting: each element of productlist is an object with its
     * own list, so reaching a product takes data.productlist.get(i).list.get(j).
     */
    public class ProductListData {
        public List<ProductBean> list;

    }

    /**
     * Data and ProductListData are non-static inner classes, so they can only be created through a
     * ProgramAuthenticationBigBean instance. In Data, check starts as "0" at construction, so a
     * check that is never assigned reads "0" rather than null; it is a String, unlike the int
     * code.
     */
    public class Data {
        /**
         * check : 0
         * code : 0
         * sourceurl :
         * productlist : [{"list":[{"create_time":"","channel_ids":"","description":"","fee_desc":"","status":"","sp_code":"","fee_name":"","fee_type":"","fee_id":"","fee_type_id":"","expire_time":"","start_time":"","fee_type_name":"","render_period":"","price":"","business_type":"","id":"","product_id":"","name":"","update_time":"","imgpath":""},{"create_time":"","channel_ids":"","description":"","fee_desc":"","status":"","sp_code":"","fee_name":"","fee_type":"","fee_id":"","fee_type_id":"","expire_time":"","start_time":"","fee_type_name":"","render_period":"","price":"","business_type":"","id":"","product_id":"","name":"","update_time":"","imgpath":""}]},{"list":[{"create_time":"","channel_ids":"","description":"","fee_desc":"","status":"","sp_code":"","fee_name":"","fee_type":"","fee_id":"","fee_type_id":"","expire_time":"","start_time":"","fee_type_name":"","render_period":"","price":"","business_type":"","id":"","product_id":"","name":"","update_time":"","imgpath":""},{"create_time":"","channel_ids":"","description":"","fee_desc":"","status":"","sp_code":"","fee_name":"","fee_type":"","fee_id":"","fee_type_id":"","expire_time":"","start_time":"","fee_type_name":"","render_period":"","price":"","business_type":"","id":"","product_id":"","name":"","update_time":"","imgpath":""}]}]
         * url :
         */

        public String check = "0";
        /**
         * code is an int, so a Data in which it is never assigned reads 0.
         */
        public int code;
        /**
         * sourceurl and url are separate Strings, and both are empty in the sample.
         */
        public String sourceurl;
        public List<ProductListData> productlist;
        public String url;
        /**
         * Data has its own msg in addition to the outer msg, so the two messages can differ and
         * code has to read the one it means.
         */
        public String msg;


    }

}
