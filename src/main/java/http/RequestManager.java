package http;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Drops a request while the same one (URL, parameters and view key) is still under way.
 */
public class RequestManager {

    private static final RequestManager INSTANCE = new RequestManager();

    private final Set<String> running = new HashSet<>();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    private static String key(String url, Map<String, Object> params, String viewKey) {
        return viewKey + "|" + url + "|" + (params == null ? "{}" : new TreeMap<>(params).toString());
    }

    /** True, and the request is marked running, unless the same request is running already. */
    public synchronized boolean canRequest(String url, Map<String, Object> params, String viewKey) {
        return running.add(key(url, params, viewKey));
    }

    /** The request has ended: the same one may run again. */
    public synchronized void finish(String url, Map<String, Object> params, String viewKey) {
        running.remove(key(url, params, viewKey));
    }
}
