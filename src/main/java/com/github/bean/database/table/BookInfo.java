/*
 * Holds one book both as a DBFlow row keyed by book_id and as a Parcelable passed between screens.
 * Two lookups read the table. querySingle runs a blocking query on book_id alone. hasRecord also
 * matches userId, runs on the shared disk-IO executor and posts its answer to the main thread. The
 * Parcel constructor and writeToParcel must handle the same fields in the same order.
 */
package com.github.bean.database.table;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.github.bean.database.AppDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import app.log.AppExecutors;

/**
 * A book as the backend sends it (detail, search, recommendations) and as the shelf stores it:
 * one row per book_id, owned by userId. Passed between screens as a Parcelable.
 */
@Table(database = AppDatabase.class)
public class BookInfo extends BaseModel implements Parcelable {

    /**
     * finished value of a completed book; 0 is still being serialised.
     */
    public static final int STATUS_SERIAL_COMPELETED = 1;

    /**
     * One executor holder shared by every hasRecord call; only its disk-IO executor is used, so
     * those queries stay off the calling thread.
     */
    private static final AppExecutors EXECUTORS = new AppExecutors();

    /**
     * As the only primary key, book_id decides the row that save() writes: saving a second
     * BookInfo with the same id replaces the first, whatever its userId.
     */
    @PrimaryKey
    private String book_id;
    @Column
    private String com_book_id;
    @Column
    private String title;
    @Column
    private String cover;
    @Column
    private String book_category;
    @Column
    private String language;
    @Column
    private int finished;
    @Column
    private int chapter_count;
    @Column
    private int views_count;
    @Column
    private int marketing_type;
    @Column
    private int discount;
    /** 1 when the book is on the user's shelf. */
    @Column
    private int subscribe;
    @Column
    private String latestChapterTip;
    @Column
    private String first_chapter_id;
    @Column
    private String first_chapter_title;
    @Column
    private String first_chapter_url;
    @Column
    private String first_chapter_update_time;
    /**
     * The account that owns the row. hasRecord filters on it; querySingle does not.
     */
    @Column
    private String userId;
    /**
     * Kept as text, so the shelf's newest-first sort on it compares strings, not numbers.
     */
    @Column
    private String lastRead;
    @Column
    private String update_time;
    /** 1 while the shelf book has chapters the user has not opened yet. */
    @Column
    private int isUpdate;
    /** Set on the shelf's recommended placeholders (BookUtil's saved list); not a column. */
    private boolean recommendBook;
    /** The detail page's author and introduction; not columns. */
    private String author;
    private String description;

    public BookInfo() {
    }

    /**
     * The stored row of a book, or null.
     */
    @Nullable
    public static BookInfo querySingle(String bookId) {
        // Matches on book_id only, so it can return a row saved under another user; saveShelf uses
        // it just to carry lastRead over.
        return SQLite.select()
                .from(BookInfo.class)
                .where(BookInfo_Table.book_id.eq(bookId))
                .querySingle();
    }

    /**
     * Receives the result of hasRecord on the main thread.
     */
    public interface RecordCallback {

        void onResult(boolean found, @Nullable BookInfo info);
    }

