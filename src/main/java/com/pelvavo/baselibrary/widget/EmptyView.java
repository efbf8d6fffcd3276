package com.pelvavo.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * What a list shows instead of its content when there is nothing to show or loading failed: a
 * picture over a line of text. Its owner sets the click listener that retries.
 */
public class EmptyView extends LinearLayout {

    private final ImageView image;
    private final TextView text;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        image = new ImageView(context);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the view with the given text and picture (string and drawable resource ids).
     */
    public void showError(int textRes, int imageRes) {
        text.setText(textRes);
        image.setImageResource(imageRes);
        setVisibility(VISIBLE);
    }
}
