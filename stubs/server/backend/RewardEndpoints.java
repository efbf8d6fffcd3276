package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Rewards page: the check-in week and the day's check-in (once a day, coins by the day's place
 * in a run of days, which a missed day restarts), the novice and daily tasks of
 * data/reward_tasks.json with each one's state computed from the account, and claiming a task's
 * coins (a novice task once, a daily task once a day). Coins go to the account's bonus.
 */
final class RewardEndpoints {

    /** The refusal of a second check-in on a day or a second claim; RewardPresenter knows it. */
    static final int ALREADY_DONE = 409;
    static final int NOT_FINISHED = 403;
    private static final JsonObject TASKS = Store.data("reward_tasks.json").getAsJsonObject();

    private RewardEndpoints() {
    }

    static void register(BackendServer server, Store store) {
        server.route("/reward/sign", request -> {
            Store.Account account = store.account(request);
            synchronized (account) {
                return Map.of("sign", week(account, 0));
            }
        });
        server.route("/reward/check/in", request -> {
            Store.Account account = member(store, request);
            synchronized (account) {
                String today = LocalDate.now().toString();
                if (account.signDays.contains(today)) {
                    throw new BackendServer.Refusal(ALREADY_DONE, "already checked in today");
                }
                int prize = TASKS.getAsJsonArray("signPrizes").get(weekDay(account)).getAsInt();
                account.signDays.add(today);
                grant(store, account, prize, "Daily check-in");
                return Map.of("sign", week(account, 1));
            }
        });
        server.route("/reward/tasks", request -> {
            Store.Account account = store.account(request);
            synchronized (account) {
                List<Map<String, Object>> novice = tasks(account, "novice");
                boolean noviceLeft = novice.stream().anyMatch(t -> (int) t.get("isFinish") != 2);
                Map<String, Object> task = new LinkedHashMap<>();
                task.put("noviceTaskIsShow", noviceLeft ? 1 : 0);
                task.put("noviceTaskList", novice);
                task.put("dailyTaskIsShow", 1);
                task.put("dailyTaskList", tasks(account, "daily"));
                return Map.of("task", task);
            }
        });
        server.route("/reward/claim", request -> {
            Store.Account account = member(store, request);
            String taskId = request.require("taskId");
            synchronized (account) {
                for (String kind : new String[] {"novice", "daily"}) {
                    for (JsonElement element : TASKS.getAsJsonArray(kind)) {
                        JsonObject task = element.getAsJsonObject();
                        if (!task.get("taskId").getAsString().equals(taskId)) {
                            continue;
                        }
                        int state = state(account, kind, task);
                        if (state == 2) {
                            throw new BackendServer.Refusal(ALREADY_DONE, "task already claimed");
                        }
                        // The app alone knows some tasks are done (notifications allowed), so its claim stands.
                        if (state == 0 && !"app".equals(task.get("done").getAsString())) {
                            throw new BackendServer.Refusal(NOT_FINISHED, "task not finished");
                        }
                        account.claimedTasks.add(claimKey(kind, taskId));
                        grant(store, account, task.get("prizeAmount").getAsInt(), task.get("taskName").getAsString());
                        return item(task, kind, 2);
                    }
                }
            }
            throw new BackendServer.Refusal(404, "no task " + taskId);
        });
    }

    /** Bonus coins, recorded as a grant that lapses like the others (PayEndpoints). */
    private static void grant(Store store, Store.Account account, int coins, String what) {
        long days = store.settings.get("bonusExpiryDays").getAsInt();
        account.grants.add(new PayEndpoints.Grant(what, coins, System.currentTimeMillis() + days * 24 * 3600 * 1000));
        account.bonus += coins;
    }

    /** The account of the request; a guest is refused, as the app asks a guest to log in first. */
    private static Store.Account member(Store store, BackendServer.Request request) throws BackendServer.Refusal {
        Store.Account account = store.account(request);
        if ("guest".equals(account.oauthType)) {
            throw new BackendServer.Refusal(NOT_FINISHED, "log in first");
        }
        return account;
    }

    /** Today's place in the week: the length of the run of days checked in before it, modulo 7. */
    private static int weekDay(Store.Account account) {
        LocalDate today = LocalDate.now();
        boolean signedToday = account.signDays.contains(today.toString());
        LocalDate last = signedToday ? today : today.minusDays(1);
        int run = 0;
        while (account.signDays.contains(last.minusDays(run).toString())) {
            run++;
        }
        return (signedToday ? run - 1 : run) % 7;
    }

    private static Map<String, Object> week(Store.Account account, int autoSignShow) {
        JsonArray prizes = TASKS.getAsJsonArray("signPrizes");
        LocalDate start = LocalDate.now().minusDays(weekDay(account));
        List<Map<String, Object>> days = new ArrayList<>();
        for (int i = 0; i < prizes.size(); i++) {
            String date = start.plusDays(i).toString();
            days.add(Map.of("date", date, "signPrizeAmount", prizes.get(i).getAsString(),
                    "isSign", account.signDays.contains(date) ? 1 : 0));
        }
        return Map.of("autoSignShow", autoSignShow, "signList", days);
    }

    private static List<Map<String, Object>> tasks(Store.Account account, String kind) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement element : TASKS.getAsJsonArray(kind)) {
            list.add(item(element.getAsJsonObject(), kind, state(account, kind, element.getAsJsonObject())));
        }
        return list;
    }

    /** 2 claimed, 1 done by what the account did, 0 not yet (always 0 for tasks the app judges). */
    private static int state(Store.Account account, String kind, JsonObject task) {
        if (account.claimedTasks.contains(claimKey(kind, task.get("taskId").getAsString()))) {
            return 2;
        }
        return done(account, task.get("done").getAsString()) ? 1 : 0;
    }

    private static boolean done(Store.Account account, String rule) {
        switch (rule) {
            case "login":
                return !"guest".equals(account.oauthType);
            case "email":
                return !account.email.isEmpty();
            case "shelf":
                return !account.shelf.isEmpty();
            case "unlock_today":
                return account.spending.stream().anyMatch(spend -> today(spend.time));
            case "topup_today":
                return account.orders.stream().anyMatch(order -> "paid".equals(order.status) && today(order.paid));
            default:
                return false;
        }
    }

    private static boolean today(long millis) {
        return LocalDate.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).equals(LocalDate.now());
    }

    /** A novice task is claimed once; a daily task once on each day. */
    private static String claimKey(String kind, String taskId) {
        return "daily".equals(kind) ? taskId + "@" + LocalDate.now() : taskId;
    }

    private static Map<String, Object> item(JsonObject task, String kind, int isFinish) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("taskId", task.get("taskId").getAsString());
        item.put("taskType", "novice".equals(kind) ? 1 : 2);
        item.put("specificType", task.get("specificType").getAsInt());
        item.put("taskName", task.get("taskName").getAsString());
        item.put("taskDesc", task.get("taskDesc").getAsString());
        item.put("prizeAmount", task.get("prizeAmount").getAsString());
        item.put("isFinish", isFinish);
        return item;
    }
}
