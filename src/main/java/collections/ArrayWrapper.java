package collections;

import java.util.AbstractList;

/**
 * A fixed-size list view of an array, so its elements can be copied into a collection at once.
 */
public final class ArrayWrapper extends AbstractList<Object> {
    public final Object[] array;

    public ArrayWrapper(Object[] array) {
        this.array = array;
    }

    @Override
    public Object get(int index) {
        return array[index];
    }

    @Override
    public int size() {
        return array.length;
    }
}
