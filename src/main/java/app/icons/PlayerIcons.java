/*
 * Holds the player's icons as static lazily built values. Each field wraps one small factory
 * object whose invoke loads a drawable and returns an Icon. Getters cast the lazy value to Icon,
 * and the remaining fields expose the SynchronizedLazy itself. Icon pairs a drawable with a bitmap
 * that BitmapRenderer draws at the drawable's intrinsic size. The Icon constructor forces that
 * render, so width and height are known as soon as the Icon exists. emptyBitmap is built once in
 * the static initializer.
 */
package app.icons;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

@SuppressLint("UseCompatLoadingForDrawables")
public final class PlayerIcons {
    /**
     * The getters are instance methods, so callers reach them through INSTANCE even though the
     * fields are static.
     */
    public static final PlayerIcons INSTANCE = new PlayerIcons();

    public static final lazy.SynchronizedLazy menuIcon = new lazy.SynchronizedLazy(MenuIcon.INSTANCE);
    public final PlayerIcons.Icon getMenuIcon() {
        // Throws ClassCastException if menuIcon.getValue() returns anything other than an Icon.
        return (PlayerIcons.Icon)menuIcon.getValue();
    }

    public static final lazy.SynchronizedLazy skipPreviousIcon = new lazy.SynchronizedLazy(SkipPreviousIcon.INSTANCE);
    public final PlayerIcons.Icon getSkipPreviousIcon() {
        return (PlayerIcons.Icon)skipPreviousIcon.getValue();
    }

    public static final lazy.SynchronizedLazy skipNextIcon = new lazy.SynchronizedLazy(SkipNextIcon.INSTANCE);
    public final PlayerIcons.Icon getSkipNextIcon() {
        return (PlayerIcons.Icon)skipNextIcon.getValue();
    }

    public static final lazy.SynchronizedLazy pauseIcon = new lazy.SynchronizedLazy(PauseIcon.INSTANCE);
    public final PlayerIcons.Icon getPauseIcon() {
        return (PlayerIcons.Icon)pauseIcon.getValue();
    }

    /**
     * This field has no getter, so callers take the SynchronizedLazy directly and must cast its
     * value to Icon themselves.
     */
    public static final lazy.SynchronizedLazy arrowRightWhite = new lazy.SynchronizedLazy(ArrowRightWhiteIcon.INSTANCE);

    public static final lazy.SynchronizedLazy arrowRightGrey = new lazy.SynchronizedLazy(ArrowRightGreyIcon.INSTANCE);

    public static final lazy.SynchronizedLazy playArrowBlue = new lazy.SynchronizedLazy(PlayArrowBlueIcon.INSTANCE);

    public static final lazy.SynchronizedLazy pauseBlue = new lazy.SynchronizedLazy(PauseBlueIcon.INSTANCE);

    public static final lazy.SynchronizedLazy shuffleGrey = new lazy.SynchronizedLazy(ShuffleGreyIcon.INSTANCE);

    public static final lazy.SynchronizedLazy repeatOneGrey = new lazy.SynchronizedLazy(RepeatOneGreyIcon.INSTANCE);

    public static final lazy.SynchronizedLazy repeatGrey = new lazy.SynchronizedLazy(RepeatGreyIcon.INSTANCE);

    public static final lazy.SynchronizedLazy volumeUpWhite = new lazy.SynchronizedLazy(VolumeUpWhiteIcon.INSTANCE);

    public static final lazy.SynchronizedLazy volumeUpGrey = new lazy.SynchronizedLazy(VolumeUpGreyIcon.INSTANCE);

    public static final lazy.SynchronizedLazy volumeDownGrey = new lazy.SynchronizedLazy(VolumeDownGreyIcon.INSTANCE);

    public static final lazy.SynchronizedLazy volumeUpGreyAlt = new lazy.SynchronizedLazy(VolumeUpGreyAltIcon.INSTANCE);

    public static final lazy.SynchronizedLazy defaultIcon = new lazy.SynchronizedLazy(DefaultIcon.INSTANCE);

    // Fully transparent 400x400 placeholder bitmap.
    public static final Bitmap emptyBitmap;


    static {
        // ALPHA_8 stores one byte per pixel, so 400 x 400 costs 160,000 bytes, against 640,000
        // with ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ALPHA_8);
        bitmap.eraseColor(0);
        emptyBitmap = bitmap;
    }

    public static final class Icon {

        /**
         * The field initializer creates bitmapCache before the constructor body calls getBitmap.
         * The renderer reads drawable from the enclosing Icon, so drawable must be assigned before
         * that call.
         */
        public final lazy.SynchronizedLazy bitmapCache = new lazy.SynchronizedLazy(new PlayerIcons.Icon.BitmapRenderer());
        public final int width;
        public final int height;
        public final Drawable drawable;

        public final Bitmap getBitmap() {
            return (Bitmap)this.bitmapCache.getValue();
        }

        public Icon(Drawable drawable) {
            super();
            this.drawable = drawable;
            // A drawable's default bounds are empty, so without this call draw would leave the
            // bitmap blank. Matching the intrinsic size fills the bitmap exactly.
            this.drawable.setBounds(0, 0,this.drawable.getIntrinsicWidth(),this.drawable.getIntrinsicHeight());
            // Calling getBitmap here renders the bitmap eagerly, so a 24x24 drawable gives height
            // 24 and width 24. A drawable with no intrinsic size reports -1, which makes
            // createBitmap throw.
            this.height = this.getBitmap().getHeight();
            this.width = this.getBitmap().getWidth();
        }


        // Renders the drawable at its intrinsic size; opaque drawables use RGB_565.
        public final class BitmapRenderer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

            BitmapRenderer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Drawable drawable = Icon.this.drawable;
                app.media.MediaUtils.checkParameterNotNull(drawable, "drawable");
                // getOpacity returns -1, PixelFormat.OPAQUE, for opaque drawables. Any other
                // value, such as TRANSLUCENT, keeps the alpha channel.
                Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                // The Canvas draws straight into bitmap, and the bounds set in the Icon
                // constructor decide the painted area.
                drawable.draw(new Canvas(bitmap));
                app.media.MediaUtils.checkNotNullValue(bitmap, "bitmap");
                return bitmap;
            }
        }
    }
}
