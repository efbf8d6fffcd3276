package com.github.bean.database;

import com.github.bean.database.table.BookInfo;
import com.github.bean.database.table.BookInfo_Table;
import com.github.bean.database.table.ReadHistory;
import com.github.bean.database.table.ReadHistory_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Queries over the app database that screens share.
 */
public class DataBaseManager {

    private static final DataBaseManager INSTANCE = new DataBaseManager();

    public static DataBaseManager getInstance() {
        return INSTANCE;
    }

    private DataBaseManager() {
    }

    /**
     * Every reading-history row, most recently read first; empty when there is none.
     */
    public List<ReadHistory> getReadHistory() {
        return SQLite.select()
                .from(ReadHistory.class)
                .orderBy(ReadHistory_Table.readTime, false)
                .queryList();
    }

    /**
     * The books on userId's shelf, the most recently read first.
     */
    public List<BookInfo> getShelfBooks(String userId) {
        return SQLite.select()
                .from(BookInfo.class)
                .where(BookInfo_Table.userId.eq(userId), BookInfo_Table.subscribe.eq(1))
                .orderBy(BookInfo_Table.lastRead, false)
                .queryList();
    }

    /**
     * Makes userId's shelf hold exactly these books (the backend's copy of it): each is stored
     * as on the shelf, keeping when it was last read here, and the user's other books are marked
     * as off the shelf.
     */
    public void saveShelf(String userId, List<BookInfo> books) {
        Set<String> ids = new HashSet<>();
        for (BookInfo book : books) {
            BookInfo stored = BookInfo.querySingle(book.getBook_id());
            if (stored != null) {
                book.setLastRead(stored.getLastRead());
            }
            book.setUserId(userId);
            book.setSubscribe(1);
            book.save();
            ids.add(book.getBook_id());
        }
        for (BookInfo book : getShelfBooks(userId)) {
            if (!ids.contains(book.getBook_id())) {
                book.setSubscribe(0);
                book.save();
            }
        }
    }
}
