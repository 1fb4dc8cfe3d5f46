package app.browse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.File;
import java.util.ArrayList;

import app.icons.Theme;
import app.icons.UiStrings;
import app.playback.LiveDataRegistry;
import app.playback.PlayableScreen;
import app.task.ImageViewerTask;

/**
 * An image viewer supporting several image file types
 */
@SuppressLint("ViewConstructor")
public final class ImageViewer extends AppCompatImageView implements PlayableScreen {

    /**
     * Set to 0 in the static block below.
     */
    public static final int STABLE;

    public final ArrayList<File> files;
    public int index;

    public Bitmap bitmap;

    static {
        STABLE = 0;
    }

    /**
     * Construct a new ImageViewer to show a bundle of images,
     * starting at the image at {@code index}
     *
     * @param context Cannot be null
     * @param list an array list of image files to show. Cannot be null.
     * @param index the index of the image file to show
     */
    public ImageViewer(Context context, ArrayList<File> list, int index) {
        super(context, null);

        // The list is not copied; index must lie within it for the first image.
        this.files = list;
        this.index = index;

        setBackgroundColor(Theme.INSTANCE.backgroundColor());
    }

    @Override
    public void onEnter() {

    }

    @Override
    public boolean onCenterTap() {
        return false;
    }

    /**
     * Missing files leave the current image shown.
     */
    public void loadImage(File file) {
        if (!file.exists()) {
            return;
        }

        // Calculate target size
        BitmapFactory.Options options = new BitmapFactory.Options();

        // This first pass only fills outWidth and outHeight; no pixels are decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);

        // The image-over-view ratio per side, at least 1, so only an image larger than the view
        // shrinks. A 1000x800 view and a 4000x3000 image give max(4, 3.75) = 4. The cast truncates.
        int sampleSize = Math.max(1, (int) Math.max(
                options.outWidth * 1.0f / getWidth(),
                options.outHeight * 1.0f / getHeight()
        ));

        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;

        // The previous image's pixels are released before the next decode allocates new ones.
        if (bitmap != null) {
            bitmap.recycle();
        }

        bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        setImageBitmap(bitmap);
    }

    @Override
    public void onPause() {
        post(new ImageViewerTask(this, 4));
    }

    /**
     * keyCode is used as a step added to the index. A step outside the list leaves the image
     * unchanged and returns false.
     */
    @Override
    public boolean handleKey(int keyCode) {
        int newIndex = keyCode + index;

        if (newIndex < files.size() && newIndex >= 0) {
            index = newIndex;
            // Cleared before decoding so the view never draws a recycled bitmap.
            setImageBitmap(null);

            loadImage(files.get(index));
            return true;
        }

        return false;
    }

    @Override
    public int getLaunchMode() {
        return 0;
    }

    @Override
    public String getTitle() {
        return UiStrings.photo;
    }

    @Override
    public void resetSlide() {
        // Detached before recycling, so the view does not hold a recycled bitmap.
        setImageBitmap(null);

        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    @Override
    public boolean onCenterHold() {
        return false;
    }

    @Override
    public void onLeave() {

    }

    public ArrayList<File> getList() {
        return files;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public LiveDataRegistry getObserver() {
        return null;
    }
}
