/*
 * Checks that PriorityExecutorPool's executor runs queued tasks by priority rather than by
 * arrival. It first submits processorCount NORMAL tasks that each signal a latch and then block on
 * a semaphore holding no permits, so the later tasks must wait in the queue. It then queues LOW,
 * HIGH and NORMAL tasks and frees a single permit, so one thread drains the queue alone. It
 * expects the order HIGH, NORMAL, LOW.
 */
package threading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelvavo.utils.Executor.Priority;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PriorityExecutorPoolTest {

    @Test
    public void queuedTasksRunHighestPriorityFirst() throws Exception {
        ThreadPoolExecutor pool = PriorityExecutorPool.getInstance().getPriorityExecutor();
        int threads = PriorityExecutorPool.processorCount;
        CountDownLatch started = new CountDownLatch(threads);
        Semaphore release = new Semaphore(0);
        for (int i = 0; i < threads; i++) {
            pool.submit(new PriorityRunnable(Priority.NORMAL) {
                @Override
                public void run() {
                    started.countDown();
                    try {
                        release.acquire();
                    } catch (InterruptedException ignored) {
                    }
                }
            });
        }
        // Waiting until every blocker has started ensures that the three tasks below are queued
        // rather than handed straight to an idle thread, where they would run in no fixed order.
        assertTrue(started.await(5, TimeUnit.SECONDS));

        List<Priority> order = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(3);
        // LOW is submitted first, so a plain first-in-first-out queue would record LOW, HIGH,
        // NORMAL and fail the final assertion.
        for (Priority priority : Arrays.asList(Priority.LOW, Priority.HIGH, Priority.NORMAL)) {
            pool.submit(new PriorityRunnable(priority) {
                @Override
                public void run() {
                    order.add(getPriority());
                    done.countDown();
                }
            });
        }
        // One thread is freed, so it takes the queued tasks one by one, highest priority first.
        release.release();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Frees the blockers still parked on the semaphore so that the pool's threads are not left
        // waiting after the test; the permit released earlier was already taken.
        release.release(threads);
        assertEquals(Arrays.asList(Priority.HIGH, Priority.NORMAL, Priority.LOW), order);
    }
}
