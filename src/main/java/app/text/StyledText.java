package app.text;

import android.text.Html;
import android.text.Spanned;

/**
 * Text with simple HTML styling (bold, colour, line breaks) as the strings write it.
 */
public final class StyledText {

    private StyledText() {
    }

    public static Spanned parse(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }
}
