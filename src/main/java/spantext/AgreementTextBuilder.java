package spantext;

import android.text.SpannableStringBuilder;
import android.view.View;

import com.pelvavo.baselibrary.util.AppContextUtil;
import com.pelvavo.novel.R;

import span.LinkSpanHelper;

/**
 * The top-up screen's small print: the terms agreed to by topping up and the user's id (each a
 * link), and the feedback line.
 */
public final class AgreementTextBuilder {

    private AgreementTextBuilder() {
    }

    public static CharSequence buildAgreementText(String userId, View.OnClickListener onUserIdClick,
                                                  View.OnClickListener onTermsClick) {
        String terms = AppContextUtil.getString(R.string.pay_terms);
        String id = userId == null ? "" : userId;
        String text = AppContextUtil.getContext().getString(R.string.pay_agreement, terms, id);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        LinkSpanHelper.link(builder, text.indexOf(terms), text.indexOf(terms) + terms.length(), onTermsClick);
        return LinkSpanHelper.link(builder, text.lastIndexOf(id), text.lastIndexOf(id) + id.length(), onUserIdClick);
    }

    /** The feedback line, all of it a link to listener when there is one. */
    public static CharSequence buildFeedbackText(View.OnClickListener listener) {
        String text = AppContextUtil.getString(R.string.pay_feedback);
        return LinkSpanHelper.link(new SpannableStringBuilder(text), 0, text.length(), listener);
    }
}
