/*
 * ObjBean is static, so one replay program entry can be created without any ReviewItem instance.
 */
package com.dralador.kdds.data.model.live;

public class ReviewItem {
    public static class ObjBean {
        public String channel_id;
        public String program_name;  // 节目名
        public String id;
        public String start_date_time;
        public boolean isCheck = false; // 播放都右侧的节目时  背景变色
    }
}
