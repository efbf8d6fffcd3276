package app.event;

/**
 * Posted on the event bus when a login prompt was answered without logging in; value tells the
 * prompt's own flag (true from the login prompt dialog).
 */
public class LoginPromptEvent {
    public final boolean value;

    public LoginPromptEvent(boolean value) {
        this.value = value;
    }
}
