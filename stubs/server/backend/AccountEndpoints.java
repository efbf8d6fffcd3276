package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The account's own settings: profile edits (an uploaded avatar becomes a data URL), merging
 * another account's assets with its merge code, and asking to delete the account or cancelling it.
 */
public final class AccountEndpoints {

    /** Days from a deletion request until the account counts as deleted. */
    static final long DELETE_AFTER_MS = TimeUnit.DAYS.toMillis(30);

    private AccountEndpoints() {
    }

    static void register(BackendServer server, Store store) {
        server.route("/modify/user/info", request -> modify(store, request));
        server.route("/merge/account", request -> {
            Store.Account from = store.accounts.get(request.require("src_account_id"));
            request.params.put("account_id", request.require("to_account_id"));
            Store.Account to = store.account(request);
            Map<String, Object> result = new LinkedHashMap<>();
            synchronized (store) {
                boolean ok = from != null && from != to && mergeCode(from).equals(request.param("merge_code"));
                if (ok) {
                    mergeAssets(from, to);
                }
                result.put("result", ok ? 1 : 0);
            }
            return result;
        });
        server.route("/account/state", request -> state(store.account(request), false, 0));
        server.route("/delete/account", request -> {
            Store.Account account = store.account(request);
            boolean delete = request.intParam("type", -1) == 1;
            synchronized (store) {
                // Result true: the deletion was asked for or cancelled; reason 2: nothing to do.
                boolean pending = account.deleteRequestedAt > 0;
                if (delete && !pending) {
                    account.deleteRequestedAt = System.currentTimeMillis();
                    return state(account, true, 0);
                }
                if (!delete && pending) {
                    account.deleteRequestedAt = 0;
                    return state(account, true, 0);
                }
                return state(account, false, 2);
            }
        });
    }

    /** The multipart or form fields of a profile edit; the account as the app's AccountInfo. */
    private static Object modify(Store store, BackendServer.Request request) throws BackendServer.Refusal {
        byte[] avatar = readMultipart(request);
        Store.Account account = store.account(request);
        synchronized (store) {
            account.nickname = request.param("nickname", account.nickname);
            account.sex = request.intParam("sex", account.sex);
            account.birthday = request.param("birthday", account.birthday);
            account.email = request.param("email", account.email);
            account.description = request.param("description", account.description);
            if (avatar != null) {
                account.avatar = "data:image/jpeg;base64," + java.util.Base64.getEncoder().encodeToString(avatar);
            }
        }
        return LoginEndpoints.accountInfo(account, account.openId);
    }

    /** Puts a multipart body's text fields into request.params; returns its "avatar" file, or null. */
    private static byte[] readMultipart(BackendServer.Request request) {
        String type = request.headers.getOrDefault("content-type", "");
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/") || at < 0) {
            return null;
        }
        byte[] file = null;
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + type.substring(at + 9).replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0 || name > split) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            if (part.substring(0, split).contains("filename=")) {
                file = value.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                request.params.put(key, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    /** The code another app shows its user for merging that account: a digest of its id and creation. */
    public static String mergeCode(Store.Account account) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(("merge:" + account.id + ":" + account.createTime).getBytes(StandardCharsets.UTF_8));
            return String.format("%02x%02x%02x", digest[0], digest[1], digest[2]);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether an account holds anything worth merging: paid coins, bought chapters or a library. */
    static boolean hasAssets(Store.Account account) {
        return account.coins > 0 || !account.bought.isEmpty() || !account.shelf.isEmpty();
    }

    /** Moves from's coins, bonus, chapters and library into to. */
    static void mergeAssets(Store.Account from, Store.Account to) {
        to.coins += from.coins;
        to.bonus += from.bonus;
        to.bought.addAll(from.bought);
        to.shelf.addAll(from.shelf);
        from.coins = 0;
        from.bonus = 0;
        from.bought.clear();
        from.shelf.clear();
    }

    /** status 0 normal, 1 deletion asked for, 2 deleted (30 days after asking). */
    private static Map<String, Object> state(Store.Account account, boolean result, int reason) {
        Map<String, Object> state = new LinkedHashMap<>();
        long asked = account.deleteRequestedAt;
        state.put("status", asked == 0 ? 0 : System.currentTimeMillis() - asked >= DELETE_AFTER_MS ? 2 : 1);
        state.put("result", result);
        state.put("reason", reason);
        return state;
    }
}
