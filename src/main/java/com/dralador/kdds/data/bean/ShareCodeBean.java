/*
 * Share-code response whose data is a bare int that stays zero until set.
 */
package com.dralador.kdds.data.bean;

public class ShareCodeBean {

    public String statusCode;
    public String msg;
    public int data;

}
