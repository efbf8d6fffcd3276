package events;

/**
 * Posted on the event bus when the reader's login dialog closes; loggedIn tells whether a login
 * closed it (false: the user closed it).
 */
public class LoginDialogEvent {
    public final boolean loggedIn;

    public LoginDialogEvent(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
