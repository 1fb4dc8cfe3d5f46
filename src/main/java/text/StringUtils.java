package text;

public final class StringUtils {
    public static boolean contains(CharSequence text, CharSequence part) {
        return text.toString().contains(part);
    }

    /**
     * True when the text is empty or holds only whitespace.
     */
    public static boolean isBlank(CharSequence text) {
        return text.toString().trim().isEmpty();
    }
}
