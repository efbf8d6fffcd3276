package com.pelvavo.reader.reading.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The reader's page surface in activity_read (pageView). Its members (attachBook, the touch and
 * note listeners, isRunning) belong to the reader and are added with it.
 */
public class ReadPageView extends View {

    public ReadPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
