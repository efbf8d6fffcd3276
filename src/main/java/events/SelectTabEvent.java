package events;

/**
 * Asks the main screen to show one of its tabs (0 Library, 1 Discover).
 */
public class SelectTabEvent {

    public final int tab;

    public SelectTabEvent(int tab) {
        this.tab = tab;
    }
}
