package t7

import android.content.Context
import android.util.TypedValue
import android.widget.TextView
import com.pelvavo.baselibrary.util.DensityUtil

/**
 * Shows chapter text outside the reader, e.g. the first chapter of a recommended book.
 */
object ChapterTextHelper {

    /**
     * The chapter's paragraphs without its first line (the title, shown on its own), at
     * textSizeSp with some space between lines.
     */
    fun showPreview(context: Context, view: TextView, text: String?, textSizeSp: Int) {
        val body = text.orEmpty().trim().substringAfter('\n', "").trim()
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp.toFloat())
        view.setLineSpacing(DensityUtil.dp2px(context, 6f).toFloat(), 1f)
        view.text = body
    }
}
