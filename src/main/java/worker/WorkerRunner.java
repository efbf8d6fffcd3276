package worker;

import androidx.annotation.WorkerThread;

/**
 * 在这里进行耗时操作，不要添加 @AnyThread 注释。因为 {@link #runTask} 在work子线程中运行，所以添加 @AnyThread 注释并无意义。
 */
@WorkerThread
public interface WorkerRunner {

    /**
     * 运行任务
     *
     * @param task 任务
     * @param <T>  返回值类型
     * @return 返回值
     */
    <T> T runTask(Task2<T> task);

    /**
     * Work handed to runTask; execute supplies the value of type T.
     */
    interface Task2<T> {
        T execute();
    }
}
