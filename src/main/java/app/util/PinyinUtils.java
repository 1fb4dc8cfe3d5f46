/*
 * Loads a character mapping table once, when the class initialises. normalize uses it to reduce
 * text to lowercase ASCII letters plus the characters the table maps to.
 */
package app.util;

import android.content.Context;

import com.example.podclassic.R;
import com.example.podclassic.base.BaseApplication;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;

public final class PinyinUtils {
    public static final HashMap<Character, Character> pinyinTable;

    static {
        final Context context = BaseApplication.appContext;
        HashMap<Character, Character> table;

        // The resource holds one serialized object. A read or class-resolution failure, or a null
        // object, leaves an empty table, and normalize then keeps only ASCII letters.
        try (ObjectInputStream ins = new ObjectInputStream(context.getResources().openRawResource(R.raw.pinyin))) {
            Object obj = ins.readObject();
            ins.close();
            if (obj == null) {
                obj = new HashMap<>();
            }
            table = (HashMap<Character, Character>) obj;
        } catch (IOException | ClassNotFoundException e) {
            table = new HashMap<>();
        }

        pinyinTable = table;
    }

    public static String normalize(String text) {
        StringBuilder result = new StringBuilder();

        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);

            // Letters are lowercased by offset, e.g. 'C' is 67, minus 65 plus 97 gives 99, 'c'.
            if (ch >= 'A' && ch <= 'Z') {
                result.append((char)(ch - 'A' + 'a'));
            }
            else if (ch >= 'a' && ch <= 'z') {
                result.append(ch);
            }
            else {
                // Every other character, digits and spaces included, survives only through its
                // table entry and is dropped otherwise. For example, "Ab 1" gives "ab" if the
                // table maps neither space nor 1.
                Character mapped = pinyinTable.get(ch);
                if (mapped != null) {
                    result.append(mapped.charValue());
                }
            }
        }

        return result.toString();
    }
}
