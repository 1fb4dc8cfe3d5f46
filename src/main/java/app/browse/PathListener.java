/*
 * Listener that opens a FileListView for the fixed path given at construction when its row is
 * activated; plain selection is reported as unhandled.
 */
package app.browse;

import android.content.Context;

import java.io.File;

import app.playback.AppUiManager;
import app.screen.transition.ListScreen;

/**
 * An OnItemClickListener for a specific path
 *
 * @see FileListView
 */
public final class PathListener implements ListScreen.ItemListener {

    public final Context context;
    public final String path;

    public PathListener(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    @Override
    public boolean onItemSelected(int id, ListScreen listView) {
        return false;
    }

    @Override
    public boolean onItemActivated(int id, ListScreen listView) {
        final AppUiManager manager = AppUiManager.instance;
        // A new File is built from path on each activation, so the folder is listed again every
        // time.
        manager.showView(new FileListView(context, new File(path)));

        return true;
    }
}
