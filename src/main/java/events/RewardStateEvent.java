package events;

/**
 * Posted by the Rewards page: true when it has just given coins, false when the page is left
 * after giving some. As a RewardCoinSuccessEvent it reaches the screens that act on reward coins
 * (the reader's lock page).
 */
public class RewardStateEvent extends RewardCoinSuccessEvent {
    public final boolean rewarded;

    public RewardStateEvent(boolean rewarded) {
        this.rewarded = rewarded;
    }
}
