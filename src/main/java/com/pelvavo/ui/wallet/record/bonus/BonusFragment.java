/*
 * Pages bonus records for one type into a BonusAdapter list. newInstance stores the type in the
 * arguments, and init copies it into the field. loadData asks the presenter for the current page
 * of that type. onDataLoaded replaces the list on page 1 and appends on later pages.
 */
package com.pelvavo.ui.wallet.record.bonus;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.github.bean.qianbao.BonusBean;
import com.pelvavo.baselibrary.base.fragment.BaseListFragment;
import com.pelvavo.novel.R;
import com.pelvavo.pv.presenter.BonusPresenter;

import java.util.List;

/**
 * 赠送记录
 */
public class BonusFragment extends BaseListFragment<BonusBean, BonusPresenter> {
    private BonusAdapter adapter;
   protected int pageSize = 20;

   /**
    * Stays 1 when the fragment has no arguments.
    */
   private int type = 1;

    public static BonusFragment newInstance(int type) {
        BonusFragment fragment = new BonusFragment();
        Bundle args = new Bundle();
        args.putInt("type",type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        // Read before super.init() runs, so base setup that uses type sees the passed value rather
        // than the default.
        if(getArguments()!=null){
            type =  getArguments().getInt("type");
        }
        super.init();
    }
    @Override
    public void onDataLoaded(@NonNull List<? extends BonusBean> list) {
        if (getPage() == 1) {
            adapter.setNewData((List<BonusBean>) list);
        } else {
            adapter.addData(list);
        }
    }

    @Override
    public void loadData() {
        presenter.getBonusData(getPage(),type);
    }

    @Override
    public BonusAdapter createAdapter() {
        return adapter = new BonusAdapter(R.layout.module_item_bonus_record, type);
    }
}
