/*
 * Wraps one date string with two selection flags, both false at first.
 */
package com.dralador.kdds.data.bean;

public class SxkDateBean {
    public String date;
    public boolean isCheck = false;
    public boolean isFocuseCheck = false;
}
