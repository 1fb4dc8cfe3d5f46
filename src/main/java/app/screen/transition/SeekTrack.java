/*
 * View drawn over the progress fill in one of two shapes: a rectangle over its full bounds, or a
 * small rotated-square marker when seekMode is set. Its Paint and RectF come from lazy caches
 * filled by TrackPaintFactory and RectFactory, and it builds the gradient shader once, on the
 * first draw.
 */
package app.screen.transition;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import app.icons.Theme;
import lazy.SynchronizedLazy;

public final class SeekTrack extends View {

	private final Paint getPaint() {
		return (Paint)this.paintCache.getValue();
	}

	private final RectF getRect() {
		return (RectF)this.rectCache.getValue();
	}

	@Override
	public final void onDraw(Canvas canvas) {
		if(this.getPaint().getShader() == null) {
			Paint paint = this.getPaint();
			Theme theme = Theme.INSTANCE;
			float height = (float)this.getHeight();
			float divisor = 2.0F;
			// The gradient runs from y 0 to half the height, and MIRROR tiling reflects it back
			// over the lower half.
			paint.setShader(theme.mirroredShader(0.0F, 0.0F, 0.0F, height / divisor, Theme.mirrorStart.getValue(), theme.mirrorEnd(), Shader.TileMode.MIRROR));
		}

		if(this.seekMode) {
			// In seek mode the track is drawn as a square rotated by 45 degrees.
			float root = (float)Math.sqrt(2.0F);
			float third = 3.0F;
			// Under the -45° rotation, the rect's top and bottom corners land at x = getRight() -
			// √2·h/3. For example, right 200 and height 12 centre the marker near x 194, spanning
			// y 0 to 12.
			float edge = (float)this.getRight() / root - (float)this.getHeight() / third;
			this.getRect().set(edge - (float)this.getHeight() / root, edge, edge, edge + (float)this.getHeight() / root);
			if(canvas != null) {
				canvas.rotate(-45.0F);
			}
			if(canvas != null) {
				canvas.drawRect(this.getRect(), this.getPaint());
			}
		} else if(canvas != null) {
			canvas.drawRect(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight(), this.getPaint());
		}

	}

	public final boolean getSeekMode() {
		return this.seekMode;
	}

	public final void setSeekMode(boolean seekMode) {
		this.seekMode = seekMode;
	}

	public boolean seekMode;

	public final SynchronizedLazy paintCache;

	public final SynchronizedLazy rectCache;

	public SeekTrack(Context context) {
		super(context);
		TrackPaintFactory paintFactory = TrackPaintFactory.INSTANCE;
		this.paintCache = new SynchronizedLazy<>(paintFactory);
		RectFactory rectFactory = RectFactory.INSTANCE;
		this.rectCache = new SynchronizedLazy<>(rectFactory);
	}
}
