package app.event;

/**
 * Posted on the event bus after a login (guest or account) was stored.
 */
public class LoginSuccessEvent {
}
