package helper;

import android.app.Activity;

import com.pelvavo.baselibrary.util.UserUtils;

import lifecycle.ActivityStack;

/**
 * What a switch of the main screen's tab does besides showing the page: the page left behind may
 * hold the input focus (the search box), so the soft keyboard goes with it.
 */
public final class TabSwitchHelper {

    private static final TabSwitchHelper INSTANCE = new TabSwitchHelper();

    private TabSwitchHelper() {
    }

    public static TabSwitchHelper getInstance() {
        return INSTANCE;
    }

    public void onTabSwitched() {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity != null) {
            UserUtils.hideKeyboard(activity);
        }
    }
}
