package app.icons;

import lazy.SynchronizedLazy;

public final class ClockFormat {

    /**
     * Starts at 0, which both providers map to their middle case, 24 and 2, until a value is set.
     */
    public static int screenWidth;
    public static int screenHeight;

    public static final ClockFormat INSTANCE = new ClockFormat();
    public static final SynchronizedLazy<Integer> lineWidth;
    public static final SynchronizedLazy<Integer> spacing;

    static {
        lineWidth = new SynchronizedLazy<>(HourModeProvider.INSTANCE);
        spacing = new SynchronizedLazy<>(HourLimitProvider.INSTANCE);
    }

    /** A spacing unit of 12, 24 or 36 px, growing with the screen's width. */
    public final int getSpacing() {
        return spacing.getValue();
    }

    /** A line width of 1, 2 or 3 px, growing with the screen's width. */
    public final int getLineWidth() {
        return lineWidth.getValue();
    }
}
