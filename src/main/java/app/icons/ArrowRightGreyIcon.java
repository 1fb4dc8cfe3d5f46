/*
 * Produces the grey right-arrow Icon when invoked. It loads the drawable from the application
 * context, checks it and wraps it. PlayerIcons.arrowRightGrey hands INSTANCE to its
 * SynchronizedLazy.
 */
package app.icons;

import android.graphics.drawable.Drawable;

import com.example.podclassic.R;
import com.example.podclassic.base.BaseApplication;

public final class ArrowRightGreyIcon extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ArrowRightGreyIcon INSTANCE = new ArrowRightGreyIcon();

    ArrowRightGreyIcon() {
        super(0);
    }

    @Override
    public final Object invoke() {
        Drawable drawable = BaseApplication.instance.getContext().getDrawable(R.drawable.ic_keyboard_arrow_right_grey_600_24dp);
        app.media.MediaUtils.checkNotNullOrThrow(drawable);
        // The Icon constructor calls getBitmap, so the bitmap is rendered during this call.
        return new PlayerIcons.Icon(drawable);
    }
}
