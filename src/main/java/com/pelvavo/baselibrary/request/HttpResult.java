/*
 * Holds the backend's parsed reply in public fields, read through getters; isSuccess compares only
 * code with SUCCESS, leaving msg and data unchecked.
 */
package com.pelvavo.baselibrary.request;

/**
 * The backend's envelope: {"code":200,"msg":"...","data":...}; code 200 is success.
 */
public class HttpResult<T> {
    public static final int SUCCESS = 200;

    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }
}
