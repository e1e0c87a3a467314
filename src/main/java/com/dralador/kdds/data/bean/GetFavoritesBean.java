/*
 * Favourites response whose data is a list of LiveBeanNew.Contents entries.
 */
package com.dralador.kdds.data.bean;

import java.util.List;

public class GetFavoritesBean {

    public String statusCode;
    public String msg;
    /**
     * Entries share the Contents type used on the live page, so they arrive with its selection
     * flags and indexes at their defaults.
     */
    public List<LiveBeanNew.Contents> data;

    public class Data {
        public int id ;
        public String user_id ;
        public int channelId ;
        public String sp_code ;
        public String element_id ;
        public String create_time ;
        public String update_time ;
        public String element_name ;
        public String element_type ;
    }

}
