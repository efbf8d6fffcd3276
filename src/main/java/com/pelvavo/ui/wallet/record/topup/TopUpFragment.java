/*
 * loadData asks TopUpPresenter for the page number that getPage reports. The adapter from
 * createAdapter fills one module_item_top_up_record row per TopUpBean, and BaseListFragment
 * manages the paging.
 */
package com.pelvavo.ui.wallet.record.topup;

import com.fold.recyclyerview.BaseQuickAdapter;
import com.fold.recyclyerview.BaseViewHolder;
import com.github.bean.qianbao.TopUpBean;
import com.pelvavo.baselibrary.base.fragment.BaseListFragment;
import com.pelvavo.novel.R;
import com.pelvavo.pv.presenter.TopUpPresenter;

import java.util.Locale;

/**
 * 充值记录: the credited top-ups, newest first, 20 a page: coins and bonus they gave, what they
 * cost, how they were paid and when.
 */
public class TopUpFragment extends BaseListFragment<TopUpBean, TopUpPresenter> {

    @Override
    protected void initConfig() {
        super.initConfig();
        // This runs after super.initConfig, so 20 replaces any page size the base class set.
        setPageSize(20);
    }

    @Override
    public void loadData() {
        presenter.getTopUpData(getPage());
    }

    @Override
    public BaseQuickAdapter<TopUpBean, BaseViewHolder> createAdapter() {
        return new BaseQuickAdapter<TopUpBean, BaseViewHolder>(R.layout.module_item_top_up_record) {
            @Override
            protected void convert(BaseViewHolder holder, TopUpBean bean) {
                // The bonus text is set even when rechargeGive is 0, but shown only when it is
                // above 0. The price uses Locale.ROOT, so 4.99 reads "$4.99" with a dot in any
                // device language.
                holder.setText(R.id.coins_text, "+" + bean.rechargeFace + " " + mContext.getString(R.string.common_coins))
                        .setText(R.id.bonus_text, "+" + bean.rechargeGive + " " + mContext.getString(R.string.common_bonus_coins))
                        .setVisible(R.id.bonus_text, bean.rechargeGive > 0)
                        .setText(R.id.amount_text, String.format(Locale.ROOT, "$%.2f", bean.rechargeMoney))
                        .setText(R.id.type_text, bean.platform)
                        .setText(R.id.time_text, bean.time);
            }
        };
    }
}
