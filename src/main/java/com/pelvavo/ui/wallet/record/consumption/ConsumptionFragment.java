/*
 * Pages consumption records into a ConsumptionAdapter list: loadData requests the current page
 * from the presenter, and onDataLoaded replaces the adapter's data on page 1 and appends on later
 * pages.
 */
package com.pelvavo.ui.wallet.record.consumption;

import androidx.annotation.NonNull;

import com.github.bean.qianbao.ConsumptionBean;
import com.pelvavo.baselibrary.base.fragment.BaseListFragment;
import com.pelvavo.novel.R;
import com.pelvavo.pv.presenter.ConsumptionPresenter;

import java.util.List;

/**
 * 消费记录
 */
public class ConsumptionFragment extends BaseListFragment<ConsumptionBean, ConsumptionPresenter> {
    private ConsumptionAdapter adapter;

    @Override
    protected void init() {
        super.init();
        // Set after super.init(), so 20 overrides any page size the base init applies.
        setPageSize(20);
    }

    @Override
    public void onDataLoaded(@NonNull List<? extends ConsumptionBean> list) {
        // The adapter field is assigned only in createAdapter, so this relies on that having run
        // before the first result arrives.
        if (getPage() == 1) {
            adapter.setNewData((List<ConsumptionBean>) list);
        } else {
            adapter.addData(list);
        }
    }

    @Override
    public void loadData() {
        presenter.getBonusData(getPage());
    }

    @Override
    public ConsumptionAdapter createAdapter() {
        return adapter = new ConsumptionAdapter(R.layout.module_item_consumption_record);
    }
}
