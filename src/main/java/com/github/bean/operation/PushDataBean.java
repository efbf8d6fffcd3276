package com.github.bean.operation;

/**
 * The payload of a push notification: what it opens (pushType "0" top-up, "1" a book, "2"
 * rewards, "3" the main screen), the book or top-up campaign it names, and its language.
 */
public class PushDataBean {
    public String pushType;
    public String pushId;
    public String bookId;
    public String title;
    public String language;
}
