/*
 * Binds one consumption record row: book title, a subscribe line with start and optional end,
 * spent coins, bonus coins and time. A zero or negative amount hides its text and re-anchors the
 * title to the other amount's view with a 20dp left margin, so the title's layout params change
 * from row to row. A tag on the title keeps the original anchor and margin so each bind starts
 * from them again.
 */
package com.pelvavo.ui.wallet.record.consumption;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fold.recyclyerview.BaseQuickAdapter;
import com.fold.recyclyerview.BaseViewHolder;
import com.github.bean.qianbao.ConsumptionBean;
import com.pelvavo.baselibrary.util.DensityUtil;
import com.pelvavo.novel.R;

public class ConsumptionAdapter extends BaseQuickAdapter<ConsumptionBean, BaseViewHolder> {

    public ConsumptionAdapter(int layoutResId) {
        super(layoutResId);
    }
    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, ConsumptionBean consumptionBean) {
        TextView bookTitleText = (TextView) holder.getView(R.id.book_title_text);
        TextView startEndTimeText = (TextView) holder.getView(R.id.start_end_time_text);
        TextView coinsText = (TextView) holder.getView(R.id.coins_text);
        TextView bonusText = (TextView) holder.getView(R.id.bonus_text);
        TextView timeText = (TextView) holder.getView(R.id.time_text);
        // Keep the title's layout anchor and margin from the first bind, and restore them on later binds.
        ConstraintLayout.LayoutParams titleLp = (ConstraintLayout.LayoutParams) bookTitleText.getLayoutParams();
        Object savedTitleLayout = bookTitleText.getTag(R.id.book_title_text);
        // Without this restore, a recycled row that once hid an amount would keep the moved anchor
        // even when both amounts are now shown.
        if (savedTitleLayout == null) {
            // The tag is keyed by the title's view id and holds {startToEnd, leftMargin} as first
            // found on this view.
            bookTitleText.setTag(R.id.book_title_text, new int[]{titleLp.startToEnd, titleLp.leftMargin});
        } else {
            titleLp.startToEnd = ((int[]) savedTitleLayout)[0];
            titleLp.leftMargin = ((int[]) savedTitleLayout)[1];
            bookTitleText.setLayoutParams(titleLp);
        }
        bookTitleText.setText(consumptionBean.bookTitle);
        StringBuilder timeSb = new StringBuilder(mContext.getString(R.string.comic_subscribe));
        timeSb.append(" ");
        timeSb.append(consumptionBean.start);
        // TextUtils.isEmpty covers both null and "", e.g. start "3" with end "10" gives
        // "<subscribe> 3-10", and with no end just "<subscribe> 3".
        if (!TextUtils.isEmpty(consumptionBean.end)) {
            timeSb.append("-");
            timeSb.append(consumptionBean.end);
        }
        startEndTimeText.setText(timeSb.toString());
        if (consumptionBean.coins > 0) {
            coinsText.setVisibility(View.VISIBLE);
            // e.g. coins = 30 shows "-30 " followed by the coins label.
            coinsText.setText("-" + consumptionBean.coins + " " + mContext.getString(R.string.common_coins));
        } else {
            coinsText.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) bookTitleText.getLayoutParams();
            lp.startToEnd = R.id.bonus_text;
            lp.leftMargin = DensityUtil.dp2px(mContext, 20.0F);
            bookTitleText.setLayoutParams(lp);
        }
        if (consumptionBean.bonus > 0) {
            bonusText.setVisibility(View.VISIBLE);
            bonusText.setText("-" + consumptionBean.bonus + " " + mContext.getString(R.string.common_bonus_coins));
        } else {
            // When both amounts are zero this branch runs last, so the title ends up anchored to
            // coins_text, overriding the bonus_text anchor set just above.
            bonusText.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) bookTitleText.getLayoutParams();
            lp.startToEnd = R.id.coins_text;
            lp.leftMargin = DensityUtil.dp2px(mContext, 20.0F);
            bookTitleText.setLayoutParams(lp);
        }
        timeText.setText(consumptionBean.time);
    }
}
