/*
 * Factory for PlayerIcons.volumeDownGrey. Invoke loads the grey volume-down drawable from the
 * application context and wraps it in an Icon.
 */
package app.icons;

import android.graphics.drawable.Drawable;

import com.example.podclassic.R;
import com.example.podclassic.base.BaseApplication;

public final class VolumeDownGreyIcon extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final VolumeDownGreyIcon INSTANCE = new VolumeDownGreyIcon();

    VolumeDownGreyIcon() {
        super(0);
    }

    @Override
    public final Object invoke() {
        Drawable drawable = BaseApplication.instance.getContext().getDrawable(R.drawable.ic_volume_down_grey_600_18dp);
        // The null check comes before wrapping because the Icon constructor calls setBounds on the
        // drawable immediately.
        app.media.MediaUtils.checkNotNullOrThrow(drawable);
        return new PlayerIcons.Icon(drawable);
    }
}
