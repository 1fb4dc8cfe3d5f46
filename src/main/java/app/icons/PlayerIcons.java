package app.icons;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

@SuppressLint("UseCompatLoadingForDrawables")
public final class PlayerIcons {
    public static final PlayerIcons INSTANCE = new PlayerIcons();

    public static final c1.a_2 menuIcon = new c1.a_2(MenuIcon.INSTANCE);
    public final PlayerIcons.Icon getMenuIcon() {
        // Throws ClassCastException if menuIcon.a() returns anything other than an Icon.
        return (PlayerIcons.Icon)menuIcon.a();
    }

    public static final c1.a_2 skipPreviousIcon = new c1.a_2(SkipPreviousIcon.INSTANCE);
    public final PlayerIcons.Icon getSkipPreviousIcon() {
        return (PlayerIcons.Icon)skipPreviousIcon.a();
    }

    public static final c1.a_2 skipNextIcon = new c1.a_2(SkipNextIcon.INSTANCE);
    public final PlayerIcons.Icon getSkipNextIcon() {
        return (PlayerIcons.Icon)skipNextIcon.a();
    }

    public static final c1.a_2 pauseIcon = new c1.a_2(PauseIcon.INSTANCE);
    public final PlayerIcons.Icon getPauseIcon() {
        return (PlayerIcons.Icon)pauseIcon.a();
    }

    public static final c1.a_2 arrowRightWhite = new c1.a_2(ArrowRightWhiteIcon.INSTANCE);

    public static final c1.a_2 arrowRightGrey = new c1.a_2(ArrowRightGreyIcon.INSTANCE);

    public static final c1.a_2 playArrowBlue = new c1.a_2(PlayArrowBlueIcon.INSTANCE);

    public static final c1.a_2 pauseBlue = new c1.a_2(PauseBlueIcon.INSTANCE);

    public static final c1.a_2 shuffleGrey = new c1.a_2(ShuffleGreyIcon.INSTANCE);

    public static final c1.a_2 repeatOneGrey = new c1.a_2(RepeatOneGreyIcon.INSTANCE);

    public static final c1.a_2 repeatGrey = new c1.a_2(RepeatGreyIcon.INSTANCE);

    public static final c1.a_2 volumeUpWhite = new c1.a_2(VolumeUpWhiteIcon.INSTANCE);

    public static final c1.a_2 volumeUpGrey = new c1.a_2(VolumeUpGreyIcon.INSTANCE);

    public static final c1.a_2 volumeDownGrey = new c1.a_2(VolumeDownGreyIcon.INSTANCE);

    public static final c1.a_2 volumeUpGreyAlt = new c1.a_2(VolumeUpGreyAltIcon.INSTANCE);

    public static final c1.a_2 defaultIcon = new c1.a_2(DefaultIcon.INSTANCE);

    // Fully transparent 400x400 placeholder bitmap.
    public static final Bitmap emptyBitmap;


    static {
        // ALPHA_8 stores one alpha byte per pixel, so this bitmap takes 400 x 400 = 160,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ALPHA_8);
        // Sets every pixel's alpha to zero; this runs once, when the class is first initialised.
        bitmap.eraseColor(0);
        emptyBitmap = bitmap;
    }

    /**
     * Pairs a drawable with its rendered bitmap; width and height are the drawable's intrinsic
     * pixel size.
     */
    public static final class Icon {

        public final c1.a_2 bitmap$delegate = new c1.a_2((h1.a_2)(new PlayerIcons.Icon.BitmapRenderer()));
        public final int width;
        public final int height;
        public final Drawable drawable;

        public final Bitmap getBitmap() {
            return (Bitmap)this.bitmap$delegate.a();
        }

        public Icon(Drawable drawable) {
            super();
            this.drawable = drawable;
            // Must come before getBitmap(): draw() paints only inside the bounds, and a new
            // drawable's bounds are empty.
            this.drawable.setBounds(0, 0,this.drawable.getIntrinsicWidth(),this.drawable.getIntrinsicHeight());
            this.height = this.getBitmap().getHeight();
            // Read from the bitmap, so they equal the intrinsic size, e.g. 72x72 for a 24dp asset
            // at 3x density.
            this.width = this.getBitmap().getWidth();
        }


        // Renders the drawable at its intrinsic size; opaque drawables use RGB_565.
        public final class BitmapRenderer extends i1.c_2 implements h1.a_2 {

            @Override
            public final Object a() {
                PlayerIcons icons = PlayerIcons.INSTANCE;
                Drawable drawable = Icon.this.drawable;
                i1.b_2.p(drawable, "drawable");
                // Intrinsic width and height must be positive or createBitmap throws; drawables
                // with no size report -1. Opacity -1 is PixelFormat.OPAQUE.
                Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                drawable.draw(new Canvas(bitmap));
                i1.b_2.o(bitmap, "bitmap");
                return bitmap;
            }
        }
    }
}
