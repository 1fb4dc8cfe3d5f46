package lazy;

import java.io.Serializable;

import h1.a_2;

import app.media.b_2;

public final class SynchronizedLazy<T> implements Serializable {
    public a_2<? extends T> initializer;
    // Holds b_2.a until the initializer has run.
    public volatile Object value;
    public final Object lock;

    /**
     * Double-checked locking: once value is no longer b_2.a, the volatile read returns it without
     * locking. If the initializer throws, value stays b_2.a and the next call retries.
     */
    public final T getValue() {
        Object v1 = value;
        if (v1 != b_2.a) {
            //noinspection unchecked
            return (T) v1;
        }
        synchronized (lock) {
            Object v2 = value;
            if (v2 == b_2.a) {
                a_2<? extends T> typedValue = this.initializer;
                b_2.n(typedValue);
                v2 = typedValue.a();
                value = v2;
                // Cleared only after value is stored, so whatever the initializer holds can be
                // collected.
                initializer = null;
            }
            //noinspection unchecked
            return (T) v2;
        }
    }

    public SynchronizedLazy(a_2 initializer) {
        this.initializer = initializer;
        this.value = b_2.a;
        this.lock = this;
    }

    @Override
    public final String toString() {
        return (value != b_2.a) ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
