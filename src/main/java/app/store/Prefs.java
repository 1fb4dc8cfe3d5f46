package app.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.podclassic.base.BaseApplication;

/**
 * The app's settings. Keys: "started" (first launch done), "night_mode", "touch_feedback",
 * "theme_black" and "language" (a language tag such as "zh-CN", empty for the device's).
 */
public final class Prefs {
    public static final String NIGHT_MODE = "night_mode";
    public static final String TOUCH_FEEDBACK = "touch_feedback";
    public static final String THEME_BLACK = "theme_black";
    public static final String LANGUAGE = "language";

    private static SharedPreferences preferences() {
        return BaseApplication.instance.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return preferences().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key) {
        return preferences().getString(key, "");
    }

    /**
     * Writes the defaults: touch feedback on, night mode and the black theme off.
     */
    public static void onFirstLaunch() {
        preferences().edit()
                .putBoolean(TOUCH_FEEDBACK, true)
                .putBoolean(NIGHT_MODE, false)
                .putBoolean(THEME_BLACK, false)
                .apply();
    }
}
