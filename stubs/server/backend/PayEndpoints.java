package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

/**
 * Coins and money: the wallet's balance and records, chapter purchases with coins, auto-buy, and
 * top-up orders (data/pay.json lists the platforms and products). An order is paid only when its
 * platform says so: for Google Play, a purchase token that Play holds as paid for the order's own
 * product ({@link Store#playPurchases}); the web platforms' approval page never approves.
 */
final class PayEndpoints {

    /** The refusal of an order whose payment has not come through. */
    static final int PAYMENT_PENDING = 20029;
    static final int NOT_ENOUGH_COINS = 20030;
    private static final long DAY = 24L * 3600 * 1000;
    static final JsonObject PAY = Store.data("pay.json").getAsJsonObject();

    /** A top-up order; status is unpaid, pending (the store reported a purchase not yet paid) or paid. */
    static final class Order {
        String orderNo, status = "unpaid", productId, token = "", outTradeNo = "", currency = "", bookId, platformName;
        String topUpSource = "", bookModule = "", bookModuleId = "", source = "";
        int platform, ruleId, face, give, extra, bookPosition;
        double money;
        long created = System.currentTimeMillis(), paid;
    }

    /** Bonus coins granted: what is left of them, and when they lapse. */
    static final class Grant {
        final String type;
        final int amount;
        final long obtained = System.currentTimeMillis(), lapses;
        int left, lapsed;

        Grant(String type, int amount, long lapses) {
            this.type = type;
            this.amount = amount;
            this.left = amount;
            this.lapses = lapses;
        }
    }

    /** Coins and bonus spent on one chapter. */
    static final class Spend {
        String bookTitle;
        int index, coins, bonus;
        long time = System.currentTimeMillis();
    }

    private PayEndpoints() {
    }

    /** The bonus a new account starts with, lapsing after settings' bonusExpiryDays. */
    static Grant guestGrant(Store store) {
        int days = store.settings.get("bonusExpiryDays").getAsInt();
        return new Grant("New user gift", store.settings.get("guestBonus").getAsInt(),
                System.currentTimeMillis() + days * DAY);
    }

