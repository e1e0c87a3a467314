/*
 * Response for several products: data holds a List of Products records with channel ids, pricing,
 * fee type and validity fields.
 */
package com.dralador.kdds.data.model;

import java.util.List;

public class ProductsData {


    /**
     * msg :
     * data : {"products":[{"create_time":"","channel_ids":"","description":"","fee_desc":"","status":"","sp_code":"","fee_name":"","fee_type":1,"fee_type_id":"","expire_time":"","start_time":"","fee_type_name":"","render_period":"","salePrice":0,"price":0,"business_type":0,"id":"","product_id":"","name":"","fee_code":1,"update_time":"","imgpath":""},{"create_time":"","channel_ids":"","description":"","fee_desc":"","status":"","sp_code":"","fee_name":"","fee_type":1,"fee_type_id":"","expire_time":"","start_time":"","fee_type_name":"","render_period":"","salePrice":0,"price":0,"business_type":0,"id":"","product_id":"","name":"","fee_code":1,"update_time":"","imgpath":""},{"create_time":"","channel_ids":"","description":"","fee_desc":"","status":"","sp_code":"","fee_name":"","fee_type":1,"fee_type_id":"","expire_time":"","start_time":"","fee_type_name":"","render_period":"","salePrice":0,"price":0,"business_type":0,"id":"","product_id":"","name":"","fee_code":1,"update_time":"","imgpath":""}]}
     * statusCode : 000000
     */

    public String msg;
    public Data data;
    public String statusCode;

    public class Data {
        /**
         * products is a List here, whereas ProductsBean.Data.products is a single object, so the
         * two responses need different types.
         */
        public List<Products> products;

    }

    /**
     * Products is a non-static inner class, so new instances need a ProductsData instance, as in
     * data.new Products(); it is a distinct type from ProductsBean.Products despite having the
     * same fields.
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
        /**
         * channel_ids is one String, not a list, and is empty in the sample.
         */
        public String channel_ids;
        public String description;
        public String status;
        public String sp_code;
        public int fee_type;
        public String expire_time;
        public String start_time;
        public String fee_type_name;
        public String render_period;
        /**
         * salePrice is an int; the sample's price key has no field here, so only salePrice carries
         * a price.
         */
        public int salePrice;
        public String id;
        public String product_id;
        public String name;
        public int fee_code;
        public String update_time;
        public String imgpath;

    }
}
