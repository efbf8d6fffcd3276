package config;

/**
 * How requests name what they ask for: a genre's books by the tag's name (useTagName) rather than
 * by the category id.
 */
public final class RequestFlags {
    public static boolean useTagName = false;

    private RequestFlags() {
    }
}
