package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The reader's endpoints: a book's reading settings, its chapter list (a readable chapter, free
 * or bought by the account, carries the url of its text), the chapters it opens with, whether
 * a chapter must be bought and its lock page's intro, chapter text (refused unless readable), and
 * the reading progress and reading time the app uploads. Detail and shelf: DetailEndpoints.
 */
final class ReaderEndpoints {

    private ReaderEndpoints() {
    }

    static void register(BackendServer server, Store store) {
        server.route("/book/config", request -> {
            Store.Account account = account(store, request);
            JsonObject book = bookOf(store, request);
            Map<String, Object> config = new LinkedHashMap<>();
            config.put("book_id", book.get("book_id").getAsString());
            config.put("com_book_id", book.get("com_book_id").getAsString());
            config.put("chapter_count", book.get("chapter_count").getAsInt());
            config.put("auto_buy", account == null ? 0 : account.autoBuy.getOrDefault(book.get("book_id").getAsString(), 0));
            return config;
        });
        server.route("/chapter/list", request -> {
            JsonObject book = bookOf(store, request);
            List<JsonObject> chapters = chapters(store, account(store, request), request, book);
            if ("1".equals(request.param("sort_desc"))) {
                java.util.Collections.reverse(chapters);
            }
            int from = Math.min(request.intParam("offset", 0), chapters.size());
            int to = Math.max(from, Math.min(request.intParam("limit", chapters.size()), chapters.size()));
            return list(book, chapters.subList(from, to));
        });
        server.route("/chapter/free/list", request -> {
            JsonObject book = bookOf(store, request);
            List<JsonObject> chapters = chapters(store, account(store, request), request, book);
            // The chapters the reader opens with: the free ones, or the first when none is free.
            return list(book, chapters.subList(0, Math.min(Math.max(1, book.get("free_chapters").getAsInt()), chapters.size())));
        });
        server.route("/chapter/need/pay", request -> {
            JsonObject book = bookOf(store, request);
            JsonObject chapter = chapter(store, book, request);
            Map<String, Object> answer = new LinkedHashMap<>();
            Store.Account account = account(store, request);
            // With auto-buy on for the book, a chapter the coins pay for is bought as it is asked for.
            if (account != null && !readable(account, chapter) && account.autoBuy.getOrDefault(book.get("book_id").getAsString(), 0) == 1) {
                try {
                    PayEndpoints.buy(store, account, book, chapter.get("chapter_id").getAsString());
                } catch (BackendServer.Refusal notEnough) {
                    // Too few coins: the chapter stays locked.
                }
            }
            boolean readable = readable(account, chapter);
            answer.put("needPay", !readable);
            answer.put("downloadUrl", readable ? textUrl(request, account, chapter) : "");
            return answer;
        });
        server.route("/chapter/content", request -> {
            Store.Account account = store.account(request);
            JsonObject book = bookOf(store, request);
            JsonObject chapter = chapter(store, book, request);
            int index = chapter.get("index").getAsInt();
            String text = store.catalog.text(book, index);
            int price = price(book);
            Map<String, Object> intro = new LinkedHashMap<>();
            intro.put("cid", chapter.get("cid").getAsString());
            intro.put("title", chapter.get("title").getAsString());
            intro.put("content", text.substring(0, Math.min(text.length(), 200)));
            intro.put("needPay", !readable(account, chapter));
            intro.put("price", price);
            intro.put("originalPrice", book.get("chapter_price").getAsInt());
            intro.put("conins", account.coins);
            intro.put("bonus", account.bonus);
            intro.put("notEnough", account.coins + account.bonus < price);
            intro.put("isPaying", account.paying ? 1 : 0);
            intro.put("purchaseRule", Map.of("id", PayEndpoints.PAY.get("chapterPurchaseRule").getAsInt()));
            intro.put("rechargeRules", PayEndpoints.rules(account, 1));
            intro.put("payList", PayEndpoints.platforms(account, null, false));
            return intro;
        });
        server.route("/chapter/txt", request -> {
            JsonObject book = bookOf(store, request);
            JsonObject chapter = chapter(store, book, request);
            if (!readable(account(store, request), chapter)) {
                throw new BackendServer.Refusal(403, "chapter not bought");
            }
            return new BackendServer.RawPage("text/plain; charset=utf-8", store.catalog.text(book, chapter.get("index").getAsInt()));
        });
        server.route("/read/progress", request -> {
            Store.Account account = store.account(request);
            JsonObject book = bookOf(store, request);
            int index = request.intParam("chapter_index", -1);
            if (index < 0 || index >= book.get("chapter_count").getAsInt()) {
                throw new BackendServer.Refusal(400, "no chapter " + index);
            }
            account.readProgress.put(book.get("book_id").getAsString(), index);
            return state(1);
        });
        server.route("/read/time/record", request -> {
            Store.Account account = store.account(request);
            JsonArray report = JsonParser.parseString(request.require("report")).getAsJsonArray();
            synchronized (account) {
                for (JsonElement element : report) {
                    JsonObject row = element.getAsJsonObject();
                    int seconds = row.get("duration").getAsInt();
                    if (seconds < 0) {
                        throw new BackendServer.Refusal(400, "negative duration");
                    }
                    account.readSeconds.merge(row.get("book_id").getAsString(), seconds, Integer::sum);
                }
            }
            return state(1);
        });
    }

