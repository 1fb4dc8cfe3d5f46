package app.store;

import java.util.ArrayList;

import app.model.Album;

/**
 * The collections the user keeps: entries of type 1, of type 2, and folders.
 */
public final class PlayQueue {
    public static final ArrayList<Album> songs = new ArrayList<>();
    public static final ArrayList<Album> albums = new ArrayList<>();
    public static final ArrayList<Album> folders = new ArrayList<>();
}
