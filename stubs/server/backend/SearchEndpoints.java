package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Search: the hot words (titles of a language's most-read books, the first one being the default
 * word of the search box) and the books whose title holds the searched words, page by page.
 */
final class SearchEndpoints {

    private static final int HOT_WORDS = 8;

    private SearchEndpoints() {
    }

    static void register(BackendServer server, Store store) {
        server.route("/search/hot", request -> {
            List<String> hot = new ArrayList<>();
            for (JsonObject book : store.catalog.books(request.param("language"))) {
                if (hot.size() < HOT_WORDS) {
                    hot.add(book.get("title").getAsString());
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("default", hot.isEmpty() ? "" : hot.get(0));
            data.put("hot", hot);
            return data;
        });
        server.route("/search/books", request -> {
            String words = request.require("book_title").trim().toLowerCase(Locale.ROOT);
            if (words.isEmpty()) {
                throw new BackendServer.Refusal(400, "book_title is required");
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject book : store.catalog.books(null)) {
                if (book.get("title").getAsString().toLowerCase(Locale.ROOT).contains(words)) {
                    found.add(book);
                }
            }
            // The app pages with offset = first row and limit = the row after the last one.
            int from = Math.min(Math.max(0, request.intParam("offset", 0)), found.size());
            int to = Math.min(Math.max(from, request.intParam("limit", from + 10)), found.size());
            return found.subList(from, to);
        });
    }
}
