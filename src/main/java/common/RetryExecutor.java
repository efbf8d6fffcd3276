package common;

import com.pelvavo.baselibrary.util.ResourceUtils;

/**
 * Runs attempt number n (0 for the first) of a request: the first at once, each later one on the
 * main thread after a wait that grows with its number.
 */
public final class RetryExecutor {

    private static final long STEP_MS = 2000;

    private RetryExecutor() {
    }

    public static void execute(int attempt, Runnable task) {
        if (attempt <= 0) {
            task.run();
        } else {
            ResourceUtils.getHandler().postDelayed(task, attempt * STEP_MS);
        }
    }
}
