package eventbus;

/** An event told apart by its code, with optional data. */
public class EventMessage<T> {
    public int code;
    public T data;

    public int getCode() {
        return code;
    }
}
