/*
 * Exercises IntObjectMap as an int-keyed map that keeps its keys sorted whether they are put or
 * appended. A TOMBSTONE value hides its key, clones do not share storage, and toString prints a
 * self-reference specially.
 */
package collections;

import static org.junit.Assert.*;

import org.junit.Test;

public class IntObjectMapTest {
    @Test
    public void keysStaySortedArraysGrowTombstonesAreReusedClonesAreIndependent() {
        IntObjectMap<Object> map = new IntObjectMap<>();
        assertEquals("{}", map.toString());
        // Keys 40 down to 0 in steps of 2 give 21 entries. Appending 50 and 1 makes 23, and
        // putting 4 again replaces its value instead of adding an entry.
        for (int k = 40; k >= 0; k -= 2) map.put(k, "v" + k);
        map.append(50, "v50");
        map.append(1, "v1");
        map.put(4, "four");
        assertEquals(23, map.size());
        for (int i = 1; i < map.size(); i++) assertTrue(map.keys[i - 1] < map.keys[i]);
        assertEquals("v1", map.getOrDefault(1, null));
        assertEquals("four", map.getOrDefault(4, null));
        assertEquals("v50", map.getOrDefault(50, null));
        assertEquals("none", map.getOrDefault(3, "none"));

        map.put(10, IntObjectMap.TOMBSTONE);
        assertEquals("none", map.getOrDefault(10, "none"));
        map.put(9, "v9");
        // Adding key 9 after tombstoning 10 leaves the size at 23, so the dead slot is taken
        // rather than a new one added.
        assertEquals(23, map.size());
        assertEquals("v9", map.getOrDefault(9, null));
        assertEquals("v8", map.getOrDefault(8, null));
        assertEquals("v12", map.getOrDefault(12, null));

        IntObjectMap<Object> copy = map.clone();
        copy.put(3, "c");
        copy.put(50, "x");
        assertNull(map.getOrDefault(3, null));
        assertEquals("v50", map.getOrDefault(50, null));
        assertEquals(24, copy.size());

        IntObjectMap<Object> small = new IntObjectMap<>();
        small.put(2, "b");
        small.put(1, small);
        assertEquals("{1=(this Map), 2=b}", small.toString());
    }
}
