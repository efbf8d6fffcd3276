/*
 * Finds store purchases that were paid but never credited, and replays each one through the
 * backend's repair call. restorePurchases asks Play through EventBusHelper, keeps only PURCHASED
 * purchases and hands each to repair. repair consumes the purchase only once the backend answers
 * with success. Every outcome reaches screens as a RestoreResultEvent, so a caller starts a
 * restore and then listens for that event.
 */
package googleplay;

import com.android.billingclient.api.Purchase;
import com.github.bean.database.table.RechargeFailOrder;
import com.github.bean.zhifu.RechargeQueryBean;
import com.pelvavo.baselibrary.request.ApiException;
import com.pelvavo.baselibrary.request.HttpResult;
import com.pelvavo.baselibrary.util.AppContextUtil;
import com.pelvavo.baselibrary.util.EventBusUtils;
import com.pelvavo.pv.presenter.PayPresenter;

import java.util.ArrayList;
import java.util.List;

import billing.EventBusHelper;
import event.PaySuccessEvent;
import events.RestoreResultEvent;
import http.HttpCallback;

/**
 * Restores store purchases that were paid but never credited: each paid purchase Play still
 * holds is sent to the backend's repair, which verifies and credits it; then it is consumed.
 * Posts RestoreResultEvent with the outcome.
 */
public class BillingRestoreManager {

    /** Whether Play holds purchases not yet credited. */
    public interface PendingPurchasesCallback {
        void onResult(boolean hasPurchases);
    }

    /**
     * An eager singleton that holds no state of its own.
     */
    private static final BillingRestoreManager INSTANCE = new BillingRestoreManager();

    public static BillingRestoreManager getInstance() {
        return INSTANCE;
    }

    /**
     * True when Play returns any purchase at all, pending ones included, not only PURCHASED ones.
     */
    public void checkPendingPurchases(PendingPurchasesCallback callback) {
        EventBusHelper.getInstance().queryPurchases(AppContextUtil.getContext(),
                (result, purchases) -> callback.onResult(!purchases.isEmpty()));
    }

    public void restorePurchases() {
        EventBusHelper.getInstance().queryPurchases(AppContextUtil.getContext(), (result, purchases) -> {
            List<Purchase> paid = new ArrayList<>();
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    paid.add(purchase);
                }
            }
            // With nothing paid the code is 0, and orderNotExist is true only when Play held no
            // purchase at all; e.g. one pending purchase gives (0, false).
            if (paid.isEmpty()) {
                EventBusUtils.post(new RestoreResultEvent(0, purchases.isEmpty()));
            }
            // Each paid purchase posts its own RestoreResultEvent, so three paid purchases give
            // three events.
            for (Purchase purchase : paid) {
                repair(purchase);
            }
        });
    }

    private void repair(Purchase purchase) {
        // The purchase's profile id serves as the app's order number for the backend call, the
        // failed-order table and PaySuccessEvent.
        String orderNo = purchase.getAccountIdentifiers().getObfuscatedProfileId();
        new PayPresenter().rechargeFailOrder(orderNo, purchase.getOrderId(), purchase.getPurchaseToken(), "",
                purchase.getProductId(), purchase.getSignature(), purchase.getPurchaseState(), "", "", "", "",
                null, "", 1, new HttpCallback<RechargeQueryBean>() {
                    @Override
                    public void onSuccess(HttpResult<?> result, RechargeQueryBean data) {
                        // The purchase is consumed only after the backend has credited it; on an
                        // error it stays with Play, so a later restore sends it again.
                        EventBusHelper.getInstance().consume(purchase);
                        RechargeFailOrder.delByOrderId(orderNo);
                        EventBusUtils.post(new PaySuccessEvent(orderNo));
                        EventBusUtils.post(new RestoreResultEvent(1, false));
                    }

                    @Override
                    public void onError(ApiException e) {
                        // A 404 from the backend is reported as orderNotExist.
                        EventBusUtils.post(new RestoreResultEvent(0, e.getCode() == 404));
                    }
                });
    }
}
