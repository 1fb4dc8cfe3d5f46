/*
 * Looks up a file path from the media store and classifies files as audio by their extension.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

public final class MediaUtils {
    public static String queryDataPath(Context context, Uri contentUri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contentUri, new String[]{"_data"}, selection, selectionArgs, null);
            String result;
            // Only the first row's _data value is returned. A null cursor or an empty result gives
            // null.
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                cursor.close();
                return result;
            }
            if (cursor != null) {
                cursor.close();
            }
            return null;
        } catch (Throwable t) {
            if (cursor != null) {
                cursor.close();
            }
            throw t;
        }
    }

    public static boolean isAudioFile(File file) {
        // Lowercasing first makes the suffix check case-insensitive, e.g. Track.MP3 matches but
        // track.mp4 does not.
        String lowerName = file.getName().toLowerCase();
        return lowerName.endsWith(".m4a") ||
                lowerName.endsWith(".aac") ||
                lowerName.endsWith(".flac") ||
                lowerName.endsWith(".mp3") ||
                lowerName.endsWith(".wav") ||
                lowerName.endsWith(".ogg");
    }
}
