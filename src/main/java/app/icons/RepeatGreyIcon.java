package app.icons;

import android.graphics.drawable.Drawable;

import com.example.podclassic.R;
import com.example.podclassic.base.BaseApplication;

public final class RepeatGreyIcon extends i1.c_2 implements h1.a_2 {
    public static final RepeatGreyIcon INSTANCE = new RepeatGreyIcon();

    @Override
    public final Object a() {
        // Dereferences BaseApplication.instance, so the application must be set before the first
        // call.
        Drawable drawable = BaseApplication.instance.getContext().getDrawable(R.drawable.ic_repeat_grey_600_18dp);
        i1.b_2.n(drawable);
        return new PlayerIcons.Icon(drawable);
    }
}
