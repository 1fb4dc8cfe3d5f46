/*
 * Top bar that paints a theme gradient with a bottom separator line, with a playback icon at the
 * start, an HH:mm clock in the centre and a battery gauge at the end. While the window has focus
 * it holds a playlist listener, a battery receiver and, when timeUpdatePending is set, a
 * minute-tick receiver. Losing focus or detaching releases these through unregisterReceivers. The
 * two registered flags make sure neither receiver is registered twice or unregistered while
 * absent.
 */
package app.screen.transition;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.icons.ClockFormat;
import app.icons.PlayerIcons;
import app.icons.Theme;
import app.media.MediaUtils;
import app.playback.LiveDataRegistry;
import app.playback2.PlaybackController;
import app.util.ObservableValue;
import lazy.SynchronizedLazy;

import com.example.podclassic.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class StatusBar extends FrameLayout {

	/**
	 * onDraw uses this one Paint for both the gradient and the separator, so it resets the shader
	 * and colour on each draw.
	 */
	public final Paint paint = new Paint();

	public final TextView clockLabel;

	public final ImageView iconView;

	public final BatteryIcon batteryIcon;

	/**
	 * The listener is registered with the playlist under this token; its observing flag is set
	 * true in the constructor and on focus gain, and false in unregisterReceivers.
	 */
	public final LiveDataRegistry state;

	public final BroadcastReceiver timeReceiver;

	public final BroadcastReceiver batteryReceiver;

	/**
	 * Context.unregisterReceiver throws for a receiver that is not registered, so these flags gate
	 * each call.
	 */
	public boolean batteryRegistered;

	public boolean timeRegistered;

	public boolean timeUpdatePending;

	public final ObservableValue.Listener listener;

	/**
	 * While shuffling, the blue play arrow is shown; otherwise the blue pause icon is shown if a
	 * song is loaded, and the icon is cleared if none is.
	 */
	public final void updatePlayIcon() {
		PlaybackController controller = PlaybackController.instance;
		if(controller.isShuffling()) {
			ImageView icon = this.iconView;
			icon.setImageDrawable(((PlayerIcons.Icon)PlayerIcons.playArrowBlue.getValue()).drawable);
		} else {
			ImageView icon = this.iconView;
			Drawable drawable;
			if(controller.getCurrentSong() == null) {
				drawable = null;
			} else {
				drawable = ((PlayerIcons.Icon)PlayerIcons.pauseBlue.getValue()).drawable;
			}
			icon.setImageDrawable(drawable);
		}
	}

	public final void unregisterReceivers() {
		// The flags are reset so that the next focus gain registers the receivers again.
		PlaybackController.playlist.removeListener(this.state);
		if(this.batteryRegistered) {
			this.getContext().unregisterReceiver(this.batteryReceiver);
			this.batteryRegistered = false;
		}

		if(this.timeRegistered) {
			this.getContext().unregisterReceiver(this.timeReceiver);
			this.timeRegistered = false;
		}

		this.state.observing = false;
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.unregisterReceivers();
		PlaybackController.playlist.removeListener(this.state);
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus) {
			// The listener is re-added on every focus gain, because losing focus removed it.
			PlaybackController.playlist.addListener(this.state, this.listener);
			if(!this.batteryRegistered) {
				IntentFilter filter = new IntentFilter();
				filter.addAction("android.intent.action.BATTERY_CHANGED");
				// BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level
				// right after registering.
				this.getContext().registerReceiver(this.batteryReceiver, filter);
				this.batteryRegistered = true;
			}

			if(this.timeUpdatePending) {
				this.registerTimeReceiver();
			}

			this.state.observing = true;
			// Refreshes the icon, because playlist changes made while unfocused were not heard.
			this.updatePlayIcon();
		} else {
			this.unregisterReceivers();
		}

	}

	public final void registerTimeReceiver() {
		if(!this.timeRegistered) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.intent.action.TIME_TICK");
			this.getContext().registerReceiver(this.timeReceiver, filter);
			this.timeRegistered = true;
			// Shows the time at once, since TIME_TICK fires only at each minute boundary.
			this.clockLabel.setText(this.timeFormat.format(new Date()));
		}

	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The gradient spans the full height and is rebuilt on every draw from the current theme
		// colours.
		this.paint.setShader(Theme.linearShader(0.0F, 0.0F, 0.0F, (float) this.getHeight(), Theme.INSTANCE.gradientStart(), Theme.INSTANCE.gradientEnd()));
		if(canvas != null) {
			canvas.drawRect(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight(), this.paint);
		}

		// Separator line along the bottom edge.
		this.paint.setShader(null);
		// The shader was cleared just above so that this solid colour takes effect; while a shader
		// is set, Paint draws the shader instead.
		this.paint.setColor(Theme.INSTANCE.foregroundColor());
		if(canvas != null) {
			canvas.drawRect(0.0F, (float)this.getHeight() - ClockFormat.INSTANCE.getLineWidth(), (float)this.getWidth(), (float)this.getHeight(), this.paint);
		}

	}

	private static Context checkContext(Context context) {
		MediaUtils.checkParameterNotNull(context, "context");
		return context;
	}

	public StatusBar(Context context) {
		super(checkContext(context));
		this.clockLabel = new TextView(this.getContext());
		this.iconView = new ImageView(this.getContext());
		this.batteryIcon = new BatteryIcon(this.getContext());
		LiveDataRegistry registry = new LiveDataRegistry();
		this.state = registry;
		this.listener = new ObservableValue.Listener() {
					@Override
					public final void onChanged() {
						StatusBar.this.updatePlayIcon();
					}

					@Override
					public final void onPrepare() {
					}

					@Override
					public final void onFinish() {
					}
				};
		this.setBackgroundColor(Theme.INSTANCE.backgroundColor());
		FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		parms.gravity = Gravity.START;
		this.addView(this.iconView, parms);
		parms = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		parms.gravity = Gravity.END;
		ClockFormat clockFormat = ClockFormat.INSTANCE;
		// The battery gets half the spacing as top and bottom margin.
		parms.setMargins(0, clockFormat.getSpacing() / 2, 0, clockFormat.getSpacing() / 2);
		this.addView(this.batteryIcon, parms);
		parms = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		parms.gravity = Gravity.CENTER;
		this.addView(this.clockLabel, parms);
		this.clockLabel.setTextSize(16.0F);
		// Integer arithmetic: spacing 6 gives 48 px of horizontal padding and 2 px of vertical
		// padding.
		this.clockLabel.setPadding(clockFormat.getSpacing() * 8, clockFormat.getSpacing() / 3, clockFormat.getSpacing() * 8, clockFormat.getSpacing() / 3);
		// Registering here as well as on focus gain means updates arrive before the window first
		// gains focus.
		PlaybackController.playlist.addListener(this.state, this.listener);
		this.state.observing = true;
		Locale locale = Locale.getDefault();
		this.timeFormat = new SimpleDateFormat("HH:mm", locale);
		this.timeReceiver = new BroadcastReceiver() {
					@Override
					public final void onReceive(Context context, Intent intent) {
						StatusBar.this.clockLabel.setText(StatusBar.this.timeFormat.format(new Date()));
					}
				};
		this.batteryReceiver = new BroadcastReceiver() {
					@Override
					public final void onReceive(Context context, Intent intent) {
						MediaUtils.checkParameterNotNull(context, "context");
						MediaUtils.checkParameterNotNull(intent, "intent");
						// Scales the level to a percentage, so level 45 of scale 50 gives 90; when
						// both extras are missing they default to 100/100, which reads as full.
						StatusBar.this.batteryIcon.setBatteryLevel(intent.getIntExtra("level", 100) * 100 / intent.getIntExtra("scale", 100));
						// Counts as charging when plugged is non-zero or status is charging; a
						// missing plugged extra defaults to -1, which also counts as plugged.
						StatusBar.this.batteryIcon.setCharging(intent.getIntExtra("plugged", -1) != 0 | intent.getIntExtra("status", -1) == BatteryManager.BATTERY_STATUS_CHARGING);
						StatusBar.this.batteryIcon.invalidate();
					}
				};
	}

	public final SimpleDateFormat timeFormat;

	/**
	 * Battery gauge that draws a body, a terminal cap and a fill whose length follows level, using
	 * a Paint from a lazy BatteryPaintFactory cache.
	 */
	public static final class BatteryIcon extends View {

		private final Paint getPaint() {
			return (Paint)this.paintCache.getValue();
		}

		public final int getBatteryLevel() {
			return this.level;
		}

		public final void setBatteryLevel(int value) {
			this.level = value;
		}

		public final void setCharging(boolean value) {
			this.charging = value;
		}

		@Override
		public final void onMeasure(int widthSpec, int heightSpec) {
			super.onMeasure(widthSpec, heightSpec);
			int size = MeasureSpec.getSize(heightSpec);
			// Width is fixed at a tenth of ClockFormat.screenWidth, whatever width the parent
			// offers. Height follows the spec.
			this.setMeasuredDimension(ClockFormat.screenWidth / 10, size);
		}

		/**
		 * Percentage set by the receiver; it starts at 100, so the gauge shows full until the
		 * first broadcast arrives.
		 */
		public int level;

		public boolean charging;

		@Override
		public final void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// All geometry is measured in fifths of the height: height 20 and width 40 give unit
			// 4, a body of 0..28 × 4..16 and a cap of 26..32 × 6..14.
			float unit = (float)this.getHeight() / 5.0F;
			Theme theme = Theme.INSTANCE;
			this.getPaint().setColor(theme.foregroundColor());
			this.getPaint().setShader(null);
			// Battery body outline.
			float bodyRight = (float)this.getWidth() - 3.0F * unit;
			float bodyBottom = (float)this.getHeight() - unit;
			if(canvas != null) {
				canvas.drawRoundRect(0.0F, unit, bodyRight, bodyBottom, 4.0F, 4.0F, this.getPaint());
			}

			// Battery terminal cap.
			if(canvas != null) {
				float capLeft = (float)this.getWidth() - 3.0F * unit - 2.0F;
				float capTop = 1.5F * unit;
				float capRight = (float)this.getWidth() - 2.5F * unit + 2.0F;
				float capBottom = (float)this.getHeight() - capTop;
				canvas.drawRoundRect(capLeft, capTop, capRight, capBottom, 4.0F, 4.0F, this.getPaint());
			}

			float levelValue = (float)this.level;
			float bodyWidth = (float)this.getWidth() - 3.0F * unit;
			// The fill is level percent of the body width, so level 50 of 28 gives 14, which the 2
			// px insets turn into x 2..12.
			float fillRight = levelValue * bodyWidth / 100.0F;
			Paint fillPaint = this.getPaint();
			float shaderEnd;
			int startColor;
			int endColor;
			// The charging colour applies only below 100; otherwise a level of 20 or lower picks
			// the low colour. Each gradient runs from the background colour at y 0 to the chosen
			// colour at height/1.8.
			if(this.charging && this.level != 100) {
				shaderEnd = (float)this.getHeight() / 1.8F;
				startColor = theme.backgroundColor();
				endColor = Theme.chargingColor.getValue();
			} else if(this.level <= 20) {
				shaderEnd = (float)this.getHeight() / 1.8F;
				startColor = theme.backgroundColor();
				endColor = Theme.lowBatteryColor.getValue();
			} else {
				shaderEnd = (float)this.getHeight() / 1.8F;
				startColor = theme.backgroundColor();
				endColor = Theme.batteryColor.getValue();
			}

			fillPaint.setShader(Theme.linearShader(0.0F, 0.0F, 0.0F, shaderEnd, startColor, endColor));
			if(canvas != null) {
				float inset = 2;
				canvas.drawRoundRect(2.0F, unit + inset, fillRight - inset, (float)this.getHeight() - unit - inset, 4.0F, 4.0F, this.getPaint());
			}

		}

		public final SynchronizedLazy paintCache;

		public BatteryIcon(Context context) {
			super(context);
			BatteryPaintFactory factory = BatteryPaintFactory.INSTANCE;
			this.paintCache = new SynchronizedLazy<>(factory);
			this.level = 100;
		}
	}
}
