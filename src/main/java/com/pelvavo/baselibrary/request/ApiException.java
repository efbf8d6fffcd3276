package com.pelvavo.baselibrary.request;

/**
 * A request that failed: the backend's code and message, or a local code (-10001 offline,
 * -1 unreadable answer, the HTTP status for a failed exchange).
 */
public class ApiException extends Exception {

    /** The backend's code for an order that is still waiting for its payment to settle. */
    public static final int PENDING_ORDER = 20029;

    private final int code;
    private final String msg;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg == null ? "" : msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getErrorMsg() {
        return msg;
    }

    public String getErrorMessage() {
        return msg;
    }

    public String getDisplayMessage() {
        return msg;
    }

    /** Failures of the connection or the server (local codes below 0, HTTP 5xx), not refusals. */
    public static boolean isRetryable(int code) {
        return code < 0 || code >= 500 && code < 600;
    }

    public static boolean shouldRetry(int code) {
        return isRetryable(code) || code == PENDING_ORDER;
    }

    public static boolean isPendingOrderError(int code) {
        return code == PENDING_ORDER;
    }
}
