package app.model;

import java.util.Objects;

/**
 * An entry of a collection: type 1 an album of the library, 3 a folder, 2 any other group of
 * songs. An album's songs are found by albumId, a folder's by data, its path.
 */
public final class Album {
    public final String name;
    public final String artist;
    public final String data;
    public final Long albumId;
    public final int type;

    public Album(String name, String artist, String data, Long albumId, int type) {
        this.name = name;
        this.artist = artist;
        this.data = data;
        this.albumId = albumId;
        this.type = type;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Album)) return false;
        Album album = (Album) obj;
        return type == album.type && Objects.equals(name, album.name) && Objects.equals(artist, album.artist)
                && Objects.equals(data, album.data);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(name, artist, data, type);
    }
}
