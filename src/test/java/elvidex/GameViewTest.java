/*
 * Tests a brick-breaking game. GameView holds a paddle, a ball and rows of bricks on a BoardView.
 * handleKey moves the paddle, onCenterTap starts or restarts play, and updateSprites advances one
 * tick. The bounce rules are checked through BallBounceListener.onEdgeHit and
 * MediaUtils.onCollide. The helpers lay the view out at a fixed 1080 by 1200 and find the first
 * dead brick, which the tests use to notice a hit or a reset.
 */
package elvidex;

import static org.junit.Assert.*;

import android.os.Looper;
import android.view.View;
import app.board.*;
import app.media.MediaUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GameViewTest {
    static GameView layout(GameView game) {
        // Exact specs fix the size, so the pixel positions in the asserts are predictable.
        int exactly = View.MeasureSpec.EXACTLY;
        game.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(1200, exactly));
        game.layout(0, 0, 1080, 1200);
        return game;
    }

    static Brick deadBrick(GameView game) {
        // Scans rows from the top and returns null when every brick is alive.
        for (int r = 0; r < game.rows; r++) for (Brick b : game.getBricks()[r]) if (!b.alive) return b;
        return null;
    }

    @Test
    public void centreStartsWheelMovesPaddleBallBreaksBrickBottomEndsCentreRestarts() throws Exception {
        // The wheel before the first layout pass has no paddle to move.
        assertFalse(new GameView(RuntimeEnvironment.getApplication()).handleKey(1));
        GameView game = layout(new GameView(RuntimeEnvironment.getApplication()));
        BoardView board = game.board;
        assertTrue(game.onCenterTap());
        Brick ball = game.ball, paddle = game.paddle;
        assertTrue(game.started);
        // The child count is two more than eight bricks per row.
        assertEquals(2 + game.rows * 8, board.getChildCount());
        int px = paddle.x;
        // A key of 3 moves the paddle right by 50, and -7 brings it back to where it started.
        game.handleKey(3);
        assertEquals(px + 50, paddle.x);
        game.handleKey(-7);
        assertEquals(px, paddle.x);

        // A timer tick reaches the main looper and asks for the layout pass that moves the ball.
        layout(game);
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        // Polls up to 500 rounds of 10 ms, idling the main looper each round, until the board has
        // requested layout.
        for (int i = 0; i < 500 && !board.isLayoutRequested(); i++) {
            Thread.sleep(10);
            main.idle();
        }
        int bx = ball.x, by = ball.y;
        // One layout pass moves the ball 4 pixels along each axis.
        layout(game);
        assertEquals(bx + 4, ball.x);
        assertEquals(by + 4, ball.y);

        // Steps the board directly, at most 2000 ticks, until some brick dies.
        for (int i = 0; i < 2000 && deadBrick(game) == null; i++) board.updateSprites();
        Brick hit = deadBrick(game);
        assertEquals(View.INVISIBLE, hit.view.getVisibility());
        assertFalse(hit.visible);
        assertTrue(paddle.visible);
        assertEquals(View.VISIBLE, paddle.view.getVisibility());

        // Runs until the game ends. The ball's bottom then sits exactly on the 1200-pixel edge,
        // and the timer is cleared.
        for (int i = 0; i < 2000 && !game.ended; i++) board.updateSprites();
        assertEquals(1200, ball.y + ball.height);
        assertTrue(game.ended);
        assertNull(board.timer);

        // A second centre tap restarts with every brick alive and a new timer. stop() keeps that
        // timer from outliving the test.
        assertTrue(game.onCenterTap());
        assertTrue(game.started && !game.ended);
        assertNotNull(board.timer);
        assertNull(deadBrick(game));
        game.stop();
    }

    @Test
    public void edgesAndSidesBounceAndClearedLevelAddsRowUpToFive() {
        GameView game = layout(new GameView(RuntimeEnvironment.getApplication()));
        // A 20 by 20 ball at x 0, y 50, moving up and left.
        Brick ball = new Brick(null, 0, 50, 20, 20);
        ball.motion.dx = ball.motion.dy = -4;
        BallBounceListener edges = new BallBounceListener(game);
        // At x 0 the left edge flips dx from -4 to 4, while dy stays -4 because y 50 is clear of
        // the top.
        edges.onEdgeHit(1080, 1200, ball);
        assertEquals(4, ball.motion.dx);
        assertEquals(-4, ball.motion.dy);
        // x 1060 plus width 20 reaches 1080, flipping dx back to -4, and y 0 flips dy to 4.
        ball.x = 1060;
        ball.y = 0;
        edges.onEdgeHit(1080, 1200, ball);
        assertEquals(-4, ball.motion.dx);
        assertEquals(4, ball.motion.dy);
        // A corner is told twice in one tick and still turns once.
        ball.x = ball.y = 0;
        ball.motion.dx = ball.motion.dy = -4;
        edges.onEdgeHit(1080, 1200, ball);
        edges.onEdgeHit(1080, 1200, ball);
        assertEquals(4, ball.motion.dx);
        assertEquals(4, ball.motion.dy);
        ball.motion.dx = -4;
        assertFalse(game.ended);

        // A brick whose left edge lies inside the ball flips dx, then moves; one wider on both
        // sides moves with the old dy, then flips it.
        ball.x = 10;
        // The ball spans x 10 to 30, so the brick's left edge at 25 lies inside it. dx flips to 4,
        // and the ball moves from 10 to 14.
        new MediaUtils().onCollide(ball, new Brick(null, 25, 0, 50, 10));
        assertEquals(4, ball.motion.dx);
        assertEquals(14, ball.x);
        new MediaUtils().onCollide(ball, new Brick(null, 0, 0, 100, 10));
        assertEquals(-4, ball.motion.dy);
        assertEquals(8, ball.y);

        // Each cleared level adds a row up to a cap of 5. The game goes back to prepared but not
        // started, with no timer, a fresh set of live bricks and 2 + 8·rows children.
        for (int rows : new int[] {3, 4, 5, 5}) {
            game.onCenterTap();
            for (int r = 0; r < game.rows; r++) for (Brick b : game.getBricks()[r]) b.alive = false;
            game.board.updateSprites();
            assertEquals(rows, game.rows);
            assertTrue(game.prepared && !game.started);
            assertNull(game.board.timer);
            assertNull(deadBrick(game));
            assertEquals(2 + rows * 8, game.board.getChildCount());
        }

        // A board wider than 16:9 is cut to 16:9; a pass with no height measures too.
        BoardView board = new BoardView(RuntimeEnvironment.getApplication());
        int exactly = View.MeasureSpec.EXACTLY;
        board.measure(View.MeasureSpec.makeMeasureSpec(2000, exactly), View.MeasureSpec.makeMeasureSpec(1080, exactly));
        // For a height of 1080, 16:9 allows a width of 1920, so the 2000 offered is cut. A height
        // of 0 measures as 0.
        assertEquals(1920, board.getMeasuredWidth());
        board.measure(View.MeasureSpec.makeMeasureSpec(2000, exactly), View.MeasureSpec.makeMeasureSpec(0, exactly));
        assertEquals(0, board.getMeasuredHeight());
    }
}
