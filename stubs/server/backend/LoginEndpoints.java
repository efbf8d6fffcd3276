package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Accounts and sessions: guest login by device, third-party and e-mail login, the signed-in
 * account, logout, the device's hardware snapshot (caId), and the analytics the app sends
 * (Facebook relay events, Sensors batches), kept while the server runs.
 */
final class LoginEndpoints {

    /** The device fields of a hardware snapshot, as the app sends them. */
    static final String[] DEVICE_FIELDS = {"cpu_num", "cpu_name", "frequency", "drive_capacity",
            "memory_size", "resolution", "phone_model", "hardware_model", "phone_sys_version",
            "core_version", "screen_size", "sys_upd_time", "sys_startup_time", "phone_username"};

    /** Codes sent for e-mail logins, by address (the store's); analytics items are kept in Store. */
    Map<String, String> emailCodes;
    final List<BackendServer.Request> sensorsBatches = new ArrayList<>();

    private LoginEndpoints() {
    }

    static void register(BackendServer server, Store store) {
        LoginEndpoints login = new LoginEndpoints();
        login.emailCodes = store.emailCodes;
        server.route("/guest/login", request -> login.guestLogin(store, request));
        server.route("/third/party/login", request -> login.thirdPartyLogin(store, request));
        server.route("/verification/code", request -> {
            String email = request.require("email");
            String code = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
            login.emailCodes.put(email, code);
            Map<String, Object> sent = state(1);
            sent.put("result", true);
            return sent;
        });
        server.route("/user/info", request -> accountInfo(store.account(request), ""));
        server.route("/log/out", request -> {
            Store.Account account = store.account(request);
            synchronized (store) {
                if (account.token.equals(request.param("token"))) {
                    account.token = UUID.randomUUID().toString();
                }
            }
            return state(1);
        });
        server.route("/post/guest/data", request -> login.deviceData(store, request, false));
        server.route("/refresh/ca/id", request -> login.deviceData(store, request, true));
        server.route("/post/third/login/data", request -> {
            Store.Account account = account(store, request.require("cur_account_id"));
            return result(account.caId);
        });
        server.route("/fb/track/event", request -> {
            synchronized (store.facebookEvents) {
                store.facebookEvents.add(copy(request, "account_id", "event_name", "event_data", "cookie_id"));
            }
            return state(1);
        });
        server.route("/fb/user/info", request -> {
            synchronized (store.facebookUsers) {
                store.facebookUsers.add(copy(request, "account_id", "cookie_id", "pixel_id", "event"));
            }
            return state(1);
        });
        server.route("/sa", request -> {
            synchronized (login.sensorsBatches) {
                login.sensorsBatches.add(request);
            }
            return state(1);
        });
    }

    /** The device's guest account, made on its first login; a new session token each time. */
    private Object guestLogin(Store store, BackendServer.Request request) throws BackendServer.Refusal {
        String device = request.param("android_id", request.param("gaid", request.headers.getOrDefault("device-id", "")));
        if (device.isEmpty()) {
            throw new BackendServer.Refusal(400, "no device id");
        }
        Store.Account account;
        boolean first = false;
        synchronized (store) {
            account = store.accounts.values().stream()
                    .filter(a -> device.equals(a.deviceId) && "guest".equals(a.oauthType))
                    .findFirst().orElse(null);
            if (account == null) {
                account = store.createAccount(device);
                first = true;
            }
            account.token = UUID.randomUUID().toString();
            String caId = caId(request);
            if (!caId.isEmpty()) {
                account.caId = caId;
            }
        }
        Map<String, Object> info = accountInfo(account, "");
        userOf(info).put("is_first_visit", first ? 1 : 0);
        return info;
    }

