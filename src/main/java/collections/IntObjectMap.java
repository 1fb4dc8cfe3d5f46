/*
 * Maps int keys to objects using two parallel arrays. The first size entries of keys are kept in
 * ascending order, so lookups and inserts binary-search the keys and then use the values slot at
 * the same index. put shifts later entries right to open a slot. append skips the search when the
 * key is larger than the last one. A slot whose value is TOMBSTONE counts as deleted: getOrDefault
 * reports it as absent, and put may overwrite it in place instead of shifting.
 */
package collections;

import app.media.MediaUtils;

public final class IntObjectMap<E> implements Cloneable {
    /**
     * Marks a deleted entry; its key stays in keys, so the ascending order is not disturbed.
     */
    public static final Object TOMBSTONE = new Object();
    public int size;
    public int[] keys;
    public Object[] values;

    @Override
    public final String toString() {
        if (this.size() <= 0) {
            return "{}";
        } else {
            StringBuilder buffer = new StringBuilder(this.size * 28);
            buffer.append('{');
            int i = 0;

            for (int size = this.size; i < size; ++i) {
                if (i > 0) {
                    buffer.append(", ");
                }

                int key = this.keys[i];
                buffer.append(key);
                buffer.append('=');
                Object value = this.valueAt(i);
                // A map stored as its own value is printed as a label instead of calling toString
                // on itself again.
                if (value != this) {
                    buffer.append(value);
                } else {
                    buffer.append("(this Map)");
                }
            }

            buffer.append('}');
            return buffer.toString();
        }
    }

    public IntObjectMap() {
        int initialCapacity = 10;
        int capacity = MediaUtils.alignCapacity4(initialCapacity);
        this.keys = new int[capacity];
        this.values = new Object[capacity];
    }

    public final void append(int key, E value) {
        // A key not above the last stored key could match an existing key or belong mid-array, so
        // only strictly larger keys take the fast path that writes at the end.
        if (this.size != 0 && key <= this.keys[size - 1]) {
            this.put(key, value);
        } else {
            int pos = this.size;
            if (pos >= keys.length) {
                int alignedCapacity = MediaUtils.alignCapacity4(pos + 1);
                int[] ks = new int[alignedCapacity];
                Object[] es = new Object[alignedCapacity];
                System.arraycopy(this.keys, 0, ks, 0, this.keys.length);
                System.arraycopy(this.values, 0, es, 0, this.values.length);
                this.keys = ks;
                this.values = es;
            }

            this.keys[pos] = key;
            this.values[pos] = value;
            this.size = pos + 1;
        }
    }

    @Override
    public final IntObjectMap<E> clone() {
        IntObjectMap<E> clone = null;

        try {
            clone = (IntObjectMap) super.clone();
            // The arrays are copied so that inserts into the clone leave this map unchanged,
            // though both maps share the value objects themselves.
            clone.keys = this.keys.clone();
            clone.values = this.values.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public final E getOrDefault(int key, E defaultValue) {
        int i = MediaUtils.binarySearchInts(this.keys, this.size, key);
        return i >= 0 && this.values[i] != TOMBSTONE
                ? (E) this.values[i]
                : defaultValue;
    }

    public final void put(int key, E value) {
        int i = MediaUtils.binarySearchInts(this.keys, this.size, key);
        if (i >= 0) {
            this.values[i] = value;
        } else {
            // A negative search result is the complement of the insertion point; for keys {3,7,9}
            // and key 5 the search gives ~1, so i becomes 1.
            i = ~i;
            // A new slot is opened when inserting past the end or when the entry at i is live:
            // with keys {3,7,9} and key 5, the 7 and 9 move right and size becomes 4.
            if (i >= this.size || this.values[i] != TOMBSTONE) {
                if (size >= this.keys.length) {
                    int alignedCapacity = MediaUtils.alignCapacity4(size + 1);
                    int[] ks = new int[alignedCapacity];
                    Object[] es = new Object[alignedCapacity];
                    System.arraycopy(this.keys, 0, ks, 0, this.keys.length);
                    System.arraycopy(this.values, 0, es, 0, this.values.length);
                    this.keys = ks;
                    this.values = es;
                }

                int n = this.size - i;
                if (n != 0) {
                    System.arraycopy(this.keys, i, this.keys, i + 1, n);
                    System.arraycopy(this.values, i, this.values, i + 1, this.size - i);
                }

                this.keys[i] = key;
                this.values[i] = value;
                ++this.size;
            } else {
                // reuse a deleted slot at the insertion point
                this.keys[i] = key;
                this.values[i] = value;
            }
        }
    }

    public final int size() {
        return this.size;
    }

    public final E valueAt(int index) {
        return (E) this.values[index];
    }
}
