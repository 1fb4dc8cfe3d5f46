/*
 * List item that flips a boolean preference when activated and shows an enable or disable subtitle
 * for it. With invert set, the label reads the stored value negated, both for the first subtitle
 * and after each toggle. An optional callback runs after the write.
 */
package app.screen.transition;

import app.icons.UiStrings;
import app.media.MediaUtils;
import app.store.Prefs;

public final class ToggleMenuItem extends ListScreen.ListItem {

	private static String checkTitle(String title) {
		MediaUtils.checkParameterNotNull(title, "title");
		return title;
	}

	private static String subtitleFor(String key, boolean flipped) {
		String subtitle;
		boolean enabled;
		if (flipped) {
			enabled = !Prefs.getBoolean(key);
		} else {
			enabled = Prefs.getBoolean(key);
		}

		if (enabled) {
			subtitle = UiStrings.enable;
		} else {
			subtitle = UiStrings.disable;
		}
		return subtitle;
	}

	private static ListScreen.ItemListener createListener(String key, boolean invert, ActionCallback callback) {
		return new ListScreen.ItemListener() {
			@Override
			public final boolean onItemActivated(int index, ListScreen listView) {
				MediaUtils.checkParameterNotNull(listView, "listView");
				// Writes the negation first, then derives the label from the old value. Without
				// invert, a stored false becomes true and the label reads enable, which matches
				// subtitleFor on the new value.
				boolean previous = Prefs.getBoolean(key);
				Prefs.putBoolean(key, !previous);
				ListScreen.ListItem currentItem = listView.getCurrentItem();
				if (invert) {
					previous = !previous;
				}
				// The label follows the stored value after the toggle.
				String subtitle;
				if (previous) {
					subtitle = UiStrings.disable;
				} else {
					subtitle = UiStrings.enable;
				}
				currentItem.setSubtitle(subtitle);

				if (callback != null) {
					callback.onAction();
				}
				return true;
			}

			// Returns false without touching the preference.
			@Override
			public final boolean onItemSelected(int index, ListScreen listView) {
				MediaUtils.checkParameterNotNull(listView, "listView");
				return false;
			}
		};
	}

	public ToggleMenuItem(String title, String key, boolean invert, ActionCallback callback) {
		super(checkTitle(title), createListener(key, invert, callback), subtitleFor(key, invert));
		this.callback = callback;
	}

	public ToggleMenuItem(String title, String key) {
		// Plain toggle: the label follows the stored value directly and no callback runs.
		this(title, key, false, null);
	}

	public final ActionCallback callback;
}
