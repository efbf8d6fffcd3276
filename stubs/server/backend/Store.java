package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * What the backend stand-in knows: the catalogue read from the data files beside it, and the
 * accounts with their balances and records, kept in memory while it runs.
 */
public final class Store {

    /** One account: a guest until it logs in with a third party or an email. */
    public static final class Account {
        public final String id;
        public String token;
        public String deviceId;
        public String nickname;
        public String email = "";
        public int coins;
        public int bonus;
        public boolean paying;
        /** The account's library: book ids, oldest first. */
        public final Set<String> shelf = new LinkedHashSet<>();
        /** Book views the app reported (DetailEndpoints): book id, how many, newest book last. */
        public final Map<String, Integer> viewed = new LinkedHashMap<>();
        /** When it was made, "yyyy-MM-dd HH:mm:ss". */
        public String createTime = "";
        public String avatar = "";
        public String birthday = "";
        /** 1 male, 2 female, 0 private. */
        public int sex;
        /** How it last logged in: guest, google, facebook or email; and the third party's user id. */
        public String oauthType = "guest";
        public String openId = "";
        /** The id given to the hardware snapshot of its device, "" before one was sent. */
        public String caId = "";
        /** Its profile text, and when deleting it was asked for (0: not asked; AccountEndpoints). */
        public String description = "";
        public long deleteRequestedAt;
        /** The feedback it sent, newest last (MeEndpoints). */
        public final java.util.List<MeEndpoints.Feedback> feedback = new java.util.ArrayList<>();
        /** What RewardEndpoints keeps: the days checked in (yyyy-MM-dd) and the tasks claimed. */
        public final Set<String> signDays = new HashSet<>();
        public final Set<String> claimedTasks = new HashSet<>();

        /** The reader's: the chapter index reached and the seconds read, by book id. */
        public final Map<String, Integer> readProgress = new java.util.concurrent.ConcurrentHashMap<>();
        public final Map<String, Integer> readSeconds = new LinkedHashMap<>();

        Account(String id) {
            this.id = id;
        }

        /** What PayEndpoints keeps: chapters bought (chapter ids), auto-buy status by book id,
         *  top-up orders and bonus grants (newest first), chapter purchases and uploaded errors. */
        public final Set<String> bought = new HashSet<>();
        public final Map<String, Integer> autoBuy = new LinkedHashMap<>();
        final List<PayEndpoints.Order> orders = new ArrayList<>();
        final List<PayEndpoints.Grant> grants = new ArrayList<>();
        final List<PayEndpoints.Spend> spending = new ArrayList<>();
        public final List<Map<String, Object>> errors = new ArrayList<>();
        /** MainEndpoints: the push token the app registered, and the marketing entries it used. */
        public String pushToken = "";
        public final Set<String> marketingUsed = new HashSet<>();

        /** DeepLinkEndpoints: the ad it came from (utm fields), and the book a link opened for it. */
        public final Map<String, String> adSource = new LinkedHashMap<>();
        public int fromType;
        public String fromBook = "";
        /** The fields of its device's last hardware snapshot (LoginEndpoints). */
        public final Map<String, String> device = new LinkedHashMap<>();
    }

    /**
     * DeepLinkEndpoints: visits of the web pages that ads lead to, as those pages record them (ua,
     * screen, language, time_zone, the link's values, cookie_id; confirmed once the app took one);
     * and the files stored through the S3 interface, by path.
     */
    public final List<Map<String, String>> webVisits = new ArrayList<>();
    public final Map<String, byte[]> storedFiles = new ConcurrentHashMap<>();
    /** The Facebook relay's events and user reports (LoginEndpoints), oldest first. */
    public final List<Map<String, String>> facebookEvents = new ArrayList<>();
    public final List<Map<String, String>> facebookUsers = new ArrayList<>();

    private final AtomicLong ids = new AtomicLong(100000);
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final JsonObject settings = data("settings.json").getAsJsonObject();
    public final Catalog catalog = new Catalog();
    /** The start-up notices and the app's release (data/main.json); tests may change them. */
    public final JsonObject startup = data("main.json").getAsJsonObject();
    /**
     * Google Play's side of purchases: the purchase tokens it holds as paid, with their product id.
     * Only tests that act as Play add to it; the billing stand-in's own answer is never paid.
     */
    public final Map<String, String> playPurchases = new ConcurrentHashMap<>();
    /** The login codes e-mailed, by address: what a user reads in their mail (LoginEndpoints). */
    public final Map<String, String> emailCodes = new ConcurrentHashMap<>();

    /** A data file of backend/data, parsed. */
    public static JsonElement data(String name) {
        try (InputStream in = Store.class.getResourceAsStream("data/" + name)) {
            if (in == null) {
                throw new IllegalStateException("no data file " + name);
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized Account createAccount(String deviceId) {
        Account account = new Account(String.valueOf(ids.incrementAndGet()));
        account.deviceId = deviceId;
        account.token = UUID.randomUUID().toString();
        account.nickname = "Guest" + account.id;
        account.bonus = settings.get("guestBonus").getAsInt();
        account.grants.add(PayEndpoints.guestGrant(this));
        account.createTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT)
                .format(new java.util.Date());
        accounts.put(account.id, account);
        return account;
    }

    /** The account that the request names by its account_id (or user_id) parameter. */
    public synchronized Account account(BackendServer.Request request) throws BackendServer.Refusal {
        String id = request.param("account_id", request.param("user_id", ""));
        Account account = accounts.get(id);
        if (account == null) {
            throw new BackendServer.Refusal(401, "unknown account " + id);
        }
        return account;
    }

    public static JsonArray array(String name) {
        return data(name).getAsJsonArray();
    }
}
