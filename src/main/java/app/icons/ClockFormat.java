package app.icons;

import lazy.SynchronizedLazy;

public final class ClockFormat {

    /**
     * Starts at 0, which both providers map to their middle case, 24 and 2, until a value is set.
     */
    public static int screenWidth;
    public static int screenHeight;

    public static final ClockFormat INSTANCE = new ClockFormat();
    public static final SynchronizedLazy hourMode;
    public static final SynchronizedLazy hourLimit;

    static {
        HourModeProvider hourModeProvider = HourModeProvider.INSTANCE;
        hourMode = new SynchronizedLazy<>(hourModeProvider);
        HourLimitProvider hourLimitProvider = HourLimitProvider.INSTANCE;
        hourLimit = new SynchronizedLazy<>(hourLimitProvider);
    }

    /**
     * getValue() returns Object, and the cast through Number unboxes it. A non-numeric value would throw
     * ClassCastException.
     */
    public final int getHourLimit() {
        return ((Number)hourLimit.getValue()).intValue();
    }

    public final int getHourMode() {
        return ((Number)hourMode.getValue()).intValue();
    }
}
