package com.github.bean.reader;

import com.github.bean.database.table.BookChapter;
import com.github.bean.enumclz.PageType;

import java.util.ArrayList;
import java.util.List;

/** One page of the page view: its chapter, its place in it and the lines it shows. */
public class PageData {
    public static final int STATUS_LOADING = 0;
    public static final int STATUS_FINISH = 1;
    public static final int STATUS_LOCKED = 2;
    /** The chapter could not be loaded; a tap retries. */
    public static final int STATUS_ERROR = 3;

    public BookChapter bookChapter;
    public String chapterTitle;
    /** 0-based position of the page in its chapter. */
    public int position;
    public int status;
    public PageType pageType = PageType.CONTENT;
    public final List<String> lines = new ArrayList<>();

    public PageType getPageType() {
        return pageType;
    }

    public BookChapter getBookChapter() {
        return bookChapter;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }
}
