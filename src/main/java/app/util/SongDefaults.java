package app.util;

import java.io.File;

import app.model.Song;

public final class SongDefaults {
    /**
     * A song for a file the media library does not hold: titled by its file name without the
     * extension, with no artist, album or duration.
     */
    public static Song fromPath(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return new Song(dot > 0 ? name.substring(0, dot) : name, null, "", "", null, 0L, path);
    }
}
