package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The main screen's start-up checks and reports: the system notice running now in the app's
 * language, the version check against the app's version-code header (the release of
 * data/main.json: below its minimum an upgrade is required, below its latest it is offered), the
 * push token of an account, and a marketing entry the account has used (it is not offered again).
 */
final class MainEndpoints {

    private MainEndpoints() {
    }

    static void register(BackendServer server, Store store) {
        server.route("/check/notice", request -> notice(store, request.headers.getOrDefault("language", "en")));
        server.route("/check/version/update", request -> version(store, request));
        server.route("/set/push/token", request -> {
            Store.Account account = store.account(request);
            String token = request.require("registration_token");
            synchronized (store) {
                account.pushToken = token;
            }
            return null;
        });
        server.route("/pay/marketing/callback", request -> {
            Store.Account account = store.account(request);
            String id = request.require("marketing_id");
            boolean known = false;
            for (JsonElement entry : Store.array("activity.json")) {
                known |= id.equals(entry.getAsJsonObject().get("marketingId").getAsString());
            }
            if (!known) {
                throw new BackendServer.Refusal(404, "no marketing entry " + id);
            }
            synchronized (store) {
                account.marketingUsed.add(id);
            }
            return null;
        });
    }

    private static JsonObject notice(Store store, String language) throws BackendServer.Refusal {
        long now = System.currentTimeMillis();
        JsonObject bean = new JsonObject();
        bean.addProperty("is_show", false);
        for (JsonElement element : store.startup.getAsJsonArray("notices")) {
            JsonObject notice = element.getAsJsonObject();
            if (language.equals(notice.get("language").getAsString())
                    && now >= time(notice, "startTime") && now <= time(notice, "endTime")) {
                bean.addProperty("is_show", true);
                bean.add("content", notice.get("content"));
            }
        }
        return bean;
    }

    private static JsonObject version(Store store, BackendServer.Request request) {
        JsonObject release = store.startup.getAsJsonObject("release");
        int code;
        try {
            code = Integer.parseInt(request.headers.getOrDefault("version-code", "0"));
        } catch (NumberFormatException e) {
            code = 0;
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("isupgrade", code < release.get("minVersionCode").getAsInt() ? 1
                : code < release.get("latestVersionCode").getAsInt() ? 2 : 0);
        bean.add("upgrade_url", release.get("url"));
        JsonElement note = release.getAsJsonObject("notes").get(request.headers.getOrDefault("language", "en"));
        bean.addProperty("upgrade_note", note == null ? "" : note.getAsString());
        bean.add("refresh_ver", release.get("refreshVer"));
        bean.add("screenshot", release.get("screenshot"));
        bean.add("need_login", release.get("needLoginToTopUp"));
        return bean;
    }

    private static long time(JsonObject entry, String name) throws BackendServer.Refusal {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(entry.get(name).getAsString()).getTime();
        } catch (ParseException e) {
            throw new BackendServer.Refusal(500, "bad " + name + " in main.json");
        }
    }
}
