package app.util;

import android.view.HapticFeedbackConstants;
import android.view.View;

import app.store.Prefs;

public final class PlayerHolder {
    public static final PlayerHolder INSTANCE = new PlayerHolder();

    /**
     * A short vibration for a touch that did something, while the touch feedback setting is on.
     */
    public final boolean performFeedback(View view) {
        return Prefs.getBoolean(Prefs.TOUCH_FEEDBACK)
                && view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
    }
}
