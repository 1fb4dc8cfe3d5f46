/*
 * Checks that Pair equality and hashCode compare both parts with nulls allowed, that a non-Pair
 * object is not equal to a Pair, and the toString format.
 */
package util;

import static org.junit.Assert.*;

import org.junit.Test;

public class PairTest {
    @Test
    public void equalByBothPartsNullTolerant() {
        assertEquals(new Pair<>("a", null), new Pair<>("a", null));
        assertEquals(new Pair<>("a", null).hashCode(), new Pair<>("a", null).hashCode());
        assertNotEquals(new Pair<>("a", 1), new Pair<>("a", 2));
        assertNotEquals(new Pair<>(null, 1), new Pair<>("a", 1));
        assertNotEquals(new Pair<>("a", 1), "a");
        assertEquals("Pair{a 1}", new Pair<>("a", 1).toString());
    }
}
