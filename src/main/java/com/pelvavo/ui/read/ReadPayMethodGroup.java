/*
 * Builds one RadioButton per platform inside a single LinearLayout, the scroll view's only child,
 * and tags each button with its platform bean. The buttons are not in a RadioGroup, so select
 * keeps the selection by hand. It checks only the button whose tag is that bean, then tells the
 * change listener. The scroll listener fires only when the horizontal offset changes.
 */
package com.pelvavo.ui.read;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.github.bean.qianbao.RechargePlatformBean;

import java.util.List;

/**
 * The ways to pay on the reader's pay panel, in a row that scrolls sideways. Setting the list
 * selects the pre-selected platform (checked == 1, else the first) and reports it as initializing;
 * a tap reports the chosen one.
 */
public class ReadPayMethodGroup extends HorizontalScrollView {

    public interface OnPayMethodChangeListener {
        void onChanged(RechargePlatformBean platform, boolean initializing);
    }

    public interface OnHorizontalScrollListener {
        void onScrolled();
    }

    private final LinearLayout row;
    private OnPayMethodChangeListener changeListener;
    private OnHorizontalScrollListener scrollListener;

    public ReadPayMethodGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setOnPayMethodChangeListener(OnPayMethodChangeListener listener) {
        changeListener = listener;
    }

    public void setOnHorizontalScrollListener(OnHorizontalScrollListener listener) {
        scrollListener = listener;
    }

    public void setPayList(List<RechargePlatformBean> platforms) {
        row.removeAllViews();
        if (platforms == null || platforms.isEmpty()) {
            return;
        }
        // Starts with the first platform and switches to the first one whose checked is 1; after
        // that, later checked ones are skipped. Flags 0,1,1 choose the second platform; flags 0,0
        // keep the first.
        RechargePlatformBean selected = platforms.get(0);
        for (RechargePlatformBean platform : platforms) {
            RadioButton button = new RadioButton(getContext());
            button.setText(platform.getPlatform());
            button.setTag(platform);
            button.setOnClickListener(v -> select(platform, false));
            row.addView(button);
            if (platform.getChecked() == 1 && selected.getChecked() != 1) {
                selected = platform;
            }
        }
        // The starting choice is reported with initializing true, which lets a listener tell it
        // apart from a tap.
        select(selected, true);
    }

    private void select(RechargePlatformBean platform, boolean initializing) {
        // The comparison is by reference: a match needs the very bean object that setPayList
        // tagged.
        for (int i = 0; i < row.getChildCount(); i++) {
            ((RadioButton) row.getChildAt(i)).setChecked(row.getChildAt(i).getTag() == platform);
        }
        if (changeListener != null) {
            changeListener.onChanged(platform, initializing);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null && l != oldl) {
            scrollListener.onScrolled();
        }
    }
}
