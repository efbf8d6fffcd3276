package record

import android.text.TextUtils
import com.github.bean.database.table.BookInfo
import com.github.bean.database.table.ReadHistory
import com.github.bean.database.table.ReadingRecord

/**
 * Where reading of each book stopped (ReadingRecord, under the book's com_book_id, else its
 * book_id) and the reading history (ReadHistory, one row per book, the last read first).
 */
class ReadingRecordManager private constructor() {

    /** Hands callback the record stored under key, at once. */
    fun loadRecord(bookId: String?, key: String?, callback: RecordLoader.Callback) {
        val record = RecordLoader.load(key) ?: RecordLoader.load(bookId)
        if (record != null) callback.onLoaded(record) else callback.onEmpty()
    }

    /** Saves that reading of book stopped at chapter position chapterPos, topOffset into it. */
    fun saveRecord(book: BookInfo?, chapterPos: Int, topOffset: Int) {
        val bookId = book?.book_id
        if (bookId.isNullOrEmpty()) return
        val record = ReadingRecord()
        record.book_id = if (TextUtils.isEmpty(book.com_book_id)) bookId else book.com_book_id
        record.chapterPos = chapterPos
        record.topOffset = topOffset
        record.save()
        val history = ReadHistory()
        history.bookId = bookId
        history.comBookId = book.com_book_id
        history.bookInfo = book
        history.chapterPos = chapterPos
        history.readTime = System.currentTimeMillis()
        history.save()
    }

    companion object {
        private val INSTANCE = ReadingRecordManager()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
