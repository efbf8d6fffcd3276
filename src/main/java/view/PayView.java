package view;

import com.github.bean.qianbao.RechargePlatformBean;
import com.github.bean.zhifu.RechargeOrderBean;
import com.github.bean.zhifu.ZhifuBean;
import com.pelvavo.baselibrary.base.BaseView;
import com.pelvavo.baselibrary.request.ApiException;

import java.util.List;

/**
 * The top-up screen as PayPresenter reports to it: the platforms with their products, a
 * platform's products, and the order it created for a web payment or the failure to create it.
 */
public interface PayView extends BaseView<Object> {

    void showRechargePlatforms(List<RechargePlatformBean> platforms);

    void showPayRules(List<? extends ZhifuBean> products);

    void showRechargeOrder(RechargeOrderBean order);

    void showRechargeOrderError(ApiException e);
}