    /**
     * Looks for the row of bookId stored for userId off the main thread, then posts the result
     * to the main thread (found, and the row or null). An empty bookId finds nothing.
     */
    public static void hasRecord(final String bookId, final String userId, final RecordCallback callback) {
        // Bound to the main looper rather than the caller's, so the callback lands on the main
        // thread even when hasRecord is called from a worker.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTORS.getDiskIO().execute(() -> {
            // An empty or null bookId skips the query, so the callback gets (false, null) without
            // touching the database.
            final BookInfo info = TextUtils.isEmpty(bookId) ? null : SQLite.select()
                    .from(BookInfo.class)
                    .where(BookInfo_Table.book_id.eq(bookId), BookInfo_Table.userId.eq(userId))
                    .querySingle();
            // found is derived from the row itself, so found is true exactly when info is
            // non-null.
            mainHandler.post(() -> callback.onResult(info != null, info));
        });
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getCom_book_id() {
        return com_book_id;
    }

    public void setCom_book_id(String com_book_id) {
        this.com_book_id = com_book_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getBook_category() {
        return book_category;
    }

    public String getLanguage() {
        return language;
    }

    public int getFinished() {
        return finished;
    }

    public int getChapter_count() {
        return chapter_count;
    }

    public int getViews_count() {
        return views_count;
    }

    public int getMarketing_type() {
        return marketing_type;
    }

    public void setMarketing_type(int marketing_type) {
        this.marketing_type = marketing_type;
    }

    public int getDiscount() {
        return discount;
    }

    public int getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }

    public String getLatestChapterTip() {
        return latestChapterTip;
    }

    public String getFirst_chapter_id() {
        return first_chapter_id;
    }

    public String getFirst_chapter_title() {
        return first_chapter_title;
    }

    public String getFirst_chapter_url() {
        return first_chapter_url;
    }

    public String getFirst_chapter_update_time() {
        return first_chapter_update_time;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLastRead() {
        return lastRead;
    }

    public void setLastRead(String lastRead) {
        this.lastRead = lastRead;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    /**
     * Whether the shelf shows the "updated" label.
     */
    public boolean getBookIsUpdate() {
        // Only the value 1 counts; 0 or any other number gives false.
        return isUpdate == 1;
    }

    public String getAuthor() {
        return author;
    }

    public String getDescription() {
        return description;
    }

    public boolean isRecommendBook() {
        return recommendBook;
    }

    public void setRecommendBook(boolean recommendBook) {
        this.recommendBook = recommendBook;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. If a field is added to only
     * one side, every later value is read into the wrong field. For example, a string written
     * after title would be read as cover.
     */
    protected BookInfo(Parcel in) {
        book_id = in.readString();
        com_book_id = in.readString();
        title = in.readString();
        cover = in.readString();
        book_category = in.readString();
        language = in.readString();
        finished = in.readInt();
        chapter_count = in.readInt();
        views_count = in.readInt();
        marketing_type = in.readInt();
        discount = in.readInt();
        subscribe = in.readInt();
        latestChapterTip = in.readString();
        first_chapter_id = in.readString();
        first_chapter_title = in.readString();
        first_chapter_url = in.readString();
        first_chapter_update_time = in.readString();
        userId = in.readString();
        lastRead = in.readString();
        update_time = in.readString();
        isUpdate = in.readInt();
        // The flag travels as one byte: 0 reads as false, any other value as true.
        recommendBook = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(book_id);
        dest.writeString(com_book_id);
        dest.writeString(title);
        dest.writeString(cover);
        dest.writeString(book_category);
        dest.writeString(language);
        dest.writeInt(finished);
        dest.writeInt(chapter_count);
        dest.writeInt(views_count);
        dest.writeInt(marketing_type);
        dest.writeInt(discount);
        dest.writeInt(subscribe);
        dest.writeString(latestChapterTip);
        dest.writeString(first_chapter_id);
        dest.writeString(first_chapter_title);
        dest.writeString(first_chapter_url);
        dest.writeString(first_chapter_update_time);
        dest.writeString(userId);
        dest.writeString(lastRead);
        dest.writeString(update_time);
        dest.writeInt(isUpdate);
        // Written as 1 or 0 to pair with the readByte above.
        dest.writeByte((byte) (recommendBook ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents.
        return 0;
    }

    /**
     * Android uses this to rebuild a BookInfo from a Parcel, through the Parcel constructor, and
     * to size arrays of them.
     */
    public static final Creator<BookInfo> CREATOR = new Creator<BookInfo>() {
        @Override
        public BookInfo createFromParcel(Parcel in) {
            return new BookInfo(in);
        }

        @Override
        public BookInfo[] newArray(int size) {
            return new BookInfo[size];
        }
    };
}
