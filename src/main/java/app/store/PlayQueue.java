package app.store;

import java.util.ArrayList;

import app.model.Album;

/**
 * The collections the user keeps: albums (entries of type 1), artists (type 2) and folders.
 */
public final class PlayQueue {
    public static final ArrayList<Album> albums = new ArrayList<>();
    public static final ArrayList<Album> artists = new ArrayList<>();
    public static final ArrayList<Album> folders = new ArrayList<>();
}
