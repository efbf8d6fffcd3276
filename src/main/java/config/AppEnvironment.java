package config;

import com.pelvavo.baselibrary.util.PrefUtils;

/**
 * The reading settings kept across runs. The app's dialogs take its theme mode: 1 while night
 * mode is on (pref "night_mode"), else 0.
 */
public class AppEnvironment {

    private static final AppEnvironment INSTANCE = new AppEnvironment();

    public static AppEnvironment getInstance() {
        return INSTANCE;
    }

    public int getThemeMode() {
        return PrefUtils.getBoolean("night_mode", false) ? 1 : 0;
    }
}
