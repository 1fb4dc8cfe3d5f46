package app.browse;

import android.content.Context;

import java.util.ArrayList;

import app.model.Album;
import app.icons.UiStrings;
import app.playback.AppUiManager;
import app.playback.LiveDataRegistry;
import app.playback.PlayableScreen;
import app.screen.transition.ListScreen;
import app.store.PlayQueue;

/**
 * A list of music collections which adds the selected one to its queue,
 * or removes it from there
 *
 * @see AlbumScreen
 */
public final class TrackListView extends ListScreen implements PlayableScreen {

    /**
     * Fixed at construction; getTitle returns it unchanged.
     */
    public final String title;

    /**
     * Indices match the item list one to one, so getIndex() addresses this list directly.
     */
    public ArrayList<Album> musicList;

    // a list of mixed types starts with an entry standing for all of them
    public boolean mixedTypes;

    // 1: selecting an item removes it from its queue instead of adding it
    public int mode;

    /**
     * In mode 0 the list is shown sorted; in mode 1 it keeps the given order.
     */
    public TrackListView(Context context, ArrayList<Album> list, String name, int mode) {
        super(context);

        title = name;
        this.mode = mode;
        this.musicList = list;

        // Only the first two entries are compared, so a list is treated as mixed only if those two
        // differ in type.
        mixedTypes = list.size() >= 2 && list.get(0).type != list.get(1).type;

        getItemList().ensureCapacity(list.size());
        for (Album album : list) {
            getItemList().add(new ListItem(album.name, null, true));
        }

        // The first row is retitled to the "all" entry, and onCenterHold ignores it.
        if (mixedTypes) {
            ListItem item = getItemList().get(0);
            item.title = UiStrings.all;
        }

        setSorted(this.mode == 0);
    }

    @Override
    public int getLaunchMode() {
        return 0;
    }

    @Override
    public String getTitle() {
        return title;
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

    /**
     * Type 1 entries go to the album queue, type 2 entries to the artist queue. Any other type is
     * accepted without touching a queue.
     */
    @Override
    public boolean onCenterHold() {
        // An empty list or the "all" row adds and removes nothing.
        if (getItemList().isEmpty() || (mixedTypes && getIndex() == 0)) {
            return false;
        }

        Album album = musicList.get(getIndex());

        switch (album.type) {
            case 1:
                if (mode == 1) {
                    // The entry is removed here before the queue, while getIndex() still points at
                    // it.
                    musicList.remove(getIndex());

                    PlayQueue.albums.remove(album);

                    afterRemove();
                    return true;
                }

                // Adding does not shorten musicList, so afterAdd runs with the index unchanged.
                PlayQueue.albums.add(album);
                break;
            case 2:
                if (mode == 1) {
                    musicList.remove(getIndex());

                    PlayQueue.artists.remove(album);

                    afterRemove();
                    return true;
                }

                PlayQueue.artists.add(album);
                break;
            default:
                return true;
        }

        afterAdd();
        return true;
    }

    /**
     * Opens the player for the selected entry. On an empty list it does nothing and returns false.
     */
    @Override
    public boolean onCenterTap() {
        if (getItemList().isEmpty()) {
            return false;
        }

        final AppUiManager manager = AppUiManager.instance;

        Album album = musicList.get(getIndex());

        manager.showView(new AlbumScreen(getContext(), album));

        return true;
    }

    @Override
    public void onLeave() {

    }
}
