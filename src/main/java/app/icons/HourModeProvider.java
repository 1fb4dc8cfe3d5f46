package app.icons;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HourModeProvider extends Lambda implements Function0 {
    public static final HourModeProvider INSTANCE = new HourModeProvider();

    HourModeProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        ClockFormat clockFormat = ClockFormat.INSTANCE;
        int minutesOfDay = ClockFormat. minutesOfDay;
        // Same ranges as the hour limit: 1..720 gives 1; 0, negatives and 721..1439 give 2; 1440
        // and above give 3.
        return minutesOfDay >= 1440 ? 3 : minutesOfDay <= 720 && minutesOfDay != 0 ? 1 : 2;
    }
}
