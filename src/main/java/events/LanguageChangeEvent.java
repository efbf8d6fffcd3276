package events;

/** The app's language changed; screens showing language-bound content reload. */
public class LanguageChangeEvent {
}
