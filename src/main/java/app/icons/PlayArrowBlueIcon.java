package app.icons;

import android.graphics.drawable.Drawable;

import com.example.podclassic.R;
import com.example.podclassic.base.BaseApplication;

public final class PlayArrowBlueIcon extends i1.c_2 implements h1.a_2 {
    public static final PlayArrowBlueIcon INSTANCE = new PlayArrowBlueIcon();

    @Override
    public final Object a() {
        // Each call loads the blue play-arrow drawable again and wraps it in a new Icon.
        Drawable drawable = BaseApplication.instance.getContext().getDrawable(R.drawable.ic_play_arrow_blue_500_18dp);
        i1.b_2.n(drawable);
        return new PlayerIcons.Icon(drawable);
    }
}
