/*
 * Holds the product catalogue response: data carries product groups, each pairing one category
 * with its list of ProductBean entries.
 */
package com.dralador.kdds.data.bean;

import java.util.List;

/**
 * 所有产品
 */
public class AllProductBean {

    public String statusCode;
    public String msg;
    public Data data;

    public class Data {
        public List<Product> product;
    }

    /**
     * One group: the category and the products listed under it.
     */
    public class Product {
        public List<ProductBean> productlist;
        public Category category;
    }

    public class Category {
        public int id ;
        public int type ;
        public String category_id ;
        public String category_name ;
        public int channelId ;
        public String sp_code ;
        public int page_seq ;
    }

}
