/*
 * Singleton zero-argument function that returns a new RectF on each call; SeekTrack uses it to
 * fill its lazy rectangle cache.
 */
package app.screen.transition;

import android.graphics.RectF;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RectFactory extends Lambda implements Function0 {

	public static final RectFactory INSTANCE = new RectFactory();

	RectFactory() {
		super(0);
	}

	@Override
	public final Object invoke() {
		return new RectF();
	}
}
