package config;

/**
 * How this build groups books: by tags (isTagMode: a one-column tag list that opens a tag's books)
 * or by genres (a two-column grid that opens a category's books).
 */
public final class AppConfig {
    public static boolean isTagMode = false;
    /** Whether this build sells chapters: the reader then fetches locked chapters' pay state. */
    public static boolean payEnabled = true;

    private AppConfig() {
    }
}
