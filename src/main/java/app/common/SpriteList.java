package app.common;

import java.util.ArrayList;

/**
 * The sprites of a board, in the order they were added.
 */
public final class SpriteList {
    public final ArrayList<Object> items;

    public SpriteList(int capacity) {
        this.items = new ArrayList<>(capacity);
    }
}
