/*
 * Groups the reader's abstract presenter, bound to a ChapterListCallback view. Subclasses load a
 * book's catalog, chapters and config, download and open a chapter, and upload the current
 * chapter, page and read percentage.
 */
package com.pelvavo.pv.contract

import com.github.bean.database.table.BookChapter
import com.github.bean.database.table.BookInfo
import com.pelvavo.baselibrary.base.BasePresenter
import reader.ChapterListCallback

/**
 * The protected constructor keeps this holder class from being created outside subclasses.
 */
class ReadContract protected constructor() {
    abstract class Presenter : BasePresenter<ChapterListCallback?>() {
        abstract fun loadCatalog(bookId: String?)

        abstract fun loadChapter(bookInfo: BookInfo?, chapterInfoList: List<BookChapter?>?, requestIndex: Int)

        abstract fun loadBookConfig(bookId: String?)

        abstract fun downloadAndOpenChapter(bookInfo: BookInfo?, chapterInfo: BookChapter?)

        abstract fun uploadCurrentReadBookInfo(
            bookId: String?,
            chapterIndex: Int,
            pageIndex: Int,
            readPct: Int
        )
    }
}
