/*
 * Generic response wrapper that pairs an integer code and a message with a typed data payload.
 */
package com.dralador.kdds.data.model;

/**
 * @Title: 请求响应结果
 **/


public class BaseRequest<T> {

    public int code;
    public T data;
    public String message;
}
