/*
 * Lazily builds one process-wide set of two thread pools sized from the CPU count, with every
 * thread made by one PriorityThreadFactory. The first pool orders waiting tasks by Priority and
 * the second runs them in arrival order; getInstance returns the shared set and
 * getPriorityExecutor the ordered pool.
 */
package threading;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PriorityExecutorPool {
    /**
     * Example: on a 4-core device, both pools get 4 core threads and a maximum of 8.
     */
    public static final int processorCount = Runtime.getRuntime().availableProcessors();

    /**
     * volatile makes the double-checked locking publish a fully built pool to other threads.
     */
    private static volatile PriorityExecutorPool instance;

    int keepAliveTime = 1;

    TimeUnit timeUnit = TimeUnit.SECONDS;

    PriorityBlockingQueue<Runnable> priorityQueue = new PriorityBlockingQueue<>();
    /**
     * Both queues are unbounded, so tasks wait here once every core thread is busy and are not
     * rejected for lack of space.
     */
    BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();

    private final PriorityThreadPoolExecutor priorityExecutor;

    private final ThreadPoolExecutor threadPool;

    private final Executor mainThreadExecutor;


    /**
     * 私有构造函数
     */
    private PriorityExecutorPool() {
        // 线程优先级 10（后台）
        PriorityThreadFactory threadFactory = new PriorityThreadFactory(10);
        priorityExecutor = new PriorityThreadPoolExecutor(processorCount, processorCount * 2, keepAliveTime, timeUnit, priorityQueue, threadFactory);
        threadPool = new ThreadPoolExecutor(processorCount, processorCount * 2, keepAliveTime, timeUnit, taskQueue, threadFactory);
        mainThreadExecutor = new MainThreadExecutor();
    }

    /**
     * 获取这个线程池的唯一实例
     */
    public static PriorityExecutorPool getInstance() {
        if (null == instance) {
            synchronized (PriorityExecutorPool.class) {
                // Rechecked under the class lock so that two threads which both saw null build
                // only one pool.
                if (null == instance) {
                    instance = new PriorityExecutorPool();
                }
            }
        }
        return instance;
    }

    /**
     * 优先级EXECUTOR
     */
    public ThreadPoolExecutor getPriorityExecutor() {
        return priorityExecutor;
    }


}
