package app.event;

/**
 * Posted on the event bus when the user agreed to merge a guest's assets into an e-mail login.
 */
public class MergeAssetsEvent {
}
