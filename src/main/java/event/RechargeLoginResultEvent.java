package event;

/**
 * The answer to the login prompt shown before a top-up or purchase: confirmed when the user goes
 * on without logging in, so the click that raised it is replayed.
 */
public class RechargeLoginResultEvent {
    private final boolean confirmed;

    public RechargeLoginResultEvent(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public boolean isConfirmed() {
        return confirmed;
    }
}
