/*
 * Drives the shared PlaybackController singleton through its string actions and checks its play
 * state, current song and position. Robolectric's shadow media player supplies the durations for
 * songs built by MainActivityTest.song. Before each test the controller is stopped and a listener
 * counts changes to the playlist observable, so the first test can check that a shuffle publishes
 * the list exactly once. Tests share the singleton, so the reset must come first.
 */
package app.playback2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.model.Song;
import app.playback.LiveDataRegistry;
import app.util.ObservableValue;

import static com.example.podclassic.activity.MainActivityTest.idle;
import static com.example.podclassic.activity.MainActivityTest.song;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlaybackControllerTest {
    /**
     * The singleton itself, so any state a test leaves behind carries into the next test unless it
     * is stopped.
     */
    private final PlaybackController controller = PlaybackController.instance;
    /**
     * Counts onChanged calls on the playlist; JUnit 4 makes a new test instance per method, so it
     * starts at zero in each test.
     */
    private int changes;

    @Before
    public void observe() {
        // Stopping first clears whatever an earlier test left loaded in the singleton, before the
        // listener starts counting.
        controller.stop();
        LiveDataRegistry registry = new LiveDataRegistry();
        registry.observing = true;
        registry.observe(PlaybackController.playlist, new ObservableValue.Listener() {
            public void onPrepare() {
            }

            public void onChanged() {
                changes++;
            }

            public void onFinish() {
            }
        });
    }

    @Test
    public void playsPausesAndMovesThroughAShuffledList() {
        Song a = song("/m/a.mp3"), b = song("/m/b.mp3"), c = song("/m/c.mp3");
        PlaybackController.sendAction(controller, "action_shuffle", new ArrayList<>(Arrays.asList(a, b, c)), 4);
        assertTrue(controller.isShuffling() && controller.isPlaying());
        assertEquals(1, changes);
        // The shuffled order need not match a, b, c, so this copy of the controller's list is the
        // reference for every later index check.
        List<Song> order = new ArrayList<>(controller.songs);
        assertEquals(order, PlaybackController.playlist.value);

        PlaybackController.sendAction(controller, "action_play_pause", null, 6);
        assertTrue(controller.isPaused());
        PlaybackController.sendAction(controller, "action_play_pause", null, 6);
        assertTrue(controller.isPlaying());

        PlaybackController.sendAction(controller, "action_next", null, 6);
        assertEquals(order.get(1), controller.getCurrentSong());
        PlaybackController.sendAction(controller, "action_prev", null, 6);
        assertEquals(order.get(0), controller.getCurrentSong());
        // At the start of the list, previous starts the song again.
        PlaybackController.sendAction(controller, "action_prev", null, 6);
        assertEquals(order.get(0), controller.getCurrentSong());

        // A song that ends moves on to the next one; after the last one the list starts again.
        controller.seekTo(179500);
        idle();
        assertEquals(order.get(1), controller.getCurrentSong());
        // From index 1 in a three-song list, two nexts reach index 2 and then wrap to 0 while
        // still playing.
        PlaybackController.sendAction(controller, "action_next", null, 6);
        PlaybackController.sendAction(controller, "action_next", null, 6);
        assertTrue(controller.isPlaying() && controller.index == 0);

        controller.pause();
        assertTrue(controller.isPaused());
        PlaybackController.sendAction(controller, "action_stop", null, 6);
        assertNull(controller.getCurrentSong());
        assertFalse(controller.isPlaying() || controller.isPaused());
    }

    @Test
    public void aSingleSongStopsAtItsEndAndAFileThatCannotPlayStaysSilent() {
        PlaybackController.sendAction(controller, "action_set_music", song("/m/a.mp3"), 4);
        assertFalse(controller.isShuffling());
        // With a single song set directly, next ends playback instead of wrapping back to the same
        // song.
        PlaybackController.sendAction(controller, "action_next", null, 6);
        assertNull(controller.getCurrentSong());

        // No media info is known for this path, so MediaPlayer refuses it.
        Song unknown = new Song("x", null, "", "", null, 0, "/m/unknown.mp3");
        PlaybackController.sendAction(controller, "action_set_music", unknown, 4);
        assertEquals(unknown, controller.getCurrentSong());
        assertFalse(controller.isPlaying());
        // An empty list stops.
        PlaybackController.sendAction(controller, "action_shuffle", new ArrayList<Song>(), 4);
        assertNull(controller.getCurrentSong());
    }
}
