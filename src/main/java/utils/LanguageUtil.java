package utils;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.github.bean.app.LanguageItemBean;
import com.pelvavo.baselibrary.util.AppConfig;
import com.tencent.common.util.PreferencesUtil;

import java.util.List;
import java.util.Locale;

/**
 * The language the app shows: the one the user chose (AppConfig.setLanguage), else the device's.
 */
public final class LanguageUtil {

    private LanguageUtil() {
    }

    /** Shows the app in the chosen language from the start. */
    public static void init(Application application) {
        applyLanguage(application);
    }

    /** The language code the app shows, e.g. "en". */
    public static String getCurrentLanguage() {
        String language = PreferencesUtil.get("language_set", "");
        return TextUtils.isEmpty(language) ? AppConfig.getDefaultLanguage() : language;
    }

    /** Whether the list offers the language of this code. */
    public static boolean contains(List<? extends LanguageItemBean> list, String language) {
        if (list != null) {
            for (LanguageItemBean item : list) {
                if (item != null && TextUtils.equals(item.language, language)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Makes the context's resources, and new ones, use the language the user chose; without a
     * choice the device's locale stays as it is.
     */
    public static void applyLanguage(Context context) {
        String language = PreferencesUtil.get("language_set", "");
        if (context == null || TextUtils.isEmpty(language)) {
            return;
        }
        Locale locale = Locale.forLanguageTag(language.replace('_', '-'));
        Locale.setDefault(locale);
        update(context.getResources(), locale);
        Context appContext = context.getApplicationContext();
        if (appContext != null && appContext != context) {
            update(appContext.getResources(), locale);
        }
    }

    @SuppressWarnings("deprecation")
    private static void update(Resources resources, Locale locale) {
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
