/*
 * Draws the paddle as a rounded rectangle, with a thin plain outline around a gradient fill.
 */
package elvidex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import app.theme.Colors;

public final class BrickView extends View {
    public final Paint paint = new Paint();

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clearing the shader leaves the paint's plain color, so this full-size rectangle shows
        // only as a 1-pixel rim around the gradient drawn inset over it.
        paint.setShader(null);
        if (canvas != null) {
            canvas.drawRoundRect(0.0F, 0.0F, (float) this.getWidth(), (float) this.getHeight(), 5.0F, 5.0F, paint);
        }

        paint.setShader(Colors.gradientFactory.createShader(this.getWidth() / 2.0F, this.getWidth() / 2.0F, (float) this.getHeight(), Colors.brickColorStart.getValue(), Colors.brickColorEnd.getValue()));
        if (canvas != null) {
            canvas.drawRoundRect(1.0F, 1.0F, (float) this.getWidth() - 1.0F, (float) this.getHeight() - 1.0F, 5.0F, 5.0F, paint);
        }

    }

    public BrickView(Context context) {
        super(context);
    }
}
