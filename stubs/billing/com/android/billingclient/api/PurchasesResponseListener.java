package com.android.billingclient.api;

/** Stand-in for Play Billing's PurchasesResponseListener: the purchases held. */
public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult result, java.util.List<Purchase> purchases);
}
