package app.store;

import java.util.ArrayList;

import app.model.Song;

/**
 * The single songs kept from the file browser, in the order they were added.
 */
public final class PathQueue extends ArrayList<Song> {
    public static final PathQueue instance = new PathQueue();
}
