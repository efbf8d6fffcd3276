package com.github.bean.app;

/**
 * A Facebook install referrer: the encrypted ad data (source) that the Play or Facebook referrer
 * carries. ReferrerBean is the ad data once decrypted; field names are Facebook's.
 */
public class InstallReferrerBean {

    private Source source;

    public Source getSource() {
        return source;
    }

    /** The encrypted ad data and the nonce it was encrypted with, both hex. */
    public static class Source {
        private String data;
        private String nonce;

        public String getData() {
            return data;
        }

        public String getNonce() {
            return nonce;
        }
    }

    /** The ad an install came from. */
    public static class ReferrerBean {
        public String ad_id;
        public String adgroup_id;
        public String adgroup_name;
        public String campaign_id;
        public String campaign_name;
        public String campaign_group_id;
        public String campaign_group_name;
        public String account_id;
        public String ad_objective_name;
        public boolean is_instagram;
        public String publisher_platform;
    }
}
