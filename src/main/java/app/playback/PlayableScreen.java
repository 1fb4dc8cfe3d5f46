/*
 * Callbacks a screen provides: enter, leave and pause hooks, boolean-returning input handlers, a
 * title, a launch mode and an observer registry.
 */
package app.playback;

public interface PlayableScreen {
    void onEnter();

    boolean onCenterTap();

    void onLeave();

    boolean handleKey(int delta);

    int getLaunchMode();

    LiveDataRegistry getObserver();

    String getTitle();

    void onPause();

    boolean onCenterHold();

    void resetSlide();
}
