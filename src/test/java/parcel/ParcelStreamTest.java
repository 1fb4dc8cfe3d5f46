/*
 * Writes numbered fields into a Parcel through ParcelStream, then reads them back by id from a
 * stream started at position zero. It checks that unread fields are skipped, that absent ids
 * report false, and that the search only moves forward.
 */
package parcel;

import static org.junit.Assert.*;

import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelStreamTest {
    @Test
    public void framedFieldsAreFoundByIdFromAFreshStream() {
        Parcel parcel = Parcel.obtain();
        ParcelStream out = new ParcelStream(parcel);
        out.beginField(1);
        out.writeInt(42);
        out.beginField(2);
        out.writeString("two");
        out.writeBoolean(true);
        out.beginField(3);
        out.writeByteArray(null);
        out.beginField(5);
        out.writeByteArray(new byte[] {7, 8});
        out.writeCharSequence("five");
        out.endField();

        parcel.setDataPosition(0);
        ParcelStream in = new ParcelStream(parcel);
        assertTrue(in.skipToField(1));
        assertEquals(42, in.readInt());
        assertTrue(in.skipToField(3));
        assertNull(in.readByteArray());
        // No field 4 was written, and the failed search still leaves field 5 reachable.
        assertFalse(in.skipToField(4));
        assertTrue(in.skipToField(5));
        assertArrayEquals(new byte[] {7, 8}, in.readByteArray());
        assertEquals("five", in.readCharSequence().toString());
        // Field 2 lies behind the read position, so a fresh stream from position zero is needed to
        // reach it.
        assertFalse(in.skipToField(2));

        parcel.setDataPosition(0);
        in = new ParcelStream(parcel);
        assertTrue(in.skipToField(2));
        assertEquals("two", in.readString());
        assertTrue(in.readBoolean());
        parcel.recycle();
    }
}
