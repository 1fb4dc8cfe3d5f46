/*
 * Loads the small blue pause drawable and wraps it as an Icon. It serves as the factory behind
 * PlayerIcons.pauseBlue.
 */
package app.icons;

import android.graphics.drawable.Drawable;

import com.example.podclassic.R;
import com.example.podclassic.base.BaseApplication;

public final class PauseBlueIcon extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final PauseBlueIcon INSTANCE = new PauseBlueIcon();

    PauseBlueIcon() {
        super(0);
    }

    @Override
    public final Object invoke() {
        Drawable drawable = BaseApplication.instance.getContext().getDrawable(R.drawable.ic_pause_blue_500_18dp);
        app.media.MediaUtils.checkNotNullOrThrow(drawable);
        // Each invoke builds a new Icon with its own bitmap, so any reuse comes from the lazy
        // field that calls this.
        return new PlayerIcons.Icon(drawable);
    }
}
