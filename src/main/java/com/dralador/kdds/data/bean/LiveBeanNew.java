/*
 * Holds the live listing response: data lists named blocks of channel entries, while schedule and
 * adChannel map string keys to lists of program names and tip images. Data and Contents are static
 * nested classes, so they can be built without a LiveBeanNew. They mix received fields with UI
 * state flags and indexes that start at false or zero.
 */
package com.dralador.kdds.data.bean;

import java.util.List;
import java.util.Map;

public class LiveBeanNew {
    public String statusCode;
    public String msg;
    public Map<String,List<Program>> schedule ;
    public Map<String,List<ProgramTips>> adChannel;
    public List<Data> data;



    public static class Data {
        public String block_name ;
        public List<Contents> contents;
        public boolean isCheck = false;
        public boolean isFocuseCheck = false; //标识该turn是否被转中
        public int caterender_type ;


    }
    public static class Contents  {
        public String element_name ;
        public boolean isCheck = false; //标接该channel是否被选中
        public  int oneIndex = 0;
        public  int twoIndex = 0;
        public  int threeIndex = 0;
        public  int dateIndex = 0;
        public  int programIndex = 0;
        public int caterender_type = 0;
        public boolean focusCheck = false; //标接该channel是否被转中
        public String element_id ;
        public String element_type ;
        public boolean playGifInVisible = false;  //标识是否播放过GIF
        public List<ProgramTips> programTipsList;

        /**
         * Child entries of the same type, so entries can nest to any depth.
         */
        public List<Contents> contents;
        public String program_name; //正在播放的节目的名称
    }

    public class Program {
        public String program_name;
    }

    public class ProgramTips {
        public String image;
    }

}
