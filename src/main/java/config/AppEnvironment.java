package config;

import com.github.bean.enumclz.PageAnimMode;
import com.pelvavo.baselibrary.util.PrefUtils;

import theme.ReadTheme;

/**
 * The reader's settings, kept in the app's preferences: font size and type, line spacing, how
 * pages turn, background and night mode, brightness, immersive mode, volume-key turning and the
 * first-read guide.
 */
public final class AppEnvironment {
    public static final int DEFAULT_FONT_SIZE = 18;
    private static final AppEnvironment INSTANCE = new AppEnvironment();

    public static AppEnvironment getInstance() {
        return INSTANCE;
    }

    public int getFontSize() {
        return PrefUtils.getInt("read_font_size", DEFAULT_FONT_SIZE);
    }

    public void setFontSize(int size) {
        PrefUtils.putInt("read_font_size", size);
    }

    /** The font size under the name the scroll list uses. */
    public int getTextSize() {
        return getFontSize();
    }

    /** 0 the default typeface, 1 and 2 the asset fonts. */
    public int getFontType() {
        return PrefUtils.getInt("read_font_type", 0);
    }

    public void setFontType(int type) {
        PrefUtils.putInt("read_font_type", type);
    }

    /** Extra line spacing: 0.5, 0.7 or 1.0 of the base gap. */
    public float getLineSpacingRatio() {
        return PrefUtils.getInt("read_line_spacing", 70) / 100f;
    }

    public void setLineSpacingRatio(float ratio) {
        PrefUtils.putInt("read_line_spacing", Math.round(ratio * 100));
    }

    public PageAnimMode getPageAnimMode() {
        return PageAnimMode.values()[PrefUtils.getInt("read_page_mode", PageAnimMode.COVER.ordinal())];
    }

    public void savePageAnimMode(PageAnimMode mode) {
        PrefUtils.putInt("read_page_mode", mode.ordinal());
    }

    public boolean isNightMode() {
        return PrefUtils.getBoolean("read_night_mode", false);
    }

    public void setNightMode(boolean night) {
        PrefUtils.putBoolean("read_night_mode", night);
    }

    public void saveNightMode(boolean night) {
        setNightMode(night);
    }

    /** The background in use: night while night mode is on, else the chosen day background. */
    public ReadTheme getReadTheme() {
        return isNightMode() ? ReadTheme.NIGHT : getPreReadTheme();
    }

    /** The day background last chosen, which day mode goes back to. */
    public ReadTheme getPreReadTheme() {
        return ReadTheme.values()[PrefUtils.getInt("read_theme", ReadTheme.DEFAULT.ordinal())];
    }

    /** Chooses a background; the night one turns night mode on, a day one turns it off. */
    public void setReadTheme(ReadTheme theme) {
        if (theme != ReadTheme.NIGHT) {
            PrefUtils.putInt("read_theme", theme.ordinal());
        }
        setNightMode(theme == ReadTheme.NIGHT);
    }

    /** The colours text is drawn with now. */
    public ReadTheme getSettings() {
        return getReadTheme();
    }

    /** The reading brightness (0..255), or -1 while it follows the system's (auto mode). */
    public int getBrightness() {
        return PrefUtils.getBoolean("read_brightness_auto", true) ? -1 : getProgress();
    }

    public void setBrightness(int brightness) {
        PrefUtils.putInt("read_brightness", brightness);
    }

    /** The brightness slider's value (0..255). */
    public int getProgress() {
        return PrefUtils.getInt("read_brightness", 128);
    }

    public void setProgress(int progress) {
        setBrightness(progress);
    }

    /** The brightness slider's value under the name the light sliders use. */
    public int getLight() {
        return getProgress();
    }

    /** The brightness in percent, as the slider's label shows it. */
    public int getLevel() {
        return getProgress() * 100 / 255;
    }

    /** Auto mode follows the system's brightness; moving a slider turns it off. */
    public void setAutoMode(boolean auto) {
        PrefUtils.putBoolean("read_brightness_auto", auto);
    }

    public boolean isImmersiveMode() {
        return PrefUtils.getBoolean("read_immersive", false);
    }

    public boolean isVolumeKeyPageTurn() {
        return PrefUtils.getBoolean("read_volume_key_turn", true);
    }

    /** How long the screen stays lit without a touch while reading. */
    public int getWakeLockSeconds() {
        return 300;
    }

    /** Whether the first-read guide is still to be shown. */
    public boolean isShowGuide() {
        return PrefUtils.getBoolean("read_show_guide", true);
    }

    public void setGuideShown() {
        PrefUtils.putBoolean("read_show_guide", false);
    }

    /** The theme the app's dialogs take: 1 while night mode is on, else 0. */
    public int getThemeMode() {
        return isNightMode() ? 1 : 0;
    }
}
