package config;

/**
 * Switches of this build's screens: the genre list's request with the loading dialog always on
 * (SHOW_LOADING), and the genre rows' newer look (newStyle: the tag name, a top gap).
 */
public final class FeatureFlags {
    public static boolean SHOW_LOADING = false;
    public static boolean newStyle = false;

    private FeatureFlags() {
    }
}
