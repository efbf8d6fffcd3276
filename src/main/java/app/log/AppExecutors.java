/*
 * Groups a one-thread disk executor, a three-thread network pool and a main-thread poster, all
 * built together by the public constructor.
 */
package app.log;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 持有全局使用的执行器实例：
 * diskIO 为单线程执行器，networkIO 为固定三个线程的线程池，
 * mainThread 将任务投递到主线程执行。
 */
public class AppExecutors {

    private final Executor diskIO;
    private final Executor networkIO;
    private final Executor mainThread;

    private AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }

    public AppExecutors(){
        // Every instance starts its own pools, so each extra AppExecutors adds threads; diskIO
        // runs its tasks one at a time in submission order.
        this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3), new MainThreadExecutor());
    }

    public Executor getDiskIO() {
        return diskIO;
    }

    public Executor getNetworkIO() {
        return networkIO;
    }

    /**
     * 将任务投递到主线程执行
     */
    private static class MainThreadExecutor implements Executor {
        private Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            // post returns at once; the command runs later on the main thread, after commands
            // posted earlier.
            handler.post(command);
        }
    }

}
