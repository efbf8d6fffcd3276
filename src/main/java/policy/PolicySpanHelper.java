package policy;

import android.text.SpannableStringBuilder;
import android.view.View;

import com.pelvavo.baselibrary.util.AppContextUtil;
import com.pelvavo.novel.R;

import span.LinkSpanHelper;

/**
 * The login and profile screens' agreement line: the terms of service and the privacy policy, each
 * a link (the TextView needs LinkMovementMethod).
 */
public final class PolicySpanHelper {

    private PolicySpanHelper() {
    }

    public static CharSequence buildPolicyText(View.OnClickListener onTermsClick, View.OnClickListener onPrivacyClick) {
        String terms = AppContextUtil.getString(R.string.loginfrg_text_agreement);
        String privacy = AppContextUtil.getString(R.string.隐私协议);
        String text = AppContextUtil.getContext().getString(R.string.login_policy_text, terms, privacy);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        LinkSpanHelper.link(builder, text.indexOf(terms), text.indexOf(terms) + terms.length(), onTermsClick);
        return LinkSpanHelper.link(builder, text.lastIndexOf(privacy), text.lastIndexOf(privacy) + privacy.length(), onPrivacyClick);
    }
}
