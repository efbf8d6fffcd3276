package com.github.bean.app;

/**
 * The backend's answer when it recognised this device as a visitor of the web site that an ad led
 * to: sub_code 0 and the deep link's values (the book, the ad's ids, the visitor's cookie and
 * pixel), from which DeepLinkManager builds the link (one getter per field).
 */
public class WebDeeplinkBean {
    private int sub_code;
    private String book;
    private String cookie_id;
    private String pixel_id;
    private String utm_ad_id;
    private String utm_ad_name;
    private String utm_adset_id;
    private String utm_adset_name;
    private String utm_campaign_id;
    private String utm_campaign;
    private String utm_act_id;
    private String utm_publisher_platform;

    public int getSub_code() {
        return sub_code;
    }

    public String getBook() {
        return book;
    }

    public String getCookie_id() {
        return cookie_id;
    }

    public String getPixel_id() {
        return pixel_id;
    }

    public String getUtm_ad_id() {
        return utm_ad_id;
    }

    public String getUtm_ad_name() {
        return utm_ad_name;
    }

    public String getUtm_adset_id() {
        return utm_adset_id;
    }

    public String getUtm_adset_name() {
        return utm_adset_name;
    }

    public String getUtm_campaign_id() {
        return utm_campaign_id;
    }

    public String getUtm_campaign() {
        return utm_campaign;
    }

    public String getUtm_act_id() {
        return utm_act_id;
    }

    public String getUtm_publisher_platform() {
        return utm_publisher_platform;
    }

    @Override
    public String toString() {
        return "WebDeeplinkBean{sub_code=" + sub_code + ", book=" + book + ", utm_campaign_id=" + utm_campaign_id
                + ", utm_adset_id=" + utm_adset_id + ", utm_ad_id=" + utm_ad_id + "}";
    }
}
