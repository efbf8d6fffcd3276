package app.cache;

import api.ApiConfig;
import cache.CacheCleaner;

/**
 * What is cached for the signed-in account: the stored request answers, and the host that the
 * app's own web pages (contact and the like) are served from.
 */
public final class CacheManager {

    /** The host of the app's web pages; refresh() follows a changed base URL. */
    public static String hostUrl = ApiConfig.baseUrl;

    private static final CacheManager INSTANCE = new CacheManager();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /** The stored request answers. */
    public CacheCleaner getCache() {
        return CacheCleaner.instance;
    }

    /** After a login: answers stored for the previous account are dropped and the host re-read. */
    public void refresh() {
        hostUrl = ApiConfig.baseUrl;
        getCache().clear();
    }
}
