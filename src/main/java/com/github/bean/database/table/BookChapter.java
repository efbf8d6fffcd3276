package com.github.bean.database.table;

import com.github.bean.database.AppDatabase;
import com.github.bean.model.ChapterIntroBean;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * A chapter of a book's catalogue, as the backend sends it and as it is stored (one row per
 * book_id and chapter_id). The reader also uses it for its head page (book info) and its last
 * page (recommended books); those and the loading flags are transient state, not columns.
 */
@Table(database = AppDatabase.class)
public class BookChapter extends BaseModel {

    @PrimaryKey
    public String book_id;
    @PrimaryKey
    private String chapter_id;
    @Column
    private String com_book_id;
    @Column
    private String cid;
    /** Position of the chapter in the catalogue. */
    @Column
    private int index;
    @Column
    private String title;
    @Column
    private String update_time;
    /** Where the chapter text is downloaded from. */
    @Column
    private String url;
    /** Price in coins; "0" is free. */
    @Column
    private String price;
    /** 1 when the chapter must be bought. */
    @Column
    private int need_pay;
    /** Set once the chapter was bought or unlocked. */
    @Column
    private boolean free;
    /** The chapter text, once loaded. */
    private transient String txt;

    public transient boolean isHeadPage;
    public transient boolean isRecommendPage;
    public transient boolean isLoading;
    public transient boolean needRefresh;
    public transient boolean loadHeadPageError;
    public transient List<BookInfo> recommendBooks;
    private transient BookInfo bookInfo;
    /** What a locked chapter shows instead of its text, until it is bought. */
    public transient ChapterIntroBean introBean;

    public String getBook_id() {
        return book_id;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public String getCom_book_id() {
        return com_book_id;
    }

    public String getCid() {
        return cid;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPrice() {
        return price;
    }

    public int getNeed_pay() {
        return need_pay;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public BookInfo getBookInfo() {
        return bookInfo;
    }

    public void setBookInfo(BookInfo bookInfo) {
        this.bookInfo = bookInfo;
    }
}
