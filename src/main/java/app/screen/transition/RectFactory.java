package app.screen.transition;

import android.graphics.RectF;

import app.function.Function0;
import app.media.Lambda;

/**
 * Each SeekTrack has one RectF, reused on every seek-mode draw.
 */
public final class RectFactory extends Lambda implements Function0 {

	public static final RectFactory INSTANCE = new RectFactory();

	@Override
	public final Object create() {
		return new RectF();
	}
}
