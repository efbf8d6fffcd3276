package com.pelvavo.novel.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.github.bean.qianbao.RechargePlatformBean;

import java.util.List;

/**
 * The list of ways to pay on the top-up screen, one radio row per platform. The pre-selected one
 * (checked == 1, else the first) starts selected; every selection sets {@link #selectedPayType}
 * to the platform's code and is reported to the change listener.
 */
public class PayMethodView extends LinearLayout {

    /** A platform was selected. */
    public interface OnPayMethodChangeListener {
        void onPayMethodChanged(RechargePlatformBean platform);
    }

    /** Code of the selected platform (1 Google Play, 2 PayPal, 6 Stripe, ...). */
    public int selectedPayType = RechargePlatformBean.CODE_GOOGLE;

    private OnPayMethodChangeListener listener;

    public PayMethodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnPayMethodChangeListener(OnPayMethodChangeListener listener) {
        this.listener = listener;
    }

    public void setPlatforms(List<RechargePlatformBean> platforms) {
        removeAllViews();
        if (platforms == null || platforms.isEmpty()) {
            return;
        }
        int selected = 0;
        for (int i = 0; i < platforms.size(); i++) {
            if (platforms.get(i).getChecked() == 1) {
                selected = i;
                break;
            }
        }
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < platforms.size(); i++) {
            RechargePlatformBean platform = platforms.get(i);
            RadioButton row = new RadioButton(getContext());
            row.setText(platform.getPlatform());
            row.setTag(platform);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(v -> select(platform));
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        select(platforms.get(selected));
    }

    private void select(RechargePlatformBean platform) {
        selectedPayType = platform.getCode();
        for (int i = 0; i < getChildCount(); i++) {
            RadioButton row = (RadioButton) getChildAt(i);
            row.setChecked(row.getTag() == platform);
        }
        if (listener != null) {
            listener.onPayMethodChanged(platform);
        }
    }
}
