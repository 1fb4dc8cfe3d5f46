package app.model;

import android.graphics.Bitmap;

import app.media.MediaUtils;

/**
 * A track of the media library or a file. Text fields are never null; id, albumId and path may be.
 */
public final class Song {
    public final String title;
    public final Long id;
    public final String artist;
    public final String album;
    public final Long albumId;
    public final long duration;
    public final String path;

    public Song(String title, Long id, String artist, String album, Long albumId, long duration, String path) {
        this.title = title;
        this.id = id;
        this.artist = artist;
        this.album = album;
        this.albumId = albumId;
        this.duration = duration;
        this.path = path;
    }

    /**
     * The album art or the picture embedded in the file, or null when there is none.
     */
    public final Bitmap loadCover() {
        return MediaUtils.loadThumbnail(this);
    }
}
