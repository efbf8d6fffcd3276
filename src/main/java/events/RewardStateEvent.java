package events;

/**
 * Posted by the Rewards page: true when it has just given coins, false when the page is left
 * after giving some.
 */
public class RewardStateEvent {
    public final boolean rewarded;

    public RewardStateEvent(boolean rewarded) {
        this.rewarded = rewarded;
    }
}
