/*
 * Stand-in for Android's media provider, which this host lacks. Robolectric has no MediaStore with
 * the device's songs, so a run registers this provider under the "media" authority:
 *
 *     Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
 *
 * and inserts what the device would hold. It keeps real rows in an in-memory SQLite database and
 * answers the calls the app makes (app.media.MediaUtils, app.util.MediaUtils.queryDataPath,
 * BackgroundTask kind 1):
 *   query  content://media/external/audio/media[/<id>]  audio rows, selection and args as given
 *   query  content://media/external/audio/albums        one row per album_id: album, artist, _id
 *   insert content://media/external/audio/media         an audio row (_data, title, album, artist,
 *                                                        duration, _size, optional album_id)
 *   insert content://media/external/audio/albumart      album_id and _data (the path of an image)
 *   openFile content://media/external/audio/albumart/<albumId>  that image, or FileNotFoundException
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public final class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = new SQLiteOpenHelper(getContext(), null, null, 1) { // null name: in memory
            @Override
            public void onCreate(SQLiteDatabase d) {
                d.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, album TEXT,"
                        + " artist TEXT, _data TEXT UNIQUE, album_id INTEGER, duration INTEGER, _size INTEGER)");
                d.execSQL("CREATE TABLE albumart (album_id INTEGER PRIMARY KEY, _data TEXT NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase d, int from, int to) {
            }
        }.getWritableDatabase();
        return true;
    }

    /** The table a URI names: "audio" (media, media/<id>), "albums", "albumart" (albumart/<id>). */
    private static String table(Uri uri) {
        List<String> p = uri.getPathSegments(); // external, audio, media|albums|albumart[, id]
        if (p.size() >= 3 && p.get(1).equals("audio")) {
            switch (p.get(2)) {
                case "media": return "audio";
                case "albums": return "albums";
                case "albumart": return "albumart";
            }
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    private static boolean hasId(Uri uri) {
        return uri.getPathSegments().size() == 4;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String table = table(uri);
        if (table.equals("albums")) {
            // Albums as the real provider keys them: by album_id, with _id being that album id.
            table = "(SELECT album_id AS _id, album, artist FROM audio GROUP BY album_id)";
        } else if (hasId(uri)) {
            selection = DatabaseUtils.concatenateWhere(selection, "_id=?");
            args = DatabaseUtils.appendSelectionArgs(args, new String[]{String.valueOf(ContentUris.parseId(uri))});
        }
        return db.query(table, projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        ContentValues v = new ContentValues(values);
        if (table.equals("audio") && !v.containsKey("album_id")) {
            // Like the real provider: one album id per album name.
            String album = v.getAsString("album") == null ? "" : v.getAsString("album");
            v.put("album_id", DatabaseUtils.longForQuery(db, "SELECT COALESCE((SELECT album_id FROM audio"
                    + " WHERE album=?), (SELECT IFNULL(MAX(album_id), 0) + 1 FROM audio))", new String[]{album}));
        }
        long id = db.insertOrThrow(table, null, v);
        return ContentUris.withAppendedId(uri, table.equals("albumart") ? v.getAsLong("album_id") : id);
    }

    /** Album art: the image file stored for content://media/external/audio/albumart/<albumId>. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (!table(uri).equals("albumart") || !hasId(uri)) {
            throw new FileNotFoundException("No file for " + uri);
        }
        String path;
        try {
            path = DatabaseUtils.stringForQuery(db, "SELECT _data FROM albumart WHERE album_id=?",
                    new String[]{String.valueOf(ContentUris.parseId(uri))});
        } catch (android.database.sqlite.SQLiteDoneException none) {
            throw new FileNotFoundException("No album art for " + uri);
        }
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        throw new UnsupportedOperationException("the app does not update the media store");
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        throw new UnsupportedOperationException("the app does not delete from the media store");
    }
}
