/*
 * Offers process-wide gates in static fields that every caller shares. tryAcquireOnce and
 * tryAcquirePairOnce return true only the first time a key is seen. tryAcquireWithinWindow returns
 * true at most once per 10 seconds for a coinId-skinId key. consumeFirstRun returns true on its
 * first call only. None of the keys are ever removed.
 */
package app.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OnceGuard {

    public static List<String> onceKeys = new ArrayList<>();
    public static Map<String, Long> lastTimeMap = new HashMap<>();
    public static Set<String> pairKeys = new HashSet<>();
    public static Set<String> pendingKeys = new HashSet<>();
    public static boolean firstRun = true;

    public static boolean tryAcquireOnce(final String type) {
        if (onceKeys.contains(type)) {
            return false;
        }
        onceKeys.add(type);
        return true;
    }

    public static boolean tryAcquireWithinWindow(final String coinId, final int skinId) {
        // For example, coin "c1" with skin 5 gives the key "c1-5". tryAcquirePairOnce builds its
        // key the same way but keeps it in its own set.
        final String key = coinId + "-" + skinId;
        final Long oldTs = lastTimeMap.get(key);
        // If a key was acquired at t=0, a call at 9 999 ms returns false and one at 10 000 ms
        // returns true. A rejected call does not move the stored time.
        if (lastTimeMap.containsKey(key) && oldTs != null && System.currentTimeMillis() - oldTs < 10000) {
            return false;
        }
        lastTimeMap.put(key, System.currentTimeMillis());
        return true;
    }

    public static boolean tryAcquirePairOnce(final String coinId, final int skinId) {
        final String key = coinId + "-" + skinId;
        if (pairKeys.contains(key)) {
            return false;
        }
        pairKeys.add(key);
        return true;
    }

    public static boolean consumeFirstRun() {
        if (OnceGuard.firstRun) {
            OnceGuard.firstRun = false;
            return true;
        }
        return false;
    }
}
