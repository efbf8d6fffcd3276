/*
 * Paged list of books with their auto-buy setting. Each switch tap opens a confirm dialog.
 * Confirming sends the toggled status to the presenter and remembers the chapter id in source.
 * Cancelling rebinds the row to its stored status. When the presenter reports success through
 * onAutoBuyStatusChanged, the row is updated, the change is tracked, and BookUtil is told using
 * the remembered id.
 */
package com.pelvavo.novel.qianbao;

import view.AutoPayCallback;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.github.bean.zhifu.AutoZhifuBean;
import com.pelvavo.baselibrary.base.fragment.BaseListFragment;
import com.pelvavo.baselibrary.util.CollectionUtils2;
import com.pelvavo.baselibrary.widget.dialog.AppTipDialog;
import com.pelvavo.novel.R;
import com.pelvavo.pv.presenter.AutoPayPresenter;
import com.pelvavo.sensors.SensorsConfig;

import java.util.List;

import dialogs.DialogManager;

import book.BookUtil;

/**
 * 自动购买开关页面
 */
public class ZidongZhifuFragment extends BaseListFragment<AutoZhifuBean, AutoPayPresenter> implements AutoPayCallback {

    private ZidongZhifuAdapter adapter;
    /**
     * This holds the bid from the latest confirmed request. A second confirm before the first
     * reply overwrites it.
     */
    private String source;

    @Override
    public ZidongZhifuAdapter createAdapter() {
        adapter = new ZidongZhifuAdapter(R.layout.item_auto_buy);
        adapter.setListener((comBookId, bid, autoBuyStatus) -> {
            showAutoBuyDialog(comBookId, bid, autoBuyStatus);
        });
        return adapter;
    }

    private void showAutoBuyDialog(String combookId, String bid, int autoBuyStatus) {
        DialogManager.getInstance().showTipDialog(getChildFragmentManager(),
                getString(R.string.wallet_auto_change_tip),//标题
                getString(R.string.wallet_auto_change_content),//内容
                getString(R.string.str_confirm),//确认text
                getString(R.string.cancel),//取消text
                new AppTipDialog.OnTipListener() {

                    @Override
                    public void onConfirm() {
                        // Toggles the status: 1 becomes 0, and any other value becomes 1.
                        saveAutoBuyStatus(combookId, bid, autoBuyStatus == 1 ? 0 : 1);
                    }

                    @Override
                    public void onCancel() {
                        // The Switch has already flipped itself on tap, so rebinding with the
                        // unchanged status puts it back.
                        updateAutoBuyStatus(combookId, autoBuyStatus);
                    }
                });
    }

    /**
     * 请求修改自动购买开关状态，并记录 bid
     */
    private void saveAutoBuyStatus(String combook_id, String bid, int status) {
        if (TextUtils.isEmpty(combook_id)) return;
        listPresenter.setBookAutoBuyStatus(combook_id, status);
        // This is only recorded when a request is actually sent, because an empty id returns
        // first.
        source = bid;
    }

    /**
     * 更新自动购买开关状态
     */
    private void updateAutoBuyStatus(String combook_id, int status) {
        if (TextUtils.isEmpty(combook_id)) return;
        List<AutoZhifuBean> data = adapter.getData();
        // Returns when the adapter has no data.
        if (!CollectionUtils2.isNotEmpty(data)) return;
        // Only the first entry with a matching comBookId is changed and redrawn.
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(data.get(i).comBookId, combook_id)) {
                data.get(i).autoBuyStatus = status;
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void requestData() {
        listPresenter.getAutoPayData(getPage());
    }

    @Override
    public void onListLoaded(@NonNull List<? extends AutoZhifuBean> list) {
        // Page 1 replaces the list, for a first load or refresh. Later pages are appended.
        if (getPage() == 1) {
            adapter.setNewData((List<AutoZhifuBean>) list);
        } else {
            adapter.addData(list);
        }
    }

    @Override
    public void onAutoBuyStatusChanged(String combookId, int autoBuyStatus) {
        updateAutoBuyStatus(combookId, autoBuyStatus);
        // The second argument is true when the new status is 0, meaning auto-buy was turned off.
        SensorsConfig.INSTANCE.trackAutoBuy(combookId, autoBuyStatus == 0);
        // Uses the bid stored by saveAutoBuyStatus, not one carried with this callback.
        BookUtil.setAutoBuy(source, autoBuyStatus == 1);
    }

    @Override
    protected void initConfig() {
        super.initConfig();
        // Pages of 20 entries are requested through getPage in requestData.
        setPageSize(20);
    }
}
