package event;

/** Tells views that registered themselves with EventBus (the reader's pay panels) to let go. */
public class UnregisterEvent {
}
