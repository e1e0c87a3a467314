/*
 * Generic response wrapper that holds a typed data payload alongside a string status code and
 * message.
 */
package com.dralador.kdds.data.model;


public class BaseGRRequest<T> {

    public T data;
    public String statusCode;
    public String msg;

}
