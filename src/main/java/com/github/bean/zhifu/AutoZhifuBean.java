package com.github.bean.zhifu;

/**
 * A book in the auto-buy list: its ids, title, author and whether its next locked chapters are
 * bought by themselves (autoBuyStatus 1).
 */
public class AutoZhifuBean {
    public String comBookId;
    public String bid;
    public String bookName;
    public String authorName;
    public int autoBuyStatus;
}
