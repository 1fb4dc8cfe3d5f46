/*
 * Vertical layout that shows a playback position as a bar above two time labels. setValues,
 * setCurrent and setMax clamp their input and then call updateLabels. updateLabels writes the
 * elapsed and remaining time, and it sizes the SeekTrack to the played fraction of the width,
 * drawn over a full-width ProgressFill inside the SeekContainer. The labels are written only while
 * textVisibility is 0.
 */
package app.screen.transition;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.icons.ClockFormat;
import app.media.MediaUtils;

import com.example.podclassic.widget.TextView;

public final class ProgressTimeBar extends LinearLayout {

	/**
	 * Set once at class load to twice ClockFormat's spacing. The labels row uses the spacing
	 * itself as its top padding.
	 */
	public static final int barHeight;

	public final TextView leftLabel;

	public final ProgressFill fillBar;

	public final SeekTrack seekTrack;

	public final TextView rightLabel;

	public int textVisibility;

	/**
	 * Every setter and the constructor keep this at 1 or above, so the divisions by max in
	 * updateLabels and SeekContainer have a non-zero divisor.
	 */
	public int max;

	/**
	 * Position in milliseconds; the setters store 0 in place of any negative value or any value of
	 * 43200000 or more.
	 */
	public int current;

	private static Context checkContext(Context context) {
		MediaUtils.checkParameterNotNull(context, "context");
		return context;
	}

	static {
		barHeight = ClockFormat.INSTANCE.getSpacing() * 2;
	}

	public ProgressTimeBar(Context context) {
		super(checkContext(context));
		this.seekTrack = new SeekTrack(context);
		this.fillBar = new ProgressFill(context);
		ViewGroup container = new SeekContainer(context);
		LinearLayout labels = new LinearLayout(context);
		this.leftLabel = new TextView(context);
		this.rightLabel = new TextView(context);
		this.setOrientation(LinearLayout.VERTICAL);
		// The track is added after the fill, so it draws on top of it.
		container.addView(this.fillBar);
		container.addView(this.seekTrack);
		this.leftLabel.setGravity(Gravity.START);
		this.leftLabel.setPadding(0, 0, 0, 0);
		// Both labels have weight 1, so the row's width is split evenly between them.
		labels.addView(this.leftLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0F));
		this.rightLabel.setGravity(Gravity.END);
		this.rightLabel.setPadding(0, 0, 0, 0);
		labels.addView(this.rightLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0F));
		labels.setPadding(0, ClockFormat.INSTANCE.getSpacing(), 0, 0);
		this.addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
		this.addView(labels);
		this.max = 1;
	}

	public final void updateLabels() {
		if(this.textVisibility == 0) {
			// Elapsed time is shown in whole seconds; the right label shows the remaining time.
			int position = this.current / 1000 * 1000;
			// For example, current 65432 and max 200000 give position 65000, so the left label
			// shows 01:05 and the right label formats -135000 as -02:15.
			this.leftLabel.setText(this.formatTime(position));
			this.rightLabel.setText(this.formatTime(position - this.max));
		}

		SeekTrack track = this.seekTrack;
		int total = this.max;
		// Width times current is computed as a long so the product cannot overflow an int; width
		// 300 with the numbers above gives a track 98 px wide.
		track.layout(0, 0, (int) ((long) this.getWidth() * this.current / total), barHeight);
	}

	public final void setValues(int current, int max) {
		// max must lie between 1 and 43199999, and current between 0 and 43199999; out-of-range
		// values become 1 and 0 instead of throwing.
		boolean isValid = 1 <= max && max < 43200000;
		if(isValid) {
			this.max = max;
		} else {
			this.max = 1;
		}

		isValid = 0 <= current && current < 43200000;
		if(isValid) {
			this.current = current;
		} else {
			this.current = 0;
		}
		this.updateLabels();
	}

	public final String formatTime(int millis) {
		StringBuilder builder = new StringBuilder();
		// Negative input, such as the remaining time, gets a leading minus and is then formatted
		// by its magnitude.
		if(millis < 0) {
			builder.append('-');
			millis = -millis;
		}

		int seconds = millis / 1000;
		int minutes = seconds / 60;
		// Minutes are padded to two digits but not capped, so 6000000 ms prints as 100:00.
		if(minutes < 10) {
			builder.append('0');
		}
		builder.append(minutes);
		builder.append(":");
		seconds = seconds % 60;
		if(seconds < 10) {
			builder.append('0');
		}
		builder.append(seconds);
		String result = builder.toString();
		MediaUtils.checkNotNullValue(result, "stringBuilder.toString()");
		return result;
	}

	public final int getCurrent() {
		return this.current;
	}

	public final String getLeftText() {
		return this.leftLabel.getText().toString();
	}

	public final int getMax() {
		return this.max;
	}

	public final int getProgress() {
		return this.current;
	}

	public final int getTextVisibility() {
		return this.textVisibility;
	}

	public final void setCurrent(int current) {
		// Same range rule as in setValues.
		boolean isValid = 0 <= current && current < 43200000;
		int value;
		if(isValid) {
			value = current;
		} else {
			value = 0;
		}
		this.current = value;

		this.updateLabels();
	}

	public final void setLeftIcon(Drawable drawable) {
		MediaUtils.checkParameterNotNull(drawable, "drawable");
		this.leftLabel.setCompoundDrawables(drawable, null, null, null);
	}

	public final void setLeftText(String text) {
		MediaUtils.checkParameterNotNull(text, "text");
		// Ignored unless textVisibility is 0, and the next updateLabels call overwrites it.
		if(this.textVisibility == 0) {
			this.leftLabel.setText(text);
		}

	}

	@SuppressLint("SetTextI18n")
	public final void setMax(int max) {

		boolean isValid = 1 <= max && max < 43200000;
		int value;
		if(isValid) {
			value = max;
		} else {
			value = 1;
		}
		this.max = value;

		this.updateLabels();
	}

	public final void setRightIcon(Drawable drawable) {
		MediaUtils.checkParameterNotNull(drawable, "drawable");
		this.rightLabel.setCompoundDrawables(null, null, drawable, null);
	}

	public final void setSeekMode(boolean seekMode) {
		this.seekTrack.setSeekMode(seekMode);
		// SeekTrack reads seekMode only in onDraw, so a redraw is requested here.
		this.seekTrack.invalidate();
	}

	public final void setTextVisibility(int visibility) {
		// A non-zero value blanks both labels, and they stay blank until updateLabels runs again
		// with visibility back at 0.
		if(visibility != 0) {
			this.leftLabel.setText(null);
			this.rightLabel.setText(null);
		}

		this.textVisibility = visibility;
	}

	/**
	 * On a layout change it stretches the fill over the given bounds and gives the track a right
	 * edge at width*current/max; width 300, current 50000 and max 200000 give 75.
	 */
	public final class SeekContainer extends ViewGroup {
		@Override
		public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
			if(changed) {

				ProgressTimeBar.this.fillBar.layout(left, top, right, bottom);
				View track = ProgressTimeBar.this.seekTrack;
				int width = this.getWidth();
				int position = ProgressTimeBar.this.current;
				int total = ProgressTimeBar.this.max;
				track.layout(left, top, width * position / total, bottom);
			}

		}

		public SeekContainer(Context context) {
			super(context);
		}
	}
}
