package com.github.bean.zhifu;

/**
 * A top-up order the store reported a purchase for that the backend has not credited yet, with
 * what a repair request sends again.
 */
public class PendingOrderBean {
    public String order;
    public String outTradeNo;
    public String purchaseToken;
    public String currencyCode;
    public String productId;
    public String itemId;
    public String topUpSource;
    public String bookModule;
    public String bookModuleId;
    public Integer bookPosition;
    public String source;
}
