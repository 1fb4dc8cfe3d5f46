package app.icons;

import android.graphics.drawable.Drawable;

import com.example.podclassic.R;
import com.example.podclassic.base.BaseApplication;

public final class SkipNextIcon extends i1.c_2 implements h1.a_2 {
    public static final SkipNextIcon INSTANCE = new SkipNextIcon();

    @Override
    public final Object a() {
        // Dereferences BaseApplication.instance, so the application must be set before the first
        // call.
        Drawable drawable = BaseApplication.instance.getContext().getDrawable(R.drawable.ic_skip_next_white_24dp);
        i1.b_2.n(drawable);
        return new PlayerIcons.Icon(drawable);
    }
}