    /** The account the request names, or null for a request without one (a catalogue read). */
    private static Store.Account account(Store store, BackendServer.Request request) throws BackendServer.Refusal {
        return request.param("account_id", "").isEmpty() ? null : store.account(request);
    }

    /** The book named by book_id, which may also be its com_book_id. */
    private static JsonObject bookOf(Store store, BackendServer.Request request) throws BackendServer.Refusal {
        String id = request.require("book_id");
        for (JsonObject book : store.catalog.books(null)) {
            if (id.equals(book.get("com_book_id").getAsString())) {
                return book;
            }
        }
        return store.catalog.book(id);
    }

    /** The chapter named by chapter_id (or cid), else by its 1-based chapter_index. */
    private static JsonObject chapter(Store store, JsonObject book, BackendServer.Request request) throws BackendServer.Refusal {
        String id = request.param("chapter_id", request.param("cid", ""));
        int index = request.intParam("chapter_index", -1);
        if (!id.isEmpty()) {
            String prefix = book.get("book_id").getAsString() + "-";
            try {
                index = id.startsWith(prefix) ? Integer.parseInt(id.substring(prefix.length())) : -1;
            } catch (NumberFormatException e) {
                index = -1;
            }
        }
        if (index < 1 || index > book.get("chapter_count").getAsInt()) {
            throw new BackendServer.Refusal(404, "no chapter " + (id.isEmpty() ? index : id));
        }
        return store.catalog.chapter(book, index);
    }

    private static boolean readable(Store.Account account, JsonObject chapter) {
        return chapter.get("free").getAsBoolean()
                || account != null && account.bought.contains(chapter.get("chapter_id").getAsString());
    }

    /** The book's chapters, each readable one with the url of its text for this account. */
    private static List<JsonObject> chapters(Store store, Store.Account account, BackendServer.Request request, JsonObject book) {
        List<JsonObject> chapters = store.catalog.chapters(book);
        for (JsonObject chapter : chapters) {
            chapter.addProperty("url", readable(account, chapter) ? textUrl(request, account, chapter) : "");
        }
        return chapters;
    }

    private static String textUrl(BackendServer.Request request, Store.Account account, JsonObject chapter) {
        return "http://" + request.headers.get("host") + "/chapter/txt?account_id=" + (account == null ? "" : account.id)
                + "&book_id=" + chapter.get("book_id").getAsString() + "&chapter_id=" + chapter.get("chapter_id").getAsString();
    }

    private static Map<String, Object> list(JsonObject book, List<JsonObject> chapters) {
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("total", book.get("chapter_count").getAsInt());
        list.put("chapters", chapters);
        return list;
    }

    /** A chapter's price in coins: the book's chapter price less its discount percentage. */
    private static int price(JsonObject book) {
        return book.get("chapter_price").getAsInt() * (100 - book.get("discount").getAsInt()) / 100;
    }

    private static Map<String, Object> state(int state) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("state", state);
        return answer;
    }
}
