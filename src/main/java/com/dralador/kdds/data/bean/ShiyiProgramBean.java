/*
 * Program list response whose data pairs a date string with an ArrayList of ShiyiProgramDate
 * entries.
 */
package com.dralador.kdds.data.bean;

import java.util.ArrayList;

public class ShiyiProgramBean {

    public String statusCode;
    public String msg;
    public Data data;

    public class Data {
        public ArrayList<ShiyiProgramDate> programList;
        public String date;
    }


}
