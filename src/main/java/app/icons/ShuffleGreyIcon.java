package app.icons;

import android.graphics.drawable.Drawable;

import com.example.podclassic.R;
import com.example.podclassic.base.BaseApplication;

public final class ShuffleGreyIcon extends i1.c_2 implements h1.a_2 {
    public static final ShuffleGreyIcon INSTANCE = new ShuffleGreyIcon();

    @Override
    public final Object a() {
        // Each call loads the grey shuffle drawable again and wraps it in a new Icon.
        Drawable drawable = BaseApplication.instance.getContext().getDrawable(R.drawable.ic_shuffle_grey_600_18dp);
        i1.b_2.n(drawable);
        return new PlayerIcons.Icon(drawable);
    }
}
