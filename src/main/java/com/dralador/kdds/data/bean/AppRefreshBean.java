/*
 * Refresh response; data is an untyped Object that callers must cast.
 */
package com.dralador.kdds.data.bean;

public class AppRefreshBean {

    public String statusCode;
    public String msg;
    public Object data;

}
