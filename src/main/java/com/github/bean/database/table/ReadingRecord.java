package com.github.bean.database.table;

import com.github.bean.database.AppDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Where reading of a book stopped: the chapter position and the scroll offset within it.
 */
@Table(database = AppDatabase.class)
public class ReadingRecord extends BaseModel {

    @PrimaryKey
    public String book_id;
    @Column
    public int chapterPos;
    /** Pixels the chapter was scrolled past its top. */
    @Column
    public int topOffset;

    public int getChapterPos() {
        return chapterPos;
    }

    public int getTopOffset() {
        return topOffset;
    }
}
