package contract;

import com.github.bean.operation.RewardSignBean;
import com.pelvavo.baselibrary.base.BaseView;
import com.pelvavo.baselibrary.request.ApiException;

/**
 * The Rewards page as RewardPresenter reports to it: the check-in week, the task lists, the coins
 * a check-in or a claimed task gave, and failures.
 */
public interface RewardView extends BaseView<RewardSignBean> {

    void onSignDataLoaded(RewardSignBean signBean);

    void onTaskDataLoaded(RewardSignBean taskBean);

    void onCoinReceived(String coin);

    void onLoadError(ApiException e);

    void showNetworkError();
}
