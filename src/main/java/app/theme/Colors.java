package app.theme;

import android.graphics.Color;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import kotlin.jvm.functions.Function0;
import app.icons.Theme;
import lazy.SynchronizedLazy;

/**
 * The colours of the brick game and the gradients it paints them with: a light board, a red ball,
 * a dark slate paddle and one clear colour per brick row.
 */
public final class Colors {
    public static final Colors gradientFactory = new Colors();

    /** Top of the board background. */
    public static final SynchronizedLazy<Integer> startColor = Theme.color(Color.WHITE);
    /** Bottom of the board background. */
    public static final SynchronizedLazy<Integer> endColor = Theme.color(0xFFE3F2FD);
    /** Centre of the ball. */
    public static final SynchronizedLazy<Integer> ballColorStart = Theme.color(0xFFFF8A80);
    /** Rim of the ball. */
    public static final SynchronizedLazy<Integer> ballColorEnd = Theme.color(0xFFD50000);
    /** Centre of the paddle. */
    public static final SynchronizedLazy<Integer> brickColorStart = Theme.color(0xFF90A4AE);
    /** Rim of the paddle. */
    public static final SynchronizedLazy<Integer> brickColorEnd = Theme.color(0xFF263238);
    /** The ring around each brick. */
    public static final SynchronizedLazy<Integer> borderColor = Theme.color(0xFF424242);
    /** Centre of the bricks, one per row: orange, yellow, green, blue and purple. */
    public static final SynchronizedLazy<Integer[]> colorStarts = new SynchronizedLazy<>((Function0<Integer[]>) () -> new Integer[] {
            0xFFFFCC80, 0xFFFFF59D, 0xFFA5D6A7, 0xFF90CAF9, 0xFFCE93D8
    });
    /** Rim of the bricks, one per row, a deeper shade of colorStarts. */
    public static final SynchronizedLazy<Integer[]> colorEnds = new SynchronizedLazy<>((Function0<Integer[]>) () -> new Integer[] {
            0xFFEF6C00, 0xFFF9A825, 0xFF2E7D32, 0xFF1565C0, 0xFF6A1B9A
    });

    /**
     * A gradient from startColor at (x0, 0) to endColor at (x1, height), clamped beyond both ends.
     */
    public final Shader createGradient(float x0, float x1, float height, int startColor, int endColor) {
        return Theme.linearShader(x0, 0.0F, x1, height, startColor, endColor);
    }

    /**
     * A radial gradient from startColor at (centerX, height / 2) to endColor at radius, clamped
     * beyond it.
     */
    public final Shader createShader(float centerX, float radius, float height, int startColor, int endColor) {
        // RadialGradient rejects a radius that is not positive, so a view not yet laid out gets 1.
        return new RadialGradient(centerX, height / 2.0F, Math.max(radius, 1.0F), startColor, endColor, Shader.TileMode.CLAMP);
    }
}
