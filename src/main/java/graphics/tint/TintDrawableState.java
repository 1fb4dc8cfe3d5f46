/*
 * Shared constant state for TintDrawable: it keeps the wrapped drawable's constant state along
 * with the tint list and tint mode, and new drawables are built from it.
 */
package graphics.tint;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class TintDrawableState extends Drawable.ConstantState {
    public int changingConfigurations;
    public Drawable.ConstantState drawableState;
    public ColorStateList tintList = null;
    public PorterDuff.Mode tintMode = TintDrawableWrapper.DEFAULT_TINT_MODE;

    /**
     * With a null state the defaults stay: no tint list and the default tint mode. Otherwise the
     * fields are copied by reference, so the copy shares the same ColorStateList and wrapped
     * state.
     */
    public TintDrawableState(TintDrawableState state) {
        if (state != null) {
            this.changingConfigurations = state.changingConfigurations;
            this.drawableState = state.drawableState;
            this.tintList = state.tintList;
            this.tintMode = state.tintMode;
        }
    }

    @Override
    public final int getChangingConfigurations() {
        Drawable.ConstantState state = this.drawableState;
        // The flags are combined with a bitwise OR. For example, own flags 0x1 and wrapped flags
        // 0x4 give 0x5. A missing wrapped state adds 0.
        return this.changingConfigurations | (state != null ? state.getChangingConfigurations() : 0);
    }

    @Override
    public final Drawable newDrawable() {
        // This overload passes null resources.
        return new TintDrawable(this, null);
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        return new TintDrawable(this, resources);
    }
}
