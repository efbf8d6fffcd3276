package event;

/**
 * Posted on the event bus when the backend accepted a request to delete the account.
 */
public class DelAccountEvent {
}
