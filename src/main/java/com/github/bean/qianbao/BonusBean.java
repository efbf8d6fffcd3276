package com.github.bean.qianbao;

/**
 * One grant of bonus coins: the amount given, the amount that lapsed unused, why it was given,
 * when, and when it lapses; times are already formatted for display.
 */
public class BonusBean {
    public String giveAmount;
    public String invalidAmount;
    public String obtainTypeTip;
    public String localObtainTime;
    public String localInvalidTime;
}