    /**
     * A login with Google, Facebook (user_id is theirs) or an e-mail and its code: the account of
     * that identity, else the current guest account (cur_account_id) takes the identity, else a
     * new account.
     */
    private Object thirdPartyLogin(Store store, BackendServer.Request request) throws BackendServer.Refusal {
        String type = request.require("oauth_type");
        String openId = request.require("user_id");
        if ("email".equals(type)) {
            String code = emailCodes.get(request.param("login_email", ""));
            if (code == null) {
                throw new BackendServer.Refusal(10012, "code expired");
            }
            if (!code.equals(request.param("login_code"))) {
                throw new BackendServer.Refusal(10013, "wrong code");
            }
        }
        synchronized (store) {
            Store.Account account = store.accounts.values().stream()
                    .filter(a -> type.equals(a.oauthType) && openId.equals(a.openId))
                    .findFirst().orElse(null);
            // A guest with assets logging into another existing account is asked first (10011);
            // merge_flag 1 moves the guest's assets into that account. The e-mail code stays valid
            // for the second try.
            Store.Account guest = store.accounts.get(request.param("cur_account_id", ""));
            if (account != null && guest != null && guest != account && "guest".equals(guest.oauthType)
                    && AccountEndpoints.hasAssets(guest)) {
                if (!"1".equals(request.param("merge_flag"))) {
                    throw new BackendServer.Refusal(10011, "merge the guest's assets first");
                }
                AccountEndpoints.mergeAssets(guest, account);
            }
            emailCodes.remove(request.param("login_email", ""));
            if (account == null) {
                Store.Account current = store.accounts.get(request.param("cur_account_id", ""));
                account = current != null && "guest".equals(current.oauthType)
                        ? current : store.createAccount(request.param("cur_account_id", ""));
                account.oauthType = type;
                account.openId = openId;
                account.nickname = request.param("display_name", account.nickname);
                account.email = request.param("email", request.param("login_email", account.email));
                account.avatar = request.param("photo_url", account.avatar);
            }
            account.token = UUID.randomUUID().toString();
            return accountInfo(account, openId);
        }
    }

    /** A hardware snapshot of the account's device: its caId, new for a changed snapshot. */
    private Object deviceData(Store store, BackendServer.Request request, boolean refresh) throws BackendServer.Refusal {
        Store.Account account = account(store, request.require("cur_account_id"));
        String caId = caId(request);
        if (caId.isEmpty()) {
            throw new BackendServer.Refusal(400, "no device data");
        }
        synchronized (store) {
            if (refresh && !account.caId.equals(request.param("old_caid", ""))) {
                throw new BackendServer.Refusal(409, "old_caid is not the account's caId");
            }
            account.caId = caId;
            for (String name : DEVICE_FIELDS) {
                account.device.put(name, request.param(name, ""));
            }
        }
        return result(caId);
    }

    private static Store.Account account(Store store, String id) throws BackendServer.Refusal {
        synchronized (store) {
            Store.Account account = store.accounts.get(id);
            if (account == null) {
                throw new BackendServer.Refusal(401, "unknown account " + id);
            }
            return account;
        }
    }

    /** The caId of the snapshot the request carries: its fields' digest, "" without fields. */
    static String caId(BackendServer.Request request) {
        StringBuilder fields = new StringBuilder();
        boolean any = false;
        for (String name : DEVICE_FIELDS) {
            String value = request.param(name, "");
            any |= !value.isEmpty();
            fields.append(name).append('=').append(value).append('\n');
        }
        if (!any) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(fields.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder("ca");
            for (int i = 0; i < 8; i++) {
                hex.append(String.format("%02x", digest[i]));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's AccountInfo: session, third-party id, caId and the account (User's fields). */
    static Map<String, Object> accountInfo(Store.Account account, String openId) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("account_id", account.id);
        user.put("create_time", account.createTime);
        user.put("avatar", account.avatar);
        user.put("is_first_visit", 0);
        user.put("is_paying", account.paying ? 1 : 0);
        user.put("email", account.email);
        user.put("nickname", account.nickname);
        user.put("birthday", account.birthday);
        user.put("sex", account.sex);
        user.put("coins", account.coins);
        user.put("bonus", account.bonus);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("accessToken", account.token);
        info.put("tokenType", "Bearer");
        info.put("openId", openId);
        info.put("caId", account.caId);
        info.put("user", user);
        return info;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> userOf(Map<String, Object> info) {
        return (Map<String, Object>) info.get("user");
    }

    private static Map<String, Object> result(String caId) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("result", true);
        result.put("caId", caId);
        return result;
    }

    private static Map<String, Object> state(int status) {
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("status", status);
        return state;
    }

    private static Map<String, String> copy(BackendServer.Request request, String... names) {
        Map<String, String> copy = new LinkedHashMap<>();
        for (String name : names) {
            copy.put(name, request.param(name, ""));
        }
        return copy;
    }
}
