package com.github.bean.zhifu;

/**
 * The backend's word on a paid top-up order: its status and the balance after crediting it.
 */
public class RechargeQueryBean {
    public String orderNo;
    public String status;
    public int coins;
    public int bonus;
}
