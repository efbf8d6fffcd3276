package billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.github.bean.database.table.RechargeFailOrder;
import com.github.bean.zhifu.RechargeOrderBean;
import com.github.bean.zhifu.RechargeQueryBean;
import com.pelvavo.baselibrary.request.ApiException;
import com.pelvavo.baselibrary.request.HttpResult;
import com.pelvavo.baselibrary.util.EventBusUtils;
import com.pelvavo.pv.presenter.PayPresenter;
import com.pelvavo.sensors.SensorsConfig;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.log.Logger;
import app.ui.RechargeRetryManager;
import event.CancelPayEvent;
import event.PaySuccessEvent;
import http.HttpCallback;

/**
 * The app's Google Play billing (through com.android.billingclient.api): a top-up creates an
 * order at the backend, buys its product from Play, and has the backend verify Play's purchase;
 * only the backend credits coins, and the purchase is consumed once it did. A purchase the
 * backend did not credit is kept as a RechargeFailOrder and retried. Also knows the prices Play
 * lists for the backend's products.
 */
public class EventBusHelper implements PurchasesUpdatedListener {

    private static final EventBusHelper INSTANCE = new EventBusHelper();

    private BillingClient client;
    private final Map<String, String> prices = new ConcurrentHashMap<>();
    /** The purchase flow under way: its order, book and caller. */
    private RechargeOrderBean flowOrder;
    private String flowBookId;
    private IPayCallBack flowCallback;

    public static EventBusHelper getInstance() {
        return INSTANCE;
    }

    /** Connects to Play as the main screen opens, so Play's prices are there before a top-up. */
    public void register(Activity activity) {
        connect(activity, () -> { });
    }

    /** The price Play shows for a product, "" when it has not listed it. */
    public String getProductPrice(String productId) {
        String price = productId == null ? null : prices.get(productId);
        return price == null ? "" : price;
    }

