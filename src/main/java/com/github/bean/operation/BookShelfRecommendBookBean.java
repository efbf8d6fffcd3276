package com.github.bean.operation;

import com.github.bean.database.table.BookInfo;

import java.util.List;

/**
 * A group of books the backend recommends for the shelf, all of one marketing type (1
 * recommended, 2 free for a time, 3 for new users, 4 discounted).
 */
public class BookShelfRecommendBookBean {
    private int type;
    private List<BookInfo> books;

    public int getType() {
        return type;
    }

    public List<BookInfo> getBooks() {
        return books;
    }
}
