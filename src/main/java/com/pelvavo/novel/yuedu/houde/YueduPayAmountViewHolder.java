/*
 * Binds one recharge rule to a product row: the coin face through a format string, an optional
 * bonus line, the price text, and a selected state that drawable and colour selectors can show.
 */
package com.pelvavo.novel.yuedu.houde;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.bean.model.ChapterIntroBean;
import com.pelvavo.novel.R;

/**
 * One top-up product on the reader's pay panel: its coins, bonus and price, marked when selected;
 * a tap selects it.
 */
public class YueduPayAmountViewHolder extends RecyclerView.ViewHolder {

    /** A product was tapped. */
    public interface OnRuleSelected {
        void onSelected(ChapterIntroBean.RechargeRulesBean rule);
    }

    private final TextView coins;
    private final TextView bonus;
    private final TextView price;

    public YueduPayAmountViewHolder(View itemView) {
        super(itemView);
        coins = itemView.findViewById(R.id.coins_text);
        bonus = itemView.findViewById(R.id.bonus_text);
        price = itemView.findViewById(R.id.amount_text);
    }

    public void bind(ChapterIntroBean.RechargeRulesBean rule, OnRuleSelected listener) {
        coins.setText(itemView.getContext().getString(R.string.pure_cost, rule.rechargeFace));
        // A bonus of 0 or less hides the line, but its text is still set, so a recycled row never
        // keeps a previous rule's bonus.
        bonus.setVisibility(rule.rechargeGive > 0 ? View.VISIBLE : View.GONE);
        bonus.setText("+" + rule.rechargeGive + " " + itemView.getContext().getString(R.string.common_bonus_coins));
        price.setText(rule.productPrice);
        itemView.setSelected(rule.checked);
        // The click listener is replaced on every bind, so a recycled row reports the rule it now
        // shows.
        itemView.setOnClickListener(v -> listener.onSelected(rule));
    }
}
