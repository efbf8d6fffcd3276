package chapter

import com.github.bean.database.table.BookChapter
import com.pelvavo.baselibrary.util.ResourceUtils
import reader.ReadCallback
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The readers open on each book: catalogues and further chapters fetched for a book reach every
 * reader registered for it, on the main thread.
 */
class ChapterLoadManager private constructor() {

    private val callbacks = HashMap<String, CopyOnWriteArrayList<ReadCallback>>()

    @Synchronized
    fun addCallback(bookId: String?, callback: ReadCallback) {
        val list = callbacks.getOrPut(bookId ?: return) { CopyOnWriteArrayList() }
        if (!list.contains(callback)) list.add(callback)
    }

    @Synchronized
    fun removeCallback(bookId: String?, callback: ReadCallback) {
        callbacks[bookId ?: return]?.remove(callback)
    }

    @Synchronized
    private fun of(bookId: String?): List<ReadCallback> = callbacks[bookId].orEmpty().toList()

    /** The whole catalogue of bookId. */
    fun notifyCatalog(bookId: String?, chapters: List<BookChapter>) = ResourceUtils.runOnMainThread {
        of(bookId).forEach { it.onChapterListLoaded(bookId, chapters.toMutableList()) }
    }

    /** Chapters of bookId after those the readers hold (empty when fetching them failed). */
    fun notifyMore(bookId: String?, chapters: List<BookChapter>) = ResourceUtils.runOnMainThread {
        of(bookId).forEach { it.onBookChapters(bookId, chapters) }
    }

    companion object {
        private val INSTANCE = ChapterLoadManager()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
