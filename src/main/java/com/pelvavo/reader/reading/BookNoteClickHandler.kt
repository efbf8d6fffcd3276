/*
 * Shows a centred popup with one action over the long-pressed page. Tapping it builds a BookMark
 * from the page's book id, chapter cid and position, saves it, shows a toast and closes the popup.
 * The popup field holds at most one popup, and dismiss both closes it and clears the field.
 */
package com.pelvavo.reader.reading

import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.github.bean.database.table.BookMark
import com.github.bean.reader.PageData
import com.pelvavo.baselibrary.util.ToastUtils2
import com.pelvavo.novel.R
import com.pelvavo.reader.reading.widget.ReadPageView

/**
 * A long press on a page offers to bookmark it: the bookmark (book, chapter cid, page) is stored
 * and listed in the catalogue drawer, which opens the reader at it.
 */
class BookNoteClickHandler : ReadPageView.BookNoteClickListener {

    /**
     * The open popup, or null; isShowing and dismiss read it.
     */
    private var popup: PopupWindow? = null

    override fun onBookNoteClick(pageView: ReadPageView, page: PageData) {
        // Any earlier popup is closed first so that two never stack.
        dismiss()
        val context = pageView.context
        val action = TextView(context)
        action.setText(R.string.reader_add_bookmark)
        action.setBackgroundResource(R.drawable.reader_panel_bg)
        // These padding values are in pixels, not dp.
        action.setPadding(48, 32, 48, 32)
        action.setOnClickListener {
            val mark = BookMark()
            mark.book_id = pageView.bookInfo?.book_id
            mark.cid = page.bookChapter?.cid
            mark.position = page.position
            // The mark is saved even when the book id or cid is null.
            mark.save()
            ToastUtils2.show(context.getString(R.string.reader_bookmark_added))
            dismiss()
        }
        // The last argument makes the popup focusable, so it receives key events such as back.
        popup = PopupWindow(action, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup?.showAtLocation(pageView, Gravity.CENTER, 0, 0)
    }

    override fun isShowing(): Boolean = popup?.isShowing == true

    override fun dismiss() {
        popup?.dismiss()
        // Clearing the field makes isShowing false until a new popup is made.
        popup = null
    }
}
