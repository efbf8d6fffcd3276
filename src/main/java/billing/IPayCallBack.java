package billing;

import com.github.bean.zhifu.RechargeOrderBean;

/**
 * The outcome of a store top-up: the order the backend created for it, then success once the
 * backend verified and credited the store's purchase, or a failure with its code (a Play response
 * code, or the backend's: 20029 while the payment has not come through).
 */
public interface IPayCallBack {

    void onOrderCreated(RechargeOrderBean order);

    void onSuccess();

    void onFail(int code, String message);
}
