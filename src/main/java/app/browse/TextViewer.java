/*
 * Reads the whole file into memory as UTF-8 when the screen is built and shows it in one
 * multi-line TextView inside this ScrollView. The wheel scrolls by line heights, clamped between
 * the top and the point where the text's bottom meets the view's bottom. The other screen hooks do
 * nothing, and there is no observer.
 */
package app.browse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ScrollView;

import com.example.podclassic.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.icons.Theme;
import app.playback.LiveDataRegistry;
import app.playback.PlayableScreen;

/**
 * A screen showing a text file, scrolled a line per step.
 */
@SuppressLint("ViewConstructor")
public final class TextViewer extends ScrollView implements PlayableScreen {
    public final File file;
    public final TextView textView;

    public TextViewer(Context context, File file) {
        super(context);
        this.file = file;

        setBackgroundColor(Theme.INSTANCE.backgroundColor());

        textView = new TextView(context);
        // Lets the text wrap over many lines instead of staying on one.
        textView.setSingleLine(false);
        textView.setText(readText(file));
        addView(textView);
    }

    /**
     * Returns the file's contents decoded as UTF-8, or an empty string when it cannot be read.
     */
    public static String readText(File file) {
        // in starts as null so finally closes it only when opening succeeded. A missing file
        // throws an IOException here too, so it also yields "".
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding only after every byte is read means a multibyte UTF-8 character split
            // across two 8192-byte reads still decodes correctly.
            return new String(out.toByteArray(), "UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public void onEnter() {

    }

    @Override
    public boolean onCenterTap() {
        return false;
    }

    @Override
    public void onLeave() {

    }

    /**
     * Scrolls delta lines, stopping at either end; returns false when it could not move.
     */
    @Override
    public boolean handleKey(int delta) {
        int viewport = getHeight() - getPaddingTop() - getPaddingBottom();
        int maxScroll = Math.max(0, textView.getHeight() - viewport);
        int current = getScrollY();
        int target = Math.max(0, Math.min(maxScroll, current + delta * textView.getLineHeight()));
        if (target == current) {
            return false;
        }
        smoothScrollBy(0, target - current);
        return true;
    }

    @Override
    public int getLaunchMode() {
        return 0;
    }

    @Override
    public LiveDataRegistry getObserver() {
        return null;
    }

    @Override
    public String getTitle() {
        return file.getName();
    }

    @Override
    public void onPause() {

    }

    @Override
    public boolean onCenterHold() {
        return false;
    }

    @Override
    public void resetSlide() {

    }
}
