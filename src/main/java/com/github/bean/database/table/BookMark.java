/*
 * A bookmark is stored as a DBFlow row with an auto-numbered id and is copied field by field into
 * a Parcel to travel as an intent extra. The Parcel constructor and writeToParcel keep one field
 * order: id, book_id, cid, position.
 */
package com.github.bean.database.table;

import android.os.Parcel;
import android.os.Parcelable;

import com.github.bean.database.AppDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A bookmark: a position in a chapter of a book. The reader opens at it when it gets one as an
 * intent extra.
 */
@Table(database = AppDatabase.class)
public class BookMark extends BaseModel implements Parcelable {

    /**
     * Stays 0 on a new bookmark until insert() lets the database assign the next number.
     */
    @PrimaryKey(autoincrement = true)
    public long id;
    @Column
    public String book_id;
    @Column
    public String cid;
    /** Position within the chapter. */
    @Column
    public int position;

    public BookMark() {
    }

    /**
     * Order must match writeToParcel: long, string, string, int. A mismatch shifts every later
     * value.
     */
    protected BookMark(Parcel in) {
        id = in.readLong();
        book_id = in.readString();
        cid = in.readString();
        position = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(book_id);
        dest.writeString(cid);
        dest.writeInt(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BookMark> CREATOR = new Creator<BookMark>() {
        @Override
        public BookMark createFromParcel(Parcel in) {
            return new BookMark(in);
        }

        @Override
        public BookMark[] newArray(int size) {
            return new BookMark[size];
        }
    };
}
