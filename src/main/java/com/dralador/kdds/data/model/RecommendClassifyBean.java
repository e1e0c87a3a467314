/*
 * Response for recommendation blocks: data is a List of Data blocks, each with names, image paths,
 * status, category and ordering fields, and a List of Contents elements belonging to that block.
 */
package com.dralador.kdds.data.model;

import java.util.List;


public class RecommendClassifyBean {


    /**
     * msg :
     * data : [{"create_time":"","block_code":"","big_img_path":"","block_name":"","block_img_path":"","status":0,"block_desc":"","small_img_path":"","categoryId":0,"contents":[{"create_time":"","element_id":"","element_big_img":"","element_img":"","sequence":0,"search_name":"","id":"","element_type":"","sp_code":"","versionname":"","element_name":"","versioncode":null,"url":"","block_id":0,"block_name":""},{"create_time":"","element_id":"","element_big_img":"","element_img":"","sequence":0,"search_name":"","id":"","element_type":"","sp_code":"","versionname":"","element_name":"","versioncode":null,"url":"","block_id":0,"block_name":""}],"update_time":"","sp_code":0,"id":0,"block_seq":0},{"create_time":"","block_code":"","big_img_path":"","block_name":"","block_img_path":"","status":0,"block_desc":"","small_img_path":"","categoryId":0,"contents":[{"create_time":"","element_id":"","element_big_img":"","element_img":"","sequence":0,"search_name":"","id":"","element_type":"","sp_code":"","versionname":"","element_name":"","versioncode":null,"url":"","block_id":0,"block_name":""},{"create_time":"","element_id":"","element_big_img":"","element_img":"","sequence":0,"search_name":"","id":"","element_type":"","sp_code":"","versionname":"","element_name":"","versioncode":null,"url":"","block_id":0,"block_name":""}],"update_time":"","sp_code":0,"id":0,"block_seq":0}]
     * statusCode : 000000
     */

    public String msg;
    public String statusCode;
    /**
     * data is a List because the sample response is a JSON array of blocks.
     */
    public List<Data> data;

    /**
     * Data and Contents are non-static inner classes, so each needs a RecommendClassifyBean
     * instance before it can be created with new.
     */
    public class Data {
        /**
         * create_time :
         * block_code :
         * big_img_path :
         * block_name :
         * block_img_path :
         * status : 0
         * block_desc :
         * small_img_path :
         * categoryId : 0
         * contents : [{"create_time":"","element_id":"","element_big_img":"","element_img":"","sequence":0,"search_name":"","id":"","element_type":"","sp_code":"","versionname":"","element_name":"","versioncode":null,"url":"","block_id":0,"block_name":""},{"create_time":"","element_id":"","element_big_img":"","element_img":"","sequence":0,"search_name":"","id":"","element_type":"","sp_code":"","versionname":"","element_name":"","versioncode":null,"url":"","block_id":0,"block_name":""}]
         * update_time :
         * sp_code : 0
         * id : 0
         * block_seq : 0
         */

        public String create_time;
        public String block_code;
        public String big_img_path;
        public String block_name;
        public String block_img_path;
        public int status;
        public String block_desc;
        public String small_img_path;
        public int categoryId;
        public String update_time;
        /**
         * sp_code is an int on a block but a String on each Contents element, so comparing a block
         * with its elements needs conversion.
         */
        public int sp_code;
        public int id;
        /**
         * isTop, caterender_type, channelId and page_id do not appear in the sample; when they are
         * never assigned, isTop stays null and the ints stay 0.
         */
        public String isTop;
        /**
         * caterender_type is an int here but a String in HomeBottom.Data.
         */
        public int caterender_type;
        public int channelId;
        public int page_id;
        /**
         * block_seq is an int, so blocks sort numerically by it; nothing in these classes sorts
         * them.
         */
        public int block_seq;
        public List<Contents> contents;
    }

    public class Contents {
        /**
         * create_time :
         * element_id :
         * element_big_img :
         * element_img :
         * sequence : 0
         * search_name :
         * id :
         * element_type :
         * sp_code :
         * versionname :
         * element_name :
         * versioncode : null
         * url :
         * block_id : 0
         * block_name :
         */

        public String create_time;
        public String element_id;
        public String element_big_img;
        public String element_img;
        /**
         * sequence is an int, so elements sort numerically by it, unlike element_id and id, which
         * are Strings.
         */
        public int sequence;
        public String search_name;
        public String id;
        public String element_type;
        public String sp_code;
        public String versionname;
        public String element_name;
        /**
         * versioncode is a String and null in the sample, so a missing value reads null, not 0.
         */
        public String versioncode;
        public String url;
        public int block_id;
        public String block_name;
    }
}
