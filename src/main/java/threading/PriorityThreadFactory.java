/*
 * Makes threads that set their own Android priority before running the given work, and that log
 * any Exception it throws.
 */
package threading;

import java.util.concurrent.ThreadFactory;

import app.log.Logger;

public class PriorityThreadFactory implements ThreadFactory {

    private final int threadPriority;

    public PriorityThreadFactory(int threadPriority) {
        this.threadPriority = threadPriority;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        // The priority is set inside run because Process.setThreadPriority(int) changes the
        // calling thread, so only the new thread can apply it.
        Runnable wrapperRunnable = new Runnable() {
            @Override
            public void run() {
                // Any Exception from the task is logged; Errors still propagate.
                try {
                    // 设置线程的优先级 ,然后执行这个线程
                    android.os.Process.setThreadPriority(threadPriority);
                    // In a ThreadPoolExecutor this runnable is the pool's worker loop, so a logged
                    // exception means that loop, and with it the thread, has ended.
                    runnable.run();
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        };
        // 真正的线程，传入了被修饰的Runnable
        return new Thread(wrapperRunnable);
    }
}
