package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The books the backend stand-in serves (data/books.json, data/discover_books.json) and their chapters: titles, prices and
 * text are computed from the book, its language's prose (data/prose.json) and the chapter's place.
 */
public final class Catalog {

    private final Map<String, JsonObject> books = new LinkedHashMap<>();
    private final JsonObject prose = Store.data("prose.json").getAsJsonObject();

    public Catalog() {
        for (String file : new String[]{"books.json", "discover_books.json"}) {
            for (JsonElement book : Store.array(file)) {
                books.put(book.getAsJsonObject().get("book_id").getAsString(), book.getAsJsonObject());
            }
        }
    }

    public JsonObject book(String bookId) throws BackendServer.Refusal {
        // A deep link's id may carry the ad form's "1U" prefix: "1U1001" is book 1001.
        JsonObject book = books.get(bookId != null && bookId.matches("1[Uu]\\d+") ? bookId.substring(2) : bookId);
        if (book == null) {
            throw new BackendServer.Refusal(404, "no book " + bookId);
        }
        return book.deepCopy();
    }

    /** Books of one language (all languages when null or empty), most read first. */
    public List<JsonObject> books(String language) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject book : books.values()) {
            if (language == null || language.isEmpty() || language.equals(book.get("language").getAsString())) {
                list.add(book.deepCopy());
            }
        }
        list.sort(Comparator.comparingInt((JsonObject b) -> b.get("views_count").getAsInt()).reversed());
        return list;
    }

    /** Chapter index (1-based) of a book: id, title, price, whether it must be bought. */
    public JsonObject chapter(JsonObject book, int index) {
        String bookId = book.get("book_id").getAsString();
        JsonObject chapter = new JsonObject();
        chapter.addProperty("book_id", bookId);
        chapter.addProperty("com_book_id", book.get("com_book_id").getAsString());
        chapter.addProperty("chapter_id", bookId + "-" + index);
        chapter.addProperty("cid", bookId + "-" + index);
        chapter.addProperty("index", index);
        chapter.addProperty("title", "Chapter " + index);
        boolean free = index <= book.get("free_chapters").getAsInt();
        chapter.addProperty("free", free);
        chapter.addProperty("need_pay", free ? 0 : 1);
        chapter.addProperty("price", free ? "0" : book.get("chapter_price").getAsString());
        chapter.addProperty("update_time", book.get("update_time").getAsString());
        return chapter;
    }

    public List<JsonObject> chapters(JsonObject book) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = 1; i <= book.get("chapter_count").getAsInt(); i++) {
            list.add(chapter(book, i));
        }
        return list;
    }

    /** The text of chapter index: the book's title line, then its language's prose, turned by the index. */
    public String text(JsonObject book, int index) {
        JsonArray lines = prose.getAsJsonArray(book.get("language").getAsString());
        StringBuilder text = new StringBuilder(book.get("title").getAsString()).append(" - Chapter ").append(index).append("\n\n");
        for (int i = 0; i < lines.size() * 2; i++) {
            text.append(lines.get((index + i) % lines.size()).getAsString()).append(i % 2 == 1 ? "\n\n" : " ");
        }
        return text.toString().trim();
    }
}
