package app.screen.transition;

import android.graphics.Paint;

import app.function.Function0;
import app.media.Lambda;

/**
 * Gives each ProgressFill a Paint without a shader, so its first draw builds the gradient.
 */
public final class ProgressPaintFactory extends Lambda implements Function0 {

	public static final ProgressPaintFactory INSTANCE = new ProgressPaintFactory();

	@Override
	public final Object create() {
		Paint paint = new Paint();
		paint.setShader(null);
		return paint;
	}
}
