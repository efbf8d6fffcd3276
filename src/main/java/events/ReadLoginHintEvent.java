package events;

/** The reader should ask a guest to log in: from the pay panel (payPage) or after spending. */
public class ReadLoginHintEvent {
    private final boolean payPage;

    public ReadLoginHintEvent(boolean payPage) {
        this.payPage = payPage;
    }

    public boolean isPayPage() {
        return payPage;
    }
}
