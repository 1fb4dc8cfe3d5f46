/*
 * Listener that opens a FileListView on the directory returned by Environment.getRootDirectory
 * when its row is activated; plain selection returns false.
 */
package app.browse;

import android.content.Context;
import android.os.Environment;

import app.playback.AppUiManager;
import app.screen.transition.ListScreen;

/**
 * An OnItemClickListener for root directory
 *
 * @see FileListView
 */
public final class RootDirectoryListener implements ListScreen.ItemListener {

    public final Context context;

    public RootDirectoryListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onItemSelected(int id, ListScreen listView) {
        return false;
    }

    @Override
    public boolean onItemActivated(int id, ListScreen listView) {
        final AppUiManager manager = AppUiManager.instance;
        // The directory is looked up and listed again on every activation.
        manager.showView(new FileListView(context, Environment.getRootDirectory()));

        return true;
    }
}
