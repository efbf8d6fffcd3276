package events;

/** Asks the reader's pending-order bar to fetch the pending orders (request), or to show (type 1) or hide itself. */
public class ShowPendingOrderEvent {
    private final boolean request;
    private final int type;

    public ShowPendingOrderEvent(boolean request, int type) {
        this.request = request;
        this.type = type;
    }

    public boolean isRequest() {
        return request;
    }

    public int getType() {
        return type;
    }
}
