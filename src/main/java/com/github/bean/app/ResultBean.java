package com.github.bean.app;

/**
 * The backend's yes or no to a request that only succeeds or not (merging accounts): result 1
 * when done, 0 when refused.
 */
public class ResultBean {
    public int result;

    public int getResult() {
        return result;
    }
}
