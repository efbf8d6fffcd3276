/*
 * BaseQuickAdapter that binds each auto-buy entry to a row showing book name, author and an on/off
 * switch. A switch tap does not change the entry. It passes the entry's stored status to the
 * registered AutoBuyListener, which decides what happens next.
 */
package com.pelvavo.novel.qianbao;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.fold.recyclyerview.BaseQuickAdapter;
import com.fold.recyclyerview.BaseViewHolder;
import com.github.bean.zhifu.AutoZhifuBean;
import com.pelvavo.novel.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ZidongZhifuAdapter extends BaseQuickAdapter<AutoZhifuBean, BaseViewHolder> {

    public ZidongZhifuAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void convert(BaseViewHolder helper, AutoZhifuBean item) {
        TextView name = helper.getView(R.id.txt_bookname);
        TextView author = helper.getView(R.id.txt_book_author);
        Switch sw_auto = helper.getView(R.id.sw_auto);
        // A status of 1 shows the switch on, and any other value shows it off.
        sw_auto.setChecked(item.autoBuyStatus == 1);

        name.setText(item.bookName);
        author.setText(item.authorName);
        // 设置开关点击事件
        sw_auto.setOnClickListener(v -> onSwitchClick(item, v));
    }

    /**
     * The status passed is the one stored before the tap, because the item is not updated here.
     * With no listener set, the tap is only tracked.
     */
    @SensorsDataInstrumented
    private void onSwitchClick(AutoZhifuBean item, View v) {
        if (listener != null) {
            listener.onAutoBuyChanged(item.comBookId, item.bid, item.autoBuyStatus);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * This may be null; onSwitchClick checks it before calling.
     */
    public AutoBuyListener listener;

    public void setListener(AutoBuyListener listener) {
        this.listener = listener;
    }

    public interface AutoBuyListener {
        void onAutoBuyChanged(String combookId, String bid, int bookAutoBuyStatus);
    }


}