    static void register(BackendServer server, Store store) {
        server.route("/wallet/balance", request -> {
            Store.Account account = store.account(request);
            lapse(account);
            Map<String, Object> balance = new LinkedHashMap<>();
            balance.put("primaryBalance", account.coins);
            balance.put("secondaryBalance", account.bonus);
            // Guest bonus lapses after bonusExpiryDays, so all of it is "expiring soon".
            balance.put("expiringSoon", account.bonus);
            balance.put("discount", account.paying ? 0 : store.settings.get("firstTopUpDiscount").getAsInt());
            return balance;
        });
        server.route("/chapter/purchase", request -> purchase(store, request));
        server.route("/chapter/batch/options", request -> batch(store, request, false));
        server.route("/chapter/batch/purchase", request -> batch(store, request, true));
        server.route("/chapter/text", request -> {
            Store.Account account = store.account(request);
            JsonObject book = store.catalog.book(request.require("book_id"));
            int index = index(book, request.require("chapter_id"));
            if (!store.catalog.chapter(book, index).get("free").getAsBoolean()
                    && !account.bought.contains(request.param("chapter_id"))) {
                throw new BackendServer.Refusal(403, "chapter not bought");
            }
            return new BackendServer.RawPage("text/plain; charset=utf-8", store.catalog.text(book, index));
        });
        server.route("/set/book/auto/buy/status", request -> {
            Store.Account account = store.account(request);
            JsonObject book = bookOf(store, request.require("book_id"));
            int status = request.intParam("status", -1);
            if (status != 0 && status != 1) {
                throw new BackendServer.Refusal(400, "status is 0 or 1");
            }
            synchronized (account) {
                account.autoBuy.remove(book.get("book_id").getAsString());
                account.autoBuy.put(book.get("book_id").getAsString(), status);
            }
            return null;
        });
        server.route("/auto/pay/list", request -> {
            Store.Account account = store.account(request);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, Integer> entry : new ArrayList<>(account.autoBuy.entrySet())) {
                JsonObject book = store.catalog.book(entry.getKey());
                list.add(0, row("comBookId", book.get("com_book_id").getAsString(), "bid", entry.getKey(),
                        "bookName", book.get("title").getAsString(), "authorName", book.get("author").getAsString(),
                        "autoBuyStatus", entry.getValue()));
            }
            return page(request, list);
        });
        server.route("/recharge/platforms", request -> platforms(store.account(request), request, false));
        server.route("/pay/platform/rules", request -> platforms(store.account(request), request, true));
        server.route("/pay/rule", request -> rules(store.account(request), request.intParam("recharge_platform", 1)));
        server.route("/chapter/pay/rule", request -> rules(store.account(request), request.intParam("recharge_platform", 1)));
        server.route("/recharge/products", request -> {
            store.account(request);
            List<String> ids = new ArrayList<>();
            for (JsonElement product : PAY.getAsJsonArray("products")) {
                ids.add(product.getAsJsonObject().get("platformProductId").getAsString());
            }
            return ids;
        });
        server.route("/recharge/order", request -> order(store, request));
        for (String path : new String[]{"/recharge/query", "/recharge/query/v2", "/recharge/query/v4", "/pay/callback", "/pay/repair"}) {
            server.route(path, request -> verify(store, request));
        }
        server.route("/pending/order/list", request -> {
            Store.Account account = store.account(request);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Order o : orders(account, "pending")) {
                list.add(row("order", o.orderNo, "outTradeNo", o.outTradeNo, "purchaseToken", o.token,
                        "currencyCode", o.currency, "productId", o.productId, "itemId", o.bookId,
                        "topUpSource", o.topUpSource, "bookModule", o.bookModule, "bookModuleId", o.bookModuleId,
                        "bookPosition", o.bookPosition, "source", o.source));
            }
            return page(request, list);
        });
        server.route("/pay/approve", request -> {
            // The PayPal/Stripe approval page: the buyer is never charged here.
            String orderNo = request.require("order_no").replaceAll("[^0-9A-Za-z]", "");
            return new BackendServer.RawPage("text/html; charset=utf-8", "<html><body><h3>Payment not completed</h3>"
                    + "<p>Order " + orderNo + " has not been paid.</p><a href=\"cancel_pay.html?success=false\">Back</a>"
                    + "<script>if (window.android) android.payResult('" + orderNo + "');</script></body></html>");
        });
        server.route("/pay/cancel_pay.html", request ->
                new BackendServer.RawPage("text/html; charset=utf-8", "<html><body>Payment cancelled</body></html>"));
        server.route("/upload/error", request -> {
            Store.Account account = store.account(request);
            account.errors.add(row("error_type", request.param("error_type", ""), "remarks", request.param("remarks", ""),
                    "order", request.param("order", "")));
            return null;
        });
        server.route("/top/up", request -> records(request, orders(store.account(request), "paid"), o -> row(
                "orderNo", o.orderNo, "rechargeFace", o.face, "rechargeGive", o.give + o.extra, "rechargeMoney", o.money,
                "platform", o.platformName, "time", time(o.paid))));
        server.route("/bonus/list", request -> {
            Store.Account account = store.account(request);
            lapse(account);
            boolean lapsed = request.intParam("bonus_type", 1) == 2;
            List<Grant> grants = new ArrayList<>();
            for (Grant grant : account.grants) {
                if ((grant.lapses < System.currentTimeMillis()) == lapsed) {
                    grants.add(grant);
                }
            }
            return records(request, grants, g -> row("giveAmount", "+" + g.amount, "invalidAmount", "-" + g.lapsed,
                    "obtainTypeTip", g.type, "localObtainTime", time(g.obtained), "localInvalidTime", time(g.lapses)));
        });
        server.route("/consumption/list", request -> records(request, store.account(request).spending, s -> row(
                "bookTitle", s.bookTitle, "start", String.valueOf(s.index), "end", "", "coins", s.coins,
                "bonus", s.bonus, "time", time(s.time))));
    }

    /**
     * What a locked chapter costs this account and how it can pay: the fields of the app's
     * ChapterIntroBean (with the chapter's title and first lines), for the endpoint that serves
     * chapter content.
     */
    static Map<String, Object> intro(Store store, Store.Account account, JsonObject book, int index)
            throws BackendServer.Refusal {
        int price = price(book);
        String text = store.catalog.text(book, index);
        return row("title", store.catalog.chapter(book, index).get("title").getAsString(),
                "content", text.substring(0, Math.min(text.length(), 200)), "needPay", true,
                "price", price, "originalPrice", book.get("chapter_price").getAsInt(),
                "conins", account.coins, "bonus", account.bonus, "notEnough", account.coins + account.bonus < price,
                "csNeedPay", 1, "isPaying", account.paying ? 1 : 0,
                "purchaseRule", row("id", PAY.get("chapterPurchaseRule").getAsInt()),
                "rechargeRules", rules(account, 1), "payList", platforms(account, null, false),
                "defaultRecharge", row("code", 1, "platform", platform(1).get("platform").getAsString(),
                        "payment", platform(1).get("payment").getAsString(), "checked", 1));
    }

    private static Object purchase(Store store, BackendServer.Request request) throws BackendServer.Refusal {
        Store.Account account = store.account(request);
        JsonObject book = store.catalog.book(request.require("book_id"));
        String chapterId = request.require("chapter_id");
        int index = index(book, chapterId);
        if (request.intParam("purchase_rule_id", -1) != PAY.get("chapterPurchaseRule").getAsInt()) {
            throw new BackendServer.Refusal(400, "unknown purchase rule");
        }
        buy(store, account, book, chapterId);
        Map<String, Object> download = row("url", textUrl(request, account, book, chapterId), "chapterContent", store.catalog.text(book, index));
        return row("downloadUrls", List.of(download), "coins", account.coins, "bonus", account.bonus);
    }

    /**
     * Chapters bought in one go from chapter_id on: the options (the next 10, 50, all the rest) with
     * how many of each are locked and what they cost; or, buying, the option of count chapters
     * whole, refused when the coins do not cover it, answered with the chapters' text urls.
     */
    private static Object batch(Store store, BackendServer.Request request, boolean buying) throws BackendServer.Refusal {
        Store.Account account = store.account(request);
        JsonObject book = bookOf(store, request.require("book_id"));
        int start = index(book, request.require("chapter_id"));
        int rest = book.get("chapter_count").getAsInt() - start + 1;
        List<Map<String, Object>> options = new ArrayList<>();
        for (int count : new int[]{10, 50, rest}) {
            if (count > rest) {
                continue;
            }
            List<String> locked = new ArrayList<>();
            for (int index = start; index < start + count; index++) {
                JsonObject chapter = store.catalog.chapter(book, index);
                if (!chapter.get("free").getAsBoolean() && !account.bought.contains(chapter.get("chapter_id").getAsString())) {
                    locked.add(chapter.get("chapter_id").getAsString());
                }
            }
            options.add(row("count", count, "locked", locked.size(), "cost", locked.size() * price(book), "ids", locked));
            if (count == rest) {
                break;
            }
        }
        if (!buying) {
            options.forEach(option -> option.remove("ids"));
            return row("coins", account.coins, "bonus", account.bonus, "options", options);
        }
        int count = request.intParam("count", -1);
        Map<String, Object> option = options.stream().filter(o -> (int) o.get("count") == count).findFirst()
                .orElseThrow(() -> new BackendServer.Refusal(400, "no option of " + count + " chapters"));
        List<Map<String, Object>> chapters = new ArrayList<>();
        synchronized (account) {
            if (account.coins + account.bonus < (int) option.get("cost")) {
                throw new BackendServer.Refusal(NOT_ENOUGH_COINS, "Not enough coins");
            }
            for (Object id : (List<?>) option.get("ids")) {
                buy(store, account, book, (String) id);
                chapters.add(row("book_id", book.get("book_id").getAsString(), "chapter_id", id, "cid", id,
                        "url", textUrl(request, account, book, (String) id)));
            }
        }
        return row("coins", account.coins, "bonus", account.bonus, "chapters", chapters);
    }

    /** Where the account downloads the text of a chapter it bought. */
    private static String textUrl(BackendServer.Request request, Store.Account account, JsonObject book, String chapterId) {
        return "http://" + request.headers.get("host") + "/chapter/text?account_id=" + account.id
                + "&book_id=" + book.get("book_id").getAsString() + "&chapter_id=" + chapterId;
    }

    /** Takes a chapter's price from the account (bonus first) unless it is free or bought already. */
    static void buy(Store store, Store.Account account, JsonObject book, String chapterId) throws BackendServer.Refusal {
        int index = index(book, chapterId);
        synchronized (account) {
            boolean free = store.catalog.chapter(book, index).get("free").getAsBoolean();
            if (!free && !account.bought.contains(chapterId)) {
                lapse(account);
                int price = price(book);
                if (account.coins + account.bonus < price) {
                    throw new BackendServer.Refusal(NOT_ENOUGH_COINS, "Not enough coins");
                }
                Spend spend = new Spend();
                spend.bookTitle = book.get("title").getAsString();
                spend.index = index;
                // Bonus goes first, from the grant that lapses first; coins pay the rest.
                spend.bonus = Math.min(account.bonus, price);
                spend.coins = price - spend.bonus;
                account.grants.sort((a, b) -> Long.compare(a.lapses, b.lapses));
                int rest = spend.bonus;
                for (Grant grant : account.grants) {
                    int take = Math.min(grant.left, rest);
                    grant.left -= take;
                    rest -= take;
                }
                account.bonus -= spend.bonus;
                account.coins -= spend.coins;
                account.spending.add(0, spend);
                account.bought.add(chapterId);
            }
        }
    }

    private static Object order(Store store, BackendServer.Request request) throws BackendServer.Refusal {
        Store.Account account = store.account(request);
        JsonObject platform = platform(request.intParam("recharge_platform", 1));
        JsonObject product = product(request.intParam("recharge_rule_id", -1));
        Order o = new Order();
        o.orderNo = "R" + System.nanoTime();
        o.platform = platform.get("code").getAsInt();
        o.platformName = platform.get("platform").getAsString();
        o.ruleId = product.get("id").getAsInt();
        o.productId = product.get("platformProductId").getAsString();
        o.face = product.get("rechargeFace").getAsInt();
        o.give = product.get("rechargeGive").getAsInt();
        o.money = product.get("rechargeMoney").getAsDouble();
        o.extra = account.paying ? 0 : o.face * store.settings.get("firstTopUpDiscount").getAsInt() / 100;
        o.bookId = request.param("book_id", "");
        o.topUpSource = request.param("top_up_source", "");
        o.bookModule = request.param("book_module", "");
        o.bookModuleId = request.param("book_module_id", "");
        o.bookPosition = request.intParam("book_position", 0);
        o.source = request.param("source", "");
        synchronized (account) {
            account.orders.add(0, o);
        }
        String host = "http://" + request.headers.get("host") + "/";
        return row("orderNo", o.orderNo,
                "approvalUrl", platform.get("web").getAsBoolean() ? host + "pay/approve?order_no=" + o.orderNo : "",
                "callbackUrl", o.platform == 1 ? host + "pay/callback" : "",
                "repairUrl", o.platform == 1 ? host + "pay/repair" : "",
                "primaryAmount", o.face, "primaryGiveAmount", o.give, "primaryActivityAmount", o.extra);
    }

    /**
     * Credits an order once its platform holds it as paid; otherwise keeps what the app reported of
     * the store's purchase and refuses with PAYMENT_PENDING.
     */
    private static Object verify(Store store, BackendServer.Request request) throws BackendServer.Refusal {
        Store.Account account = store.account(request);
        String orderNo = request.require("order_no");
        Order o = null;
        for (Order each : orders(account, null)) {
            o = each.orderNo.equals(orderNo) ? each : o;
        }
        if (o == null) {
            throw new BackendServer.Refusal(404, "order does not exist");
        }
        synchronized (account) {
            String token = request.param("purchase_token", "");
            if (!"paid".equals(o.status) && o.platform == 1 && !token.isEmpty()) {
                o.token = token;
                o.outTradeNo = request.param("out_trade_no", "");
                o.currency = request.param("currency_code", "");
                o.status = "pending";
                if (o.productId.equals(store.playPurchases.get(token)) && !credited(store, token)) {
                    o.status = "paid";
                    o.paid = System.currentTimeMillis();
                    account.coins += o.face;
                    int days = store.settings.get("bonusExpiryDays").getAsInt();
                    if (o.give + o.extra > 0) {
                        account.grants.add(new Grant("Top-up bonus", o.give + o.extra, o.paid + days * DAY));
                        account.bonus += o.give + o.extra;
                    }
                    account.paying = true;
                }
            }
            if (!"paid".equals(o.status)) {
                throw new BackendServer.Refusal(PAYMENT_PENDING, "Payment not completed");
            }
            return row("orderNo", o.orderNo, "status", o.status, "coins", account.coins, "bonus", account.bonus);
        }
    }

    /** Whether a paid order of any account was credited for this purchase token already. */
    private static boolean credited(Store store, String token) {
        for (Store.Account account : store.accounts.values()) {
            for (Order o : orders(account, "paid")) {
                if (o.token.equals(token)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<Order> orders(Store.Account account, String status) {
        List<Order> list = new ArrayList<>();
        synchronized (account) {
            for (Order o : account.orders) {
                if (status == null || status.equals(o.status)) {
                    list.add(o);
                }
            }
        }
        return list;
    }

    /** Bonus past its date lapses: what was left of it leaves the balance. */
    private static void lapse(Store.Account account) {
        synchronized (account) {
            for (Grant grant : account.grants) {
                if (grant.lapses < System.currentTimeMillis() && grant.left > 0) {
                    account.bonus -= grant.left;
                    grant.lapsed = grant.left;
                    grant.left = 0;
                }
            }
        }
    }

    static List<Map<String, Object>> platforms(Store.Account account, BackendServer.Request request, boolean withRules) {
        boolean limited = request != null && request.intParam("limited", 0) == 1;
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement element : PAY.getAsJsonArray("platforms")) {
            JsonObject p = element.getAsJsonObject();
            if (limited && p.get("web").getAsBoolean()) {
                continue;
            }
            Map<String, Object> platform = row("code", p.get("code").getAsInt(), "platform", p.get("platform").getAsString(),
                    "payment", p.get("payment").getAsString(), "checked", list.isEmpty() ? 1 : 0);
            if (withRules) {
                platform.put("rules_info", rules(account, p.get("code").getAsInt()));
            }
            list.add(platform);
        }
        return list;
    }

    /** The products of a platform, priced for it; the first top-up earns the discount's extra coins. */
    static List<Map<String, Object>> rules(Store.Account account, int platform) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement element : PAY.getAsJsonArray("products")) {
            JsonObject p = element.getAsJsonObject();
            double money = p.get("rechargeMoney").getAsDouble();
            list.add(row("id", p.get("id").getAsInt(), "rechargeFace", p.get("rechargeFace").getAsInt(),
                    "rechargeGive", p.get("rechargeGive").getAsInt(), "rechargeMoney", money,
                    "productPrice", String.format(Locale.ROOT, "$%.2f", money),
                    "platformProductId", p.get("platformProductId").getAsString(),
                    "checked", p.has("checked"), "recharge_platform", platform));
        }
        return list;
    }

    private static JsonObject platform(int code) throws BackendServer.Refusal {
        for (JsonElement element : PAY.getAsJsonArray("platforms")) {
            if (element.getAsJsonObject().get("code").getAsInt() == code) {
                return element.getAsJsonObject();
            }
        }
        throw new BackendServer.Refusal(404, "no recharge platform " + code);
    }

    private static JsonObject product(int id) throws BackendServer.Refusal {
        for (JsonElement element : PAY.getAsJsonArray("products")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new BackendServer.Refusal(404, "no recharge rule " + id);
    }

    /** A book named by its book_id or its com_book_id. */
    private static JsonObject bookOf(Store store, String id) throws BackendServer.Refusal {
        for (JsonObject book : store.catalog.books(null)) {
            if (id.equals(book.get("book_id").getAsString()) || id.equals(book.get("com_book_id").getAsString())) {
                return book;
            }
        }
        throw new BackendServer.Refusal(404, "no book " + id);
    }

    /** The index of a chapter id ("bookId-index") of this book. */
    private static int index(JsonObject book, String chapterId) throws BackendServer.Refusal {
        String prefix = book.get("book_id").getAsString() + "-";
        try {
            int index = Integer.parseInt(chapterId.substring(prefix.length()));
            if (chapterId.startsWith(prefix) && index >= 1 && index <= book.get("chapter_count").getAsInt()) {
                return index;
            }
        } catch (RuntimeException ignored) {
            // not a chapter of this book
        }
        throw new BackendServer.Refusal(404, "no chapter " + chapterId);
    }

    /** A chapter's price in coins: the book's chapter price less its discount percentage. */
    private static int price(JsonObject book) {
        return book.get("chapter_price").getAsInt() * (100 - book.get("discount").getAsInt()) / 100;
    }

    /** Rows offset..limit of a list (limit counts from the start, as the app sends it). */
    private static <T> List<T> page(BackendServer.Request request, List<T> list) {
        int from = Math.max(0, Math.min(request.intParam("offset", 0), list.size()));
        int to = Math.max(from, Math.min(request.intParam("limit", list.size()), list.size()));
        return new ArrayList<>(list.subList(from, to));
    }

    private static <T> List<Map<String, Object>> records(BackendServer.Request request, List<T> list,
                                                         Function<T, Map<String, Object>> row) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (T item : page(request, new ArrayList<>(list))) {
            rows.add(row.apply(item));
        }
        return rows;
    }

    private static Map<String, Object> row(Object... pairs) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        return row;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }
}
