package app.common;

import app.board.Brick;

import java.util.ArrayList;

/**
 * The sprites of a board, in the order they were added.
 */
public final class SpriteList {
    public final ArrayList<Brick> items;

    public SpriteList(int capacity) {
        this.items = new ArrayList<>(capacity);
    }
}
