package common;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import app.log.Logger;

/**
 * Reports the user's path through the app (logins, pages, deep-link opens, reading and
 * purchases) as Facebook app events; init must run at start, after the Facebook SDK.
 */
public final class LoginTracker {

    private static final LoginTracker INSTANCE = new LoginTracker();

    private AppEventsLogger logger;

    private LoginTracker() {
    }

    public static LoginTracker getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        logger = AppEventsLogger.newLogger(context);
    }

    /** A login started with the given method: Google, FaceBook, Email or Visitor. */
    public void trackLogin(String method) {
        log("Login", "method", method);
    }

    /** A screen shown: its title and the class that shows it. */
    public void track(String title, String screen) {
        log("ViewScreen", "title", title, "screen", screen);
    }

    /** A book opened from a link: the link, its source, the book, and the campaign and ad set. */
    public void track(String uri, String source, String bookId, String campaign, String adSet) {
        log("OpenFromLink", "uri", uri, "source", source, "book_id", bookId, "campaign", campaign,
                "ad_set", adSet);
    }

    /** A tab or page of the store shown: its title and the class that shows it. */
    public void trackPage(String title, String screen) {
        log("ViewPage", "title", title, "screen", screen);
    }

    /** A coin product bought: the store's product id and the coins it gives. */
    public void trackPurchase(String productId, Object coins) {
        log("PurchaseCoins", "product_id", productId, "coins", coins);
    }

    /** A chapter bought with coins. */
    public void trackReadPurchase(String chapterTitle, Object price, String bookId, String source,
                                  String contentType, int quantity, Object fromIndex, Object toIndex) {
        log("PurchaseChapter", "chapter_title", chapterTitle, "price", price, "book_id", bookId,
                "source", source, "content_type", contentType, "quantity", quantity,
                "from_index", fromIndex, "to_index", toIndex);
    }

    /** The same as trackReadPurchase. */
    public void trackChapterBuy(String chapterTitle, Object price, String bookId, String source,
                                String contentType, int quantity, Object fromIndex, Object toIndex) {
        trackReadPurchase(chapterTitle, price, bookId, source, contentType, quantity, fromIndex, toIndex);
    }

    /** A chapter read in the page reader: the book, the chapter, whether on the shelf, the page. */
    public void reportReadEvent(String bookId, String bookTitle, Object chapterId, String chapterTitle,
                                boolean onShelf, int page) {
        log("ReadChapter", "book_id", bookId, "book_title", bookTitle, "chapter_id", chapterId,
                "chapter_title", chapterTitle, "on_shelf", onShelf, "page", page);
    }

    /** A chapter read in the scroll reader: the book, the chapter, whether the reader closed. */
    public void report(String bookId, String bookTitle, Object chapterId, String chapterTitle,
                       boolean exit, Object chapterIndex) {
        log("ReadChapter", "book_id", bookId, "book_title", bookTitle, "chapter_id", chapterId,
                "chapter_title", chapterTitle, "exit", exit, "chapter_index", chapterIndex);
    }

    /** Logs one event; keysAndValues alternate names and values, and null values are left out. */
    private void log(String event, Object... keysAndValues) {
        if (logger == null) {
            return;
        }
        Bundle params = new Bundle();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            if (value != null) {
                params.putString(String.valueOf(keysAndValues[i]), String.valueOf(value));
            }
        }
        try {
            logger.logEvent(event, params);
        } catch (RuntimeException e) {
            Logger.error(e);
        }
    }
}
