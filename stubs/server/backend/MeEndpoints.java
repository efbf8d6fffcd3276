package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The Me tab's endpoints: feedback (problem types, send, the account's list, one feedback's
 * answers, how many answers are unread) and the web pages of the settings (policies, contact).
 * Customer service answers each feedback when it arrives, from its problem type's reply
 * (data/me_problems.json) filled in with the account and the book or chapter it is about.
 */
public final class MeEndpoints {

    /** One feedback of an account with the answers it got; read once its answers were shown. */
    public static final class Feedback {
        public final String id;
        public final JsonObject problem;
        public final String content;
        public final String contacts;
        public final int fromType;
        public final String createTime;
        public final List<Map<String, Object>> answers = new ArrayList<>();
        public boolean read;

        Feedback(String id, JsonObject problem, String content, String contacts, int fromType) {
            this.id = id;
            this.problem = problem;
            this.content = content;
            this.contacts = contacts;
            this.fromType = fromType;
            this.createTime = now();
        }

        /** As the app's FeedbackBean. */
        Map<String, Object> bean() {
            return MeEndpoints.bean(id, content, createTime, problem.get("name").getAsString(), answers.size());
        }
    }

    private MeEndpoints() {
    }

    static void register(BackendServer server, Store store) {
        AtomicLong ids = new AtomicLong(1);
        List<JsonObject> problems = new ArrayList<>();
        for (JsonElement problem : Store.array("me_problems.json")) {
            problems.add(problem.getAsJsonObject());
        }
        server.route("/feed/back/problems", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject problem : problems) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("id", problem.get("id").getAsString());
                bean.put("name", problem.get("name").getAsString());
                list.add(bean);
            }
            return list;
        });
        server.route("/feed/back", request -> {
            Store.Account account = store.account(request);
            String typeId = request.require("type_id");
            JsonObject problem = problems.stream().filter(p -> p.get("id").getAsString().equals(typeId))
                    .findFirst().orElseThrow(() -> new BackendServer.Refusal(400, "no problem type " + typeId));
            String content = request.param("content", "").trim();
            if (content.isEmpty()) {
                throw new BackendServer.Refusal(400, "content is required");
            }
            String subject = "the problem you described";
            String bookId = request.param("book_id", "");
            if (!bookId.isEmpty()) {
                subject = "\"" + store.catalog.book(bookId).get("title").getAsString() + "\"";
                int chapter = request.intParam("chapter_index", 0);
                subject += chapter > 0 ? ", chapter " + chapter : "";
            }
            Feedback feedback = new Feedback(String.valueOf(ids.getAndIncrement()), problem, content,
                    request.param("contacts", ""), request.intParam("from_type", 0));
            String reply = "Hi " + account.nickname + ", " + problem.get("reply").getAsString()
                    .replace("{account}", account.id).replace("{subject}", subject);
            feedback.answers.add(bean(feedback.id + "-1", reply, now(), problem.get("name").getAsString(), 0));
            synchronized (store) {
                account.feedback.add(feedback);
            }
            return feedback.bean();
        });
        server.route("/feedback/list", request -> {
            Store.Account account = store.account(request);
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (store) {
                for (int i = account.feedback.size() - 1; i >= 0; i--) {
                    list.add(account.feedback.get(i).bean());
                }
            }
            // limit is where the page ends: page n asks for offset (n-1)*10 and limit n*10.
            int from = Math.min(Math.max(request.intParam("offset", 0), 0), list.size());
            return new ArrayList<>(list.subList(from, Math.max(from, Math.min(request.intParam("limit", 10), list.size()))));
        });
        server.route("/feedback/detail", request -> {
            String id = request.require("problem_id");
            synchronized (store) {
                for (Store.Account account : store.accounts.values()) {
                    for (Feedback feedback : account.feedback) {
                        if (feedback.id.equals(id)) {
                            feedback.read = true;
                            int from = Math.min(request.intParam("offset", 0), feedback.answers.size());
                            return new ArrayList<>(feedback.answers.subList(from,
                                    Math.max(from, Math.min(request.intParam("limit", 100), feedback.answers.size()))));
                        }
                    }
                }
            }
            throw new BackendServer.Refusal(404, "no feedback " + id);
        });
        server.route("/un/read/feedback", request -> {
            Store.Account account = store.account(request);
            int unread = 0;
            synchronized (store) {
                for (Feedback feedback : account.feedback) {
                    unread += !feedback.read && !feedback.answers.isEmpty() ? 1 : 0;
                }
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("hasUnRead", unread);
            return bean;
        });
        // static/pt/<region>/<language>/<page>.html: the policy pages, in a language the app has.
        server.route("/static/pt/*", request -> {
            String[] parts = request.path.substring("/static/pt/".length()).split("/");
            boolean known = false;
            for (JsonElement language : Store.array("languages.json")) {
                known |= parts.length == 3 && language.getAsJsonObject().get("language").getAsString().equals(parts[1]);
            }
            if (!known || !(parts[2].equals("terms_of_service.html") || parts[2].equals("privacy_policy.html"))) {
                throw new BackendServer.Refusal(404, "no page " + request.path);
            }
            return html(page("me_" + parts[2]).replace("{region}", parts[0].toUpperCase(Locale.ROOT)).replace("{language}", parts[1]));
        });
        server.route("/app/contact", request -> html(page("me_contact.html")));
    }

    private static Map<String, Object> bean(String id, String content, String createTime, String typeName, int answerCount) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", id);
        bean.put("content", content);
        bean.put("createTime", createTime);
        bean.put("typeName", typeName);
        bean.put("answerCount", answerCount);
        return bean;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
    }

    private static BackendServer.RawPage html(String text) {
        return new BackendServer.RawPage("text/html; charset=utf-8", text);
    }

    /** The text of an HTML page of backend/data. */
    private static String page(String name) {
        try (InputStream in = MeEndpoints.class.getResourceAsStream("data/" + name)) {
            if (in == null) {
                throw new IllegalStateException("no page " + name);
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
