package app.action;

import com.example.podclassic.activity.MainActivity;

import app.media.MediaUtils;
import app.playback.ActivityStarter;
import app.playback.AppUiManager;
import app.util.AppExecutors;

/**
 * Work the main activity posts: kind 0 reads the song library in the background once the
 * storage may be read, kind 1 shows now playing.
 */
public final class MainActivityAction implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public MainActivityAction(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            ActivityStarter.INSTANCE.run();
        } else {
            AppExecutors.INSTANCE.execute(MediaUtils::getCachedSongs, AppUiManager.instance::refreshThrottled);
        }
    }
}
