package page;

import com.github.bean.reader.PageData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The pages the page view laid each chapter out into, by chapter cid; cleared when the layout changes. */
public final class PageCacheManager {
    private static final PageCacheManager INSTANCE = new PageCacheManager();
    private final Map<String, List<PageData>> pages = new HashMap<>();

    public static PageCacheManager getInstance() {
        return INSTANCE;
    }

    public List<PageData> get(String cid) {
        return pages.get(cid);
    }

    public void put(String cid, List<PageData> chapterPages) {
        pages.put(cid, chapterPages);
    }

    public void remove(String cid) {
        pages.remove(cid);
    }

    public void clear() {
        pages.clear();
    }
}
