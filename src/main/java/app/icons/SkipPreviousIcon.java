package app.icons;

import android.graphics.drawable.Drawable;

import com.example.podclassic.R;
import com.example.podclassic.base.BaseApplication;

public final class SkipPreviousIcon extends i1.c_2 implements h1.a_2 {
    public static final SkipPreviousIcon INSTANCE = new SkipPreviousIcon();

    @Override
    public final Object a() {
        // Each call loads the white skip-previous drawable again and wraps it in a new Icon.
        Drawable drawable = BaseApplication.instance.getContext().getDrawable(R.drawable.ic_skip_previous_white_24dp);
        i1.b_2.n(drawable);
        return new PlayerIcons.Icon(drawable);
    }
}
