package catalog

import cache.ChapterCache
import chapter.ChapterLoadManager
import com.github.bean.book.ChapterListBean
import com.github.bean.database.table.BookChapter
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.pv.presenter.ChapterListPresenter
import http.HttpCallback
import listener.ChapterCacheListener
import reader.ReadCallback

/**
 * Loads a reader's catalogue: registers the reader for its book, hands it the catalogue stored
 * in the chapter cache, and fetches the chapters after the ones it holds when it asks for more.
 */
class CatalogLoader private constructor() {

    fun loadCatalog(bookId: String?, callback: ReadCallback) {
        if (bookId.isNullOrEmpty()) return
        ChapterLoadManager.getInstance().addCallback(bookId, callback)
        ChapterCache.getInstance().readCatalog(true, bookId, object : ChapterCacheListener {
            override fun onData(data: Any) {
                @Suppress("UNCHECKED_CAST")
                callback.onChapterListLoaded(bookId, (data as List<BookChapter>).toMutableList())
            }
        })
    }

    /** Fetches the chapters after held; they reach the book's readers, stored in the cache first. */
    fun loadMoreChapters(bookId: String?, held: List<BookChapter>?) {
        if (bookId.isNullOrEmpty()) return
        ChapterListPresenter().getChapterList2(bookId, held?.size ?: 0, object : HttpCallback<ChapterListBean>() {
            override fun onSuccess(result: HttpResult<*>?, data: ChapterListBean?) {
                val chapters = data?.chapters.orEmpty()
                ChapterCache.getInstance().saveChapters(bookId, chapters)
                ChapterLoadManager.getInstance().notifyMore(bookId, chapters)
            }

            override fun onError(e: ApiException?) {
                ChapterLoadManager.getInstance().notifyMore(bookId, emptyList())
            }
        })
    }

    companion object {
        private val INSTANCE = CatalogLoader()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
