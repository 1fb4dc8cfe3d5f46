package app.icons;

import android.graphics.drawable.Drawable;

import com.example.podclassic.R;
import com.example.podclassic.base.BaseApplication;

public final class SkipNextIcon extends app.media.Lambda implements app.function.Function0 {
    public static final SkipNextIcon INSTANCE = new SkipNextIcon();

    @Override
    public final Object create() {
        // Dereferences BaseApplication.instance, so the application must be set before the first
        // call.
        Drawable drawable = BaseApplication.instance.getContext().getDrawable(R.drawable.ic_skip_next_white_24dp);
        app.media.MediaUtils.checkNotNullOrThrow(drawable);
        return new PlayerIcons.Icon(drawable);
    }
}
