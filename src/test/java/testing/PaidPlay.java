package testing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.json.JSONObject;

import java.util.UUID;

import backend.BackendServer;

/**
 * Google Play as a buyer who pays, for tests only: the purchase flow answers PURCHASED, and Play's
 * server side (the backend's ledger) holds the purchase token as paid for its product.
 */
public final class PaidPlay {

    private PaidPlay() {
    }

    public static void install(BackendServer server) {
        install(server, true);
    }

    /** recorded false: Play's server side hears of the payment only later, so the backend cannot verify it yet. */
    public static void install(BackendServer server, boolean recorded) {
        BillingClient.setCheckout(params -> {
            String token = UUID.randomUUID().toString();
            if (recorded) {
                server.store().playPurchases.put(token, params.productId);
            }
            return new Purchase(new JSONObject().put("orderId", "GPA.paid-" + token).put("productId", params.productId)
                    .put("purchaseToken", token).put("purchaseState", Purchase.PurchaseState.PURCHASED)
                    .put("obfuscatedAccountId", params.accountId).put("obfuscatedProfileId", params.profileId)
                    .toString(), "signature");
        });
    }

    /** Back to the stand-in's own Play, which never answers paid. */
    public static void uninstall() {
        BillingClient.setCheckout(null);
    }
}
