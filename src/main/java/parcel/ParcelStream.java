/*
 * Reads and writes values on an Android Parcel, grouping written values into fields that each
 * begin with an int byte size and an int id. beginField writes that header with a size
 * placeholder, and endField patches the size once the data is written. skipToField walks the
 * headers from offset toward end before values are read. subParcel gives nested data a stream on
 * the same Parcel with its own bounds and the same lookup maps.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

public final class ParcelStream extends ParcelBase {
    /**
     * Maps each field id to the position of its size placeholder, which endField later rewrites.
     */
    public final SparseIntArray positions = new SparseIntArray();
    /**
     * -1 means no field is open, so endField writes nothing.
     */
    public int currentField = -1;
    /**
     * Id of the last header read by skipToField; the string "-1" sorts below any non-negative id's
     * string, so a first search reads a header instead of giving up.
     */
    public int fieldId = -1;
    public final Parcel parcel;
    public final int start;
    public final int end;
    public int offset;
    public final String indent;

    public ParcelStream(Parcel parcel) {
        this(parcel,
                parcel.dataPosition(),
                parcel.dataSize(),
                "",
                new ArrayMap<String, Method>(),
                new ArrayMap<String, Method>(),
                new ArrayMap<String, Class>());
    }

    public ParcelStream(
            Parcel parcel,
            int start,
            int end,
            String indent,
            ArrayMap<String, Method> readMethods,
            ArrayMap<String, Method> writeMethods,
            ArrayMap<String, Class> classes) {
        super(readMethods, writeMethods, classes);
        this.parcel = parcel;
        this.start = start;
        this.end = end;
        this.offset = start;
        this.indent = indent;
    }

    @Override
    public final void endField() {
        if (0 <= currentField) {
            int fieldOffset = positions.get(currentField);
            int pos = parcel.dataPosition();
            parcel.setDataPosition(fieldOffset);
            // The size counts from the header start, so it includes the 8 header bytes: a field
            // begun at 100 that holds one int ends at 112 and stores 12.
            parcel.writeInt(pos - fieldOffset);
            parcel.setDataPosition(pos);
        }
    }

    @Override
    public final ParcelBase subParcel() {
        return new ParcelStream(parcel,
                parcel.dataPosition(),
                offset == start ? end : offset,
                indent + "  ",
                readMethods,
                writeMethods,
                classes);
    }

    @Override
    public final boolean readBoolean() {
        return parcel.readInt() != 0;
    }

    @Override
    public final byte[] readByteArray() {
        int size = parcel.readInt();
        // A negative length is the -1 that writeByteArray writes for null.
        if (size < 0) {
            return null;
        }

        byte[] bytes = new byte[size];
        parcel.readByteArray(bytes);
        return bytes;
    }

    @Override
    public final CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    @Override
    public final boolean skipToField(int fieldId) {
        // each field is stored as its byte size, its id, then its data
        while (offset < end) {
            // Ids are compared as strings: with 12 found and 3 wanted, "12" sorts below "3" and
            // the scan goes on; with 5 found and 3 wanted, it stops.
            if (this.fieldId == fieldId) {
                return true;
            } else if (String.valueOf(this.fieldId)
                    .compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }

            parcel.setDataPosition(offset);
            int size = parcel.readInt();
            this.fieldId = parcel.readInt();
            // Adding size moves offset to the next header, while the Parcel is left at this
            // field's data.
            offset += size;
        }

        return this.fieldId == fieldId;
    }

    @Override
    public final int readInt() {
        return parcel.readInt();
    }

    @Override
    public final <T extends Parcelable> T readParcelable() {
        return parcel.readParcelable(ParcelStream.class.getClassLoader());
    }

    @Override
    public final String readString() {
        return parcel.readString();
    }

    @Override
    public final void beginField(int fieldId) {
        endField();
        currentField = fieldId;
        positions.put(fieldId, parcel.dataPosition());
        writeInt(0);
        writeInt(fieldId);
    }

    @Override
    public final void writeBoolean(boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public final void writeByteArray(byte[] value) {
        if (value != null) {
            parcel.writeInt(value.length);
            parcel.writeByteArray(value);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public final void writeCharSequence(CharSequence value) {
        TextUtils.writeToParcel(value, parcel, 0);
    }

    @Override
    public final void writeInt(int value) {
        parcel.writeInt(value);
    }

    @Override
    public final void writeParcelable(Parcelable value) {
        parcel.writeParcelable(value, 0);
    }

    @Override
    public final void writeString(String value) {
        parcel.writeString(value);
    }
}
