package state;

/**
 * The Discover channel to show again when the channels are (re)loaded; 0, the first, by default.
 */
public final class TabState {
    public static int lastPosition;

    private TabState() {
    }
}
