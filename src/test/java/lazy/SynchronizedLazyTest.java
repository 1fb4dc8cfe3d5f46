/*
 * Checks that SynchronizedLazy reruns its initializer until one call succeeds, does not cache a
 * thrown exception, and keeps the first result for later getValue and toString calls.
 */
package lazy;

import static org.junit.Assert.*;

import kotlin.jvm.functions.Function0;
import org.junit.Test;

public class SynchronizedLazyTest {
    @Test
    public void computesOnceAndRetriesAfterAThrow() {
        int[] calls = {0};
        SynchronizedLazy<String> lazy = new SynchronizedLazy<String>((Function0<String>) () -> {
            if (calls[0]++ == 0) throw new IllegalStateException();
            return "v" + calls[0];
        });
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        try { lazy.getValue(); fail(); } catch (IllegalStateException expected) { }
        assertEquals("v2", lazy.getValue());
        assertEquals("v2", lazy.getValue());
        assertEquals("v2", lazy.toString());
        // Two calls in total: the one that threw and the one whose result was kept.
        assertEquals(2, calls[0]);
    }
}
