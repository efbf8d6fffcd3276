/*
 * Thread pool that runs waiting tasks by Priority: submit wraps each PriorityRunnable in a
 * comparable future task, and the PriorityBlockingQueue from the constructor hands out the
 * highest-ordinal task first. Only queued tasks are ordered; a task that arrives while fewer than
 * the core number of threads exist starts on a new thread at once.
 */
package threading;

import com.pelvavo.utils.Executor.Priority;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PriorityThreadPoolExecutor extends ThreadPoolExecutor {


    @Override
    public Future<?> submit(Runnable task) {
        // 这个方法的调用是 通过线程池的submit() 的方法来进行任务处理的
        // 就是说 如果 task 的类型不是PriorityRunnable 就会出发异常

        PriorityFutureTask futureTask = new PriorityFutureTask((PriorityRunnable) task);
        execute(futureTask);
        // 这个是线程池的父类的方法
        // execute(task) 方法传入的是 PriorityFutureTask
        return futureTask;
    }

    public PriorityThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, PriorityBlockingQueue<Runnable> priorityQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, priorityQueue, threadFactory);
    }

    private static final class PriorityFutureTask extends FutureTask<PriorityRunnable>
            implements Comparable<PriorityFutureTask> {
        private final PriorityRunnable priorityRunnable;

        public PriorityFutureTask(PriorityRunnable priorityRunnable) {
            // get returns null once the runnable finishes; an exception from run is stored and
            // rethrown by get, not thrown on the worker thread.
            super(priorityRunnable, null);
            this.priorityRunnable = priorityRunnable;
        }

        @Override
        public int compareTo(PriorityFutureTask that) {
            // ordinal(),当前枚举的优先级
            Priority thisPriority = this.priorityRunnable.getPriority();
            Priority thatPriority = that.priorityRunnable.getPriority();
            // PriorityBlockingQueue takes the smallest element first, so the larger ordinal must
            // compare smaller. Example: ordinals 2 (this) and 0 (that) give 0 - 2 = -2, so this
            // runs first; equal priorities give 0 and run in no fixed order.
            return thatPriority.ordinal() - thisPriority.ordinal();
        }
    }
}
