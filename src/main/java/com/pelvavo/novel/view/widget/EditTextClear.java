/*
 * Keeps a clear icon in the end drawable slot in step with focus and text: text changes and focus
 * changes both call updateClearIcon. onTouchEvent empties the field on a tap that lands over that
 * slot.
 */
package com.pelvavo.novel.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * An input field with a clear button at its end, shown while the field has focus and text; a tap on
 * the button empties the field.
 */
public class EditTextClear extends AppCompatEditText {

    private final Drawable clearIcon;

    public EditTextClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        if (clearIcon != null) {
            // The icon is a square 1.2 times the text size, e.g. 40px text gives 48px; without
            // bounds it would not be drawn.
            int size = (int) (getTextSize() * 1.2f);
            clearIcon.setBounds(0, 0, size, size);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        setOnFocusChangeListener((v, hasFocus) -> updateClearIcon());
    }

    private void updateClearIcon() {
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        // Indexes 0 to 3 are start, top, end and bottom; only the end slot is replaced, so the
        // other drawables are kept.
        Drawable[] d = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(d[0], d[1], show ? clearIcon : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        if (end != null && event.getAction() == MotionEvent.ACTION_UP) {
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            float x = event.getX();
            // In RTL layouts the end is on the left; e.g. in LTR with width 500, end padding 20
            // and a 48px icon, taps at x 432 and beyond count.
            boolean onIcon = rtl ? x <= getPaddingStart() + end.getBounds().width()
                    : x >= getWidth() - getPaddingEnd() - end.getBounds().width();
            if (onIcon) {
                // The emptied text fires afterTextChanged, which hides the icon again.
                setText("");
                // The touch is consumed so it does not also move the cursor.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
