package events;

/**
 * The app's language changed: screens that show texts of the old language rebuild themselves.
 */
public class LanguageChangeEvent {
}
