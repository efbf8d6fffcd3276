package com.github.bean.database.table

import com.blankj.utilcode.util.TimeUtils
import com.github.bean.database.AppDatabase
import com.raizlabs.android.dbflow.annotation.Column
import com.raizlabs.android.dbflow.annotation.PrimaryKey
import com.raizlabs.android.dbflow.annotation.Table
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.structure.BaseModel

/**
 * One reading session of a book: when it started ("yyyy-MM-dd HH:mm:ss") and how many seconds
 * it lasted. ReadTimeUploader sends them in batches and deletes what was sent.
 */
@Table(database = AppDatabase::class)
class ReadTimeRecord : BaseModel() {

    @PrimaryKey(autoincrement = true)
    var id: Long = 0

    /** The book id. */
    @Column
    var bid: String? = null

    @Column
    var startTime: String? = null

    /** Seconds. */
    @Column
    var duration: Int = 0

    companion object {

        /**
         * Stores a session of book bid that started at startTime (milliseconds) and ends now.
         * Nothing is stored without a book id or when no whole second has passed.
         */
        fun saveReadTimeRecord(bid: String?, startTime: Long) {
            val seconds = ((System.currentTimeMillis() - startTime) / 1000).toInt()
            if (bid.isNullOrEmpty() || seconds <= 0) return
            val record = ReadTimeRecord()
            record.bid = bid
            record.startTime = TimeUtils.millis2String(startTime)
            record.duration = seconds
            record.insert()
        }

        /** Every stored session, oldest first. */
        fun getAllRecords(): List<ReadTimeRecord> =
            SQLite.select().from(ReadTimeRecord::class.java).orderBy(ReadTimeRecord_Table.id, true).queryList()

        /** Deletes the sessions up to and including id maxId (the ones already sent). */
        fun delByMaxId(maxId: Long) {
            SQLite.delete(ReadTimeRecord::class.java).where(ReadTimeRecord_Table.id.lessThanOrEq(maxId)).execute()
        }
    }
}
