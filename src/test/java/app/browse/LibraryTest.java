/*
 * Exercises the music library menus of MainActivity against a MediaStoreProvider that library()
 * fills before each test. library() clears MediaUtils.cachedSongs and inserts seven audio rows,
 * three of which the library must leave out. It then registers a cover for album id 2 and starts
 * the activity. Each test walks the menus with open, which moves the selection relative to the
 * current row and activates the named entry. The tests cover stepping through Cover Flow and
 * opening an album, keeping and removing albums in PlayQueue, shuffling the whole library, albums
 * that share one name, and the extras menu with its game and music quiz.
 */
package app.browse;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.example.podclassic.R;
import com.example.podclassic.activity.MainActivity;
import com.example.podclassic.widget.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.icons.UiStrings;
import app.media.MediaUtils;
import app.playback.AppUiManager;
import app.playback2.PlaybackController;
import app.screen.transition.ListScreen;
import app.store.PlayQueue;
import elvidex.GameView;
import standin.MediaStoreProvider;

import static com.example.podclassic.activity.MainActivityTest.idle;
import static com.example.podclassic.activity.MainActivityTest.song;
import static com.example.podclassic.activity.MainActivityTest.start;
import static com.example.podclassic.activity.MainActivityTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private Screen screen;
    private MainActivity activity;

    /**
     * Passes the path to song and inserts a MediaStore audio row with the given metadata. The rows
     * below show what the library filters on: it keeps a row only if it has enough duration and
     * size, so one with duration 30000 or size 1000 is left out.
     */
    private static void add(String title, String artist, String album, long albumId, long duration, long size, String path) {
        song(path);
        ContentValues row = new ContentValues();
        row.put("title", title);
        row.put("artist", artist);
        row.put("album", album);
        row.put("album_id", albumId);
        row.put("duration", duration);
        row.put("_size", size);
        row.put("_data", path);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
    }

    @Before
    public void library() throws Exception {
        // Registering the provider again gives each test an empty table. Clearing cachedSongs
        // means the songs are not taken from an earlier load.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        MediaUtils.cachedSongs = null;
        // 2 << 20 is 2,097,152 bytes, which is large enough to pass the size filter.
        add("Zoo", "Ann", "Zebra", 1, 200000, 2 << 20, "/m/zebra/zoo.mp3");
        add("Alpha", "Ann", "Zebra", 1, 200000, 2 << 20, "/m/zebra/alpha.mp3");
        add("北京", "Bo", "北京", 2, 200000, 2 << 20, "/m/bj/beijing.mp3");
        add("Cat", "Cy", "apple", 3, 200000, 2 << 20, "/m/apple/cat.mp3");
        // Left out of the library: too short, too small, and a recording.
        add("Short", "Cy", "apple", 3, 30000, 2 << 20, "/m/apple/short.mp3");
        add("Small", "Cy", "apple", 3, 200000, 1000, "/m/apple/small.mp3");
        // Memo passes on duration and size, so only its Recordings folder keeps it out.
        add("Memo", "Cy", "apple", 3, 200000, 2 << 20, "/m/Recordings/memo.mp3");
        // A 40 by 40 PNG becomes the cover of album id 2, 北京. The Cover Flow test waits for a
        // loaded height of 60, so the reflection is included in the shown bitmap.
        File art = File.createTempFile("cover", ".png");
        try (FileOutputStream out = new FileOutputStream(art)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues cover = new ContentValues();
        cover.put("album_id", 2);
        cover.put("_data", art.getPath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://media/external/audio/albumart"), cover);
        activity = start(true);
        screen = activity.findViewById(R.id.screen);
    }

    /**
     * Reads the height of the bitmap behind an ImageView. The cast fails if the drawable is not a
     * BitmapDrawable.
     */
    private static int coverHeight(android.widget.ImageView view) {
        return ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap().getHeight();
    }

    /** Where the covers stand, left to right: the same eleven slots after each step. */
    private static ArrayList<Integer> slots(CoverFlowView flow) {
        ArrayList<Integer> slots = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            slots.add(((CoverFlowView.CoverView) flow.getChildAt(i)).getCenterX());
        }
        // Sorting by x makes the list independent of child order, so two calls compare only the
        // set of positions.
        Collections.sort(slots);
        return slots;
    }

    /**
     * dispatchKey steps relative to the selection, so the step is the target row minus the current
     * index. Returns null when the new screen is not a ListScreen, such as Cover Flow or now
     * playing.
     */
    private ListScreen open(ListScreen list, String title) {
        list.dispatchKey(titles(list).indexOf(title) - list.getIndex());
        assertTrue(list.activateSelected());
        idle();
        return screen.currentView instanceof ListScreen ? (ListScreen) screen.currentView : null;
    }

    @Test
    public void coverFlowStepsThroughTheAlbumsAndOpensOne() throws Exception {
        open(screen.model, UiStrings.music);
        open((ListScreen) screen.currentView, UiStrings.coverFlow);
        CoverFlowView flow = (CoverFlowView) screen.currentView;
        // Child 11 is the album title text, after the eleven cover slots at children 0 to 10.
        android.widget.TextView albumTitle = (android.widget.TextView) flow.getChildAt(11);
        assertEquals("apple", albumTitle.getText().toString());
        ArrayList<Integer> slots = slots(flow);
        // One step right changes the title but leaves the set of slot positions unchanged.
        flow.handleKey(1);
        idle();
        assertEquals("北京", albumTitle.getText().toString());
        assertEquals(slots, slots(flow));
        // The cover of 北京 loads in the background over the placeholder, with its reflection.
        android.widget.ImageView center = (android.widget.ImageView) flow.getChildAt(7);
        // Polls up to 100 times with 20 ms sleeps, about two seconds, until the background load
        // replaces the placeholder.
        for (int i = 0; i < 100 && coverHeight(center) != 60; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(60, coverHeight(center));
        // Past the last album it stops.
        flow.handleKey(1);
        idle();
        flow.handleKey(1);
        idle();
        assertEquals("Zebra", albumTitle.getText().toString());
        // Stepping back and then forward again still leaves the same slot positions.
        flow.handleKey(-1);
        idle();
        assertEquals(slots, slots(flow));
        flow.handleKey(1);
        idle();

        // Tapping the centred Zebra opens its album screen, with songs sorted by title.
        flow.onCenterTap();
        idle();
        AlbumScreen album = (AlbumScreen) screen.currentView;
        assertEquals("Zebra", album.getTitle());
        assertEquals(Arrays.asList("Alpha", "Zoo"), titles(album));
        // Row 1 is Zoo. Activating it plays that file and switches to now playing.
        album.dispatchKey(1);
        album.activateSelected();
        idle();
        assertEquals("/m/zebra/zoo.mp3", PlaybackController.instance.getCurrentSong().path);
        assertTrue(screen.currentView instanceof NavigateEvent);

        // With no albums Cover Flow shows no title, does not move and opens nothing.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        while (AppUiManager.instance.goBack()) idle();
        open(screen.model, UiStrings.music);
        open((ListScreen) screen.currentView, UiStrings.coverFlow);
        CoverFlowView none = (CoverFlowView) screen.currentView;
        assertEquals("", ((android.widget.TextView) none.getChildAt(11)).getText().toString());
        none.handleKey(1);
        idle();
        // The tap returns true but leaves the same view on screen.
        assertTrue(none.onCenterTap());
        idle();
        assertEquals(none, screen.currentView);
    }

    @Test
    public void albumsAreKeptAndTakenOutOfTheCollection() {
        ListScreen music = open(screen.model, UiStrings.music);
        ListScreen albums = open(music, UiStrings.album);
        assertEquals(Arrays.asList("apple", "北京", "Zebra"), titles(albums));
        // Clearing the list first makes the two holds its only entries.
        PlayQueue.albums.clear();
        // Row 2 is Zebra, and holding it twice stores it twice.
        albums.dispatchKey(2);
        assertTrue(((TrackListView) albums).onCenterHold());
        assertTrue(((TrackListView) albums).onCenterHold());
        assertEquals("Zebra", PlayQueue.albums.get(0).name);
        activity.onBackPressed();
        idle();

        // Kept twice, each hold takes out one.
        ListScreen kept = open(open(music, UiStrings.save), UiStrings.saveAlbum);
        // Duplicates stay as separate rows in the saved list.
        assertEquals(Arrays.asList("Zebra", "Zebra"), titles(kept));
        // Each hold on the saved list removes one entry from both PlayQueue.albums and the shown
        // rows.
        assertTrue(((TrackListView) kept).onCenterHold());
        assertEquals(1, PlayQueue.albums.size());
        assertEquals(1, kept.getItemList().size());
        assertTrue(((TrackListView) kept).onCenterHold());
        assertTrue(PlayQueue.albums.isEmpty());
        assertTrue(kept.getItemList().isEmpty());
        // A tap on the emptied list returns false.
        assertFalse(((TrackListView) kept).onCenterTap());

        // The root's Shuffle Songs plays the whole library in a random order.
        screen.model.dispatchKey(titles(screen.model).indexOf(UiStrings.shufflePlay) - screen.model.getIndex());
        screen.model.activateSelected();
        idle();
        assertTrue(screen.currentView instanceof NavigateEvent);
        assertTrue(PlaybackController.instance.isShuffling());
        // The four songs are Zoo, Alpha, 北京 and Cat, the ones left after filtering.
        assertEquals(4, PlaybackController.instance.songs.size());
    }

    @Test
    public void albumsOfOneNameOpenTheirOwnSongs() {
        // A second album is also named Zebra, but it has album id 4 and another artist.
        add("Other", "Dee", "Zebra", 4, 200000, 2 << 20, "/m/dee/other.mp3");
        TrackListView albums = (TrackListView) open(open(screen.model, UiStrings.music), UiStrings.album);
        HashSet<List<String>> songs = new HashSet<>();
        // Rows 2 and 3 hold the two Zebra albums. Their order is not fixed, so the song lists are
        // collected into a set.
        for (int row = 2; row < 4; row++) {
            albums.dispatchKey(row - albums.getIndex());
            assertTrue(albums.onCenterTap());
            idle();
            songs.add(titles((ListScreen) screen.currentView));
            activity.onBackPressed();
            idle();
        }
        // Albums with one name are told apart by id, and each opens only its own songs.
        assertEquals(new HashSet<>(Arrays.asList(Arrays.asList("Alpha", "Zoo"), Arrays.asList("Other"))), songs);
    }

    @Test
    public void extrasOpenTheGameAndTheQuiz() {
        ListScreen extras = open(screen.model, UiStrings.extraApplication);
        ListScreen games = open(extras, UiStrings.game);
        assertEquals(Arrays.asList(UiStrings.brick, UiStrings.musicQuiz), titles(games));
        open(games, UiStrings.brick);
        assertTrue(screen.currentView instanceof GameView);
        activity.onBackPressed();
        idle();

        MusicQuizView quiz = (MusicQuizView) open(games, UiStrings.musicQuiz);
        // Opening the quiz starts a song whose title is among the quiz rows.
        assertTrue(titles(quiz).contains(PlaybackController.instance.getCurrentSong().title));
    }
}
