/*
 * Holds one value and a map of listeners keyed by their owning registry. setValue stores the value
 * before notifying, so each listener reads the new value in onChanged. An owner holds at most one
 * listener, and adding again replaces the earlier one.
 */
package app.util;

import app.playback.LiveDataRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * A simple observable value holder. When set via setValue(), all
 * registered listeners that are currently observing will be notified.
 */
public final class ObservableValue<E> {

    /** Callback interface for observing value changes. */
    public interface Listener {
        void onPrepare();
        void onChanged();
        void onFinish();
    }

    public E value;
    public final HashMap<LiveDataRegistry, Listener> listeners;

    public ObservableValue() {
        this(null);
    }

    public ObservableValue(E initialValue) {
        this.value = initialValue;
        listeners = new HashMap<>();
    }

    public final void setValue(E newValue) {
        this.value = newValue;
        // HashMap order is unspecified, so listeners are notified in no fixed order. Adding or
        // removing a listener inside onChanged can throw ConcurrentModificationException.
        for (Map.Entry<LiveDataRegistry, Listener> entry : listeners.entrySet()) {
            LiveDataRegistry key = entry.getKey();
            Listener listener = entry.getValue();
            // Listeners whose owner is not observing are skipped, not removed, and miss this
            // change. onPrepare and onFinish are not called here.
            if (key.observing) {
                listener.onChanged();
            }
        }
    }

    public final void addListener(LiveDataRegistry lifecycleOwner, Listener listener) {
        app.media.MediaUtils.checkParameterNotNull(lifecycleOwner, "observer");
        app.media.MediaUtils.checkParameterNotNull(listener, "listener");
        this.listeners.put(lifecycleOwner, listener);
    }

    public final void removeListener(LiveDataRegistry lifecycleOwner) {
        app.media.MediaUtils.checkParameterNotNull(lifecycleOwner, "observer");
        this.listeners.remove(lifecycleOwner);
    }
}
