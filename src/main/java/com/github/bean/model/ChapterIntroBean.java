package com.github.bean.model;

import com.github.bean.qianbao.RechargePlatformBean;

import java.util.List;

/**
 * What a locked chapter shows instead of its text: its title and first lines, its price (and the
 * price before a discount), the reader's coins and bonus, whether they are not enough, the rule
 * that buys it, and the top-up products and platforms offered when they are not.
 */
public class ChapterIntroBean {
    /** The chapter this intro locks. */
    public String cid;
    public String title;
    public String content;
    public boolean needPay;
    public boolean notEnough;
    public int price;
    public int originalPrice;
    public int conins;
    public int bonus;
    public int csNeedPay;
    public int isPaying;
    public PurchaseRuleBean purchaseRule;
    public List<RechargeRulesBean> rechargeRules;
    public List<RechargePlatformBean> payList;
    public RechargePlatformBean defaultRecharge;

    /** The rule a chapter is bought with. */
    public static class PurchaseRuleBean {
        public int id;
    }

    /** A top-up product offered on the chapter's pay panel, for the platform recharge_platform. */
    public static class RechargeRulesBean {
        public int id;
        public int rechargeFace;
        public int rechargeGive;
        public double rechargeMoney;
        public String productPrice;
        public String platformProductId;
        public boolean checked;
        public int recharge_platform;
    }
}
