package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/** The routes of the backend stand-in, one per endpoint of api.ApiEndpoints. */
final class Endpoints {

    private Endpoints() {
    }

    static void register(BackendServer server, Store store) {
        LoginEndpoints.register(server, store);
        ShelfEndpoints.register(server, store);
        server.route("/wallet/balance", request -> {
            Store.Account account = store.account(request);
            Map<String, Object> balance = new LinkedHashMap<>();
            balance.put("primaryBalance", account.coins);
            balance.put("secondaryBalance", account.bonus);
            // Guest bonus lapses after bonusExpiryDays, so all of it is "expiring soon".
            balance.put("expiringSoon", account.bonus);
            balance.put("discount", account.paying ? 0 : store.settings.get("firstTopUpDiscount").getAsInt());
            return balance;
        });
    }
}
