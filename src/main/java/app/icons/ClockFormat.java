package app.icons;

import lazy.a_2;

public final class ClockFormat {

    /**
     * Starts at 0, which both providers map to their middle case, 24 and 2, until a value is set.
     */
    public static int minutesOfDay;
    public static int hourFormat;

    public static final ClockFormat INSTANCE = new ClockFormat();
    public static final a_2 hourMode;
    public static final a_2 hourLimit;

    static {
        HourModeProvider hourModeProvider = HourModeProvider.INSTANCE;
        hourMode = new a_2<>(hourModeProvider);
        HourLimitProvider hourLimitProvider = HourLimitProvider.INSTANCE;
        hourLimit = new a_2<>(hourLimitProvider);
    }

    /**
     * a() returns Object, and the cast through Number unboxes it. A non-numeric value would throw
     * ClassCastException.
     */
    public final int getHourLimit() {
        return ((Number)hourLimit.a()).intValue();
    }

    public final int getHourMode() {
        return ((Number)hourMode.a()).intValue();
    }
}
