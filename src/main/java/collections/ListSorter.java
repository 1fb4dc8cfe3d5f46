package collections;

import java.util.Collections;
import java.util.List;

import app.model.Album;
import app.model.Song;
import app.util.PinyinUtils;

/**
 * Sorts songs by title and albums by name, as letters: Chinese characters by the first letter of
 * their pinyin, so they fall among the Latin names.
 */
public final class ListSorter {
    public static void sort(List<?> list) {
        Collections.sort(list, (a, b) -> {
            String nameA = nameOf(a);
            String nameB = nameOf(b);
            int byLetters = PinyinUtils.normalize(nameA).compareTo(PinyinUtils.normalize(nameB));
            return byLetters != 0 ? byLetters : nameA.compareTo(nameB);
        });
    }

    private static String nameOf(Object item) {
        return item instanceof Song ? ((Song) item).title : ((Album) item).name;
    }
}
