package event;

/**
 * A top-up was paid and credited (its order number, when known): the wallet reloads its balance,
 * the top-up screen closes and a reader pay panel buys the chapter waiting for it.
 */
public class PaySuccessEvent {
    public final String orderNo;

    public PaySuccessEvent(String orderNo) {
        this.orderNo = orderNo;
    }
}
