/*
 * Runnable carrying the Priority that PriorityThreadPoolExecutor sorts queued tasks by; its own
 * run does nothing.
 */
package threading;

import com.pelvavo.utils.Executor.Priority;

public class PriorityRunnable implements Runnable {
    private final Priority priority;

    public PriorityRunnable(Priority priority) {
        this.priority = priority;
    }

    @Override
    public void run() {
    }

    public Priority getPriority() {
        return priority;
    }

}
