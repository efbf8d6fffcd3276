package runtime;

/**
 * State shared by screens while the app runs, reset where noted: the top-up flow (pay flow and
 * restore state 1 until the restore tip is confirmed, then 0 for the normal flow with every
 * platform), the market campaign and channel of a top-up, the chapter waiting for a web payment,
 * the pending-order count, and the reader's state.
 */
public final class AppRuntimeFlags {

    /** 1 for the first top-up flow (the server's pre-selected platform), 0 for the normal flow. */
    public static int payFlowState = 1;
    /** The same for the reader's pay panel: 0 shows its pay methods to users who never paid. */
    public static int restoreState = 1;
    /** Sent as "limited" with the platform rules: 1 asks for the store platform only. */
    public static int limitedFlag;
    public static String marketId = "";
    /** The campaign a reader top-up is attributed to. */
    public static String channel = "";
    /** The chapter that a web payment started from the reader will buy once it is paid. */
    public static String pendingChapterId = "";
    public static int pendingOrderCount;
    /** Whether the server holds auto-buy on for the book last set from the reader. */
    public static boolean autoPayEnabled = true;
    public static String activityId = "";
    public static boolean canTouchPage = true;
    public static boolean contentRendered;
    public static boolean hideBooksLoaded;

    private AppRuntimeFlags() {
    }

    /** Forgets the reader's state when the reader closes. */
    public static void reset() {
        pendingChapterId = "";
        activityId = "";
        canTouchPage = true;
        contentRendered = false;
    }
}
