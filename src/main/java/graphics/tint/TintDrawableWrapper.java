package graphics.tint;

import android.graphics.PorterDuff;

/**
 * Defaults shared by tinted drawables.
 */
public final class TintDrawableWrapper {
    /**
     * The tint replaces the colour of the drawable's opaque pixels.
     */
    public static final PorterDuff.Mode DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN;

    private TintDrawableWrapper() {
    }
}
