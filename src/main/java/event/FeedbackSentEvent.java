package event;

/**
 * Posted when a feedback message has been sent.
 */
public class FeedbackSentEvent {
}
