/*
 * Singleton zero-argument function that makes a fresh Paint on each call; BatteryIcon hands it to
 * its lazy paint cache.
 */
package app.screen.transition;

import android.graphics.Paint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BatteryPaintFactory extends Lambda implements Function0 {

	public static final BatteryPaintFactory INSTANCE = new BatteryPaintFactory();

	BatteryPaintFactory() {
		super(0);
	}

	@Override
	public final Object invoke() {
		return new Paint();
	}
}
