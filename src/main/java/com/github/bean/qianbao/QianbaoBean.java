package com.github.bean.qianbao;

/**
 * The wallet's balance: coins bought, bonus granted, the bonus that lapses soon, and the extra
 * percentage the next top-up earns.
 */
public class QianbaoBean {
    public int primaryBalance;
    public int secondaryBalance;
    public int expiringSoon;
    public int discount;
}
