package app.screen.transition;

import android.graphics.Paint;

import app.function.Function0;
import app.media.Lambda;

/**
 * Gives each SeekTrack a Paint without a shader, so its first draw builds the mirrored gradient.
 */
public final class TrackPaintFactory extends Lambda implements Function0 {

	public static final TrackPaintFactory INSTANCE = new TrackPaintFactory();

	@Override
	public final Object create() {
		Paint paint = new Paint();
		paint.setShader(null);
		return paint;
	}
}
