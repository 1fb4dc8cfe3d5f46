package app.browse;

import app.screen.transition.ListScreen;

/**
 * An implementation of {@code ItemListener} which does nothing
 */
public final class EmptyItemListener implements ListScreen.ItemListener {

    /**
     * Always false, so selecting or activating an item has no effect.
     */
    @Override
    public boolean onItemSelected(int id, ListScreen listView) {
        return false;
    }

    @Override
    public boolean onItemActivated(int id, ListScreen listView) {
        return false;
    }
}
