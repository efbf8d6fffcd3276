package com.github.bean.qianbao;

import com.github.bean.zhifu.ZhifuBean;

import java.util.List;

/**
 * A way to pay offered by the recharge-platform endpoints: its code (1 Google Play, 2 PayPal,
 * 6 Stripe, ...), display name, the payment channel sent with an order, and whether the server
 * pre-selects it (checked == 1), and its coin products.
 */
public class RechargePlatformBean {
    /** Code of Google Play billing, the default platform. */
    public static final int CODE_GOOGLE = 1;

    private int code;
    private String platform;
    private String payment;
    private int checked;
    /** The coin products of this platform, on the top-up screen. */
    private List<ZhifuBean> rules_info;

    public RechargePlatformBean() {
    }

    public RechargePlatformBean(int code, String platform, String payment) {
        this.code = code;
        this.platform = platform;
        this.payment = payment;
    }

    /**
     * The platform used until the server's list arrives: Google Play.
     */
    public static RechargePlatformBean createGooglePlatform() {
        return new RechargePlatformBean(CODE_GOOGLE, "google pay", "google");
    }

    /**
     * True when the purchase goes through the store's SDK (Google Play) rather than a server page.
     */
    public static boolean useSdk(RechargePlatformBean platform) {
        return platform == null || platform.code == CODE_GOOGLE;
    }

    public int getCode() {
        return code;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPayment() {
        return payment;
    }

    public int getChecked() {
        return checked;
    }

    public List<ZhifuBean> getRules_info() {
        return rules_info;
    }
}
