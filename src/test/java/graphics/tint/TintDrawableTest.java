/*
 * Checks that a TintDrawable built from a TintDrawableState colours its wrapped drawable from the
 * state's tint list and re-picks that colour when its state changes. It also checks that a filter
 * set from outside takes over, and that a null tint mode applies no tint.
 */
package graphics.tint;

import static org.junit.Assert.*;

import android.content.res.ColorStateList;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TintDrawableTest {
    @Test
    public void tintFollowsStateAnOutsideFilterWinsNoModeMeansNoTint() {
        TintDrawableState state = new TintDrawableState(null);
        state.drawableState = new ColorDrawable(Color.RED).getConstantState();
        // The pressed entry comes first, so a pressed state matches green, and the empty state set
        // catches every other state as blue.
        state.tintList = new ColorStateList(new int[][] {{android.R.attr.state_pressed}, {}}, new int[] {Color.GREEN, Color.BLUE});
        TintDrawable drawable = (TintDrawable) state.newDrawable();
        assertEquals(Color.BLUE, drawable.tintColor);
        assertSame(drawable.tintFilter, drawable.drawable.getColorFilter());
        assertTrue(drawable.isStateful());
        assertTrue(drawable.setState(new int[] {android.R.attr.state_pressed}));
        assertEquals(Color.GREEN, drawable.tintColor);
        assertSame(drawable.tintFilter, drawable.drawable.getColorFilter());
        // Setting the same state again must report false, since the chosen colour does not change.
        assertFalse(drawable.setState(new int[] {android.R.attr.state_pressed}));

        ColorMatrixColorFilter outside = new ColorMatrixColorFilter(new float[20]);
        // Any filter object other than the tint filter shows that an outside filter replaces it;
        // passing null brings the tint filter back.
        drawable.setColorFilter(outside);
        assertSame(outside, drawable.drawable.getColorFilter());
        drawable.setColorFilter(null);
        assertSame(drawable.tintFilter, drawable.drawable.getColorFilter());

        // A copy of the state with its mode cleared yields no filter at all.
        TintDrawableState untinted = new TintDrawableState(state);
        untinted.tintMode = null;
        TintDrawable plain = (TintDrawable) untinted.newDrawable();
        assertNull(plain.tintFilter);
        assertNull(plain.drawable.getColorFilter());
    }
}
