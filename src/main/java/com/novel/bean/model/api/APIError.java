package com.novel.bean.model.api;

/** A failed call that answers raw text: the backend's code and message. */
public class APIError {
    public int errorCode;
    public String message;

    public APIError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
