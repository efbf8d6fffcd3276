package event;

/**
 * Posted when the user has been given coins, or failed to get them.
 */
public class CoinGainEvent {
    private final boolean success;

    public CoinGainEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
