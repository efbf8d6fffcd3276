package com.pelvavo.novel.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.pelvavo.novel.R;
import com.pelvavo.novel.databinding.LayoutBookTypeBinding;

/**
 * The marketing label on a book cover: recommended, limited free, new user, or a discount
 * ("30%" and the discount word). Type 0 or an unknown type hides it.
 */
public class BookTypeView extends FrameLayout {

    private final LayoutBookTypeBinding binding;

    public BookTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = LayoutBookTypeBinding.inflate(LayoutInflater.from(context), this, true);
        setVisibility(GONE);
    }

    /**
     * Shows the label for a marketing type (1 recommended, 2 limited free, 3 new user, 4 discount).
     */
    public void bind(Integer marketingType, Integer discount) {
        bind(marketingType, discount, 0);
    }

    /**
     * As {@link #bind(Integer, Integer)}; style 1 puts the discount on one line (small covers).
     */
    public void bind(Integer marketingType, Integer discount, int style) {
        int type = marketingType == null ? 0 : marketingType;
        int bg;
        int label;
        switch (type) {
            case 1:
                bg = R.drawable.book_shelf_marketing_recommend;
                label = R.string.book_recommend;
                break;
            case 2:
                bg = R.drawable.book_shelf_marketing_limit_free;
                label = R.string.book_limit_free;
                break;
            case 3:
                bg = R.drawable.book_shelf_marketing_new_user;
                label = R.string.book_new_user;
                break;
            case 4:
                bg = R.drawable.book_shelf_marketing_book_discount;
                label = R.string.book_discount;
                break;
            default:
                setVisibility(GONE);
                return;
        }
        String text = getContext().getString(label);
        if (type == 4) {
            int value = discount == null ? 0 : discount;
            text = value + "%" + (style == 1 ? " " : "\n") + text;
        }
        binding.tvLabel.setText(text);
        binding.tvLabel.setBackgroundResource(bg);
        setVisibility(VISIBLE);
    }
}
