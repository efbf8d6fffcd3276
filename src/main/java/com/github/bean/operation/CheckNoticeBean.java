package com.github.bean.operation;

/**
 * A system notice from the backend: shown (is_show) as an alert with this content.
 */
public class CheckNoticeBean {
    public boolean is_show;
    public String content;
}
