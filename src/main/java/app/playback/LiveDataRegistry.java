/*
 * Tracks the observable values a screen watches: observe checks the value is not null, stores it
 * in liveDatas and registers the listener on it with this registry as owner.
 */
package app.playback;

import app.media.MediaUtils;

import app.util.ObservableValue;

import java.util.ArrayList;

public final class LiveDataRegistry {
    public boolean observing;
    public final ArrayList<ObservableValue<?>> liveDatas = new ArrayList<>();

    public final void observe(ObservableValue<?> observableValue, ObservableValue.Listener observer) {
        MediaUtils.checkParameterNotNull(observableValue, "liveData");
        this.liveDatas.add(observableValue);
        observableValue.addListener(this, observer);
    }
}
