/*
 * Drives the file browser through a running MainActivity under Robolectric. It first lays out
 * files on the emulated external storage, then opens the File entry from the root menu and steps
 * through listings with dispatchKey, activateSelected, onCenterTap and onCenterHold. Each step is
 * followed by idle() so the screen change can settle before screen.currentView is read. Back
 * presses return to the storage listing, whose selection is then moved by offsets from the current
 * row. The checks cover the sorted listing without hidden files, keeping folders in PlayQueue, the
 * text, video and image viewers, the empty-folder row, and shuffle or single-song playback from a
 * music folder.
 */
package app.browse;

import android.graphics.Bitmap;
import android.os.Environment;

import com.example.podclassic.R;
import com.example.podclassic.activity.MainActivity;
import com.example.podclassic.widget.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import app.icons.UiStrings;
import app.playback2.PlaybackController;
import app.store.PathQueue;
import app.store.PlayQueue;

import static com.example.podclassic.activity.MainActivityTest.hold;
import static com.example.podclassic.activity.MainActivityTest.idle;
import static com.example.podclassic.activity.MainActivityTest.song;
import static com.example.podclassic.activity.MainActivityTest.start;
import static com.example.podclassic.activity.MainActivityTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FileListViewTest {

    /**
     * Writes the file's own name as its content so each file is non-empty. Parent folders are
     * created first so nested names such as "Music/b.mp3" work.
     */
    private static File file(File dir, String name) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), name.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void browsesTheStorageAndOpensEachKindOfFile() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        song(file(root, "Music/b.mp3").getPath());
        // The two audio files differ in the case of their extension, so the music listing shows
        // whether ".MP3" is treated like ".mp3".
        song(file(root, "Music/a.MP3").getPath());
        file(root, "notes.txt");
        file(root, "clip.mp4");
        file(root, "other.bin");
        // ".hidden" is absent from the expected storage listing, so names starting with a dot are
        // left out.
        file(root, ".hidden");
        new File(root, "Empty").mkdirs();
        // A real 8 by 8 PNG is written so the image viewer has decodable pixels, and its width can
        // be checked later.
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        new File(root, "Pictures").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(root, "Pictures/p.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        MainActivity activity = start(true);
        Screen screen = activity.findViewById(R.id.screen);
        // The step equals the File entry's index, which assumes the root menu starts on its first
        // row.
        screen.model.dispatchKey(titles(screen.model).indexOf(UiStrings.file));
        screen.model.activateSelected();
        idle();
        ItemListView files = (ItemListView) screen.currentView;
        // The three entries come in this fixed order, and the third one, at index 2, opens the
        // system root directory.
        assertEquals(Arrays.asList(UiStrings.internalStorage, UiStrings.sdcard, UiStrings.folder), titles(files));
        files.dispatchKey(2);
        files.activateSelected();
        idle();
        assertEquals(Environment.getRootDirectory(), ((FileListView) screen.currentView).file);
        activity.onBackPressed();
        idle();
        // Going back two rows from the third entry reaches internal storage.
        files.dispatchKey(-2);
        files.activateSelected();
        idle();
        FileListView storage = (FileListView) screen.currentView;
        // Sorting ignores case, so "Empty" falls between "clip.mp4" and "Music" and "Pictures"
        // comes last.
        assertEquals(Arrays.asList("clip.mp4", "Empty", "Music", "notes.txt", "other.bin", "Pictures"), titles(storage));

        // Holding a folder with audio keeps it; holding an empty one does not.
        storage.dispatchKey(2);
        hold(activity.findViewById(R.id.slide_controller), 0, false);
        // The hold stores the folder's full path as the first kept folder. The empty folder below
        // is held directly, and onCenterHold returns false for it.
        assertEquals(root.getPath() + "/Music", PlayQueue.folders.get(0).data);
        assertEquals(3, PlayQueue.folders.get(0).type);
        storage.dispatchKey(-2);
        assertFalse(storage.onCenterHold());

        // Kinds: text, video, image open their viewers; an unknown type opens nothing.
        storage.dispatchKey(3 - storage.getIndex());
        assertTrue(storage.onCenterTap());
        idle();
        assertEquals("notes.txt", ((TextViewer) screen.currentView).getTitle());
        activity.onBackPressed();
        idle();
        // Stepping back by the current index returns to row 0, clip.mp4.
        storage.dispatchKey(-storage.getIndex());
        assertTrue(storage.onCenterTap());
        idle();
        assertTrue(screen.currentView instanceof VideoViewer);
        activity.onBackPressed();
        idle();
        // From row 0, five rows on is Pictures. Tapping it lists p.png, and tapping that row opens
        // the image viewer.
        storage.dispatchKey(5);
        assertTrue(storage.onCenterTap());
        idle();
        assertTrue(((FileListView) screen.currentView).onCenterTap());
        idle();
        // A picture smaller than the view keeps its pixels.
        assertEquals(8, ((ImageViewer) screen.currentView).bitmap.getWidth());
        activity.onBackPressed();
        idle();
        // The second back press leaves the Pictures listing and returns to storage.
        activity.onBackPressed();
        idle();
        // From row 5, one row back is other.bin, whose unknown type makes the tap return false.
        storage.dispatchKey(-1);
        assertFalse(storage.onCenterTap());

        // From row 4, three rows back is row 1, the Empty folder.
        storage.dispatchKey(-3);
        assertTrue(storage.onCenterTap());
        idle();
        FileListView empty = (FileListView) screen.currentView;
        // An empty folder shows one placeholder row, and tapping it returns false.
        assertEquals(Arrays.asList(UiStrings.empty), titles(empty));
        assertFalse(empty.onCenterTap());
        activity.onBackPressed();
        idle();

        // From row 1, one row on is row 2, Music.
        storage.dispatchKey(1);
        storage.onCenterTap();
        idle();
        FileListView music = (FileListView) screen.currentView;
        // A music folder puts a shuffle row first, then its songs sorted ignoring case.
        assertEquals(Arrays.asList(UiStrings.shufflePlay, "a.MP3", "b.mp3"), titles(music));
        music.dispatchKey(1);
        assertTrue(music.onCenterHold());
        // Holding a.MP3 appends it to PathQueue, with the extension dropped from the title.
        assertEquals("a", PathQueue.instance.get(PathQueue.instance.size() - 1).title);
        // The selection moves on after a hold.
        assertEquals(2, music.getIndex());
        // From row 2, two rows back is the shuffle row. It shuffles both songs and shows the
        // now-playing screen.
        music.dispatchKey(-2);
        assertTrue(music.onCenterTap());
        idle();
        assertTrue(screen.currentView instanceof NavigateEvent);
        assertTrue(PlaybackController.instance.isShuffling());
        assertEquals(2, PlaybackController.instance.songs.size());
        activity.onBackPressed();
        idle();
        // From row 0, two rows on is b.mp3, which plays directly when tapped.
        music.dispatchKey(2);
        music.onCenterTap();
        assertEquals(root.getPath() + "/Music/b.mp3", PlaybackController.instance.getCurrentSong().path);
        assertTrue(PlaybackController.instance.isPlaying());
    }
}
