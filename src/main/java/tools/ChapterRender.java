package tools;

import android.content.Context;
import android.widget.TextView;

import com.pelvavo.baselibrary.util.DensityUtil;

/**
 * Lays chapter text into a text view of the scroll reader: each paragraph indented and set apart
 * from the next, with room below the last line.
 */
public final class ChapterRender {

    public static final ChapterRender instance = new ChapterRender();

    private ChapterRender() {
    }

    /** Renders text into view, leaving bottomSpaceDp below it. */
    public void render(Context context, TextView view, String text, int bottomSpaceDp) {
        StringBuilder out = new StringBuilder();
        for (String paragraph : text.split("\n")) {
            String line = paragraph.trim();
            if (!line.isEmpty()) {
                out.append(out.length() == 0 ? "" : "\n\n").append("\u3000\u3000").append(line);
            }
        }
        view.setText(out);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                DensityUtil.dp2px(context, bottomSpaceDp));
    }
}
