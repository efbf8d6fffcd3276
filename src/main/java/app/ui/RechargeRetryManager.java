/*
 * Retries failed recharge orders stored in the RechargeFailOrder table. markRechargeFailed loads
 * the order by orderNo, saves the error code as its reason and hands it to a new manager to
 * schedule a retry. Each manager has its own retryCount, starting at 1, and a main-looper Handler.
 * scheduleRetry posts retryRecharge after retryCount × 20 seconds, and retryRecharge resends the
 * order through PayPresenter. Success or a non-retryable error deletes the row. A retryable error
 * schedules the next attempt until the count passes 3.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import com.github.bean.database.AppDatabase;
import com.github.bean.database.table.RechargeFailOrder;
import com.github.bean.database.table.RechargeFailOrder_Table;
import com.github.bean.zhifu.RechargeQueryBean;
import com.pelvavo.baselibrary.request.ApiException;
import com.pelvavo.baselibrary.request.HttpResult;
import com.pelvavo.pv.presenter.PayPresenter;
import com.pelvavo.pv.presenter.UploadErrorPresenter;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import http.HttpCallback;
import app.log.Logger;
import com.raizlabs.android.dbflow.sql.language.SQLite;

public class RechargeRetryManager {

    public static String lastRechargeId = "";
    public static String lastRechargeTag = "";
    /**
     * Shared by every attempt for one order because each order gets its own manager instance. It
     * counts attempts and also scales the delay.
     */
    private int retryCount = 1;
    /**
     * Bound to the main looper, so retries and their callbacks run on the UI thread.
     * removeCallbacksAndMessages(null) drops any retry still pending on this handler.
     */
    private final Handler retryHandler = new Handler(Looper.getMainLooper());

    private void retryRecharge(final RechargeFailOrder order) {
        new PayPresenter().rechargeFailOrder(order.orderNo, order.tradeNo, order.token, order.countryCode,
                order.productId, order.sign, 1, order.itemId, order.topUpSource, order.bookModule, order.bookModuleId,
                order.bookPosition, order.source, 0,
                new HttpCallback<RechargeQueryBean>() {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // Whether an error code is worth retrying is decided by
                        // ApiException.shouldRetry.
                        if (ApiException.shouldRetry(e.getCode())) {
                            retryCount++;
                            // First attempt at count 1 after 20 s, then count 2 after 40 s, then
                            // count 3 after 60 s. A fourth retryable failure raises the count to 4
                            // and stops.
                            if (retryCount <= 3) {
                                scheduleRetry(order);
                            } else {
                                // retries used up
                                new UploadErrorPresenter().uploadErrorMsg("recharger", "server api error: " + e.getMsg(), order.orderNo);
                                // When retries run out the row is left in the table. Only the
                                // error is uploaded.
                                retryHandler.removeCallbacksAndMessages(null);
                            }
                        } else {
                            // For a non-retryable code the row is deleted, the error is uploaded
                            // and logged, and nothing more is scheduled.
                            RechargeFailOrder.delByOrderId(order.orderNo);
                            retryHandler.removeCallbacksAndMessages(null);
                            // server error
                            new UploadErrorPresenter().uploadErrorMsg("recharger", "server api error: " + e.getMsg(), order.orderNo);
                            Logger.log("RechargeFailOrderUtil-->rechargeFailOrder-->onFail-->code:" + e.getCode() + ", msg:" + e.getMsg());
                        }
                    }

                    @Override
                    public void onSuccess(HttpResult result, RechargeQueryBean data) {
                        // Removing the row and pending callbacks keeps the order from being
                        // resent.
                        RechargeFailOrder.delByOrderId(order.orderNo);
                        retryHandler.removeCallbacksAndMessages(null);
                        // success
                    }
                });
    }

    public static void markRechargeFailed(String orderId, String errCode) {

        // querySingle returns null when no row has this orderNo, and then nothing is updated or
        // scheduled.
        RechargeFailOrder failOrder = SQLite.select()
                .from(RechargeFailOrder.class)
                .where(RechargeFailOrder_Table.orderNo.eq(orderId))
                .querySingle();
        if (failOrder != null) {
            failOrder.reason = errCode;
            // The reason is saved inside a DBFlow transaction before the retry is scheduled.
            FlowManager.getDatabase(AppDatabase.class).executeTransaction(transaction -> updateOrder(failOrder, transaction));
            final RechargeRetryManager rechargeRetryManager = new RechargeRetryManager();
            rechargeRetryManager.scheduleRetry(failOrder);
        }
    }

    private void doRetry(RechargeFailOrder order) {
        retryRecharge(order);
    }

    /**
     * The transaction argument is not used; the row is written by its own update().
     */
    private static void updateOrder(RechargeFailOrder RechargeFailOrder, DatabaseWrapper transaction) {
        RechargeFailOrder.update();
    }

    // the delay grows with the number of attempts
    public void scheduleRetry(final RechargeFailOrder order) {
        // retryCount is read when posting, so a count of 2 gives a delay of 40 000 ms.
        retryHandler.postDelayed(() -> doRetry(order), retryCount * 20 * 1000L);
    }
}
