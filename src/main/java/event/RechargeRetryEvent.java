package event;

/** The pending-order retry ended; unfinished is true when some orders are still not credited. */
public class RechargeRetryEvent {
    public final boolean unfinished;

    public RechargeRetryEvent(boolean unfinished) {
        this.unfinished = unfinished;
    }
}
