package backend;

import com.google.gson.JsonElement;

import java.util.LinkedHashMap;
import java.util.Map;

/** Feedback: the kinds of problem (data/feedback.json), and the feedback an account sends. */
final class FeedbackEndpoints {

    private FeedbackEndpoints() {
    }

    static void register(BackendServer server, Store store) {
        server.route("/feed/back/problems", request -> Store.array("feedback.json"));
        server.route("/feed/back", request -> {
            Store.Account account = store.account(request);
            String type = request.require("type_id");
            boolean known = false;
            for (JsonElement problem : Store.array("feedback.json")) {
                known |= problem.getAsJsonObject().get("id").getAsString().equals(type);
            }
            if (!known) {
                throw new BackendServer.Refusal(400, "no problem type " + type);
            }
            Map<String, Object> feedback = new LinkedHashMap<>();
            for (String name : new String[]{"type_id", "content", "contacts", "from_type", "book_id", "chapter_id", "chapter_index"}) {
                feedback.put(name, request.param(name, ""));
            }
            if (feedback.get("content").toString().trim().isEmpty()) {
                throw new BackendServer.Refusal(400, "content is required");
            }
            synchronized (account) {
                account.feedback.add(feedback);
            }
            return feedback;
        });
    }
}
