/*
 * Builds the Rewards rules text from two string resources joined by a space, and makes only the
 * second part a clickable span that passes taps to the caller's listener.
 */
package textlink;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.pelvavo.baselibrary.util.ResourceUtils;
import com.pelvavo.novel.R;

/**
 * The Rewards rules text, ending in a link (the terms of service) that calls the given listener.
 */
public final class TextLinkUtils {

    private TextLinkUtils() {
    }

    public static CharSequence createLinkText(View.OnClickListener onLinkClick) {
        SpannableStringBuilder text = new SpannableStringBuilder(ResourceUtils.getString(R.string.rewards_rules_text))
                .append(' ');
        // start is read after the space is appended, so the span covers exactly the link text; the
        // TextView needs LinkMovementMethod for taps to reach it.
        int start = text.length();
        text.append(ResourceUtils.getString(R.string.rewards_rules_link));
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onLinkClick.onClick(widget);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
