package app.browse;

import java.io.File;
import java.text.Collator;
import java.util.Comparator;

/**
 * A comparator to compare two files by name using a localized collator
 */
public final class FileNameComparator implements Comparator {

    public final Collator collator;

    public FileNameComparator(Collator collator) {
        this.collator = collator;
    }

    /**
     * Only File objects may be passed; anything else fails the cast.
     */
    @Override
    public int compare(Object obj1, Object obj2) {
        // Ordering follows the collator's locale rules rather than raw character codes.
        return collator.compare((obj1 != null) ? ((File) obj1).getName() : null,
                (obj2 != null) ? ((File) obj2).getName() : null);
    }
}
