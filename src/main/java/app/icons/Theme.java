package app.icons;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import kotlin.jvm.functions.Function0;
import app.store.Prefs;
import lazy.SynchronizedLazy;

/**
 * The colours of the player, per the theme preference: a white body with a light wheel, or a
 * black body with a dark wheel. The screen keeps its light colours in both.
 */
public final class Theme {
    public static final Theme INSTANCE = new Theme();

    /** Battery fill while charging. */
    public static final SynchronizedLazy<Integer> chargingColor = color(0xFF4CAF50);
    /** Battery fill at 20 percent and under. */
    public static final SynchronizedLazy<Integer> lowBatteryColor = color(0xFFF44336);
    /** Battery fill otherwise. */
    public static final SynchronizedLazy<Integer> batteryColor = color(0xFF8BC34A);
    /** Top of the played part of the progress bar. */
    public static final SynchronizedLazy<Integer> mirrorStart = color(0xFF64B5F6);

    /** A colour held as a lazy, as the views read their colours. */
    public static SynchronizedLazy<Integer> color(int argb) {
        return new SynchronizedLazy<>((Function0<Integer>) () -> argb);
    }

    public static Shader linearShader(float x0, float y0, float x1, float y1, int startColor, int endColor) {
        return new LinearGradient(x0, y0, x1, y1, startColor, endColor, Shader.TileMode.CLAMP);
    }

    public final Shader mirroredShader(float x0, float y0, float x1, float y1, int startColor, int endColor, Shader.TileMode mode) {
        return new LinearGradient(x0, y0, x1, y1, startColor, endColor, mode);
    }

    public final boolean isBlack() {
        return Prefs.getBoolean(Prefs.THEME_BLACK);
    }

    /** The screen's background. */
    public final int backgroundColor() {
        return Color.WHITE;
    }

    /** Text and lines on the screen. */
    public final int foregroundColor() {
        return Color.BLACK;
    }

    /** Selection, borders and the notification. */
    public final int primaryColor() {
        return 0xFF2196F3;
    }

    public final int gradientStart() {
        return 0xFFF5F5F5;
    }

    public final int gradientEnd() {
        return 0xFFBDBDBD;
    }

    public final int mirrorEnd() {
        return 0xFF1565C0;
    }

    /** The player's body around the screen and the wheel. */
    public final int bodyColor() {
        return isBlack() ? 0xFF212121 : 0xFFECEFF1;
    }

    /** The ring, dark enough in both themes for the wheel's white icons. */
    public final int wheelColor() {
        return isBlack() ? 0xFF424242 : 0xFF78909C;
    }

    public final int buttonColor() {
        return isBlack() ? 0xFF212121 : 0xFFECEFF1;
    }
}
