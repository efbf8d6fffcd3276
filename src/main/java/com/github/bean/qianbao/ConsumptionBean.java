package com.github.bean.qianbao;

/**
 * Coins spent on chapters of a book: the book, the first and last chapter (end empty for one),
 * the coins and bonus coins paid, and when.
 */
public class ConsumptionBean {
    public String bookTitle;
    public String start;
    public String end;
    public int coins;
    public int bonus;
    public String time;
}
