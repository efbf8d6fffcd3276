package com.github.bean.database.table;

import com.github.bean.database.AppDatabase;
import com.github.bean.database.BookInfoConverter;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * One book in the reading history: the book as it was when last read, the chapter reached and
 * when. DataBaseManager.getReadHistory lists them.
 */
@Table(database = AppDatabase.class)
public class ReadHistory extends BaseModel {

    @PrimaryKey
    public String bookId;
    @Column
    public String comBookId;
    @Column(typeConverter = BookInfoConverter.class)
    public BookInfo bookInfo;
    /** The chapter reached. */
    @Column
    public int chapterPos;
    /** When it was last read, in milliseconds. */
    @Column
    public long readTime;

    public BookInfo getBookInfo() {
        return bookInfo;
    }
}
