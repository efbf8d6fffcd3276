package com.github.bean.zhifu;

import com.github.bean.database.table.BookChapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Chapters bought in one go: the balance, the options offered (the next count chapters, how many
 * of them are locked and what they cost) and, after buying, the chapters bought with their urls.
 */
public class BatchPurchaseBean {
    public int coins;
    public int bonus;
    public List<Option> options = new ArrayList<>();
    public List<BookChapter> chapters = new ArrayList<>();

    public static class Option {
        public int count;
        public int locked;
        public int cost;
    }
}
