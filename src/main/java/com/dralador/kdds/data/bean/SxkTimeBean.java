/*
 * Wraps one time string with two selection flags, both false at first.
 */
package com.dralador.kdds.data.bean;

public class SxkTimeBean {
    public String time;
    public boolean isCheck = false;
    public boolean isFocuseCheck = false;
}
