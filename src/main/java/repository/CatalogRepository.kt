package repository

import cache.ChapterCache
import chapter.ChapterLoadManager
import com.github.bean.book.ChapterListBean
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.pv.presenter.ChapterListPresenter
import http.HttpCallback
import listener.ChapterCacheListener

/**
 * A book's whole catalogue from the backend: stored in the chapter cache, handed to the readers
 * open on the book, then to the listener (onData with the chapters, and onFinish either way).
 */
class CatalogRepository private constructor() {

    fun fetchCatalog(bookId: String, listener: ChapterCacheListener) {
        ChapterListPresenter().getChapterList(bookId, 0, object : HttpCallback<ChapterListBean>() {
            override fun onSuccess(result: HttpResult<*>?, data: ChapterListBean?) {
                val chapters = data?.chapters.orEmpty()
                if (chapters.isNotEmpty()) {
                    ChapterCache.getInstance().saveChapters(bookId, chapters)
                    ChapterLoadManager.getInstance().notifyCatalog(bookId, chapters)
                    listener.onData(chapters)
                }
                listener.onFinish()
            }

            override fun onError(e: ApiException?) {
                listener.onFinish()
            }
        })
    }

    companion object {
        private val INSTANCE = CatalogRepository()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
