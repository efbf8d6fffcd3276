package com.pelvavo.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jess.baselibrary.R;

/**
 * The state of a list with nothing to show: empty, or failed to load. Tapped to try again.
 */
public class EmptyView extends StatusView {

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Until told otherwise it says that there is nothing to list, shown or not.
        int visibility = getVisibility();
        setEmpty(R.string.base_list_empty, R.drawable.default_load_fail);
        setVisibility(visibility);
    }

    /** Shows that loading failed. */
    public void showError(int textRes, int imageRes) {
        showStatus(textRes, imageRes);
    }

    /** Shows that there is nothing to list. */
    public void setEmpty(int textRes, int imageRes) {
        showStatus(textRes, imageRes);
    }
}
