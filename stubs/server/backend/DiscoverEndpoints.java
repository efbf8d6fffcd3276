package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The Discover tab: channels (solutions), store pages of modules, module and new-update lists,
 * rankings, genres and their books, start-up banners and the languages. Channels, modules and
 * banners are defined in data/discover.json; what each holds is picked from the catalogue, in the
 * language the request names (its "language" header or parameter; all languages without one).
 */
final class DiscoverEndpoints {

    private static final int PAGE_SIZE = 10;

    private final Store store;
    private final JsonObject discover = Store.data("discover.json").getAsJsonObject();

    private DiscoverEndpoints(Store store) {
        this.store = store;
    }

    static void register(BackendServer server, Store store) {
        DiscoverEndpoints d = new DiscoverEndpoints(store);
        server.route("/solutions", d::solutions);
        server.route("/book/store", d::storePage);
        server.route("/new/update/books", r -> page(r, d.books(r, "update", -1, null)));
        server.route("/module/books", d::moduleBooks);
        server.route("/rank/books", r -> page(r, d.books(r, "views", status(r), null)));
        server.route("/category/list", r -> categories());
        server.route("/category/list/no/loading", r -> categories());
        server.route("/category/books", d::categoryBooks);
        server.route("/banner", d::banners);
        server.route("/language/list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : Store.array("languages.json")) {
                JsonObject item = new JsonObject();
                item.addProperty("language", e.getAsJsonObject().get("language").getAsString());
                item.addProperty("des_local", e.getAsJsonObject().get("name").getAsString());
                list.add(item);
            }
            return list;
        });
    }

    /** The channels; a store page whose modules all come out empty in the language is left out. */
    private Object solutions(BackendServer.Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : discover.getAsJsonArray("solutions")) {
            JsonObject solution = e.getAsJsonObject();
            JsonArray modules = pageModules(solution.get("code").getAsString());
            boolean filled = modules == null;
            for (int i = 0; modules != null && i < modules.size() && !filled; i++) {
                filled = !select(r, modules.get(i).getAsJsonObject()).isEmpty();
            }
            if (filled) {
                list.add(solution);
            }
        }
        return list;
    }

    /** A store page: each module with its first books (size of them); banners carry a picture and link. */
    private Object storePage(BackendServer.Request r) throws BackendServer.Refusal {
        String code = r.require("page_code");
        JsonArray modules = pageModules(code);
        if (modules == null) {
            throw new BackendServer.Refusal(404, "no store page " + code);
        }
        List<JsonObject> page = new ArrayList<>();
        for (JsonElement e : modules) {
            JsonObject definition = e.getAsJsonObject();
            List<JsonObject> books = select(r, definition);
            int size = definition.has("size") ? definition.get("size").getAsInt() : PAGE_SIZE;
            JsonArray data = new JsonArray();
            for (JsonObject book : books.subList(0, Math.min(size, books.size()))) {
                if (definition.get("module_type_code").getAsInt() == 1) {
                    book.addProperty("img", book.get("cover").getAsString());
                    book.addProperty("link", "router://novel/app/book/BookDetailActivity?book_id="
                            + book.get("book_id").getAsString());
                }
                data.add(book);
            }
            JsonObject module = new JsonObject();
            for (String key : new String[]{"module_id", "name", "module_type_code"}) {
                module.add(key, definition.get(key));
            }
            JsonObject item = new JsonObject();
            item.add("module", module);
            item.add("moduleData", data);
            item.add("uri", definition.get("uri"));
            page.add(item);
        }
        return page;
    }

    /** A page of one module's books: by module_id, or by page_code and module_type_code. */
    private Object moduleBooks(BackendServer.Request r) throws BackendServer.Refusal {
        String id = r.param("module_id", "");
        String type = r.param("module_type_code", "");
        for (String code : discover.getAsJsonObject("pages").keySet()) {
            if (!id.isEmpty() || code.equals(r.param("page_code"))) {
                for (JsonElement e : pageModules(code)) {
                    JsonObject definition = e.getAsJsonObject();
                    if (id.isEmpty() ? definition.get("module_type_code").getAsString().equals(type)
                            : definition.get("module_id").getAsString().equals(id)) {
                        return page(r, select(r, definition));
                    }
                }
            }
        }
        throw new BackendServer.Refusal(404, "no module " + id + type);
    }

    /** A page of one genre's books (by category_id, or by tag_name), filtered and ordered. */
    private Object categoryBooks(BackendServer.Request r) throws BackendServer.Refusal {
        String category = r.param("tag_name", "");
        if (category.isEmpty()) {
            String id = r.require("category_id");
            for (JsonElement e : Store.array("categories.json")) {
                if (e.getAsJsonObject().get("category_id").getAsString().equals(id)) {
                    category = e.getAsJsonObject().get("name").getAsString();
                }
            }
            if (category.isEmpty()) {
                throw new BackendServer.Refusal(404, "no category " + id);
            }
        }
        List<JsonObject> books = books(r, r.intParam("sort", 0) == 1 ? "update" : "views", status(r), category);
        int marketing = r.intParam("marketing_type", 0);
        books.removeIf(b -> marketing != 0 && b.get("marketing_type").getAsInt() != marketing);
        return page(r, books);
    }

    /** The start-up banners of a show_type: book cards of the language's books, and pictures. */
    private Object banners(BackendServer.Request r) throws BackendServer.Refusal {
        int showType = r.intParam("show_type", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : discover.getAsJsonArray("banners")) {
            JsonObject definition = e.getAsJsonObject();
            if (definition.get("show_type").getAsInt() != showType) {
                continue;
            }
            JsonObject banner = definition.deepCopy();
            banner.addProperty("img", "");
            if (definition.has("book_id")) {
                JsonObject book = store.catalog.book(definition.get("book_id").getAsString());
                String language = language(r);
                if (!language.isEmpty() && !language.equals(book.get("language").getAsString())) {
                    continue;
                }
                banner.addProperty("com_book_id", book.get("com_book_id").getAsString());
                banner.addProperty("book_title", book.get("title").getAsString());
                banner.addProperty("book_des", book.get("description").getAsString());
                banner.addProperty("book_cover", "");
            } else if (definition.has("category_id")) {
                for (JsonElement c : Store.array("categories.json")) {
                    if (c.getAsJsonObject().get("category_id").equals(definition.get("category_id"))) {
                        banner.addProperty("book_category", definition.get("category_id").getAsString());
                        banner.addProperty("book_category_name", c.getAsJsonObject().get("name").getAsString());
                    }
                }
            }
            list.add(banner);
        }
        return list;
    }

    private static List<JsonObject> categories() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Store.array("categories.json")) {
            String id = e.getAsJsonObject().get("category_id").getAsString();
            String name = e.getAsJsonObject().get("name").getAsString();
            JsonObject item = new JsonObject();
            item.addProperty("book_category_id", id);
            item.addProperty("book_category", name);
            item.addProperty("tag_category_id", id);
            item.addProperty("name", name);
            item.addProperty("background", "");
            list.add(item);
        }
        return list;
    }

    private JsonArray pageModules(String code) {
        JsonObject pages = discover.getAsJsonObject("pages");
        return pages.has(code) ? pages.getAsJsonArray(code) : null;
    }

    /** The books a module definition picks: its order, finished and category filters. */
    private List<JsonObject> select(BackendServer.Request r, JsonObject definition) {
        int finished = definition.has("finished") ? definition.get("finished").getAsInt() : -1;
        String category = definition.has("category") ? definition.get("category").getAsString() : null;
        return books(r, definition.get("order").getAsString(), finished, category);
    }

    /**
     * The request language's books as list entries, most read first or (order "update") most
     * recently updated first; finished -1 and a null category keep all.
     */
    private List<JsonObject> books(BackendServer.Request r, String order, int finished, String category) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject book : store.catalog.books(language(r))) {
            if ((finished < 0 || book.get("finished").getAsInt() == finished)
                    && (category == null || category.equals(book.get("book_category").getAsString()))) {
                JsonObject entry = new JsonObject();
                for (String key : new String[]{"book_id", "com_book_id", "title", "book_category",
                        "views_count", "marketing_type", "discount", "finished", "update_time"}) {
                    entry.add(key, book.get(key));
                }
                entry.addProperty("intro", book.get("description").getAsString());
                entry.addProperty("cover", "");
                list.add(entry);
            }
        }
        if ("update".equals(order)) {
            list.sort(Comparator.comparing((JsonObject b) -> b.get("update_time").getAsString()).reversed());
        }
        return list;
    }

    /** Page "page" (from 1) of page_size entries; past the end it is empty. */
    private static List<JsonObject> page(BackendServer.Request r, List<JsonObject> list) throws BackendServer.Refusal {
        int page = r.intParam("page", 1);
        int size = r.intParam("page_size", PAGE_SIZE);
        if (page < 1 || size < 1) {
            throw new BackendServer.Refusal(400, "bad page " + page + " of " + size);
        }
        int from = Math.min((page - 1) * size, list.size());
        return new ArrayList<>(list.subList(from, Math.min(from + size, list.size())));
    }

    /** Book status of a ranking or genre list: 0 all, 1 completed, 2 ongoing; as a finished filter. */
    private static int status(BackendServer.Request r) {
        int status = r.intParam("status", 0);
        return status == 1 ? 1 : status == 2 ? 0 : -1;
    }

    private static String language(BackendServer.Request r) {
        String language = r.headers.get("language");
        return language != null ? language : r.param("language", "");
    }
}
