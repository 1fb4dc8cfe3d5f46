/*
 * Singleton function that builds a Paint with no shader, so SeekTrack.onDraw sees a null shader
 * and creates its gradient on the first draw.
 */
package app.screen.transition;

import android.graphics.Paint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TrackPaintFactory extends Lambda implements Function0 {

	public static final TrackPaintFactory INSTANCE = new TrackPaintFactory();

	TrackPaintFactory() {
		super(0);
	}

	@Override
	public final Object invoke() {
		Paint paint = new Paint();
		paint.setShader(null);
		return paint;
	}
}
