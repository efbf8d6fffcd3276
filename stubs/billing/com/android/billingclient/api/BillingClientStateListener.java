package com.android.billingclient.api;

/** Stand-in for Play Billing's BillingClientStateListener: the connection's outcome. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);
}
