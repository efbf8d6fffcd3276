package event;

/**
 * Posted when a feedback's answers have been shown, so that lists of feedback show them as read.
 */
public class FeedbackRefreshEvent {
}
