package events;

/**
 * The Discover channel (solution) on show, by its code; posted when the Discover tab shows.
 */
public class SolutionCodeEvent {
    public final String code;

    public SolutionCodeEvent(String code) {
        this.code = code;
    }
}
