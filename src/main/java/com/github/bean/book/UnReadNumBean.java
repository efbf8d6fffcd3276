package com.github.bean.book;

/**
 * How many of the account's feedback messages have answers it has not read yet.
 */
public class UnReadNumBean {
    public int hasUnRead;
}
