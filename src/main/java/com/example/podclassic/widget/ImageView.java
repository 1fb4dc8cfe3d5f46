/*
 * Image view that draws its image and then strokes a one-pixel frame in the theme's primary color
 * just inside its clip bounds.
 */
package com.example.podclassic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.media.MediaUtils;

import app.icons.Theme;

public final class ImageView extends AppCompatImageView {

    public final Paint paint;

    public ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MediaUtils.checkParameterNotNull(context, "context");

        // The paint reads the theme color once, here at construction, rather than on each draw.
        paint = new Paint();
        paint.setColor(Theme.INSTANCE.primaryColor());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.0F);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        MediaUtils.checkParameterNotNull(canvas, "canvas");

        super.onDraw(canvas);
        Rect rect = canvas.getClipBounds();
        // Shrinks the rect by one pixel on each side so the stroke stays inside the clip: bounds
        // 0,0,100,50 become 1,1,99,49.
        --rect.bottom;
        --rect.right;
        ++rect.top;
        ++rect.left;
        canvas.drawRect(rect, paint);
    }
}