    /**
     * Tops up coins with a product of the store: the backend creates the order, then Play's
     * purchase flow runs; the callback hears the order, then success or failure.
     */
    public void launchPurchase(Activity activity, String userId, String ruleId, int payType, String payment,
                               String productId, String productTag, int face, double money, String price,
                               String bookId, String marketId, String taskId, String pushId, IPayCallBack callback) {
        new PayPresenter().rechargeOrder(ruleId, payType, payment, bookId, marketId, taskId, pushId,
                new HttpCallback<RechargeOrderBean>() {
                    @Override
                    public void onError(ApiException e) {
                        callback.onFail(e.getCode(), e.getMsg());
                    }

                    @Override
                    public void onSuccess(HttpResult<?> result, RechargeOrderBean order) {
                        if (order == null) {
                            callback.onFail(-1, "no order");
                            return;
                        }
                        if (!TextUtils.isEmpty(order.callbackUrl)) {
                            PayPresenter.Companion.setPayCallbackUrl(order.callbackUrl);
                        }
                        if (!TextUtils.isEmpty(order.repairUrl)) {
                            PayPresenter.Companion.setPayRepairUrl(order.repairUrl);
                        }
                        callback.onOrderCreated(order);
                        flowOrder = order;
                        flowBookId = bookId;
                        flowCallback = callback;
                        connect(activity, () -> {
                            BillingResult launched = client.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                                    .setProductId(productId).setObfuscatedAccountId(userId)
                                    .setObfuscatedProfileId(order.orderNo).build());
                            if (launched.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                                flowCallback = null;
                                callback.onFail(launched.getResponseCode(), launched.getDebugMessage());
                            }
                        });
                    }
                });
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        IPayCallBack callback = flowCallback;
        RechargeOrderBean order = flowOrder;
        flowCallback = null;
        if (callback == null) {
            return;
        }
        if (result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            EventBusUtils.post(new CancelPayEvent());
        }
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null || purchases.isEmpty()) {
            callback.onFail(result.getResponseCode(), result.getDebugMessage());
            return;
        }
        verify(purchases.get(0), order.orderNo, flowBookId, callback);
    }

    /**
     * Has the backend verify and credit Play's purchase for the order. Credited: the purchase is
     * consumed and PaySuccessEvent posted. Not credited (a pending payment, the backend down): the
     * order is kept to be retried.
     */
    private void verify(Purchase purchase, String orderNo, String bookId, IPayCallBack callback) {
        new PayPresenter().rechargeQueryV6(orderNo, purchase.getOrderId(), purchase.getPurchaseToken(), "",
                purchase.getProductId(), purchase.getSignature(), purchase.getPurchaseState(), bookId,
                SensorsConfig.Companion.topUpSource(), SensorsConfig.Companion.bookModule(),
                SensorsConfig.Companion.bookModuleId(), SensorsConfig.Companion.bookPosition(),
                SensorsConfig.Companion.source(), new HttpCallback<RechargeQueryBean>() {
                    @Override
                    public void onSuccess(HttpResult<?> result, RechargeQueryBean data) {
                        consume(purchase);
                        RechargeFailOrder.delByOrderId(orderNo);
                        EventBusUtils.post(new PaySuccessEvent(orderNo));
                        callback.onSuccess();
                    }

                    @Override
                    public void onError(ApiException e) {
                        keepFailedOrder(purchase, orderNo, bookId, e.getCode());
                        callback.onFail(e.getCode(), e.getMsg());
                    }
                });
    }

    private void keepFailedOrder(Purchase purchase, String orderNo, String bookId, int code) {
        RechargeFailOrder order = new RechargeFailOrder();
        order.orderNo = orderNo;
        order.tradeNo = purchase.getOrderId();
        order.token = purchase.getPurchaseToken();
        order.countryCode = "";
        order.productId = purchase.getProductId();
        order.sign = purchase.getSignature();
        order.itemId = bookId;
        order.topUpSource = SensorsConfig.Companion.topUpSource();
        order.bookModule = SensorsConfig.Companion.bookModule();
        order.bookModuleId = SensorsConfig.Companion.bookModuleId();
        order.bookPosition = SensorsConfig.Companion.bookPosition();
        order.source = SensorsConfig.Companion.source();
        order.reason = String.valueOf(code);
        order.save();
        RechargeRetryManager.lastRechargeId = orderNo;
        RechargeRetryManager.lastRechargeTag = purchase.getProductId();
        RechargeRetryManager.markRechargeFailed(orderNo, String.valueOf(code));
    }

    /** Tells Play the purchase was credited, so it can be bought again. */
    public void consume(Purchase purchase) {
        client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                (result, token) -> Logger.info("billing", "consumed " + token + ": " + result.getResponseCode()));
    }

    /** The purchases Play holds (paid or pending) and not consumed. */
    public void queryPurchases(Context context, PurchasesResponseListener listener) {
        connect(context, () -> client.queryPurchasesAsync(BillingClient.ProductType.INAPP, listener));
    }

    /** Runs then once connected to Play; the first connection also asks Play's prices. */
    private void connect(Context context, Runnable then) {
        if (client == null) {
            client = BillingClient.newBuilder(context.getApplicationContext()).setListener(this)
                    .enablePendingPurchases().build();
        }
        if (client.isReady()) {
            then.run();
            return;
        }
        client.startConnection(result -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                loadPrices();
                then.run();
            } else if (flowCallback != null) {
                IPayCallBack callback = flowCallback;
                flowCallback = null;
                callback.onFail(result.getResponseCode(), result.getDebugMessage());
            }
        });
    }

    private void loadPrices() {
        new PayPresenter().getRechargeProducts(new HttpCallback<List<String>>() {
            @Override
            public void onSuccess(HttpResult<?> result, List<String> productIds) {
                if (productIds != null && !productIds.isEmpty()) {
                    client.queryProductDetailsAsync(productIds, (r, details) -> {
                        for (ProductDetails product : details) {
                            if (!TextUtils.isEmpty(product.getFormattedPrice())) {
                                prices.put(product.getProductId(), product.getFormattedPrice());
                            }
                        }
                    });
                }
            }
        });
    }
}
