/*
 * Builds a list screen for one folder: the constructor lists its non-hidden entries, sorts them by
 * locale collation and mirrors them as rows, adding a leading shuffle-play row when any entry is
 * audio. A tap opens a subfolder, plays an audio file, or shows an image, video or text viewer,
 * and a hold queues a folder that holds audio or a single audio file. When hasAudio is true, list
 * and the rows are offset by one, so both handlers shift getIndex() back before indexing list.
 */
package app.browse;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

import app.model.Album;
import app.model.Song;
import app.icons.UiStrings;
import app.media.MediaUtils;
import app.playback.AppUiManager;
import app.playback.LiveDataRegistry;
import app.playback.PlayableScreen;
import app.playback2.PlaybackController;
import app.screen.transition.ListScreen;
import app.store.PathQueue;
import app.store.PlayQueue;

/**
 * ListScreen to browse the filesystem,
 * to select and play one or all music files
 */
@SuppressLint("ViewConstructor")
public final class FileListView extends ListScreen implements PlayableScreen {

    public final File file;
    /**
     * Visible entries of file in sorted order; row i maps to list.get(i - 1) when hasAudio is set,
     * else to list.get(i).
     */
    public final ArrayList<File> list;

    // audio files directly inside this folder
    public final ArrayList<File> audioFiles;

    // indicates whether the directory has audio files
    public boolean hasAudio;

    public FileListView(Context context, File folder) {
        super(context);

        this.file = folder;

        // listFiles returns null when folder is not a readable directory, so length falls back to
        // 0 and only the placeholder row is shown.
        File[] files = folder.listFiles();
        final int length = files != null ? files.length : 0;

        ArrayList<File> fileList = new ArrayList<>(length);

        if (files != null) {
            for (File f : files) {
                // Names starting with a dot are treated as hidden and get no row.
                if (!f.getName().startsWith(".")) {
                    fileList.add(f);
                }
            }

            Collator collator = Collator.getInstance(Locale.getDefault());
            FileNameComparator comparator = new FileNameComparator(collator);

            if (fileList.size() > 1) {
                Collections.sort(fileList, comparator);
            }
        }

        this.list = fileList;

        audioFiles = new ArrayList<>(list.size());

        // The placeholder row has no entry in list, so onCenterHold and onCenterTap return false
        // for it.
        if (list.isEmpty()) {
            getItemList().add(new ListItem(UiStrings.empty, null, false));
        } else {
            getItemList().ensureCapacity(list.size());

            for (File item : list) {
                // The audio check uses app.util.MediaUtils, while song lookups below use the
                // imported app.media.MediaUtils.
                if (app.util.MediaUtils.isAudioFile(item)) {
                    hasAudio = true;
                    audioFiles.add(item);
                }

                getItemList().add(new ListItem(item.getName(), null, item.isDirectory()));
            }

            if (hasAudio) {
                // Inserted at index 0 after the loop, so it pushes every file row down by one;
                // this is the offset the handlers undo.
                getItemList().add(0, new ListItem(UiStrings.shufflePlay, null, true));
            }
        }

        setSorted(true);
    }

    @Override
    public int getLaunchMode() {
        return 0;
    }

    @Override
    public String getTitle() {
        return file.getName();
    }

    @Override
    public LiveDataRegistry getObserver() {
        return null;
    }

    @Override
    public void onEnter() {

    }

    @Override
    public boolean handleKey(int keyCode) {
        return dispatchKey(keyCode);
    }

    @Override
    public void resetSlide() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public boolean onCenterHold() {
        // The shuffle row has no file to queue, and an empty list has only the placeholder row.
        if (list.isEmpty() || (hasAudio && getIndex() == 0)) {
            return false;
        }

        // Example: with hasAudio set and the cursor on row 3, the file is list.get(2).
        File file = list.get(hasAudio ? getIndex() - 1 : getIndex());

        if (file.isDirectory()) {
            File[] files = file.listFiles();

            // An unreadable subfolder gives null, and nothing is queued.
            if (files == null) {
                return false;
            }

            boolean found = false;

            // test if this folder has at least one audio file
            for (File item : files) {
                if (app.util.MediaUtils.isAudioFile(item)) {
                    found = true;
                    break;
                }
            }

            // A folder with no audio file directly inside it is not queued; subfolders are not
            // searched.
            if (!found) {
                return false;
            }

            String name = file.getName(), path = file.getPath();

            // The folder is queued as an Album built from its name and path.
            PlayQueue.folders.add(new Album(name, "", path, null, 3));
        } else {
            if (!app.util.MediaUtils.isAudioFile(file)) {
                return false;
            }

            // A single audio file goes to PathQueue as the song found for its path.
            PathQueue.instance.add(MediaUtils.findSongByPath(file.getPath()));
        }

        // Reached only after something was actually queued.
        afterAdd();

        return true;
    }

