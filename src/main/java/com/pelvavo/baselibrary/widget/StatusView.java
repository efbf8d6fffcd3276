package com.pelvavo.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The state of a screen whose content could not load: a picture and a line of text, tapped to try
 * again.
 */
public class StatusView extends LinearLayout {

    private final ImageView image;
    private final TextView text;

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        image = new ImageView(context);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        addView(image);
        addView(text);
    }

    public void showStatus(int textRes, int imageRes) {
        text.setText(textRes);
        image.setImageResource(imageRes);
        setVisibility(VISIBLE);
    }
}
