/*
 * Calls the backend's reward endpoints over HTTP for one account and checks the coins it gains.
 * Each test starts its own server and an account with an email login, then edits the account's
 * sign days, orders and login type directly before calling. The backend's answer therefore depends
 * only on that prepared state.
 */
package backend;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

/** The rules of the check-in and the task claims, as the backend keeps them per account. */
public class RewardEndpointsTest {

    private final BackendServer server = new BackendServer();
    private String base;
    private Store.Account account;

    @Before
    public void setUp() throws Exception {
        base = server.start();
        account = server.store().createAccount("device");
        account.oauthType = "email";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aRunOfDaysRaisesTheCoinsAndAMissedDayStartsAgain() throws Exception {
        LocalDate today = LocalDate.now();
        account.signDays.add(today.minusDays(1).toString());
        account.signDays.add(today.minusDays(2).toString());
        // Yesterday and the day before form a run of two days ending yesterday; the day four days
        // back is cut off by the gap three days back.
        account.signDays.add(today.minusDays(4).toString());
        int bonus = account.bonus;

        JsonObject week = call("reward/check/in", "").getAsJsonObject("data").getAsJsonObject("sign");
        assertEquals(1, week.get("autoSignShow").getAsInt());
        assertEquals(today.minusDays(2).toString(), week.getAsJsonArray("signList").get(0).getAsJsonObject().get("date").getAsString());
        // Checking in today extends the run to three days and pays 10 coins; the returned week
        // list starts at the run's first day.
        assertEquals(bonus + 10, account.bonus);
        // A second check-in on the same day gets code 409 and pays nothing.
        assertEquals(409, call("reward/check/in", "").get("code").getAsInt());
        assertEquals(bonus + 10, account.bonus);

        // With yesterday missing the run is broken, so today's check-in starts anew and pays 5:
        // the total goes from bonus + 10 to bonus + 15.
        account.signDays.clear();
        account.signDays.add(today.minusDays(2).toString());
        account.signDays.add(today.minusDays(3).toString());
        call("reward/check/in", "");
        assertEquals(bonus + 15, account.bonus);
    }

    @Test
    public void onlyAFinishedTaskIsClaimedAndOnlyOnce() throws Exception {
        int bonus = account.bonus;
        // novice_email is unfinished for this account and gets 403; novice_login is finished, pays
        // 20 once, and a repeat claim gets 409.
        assertEquals(403, call("reward/claim", "&taskId=novice_email").get("code").getAsInt());
        assertEquals(200, call("reward/claim", "&taskId=novice_login").get("code").getAsInt());
        assertEquals(409, call("reward/claim", "&taskId=novice_login").get("code").getAsInt());
        assertEquals(bonus + 20, account.bonus);

        // A daily task is done by what the account did today: here a paid top-up.
        assertEquals(403, call("reward/claim", "&taskId=daily_topup").get("code").getAsInt());
        // A paid order whose paid time is now counts as today's top-up, letting daily_topup pay
        // 10.
        PayEndpoints.Order order = new PayEndpoints.Order();
        order.status = "paid";
        order.paid = System.currentTimeMillis();
        account.orders.add(order);
        assertEquals(200, call("reward/claim", "&taskId=daily_topup").get("code").getAsInt());
        assertEquals(bonus + 30, account.bonus);

        JsonObject tasks = call("reward/tasks", "").getAsJsonObject("data").getAsJsonObject("task");
        // After the claims the first novice task reports isFinish 2.
        assertEquals(2, tasks.getAsJsonArray("noviceTaskList").get(0).getAsJsonObject().get("isFinish").getAsInt());

        // Switched to a guest login, the account is refused the check-in with 403.
        account.oauthType = "guest";
        assertEquals(403, call("reward/check/in", "").get("code").getAsInt());
    }

    private JsonObject call(String path, String params) throws Exception {
        // Extra params start with & because account_id already opens the query string.
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path + "?account_id=" + account.id + params).openConnection();
        // getInputStream throws for HTTP statuses of 400 and up, so the 403 and 409 asserted in
        // the tests are the code field of a JSON body sent with a lower status.
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
