/*
 * Holds a week label, a date and a year as Strings, each set once through the constructor.
 */
package com.dralador.kdds.data.model;

/**
 * @Title: 电视指南 - 日期信息
 **/


public class DateInfo {

    public String week;
    public String date;
    public String year;

    public DateInfo(String week, String date, String year) {
        this.week = week;
        this.date = date;
        this.year = year;
    }

    /**
     * year is left out of this text, so two entries that differ only in year print the same.
     */
    @Override
    public String toString() {
        return "DateInfo{" +
                "week='" + week + '\'' +
                ", date='" + date + '\'' +
                '}';
    }
}
