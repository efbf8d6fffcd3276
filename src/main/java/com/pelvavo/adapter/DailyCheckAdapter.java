package com.pelvavo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.bean.operation.RewardSignBean.SignBean.SignListBean;
import com.pelvavo.novel.R;
import com.pelvavo.novel.databinding.ItemDailyCheckBinding;
import com.tencent.common.util.TimeUtils;

import java.util.List;

/**
 * The check-in week on the Rewards page: each day's label (Today or Day N) and its coins, or
 * Checked once it is checked in. It shows the list it is given, which the page refills in place.
 */
public class DailyCheckAdapter extends RecyclerView.Adapter<DailyCheckAdapter.Holder> {

    /** A day's row. */
    static class Holder extends RecyclerView.ViewHolder {
        final ItemDailyCheckBinding binding;

        Holder(ItemDailyCheckBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private final Context context;
    private final List<SignListBean> items;

    public DailyCheckAdapter(Context context, List<SignListBean> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(ItemDailyCheckBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SignListBean day = items.get(position);
        boolean signed = day.isSign == 1;
        holder.binding.dayText.setText(TextUtils.equals(day.date, TimeUtils.getTodayString())
                ? context.getString(R.string.rewards_today) : context.getString(R.string.rewards_day, position + 1));
        holder.binding.coinText.setText(signed ? context.getString(R.string.rewards_checked) : "+" + day.signPrizeAmount);
        holder.itemView.setAlpha(signed ? 0.5f : 1f);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
