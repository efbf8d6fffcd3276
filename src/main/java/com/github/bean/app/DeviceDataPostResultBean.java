package com.github.bean.app;

/**
 * The answer to a device-data upload: whether the backend took it, and the caId it gave the
 * device's hardware snapshot.
 */
public class DeviceDataPostResultBean {
    private boolean result;
    private String caId;

    public boolean isResult() {
        return result;
    }

    public String getCaId() {
        return caId;
    }
}
