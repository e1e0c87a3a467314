/*
 * Carries a single string payload in data, alongside msg and statusCode.
 */
package com.dralador.kdds.data.bean;

public class DomainBean {

    public String data;
    public String msg;
    public String statusCode;
}
