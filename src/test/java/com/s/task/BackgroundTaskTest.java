/*
 * Tests BackgroundTask through SumTask, which records each callback as a string in events. Each
 * test executes a task on a one-thread pool, then drain waits for the pool and runs the main
 * looper so callbacks posted there land before events is checked. The expected order is pre, the
 * background step off the main looper, one progress per argument, then post or cancelled.
 */
package com.s.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {

    /**
     * One core and one maximum thread over an unbounded queue, so background steps run one at a
     * time; JUnit creates a new test instance, and so a new pool, for each test method.
     */
    private final ThreadPoolExecutor pool =
            new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    /** Sums its arguments, publishing each one as progress; waits on gate first when one is given. */
    private class SumTask extends BackgroundTask<Integer, Integer, Integer> {
        final List<String> events = new ArrayList<String>();
        final CountDownLatch gate;
        final ThreadPoolExecutor executor;

        SumTask(CountDownLatch gate, ThreadPoolExecutor executor) {
            this.gate = gate;
            this.executor = executor;
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            events.add("background on main: " + (Looper.myLooper() == Looper.getMainLooper()));
            // With a gate, the background step blocks until the latch reaches zero; interrupted
            // while waiting, it returns -1 without publishing progress.
            if (gate != null) {
                try {
                    gate.await();
                } catch (InterruptedException e) {
                    return -1;
                }
            }
            int sum = 0;
            for (Integer p : params) {
                sum += p;
                // Each argument is published alone, so execute(2, 3) yields progress [2], then
                // [3], and a result of 5.
                publishProgress(p);
            }
            return sum;
        }

        @Override
        protected ThreadPoolExecutor getExecutor() {
            return executor;
        }

        @Override
        protected void onPreExecute() {
            events.add("pre");
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            events.add("progress " + Arrays.toString(values));
        }

        @Override
        protected void onPostExecute(Integer result) {
            events.add("post " + result);
        }

        @Override
        protected void onCancelled() {
            events.add("cancelled");
        }
    }

    /**
     * shutdown lets queued work finish but accepts none; after termination, idling the main looper
     * runs whatever the task posted to it.
     */
    private void drain() throws InterruptedException {
        pool.shutdown();
        assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertExecuteFails(SumTask task, String message) {
        try {
            task.execute(1);
            fail("second execute should throw");
        } catch (IllegalStateException e) {
            // The actual message is used as the assertion text, so a mismatch shows what execute
            // threw.
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
    }

    @Test
    public void runsOffTheCallerThreadAndDeliversProgressAndResultOnTheMainLooper() throws Exception {
        SumTask task = new SumTask(null, pool);
        assertEquals(task, task.execute(2, 3));
        drain();

        assertEquals(Arrays.asList("pre", "background on main: false",
                "progress [2]", "progress [3]", "post 5"), task.events);
        assertExecuteFails(task, "only once");
    }

    @Test
    public void secondExecuteWhileRunningThrows() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        SumTask task = new SumTask(gate, pool);
        task.execute(1);
        // The gate holds the first run in its background step, so the task is still running at the
        // second execute; opening the gate afterwards lets the pool terminate in drain.
        assertExecuteFails(task, "already running");
        gate.countDown();
        drain();
    }

    @Test
    public void cancelledTaskGetsOnCancelledAndNoResult() throws Exception {
        // The gate is never opened, so the background step can leave await only by interruption;
        // the test expects cancelled last and no post.
        SumTask task = new SumTask(new CountDownLatch(1), pool);
        task.execute(1);
        assertTrue(task.cancel(true));
        drain();

        assertTrue(task.isCancelled());
        assertEquals("cancelled", task.events.get(task.events.size() - 1));
        assertTrue(task.events.toString(), !task.events.toString().contains("post"));
    }

    @Test
    public void nullExecutorReturnsNullAndRunsNothing() throws Exception {
        SumTask task = new SumTask(null, null);
        // getExecutor returns null here; execute is expected to return null after onPreExecute has
        // run, so events holds only pre.
        assertNull(task.execute(1));
        drain();

        assertEquals(Arrays.asList("pre"), task.events);
    }
}
