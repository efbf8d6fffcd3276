package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing, which no
 * registry here serves): the members the app's billing package calls, answering on the main
 * thread. Play's side of a purchase flow is a {@link Checkout}; the stand-in's own answers that
 * the buyer has not paid: a PENDING purchase. It lists no products, so no store prices. Purchases
 * stay held until consumed, and only a PURCHASED one can be consumed.
 */
public class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int ERROR = 6;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";

        private ProductType() {
        }
    }

    /** Play's side of a purchase flow: the purchase made, or null when the buyer cancelled. */
    public interface Checkout {
        Purchase checkout(BillingFlowParams params) throws JSONException;
    }

    private static final Checkout UNPAID = params -> new Purchase(new JSONObject()
            .put("orderId", "GPA." + UUID.randomUUID())
            .put("productId", params.productId)
            .put("purchaseToken", UUID.randomUUID().toString())
            .put("purchaseState", Purchase.PurchaseState.PENDING)
            .put("obfuscatedAccountId", params.accountId)
            .put("obfuscatedProfileId", params.profileId).toString(), "");
    private static Checkout checkout = UNPAID;
    private static final List<Purchase> HELD = new ArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Puts a Play side in place (null: the stand-in's unpaid one) with no purchases held. */
    public static synchronized void setCheckout(Checkout playSide) {
        checkout = playSide == null ? UNPAID : playSide;
        HELD.clear();
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(List<String> productIds, ProductDetailsResponseListener responseListener) {
        main.post(() -> responseListener.onProductDetailsResponse(result(), new ArrayList<>()));
    }

    /** Starts Play's purchase flow; its outcome reaches the PurchasesUpdatedListener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(BillingResponseCode.SERVICE_UNAVAILABLE, "not connected");
        }
        Purchase purchase;
        try {
            synchronized (BillingClient.class) {
                purchase = checkout.checkout(params);
                if (purchase != null) {
                    HELD.add(purchase);
                }
            }
        } catch (JSONException e) {
            return new BillingResult(BillingResponseCode.ERROR, String.valueOf(e.getMessage()));
        }
        List<Purchase> purchases = new ArrayList<>();
        if (purchase != null) {
            purchases.add(purchase);
        }
        BillingResult outcome = purchase != null ? result()
                : new BillingResult(BillingResponseCode.USER_CANCELED, "cancelled");
        main.post(() -> listener.onPurchasesUpdated(outcome, purchases));
        return result();
    }

    /** The purchases Play holds, paid or pending, not yet consumed. */
    public void queryPurchasesAsync(String productType, PurchasesResponseListener responseListener) {
        List<Purchase> purchases;
        synchronized (BillingClient.class) {
            purchases = new ArrayList<>(HELD);
        }
        main.post(() -> responseListener.onQueryPurchasesResponse(result(), purchases));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        boolean consumed = false;
        synchronized (BillingClient.class) {
            for (Purchase purchase : HELD) {
                if (purchase.getPurchaseToken().equals(params.purchaseToken)
                        && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    consumed = HELD.remove(purchase);
                    break;
                }
            }
        }
        BillingResult outcome = consumed ? result() : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "not owned");
        main.post(() -> responseListener.onConsumeResponse(outcome, params.purchaseToken));
    }

    private static BillingResult result() {
        return new BillingResult(BillingResponseCode.OK, "");
    }
}
