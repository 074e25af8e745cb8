/*
 * A generic response envelope: code, status, two separate message keys and a data payload of type
 * T. Each field is read from the key with its own name.
 */
package com.fenvilio.common_module.retrofit.entity;

import java.io.Serializable;

public class HttpResultEntity<T> implements Serializable {
    public int code;
    public String status;
    public String msg;
    public String message;
    public T data;
}
