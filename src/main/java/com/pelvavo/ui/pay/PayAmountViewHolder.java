/*
 * Fills one item view from a ZhifuBean; PayActivity's adapter supplies the listener. The selected
 * mark comes only from bean.checked, so a tap shows as selected only after the adapter changes
 * checked and binds the row again.
 */
package com.pelvavo.ui.pay;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.bean.zhifu.ZhifuBean;
import com.pelvavo.novel.R;

/**
 * One coin product on the top-up screen: its coins, bonus and price, marked when selected; a tap
 * selects it.
 */
public class PayAmountViewHolder extends RecyclerView.ViewHolder {
    private final TextView coins;
    private final TextView bonus;
    private final TextView price;

    public PayAmountViewHolder(View itemView) {
        super(itemView);
        coins = itemView.findViewById(R.id.coins_text);
        bonus = itemView.findViewById(R.id.bonus_text);
        price = itemView.findViewById(R.id.amount_text);
    }

    public void bind(ZhifuBean bean, PayActivity.PayRecyclerViewAdapter.OnItemSelectedListener listener) {
        coins.setText(itemView.getContext().getString(R.string.pure_cost, bean.rechargeFace));
        // The bonus text is set even when hidden; rechargeGive 50 gives "+50 " followed by the
        // bonus-coins label, and 0 hides it.
        bonus.setVisibility(bean.rechargeGive > 0 ? View.VISIBLE : View.GONE);
        bonus.setText("+" + bean.rechargeGive + " " + itemView.getContext().getString(R.string.common_bonus_coins));
        price.setText(bean.productPrice);
        itemView.setSelected(bean.checked);
        // The click listener is replaced on every bind, so a recycled row reports the bean it
        // shows now.
        itemView.setOnClickListener(v -> listener.onItemSelected(bean));
    }
}
