package com.github.bean.qianbao;

/**
 * A credited top-up: its order, the coins and bonus it gave, what it cost, how it was paid and
 * when.
 */
public class TopUpBean {
    public String orderNo;
    public int rechargeFace;
    public int rechargeGive;
    public double rechargeMoney;
    public String platform;
    public String time;
}
