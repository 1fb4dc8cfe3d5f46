/*
 * Draws one brick as a rounded rectangle in a solid border color, with a gradient whose colors are
 * picked by colorIndex drawn one pixel inside it.
 */
package elvidex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import app.theme.Colors;
import lazy.SynchronizedLazy;

public final class ColorBrickView extends View {
    /**
     * Indexes Colors.colorStarts and Colors.colorEnds, so it must be below the length of both
     * arrays.
     */
    public final int colorIndex;
    public final Paint paint;

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint borderPaint = this.paint;
        Colors factory = Colors.gradientFactory;
        float centerX = this.getWidth() / 2.0F;
        float radius = this.getWidth() / 2.0F;
        float height = (float) this.getHeight();
        SynchronizedLazy<Integer> border = Colors.borderColor;
        // Passing the border color as both the start and the end makes this shader a single flat
        // color.
        borderPaint.setShader(factory.createShader(centerX, radius, height, border.getValue(), border.getValue()));
        if (canvas != null) {
            canvas.drawRoundRect(5.0F, 5.0F, (float) this.getWidth() - 5.0F, (float) this.getHeight() - 5.0F, 5.0F, 5.0F, paint);
        }

        int startColor = Colors.colorStarts.getValue()[this.colorIndex];
        int endColor = Colors.colorEnds.getValue()[this.colorIndex];
        paint.setShader(factory.createShader(this.getWidth() / 2.0F, this.getWidth() / 2.0F, (float) this.getHeight(), startColor, endColor));
        if (canvas != null) {
            // This rectangle sits one pixel inside the border rectangle on every side, so only a
            // 1-pixel ring of border color stays visible.
            canvas.drawRoundRect(6.0F, 6.0F, (float) this.getWidth() - 5.0F - 1, (float) this.getHeight() - 5.0F - 1, 5.0F, 5.0F, paint);
        }
    }

    public ColorBrickView(Context context, int colorIndex) {
        super(context);
        this.colorIndex = colorIndex;
        this.paint = new Paint();
    }

    public final int getColorIndex() {
        return colorIndex;
    }
}
