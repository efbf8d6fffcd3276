package reader

import com.github.bean.database.table.BookChapter
import com.github.bean.database.table.BookInfo
import com.pelvavo.baselibrary.base.BaseView
import com.pelvavo.baselibrary.request.ApiException

/**
 * What ReadPresenter reports to the reader: chapter lists and chapter contents as they arrive,
 * the book's settings and chapter count, recommendations, and the errors to show.
 */
interface ChapterListCallback : BaseView<Any?> {

    /** The first chapters arrived; a chapter the reader was opened at is jumped to. */
    fun onChapterListLoaded(bookChapterList: List<BookChapter>)

    /** The contents of a chapter arrived (the scroll list rebinds it). */
    fun onChapterLoaded(bookChapter: BookChapter)

    /** The chapter with content, for the page view. */
    fun onChapterReady(bookChapter: BookChapter)

    /** The book's auto-buy flag (1 on). */
    fun onFlagChanged(flag: Int?)

    /** The chapter count of the book and its com_book_id. */
    fun onBookReadFlagChanged(chapterCount: Int, comBookId: String?)

    fun onBookListLoaded(books: List<BookInfo>)

    /** Chapters whose download urls or pay state changed, merged into the lists shown. */
    fun onCatalogLoaded(mutableList: List<BookChapter>?)

    /** A chapter list to show; isFreeChapterList is true for the free chapters the reader opens with. */
    fun applyCatalogData(bookChapterList: List<BookChapter>, isFreeChapterList: Boolean)

    fun showNetworkStatus()

    fun showErrorStatus(e: ApiException?)

    fun loadBookDetail()

    fun onRetry()

    fun setLoadingVisible(on: Boolean)
}
