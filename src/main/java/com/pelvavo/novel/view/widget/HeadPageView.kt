package com.pelvavo.novel.view.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.github.bean.database.table.BookInfo
import com.pelvavo.novel.R

/**
 * The scroll reader's first page: the book's title, category and description, or a load error
 * that a tap on the page retries.
 */
class HeadPageView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val title = TextView(context)
    private val category = TextView(context)
    private val description = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        title.textSize = 24f
        title.setTypeface(title.typeface, Typeface.BOLD)
        title.gravity = Gravity.CENTER
        description.setLineSpacing(0f, 1.3f)
        addView(title)
        addView(category)
        addView(description)
    }

    /** Shows book; finished books read as complete (withStatus adds the state to the category). */
    fun bindBookInfo(book: BookInfo, withStatus: Boolean) {
        title.text = book.title
        val state = context.getString(if (book.finished == BookInfo.STATUS_SERIAL_COMPELETED) R.string.reader_book_complete else R.string.reader_book_ongoing)
        category.text = if (withStatus) "${book.book_category.orEmpty()} · $state" else book.book_category.orEmpty()
        description.text = book.description.orEmpty()
    }

    fun showLoadError() {
        title.setText(R.string.chapter_load_error)
        category.text = ""
        description.setText(R.string.reader_load_failed_retry)
    }
}
