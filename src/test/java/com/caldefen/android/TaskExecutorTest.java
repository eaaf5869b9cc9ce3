package com.caldefen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/**
 * The engine's single-thread executor: a task that releases it frees the waiting thread, and
 * once shut down it drops later tasks.
 */
public class TaskExecutorTest {

    @Test
    public void releaseFreesTheWaiterAndLaterTasksAreDropped() throws InterruptedException {
        TaskExecutor executor = new TaskExecutor();
        AtomicInteger runs = new AtomicInteger();
        executor.execute(() -> {
            runs.incrementAndGet();
            executor.release();
        });

        assertTrue(executor.latch.await(5, TimeUnit.SECONDS));
        executor.shutdown();
        assertNull(executor.executor);
        executor.execute(runs::incrementAndGet);
        assertEquals(1, runs.get());
    }
}
