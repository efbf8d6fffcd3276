package cache;

import java.util.HashSet;
import java.util.Set;

/** The chapters whose contents the reader is fetching now, so that each is asked for once. */
public final class ReadCacheManager {
    private static final ReadCacheManager INSTANCE = new ReadCacheManager();
    private final Set<String> loading = new HashSet<>();

    public static ReadCacheManager getInstance() {
        return INSTANCE;
    }

    /** Marks the chapter as being fetched; false when it already was. */
    public synchronized boolean start(String chapterId) {
        return loading.add(chapterId);
    }

    public synchronized void finish(String chapterId) {
        loading.remove(chapterId);
    }

    public synchronized void clear() {
        loading.clear();
    }
}
