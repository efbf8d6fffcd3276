package events;

/** The reader closed. */
public class ReadExitEvent {
}
