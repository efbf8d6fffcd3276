package com.github.bean.app;

/**
 * A state the backend reports, e.g. an account's deletion state or a code request's outcome.
 */
public class StateBean {
    public int status;
    public boolean result;
    public int reason;

    public boolean isResult() {
        return result;
    }
}
