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
        int screenWidth = ClockFormat.screenWidth;
        // Same ranges as the spacing: 1..720 gives 1; 0, negatives and 721..1439 give 2; 1440
        // and above give 3.
        return screenWidth >= 1440 ? 3 : screenWidth <= 720 && screenWidth != 0 ? 1 : 2;
    }
}
