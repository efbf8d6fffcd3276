package event;

/** The web payment page was closed or answered that the payment failed. */
public class PayCloseEvent {
}
