/*
 * Holds brick sprites as child views and runs one game step on each layout pass: sprites move by
 * their motion, are clamped to the board, are pushed out of solid sprites, and then have their
 * views laid out. After every sprite is handled, the optional game checker runs. Measuring limits
 * wide boards to a 16:9 width, and drawing fills the board with a theme gradient. Sprites must
 * join through addSprite so that they are in both the sprite list and the child views.
 */
package app.board;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.ViewGroup;

import app.common.SpriteList;

import app.media.MediaUtils;

import app.theme.Colors;

import java.util.Timer;

public final class BoardView extends ViewGroup {
   public int gameWidth;
   public int gameHeight;
   public Timer timer;
   public BoardView.GameChecker gameChecker;
   public final SpriteList sprites = new SpriteList(2);
   public final Paint paint = new Paint();

   /**
    * Adds the sprite to the list that updateSprites walks and attaches its view. Android's addView
    * throws if that view already has a parent, so adding the same sprite twice fails after the
    * list entry is made.
    */
   public final void addSprite(Brick sprite) {
      this.sprites.items.add(sprite);
      this.addView(sprite.view);
   }

   // Moves each visible sprite, keeps it inside the board, resolves collisions and lays out its view.
   public final void updateSprites() {
      // The size is read once, so sprites added by a listener during this pass are not moved until
      // the next pass.
      int count = this.sprites.items.size();

      for(int i = 0; i < count; ++i) {
         Brick sprite = this.sprites.items.get(i);
         if (sprite.visible) {
            if (sprite.motion.dx != 0 || sprite.motion.dy != 0) {
               sprite.x = sprite.x + sprite.motion.dx;
               sprite.y = sprite.y + sprite.motion.dy;
            }

            if (sprite.keepInside) {
               Brick.BrickListener listener;
               // Each axis is clamped and reported on its own, so a sprite that leaves through a
               // corner calls onEdgeHit twice. With a board width of 1000, a sprite at x 990 with
               // width 20 moves back to 980.
               if (sprite.x < 0) {
                  sprite.x = 0;
                  listener = sprite.listener;
                  if (listener != null) {
                     listener.onEdgeHit(this.getWidth(), this.getHeight(), sprite);
                  }
               } else if (sprite.x + sprite.width > this.getWidth()) {
                  sprite.x = this.getWidth() - sprite.width;
                  listener = sprite.listener;
                  if (listener != null) {
                     listener.onEdgeHit(this.getWidth(), this.getHeight(), sprite);
                  }
               }

               if (sprite.y < 0) {
                  sprite.y = 0;
                  listener = sprite.listener;
                  if (listener != null) {
                     listener.onEdgeHit(this.getWidth(), this.getHeight(), sprite);
                  }
               } else if (sprite.y + sprite.height > this.getHeight()) {
                  sprite.y = this.getHeight() - sprite.height;
                  listener = sprite.listener;
                  if (listener != null) {
                     listener.onEdgeHit(this.getWidth(), this.getHeight(), sprite);
                  }
               }
            }

            // A sprite is only pushed out of others when it has a collision handler, and it is
            // tested against every visible solid sprite in the list.
            if (sprite.collision != null) {
               int otherCount = this.sprites.items.size();

               for(int j = 0; j < otherCount; ++j) {
                  Brick other = this.sprites.items.get(j);
                  // The overlap test uses >= and <=, so sprites whose edges only touch also count
                  // as colliding.
                  if (!MediaUtils.objectEquals(other, sprite) && other.visible && other.solid && other.x + other.width >= sprite.x && other.x <= sprite.x + sprite.width && other.y <= sprite.y + sprite.height && other.y + other.height >= sprite.y) {
                     // push the sprite out of the solid sprite it overlaps
                     if (sprite.x + sprite.width >= other.x && sprite.x <= other.x) {
                        // The extra 1 leaves a gap so the inclusive test does not match again;
                        // with other.x 100 and width 20, x becomes 79 and the right edge 99.
                        sprite.x = other.x - 1 - sprite.width;
                     }

                     // This test sees any x already changed by the left-side push above. With
                     // other.x 100 and width 50, a sprite at x 140 with width 20 moves to 151.
                     if (sprite.x <= other.x + other.width && sprite.x + sprite.width >= other.x + other.width) {
                        sprite.x = other.x + other.width + 1;
                     }

                     if (sprite.y + sprite.height >= other.y && sprite.y <= other.y) {
                        sprite.y = other.y - 1 - sprite.height;
                     }

                     if (sprite.y <= other.y + other.height && sprite.y + sprite.height >= other.y + other.height) {
                        sprite.y = other.y + other.height + 1;
                     }

                     Brick.Collision collision = sprite.collision;
                     if (collision != null) {
                        collision.onCollide(sprite, other);
                     }
                  }
               }
            }

            // The child view is placed at the sprite's final position for this step, after
            // movement, clamping and collisions.
            sprite.view.layout(sprite.x, sprite.y, sprite.x + sprite.width, sprite.y + sprite.height);
         }
      }

      // The checker runs once per pass, after every sprite has been updated.
      BoardView.GameChecker checker = this.gameChecker;
      if (checker != null) {
         checker.check();
      }

   }

   /**
    * Game movement happens here, so each layout pass of the board advances every sprite by one
    * step.
    */
   @Override
   public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
      this.updateSprites();
   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      this.gameWidth = this.getMeasuredWidth();
      this.gameHeight = this.getMeasuredHeight();
      // limit wide layouts to a 16:9 width
      if (this.getMeasuredWidth() * 9 > this.getMeasuredHeight() * 16) {
         // 1920x1080 is 16:9 and keeps its width; 2400x1000 is wider, and the width becomes
         // 1000 / 9 * 16 = 1776.
         this.gameWidth = this.getMeasuredHeight() / 9 * 16;
      }

      this.setMeasuredDimension(this.gameWidth, this.gameHeight);
   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // The gradient is rebuilt on each draw, using the current size and the current theme
      // colours.
      this.paint.setShader(Colors.gradientFactory.createGradient((float)this.getWidth() / 2.0F, (float)this.getWidth() / 2.0F, this.getHeight(), Colors.startColor.getValue(), Colors.endColor.getValue()));
      if (canvas != null) {
         canvas.drawRect(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight(), this.paint);
      }

   }

   public final Timer getTimer() {
      return this.timer;
   }

   public final void setTimer(Timer timer) {
      this.timer = timer;
   }

   public final BoardView.GameChecker getGameChecker() {
      return this.gameChecker;
   }

   public final void setGameChecker(BoardView.GameChecker gameChecker) {
      this.gameChecker = gameChecker;
   }

   public final Paint getPaint() {
      return this.paint;
   }

   public BoardView(Context context) {
      super(context);
      // Setting a background also makes this ViewGroup run onDraw.
      this.setBackgroundColor(Color.WHITE);
   }

   public interface GameChecker {
      void check();
   }
}