    @Override
    public boolean onCenterTap() {
        if (list.isEmpty()) {
            return false;
        }

        if (hasAudio && getIndex() == 0) {
            final AppUiManager manager = AppUiManager.instance;
            // The LIKE pattern matches every song whose stored path starts with this folder's
            // path, which includes songs in nested folders and in sibling folders sharing the
            // prefix; the filter below narrows that down.
            ArrayList<Song> musics = MediaUtils.querySongs("_data like ? ",
                    new String[] {this.file.getPath() + "%"});

            if (musics.isEmpty()) {
                // When the query finds nothing, songs are built from audioFiles by path lookup
                // instead.
                musics.ensureCapacity(audioFiles.size());

                for (File item : audioFiles) {
                    musics.add(MediaUtils.findSongByPath(item.getPath()));
                }
            } else {
                int len = this.file.getPath().length();

                Iterator<Song> it = musics.iterator();

                // keep only songs placed directly inside this folder
                while (it.hasNext()) {
                    final String path = it.next().path;
                    // The last '/' must sit right after the folder path. For folder /sdcard/Music
                    // (length 13), /sdcard/Music/a.mp3 has its last '/' at 13 and is kept, while
                    // /sdcard/Music/x/b.mp3 has it at 15 and is removed; a null path is removed
                    // too.
                    boolean equalsPath = path != null &&
                            path.lastIndexOf('/', path.length() - 1) == len;

                    if (!equalsPath) {
                        it.remove();
                    }
                }
            }

            // The songs are handed over as a shuffle action, then the screen switches to a
            // NavigateEvent view.
            PlaybackController.sendAction(PlaybackController.instance, "action_shuffle", musics, 4);
            manager.showView(new NavigateEvent(getContext()));

            return true;
        }

        File file = list.get(hasAudio ? getIndex() - 1 : getIndex());

        // An entry deleted after the listing was built is ignored.
        if (!file.exists()) {
            return false;
        }

        AppUiManager manager = AppUiManager.instance;
        final PlayableScreen view;

        if (file.isDirectory()) {
            view = new FileListView(getContext(), file);
        } else {
            // Lower-casing makes the extension checks case-insensitive.
            String name = file.getName().toLowerCase();

            // 1: audio, 2: video, 3: image, 4: text
            int type;

            if (name.endsWith(".m4a") || name.endsWith(".aac") || name.endsWith(".flac")
                    || name.endsWith(".mp3") || name.endsWith(".wav") || name.endsWith(".ogg")) {
                type = 1;
            } else if (name.endsWith(".jpg") || name.endsWith(".gif") || name.endsWith(".bmp")
                    || name.endsWith(".png") || name.endsWith(".heic") || name.endsWith(".heif")) {
                type = 3;
            } else if (name.endsWith(".3gp") || name.endsWith(".mp4") || name.endsWith(".mkv")) {
                type = 2;
            } else if (name.endsWith(".txt")) {
                type = 4;
            } else {
                // Any unlisted extension falls through to a false return below.
                type = 0;
            }

            if (type == 1) {
                // A single audio file is sent as the song to play, not added to a queue.
                PlaybackController.sendAction(PlaybackController.instance, "action_set_music",
                        MediaUtils.findSongByPath(file.getPath()), 4);
                manager.showView(new NavigateEvent(getContext()));

                return true;
            }

            if (type == 3) {
                // The image viewer gets a one-element list, so it has no other images to step to.
                manager.showView(new ImageViewer(getContext(), MediaUtils.newArrayList(file), 0));

                return true;
            }

            if (type == 2) {
                // Video and text viewers share the single showView call below.
                view = new VideoViewer(getContext(), file);
            } else if (type == 4) {
                view = new TextViewer(getContext(), file);
            } else {
                return false;
            }
        }

        manager.showView(view);

        return true;
    }

    public File getFile() {
        return file;
    }

    /**
     * Returns the field itself, so changes made by callers alter the row-to-file mapping.
     */
    public ArrayList<File> getList() {
        return list;
    }

    @Override
    public void onLeave() {

    }
}
