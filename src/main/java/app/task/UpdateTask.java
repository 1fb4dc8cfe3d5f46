package app.task;

import app.board.BoardView;

/**
 * Advances a board by one step on the main thread: the board moves its sprites on each layout
 * pass, so this asks for a new pass and a redraw.
 */
public final class UpdateTask implements Runnable {
    public final BoardView view;
    /** What kind of update this is; 1 is a game tick. */
    public final int kind;

    public UpdateTask(BoardView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        view.requestLayout();
        view.invalidate();
    }
}
