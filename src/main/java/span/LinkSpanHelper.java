package span;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.pelvavo.baselibrary.util.AppContextUtil;
import com.pelvavo.novel.R;

/**
 * Texts with a clickable part (they need LinkMovementMethod on their TextView): the pending-order
 * retry's "contact us", and the link spans other texts are built from.
 */
public final class LinkSpanHelper {

    private LinkSpanHelper() {
    }

    /** "Orders still not credited? Contact us", the last part opening what listener does. */
    public static CharSequence createLink(View.OnClickListener listener) {
        String prefix = AppContextUtil.getString(R.string.pay_retry_contact) + " ";
        String link = AppContextUtil.getString(R.string.pay_contact_us);
        return link(new SpannableStringBuilder(prefix + link), prefix.length(), prefix.length() + link.length(), listener);
    }

    /** Makes text's characters start to end a link to listener; nothing when listener is null or the range empty. */
    public static SpannableStringBuilder link(SpannableStringBuilder text, int start, int end, View.OnClickListener listener) {
        if (listener != null && start >= 0 && end > start && end <= text.length()) {
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    listener.onClick(widget);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
