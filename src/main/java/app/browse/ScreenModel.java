/*
 * Builds the root menu tree once, from nested ListItems. Each row's listener is an Opener whose
 * create makes a fresh screen on every activation, and AppUiManager shows that screen. Submenus
 * made by menu hold their rows from the start and wrap them in a new ItemListView each time they
 * open. Rows made by screen put off all work, including media queries and preference reads, until
 * they are activated. The collection and queue helpers read the kept lists when they open, and
 * sdCardPath works out the removable storage root.
 */
package app.browse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

import app.icons.UiStrings;
import app.media.MediaUtils;
import app.model.Song;
import app.playback.AppUiManager;
import app.playback.PlayableScreen;
import app.playback2.PlaybackController;
import app.screen.transition.ListScreen;
import app.screen.transition.ToggleMenuItem;
import app.store.PathQueue;
import app.store.PlayQueue;
import app.store.Prefs;

/**
 * The root menu. It has no title, so the status bar shows the clock over it.
 */
@SuppressLint("ViewConstructor")
public final class ScreenModel extends ItemListView {

    /**
     * Opens the screen that create makes.
     */
    public abstract static class Opener implements ListScreen.ItemListener {
        /**
         * Called on every activation, so each open gets a new screen instead of reusing an old
         * one.
         */
        public abstract PlayableScreen create();

        @Override
        public boolean onItemSelected(int id, ListScreen listView) {
            return false;
        }

        @Override
        public boolean onItemActivated(int id, ListScreen listView) {
            AppUiManager.instance.showView(create());
            return true;
        }
    }

    public ScreenModel(Context context) {
        super(context, createItems(context), null, null);
    }

    /**
     * The rows are built once, together with the root menu, and every ItemListView this opener
     * creates shares those same row objects.
     */
    private static ListScreen.ListItem menu(Context context, String title, ListScreen.ListItem... rows) {
        return new ListScreen.ListItem(title, new Opener() {
            @Override
            public PlayableScreen create() {
                return new ItemListView(context, MediaUtils.newArrayList((Object[]) rows), title, null);
            }
        }, true);
    }

    private static ListScreen.ListItem screen(String title, Opener opener) {
        return new ListScreen.ListItem(title, opener, true);
    }

    private static ArrayList<ListScreen.ListItem> createItems(Context context) {
        // This path, like the one from sdCardPath below, is worked out when the root menu is
        // built, not when its row opens.
        String storage = Environment.getExternalStorageDirectory().getPath();
        return MediaUtils.newArrayList(
                menu(context, UiStrings.music,
                        screen(UiStrings.coverFlow, new Opener() {
                            @Override
                            public PlayableScreen create() {
                                return new CoverFlowView(context);
                            }
                        }),
                        screen(UiStrings.album, new Opener() {
                            @Override
                            public PlayableScreen create() {
                                return new TrackListView(context, MediaUtils.queryAlbums(), UiStrings.album, 0);
                            }
                        }),
                        menu(context, UiStrings.save,
                                // Entries of type 1 (albums) are kept in PlayQueue.albums, of type 2 (artists) in artists.
                                collection(context, UiStrings.saveAlbum, PlayQueue.albums),
                                collection(context, UiStrings.saveArtist, PlayQueue.artists),
                                collection(context, UiStrings.saveFolder, PlayQueue.folders)),
                        screen(UiStrings.currentPlaylist, new Opener() {
                            @Override
                            public PlayableScreen create() {
                                return queue(context);
                            }
                        })),
                menu(context, UiStrings.file,
                        new ListScreen.ListItem(UiStrings.internalStorage, new PathListener(context, storage), true),
                        new ListScreen.ListItem(UiStrings.sdcard, new PathListener(context, sdCardPath(context)), true),
                        new ListScreen.ListItem(UiStrings.folder, new RootDirectoryListener(context), true)),
                screen(UiStrings.extraApplication, new Opener() {
                    @Override
                    public PlayableScreen create() {
                        return new MainMenuView(context);
                    }
                }),
                // The rows are made as Settings opens, so each shows the value stored then.
                screen(UiStrings.settings, new Opener() {
                    @Override
                    public PlayableScreen create() {
                        return new ItemListView(context, MediaUtils.newArrayList(
                                new ToggleMenuItem(UiStrings.nightMode, Prefs.NIGHT_MODE, false, AppUiManager.instance::applyNightMode),
                                new ToggleMenuItem(UiStrings.touchFeedback, Prefs.TOUCH_FEEDBACK),
                                new ToggleMenuItem(UiStrings.theme, Prefs.THEME_BLACK, false, () -> {
                                    AppUiManager.instance.applyThemeColors();
                                    AppUiManager.instance.refreshThrottled();
                                })), UiStrings.settings, null);
                    }
                }),
                new ListScreen.ListItem(UiStrings.shufflePlay, new Opener() {
                    @Override
                    public PlayableScreen create() {
                        PlaybackController.sendAction(PlaybackController.instance, "action_shuffle", MediaUtils.getCachedSongs(), 4);
                        return new NavigateEvent(context);
                    }
                }, false),
                screen(UiStrings.nowPlaying, new Opener() {
                    @Override
                    public PlayableScreen create() {
                        return new NavigateEvent(context);
                    }
                }));
    }

    /**
     * A kept collection; holding an entry there takes it out.
     */
    private static ListScreen.ListItem collection(Context context, String title, ArrayList<app.model.Album> entries) {
        return screen(title, new Opener() {
            @Override
            public PlayableScreen create() {
                // A copy of the kept list is taken on each open, so the screen's rows are a
                // snapshot from that moment.
                return new TrackListView(context, new ArrayList<>(entries), title, 1);
            }
        });
    }

    /**
     * The songs kept from the file browser; opening one plays it.
     */
    private static PlayableScreen queue(Context context) {
        // The rows come from PathQueue when the screen opens, one per song in its order.
        // Activation looks the song up again by position in PathQueue.instance, so the ids match
        // only while that queue keeps the order it had at opening.
        ArrayList<ListScreen.ListItem> rows = new ArrayList<>();
        for (Song song : PathQueue.instance) {
            rows.add(new ListScreen.ListItem(song.title, null, false));
        }
        return new ItemListView(context, rows, UiStrings.currentPlaylist, new ListScreen.ItemListener() {
            @Override
            public boolean onItemSelected(int id, ListScreen listView) {
                return false;
            }

            @Override
            public boolean onItemActivated(int id, ListScreen listView) {
                PlaybackController.sendAction(PlaybackController.instance, "action_set_music", PathQueue.instance.get(id), 4);
                AppUiManager.instance.showView(new NavigateEvent(context));
                return true;
            }
        });
    }

    /**
     * The root of the removable storage volume, where the second app storage folder lies.
     */
    private static String sdCardPath(Context context) {
        // getExternalFilesDirs gives one entry per storage volume, with the primary volume first.
        // A later entry can be null when its volume is unavailable, hence the null check.
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs.length > 1 && dirs[1] != null) {
            String path = dirs[1].getPath();
            // Cuts off the app's folder: "/storage/card/Android/data/x/files" becomes
            // "/storage/card". If "/Android/" is missing or starts the path, the whole path is
            // returned.
            int androidIndex = path.indexOf("/Android/");
            return androidIndex > 0 ? path.substring(0, androidIndex) : path;
        }
        return "/storage/sdcard1";
    }
}
