package events;

/** A top-up through the store went through; the screen that sent the user to top up goes on. */
public class RechargeSuccessEvent {
}
