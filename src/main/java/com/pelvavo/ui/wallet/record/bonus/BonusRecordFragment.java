/*
 * onCreateView inflates the binding, wires the two labels to showPage and opens the valid page.
 * Each showPage call colours the active label main_color and the other color_bb. It then puts a
 * new BonusFragment of that type into bonus_container through the child fragment manager.
 */
package com.pelvavo.ui.wallet.record.bonus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelvavo.novel.R;
import com.pelvavo.novel.databinding.FragmentBonusRecordBinding;
import com.tencent.common.util.FragmentUtils;

/**
 * 赠送记录: the valid and the expired bonus, each a BonusFragment page, switched by two labels.
 */
public class BonusRecordFragment extends Fragment {
    private FragmentBonusRecordBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentBonusRecordBinding.inflate(inflater, container, false);
        binding.tvValid.setOnClickListener(v -> showPage(1));
        binding.tvExpired.setOnClickListener(v -> showPage(2));
        showPage(1);
        return binding.getRoot();
    }

    /** Type 1 is the valid bonus, 2 the expired. */
    private void showPage(int type) {
        binding.tvValid.setTextColor(ContextCompat.getColor(requireContext(), type == 1 ? R.color.main_color : R.color.color_bb));
        binding.tvExpired.setTextColor(ContextCompat.getColor(requireContext(), type == 2 ? R.color.main_color : R.color.color_bb));
        // A new BonusFragment replaces the shown one on every tap, even on the label already
        // active. Nothing is added to the back stack, so back does not step between the two pages.
        FragmentUtils.replaceFragment(getChildFragmentManager(), BonusFragment.newInstance(type), R.id.bonus_container, false);
    }
}
