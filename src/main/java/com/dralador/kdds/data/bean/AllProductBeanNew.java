/*
 * Models a product listing: data holds the products, each pairing a Category with its ProductBean
 * list, plus the payment configurations, beside msg and statusCode strings.
 */
package com.dralador.kdds.data.bean;

import java.util.List;

public class AllProductBeanNew {

    public String msg;
    public Data data;
    public String statusCode;

    /**
     * Product, Category, Data and PayConfigBean are non-static inner classes, so creating one with
     * new needs an enclosing AllProductBeanNew instance.
     */
    public class Product {
        public Category category;
        public List<ProductBean> productlist;
    }

    public class Category {
        public int id;
        public int channelId;
        public String sp_code;
        public String category_name;
        public String category_id;
        public int type;
        public int page_seq;
    }

    public class Data {
        public List<Product> product;
        public List<PayConfigBean> payconfig;
    }

    public class PayConfigBean {
        /**
         * checked starts false on each new PayConfigBean and is the only field in this file given
         * an initializer.
         */
        public boolean checked = false;
        public String name;
        public String id;
        public String mch_id;
        public String channelId;
        public String ReqKey;
        public String ResKey;
        public String channel;
        public String CreateTime;
        public String UpdateTime;
        public String iscycle;
        public String uAppType;
    }
}
