package com.android.billingclient.api;

/** Stand-in for Play Billing's ProductDetailsResponseListener: the products found. */
public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult result, java.util.List<ProductDetails> details);
}
