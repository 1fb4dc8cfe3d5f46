/*
 * Singleton function that builds a Paint with its shader cleared, which is the state
 * ProgressFill.onDraw tests before it creates its gradient.
 */
package app.screen.transition;

import android.graphics.Paint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProgressPaintFactory extends Lambda implements Function0 {

	public static final ProgressPaintFactory INSTANCE = new ProgressPaintFactory();

	ProgressPaintFactory() {
		super(0);
	}

	@Override
	public final Object invoke() {
		Paint paint = new Paint();
		paint.setShader(null);
		return paint;
	}
}
