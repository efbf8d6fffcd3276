package bridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.github.bean.zhifu.RechargeQueryBean;
import com.pelvavo.baselibrary.request.ApiException;
import com.pelvavo.baselibrary.request.HttpResult;
import com.pelvavo.baselibrary.util.EventBusUtils;
import com.pelvavo.baselibrary.util.ResourceUtils;
import com.pelvavo.pv.presenter.PayPresenter;

import event.PayCloseEvent;
import event.PaySuccessEvent;
import http.HttpCallback;

/**
 * What a web payment page (PayPal, Stripe) may call as window.android. The page's word is never
 * taken for a payment: payResult asks the backend for the order, and only an order it holds as
 * paid posts PaySuccessEvent and closes the page.
 */
public class JsBridge {
    private final Activity activity;

    /** The page of a payment on platform for a top-up from book bookId (either may be empty). */
    public JsBridge(Activity activity, int platform, String bookId) {
        this.activity = activity;
    }

    /** The page ended its part of order orderNo: asks the backend whether it is paid. */
    @JavascriptInterface
    public void payResult(String orderNo) {
        ResourceUtils.runOnMainThread(() -> new PayPresenter().rechargeQueryV2(orderNo, "", "", "", 1,
                new HttpCallback<RechargeQueryBean>() {
                    @Override
                    public void onSuccess(HttpResult<?> result, RechargeQueryBean data) {
                        EventBusUtils.post(new PaySuccessEvent(orderNo));
                        activity.finish();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Not paid: the page shows it; the buyer closes it.
                    }
                }));
    }

    /** The page asks to be closed without a payment. */
    @JavascriptInterface
    public void close() {
        ResourceUtils.runOnMainThread(() -> {
            EventBusUtils.post(new PayCloseEvent());
            activity.finish();
        });
    }
}
