package com.android.billingclient.api;

/** Stand-in for Play Billing's PurchasesUpdatedListener: a purchase flow's outcome. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, java.util.List<Purchase> purchases);
}
