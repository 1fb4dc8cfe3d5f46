/*
 * Listener that shows a new GameView built from its stored context each time its row is activated,
 * and reports plain selection as unhandled.
 */
package app.browse;

import android.content.Context;

import elvidex.GameView;
import app.playback.AppUiManager;
import app.screen.transition.ListScreen;

/**
 * Listener which opens the game view
 */
public final class ScanItemListener implements ListScreen.ItemListener {

    public final Context context;

    public ScanItemListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onItemSelected(int id, ListScreen listView) {
        return false;
    }

    @Override
    public boolean onItemActivated(int id, ListScreen listView) {
        AppUiManager.instance.showView(new GameView(context));

        return true;
    }
}
