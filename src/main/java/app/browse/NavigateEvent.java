/*
 * Builds the now-playing layout in code and keeps it in step with the playback controller. A
 * playlist observer redraws the song on prepare and change, and stops the progress timer on
 * finish. showSong fills the texts from the current song, starts a background cover load, and
 * restarts a one-second timer only while playing; each tick posts a progress update to the main
 * handler. The wheel changes the music volume, or seeks after a centre tap. resetSlide also stops
 * the timer.
 */
package app.browse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.podclassic.widget.ImageView;
import com.example.podclassic.widget.TextView;

import app.icons.Theme;
import app.icons.UiStrings;
import app.model.Song;
import app.playback.LiveDataRegistry;
import app.playback.PlayableScreen;
import app.playback2.PlaybackController;
import app.screen.transition.ProgressTimeBar;
import app.util.AppExecutors;
import app.util.BackgroundTask;
import app.util.IntervalTimer;
import app.util.ObservableValue;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;

/**
 * Now playing: the cover beside title, artist, album and the place in the list, over the
 * progress bar with the times. It follows the playlist while shown; the wheel sets the volume.
 */
@SuppressLint("ViewConstructor")
public final class NavigateEvent extends LinearLayout implements PlayableScreen {
    public final LinearLayout contentLayout;
    public final ImageView coverImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView detailText;
    public final TextView extraText;
    public final ProgressTimeBar progressBar;
    public final LiveDataRegistry observer = new LiveDataRegistry();
    public final IntervalTimer timer;
    public boolean seekMode;

    public NavigateEvent(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Theme.INSTANCE.backgroundColor());
        // Padding is a fortieth of the screen width, so 1080 pixels gives 27. The same value is
        // reused as the gap between the cover and the texts.
        int padding = context.getResources().getDisplayMetrics().widthPixels / 40;
        setPadding(padding, padding, padding, padding);
        contentLayout = new LinearLayout(context);
        contentLayout.setGravity(Gravity.CENTER_VERTICAL);
        coverImage = new ImageView(context, null);
        coverImage.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        titleText = new TextView(context);
        subtitleText = new TextView(context);
        detailText = new TextView(context);
        extraText = new TextView(context);
        titleText.setTextSize(18f);
        for (TextView text : new TextView[]{titleText, subtitleText, detailText, extraText}) {
            texts.addView(text, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The cover and the texts share the row by weights 2 and 3, so the cover gets two fifths
        // of the width. The row itself has height 0 and weight 1, so it takes all the height left
        // above the progress bar.
        contentLayout.addView(coverImage, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2f));
        contentLayout.addView(texts, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 3f));
        addView(contentLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        progressBar = new ProgressTimeBar(context);
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        PlaybackController controller = PlaybackController.instance;
        // The elapsed argument is ignored; position and duration are read fresh from the
        // controller on each tick. The update is posted to the main handler so that the bar is
        // only touched on the main thread.
        timer = new IntervalTimer(1000L, elapsed -> {
            AppExecutors.mainHandler.post(() -> progressBar.setValues(controller.getPosition(), controller.getDuration()));
            return Unit.INSTANCE;
        });
        observer.observe(PlaybackController.playlist, new ObservableValue.Listener() {
            @Override
            public void onPrepare() {
                showSong();
            }

            @Override
            public void onChanged() {
                showSong();
            }

            @Override
            public void onFinish() {
                stopTimer();
            }
        });
        // Fills the view right away rather than waiting for a first playlist event.
        showSong();
    }

    /**
     * Shows the current song; its cover loads in the background (BackgroundTask kinds 3 and 4).
     */
    public final void showSong() {
        PlaybackController controller = PlaybackController.instance;
        Song song = controller.getCurrentSong();
        // With no current song, every text and the cover are cleared. The bar is set to 0 of 1, an
        // empty bar with a non-zero total, and the timer stops.
        if (song == null) {
            titleText.setText(UiStrings.empty);
            subtitleText.setText(null);
            detailText.setText(null);
            extraText.setText(null);
            coverImage.setImageBitmap(null);
            progressBar.setValues(0, 1);
            stopTimer();
            return;
        }
        titleText.setText(song.title);
        subtitleText.setText(song.artist);
        detailText.setText(song.album);
        // The index is zero-based, so the third song of ten reads "3 / 10".
        extraText.setText((controller.index + 1) + " / " + controller.songs.size());
        progressBar.setValues(controller.getPosition(), controller.getDuration());
        // A single holder is given to both tasks, so the cover found for the song can reach the
        // task that holds this view.
        Ref.ObjectRef<Bitmap> cover = new Ref.ObjectRef<>();
        AppExecutors.INSTANCE.execute(new BackgroundTask(cover, song, 3), new BackgroundTask(cover, this, 4));
        // The timer is always stopped before any restart, so a song change never leaves two timers
        // running, and a paused song leaves it stopped.
        stopTimer();
        if (controller.isPlaying()) {
            timer.restart(controller.getPosition());
        }
    }

    public final void stopTimer() {
        // A null timer.timer means nothing is running. Nulling it after cancel lets stopTimer be
        // called any number of times, as showSong, onFinish and resetSlide all do.
        if (timer.timer != null) {
            timer.timer.cancel();
            timer.timer = null;
        }
    }

    @Override
    public void onEnter() {
    }

    /**
     * The centre button switches the wheel between volume and seeking.
     */
    @Override
    public boolean onCenterTap() {
        // The flag and the bar's seek mode flip together, so the bar shows which job the wheel
        // has.
        seekMode = !seekMode;
        progressBar.setSeekMode(seekMode);
        return true;
    }

    @Override
    public void onLeave() {
    }

    /**
     * The wheel turns the music volume up or down one step, or in seek mode moves 5 seconds.
     */
    @Override
    public boolean handleKey(int delta) {
        PlaybackController controller = PlaybackController.instance;
        if (seekMode) {
            // Each wheel step is 5000 ms: a delta of -2 at 30000 ms seeks to 20000. The bar is
            // redrawn at once instead of waiting up to a second for the next tick.
            controller.seekTo(controller.getPosition() + delta * 5000);
            progressBar.setValues(controller.getPosition(), controller.getDuration());
            return true;
        }
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Only the sign of delta matters here. Any positive delta raises the volume one step, and
        // any other value lowers it one step. FLAG_SHOW_UI brings up the system volume panel.
        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, delta > 0 ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        return true;
    }

    @Override
    public int getLaunchMode() {
        return 0;
    }

    @Override
    public LiveDataRegistry getObserver() {
        return observer;
    }

    @Override
    public String getTitle() {
        return UiStrings.nowPlaying;
    }

    @Override
    public void onPause() {
    }

    @Override
    public boolean onCenterHold() {
        return false;
    }

    @Override
    public void resetSlide() {
        stopTimer();
    }
}
