package com.example.podclassic.widget;

import android.view.View;

import app.media.b_2;

import app.playback.LiveDataRegistry;
import app.playback.PlayableScreen;

import app.util.ObservableValue;

/**
 * Every view passed to these callbacks must be a PlayableScreen, or the cast throws.
 */
public final class ViewChangeListener implements ScreenLayout.LayoutListener {

    @Override
    public final void onViewDeactivated(View view) {
        // Listeners get onInactive only while the observer is active, so a second deactivation
        // sends nothing.
        PlayableScreen screen = (PlayableScreen) view;
        screen.onLeave();
        LiveDataRegistry observer = screen.getObserver();
        if (observer != null) {
            for (ObservableValue value : observer.observables) {
                if (observer.active) {
                    ObservableValue.Listener listener = (ObservableValue.Listener) value.listeners.get(observer);
                    if (listener != null) {
                        listener.onInactive();
                    }
                }
            }
            observer.active = false;
        }
    }

    @Override
    public final void onViewActivated(View view) {
        b_2.p(view, "view");
        PlayableScreen screen = (PlayableScreen) view;
        screen.onEnter();
        LiveDataRegistry observer = screen.getObserver();
        if (observer != null) {
            // Set before the loop so that every listener receives onActive.
            observer.active = true;
            for (ObservableValue value : observer.observables) {
                if (observer.active) {
                    ObservableValue.Listener listener = (ObservableValue.Listener) value.listeners.get(observer);
                    if (listener != null) {
                        listener.onActive();
                    }
                }
            }
        }
    }

    @Override
    public final void onViewRemoved(View view) {
        PlayableScreen screen = (PlayableScreen) view;
        screen.removeObservers();
        LiveDataRegistry observer = screen.getObserver();
        if (observer != null) {
            // Detaches from each value, then empties the list so a later activation notifies
            // nothing.
            for (ObservableValue value : observer.observables) {
                value.removeObserver(observer);
            }
            observer.observables.clear();
            observer.active = false;
        }
    }

    @Override
    public final void onViewPrepared(View view) {
        b_2.p(view, "view");
        PlayableScreen screen = (PlayableScreen) view;
        screen.onPause();
        screen.getObserver();
    }
}
