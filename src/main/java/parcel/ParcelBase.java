package parcel;

import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Reads and writes numbered fields; the reflection caches are shared with every sub parcel.
 */
public abstract class ParcelBase {
    public final ArrayMap<String, Method> readMethods;
    public final ArrayMap<String, Method> writeMethods;
    public final ArrayMap<String, Class> classes;

    public ParcelBase(
            ArrayMap<String, Method> readMethods,
            ArrayMap<String, Method> writeMethods,
            ArrayMap<String, Class> classes) {
        this.readMethods = readMethods;
        this.writeMethods = writeMethods;
        this.classes = classes;
    }

    /**
     * Closes the field being written, if any.
     */
    public abstract void endField();

    /**
     * Returns a parcel for a nested object, sharing the caches of this one.
     */
    public abstract ParcelBase subParcel();

    public abstract boolean readBoolean();

    /**
     * Returns null when a null array was written.
     */
    public abstract byte[] readByteArray();

    public abstract CharSequence readCharSequence();

    /**
     * Moves to the data of the field with this id; returns false when there is none.
     */
    public abstract boolean skipToField(int fieldId);

    public abstract int readInt();

    public abstract <T extends Parcelable> T readParcelable();

    public abstract String readString();

    /**
     * Starts a field with this id, closing the previous one.
     */
    public abstract void beginField(int fieldId);

    public abstract void writeBoolean(boolean value);

    public abstract void writeByteArray(byte[] value);

    public abstract void writeCharSequence(CharSequence value);

    public abstract void writeInt(int value);

    public abstract void writeParcelable(Parcelable value);

    public abstract void writeString(String value);
}
