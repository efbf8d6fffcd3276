/*
 * Public fields hold the product and ids, and build() accepts an unset product, which Play
 * Billing's builder rejects with an exception.
 */
package com.android.billingclient.api;

/** Stand-in for Play Billing's BillingFlowParams: the product to buy and the app's ids for it. */
public final class BillingFlowParams {
    public final String productId;
    public final String accountId;
    public final String profileId;

    private BillingFlowParams(Builder builder) {
        productId = builder.productId;
        accountId = builder.accountId;
        profileId = builder.profileId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String productId;
        private String accountId = "";
        private String profileId = "";

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder setObfuscatedAccountId(String accountId) {
            this.accountId = accountId;
            return this;
        }

        public Builder setObfuscatedProfileId(String profileId) {
            this.profileId = profileId;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(this);
        }
    }
}
