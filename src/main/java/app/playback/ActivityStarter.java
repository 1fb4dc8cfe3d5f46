/*
 * Runnable singleton that takes the main activity held by AppUiManager, checks it through
 * MediaUtils and then has AppUiManager show a NavigateEvent built from that activity.
 */
package app.playback;

import app.browse.NavigateEvent;

import app.media.MediaUtils;

import com.example.podclassic.activity.MainActivity;

public final class ActivityStarter implements Runnable {
    public static final ActivityStarter INSTANCE = new ActivityStarter();

    @Override
    public final void run() {
        AppUiManager appUiManager = AppUiManager.instance;
        MainActivity mainActivity = AppUiManager.mainActivity;
        MediaUtils.checkNotNullOrThrow(mainActivity);
        appUiManager.showView(new NavigateEvent(mainActivity));
    }
}
