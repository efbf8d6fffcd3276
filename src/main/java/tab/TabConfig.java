package tab;

import android.os.Bundle;

import com.pelvavo.baselibrary.fragment.CustomFragment;
import com.pelvavo.baselibrary.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the main screen: its title, its icon (a selector on the selected state) and the
 * class of the page it shows.
 */
public final class TabConfig {

    private final int titleRes;
    public final int icon;
    public final String fragmentClass;

    public TabConfig(int titleRes, int icon, String fragmentClass) {
        this.titleRes = titleRes;
        this.icon = icon;
        this.fragmentClass = fragmentClass;
    }

    /** The title in the app's current language. */
    public String getTitle() {
        return ResourceUtils.getString(titleRes);
    }

    /** A fresh entry per tab, in tab order. */
    public static List<TabItem> buildItems(List<TabConfig> tabs) {
        List<TabItem> items = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            items.add(new TabItem());
        }
        return items;
    }

    /** What the main screen keeps per tab: its page once made, and the page's saved state. */
    public static final class TabItem {
        public CustomFragment fragment;
        public Bundle bundle;
    }
}
