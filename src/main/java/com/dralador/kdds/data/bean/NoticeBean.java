/*
 * Reservation response with a top-level channel_id alongside a list of entries that each also
 * carry a channel_id and a string status.
 */
package com.dralador.kdds.data.bean;

import java.util.List;

/**
 * 节目预定
 */
public class NoticeBean {

    public String statusCode;
    public String msg;
    public List<Data> data;
    public String channel_id;

    public class Data {
        public int id ;
        public String program_name ;
        public String channel_id ;
        public String status ;
    }

}
