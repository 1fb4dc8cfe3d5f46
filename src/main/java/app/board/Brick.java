package app.board;

import android.view.View;

/**
 * A sprite on a BoardView: a view laid out at x, y with the given size, moved each step by its
 * motion. Only visible sprites move, and only solid ones can be hit by others.
 */
public final class Brick {
    /** The speed a ball starts with, in pixels per tick along each axis before halving. */
    public static final int INITIAL_SPEED = 8;

    public final View view;
    public int x;
    public int y;
    public int width;
    public int height;
    public final BrickMotion motion = new BrickMotion();
    public boolean visible = true;
    /** False once the brick has been cleared from its level. */
    public boolean alive = true;
    public boolean solid = true;
    /** Keeps the sprite clamped inside the board, telling the listener of each edge hit. */
    public boolean keepInside = true;
    public BrickListener listener;
    public Collision collision;

    public Brick(View view, int x, int y, int width, int height) {
        this.view = view;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * The step this brick moves by on each update.
     */
    public final class BrickMotion {
        public int dx;
        public int dy;

        /**
         * Moves the brick by one step of dx, dy.
         */
        public final void move() {
            x += dx;
            y += dy;
        }
    }

    /**
     * Hears when a sprite kept inside the board reaches one of its edges.
     */
    public interface BrickListener {
        void onEdgeHit(int maxWidth, int maxHeight, Brick brick);
    }

    /**
     * Hears when a sprite overlaps another visible, solid sprite.
     */
    public interface Collision {
        void onCollide(Brick brick, Brick other);
    }
}
