package com.android.billingclient.api;

/** Stand-in for Play Billing's ConsumeResponseListener: a consumption's outcome. */
public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult result, String purchaseToken);
}
