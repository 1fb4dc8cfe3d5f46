package app.browse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.VideoView;

import java.io.File;

import app.playback.LiveDataRegistry;
import app.playback.PlayableScreen;

/**
 * A screen that plays one video file; the centre button pauses and resumes it.
 */
@SuppressLint("ViewConstructor")
public final class VideoViewer extends VideoView implements PlayableScreen {
    public final File file;
    /**
     * Whether the file has been given to the player; cleared when playback is stopped.
     */
    public boolean loaded;

    public VideoViewer(Context context, File file) {
        super(context);
        this.file = file;
    }

    /**
     * Loads the file the first time and plays it, resuming when shown again.
     */
    @Override
    public void onEnter() {
        if (!loaded) {
            setVideoPath(file.getPath());
            loaded = true;
        }
        start();
    }

    /**
     * Toggles between playing and paused.
     */
    @Override
    public boolean onCenterTap() {
        if (isPlaying()) {
            pause();
        } else {
            start();
        }
        return true;
    }

    @Override
    public void onLeave() {
        pause();
    }

    @Override
    public boolean handleKey(int delta) {
        return false;
    }

    @Override
    public int getLaunchMode() {
        return 0;
    }

    @Override
    public LiveDataRegistry getObserver() {
        return null;
    }

    @Override
    public String getTitle() {
        return file.getName();
    }

    @Override
    public void onPause() {

    }

    @Override
    public boolean onCenterHold() {
        return false;
    }

    /**
     * Stops playback and releases the player.
     */
    @Override
    public void resetSlide() {
        stopPlayback();
        loaded = false;
    }
}
