package navigation;

import com.pelvavo.baselibrary.fragment.CustomFragment;
import com.pelvavo.novel.R;

import java.util.Arrays;
import java.util.List;

import tab.TabConfig;

/**
 * The main screen's tabs in order (Library, Discover, Rewards, Me) and the one selected now
 * (-1 before any). Pages are named by class so that the list holds whatever tab pages the build
 * has; a page whose class is absent cannot be opened.
 */
public final class TabRegistry {

    public static int currentIndex = -1;

    public static final List<TabConfig> tabs = Arrays.asList(
            new TabConfig(R.string.tab_library, R.drawable.tab_library,
                    "com.pelvavo.novel.view.fragment.BookShelfFragment"),
            new TabConfig(R.string.tab_discover, R.drawable.tab_discover,
                    "com.pelvavo.novel.faxian.FaxianFragment"),
            new TabConfig(R.string.tab_rewards, R.drawable.tab_rewards,
                    "com.pelvavo.novel.huodong.FuliFragment"),
            new TabConfig(R.string.tab_me, R.drawable.tab_me,
                    "com.pelvavo.novel.view.fragment.ProfileFragment"));

    private TabRegistry() {
    }

    public static List<TabConfig> getConfig() {
        return tabs;
    }

    public static Class<? extends CustomFragment> getFragmentClass(int index) {
        try {
            return Class.forName(tabs.get(index).fragmentClass).asSubclass(CustomFragment.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("tab page missing from this build: " + tabs.get(index).fragmentClass, e);
        }
    }
}
