package ui;

import com.pelvavo.baselibrary.util.ResourceUtils;

/**
 * Runs work on the main thread after a number of seconds.
 */
public final class UiTaskRunner {

    private UiTaskRunner() {
    }

    public static void schedule(int delaySeconds, Runnable task) {
        ResourceUtils.getHandler().postDelayed(task, delaySeconds * 1000L);
    }
}
