package com.pelvavo.novel.view.adapter;

import com.fold.recyclyerview.BaseQuickAdapter;
import com.fold.recyclyerview.BaseViewHolder;
import com.pelvavo.novel.R;

import java.util.List;

/**
 * The search history, one word a row; a tap on the row is an item click, a tap on its delete
 * button an item child click.
 */
public class HistoryRecordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HistoryRecordAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.txt_text_h, item).addOnClickListener(R.id.iv_delete_h);
    }
}
