package com.pelvavo.novel.view.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.github.bean.database.table.BookInfo
import com.pelvavo.novel.R
import com.pelvavo.reader.reading.ReadActivity

/**
 * The scroll reader's last page: the end of the book (or of the chapters out so far), and books to
 * read next, each opening in the reader.
 */
class BookEndRecommendView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    /** finished is the book's state (1 complete); books are the recommendations. */
    fun bindBooks(finished: Int, books: List<BookInfo>) {
        removeAllViews()
        val end = TextView(context)
        end.setText(if (finished == 1) R.string.reader_book_end else R.string.reader_book_to_be_continued)
        end.textSize = 18f
        end.setTypeface(end.typeface, Typeface.BOLD)
        addView(end)
        for (book in books) {
            val row = TextView(context)
            row.text = book.title
            row.setPadding(0, 24, 0, 24)
            row.setOnClickListener { ReadActivity.launch(context, book) }
            addView(row)
        }
    }
}
