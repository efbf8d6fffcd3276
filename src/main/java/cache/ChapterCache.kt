package cache

import com.github.bean.database.table.BookChapter
import com.github.bean.database.table.BookChapter_Table
import com.pelvavo.baselibrary.util.AppExecutors
import com.pelvavo.baselibrary.util.ResourceUtils
import com.raizlabs.android.dbflow.sql.language.SQLite
import listener.ChapterCacheListener

/**
 * The catalogues of books kept in the database (table BookChapter), in chapter order. Reads can
 * run off the main thread (async), their result then comes on the main thread.
 */
class ChapterCache {

    /** Stores the chapters of bookId, replacing the stored rows of the same chapters. */
    fun saveChapters(bookId: String, chapters: List<BookChapter>?) {
        chapters?.forEach {
            it.book_id = bookId
            it.save()
        }
    }

    /** Stores one chapter (a bought one, with its new url). */
    fun cacheChapter(chapter: BookChapter?) {
        if (chapter?.book_id.isNullOrEmpty()) return
        chapter!!.save()
    }

    fun putChapter(chapter: BookChapter?) = cacheChapter(chapter)

    /** The stored catalogue of bookId, in chapter order; empty when none is stored. */
    fun getChapters(bookId: String?): List<BookChapter> {
        if (bookId.isNullOrEmpty()) return emptyList()
        return SQLite.select().from(BookChapter::class.java).where(BookChapter_Table.book_id.eq(bookId))
            .orderBy(BookChapter_Table.index, true).queryList()
    }

    /** The stored catalogue to listener.onData (when not empty), then onFinish. */
    fun readCatalog(async: Boolean, bookId: String, listener: ChapterCacheListener) {
        read(async, bookId) { chapters ->
            if (chapters.isNotEmpty()) listener.onData(chapters)
            listener.onFinish()
        }
    }

    /** The stored catalogue to listener.onLoaded, or onNoData when none is stored. */
    fun refreshChapterList(async: Boolean, bookId: String, listener: ChapterCacheListener) {
        read(async, bookId) { chapters -> if (chapters.isEmpty()) listener.onNoData() else listener.onLoaded(chapters) }
    }

    private fun read(async: Boolean, bookId: String, deliver: (List<BookChapter>) -> Unit) {
        if (!async) {
            deliver(getChapters(bookId))
            return
        }
        AppExecutors.getInstance().io().executor().execute {
            val chapters = getChapters(bookId)
            ResourceUtils.runOnMainThread { deliver(chapters) }
        }
    }

    companion object {
        val INSTANCE = ChapterCache()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
