package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The Library tab and the main screen: the account's shelf (the last added first), the books
 * recommended for the shelf (the language's books on offer and not on the shelf, grouped by their
 * marketing type), the books withdrawn from the store (data/shelf.json), which the app hides from
 * its library and reading history, and the screens the app reports as seen.
 */
final class ShelfEndpoints {

    /** Seen screens reported per account id, as the app sends them (JSON arrays of page, time). */
    final Map<String, List<String>> pageViews = new TreeMap<>();

    private ShelfEndpoints() {
    }

    static void register(BackendServer server, Store store) {
        ShelfEndpoints shelf = new ShelfEndpoints();
        server.route("/library/books", request -> {
            Store.Account account = store.account(request);
            List<String> ids;
            synchronized (store) {
                ids = new ArrayList<>(account.shelf);
            }
            List<JsonObject> books = new ArrayList<>();
            for (int i = ids.size() - 1; i >= 0; i--) {
                books.add(DetailEndpoints.bookInfo(server, store, account, store.catalog.book(ids.get(i))));
            }
            return books;
        });
        server.route("/library/recommend/books", request -> recommend(server, store, request));
        server.route("/hide/books", request -> {
            store.account(request);
            return Store.data("shelf.json").getAsJsonObject().get("withdrawnBooks");
        });
        server.route("/page/view/record", request -> {
            Store.Account account = store.account(request);
            synchronized (shelf.pageViews) {
                shelf.pageViews.computeIfAbsent(account.id, id -> new ArrayList<>()).add(request.require("report"));
                return shelf.pageViews.get(account.id).size();
            }
        });
    }

    /** Groups of {type, books}, one per marketing type, in type order. */
    private static List<JsonObject> recommend(BackendServer server, Store store, BackendServer.Request request) throws BackendServer.Refusal {
        Store.Account account = store.account(request);
        String language = request.param("language", request.headers.getOrDefault("language", ""));
        Map<Integer, JsonArray> groups = new TreeMap<>();
        for (JsonObject book : store.catalog.books(language)) {
            int type = book.get("marketing_type").getAsInt();
            boolean shelved;
            synchronized (store) {
                shelved = account.shelf.contains(book.get("book_id").getAsString());
            }
            if (type > 0 && !shelved) {
                groups.computeIfAbsent(type, t -> new JsonArray()).add(DetailEndpoints.bookInfo(server, store, account, book));
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<Integer, JsonArray> group : groups.entrySet()) {
            JsonObject bean = new JsonObject();
            bean.addProperty("type", group.getKey());
            bean.add("books", group.getValue());
            list.add(bean);
        }
        return list;
    }
}
