/*
 * Main menu screen with a single game row; activating it opens a nested ItemListView listing the
 * brick and music quiz entries, each with its own listener. Rows that have no listener of their
 * own fall back to an EmptyItemListener and do nothing.
 */
package app.browse;

import android.content.Context;

import java.util.ArrayList;

import app.icons.UiStrings;
import app.media.MediaUtils;
import app.playback.AppUiManager;
import app.screen.transition.ListScreen;

/**
 * A user interface of main menu
 */
public final class MainMenuView extends ItemListView {

    /**
     * Construct a new MainMenuView with default item list and item listener.
     *
     * @param context Cannot be null
     */
    public MainMenuView(Context context) {
        super(context, createItems(context), UiStrings.extraApplication, null);

        // Replaces the null default passed to the super constructor just above.
        setDefaultOnItemClickListener(new EmptyItemListener());
    }

    private static ArrayList<ListItem> createItems(Context context) {
        return MediaUtils.newArrayList(
                new ListItem(UiStrings.game, new ItemListener() {

                    // The submenu rows are built once per menu instance and reused each time the
                    // game row is activated.
                    public final ArrayList<ListItem> items = MediaUtils.newArrayList(
                            new ListItem(UiStrings.brick, new ScanItemListener(context), true),
                            new ListItem(UiStrings.musicQuiz, new BrowseItemListener(context), true)
                    );

                    @Override
                    public boolean onItemSelected(int id, ListScreen listView) {
                        return false;
                    }

                    @Override
                    public boolean onItemActivated(int id, ListScreen listView) {
                        final AppUiManager manager = AppUiManager.instance;
                        // The nested screen gets a null default listener, so only the two rows'
                        // own listeners act.
                        manager.showView(new ItemListView(context, items, UiStrings.game,
                                null));
                        return true;
                    }
                }, true));
    }

    @Override
    public String getTitle() {
        return UiStrings.extraApplication;
    }

    @Override
    public void onEnter() {

    }
}
