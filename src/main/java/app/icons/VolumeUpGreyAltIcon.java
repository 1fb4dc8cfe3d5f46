package app.icons;

import android.graphics.drawable.Drawable;

import com.example.podclassic.R;
import com.example.podclassic.base.BaseApplication;

public final class VolumeUpGreyAltIcon extends i1.c_2 implements h1.a_2 {
    public static final VolumeUpGreyAltIcon INSTANCE = new VolumeUpGreyAltIcon();

    @Override
    public final Object a() {
        // The same drawable is loaded by VolumeUpGreyIcon; each call still builds a separate Icon.
        Drawable drawable = BaseApplication.instance.getContext().getDrawable(R.drawable.ic_volume_up_grey_600_18dp);
        i1.b_2.n(drawable);
        return new PlayerIcons.Icon(drawable);
    }
}
