/*
 * Checks that SchemaHelper runs the CREATE TABLE statement it is given when the database is first
 * opened. It inserts one row through a writable handle and reads it back through a readable one.
 */
package app.store;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.database.Cursor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SchemaHelperTest {
    @Test
    public void createsItsTableFromTheSchema() {
        SchemaHelper helper = new SchemaHelper(RuntimeEnvironment.getApplication(), "favourites.db",
                "CREATE TABLE favourite (path TEXT PRIMARY KEY)");
        ContentValues row = new ContentValues();
        row.put("path", "/music/a.mp3");
        // insert returns -1 on failure, so any other row id shows the table exists and accepted
        // the row.
        assertNotEquals(-1, helper.getWritableDatabase().insert("favourite", null, row));
        try (Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT path FROM favourite", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("/music/a.mp3", cursor.getString(0));
        }
        helper.close();
    }
}
