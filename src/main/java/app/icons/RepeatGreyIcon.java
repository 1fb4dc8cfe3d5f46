/*
 * Turns the grey repeat drawable into an Icon on each invoke, loading it from the application
 * context. PlayerIcons.repeatGrey uses INSTANCE as the factory for its lazy value.
 */
package app.icons;

import android.graphics.drawable.Drawable;

import com.example.podclassic.R;
import com.example.podclassic.base.BaseApplication;

public final class RepeatGreyIcon extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final RepeatGreyIcon INSTANCE = new RepeatGreyIcon();

    RepeatGreyIcon() {
        super(0);
    }

    @Override
    public final Object invoke() {
        Drawable drawable = BaseApplication.instance.getContext().getDrawable(R.drawable.ic_repeat_grey_600_18dp);
        app.media.MediaUtils.checkNotNullOrThrow(drawable);
        return new PlayerIcons.Icon(drawable);
    }
}
