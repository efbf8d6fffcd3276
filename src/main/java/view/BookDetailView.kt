package view

import com.github.bean.database.table.BookInfo
import com.pelvavo.baselibrary.base.BaseView

/** A screen showing a book's detail (onDataLoaded takes the cached copy) and books like it. */
interface BookDetailView : BaseView<BookInfo> {
    fun showBookInfo(bookInfo: BookInfo) {
        onDataLoaded(bookInfo)
    }

    fun showRecommendBooks(books: List<BookInfo>) {}
}
