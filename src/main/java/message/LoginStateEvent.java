package message;

/**
 * A login-state or reader event on the event bus. Subscribers read its number as type, code or
 * state and its value as data or value: the constructors keep each set of fields equal.
 * Login is 1 and logout 2, each with whether it succeeded; the reader posts 16 when it closes.
 * Subscribers also handle 10 (night mode, with a Boolean), 13 and 15.
 */
public class LoginStateEvent<T> {

    public final int type;
    public final int code;
    public final int state;
    public final T data;
    public final T value;

    public LoginStateEvent(int code) {
        this(code, null);
    }

    public LoginStateEvent(int code, T data) {
        this.type = code;
        this.code = code;
        this.state = code;
        this.data = data;
        this.value = data;
    }
}
