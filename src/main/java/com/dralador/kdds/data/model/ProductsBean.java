/*
 * Response for one product: data wraps a single Products record with its channel ids, pricing, fee
 * type and validity fields.
 */
package com.dralador.kdds.data.model;

/**
 * 获取产品信息
 */
public class ProductsBean {


    /**
     * msg :
     * data : {"products":{"create_time":"","channel_ids":"","description":"","fee_desc":"","status":"","sp_code":"","fee_name":"","fee_type":1,"fee_type_id":"","expire_time":"","start_time":"","fee_type_name":"","render_period":"","salePrice":0,"price":0,"business_type":0,"id":"","product_id":"","name":"","fee_code":1,"update_time":"","imgpath":""}}
     * statusCode : 000000
     */

    public String msg;
    public Data data;
    public String statusCode;

    /**
     * Data holds one Products object, not a list; ProductsData is the variant whose data holds a
     * List of records shaped the same way.
     */
    public class Data {
        /**
         * products : {"create_time":"","channel_ids":"","description":"","fee_desc":"","status":"","sp_code":"","fee_name":"","fee_type":1,"fee_type_id":"","expire_time":"","start_time":"","fee_type_name":"","render_period":"","salePrice":0,"price":0,"business_type":0,"id":"","product_id":"","name":"","fee_code":1,"update_time":"","imgpath":""}
         */
        public Products products;


    }

    /**
     * Products is a non-static inner class and a separate type from ProductsData.Products, so the
     * two cannot be assigned to each other even though their fields match.
     */
    public class Products {
        /**
         * create_time :
         * channel_ids :
         * description :
         * fee_desc :
         * status :
         * sp_code :
         * fee_name :
         * fee_type : 1
         * fee_type_id :
         * expire_time :
         * start_time :
         * fee_type_name :
         * render_period :
         * salePrice : 0
         * price : 0
         * business_type : 0
         * id :
         * product_id :
         * name :
         * fee_code : 1
         * update_time :
         * imgpath :
         */

        public String create_time;
        public String channel_ids;
        public String description;
        public String status;
        public String sp_code;
        /**
         * fee_type and fee_code are ints while most other fields are Strings; the sample keys
         * fee_desc, fee_name, fee_type_id, price and business_type have no field here, so their
         * values are not kept.
         */
        public int fee_type;
        public String expire_time;
        public String start_time;
        public String fee_type_name;
        public String render_period;
        public int salePrice;
        public String id;
        public String product_id;
        public String name;
        public int fee_code;
        public String update_time;
        public String imgpath;

    }
}
