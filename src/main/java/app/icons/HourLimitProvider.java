/*
 * Returns the spacing unit from ClockFormat.screenWidth: 36 from 1440 up, 12 for 1 to 720, and 24
 * otherwise, including 0 and negatives; ClockFormat.spacing wraps it.
 */
package app.icons;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HourLimitProvider extends Lambda implements Function0 {
    public static final HourLimitProvider INSTANCE = new HourLimitProvider();

    HourLimitProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        int screenWidth = ClockFormat.screenWidth;
        return screenWidth >= 1440 ? 36 : screenWidth <= 720 && screenWidth != 0 ? 12 : 24;
    }
}
