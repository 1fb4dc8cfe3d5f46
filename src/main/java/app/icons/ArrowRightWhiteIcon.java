/*
 * Loads the white right-arrow drawable from the application context and returns it wrapped in a
 * PlayerIcons.Icon. PlayerIcons.arrowRightWhite uses INSTANCE as its lazy factory.
 */
package app.icons;

import android.graphics.drawable.Drawable;

import com.example.podclassic.R;
import com.example.podclassic.base.BaseApplication;

public final class ArrowRightWhiteIcon extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ArrowRightWhiteIcon INSTANCE = new ArrowRightWhiteIcon();

    ArrowRightWhiteIcon() {
        super(0);
    }

    @Override
    public final Object invoke() {
        Drawable drawable = BaseApplication.instance.getContext().getDrawable(R.drawable.ic_keyboard_arrow_right_white_24dp);
        // The check runs before the Icon constructor, which calls setBounds on the drawable
        // straight away and would fail on null there.
        app.media.MediaUtils.checkNotNullOrThrow(drawable);
        return new PlayerIcons.Icon(drawable);
    }
}
