/*
 * Supplies the Icon behind PlayerIcons.getSkipPreviousIcon by loading the white skip-previous
 * drawable and wrapping it.
 */
package app.icons;

import android.graphics.drawable.Drawable;

import com.example.podclassic.R;
import com.example.podclassic.base.BaseApplication;

public final class SkipPreviousIcon extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final SkipPreviousIcon INSTANCE = new SkipPreviousIcon();

    SkipPreviousIcon() {
        super(0);
    }

    @Override
    public final Object invoke() {
        Drawable drawable = BaseApplication.instance.getContext().getDrawable(R.drawable.ic_skip_previous_white_24dp);
        app.media.MediaUtils.checkNotNullOrThrow(drawable);
        // Width and height of the result come from the bitmap rendered in the constructor.
        return new PlayerIcons.Icon(drawable);
    }
}
