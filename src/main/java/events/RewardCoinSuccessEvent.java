package events;

/** Reward coins were credited; the first screen that acts on it marks it handled. */
public class RewardCoinSuccessEvent {
    private boolean handled;

    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }
}
