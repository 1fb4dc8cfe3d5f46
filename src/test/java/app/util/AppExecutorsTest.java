/*
 * Checks that AppExecutors runs its first task off the main thread and the second one afterwards
 * on the main looper. Each task records its thread in a shared list.
 */
package app.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppExecutorsTest {
    @Test
    public void runsInBackgroundThenPostsToMain() throws Exception {
        List<Thread> threads = new ArrayList<>();
        AppExecutors.INSTANCE.execute(() -> {
            try { Thread.sleep(50); } catch (InterruptedException ignored) { }
            synchronized (threads) { threads.add(Thread.currentThread()); }
        }, () -> threads.add(Thread.currentThread()));
        // Polls up to 500 rounds of 10 ms, about 5 s, and idles the main looper each round so the
        // posted task can run. It stops as soon as both threads are recorded.
        for (int i = 0; i < 500 && threads.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        synchronized (threads) {
            assertEquals(2, threads.size());
            assertNotSame(Looper.getMainLooper().getThread(), threads.get(0));
            assertSame(Looper.getMainLooper().getThread(), threads.get(1));
        }
    }
}
