package event;

/** The buyer left a payment without paying: pay buttons are enabled again. */
public class CancelPayEvent {
}
