/*
 * Turns a yyyy-MM-dd date string into a Chinese weekday label such as 周一, using the default
 * calendar and time zone.
 */
package com.dralador.kdds.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtils {
    /**
     * 将 yyyy-MM-dd 格式的日期字符串转为星期
     *
     * @param date 日期字符串，格式为 yyyy-MM-dd
     * @return 星期信息
     */
     public static String getWeek(String date) {
         String week = "";
         // SimpleDateFormat is lenient by default, so out-of-range day or month fields roll over
         // into the next month instead of failing to parse.
         SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
         //转换成日历
         Calendar calendar = Calendar.getInstance();
         try {
             calendar.setTime(format.parse(date));
         } catch (ParseException e) {
             e.printStackTrace();
             // A string that doesn't start with the yyyy-MM-dd pattern prints a stack trace and
             // returns "".
             return week;
         }
         // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so exactly one branch matches and
         // a parsed date never returns "".
         if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {
             week = "周日";
         }
         if (calendar.get(Calendar.DAY_OF_WEEK) == 2) {
             week = "周一";
         }
         if (calendar.get(Calendar.DAY_OF_WEEK) == 3) {
             week = "周二";
         }
         if (calendar.get(Calendar.DAY_OF_WEEK) == 4) {
             week = "周三";
         }
         if (calendar.get(Calendar.DAY_OF_WEEK) == 5) {
             week = "周四";
         }
         if (calendar.get(Calendar.DAY_OF_WEEK) == 6) {
             week = "周五";
         }
         if (calendar.get(Calendar.DAY_OF_WEEK) == 7) {
             week = "周六";
         }
         return week;
     }

}
