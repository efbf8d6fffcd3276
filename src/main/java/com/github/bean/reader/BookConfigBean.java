package com.github.bean.reader;

/** What the reader needs of a book before its chapters: its chapter count, ids and auto-buy state. */
public class BookConfigBean {
    public String book_id;
    public String com_book_id;
    public int chapter_count;
    /** 1 when the account buys the book's locked chapters by itself. */
    public int auto_buy;
}
