package events;

/**
 * The end of a purchase restore: code 1 when a purchase was credited, 0 otherwise; orderNotExist
 * when the store holds no purchase to restore.
 */
public class RestoreResultEvent {
    private final int code;
    private final boolean orderNotExist;

    public RestoreResultEvent(int code, boolean orderNotExist) {
        this.code = code;
        this.orderNotExist = orderNotExist;
    }

    public int getCode() {
        return code;
    }

    public boolean isOrderNotExist() {
        return orderNotExist;
    }
}
