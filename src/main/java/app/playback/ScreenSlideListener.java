/*
 * Turns click-wheel gestures from SlideController into app actions. The left, right and bottom
 * sectors send previous, next and play/pause actions to PlaybackController, and the top sector
 * asks AppUiManager to go back. Center taps, center holds and swipes go to whatever screen.get()
 * returns. Holding the top resets the shared screen to its root model.
 */
package app.playback;

import app.browse.ScreenModel;

import app.media.MediaUtils;

import app.playback2.PlaybackController;

import com.example.podclassic.widget.Screen;
import com.example.podclassic.widget.SlideController;

public final class ScreenSlideListener implements SlideController.SlideListener {

    public final Screen screen;

    public ScreenSlideListener(Screen screen) {
        this.screen = screen;
    }

    @Override
    public final void onTopHold() {
        // This reads the static screen held by AppUiManager, not this listener's own field.
        Screen screen = AppUiManager.screen;
        if (screen != null) {
            // The layout is reset before the root menu is shown, and the title is updated last
            // so it reflects the new view.
            screen.screenLayout.reset();
            ScreenModel view = screen.model;
            // currentView must point at the root model before it is shown so later input and the
            // title use it.
            screen.currentView = view;
            screen.screenLayout.show(view);
            screen.updateTitle();
            return;
        }
        // Reached only when AppUiManager.screen is null.
        MediaUtils.throwUninitializedProperty("screen");
        throw null;
    }

    @Override
    public final boolean onLongPress() {
        // The result is the controller's playing state, not a value derived from the press.
        return PlaybackController.instance.isPlaying();
    }

    @Override
    public final boolean isFeedbackEnabled() {
        return PlaybackController.instance.isPaused();
    }

    @Override
    public final boolean onTopSector() {
        return AppUiManager.instance.goBack();
    }

    @Override
    public final void onBottomSector() {
        // Each sector action goes to the shared controller with a null extra and the same final
        // argument.
        PlaybackController.sendAction(PlaybackController.instance, "action_play_pause", null, 6);
    }

    @Override
    public final void onRightSector() {
        PlaybackController.sendAction(PlaybackController.instance, "action_next", null, 6);
    }

    @Override
    public final boolean onCenterTap() {
        return this.screen.get().onCenterTap();
    }

    @Override
    public final void onLeftSector() {
        PlaybackController.sendAction(PlaybackController.instance, "action_prev", null, 6);
    }

    @Override
    public final boolean onSwipe(int delta) {
        return this.screen.get().handleKey(delta);
    }

    @Override
    public final void onBottomHold() {
    }

    @Override
    public final boolean onCenterHold() {
        return this.screen.get().onCenterHold();
    }

    @Override
    public final void onTouchDown() {
        // Any touch asks AppUiManager for a throttled refresh.
        AppUiManager.instance.refreshThrottled();
    }
}
