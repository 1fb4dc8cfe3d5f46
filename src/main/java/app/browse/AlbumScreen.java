/*
 * Builds the song list for one collection entry by querying the media store with a selection
 * picked from the entry's type, then shows one row per song title. The same song list is passed to
 * the list as rows and kept for the click handler, which reads songs.get(id). Activating a row
 * sends that song to the playback controller and opens a now-playing screen.
 */
package app.browse;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.ArrayList;

import app.media.MediaUtils;
import app.model.Album;
import app.model.Song;
import app.playback.AppUiManager;
import app.playback2.PlaybackController;
import app.screen.transition.ListScreen;

/**
 * The songs of a collection entry, sorted by title: an album's (type 1), a folder's and those
 * under it (type 3), or those of an artist (type 2). Opening one plays it.
 */
@SuppressLint("ViewConstructor")
public final class AlbumScreen extends ItemListView {
    public final ArrayList<Song> songs;

    public AlbumScreen(Context context, Album album) {
        // The songs are queried once here and handed to the private constructor, so one list can
        // feed the super call, which must come first, and also be stored in the field.
        this(context, album, songsOf(album));
    }

    private AlbumScreen(Context context, Album album, ArrayList<Song> songs) {
        super(context, rowsOf(songs), album.name, null);
        this.songs = songs;
        setSorted(true);
        setDefaultOnItemClickListener(new ItemListener() {
            @Override
            public boolean onItemSelected(int id, ListScreen listView) {
                return false;
            }

            @Override
            public boolean onItemActivated(int id, ListScreen listView) {
                PlaybackController.sendAction(PlaybackController.instance, "action_set_music", songs.get(id), 4);
                AppUiManager.instance.showView(new NavigateEvent(context));
                return true;
            }
        });
    }

    private static ArrayList<Song> songsOf(Album album) {
        // Type 1 matches on album id. Type 3 matches every path under the folder, subfolders
        // included: data "/music/rock" gives the pattern "/music/rock/%". Any other type, 2
        // included, matches on artist name.
        switch (album.type) {
            case 1:
                return MediaUtils.querySongs("album_id=?", new String[]{String.valueOf(album.albumId)});
            case 3:
                return MediaUtils.querySongs("_data like ?", new String[]{album.data + "/%"});
            default:
                return MediaUtils.querySongs("artist=?", new String[]{album.artist});
        }
    }

    private static ArrayList<ListItem> rowsOf(ArrayList<Song> songs) {
        // The rows keep the songs' order and carry no listener, leaving activation to the default
        // listener set in the constructor.
        ArrayList<ListItem> rows = new ArrayList<>(songs.size());
        for (Song song : songs) {
            rows.add(new ListItem(song.title, null, false));
        }
        return rows;
    }
}
