/*
 * Runs a brick-breaking game: a FrameLayout holds a BoardView whose sprites are a ball, a paddle
 * and a grid of bricks. onMeasure derives every sprite size from the measured view size, and
 * buildLevel places the sprites using those sizes. onCenterTap starts a Timer that runs TickTask
 * on the board every 8 ms and sets the ball moving. The flags started, ended and prepared decide
 * what a tap does. The board's game checker builds a taller next level once no brick is alive, and
 * BallBounceListener calls stop when the ball reaches the bottom.
 */
package elvidex;

import android.content.Context;
import android.widget.FrameLayout;

import app.board.BoardView;
import app.board.Brick;
import app.board.TickTask;
import app.media.MediaUtils;
import app.playback.LiveDataRegistry;
import app.playback.PlayableScreen;
import kotlin.jvm.functions.Function0;
import lazy.SynchronizedLazy;

import java.util.Timer;

public final class GameView extends FrameLayout
        implements PlayableScreen {
    public int brickWidth;
    public int brickHeight;
    public int ballHeight;
    public int ballSize;
    public int paddleHeight;
    public int paddleWidth;
    public Brick ball;
    public Brick paddle;
    /**
     * started is set when a tap launches the ball and ended is set by stop; prepared is set by
     * buildLevel and cleared by both stop and a launch.
     */
    public boolean started;
    public boolean ended;
    public boolean prepared;
    /**
     * Holds five rows of bricks, created on first use, so the row length follows columns at that
     * moment; cells stay null until buildLevel fills them.
     */
    public final SynchronizedLazy<Brick[][]> brickGrid;
    public int columns;
    public int rows;
    public BoardView board;

    public GameView(Context context) {
        super(context);
        MediaUtils.checkParameterNotNull(context, "context");
        brickGrid = new SynchronizedLazy<>(new Function0<Brick[][]>() {
            @Override
            @SuppressWarnings({ "unchecked", "rawtypes" })
            public final Brick[][] invoke() {
                // Five rows is the most that setRows allows, so every row index used stays in
                // range.
                Brick[][] bricks = new Brick[5][];
                int row = 0;
                byte rowLimit = 5;

                int index;
                // The update expression runs after the body, so each pass fills the row the body
                // just picked, and rows 0 to 4 are all filled.
                for (int limit = rowLimit; row < limit; bricks[index] = new Brick[columns]) {
                    index = row;
                    ++row;
                }

                return bricks;
            }
        });
        columns = 8;
        rows = 1;
        addView(board = new BoardView(context));
        BoardView boardView = board;
        if (boardView != null) {
            boardView.setGameChecker(new BoardView.GameChecker() {
                // starts the next level once no brick is left alive
                @Override
                public final void check() {
                    int rowCount = rows;
                    int row;
                    // The loops count from 1 and subtract 1 when indexing; any brick that is
                    // non-null and alive ends the check with nothing changed.
                    if (1 <= rowCount) {
                        row = 1;

                        while (true) {
                            int columnCount = columns;
                            int column;
                            if (1 <= columnCount) {
                                column = 1;

                                while (true) {
                                    Brick brick = getBricks()[row - 1][column - 1];
                                    boolean alive = brick != null && brick.alive;
                                    if (alive) {
                                        return;
                                    }

                                    if (column == columnCount) {
                                        break;
                                    }

                                    ++column;
                                }
                            }

                            if (row == rowCount) {
                                break;
                            }

                            ++row;
                        }
                    }

                    // Each cleared level adds one row. setRows only keeps values 2 to 5.
                    int currentRows = rows;
                    if (currentRows < 5) {
                        applyRows(GameView.this, currentRows + 1);
                    }

                    // Stopping first cancels the tick timer, so the old level no longer moves
                    // while buildLevel replaces its sprites.
                    stop();
                    buildLevel();
                }
            });
        }
    }

    public static final void applyRows(GameView game, int rows) {
        game.setRows(rows);
    }

    /**
     * Needs a finished layout, since positions come from getWidth, getHeight and the sizes set in
     * onMeasure. The timer is cancelled and the board cleared first, so old sprites do not pile up
     * and no tick runs on a half-built level.
     */
    public final void buildLevel() {
        BoardView boardView = board;
        if (boardView != null) {
            Timer timer = boardView.timer;
            if (timer != null) {
                timer.cancel();
            }

            boardView.timer = null;
            boardView.sprites.items.clear();
            boardView.removeAllViews();
        }

        int size = ballSize;
        // The ball starts one ball-size in from the left edge, centered vertically.
        int ballY = (getHeight() - size) / 2;
        Brick ball = new Brick(new BallView(getContext()), size + 0,
                ballY, size, ballHeight);
        ball.collision = new MediaUtils();
        ball.listener = new BallBounceListener(this);
        boardView = board;
        if (boardView != null) {
            boardView.addSprite(ball);
        }

        this.ball = ball;
        // The paddle is 20 pixels thinner than paddleHeight, with a floor of 5: at a measured
        // width of 1080, paddleHeight is 36 and the thickness 16; at width 560, paddleHeight is
        // 18, and 18 - 20 falls to 5.
        int paddleThickness = paddleHeight - 20;
        if (paddleThickness <= 0) {
            paddleThickness = 5;
        }

        // Centered horizontally, with its top paddleHeight + 20 pixels above the bottom edge.
        Brick paddle = new Brick(new BrickView(getContext()), (getWidth() - paddleWidth) / 2,
                getHeight() - paddleHeight - 20, paddleWidth, paddleThickness);
        this.paddle = paddle;
        boardView = board;
        if (boardView != null) {
            boardView.addSprite(paddle);
        }

        int rowCount = rows;
        int row;
        if (1 <= rowCount) {
            row = 1;

            while (true) {
                int columnCount = columns;
                if (1 <= columnCount) {
                    int column = 1;

                    while (true) {
                        int rowIndex = row - 1;
                        int columnIndex = column - 1;
                        int width = brickWidth;
                        int height = brickHeight;
                        // The row index doubles as the color index, so every brick in a row shares
                        // one gradient.
                        Brick brick = new Brick(new ColorBrickView(getContext(), rowIndex), columnIndex * width,
                                rowIndex * height, width, height);
                        BoardView rowBoard = board;
                        if (rowBoard != null) {
                            rowBoard.addSprite(brick);
                        }

                        getBricks()[rowIndex][columnIndex] = brick;
                        if (column == columnCount) {
                            break;
                        }

                        ++column;
                    }
                }

                if (row == rowCount) {
                    break;
                }

                ++row;
            }
        }

        started = false;
        ended = false;
        prepared = true;
    }

    public final Brick[][] getBricks() {
        return brickGrid.getValue();
    }

    private final void setColumns(int columns) {
        if (columns >= 8) {
            this.columns = columns;
        }
    }

    private final void setRows(int rows) {
        if (2 <= rows && rows < 6) {
            this.rows = rows;
        }
    }

    /**
     * Clears prepared so the next tap rebuilds the level; started is left as it is until
     * buildLevel resets it.
     */
    public final void stop() {
        ended = true;
        prepared = false;
        BoardView boardView = board;
        if (boardView != null) {
            Timer timer = boardView.timer;
            if (timer != null) {
                timer.cancel();
            }

            boardView.timer = null;
        }
    }

    @Override
    public final boolean handleKey(int keyDirection) {
        // Only the sign of keyDirection counts, so each key event moves the paddle 50 pixels left
        // or right.
        int direction = 0;
        if (keyDirection > 0) {
            direction = 1;
        } else if (keyDirection < 0) {
            direction = -1;
        }

        BoardView boardView = board;
        Brick paddle = this.paddle;
        // Before the first layout pass builds a level there is no paddle to move.
        if (boardView != null && paddle != null) {
            paddle.x += 50 * direction;
            paddle.y += 0 * direction;
        }

        return false;
    }

    /**
     * On the very first tap nothing is prepared, so a level is built before the launch. A tap
     * during play stops and rebuilds, so one tap restarts a fresh level. After a lost ball,
     * prepared is false, so the tap rebuilds and launches again.
     */
    @Override
    public final boolean onCenterTap() {
        if (started) {
            stop();
        }

        if (!prepared) {
            buildLevel();
        }

        if (!started && !ended) {
            started = true;
            prepared = false;
            BoardView boardView = board;
            if (boardView != null) {
                Timer timer = boardView.timer;
                if (timer != null) {
                    timer.cancel();
                }

                // Any older timer is cancelled first, so two timers never tick the board at once;
                // TickTask runs with no delay and then every 8 ms.
                boardView.timer = new Timer();
                boardView.timer.schedule(new TickTask(boardView), 0L, 8L);
            }

            // Equal positive dx and dy send the ball diagonally at half the initial speed, using
            // integer division.
            int speed = Brick.INITIAL_SPEED / 2;
            boardView = board;
            if (boardView != null) {
                Brick ball = this.ball;
                MediaUtils.checkNotNullOrThrow(ball);
                ball.motion.dx = speed;
                ball.motion.dy = speed;
            }
        }

        return true;
    }

    @Override
    public final boolean onCenterHold() {
        return false;
    }

    @Override
    public int getLaunchMode() {
        return 0;
    }

    @Override
    public String getTitle() {
        return "Brick";
    }

    @Override
    public LiveDataRegistry getObserver() {
        return null;
    }

    @Override
    public final void onEnter() {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onLeave() {
    }

    @Override
    public final void resetSlide() {
    }

    public final boolean getStarted() {
        return started;
    }

    public final void setStarted(boolean started) {
        this.started = started;
    }

    public final boolean getEnded() {
        return ended;
    }

    public final void setEnded(boolean ended) {
        this.ended = ended;
    }

    public final boolean getPrepared() {
        return prepared;
    }

    public final void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    /**
     * Stopping cancels the timer, which would otherwise keep ticking the board after the view
     * leaves the window.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.stop();
    }

    /**
     * For a 1080 x 1920 view with 8 columns: brickWidth is 135, brickHeight is 1920 / 8 / 2 = 120,
     * ballSize is 1080 / 56 = 19, paddleWidth is 216 and paddleHeight is 36.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        brickHeight = getMeasuredHeight() / columns / 2;
        brickWidth = getMeasuredWidth() / columns;
        ballSize = getMeasuredWidth() / 56;
        // The ball height equals the ball size, so it scales with the screen width.
        ballHeight = ballSize;
        paddleWidth = getMeasuredWidth() / 5;
        paddleHeight = paddleWidth / 6;
    }
}
