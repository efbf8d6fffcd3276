package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Book detail and the library: a book as one account sees it (on its shelf or not, its first and
 * latest chapter, where its first chapter's text is), books recommended after one, the marketing
 * pop-ups of data/activity.json with their books and time left, reported book views, and adding
 * to or taking from the shelf.
 */
final class DetailEndpoints {

    /** How many books a recommendation answer holds at most. */
    private static final int RECOMMEND_LIMIT = 6;

    private DetailEndpoints() {
    }

    static void register(BackendServer server, Store store) {
        server.route("/book/detail", request -> {
            Store.Account account = store.account(request);
            return bookInfo(server, store, account, store.catalog.book(request.require("book_id")));
        });
        server.route("/recommend/books", request -> recommend(server, store, store.account(request),
                store.catalog.book(request.require("book_id"))));
        server.route("/get/activity/data", request -> activities(server, store, store.account(request)));
        server.route("/view/book/event", request -> {
            Store.Account account = store.account(request);
            String bookId = store.catalog.book(request.require("book_id")).get("book_id").getAsString();
            synchronized (store) {
                account.viewed.merge(bookId, 1, Integer::sum);
                return account.viewed.get(bookId);
            }
        });
        server.route("/add/book/to/library", request -> {
            Store.Account account = store.account(request);
            String bookId = store.catalog.book(request.require("book_id")).get("book_id").getAsString();
            synchronized (store) {
                account.shelf.add(bookId);
                return account.shelf.size();
            }
        });
        server.route("/remove/book/from/library", request -> removeFromShelf(store,
                store.account(request), request.require("book_id")));
        server.route("/remove/books/from/library", request -> removeFromShelf(store,
                store.account(request), request.require("book_ids")));
    }

    /** Takes the books of ids (one id, or several separated by commas) off the shelf. */
    private static int removeFromShelf(Store store, Store.Account account, String ids)
            throws BackendServer.Refusal {
        synchronized (store) {
            for (String id : ids.split(",")) {
                if (!account.shelf.remove(id.trim())) {
                    throw new BackendServer.Refusal(404, "book " + id.trim() + " is not in the library");
                }
            }
            return account.shelf.size();
        }
    }

    /** The book's fields as the app's BookInfo names them, for this account. */
    static JsonObject bookInfo(BackendServer server, Store store, Store.Account account, JsonObject book) {
        JsonObject first = store.catalog.chapter(book, 1);
        JsonObject last = store.catalog.chapter(book, book.get("chapter_count").getAsInt());
        synchronized (store) {
            book.addProperty("subscribe", account.shelf.contains(book.get("book_id").getAsString()) ? 1 : 0);
        }
        book.addProperty("latestChapterTip", last.get("title").getAsString());
        book.addProperty("first_chapter_id", first.get("chapter_id").getAsString());
        book.addProperty("first_chapter_title", first.get("title").getAsString());
        book.addProperty("first_chapter_update_time", first.get("update_time").getAsString());
        // The first chapter is free: its text from the reader's route.
        book.addProperty("first_chapter_url", server.baseUrl() + "chapter/txt?book_id=" + book.get("book_id").getAsString()
                + "&chapter_id=" + first.get("chapter_id").getAsString());
        return book;
    }

    /**
     * Books of the same language that are not the book itself and not on the shelf: its category
     * first, then the most read.
     */
    private static List<JsonObject> recommend(BackendServer server, Store store, Store.Account account, JsonObject book) {
        String bookId = book.get("book_id").getAsString();
        String category = book.get("book_category").getAsString();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject other : store.catalog.books(book.get("language").getAsString())) {
            String id = other.get("book_id").getAsString();
            boolean shelved;
            synchronized (store) {
                shelved = account.shelf.contains(id);
            }
            if (!id.equals(bookId) && !shelved) {
                list.add(bookInfo(server, store, account, other));
            }
        }
        // books() is most read first and the sort is stable, so views order each group.
        list.sort(Comparator.comparingInt(b -> category.equals(b.get("book_category").getAsString()) ? 0 : 1));
        return list.subList(0, Math.min(RECOMMEND_LIMIT, list.size()));
    }

    /**
     * The marketing entries of data/activity.json: shown (isShow 1) only while the date is within
     * their start and end, with their catalogue books, and seconds left to the end when they count
     * down; none the account has used (MainEndpoints, pay/marketing/callback).
     */
    private static List<JsonObject> activities(BackendServer server, Store store, Store.Account account)
            throws BackendServer.Refusal {
        long now = System.currentTimeMillis();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : Store.array("activity.json")) {
            JsonObject entry = element.getAsJsonObject();
            if (account.marketingUsed.contains(entry.get("marketingId").getAsString())) {
                continue;
            }
            long start = time(entry.remove("startTime").getAsString());
            long end = time(entry.remove("endTime").getAsString());
            boolean running = now >= start && now <= end;
            entry.addProperty("isShow", running && entry.get("isShow").getAsInt() == 1 ? 1 : 0);
            JsonElement countDown = entry.remove("countDown");
            boolean counts = countDown != null && countDown.getAsBoolean();
            entry.addProperty("countDown", counts && running ? (end - now) / 1000 : 0);
            JsonArray books = new JsonArray();
            JsonElement ids = entry.remove("bookIds");
            for (JsonElement id : ids == null ? new JsonArray() : ids.getAsJsonArray()) {
                JsonObject book;
                try {
                    book = store.catalog.book(id.getAsString());
                } catch (BackendServer.Refusal gone) {
                    continue;
                }
                books.add(activityBook(bookInfo(server, store, account, book)));
            }
            entry.add("bookList", books);
            list.add(entry);
        }
        return list;
    }

    /** A book of a marketing entry, under the names of ActivityDataBean.ActivityBookBean. */
    private static JsonObject activityBook(JsonObject book) {
        JsonObject bean = new JsonObject();
        bean.add("bookId", book.get("book_id"));
        bean.add("comBookId", book.get("com_book_id"));
        bean.add("bookTitle", book.get("title"));
        bean.addProperty("bookCover", book.has("cover") ? book.get("cover").getAsString() : "");
        bean.add("bookDesc", book.get("description"));
        bean.add("bookCategory", book.get("book_category"));
        bean.add("marketingType", book.get("marketing_type"));
        bean.add("discount", book.get("discount"));
        return bean;
    }

    private static long time(String text) throws BackendServer.Refusal {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(text).getTime();
        } catch (ParseException e) {
            throw new BackendServer.Refusal(500, "bad time " + text);
        }
    }
}
