/*
 * Menu listener that shows a new MusicQuizView built from the stored context each time its row is
 * activated, and reports plain selection as unhandled.
 */
package app.browse;

import android.content.Context;

import app.playback.AppUiManager;
import app.screen.transition.ListScreen;

/**
 * Listener which opens the music quiz view
 */
public final class BrowseItemListener implements ListScreen.ItemListener {

    public final Context context;

    public BrowseItemListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onItemSelected(int id, ListScreen listView) {
        return false;
    }

    @Override
    public boolean onItemActivated(int id, ListScreen listView) {
        // Each activation builds a fresh view instead of reusing one.
        AppUiManager.instance.showView(new MusicQuizView(context));

        return true;
    }
}
