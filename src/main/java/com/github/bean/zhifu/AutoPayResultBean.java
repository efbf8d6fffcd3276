package com.github.bean.zhifu;

/**
 * Whether a chapter can be read as it is: when not, needPay is set and the pay panel shows;
 * otherwise downloadUrl serves its text.
 */
public class AutoPayResultBean {
    public boolean needPay;
    public String downloadUrl;
}
