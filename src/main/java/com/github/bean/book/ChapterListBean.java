package com.github.bean.book;

import com.github.bean.database.table.BookChapter;

import java.util.List;

/** A book's chapters from offset on, and how many the book has. */
public class ChapterListBean {
    public int total;
    public List<BookChapter> chapters;
}
