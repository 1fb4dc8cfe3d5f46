package app.browse;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.ArrayList;

import app.playback.LiveDataRegistry;
import app.playback.PlayableScreen;
import app.screen.transition.ListScreen;

/**
 * A {@code ListScreen} that implements {@code PlayableScreen}.
 */
@SuppressLint("ViewConstructor")
public class ItemListView extends ListScreen implements PlayableScreen {

    public final String title;

    public ItemListView(Context context, ArrayList<ListItem> list,
                        String title, ItemListener listener) {
        // Launch mode 9 goes to ListScreen; getLaunchMode still returns 0.
        this(context, list, title, listener, 9);
    }

    /**
     * Constructs a new {@code ItemListView} with a title, an item list
     * and a default item listener.
     *
     * @param context a context interface, specifying the context of this object
     * @param itemList the initialized ListItem for the content
     * @param title the title for the menu. Cannot be null
     * @param listener the default OnItemClickListener for the content. Can be null
     */
    public ItemListView(Context context, ArrayList<ListItem> itemList,
                        String title, ItemListener listener, int launchMode) {
        // The listener applies to every item whose own listener is null.
        super(context, launchMode);

        this.title = title;

        setDefaultOnItemClickListener(listener);
        setItemList(itemList);

        setSorted(false);
    }

    @Override
    public int getLaunchMode() {
        return 0;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public LiveDataRegistry getObserver() {
        return null;
    }

    @Override
    public void onEnter() {

    }

    @Override
    public final boolean onCenterTap() {
        return activateSelected();
    }

    @Override
    public final void onPause() {

    }

    @Override
    public final void resetSlide() {

    }

    @Override
    public final boolean handleKey(int keyCode) {
        return dispatchKey(keyCode);
    }

    @Override
    public final void onLeave() {

    }

    @Override
    public final boolean onCenterHold() {
        // An out-of-range index selects nothing.
        if (index < itemList.size()) {
            // An item's own listener takes precedence over the default one.
            ListScreen.ItemListener listener = itemList.get(index).listener == null ?
                    defaultOnItemClickListener : itemList.get(index).listener;
            // With neither listener set, selection returns false.
            return listener != null && listener.onItemSelected(index, this);
        }

        return false;
    }
}
