package app.playback2;

import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;

import com.example.podclassic.base.BaseApplication;
import com.example.podclassic.service.MediaService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model.Song;
import app.util.ObservableValue;

/**
 * Plays the current list of songs through MediaPlayer, one after the other. Every change of the
 * list, the song or the play state is told to the observers of playlist.
 */
public final class PlaybackController {
    public static final PlaybackController instance = new PlaybackController();

    /** The songs being played; set again on every change so observers hear of it. */
    public static final ObservableValue<List<Song>> playlist = new ObservableValue<>(new ArrayList<>());

    public final ArrayList<Song> songs = new ArrayList<>();
    public int index;
    public boolean shuffling;
    public MediaPlayer player;

    /**
     * Runs one action: action_set_music (value a Song), action_shuffle (value a list of songs),
     * action_next, action_prev, action_play_pause, action_stop. flags carries which trailing
     * arguments were left out: with bit 2 set there is no value.
     */
    public static void sendAction(PlaybackController controller, String action, Object value, int flags) {
        if ((flags & 2) != 0) {
            value = null;
        }
        switch (action) {
            case "action_set_music":
                controller.setSongs(Collections.singletonList((Song) value), false);
                break;
            case "action_shuffle": {
                @SuppressWarnings("unchecked")
                ArrayList<Song> shuffled = new ArrayList<>((List<Song>) value);
                Collections.shuffle(shuffled);
                controller.setSongs(shuffled, true);
                break;
            }
            case "action_next":
                controller.next();
                break;
            case "action_prev":
                controller.prev();
                break;
            case "action_play_pause":
                controller.playPause();
                break;
            case "action_stop":
                controller.stop();
                break;
            default:
                break;
        }
    }

    private void setSongs(List<Song> list, boolean shuffle) {
        songs.clear();
        songs.addAll(list);
        shuffling = shuffle;
        if (songs.isEmpty()) {
            stop();
        } else {
            play(0);
        }
    }

    private void play(int position) {
        release();
        index = position;
        Song song = songs.get(position);
        if (song.path != null) {
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(song.path);
                mediaPlayer.prepare();
                mediaPlayer.setOnCompletionListener(mp -> next());
                mediaPlayer.start();
                player = mediaPlayer;
                Intent intent = new Intent(BaseApplication.instance.getContext(), MediaService.class);
                BaseApplication.instance.getContext().startService(intent);
            } catch (Exception e) {
                Log.w("PlaybackController", "cannot play " + song.path, e);
                mediaPlayer.release();
            }
        }
        notifyObservers();
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void notifyObservers() {
        playlist.setValue(new ArrayList<>(songs));
    }

    /**
     * The next song; after the last one a shuffled list starts again in a new order, and any
     * other list stops.
     */
    public final void next() {
        if (songs.isEmpty()) {
            return;
        }
        if (index + 1 < songs.size()) {
            play(index + 1);
        } else if (shuffling) {
            Collections.shuffle(songs);
            play(0);
        } else {
            stop();
        }
    }

    /**
     * Back to the start of the song after its first 3 seconds, else to the song before.
     */
    public final void prev() {
        if (songs.isEmpty()) {
            return;
        }
        if (index > 0 && getPosition() <= 3000) {
            play(index - 1);
        } else {
            play(index);
        }
    }

    public final void playPause() {
        if (player == null) {
            if (!songs.isEmpty()) {
                play(index);
            }
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        notifyObservers();
    }

    public final void pause() {
        if (isPlaying()) {
            player.pause();
            notifyObservers();
        }
    }

    public final void stop() {
        release();
        songs.clear();
        index = 0;
        shuffling = false;
        notifyObservers();
    }

    public final boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public final boolean isPaused() {
        return player != null && !player.isPlaying();
    }

    public final boolean isShuffling() {
        return shuffling && !songs.isEmpty();
    }

    public final Song getCurrentSong() {
        return songs.isEmpty() ? null : songs.get(index);
    }

    /** Milliseconds played of the current song. */
    public final int getPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    public final void seekTo(int position) {
        if (player != null) {
            player.seekTo(Math.max(0, Math.min(position, player.getDuration())));
        }
    }

    public final int getDuration() {
        return player != null ? player.getDuration() : 0;
    }
}
