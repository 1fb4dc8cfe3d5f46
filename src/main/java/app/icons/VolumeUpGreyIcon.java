/*
 * Factory for PlayerIcons.volumeUpGrey. Invoke fetches the grey volume-up drawable through the
 * application context and returns it as an Icon.
 */
package app.icons;

import android.graphics.drawable.Drawable;

import com.example.podclassic.R;
import com.example.podclassic.base.BaseApplication;

public final class VolumeUpGreyIcon extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final VolumeUpGreyIcon INSTANCE = new VolumeUpGreyIcon();

    VolumeUpGreyIcon() {
        super(0);
    }

    @Override
    public final Object invoke() {
        Drawable drawable = BaseApplication.instance.getContext().getDrawable(R.drawable.ic_volume_up_grey_600_18dp);
        app.media.MediaUtils.checkNotNullOrThrow(drawable);
        // The Icon is sized from the drawable's intrinsic width and height.
        return new PlayerIcons.Icon(drawable);
    }
}
