package reader

import com.github.bean.database.table.BookChapter

/**
 * What the catalogue side (CatalogLoader, CatalogRepository, ChapterLoadManager and the
 * catalogue drawer) tells the reader of a book.
 */
interface ReadCallback {

    /** The book's whole catalogue, from the cache or the backend. */
    fun onChapterListLoaded(bookId: String?, chapters: MutableList<BookChapter>?)

    /** More chapters of the book, after the ones the reader holds. */
    fun onBookChapters(bookId: String?, bookChapters: List<BookChapter>?)

    fun onChaptersLoaded(bookChapterList: List<BookChapter>)

    /** A chapter picked in the catalogue. */
    fun jumpToChapter(targetChapter: BookChapter)

    fun onChapterSelected(cid: String)
}
