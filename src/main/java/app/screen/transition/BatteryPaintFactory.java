package app.screen.transition;

import android.graphics.Paint;

import app.function.Function0;
import app.media.Lambda;

/**
 * Each BatteryIcon has one Paint, whose colour and shader are reset on every draw.
 */
public final class BatteryPaintFactory extends Lambda implements Function0 {

	public static final BatteryPaintFactory INSTANCE = new BatteryPaintFactory();

	@Override
	public final Object create() {
		return new Paint();
	}
}
