/*
 * Builds a media library from the songs of a folder, opens MainActivity under Robolectric and
 * replays wheel gestures on the real SlideController. The flow is start, then lay to copy and
 * register files, album art rows, activity setup and settle, one press per key, and finally a
 * screenshot and a printed list. lay fills the albumIds and covers maps that start reads
 * afterwards. settle runs between steps so that slides and background loads finish before the next
 * touch or the screenshot.
 */
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.*;
import app.playback.AppUiManager;
import app.screen.transition.ListScreen;
import app.util.AppExecutors;
import com.example.podclassic.R;
import com.example.podclassic.activity.MainActivity;
import com.example.podclassic.widget.Screen;
import com.example.podclassic.widget.SlideController;
import java.io.*;
import java.nio.file.*;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import standin.MediaStoreProvider;

/**
 * The start (README, "Start"): opens the app as a user would over the songs of -Dfolder=DIR, turns
 * the wheel as -Dkeys=down,center,back,... says, writes target/screen.png and prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /** Wheel actions: the angles (degrees, 90 = top) a touch goes down at, moves to and ends at; none = centre (held for "hold"). */
    private static final Map<String, int[]> KEYS = Map.of("down", new int[]{99, 99, 81}, "up", new int[]{81, 81, 99},
            "center", new int[0], "hold", new int[0], "back", new int[]{99}, "prev", new int[]{189}, "next", new int[]{9}, "play", new int[]{279});
    /**
     * Album key "artist/album" to an id counted from 1 in the order albums are first met.
     */
    private final Map<String, Long> albumIds = new HashMap<>();
    /**
     * Only collected during lay; the art rows are inserted afterwards, once it is known which
     * albums have songs.
     */
    private final Map<String, File> covers = new HashMap<>();
    private Application app;

    @Test
    public void start() throws Exception {
        String folder = System.getProperty("folder", "");
        if (!new File(folder).isDirectory()) throw new IllegalArgumentException("run with -Dfolder=DIR, an existing folder (got '" + folder + "')");
        app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted so the app's media queries are allowed.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // The canonical root matches the children listed from it, so relativize yields paths such
        // as Artist/Album/Title.mp3.
        Path root = new File(folder).getCanonicalFile().toPath();
        lay(root, root.toFile(), Environment.getExternalStorageDirectory());
        covers.forEach((album, cover) -> {
            if (!albumIds.containsKey(album)) return; // a cover of an album without songs
            ContentValues art = new ContentValues();
            art.put("album_id", albumIds.get(album));
            art.put("_data", cover.getPath());
            app.getContentResolver().insert(Uri.parse("content://media/external/audio/albumart"), art);
        });
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the first loads finish before any key is pressed.
        settle();
        // With no keys the split yields a single empty string, which isBlank skips.
        for (String key : System.getProperty("keys", "").split(",")) {
            if (!key.isBlank()) press(activity.findViewById(R.id.slide_controller), key.trim());
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Screen screen = AppUiManager.screen;
        String title = screen.currentView.getTitle();
        // A screen without a title is reported by its clock label text.
        System.out.println("Screen: " + (title != null ? title : screen.header.clockLabel.getText() + " (clock)"));
        if (screen.currentView instanceof ListScreen) {
            ListScreen list = (ListScreen) screen.currentView;
            List<ListScreen.ListItem> rows = list.getItemList();
            for (int i = 0; i < rows.size(); i++) {
                String subtitle = rows.get(i).subtitle == null ? "" : "  |  " + rows.get(i).subtitle;
                // The selected row is marked with " > ".
                System.out.println((i == list.getIndex() ? " > " : "   ") + rows.get(i).title + subtitle);
            }
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** Copies the folder into external storage, registering each audio file and noting covers. */
    private void lay(Path root, File from, File to) throws Exception {
        to.mkdirs();
        File[] files = from.listFiles();
        // Sorting the names fixes the traversal order, so album ids come out the same on each run.
        Arrays.sort(files);
        for (File f : files) {
            File copy = new File(to, f.getName());
            if (f.isDirectory()) {
                lay(root, f, copy);
                continue;
            }
            Files.copy(f.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Path rel = root.relativize(f.toPath()); // Artist/Album/Title.mp3
            // Traced: "Artist/Album/Title.mp3" gives the artist "Artist" and the album "Album";
            // "Artist/Title.mp3" gives the album "Unknown Album"; "Title.mp3" at the root gives
            // both unknown.
            String artist = rel.getNameCount() > 1 ? rel.getName(0).toString() : "Unknown Artist";
            String album = rel.getNameCount() > 2 ? rel.getName(1).toString() : "Unknown Album";
            String name = f.getName(), lower = name.toLowerCase(Locale.ROOT);
            if (lower.equals("cover.png") || lower.equals("cover.jpg")) {
                covers.put(artist + "/" + album, copy);
            } else if (lower.matches(".*\\.(mp3|m4a|aac|flac|wav|ogg)")) {
                long seconds = 180; // unless a sidecar "<file>.duration" gives m:ss or seconds
                File sidecar = new File(f.getPath() + ".duration");
                if (sidecar.isFile()) {
                    seconds = 0;
                    // Each colon part multiplies the total by 60: "3:25" gives 3*60+25 = 205
                    // seconds, "90" gives 90, and "1:02:03" gives 3723.
                    for (String part : Files.readString(sidecar.toPath()).trim().split(":")) seconds = seconds * 60 + Long.parseLong(part.trim());
                }
                ContentValues song = new ContentValues();
                song.put("_data", copy.getPath());
                // The extension regex matched above, so a dot exists and the cut is safe.
                song.put("title", name.substring(0, name.lastIndexOf('.')));
                song.put("artist", artist);
                song.put("album", album);
                // size()+1 is taken before the new key is stored, so the first album gets 1, the
                // second 2.
                song.put("album_id", albumIds.computeIfAbsent(artist + "/" + album, k -> albumIds.size() + 1L));
                song.put("duration", seconds * 1000);
                song.put("_size", Math.max(f.length(), 1L << 20)); // songsFromCursor drops files under 1 MiB
                app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
                // Gives the shadow player a duration for the copied path so that playback of it
                // can be prepared.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(copy.getPath()), new ShadowMediaPlayer.MediaInfo((int) seconds * 1000, 0));
            }
        }
    }

    /** One wheel action as touches on the real SlideController, on the ring or at the centre. */
    private static void press(SlideController wheel, String key) throws Exception {
        int[] angles = KEYS.get(key);
        if (angles == null) throw new IllegalArgumentException("unknown key " + key + ", not one of " + KEYS.keySet());
        // Touches land midway across the ring between its inner and outer radius.
        float r = (SlideController.innerRadius + SlideController.outerRadius) / 2;
        // count+1 events are sent: DOWN, count-1 MOVEs, UP. "down" {99,99,81} gives DOWN at 99,
        // MOVE at 99, MOVE at 81 and UP at 81; "back" {99} gives DOWN then UP at 99; no angles
        // gives DOWN then UP at the centre.
        int count = Math.max(angles.length, 1);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= count; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == count ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            double a = angles.length == 0 ? 0 : Math.toRadians(angles[Math.min(i, count - 1)]), d = angles.length == 0 ? 0 : r;
            // y is subtracted because screen y grows downward, which puts 90 degrees at the top.
            float x = SlideController.centerX + (float) (d * Math.cos(a)), y = SlideController.centerY - (float) (d * Math.sin(a));
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
            // For "hold" only, after DOWN it idles the looper in 50 ms steps, at most 60 (3 s),
            // while the wheel's timer is still set.
            for (int t = 0; i == 0 && key.equals("hold") && wheel.mTimer != null && t < 60; t++) { // until the long press fires
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        settle();
    }

    /** Runs the main looper (slides, posted work) until the background loads are done. */
    private static void settle() throws InterruptedException {
        // Runs at least 10 rounds, then keeps going while the pool has active tasks, up to 100
        // rounds.
        for (int i = 0; i < 10 || AppExecutors.pool.getActiveCount() > 0 && i < 100; i++) {
            // idleFor advances the looper clock by 100 ms and runs what falls due; the sleep gives
            // background threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
