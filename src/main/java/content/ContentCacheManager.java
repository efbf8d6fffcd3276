package content;

import java.util.HashMap;
import java.util.Map;

/** The texts of the chapters the reader has open, by chapter cid, kept while it runs. */
public final class ContentCacheManager {
    private static final ContentCacheManager INSTANCE = new ContentCacheManager();
    private final Map<String, String> texts = new HashMap<>();

    public static ContentCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized String get(String cid) {
        return texts.get(cid);
    }

    public synchronized void put(String cid, String text) {
        texts.put(cid, text);
    }

    public synchronized void clear() {
        texts.clear();
    }
}
