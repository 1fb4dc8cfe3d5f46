/*
 * Builds the small blue play-arrow Icon on request, with PlayerIcons.playArrowBlue keeping
 * INSTANCE as its factory. The returned Icon carries the drawable, its rendered bitmap and its
 * size.
 */
package app.icons;

import android.graphics.drawable.Drawable;

import com.example.podclassic.R;
import com.example.podclassic.base.BaseApplication;

public final class PlayArrowBlueIcon extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final PlayArrowBlueIcon INSTANCE = new PlayArrowBlueIcon();

    PlayArrowBlueIcon() {
        super(0);
    }

    @Override
    public final Object invoke() {
        Drawable drawable = BaseApplication.instance.getContext().getDrawable(R.drawable.ic_play_arrow_blue_500_18dp);
        app.media.MediaUtils.checkNotNullOrThrow(drawable);
        // The Icon's width and height equal the drawable's intrinsic size.
        return new PlayerIcons.Icon(drawable);
    }
}
