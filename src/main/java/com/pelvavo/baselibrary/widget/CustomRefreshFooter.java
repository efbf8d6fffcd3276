/*
 * Builds a load-more footer out of one centred row holding a small spinner and a line of text.
 * SmartRefreshLayout calls onStateChanged as the user pulls, releases and loads, and the footer
 * swaps the text and shows the spinner to match. Once setNoMoreData(true) is called, the
 * noMoreData flag freezes the "nothing more" text until it is cleared again.
 */
package com.pelvavo.baselibrary.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelvavo.novel.R;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * The app's load-more footer for SmartRefreshLayout lists: a spinner while the next page loads
 * and a line saying what pulling does, or that there is nothing more.
 */
public class CustomRefreshFooter extends SimpleComponent implements RefreshFooter {

    private final ProgressBar progress;
    private final TextView text;
    /**
     * Once true, onStateChanged leaves the views untouched; only setNoMoreData(false) brings back
     * the pull text.
     */
    private boolean noMoreData;

    public CustomRefreshFooter(Context context) {
        super(context, null, 0);
        // The layout moves the footer along with the content as it is pulled, rather than
        // stretching it.
        mSpinnerStyle = SpinnerStyle.Translate;
        // 12 dp in pixels for this screen, for example 36 px at density 3; the row gets it above
        // and below, and the text gets half of it, 18 px, as a gap after the spinner.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, padding, 0, padding);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        // Hidden until the state reaches Loading.
        progress.setVisibility(GONE);
        text = new TextView(context);
        text.setPadding(padding / 2, 0, 0, 0);
        text.setText(R.string.refresh_footer_pull);
        row.addView(progress);
        row.addView(text);
        // The row fills the footer's width, so its centre gravity centres the spinner and text
        // across the list.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Acts only on a change, so repeated calls with the same value keep the current text; the
        // spinner is hidden either way.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            progress.setVisibility(GONE);
            text.setText(noMoreData ? R.string.refresh_footer_nothing : R.string.refresh_footer_pull);
        }
        return true;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
                               @NonNull RefreshState newState) {
        // The "nothing more" text stays whatever state the layout reports.
        if (noMoreData) {
            return;
        }
        // The spinner shows only in Loading; LoadReleased already shows the loading text without
        // the spinner.
        progress.setVisibility(newState == RefreshState.Loading ? View.VISIBLE : GONE);
        switch (newState) {
            case PullUpToLoad:
                text.setText(R.string.refresh_footer_pull);
                break;
            case ReleaseToLoad:
                text.setText(R.string.refresh_footer_release);
                break;
            case Loading:
            case LoadReleased:
                text.setText(R.string.refresh_footer_loading);
                break;
            // Other states keep the previous text.
            default:
                break;
        }
    }
}
