package backend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Attribution and uploads: the ad an account came from, the book a deep link opened for it, the
 * recognition of a device as a visitor of an ad's web page (by the visit's ua, screen, language
 * and time zone) and its confirmation, and the log files stored through the S3 interface.
 */
final class DeepLinkEndpoints {

    /** The fields a visit is recognised by, as the app sends them to user/identify. */
    private static final String[] FINGERPRINT = {"ua", "screen", "language", "time_zone"};
    /** The link's values of a visit, as WebDeeplinkBean names them. */
    private static final String[] LINK_FIELDS = {"book", "cookie_id", "pixel_id", "utm_ad_id", "utm_ad_name",
            "utm_adset_id", "utm_adset_name", "utm_campaign_id", "utm_campaign", "utm_act_id",
            "utm_publisher_platform"};

    private DeepLinkEndpoints() {
    }

    static void register(BackendServer server, Store store) {
        server.route("/ad/source", request -> {
            Store.Account account = store.account(request);
            synchronized (store) {
                request.params.forEach((key, value) -> {
                    if (!"account_id".equals(key)) {
                        account.adSource.put(key, value);
                    }
                });
                if (request.json != null) {
                    request.json.keySet().stream().filter(key -> !"account_id".equals(key))
                            .forEach(key -> account.adSource.put(key, request.param(key, "")));
                }
            }
            return state();
        });
        server.route("/update/user/from/type", request -> {
            Store.Account account = store.account(request);
            String bookId = request.require("book_id");
            store.catalog.book(bookId);
            synchronized (store) {
                account.fromType = request.intParam("from_type", 0);
                account.fromBook = bookId;
            }
            return state();
        });
        server.route("/user/identify", request -> identify(store, request));
        server.route("/user/identify/confirm", request -> {
            String cookie = request.require("cookie_id");
            synchronized (store) {
                Map<String, String> visit = store.webVisits.stream()
                        .filter(v -> cookie.equals(v.get("cookie_id"))).findFirst()
                        .orElseThrow(() -> new BackendServer.Refusal(404, "no visit with cookie " + cookie));
                visit.put("confirmed", "true");
            }
            return state();
        });
        server.route("/app-screenshot/*", request -> storeFile(store, request));
    }

    /** The link values of the newest unconfirmed visit with the device's fingerprint; else sub_code 1. */
    private static Object identify(Store store, BackendServer.Request request) {
        Map<String, Object> answer = new LinkedHashMap<>();
        synchronized (store) {
            List<Map<String, String>> visits = store.webVisits;
            for (int i = visits.size() - 1; i >= 0; i--) {
                Map<String, String> visit = visits.get(i);
                boolean same = !"true".equals(visit.get("confirmed"));
                for (String field : FINGERPRINT) {
                    same &= request.param(field, "").equals(visit.getOrDefault(field, ""));
                }
                if (same) {
                    answer.put("sub_code", 0);
                    for (String field : LINK_FIELDS) {
                        answer.put(field, visit.getOrDefault(field, ""));
                    }
                    return answer;
                }
            }
        }
        answer.put("sub_code", 1);
        return answer;
    }

    /** An S3 PutObject: the (aws-chunked) body stored under the path, answered with its MD5 ETag. */
    private static Object storeFile(Store store, BackendServer.Request request) throws BackendServer.Refusal {
        String auth = request.headers.getOrDefault("authorization", "");
        if (!"PUT".equals(request.method) || !auth.contains("Credential=")) {
            throw new BackendServer.Refusal(403, "signed PUT expected");
        }
        byte[] content = request.body;
        if (request.headers.getOrDefault("x-amz-content-sha256", "").startsWith("STREAMING-")) {
            content = unchunk(content);
        }
        store.storedFiles.put(request.path, content);
        BackendServer.RawPage page = new BackendServer.RawPage("application/xml", "");
        page.headers.put("ETag", "\"" + md5(content) + "\"");
        return page;
    }

    /** The payload of an aws-chunked body: chunks of "size-in-hex;chunk-signature=...\r\n data \r\n". */
    private static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int at = 0;
        while (at < body.length) {
            int end = new String(body, at, Math.min(200, body.length - at), StandardCharsets.ISO_8859_1).indexOf("\r\n");
            String header = new String(body, at, end, StandardCharsets.ISO_8859_1);
            int size = Integer.parseInt(header.split(";")[0].trim(), 16);
            if (size == 0) {
                break;
            }
            out.write(body, at + end + 2, size);
            at += end + 2 + size + 2;
        }
        return out.toByteArray();
    }

    private static String md5(byte[] content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(content)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> state() {
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("status", 1);
        return state;
    }
}
