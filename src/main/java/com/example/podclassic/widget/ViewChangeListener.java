/*
 * ScreenLayout callbacks that drive a PlayableScreen's lifecycle and its LiveDataRegistry.
 * Activation calls onEnter and turns observing on, and deactivation calls onLeave and turns it
 * off; each notifies the registry's listener on every observed value. Removal also detaches the
 * registry from those values and empties its list.
 */
package com.example.podclassic.widget;

import android.view.View;

import app.media.MediaUtils;

import app.playback.LiveDataRegistry;
import app.playback.PlayableScreen;

import app.util.ObservableValue;

public final class ViewChangeListener implements ScreenLayout.LayoutListener {

    @Override
    public final void onViewDeactivated(View view) {
        // Listeners get onFinish only while the observer is active, so a second deactivation
        // sends nothing.
        PlayableScreen screen = (PlayableScreen) view;
        screen.onLeave();
        LiveDataRegistry observer = screen.getObserver();
        if (observer != null) {
            for (ObservableValue value : observer.liveDatas) {
                if (observer.observing) {
                    // Each ObservableValue keeps its listeners keyed by registry, so this finds
                    // the one this screen registered; values with no such listener are skipped.
                    ObservableValue.Listener listener = (ObservableValue.Listener) value.listeners.get(observer);
                    if (listener != null) {
                        listener.onFinish();
                    }
                }
            }
            // Cleared only after the loop, so every listener gets onFinish while observing is
            // still true.
            observer.observing = false;
        }
    }

    @Override
    public final void onViewActivated(View view) {
        MediaUtils.checkParameterNotNull(view, "view");
        PlayableScreen screen = (PlayableScreen) view;
        screen.onEnter();
        LiveDataRegistry observer = screen.getObserver();
        if (observer != null) {
            // Set before the loop so that every listener receives onPrepare.
            observer.observing = true;
            for (ObservableValue value : observer.liveDatas) {
                if (observer.observing) {
                    ObservableValue.Listener listener = (ObservableValue.Listener) value.listeners.get(observer);
                    if (listener != null) {
                        listener.onPrepare();
                    }
                }
            }
        }
    }

    @Override
    public final void onViewRemoved(View view) {
        PlayableScreen screen = (PlayableScreen) view;
        screen.resetSlide();
        LiveDataRegistry observer = screen.getObserver();
        if (observer != null) {
            for (ObservableValue value : observer.liveDatas) {
                // The registry is detached from each value before the list is cleared. A later
                // activation then finds no values, so no listener gets onPrepare until the list is
                // filled again.
                value.removeListener(observer);
            }
            observer.liveDatas.clear();
            observer.observing = false;
        }
    }

    @Override
    public final void onViewPrepared(View view) {
        MediaUtils.checkParameterNotNull(view, "view");
        PlayableScreen screen = (PlayableScreen) view;
        // Preparing a screen only pauses it and leaves its observer as it is.
        screen.onPause();
        screen.getObserver();
    }
}
