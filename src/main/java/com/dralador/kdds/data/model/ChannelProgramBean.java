/*
 * Response holding a status code, a message and a list of channel program entries, each entry a
 * flat record of ids, names, dates, times and state flags.
 */
package com.dralador.kdds.data.model;

import java.util.List;

public class ChannelProgramBean {


    public String msg;
    public String statusCode;
    public List<Data> data;

    /**
     * Non-static inner class, so code outside ChannelProgramBean can only create one through an
     * enclosing instance, as in bean.new Data().
     */
    public class Data {

        public int id;
        public String channel_id;
        public String channel_name;
        public String program_id;
        public String program_name;
        public String uni_content_id;
        public String start_date;
        public String start_date_time;
        public String end_date_time;
        public String start_time;
        public String duration;
        public String charge;
        public String mobile_rec_status;
        /**
         * Unlike the three other rec_status fields, which are Strings, this one is an int, so they
         * cannot be compared to it directly.
         */
        public int pad_rec_status;
        public String iptv_rec_status;
        public String pc_rec_status;
        public String status;
        public String description;
        public String keyValue;
        public String poster;
        public String thumb;
        public String content_provider;
        public String sp_code;
        public String content_id;
        public String cp_channel_id;
        public String cp_content_id;
        public String hot_degree;
        public String create_time;
        public String update_time;
        public String cmsChannelId;
        public int cms_state;
        public int record_state;
        public int store_time;
        public int sync_state;
        public int can_remove;
    }
}
