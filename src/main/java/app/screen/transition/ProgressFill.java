/*
 * View that fills its whole bounds with a vertical theme gradient, taking its Paint from a lazy
 * cache built by ProgressPaintFactory.
 */
package app.screen.transition;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import app.icons.Theme;
import lazy.SynchronizedLazy;

public final class ProgressFill extends View {

	public final SynchronizedLazy paintCache;

	private final Paint getPaint() {
		return (Paint)this.paintCache.getValue();
	}

	@Override
	public final void onDraw(Canvas canvas) {
		// The shader is created lazily once the view has a height.
		if(this.getPaint().getShader() == null) {
			Paint paint = this.getPaint();
			Theme theme = Theme.INSTANCE;
			float height = (float)this.getHeight();
			float divisor = 2.0F;
			// The gradient runs from half the height to the bottom edge, so height 12 gives y 6 to
			// 12. Once set, the shader is kept, so a later change of height does not rebuild it.
			paint.setShader(Theme.linearShader(0.0F, height / divisor, 0.0F, (float)this.getHeight(), theme.gradientStart(), theme.gradientEnd()));
		}

		if(canvas != null) {
			canvas.drawRect(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight(), this.getPaint());
		}

	}

	public ProgressFill(Context context) {
		super(context);
		ProgressPaintFactory factory = ProgressPaintFactory.INSTANCE;
		this.paintCache = new SynchronizedLazy<>(factory);
	}
}
