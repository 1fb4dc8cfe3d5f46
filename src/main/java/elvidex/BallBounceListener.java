package elvidex;

import app.board.Brick;

/**
 * Bounces the ball off the left, right and top edges. Touching the bottom edge ends the level, and
 * the paddle is not checked here.
 */
public final class BallBounceListener implements Brick.BrickListener {
    public final GameView game;

    @Override
    public final void onEdgeHit(int maxWidth, int maxHeight, Brick ball) {
        // Only a move into the edge turns, so a corner, told twice in one tick, still turns once.
        if (ball.x <= 0 && ball.motion.dx < 0 || ball.x + ball.width >= maxWidth && ball.motion.dx > 0) {
            Brick.BrickMotion motion = ball.motion;
            motion.dx = -motion.dx;
        }

        if (ball.y <= 0 && ball.motion.dy < 0) {
            Brick.BrickMotion motion = ball.motion;
            motion.dy = -motion.dy;
        }

        if (ball.y + ball.height >= maxHeight) {
            game.stop();
        }
    }

    public BallBounceListener(GameView game) {
        this.game = game;
    }
}
