/*
 * One program entry with string start and end times, a name, an int id and a channel id.
 */
package com.dralador.kdds.data.bean;

public class ShiyiProgramDate {

    public String start_time;
    public String end_date_time;    //结束时间
    public String program_name;
    public int id;
    public String start_date_time;
    public String channel_id;


    @Override
    public String toString() {
        // Quotes every string field and leaves id bare, so id 7 with a null name prints id=7 and
        // program_name='null'.
        return "ShiyiProgramDate{" +
                "start_time='" + start_time + '\'' +
                ", end_date_time='" + end_date_time + '\'' +
                ", program_name='" + program_name + '\'' +
                ", id=" + id +
                ", start_date_time='" + start_date_time + '\'' +
                ", channel_id='" + channel_id + '\'' +
                '}';
    }
}
