package com.github.bean.zhifu;

/**
 * A coin product of the top-up screen (one rule of a recharge platform): coins given, bonus on
 * top, the money it costs and the store's product id; checked marks the selected one.
 */
public class ZhifuBean {
    public int id;
    public int rechargeFace;
    public int rechargeGive;
    public double rechargeMoney;
    public String productPrice;
    public String platformProductId;
    public boolean checked;
}
