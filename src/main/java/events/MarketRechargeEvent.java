package events;

/** A top-up made from a marketing campaign's offer (its id) went through. */
public class MarketRechargeEvent {
    public final String marketId;

    public MarketRechargeEvent(String marketId) {
        this.marketId = marketId;
    }
}
