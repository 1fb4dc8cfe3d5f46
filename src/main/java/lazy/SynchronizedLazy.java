package lazy;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

import app.media.MediaUtils;

public final class SynchronizedLazy<T> implements Serializable {
    /** The "not yet computed" marker. */
    private static final Object UNINITIALIZED = new Object();

    public Function0<? extends T> initializer;
    // Holds UNINITIALIZED until the initializer has run.
    public volatile Object value;
    public final Object lock;

    /**
     * Double-checked locking: once value is no longer UNINITIALIZED, the volatile read returns it without
     * locking. If the initializer throws, value stays UNINITIALIZED and the next call retries.
     */
    public final T getValue() {
        Object v1 = value;
        if (v1 != UNINITIALIZED) {
            //noinspection unchecked
            return (T) v1;
        }
        synchronized (lock) {
            Object v2 = value;
            if (v2 == UNINITIALIZED) {
                Function0<? extends T> function = this.initializer;
                MediaUtils.checkNotNullOrThrow(function);
                v2 = function.invoke();
                value = v2;
                // Cleared only after value is stored, so whatever the initializer holds can be
                // collected.
                initializer = null;
            }
            //noinspection unchecked
            return (T) v2;
        }
    }

    public SynchronizedLazy(Function0 initializer) {
        this.initializer = initializer;
        this.value = UNINITIALIZED;
        this.lock = this;
    }

    @Override
    public final String toString() {
        return (value != UNINITIALIZED) ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
