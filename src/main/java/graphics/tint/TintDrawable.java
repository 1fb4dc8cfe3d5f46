/*
 * Wraps a drawable made from a TintDrawableState and draws it with a colour filter. The tint
 * filter is rebuilt from the state's tint list and mode whenever the state set changes. A filter
 * set from outside overrides the tint while it is set. applyColorFilter is the one place where
 * either filter reaches the inner drawable. Bounds, alpha, state and invalidation are forwarded
 * between the two drawables.
 */
package graphics.tint;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws the drawable of a TintDrawableState in the state's tint colour for the current state.
 */
public final class TintDrawable extends Drawable implements Drawable.Callback {
    /**
     * Also returned by getConstantState, so copies are built from the same tint list, mode and
     * drawable state.
     */
    public final TintDrawableState state;
    /**
     * Null when the state holds no drawable; nothing is drawn then.
     */
    public final Drawable drawable;
    /**
     * A filter set from outside; it takes the place of the tint while set.
     */
    public ColorFilter colorFilter;
    /**
     * Cached with tintColor so that a state change keeping the same colour reuses the filter and
     * reports no change.
     */
    public PorterDuffColorFilter tintFilter;
    public int tintColor;

    public TintDrawable(TintDrawableState state, Resources resources) {
        this.state = state;
        Drawable.ConstantState drawableState = state.drawableState;
        // Each TintDrawable gets its own inner instance from the shared constant state.
        this.drawable = drawableState != null ? drawableState.newDrawable(resources) : null;
        if (drawable != null) {
            // Inner invalidations and schedules reach this drawable, which passes them to its own
            // callback.
            drawable.setCallback(this);
        }
        updateTint(getState());
    }

    /**
     * Makes the tint filter for the colour of this state; returns true when it changed.
     */
    public boolean updateTint(int[] stateSet) {
        ColorStateList tintList = state.tintList;
        PorterDuffColorFilter filter = tintFilter;
        if (tintList == null || state.tintMode == null) {
            filter = null;
        } else {
            // Falls back to the default colour when the list has no entry for the state set.
            int color = tintList.getColorForState(stateSet, tintList.getDefaultColor());
            if (filter == null || color != tintColor) {
                tintColor = color;
                filter = new PorterDuffColorFilter(color, state.tintMode);
            }
        }

        // An unchanged filter returns false, so a state change that keeps the same tint does not
        // by itself report a change.
        if (filter == tintFilter) {
            return false;
        }
        tintFilter = filter;
        applyColorFilter();
        return true;
    }

    /**
     * Gives the wrapped drawable the outside filter, or the tint when there is none.
     */
    public void applyColorFilter() {
        if (drawable != null) {
            drawable.setColorFilter(colorFilter != null ? colorFilter : tintFilter);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (drawable != null) {
            drawable.setBounds(bounds);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        applyColorFilter();
    }

    @Override
    public int getOpacity() {
        // With no inner drawable nothing is drawn, hence TRANSPARENT.
        return drawable != null ? drawable.getOpacity() : PixelFormat.TRANSPARENT;
    }

    @Override
    public boolean isStateful() {
        ColorStateList tintList = state.tintList;
        return (tintList != null && tintList.isStateful())
                || (drawable != null && drawable.isStateful());
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        // The inner state is set first, and updateTint is the first operand of the or, so it runs
        // even when the inner drawable changed.
        boolean changed = drawable != null && drawable.setState(stateSet);
        return updateTint(stateSet) || changed;
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 reports no intrinsic size when there is no inner drawable.
        return drawable != null ? drawable.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable != null ? drawable.getIntrinsicHeight() : -1;
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
