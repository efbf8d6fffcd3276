package com.pelvavo.novel.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of the main screen's tab bar: an icon over a title. The checked tab is drawn selected
 * (icon selectors and text colour state lists pick their checked look from that).
 */
public class ToolBar extends LinearLayout {

    private final ImageView icon;
    private final TextView title;

    public ToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        addView(icon, new LayoutParams(size, size));
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    /**
     * Sets the tab's icon (a drawable resource, usually a selector on the selected state).
     */
    public void setImg(int drawableRes) {
        icon.setImageResource(drawableRes);
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
        title.setTypeface(null, checked ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
    }
}
