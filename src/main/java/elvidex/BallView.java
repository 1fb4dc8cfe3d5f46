/*
 * Draws the ball as a circle filled with a gradient.
 */
package elvidex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import app.theme.Colors;

public final class BallView extends View {
    public final Paint paint = new Paint();

    @Override
    public final void onDraw(Canvas canvas) {
        // The radius is half the width, so the view's width alone sets the ball's size, and the
        // circle is centered vertically.
        float radius = this.getWidth() / 2.0F;
        float centerY = this.getHeight() / 2.0F;
        paint.setShader(Colors.gradientFactory.createShader(this.getWidth() / 2.0F, this.getWidth() / 2.0F, (float) this.getHeight(), Colors.ballColorStart.getValue(), Colors.ballColorEnd.getValue()));
        if (canvas != null) {
            canvas.drawCircle(radius, centerY, radius, paint);
        }

    }

    public BallView(Context context) {
        super(context);
    }
}
