package com.github.bean.book;

/** A book's state for the update check: its chapter count and when it last changed. */
public class BookStatusCheckBean {
    public String book_id;
    public int chapter_count;
    public int finished;
    public String update_time;
}
