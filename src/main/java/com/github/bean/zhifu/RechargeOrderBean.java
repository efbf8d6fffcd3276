package com.github.bean.zhifu;

/**
 * A top-up order the backend created: its number, the page that takes a web payment, the URLs
 * that verify and repair a store payment, and the coins it will give (face, bonus, first top-up
 * extra).
 */
public class RechargeOrderBean {
    public String orderNo;
    public String approvalUrl;
    public String callbackUrl;
    public String repairUrl;
    public int primaryAmount;
    public int primaryGiveAmount;
    public int primaryActivityAmount;
}
