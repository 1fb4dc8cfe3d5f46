/*
 * Loads the same grey volume-up resource as VolumeUpGreyIcon and wraps it for
 * PlayerIcons.volumeUpGreyAlt.
 */
package app.icons;

import android.graphics.drawable.Drawable;

import com.example.podclassic.R;
import com.example.podclassic.base.BaseApplication;

public final class VolumeUpGreyAltIcon extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final VolumeUpGreyAltIcon INSTANCE = new VolumeUpGreyAltIcon();

    VolumeUpGreyAltIcon() {
        super(0);
    }

    @Override
    public final Object invoke() {
        Drawable drawable = BaseApplication.instance.getContext().getDrawable(R.drawable.ic_volume_up_grey_600_18dp);
        app.media.MediaUtils.checkNotNullOrThrow(drawable);
        // Each factory builds its own Icon, so this and VolumeUpGreyIcon produce separate objects
        // and separate bitmaps.
        return new PlayerIcons.Icon(drawable);
    }
}
