/*
 * Binds one bonus record row. recordType is fixed when the adapter is built and applies to every
 * row. Type 1 shows giveAmount and any other type shows invalidAmount. Type 2 also fades the row's
 * texts and labels to half opacity.
 */
package com.pelvavo.ui.wallet.record.bonus;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.widget.TextView;

import com.fold.recyclyerview.BaseQuickAdapter;
import com.fold.recyclyerview.BaseViewHolder;
import com.github.bean.qianbao.BonusBean;
import com.pelvavo.novel.R;

public class BonusAdapter extends BaseQuickAdapter<BonusBean, BaseViewHolder> {

    private final int recordType;

    public BonusAdapter(int layoutResId, int recordType) {
        super(layoutResId);
        this.recordType = recordType;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, BonusBean bonusBean) {
        TextView amountText = (TextView) holder.getView(R.id.amount_text);
        TextView typeText = (TextView) holder.getView(R.id.type_text);
        TextView obtainTimeText = (TextView) holder.getView(R.id.obtain_time_text);
        TextView invalidTimeText = (TextView) holder.getView(R.id.invalid_time_text);
        TextView appNameText = (TextView) holder.getView(R.id.app_name_text);
        TextView obtainTimeLabel = (TextView) holder.getView(R.id.obtain_time_label);
        TextView invalidTimeLabel = (TextView) holder.getView(R.id.invalid_time_label);
        amountText.setText(recordType == 1 ? bonusBean.giveAmount : bonusBean.invalidAmount);
        typeText.setText(bonusBean.obtainTypeTip);
        obtainTimeText.setText(bonusBean.localObtainTime);
        invalidTimeText.setText(bonusBean.localInvalidTime);
        // Rebinding a recycled row is harmless: an already faded 0x80333333 gives "80333333" and
        // maps back to "#80333333".
        if (recordType == 2) {
            //类型 2：文字颜色的透明度改为 0x80
            StringBuilder sb = new StringBuilder(Integer.toHexString(amountText.getCurrentTextColor()));
            // A hex form of two or fewer digits is left unchanged, since stripping two digits
            // would leave nothing after "#80" to parse.
            if (sb.length() > 2)
                amountText.setTextColor(Color.parseColor("#80" + sb.substring(2)));
            sb = new StringBuilder(Integer.toHexString(typeText.getCurrentTextColor()));
            if (sb.length() > 2)
                typeText.setTextColor(Color.parseColor("#80" + sb.substring(2)));
            sb = new StringBuilder(Integer.toHexString(obtainTimeText.getCurrentTextColor()));
            // Each label takes the color computed from its value text, so the label and its value
            // share the same faded shade.
            if (sb.length() > 2) {
                obtainTimeText.setTextColor(Color.parseColor("#80" + sb.substring(2)));
                obtainTimeLabel.setTextColor(Color.parseColor("#80" + sb.substring(2)));
            }
            StringBuilder sb2 = new StringBuilder(Integer.toHexString(invalidTimeText.getCurrentTextColor()));
            if (sb2.length() > 2) {
                invalidTimeText.setTextColor(Color.parseColor("#80" + sb2.substring(2)));
                invalidTimeLabel.setTextColor(Color.parseColor("#80" + sb2.substring(2)));
            }
            sb = new StringBuilder(Integer.toHexString(appNameText.getCurrentTextColor()));
            if (sb.length() > 2) {
                appNameText.setTextColor(Color.parseColor("#80" + sb.substring(2)));
            }
        }
    }
}
