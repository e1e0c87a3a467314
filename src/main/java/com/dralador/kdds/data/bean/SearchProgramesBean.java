/*
 * Holds program entries with names, times, channel, poster and flags that start false, plus msg
 * and statusCode.
 */
package com.dralador.kdds.data.bean;

import java.util.List;

public class SearchProgramesBean {

    public String statusCode;
    public String msg;
    public ClassifyData data;
    /**
     * serachValue sits on the outer object, not inside data, and the entry list is reached through
     * data.Schedule, one level below data.
     */
    public String serachValue;

    public class ClassifyData {
        public List<Data> Schedule;
    }

    public class Data {
        public boolean isCheck = false;
        public boolean isFocuseCheck = false;
        public String program_name;
        public String heat_primeval;
        public String start_date_time;
        public String end_date_time;
        public String id;
        public String name;
        public String channel_id;
        public String stamp;
        public String poster;
    }
}
