package app.icons;

import android.graphics.drawable.Drawable;

import com.example.podclassic.R;
import com.example.podclassic.base.BaseApplication;

public final class ArrowRightGreyIcon extends app.media.Lambda implements app.function.Function0 {
    public static final ArrowRightGreyIcon INSTANCE = new ArrowRightGreyIcon();

    @Override
    public final Object create() {
        // Each call loads the grey right-arrow drawable again and wraps it in a new Icon.
        Drawable drawable = BaseApplication.instance.getContext().getDrawable(R.drawable.ic_keyboard_arrow_right_grey_600_24dp);
        app.media.MediaUtils.checkNotNullOrThrow(drawable);
        return new PlayerIcons.Icon(drawable);
    }
}
