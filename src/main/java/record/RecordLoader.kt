package record

import com.github.bean.database.table.ReadingRecord
import com.github.bean.database.table.ReadingRecord_Table
import com.raizlabs.android.dbflow.sql.language.SQLite

/** Reads and writes the ReadingRecord rows, keyed by the book's record key. */
object RecordLoader {

    /** Receives a book's reading record, or onEmpty when it has none. */
    interface Callback {
        fun onLoaded(readingRecord: ReadingRecord)

        fun onEmpty()
    }

    fun load(key: String?): ReadingRecord? =
        SQLite.select().from(ReadingRecord::class.java).where(ReadingRecord_Table.book_id.eq(key)).querySingle()
}
